/*
 * Holds the ownership kind as an enum constant and moves it to and from a native policy as an int,
 * with equality and hashing based on that kind alone.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Sets the level of ownership for the {@link com.lornevex.dds.subscription.DataReader}.
*/
public final class OwnershipQosPolicy extends QosPolicy {

    /**
     * The ownership kind.
     */
    public OwnershipQosPolicyKind kind = OwnershipQosPolicyKind.SHARED_OWNERSHIP_QOS;

    public void copy_from(OwnershipQosPolicy src) {

        kind = src.kind;
    }

    // ----------------------------------------------------------------------
    // QosPolicy
    // ----------------------------------------------------------------------
    
    public void pull_from_nativeI(long native_policy) {
        int nativeValue = get_native_kindI(native_policy); 
        // valueOf finds the constant by ordinal, so 0 gives SHARED_OWNERSHIP_QOS and 1 gives
        // EXCLUSIVE_OWNERSHIP_QOS.
        OwnershipQosPolicyKind javaValue =
            OwnershipQosPolicyKind.valueOf(nativeValue);
        kind = javaValue;
    }

    /**
     * INTERNAL
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    public void push_to_nativeI(long native_policy) {
        // A null kind goes to throw_cant_push_nullI before ordinal() could be called on it.
        if (kind == null) {
            throw_cant_push_nullI();
        }
        set_native_kindI(native_policy, kind.ordinal());
    }

    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof OwnershipQosPolicy) {
            // Identity comparison suffices because each kind is a single constant, and readResolve
            // maps a deserialized kind back to that constant.
            equals = (kind == ((OwnershipQosPolicy) o).kind);
        }
        
        return equals;
    }

    public int hashCode() {

        return Utilities.hashCodeNullSafe(kind);
    }

    // constructor for internal use
    /*package*/ OwnershipQosPolicy() {
        super(QosPolicyId_t.OWNERSHIP_QOS_POLICY_ID);
    }
    
    private static native int get_native_kindI(long nativePolicy);
    private static native void set_native_kindI(long nativePolicy, int value);
}
