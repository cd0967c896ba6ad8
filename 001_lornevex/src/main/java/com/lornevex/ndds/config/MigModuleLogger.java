/*
 * MIG module logger, created as ModuleLogger.MIG with ordinal 7, whose bitmaps are read and
 * written by native methods.
 */
package com.lornevex.ndds.config;

final class MigModuleLogger extends ModuleLogger {


    @Override
    public native int getSubmoduleBitmap();


    @Override
    public native int getInstrumentationBitmap();


    @Override
    public native void setBitmaps(int submodule_mask, int instrumentation_mask);


    MigModuleLogger(int offset) {
        super("MIG", offset);
    }

}
