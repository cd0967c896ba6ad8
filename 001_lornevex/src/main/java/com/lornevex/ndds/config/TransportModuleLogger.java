/*
 * Module logger for the "TRANSPORT" module, whose submodule and instrumentation bitmaps are read
 * and written through native methods.
 */
package com.lornevex.ndds.config;

final class TransportModuleLogger extends ModuleLogger {
    public native int getSubmoduleBitmap();
    public native int getInstrumentationBitmap();
    public native void setBitmaps(
		int  submoduleBitmap,
		int  instrumentationBitmap);

    TransportModuleLogger(int ordinal) {

	super(
	    "TRANSPORT",
	    ordinal);
    }
}
