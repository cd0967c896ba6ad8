/*
 * Holds an on/off flag, a publication period that defaults to 1 second and a samples-per-period
 * count that defaults to -1, and copies them between Java and a native policy struct. The period
 * sits inside the native struct and moves through its own Duration_t methods, at the address the
 * native getter returns. The flag and the count use direct getters and setters.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How a writer answers topic queries.
 */
public final class TopicQueryDispatchQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Answer topic queries. */
    public boolean enable = false;

    /** Period at which queried samples are published. */
    public final Duration_t publication_period = new Duration_t(1, 0);

    /** Samples published per period; -1 for unlimited. */
    public int samples_per_period = -1;

    /**
     * publication_period is final, so its contents are copied in place.
     */
    public void copy_from(TopicQueryDispatchQosPolicy src) {
        enable = src.enable;
        publication_period.copy_from(src.publication_period);
        samples_per_period = src.samples_per_period;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TopicQueryDispatchQosPolicy)) {
            return false;
        }
        TopicQueryDispatchQosPolicy src = (TopicQueryDispatchQosPolicy) other;
        return enable == src.enable
            && Utilities.equalsNullSafe(publication_period, src.publication_period)
            && samples_per_period == src.samples_per_period;
    }

    public int hashCode() {
        // Counts the flag as 1 or 0; for example, an enabled policy with a count of 5 gives 1 + 5
        // + the period hash.
        return (enable ? 1 : 0)
            + Utilities.hashCodeNullSafe(publication_period)
            + samples_per_period;
    }

    public void pull_from_nativeI(long native_policy) {
        // The native flag arrives as an int, and any non-zero value counts as enabled; push sends
        // it back as a boolean.
        enable = get_native_enableI(native_policy) != 0;
        publication_period.pull_from_nativeI(get_native_publication_periodI(native_policy));
        samples_per_period = get_native_samples_per_periodI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        set_native_enableI(native_policy, enable);
        publication_period.push_to_nativeI(get_native_publication_periodI(native_policy));
        set_native_samples_per_periodI(native_policy, samples_per_period);
    }

    TopicQueryDispatchQosPolicy() {
        super(QosPolicyId_t.TOPICQUERYDISPATCH_QOS_POLICY_ID);
    }

    private static native int get_native_enableI(long native_policy);
    private static native long get_native_publication_periodI(long native_policy);
    private static native int get_native_samples_per_periodI(long native_policy);
    private static native void set_native_enableI(long native_policy, boolean value);
    private static native void set_native_samples_per_periodI(long native_policy, int value);
}
