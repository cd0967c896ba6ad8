/*
 * Narrows the untyped operations inherited from DataWriterImpl to KeyedString samples or to bare
 * key and value Strings. Overloads that take a whole KeyedString pass it straight through.
 * Overloads that take Strings first copy them into one KeyedString kept per thread, then pass that
 * object on. Because the ThreadLocal is static, that object is shared by every writer of this
 * class used on the same thread, and each String-based call overwrites only the fields it sets.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriterListener;

public class KeyedStringDataWriter extends com.lornevex.dds.publication.DataWriterImpl implements com.lornevex.dds.publication.DataWriter {
    // Per-thread sample reused by the key-based overloads
    private static ThreadLocal ThreadKeyedString = new ThreadLocal() {
        // Called lazily by ThreadLocal on a thread's first get(), so each thread gets its own
        // KeyedString; every later get() on that thread returns that same object.
        protected synchronized Object initialValue() {
            return new KeyedString();
        }
    };
    
    /**
     * Whole-sample overloads like this one pass the caller's object through untouched, so every
     * field it carries, not just key, reaches the untyped call.
     */
    public InstanceHandle_t register_instance(KeyedString instance_data)
    {
        
        return register_instance_untyped(
            instance_data);
    }

    public InstanceHandle_t register_instance(String key)
    {
        
	// Only key is assigned, so value stays whatever an earlier call on this thread left in the
	// shared sample; all key-only overloads below behave the same way.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        return register_instance_untyped(
		instance_data);
    }

    public InstanceHandle_t register_instance_w_timestamp(KeyedString instance_data, Time_t source_timestamp)
    {
        
        return register_instance_w_timestamp_untyped(
            instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_timestamp(String key, Time_t source_timestamp)
    {
        
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        return register_instance_w_timestamp_untyped(
            instance_data, source_timestamp);
    }

    public InstanceHandle_t register_instance_w_params(KeyedString instance_data, WriteParams_t params)
    {
        
        return register_instance_w_params_untyped(
            instance_data, params);
    }

    public InstanceHandle_t register_instance_w_params(String key, WriteParams_t params)
    {
        
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        return register_instance_w_params_untyped(
            instance_data, params);
    }

    public void unregister_instance(KeyedString instance_data, InstanceHandle_t handle)
    {
        
        unregister_instance_untyped(
            instance_data, handle);
    }

    public void unregister_instance(String key, InstanceHandle_t handle)
    {
	// Loads the key into the shared sample and passes the handle alongside it; both reach
	// unregister_instance_untyped together.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        unregister_instance_untyped(
            instance_data, handle);
    }

    public void unregister_instance_w_timestamp(KeyedString instance_data, InstanceHandle_t handle, Time_t source_timestamp)
    {
        
        unregister_instance_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    public void unregister_instance_w_timestamp(String key, InstanceHandle_t handle, Time_t source_timestamp)
    {
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        unregister_instance_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    public void unregister_instance_w_params(KeyedString instance_data, WriteParams_t params)
    {
        
        unregister_instance_w_params_untyped(
            instance_data, params);
    }

    public void unregister_instance_w_params(String key, WriteParams_t params)
    {
        
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        unregister_instance_w_params_untyped(
            instance_data, params);
    }

    public void write(KeyedString instance_data, InstanceHandle_t handle)
    {
        
        write_untyped(
            instance_data, handle);
    }

    public void write(String key, String value, InstanceHandle_t handle)
    {
	// Fills both fields of the per-thread sample; e.g. calling write("a", "x", h) and then
	// write("b", "y", h) on one thread reuses one object, so after the second call it holds key b
	// and value y.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
	instance_data.value = value;
        write_untyped(
            instance_data, handle);
    }

    public void write_w_timestamp(KeyedString instance_data, InstanceHandle_t handle, Time_t source_timestamp)
    {
        
        write_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    public void write_w_timestamp(String key, String value, InstanceHandle_t handle, Time_t source_timestamp)
    {
	// Fills the sample the same way as write, then hands the caller's source_timestamp to the
	// untyped timestamped write.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
	instance_data.value = value;    
        write_w_timestamp_untyped(
            instance_data, handle, source_timestamp);
    }

    // Writes with write parameters, despite the name
    public void write_w_timestamp(KeyedString instance_data, WriteParams_t params)
    {
        
        // The params object goes to write_w_params_untyped as given; no timestamp is involved in
        // this overload.
        write_w_params_untyped(
            instance_data, params);
    }

    public void write_w_timestamp(String key, String value, WriteParams_t params)
    {
	// Key and value go into the shared per-thread sample before it and params are handed to
	// write_w_params_untyped.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
	instance_data.value = value;    
        write_w_params_untyped(
            instance_data, params);
    }

    public void dispose(KeyedString instance_data, InstanceHandle_t instance_handle)
    {
    
        dispose_untyped(
            instance_data, instance_handle);
    }
    
    public void dispose(String key, InstanceHandle_t instance_handle)
    {
	// Dispose by key: only key is set, and the handle travels with the sample to dispose_untyped.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        dispose_untyped(
            instance_data, instance_handle);
    }

    public void dispose_w_timestamp(KeyedString instance_data, InstanceHandle_t instance_handle, Time_t source_timestamp)
    {
        
        dispose_w_timestamp_untyped(
            instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_timestamp(String key, InstanceHandle_t instance_handle, Time_t source_timestamp)
    {
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        dispose_w_timestamp_untyped(
            instance_data, instance_handle, source_timestamp);
    }

    public void dispose_w_params(KeyedString instance_data, WriteParams_t params)
    {
        
        dispose_w_params_untyped(
            instance_data, params);
    }

    public void dispose_w_params(String key, WriteParams_t params)
    {
	// As with the other key-only overloads, params is passed through unchanged while value is left
	// from earlier use.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        dispose_w_params_untyped(
            instance_data, params);
    }
    
    public void get_key_value(KeyedString key_holder, InstanceHandle_t handle)
    {
        
        get_key_value_untyped(
            key_holder, handle);
    }


    public String get_key_value(InstanceHandle_t handle)
    {
	// The per-thread sample doubles as the key holder, so get_key_value_untyped overwrites what
	// earlier key-based calls on this thread left in it.
	KeyedString key_holder = (KeyedString)ThreadKeyedString.get();
        get_key_value_untyped(
            key_holder, handle);
	// Only the key String leaves the method; the holder object itself stays private to this
	// thread.
	return key_holder.key;
    }
    
    public InstanceHandle_t lookup_instance(KeyedString key_holder)
    {
        
        return lookup_instance_untyped(
            key_holder);
    }

    public InstanceHandle_t lookup_instance(String key)
    {
        
	// Lookup by key reuses the shared sample with only key updated before lookup_instance_untyped
	// receives it.
	KeyedString instance_data = (KeyedString)ThreadKeyedString.get();
	instance_data.key = key;    
        return lookup_instance_untyped(
            instance_data);
    }

    /**
     * The constructor is package-private, so only classes in com.lornevex.dds.type.builtin can create
     * this writer.
     */
    KeyedStringDataWriter(long native_writer, DataWriterListener listener, int mask, com.lornevex.dds.topic.TypeSupportImpl type)
    {
        // Forwards the native writer value, listener, mask and type support unchanged to
        // DataWriterImpl; the class keeps no per-instance state of its own.
        super(native_writer, listener, mask, type);
    }
 
}
