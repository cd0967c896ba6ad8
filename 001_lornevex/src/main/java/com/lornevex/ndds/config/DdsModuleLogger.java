/*
 * Turns a Java log call into a native log record. The package of the caller's class picks a
 * submodule bit, and the simple class name plus the method name form a label. The message is then
 * cut to fit a 1024-character budget before logNative is called. logStackTrace renders a Throwable
 * as text and passes it through log. Both methods use buffers held by the instance, and each
 * buffer is emptied after every call.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.PackageReflectionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class DdsModuleLogger extends ModuleLogger {

    private static final int DDS_SUBMODULE_MASK_INFRASTRUCTURE = 1;
    private static final int DDS_SUBMODULE_MASK_TOPIC = 2;
    private static final int DDS_SUBMODULE_MASK_PUBLICATION = 4;
    private static final int DDS_SUBMODULE_MASK_SUBSCRIPTION = 8;
    private static final int DDS_SUBMODULE_MASK_DOMAIN = 16;
    private static final int DDS_SUBMODULE_MASK_BUILTIN = (1 << 7);

    private static final int NDDS_SUBMODULE_MASK_CONFIG = (1 << 8);

    private static final int MAX_MESSAGE_LENGTH = 1024;
    private static final String TRUNCATE_WARNING_SUFFIX = "...";

    // --- DdsLogger: --------------------------------------------------------//

    public void log(int level, Class c, String methodName, String msg) {
        if ((c == null) || (methodName == null)) {
            throw new IllegalArgumentException("null argument");
        }

        if (msg == null) {
            msg = "";
        }

        // Resolving package name for the class

        String packageName = PackageReflectionUtil.getPackageNameFromClass(c);
        int submoduleMask;

        // The first matching substring wins, so the order of the tests matters: a package
        // containing both .builtin and .topic maps to BUILTIN (1 << 7), and com.lornevex.dds.util
        // maps to INFRASTRUCTURE (1).
        if (packageName.indexOf(".builtin") >= 0) {
            submoduleMask = DDS_SUBMODULE_MASK_BUILTIN;
        } else if ((packageName.indexOf(".infrastructure") >= 0)
                || (packageName.indexOf(".util") >= 0)) {
            submoduleMask = DDS_SUBMODULE_MASK_INFRASTRUCTURE;
        } else if ((packageName.indexOf(".topic") >= 0)
                || (packageName.indexOf(".cdr") >= 0)) {
            submoduleMask = DDS_SUBMODULE_MASK_TOPIC;
        } else if (packageName.indexOf(".publication") >= 0) {
            submoduleMask = DDS_SUBMODULE_MASK_PUBLICATION;
        } else if (packageName.indexOf(".subscription") >= 0) {
            submoduleMask = DDS_SUBMODULE_MASK_SUBSCRIPTION;
        } else if (packageName.indexOf(".domain") >= 0) {
            submoduleMask = DDS_SUBMODULE_MASK_DOMAIN;
        } else if (packageName.indexOf(".ndds.config") >= 0) {
            submoduleMask = NDDS_SUBMODULE_MASK_CONFIG;
        } else {
            // A package that matches none of the substrings falls back to the same config bit as
            // .ndds.config.
            submoduleMask = NDDS_SUBMODULE_MASK_CONFIG;
        }

        // Strips the package and its dot from the class name, so com.lornevex.dds.topic.Foo with
        // method bar gives the label Foo.bar.
        _methodNameBuf.append(c.getName().substring(packageName.length() + 1));
        _methodNameBuf.append('.').append(methodName);
        try {

            // - Set log message limit if the msg length is too long -//

            int tempOtherLengh = 4 + _methodNameBuf.length();

            // For example, Foo.bar has 7 characters, so the overhead is 11 and msg may be up to
            // 1013 characters; a 1500-character msg becomes its first 1010 characters plus ...,
            // which is again 1013.
            if ((tempOtherLengh + msg.length()) > MAX_MESSAGE_LENGTH) {

                msg = msg.substring(0, MAX_MESSAGE_LENGTH - tempOtherLengh
                        - TRUNCATE_WARNING_SUFFIX.length()) + TRUNCATE_WARNING_SUFFIX;

            }

            logNative(level, submoduleMask, _methodNameBuf.toString(), msg);
        } finally {

            // Runs even if logNative throws, so the shared buffer never carries a stale label into
            // the next call.
            _methodNameBuf.setLength(0);
        }
    }

    public void logStackTrace(Class c, String methodName, Throwable ex) {
        ex.printStackTrace(_exceptionPrintOut);
        _exceptionPrintOut.flush();

        StringBuffer traceBuf = _exceptionStringOut.getBuffer();
        // Removes carriage returns so that trace lines end in \n only; walking backward keeps the
        // indexes of unvisited characters valid after each deletion.
        for (int i = traceBuf.length() - 1; i >= 0; --i) {
            if (traceBuf.charAt(i) == '\r') {
                traceBuf.deleteCharAt(i);
            }
        }

        try {
            log(2, c, methodName, traceBuf.toString());
        } finally {
            // Empties the writer's buffer so that the next trace starts from nothing.
            _exceptionStringOut.getBuffer().setLength(0);
        }
    }

    // --- ModuleLogger: -----------------------------------------------------//

    native public int getSubmoduleBitmap();

    native public int getInstrumentationBitmap();

    native public void setBitmaps(int submodule_bitmap,
                                  int instrumentation_bitmap);

    // --- Package: ----------------------------------------------------------//

    DdsModuleLogger(int ordinal) {
        super("DDS", ordinal);
    }

    // --- Private: ----------------------------------------------------------//

    private final transient StringBuffer _methodNameBuf = new StringBuffer(256);
    /**
     * Printed traces build up in this StringWriter, through _exceptionPrintOut, until
     * logStackTrace clears them.
     */
    private final transient StringWriter _exceptionStringOut = new StringWriter(256);
    private final transient PrintWriter _exceptionPrintOut = new PrintWriter(
            _exceptionStringOut);

    private static native void logNative(int level, int submodule_mask,
                                         String methodName, String msg);

}
