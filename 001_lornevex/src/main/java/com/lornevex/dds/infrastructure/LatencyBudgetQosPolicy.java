/*
 * Holds one duration, started from DURATION_ZERO, and moves it to and from the native policy at
 * the address that get_native_durationI returns for it. Copying, equality and hashing all go to
 * the duration itself.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The maximum acceptable delay from writing to receiving, a hint to the middleware.
 */
public final class LatencyBudgetQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** The latency budget. */
    public final Duration_t duration = new Duration_t(Duration_t.DURATION_ZERO);

    public void copy_from(LatencyBudgetQosPolicy src) {
        duration.copy_from(src.duration);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatencyBudgetQosPolicy)) {
            return false;
        }
        LatencyBudgetQosPolicy src = (LatencyBudgetQosPolicy) other;
        // Two policies are equal exactly when their durations are equal.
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

    LatencyBudgetQosPolicy() {
        super(QosPolicyId_t.LATENCYBUDGET_QOS_POLICY_ID);
    }

    private static native long get_native_durationI(long native_policy);
}
