package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.Struct;

/**
 * The meta-data of a sample that a content filter evaluates along with the sample.
 */
public class FilterSampleInfo extends Struct {

    /**
     * The identity of the sample this one relates to (for a reply, its request).
     */
    public final SampleIdentity_t related_sample_identity = new SampleIdentity_t();

    /**
     * Copied to and from the native meta-data as is.
     */
    public int priority;

    protected void pull_from_nativeI(long native_info) {
        // The identity is filled in place through its own native pointer, so
        // related_sample_identity stays the same object.
        related_sample_identity.pull_from_nativeI(
            get_native_related_sample_identityI(native_info));
        priority = get_native_priorityI(native_info);
    }

    protected void push_to_nativeI(long native_info) {
        // The same pointer lookup in the other direction; the identity and the priority are
        // written separately.
        related_sample_identity.push_to_nativeI(
            get_native_related_sample_identityI(native_info));
        set_native_priorityI(native_info, priority);
    }

    private native static long get_native_related_sample_identityI(long native_info);
    private native static int get_native_priorityI(long native_info);
    private native static void set_native_priorityI(long native_info, int priority);
}
