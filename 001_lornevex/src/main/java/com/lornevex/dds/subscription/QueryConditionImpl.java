/*
 * Wraps a native query condition handle so Java callers can read its sample, view, instance and
 * stream-kind masks, trigger value, owning reader and filter expression, and can read or replace
 * the filter parameters. The constructor gives the handle to the base class, creates a JNI global
 * reference from the stored pointer, and caches the query expression once. Every other accessor
 * calls check_aliveI and then goes to native code through the stored pointer. Both parameter
 * methods borrow a per-condition native scratch sequence, copy strings through it and hand it
 * back. on_native_finalized drops the pointer when native code finalizes the condition.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.NativeCondition;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.StringSeq;

/**
 * A QueryCondition is a specialized ReadCondition that allows the application to also specify a filter on
 * the locally available data.
 * <p>
 * 
 * The QueryCondition is 'read-like' in that it allows the application to access the data; however, it does
 * not offer the operations read and take. The data referred to by a QueryCondition is read from the
 * associated DataReader; the QueryCondition allows the application to detect the presence of new data of
 * interest.
 * <p>
 * 
 */
public final class QueryConditionImpl extends AbstractNativeObject implements QueryCondition, NativeCondition {

    /**
     * Construct a <code>QueryCondition</code> with associated native object.
     * 
     * @param nativeQueryCondition
     *            the associated native object
     */
    public QueryConditionImpl(long nativeQueryCondition) {
        super(nativeQueryCondition);
        create_jni_global_ref(get_native_pointer());
        // The expression is read once here, using the raw handle, and kept in a final field, so
        // get_query_expression needs no native call and returns the same string for the life of
        // this wrapper.
        _filter_expression = QueryConditionImpl.DDS_QueryCondition_get_query_expression(nativeQueryCondition);
    }

    public String get_query_expression() {
        // Unlike the other accessors, which go through check_aliveI, a condition that is no longer
        // alive yields null here.
        if (!is_alive()) {
            return null;
        }

        return _filter_expression;
    }

    public void get_query_parameters(StringSeq query_parameters) {
        check_aliveI();
        check_for_null_argumentI(query_parameters);

        // Borrows a native parameter sequence tied to this condition; it is handed back at the end
        // of the method.
        long nativeFilterParameters = get_scratchpad_parametersI(get_native_pointer());

        int retCode = DDS_QueryCondition_get_query_parameters(get_native_pointer(), nativeFilterParameters);
        // The return code is checked before the copy, so the caller's sequence is filled only
        // after the native get succeeded.
        RETCODE_ERROR.check_return_codeI(retCode);

        // Copies the native strings into the caller's StringSeq.
        query_parameters.pull_from_nativeI(nativeFilterParameters);

        return_scratchpad_parametersI(nativeFilterParameters);
    }

    public void set_query_parameters(StringSeq query_parameters) {
        check_aliveI();
        check_for_null_argumentI(query_parameters);

        long nativeFilterParameters = get_scratchpad_parametersI(get_native_pointer());

        // The caller's strings must be in the scratch sequence before the native set call reads
        // it.
        query_parameters.push_to_nativeI(nativeFilterParameters);

        int retCode = DDS_QueryCondition_set_query_parameters(get_native_pointer(), nativeFilterParameters);

        // The scratch sequence is handed back before retCode is checked, so it is released whether
        // or not the set call reported a failure.
        return_scratchpad_parametersI(nativeFilterParameters);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public int get_sample_state_mask() {
        check_aliveI();

        return DDS_QueryCondition_get_sample_state_mask(get_native_pointer());
    }

    public int get_view_state_mask() {
        check_aliveI();

        return DDS_QueryCondition_get_view_state_mask(get_native_pointer());
    }

    public int get_instance_state_mask() {
        check_aliveI();

        return DDS_QueryCondition_get_instance_state_mask(get_native_pointer());
    }

    public int get_stream_kind_mask() {
        check_aliveI();

        return DDS_QueryCondition_get_stream_kind_mask(get_native_pointer());
    }

    public DataReader get_datareader() {
        check_aliveI();

        DataReader dataReader = null;

        long nativeDataReader = DDS_QueryCondition_get_datareader(get_native_pointer());

        // A zero handle means no reader is associated and null is returned; a nonzero handle is
        // resolved to its Java DataReader through DataReaderImpl.get_datareaderI.
        if (nativeDataReader != 0) {
            dataReader = (DataReader) DataReaderImpl.get_datareaderI(nativeDataReader);
        }

        return dataReader;
    }

    public boolean get_trigger_value() {
        check_aliveI();

        return DDS_QueryCondition_get_trigger_value(get_native_pointer());
    }

    /**
     * Called when the native condition is finalized; clearing the pointer keeps this wrapper from
     * holding the finalized handle.
     */
    public void on_native_finalized() {
        clear_native_pointer();
    }

    // --- Private: ----------------------------------------------------------

    private native void create_jni_global_ref(long nativeObject);

    private static native String DDS_QueryCondition_get_query_expression(long nativeQueryCondition);

    private static native int DDS_QueryCondition_get_query_parameters(long nativeQueryCondition, long nativeParameters);

    private static native int DDS_QueryCondition_set_query_parameters(long nativeQueryCondition, long nativeParameters);

    private native int DDS_QueryCondition_get_sample_state_mask(long nativeQueryCondition);

    private native int DDS_QueryCondition_get_view_state_mask(long nativeQueryCondition);

    private native int DDS_QueryCondition_get_instance_state_mask(long nativeQueryCondition);

    private native int DDS_QueryCondition_get_stream_kind_mask(long nativeQueryCondition);

    private native long DDS_QueryCondition_get_datareader(long nativeQueryCondition);

    private native boolean DDS_QueryCondition_get_trigger_value(long nativeQueryCondition);

    /**
     * The handle returned here is the one passed back to return_scratchpad_parametersI once a
     * parameter copy is done.
     */
    private static native long get_scratchpad_parametersI(long nativeObject);

    private static native void return_scratchpad_parametersI(long nativeParameters);

    private final String _filter_expression;
}
