/*
 * Holds a writer's instance-lifecycle settings and moves them between Java fields and a native
 * policy through the pull and push methods. The settings are whether unregistering an instance
 * also disposes it, and two purge delays. Both delays are final objects created with the policy,
 * so copying, pulling and pushing all write into those same objects instead of replacing them.
 * equals and hashCode both cover the flag and the two delays. The builtin factory starts from the
 * field defaults, which are autodispose true and both delays infinite, and then sets both delays
 * to zero.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * What a writer does with the instances it unregisters or disposes.
 */
public final class WriterDataLifecycleQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Dispose an instance when it is unregistered. */
    public boolean autodispose_unregistered_instances = true;

    /** Time after which an unregistered instance is purged. */
    public final Duration_t autopurge_unregistered_instances_delay = new Duration_t(Duration_t.DURATION_INFINITE);

    /** Time after which a disposed instance is purged. */
    public final Duration_t autopurge_disposed_instances_delay = new Duration_t(Duration_t.DURATION_INFINITE);

    /**
     * Copies field by field into the existing delay objects. src must not be null, because its
     * fields are read directly.
     */
    public void copy_from(WriterDataLifecycleQosPolicy src) {
        autodispose_unregistered_instances = src.autodispose_unregistered_instances;
        autopurge_unregistered_instances_delay.copy_from(src.autopurge_unregistered_instances_delay);
        autopurge_disposed_instances_delay.copy_from(src.autopurge_disposed_instances_delay);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WriterDataLifecycleQosPolicy)) {
            return false;
        }
        WriterDataLifecycleQosPolicy src = (WriterDataLifecycleQosPolicy) other;
        // Two policies are equal when the flag matches and both delays compare equal. Since the
        // delays are final and set at construction, the null-safe helpers only ever see non-null
        // values here.
        return autodispose_unregistered_instances == src.autodispose_unregistered_instances
            && Utilities.equalsNullSafe(autopurge_unregistered_instances_delay, src.autopurge_unregistered_instances_delay)
            && Utilities.equalsNullSafe(autopurge_disposed_instances_delay, src.autopurge_disposed_instances_delay);
    }

    public int hashCode() {
        // The flag adds 1 or 0, and each delay adds its own hash. Each term comes from a field
        // that equals compares, so equal policies give equal sums.
        return (autodispose_unregistered_instances ? 1 : 0)
            + Utilities.hashCodeNullSafe(autopurge_unregistered_instances_delay)
            + Utilities.hashCodeNullSafe(autopurge_disposed_instances_delay);
    }

    public void pull_from_nativeI(long native_policy) {
        // The native flag arrives as an int, and any nonzero value maps to true.
        autodispose_unregistered_instances = get_native_autodispose_unregistered_instancesI(native_policy) != 0;
        autopurge_unregistered_instances_delay.pull_from_nativeI(get_native_autopurge_unregistered_instances_delayI(native_policy));
        autopurge_disposed_instances_delay.pull_from_nativeI(get_native_autopurge_disposed_instances_delayI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        // Only the flag has a native setter. Each delay is pushed into the native delay object
        // whose address comes from the same getter that pull uses.
        set_native_autodispose_unregistered_instancesI(native_policy, autodispose_unregistered_instances);
        autopurge_unregistered_instances_delay.push_to_nativeI(get_native_autopurge_unregistered_instances_delayI(native_policy));
        autopurge_disposed_instances_delay.push_to_nativeI(get_native_autopurge_disposed_instances_delayI(native_policy));
    }

    /**
     * A new policy with the settings of the builtin discovery writers, which purge unregistered
     * and disposed instances at once.
     */
    public static WriterDataLifecycleQosPolicy get_builtin_writer_default_data_lifecycle_qos_policy() {
        WriterDataLifecycleQosPolicy policy = new WriterDataLifecycleQosPolicy();
        // Copying the zero constant into the policy's own delay objects leaves the constant itself
        // untouched.
        policy.autopurge_unregistered_instances_delay.copy_from(Duration_t.DURATION_ZERO);
        policy.autopurge_disposed_instances_delay.copy_from(Duration_t.DURATION_ZERO);
        return policy;
    }

    /**
     * The constructor is package-private, so outside code gets instances through the factory. It
     * passes this policy's id to QosPolicy.
     */
    WriterDataLifecycleQosPolicy() {
        super(QosPolicyId_t.WRITERDATALIFECYCLE_QOS_POLICY_ID);
    }

    private static native int get_native_autodispose_unregistered_instancesI(long native_policy);
    private static native long get_native_autopurge_unregistered_instances_delayI(long native_policy);
    private static native long get_native_autopurge_disposed_instances_delayI(long native_policy);
    private static native void set_native_autodispose_unregistered_instancesI(long native_policy, boolean value);
}
