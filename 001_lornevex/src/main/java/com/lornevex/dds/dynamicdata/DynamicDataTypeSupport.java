/*
 * Adapts a TypeCode into a native dynamic-data type support. The constructor derives the type name
 * and kind from the TypeCode. It then creates a native handle from the property values and
 * installs a reader delegate that moves samples between Java and native memory. register_type
 * binds the type to a participant and caches the participant's type plugin. Samples are created,
 * copied, printed and freed through the native handle. The Java-side serialization and buffer
 * entry points throw, because that work happens natively. delete and finalize release the handle.
 */
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.NativeObject;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.topic.DataReaderDelegate;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

/**
 * Provides the operations required by {@link
 * com.lornevex.dds.domain.DomainParticipant DomainParticipant} to manage a {@link
 * com.lornevex.dds.dynamicdata.DynamicData DynamicData} datatype.
 */
public final class DynamicDataTypeSupport 
  extends TypeSupportImpl
  implements com.lornevex.dds.topic.TypeSupport {
    
    // ------------------------------------------------------------------------
    // Non-Public Fields
    // ------------------------------------------------------------------------
    private TypeCode _typeCode;
    /**
     * Handle returned by DDS_DynamicDataTypeSupport_new and passed to every native call. A value
     * of zero means no handle was created or it has already been deleted.
     */
    private long native_type_support;

    /**
     * Shared exception thrown for null arguments.
     */
    private static final RuntimeException NULL_ARGUMENT =
      new RETCODE_BAD_PARAMETER("null argument");

    /**
     * Thrown by getTypeName when the type code's name() raises BadKind.
     */
    protected static final RuntimeException DYNAMICDATA_TYPE_NOT_SUPPORTED =
      new RETCODE_ERROR("not a top-level type");


    /**
     * Set only by initialize_delegateI, which the constructor calls only when the type code is not
     * null.
     */
    private DataReaderDelegate _cachedDelegate;

    /**
     * Returns the same delegate on every call. It throws if the constructor never installed one,
     * which happens when the type code was null.
     */
    public final DataReaderDelegate create_delegateI()
    {
        if (_cachedDelegate == null) {
            throw new IllegalStateException("constructor failed to call" +
                                            " initialize_delegateI");
        }
        return _cachedDelegate;
    } 

    // Not applicable for DynamicData
    public final long create_native_bufferI() {
        // Dynamic samples live in native objects created by create_native_objectI, so the buffer
        // variants are rejected.
        throw new UnsupportedOperationException(
                "Can't create native buffer for dynamic type");
    }

    public final void destroy_native_bufferI(long buffer) {
        throw new UnsupportedOperationException(
                "Can't destroy native buffer for dynamic type");
    }

    public long create_native_objectI()
    {
        // Allocates a native sample through this type support's handle.
        long buf = DDS_DynamicDataTypeSupport_create_data(
                native_type_support);

        // A zero pointer means the allocation failed; CANT_CREATE_NATIVE_TYPE_PLUGIN is rethrown
        // instead of returning it.
        if (buf == 0) {
            com.lornevex.dds.util.Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
        }
        
        return buf;
    }

    public void destroy_native_objectI(long buffer)
    {
        // buffer must come from this same handle, as create_native_objectI allocates it.
        DDS_DynamicDataTypeSupport_delete_data(
                native_type_support, buffer);
    }

    public final CdrBuffer create_cdr_bufferI() {
        throw new UnsupportedOperationException(
            "Can't create CDR buffer for dynamic type");
    }

    public final Object copy_data(Object destination, Object source)
    {
        // Delegates to DynamicData.copy_from. Arguments of any other class fail the casts with
        // ClassCastException.
        return ((DynamicData) destination).copy_from((DynamicData) source);
    }

    // -------------------------------------------------------------------------
    // (De)Serialization Functions
    // -------------------------------------------------------------------------
    public final long get_serialized_sample_max_size(Object endpoint_data, 
                                               boolean include_encapsulation,
                                               short encapsulation_id, 
                                               long orig_alignment)
    {
        // Sizes are never computed on the Java side for dynamic types.
        throw new IllegalStateException("(de)serialization of dynamic types" +
            " should take place in native code");
    }

    public final long get_serialized_sample_min_size(Object endpoint_data, 
                                               boolean include_encapsulation,
                                               short encapsulation_id, 
                                               long orig_alignment)
    {
        throw new IllegalStateException("(de)serialization of dynamic types" +
            " should take place in native code");
    }

    /**
     * serialize, deserialize_sample and skip all refuse, because the native plugin does the
     * encoding.
     */
    public final void serialize(Object endpoint_data, Object src, 
                              CdrOutputStream dst, 
                              boolean serialize_encapsulation,
                              short encapsulation_id,
                              boolean serialize_sample,
                              Object endpoint_plugin_qos)
    {
        throw new IllegalStateException("serialization of dynamic types" +
            " should take place in native code");
    }

    public final Object deserialize_sample(Object endpoint_data, Object dst,
                                         CdrInputStream src,
                                         boolean deserialize_encapsulation,
                                         boolean deserialize_sample, 
                                         Object endpoint_plugin_qos)
    {
        throw new IllegalStateException("deserialization of dynamic types" +
            " should take place in native code");
    }

    public final void skip(Object endpoint_data, CdrInputStream src, 
                         boolean skip_encapsulation, boolean skip_sample,
                         Object endpoint_plugin_qos)
    {
        throw new IllegalStateException("skip of dynamic types should take" +
            " place in native code");
    }

    /**
     * Registers the data type for use in a given domain participant.
     * 
     * @param participant The participant in which the data type will be
     * registered.
     * @param type_name The name under which the type will be known in the
     * domain.
     */
    public final void register_type(
      DomainParticipant participant, String type_name) {
        // register the type with the native code
        int retcode = DDS_DynamicDataTypeSupport_register_type(
          native_type_support,
          ((NativeObject) participant).get_native_pointer(),
          type_name);
        // Checked before fetching the plugin, so a failed registration leaves the cached plugin
        // and the participant's records unchanged.
        RETCODE_ERROR.check_return_codeI(retcode);

        // cache the type plug-in for the domain participant
        DomainParticipantImpl participantImpl =
            (DomainParticipantImpl) participant;
        // Looks up the plugin under the name just registered and caches it in the superclass.
        long typePlugin = DDS_DomainParticipant_get_type_plugin(
            participantImpl.get_native_pointer(), type_name);
        super.set_type_pluginI(typePlugin);
        
        // The participant keeps a reference to this support until unregister_type calls
        // forget_type_support.
        participantImpl.remember_type_support(this);
    }

    public void register_typeI(DomainParticipant p, String s)
    {
        // Internal entry point that behaves exactly like register_type.
        register_type(p, s);
    }

    /**
     * Unregisters the data type with the domain participant.
     * 
     * @param participant The participant in which the data type will be 
     * unregistered.
     * @param type_name The name of the type that will be unregistered in the 
     * domain.
     */
    public final void unregister_type(
      DomainParticipant participant, String type_name)
    {
        // unregister the type with the native code
        DomainParticipantImpl domParInt =
            (DomainParticipantImpl) participant;
        // Unregisters natively first. If the return code is an error it throws before
        // forget_type_support, so the participant keeps its record.
        int retcode = DDS_DynamicDataTypeSupport_unregister_type(
          native_type_support,
          domParInt.get_native_pointer(),
          type_name);
        RETCODE_ERROR.check_return_codeI(retcode);

        // remove the type support object from the domain participant
        domParInt.forget_type_support(this);
    }

    /**
     * Returns the type name of this type.
     * 
     * @return The type name of this type
     */
    public final String get_type_name()
    {
        // The name came from getTypeName(type) in the constructor, so it can be null when the type
        // code was null.
        return super.get_type_nameI();
    }

    /**
     * Gets the representation of the data type as a {@link
     * com.lornevex.dds.typecode.TypeCode TypeCode} object.
     * @return The type code
     */
    public final TypeCode get_data_type()
    {
        // Returns null after delete() or when constructed with a null type code.
        return _typeCode;
    }

    /**
     * Creates an instance of the type handled by this 
     * <code>DynamicDataTypeSupport</code>.
     * To destroy a DynamicData instance created with this method, use
     * {@link DynamicDataTypeSupport#destroy_data(Object)
     *   DynamicDataTypeSupport.destroy_data}.
     * 
     * @return A DynamicData instance
     */
    public Object create_data()
    {
        // The native sample is allocated before the Java wrapper is built.
        long native_dynamic_data =
            DDS_DynamicDataTypeSupport_create_data(native_type_support);

        try {
            return new DynamicData(native_dynamic_data);
        } catch(RuntimeException e) {
            DDS_DynamicDataTypeSupport_delete_data(native_type_support,
                                                   native_dynamic_data);
            throw e;
        }
    }

     /**
      * Gets the Java type supported by this <code>DynamicDataTypeSupport</code>.
      * @return The class instance for type DynamicData
      */
    public Class get_type()
    {
        return DynamicData.class;
    }

    /**
     * Destroys a data instance that was created with
     * {@link
     * com.lornevex.dds.dynamicdata.DynamicDataTypeSupport#create_data()
     * 	 DynamicDataTypeSupport.create_data()}.
     * 
     * @param data The {@link DynamicData} instance to destroy.
     */
    public void destroy_data(Object data)
    {
        // Only objects created by create_data (or holding a native sample from this handle) should
        // be passed. Other objects fail the cast.
        DynamicData dynamic_data = (DynamicData) data;
        long native_data = dynamic_data.get_native_pointer();

        if (native_data != 0) {
            // The pointer is cleared before the native free, so the Java object no longer refers
            // to released memory. A zero pointer skips the native free, but delete() still runs.
            dynamic_data.clear_native_pointer();
            DDS_DynamicDataTypeSupport_delete_data(
                native_type_support, native_data);
        }
        dynamic_data.delete();
    }

    /**
     * Prints the content of <code>data</code>.
     * This is useful for debugging.
     *
     * @param data The data to print.
     */
    public void print_data(DynamicData data)
    {
        // Both print_data and copy_data pass raw native pointers, so the samples must still hold
        // native memory.
        DDS_DynamicDataTypeSupport_print_data(
            native_type_support, data.get_native_pointer());
    }

    public void copy_data(DynamicData dst, DynamicData src)
    {
        DDS_DynamicDataTypeSupport_copy_data(native_type_support, 
                dst.get_native_pointer(), 
                src.get_native_pointer());
    }
    
    public void to_cdr_buffer(ByteSeq sequence,
                              DynamicData data,
                              short encapID)
    {
        // A null sample rethrows the shared NULL_ARGUMENT exception. Encoding is left to
        // DynamicData.to_cdr_buffer.
        if (data == null) {
            com.lornevex.dds.util.Utilities.rethrow(NULL_ARGUMENT);
        }
        data.to_cdr_buffer(sequence, encapID);
    }

    public void to_cdr_buffer(ByteSeq sequence, DynamicData data)
    {
        // Passes -1 as encapID and leaves its handling to the three-argument overload and
        // DynamicData.
        to_cdr_buffer(sequence, data, (short) -1);
    }

    public void from_cdr_buffer(DynamicData data, ByteSeq sequence)
    {
        if (data == null) {
            com.lornevex.dds.util.Utilities.rethrow(NULL_ARGUMENT);
        }
        data.from_cdr_buffer(sequence);
    }


    /**
     * Zeroing the handle makes a second call, for example from finalize after an explicit delete,
     * skip the native free. The TypeCode is only dropped here, not deleted.
     */
    public void delete()
    {
        _typeCode = null;
        if (native_type_support != 0) {
            DDS_DynamicDataTypeSupport_delete(native_type_support);
            native_type_support = 0;
        }
    }

    /**
     * @hidden - @nodoc
     */
    private void deleteFromNative()
    {
        // Deletes the TypeCode before delete() nulls the field; done in the other order, the
        // reference would be lost.
        if (_typeCode!=null) {
            _typeCode.delete();
        }
        delete();
    }

    /**
     * The the type name for the dynamic data type specification.
     */
    private static String getTypeName(TypeCode type_code) 
    {
        // Returns null for a null type code. A BadKind from name() is turned into
        // DYNAMICDATA_TYPE_NOT_SUPPORTED.
        String name = null;
        try {
            if(type_code != null) {
                name=type_code.name();
            }
        } catch(BadKind bk) {
            Utilities.rethrow(DYNAMICDATA_TYPE_NOT_SUPPORTED);
        }
        return name;
    }

    /**
     * The the type support type for the dynamic data type specification.
     */
    private static TypeSupportType getTypeSupportType(TypeCode type_code) 
    {
        // TK_ENUM maps to TST_ENUM and TK_UNION maps to TST_UNION. Every other kind maps to
        // TST_STRUCT, and a null type code yields null.
        if(type_code != null) 
        {
            if ((type_code.kind()).equals(TCKind.TK_ENUM)) {
                return TypeSupportType.TST_ENUM;
            } else if ((type_code.kind()).equals(TCKind.TK_UNION)) {
                return TypeSupportType.TST_UNION;
            } else {
                return TypeSupportType.TST_STRUCT;
            }
        }
        return null;
    }

    /**
     * Creates a type support for the given type code and properties.
     */
    public DynamicDataTypeSupport(TypeCode type, DynamicDataTypeProperty_t props)
    {
        super(getTypeName(type),
              false, 
              type,
              DynamicData.class,
              getTypeSupportType(type),
              TypeSupportImpl.PLUGIN_VERSION_2_0);

        // Stored even when null, so get_data_type reflects exactly what was passed.
        _typeCode = type;

        // With a null type code, neither a native handle nor a delegate is created.
        if (type != null) {
            
            // The encoding is converted as an argument: UTF-8 becomes 1 and ISO-8859-1 becomes 2,
            // and any other charset throws RETCODE_BAD_PARAMETER. Java evaluates all arguments
            // before the call, so a bad charset fails before any native handle exists.
            native_type_support = DDS_DynamicDataTypeSupport_new(
            		type.get_native_typecode(),
                    props.data.buffer_initial_size, 
                    props.data.buffer_max_size, 
                    props.data.buffer_max_size_increment,
                    props.serialization.use_42e_compatible_alignment, 
                    props.serialization.max_size_serialized, 
                    props.serialization.min_size_serialized, 
                    props.serialization.trim_to_size, 
                    props.data.getStringCharacterEncodingAsInt());
            // A zero handle aborts construction before the delegate is installed.
            if (native_type_support == 0) {
                throw new RETCODE_ERROR("unable to create native type support object");
            }

            // The delegate is installed only after the native handle was created successfully.
            initialize_delegateI(new DynamicDataReaderDelegate());
        }
    }

    protected final void initialize_delegateI(DataReaderDelegate delegate) 
    {
        // Rejecting null keeps create_delegateI's null check meaningful as a "never initialized"
        // signal.
        if (delegate == null) {
            throw new NullPointerException("null reader delegate");
        }
        _cachedDelegate = delegate;
    }

    // Not applicable, native type support used
    protected long create_native_data_typeI(
          String type_name,
          boolean has_key,
          TypeCode type_code) {
    	
    	return 0L;
    }

    // Not applicable, native type support used
    protected void destroy_native_data_typeI(long nativeDataType){}
    
    protected final DataReader create_datareader(long native_reader, 
                                                 DataReaderListener l, int m)
    {
        // Readers and writers receive this support, so they share its native handle.
        return new DynamicDataReader(native_reader, l, m, this);
    }

    protected final DataWriter create_datawriter(long native_writer, 
                                                 DataWriterListener l, int m)
    {
        return new DynamicDataWriter(native_writer, l, m, this);
    }

    // ----------------------------------------------------------------------
    // Type Support
    // ----------------------------------------------------------------------
    public String data_to_string(Object src, PrintFormatProperty formatProperty)
    {
    	// A null src also fails the instanceof test and gets IllegalArgumentException.
    	if(!(src instanceof DynamicData)) {
    		throw new IllegalArgumentException(
    				"provided src is not DynamicData");
    	}
 
    	DynamicData data = (DynamicData)src;
    	return data.to_string(formatProperty);
    }

    public DynamicData data_from_string(String str, PrintFormatKind formatKind)
    {
        // The caller owns the returned sample and should release it with destroy_data.
        DynamicData data = (DynamicData)create_data();
        data.from_string(str, formatKind);
        
        return data;
    }

    public DynamicData data_to_dynamicdata(Object data)
    {
        // The instanceof test also rejects null.
        if(!(data instanceof DynamicData)) {
            throw new IllegalArgumentException(
                "provided data is not DynamicData");
        }

        // return a new DynamicData built from the source sample
        DynamicData asDynamicData = (DynamicData)data;
        // Returns a separate DynamicData built from the source sample, not the source itself.
        return new DynamicData(asDynamicData);
    }

    public DynamicData data_from_dynamicdata(DynamicData dynamicData)
    {
        // return a new DynamicData built from the source sample
        return new DynamicData(dynamicData);
    }

    // ----------------------------------------------------------------------
    // Type Support DataReader Delegate
    // ----------------------------------------------------------------------
    private final class DynamicDataReaderDelegate
      extends AbstractDataReaderDelegate 
    {
        public DynamicDataReaderDelegate() 
        {
            // Binds the delegate to the enclosing support so samples are handled through it.
            super(DynamicDataTypeSupport.this);
        }

        /**
         * Fills the Java DynamicData from the native sample it receives.
         */
        public void pull_data_sample_from_native(Object received_data,
                                                 long native_data) 
        {
            ((DynamicData)received_data).pull_from_nativeI(native_data);
        }

        /**
         * Writes the Java DynamicData back into the native sample.
         */
        public void push_data_sample_to_native(Object received_data,
                                               long native_data) 
        {
            ((DynamicData)received_data).push_to_nativeI(native_data);
        }
    }

    // ----------------------------------------------------------------------
    // Finalization
    // ----------------------------------------------------------------------

    protected void finalize() throws Throwable
    {
        // This is harmless after an explicit delete(), because delete() zeroes the handle.
        delete();
        super.finalize();
    }

    // ----------------------------------------------------------------------
    // Native Methods
    // ----------------------------------------------------------------------
    
    private static native long DDS_DynamicDataTypeSupport_new(
    		long typecode, 
    		int buffer_initial_size, 
            int buffer_max_size, 
            int buffer_max_size_increment,
    		boolean use_42e_compatible_alignment, 
    		int max_size_serialized, 
    		int min_size_serialized, 
    		boolean trim_to_size,
    		int string_character_encoding);
    
    private static native void DDS_DynamicDataTypeSupport_delete(
    		long native_type_support);
    
    /**
     * Returns a return code that register_type passes to RETCODE_ERROR.check_return_codeI.
     */
    private static native int DDS_DynamicDataTypeSupport_register_type(
    		long native_type_support,
    		long participant_pointer,
    		String type_name);

    private static native int DDS_DynamicDataTypeSupport_unregister_type(
    		long native_type_support,
    		long participant_pointer,
    		String type_name);

    private static native long DDS_DynamicDataTypeSupport_create_data(
    		long native_type_support);
    
    private static native void DDS_DynamicDataTypeSupport_delete_data(
    		long native_type_support, 
            long native_data);

    private static native void DDS_DynamicDataTypeSupport_print_data(
    		long native_type_support, 
            long native_data);
    
    private static native void DDS_DynamicDataTypeSupport_copy_data(
    		long native_type_support, 
            long dst, 
            long src);
    
    /**
     * Returns the participant's plugin pointer for type_name, which register_type caches in the
     * superclass.
     */
    private static native long DDS_DomainParticipant_get_type_plugin(
    		long participant_pointer,
        	String type_name);

    /**
     * A single shared static instance. Its fields stay mutable, so changes made through it affect
     * every later use.
     */
    public static final DynamicDataTypeProperty_t TYPE_PROPERTY_DEFAULT =
    	new DynamicDataTypeProperty_t();
}
