/*
 * Holds the integer constant Const1, 0xa, which is decimal 10.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class Const1  {
    public static final int VALUE = 0xa;
}
