package com.lornevex.dds.subscription;

/**
 * Internal private interface: a reader backed by a native reader.
 */
public interface NativeDataReader extends DataReader {

    /**
     * The pointer of the native reader this Java reader is backed by.
     */
    long get_native_pointer();
}
