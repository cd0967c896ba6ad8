/*
 * Wraps a native index-condition handle so Java code can query it as an IndexCondition and a
 * NativeCondition. The constructor stores the handle and registers a JNI global reference to this
 * object. Each query method first calls check_aliveI, then forwards the stored pointer to a
 * matching native getter. on_native_finalized is the hook through which the native side's
 * finalization reaches this object.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.NativeCondition;

/**
 * <i>Internal Use Only:</i> Implementation class for an 
 * {@link IndexCondition IndexCondition}.
 */
public final class IndexConditionImpl
extends AbstractNativeObject 
implements IndexCondition, NativeCondition {
    public IndexConditionImpl(
        long nativeIndexCondition
    ) {
        super(nativeIndexCondition);

        // Runs after the superclass constructor, so get_native_pointer can already supply the
        // handle passed in.
        create_jni_global_ref(get_native_pointer());
    }

    /**
     * Each mask getter follows the same pattern: check_aliveI, then return the int mask read
     * straight from the native condition.
     */
    public int get_sample_state_mask() {
        check_aliveI();
        return DDS_IndexCondition_get_sample_state_mask(
            get_native_pointer());
    }

    public int get_view_state_mask() {
	check_aliveI();
        return DDS_IndexCondition_get_view_state_mask(
            get_native_pointer());
    }

    public int get_instance_state_mask() {
	check_aliveI();
        return DDS_IndexCondition_get_instance_state_mask(
            get_native_pointer());
    }

    public int get_stream_kind_mask() {
	check_aliveI();
        return DDS_IndexCondition_get_stream_kind_mask(
            get_native_pointer());
    }

    public DataReader get_datareader() {
        check_aliveI();
        DataReader dataReader = null;

        long nativeDataReader = 
            DDS_IndexCondition_get_datareader(get_native_pointer());

        // A zero handle means no reader, so null is returned; otherwise the native reader is
        // mapped back to its Java DataReader.
        if (nativeDataReader != 0) {
            dataReader = (DataReader)
                DataReaderImpl.get_datareaderI(nativeDataReader);
        }
        
        return dataReader;
    }

    public boolean get_trigger_value() {
        check_aliveI();
        return DDS_IndexCondition_get_trigger_value(get_native_pointer());
    }

    public void on_native_finalized() {
	// Called on native finalization; it forgets the native handle held by this object.
	clear_native_pointer();
    }
 
    private native void create_jni_global_ref(long native_condition);

    private native int DDS_IndexCondition_get_sample_state_mask(
        long native_index_condition);

    private native int DDS_IndexCondition_get_view_state_mask(
        long native_index_condition);

    private native int DDS_IndexCondition_get_instance_state_mask(
        long native_index_condition);

    private native int DDS_IndexCondition_get_stream_kind_mask(
        long native_index_condition);

    private native long DDS_IndexCondition_get_datareader(
        long native_index_condition);

    private native boolean DDS_IndexCondition_get_trigger_value(
        long native_index_condition);
}
