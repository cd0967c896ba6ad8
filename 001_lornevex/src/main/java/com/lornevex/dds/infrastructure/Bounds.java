/*
 * Declares a UserException subclass that can be built with or without a message and carries a
 * fixed short code.
 */
package com.lornevex.dds.infrastructure;

public class Bounds extends UserException
{
       /**
             * @hidden
             */
    protected static final short VALUE = (short) 7;

    public Bounds()
    {
        super();
    }

    public Bounds(String s)
    {
        super(s);
    }
}
