/*
 * REDA module logger, created as ModuleLogger.REDA with ordinal 11, whose bitmaps are read and
 * written by native methods.
 */
package com.lornevex.ndds.config;

final class RedaModuleLogger extends ModuleLogger {


    @Override
    public native int getSubmoduleBitmap();


    @Override
    public native int getInstrumentationBitmap();


    @Override
    public native void setBitmaps(int submodule_mask, int instrumentation_mask);


    RedaModuleLogger(int offset) {
        super("REDA", offset);
    }

}
