package com.lornevex.ndds.config;

/**
 * Logger for the "DISCOVERY" module; its bitmaps are read and written in native code.
 */
final class DiscoveryModuleLogger extends ModuleLogger {

    native public int getSubmoduleBitmap();

    native public int getInstrumentationBitmap();

    native public void setBitmaps(int submodule_bitmap,
                                  int instrumentation_bitmap);

    /**
     * The ordinal is passed unchanged to ModuleLogger.
     */
    DiscoveryModuleLogger(int ordinal) {
        super("DISCOVERY", ordinal);
    }

}
