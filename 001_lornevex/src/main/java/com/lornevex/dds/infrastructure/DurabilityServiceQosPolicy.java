/*
 * Mirrors a native durability-service policy struct, reached through a long handle, as six public
 * Java fields: cleanup delay, history kind and depth, and three resource limits. pull_from_nativeI
 * overwrites every field from the native struct, and push_to_nativeI writes them all back. Both
 * hand the cleanup delay to Duration_t's own pull or push, using the sub-struct handle that the
 * native getter returns. copy_from, equals and hashCode cover the same six fields, so a new field
 * must be added to all five methods.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class DurabilityServiceQosPolicy
extends QosPolicy{

    /**
     * [RTI extension] Indicates the amount of time before an instance is
     * removed after it is disposed and has no writers.
     * <p>
     * The default is DDS_DURATION_INFINITE.
     */
    public final Duration_t service_cleanup_delay =
            new Duration_t(
                    Integer.MAX_VALUE, Integer.MAX_VALUE);

    public HistoryQosPolicyKind history_kind = 
            HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS;

    /**
     * Depth and each limit start at 1 for a policy built by the package-private constructor, and
     * keep that value until copy_from or pull_from_nativeI overwrites them.
     */
    public int history_depth =
            1;

    public int max_samples =
            1;

    public int max_instances =
            1;

    public int max_samples_per_instance =
            1;

    /**
     * Copy the given DurabilityServiceQosPolicy to this QosPolicy.
     *
     * @param other The QosPolicy to copy
     */
    public void copy_from(DurabilityServiceQosPolicy other) {

        // service_cleanup_delay is final, so its sec and nanosec are copied into the existing
        // Duration_t; no reference to other's delay is kept.
        service_cleanup_delay.copy_from(other.service_cleanup_delay);
        history_kind             = other.history_kind;
        history_depth            = other.history_depth;
        max_samples              = other.max_samples;
        max_instances            = other.max_instances;
        max_samples_per_instance = other.max_samples_per_instance;
    }

    /** @hidden */
    public void pull_from_nativeI(long native_policy) {
        // The native getter returns a handle to the delay nested inside the policy, which
        // Duration_t then reads itself rather than this class reading seconds and nanoseconds.
        long nativeServiceCleanupDelay =
                get_native_service_cleanup_delayI(native_policy);
        service_cleanup_delay.pull_from_nativeI(nativeServiceCleanupDelay);

        int nativeHistoryKind =
                get_native_history_kindI(native_policy);
        // push_to_nativeI sends history_kind.ordinal(), so a kind pulled here survives a round
        // trip only if valueOf(int) resolves the same integers that ordinal() yields.
        com.lornevex.dds.infrastructure.HistoryQosPolicyKind javaHistoryKind =
                com.lornevex.dds.infrastructure.HistoryQosPolicyKind.valueOf(nativeHistoryKind);
        history_kind = javaHistoryKind;
        history_depth            = get_native_history_depthI(native_policy);
        max_samples              = get_native_max_samplesI(native_policy);
        max_instances            = get_native_max_instancesI(native_policy);
        max_samples_per_instance = get_native_max_samples_per_instanceI(native_policy);
    }

    /** @hidden */
    public void push_to_nativeI(long native_policy) {
        
        // history_kind is the only field here that can hold null, because service_cleanup_delay is
        // final and initialized, and the check runs before any native field is written.
        if (history_kind == null) {
            throw_cant_push_nullI();
        }

        long nativeServiceCleanupDelay =
                get_native_service_cleanup_delayI(native_policy);
        service_cleanup_delay.push_to_nativeI(nativeServiceCleanupDelay);

        set_native_history_kindI(native_policy, history_kind.ordinal());
        set_native_history_depthI(native_policy, history_depth);
        set_native_max_samplesI(native_policy, max_samples);
        set_native_max_instancesI(native_policy, max_instances);
        set_native_max_samples_per_instanceI(native_policy, max_samples_per_instance);
    }

    /**
     * The class is final, so instanceof accepts only this exact type; the kind is compared by enum
     * identity and the delay by Duration_t value.
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        }
        else if (obj instanceof DurabilityServiceQosPolicy) {
            DurabilityServiceQosPolicy to = (DurabilityServiceQosPolicy)obj;
            equals = 
                    Utilities.equalsNullSafe(service_cleanup_delay, to.service_cleanup_delay)
                    && history_kind == to.history_kind
                    && history_depth == to.history_depth
                    && max_samples == to.max_samples
                    && max_instances == to.max_instances
                    && max_samples_per_instance == to.max_samples_per_instance;
        }
        return equals;
    }

    /**
     * Equal fields give equal sums, which keeps this consistent with equals; int sums wrap
     * silently, and the default delay's own hashCode is MAX_VALUE + MAX_VALUE, which wraps to -2.
     */
    public int hashCode() {
        return
                Utilities.hashCodeNullSafe(service_cleanup_delay)
                + Utilities.hashCodeNullSafe(history_kind)
                + history_depth     
                + max_samples       
                + max_instances     
                + max_samples_per_instance;  

    }

    /**
     * Create a new DurabilityService QoS policy set to the default values.
     */
    DurabilityServiceQosPolicy() {
        // Package-private, so only this package creates instances; the superclass records which
        // policy id this object carries.
        super(com.lornevex.dds.infrastructure.QosPolicyId_t.DURABILITY_SERVICE_QOS_POLICY_ID);
    }

    /**
     * Each native accessor is static and takes a raw handle; callers must pass a live native
     * policy pointer, because nothing here validates it.
     */
    private static native long get_native_service_cleanup_delayI(long native_policy);
    private static native int get_native_history_kindI(
            long native_policy);
    private static native void set_native_history_kindI(
            long native_policy, int value);
    private static native int get_native_history_depthI(long native_policy);
    private static native void set_native_history_depthI(
            long native_policy, int value);
    private static native int get_native_max_samplesI(long native_policy);
    private static native void set_native_max_samplesI(
            long native_policy, int value);
    private static native int get_native_max_instancesI(long native_policy);
    private static native void set_native_max_instancesI(
            long native_policy, int value);
    private static native int get_native_max_samples_per_instanceI(long native_policy);
    private static native void set_native_max_samples_per_instanceI(
            long native_policy, int value);

}
