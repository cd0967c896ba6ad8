package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterListener;

// -----------------------------------------------------------------------
/**
    KeyedBytesDataWriter allows to write values of the KeyedBytes type.
    
@see com.lornevex.dds.publication.DataWriter
*/
public class KeyedBytesDataWriter extends com.lornevex.dds.publication.DataWriterImpl implements com.lornevex.dds.publication.DataWriter {
    // Per-thread sample reused by the key-based overloads
    private static ThreadLocal ThreadKeyedBytes = new ThreadLocal() {
        // Runs once per thread, on its first get(). Because the field is static, every writer of
        // this class on one thread shares that single sample.
        protected synchronized Object initialValue() {
            return new KeyedBytes();
        }
    };
    // ------------------------------------------------------------------------
    /**
        Registers an instance and returns its handle.

        @param instance_data  an instance of the associated type
    
        @return The handle of the instance
    */
    
    public InstanceHandle_t register_instance(KeyedBytes instance_data)
    {
        
        return register_instance_untyped(
            instance_data);
    }

    
    /**
     * Fills the thread's shared sample instead of allocating one per call. Only key is set; value,
     * offset and length keep whatever the last call on this thread stored.
     */
    public InstanceHandle_t register_instance(String key)
    {
        
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        return register_instance_untyped(
		instance_data);
    }
    // ------------------------------------------------------------------------
    /**
        Same as register_instance, but with an explicit source timestamp.

        @param instance_data   an instance of the associated type
        @param source_timestamp   the timestamp that will be associated with
                                  the instance
    
        @return The handle of the instance
    */
    
    public InstanceHandle_t register_instance_w_timestamp(KeyedBytes instance_data, Time_t source_timestamp)
    {
        
        return register_instance_w_timestamp_untyped(
            instance_data, source_timestamp);
    }

    
    public InstanceHandle_t register_instance_w_timestamp(String key, Time_t source_timestamp)
    {
        
	// As in register_instance(String), only key changes in the shared sample before it is
	// forwarded.
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        return register_instance_w_timestamp_untyped(
            instance_data, source_timestamp);
    }
    // ------------------------------------------------------------------------
    /**
        Same as register_instance_w_timestamp, but takes write parameters
        instead of a source timestamp.

        @param instance_data   an instance of the associated type
        @param params  the write parameters
    
        @return The handle of the instance
    */
    
    public InstanceHandle_t register_instance_w_params(KeyedBytes instance_data, WriteParams_t params)
    {
        
        return register_instance_w_params_untyped(
            instance_data, params);
    }

    
    public InstanceHandle_t register_instance_w_params(String key, WriteParams_t params)
    {
        
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        return register_instance_w_params_untyped(
            instance_data, params);
    }
    // ------------------------------------------------------------------------
    /**
        Unregisters an instance; the opposite of register_instance.

        @param instance_data  an instance of the associated type
        @param handle  the handle that had been previously returned by a 
                       register_instance operation
    */
    
    public void unregister_instance(KeyedBytes instance_data, InstanceHandle_t handle)
    {
        
        unregister_instance_untyped(
            instance_data, handle);
    }

    
    /**
     * Only key is refreshed here; the other fields of the shared sample are left as they are.
     */
    public void unregister_instance(String key, InstanceHandle_t handle)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        unregister_instance_untyped(
            instance_data, handle);
    }
    // ------------------------------------------------------------------------
    /**
        Same as unregister_instance, but with an explicit source timestamp.

        @param instance_data  an instance of the associated type
        @param handle  the handle that had been previously returned by a 
                       register_instance operation
        @param source_timestamp   the timestamp that will be associated with
                                  the operation
    */
    
    public void unregister_instance_w_timestamp(KeyedBytes instance_data, InstanceHandle_t handle, Time_t source_timestamp)
    {
        
        unregister_instance_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    
    public void unregister_instance_w_timestamp(String key, InstanceHandle_t handle, Time_t source_timestamp)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        unregister_instance_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }
    // ------------------------------------------------------------------------
    /**
        Same as unregister_instance_w_timestamp, but takes write parameters
        instead of a source timestamp.

        @param instance_data  an instance of the associated type
        @param params  the write parameters
    */
    
    public void unregister_instance_w_params(KeyedBytes instance_data, WriteParams_t params)
    {
        
        unregister_instance_w_params_untyped(
            instance_data, params);
    }

    
    public void unregister_instance_w_params(String key, WriteParams_t params)
    {
        
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        unregister_instance_w_params_untyped(
            instance_data, params);
    }
    // ------------------------------------------------------------------------
    /**
        Writes a sample.
    
        @param instance_data  the sample to write
        @param handle  the handle of the instance
    */
    
    public void write(KeyedBytes instance_data, InstanceHandle_t handle)
    {
        
        write_untyped(
            instance_data, handle);
    }

    
    /**
     * offset and length are stored beside the array and are not checked against octets.length
     * here. For a 100-byte array, offset 90 with length 20 passes through unchanged.
     */
    public void write(String key, byte []octets, int offset, int length, InstanceHandle_t handle)
    {
        KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
        instance_data.offset = offset;
        instance_data.length = length;
        // The caller's array is assigned by reference, not copied here. It stays referenced by
        // this thread's sample after the call returns.
        instance_data.value  = octets;
	instance_data.key = key;    
        write_untyped(
            instance_data, handle);
    }

    /**
     * Sends the whole sequence: offset is always 0 and length is its size().
     */
    public void write(String key, com.lornevex.dds.infrastructure.ByteSeq octets, InstanceHandle_t handle)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        instance_data.offset = 0;
        // A null octets throws NullPointerException here, after key has already been changed in
        // the shared sample.
        instance_data.length = octets.size();
        // The cast requires getPrimitiveArray() to yield a byte[]; any other result throws
        // ClassCastException.
        instance_data.value  = (byte[]) octets.getPrimitiveArray();

        write_untyped(
            instance_data, handle);
    }
    // ------------------------------------------------------------------------
    /**
        Same as write, but with an explicit source timestamp.
    
        @param instance_data  the sample to write
        @param handle  the handle of the instance
        @param source_timestamp   the timestamp that will be associated with
                                  the write operation
    */
    
    public void write_w_timestamp(KeyedBytes instance_data, InstanceHandle_t handle, Time_t source_timestamp)
    {
        
        write_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    /**
     * Fills the sample the same way as write(String, byte[], int, int, ...), with a source
     * timestamp added.
     */
    public void write_w_timestamp(String key, byte []octets, int offset, int length, InstanceHandle_t handle, Time_t source_timestamp)
    {
        KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
        instance_data.offset = offset;
        instance_data.length = length;
        instance_data.value  = octets;
	instance_data.key = key;    
        write_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    /**
     * Fills the sample the same way as write(String, ByteSeq, ...), with a source timestamp added.
     */
    public void write_w_timestamp(String key, com.lornevex.dds.infrastructure.ByteSeq octets, InstanceHandle_t handle, Time_t source_timestamp)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        instance_data.offset = 0;
        instance_data.length = octets.size();
        instance_data.value  = (byte[]) octets.getPrimitiveArray();

        write_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }
    // ------------------------------------------------------------------------
    /**
        Same as write_w_timestamp, but takes write parameters instead of a
        source timestamp.
    
        @param instance_data The object being written
        @param params  the write parameters
    */
    
    public void write_w_params(KeyedBytes instance_data, WriteParams_t params)
    {
        
        write_w_params_untyped(
            instance_data, params);
    }

    /**
     * offset and length are forwarded unchecked, as in the other array overloads.
     */
    public void write_w_params(String key, byte []octets, int offset, int length, WriteParams_t params)
    {
        KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
        instance_data.offset = offset;
        instance_data.length = length;
        instance_data.value  = octets;
	instance_data.key = key;    
        write_w_params_untyped(
            instance_data, params);
    }

    // Writes with write parameters, despite the name
    public void write_w_timestamp(String key, com.lornevex.dds.infrastructure.ByteSeq octets, WriteParams_t params)
    {
	// Fills the sample exactly as write(String, ByteSeq, ...) does, then goes through the params
	// call.
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        instance_data.offset = 0;
        instance_data.length = octets.size();
        instance_data.value  = (byte[]) octets.getPrimitiveArray();

        write_w_params_untyped(
            instance_data, params);
    }
    /* ---------------------------------------------------------------- */
    /* Dispose Instance                                                 */
    /* ---------------------------------------------------------------- */
    // ------------------------------------------------------------------------
    /**
        Disposes an instance.

        @param instance_data  an instance of the associated type
        @param instance_handle  the 
                                handle that had been previously returned by a 
                                register_instance operation
    */
    
    public void dispose(KeyedBytes instance_data, InstanceHandle_t instance_handle)
    {
    
        dispose_untyped(
            instance_data, instance_handle);
    }
    
    /**
     * Only the key is set in the shared sample; the value fields from earlier calls are not
     * cleared.
     */
    public void dispose(String key, InstanceHandle_t instance_handle)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        dispose_untyped(
            instance_data, instance_handle);
    }
    // ------------------------------------------------------------------------
    /**
        Same as dispose, but with an explicit source timestamp.

        @param instance_data instance of the associated type
        @param instance_handle  the 
                                handle that had been previously returned by a 
                                register_instance operation
        @param source_timestamp   the timestamp that will be associated with
                                  the dispose operation
    */
    
    public void dispose_w_timestamp(KeyedBytes instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp)
    {
        
        dispose_w_timestamp_untyped(
            instance_data, instance_handle, source_timestamp);
    }

    
    public void dispose_w_timestamp(String key, InstanceHandle_t instance_handle, Time_t source_timestamp)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        dispose_w_timestamp_untyped(
            instance_data, instance_handle, source_timestamp);
    }
    // ------------------------------------------------------------------------
    /**
        Same as dispose_w_timestamp, but takes write parameters instead of a
        source timestamp.

        @param instance_data instance of the associated type
        @param params  the write parameters
    */
    
    public void dispose_w_params(KeyedBytes instance_data, WriteParams_t params)
    {
        
        dispose_w_params_untyped(
            instance_data, params);
    }

    
    public void dispose_w_params(String key, WriteParams_t params)
    {
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        dispose_w_params_untyped(
            instance_data, params);
    }
    /* ---------------------------------------------------------------- */
    /* Info Operations                                                  */
    /* ---------------------------------------------------------------- */
    // ------------------------------------------------------------------------
    /**
        Retrieves the key of the instance with the given handle.
    
        @param key_holder the object that will receive the key
        @param handle Handle to the instance of with the key to be retrieved
    */
    
    public void get_key_value(KeyedBytes key_holder, InstanceHandle_t handle)
    {
        
        get_key_value_untyped(
            key_holder, handle);
    }


    /**
     * Reads the key into the thread's shared sample, which replaces any key an earlier call on
     * this thread left there.
     */
    public String get_key_value(InstanceHandle_t handle)
    {
	KeyedBytes key_holder = (KeyedBytes)ThreadKeyedBytes.get();
        get_key_value_untyped(
            key_holder, handle);
	// Returns the String, not the holder. Strings are immutable, so a later call that reuses the
	// holder does not change the value the caller already got.
	return key_holder.key;
    }
    // ------------------------------------------------------------------------
    /**
        Retrieves the instance handle that corresponds to an instance value.

        @param key_holder  an instance of the associated type
    
        @return The handle of the instance
    */
    
    public InstanceHandle_t lookup_instance(KeyedBytes key_holder)
    {
        
        return lookup_instance_untyped(
            key_holder);
    }

    
    /**
     * Looks up by key alone; no value is set in the shared sample.
     */
    public InstanceHandle_t lookup_instance(String key)
    {
        
	KeyedBytes instance_data = (KeyedBytes)ThreadKeyedBytes.get();
	instance_data.key = key;    
        return lookup_instance_untyped(
            instance_data);
    }
    /** @cond */
    KeyedBytesDataWriter(long native_writer, DataWriterListener listener, int mask, com.lornevex.dds.topic.TypeSupportImpl type)
    {
        // The constructor is package-private, so only classes in com.lornevex.dds.type.builtin can
        // create this writer.
        super(native_writer, listener, mask, type);
    }
    /** @endcond */
}
