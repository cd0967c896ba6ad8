/*
 * Holds two per-thread object counts for the participant factory, each defaulting to 1024, and
 * keeps them in step with a native policy struct through pull_from_nativeI and push_to_nativeI.
 * copy_from, equals and hashCode all treat the two counts as the whole value, and the
 * package-private constructor tags each instance with its policy id.
 */
package com.lornevex.dds.infrastructure;

/**
 * Resource limits of the participant factory.
 */
public final class SystemResourceLimitsQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Maximum number of thread-specific objects per thread. */
    public int max_objects_per_thread = 1024;

    /** Initial number of thread-specific objects per thread. */
    public int initial_objects_per_thread = 1024;

    public void copy_from(SystemResourceLimitsQosPolicy src) {
        max_objects_per_thread = src.max_objects_per_thread;
        initial_objects_per_thread = src.initial_objects_per_thread;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemResourceLimitsQosPolicy)) {
            return false;
        }
        SystemResourceLimitsQosPolicy src = (SystemResourceLimitsQosPolicy) other;
        return max_objects_per_thread == src.max_objects_per_thread
            && initial_objects_per_thread == src.initial_objects_per_thread;
    }

    public int hashCode() {
        // A plain sum, so swapped values hash alike. Max 2048 with initial 1024 and max 1024 with
        // initial 2048 both give 3072; equals still tells them apart.
        return max_objects_per_thread
            + initial_objects_per_thread;
    }

    public void pull_from_nativeI(long native_policy) {
        max_objects_per_thread = get_native_max_objects_per_threadI(native_policy);
        initial_objects_per_thread = get_native_initial_objects_per_threadI(native_policy);
    }

    /**
     * Each count goes to the native struct through its own setter, the maximum first.
     */
    public void push_to_nativeI(long native_policy) {
        set_native_max_objects_per_threadI(native_policy, max_objects_per_thread);
        set_native_initial_objects_per_threadI(native_policy, initial_objects_per_thread);
    }

    SystemResourceLimitsQosPolicy() {
        super(QosPolicyId_t.SYSTEMRESOURCELIMITS_QOS_POLICY_ID);
    }

    private static native int get_native_max_objects_per_threadI(long native_policy);
    private static native int get_native_initial_objects_per_threadI(long native_policy);
    private static native void set_native_max_objects_per_threadI(long native_policy, int value);
    private static native void set_native_initial_objects_per_threadI(long native_policy, int value);
}
