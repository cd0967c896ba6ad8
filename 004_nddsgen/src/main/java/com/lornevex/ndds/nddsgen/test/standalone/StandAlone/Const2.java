/*
 * Holds the integer constant Const2, 0x10, which is decimal 16.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class Const2  {
    public static final int VALUE = 0x10;
}
