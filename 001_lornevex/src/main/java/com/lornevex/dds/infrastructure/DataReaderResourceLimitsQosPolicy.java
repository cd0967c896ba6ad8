/*
 * Holds a data reader's resource-limit settings as plain public fields and copies them to and from
 * a native policy structure reached through a long handle. pull_from_nativeI overwrites every
 * instance field from the native side, using one static getter per primitive. push_to_nativeI
 * writes all primitives in a single positional native call. Both then give the three nested
 * settings objects their own native handles so those objects copy themselves. equals and hashCode
 * work on field values, so two separately built policies with the same settings compare equal.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class DataReaderResourceLimitsQosPolicy extends QosPolicy
{
    /**
     * Package-private, so only code in this package creates instances; the id passed up marks the
     * object as this policy kind for QosPolicy.
     */
    DataReaderResourceLimitsQosPolicy()
    {
         super(QosPolicyId_t.DATAREADERRESOURCELIMITS_QOS_POLICY_ID);
    }

    /**
     * The max_ limits default to -1, while the initial_ counts default to small positive values.
     */
    public int max_remote_writers = -1;
    public int max_remote_writers_per_instance = -1;
    public int max_samples_per_remote_writer = -1;
    public int max_infos = -1;
    public int initial_remote_writers = 1;
    public int initial_remote_writers_per_instance = 1;
    public int initial_infos = 1;
    public int initial_outstanding_reads = 1;
    public int max_outstanding_reads = -1;
    public int max_samples_per_read = -1;
    public boolean disable_fragmentation_support = false;
    public int max_fragmented_samples = 1024;
    public int initial_fragmented_samples = 4;
    public int max_fragmented_samples_per_remote_writer = 256;
    public int max_fragments_per_sample = -1;
    public boolean dynamically_allocate_fragmented_samples = true;
    /**
     * Named value for zero, used as the starting max_total_instances; the field is a plain int, so
     * pull_from_nativeI replaces it with whatever the native side holds.
     */
    public static final int AUTO_MAX_TOTAL_INSTANCES = 0;
    public int max_total_instances = AUTO_MAX_TOTAL_INSTANCES;
    public int max_remote_virtual_writers = -1;
    public int initial_remote_virtual_writers = 2;
    public int max_remote_virtual_writers_per_instance = -1;
    public int initial_remote_virtual_writers_per_instance = 1;
    public int max_remote_writers_per_sample = 3;
    public int max_query_condition_filters = 4;
    public int max_app_ack_response_length = 1;
    public boolean keep_minimum_state_for_instances = true;
    public int initial_topic_queries = 1;
    public int max_topic_queries = -1;
    /**
     * Created here and never reassigned in this class; pull_from_nativeI and push_to_nativeI call
     * methods on it directly, so setting it to null makes both throw NullPointerException, even
     * though equals and hashCode go through the null-safe helpers.
     */
    public DataReaderResourceLimitsInstanceReplacementSettings instance_replacement = new DataReaderResourceLimitsInstanceReplacementSettings();
    /**
     * Like instance_replacement, this object is filled in place by pull_from_nativeI rather than
     * replaced, so anything else holding a reference to it sees the pulled values too.
     */
    public Duration_t autopurge_remote_not_alive_writer_delay = new Duration_t(
            -1,
            0);
    public Duration_t autopurge_remote_virtual_writer_delay = new Duration_t(
            Integer.MAX_VALUE,
            Integer.MAX_VALUE);

    /**
     * Returns true at once for the same reference; a null or any other type fails instanceof and
     * leaves ret false. Otherwise all 27 primitive fields must match exactly and the three nested
     * objects must match under Utilities.equalsNullSafe.
     */
    public boolean equals(Object object) {
        boolean ret = false;

        if (this == object) {
            return true;
        }

        if (object instanceof DataReaderResourceLimitsQosPolicy) {
            DataReaderResourceLimitsQosPolicy r = (DataReaderResourceLimitsQosPolicy) object;

            // The comparisons follow the argument order of the native push call, not field
            // declaration order; a field added to the class must also be added here, in hashCode
            // and in both transfer methods, or copies that differ only in it will compare equal.
            ret = max_remote_writers == r.max_remote_writers
                    && max_remote_writers_per_instance == r.max_remote_writers_per_instance
                    && max_samples_per_remote_writer == r.max_samples_per_remote_writer
                    && max_infos == r.max_infos
                    && initial_remote_writers == r.initial_remote_writers
                    && initial_remote_writers_per_instance == r.initial_remote_writers_per_instance
                    && initial_infos == r.initial_infos
                    && initial_outstanding_reads == r.initial_outstanding_reads
                    && max_outstanding_reads == r.max_outstanding_reads
                    && max_samples_per_read == r.max_samples_per_read
                    && disable_fragmentation_support == r.disable_fragmentation_support
                    && max_fragmented_samples == r.max_fragmented_samples
                    && initial_fragmented_samples == r.initial_fragmented_samples
                    && max_fragmented_samples_per_remote_writer == r.max_fragmented_samples_per_remote_writer
                    && max_fragments_per_sample == r.max_fragments_per_sample
                    && dynamically_allocate_fragmented_samples == r.dynamically_allocate_fragmented_samples
                    && max_total_instances == r.max_total_instances
                    && max_remote_virtual_writers_per_instance == r.max_remote_virtual_writers_per_instance
                    && initial_remote_virtual_writers_per_instance == r.initial_remote_virtual_writers_per_instance
                    && max_query_condition_filters == r.max_query_condition_filters
                    && max_remote_writers_per_sample == r.max_remote_writers_per_sample
                    && initial_remote_virtual_writers == r.initial_remote_virtual_writers
                    && max_remote_virtual_writers == r.max_remote_virtual_writers
                    && max_app_ack_response_length == r.max_app_ack_response_length
                    && keep_minimum_state_for_instances == r.keep_minimum_state_for_instances
                    && initial_topic_queries == r.initial_topic_queries
                    && max_topic_queries == r.max_topic_queries
                    && Utilities.equalsNullSafe(instance_replacement, r.instance_replacement)
                    && (Utilities.equalsNullSafe(autopurge_remote_not_alive_writer_delay, r.autopurge_remote_not_alive_writer_delay))
                    && Utilities.equalsNullSafe(autopurge_remote_virtual_writer_delay, r.autopurge_remote_virtual_writer_delay);
        }

        return ret;
    }

    /**
     * Sums the fields, letting int overflow wrap, and counts each boolean as 1 or 0. Every field
     * summed here is also compared in equals, which keeps equal policies at equal hashes. With the
     * defaults the primitive terms add to 1292 (for example -1 for each max_ limit left at -1,
     * plus 1024 + 256 + 4 from the fragment settings), before the three nested hashes are added.
     */
    public int hashCode() {
        return (max_remote_writers + max_remote_writers_per_instance + max_samples_per_remote_writer
                + max_infos + initial_remote_writers + initial_remote_writers_per_instance + initial_infos
                + initial_outstanding_reads + max_outstanding_reads + max_samples_per_read
                + (disable_fragmentation_support ? 1 : 0) + max_fragmented_samples + initial_fragmented_samples
                + max_fragmented_samples_per_remote_writer + max_fragments_per_sample
                + (dynamically_allocate_fragmented_samples ? 1 : 0) + initial_remote_virtual_writers_per_instance
                + max_remote_virtual_writers_per_instance + max_query_condition_filters + max_remote_writers_per_sample
                + initial_remote_virtual_writers + max_remote_virtual_writers + max_app_ack_response_length
                + (keep_minimum_state_for_instances ? 1 : 0) + initial_topic_queries + max_topic_queries
                + Utilities.hashCodeNullSafe(instance_replacement)
                + Utilities.hashCodeNullSafe(autopurge_remote_not_alive_writer_delay)
                + Utilities.hashCodeNullSafe(autopurge_remote_virtual_writer_delay));
    }

    /**
     * Expects native_policy to be a live handle to the native structure; each getter reads one
     * member through it, and the results overwrite the fields with no range checks, so a -1 or 0
     * coming back is stored as is.
     */
    public void pull_from_nativeI(long native_policy) {

        max_remote_writers = get_native_max_remote_writersI(native_policy);
        max_remote_writers_per_instance = get_native_max_remote_writers_per_instanceI(native_policy);
        max_samples_per_remote_writer = get_native_max_samples_per_remote_writerI(native_policy);
        max_infos = get_native_max_infosI(native_policy);
        initial_remote_writers = get_native_initial_remote_writersI(native_policy);
        initial_remote_writers_per_instance = get_native_initial_remote_writers_per_instanceI(native_policy);
        initial_infos = get_native_initial_infosI(native_policy);
        initial_outstanding_reads = get_native_initial_outstanding_readsI(native_policy);
        max_outstanding_reads = get_native_max_outstanding_readsI(native_policy);
        max_samples_per_read = get_native_max_samples_per_readI(native_policy);
        disable_fragmentation_support = get_native_disable_fragmentation_supportI(native_policy);
        max_fragmented_samples = get_native_max_fragmented_samplesI(native_policy);
        initial_fragmented_samples = get_native_initial_fragmented_samplesI(native_policy);
        max_fragmented_samples_per_remote_writer = get_native_max_fragmented_samples_per_remote_writerI(native_policy);
        max_fragments_per_sample = get_native_max_fragments_per_sampleI(native_policy);
        dynamically_allocate_fragmented_samples = get_native_dynamically_allocate_fragmented_samplesI(native_policy);
        max_total_instances = get_native_max_total_instancesI(native_policy);
        initial_remote_virtual_writers_per_instance = get_native_initial_remote_virtual_writers_per_instanceI(native_policy);
        max_remote_virtual_writers_per_instance = get_native_max_remote_virtual_writers_per_instanceI(native_policy);
        max_query_condition_filters = get_native_max_query_condition_filtersI(native_policy);
        max_remote_writers_per_sample = get_native_max_remote_writers_per_sampleI(native_policy);
        initial_remote_virtual_writers = get_native_initial_remote_virtual_writersI(native_policy);
        max_remote_virtual_writers = get_native_max_remote_virtual_writersI(native_policy);
        max_app_ack_response_length = get_native_max_app_ack_response_lengthI(native_policy);
        keep_minimum_state_for_instances = get_native_keep_minimum_state_for_instancesI(native_policy);
        initial_topic_queries = get_native_initial_topic_queriesI(native_policy);
        max_topic_queries = get_native_max_topic_queriesI(native_policy);

        // The nested settings are not read as values: the getter returns a handle to the nested
        // native structure, and the existing Java object fills itself from it, so the object held
        // in the field stays the same. nativeValue is reused for all three.
        long nativeValue = get_native_instance_replacementI(native_policy);
        instance_replacement.pull_from_nativeI(nativeValue);

        nativeValue = get_native_autopurge_remote_not_alive_writer_delayI(native_policy);
        autopurge_remote_not_alive_writer_delay.pull_from_nativeI(nativeValue);

        nativeValue = get_native_autopurge_remote_virtual_writer_delayI(native_policy);
        autopurge_remote_virtual_writer_delay.pull_from_nativeI(nativeValue);
    }

    /**
     * Sends all primitive fields in one native call, then pushes the three nested objects through
     * their own handles.
     */
    public void push_to_nativeI(long native_policy){
        // Arguments are positional and most are int, so swapping two of them still compiles; the
        // order must match the native declaration at the bottom, where the per-instance virtual
        // writer maximum comes before its initial count, unlike in the field list.
        push_to_nativeI(native_policy,
                max_remote_writers,
                max_remote_writers_per_instance,
                max_samples_per_remote_writer,
                max_infos,
                initial_remote_writers,
                initial_remote_writers_per_instance,
                initial_infos,
                initial_outstanding_reads,
                max_outstanding_reads,
                max_samples_per_read,
                disable_fragmentation_support,
                max_fragmented_samples,
                initial_fragmented_samples,
                max_fragmented_samples_per_remote_writer,
                max_fragments_per_sample,
                dynamically_allocate_fragmented_samples,
                max_total_instances,
                max_remote_virtual_writers_per_instance,
                initial_remote_virtual_writers_per_instance,
                max_query_condition_filters,
                max_remote_writers_per_sample,
                initial_remote_virtual_writers,
                max_remote_virtual_writers,
                max_app_ack_response_length,
                keep_minimum_state_for_instances,
                initial_topic_queries,
                max_topic_queries);
        // The nested handles are looked up from the same native_policy after the bulk call, and
        // each nested object writes its own fields into its part of the native structure.
        long nativeValue = get_native_instance_replacementI(native_policy);
        instance_replacement.push_to_nativeI(nativeValue);

        nativeValue = get_native_autopurge_remote_not_alive_writer_delayI(native_policy);
        autopurge_remote_not_alive_writer_delay.push_to_nativeI(nativeValue);

        nativeValue = get_native_autopurge_remote_virtual_writer_delayI(native_policy);
        autopurge_remote_virtual_writer_delay.push_to_nativeI(nativeValue);
    }
       /**
        * Static getters that read a single member through the handle and touch no Java state,
        * which is why pull_from_nativeI assigns each result itself.
        */
       private native static int get_native_max_remote_writersI(long native_policy);
       private native static int get_native_max_remote_writers_per_instanceI(long native_policy);
       private native static int get_native_max_samples_per_remote_writerI(long native_policy);
       private native static int get_native_max_infosI(long native_policy);
       private native static int get_native_initial_remote_writersI(long native_policy);
       private native static int get_native_initial_remote_writers_per_instanceI(long native_policy);
       private native static int get_native_initial_infosI(long native_policy);
       private native static int get_native_initial_outstanding_readsI(long native_policy);
       private native static int get_native_max_outstanding_readsI(long native_policy);
       private native static int get_native_max_samples_per_readI(long native_policy);
       private native static boolean get_native_disable_fragmentation_supportI(long native_policy);
       private native static int get_native_max_fragmented_samplesI(long native_policy);
       private native static int get_native_initial_fragmented_samplesI(long native_policy);
       private native static int get_native_max_fragmented_samples_per_remote_writerI(long native_policy);
       private native static int get_native_max_fragments_per_sampleI(long native_policy);
       private native static boolean get_native_dynamically_allocate_fragmented_samplesI(long native_policy);
       private native static int get_native_max_total_instancesI(long native_policy);
       private native static int get_native_initial_remote_virtual_writers_per_instanceI(long native_policy);
       private native static int get_native_max_remote_virtual_writers_per_instanceI(long native_policy);
       private native static int get_native_max_query_condition_filtersI(long native_policy);
       private native static int get_native_max_remote_writers_per_sampleI(long native_policy);
       private native static int get_native_initial_remote_virtual_writersI(long native_policy);
       private native static int get_native_max_remote_virtual_writersI(long native_policy);
       private native static int get_native_max_app_ack_response_lengthI(long native_policy);
       private native static boolean get_native_keep_minimum_state_for_instancesI(long native_policy);
       private native static int get_native_initial_topic_queriesI(long native_policy);
       private native static int get_native_max_topic_queriesI(long native_policy);
       /**
        * These three return a long handle to a nested native structure instead of a value; the
        * nested objects' own pull and push methods use that handle.
        */
       private native static long get_native_instance_replacementI(long native_policy);
       private native static long get_native_autopurge_remote_not_alive_writer_delayI(long native_policy);
       private native static long get_native_autopurge_remote_virtual_writer_delayI(long native_policy);
       /**
        * Native counterpart of push_to_nativeI; its parameter order fixes the order the Java
        * caller must use, and the nested settings are absent here because they travel through
        * their own handles.
        */
       private native static void push_to_nativeI(long native_policy,
               int max_remote_writers,
               int max_remote_writers_per_instance,
               int max_samples_per_remote_writer,
               int max_infos,
               int initial_remote_writers,
               int initial_remote_writers_per_instance,
               int initial_infos,
               int initial_outstanding_reads,
               int max_outstanding_reads,
               int max_samples_per_read,
               boolean disable_fragmentation_support,
               int max_fragmented_samples,
               int initial_fragmented_samples,
               int max_fragmented_samples_per_remote_writer,
               int max_fragments_per_sample,
               boolean dynamically_allocate_fragmented_samples,
               int max_total_instances,
               int max_remote_virtual_writers_per_instance,
               int initial_remote_virtual_writers_per_instance,
               int max_query_condition_filters,
               int max_remote_writers_per_sample,
               int initial_remote_virtual_writers,
               int max_remote_virtual_writers,
               int max_app_ack_response_length,
               boolean keep_minimum_state_for_instances,
               int initial_topic_queries,
               int max_topic_queries);
}
