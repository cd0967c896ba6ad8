/*
 * Declares the callbacks that receive writer events in flattened form. Status counters arrive as
 * separate ints and longs. Handles, locators, cookies, policy sequences and acknowledgment info
 * arrive as long native addresses. Each method matches an event of DataWriterListener, which takes
 * objects instead, so an implementation has to rebuild those objects from these arguments.
 * PublisherListenerDispatcher adds nothing and reuses these same callbacks for publishers.
 */
package com.lornevex.dds.publication;

/**
 * Internal private interface: the native writer callbacks, with statuses passed as their raw
 * fields and native addresses.
 */
public interface DataWriterListenerDispatcher {

    /**
     * native_last_instance_handle is an address, not a handle value, and is valid only for the
     * native call.
     */
    void on_offered_deadline_missed(DataWriter a_writer, int total_count,
                                    int total_count_change, long native_last_instance_handle);

    /**
     * The last policy id comes as a plain int, and the policy sequence as a native address.
     */
    void on_offered_incompatible_qos(DataWriter a_writer, int total_count,
                                     int total_count_change, int last_policy_id_value,
                                     long native_policies_seq);

    void on_liveliness_lost(DataWriter a_writer, int total_count, int total_count_change);

    /**
     * The five counters come in the field order of PublicationMatchedStatus, followed by the last
     * subscription's handle as an address.
     */
    void on_publication_matched(DataWriter a_writer, int total_count, int total_count_change,
                                int current_count, int current_count_peak,
                                int current_count_change, long native_last_subscription_handle);

    /**
     * Four cache levels each pass a total and its change, in that order. Then come the
     * unacknowledged count and peak. The last argument alone is a long.
     */
    void on_reliable_writer_cache_changed(DataWriter a_writer,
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
                                          long replaced_unacknowledged_sample_count);

    /**
     * The active and inactive counts come before their two changes, so argument order matters
     * between these same-typed ints.
     */
    void on_reliable_reader_activity_changed(DataWriter a_writer, int active_count,
                                             int inactive_count, int active_count_change,
                                             int inactive_count_change,
                                             long native_last_instance_handle);

    /**
     * Both the instance handle and the unreachable destination locator arrive as native addresses.
     */
    void on_destination_unreachable(DataWriter a_writer, long native_instance_handle,
                                    long native_destination);

    /**
     * This is the only callback that returns something: the data for the cookie, or null, matching
     * on_data_request.
     */
    Object on_data_request(DataWriter a_writer, long native_cookie);

    /**
     * instance_data is an object that an earlier on_data_request returned, handed back with its
     * cookie.
     */
    void on_data_return(DataWriter a_writer, Object instance_data, long native_cookie);

    void on_sample_removed(DataWriter a_writer, long native_cookie);

    void on_instance_replaced(DataWriter a_writer, long native_instance_handle);

    void on_application_acknowledgment(DataWriter a_writer, long native_acknowledgment_info);

    /**
     * service_id comes last, after the request handle address.
     */
    void on_service_request_accepted(DataWriter a_writer, int total_count,
                                     int total_count_change, int current_count,
                                     int current_count_change, long native_last_request_handle,
                                     int service_id);
}
