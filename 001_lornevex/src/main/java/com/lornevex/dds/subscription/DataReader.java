package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.AckResponseData_t;
import com.lornevex.dds.infrastructure.DomainEntity;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.topic.TopicDescription;

import java.util.List;

/**
 * Reader interface that pairs the DDS operations with untyped variants. The untyped variants pass
 * samples as plain Objects or List<?>, so one interface serves any data type.
 */
public interface DataReader extends DomainEntity {

    /**
     * <p>Create a read condition and attach it to the DataReader.
     *
     * @param sample_states              The set of sample states to use for the ReadCondition.
     * @param view_states                The set of view states to use for the ReadCondition.
     * @param instance_states            The set of instance states to use for the ReadCondition.
     * @return A new ReadCondition.
     */
    ReadCondition create_readcondition(
        int sample_states,
        int view_states,
        int instance_states);

    /**
     * <p>Create a read condition and attach it to the DataReader.
     *
     * <p>This is an alternate form of
     * {@link com.lornevex.dds.subscription.DataReader#create_readcondition
     * create_readcondition()} that takes its fields from a
     * {@link com.lornevex.dds.subscription.ReadConditionParams ReadConditionParams}.
     *
     * @param params Fields for creating the <code>ReadCondition</code>.
     * @return A new ReadCondition.
     */
    ReadCondition create_readcondition_w_params(
        ReadConditionParams params);

    /**
     * <p>Create a query condition and attach it to the DataReader. 
     *
     * @param sample_states    The set of sample states to use for the
     *                         QueryCondition.
     * @param view_states      The set of view states to use for the
     *                         QueryCondition.
     * @param instance_states  The set of instance states to use for the
     *                         QueryCondition.
     * @param query_expression The SQL expression encoding the query.
     * @param query_parameters The parameters of the SQL expression.
     * @return A new QueryCondition.
     */
    QueryCondition create_querycondition(
        int sample_states,
        int view_states,
        int instance_states,
        String query_expression, 
        StringSeq query_parameters);

    /**
     * <p>Create a query condition and attach it to the DataReader.
     *
     * <p>This is an alternate form of
     * {@link com.lornevex.dds.subscription.DataReader#create_querycondition
     * create_querycondition()} that takes its fields from a
     * {@link com.lornevex.dds.subscription.QueryConditionParams
     * QueryConditionParams}.
     *
     * @param params Fields for creating the QueryCondition.
     * @return A new QueryCondition.
     */
    QueryCondition create_querycondition_w_params(
        QueryConditionParams params);

    /**
     * <p>Create an <em>index</em> condition and attach it to the DataReader.
     *
     * @param sample_states              The set of sample states to use for the index condition.
     * @param view_states                The set of view states to use for the index condition.
     * @param instance_states            The set of instance states to use for the index condition.
     * @param index                      The sql expression encoding the index condition.
     * @param sample_info                A SampleInfo object used by the index condition.
     * 
     * @return A new IndexCondition.
     */
    IndexCondition create_indexcondition(
        int sample_states,
        int view_states,
        int instance_states,
        String index,
        SampleInfo sample_info);


    /**
     * Indexes are created and deleted by name only.
     */
    void create_correlation_index(String name);
    void create_related_sample_identity_index(String name);
    void delete_index(String name);

    /**
     * <p>Deletes a ReadCondition attached to the DataReader.
     *
     * @param condition A DataReader's ReadCondition.
     */
    void delete_readcondition(ReadCondition condition);

    /**
     * <p>Set the DataReader qos.
     *
     * @param qos Set of qos that will be applied to the DataReader.
     */
    void set_qos(DataReaderQos qos);

    /**
     * <p>Set the DataReaderQos of the DataReader using the values of a
     * QoS profile.
     *
     * @param library_name Library name.
     * @param profile_name Profile name.
     */
    void set_qos_with_profile(
        String library_name, String profile_name);

    /**
     * <p>Access a copy of the DataReader's qos policy values.
     *
     * @param qos Inout parameter in which the DataReader's qos policy
     * values will be copied.
     */
    void get_qos(DataReaderQos qos);

    /**
     * <p>Set the DataReader's listener.
     *
     * @param a_listener Reference to a DataReaderListener.
     * @param mask       Bit flags selecting the events for which the
     * listener is called.
     */
    void set_listener(DataReaderListener a_listener, int mask);

    /**
     * <p>Access the DataReader's listener.
     *
     * @return Reference to the existing DataReader listener.
     */
    DataReaderListener get_listener();

    /**
     * <p>Invokes the callback methods defined in the listener.
     *
     * @param mask Status flags.
     */
    void call_listenerT(int mask);

    /**
     * <p>This operation returns <code>SampleRejectedStatus</code>.
     *
     * @param status        Sample rejected status structure.
     */
    void get_sample_rejected_status(SampleRejectedStatus status);

    /**
     * <p> This operation returns the LivelinessChangedStatus.
     *
     * @param status        Liveliness changed status structure.
     */
    void get_liveliness_changed_status(LivelinessChangedStatus status);

    /**
     * <p>This operation obtains the RequestedDeadlineMissedStatus.
     *
     * @param status        Requested deadline missed status structure.
     */
    void get_requested_deadline_missed_status(
        RequestedDeadlineMissedStatus status);

    /**
     * <p>This operation obtains the RequestedIncompatibleQosStatus.
     *
     * @param status        Requested incompatible qos status structure.
     */
    void get_requested_incompatible_qos_status(
        RequestedIncompatibleQosStatus status);

    /**
     * <p>This operation obtains the SampleLostStatus.
     *
     * @param status        Sample lost status structure.
     */
    void get_sample_lost_status(SampleLostStatus status);

    /**
     * <p> This operation returns the SubscriptionMatchedStatus.
     *
     * @param status        Subscription matched status structure.
     */
    void get_subscription_matched_status(SubscriptionMatchedStatus status);

    /**
     * <p>Read the DataReader cache status.
     *
     * @param status Cache status structure.
     */
    void get_datareader_cache_status(DataReaderCacheStatus status);

    /**
     * <p>Read the DataReader protocol status.
     *
     * @param status Protocol status structure.
     */
    void get_datareader_protocol_status(
        DataReaderProtocolStatus status);

    /**
     * <p>Get the datareader protocol status for a specific matched
     * publication.
     *
     * @param status           Protocol status structure.
     * @param publication_handle The instance handle of the matched
     * publication.
     */
    void get_matched_publication_datareader_protocol_status(
        DataReaderProtocolStatus status,
        InstanceHandle_t publication_handle);

    /**
     * These setters pair with the get_*_status operations above and take the same structure types.
     */
    void set_sample_lost_statusT(SampleLostStatus status);

    void set_sample_rejected_statusT(SampleRejectedStatus status);

    void set_liveliness_changed_statusT(LivelinessChangedStatus status);

    void set_requested_deadline_missed_statusT(
        RequestedDeadlineMissedStatus status);

    void set_requested_incompatible_qos_statusT(
        RequestedIncompatibleQosStatus status);

    void set_subscription_matched_statusT(
        SubscriptionMatchedStatus status);

    /**
     * <p>Retrieve the instance handles that identify the currently
     * matched DataWriters.
     *
     * @param publication_handles Handles of DataWriters that are 
     * currently matched.
     */
    void get_matched_publications(InstanceHandleSeq publication_handles);

    /**
     * <p>Get the PublicationBuiltinTopicData for a matched
     * DataWriter.
     *
     * @param publication_data   Structure to fill.
     * @param publication_handle Instance handle of the DataWriter.
     */
    void get_matched_publication_data(
        PublicationBuiltinTopicData publication_data,
        InstanceHandle_t publication_handle);

    /**
     * <p>Indicate if the specified publication is alive.
     *
     * @param publication_handle Instance handle of the DataWriter.
     * @return The alive state of the specified publication.
     */
    boolean is_matched_publication_alive(
        InstanceHandle_t publication_handle);

    /**
     * <p>Get the ParticipantBuiltinTopicData of the participant to which
     * a matched DataWriter belongs.
     *
     * @param participant_data   Structure to fill.
     * @param publication_handle The instance handle of the DataWriter.
     */
    void get_matched_publication_participant_data(
        ParticipantBuiltinTopicData participant_data,
        InstanceHandle_t publication_handle);

    /**
     * <p>Access the topic description.
     *
     * @return TopicDescription of the DataReader.
     */
    TopicDescription get_topicdescription();

    /**
     * <p>Access the parent Subscriber.
     *
     * @return The Subscriber object to which the DataReader belongs.
     */
    Subscriber get_subscriber();

    /**
     * <p>Delete all the entities that were created using this particular entity.
     */
    void delete_contained_entities();

    /**
     * <p>Waits for the historical data to be received.
     *
     * @param  timeout	 Time to wait for the historical data.
     */
    void wait_for_historical_data(Duration_t timeout);

    /**
     * <p>Manually acknowledges a sample.
     *
     * @param sample_info Metadata associated with the sample to acknowledge
     */
    void acknowledge_sample(
        SampleInfo sample_info);

    /**
     * <p>Manually acknowledges all samples for this DataReader.
     */
    void acknowledge_all();

    /**
     * <p> See {@link com.lornevex.dds.subscription.DataReader#acknowledge_sample
     * DataReader.acknowledge_sample()}
     *
     * @param response_data the response data
     * @param sample_info Metadata associated with the sample to acknowledge
     */
    void acknowledge_sample(SampleInfo sample_info,
        AckResponseData_t response_data);

    /**
     * <p> See {@link com.lornevex.dds.subscription.DataReader#acknowledge_all
     * DataReader.acknowledge_all()}
     *
     * @param response_data the response data
     */
    void acknowledge_all(AckResponseData_t response_data);

    /**
     * <p>Creates a topic query.
     *
     * @param selection Selection for the topic query.
     * @return A new TopicQuery.
     */
    TopicQuery create_topic_query(
        TopicQuerySelection selection);

    /**
     * <p>Deletes a topic query.
     *
     * @param topic_query The topic query to delete.
     */
    void delete_topic_query(
        TopicQuery topic_query);

    /**
     * <p>Lookup a topic query using the GUID_t.
     *
     * @param guid The GUID of the topic query.
     * @return The matching TopicQuery.
     */
    TopicQuery lookup_topic_query(
        GUID_t guid);

    /**
     * <p>Manually sets the last sequence number received from the given
     * publication.
     *
     * @param publication_handle Instance handle of the DataWriter.
     * @param writer_id Writer identification.
     * @param sequence_number The last sequence number.
     */
    void set_last_publication_sequence_number(
        InstanceHandle_t publication_handle, 
        int writer_id,
        SequenceNumber_t sequence_number);

    /*
     * Untyped data access: received_data and info_seq are filled with
     * the samples selected by the given arguments.
     */
    public void read_untyped(List<?> received_data,
                             SampleInfoSeq info_seq,
                             int max_samples, int sample_states, int
                             view_states, int instance_states);
    /**
     * Takes the same arguments as read_untyped. Per DDS, take removes the returned samples from
     * the reader, while read leaves them there to be read again. max_samples caps how many samples
     * come back. The three state arguments are bit masks, and a sample must match all three to be
     * returned.
     */
    public void take_untyped(List<?> received_data,
                             SampleInfoSeq info_seq,
                             int max_samples, int sample_states, int
                             view_states, int instance_states);
    /**
     * Per DDS, the condition must belong to this reader. Its own state masks take the place of the
     * three mask arguments.
     */
    public void read_w_condition_untyped(List<?> received_data,
                                         SampleInfoSeq info_seq,
                                         int max_samples,
                                         ReadCondition a_condition);
    public void take_w_condition_untyped(List<?> received_data,
                                         SampleInfoSeq info_seq,
                                         int max_samples,
                                         ReadCondition a_condition);
    /**
     * Fills _instance_ and sample_info with a single sample not accessed before, instead of a
     * list.
     */
    public void read_next_sample_untyped(Object _instance_,
                                         SampleInfo sample_info);
    public void take_next_sample_untyped(Object _instance_,
                                         SampleInfo sample_info);

    /**
     * Same selection as read_untyped, limited to samples of the instance identified by a_handle.
     */
    void read_instance_untyped(List<?> received_data,
                               SampleInfoSeq info_seq,
                               int max_samples, 
                               InstanceHandle_t a_handle,
                               int sample_states,
                               int view_states,
                               int instance_states);
    void take_instance_untyped(List<?> received_data,
                               SampleInfoSeq info_seq,
                               int max_samples, 
                               InstanceHandle_t a_handle,
                               int sample_states,
                               int view_states,
                               int instance_states);
    /**
     * Same as the overload above, with an extra GUID_t identity argument.
     */
    void read_instance_untyped(List<?> received_data,
                               SampleInfoSeq info_seq,
                               int max_samples, 
                               InstanceHandle_t a_handle,
                               GUID_t identity,
                               int sample_states,
                               int view_states,
                               int instance_states);
    void take_instance_untyped(List<?> received_data,
                               SampleInfoSeq info_seq,
                               int max_samples, 
                               InstanceHandle_t a_handle,
                               GUID_t identity,
                               int sample_states,
                               int view_states,
                               int instance_states);
    /**
     * Combines the instance restriction of a_handle with the masks of a_condition.
     */
    void read_instance_w_condition_untyped(List<?> received_data,
                                           SampleInfoSeq info_seq,
                                           int max_samples, 
                                           InstanceHandle_t a_handle,
                                           ReadCondition a_condition);
    void take_instance_w_condition_untyped(List<?> received_data,
                                           SampleInfoSeq info_seq,
                                           int max_samples, 
                                           InstanceHandle_t a_handle,
                                           ReadCondition a_condition);
    /**
     * Per DDS, returns samples of the instance that follows a_handle in the reader's instance
     * order. A loop can walk every instance by passing the last handle seen back in, and the nil
     * handle starts from the first instance.
     */
    void read_next_instance_untyped(List<?> received_data,
                                    SampleInfoSeq info_seq,
                                    int max_samples,
                                    InstanceHandle_t a_handle,
                                    int sample_states,
                                    int view_states,
                                    int instance_states);
    void take_next_instance_untyped(List<?> received_data,
                                    SampleInfoSeq info_seq,
                                    int max_samples,
                                    InstanceHandle_t a_handle,
                                    int sample_states,
                                    int view_states,
                                    int instance_states);
    /**
     * Same walk as read_next_instance_untyped, but the states come from a_condition.
     */
    void read_next_instance_w_condition_untyped(List<?> received_data,
                                                SampleInfoSeq info_seq,
                                                int max_samples,
                                                InstanceHandle_t a_handle,
                                                ReadCondition a_condition);
    void take_next_instance_w_condition_untyped(List<?> received_data,
                                                SampleInfoSeq info_seq,
                                                int max_samples,
                                                InstanceHandle_t a_handle,
                                                ReadCondition a_condition);
    /**
     * Per DDS, samples loaned out by a read or take must be returned with the same received_data
     * and info_seq pair before that pair is used again.
     */
    void return_loan_untyped(List<?> received_data,
                             SampleInfoSeq info_seq);
    /**
     * key_holder receives the key fields of the instance behind handle. lookup_instance_untyped
     * goes the other way, from key fields to handle.
     */
    void get_key_value_untyped(Object key_holder,
                               InstanceHandle_t handle);
    InstanceHandle_t lookup_instance_untyped(Object key_holder);

    void take_discovery_snapshot();
    
    void take_discovery_snapshot(String partition);
    
    /**
     * Interface fields are implicitly public, static and final. Each constant is one instance
     * created when the interface is initialized and shared by every caller, and the two constants
     * are separate objects.
     */
    public static TopicQuerySelection TOPIC_QUERY_SELECTION_USE_READER_CONTENT_FILTER =
            new TopicQuerySelection();
    
    public static TopicQuerySelection TOPIC_QUERY_SELECTION_SELECT_ALL =
            new TopicQuerySelection();

}
