/*
 * Stores how long a written sample stays valid as a Duration_t that starts infinite. The class
 * copies, compares and hashes that duration, and moves it to and from a native policy addressed by
 * a long. Both native directions get the address of the native duration field from
 * get_native_durationI and let Duration_t do the transfer.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How long a written sample stays valid.
 */
public final class LifespanQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Lifespan of a sample. */
    public final Duration_t duration = new Duration_t(Duration_t.DURATION_INFINITE);

    /**
     * Copies into the existing final Duration_t rather than replacing it, so references already
     * held to duration stay valid.
     */
    public void copy_from(LifespanQosPolicy src) {
        duration.copy_from(src.duration);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LifespanQosPolicy)) {
            return false;
        }
        LifespanQosPolicy src = (LifespanQosPolicy) other;
        return Utilities.equalsNullSafe(duration, src.duration);
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(duration);
    }

    public void pull_from_nativeI(long native_policy) {
        duration.pull_from_nativeI(get_native_durationI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        duration.push_to_nativeI(get_native_durationI(native_policy));
    }

    /**
     * This constructor is package-private, so instances are created only within this package; it
     * tags the policy with LIFESPAN_QOS_POLICY_ID through QosPolicy.
     */
    LifespanQosPolicy() {
        super(QosPolicyId_t.LIFESPAN_QOS_POLICY_ID);
    }

    private static native long get_native_durationI(long native_policy);
}
