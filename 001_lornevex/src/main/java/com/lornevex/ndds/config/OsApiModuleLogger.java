/*
 * OSAPI module logger, created as ModuleLogger.OSAPI with ordinal 9, whose bitmaps are read and
 * written by native methods.
 */
package com.lornevex.ndds.config;

final class OsApiModuleLogger extends ModuleLogger {


    @Override
    public native int getSubmoduleBitmap();


    @Override
    public native int getInstrumentationBitmap();


    @Override
    public native void setBitmaps(int submodule_mask, int instrumentation_mask);


    OsApiModuleLogger(int offset) {
        super("OSAPI", offset);
    }

}
