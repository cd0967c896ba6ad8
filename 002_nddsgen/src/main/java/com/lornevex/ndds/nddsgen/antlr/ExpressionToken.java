package com.lornevex.ndds.nddsgen.antlr;

/* A token of the expression of an array size */
class ExpressionToken {
    /* The text of the token */
    public String token = null;

    /* The type of token */
    public int type = NUMBER_TOKEN_KIND;

    /**
     * Non-final static, so assigning it elsewhere would change the default kind given to every
     * later token.
     */
    public static int NUMBER_TOKEN_KIND = 1;
    public static int SEPARATOR_TOKEN_KIND = 2;

    public ExpressionToken() {}
}
