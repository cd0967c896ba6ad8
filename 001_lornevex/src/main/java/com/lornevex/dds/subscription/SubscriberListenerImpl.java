/*
 * Adapts a user SubscriberListener to native callbacks. It inherits reader callbacks from
 * DataReaderListenerImpl, forwards on_data_on_readers to the stored listener, and declares native
 * methods to initialize, set and destroy the native listener.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Listener;

public class SubscriberListenerImpl extends DataReaderListenerImpl {

    public void on_data_on_readers(Subscriber subs) {
        Listener listener = get_untyped_listenerI();
        ((SubscriberListener) listener).on_data_on_readers(subs);
    }

    protected SubscriberListenerImpl(SubscriberListener l, int mask,
            long native_entity) {
        super(l, mask, native_entity);
    }

    @Override
    protected native int set_native_listenerI(long native_entity,
            long native_listener, int mask);

    @Override
    protected native long initialize_native_listenerI(long native_entity);

    @Override
    protected native void destroy_native_listenerI(long native_listener);
}
