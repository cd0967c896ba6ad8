package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.DefaultEndpointBuiltinTypeConfigData;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

/**
 * TypeSupport for dds_Bytes.
 * This class is defined using
 * C syntax in the IDL as follows:
 * 
 * <PRE>
 * <CODE>
 * struct dds_Bytes
 * {
 *     dds_Long length;
 *     [value] dds_Octet value[];
 * };
 * </CODE>
 * </PRE>
 * 
 * @see Bytes
 */
public class BytesTypeSupport extends TypeSupportImpl implements TypeSupport {
    /** name of the type of the corresponding data */
    static final String TYPE_NAME = "DDS::Octets";
    
    /** version number of the plugin */
    private static final char[] PLUGIN_VERSION = {
        
    };

    /**
     * Registers a type on a DomainParticipant.
     * @param participant Registration with this domain participant
     * @param type_name Type name for the registration
     * @see #get_type_name
     */
    public static void register_type(DomainParticipant participant,
                                     String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Unregisters a type from a DomainParticipant.
     * @param participant Unregistration from this domain participant
     * @param type_name Type name for the unregistration
     * @see #get_type_name
     */
    public static void unregister_type(DomainParticipant participant,
                                       String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Gets the name of the type.  register_type requires the name of
     * a type.
     * @see #register_type
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Allocate and return a data sample whose memory is managed by the
     * Java virtual machine.
     *
     * @return Allocated sample.
     */
    public Object create_data() {
        return new Bytes();
    }

    /**
     * Allocate and return a data sample based on endpoint data.
     *
     * @param endpoint_data
     *        The endpoint specific data that is used to decide how to
     *        allocate the data sample.
     * @return The allocated data sample.
     */
    public Object create_data(Object endpoint_data) {
        DefaultEndpointData defaultEndpointData;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData;

        defaultEndpointData = (DefaultEndpointData) endpoint_data;
        builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        if (builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE) {
            return new Bytes(0);
        }

        return new Bytes(builtinTypeConfigData.allocSize);
    }

    public void destroy_data(Object data) {
        // No-op
    }

    public Object create_key() {
        return null;
    }

    public Object create_key(Object endpoint_data) {
        return null;
    }

    public void destroy_key(Object key) {
        // No-op
    }

    public Object copy_data(Object destination, Object source) {
        Bytes typedDst = (Bytes) destination;
        Bytes typedSrc = (Bytes) source;

        return typedDst.copy_from(typedSrc);
    }
    
    /**
     * Get class.
     *
     * @return Data class.
     */
    public Class get_type() {
        return Bytes.class;
    }

    public long get_serialized_sample_max_size(Object endpoint_data, 
    boolean include_encapsulation,
    short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = 
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        long origAlignment = currentAlignment;

        DefaultEndpointData defaultEndpointData;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData;

        defaultEndpointData = (DefaultEndpointData) endpoint_data;
        builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        if (builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE) {
            return MAX_SAMPLE_SIZE;
        }

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        
        if (!xcdr1) {
            currentAlignment += 
                (long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += 
            (long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        currentAlignment += _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            currentAlignment, builtinTypeConfigData.allocSize);

        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_min_size(Object endpoint_data, 
    boolean include_encapsulation,
    short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = 
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        long origAlignment = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        
        if (!xcdr1) {
            currentAlignment += 
                (long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += 
            (long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);

        return currentAlignment - origAlignment;

    }

    public long get_serialized_sample_size(Object endpoint_data, 
    boolean include_encapsulation,
    short final_encapsulation_id, long current_alignment, 
    Object sample) {
        CdrPrimitiveType _cdrPrimitiveType = 
            CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        long origAlignment = current_alignment;
        Bytes typedSrc = (Bytes) sample;
        DefaultEndpointData defaultEndpointData;

        defaultEndpointData = (DefaultEndpointData)endpoint_data;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            current_alignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
        }

        if (!xcdr1) {
            current_alignment += 
                (long)_cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);
        }
        current_alignment += 
            (long)_cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);

        if (typedSrc.length > 0) {
            current_alignment += _cdrPrimitiveType.getByteArrayMaxSizeSerialized(current_alignment,
                                                                                 typedSrc.length);
        }

        return current_alignment - origAlignment;
    }

    public long get_serialized_key_max_size(Object endpoint_data, 
    boolean include_encapsulation,
    short encapsulationId, long currentAlignment) {
        long origAlignment = currentAlignment;
        CdrPrimitiveType _cdrPrimitiveType =
            CdrPrimitiveType.getInstance(encapsulationId);

        if (include_encapsulation) {
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }

        currentAlignment += get_serialized_sample_max_size(
            endpoint_data, false, encapsulationId, currentAlignment);

        return currentAlignment - origAlignment;
    }

    /**
     * Gets the maximum size of a keyhash in serialized form.
     * 
     * @param endpoint_data 
     * The endpoint specific data that is used to decide
     * on serialized data size. 
     * @param include_encapsulation If true, the maximum size
     * of the encapsulation kind needs to be included as well.
     * @param final_encapsulation_id Identifier of encapsulation
     * @param currentAlignment The current alignment
     * 
     * @return Maximum size of the sample in serialized form.     
     */
    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, 
    boolean include_encapsulation,
    short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id =
            CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;
            
        if (xcdr1) {
            return get_serialized_key_max_size(endpoint_data, include_encapsulation, 
                                               final_encapsulation_id,
                                               currentAlignment);
        }

        DefaultEndpointData defaultEndpointData;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData;

        defaultEndpointData = (DefaultEndpointData) endpoint_data;
        builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        long origAlignment = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += 
                (long)_cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }

        currentAlignment += 
            (long)_cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        currentAlignment += _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            currentAlignment, builtinTypeConfigData.allocSize);

        return currentAlignment - origAlignment;
    }


    public void serialize(Object endpoint_data,    Object src, 
                          CdrOutputStream dst,
                          boolean serialize_encapsulation,
                          short final_encapsulation_id,
                          boolean serialize_sample, 
                          Object endpoint_plugin_qos) {
        Bytes typedSrc = (Bytes) src;
        DefaultEndpointData defaultEndpointData;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = null;
        int dheaderPosition = -1;

        defaultEndpointData = (DefaultEndpointData) endpoint_data;
        if (defaultEndpointData != null) {
            builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();
        }

        if (serialize_sample) {
            if ((typedSrc.value == null) && (typedSrc.length != 0)) {
                throw new RETCODE_ERROR("value cannot be null");
            }
            if (builtinTypeConfigData != null && typedSrc.length > builtinTypeConfigData.allocSize) {
                throw new RETCODE_ERROR("length cannot be greater or equal than alloc size");
            }
        }

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        if (serialize_sample) {
            boolean xcdr1 = (final_encapsulation_id <= 3);
        
            if (!xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }
            dst.writeInt(typedSrc.length);
            if (typedSrc.length > 0) {
                dst.writeByteArray(typedSrc.value, typedSrc.offset, typedSrc.length);
            }
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
            }
        }
    }


    /**
     * This is a utility function that serializes a sample to a byte
     * buffer.  The byte buffer is passed by the caller, and is treated
     * more or less as a byte array.  If <i>buffer</i> is <b>null</b>,
     * the function can be used to obtain the required buffer size.
     * 
     * @param buffer The byte buffer, or <b>null</b>.
     * @param length The size of the buffer.
     * @param src The data sample to serialize 
     * @see #serialize_to_cdr_buffer(byte[], long, Bytes, short)
     * @see #deserialize_from_cdr_buffer(Bytes, byte[], long)
     * @return The length of the serialized data.
     */
    public long serialize_to_cdr_buffer(byte[] buffer,
                                        long length,
                                        Bytes src){
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }
 

    /**
     * Serializes a sample to a byte buffer using the given encapsulation.
     * 
     * @param buffer The byte buffer, or <b>null</b>.
     * @param length The size of the buffer.
     * @param src The data sample to serialize 
     * @param representation The encapsulation kind to use in the 
     * serialized representation.
     * @see #serialize_to_cdr_buffer(byte[], long, Bytes)
     * @see #deserialize_from_cdr_buffer(Bytes, byte[], long)
     * 
     * @return The length of the serialized data.
     */
    public long serialize_to_cdr_buffer(byte[] buffer,
                                        long length,
                                        Bytes src,
                                        short representation){
        return super.serialize_to_cdr_buffer(
            buffer, length, src, representation);
    }
   
    
   /**
    * Prints a sample of the associated type to a String.
    *  
    * <b>NOTE:</b> binary types may not be printed to a String.  This method
    * may only be used for debugging purposes.
    * 
    * @param src the type specific sample of type Bytes.
    * @param property the PrintFormatProperty used 
    * @return The stringified sample.
    */
    public String data_to_string(Bytes src, PrintFormatProperty property){
        DynamicData data = null;
        long len = 0;
        byte buffer[] = null;        
        
        if (src == null) {
            throw new RETCODE_ERROR("src cannot be null");
        }
        if (property == null) {
            throw new RETCODE_ERROR("property cannot be null");
        }
        
        // calculate the size of the buffer and serialize the sample
        // into the buffer.
        len = serialize_to_cdr_buffer(null, 0, src);
        buffer = new byte[(int)len];
        serialize_to_cdr_buffer(buffer, len, src);
        
        data = new DynamicData(BytesTypeSupport.getTypeCode(), 
                DynamicData.PROPERTY_DEFAULT);
        data.from_cdr_buffer(buffer);
        
        return data.to_string(property);
            
        
    }

    /**
     * Prints a sample of the associated type to a String.
     *  
     * <b>NOTE:</b> binary types may not be printed to a String.  This method
     * may only be used for debugging purposes.
     * 
     * @param src the type specific sample of type Bytes.
     * @return The stringified sample.
     */
    public String data_to_string(Bytes src) {
        PrintFormatProperty property = new PrintFormatProperty();
        
        return data_to_string(src, property);
    }
    
    
    public void serialize_key(Object endpoint_data,    Object src, 
                              CdrOutputStream dst,
                              boolean serialize_encapsulation,
                              short final_encapsulation_id,
                              boolean serialize_key, 
                              Object endpoint_plugin_qos) {


        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        if (serialize_key) {
            /* No key is used, so serializing the whole type */
            serialize(endpoint_data, src, 
                      dst,
                      false, 
                      final_encapsulation_id, 
                      true, 
                      endpoint_plugin_qos);
        }

    }

    public void serialize_key_for_keyhash(Object endpoint_data,    Object src, 
                                          CdrOutputStream dst,
                                          boolean serialize_encapsulation,
                                          short final_encapsulation_id,
                                          boolean serialize_key, 
                                          Object endpoint_plugin_qos) {
        
        boolean xcdr1 = (final_encapsulation_id <= 3);
        if (xcdr1) {
            serialize_key(endpoint_data, src, dst,
                          serialize_encapsulation,
                          final_encapsulation_id,
                          serialize_key,
                          endpoint_plugin_qos);
        } else {
            if (serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            }

            if (serialize_key) {
                Bytes typedSrc = (Bytes) src;

                dst.writeInt(typedSrc.length);
                if (typedSrc.length > 0) {
                    dst.writeByteArray(typedSrc.value, typedSrc.offset, typedSrc.length); 
                }
            }
        }
    }

    public Object deserialize_sample(Object endpoint_data,    Object 
dst, 
                                     CdrInputStream src,
                                     boolean deserialize_encapsulation,
                                     boolean deserialize_sample,
                                     Object endpoint_plugin_qos) {

        Bytes typedDst = (Bytes) dst;
        DefaultEndpointData defaultEndpointData;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = null;

        defaultEndpointData = (DefaultEndpointData) endpoint_data;
        if (defaultEndpointData != null) {
            builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();
        }
        CdrBuffer buffer = null;
    
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation(); 
        }
            
        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;           
                
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            
            int DHtmpPosition=0, DHtmpSize=0;
            long DHtmpLength=0;
            
            if (!xcdr1) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
            }
            
            typedDst.length = src.readInt();
            typedDst.offset = 0;
                
            if (builtinTypeConfigData != null && typedDst.length > builtinTypeConfigData.allocSize) {
                throw new RETCODE_ERROR("length greater than allocSize");
            }
                
            if (typedDst.length > 0) {
                if (((typedDst.value == null || typedDst.value.length < typedDst.length)) &&
                (builtinTypeConfigData == null || builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE)) {
                    typedDst.value = new byte[typedDst.length]; 
                }
                src.readByteArray(typedDst.value, typedDst.length);
            }
                
            if (!xcdr1) {
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }
        }
            
        return dst;
    }

    
    /**
     * This is a utility function that deserializes a byte buffer 
     * into a sample.  The initial length of the byte buffer does
     * not have to match the length of the array; it is explicitly
     * passed in the <i>length</i> parameter.  
     *         
     * @param dst The data sample
     * @param buffer The byte buffer.
     * @param length The size of the buffer.
     * 
     * @see #serialize_to_cdr_buffer(byte[], long, Bytes, short)
     * @see #serialize_to_cdr_buffer(byte[], long, Bytes)
     */
    public void deserialize_from_cdr_buffer(Bytes dst,
                                            byte buffer[],
                                            long length){
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }
    
    
    
    public Object deserialize_key_sample(Object endpoint_data,    Object 
dst, 
                                         CdrInputStream src,
                                         boolean deserialize_encapsulation,
                                         boolean deserialize_key, 
                                         Object endpoint_plugin_qos) {


        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }
        return dst;
    }

    public void skip(Object endpoint_data,  CdrInputStream src,
                     boolean skip_encapsulation,
                     boolean skip_sample,
                     Object endpoint_plugin_qos) {
    
        CdrBuffer buffer = null;
    
        if (skip_encapsulation) {
            src.skipEncapsulation(); 
        }
            
        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = encapsulation_id <= 3;        
                
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            
            int DHtmpPosition=0;
            long DHtmpLength=0;
            
            if (!xcdr1) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
            } else {
                try {
                    int length = src.readInt();
                    src.skipByteArray(length);        
                } catch (IllegalCdrStateException stateEx) {
                    //we want to make sure we missed the last 4 bytes of the array,
                    //if there were more than we may have missed a type mismatch
                    if (src.available() >= 4) {
                        throw new IllegalCdrStateException(
                                "Error skipping sample! Remainder:" +
                                src.available() + 
                                "\nException caused by: " +
                                stateEx.getMessage());
                    }
                }
            }
        }
    }


    protected DataWriter create_datawriter(long native_writer,
                                           DataWriterListener listener,
                                           int mask) {
        return new BytesDataWriter(native_writer,
                                          listener,
                                          mask, this);
    }

    protected DataReader create_datareader(long native_reader,
                                           DataReaderListener listener, 
                                           int mask) {
        return new BytesDataReader(native_reader,
                                          listener,
                                          mask, this);
    }

    /**
     * Constructor.
     */
    protected BytesTypeSupport() {
        super(TYPE_NAME,
              false,
              null,
              Bytes.class,
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    protected BytesTypeSupport(boolean enableKeySupport) {
        super(TYPE_NAME,
              enableKeySupport,
              null,
              Bytes.class,
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    /**
     * The _singleton instance.
     */
    private static final BytesTypeSupport _singleton =
    new BytesTypeSupport();

    

    /**
     * Get type code
     */
    
    
    public static TypeCode getTypeCode(){
        return BytesTypeCode.VALUE;
    }
    
    

    /**
     * Get instance.
     *
     * @return Singleton instance.
     */
    public static BytesTypeSupport get_instance() {
        return _singleton;
    }
}
