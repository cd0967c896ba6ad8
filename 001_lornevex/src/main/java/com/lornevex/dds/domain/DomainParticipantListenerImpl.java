/*
 * Receives participant-level event callbacks from native code and routes them to the user's
 * DomainParticipantListener. Subscriber events come from the SubscriberListenerImpl base. Every
 * publisher and topic callback here is forwarded unchanged to one of two default dispatchers,
 * which the constructor binds to this object as their mixin. Only the invalid-local-identity
 * advance notice is handled directly: it fills a reused status object and then calls the listener.
 * The three native methods implement the base class's hooks for setting, initializing and
 * destroying the native listener that delivers these callbacks.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.PublisherListenerDispatcher;
import com.lornevex.dds.publication.PublisherListenerImpl;
import com.lornevex.dds.subscription.SubscriberListenerImpl;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicListenerDispatcher;
import com.lornevex.dds.topic.TopicListenerImpl;

final class DomainParticipantListenerImpl
extends SubscriberListenerImpl   
implements PublisherListenerDispatcher, TopicListenerDispatcher {
    // Non-static data members
    private final InvalidLocalIdentityAdvanceNoticeStatus _invalidLocalIdentityAdvanceNoticeStatus =
    new InvalidLocalIdentityAdvanceNoticeStatus();    

    // Publisher event dispatcher
    private final PublisherListenerImpl.DefaultPublisherListenerDispatcher
    _publisherDispatcher =
    new PublisherListenerImpl.DefaultPublisherListenerDispatcher();    
    // Topic event dispatcher
    private final TopicListenerImpl.DefaultTopicListenerDispatcher
    _topicDispatcher;

    public DomainParticipantListenerImpl(
    DomainParticipantListener l,
    int mask,
    long native_listener
    ) {
        // The base constructor receives the user listener, the status mask and the native listener
        // handle; neither dispatcher exists yet while it runs.
        super(l, mask, native_listener);
        // Each dispatcher is handed this object through initialize_mixin, so both are bound to
        // this listener before the constructor returns.
        _publisherDispatcher.initialize_mixin(this);        
        _topicDispatcher =
        new TopicListenerImpl.DefaultTopicListenerDispatcher();
        _topicDispatcher.initialize_mixin(this);
    }

    public void 
    on_invalid_local_identity_status_advance_notice(      
    DomainParticipant domainParticipant,
    long invalidLocalIdentityAdvanceNoticeStatusExpirationTimeSec,
    int invalidLocalIdentityAdvanceNoticeStatusExpirationTimeNanosec
    ) {
        // The base returns the listener untyped; the cast below assumes it is a
        // DomainParticipantListener and throws ClassCastException otherwise.
        Listener listener = get_untyped_listenerI();
        // Seconds and nanoseconds are written into the reused status's existing Time_t, so this
        // callback creates no new status or time object.
        _invalidLocalIdentityAdvanceNoticeStatus.expiration_time.sec =
        invalidLocalIdentityAdvanceNoticeStatusExpirationTimeSec;
        _invalidLocalIdentityAdvanceNoticeStatus.expiration_time.nanosec =
        invalidLocalIdentityAdvanceNoticeStatusExpirationTimeNanosec;
            ((DomainParticipantListener)listener).
            on_invalid_local_identity_status_advance_notice(
            domainParticipant,
            _invalidLocalIdentityAdvanceNoticeStatus);
    }  

    /**
     * Forwarded to the topic dispatcher with the counts unchanged.
     */
    public void on_inconsistent_topic(
    Topic topic,
    int total_count,
    int total_count_change
    ) {
        _topicDispatcher.on_inconsistent_topic(
        topic,
        total_count,
        total_count_change);
    }

    /**
     * This and the publisher callbacks that follow pass their arguments straight to
     * _publisherDispatcher without inspecting them; native handles such as lastInstanceHandle stay
     * raw longs here.
     */
    public
    void on_offered_deadline_missed(
    DataWriter dataWriter,
    int total_count,
    int total_count_change,
    long lastInstanceHandle) {
        _publisherDispatcher.on_offered_deadline_missed(
        dataWriter,
        total_count,
        total_count_change,
        lastInstanceHandle);
    }
    public
    void on_offered_incompatible_qos(
    DataWriter dataWriter,
    int total_count,
    int total_count_change,
    int lastPolicyId,
    long lastQosPoliciesPtr)
    {
        _publisherDispatcher.on_offered_incompatible_qos(
        dataWriter,
        total_count,
        total_count_change,
        lastPolicyId,
        lastQosPoliciesPtr);
    }
    public
    void on_liveliness_lost(
    DataWriter dataWriter,
    int total_count,
    int total_count_change)
    {
        _publisherDispatcher.on_liveliness_lost(
        dataWriter,
        total_count,
        total_count_change);
    }

    public void on_publication_matched(
    DataWriter dataWriter,
    int total_count,
    int total_count_change,
    int current_count,
    int current_count_peak,
    int current_count_change,
    long lastSubscriptionHandle)
    {
        _publisherDispatcher.on_publication_matched(
        dataWriter, 
        total_count,
        total_count_change,
        current_count,
        current_count_peak,
        current_count_change,
        lastSubscriptionHandle);
    }

    public void on_reliable_writer_cache_changed(            
    DataWriter writer,                   
    int empty_cache_total_count,         
    int empty_cache_total_count_change,  
    int full_cache_total_count,          
    int full_cache_total_count_change,   
    int low_watermark_cache_total_count, 
    int low_watermark_cache_total_count_change,
    int high_watermark_cache_total_count,
    int high_watermark_cache_total_count_change,
    int unacknowledged_sample_count,     
    int unacknowledged_sample_count_peak,
    long replaced_unacknowledged_sample_count
    )
    {
        _publisherDispatcher.on_reliable_writer_cache_changed(
        writer,
        empty_cache_total_count,
        empty_cache_total_count_change,
        full_cache_total_count,
        full_cache_total_count_change,
        low_watermark_cache_total_count,
        low_watermark_cache_total_count_change,
        high_watermark_cache_total_count,
        high_watermark_cache_total_count_change,
        unacknowledged_sample_count,
        unacknowledged_sample_count_peak,
        replaced_unacknowledged_sample_count);
    }        

    public void on_reliable_reader_activity_changed(                    
    DataWriter writer,
    int active_count,
    int inactive_count,
    int active_count_change,
    int inactive_count_change,
    long lastInstanceHandle)
    {
        _publisherDispatcher.on_reliable_reader_activity_changed(        
        writer, 
        active_count, 
        inactive_count,
        active_count_change, 
        inactive_count_change,
        lastInstanceHandle);
    }

    public void on_destination_unreachable(                            
    DataWriter writer,
    long instanceHandle,
    long locator)
    {
        _publisherDispatcher.on_destination_unreachable(
        writer,
        instanceHandle,
        locator);
    }        


    /**
     * Returns whatever object the dispatcher produces, unchanged, to the native caller.
     */
    public Object on_data_request(
    DataWriter writer,
    long info)
    {
        return _publisherDispatcher.on_data_request(writer, info);
    }

    public void on_data_return(
    DataWriter writer,
    Object data,
    long info)
    {
        _publisherDispatcher.on_data_return(
        writer, data, info);
    }

    public void on_sample_removed(
    DataWriter writer,
    long info)
    {
        _publisherDispatcher.on_sample_removed(writer, info);
    }

    public void on_instance_replaced(
    DataWriter writer,
    long instanceHandle)
    {
        _publisherDispatcher.on_instance_replaced(
        writer, instanceHandle);
    }  

    /**
     * Implemented in native code; these override the base class's hooks for setting, initializing
     * and destroying the native listener.
     */
    @Override
    protected native
    int set_native_listenerI(
    long native_listener,
    long native_entity,
    int mask);
    @Override
    protected native
    long initialize_native_listenerI(
    long java_listener);
    @Override
    protected native
    void destroy_native_listenerI(
    long native_listener);

    /**
     * The raw native acknowledgment info handle is passed through with no conversion here.
     */
    public void on_application_acknowledgment(
    DataWriter writer,
    long native_acknowledgment_info)
    {
      _publisherDispatcher.on_application_acknowledgment(writer, native_acknowledgment_info);
    }
    
    /**
     * Forwarded with the native request handle and service id exactly as received.
     */
    public void on_service_request_accepted(
    DataWriter writer,
    int total_count,
    int total_count_change,
    int current_count,
    int current_count_change,
    long native_last_request_handle,
    int service_id)
    {
      _publisherDispatcher.on_service_request_accepted(
        writer, total_count, total_count_change, current_count, current_count_change,
        native_last_request_handle, service_id);
    }  
};
