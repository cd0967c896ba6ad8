package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * The kinds of Durability for the DurabilityQosPolicy.
 **/

public final class DurabilityQosPolicyKind extends com.lornevex.dds.util.Enum {

    /**
     * The DataWriter does not retain any samples for late-joining
     * DataReaders.
     *
     * <p>
     *  This is the default kind.
     * </p>
     *
     **/

    public static final DurabilityQosPolicyKind VOLATILE_DURABILITY_QOS =
    new DurabilityQosPolicyKind(
        "VOLATILE_DURABILITY_QOS", 0);

    /**
     * The data in the DataWriter queue is kept in memory, so it is
     * available to late-joining DataReaders.
     *
     **/

    public static final DurabilityQosPolicyKind TRANSIENT_LOCAL_DURABILITY_QOS =
    new DurabilityQosPolicyKind(
        "TRANSIENT_LOCAL_DURABILITY_QOS", 1);

    /**
     * The data is kept by a durability service, so it is available
     * to late-joining DataReaders.
     **/

    public static final DurabilityQosPolicyKind TRANSIENT_DURABILITY_QOS =
    new DurabilityQosPolicyKind(
        "TRANSIENT_DURABILITY_QOS", 2);

    /**
     * The data is kept in persistent storage, so it is available to
     * late-joining DataReaders.
     *
     **/

    public static final DurabilityQosPolicyKind PERSISTENT_DURABILITY_QOS =
    new DurabilityQosPolicyKind(
        "PERSISTENT_DURABILITY_QOS", 3);


    /**
     * Maps native ordinals 0 to 3 onto volatile, transient-local, transient and persistent.
     */
    static DurabilityQosPolicyKind valueOf(int ord) {
        return (DurabilityQosPolicyKind)
            findByOrdinal(
                DurabilityQosPolicyKind.class, ord);
    }

    /**
     * Swaps the deserialized copy for the shared constant, since equality checks elsewhere use ==.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }


    private DurabilityQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

}
