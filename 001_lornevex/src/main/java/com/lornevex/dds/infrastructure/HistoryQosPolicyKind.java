package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Which samples the history of an instance keeps.
 */
public final class HistoryQosPolicyKind extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = 1L;

    /** Keep the most recent samples, up to the depth. */
    public static final HistoryQosPolicyKind KEEP_LAST_HISTORY_QOS =
        new HistoryQosPolicyKind("KEEP_LAST_HISTORY_QOS", 0);

    /** Keep all samples, within the resource limits. */
    public static final HistoryQosPolicyKind KEEP_ALL_HISTORY_QOS =
        new HistoryQosPolicyKind("KEEP_ALL_HISTORY_QOS", 1);

    /** The constant with the given ordinal, or null. */
    static HistoryQosPolicyKind valueOf(int ord) {
        // Package-private; returns null for any ordinal other than 0 or 1.
        return (HistoryQosPolicyKind) findByOrdinal(HistoryQosPolicyKind.class, ord);
    }

    /**
     * Deserialization hands back the shared constant, so comparisons with == still hold.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    private HistoryQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
