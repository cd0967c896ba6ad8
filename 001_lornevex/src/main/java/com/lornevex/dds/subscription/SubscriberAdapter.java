package com.lornevex.dds.subscription;

/**
 * Implementation of SubscriberListener with methods that do nothing.
 * 
 * The purpose of this class is to allow the application writer to override only
 * the methods of interest.
 */
public abstract class SubscriberAdapter extends DataReaderAdapter implements
        SubscriberListener {

    /**
     * {@inheritDoc}. The default implementation does nothing.
     * 
     * @param sub {@inheritDoc}
     */
    public void on_data_on_readers(Subscriber sub) {
        // default implementation does nothing
    }

    /**
     * Protected constructor for subclasses.
     *
     */
    protected SubscriberAdapter() {
        // Subclasses override only the callbacks they need; the rest stay the empty defaults from
        // here and DataReaderAdapter.
        super();
    }
}
