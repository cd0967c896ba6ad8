/*
 * Two-value enumeration of reliability levels, with ordinals 0 and 1 matching the int that
 * ReliabilityQosPolicy exchanges with native code.
 */
package com.lornevex.dds.infrastructure;

public class ReliabilityQosPolicyKind extends com.lornevex.dds.util.Enum {

    static ReliabilityQosPolicyKind
    valueOf(int ord) {
        return (ReliabilityQosPolicyKind)findByOrdinal(ReliabilityQosPolicyKind.class, ord);

    }

    public static final ReliabilityQosPolicyKind BEST_EFFORT_RELIABILITY_QOS =
        new ReliabilityQosPolicyKind("BEST_EFFORT_RELIABILITY_QOS",0);
    public static final ReliabilityQosPolicyKind RELIABLE_RELIABILITY_QOS =
        new ReliabilityQosPolicyKind("RELIABLE_RELIABILITY_QOS",1);

    /**
     * Returns the canonical constant so == comparisons survive deserialization.
     */
    protected Object
    readResolve() throws java.io.ObjectStreamException {
        return valueOf(_ordinal);

    }

    private ReliabilityQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
