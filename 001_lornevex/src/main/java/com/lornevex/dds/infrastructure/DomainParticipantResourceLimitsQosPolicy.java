/*
 * Keeps a Java copy of a participant's resource limits and moves it to and from a native policy
 * that is reached only through a long handle. The allocation limits are final AllocationSettings_t
 * objects, each of which copies itself through its own nested native handle, while every int,
 * boolean and enum field is read by its own static native getter and written back in one bulk
 * native call. pull_from_nativeI overwrites the Java fields from native memory and push_to_nativeI
 * does the reverse. equals and hashCode compare and combine the Java fields without calling into
 * native code. An instance holds the declared defaults until its first pull.
 */
package com.lornevex.dds.infrastructure;

/**
 * Encapsulates the resources allocated by an instance of a DDS Domain Participant.
 *
 * This QoS policy controls the amount of DDS resources that are used to represent
 * local and discovered DDS entities (DomainParticipant, Topic, Publisher, Subscriber,
 * DataWriter, DataReader).
 *
 * The values are copied to and from the native policy with pull_from_nativeI and
 * push_to_nativeI.
 */
public final class DomainParticipantResourceLimitsQosPolicy extends com.lornevex.dds.infrastructure.QosPolicy
{

    /**
     *  Specifies the maximum number of local writers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t local_writer_allocation = new AllocationSettings_t(
        16, -1, -1 );
    /**
     *  Specifies the maximum number of local readers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t local_reader_allocation = new AllocationSettings_t(
        16, -1, -1 );
    /**
     *  Specifies the maximum number of local publishers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t local_publisher_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of local subscribers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t local_subscriber_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of local topics.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t local_topic_allocation = new AllocationSettings_t(
        16, -1, -1 );
    /**
     *  Specifies the maximum number of remote writers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t remote_writer_allocation = new AllocationSettings_t(
        64, -1, -1 );
    /**
     *  Specifies the maximum number of remote readers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t remote_reader_allocation = new AllocationSettings_t(
        64, -1, -1 );
    /**
     *  Specifies the maximum number of remote participants.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t remote_participant_allocation = new AllocationSettings_t(
        16, -1, -1 );
    /**
     *  Specifies the maximum number of local writers for which matched
     * discovered readers are cached.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t matching_writer_reader_pair_allocation = new AllocationSettings_t(
        32, -1, -1 );
    /**
     *  Specifies the maximum number of local readers for which matched
     * discovered writers are cached.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t matching_reader_writer_pair_allocation = new AllocationSettings_t(
        32, -1, -1 );
    /**
     *  Specifies the maximum number of entities to ignore.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t ignored_entity_allocation = new AllocationSettings_t(
        8, -1, -1 );
    /**
     *  Specifies the maximum number of content filtered topics.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t content_filtered_topic_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of content filters.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t content_filter_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of read conditions.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t read_condition_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of query conditions.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t query_condition_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the maximum number of asynchronous samples sent
     * concurrently.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t outstanding_asynchronous_sample_allocation = new AllocationSettings_t(
        64, -1, -1 );
    /**
     *  Specifies the maximum number of flow controllers.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t flow_controller_allocation = new AllocationSettings_t(
        4, -1, -1 );
    /**
     *  Specifies the number of hash buckets for local writers.
     */
    public int local_writer_hash_buckets = 4;
    /**
     *  Specifies the number of hash buckets for local readers.
     */
    public int local_reader_hash_buckets = 4;
    /**
     *  Specifies the number of hash buckets for local publishers.
     */
    public int local_publisher_hash_buckets = 1;
    /**
     *  Specifies the number of hash buckets for local subscribers.
     */
    public int local_subscriber_hash_buckets = 1;
    /**
     *  Specifies the number of hash buckets to use for local topics.
     */
    public int local_topic_hash_buckets = 4;
    /**
     *  Specifies the number of hash buckets for remote writers.
     */
    public int remote_writer_hash_buckets = 16;
    /**
     *  Specifies the number of hash buckets for remote readers.
     */
    public int remote_reader_hash_buckets = 16;
    /**
     *  Specifies the number of hash buckets to use for remote domain
     * participants.
     */
    public int remote_participant_hash_buckets = 4;
    /**
     *  Specifies the number of hash buckets for storing matching
     * writer-reader pairs.
     */
    public int matching_writer_reader_pair_hash_buckets = 32;
    /**
     *  Specifies the number of hash buckets for storing matching
     * reader-writer pairs.
     */
    public int matching_reader_writer_pair_hash_buckets = 32;
    /**
     *  Specifies the number of hash buckets to use for ignored entities.
     */
    public int ignored_entity_hash_buckets = 1;
    /**
     *  Specifies the number of hash buckets to use for content filtered topics.
     */
    public int content_filtered_topic_hash_buckets = 1;
    /**
     *  Specifies the number of hash buckets to use for content filters.
     */
    public int content_filter_hash_buckets = 1;
    /**
     *  Specifies the number of hash buckets to use for flow controllers.
     */
    public int flow_controller_hash_buckets = 1;
    /**
     *  Specifies the maximum number of destinations for which the DataWriter
     * stores gather addresses.
     */
    public int max_gather_destinations = 8;
    /**
     *  Specifies the maximum length of the participant user data.
     */
    public int participant_user_data_max_length = 256;
    /**
     *  Specifies the maximum length of the inter-participant data.
     */
    public int inter_participant_data_max_length = 256;
    /**
     *  Specifies the maximum length of the topic data.
     */
    public int topic_data_max_length = 256;
    /**
     *  Specifies the maximum length of the publisher group data.
     */
    public int publisher_group_data_max_length = 256;
    /**
     *  Specifies the maximum length of the subscriber group data.
     */
    public int subscriber_group_data_max_length = 256;
    /**
     *  Specifies the maximum length of the writer user data.
     */
    public int writer_user_data_max_length = 256;
    /**
     *  Specifies the maximum length of the reader user data.
     */
    public int reader_user_data_max_length = 256;
    /**
     *  Specifies the maximum number of partitions in a Publisher or
     * Subscriber.
     */
    public int max_partitions = 64;
    /**
     *  Specifies the maximum number of cumulative characters taken by the
     * partitions of a Publisher or Subscriber.
     */
    public int max_partition_cumulative_characters = 256;
    /**
     *  Controls whether endpoints with the default partition match
     * endpoints with specified partitions, and vice versa.
     */
    public boolean default_partition_matches_all = false;
    /**
     *  Controls whether publishers and subscribers may have no partitions.
     */
    public boolean allow_no_partitions = false;
    /**
     *  Controls the maximum serialized size of a type code.
     */
    public int type_code_max_serialized_length = 0;
    /**
     *  Maximum size of a serialized type object.
     */
    public int type_object_max_serialized_length = 8192;
    /**
     *  Threshold for dynamically allocating buffers for serialized type
     * objects.
     */
    public int serialized_type_object_dynamic_allocation_threshold = 8192;
    /**
     *  Controls the maximum size of a deserialized type object.
     */
    public int type_object_max_deserialized_length = -1;
    /**
     *  Threshold for dynamically allocating buffers for deserialized type
     * objects.
     */
    public int deserialized_type_object_dynamic_allocation_threshold = 4096;
    /**
     *  Specifies the maximum length for contentfilter properties.
     */
    public int contentfilter_property_max_length = 256;
    /**
     *  Specifies the maximum number of channels in an endpoint's channel
     * array.
     */
    public int channel_seq_max_length = 32;
    /**
     *  Specifies the maximum number of characters in an endpoint's channel
     * filter expression.
     */
    public int channel_filter_expression_max_length = 256;
    /**
     *  Specifies the maximum number of user properties that a
     * DomainParticipant can have.
     */
    public int participant_property_list_max_length = 32;
    /**
     *  Specifies the maximum number of characters for the name and value of
     * a DomainParticipant user property.
     */
    public int participant_property_string_max_length = 2048;
    /**
     *  Max number of dataWriter properties.
     */
    public int writer_property_list_max_length = 32;
    /**
     *  Max number of characters of the dataWriter property strings.
     */
    public int writer_property_string_max_length = 1024;
    /**
     *  Max number of dataReader properties.
     */
    public int reader_property_list_max_length = 32;
    /**
     *  Max number of characters of the dataReader property strings.
     */
    public int reader_property_string_max_length = 1024;
    /**
     *  Max number of dataWriter tags.
     */
    public int writer_data_tag_list_max_length = 0;
    /**
     *  Max number of characters for the name or value of a dataWriter tag.
     */
    public int writer_data_tag_string_max_length = 0;
    /**
     *  Max number of dataReader tags.
     */
    public int reader_data_tag_list_max_length = 0;
    /**
     *  Max number of characters for the name or value of a dataReader tag.
     */
    public int reader_data_tag_string_max_length = 0;
    /**
     *  Max number of endpoint groups.
     */
    public int max_endpoint_groups = 32;
    /**
     *  Max number of characters for the names of all endpoint groups.
     */
    public int max_endpoint_group_cumulative_characters = 1024;
    /**
     *  Controls the maximum length of the transport info list.
     */
    public int transport_info_list_max_length = 12;
    /**
     *  Chooses the kind of policy to use in replacing ignored entities.
     */
    public com.lornevex.dds.infrastructure.DomainParticipantResourceLimitsIgnoredEntityReplacementKind ignored_entity_replacement_kind = com.lornevex.dds.infrastructure.DomainParticipantResourceLimitsIgnoredEntityReplacementKind.NO_REPLACEMENT_IGNORED_ENTITY_REPLACEMENT;
    /**
     *  Specifies the maximum number of remote topic queries.
     */
    public final com.lornevex.dds.infrastructure.AllocationSettings_t remote_topic_query_allocation = new AllocationSettings_t(
        1, -1, -1 );
    /**
     *  Specifies the number of hash buckets to use for remote topic
     * queries.
     */
    public int remote_topic_query_hash_buckets = 1;

    /**
     * Refreshes every field of this object from the native policy addressed by native_policy. The
     * handle is passed unchanged to each getter and is never stored, so the caller must keep it
     * valid for the whole call. Fields are assigned one at a time. If a native call fails partway
     * through, the fields already assigned keep their new values and the rest keep their old ones,
     * leaving a mix.
     */
    @Override
    public void pull_from_nativeI(long native_policy)
    {
        // Reused for each nested allocation block. It holds the handle returned by one allocation
        // getter just long enough for the matching Java field to pull from it, and is then
        // overwritten by the next getter.
        long native_settings;

        // Each allocation field is final, so it cannot be replaced. Instead, the getter yields the
        // handle of the matching nested block inside native_policy, and the existing Java object
        // refills itself from that block. For example, local_writer_allocation keeps its identity,
        // and the values it was built with (16, -1, -1) are replaced by whatever the native block
        // holds. Code that kept a reference to that object sees the change.
        native_settings = get_native_local_writer_allocationI(native_policy);
        local_writer_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_local_reader_allocationI(native_policy);
        local_reader_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_local_publisher_allocationI(native_policy);
        local_publisher_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_local_subscriber_allocationI(native_policy);
        local_subscriber_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_local_topic_allocationI(native_policy);
        local_topic_allocation.pull_from_nativeI(native_settings);
        // Remote writers and readers follow the same two-step pattern as the local entities. Their
        // declared defaults (64, -1, -1) are discarded here just like the local ones, so the Java
        // defaults matter only before the first pull.
        native_settings = get_native_remote_writer_allocationI(native_policy);
        remote_writer_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_remote_reader_allocationI(native_policy);
        remote_reader_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_remote_participant_allocationI(native_policy);
        remote_participant_allocation.pull_from_nativeI(native_settings);
        // The two matching-pair fields have equal defaults (32, -1, -1) but are separate native
        // blocks reached through separate getters. If the getters were paired with the wrong
        // fields, nothing would show it while both hold defaults, and the two limits would
        // silently trade places once they differ.
        native_settings = get_native_matching_writer_reader_pair_allocationI(native_policy);
        matching_writer_reader_pair_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_matching_reader_writer_pair_allocationI(native_policy);
        matching_reader_writer_pair_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_ignored_entity_allocationI(native_policy);
        ignored_entity_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_content_filtered_topic_allocationI(native_policy);
        content_filtered_topic_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_content_filter_allocationI(native_policy);
        content_filter_allocation.pull_from_nativeI(native_settings);
        // The read condition and query condition blocks are pulled like every other allocation.
        // Their getters must stay paired with these fields, because both fields start from the
        // same default (4, -1, -1).
        native_settings = get_native_read_condition_allocationI(native_policy);
        read_condition_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_query_condition_allocationI(native_policy);
        query_condition_allocation.pull_from_nativeI(native_settings);
        native_settings = get_native_outstanding_asynchronous_sample_allocationI(native_policy);
        outstanding_asynchronous_sample_allocation.pull_from_nativeI(native_settings);
        // flow_controller_allocation ends the main run of allocation blocks. The remote topic
        // query block is handled separately at the end of the method.
        native_settings = get_native_flow_controller_allocationI(native_policy);
        flow_controller_allocation.pull_from_nativeI(native_settings);
        // From here on, each scalar is a direct assignment from its own getter. No value is
        // checked, clamped or compared with its default. A native value of 0 buckets or a negative
        // length is stored in the field exactly as read, and later reaches push_to_nativeI
        // unchanged.
        local_writer_hash_buckets = get_native_local_writer_hash_bucketsI(native_policy);
        local_reader_hash_buckets = get_native_local_reader_hash_bucketsI(native_policy);
        local_publisher_hash_buckets = get_native_local_publisher_hash_bucketsI(native_policy);
        local_subscriber_hash_buckets = get_native_local_subscriber_hash_bucketsI(native_policy);
        local_topic_hash_buckets = get_native_local_topic_hash_bucketsI(native_policy);
        remote_writer_hash_buckets = get_native_remote_writer_hash_bucketsI(native_policy);
        remote_reader_hash_buckets = get_native_remote_reader_hash_bucketsI(native_policy);
        remote_participant_hash_buckets = get_native_remote_participant_hash_bucketsI(native_policy);
        matching_writer_reader_pair_hash_buckets = get_native_matching_writer_reader_pair_hash_bucketsI(native_policy);
        matching_reader_writer_pair_hash_buckets = get_native_matching_reader_writer_pair_hash_bucketsI(native_policy);
        ignored_entity_hash_buckets = get_native_ignored_entity_hash_bucketsI(native_policy);
        content_filtered_topic_hash_buckets = get_native_content_filtered_topic_hash_bucketsI(native_policy);
        content_filter_hash_buckets = get_native_content_filter_hash_bucketsI(native_policy);
        flow_controller_hash_buckets = get_native_flow_controller_hash_bucketsI(native_policy);
        // max_gather_destinations and the data length limits that follow are plain ints copied
        // across. A native 0 stays 0 and a native -1 stays -1, so Java code reading these fields
        // after a pull must accept whatever range the native side allows.
        max_gather_destinations = get_native_max_gather_destinationsI(native_policy);
        participant_user_data_max_length = get_native_participant_user_data_max_lengthI(native_policy);
        inter_participant_data_max_length = get_native_inter_participant_data_max_lengthI(native_policy);
        topic_data_max_length = get_native_topic_data_max_lengthI(native_policy);
        publisher_group_data_max_length = get_native_publisher_group_data_max_lengthI(native_policy);
        subscriber_group_data_max_length = get_native_subscriber_group_data_max_lengthI(native_policy);
        writer_user_data_max_length = get_native_writer_user_data_max_lengthI(native_policy);
        reader_user_data_max_length = get_native_reader_user_data_max_lengthI(native_policy);
        max_partitions = get_native_max_partitionsI(native_policy);
        max_partition_cumulative_characters = get_native_max_partition_cumulative_charactersI(native_policy);
        // The two partition flags come back as Java booleans from their own getters, so no
        // int-to-boolean conversion happens here. hashCode, by contrast, folds each flag into 1 or
        // 0.
        default_partition_matches_all = get_native_default_partition_matches_allI(native_policy);
        allow_no_partitions = get_native_allow_no_partitionsI(native_policy);
        // type_code_max_serialized_length starts at 0 in Java but is read back as the native side
        // holds it. A pull therefore does not restore the declared default; it replaces it.
        type_code_max_serialized_length = get_native_type_code_max_serialized_lengthI(native_policy);
        type_object_max_serialized_length = get_native_type_object_max_serialized_lengthI(native_policy);
        serialized_type_object_dynamic_allocation_threshold = get_native_serialized_type_object_dynamic_allocation_thresholdI(native_policy);
        // This is the only scalar declared with a default of -1. The pull overwrites it like any
        // other int, so after the first pull the declared -1 has no further effect.
        type_object_max_deserialized_length = get_native_type_object_max_deserialized_lengthI(native_policy);
        deserialized_type_object_dynamic_allocation_threshold = get_native_deserialized_type_object_dynamic_allocation_thresholdI(native_policy);
        contentfilter_property_max_length = get_native_contentfilter_property_max_lengthI(native_policy);
        channel_seq_max_length = get_native_channel_seq_max_lengthI(native_policy);
        channel_filter_expression_max_length = get_native_channel_filter_expression_max_lengthI(native_policy);
        participant_property_list_max_length = get_native_participant_property_list_max_lengthI(native_policy);
        participant_property_string_max_length = get_native_participant_property_string_max_lengthI(native_policy);
        writer_property_list_max_length = get_native_writer_property_list_max_lengthI(native_policy);
        writer_property_string_max_length = get_native_writer_property_string_max_lengthI(native_policy);
        reader_property_list_max_length = get_native_reader_property_list_max_lengthI(native_policy);
        reader_property_string_max_length = get_native_reader_property_string_max_lengthI(native_policy);
        // The four data tag limits default to 0 in Java. After a pull they hold the native values,
        // which can differ from that default. equals and hashCode then work on the pulled values.
        writer_data_tag_list_max_length = get_native_writer_data_tag_list_max_lengthI(native_policy);
        writer_data_tag_string_max_length = get_native_writer_data_tag_string_max_lengthI(native_policy);
        reader_data_tag_list_max_length = get_native_reader_data_tag_list_max_lengthI(native_policy);
        reader_data_tag_string_max_length = get_native_reader_data_tag_string_max_lengthI(native_policy);
        max_endpoint_groups = get_native_max_endpoint_groupsI(native_policy);
        max_endpoint_group_cumulative_characters = get_native_max_endpoint_group_cumulative_charactersI(native_policy);
        transport_info_list_max_length = get_native_transport_info_list_max_lengthI(native_policy);
        // The native side returns the replacement kind as a plain int, and the enum's static
        // valueOf(int) turns it back into a constant. push_to_nativeI sends ordinal() in the other
        // direction. A kind survives a push followed by a pull only if valueOf maps that ordinal
        // back to the same constant.
        ignored_entity_replacement_kind = com.lornevex.dds.infrastructure.DomainParticipantResourceLimitsIgnoredEntityReplacementKind.valueOf(get_native_ignored_entity_replacement_kindI(native_policy));
        // The remote topic query block is pulled last, after the enum, instead of alongside the
        // other allocations. Each step writes a different Java field, so this position does not
        // change the result. What matters is that pull and push cover the same set of fields.
        native_settings = get_native_remote_topic_query_allocationI(native_policy);
        remote_topic_query_allocation.pull_from_nativeI(native_settings);
        // After this assignment, every field declared in this class has been refreshed from
        // native_policy, including all the final allocation objects and the enum.
        remote_topic_query_hash_buckets = get_native_remote_topic_query_hash_bucketsI(native_policy);
    }

    /**
     * Writes this object's values into the native policy addressed by native_policy in two phases.
     * First, each allocation object writes itself into its own nested native block. Then one
     * native call receives every remaining scalar. The Java fields are only read, never changed,
     * so calling this twice with the same handle writes the same values twice.
     */
    @Override
    public void push_to_nativeI(long native_policy)
    {

        // Holds one nested block handle at a time, exactly as in pull_from_nativeI. Here it is the
        // target of a write, not the source of a read.
        long native_settings;

        // The same getters that pull_from_nativeI uses supply the handles here. The getter's name
        // is the only link between a Java allocation field and its native block, so pairing a
        // field with the wrong getter would swap two limits in both directions without any error.
        native_settings = get_native_local_writer_allocationI(native_policy);
        local_writer_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_local_reader_allocationI(native_policy);
        local_reader_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_local_publisher_allocationI(native_policy);
        local_publisher_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_local_subscriber_allocationI(native_policy);
        local_subscriber_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_local_topic_allocationI(native_policy);
        local_topic_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_remote_writer_allocationI(native_policy);
        remote_writer_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_remote_reader_allocationI(native_policy);
        remote_reader_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_remote_participant_allocationI(native_policy);
        remote_participant_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_matching_writer_reader_pair_allocationI(native_policy);
        matching_writer_reader_pair_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_matching_reader_writer_pair_allocationI(native_policy);
        matching_reader_writer_pair_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_ignored_entity_allocationI(native_policy);
        ignored_entity_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_content_filtered_topic_allocationI(native_policy);
        content_filtered_topic_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_content_filter_allocationI(native_policy);
        content_filter_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_read_condition_allocationI(native_policy);
        read_condition_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_query_condition_allocationI(native_policy);
        query_condition_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_outstanding_asynchronous_sample_allocationI(native_policy);
        outstanding_asynchronous_sample_allocation.push_to_nativeI(native_settings);
        native_settings = get_native_flow_controller_allocationI(native_policy);
        flow_controller_allocation.push_to_nativeI(native_settings);
        // Unlike in pull_from_nativeI, the remote topic query block is pushed directly after the
        // other allocations and before the bulk call. Its hash bucket count travels in the bulk
        // call below.
        native_settings = get_native_remote_topic_query_allocationI(native_policy);
        remote_topic_query_allocation.push_to_nativeI(native_settings);
        // This resolves to the private static native overload because of its longer argument list;
        // it is not a recursive call to this method. Arguments are matched by position, and most
        // are int, so their order must match the declaration below exactly.
        // remote_topic_query_hash_buckets comes last, after the enum ordinal, not next to
        // remote_participant_hash_buckets as in the field list. Swapping two int arguments still
        // compiles but stores each value in the other native field. The enum crosses as ordinal(),
        // so reordering its constants changes the number sent.
        push_to_nativeI(native_policy, 
                local_writer_hash_buckets,
                local_reader_hash_buckets,
                local_publisher_hash_buckets,
                local_subscriber_hash_buckets,
                local_topic_hash_buckets,
                remote_writer_hash_buckets,
                remote_reader_hash_buckets,
                remote_participant_hash_buckets,
                matching_writer_reader_pair_hash_buckets,
                matching_reader_writer_pair_hash_buckets,
                ignored_entity_hash_buckets,
                content_filtered_topic_hash_buckets,
                content_filter_hash_buckets,
                flow_controller_hash_buckets,
                max_gather_destinations,
                participant_user_data_max_length,
                inter_participant_data_max_length,
                topic_data_max_length,
                publisher_group_data_max_length,
                subscriber_group_data_max_length,
                writer_user_data_max_length,
                reader_user_data_max_length,
                max_partitions,
                max_partition_cumulative_characters,
                default_partition_matches_all,
                allow_no_partitions,
                type_code_max_serialized_length,
                type_object_max_serialized_length,
                serialized_type_object_dynamic_allocation_threshold,
                type_object_max_deserialized_length,
                deserialized_type_object_dynamic_allocation_threshold,
                contentfilter_property_max_length,
                channel_seq_max_length,
                channel_filter_expression_max_length,
                participant_property_list_max_length,
                participant_property_string_max_length,
                writer_property_list_max_length,
                writer_property_string_max_length,
                reader_property_list_max_length,
                reader_property_string_max_length,
                writer_data_tag_list_max_length,
                writer_data_tag_string_max_length,
                reader_data_tag_list_max_length,
                reader_data_tag_string_max_length,
                max_endpoint_groups,
                max_endpoint_group_cumulative_characters,
                transport_info_list_max_length,
                ignored_entity_replacement_kind.ordinal(),
                remote_topic_query_hash_buckets);
    }

    /**
     * Value equality over every field declared in this class, so two separately built policies
     * with the same limits are equal. Allocation fields are compared with
     * AllocationSettings_t.equals, the ints and booleans with ==, and the enum with ==, which is
     * identity for enum constants. No native handle is involved, so two policies never pulled from
     * native can still be compared.
     */
    @Override
    public boolean equals(Object o) {
        // Starts as false so that any argument that is neither this object nor a
        // DomainParticipantResourceLimitsQosPolicy falls through to false. This includes null,
        // because instanceof is false for null. The method then has a single return point.
        boolean equals = false;

        // Same reference, so the object is equal to itself and no field is compared.
        if (this == o) {
            equals = true;
        } else if (o instanceof DomainParticipantResourceLimitsQosPolicy) {
            // The cast cannot fail after the instanceof test. Because the class is final, that
            // test accepts exactly this type and no subclass, which keeps the comparison
            // symmetric.
            DomainParticipantResourceLimitsQosPolicy r = (DomainParticipantResourceLimitsQosPolicy)o;

            // The && chain stops at the first field that differs. Its order differs from the field
            // declarations: remote_topic_query_allocation sits after remote_reader_allocation.
            // That placement does not change the result as long as each field appears once. A new
            // field must be added here, to hashCode and to both copy methods, or equality and
            // native copying will drift apart.
            equals =
            local_writer_allocation.equals(r.local_writer_allocation) &&
            local_reader_allocation.equals(r.local_reader_allocation) &&
            local_publisher_allocation.equals(r.local_publisher_allocation) &&
            local_subscriber_allocation.equals(r.local_subscriber_allocation) &&
            local_topic_allocation.equals(r.local_topic_allocation) &&
            remote_writer_allocation.equals(r.remote_writer_allocation) &&
            remote_reader_allocation.equals(r.remote_reader_allocation) && 
            remote_topic_query_allocation.equals(r.remote_topic_query_allocation) && 
            remote_participant_allocation.equals(r.remote_participant_allocation) &&
            matching_writer_reader_pair_allocation.equals(r.matching_writer_reader_pair_allocation) &&
            matching_reader_writer_pair_allocation.equals(r.matching_reader_writer_pair_allocation) &&
            ignored_entity_allocation.equals(r.ignored_entity_allocation) &&
            content_filtered_topic_allocation.equals(r.content_filtered_topic_allocation) &&
            content_filter_allocation.equals(r.content_filter_allocation) &&
            read_condition_allocation.equals(r.read_condition_allocation) &&
            query_condition_allocation.equals(r.query_condition_allocation) &&
            outstanding_asynchronous_sample_allocation.equals(r.outstanding_asynchronous_sample_allocation) &&
            flow_controller_allocation.equals(r.flow_controller_allocation) &&
            local_writer_hash_buckets == r.local_writer_hash_buckets &&
            local_reader_hash_buckets == r.local_reader_hash_buckets &&
            local_publisher_hash_buckets == r.local_publisher_hash_buckets &&
            local_subscriber_hash_buckets == r.local_subscriber_hash_buckets &&
            local_topic_hash_buckets == r.local_topic_hash_buckets &&
            remote_writer_hash_buckets == r.remote_writer_hash_buckets &&
            remote_reader_hash_buckets == r.remote_reader_hash_buckets &&
            remote_topic_query_hash_buckets == r.remote_topic_query_hash_buckets &&
            remote_participant_hash_buckets == r.remote_participant_hash_buckets &&
            matching_writer_reader_pair_hash_buckets == r.matching_writer_reader_pair_hash_buckets &&
            matching_reader_writer_pair_hash_buckets == r.matching_reader_writer_pair_hash_buckets &&
            ignored_entity_hash_buckets == r.ignored_entity_hash_buckets &&
            content_filtered_topic_hash_buckets == r.content_filtered_topic_hash_buckets &&
            content_filter_hash_buckets == r.content_filter_hash_buckets &&
            flow_controller_hash_buckets == r.flow_controller_hash_buckets &&
            max_gather_destinations == r.max_gather_destinations &&
            participant_user_data_max_length == r.participant_user_data_max_length &&
            inter_participant_data_max_length == r.inter_participant_data_max_length &&
            topic_data_max_length == r.topic_data_max_length &&
            publisher_group_data_max_length == r.publisher_group_data_max_length &&
            subscriber_group_data_max_length == r.subscriber_group_data_max_length &&
            writer_user_data_max_length == r.writer_user_data_max_length &&
            reader_user_data_max_length == r.reader_user_data_max_length &&
            max_partitions == r.max_partitions && 
            max_partition_cumulative_characters == r.max_partition_cumulative_characters &&
            default_partition_matches_all == r.default_partition_matches_all && 
            allow_no_partitions == r.allow_no_partitions &&
            type_code_max_serialized_length == r.type_code_max_serialized_length &&
            type_object_max_serialized_length == r.type_object_max_serialized_length &&
            serialized_type_object_dynamic_allocation_threshold == r.serialized_type_object_dynamic_allocation_threshold &&
            type_object_max_deserialized_length == r.type_object_max_deserialized_length &&
            deserialized_type_object_dynamic_allocation_threshold == r.deserialized_type_object_dynamic_allocation_threshold &&
            contentfilter_property_max_length == r.contentfilter_property_max_length &&
            channel_seq_max_length == r.channel_seq_max_length &&
            channel_filter_expression_max_length == r.channel_filter_expression_max_length &&
            participant_property_list_max_length == r.participant_property_list_max_length &&
            participant_property_string_max_length == r.participant_property_string_max_length &&
            writer_property_list_max_length == r.writer_property_list_max_length &&
            writer_property_string_max_length == r.writer_property_string_max_length &&
            reader_property_list_max_length == r.reader_property_list_max_length &&
            reader_property_string_max_length == r.reader_property_string_max_length &&
            writer_data_tag_list_max_length == r.writer_data_tag_list_max_length && 
            writer_data_tag_string_max_length == r.writer_data_tag_string_max_length && 
            reader_data_tag_list_max_length == r.reader_data_tag_list_max_length && 
            reader_data_tag_string_max_length == r.reader_data_tag_string_max_length &&
            max_endpoint_groups == r.max_endpoint_groups && 
            max_endpoint_group_cumulative_characters == r.max_endpoint_group_cumulative_characters && 
            transport_info_list_max_length == r.transport_info_list_max_length &&
            ignored_entity_replacement_kind == r.ignored_entity_replacement_kind;
        }

        // Returns whichever value the branches above chose; false unless one of them set it.
        return equals;
    }

    /**
     * Sums the hash of each allocation object, the value of each int field, 1 or 0 for each
     * boolean and the enum's ordinal. Every term in the sum is also compared by equals, so two
     * policies that equals accepts produce the same total, provided AllocationSettings_t hashes
     * consistently with its own equals. Keep that relation when adding a term.
     */
    @Override
    public int hashCode()
    {
        // Java int addition wraps on overflow, so large limits give a wrapped but repeatable sum
        // instead of an error. Because the terms are only added, exchanging values between two int
        // fields leaves the sum unchanged. For example, local_writer_hash_buckets 4 with
        // remote_writer_hash_buckets 16 gives the same total as 16 with 4, and equals still tells
        // the two apart. The default flags add 0 + 0.
        return 
            local_writer_allocation.hashCode() +
            local_reader_allocation.hashCode() +
            local_publisher_allocation.hashCode() +
            local_subscriber_allocation.hashCode() +
            local_topic_allocation.hashCode() +
            remote_writer_allocation.hashCode() +
            remote_reader_allocation.hashCode() + 
            remote_topic_query_allocation.hashCode() +
            remote_participant_allocation.hashCode() +
            matching_writer_reader_pair_allocation.hashCode() +
            matching_reader_writer_pair_allocation.hashCode() +
            ignored_entity_allocation.hashCode() +
            content_filtered_topic_allocation.hashCode() +
            content_filter_allocation.hashCode() +
            outstanding_asynchronous_sample_allocation.hashCode() +
            flow_controller_allocation.hashCode() +
            local_writer_hash_buckets +
            local_reader_hash_buckets +
            local_publisher_hash_buckets +
            local_subscriber_hash_buckets +
            local_topic_hash_buckets +
            remote_writer_hash_buckets +
            remote_reader_hash_buckets +
            remote_topic_query_hash_buckets +
            remote_participant_hash_buckets +
            matching_writer_reader_pair_hash_buckets +
            matching_reader_writer_pair_hash_buckets +
            ignored_entity_hash_buckets +
            content_filtered_topic_hash_buckets +
            content_filter_hash_buckets +
            flow_controller_hash_buckets +
            max_gather_destinations +
            participant_user_data_max_length +
            inter_participant_data_max_length +
            topic_data_max_length +
            publisher_group_data_max_length +
            subscriber_group_data_max_length +
            reader_user_data_max_length +
            writer_user_data_max_length +
            max_partitions + 
            max_partition_cumulative_characters +
            (default_partition_matches_all?1:0) +
            (allow_no_partitions?1:0) +
            type_code_max_serialized_length +
            type_object_max_serialized_length +
            serialized_type_object_dynamic_allocation_threshold +
            type_object_max_deserialized_length +
            deserialized_type_object_dynamic_allocation_threshold +
            contentfilter_property_max_length +
            channel_seq_max_length +
            channel_filter_expression_max_length +
            participant_property_list_max_length +
            participant_property_string_max_length +
            writer_property_list_max_length +
            writer_property_string_max_length +
            reader_property_list_max_length +
            reader_property_string_max_length + 
            writer_data_tag_list_max_length + 
            writer_data_tag_string_max_length + 
            reader_data_tag_list_max_length + 
            reader_data_tag_string_max_length +
            max_endpoint_group_cumulative_characters + 
            transport_info_list_max_length +
            ignored_entity_replacement_kind.ordinal();
    }

    /**
     * The constructor is package-private, so instances are made only inside
     * com.lornevex.dds.infrastructure. The fields start with the defaults declared above until
     * pull_from_nativeI overwrites them. The id passed to super identifies this policy kind.
     */
    DomainParticipantResourceLimitsQosPolicy() {
        // Instance field initialisers in this class run only after this super call returns. While
        // the superclass constructor is running, the declared defaults above are not yet set, and
        // the fields hold Java's zero values.
        super(QosPolicyId_t.DOMAINPARTICIPANTRESOURCELIMITS_QOS_POLICY_ID);
    }

    /**
     * Scalar getters, each reading one value of the native policy at native_policy and returning
     * it to pull_from_nativeI. They are static and receive no Java instance, so their result
     * depends only on the handle passed in. Their declaration order here has no effect on how they
     * are called.
     */
    private static native int get_native_local_writer_hash_bucketsI(long native_policy);
    private static native int get_native_local_reader_hash_bucketsI(long native_policy);
    private static native int get_native_local_publisher_hash_bucketsI(long native_policy);
    private static native int get_native_local_subscriber_hash_bucketsI(long native_policy);
    private static native int get_native_local_topic_hash_bucketsI(long native_policy);
    private static native int get_native_remote_writer_hash_bucketsI(long native_policy);
    private static native int get_native_remote_reader_hash_bucketsI(long native_policy);
    /**
     * Declared among the remote getters, although pull_from_nativeI calls it last, after the enum
     * and the remote topic query block.
     */
    private static native int get_native_remote_topic_query_hash_bucketsI(long native_policy);
    private static native int get_native_remote_participant_hash_bucketsI(long native_policy);
    private static native int get_native_matching_writer_reader_pair_hash_bucketsI(long native_policy);
    private static native int get_native_matching_reader_writer_pair_hash_bucketsI(long native_policy);
    private static native int get_native_ignored_entity_hash_bucketsI(long native_policy);
    private static native int get_native_content_filtered_topic_hash_bucketsI(long native_policy);
    private static native int get_native_content_filter_hash_bucketsI(long native_policy);
    private static native int get_native_flow_controller_hash_bucketsI(long native_policy);
    private static native int get_native_max_gather_destinationsI(long native_policy);
    private static native int get_native_participant_user_data_max_lengthI(long native_policy);
    private static native int get_native_inter_participant_data_max_lengthI(long native_policy);
    private static native int get_native_topic_data_max_lengthI(long native_policy);
    private static native int get_native_publisher_group_data_max_lengthI(long native_policy);
    private static native int get_native_subscriber_group_data_max_lengthI(long native_policy);
    private static native int get_native_writer_user_data_max_lengthI(long native_policy);
    private static native int get_native_reader_user_data_max_lengthI(long native_policy);
    private static native int get_native_max_partitionsI(long native_policy);
    private static native int get_native_max_partition_cumulative_charactersI(long native_policy);
    /**
     * These two getters return boolean, not int, matching the two boolean fields they fill and the
     * two boolean parameters of the bulk writer.
     */
    private static native boolean get_native_default_partition_matches_allI(long native_policy);
    private static native boolean get_native_allow_no_partitionsI(long native_policy);
    /**
     * These fill the type code and type object limits, whose Java defaults differ (0, 8192, 8192,
     * -1, 4096). A pull replaces all of them with native values regardless of those defaults.
     */
    private static native int get_native_type_code_max_serialized_lengthI(long native_policy);
    private static native int get_native_type_object_max_serialized_lengthI(long native_policy);
    private static native int get_native_serialized_type_object_dynamic_allocation_thresholdI(long native_policy);
    private static native int get_native_type_object_max_deserialized_lengthI(long native_policy);
    private static native int get_native_deserialized_type_object_dynamic_allocation_thresholdI(long native_policy);
    private static native int get_native_contentfilter_property_max_lengthI(long native_policy);
    private static native int get_native_channel_seq_max_lengthI(long native_policy);
    private static native int get_native_channel_filter_expression_max_lengthI(long native_policy);
    private static native int get_native_participant_property_list_max_lengthI(long native_policy);
    private static native int get_native_participant_property_string_max_lengthI(long native_policy);
    private static native int get_native_writer_property_list_max_lengthI(long native_policy);
    private static native int get_native_writer_property_string_max_lengthI(long native_policy);
    private static native int get_native_reader_property_list_max_lengthI(long native_policy);
    private static native int get_native_reader_property_string_max_lengthI(long native_policy);
    private static native int get_native_writer_data_tag_list_max_lengthI(long native_policy);
    private static native int get_native_writer_data_tag_string_max_lengthI(long native_policy);
    private static native int get_native_reader_data_tag_list_max_lengthI(long native_policy);
    private static native int get_native_reader_data_tag_string_max_lengthI(long native_policy);
    private static native int get_native_max_endpoint_groupsI(long native_policy);
    private static native int get_native_max_endpoint_group_cumulative_charactersI(long native_policy);
    private static native int get_native_transport_info_list_max_lengthI(long native_policy);
    /**
     * Returns the replacement kind as a raw int. pull_from_nativeI converts it with the enum's
     * valueOf, and push_to_nativeI sends ordinal() back as the matching parameter of the bulk
     * writer.
     */
    private static native int get_native_ignored_entity_replacement_kindI(long native_policy);
    /**
     * Allocation getters return a long handle to a nested block inside the native policy, not a
     * value. Both pull_from_nativeI and push_to_nativeI call them and hand the handle to an
     * AllocationSettings_t, which then reads or writes that block itself. The handle is used once
     * and not kept.
     */
    private static native long get_native_local_writer_allocationI(long native_policy);
    private static native long get_native_local_reader_allocationI(long native_policy);
    private static native long get_native_local_publisher_allocationI(long native_policy);
    private static native long get_native_local_subscriber_allocationI(long native_policy);
    private static native long get_native_local_topic_allocationI(long native_policy);
    private static native long get_native_remote_writer_allocationI(long native_policy);
    private static native long get_native_remote_reader_allocationI(long native_policy);
    /**
     * Used by both copy methods, at the end of pull_from_nativeI and just before the bulk call in
     * push_to_nativeI.
     */
    private static native long get_native_remote_topic_query_allocationI(long native_policy);
    private static native long get_native_remote_participant_allocationI(long native_policy);
    private static native long get_native_matching_writer_reader_pair_allocationI(long native_policy);
    private static native long get_native_matching_reader_writer_pair_allocationI(long native_policy);
    private static native long get_native_ignored_entity_allocationI(long native_policy);
    private static native long get_native_content_filtered_topic_allocationI(long native_policy);
    private static native long get_native_content_filter_allocationI(long native_policy);
    private static native long get_native_read_condition_allocationI(long native_policy);
    private static native long get_native_query_condition_allocationI(long native_policy);
    private static native long get_native_outstanding_asynchronous_sample_allocationI(long native_policy);
    private static native long get_native_flow_controller_allocationI(long native_policy);
    /**
     * Bulk writer whose only caller is push_to_nativeI. It takes the native handle followed by
     * every scalar field in the fixed order below, with the booleans as boolean and the enum as
     * its ordinal. Only parameter positions bind values to native fields; the names do not. Any
     * change here must be matched at the call site and on the native side in the same step.
     */
    private static native void push_to_nativeI(long native_policy,
    int local_writer_hash_buckets,
    int local_reader_hash_buckets,
    int local_publisher_hash_buckets,
    int local_subscriber_hash_buckets,
    int local_topic_hash_buckets,
    int remote_writer_hash_buckets,
    int remote_reader_hash_buckets,
    int remote_participant_hash_buckets,
    int matching_writer_reader_pair_hash_buckets,
    int matching_reader_writer_pair_hash_buckets,
    int ignored_entity_hash_buckets,
    int content_filtered_topic_hash_buckets,
    int content_filter_hash_buckets,
    int flow_controller_hash_buckets,
    int max_gather_destinations,
    int participant_user_data_max_length,
    int inter_participant_data_max_length,
    int topic_data_max_length,
    int publisher_group_data_max_length,
    int subscriber_group_data_max_length,
    int writer_user_data_max_length,
    int reader_user_data_max_length,
    int max_partitions,
    int max_partition_cumulative_characters,
    boolean default_partition_matches_all,
    boolean allow_no_partitions,
    int type_code_max_serialized_length,
    int type_object_max_serialized_length,
    int serialized_type_object_dynamic_allocation_threshold,
    int type_object_max_deserialized_length,
    int deserialized_type_object_dynamic_allocation_threshold,
    int contentfilter_property_max_length,
    int channel_seq_max_length,
    int channel_filter_expression_max_length,
    int participant_property_list_max_length,
    int participant_property_string_max_length,
    int writer_property_list_max_length,
    int writer_property_string_max_length,
    int reader_property_list_max_length,
    int reader_property_string_max_length,
    int writer_data_tag_list_max_length, 
    int writer_data_tag_string_max_length, 
    int reader_data_tag_list_max_length, 
    int reader_data_tag_string_max_length, 
    int max_endpoint_groups, 
    int max_endpoint_group_cumulative_characters, 
    int transport_info_list_max_length,
    int ignored_entity_replacement_kind,
    int remote_topic_query_hash_buckets);
}
