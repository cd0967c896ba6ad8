package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * How a TypeSupport sets the padding bytes of serialized samples.
 */
public final class CdrPaddingKind extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = 1L;

    /** Padding bytes are set to zero. */
    public static final CdrPaddingKind ZERO_CDR_PADDING =
        new CdrPaddingKind("ZERO_CDR_PADDING", 0);

    /** Padding bytes are left as they are. */
    public static final CdrPaddingKind NOT_SET_CDR_PADDING =
        new CdrPaddingKind("NOT_SET_CDR_PADDING", 1);

    /** The middleware chooses. */
    public static final CdrPaddingKind AUTO_CDR_PADDING =
        new CdrPaddingKind("AUTO_CDR_PADDING", 2);

    /** The constant with the given ordinal, or null. */
    static CdrPaddingKind valueOf(int ord) {
        // Package-private; returns null for any ordinal outside 0 to 2.
        return (CdrPaddingKind) findByOrdinal(CdrPaddingKind.class, ord);
    }

    /**
     * Deserialization hands back the shared constant, so identity comparison still works
     * afterwards.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    private CdrPaddingKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
