package com.lornevex.dds.publication;

/**
 * Internal private interface: a publisher backed by a native publisher.
 */
public interface NativePublisher extends Publisher {

    /**
     * Address of the native publisher this object wraps.
     */
    long get_native_pointer();
}
