/*
 * Gives each callback it declares an empty body, so a listener subclass overrides only the events
 * it cares about. The writer callbacks here do nothing, and the one with a return value,
 * on_data_request, returns null. Because the class is abstract and extends SubscriberAdapter, any
 * DomainParticipantListener method not defined here must come from SubscriberAdapter or from the
 * concrete subclass.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.publication.AcknowledgmentInfo;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.LivelinessLostStatus;
import com.lornevex.dds.publication.OfferedDeadlineMissedStatus;
import com.lornevex.dds.publication.OfferedIncompatibleQosStatus;
import com.lornevex.dds.publication.PublicationMatchedStatus;
import com.lornevex.dds.publication.ReliableReaderActivityChangedStatus;
import com.lornevex.dds.publication.ReliableWriterCacheChangedStatus;
import com.lornevex.dds.publication.ServiceRequestAcceptedStatus;
import com.lornevex.dds.subscription.SubscriberAdapter;
import com.lornevex.dds.topic.InconsistentTopicStatus;
import com.lornevex.dds.topic.Topic;

public abstract class DomainParticipantAdapter
    extends
        SubscriberAdapter
    implements
        DomainParticipantListener {

    /**
     * The one callback DomainParticipantListener declares itself; empty by default.
     */
    public void on_invalid_local_identity_status_advance_notice(
        DomainParticipant domainParticipant,
        InvalidLocalIdentityAdvanceNoticeStatus status) {
    }

    /**
     * Topic-level callback, also empty.
     */
    public void on_inconsistent_topic(Topic topic,
                                      InconsistentTopicStatus status){
    }

    /**
     * This class is abstract.  By not providing any other methods,
     * this class allows the application developer to get default
     * implementations for all operations in the interface
     * DomainParticipantListener. The application listeners can then only
     * override the methods they want.
     */
    protected DomainParticipantAdapter() { }

    /**
     * Writer-side callbacks follow; each ignores its arguments.
     */
    public void on_offered_deadline_missed(DataWriter the_writer,
                                           OfferedDeadlineMissedStatus status) {
    }

    public void on_offered_incompatible_qos(DataWriter the_writer,
                                            OfferedIncompatibleQosStatus status) {
    }

    public void on_liveliness_lost(DataWriter the_writer,
                                   LivelinessLostStatus status) {
    }

    public void on_publication_matched(DataWriter the_writer,
                                       PublicationMatchedStatus status) {
    }

    public void on_reliable_reader_activity_changed(DataWriter the_writer, 
            ReliableReaderActivityChangedStatus status) {
    }

    public void on_reliable_writer_cache_changed(DataWriter the_writer,
            ReliableWriterCacheChangedStatus status) { 
    }

    /**
     * Empty body; the writer, handle and locator arguments are all ignored.
     */
    public void on_destination_unreachable(DataWriter w,
                                           InstanceHandle_t u,
                                           Locator_t l) {
    }

    /**
     * The only callback here that returns a value; the default is null, so a subclass that must
     * supply an object has to override it.
     */
    public Object on_data_request(DataWriter w, Cookie_t c) {
        return null;
    }

    /**
     * Empty; the Object and cookie arguments are ignored.
     */
    public void on_data_return(DataWriter w, Object o, Cookie_t c) {
    }

    public void on_sample_removed(DataWriter w, Cookie_t c) {
    }

    public void on_instance_replaced(DataWriter w, InstanceHandle_t a) {
    }

    public void on_application_acknowledgment(DataWriter w, 
            AcknowledgmentInfo i) {
    }

    /**
     * Last writer callback, also a no-op.
     */
    public void on_service_request_accepted(DataWriter w, 
            ServiceRequestAcceptedStatus s) {
    }
}
