package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * Possible enumeration values of type OwnershipQosPolicyKind.
 */
public final class OwnershipQosPolicyKind extends com.lornevex.dds.util.Enum {

    /**
     * Indicates that it is allowed to have multiple writers for the same
     * {@link com.lornevex.dds.topic.Topic}.
     */
    public static final OwnershipQosPolicyKind SHARED_OWNERSHIP_QOS =
                        new OwnershipQosPolicyKind("SHARED_OWNERSHIP_QOS", 0);

    /**
     * Indicates that multiple writers for the same Topic are not allowed and that the
     * {@link com.lornevex.dds.subscription.DataReader} will receive samples from the <i>writer</i> with the
     * highest strength as specified in OwnershipStrengthQosPolicy.
     */
    public static final OwnershipQosPolicyKind EXCLUSIVE_OWNERSHIP_QOS =
                        new OwnershipQosPolicyKind("EXCLUSIVE_OWNERSHIP_QOS", 1);

    /**
     * INTERNAL
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    /*package*/ static OwnershipQosPolicyKind valueOf(final int ord) {
        // Returns the constant declared with this ordinal, so 0 gives SHARED_OWNERSHIP_QOS and 1
        // gives EXCLUSIVE_OWNERSHIP_QOS.
        return (OwnershipQosPolicyKind)findByOrdinal(OwnershipQosPolicyKind.class, ord);
    }

    /**
     * Deserialization would otherwise create a new instance. Returning the declared constant keeps
     * == comparisons working.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }

    /**
     * The constructor is private, so the two constants above are the only instances.
     */
    private OwnershipQosPolicyKind(final String name, final int ordinal) {
        super(name, ordinal);
    }
}
