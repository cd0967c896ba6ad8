package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;

import java.io.ObjectStreamException;

/**
 * The StandAlone::ColorEnum enumeration. Its values are shared constants, so copy_from returns the
 * source value instead of changing this one.
 */
public class ColorEnum extends com.lornevex.dds.util.Enum implements Copyable
{

    private static final long serialVersionUID = 1449203452L;

    public static final ColorEnum RED = new ColorEnum("RED", 0);

    public static final ColorEnum GREEN = new ColorEnum("GREEN", 1);

    public static final ColorEnum BLUE = new ColorEnum("BLUE", 2);

    /**
     * @return the constant with the given ordinal, or null if there is none
     */
    public static ColorEnum valueOf(int ordinal) {
        return (ColorEnum) findByOrdinal(ColorEnum.class, ordinal);
    }

    public static int[] getOrdinals() {
        return new int[] { RED.ordinal(), GREEN.ordinal(), BLUE.ordinal() };
    }

    /**
     * The default value: the constant with ordinal 0.
     */
    public static ColorEnum create() {
        return valueOf(0);
    }

    /**
     * Returns the shared constant with the source's ordinal and leaves this instance unchanged, so
     * callers must use the return value. A null src throws NullPointerException from the cast and
     * ordinal call.
     */
    public Object copy_from(Object src) {
        return valueOf(((ColorEnum) src).ordinal());
    }

    /**
     * Resolves a deserialized instance to the shared constant.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(ordinal());
    }

    /**
     * Private, so RED, GREEN and BLUE are the only instances and readResolve maps deserialized
     * copies back onto them.
     */
    private ColorEnum(String name, int ordinal) {
        super(name, ordinal);
    }
}
