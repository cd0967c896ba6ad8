/*
 * Mirrors a native discovery-configuration QoS structure in Java fields and copies values in both
 * directions through a long handle p. pull_from_nativeI reads each value from the native side into
 * the Java fields, and push_to_nativeI writes the Java fields back; both visit all 53 fields.
 * Nested policies are not copied by value: for each one, a static native getter turns p into a
 * handle for the nested native part, and the nested Java object then pulls or pushes itself
 * through that handle. Scalars, booleans and enums move through per-field native getters and
 * setters, except that five ints are batched into a single native call on push. equals and
 * hashCode compare and combine the field values, so two policies holding the same settings match.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Declared final, so the instanceof test in equals admits only instances of this exact class, and
 * no subclass can add fields that equals would ignore. Every field is public and has no checking
 * setter, so callers assign values directly; the values reach the native structure only when
 * push_to_nativeI is called afterwards.
 */
public final class DiscoveryConfigQosPolicy
extends QosPolicy {

    // --- From DiscoveryConfigQosPolicy: ----------------------------------------
    public final Duration_t participant_liveliness_lease_duration = new Duration_t(100,0);
    public final Duration_t participant_liveliness_assert_period = new Duration_t(30,0);
    public final Duration_t participant_announcement_period = new Duration_t(-1,0);
    /**
     * One of the two non-final reference fields. pull_from_nativeI replaces it with the constant
     * returned by RemoteParticipantPurgeKind.valueOf(int) instead of updating an object in place.
     * A caller may set it to null, and push_to_nativeI checks for that before calling ordinal().
     */
    public RemoteParticipantPurgeKind remote_participant_purge_kind = RemoteParticipantPurgeKind.LIVELINESS_BASED_REMOTE_PARTICIPANT_PURGE;
    public final Duration_t max_liveliness_loss_detection_period = new Duration_t(60,0);
    /**
     * Plain int counts. pull_from_nativeI reads initial_participant_announcements and
     * new_remote_participant_announcements with their own getters. push_to_nativeI instead sends
     * them inside the batched five-int native call rather than through per-field setters.
     */
    public int initial_participant_announcements = 5;
    public int new_remote_participant_announcements = 2;
    public final Duration_t min_initial_participant_announcement_period = new Duration_t(0,10000000);
    public final Duration_t max_initial_participant_announcement_period = new Duration_t(1,0);
    /**
     * Three reader resource-limit objects. Each is copied through the handle returned by its own
     * get_native_..._resource_limitsI getter, in the same order on pull and on push.
     */
    public final BuiltinTopicReaderResourceLimits_t participant_reader_resource_limits = new BuiltinTopicReaderResourceLimits_t();
    public final BuiltinTopicReaderResourceLimits_t publication_reader_resource_limits = new BuiltinTopicReaderResourceLimits_t();
    public final BuiltinTopicReaderResourceLimits_t subscription_reader_resource_limits = new BuiltinTopicReaderResourceLimits_t();
    /**
     * Writer and reader protocol objects like this one are copied through per-field handles.
     * equals compares them with their own equals, never by reference.
     */
    public final RtpsReliableWriterProtocol_t publication_writer = new RtpsReliableWriterProtocol_t();
    /**
     * Seeded from the builtin-writer default returned by WriterDataLifecycleQosPolicy's static
     * factory rather than from a constructor. The same factory seeds the subscription,
     * service-request and participant-configuration lifecycle fields, and pull_from_nativeI then
     * overwrites each of them in place.
     */
    public final WriterDataLifecycleQosPolicy publication_writer_data_lifecycle =
        WriterDataLifecycleQosPolicy.get_builtin_writer_default_data_lifecycle_qos_policy();
    public final RtpsReliableWriterProtocol_t subscription_writer = new RtpsReliableWriterProtocol_t();
    public final WriterDataLifecycleQosPolicy subscription_writer_data_lifecycle =
        WriterDataLifecycleQosPolicy.get_builtin_writer_default_data_lifecycle_qos_policy();
    public final RtpsReliableReaderProtocol_t publication_reader = new RtpsReliableReaderProtocol_t();
    public final RtpsReliableReaderProtocol_t subscription_reader = new RtpsReliableReaderProtocol_t();
    /**
     * Defaults to -1 on the Java side. It is the only int pushed through its own setter,
     * set_native_endpoint_plugin_redundancy_levelI; the other five ints go through the batch call.
     */
    public int endpoint_plugin_redundancy_level = -1;
    /**
     * builtin_discovery_plugins and enabled_builtin_channels pass to and from native as raw ints,
     * with no translation on either side. Whatever values the native layer expects must therefore
     * be stored here directly.
     */
    public int builtin_discovery_plugins = 3;
    public int enabled_builtin_channels = 3;
    /**
     * The second non-final enum field. It travels as an int: ordinal() on push and
     * ReliabilityQosPolicyKind.valueOf(int) on pull. The declaration order of the enum's constants
     * is therefore what the native side receives.
     */
    public ReliabilityQosPolicyKind participant_message_reader_reliability_kind = ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;
    public final RtpsReliableReaderProtocol_t participant_message_reader = new RtpsReliableReaderProtocol_t();
    public final RtpsReliableWriterProtocol_t participant_message_writer = new RtpsReliableWriterProtocol_t();
    /**
     * Publish-mode objects are reached through publicly declared native handle getters, so their
     * handles can also be obtained outside this class.
     */
    public final PublishModeQosPolicy publication_writer_publish_mode = new PublishModeQosPolicy();
    public final PublishModeQosPolicy subscription_writer_publish_mode = new PublishModeQosPolicy();
    public final AsynchronousPublisherQosPolicy asynchronous_publisher = new AsynchronousPublisherQosPolicy();
    public final Duration_t default_domain_announcement_period = new Duration_t(30,0);
    /**
     * Stored natively as an int and turned into a boolean on pull by testing for nonzero. It takes
     * part in equals but, like default_domain_announcement_period, not in hashCode.
     */
    public boolean ignore_default_domain_announcements = true;
    public final RtpsReliableWriterProtocol_t service_request_writer = new RtpsReliableWriterProtocol_t();
    public final WriterDataLifecycleQosPolicy service_request_writer_data_lifecycle =
        WriterDataLifecycleQosPolicy.get_builtin_writer_default_data_lifecycle_qos_policy();
    public final PublishModeQosPolicy service_request_writer_publish_mode = new PublishModeQosPolicy();
    public final RtpsReliableReaderProtocol_t service_request_reader = new RtpsReliableReaderProtocol_t();
    public final Duration_t locator_reachability_assert_period = new Duration_t(20,0);
    /**
     * Constructed as a new Duration_t from Duration_t.DURATION_INFINITE, so the field holds its
     * own object and later pulls mutate that object. The same pattern seeds
     * dns_tracker_polling_period.
     */
    public final Duration_t locator_reachability_lease_duration = new Duration_t(Duration_t.DURATION_INFINITE);
    public final Duration_t locator_reachability_change_detection_period = new Duration_t(60,0);
    public final RtpsReliableWriterProtocol_t secure_volatile_writer = new RtpsReliableWriterProtocol_t();
    public final PublishModeQosPolicy secure_volatile_writer_publish_mode = new PublishModeQosPolicy();
    public final RtpsReliableReaderProtocol_t secure_volatile_reader = new RtpsReliableReaderProtocol_t();
    /**
     * Defaults to 0. It is read back by its own getter on pull, but on push it is the last
     * argument of the batched native call, together with four other ints.
     */
    public int endpoint_type_object_lb_serialization_threshold = 0;
    public final Duration_t dns_tracker_polling_period = new Duration_t(Duration_t.DURATION_INFINITE);
    /**
     * The five participant-configuration fields are copied as one contiguous group in both pull
     * and push. They are also the last terms compared in equals and summed in hashCode.
     */
    public final BuiltinTopicReaderResourceLimits_t participant_configuration_reader_resource_limits = new BuiltinTopicReaderResourceLimits_t();
    public final RtpsReliableWriterProtocol_t participant_configuration_writer = new RtpsReliableWriterProtocol_t();
    public final WriterDataLifecycleQosPolicy participant_configuration_writer_data_lifecycle =
        WriterDataLifecycleQosPolicy.get_builtin_writer_default_data_lifecycle_qos_policy();
    public final RtpsReliableReaderProtocol_t participant_configuration_reader = new RtpsReliableReaderProtocol_t();
    public final PublishModeQosPolicy participant_configuration_writer_publish_mode = new PublishModeQosPolicy();
    /**
     * Four booleans, this one and the three push_on_write flags, cross the boundary
     * asymmetrically. Their native getters return int, and pull maps any nonzero value to true,
     * while their setters take a Java boolean. hashCode adds 1 for each one that is true.
     */
    public boolean sedp_rely_on_spdp_only = false;
    public boolean publication_writer_push_on_write = true;
    public boolean subscription_writer_push_on_write = true;
    /**
     * participant_state_writer is pulled and pushed as a nested object, while its push_on_write
     * flag travels separately as a boolean.
     */
    public final RtpsReliableWriterProtocol_t participant_state_writer = new RtpsReliableWriterProtocol_t();
    public boolean participant_state_writer_push_on_write = true;
    /**
     * participant_proxy_reader and its fragmentation limits sit next to each other in both copy
     * methods and in equals.
     */
    public final RtpsReliableReaderProtocol_t participant_proxy_reader = new RtpsReliableReaderProtocol_t();
    public final DiscoveryBuiltinReaderFragmentationResourceLimits_t participant_proxy_reader_fragmentation_resource_limits = new DiscoveryBuiltinReaderFragmentationResourceLimits_t();

    /**
     * Copies every field from the native structure at p into this object. Nested objects and
     * Duration_t fields are refreshed in place through a per-field handle, ints are assigned
     * directly, and int-coded booleans and enums are converted first. p must stay valid for the
     * whole call, because it is passed to each getter in turn. Each step depends only on p, so the
     * order here just has to cover each field once; it differs from both the declaration order and
     * push_to_nativeI.
     */
    public void pull_from_nativeI(long p) {
        // nativeDuration and nativeField both hold long handles. The two names only separate
        // Duration_t handles from handles to other nested structures, and each is reused across
        // steps.
        long nativeDuration;
        int nativePurgeKind;
        // Every Duration_t step follows the same pattern. It fetches the handle of that duration
        // inside the native policy, then lets the existing Duration_t object read itself from it.
        nativeDuration = get_native_participant_liveliness_lease_durationI(p);
        this.participant_liveliness_lease_duration.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_participant_liveliness_assert_periodI(p);
        this.participant_liveliness_assert_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_participant_announcement_periodI(p);
        this.participant_announcement_period.pull_from_nativeI(nativeDuration);
        nativePurgeKind = get_native_remote_participant_purge_kindI(p);
        // The enum constant is replaced, not mutated. The int from the getter is mapped by
        // RemoteParticipantPurgeKind.valueOf(int), which push_to_nativeI mirrors by sending
        // ordinal().
        this.remote_participant_purge_kind = RemoteParticipantPurgeKind.valueOf(nativePurgeKind);
        nativeDuration = get_native_max_liveliness_loss_detection_periodI(p);
        this.max_liveliness_loss_detection_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_min_initial_participant_announcement_periodI(p);
        this.min_initial_participant_announcement_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_max_initial_participant_announcement_periodI(p);
        this.max_initial_participant_announcement_period.pull_from_nativeI(nativeDuration);
        // Plain ints are copied as they are, with no range checks, so whatever the native
        // structure holds, including negative values, lands in the field.
        this.initial_participant_announcements = get_native_initial_participant_announcementsI(p);
        this.new_remote_participant_announcements = get_native_new_remote_participant_announcementsI(p);
        // nativeField is declared at its first use and then reused for every nested non-duration
        // handle below.
        long nativeField = get_native_participant_reader_resource_limitsI(p);
        this.participant_reader_resource_limits.pull_from_nativeI(nativeField);
        nativeField = get_native_publication_reader_resource_limitsI(p);
        this.publication_reader_resource_limits.pull_from_nativeI(nativeField);
        nativeField = get_native_subscription_reader_resource_limitsI(p);
        this.subscription_reader_resource_limits.pull_from_nativeI(nativeField);
        nativeField = get_native_publication_writerI(p);
        this.publication_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_publication_writer_data_lifecycleI(p);
        this.publication_writer_data_lifecycle.pull_from_nativeI(nativeField);
        nativeField = get_native_subscription_writerI(p);
        this.subscription_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_subscription_writer_data_lifecycleI(p);
        this.subscription_writer_data_lifecycle.pull_from_nativeI(nativeField);
        nativeField = get_native_publication_readerI(p);
        this.publication_reader.pull_from_nativeI(nativeField);
        nativeField = get_native_subscription_readerI(p);
        this.subscription_reader.pull_from_nativeI(nativeField);
        // endpoint_plugin_redundancy_level, builtin_discovery_plugins and enabled_builtin_channels
        // are each read by their own getter here. push_to_nativeI, however, writes only the first
        // of them individually.
        this.endpoint_plugin_redundancy_level = get_native_endpoint_plugin_redundancy_levelI(p);
        this.builtin_discovery_plugins = get_native_builtin_discovery_pluginsI(p);
        this.enabled_builtin_channels = get_native_enabled_builtin_channelsI(p);
        nativeField = get_native_publication_writer_publish_modeI(p);
        this.publication_writer_publish_mode.pull_from_nativeI(nativeField);
        nativeField = get_native_subscription_writer_publish_modeI(p);
        this.subscription_writer_publish_mode.pull_from_nativeI(nativeField);
        nativeField = get_native_asynchronous_publisherI(p);
        this.asynchronous_publisher.pull_from_nativeI(nativeField);
        nativeDuration = get_native_default_domain_announcement_periodI(p);
        this.default_domain_announcement_period.pull_from_nativeI(nativeDuration);
        // Native booleans arrive as int: 0 becomes false and any other value becomes true. For
        // example, a native 1 and a native 255 both give true.
        int nativeIntField = get_native_ignore_default_domain_announcementsI(p);
        this.ignore_default_domain_announcements = (nativeIntField != 0);
        // The kind arrives as an int code and is resolved through
        // ReliabilityQosPolicyKind.valueOf(int) before assignment, replacing the previous enum
        // constant.
        int nativeKind = get_native_participant_message_reader_reliability_kindI(p);
        ReliabilityQosPolicyKind javaKind = ReliabilityQosPolicyKind.valueOf(nativeKind);
        this.participant_message_reader_reliability_kind = javaKind;
        nativeField = get_native_service_request_writerI(p);
        this.service_request_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_service_request_writer_data_lifecycleI(p);
        this.service_request_writer_data_lifecycle.pull_from_nativeI(nativeField);
        nativeField = get_native_service_request_writer_publish_modeI(p);
        this.service_request_writer_publish_mode.pull_from_nativeI(nativeField);
        nativeField = get_native_service_request_readerI(p);
        this.service_request_reader.pull_from_nativeI(nativeField);
        nativeField = get_native_secure_volatile_writerI(p);
        this.secure_volatile_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_secure_volatile_writer_publish_modeI(p);
        this.secure_volatile_writer_publish_mode.pull_from_nativeI(nativeField);
        nativeField = get_native_secure_volatile_readerI(p);
        this.secure_volatile_reader.pull_from_nativeI(nativeField);
        // The lb serialization threshold is read individually here, unlike on push, where it
        // travels in the batched call.
        this.endpoint_type_object_lb_serialization_threshold = get_native_endpoint_type_object_lb_serialization_thresholdI(p);
        nativeDuration = get_native_dns_tracker_polling_periodI(p);
        this.dns_tracker_polling_period.pull_from_nativeI(nativeDuration);
        nativeField = get_native_participant_configuration_reader_resource_limitsI(p);
        this.participant_configuration_reader_resource_limits.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writerI(p);
        this.participant_configuration_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writer_data_lifecycleI(p);
        this.participant_configuration_writer_data_lifecycle.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_configuration_readerI(p);
        this.participant_configuration_reader.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writer_publish_modeI(p);
        this.participant_configuration_writer_publish_mode.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_message_readerI(p);
        this.participant_message_reader.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_message_writerI(p);
        this.participant_message_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_state_writerI(p);
        this.participant_state_writer.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_proxy_readerI(p);
        this.participant_proxy_reader.pull_from_nativeI(nativeField);
        nativeField = get_native_participant_proxy_reader_fragmentation_resource_limitsI(p);
        this.participant_proxy_reader_fragmentation_resource_limits.pull_from_nativeI(nativeField);
        // The four int-coded booleans come near the end of the pull, each mapped with the same
        // nonzero test; only the locator durations follow them.
        int nativeBoolean = get_native_sedp_rely_on_spdp_onlyI(p);
        this.sedp_rely_on_spdp_only = (nativeBoolean != 0);
        nativeBoolean = get_native_publication_writer_push_on_writeI(p);
        this.publication_writer_push_on_write = (nativeBoolean != 0);
        nativeBoolean = get_native_subscription_writer_push_on_writeI(p);
        this.subscription_writer_push_on_write = (nativeBoolean != 0);
        nativeBoolean = get_native_participant_state_writer_push_on_writeI(p);
        this.participant_state_writer_push_on_write = (nativeBoolean != 0);
        // The three locator-reachability durations close the pull.
        // locator_reachability_lease_duration starts as a copy of DURATION_INFINITE and is
        // overwritten here like any other duration.
        nativeDuration = get_native_locator_reachability_assert_periodI(p);
        this.locator_reachability_assert_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_locator_reachability_lease_durationI(p);
        this.locator_reachability_lease_duration.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_locator_reachability_change_detection_periodI(p);
        this.locator_reachability_change_detection_period.pull_from_nativeI(nativeDuration);
    }

    /**
     * Writes every field of this object into the native structure at p, mirroring
     * pull_from_nativeI. For nested objects and durations it still calls the native getters,
     * because only the native handle of each field is needed; the nested Java object then writes
     * itself through that handle. Scalars and booleans use setters, except five ints that go in
     * one batched native call. The method reads the Java fields but never modifies them.
     */
    public void push_to_nativeI(long p) {
        long nativeDuration;
        // Duration pushes use the getter, not a setter. The getter yields the handle of the native
        // duration, and Duration_t.push_to_nativeI fills it.
        nativeDuration = get_native_participant_liveliness_lease_durationI(p);
        this.participant_liveliness_lease_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_participant_liveliness_assert_periodI(p);
        this.participant_liveliness_assert_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_participant_announcement_periodI(p);
        this.participant_announcement_period.push_to_nativeI(nativeDuration);
        // A null purge kind is passed to throw_cant_push_nullI before ordinal() would be called on
        // it. By this point the three preceding durations have already been written through p, and
        // those writes stay in place.
        if (this.remote_participant_purge_kind == null) {
            throw_cant_push_nullI();
        }
        // Sent as the enum constant's ordinal: the first declared constant is 0, the next 1, and
        // so on. Reordering RemoteParticipantPurgeKind's constants therefore changes the int the
        // native side receives.
        set_native_remote_participant_purge_kindI(p,this.remote_participant_purge_kind.ordinal());
        nativeDuration = get_native_max_liveliness_loss_detection_periodI(p);
        this.max_liveliness_loss_detection_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_min_initial_participant_announcement_periodI(p);
        this.min_initial_participant_announcement_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_max_initial_participant_announcement_periodI(p);
        this.max_initial_participant_announcement_period.push_to_nativeI(nativeDuration);
        // nativeField is reused for each nested non-duration handle, exactly as in
        // pull_from_nativeI.
        long nativeField = get_native_participant_reader_resource_limitsI(p);
        this.participant_reader_resource_limits.push_to_nativeI(nativeField);
        nativeField = get_native_publication_reader_resource_limitsI(p);
        this.publication_reader_resource_limits.push_to_nativeI(nativeField);
        nativeField = get_native_subscription_reader_resource_limitsI(p);
        this.subscription_reader_resource_limits.push_to_nativeI(nativeField);
        nativeField = get_native_publication_writerI(p);
        this.publication_writer.push_to_nativeI(nativeField);
        nativeField = get_native_publication_writer_data_lifecycleI(p);
        this.publication_writer_data_lifecycle.push_to_nativeI(nativeField);
        nativeField = get_native_subscription_writerI(p);
        this.subscription_writer.push_to_nativeI(nativeField);
        nativeField = get_native_subscription_writer_data_lifecycleI(p);
        this.subscription_writer_data_lifecycle.push_to_nativeI(nativeField);
        nativeField = get_native_publication_readerI(p);
        this.publication_reader.push_to_nativeI(nativeField);
        nativeField = get_native_subscription_readerI(p);
        this.subscription_reader.push_to_nativeI(nativeField);
        // The redundancy level is the one int written through its own setter; the remaining five
        // ints follow in the batched call.
        set_native_endpoint_plugin_redundancy_levelI(p,this.endpoint_plugin_redundancy_level);
        // Five int fields go out in one native call: builtin_discovery_plugins,
        // enabled_builtin_channels, both announcement counts and the lb serialization threshold.
        // The argument order must match the parameter order of the native declaration. All five
        // are int, so a swap would still compile and would write values into the wrong slots.
        push_to_nativeI(
          p,
          this.builtin_discovery_plugins,
          this.enabled_builtin_channels,
          this.initial_participant_announcements,
          this.new_remote_participant_announcements,
          this.endpoint_type_object_lb_serialization_threshold);
        nativeField = get_native_publication_writer_publish_modeI(p);
        this.publication_writer_publish_mode.push_to_nativeI(nativeField);
        nativeField = get_native_subscription_writer_publish_modeI(p);
        this.subscription_writer_publish_mode.push_to_nativeI(nativeField);
        nativeField = get_native_asynchronous_publisherI(p);
        this.asynchronous_publisher.push_to_nativeI(nativeField);
        nativeDuration = get_native_default_domain_announcement_periodI(p);
        this.default_domain_announcement_period.push_to_nativeI(nativeDuration);
        // Booleans are passed here as Java boolean, whereas pull reads them back as int and tests
        // for nonzero.
        set_native_ignore_default_domain_announcementsI(p,this.ignore_default_domain_announcements);
        // The reliability kind is sent as ordinal() and matched on pull by
        // ReliabilityQosPolicyKind.valueOf(int).
        set_native_participant_message_reader_reliability_kindI(p, this.participant_message_reader_reliability_kind.ordinal()); 
        nativeField = get_native_service_request_writerI(p);
        this.service_request_writer.push_to_nativeI(nativeField);
        nativeField = get_native_service_request_writer_data_lifecycleI(p);
        this.service_request_writer_data_lifecycle.push_to_nativeI(nativeField);
        nativeField = get_native_service_request_writer_publish_modeI(p);
        this.service_request_writer_publish_mode.push_to_nativeI(nativeField);
        nativeField = get_native_service_request_readerI(p);
        this.service_request_reader.push_to_nativeI(nativeField);
        nativeField = get_native_secure_volatile_writerI(p);
        this.secure_volatile_writer.push_to_nativeI(nativeField);
        nativeField = get_native_secure_volatile_writer_publish_modeI(p);
        this.secure_volatile_writer_publish_mode.push_to_nativeI(nativeField);
        nativeField = get_native_secure_volatile_readerI(p);
        this.secure_volatile_reader.push_to_nativeI(nativeField);
        nativeDuration = get_native_dns_tracker_polling_periodI(p);
        this.dns_tracker_polling_period.push_to_nativeI(nativeDuration);
        nativeField = get_native_participant_configuration_reader_resource_limitsI(p);
        this.participant_configuration_reader_resource_limits.push_to_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writerI(p);
        this.participant_configuration_writer.push_to_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writer_data_lifecycleI(p);
        this.participant_configuration_writer_data_lifecycle.push_to_nativeI(nativeField);
        nativeField = get_native_participant_configuration_readerI(p);
        this.participant_configuration_reader.push_to_nativeI(nativeField);
        nativeField = get_native_participant_configuration_writer_publish_modeI(p);
        this.participant_configuration_writer_publish_mode.push_to_nativeI(nativeField);
        nativeField = get_native_participant_message_readerI(p);
        this.participant_message_reader.push_to_nativeI(nativeField);
        nativeField = get_native_participant_message_writerI(p);
        this.participant_message_writer.push_to_nativeI(nativeField);
        nativeField = get_native_participant_state_writerI(p);
        this.participant_state_writer.push_to_nativeI(nativeField);
        nativeField = get_native_participant_proxy_readerI(p);
        this.participant_proxy_reader.push_to_nativeI(nativeField);
        nativeField = get_native_participant_proxy_reader_fragmentation_resource_limitsI(p);
        this.participant_proxy_reader_fragmentation_resource_limits.push_to_nativeI(nativeField);
        // The four boolean flags are pushed with their dedicated setters, in the same relative
        // order in which they are pulled.
        set_native_sedp_rely_on_spdp_onlyI(p,this.sedp_rely_on_spdp_only);
        set_native_publication_writer_push_on_writeI(p,this.publication_writer_push_on_write);
        set_native_subscription_writer_push_on_writeI(p,this.subscription_writer_push_on_write);
        set_native_participant_state_writer_push_on_writeI(p,this.participant_state_writer_push_on_write);
        // The locator-reachability durations are the final writes, the same position they hold in
        // pull_from_nativeI.
        nativeDuration = get_native_locator_reachability_assert_periodI(p);
        this.locator_reachability_assert_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_locator_reachability_lease_durationI(p);
        this.locator_reachability_lease_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_locator_reachability_change_detection_periodI(p);
        this.locator_reachability_change_detection_period.push_to_nativeI(nativeDuration);
    }

    /**
     * Compares all 53 fields. Nested objects and durations use their own equals, ints and booleans
     * use ==, and the two enum fields use ==, an identity test that works for enum constants
     * because each has a single instance. The && chain stops at the first field that differs.
     */
    public boolean equals(Object obj) {
        boolean equals = false;

        // The same reference skips the field walk entirely.
        if (this==obj) {
            equals = true;
        } else if (obj instanceof DiscoveryConfigQosPolicy) {
            // Because the class is final, instanceof here accepts only DiscoveryConfigQosPolicy
            // itself. null also fails instanceof, so equals(null) returns false.
            DiscoveryConfigQosPolicy other = (DiscoveryConfigQosPolicy) obj;

            // The order of the terms does not change the result, only how early a mismatch ends
            // the evaluation. A field added to the class has to appear here, in hashCode and in
            // both native copy methods to keep them aligned.
            equals =
                this.participant_liveliness_lease_duration.equals(other.participant_liveliness_lease_duration) &&            
                this.participant_liveliness_assert_period.equals(other.participant_liveliness_assert_period) &&            
                this.participant_announcement_period.equals(other.participant_announcement_period) &&                       
                this.remote_participant_purge_kind == other.remote_participant_purge_kind &&            
                this.max_liveliness_loss_detection_period.equals(other.max_liveliness_loss_detection_period) &&            
                this.min_initial_participant_announcement_period.equals(other.min_initial_participant_announcement_period) &&            
                this.max_initial_participant_announcement_period.equals(other.max_initial_participant_announcement_period) &&            
                this.initial_participant_announcements == other.initial_participant_announcements &&                
                this.new_remote_participant_announcements == other.new_remote_participant_announcements &&      
                this.participant_reader_resource_limits.equals(other.participant_reader_resource_limits) &&             
                this.publication_reader_resource_limits.equals(other.publication_reader_resource_limits) &&            
                this.subscription_reader_resource_limits.equals(other.subscription_reader_resource_limits) &&             
                this.publication_writer.equals(other.publication_writer) &&                                              
                this.publication_writer_data_lifecycle.equals(other.publication_writer_data_lifecycle) &&              
                this.subscription_writer.equals(other.subscription_writer) &&                                            
                this.subscription_writer_data_lifecycle.equals(other.subscription_writer_data_lifecycle) &&         
                this.publication_reader.equals(other.publication_reader) &&                                              
                this.subscription_reader.equals(other.subscription_reader) &&                                            
                this.endpoint_plugin_redundancy_level == other.endpoint_plugin_redundancy_level &&                
                this.builtin_discovery_plugins == other.builtin_discovery_plugins &&                  
                this.enabled_builtin_channels == other.enabled_builtin_channels &&                    
                this.participant_message_reader_reliability_kind == other.participant_message_reader_reliability_kind &&    
                this.participant_message_reader.equals(other.participant_message_reader) &&                               
                this.participant_message_writer.equals(other.participant_message_writer) &&                               
                this.participant_state_writer.equals(other.participant_state_writer) &&                                     
                this.participant_proxy_reader.equals(other.participant_proxy_reader) &&                                     
                this.participant_proxy_reader_fragmentation_resource_limits.equals
                (other.participant_proxy_reader_fragmentation_resource_limits) &&
                this.publication_writer_publish_mode.equals(other.publication_writer_publish_mode) &&    
                this.subscription_writer_publish_mode.equals(other.subscription_writer_publish_mode) &&
                this.asynchronous_publisher.equals(other.asynchronous_publisher) &&       
                this.default_domain_announcement_period.equals(other.default_domain_announcement_period) &&          
                this.ignore_default_domain_announcements == other.ignore_default_domain_announcements &&          
                this.sedp_rely_on_spdp_only == other.sedp_rely_on_spdp_only &&
                this.publication_writer_push_on_write == other.publication_writer_push_on_write &&
                this.subscription_writer_push_on_write == other.subscription_writer_push_on_write &&
                this.participant_state_writer_push_on_write == other.participant_state_writer_push_on_write &&
                this.service_request_writer.equals(other.service_request_writer) &&
                this.service_request_writer_data_lifecycle.equals(other.service_request_writer_data_lifecycle) &&
                this.service_request_writer_publish_mode.equals(other.service_request_writer_publish_mode) &&
                this.service_request_reader.equals(other.service_request_reader) &&
                this.locator_reachability_assert_period.equals(other.locator_reachability_assert_period) &&
                this.locator_reachability_lease_duration.equals(other.locator_reachability_lease_duration) &&
                this.locator_reachability_change_detection_period.equals(other.locator_reachability_change_detection_period) &&
                this.secure_volatile_writer.equals(other.secure_volatile_writer) &&
                this.secure_volatile_writer_publish_mode.equals(other.secure_volatile_writer_publish_mode) &&
                this.secure_volatile_reader.equals(other.secure_volatile_reader) &&
                this.endpoint_type_object_lb_serialization_threshold == other.endpoint_type_object_lb_serialization_threshold &&
                this.dns_tracker_polling_period.equals(other.dns_tracker_polling_period) &&
                this.participant_configuration_reader_resource_limits.equals(other.participant_configuration_reader_resource_limits) &&
                this.participant_configuration_writer.equals(other.participant_configuration_writer) &&
                this.participant_configuration_writer_data_lifecycle.equals(other.participant_configuration_writer_data_lifecycle) &&
                this.participant_configuration_reader.equals(other.participant_configuration_reader) &&
                this.participant_configuration_writer_publish_mode.equals(other.participant_configuration_writer_publish_mode);
    }
    return equals;
   }

    /**
     * Sums the hash codes of nested objects, the raw int field values and 1 or 0 per boolean. int
     * addition wraps on overflow, so large sums still yield a defined value. The two enum fields,
     * which can be null, go through Utilities.hashCodeNullSafe. It uses 51 of the 53 fields,
     * leaving out default_domain_announcement_period and ignore_default_domain_announcements.
     * Every term comes from a field that equals also compares, so equal policies still get equal
     * sums. For example, two policies that differ only in ignore_default_domain_announcements are
     * unequal yet hash alike.
     */
    public int hashCode() {
        return
            this.participant_liveliness_lease_duration.hashCode() +          
            this.participant_liveliness_assert_period.hashCode() +         
            this.participant_announcement_period.hashCode() +
            Utilities.hashCodeNullSafe(this.remote_participant_purge_kind) +          
            this.max_liveliness_loss_detection_period.hashCode() +  
            this.min_initial_participant_announcement_period.hashCode() +  
            this.max_initial_participant_announcement_period.hashCode() +  
            this.initial_participant_announcements +                 
            this.new_remote_participant_announcements +       
            this.participant_reader_resource_limits.hashCode() +           
            this.publication_reader_resource_limits.hashCode() +           
            this.subscription_reader_resource_limits.hashCode() +           
            this.publication_writer.hashCode() +                     
            this.publication_writer_data_lifecycle.hashCode() +           
            this.subscription_writer.hashCode() +                    
            this.subscription_writer_data_lifecycle.hashCode() +          
            this.publication_reader.hashCode() +                     
            this.subscription_reader.hashCode() +                     
            this.endpoint_plugin_redundancy_level + 
            this.builtin_discovery_plugins +                   
            this.enabled_builtin_channels +                    
            Utilities.hashCodeNullSafe(this.participant_message_reader_reliability_kind) +
            this.participant_message_reader.hashCode() +                
            this.participant_message_writer.hashCode() +                
            this.participant_state_writer.hashCode() +                      
            this.participant_proxy_reader.hashCode() +                      
            this.participant_proxy_reader_fragmentation_resource_limits.hashCode() +
            this.publication_writer_publish_mode.hashCode() +
            this.subscription_writer_publish_mode.hashCode() +
            this.asynchronous_publisher.hashCode() +
            (this.sedp_rely_on_spdp_only ? 1 : 0) +
            (this.publication_writer_push_on_write ? 1 : 0) +
            (this.subscription_writer_push_on_write ? 1 : 0) +
            (this.participant_state_writer_push_on_write ? 1 : 0) +
            this.service_request_writer.hashCode() +
            this.service_request_writer_data_lifecycle.hashCode() +
            this.service_request_writer_publish_mode.hashCode() +
            this.service_request_reader.hashCode() +
            this.locator_reachability_assert_period.hashCode() +
            this.locator_reachability_lease_duration.hashCode() +
            this.locator_reachability_change_detection_period.hashCode() +
            this.secure_volatile_writer.hashCode() +
            this.secure_volatile_writer_publish_mode.hashCode() +
            this.secure_volatile_reader.hashCode() +
            this.endpoint_type_object_lb_serialization_threshold +
            this.dns_tracker_polling_period.hashCode() +
            this.participant_configuration_reader_resource_limits.hashCode() +
            this.participant_configuration_writer.hashCode() +
            this.participant_configuration_writer_data_lifecycle.hashCode() +
            this.participant_configuration_reader.hashCode() +
            this.participant_configuration_writer_publish_mode.hashCode();
   }

    /**
     * Package-private, so only classes in com.lornevex.dds.infrastructure can construct this policy.
     * The id passed to QosPolicy marks the object as the discovery-config policy.
     */
    DiscoveryConfigQosPolicy() {
        super(QosPolicyId_t.DISCOVERYCONFIG_QOS_POLICY_ID);
    }

    /**
     * The native getters take the handle of the whole policy. Those returning long yield a handle
     * to a nested native part, which the matching Java object copies through; those returning int
     * yield the value itself.
     */
    private static native long  get_native_participant_liveliness_lease_durationI(long policy);
    private static native long  get_native_participant_liveliness_assert_periodI(long policy);
    private static native long  get_native_participant_announcement_periodI(long policy);
    /**
     * The purge kind has a getter and setter pair that exchanges the int code, and
     * pull_from_nativeI and push_to_nativeI are the only callers shown.
     */
    private static native int   get_native_remote_participant_purge_kindI(long policy);
    private static native void  set_native_remote_participant_purge_kindI(long policy, 
                                                                          int purge_kind);
    private static native long  get_native_max_liveliness_loss_detection_periodI(long policy); 
    private static native long  get_native_min_initial_participant_announcement_periodI(long policy);
    private static native long  get_native_max_initial_participant_announcement_periodI(long policy);
    private static native long  get_native_participant_reader_resource_limitsI(long policy); 
    private static native long  get_native_publication_reader_resource_limitsI(long policy);
    private static native long  get_native_subscription_reader_resource_limitsI(long policy);
    private static native long  get_native_publication_writerI(long policy);
    private static native long  get_native_publication_writer_data_lifecycleI(long policy);
    private static native long  get_native_subscription_writerI(long policy);
    private static native long  get_native_subscription_writer_data_lifecycleI(long policy);
    private static native long  get_native_publication_readerI(long policy);
    private static native long  get_native_subscription_readerI(long policy);         
    private static native int   get_native_endpoint_plugin_redundancy_levelI(long policy);
    private static native void  set_native_endpoint_plugin_redundancy_levelI(long policy, 
                                                                          int redundancy_level);
    /**
     * No per-field setter is declared for this int or for the next three. They are written only
     * through the batch method.
     */
    private static native int   get_native_builtin_discovery_pluginsI(long policy);

    private static native int   get_native_enabled_builtin_channelsI(long policy);
    private static native int   get_native_initial_participant_announcementsI(long policy);
    private static native int   get_native_new_remote_participant_announcementsI(long policy);

    /**
     * Overloads the instance method push_to_nativeI(long) through its extra int parameters. As a
     * static native, it receives the five ints and the policy handle in a single call.
     */
    private static native void push_to_nativeI(long p,
                                               int builtin_discovery_plugins,
                                               int enabled_builtin_channels,
                                               int initial_participant_announcements,
                                               int new_remote_participant_announcements,
                                               int endpoint_type_object_lb_serialization_threshold);
 
    private static native int get_native_participant_message_reader_reliability_kindI(long policy);
    private static native void set_native_participant_message_reader_reliability_kindI(long policy,
                                                                                      int reliability_kind);

    private static native long get_native_participant_message_readerI(long policy);
    private static native long get_native_participant_message_writerI(long policy);
    private static native long get_native_participant_state_writerI(long policy);
    private static native long get_native_participant_proxy_readerI(long policy);
    private static native long get_native_participant_proxy_reader_fragmentation_resource_limitsI(long policy);

    /**
     * Boolean fields are asymmetric at the boundary: their getters return int, while their setters
     * take boolean.
     */
    private static native int get_native_sedp_rely_on_spdp_onlyI(long policy);
    private static native void set_native_sedp_rely_on_spdp_onlyI(long policy, boolean sedp_rely_on_spdp_only);

    private static native int get_native_publication_writer_push_on_writeI(long policy);
    private static native void set_native_publication_writer_push_on_writeI(long policy, boolean push_on_write);

    private static native int get_native_subscription_writer_push_on_writeI(long policy);
    private static native void set_native_subscription_writer_push_on_writeI(long policy, boolean push_on_write);

    private static native int get_native_participant_state_writer_push_on_writeI(long policy);
    private static native void set_native_participant_state_writer_push_on_writeI(long policy, boolean push_on_write);

    /**
     * Unlike most accessors here, these handle getters are public static. Code outside this class
     * can therefore obtain the native handles of the publish-mode and asynchronous-publisher parts
     * from a policy handle.
     */
    public native static long get_native_publication_writer_publish_modeI(long policy);
    public native static long get_native_subscription_writer_publish_modeI(long policy);
    public native static long get_native_asynchronous_publisherI(long policy);
    private static native long  get_native_default_domain_announcement_periodI(long policy);
    private static native int get_native_ignore_default_domain_announcementsI(long policy);
    private static native void set_native_ignore_default_domain_announcementsI(long policy, boolean ignore_default_domain_announcements);
    private static native long get_native_service_request_writerI(long policy);
    private static native long get_native_service_request_writer_data_lifecycleI(long policy);
    /**
     * Public, like the other publish-mode handle getters.
     */
    public native static long get_native_service_request_writer_publish_modeI(long policy);
    private static native long get_native_service_request_readerI(long policy);
    private static native long get_native_locator_reachability_assert_periodI(long policy);
    private static native long get_native_locator_reachability_lease_durationI(long policy);
    private static native long get_native_locator_reachability_change_detection_periodI(long policy);
    private static native long get_native_secure_volatile_writerI(long policy);
    public native static long get_native_secure_volatile_writer_publish_modeI(long policy);
    private static native long get_native_secure_volatile_readerI(long policy);
    /**
     * Returns the threshold as an int. There is no matching single setter, because push sends this
     * value through the batch method.
     */
    private static native int get_native_endpoint_type_object_lb_serialization_thresholdI(long policy);
    private static native long get_native_dns_tracker_polling_periodI(long policy);
    private static native long get_native_participant_configuration_reader_resource_limitsI(long policy);
    private static native long get_native_participant_configuration_writerI(long policy);
    private static native long get_native_participant_configuration_writer_data_lifecycleI(long policy);
    private static native long get_native_participant_configuration_readerI(long policy);
    public native static long get_native_participant_configuration_writer_publish_modeI(long policy);
}
