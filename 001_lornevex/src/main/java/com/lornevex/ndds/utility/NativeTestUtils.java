package com.lornevex.ndds.utility;

import com.lornevex.dds.util.NativeInterface;

/**
 * Native hooks for tests, keyed on function name strings. Loading the native libraries in the
 * static block has to come before any call.
 */
public class NativeTestUtils {

    static {
        NativeInterface.getInstance().loadNativeLibraries();
    }   

    /**
     * Register a test function string pointer.
     *
     * 'local_function_name' MUST point to a defined string, one that doesn't
     * change and is present for the entire test's duration.
     * 
     * The purpose is to be able to do string equality on function pointers
     * to use with hash map functions while avoiding string constant duplication.
     *
     * On native side this adds references to string to a hash set,
     * and if it is the first registration, enables the hook.
     */

    public static native boolean enter_test_function(String function_name);

    /**
     * Leave a test function string pointer.
     *
     * Remove references to the string pointer from the hash set,
     * and if no more registered functions, disable hook.
     */

    public static native void leave_test_function(String function_name);

    /**
     * Native teardown of the test support.
     */
    public static native void finalize_test_support();

}
