/*
 * Binds the module name COMMEND and a caller-given ordinal to ModuleLogger; both bitmap getters
 * and the setter are native.
 */
package com.lornevex.ndds.config;

final class CommEndModuleLogger extends ModuleLogger {

    native public int getSubmoduleBitmap();

    native public int getInstrumentationBitmap();

    native public void setBitmaps(int submodule_bitmap,
                                  int instrumentation_bitmap);

    CommEndModuleLogger(int ordinal) {
        super("COMMEND", ordinal);
    }

}
