package com.lornevex.dds.subscription;

/**
 * Internal private interface: a subscriber backed by a native subscriber.
 */
public interface NativeSubscriber extends Subscriber {

    /**
     * The pointer of the native subscriber this Java subscriber is backed by.
     */
    long get_native_pointer();
}
