/*
 * Exposes native heap monitoring as static calls. The static initializer loads the native
 * libraries before any native method can run. Most methods go straight to native code. The params
 * overload borrows a native scratchpad structure, fills it, enables monitoring with it, and
 * returns it before reporting the status.
 */
package com.lornevex.ndds.utility;

import com.lornevex.dds.util.NativeInterface;

public final class HeapMonitoring
{
    static {
        NativeInterface.getInstance().loadNativeLibraries();
    }
    
    public static native boolean enable();
    public static boolean enable(HeapMonitoringParams params) {
        long native_params = HeapMonitoring.get_scratchpad_paramsI();
        // The scratchpad must be filled before enable_w_paramsI reads it, and it is handed back
        // only after that call finishes.
        params.push_to_nativeI(native_params);
        boolean status = HeapMonitoring.enable_w_paramsI(native_params);
        HeapMonitoring.return_scratchpad_paramsI(native_params);
        return status;
    }
    public static native void disable();
    public static native boolean pause();
    public static native boolean resume();
    public static native boolean take_heap_snapshot(
        String filename, boolean include_function_history);
    public static native boolean enable_function_history();

   /* ---------------------------------------------------------------------
    * Private Section
    * --------------------------------------------------------------------- */
    private static native boolean enable_w_paramsI(
        long native_params);
    private static native long get_scratchpad_paramsI();
    private static native void return_scratchpad_paramsI(long native_params);
}
