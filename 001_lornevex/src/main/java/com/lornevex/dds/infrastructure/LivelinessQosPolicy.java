/*
 * Holds a liveliness lease, which starts infinite, and a count of assertions per lease, which
 * starts at 3. It keeps both in step with a native policy addressed by a long. The lease moves
 * through Duration_t at the address that get_native_lease_durationI returns. The count goes
 * through its own native int getter and setter.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How the liveliness of a writer is asserted and checked.
 */
public final class LivelinessQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Time within which the writer must assert its liveliness. */
    public final Duration_t lease_duration = new Duration_t(Duration_t.DURATION_INFINITE);

    /** Number of assertions sent per lease duration. */
    public int assertions_per_lease_duration = 3;

    public void copy_from(LivelinessQosPolicy src) {
        lease_duration.copy_from(src.lease_duration);
        assertions_per_lease_duration = src.assertions_per_lease_duration;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LivelinessQosPolicy)) {
            return false;
        }
        LivelinessQosPolicy src = (LivelinessQosPolicy) other;
        return Utilities.equalsNullSafe(lease_duration, src.lease_duration)
            && assertions_per_lease_duration == src.assertions_per_lease_duration;
    }

    /**
     * Adds the duration's hash to the count. Objects that are equal under equals compare the same
     * two fields, so they always get equal sums.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(lease_duration)
            + assertions_per_lease_duration;
    }

    public void pull_from_nativeI(long native_policy) {
        lease_duration.pull_from_nativeI(get_native_lease_durationI(native_policy));
        assertions_per_lease_duration = get_native_assertions_per_lease_durationI(native_policy);
    }

    /**
     * The lease duration is written in place through the address of its native field. The count
     * needs an explicit setter call because it is a plain int.
     */
    public void push_to_nativeI(long native_policy) {
        lease_duration.push_to_nativeI(get_native_lease_durationI(native_policy));
        set_native_assertions_per_lease_durationI(native_policy, assertions_per_lease_duration);
    }

    LivelinessQosPolicy() {
        super(QosPolicyId_t.LIVELINESS_QOS_POLICY_ID);
    }

    private static native long get_native_lease_durationI(long native_policy);
    private static native int get_native_assertions_per_lease_durationI(long native_policy);
    private static native void set_native_assertions_per_lease_durationI(long native_policy, int value);
}
