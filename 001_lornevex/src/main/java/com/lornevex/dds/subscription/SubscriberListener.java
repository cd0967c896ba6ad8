package com.lornevex.dds.subscription;

/**
 * Receives the events of the readers of a <code>Subscriber</code> that have no listener of their
 * own for them, and the arrival of data on any of its readers.
 */
public interface SubscriberListener extends DataReaderListener {

    /**
     * New data is available on one or more readers of the subscriber.
     */
    void on_data_on_readers(Subscriber sub);
}
