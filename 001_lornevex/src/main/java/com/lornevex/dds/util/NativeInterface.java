package com.lornevex.dds.util;

import java.nio.ByteOrder;

/**
 * Process-wide access to the native core. Every class with native methods calls
 * loadNativeLibraries() from its static initializer; the library is loaded once.
 */
public final class NativeInterface {

    private static final NativeInterface _instance = new NativeInterface();

    /**
     * Read and written only inside the synchronized method.
     */
    private boolean _loaded = false;

    private NativeInterface() {
    }

    public static NativeInterface getInstance() {
        return _instance;
    }

    /**
     * Loads the native core the first time it is called. A failure (UnsatisfiedLinkError) is
     * left to propagate, so the calling class fails to initialize.
     */
    public synchronized void loadNativeLibraries() {
        if (!_loaded) {
            System.loadLibrary("nativecore");
            // Set only after a successful load, so a failed load is tried again on the next call.
            _loaded = true;
        }
    }

    public boolean isNativeByteOrderLittleEndian() {
        // The byte order of the platform this JVM runs on.
        return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
    }
}
