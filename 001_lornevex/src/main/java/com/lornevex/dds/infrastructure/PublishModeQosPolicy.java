/*
 * Holds a writer's flow controller name and priority, and moves them between Java and a native
 * policy struct whose address the caller passes in. pull_from_nativeI copies both native values in
 * and push_to_nativeI writes them back. copy_from, equals and hashCode treat the same two fields
 * as the whole value.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How a writer sends its data.
 */
public final class PublishModeQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Flow controller of asynchronous publishing; null for the default. */
    public String flow_controller_name = null;

    /** Publication priority of the writer. */
    public int priority = 0;

    /**
     * Copies both fields by assignment, so the name string is shared with src; Java strings are
     * immutable, so sharing it is harmless.
     */
    public void copy_from(PublishModeQosPolicy src) {
        flow_controller_name = src.flow_controller_name;
        priority = src.priority;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishModeQosPolicy)) {
            return false;
        }
        PublishModeQosPolicy src = (PublishModeQosPolicy) other;
        return Utilities.equalsNullSafe(flow_controller_name, src.flow_controller_name)
            && priority == src.priority;
    }

    /**
     * Adds the null-safe hash of the name to the priority, so equal policies give equal sums.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(flow_controller_name)
            + priority;
    }

    /**
     * A null native string comes back as a null name, as dup_native_stringI documents.
     */
    public void pull_from_nativeI(long native_policy) {
        flow_controller_name = StringHelper.dup_native_stringI(get_native_flow_controller_name_ptrI(native_policy));
        priority = get_native_priorityI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        // A null string frees the native string.
        if (flow_controller_name != null) {
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_flow_controller_name_ptrI(native_policy), flow_controller_name));
        } else {
            StringHelper.free_native_stringI(get_native_flow_controller_name_ptrI(native_policy));
        }
        set_native_priorityI(native_policy, priority);
    }

    /**
     * Package-private, so only code in this package creates the policy, and each one is tagged
     * with the publish-mode policy id.
     */
    PublishModeQosPolicy() {
        super(QosPolicyId_t.PUBLISHMODE_QOS_POLICY_ID);
    }

    private static native long get_native_flow_controller_name_ptrI(long native_policy);
    private static native int get_native_priorityI(long native_policy);
    private static native void set_native_priorityI(long native_policy, int value);
}
