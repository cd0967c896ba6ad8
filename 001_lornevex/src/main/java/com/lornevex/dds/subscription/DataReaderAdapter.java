package com.lornevex.dds.subscription;

/**
 * Implementation of DataReaderListener with methods that do nothing.
 *
 * The purpose of this class is to allow the application writer to override only the methods of
 * interest.
 */
public abstract class DataReaderAdapter implements DataReaderListener {

    /**
     * Every callback ignores its event until a subclass overrides it.
     */
    public void on_requested_deadline_missed(DataReader reader,
                                             RequestedDeadlineMissedStatus status) {
    }

    public void on_requested_incompatible_qos(DataReader reader,
                                              RequestedIncompatibleQosStatus status) {
    }

    public void on_sample_rejected(DataReader reader, SampleRejectedStatus status) {
    }

    public void on_liveliness_changed(DataReader reader, LivelinessChangedStatus status) {
    }

    /**
     * With no override, new data stays in the reader until it is read some other way.
     */
    public void on_data_available(DataReader reader) {
    }

    public void on_sample_lost(DataReader reader, SampleLostStatus status) {
    }

    public void on_subscription_matched(DataReader reader, SubscriptionMatchedStatus status) {
    }

    /**
     * Protected constructor for subclasses.
     */
    protected DataReaderAdapter() {
    }
}
