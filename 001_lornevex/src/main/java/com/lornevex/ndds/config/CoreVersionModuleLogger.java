/*
 * Binds the module name CORE_VERSION and a caller-given ordinal to ModuleLogger; both bitmap
 * getters and the setter are native.
 */
package com.lornevex.ndds.config;

final class CoreVersionModuleLogger extends ModuleLogger {

    native public int getSubmoduleBitmap();

    native public int getInstrumentationBitmap();

    native public void setBitmaps(int submodule_bitmap,
                                  int instrumentation_bitmap);

    CoreVersionModuleLogger(int ordinal) {
        super("CORE_VERSION", ordinal);
    }

}
