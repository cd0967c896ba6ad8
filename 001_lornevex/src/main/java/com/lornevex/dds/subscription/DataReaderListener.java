package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Listener;

/**
 * Receives the status changes of a <code>DataReader</code>. The status objects passed in are
 * reused from one call to the next, so a listener copies what it keeps.
 */
public interface DataReaderListener extends Listener {

    /**
     * The reader parameter is the reader the event happened on.
     */
    void on_requested_deadline_missed(DataReader reader, RequestedDeadlineMissedStatus status);

    void on_requested_incompatible_qos(DataReader reader,
                                       RequestedIncompatibleQosStatus status);

    void on_sample_rejected(DataReader reader, SampleRejectedStatus status);

    void on_liveliness_changed(DataReader reader, LivelinessChangedStatus status);

    /**
     * New data is available to read or take.
     */
    void on_data_available(DataReader reader);

    void on_sample_lost(DataReader reader, SampleLostStatus status);

    /**
     * The status counts how many writers the reader has matched.
     */
    void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status);
}
