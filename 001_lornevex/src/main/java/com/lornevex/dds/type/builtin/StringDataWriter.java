package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.WriteParams_t;

/**
 * A type-specific data writer for string data values.  It adds methods
 * that take the instance data as plain strings.
 */
public class StringDataWriter extends com.lornevex.dds.publication.DataWriterImpl
implements com.lornevex.dds.publication.DataWriter {
    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public com.lornevex.dds.infrastructure.InstanceHandle_t 
    register_instance(String instance_data)
    {
        // The string goes directly to the untyped layer; no wrapper is used on the write side.
        return register_instance_untyped(instance_data);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public com.lornevex.dds.infrastructure.InstanceHandle_t
    register_instance_w_timestamp(String instance_data,
                                  com.lornevex.dds.infrastructure.Time_t source_timestamp)
    {
        return register_instance_w_timestamp_untyped(instance_data, source_timestamp);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public com.lornevex.dds.infrastructure.InstanceHandle_t
    register_instance_w_params(String instance_data, WriteParams_t params)
    {
        return register_instance_w_params_untyped(instance_data, params);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    unregister_instance(String instance_data,
                        com.lornevex.dds.infrastructure.InstanceHandle_t handle)
    {
        // instance_data and handle are both forwarded unchanged; which of them identifies the
        // instance is decided by the untyped layer.
        unregister_instance_untyped(instance_data, handle);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    unregister_instance_w_timestamp(String instance_data,
                                    com.lornevex.dds.infrastructure.InstanceHandle_t handle,
                                    com.lornevex.dds.infrastructure.Time_t source_timestamp)
    {
        unregister_instance_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    unregister_instance_w_params(String instance_data,
                                 WriteParams_t params)
    {
        unregister_instance_w_params_untyped(instance_data, params);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    write(String instance_data, com.lornevex.dds.infrastructure.InstanceHandle_t handle)
    {
        // The string is forwarded as the sample itself; the handle is passed through without any
        // check.
        write_untyped(instance_data, handle);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    write_w_timestamp(String instance_data,
                      com.lornevex.dds.infrastructure.InstanceHandle_t handle,
                      com.lornevex.dds.infrastructure.Time_t source_timestamp)
    {
        write_w_timestamp_untyped(instance_data, handle, source_timestamp);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    write_w_params(String instance_data,
                   WriteParams_t params)
    {
        write_w_params_untyped(instance_data, params);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    dispose(String instance_data,
            com.lornevex.dds.infrastructure.InstanceHandle_t instance_handle)
    {
        // Dispose also forwards the raw string; it works the same way as write apart from the
        // operation.
        dispose_untyped(instance_data, instance_handle);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public void
    dispose_w_timestamp(String instance_data,
                        com.lornevex.dds.infrastructure.InstanceHandle_t instance_handle,
                        com.lornevex.dds.infrastructure.Time_t source_timestamp)
    {
        dispose_w_timestamp_untyped(instance_data, instance_handle, source_timestamp);
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public String
    get_key_value(String key_holder,
                  com.lornevex.dds.infrastructure.InstanceHandle_t handle)
    {
        // A String can't be filled in place, so the key is read into a wrapper and returned.
        StringWrapper strWrapper = new StringWrapper();
        get_key_value_untyped(strWrapper, handle);
        return strWrapper.value;
    }

    /**
     * See generic versions in com.lornevex.dds.publication.DataWriter
     */
    public
    com.lornevex.dds.infrastructure.InstanceHandle_t lookup_instance(String key_holder)
    {
        return lookup_instance_untyped(key_holder);
    }

    /**
     * This constructor is package-private, so writers are built inside this package around an
     * existing native writer handle.
     */
    StringDataWriter(long native_writer, 
                        com.lornevex.dds.publication.DataWriterListener listener, 
                        int mask,
                        com.lornevex.dds.topic.TypeSupportImpl type) {
        super(native_writer, listener, mask, type);    
    }
}
