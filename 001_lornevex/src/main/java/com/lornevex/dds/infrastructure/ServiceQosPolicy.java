/*
 * Holds one ServiceQosPolicyKind, defaulting to NO_SERVICE_QOS, and exchanges it with a native
 * policy as an integer: pushing writes ordinal(), and pulling maps the native integer back through
 * ServiceQosPolicyKind.valueOf.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class ServiceQosPolicy extends QosPolicy {
    
    public ServiceQosPolicyKind kind =
        ServiceQosPolicyKind.NO_SERVICE_QOS;
    
    // --- From QosPolicy: ------------------------------------------------- //
    
    public void copy_from(ServiceQosPolicy other) {
        this.kind = other.kind;
    }

    // --- From QosPolicy: ------------------------------------------------- //
    
    public void pull_from_nativeI(long native_policy) {
        int nativeKind = get_native_kindI(native_policy);
        ServiceQosPolicyKind javaKind = 
            ServiceQosPolicyKind.valueOf(nativeKind);
        this.kind = javaKind;
    }

    public void push_to_nativeI(long native_policy) {
        // Checked first because ordinal() on a null kind would throw NullPointerException before
        // the native call.
        if (this.kind == null) {
            throw_cant_push_nullI();
        }
        set_native_kindI(native_policy, this.kind.ordinal());
    }

    // --- From Object: ---------------------------------------------------- //

    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof ServiceQosPolicy) {
            ServiceQosPolicy other = (ServiceQosPolicy)obj;

            // Reference comparison works because each kind is a single shared instance, kept
            // unique across deserialization by readResolve.
            if (this.kind == other.kind)
                equals = true;
        }

        return equals;
    }
    
    public int hashCode() {
        return Utilities.hashCodeNullSafe(this.kind);
    }

    
    // --- Constructor: --------------------------------------------------- //
    
    ServiceQosPolicy() {
        // Package-private constructor that tags the policy with SERVICE_QOS_POLICY_ID through the
        // QosPolicy base.
        super(QosPolicyId_t.SERVICE_QOS_POLICY_ID);
    }
    
    // --- Native Accessors: ---------------------------------------------- //
    
    private static native int get_native_kindI(long native_policy);

    private static native void set_native_kindI(long native_policy, int kind);

}
