/*
 * Declares the operations of a data writer entity. They cover QoS and listener setup, status
 * reads, matched-subscription queries, acknowledgment waits, and the instance operations, which
 * take samples as plain Objects. Query methods return nothing and instead fill an object the
 * caller supplies, so the caller owns that object and may reuse it. Each status getter has a
 * setter ending in T that takes the same status type. Write, dispose and unregister each come in
 * three forms: one with a handle, one that also takes a source timestamp, and one where
 * WriteParams_t takes the place of the handle.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.DomainEntity;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.Topic;

/**
 * Writer interface that pairs the DDS operations with untyped variants. The untyped variants pass
 * samples as plain Objects, so one interface serves any data type; the typed writers add the
 * typed forms.
 */
public interface DataWriter extends DomainEntity {

    /**
     * Set the writer QoS.
     *
     * @param qos new QoS, or <code>Publisher.DATAWRITER_QOS_DEFAULT</code>.
     */
    void set_qos(DataWriterQos qos);

    /**
     * Takes the QoS from the named profile in the named library, rather than from a DataWriterQos
     * object.
     */
    void set_qos_with_profile(String library_name, String profile_name);

    /**
     * Copies the writer's current settings into the qos the caller passes in.
     */
    void get_qos(DataWriterQos qos);

    /**
     * The listener and its int mask are set together in one call.
     */
    void set_listener(DataWriterListener listener, int mask);

    DataWriterListener get_listener();

    void call_listenerT(int mask);

    void get_liveliness_lost_status(LivelinessLostStatus status);

    void get_offered_deadline_missed_status(OfferedDeadlineMissedStatus status);

    void get_offered_incompatible_qos_status(OfferedIncompatibleQosStatus status);

    void get_publication_matched_status(PublicationMatchedStatus status);

    void get_reliable_writer_cache_changed_status(ReliableWriterCacheChangedStatus status);

    void get_reliable_reader_activity_changed_status(
        ReliableReaderActivityChangedStatus status);

    void get_datawriter_cache_status(DataWriterCacheStatus status);

    void get_datawriter_protocol_status(DataWriterProtocolStatus status);

    /**
     * Gives the same counters as get_datawriter_protocol_status, but for one matched subscription
     * picked by its handle. The by_locator form picks the subscription by locator instead.
     */
    void get_matched_subscription_datawriter_protocol_status(
        DataWriterProtocolStatus status, InstanceHandle_t subscription_handle);

    void get_matched_subscription_datawriter_protocol_status_by_locator(
        DataWriterProtocolStatus status, Locator_t locator);

    void get_service_request_accepted_status(ServiceRequestAcceptedStatus status);

    void set_liveliness_lost_statusT(LivelinessLostStatus status);

    void set_offered_deadline_missed_statusT(OfferedDeadlineMissedStatus status);

    void set_offered_incompatible_qos_statusT(OfferedIncompatibleQosStatus status);

    void set_publication_matched_statusT(PublicationMatchedStatus status);

    void set_reliable_writer_cache_changed_statusT(ReliableWriterCacheChangedStatus status);

    void set_reliable_reader_activity_changed_statusT(
        ReliableReaderActivityChangedStatus status);

    void set_datawriter_cache_statusT(DataWriterCacheStatus status);

    void set_datawriter_protocol_statusT(DataWriterProtocolStatus status);

    /**
     * Pairs with the get form above and takes the same status type and subscription handle.
     */
    void set_matched_subscription_datawriter_protocol_statusT(
        DataWriterProtocolStatus status, InstanceHandle_t subscription_handle);

    void set_matched_subscription_datawriter_protocol_status_by_locatorT(
        DataWriterProtocolStatus status, Locator_t locator);

    void set_service_request_accepted_statusT(ServiceRequestAcceptedStatus status);

    /**
     * Fills the caller's sequence instead of returning a new one. get_matched_subscriptions does
     * the same with handles.
     */
    void get_matched_subscription_locators(LocatorSeq locators);

    void get_matched_subscriptions(InstanceHandleSeq subscription_handles);

    boolean is_matched_subscription_active(InstanceHandle_t subscription_handle);

    /**
     * subscription_handle selects the matched subscription whose data is copied into
     * subscription_data. The participant variant fills the data of that subscription's
     * participant.
     */
    void get_matched_subscription_data(SubscriptionBuiltinTopicData subscription_data,
                                       InstanceHandle_t subscription_handle);

    void get_matched_subscription_participant_data(
        ParticipantBuiltinTopicData participant_data, InstanceHandle_t subscription_handle);

    /**
     * @return the publisher that created the writer.
     */
    Publisher get_publisher();

    /**
     * @return the topic the writer publishes.
     */
    Topic get_topic();

    /**
     * Block until every sample written so far is acknowledged, or max_wait elapses.
     */
    void wait_for_acknowledgments(Duration_t max_wait);

    /**
     * Waits for one sample, named by its identity, instead of for everything written.
     * is_sample_app_acknowledged asks the same question without blocking.
     */
    void wait_for_sample_acknowledgment(SampleIdentity_t identity, Duration_t max_wait);

    boolean is_sample_app_acknowledged(SampleIdentity_t identity);

    void wait_for_asynchronous_publishing(Duration_t max_wait);

    void take_discovery_snapshot();

    /**
     * Same operation as the no-argument form, with a file name given.
     */
    void take_discovery_snapshot(String file_name);

    void assert_liveliness();

    void flush();

    // Untyped operations

    InstanceHandle_t register_instance_untyped(Object instance_data);

    /**
     * Every register form returns the handle that the later handle-based calls take.
     */
    InstanceHandle_t register_instance_w_timestamp_untyped(Object instance_data,
                                                           Time_t source_timestamp);

    InstanceHandle_t register_instance_w_params_untyped(Object instance_data,
                                                        WriteParams_t params);

    /**
     * Takes both the sample and the handle of the instance. The params form below passes neither a
     * handle nor a timestamp directly.
     */
    void unregister_instance_untyped(Object instance_data, InstanceHandle_t handle);

    void unregister_instance_w_timestamp_untyped(Object instance_data, InstanceHandle_t handle,
                                                 Time_t source_timestamp);

    void unregister_instance_w_params_untyped(Object instance_data, WriteParams_t params);

    void write_untyped(Object instance_data, InstanceHandle_t handle);

    void write_w_timestamp_untyped(Object instance_data, InstanceHandle_t handle,
                                   Time_t source_timestamp);

    /**
     * There is no handle argument, so the instance is found from instance_data and params.
     */
    void write_w_params_untyped(Object instance_data, WriteParams_t params);

    void dispose_untyped(Object instance_data, InstanceHandle_t handle);

    void dispose_w_timestamp_untyped(Object instance_data, InstanceHandle_t handle,
                                     Time_t source_timestamp);

    void dispose_w_params_untyped(Object instance_data, WriteParams_t params);

    /**
     * Works the opposite way to lookup_instance_untyped: it fills key from a handle instead of
     * producing a handle from a key.
     */
    void get_key_value_untyped(Object key, InstanceHandle_t handle);

    InstanceHandle_t lookup_instance_untyped(Object key_value);
}
