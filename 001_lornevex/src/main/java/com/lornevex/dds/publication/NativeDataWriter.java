package com.lornevex.dds.publication;

/**
 * Internal private interface: a writer backed by a native writer.
 */
public interface NativeDataWriter extends DataWriter {

    /**
     * Address of the native writer this object wraps.
     */
    long get_native_pointer();
}
