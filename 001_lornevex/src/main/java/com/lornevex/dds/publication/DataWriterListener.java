package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.Locator_t;

/**
 * Receives the status changes and events of a <code>DataWriter</code>. The status objects passed
 * in are reused from one call to the next, so a listener copies what it keeps.
 */
public interface DataWriterListener extends Listener {

    /**
     * Each callback gets the writer the event happened on.
     */
    void on_offered_deadline_missed(DataWriter writer, OfferedDeadlineMissedStatus status);

    void on_offered_incompatible_qos(DataWriter writer, OfferedIncompatibleQosStatus status);

    void on_liveliness_lost(DataWriter writer, LivelinessLostStatus status);

    void on_publication_matched(DataWriter writer, PublicationMatchedStatus status);

    void on_reliable_writer_cache_changed(DataWriter writer,
                                          ReliableWriterCacheChangedStatus status);

    void on_reliable_reader_activity_changed(DataWriter writer,
                                             ReliableReaderActivityChangedStatus status);

    /**
     * A destination of the writer's instance became unreachable.
     */
    void on_destination_unreachable(DataWriter writer, InstanceHandle_t handle,
                                    Locator_t destination);

    /**
     * @return the data the writer asked for with the cookie, or null.
     */
    Object on_data_request(DataWriter writer, Cookie_t cookie);

    /**
     * Gives back data returned by on_data_request.
     */
    void on_data_return(DataWriter writer, Object instance_data, Cookie_t cookie);

    /**
     * The cookie names the sample that was removed.
     */
    void on_sample_removed(DataWriter writer, Cookie_t cookie);

    void on_instance_replaced(DataWriter writer, InstanceHandle_t handle);

    /**
     * The info names the reader, the sample and any response data.
     */
    void on_application_acknowledgment(DataWriter writer, AcknowledgmentInfo info);

    void on_service_request_accepted(DataWriter writer, ServiceRequestAcceptedStatus status);
}
