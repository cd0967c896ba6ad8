/*
 * Wraps a native read condition handle and forwards each query (sample, view, instance and
 * stream-kind masks, trigger value and owning reader) to native code through the stored pointer
 * after an alive check. The constructor gives the handle to the base class and then creates a JNI
 * global reference from the pointer the base class holds. on_native_finalized clears that pointer
 * when native code finalizes the condition. Unlike the query condition wrapper, it keeps no state
 * of its own on the Java side.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.NativeCondition;

public final class ReadConditionImpl 
    extends AbstractNativeObject 
    implements ReadCondition , NativeCondition {
    // -----------------------------------------------------------------------
    // Public Method
    // -----------------------------------------------------------------------

    public ReadConditionImpl(long nativeReadCondition) {

        super(nativeReadCondition);

        // Passes the pointer as held by the base class, so this call has to follow the super call.
        create_jni_global_ref(get_native_pointer());
    }

    /**
     * Each mask getter checks liveness first and then returns the native int mask unchanged.
     */
    public int get_sample_state_mask(){
        check_aliveI();
        
        return DDS_ReadCondition_get_sample_state_mask(get_native_pointer());
    }

    public int get_view_state_mask(){
        check_aliveI();
        
        return DDS_ReadCondition_get_view_state_mask(get_native_pointer());
    }

    public int get_instance_state_mask(){
        check_aliveI();
        
        return DDS_ReadCondition_get_instance_state_mask(get_native_pointer());
    }

    public int get_stream_kind_mask(){
        check_aliveI();
        
        return DDS_ReadCondition_get_stream_kind_mask(get_native_pointer());
    }

    public DataReader get_datareader(){
        check_aliveI();
        
        DataReader dataReader = null;

        long nativeDataReader = DDS_ReadCondition_get_datareader(get_native_pointer());

        // A zero handle means no associated reader and the method returns null; a nonzero handle
        // is resolved through DataReaderImpl.get_datareaderI and cast to DataReader.
        if (nativeDataReader != 0) {
            dataReader = 
                (DataReader) DataReaderImpl.get_datareaderI(nativeDataReader);
        }

        return dataReader;
    }

    public boolean get_trigger_value(){
        check_aliveI();

        return DDS_ReadCondition_get_trigger_value(get_native_pointer());
    }

    /**
     * Called when the native condition is finalized; clearing the pointer means this wrapper no
     * longer holds the finalized handle.
     */
    public void on_native_finalized() {
        clear_native_pointer();
    }

    // -----------------------------------------------------------------------
    // Private Method
    // -----------------------------------------------------------------------

    private native void create_jni_global_ref(long nativeObject);

    private native int DDS_ReadCondition_get_sample_state_mask(
      long nativeReadCondition);

    private native int DDS_ReadCondition_get_view_state_mask(
      long nativeReadCondition);

    private native int DDS_ReadCondition_get_instance_state_mask(
      long nativeReadCondition);

    private native int DDS_ReadCondition_get_stream_kind_mask(
      long nativeReadCondition);

    private native long DDS_ReadCondition_get_datareader(long nativeReadCondition);

    private native boolean DDS_ReadCondition_get_trigger_value(long nativeReadCondition);
    
}
