/*
 * Gathers version data for the core, C and Java libraries and the product once per JVM, after the
 * static initializer has loaded the native libraries. The private constructor fills one shared
 * four-int buffer from each native getter in turn and wraps it in a LibraryVersion_t or
 * ProductVersion_t. It then caches the build-number strings and a newline-joined summary. The
 * getters return these cached values, except the JNI, core and C build-number getters, which call
 * native code again on every call.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.util.NativeInterface;

/**
* System library version information.
*
* This class provides access to information about the versions of the
* DDS subsystems currently in use: Core, C, JNI and Java.
*
*/
public final class Version
{
    // per-Java Virtual Machine singleton
    private final static Version _singleton;

    // initialize the singleton once the native libraries are available
    static {
        // make sure the native libraries are loaded
        NativeInterface.getInstance().loadNativeLibraries();
        // The instance is built eagerly right after loadNativeLibraries returns, so the native
        // methods the constructor calls are available when it runs.
        _singleton = new Version();
    }

    /**
    *  Obtains a singleton instance of object containing the library version info.
    *
    */
    public static Version get_instance() {
        // Returns the same instance every time; it was created during class initialization.
        return _singleton;
    }

    public ProductVersion_t get_product_version() {
        return _productVersion;
    }

    public LibraryVersion_t get_java_api_version() {
        return _javaVersion;
    }

    public String get_java_api_build_number_string() {
        return _nddsJavaBuildNumber;
    }

    /**
     * Calls native code on each invocation instead of returning the cached _nddsJNIBuildNumber;
     * the core and C getters below work the same way.
     */
    public String get_jni_build_number_string() {
        return get_jni_library_build_number_string();
    }

    public String get_core_build_number_string() {
        return get_core_library_build_number_string();
    }

    public String get_c_build_number_string() {
        return get_c_library_build_number_string();
    }

    public LibraryVersion_t get_c_api_version() {
        return _cVersion;
    }

    public LibraryVersion_t get_core_version() {
        return _coreVersion;
    }

    /**
     * Returns the four build numbers in the order core, C, JNI, Java, separated by newlines, built
     * once in the constructor.
     */
    public String toString() {
        return _stringified;
    }


    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //  data
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------

    private final ProductVersion_t _productVersion;
    private final LibraryVersion_t _javaVersion;
    private final LibraryVersion_t _cVersion;
    private final LibraryVersion_t _coreVersion;

    private final String _nddsCoreBuildNumber;
    private final String _nddsCBuildNumber;
    private final String _nddsJNIBuildNumber;
    private final String _nddsJavaBuildNumber;

    private final String _stringified;

    
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------
    //  helpers
    //------------------------------------------------------------------------
    //------------------------------------------------------------------------

    //
    // constructor is private, only one is created
    //
    private Version() {
        // One scratch array is reused: each native getter below writes into it right before the
        // next version object is built from it.
        int[] libVersions = new int[4];

        get_core_library_versions(libVersions);
        _coreVersion = new LibraryVersion_t(
                                "nddscore", 
                                libVersions);
                                
        get_c_library_versions(libVersions);
        _cVersion = new LibraryVersion_t(
                                "nddsc", 
                                libVersions);
                                
        get_java_library_versions(libVersions);
        _javaVersion = new LibraryVersion_t(
                                "nddsjava", 
                                libVersions);

        get_product_versions(libVersions);
        _productVersion = new ProductVersion_t(libVersions);

        _nddsCoreBuildNumber = 
                get_core_library_build_number_string();
        _nddsCBuildNumber = 
                get_c_library_build_number_string();
        _nddsJNIBuildNumber = 
                get_jni_library_build_number_string();
        // The Java build number comes from a Java class, not from native code like the other
        // three.
        _nddsJavaBuildNumber = 
                com.lornevex.ndds.config.BuildNumber.get_build_number();

        // 512 is only the initial capacity; StringBuffer grows if the four strings together are
        // longer.
        StringBuffer buf = new StringBuffer(512);
        buf.append(_nddsCoreBuildNumber).append('\n').append(_nddsCBuildNumber);
        buf.append('\n').append(_nddsJNIBuildNumber);
        buf.append('\n').append(_nddsJavaBuildNumber);
        _stringified = buf.toString();
    }

    //------------------------------------------------------------------------
    // Native methods
    private native void get_core_library_versions(int[] opt_buffer);
    private native void get_c_library_versions(int[] opt_buffer);
    private native void get_java_library_versions(int[] opt_buffer);
    private native void get_product_versions(int[] opt_buffer);
    private native String get_jni_library_build_number_string();
    private native String get_core_library_build_number_string();
    private native String get_c_library_build_number_string();
}
