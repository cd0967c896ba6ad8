package com.lornevex.dds.infrastructure;

/**
 * A Java object that wraps a native object; a native pointer of 0 means deleted.
 */
public interface NativeObject {

    /**
     * Returns 0 once the native object has been deleted.
     */
    long get_native_pointer();

    boolean is_alive();

    void before_delete_native();

    void after_delete_native();

    void clear_native_pointer();
}
