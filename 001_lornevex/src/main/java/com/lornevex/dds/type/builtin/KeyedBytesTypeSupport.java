/*
 * Serializes, sizes and hashes samples of a keyed type that pairs a string key with a byte array
 * described by value, offset and length, over CDR streams in either XCDR1 or XCDR2 form. One
 * shared instance handles registration with domain participants. Endpoint data supplies the alloc
 * sizes that bound key and value, and those sizes also decide whether receive buffers may grow.
 * The size methods walk the same member order the serializers write: an optional encapsulation
 * header, an XCDR2-only delimiter header, the key string, an int length and then the bytes. Key
 * hashes are built by running serialize_key into the endpoint's stream and then either hashing the
 * result with MD5 or zero-padding it to 16 bytes.
 */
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
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

/**
 * @ingroup KeyedOctetsModule
 * A TypeSupport implementation class for the type
 * {@link com.lornevex.dds.type.builtin.KeyedBytes}.
 *  
 * It provides methods to create, destroy and copy 
 * the type as well as serialize and deserialize
 * methods. Also it provides methods to register the 
 * type with a domain participant. 
 */
public class KeyedBytesTypeSupport extends TypeSupportImpl implements
TypeSupport {

    /**
     * Name handed to every superclass constructor; get_type_name returns whatever the shared
     * instance reports for it.
     */
    static final String TYPE_NAME = "DDS::KeyedOctets";

    private static final char[] PLUGIN_VERSION = {};

    /**
     * @ingroup KeyedOctetsModule
     * Registers the type provided by an instance of this TypeSupport class with the
     * provided domain participant.
     * 
     * @param participant the DomainParticipant with which to register 
     * the data type. 
     * @param type_name the name with which to register the data type. 
     */
    public static void register_type(DomainParticipant participant,
            String type_name) {

        // Delegates to the shared instance, so every registration made through these static
        // methods uses one support object, with key support enabled.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * @ingroup KeyedOctetsModule
     * Unregisters the type registered with this TypeSupport instance from the provided
     * domain participant.
     * 
     * @param participant the DomainParticipant with which to unregister 
     * the data type. 
     * @param type_name the name with which the data type was registered. 
     */
    public static void unregister_type(DomainParticipant participant,
            String type_name) {

        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * @ingroup KeyedOctetsModule
     * Gets the type name associated with this TypeSupport instance.
     * 
     * @return returns the type name associated with this TypeSupport instance
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Built once at class initialization with the default constructor. The static register,
     * unregister and name methods all route through it, and get_instance hands out this same
     * object.
     */
    private static final KeyedBytesTypeSupport _singleton = 
        new KeyedBytesTypeSupport();

    public static KeyedBytesTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Used by data_to_string to parse serialized bytes back into DynamicData, so it must describe
     * the same member layout that serialize writes.
     */
    public static TypeCode getTypeCode() {
        return KeyedBytesTypeCode.VALUE;
    }

    /**
     * Key support is on by default, and the type is registered as a struct with no extra type-code
     * argument.
     */
    protected KeyedBytesTypeSupport(){
        super(TYPE_NAME, true, null, KeyedBytes.class, 
                TypeSupportType.TST_STRUCT,
                PLUGIN_VERSION);
    }

    /**
     * Lets a subclass choose key support while keeping the same type name, sample class and struct
     * kind.
     */
    protected KeyedBytesTypeSupport(boolean enableKeySupport){
        super(TYPE_NAME, enableKeySupport, null, KeyedBytes.class, 
                TypeSupportType.TST_STRUCT,
                PLUGIN_VERSION);
    }

    public Object create_data() {
        return new KeyedBytes();
    }   


    /**
     * endpoint_data is cast and used without a null check, so it must be a DefaultEndpointData. An
     * allocSize above MAX_SAMPLE_SIZE is treated as unbounded: the sample starts with zero
     * capacity, and deserialize_sample grows the value array to fit each received length.
     */
    public Object create_data(Object endpoint_data) {
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        if (builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE){
            return new KeyedBytes(0);
        }
        else{
            return new KeyedBytes(builtinTypeConfigData.allocSize);
        }
        
    }   

    public void destroy_data(Object data) {

    }   

    public Object create_key() {
        return new KeyedBytes();
    }   


    public Object create_key(Object endpoint_data) {
        return new KeyedBytes();
    }   

    public void destroy_key(Object key) {

    }   

    /**
     * Both arguments must be KeyedBytes, or the casts throw; the method returns whatever copy_from
     * returns.
     */
    public Object copy_data(Object destination, Object source) {
        KeyedBytes typedDst = (KeyedBytes)destination;
        KeyedBytes typedSrc = (KeyedBytes)source;
        return typedDst.copy_from(typedSrc);
    }   

    public Class get_type() {
        return KeyedBytes.class;
    }

    public long get_serialized_sample_max_size(Object endpoint_data,
            boolean include_encapsulation,
            short final_encapsulation_id,
            long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        // The final encapsulation id is converted to the plain id for an extensible type. Ids up
        // to 3 are then treated as XCDR1, which carries no delimiter header.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, 
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (encapsulation_id <= 3);

        // Each size method advances the alignment member by member and returns the difference, so
        // padding depends on where it starts. For example, starting at 6 and ending at 40 yields
        // 34.
        long origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        // Either alloc size above MAX_SAMPLE_SIZE marks the sample as unbounded, and the cap
        // itself is returned in place of a computed size.
        if (builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE){
            return MAX_SAMPLE_SIZE;
        }
        if (builtinTypeConfigData.allocKeySize > MAX_SAMPLE_SIZE){
            return MAX_SAMPLE_SIZE;
        }

        if (include_encapsulation){
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // The encapsulation header is counted as two shorts, and only after the id passes the
            // valid-kind check.
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        if(!xcdr1){
            // XCDR2 adds an int delimiter header before the members, mirroring the writeDHeader
            // call in serialize.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        // Members are counted in wire order: the key bounded by allocKeySize, then the int length,
        // then up to allocSize value bytes.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, builtinTypeConfigData.allocKeySize);
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        currentAlignment += _cdrPrimitiveType.getByteArrayMaxSizeSerialized(currentAlignment, builtinTypeConfigData.allocSize);        
        return currentAlignment - origAlignment;

    }

    public long get_serialized_sample_min_size(Object endpoint_data,
            boolean include_encapsulation,
            short final_encapsulation_id,
            long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, 
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (encapsulation_id <= 3);

        long origAlignment = currentAlignment;

        if (include_encapsulation){
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // Same header and delimiter accounting as the max size, so the minimum and maximum
            // differ only in the member terms below.
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        if(!xcdr1){
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        // The minimum assumes the shortest key string and a zero length, so no value bytes are
        // counted at all.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, 1L);
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);        
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_size(Object endpoint_data, 
            boolean include_encapsulation,
            short final_encapsulation_id,
            long current_alignment,
            Object sample) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, 
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (encapsulation_id <= 3);
        long origAlignment = current_alignment;

        // Only the key and length of the sample affect the result; the value contents are never
        // read here.
        KeyedBytes typedSrc = (KeyedBytes) sample;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;        

        if (include_encapsulation){
            if(!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)){
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
            current_alignment += _cdrPrimitiveType.getShortMaxSizeSerialized(current_alignment);
        }
        if(!xcdr1){
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);
        }

        // A null key is rejected before its size is taken, which matches the check serialize
        // applies when writing a sample.
        if(typedSrc.key == null)
            throw new RETCODE_ERROR("key cannot be null");

        current_alignment += _cdrPrimitiveType.getStringSerializedSize(current_alignment,typedSrc.key);
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);
        // Value bytes are counted only for a positive length. This matches serialize, which writes
        // no array when the length is zero or negative.
        if(typedSrc.length > 0){
            current_alignment += _cdrPrimitiveType.getByteArrayMaxSizeSerialized(current_alignment, typedSrc.length);        
        }
        return current_alignment - origAlignment;
    }

    public long get_serialized_key_max_size(Object endpoint_data,
            boolean include_encapsulation,
            short final_encapsulation_id,
            long currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        long origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (final_encapsulation_id <= 3);

        // An allocKeySize above the cap is treated as unbounded, and MAX_SAMPLE_SIZE is returned
        // without adding header sizes.
        if (builtinTypeConfigData.allocKeySize > MAX_SAMPLE_SIZE){
            return MAX_SAMPLE_SIZE;
        }

        if (include_encapsulation){
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }

        if(!xcdr1){
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // The key-only form is the header, an optional delimiter and the key string, with no
        // length or value members.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, builtinTypeConfigData.allocKeySize);

        return currentAlignment - origAlignment;

    }

    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data,
            boolean include_encapsulation,
            short final_encapsulation_id,
            long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        long origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();

        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (final_encapsulation_id <= 3);
        // The XCDR1 key-hash layout is the ordinary key layout, so this method defers to
        // get_serialized_key_max_size with the same arguments.
        if (xcdr1){
            return this.get_serialized_key_max_size(endpoint_data,include_encapsulation,final_encapsulation_id,
                    currentAlignment);
        }

        if (builtinTypeConfigData.allocKeySize > MAX_SAMPLE_SIZE){
            return MAX_SAMPLE_SIZE;
        }

        if (include_encapsulation){
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }

        // The XCDR2 key-hash form carries no delimiter header, matching serialize_key_for_keyhash,
        // which writes the bare key string.
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, builtinTypeConfigData.allocKeySize);
        return currentAlignment - origAlignment;
    }

    public void serialize(Object endpoint_data,
            Object src, 
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_sample,
            Object endpoint_plugin_qos) {
        KeyedBytes typedSrc = (KeyedBytes)src;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = null;
        int dheaderPosition = -1;

        // Endpoint data may be null here. In that case no alloc-size checks run, and the key bound
        // falls back to Integer.MAX_VALUE - 1.
        if (defaultEndpointData != null){            
            builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();            
        }

        if (serialize_sample) {

            // A null value is allowed only when the length is zero, since no bytes are written in
            // that case.
            if(typedSrc.value == null && typedSrc.length  != 0)
                throw new RETCODE_ERROR("value cannot be null");            

            if(typedSrc.key == null)
                throw new RETCODE_ERROR("key cannot be null");            

            // A length above allocSize is refused, which mirrors the check deserialize_sample
            // applies with its own alloc size.
            if(builtinTypeConfigData != null && typedSrc.length > builtinTypeConfigData.allocSize){
                throw new RETCODE_ERROR("length cannot be greater than alloc size");            
            }

        }

        // serialize common header
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        // The checks above run before the header is written, so a rejected sample adds nothing to
        // dst unless only the encapsulation is requested.
        if (serialize_sample) {
            /* XCDR1 does not remove XCDR2-only members. */
            boolean xcdr1 = (final_encapsulation_id <= 3);
            /* delimiter member for xcdr2 */
            if(!xcdr1){
                // The returned position is kept so that setDHeader can fill in the delimiter after
                // the key, length and bytes have been written.
                dheaderPosition = dst.writeDHeader();
            }
            // write fields
            dst.writeString(typedSrc.key, builtinTypeConfigData == null ? Integer.MAX_VALUE - 1  : 
                builtinTypeConfigData.allocKeySize - 1);
            // The key before this is bounded to allocKeySize - 1 characters, for example 255 when
            // allocKeySize is 256. The length is always written, even when it is zero, so readers
            // always find it before any bytes.
            dst.writeInt(typedSrc.length);
            if(typedSrc.length > 0){
                dst.writeByteArray(typedSrc.value,typedSrc.offset, typedSrc.length);
            }
            // Patched only for XCDR2 and only when a header position was actually reserved.
            if(!xcdr1 && dheaderPosition != -1){
                dst.setDHeader(dheaderPosition);
            }
        }
    }   

    public long serialize_to_cdr_buffer(byte[] buffer,long length, KeyedBytes src){
        return super.serialize_to_cdr_buffer(buffer,length, src);
    }

    public long serialize_to_cdr_buffer(byte[] buffer,long length, KeyedBytes src, short representation){
        return super.serialize_to_cdr_buffer(buffer,length, src, representation);
    }

    public String data_to_string(KeyedBytes src, PrintFormatProperty property) {
        DynamicData data = null;
        long len = 0;
        byte [] buffer = null;

        if (src == null) {
            throw new RETCODE_ERROR("src cannot be null");
        }

        if(property == null){
            throw new RETCODE_ERROR("property cannot be null");
        }

        // The first call passes a null buffer to learn the required size, and the second fills a
        // buffer of exactly that size. The bytes are then parsed with this type's type code to
        // produce text.
        len = this.serialize_to_cdr_buffer(null,0, src);
        buffer = new byte[(int)len];
        this.serialize_to_cdr_buffer(buffer, len ,src);
        data = new DynamicData(this.getTypeCode(),DynamicData.PROPERTY_DEFAULT);
        data.from_cdr_buffer(buffer);        
        return data.to_string(property);

    }

    public String data_to_string(KeyedBytes src) {
        // Falls back to a default print format when the caller supplies none.
        PrintFormatProperty property = new PrintFormatProperty();
        return this.data_to_string(src, property);
    }

    public void serialize_key(Object endpoint_data, 
            Object src, 
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_key,
            Object endpoint_plugin_qos) {

        KeyedBytes typedSrc = (KeyedBytes)src;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        // Unlike serialize, endpoint data is required here because the key bound comes from it.
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();
        int dheaderPosition = -1;

        if (serialize_key) {

            if(typedSrc.key == null){
                throw new RETCODE_ERROR("key cannot be null");
            }
            // The key must stay below allocKeySize. With 256, a 255-character key passes and a
            // 256-character key throws, which fits the writeString bound of allocKeySize - 1.
            if(typedSrc.key.length() >= builtinTypeConfigData.allocKeySize){
                throw new RETCODE_ERROR("key length cannot be greater or equal than alloc key size");            
            }
        }

        // serialize common header
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        if (serialize_key) {
            /* XCDR1 does not remove XCDR2-only members. */
            boolean xcdr1 = (final_encapsulation_id <= 3);
            /* delimiter member for xcdr2 */
            if(!xcdr1){
                // The delimiter in the key form wraps the key string alone, since no length or
                // value follows it.
                dheaderPosition = dst.writeDHeader();
            }
            dst.writeString(typedSrc.key, (builtinTypeConfigData.allocKeySize - 1));
            if(!xcdr1 && dheaderPosition != -1){
                dst.setDHeader(dheaderPosition);
            }
        }
    }
    
    public void serialize_key_for_keyhash(Object endpoint_data, 
            Object src, 
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_key,
            Object endpoint_plugin_qos) {

        KeyedBytes typedSrc = (KeyedBytes)src;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();
        
        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (final_encapsulation_id <= 3);
        // For XCDR1 the whole call, including checks and header, is delegated, so both methods
        // produce identical bytes in that encoding.
        if (xcdr1){
            this.serialize_key(endpoint_data, 
                    src, 
                    dst,
                    serialize_encapsulation,
                    final_encapsulation_id,
                    serialize_key,
                    endpoint_plugin_qos);
            return;
        }
        
        if (serialize_key) {
            if(typedSrc.key == null){
                throw new RETCODE_ERROR("key cannot be null");
            }
            if(typedSrc.key.length() >= builtinTypeConfigData.allocKeySize){
                throw new RETCODE_ERROR("key length cannot be greater or equal than alloc key size");            
            }
        }

        // serialize common header
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        // XCDR2 key-hash bytes are the key string with no delimiter, consistent with
        // get_serialized_key_for_keyhash_max_size.
        if (serialize_key){
            /* No delimiter for key in xcdr2 */
            dst.writeString(typedSrc.key, (builtinTypeConfigData.allocKeySize - 1));          
        }
    }

    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src,
            boolean deserialize_encapsulation,
            boolean deserialize_sample,
            Object endpoint_plugin_qos) {

        String key = null;
        KeyedBytes typedDst = (KeyedBytes)dst;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = null;
        // Null endpoint data is tolerated here. Then no bound checks run, and the value array is
        // grown whenever it is too small.
        if (defaultEndpointData != null){            
            builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData(); 
        }

        CdrBuffer buffer = null;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }

        if (deserialize_sample) {

            // The encoding comes from the stream's encapsulation, so deserialize_encapsulation
            // must be true here or the encapsulation must already be set on src.
            short encapsulation_id = src.getEncapsulationKind();
            /* XCDR1 does not remove XCDR2-only members. */
            boolean xcdr1 = (encapsulation_id <= 3);

            if(!xcdr1){
                buffer = src.getBuffer();
            }

            // member deserializers

            /* member for xcdr2 (delimiter) */ 
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            if(!xcdr1){
                // The XCDR2 delimiter gives the byte count of the members, and the readable size
                // is set to position plus that count. For example, a count of 24 read at position
                // 12 limits member reads to offset 36.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getSize();
                buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));

            }

            // the key is read into a local so that typedDst.key is set last
            key = src.readString();
            // The key is checked against allocKeySize before anything in typedDst changes.
            if(builtinTypeConfigData != null && key.length() >= builtinTypeConfigData.allocKeySize){
                throw new RETCODE_ERROR("key length cannot be greater or equal"+
                        " than alloc key size");  
            }
            
            // The length is stored before it is checked, so a rejected sample leaves
            // typedDst.length changed while its key stays as it was.
            typedDst.length = src.readInt();

            if(builtinTypeConfigData != null && typedDst.length > builtinTypeConfigData.allocSize){
                throw new RETCODE_ERROR("length greater than value.length");  
            }

            // The offset is reset so that received bytes always start at index 0 of value.
            typedDst.offset = 0;
            // When the alloc size is bounded, the existing value array is reused without resizing,
            // so the destination sample must already hold enough room for the received length.
            if(typedDst.length > 0){
                /* The buffer is only grown when it is too small and the
                 * alloc size is unbounded (or unknown) */
                if((typedDst.value == null || typedDst.value.length < typedDst.length) && 
                        (builtinTypeConfigData == null || builtinTypeConfigData.allocSize > MAX_SAMPLE_SIZE)){
                    typedDst.value = new byte[typedDst.length];                    
                }
                src.readByteArray(typedDst.value,typedDst.length);            
            }

            typedDst.key = key;
            /* casting to member only for xcdr2 (delimiter) */ 
            if(!xcdr1){
                // restore gets the saved size and the end offset of the delimited region, so any
                // bytes left inside that region are passed over before the next read.
                buffer.restore(DHtmpSize,(int)(DHtmpPosition+DHtmpLength));
            }
        }
        return  dst;
    }
    
    public void deserialize_from_cdr_buffer(KeyedBytes dst, byte[] buffer, long length) {
        super.deserialize_from_cdr_buffer(dst,buffer,length);
    }

    public Object deserialize_key_sample(Object endpoint_data, Object dst, CdrInputStream src,
            boolean deserialize_encapsulation,
            boolean deserialize_key,
            Object endpoint_plugin_qos) {

        // Only the key is read into the destination. Its value, offset and length stay as they
        // were.
        KeyedBytes typedDst = (KeyedBytes)dst;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        // Endpoint data is required here because the key bound is read from it without a null
        // check.
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = defaultEndpointData.getBuiltinTypeConfigData();        
        CdrBuffer buffer = null;
        String key = null;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }

        if (deserialize_key) {

            short encapsulation_id = src.getEncapsulationKind();
            /* XCDR1 does not remove XCDR2-only members. */
            boolean xcdr1 = (encapsulation_id <= 3);

            if(!xcdr1){
                buffer = src.getBuffer();
            }

            // member deserializers
            /* member for xcdr2 (delimiter) */ 
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            if(!xcdr1){
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getSize();
                // Same delimiter handling as deserialize_sample. The readable size ends at the
                // delimited region until restore puts back the saved size.
                buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));
            }
            key = src.readString();
            // Same bound as on the writing side: a key length equal to allocKeySize is already
            // refused.
            if(key.length() >= builtinTypeConfigData.allocKeySize){
                throw new RETCODE_ERROR("key length cannot be greater or equal"+
                        " than alloc key size");  
            }
            typedDst.key = key;

            /* casting to member only for xcdr2 (delimiter) */ 
            if(!xcdr1){
                buffer.restore(DHtmpSize,(int)(DHtmpPosition+DHtmpLength));
            }
        }

        return  dst;
    }

    public void skip(Object endpoint_data, CdrInputStream src,
            boolean skip_encapsulation,
            boolean skip_sample,
            Object endpoint_plugin_qos) {

        CdrBuffer buffer = null;

        if (skip_encapsulation) {
            // The encapsulation header is passed over without changing the stream's encoding
            // state.
            src.skipEncapsulation();
        }

        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();            
            /* XCDR1 does not remove XCDR2-only members. */
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            if (!xcdr1) {
                long DHtmpLength = 0;
                int DHtmpPosition = 0;

                // XCDR2 skips the whole sample in one jump, using the delimiter count without
                // reading any member.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();                
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));

                return;
            }
            /* member deserializers*/
            /* need to handle case where skipping odd numbers of bytes
             * could get us to skip over the real 4-byte end marker
             * in such a case we need to throw an IllegalCDRStateException
             */
            try {
                // XCDR1 has no delimiter, so each member is walked in turn: the key, the length,
                // then that many bytes.
                src.skipString();
                int length = src.readInt();
                src.skipByteArray(length);

            } catch (IllegalCdrStateException stateEx) {
                // The exception is swallowed when fewer than 4 bytes remain, so the skip then
                // counts as complete; with 4 or more bytes left it is rethrown with the remainder.
                if (src.available() >= 4) {
                    throw new IllegalCdrStateException("Error skipping sample!" +
                            " Remainder:" + src.available()+
                            "\nException caused by: "  +
                            stateEx.getMessage());
                }
            }            
        }
    }

    /**
     * Only the key reference is copied, and the instance's value, offset and length are left
     * unchanged.
     */
    public void key_to_instance(Object endpoint_data,
            Object instance,
            Object key) {
        KeyedBytes typedDst = (KeyedBytes)instance;
        KeyedBytes typedSrc = (KeyedBytes)key;
        typedDst.key = typedSrc.key;
    }

    public void instance_to_key(Object endpoint_data, 
            Object key, 
            Object instance) {
        // Mirror of key_to_instance: the key field is shared by reference into the key holder.
        KeyedBytes typedDst = (KeyedBytes)key;
        KeyedBytes typedSrc = (KeyedBytes)instance;
        typedDst.key = typedSrc.key;
    }

    public void instance_to_keyhash(Object endpoint_data, 
            KeyHash_t keyhash, 
            Object instance) {

        DefaultEndpointData endpointData = (DefaultEndpointData)endpoint_data;
        // The stream belongs to the endpoint data and is reused for each hash, so it is reset
        // before every use.
        CdrOutputStream md5Stream = endpointData.get_stream();
        CdrBuffer buffer = null;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = null;
        builtinTypeConfigData = endpointData.getBuiltinTypeConfigData();
        if (md5Stream == null) {
            throw new RETCODE_ERROR("Missing MD5 stream");
        }

        md5Stream.resetAndSetDirtyBit(true);

        // The key is serialized with no encapsulation and id 0, which takes the XCDR1 path, so no
        // delimiter header enters the hash input.
        this.serialize_key(endpoint_data,instance,md5Stream,false,(short)0, true,null);
        // keys that may exceed 16 bytes are hashed with MD5; shorter ones
        // are copied as they are and padded with zeros
        if(builtinTypeConfigData.maxKeySize > 16){
            md5Stream.computeMD5(keyhash.value);    
        }
        else{   
            // The bytes written are copied as they are, and the rest comes from ZERO_KEYHASH. For
            // example, 9 written bytes fill positions 0 to 8, and positions 9 to 15 take 7 bytes
            // from ZERO_KEYHASH.
            buffer = md5Stream.getBuffer();                
            System.arraycopy(buffer.getBuffer(), 0, keyhash.value,0,buffer.currentPosition());
            System.arraycopy(KeyHash_t.ZERO_KEYHASH.value, buffer.currentPosition(),keyhash.value, buffer.currentPosition(),
                    16 - buffer.currentPosition());
        }
        // The hash is always reported as 16 bytes long, on both the MD5 and the padded path.
        keyhash.length = 16;
    }

    public void serialized_sample_to_keyhash(Object endpoint_data, 
            CdrInputStream src, 
            KeyHash_t keyhash,
            boolean include_encapsulation,
            Object endpoint_plugin_qos)  {
        DefaultEndpointData endpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData = endpointData.getBuiltinTypeConfigData();
        Object sample = null;
        KeyedBytes typedDst = null;
        CdrBuffer buffer = null;
        // The intermediate sample comes from the endpoint data and is reused on each call, so only
        // its key is overwritten here.
        sample = endpointData.get_sample();

        if (sample == null) {
            throw new RETCODE_ERROR("Missing intermediate sample");
        }

        if(include_encapsulation){
            src.deserializeAndSetCdrEncapsulation();
        }

        short encapsulation_id = src.getEncapsulationKind();            
        /* XCDR1 does not remove XCDR2-only members. */
        boolean xcdr1 = (encapsulation_id <= 3);

        if(!xcdr1){
            buffer = src.getBuffer();
        }

        /* member for xcdr2 (delimiter) */ 
        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;

        if(!xcdr1){
            // Same delimiter narrowing as deserialize_sample, so reading the key cannot run past
            // the delimited region.
            DHtmpLength = src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getSize();
            buffer.setDesBufferSize((int)(DHtmpPosition+DHtmpLength));

        }

        //cast to expected type for deserialization
        typedDst = (KeyedBytes)sample;
        /* the key is serialized first */
        typedDst.key = src.readString();
        // The check runs after the key has been stored in the intermediate sample, so a rejected
        // key stays there until the next call.
        if(typedDst.key.length() >= builtinTypeConfigData.allocKeySize){
            throw new RETCODE_ERROR("key length cannot be greater or equal"+
                    " than alloc key size");  
        }

        /* casting to member only for xcdr2 (delimiter) */ 
        if(!xcdr1){
            // After restore, the value bytes of an XCDR2 sample are passed over. In XCDR1 the
            // stream is left just after the key.
            buffer.restore(DHtmpSize,(int)(DHtmpPosition+DHtmpLength));
        }

        // Now compute the key hash from the intermediate sample
        instance_to_keyhash(endpoint_data,keyhash,sample);
    }


    protected DataWriter create_datawriter(long native_writer,
            DataWriterListener listener,
            int mask){
        // The typed writer is bound to this support instance, so its samples use these
        // serializers.
        return new KeyedBytesDataWriter(
                native_writer, 
                listener,
                mask,
                this);
    }

    protected DataReader create_datareader(long native_reader,
            DataReaderListener listener,
            int mask){
        // The typed reader is bound to this support instance, so received samples are decoded by
        // deserialize_sample.
        return new KeyedBytesDataReader(
                native_reader, 
                listener,
                mask,
                this);
    }  
}
