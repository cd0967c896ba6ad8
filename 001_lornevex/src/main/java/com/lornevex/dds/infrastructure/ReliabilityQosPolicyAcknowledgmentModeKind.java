/*
 * Type-safe enumeration of the four ways acknowledgment can be driven, built on the library Enum
 * base class. Each constant carries a name and an ordinal from 0 to 3. valueOf maps an ordinal
 * received from native code back to its constant, and readResolve uses the same lookup so that
 * deserialization keeps exactly one instance per constant.
 */
package com.lornevex.dds.infrastructure;

public class ReliabilityQosPolicyAcknowledgmentModeKind extends com.lornevex.dds.util.Enum {

    /**
     * Package-private lookup through findByOrdinal, used when converting an int read from native
     * code.
     */
    static ReliabilityQosPolicyAcknowledgmentModeKind
    valueOf(int ord) {
        return (ReliabilityQosPolicyAcknowledgmentModeKind)findByOrdinal(ReliabilityQosPolicyAcknowledgmentModeKind.class, ord);

    }

    /**
     * The ordinals 0 to 3 are what ReliabilityQosPolicy sends to and reads from native code, so
     * renumbering any of them changes the native meaning.
     */
    public static final ReliabilityQosPolicyAcknowledgmentModeKind PROTOCOL_ACKNOWLEDGMENT_MODE =
        new ReliabilityQosPolicyAcknowledgmentModeKind("PROTOCOL_ACKNOWLEDGMENT_MODE", 0);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_AUTO_ACKNOWLEDGMENT_MODE =
        new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_AUTO_ACKNOWLEDGMENT_MODE", 1);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE =
        new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE", 2);
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE =
        new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE", 3);

    /**
     * Swaps a deserialized copy for the canonical constant, so reference comparison with == keeps
     * working after serialization.
     */
    protected Object
    readResolve() throws java.io.ObjectStreamException {
        return valueOf(_ordinal);

    }

    /**
     * The private constructor means the static fields above are the only instances that exist.
     */
    private ReliabilityQosPolicyAcknowledgmentModeKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
