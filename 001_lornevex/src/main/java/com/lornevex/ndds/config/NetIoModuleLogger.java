/*
 * NETIO module logger, created as ModuleLogger.NETIO with ordinal 8, whose bitmaps are read and
 * written by native methods.
 */
package com.lornevex.ndds.config;

final class NetIoModuleLogger extends ModuleLogger {


    @Override
    public native int getSubmoduleBitmap();


    @Override
    public native int getInstrumentationBitmap();


    @Override
    public native void setBitmaps(int submodule_mask, int instrumentation_mask);


    NetIoModuleLogger(int offset) {
        super("NETIO", offset);
    }

}
