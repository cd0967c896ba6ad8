/*
 * Connects a Java writer for DynamicData samples to a native DDS writer through static JNI
 * methods. Each write-side operation unpacks its arguments before calling a matching native
 * method: the writer's native pointer, the sample's native pointer together with the Java object
 * itself, an instance handle split into its byte values, length and validity flag, and a timestamp
 * split into seconds and nanoseconds. Calls that return a handle give the native side a per-writer
 * scratchpad address to fill, then copy the result out into a fresh InstanceHandle_t. The
 * _w_params variants write a WriteParams_t into a second scratchpad, turn the native return code
 * into an error and may read the params back. The _untyped entry points delegate to typed methods.
 */
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterImpl;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;

/**
 * Declared final, so no subclass can change how arguments are marshalled. It relies on inherited
 * helpers for the native pointer, liveness checks and the write-params scratchpad.
 */
public final class DynamicDataWriter extends DataWriterImpl
        implements DataWriter {

    /**
     * Registers the instance whose key is in instance_data and returns its handle. On a null
     * sample, a writer that is not alive, or a native failure it returns HANDLE_NIL without
     * throwing, so callers must compare the result rather than catch an error.
     */
    public InstanceHandle_t register_instance(
        DynamicData instance_data) {

        // HANDLE_NIL is the result on every failure path, so it must never be modified here.
        InstanceHandle_t return_handle = InstanceHandle_t.HANDLE_NIL;            
        long native_handle;

        if ((instance_data == null) || (!is_alive())) {
            return return_handle;
        }

        // Native memory owned by this writer, reused on every call; the native call writes the new
        // handle there and it is read back right after, before any later call can overwrite it.
        native_handle = DynamicDataWriter.get_scratchpad_instancehandleI(
            get_native_pointer());

        // The native side gets the sample both as a native pointer and as the Java object.
        boolean retVal = DynamicDataWriter.DDS_DynamicDataWriter_register_instance(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            native_handle);

        if (retVal) {
            // A new object is built before pull_from_nativeI fills it, so the shared HANDLE_NIL
            // constant returned on failure keeps its value.
            return_handle = new InstanceHandle_t(return_handle);
            return_handle.pull_from_nativeI(native_handle);
        }

        return return_handle;
    }

    /**
     * A value that is not a DynamicData raises ClassCastException from the cast.
     */
    public InstanceHandle_t register_instance_untyped(
        Object instance_data) {
        return this.register_instance((DynamicData)instance_data);
    }

    private native static boolean DDS_DynamicDataWriter_register_instance(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long native_instance_handle);

    /**
     * Same flow as register_instance, but a null or invalid source timestamp also yields
     * HANDLE_NIL instead of an error.
     */
    public InstanceHandle_t register_instance_w_timestamp(
        DynamicData instance_data,
        Time_t source_timestamp) {

        InstanceHandle_t return_handle = InstanceHandle_t.HANDLE_NIL;
        long native_handle;

        if ((instance_data == null) || (!is_alive()) || 
            (source_timestamp == null) || (source_timestamp.is_invalid())) {
            return return_handle;
        }

        native_handle = DynamicDataWriter.get_scratchpad_instancehandleI(get_native_pointer());

        // Time_t is passed as two primitives; for example sec 12 and nanosec 500000000 become the
        // long 12 and the int 500000000.
        boolean retVal = DynamicDataWriter.DDS_DynamicDataWriter_register_instance_w_timestamp(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            native_handle,
            source_timestamp.sec,
            source_timestamp.nanosec);

        if (retVal) {
            return_handle = new InstanceHandle_t(return_handle);
            return_handle.pull_from_nativeI(native_handle);
        }

        return return_handle;
    }

    private native static boolean DDS_DynamicDataWriter_register_instance_w_timestamp(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long native_instance_handle,
        long source_timestamp_sec,
        int source_timestamp_nanosec);

    /**
     * Unlike the timestamp variant, params is dereferenced in the guard, so a null params raises
     * NullPointerException rather than returning HANDLE_NIL.
     */
    public InstanceHandle_t register_instance_w_params(
        DynamicData instance_data, WriteParams_t params) {

        InstanceHandle_t return_handle = InstanceHandle_t.HANDLE_NIL;
        long native_handle;

        if ((instance_data == null) || (!is_alive()) ||
            ((params.source_timestamp == null) ||
             (params.source_timestamp.is_invalid()))) {
            return return_handle;
        }

        long nativeWriter = this.get_native_pointer();
        // Two separate scratchpads are used: one receives the resulting handle and one carries the
        // write parameters in.
        native_handle = DynamicDataWriter.get_scratchpad_instancehandleI(nativeWriter);
        long nativeWriteParams = get_scratchpad_writeParamsI(get_native_pointer());

        // The params must be copied into native memory before the native call reads them from that
        // address.
        params.push_to_nativeI(nativeWriteParams);

        boolean retVal = DDS_DynamicDataWriter_register_instance_w_params(
            nativeWriter,
            instance_data.get_native_pointer(),
            instance_data,
            native_handle,
            nativeWriteParams);

        if (retVal) {
            return_handle = new InstanceHandle_t(return_handle);
            return_handle.pull_from_nativeI(native_handle);
        }

        return return_handle;
    }

    public InstanceHandle_t register_instance_w_params_untyped(
        Object instance_data, WriteParams_t params) {
        return this.register_instance_w_params((DynamicData)instance_data,params);
    }

    private native static boolean DDS_DynamicDataWriter_register_instance_w_params(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long native_instance_handle,
        long write_params);

    /**
     * Performs no liveness or null checks and reports nothing back. A null instance_data or handle
     * raises NullPointerException when it is dereferenced, before the native call.
     */
    public void unregister_instance(
        DynamicData instance_data, InstanceHandle_t handle) {

        // The handle crosses JNI as its raw bytes, their length and an int validity flag rather
        // than as an object.
        DynamicDataWriter.DDS_DynamicDataWriter_unregister_instance(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI());
    }

    public void unregister_instance_untyped(
        Object instance_data, InstanceHandle_t handle) {
        this.unregister_instance((DynamicData)instance_data,handle);
    }

    private native static void DDS_DynamicDataWriter_unregister_instance(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid);

    /**
     * Same marshalling as unregister_instance, plus the timestamp split into seconds and
     * nanoseconds.
     */
    public void unregister_instance_w_timestamp(
        DynamicData instance_data,
        InstanceHandle_t handle,
        Time_t source_timestamp) {

        DynamicDataWriter.DDS_DynamicDataWriter_unregister_instance_w_timestamp(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI(),
            source_timestamp.sec,
            source_timestamp.nanosec);
    }

    private native static void DDS_DynamicDataWriter_unregister_instance_w_timestamp(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid,
        long source_timestamp_sec,
        int source_timestamp_nanosec);

    /**
     * Checks run in a fixed order: liveness, then the sample, then the timestamp, all before any
     * native memory is touched. params itself must be non-null because its fields are read
     * directly.
     */
    public void unregister_instance_w_params(
        DynamicData instance_data,
        WriteParams_t params) {
        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(params.source_timestamp);

        // A missing handle is replaced with HANDLE_NIL before the push, so push_to_nativeI always
        // has a handle to write. This change stays visible in the caller's params object.
        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }
        long nativeWriteParams = get_scratchpad_writeParamsI(get_native_pointer());

        params.push_to_nativeI(nativeWriteParams);

        // Returns an int code instead of a boolean, so failures can surface as errors.
        int retCode =
            DDS_DynamicDataWriter_unregister_instance_w_params(
                get_native_pointer(),
                instance_data.get_native_pointer(),
                instance_data,
                nativeWriteParams);

        // Converts a failing native code into an error here, so the pull-back below runs only
        // after success.
        RETCODE_ERROR.check_return_codeI(retCode);
        // When replace_auto is set, the params are read back from the scratchpad, so values the
        // native call wrote there reach the caller's WriteParams_t.
        if (params.replace_auto) {
            params.pull_from_nativeI(nativeWriteParams);
        }
    }

    private native static int DDS_DynamicDataWriter_unregister_instance_w_params(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long write_params);

    /**
     * Writes a sample with no checks and no result. The handle is unpacked exactly as in
     * unregister_instance, so a null handle fails with NullPointerException before the native
     * call.
     */
    public void write(DynamicData instance_data, InstanceHandle_t handle) {
        DynamicDataWriter.DDS_DynamicDataWriter_write(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI());
    }

    /**
     * Casts to DynamicData; any other type raises ClassCastException.
     */
    public void write_untyped(Object instance_data, InstanceHandle_t handle) {
        this.write((DynamicData)instance_data,handle);
    }

    private native static void DDS_DynamicDataWriter_write(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid);

    /**
     * Writes with a caller-supplied source timestamp; a null source_timestamp raises
     * NullPointerException when its fields are read.
     */
    public void write_w_timestamp(
        DynamicData instance_data,
        InstanceHandle_t handle,
        Time_t source_timestamp) {

        DynamicDataWriter.DDS_DynamicDataWriter_write_w_timestamp(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI(),
            source_timestamp.sec,
            source_timestamp.nanosec);
    }

    public void write_w_timestamp_untyped(
        DynamicData instance_data,
        InstanceHandle_t handle,
        Time_t source_timestamp) {
        this.write_w_timestamp(instance_data,handle,source_timestamp);
    }

    private native static void DDS_DynamicDataWriter_write_w_timestamp(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid,
        long source_timestamp_sec,
        int source_timestamp_nanosec);

    /**
     * Follows the same check, default-handle, push, call, check-code and optional pull-back
     * sequence as unregister_instance_w_params; only the native entry point differs.
     */
    public void write_w_params(
        DynamicData instance_data,
        WriteParams_t params) {
        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(params.source_timestamp);

        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }
        long nativeWriteParams = get_scratchpad_writeParamsI(get_native_pointer());

        params.push_to_nativeI(nativeWriteParams);

        int retCode = DDS_DynamicDataWriter_write_w_params(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            nativeWriteParams);

        RETCODE_ERROR.check_return_codeI(retCode);
        if (params.replace_auto) {
            params.pull_from_nativeI(nativeWriteParams);
        }
    }

    /**
     * Casts the Object to DynamicData before delegating, so any other type raises
     * ClassCastException.
     */
    public void write_w_params_untyped(
        Object instance_data,
        WriteParams_t params) {
        this.write_w_params((DynamicData)instance_data, params);
    }

    private native static int DDS_DynamicDataWriter_write_w_params(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long write_params);

    /**
     * Disposes the instance identified by the sample's key and the handle, with the same unchecked
     * marshalling as write.
     */
    public void dispose(
        DynamicData instance_data,
        InstanceHandle_t instance_handle) {

        DynamicDataWriter.DDS_DynamicDataWriter_dispose(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            instance_handle.get_valuesI(),
            instance_handle.get_lengthI(),
            instance_handle.get_is_validI());
    }

    public void dispose_untyped(
        Object instance_data,
        WriteParams_t params) {
        this.dispose_w_params((DynamicData)instance_data, params);
    }

    private native static void DDS_DynamicDataWriter_dispose(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid);

    /**
     * Timestamped dispose; the handle and the time are split into primitives as in
     * write_w_timestamp.
     */
    public void dispose_w_timestamp(
        DynamicData instance_data,
        InstanceHandle_t instance_handle,
        Time_t source_timestamp) {

        DynamicDataWriter.DDS_DynamicDataWriter_dispose_w_timestamp(
            get_native_pointer(),
            instance_data.get_native_pointer(),
            instance_data,
            instance_handle.get_valuesI(),
            instance_handle.get_lengthI(),
            instance_handle.get_is_validI(),
            source_timestamp.sec,
            source_timestamp.nanosec);
    }

    public void dispose_w_timestamp_untyped(
        Object instance_data,
        InstanceHandle_t instance_handle,
        Time_t source_timestamp) {
        this.dispose_w_timestamp((DynamicData)instance_data, instance_handle, source_timestamp);
    }

    private native static void DDS_DynamicDataWriter_dispose_w_timestamp(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid,
        long source_timestamp_sec,
        int source_timestamp_nanosec);

    /**
     * Uses the same guarded sequence as write_w_params, ending in a native dispose call;
     * replace_auto again decides whether params are read back.
     */
    public void dispose_w_params(
        DynamicData instance_data,
        WriteParams_t params) {
        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(params.source_timestamp);

        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }
        long nativeWriteParams = get_scratchpad_writeParamsI(get_native_pointer());

        params.push_to_nativeI(nativeWriteParams);

        int retCode = DDS_DynamicDataWriter_dispose_w_params(
                get_native_pointer(),
                instance_data.get_native_pointer(),
                instance_data,
                nativeWriteParams);

        RETCODE_ERROR.check_return_codeI(retCode);
        if (params.replace_auto) {
            params.pull_from_nativeI(nativeWriteParams);
        }
    }

    public void dispose_w_params_untyped(
        Object instance_data,
        WriteParams_t params) {
        this.dispose_w_params((DynamicData)instance_data,params);
    }

    private native static int DDS_DynamicDataWriter_dispose_w_params(
        long native_writer,
        long native_instance_data,
        Object instance_data,
        long write_params);

    /**
     * Asks the native writer to fill key_holder with the key fields of the instance named by
     * handle; the result is written into key_holder rather than returned.
     */
    public void get_key_value(
        DynamicData key_holder,
        InstanceHandle_t handle) {
        DynamicDataWriter.DDS_DynamicDataWriter_get_key_value(
            get_native_pointer(),
            key_holder.get_native_pointer(),
            key_holder,
            handle.get_valuesI(),
            handle.get_lengthI(),
            handle.get_is_validI());
    }

    private native static void DDS_DynamicDataWriter_get_key_value(
        long native_writer,
        long native_key_holder,
        Object key_holder,
        byte[] handle_values,
        int handle_length,
        int handle_is_valid);

    /**
     * Finds the handle of an already known instance from the key fields in key_holder. It returns
     * HANDLE_NIL for a null key_holder, a writer that is not alive, or a key that is not found.
     */
    public InstanceHandle_t lookup_instance(DynamicData key_holder) {

        InstanceHandle_t return_handle = InstanceHandle_t.HANDLE_NIL;
        long native_handle;

        if ((key_holder == null) || (!is_alive())) {
            return return_handle;
        }

        native_handle = DynamicDataWriter.get_scratchpad_instancehandleI(get_native_pointer());

        // A false result means no matching instance, which leaves return_handle as HANDLE_NIL.
        boolean found_instance = DynamicDataWriter.DDS_DynamicDataWriter_lookup_instance(
            get_native_pointer(),
            key_holder.get_native_pointer(),
            key_holder,
            native_handle);

        if (found_instance) {
            // A fresh object is built here for the same reason as in register_instance: the
            // scratchpad result must not overwrite the shared HANDLE_NIL.
            return_handle = new InstanceHandle_t(return_handle);
            return_handle.pull_from_nativeI(native_handle);
        }

        return return_handle;
    }

    private native static boolean DDS_DynamicDataWriter_lookup_instance(
        long native_writer,
        long native_key_holder,
        Object key_holder,
        long native_instance_handle);

    /**
     * Builds an empty sample of this writer's type. It resolves the topic's type name to a
     * TypeCode through the publisher's participant, so the topic and the participant must both be
     * reachable.
     */
    public DynamicData create_data(DynamicDataProperty_t property) {

        String typeName = this.get_topic().get_type_name();
        TypeCode typeCode =
            this.get_publisher().get_participant().get_typecode(typeName);
        
	    return new DynamicData(typeCode, property);
	    
    }
    
	/**
	 * Releases a sample through its own delete method; intended as the counterpart to create_data.
	 */
	public void delete_data(DynamicData data) {
	    data.delete();
	}

    /* ----------------------------------------------------------------- */
    /* Package Methods                                                   */
    /* ----------------------------------------------------------------- */

    DynamicDataWriter(
        long native_writer,
        DataWriterListener listener,
        int mask,
        TypeSupportImpl type) {

        // Package-private, so instances are created only by code in this package. It hands the
        // native writer pointer, listener, status mask and type support to DataWriterImpl.
        super(native_writer, listener, mask, type);
    }

    /**
     * Returns the address of this writer's native instance-handle scratchpad, which the native
     * register and lookup calls fill in.
     */
    private static native long get_scratchpad_instancehandleI(long native_writer);

}
