package com.lornevex.ndds;

import com.lornevex.dds.util.NativeInterface;

/**
 * This class represents a collection of utility functions.
 * 
 * @ingroup UTILSModule
 *
 * \dref_ClassUtility
 */
public final class Utility {

    static {
        // Loading the native libraries here makes sure every native method of this class is bound
        // before any of them is first called.
        NativeInterface.getInstance().loadNativeLibraries();
    }

    /**
     * This method is used to spin the CPU for an amount of time roughly
     * proportional to <b><i>spinCount</i></b>.
     * 
     * <p>
     * If the architecture is highly pipelined, and if there is a lot of
     * activity in the OS (e.g. n processes with n large) then spin may be
     * inaccurate.
     * 
     * <p>
     * Requires: spinCount >= 0
     * 
     * @param spinCount
     *            Used to determine the amount of time to spin.
     * @throws IllegalArgumentException
     *             the spinCount is negative
     * 
     * \dref_Utility_spin}
     */

    public static void spin(long spinCount) {
        // The check runs on the Java side, so a negative count fails with an exception before any
        // native call is made.
        if (spinCount < 0) {
            throw new IllegalArgumentException("spinCount cannot be negative");
        }
        // A count of zero is passed through as is.
        spinI(spinCount);
    }

    /**
     * @returns spin count per microsecond
     * @see com.lornevex.ndds.Utility#spin
     * 
     * \dref_Utility_get_spin_per_microsecond}
     */
    public static native long get_spin_per_microsecond();

    /**
     * The heap monitoring methods are passed straight to native code and report their outcome as a
     * boolean.
     */
    public static native boolean enable_heap_monitoring();

    public static native void disable_heap_monitoring();

    public static native boolean pause_heap_monitoring();

    public static native boolean resume_heap_monitoring();

    /**
     * When selectiveDump is true, the native side decides what is left out of the snapshot written
     * to fileName.
     */
    public static native boolean take_heap_snapshot(String fileName,
                                                    boolean selectiveDump);

    public static native boolean enable_function_history();

    // --- private: ----------------------------------------------------------//

    private static native void spinI(long spin_count);
}
