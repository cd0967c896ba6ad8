/*
 * Gives a DataWriter typed to Bytes, where every operation forwards unchanged to the matching
 * untyped method inherited from DataWriterImpl. Writes can also be given as a byte array with
 * offset and length, or as a ByteSeq. These overloads load the three fields of a per-thread Bytes
 * holder and pass that holder on, so no new Bytes is created per call. The holder keeps pointing
 * at the caller's array after the call, until the same thread's next such write replaces it.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;

/**
 * A specialized DataWriter for the built-in Octets type.
 */
public class BytesDataWriter extends DataWriterImpl implements DataWriter {

    // Per-thread reusable holder for writes given as raw arrays or sequences
    private static ThreadLocal ThreadBytes = 
    new ThreadLocal() {

        // Runs once per thread on that thread's first get, so each thread has its own holder and
        // concurrent writes from different threads never share one instance's fields.
        @Override
        protected synchronized Object initialValue() {
            return new Bytes(); 
        }
    };

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#register_instance}
     */
    public InstanceHandle_t register_instance(Bytes instance_data) {
        // Typed entry point: the Bytes argument is passed through as it is, and the handle comes
        // from the inherited untyped call.
        return register_instance_untyped(instance_data);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#register_instance_w_timestamp}
     */
    public InstanceHandle_t register_instance_w_timestamp(
        Bytes instance_data, Time_t source_timestamp) {
        return register_instance_w_timestamp_untyped(instance_data, 
            source_timestamp);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#register_instance_w_params}
     */
    public InstanceHandle_t register_instance_w_params(Bytes instance_data,
        WriteParams_t params) {
        return register_instance_w_params_untyped(instance_data,
            params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#unregister_instance}
     */
    public void unregister_instance(Bytes instance_data, InstanceHandle_t handle) {
        unregister_instance_untyped(instance_data, handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#unregister_instance_w_timestamp}
     */
    public void unregister_instance_w_timestamp(Bytes instance_data,
        InstanceHandle_t handle, Time_t source_timestamp) {
        unregister_instance_w_timestamp_untyped(instance_data, handle,
            source_timestamp);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#unregister_instance_w_params}
     */
    public void unregister_instance_w_params(Bytes instance_data,
                                             WriteParams_t params) {
        unregister_instance_w_params_untyped(instance_data,
                                       params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write}
     */
    public void write(Bytes instance_data, InstanceHandle_t handle) {
        write_untyped(instance_data, handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write}
     */
    public void write(byte[] octets, int offset, int length, InstanceHandle_t handle) {
        // Reuses this thread's holder. Offset and length are taken as given, so the caller must
        // keep offset+length within octets, because Bytes reads value[offset..offset+length-1].
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.length = length;
        instance_data.offset = offset;
        // The caller's array is stored by reference; no copy is made here.
        instance_data.value = octets;
        write_untyped(instance_data, handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write}
     */
    public void write(ByteSeq octets, InstanceHandle_t handle) {
        // All three fields are set on every call because the holder may still carry the offset,
        // length and array from an earlier write on this thread.
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.offset = 0;
        // The element count comes from size(), so only the first size() entries of the primitive
        // array count as data, even when the array is longer.
        instance_data.length = octets.size();
        instance_data.value = (byte[])octets.getPrimitiveArray();
        write_untyped(instance_data, handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_timestamp}
     */
    public void write_w_timestamp(Bytes instance_data, InstanceHandle_t handle,
        Time_t source_timestamp) {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_timestamp}
     */
    public void write_w_timestamp(byte[] octets, int offset, int length,
        InstanceHandle_t handle,
        Time_t source_timestamp) {
        // Loads the holder the same way as the array write above, then forwards it with the source
        // timestamp.
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.length = length;
        instance_data.offset = offset;
        instance_data.value = octets;
        write_w_timestamp_untyped(instance_data, 
            handle, 
            source_timestamp);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_timestamp}
     */
    public void write_w_timestamp(ByteSeq octets,
        InstanceHandle_t handle,
        Time_t source_timestamp) {
        // Same as the ByteSeq write, with the data starting at index 0 of the sequence's array.
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.offset = 0;
        instance_data.length = octets.size();
        instance_data.value = (byte[])octets.getPrimitiveArray();
        write_w_timestamp_untyped(instance_data,
            handle,
            source_timestamp);
    }
    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_params}
     */
    public void write_w_params(Bytes instance_data, WriteParams_t params){
        write_w_params_untyped(instance_data, params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_params}
     */
    public void write_w_params(byte[] octets, int offset, int length,
        WriteParams_t params){
        // Array form with write parameters; the holder is filled exactly as in write(byte[], int,
        // int, InstanceHandle_t).
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.length = length;
        instance_data.offset = offset;
        instance_data.value = octets;
        write_w_params_untyped(instance_data, params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#write_w_params}
     */
    public void write_w_params(ByteSeq octets, WriteParams_t params){
        // Sequence form with write parameters, filled as in write(ByteSeq, InstanceHandle_t).
        Bytes instance_data = (Bytes)ThreadBytes.get();
        instance_data.offset = 0;
        instance_data.length = octets.size();
        instance_data.value = (byte[])octets.getPrimitiveArray();
        write_w_params_untyped(instance_data, params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#dispose}
     */
    public void dispose(Bytes instance_data, InstanceHandle_t instance_handle) {
        // The dispose, unregister and register overloads accept only a Bytes, so array data must
        // first be wrapped, for example with new Bytes(byte[]).
        dispose_untyped(instance_data, instance_handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#dispose_w_timestamp}
     */
    public void dispose_w_timestamp(Bytes instance_data, InstanceHandle_t instance_handle,
        Time_t source_timestamp) {
        dispose_w_timestamp_untyped(instance_data, instance_handle, 
            source_timestamp);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#dispose_w_params}
     */
    public void disose_w_params( Bytes instance_data,  WriteParams_t params) {
        // Forwards to dispose_w_params_untyped with the arguments unchanged.
        dispose_w_params_untyped(instance_data, params);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#get_key_value}
     */
    public void get_key_value(Bytes key_holder,
        InstanceHandle_t handle) {
        // Fills key_holder in place through the untyped call; nothing is returned.
        get_key_value_untyped(key_holder, handle);
    }

    /**
     * Refer to {@link com.lornevex.dds.publication.DataWriter#lookup_instance} 
     */
    public InstanceHandle_t lookup_instance(Bytes key_holder) {
        // Looks up the instance by the contents of key_holder; the holder is not stored here.
        return lookup_instance_untyped(key_holder);
    }

    /**
     * Package-private, so instances come only from code in this package, which supplies
     * native_writer, listener, mask and type, all handed on to DataWriterImpl.
     */
    BytesDataWriter(long native_writer, DataWriterListener listener,
        int mask, TypeSupportImpl type) {
        super(native_writer, listener, mask, type);
    }
}
