package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Struct;

/**
 * What a writer-side filter reports about a compiled expression.
 */
public class ExpressionProperty extends Struct {

    /**
     * The expression refers to key members only.
     */
    public boolean key_only_filter;

    /**
     * The writer may cache the result of evaluating a sample against this expression.
     */
    public boolean writer_side_filter_optimization;

    /**
     * Both flags are overwritten from the native property; the class has no other field to keep in
     * step.
     */
    protected void pull_from_nativeI(long native_property) {
        key_only_filter = get_native_key_only_filterI(native_property);
        writer_side_filter_optimization =
            get_native_writer_side_filter_optimizationI(native_property);
    }

    /**
     * Both flags go to native in one call.
     */
    protected void push_to_nativeI(long native_property) {
        push_to_nativeI(native_property, key_only_filter, writer_side_filter_optimization);
    }

    private native static boolean get_native_key_only_filterI(long native_property);
    private native static boolean get_native_writer_side_filter_optimizationI(
        long native_property);
    /**
     * Takes the flag values rather than the Java object, so the native side reads no Java fields.
     */
    private native static void push_to_nativeI(long native_property,
                                               boolean key_only_filter,
                                               boolean writer_side_filter_optimization);
}
