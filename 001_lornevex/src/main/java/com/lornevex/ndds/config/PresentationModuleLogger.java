/*
 * PRESENTATION module logger, created as ModuleLogger.PRESENTATION with ordinal 10, whose bitmaps
 * are read and written by native methods.
 */
package com.lornevex.ndds.config;

final class PresentationModuleLogger extends ModuleLogger {


    @Override
    public native int getSubmoduleBitmap();


    @Override
    public native int getInstrumentationBitmap();


    @Override
    public native void setBitmaps(int submodule_mask, int instrumentation_mask);


    PresentationModuleLogger(int offset) {
        super("PRESENTATION", offset);
    }

}
