package com.lornevex.dds.infrastructure;

/**
 * Allows the {@link com.lornevex.dds.publication.DataWriter}
 * to control the degree of ownership when {@link
 * OwnershipQosPolicyKind#EXCLUSIVE_OWNERSHIP_QOS}
 * is used.
 * This policy only applies if the 
 * {@link OwnershipQosPolicy} kind has the value 
 * {@link OwnershipQosPolicyKind#EXCLUSIVE_OWNERSHIP_QOS}.
 */
public final class OwnershipStrengthQosPolicy extends QosPolicy {

    /**
     * Indicates the level of ownership of this {@link com.lornevex.dds.publication.DataWriter}
     * relative to others writing the same instance, when the {@link OwnershipQosPolicy}
     * is configured to {@link OwnershipQosPolicyKind#EXCLUSIVE_OWNERSHIP_QOS}.
     * The <i>owner</i> of an instance is the <i>writer</i> with the highest value that 
     * is communicating with the middleware.
     */
    public int value = 0;

    /**
     * Two policies are equal exactly when their strength values are equal.
     */
    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof OwnershipStrengthQosPolicy) {
            equals = (value == ((OwnershipStrengthQosPolicy) o).value);
        }
        
        return equals;
    }

    /**
     * The strength itself is the hash. This matches equals, since equal values give equal hashes.
     */
    public int hashCode() {
        return value;
    }

    // ----------------------------------------------------------------------
    // QosPolicy
    // ----------------------------------------------------------------------
    
    public void pull_from_nativeI(long native_policy) {
        // The strength is copied in both directions with no range check, so negative values pass
        // through unchanged.
        value = get_native_valueI(native_policy);
    }

    /**
     * INTERNAL
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    public void push_to_nativeI(long native_policy) {
        set_native_valueI(native_policy, value);
    }

    // constructor for internal use
    /*package*/ OwnershipStrengthQosPolicy() {
        super(QosPolicyId_t.OWNERSHIPSTRENGTH_QOS_POLICY_ID);
    }
    
    private static native int get_native_valueI(long nativePolicy);
    private static native void set_native_valueI(long nativePolicy, int value);
}
