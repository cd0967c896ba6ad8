/*
 * Holds one text token from an expression, tagged as a number (the default) or a separator.
 */
package com.lornevex.ndds.nddsgen.transformation;

class ExpressionToken {
    public static int NUMBER_TOKEN_KIND = 1;
    public static int SEPARATOR_TOKEN_KIND = 2;
    public String token = null;
    public int type = NUMBER_TOKEN_KIND;

    public ExpressionToken() {}
}
