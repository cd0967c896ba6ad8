/*
 * Holds one duration, the minimum separation, built from Duration_t.DURATION_ZERO. The duration is
 * copied to and from the duration held inside a native policy struct.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The minimum time between two samples a reader wants of an instance.
 */
public final class TimeBasedFilterQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Minimum separation between samples. */
    public final Duration_t minimum_separation = new Duration_t(Duration_t.DURATION_ZERO);

    /**
     * The field is final, so copy_from writes into the existing Duration_t instead of replacing
     * it.
     */
    public void copy_from(TimeBasedFilterQosPolicy src) {
        minimum_separation.copy_from(src.minimum_separation);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeBasedFilterQosPolicy)) {
            return false;
        }
        TimeBasedFilterQosPolicy src = (TimeBasedFilterQosPolicy) other;
        return Utilities.equalsNullSafe(minimum_separation, src.minimum_separation);
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(minimum_separation);
    }

    /**
     * get_native_minimum_separationI gives the address of the duration inside the native policy,
     * and the Duration_t copies itself from there; push uses the same address.
     */
    public void pull_from_nativeI(long native_policy) {
        minimum_separation.pull_from_nativeI(get_native_minimum_separationI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        minimum_separation.push_to_nativeI(get_native_minimum_separationI(native_policy));
    }

    TimeBasedFilterQosPolicy() {
        super(QosPolicyId_t.TIMEBASEDFILTER_QOS_POLICY_ID);
    }

    private static native long get_native_minimum_separationI(long native_policy);
}
