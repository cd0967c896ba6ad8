package com.lornevex.dds.topic;

import java.io.ObjectStreamException;

/**
 * The formats a sample can be printed in or read from. The native side receives the ordinal.
 */
public class PrintFormatKind extends com.lornevex.dds.util.Enum {

    /**
     * The default, IDL-like format.
     */
    public static final PrintFormatKind DEFAULT_PRINT_FORMAT =
        new PrintFormatKind("DEFAULT_PRINT_FORMAT", 0);
    public static final PrintFormatKind XML_PRINT_FORMAT =
        new PrintFormatKind("XML_PRINT_FORMAT", 1);
    public static final PrintFormatKind JSON_PRINT_FORMAT =
        new PrintFormatKind("JSON_PRINT_FORMAT", 2);

    /**
     * Maps the ordinal the native side uses back to a constant: 0 default, 1 XML, 2 JSON.
     */
    public static PrintFormatKind valueOf(int ord) {
        return (PrintFormatKind)findByOrdinal(PrintFormatKind.class, ord);
    }

    /**
     * Returns the canonical constant so deserialized values still compare equal by identity.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    /**
     * Private, so the three constants are the only instances apart from deserialized copies, which
     * readResolve replaces.
     */
    private PrintFormatKind(String name, int ordV) {
        super(name, ordV);
    }
}
