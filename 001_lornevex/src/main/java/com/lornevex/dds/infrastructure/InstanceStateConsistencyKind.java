package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Whether a reader recovers the state of its instances after losing contact with a writer.
 */
public final class InstanceStateConsistencyKind extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = 1L;

    /** Instance states are not recovered. */
    public static final InstanceStateConsistencyKind NO_RECOVER_INSTANCE_STATE_CONSISTENCY =
        new InstanceStateConsistencyKind("NO_RECOVER_INSTANCE_STATE_CONSISTENCY", 0);

    /** Instance states are recovered. */
    public static final InstanceStateConsistencyKind RECOVER_INSTANCE_STATE_CONSISTENCY =
        new InstanceStateConsistencyKind("RECOVER_INSTANCE_STATE_CONSISTENCY", 1);

    /** The constant with the given ordinal, or null. */
    static InstanceStateConsistencyKind valueOf(int ord) {
        // Package-private; returns null for any ordinal other than 0 or 1.
        return (InstanceStateConsistencyKind) findByOrdinal(InstanceStateConsistencyKind.class, ord);
    }

    /**
     * Deserialization hands back the shared constant, so comparisons with == still hold.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    /**
     * Private, so the two constants above are the only instances.
     */
    private InstanceStateConsistencyKind(String name, int ordinal) {
        super(name, ordinal);
    }
}
