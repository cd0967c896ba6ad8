package com.lornevex.ndds.config;

/**
 * Logger for the "EVENT" module; its bitmaps are read and written in native code.
 */
final class EventModuleLogger extends ModuleLogger {

    native public int getSubmoduleBitmap();

    native public int getInstrumentationBitmap();

    native public void setBitmaps(int submodule_bitmap,
                                  int instrumentation_bitmap);

    /**
     * The ordinal is passed unchanged to ModuleLogger.
     */
    EventModuleLogger(int ordinal) {
        super("EVENT", ordinal);
    }

}
