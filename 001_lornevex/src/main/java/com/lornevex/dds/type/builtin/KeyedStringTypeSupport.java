/*
 * Connects the KeyedString type, a key string plus a value string, to the type-support framework.
 * It creates and copies samples, computes CDR sizes, writes and reads the two strings, skips
 * encoded samples, and derives 16-byte key hashes. Encapsulation ids of 3 or less take the XCDR1
 * path. Higher ids wrap the members in a DHEADER length word, which is filled in after writing and
 * which bounds and then skips the member bytes on reading. String bounds come from the endpoint's
 * builtin type config, where an alloc size of N allows at most N - 1 characters. A single shared
 * instance, built at class load, serves the static entry points and builds the typed writers and
 * readers.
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
 * Represents a TypeSupport for type KeyedString,
 * and corresponding DataWriter and
 * DataReader
 * 
 */
public class KeyedStringTypeSupport  extends TypeSupportImpl implements TypeSupport { 
    // Type Name, used to register the type.
    static final String TYPE_NAME = "DDS::KeyedString"; 
    // The PLUGIN_VERSION is initialized to a length of 0.
    private static final char[] PLUGIN_VERSION = {};
  // ---------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------

    public static void register_type(DomainParticipant participant, String type_name) {
        // The static entry points all forward to the shared instance, so they rely on _singleton
        // being set during class initialization.
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    // --- get_instance: -------------------------------------------------- 
    /** 
    * Returns the TypeSupport for this type
    */ 
    public static KeyedStringTypeSupport get_instance() {
        // Every call returns the same shared instance; no new support object is built.
        return _singleton;
    }

    // --- getTypeCode: --------------------------------------------------- 
    public static TypeCode getTypeCode() {
        return KeyedStringTypeCode.VALUE;
    }

    // --- create_data: --------------------------------------------------- 

    /**
    * 
    * @return a new KeyedString
    */
    public Object create_data() { 
        // Both overloads ignore endpoint_data and return a new KeyedString on each call.
        return new KeyedString();
    }

    public Object create_data(Object endpoint_data) {
        return new KeyedString();
    }

    // --- destroy_data: -------------------------------------------------- 
    public void destroy_data(Object data) { 
    } 

    // --- create_key: -------------------------------------------------- 
    public Object create_key() { 
        // Keys use the full KeyedString type; the key methods below read and write only its key
        // field.
        return new KeyedString();
    }

    public Object create_key(Object endpoint_data) {

        return new KeyedString();
    }

    // --- destroy_key: -------------------------------------------------- 
    public void destroy_key(Object key) { 
    } 

 

    // --- copy_data: ----------------------------------------------------- 
    /**
    * 
    * @param destination KeyedString
    * @param source KeyedString
    * @return KeyedString
    */
    public Object copy_data(Object destination, Object source) {
        // The casts throw ClassCastException if either argument is not a KeyedString; the result
        // is whatever copy_from returns.
        KeyedString typedDst, typedSrc;
        typedDst = (KeyedString)destination;
        typedSrc = (KeyedString)source;
        return typedDst.copy_from(typedSrc);
    } 

    // --- get_type: ------------------------------------------------------ 
    public Class get_type() { 
        return KeyedString.class;
    } 

    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        long origAlignment = 0;
        
        
        // The primitive-type helper chosen by the final encapsulation id gives alignment-aware
        // sizes for each CDR primitive.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(
            final_encapsulation_id);

        // Maps the final id to the base encapsulation of an extensible type; the XCDR1 test on the
        // next line uses this mapped id.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        // endpoint_data must be a DefaultEndpointData with builtin config, because both are
        // dereferenced without a null check.
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();

        // If either alloc size exceeds MAX_SAMPLE_SIZE, that cap is returned as is, with no header
        // or alignment added.
        if( builtinTypeData.allocSize > MAX_SAMPLE_SIZE ||
        builtinTypeData.allocKeySize > MAX_SAMPLE_SIZE) {
            return MAX_SAMPLE_SIZE;
        }  

        if (include_encapsulation) {
            // The encapsulation id is validated only when the header is counted; otherwise an
            // unsupported id passes through.
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }

            // The two shorts make up the CDR encapsulation header: the encapsulation id and the
            // options field.
            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

        }

        // XCDR2 only: room for the 4-byte DHEADER that serialize writes before the members, plus
        // any padding before it.
        if (!xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
         
        // The key is sized before the value, in the same order serialize writes them. The order
        // matters because each string's padding depends on where the previous one ended.
        currentAlignment +=
            _cdrPrimitiveType.getStringMaxSizeSerialized(
                currentAlignment,
                builtinTypeData.allocKeySize);

        currentAlignment +=
            _cdrPrimitiveType.getStringMaxSizeSerialized(
                currentAlignment,
                builtinTypeData.allocSize);
                
        // Subtracting the starting alignment gives a size that includes padding caused by the
        // start offset, so the result depends on where the sample begins.
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(
            final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        long origAlignment = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }

            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

        }
        if (!xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // A bound of 1 leaves no room for characters under the alloc-size-minus-one rule, so each
        // of these two calls counts an empty string.
        currentAlignment +=
            _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, 1L);
        currentAlignment +=
            _cdrPrimitiveType.getStringMaxSizeSerialized(currentAlignment, 1L);

        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long current_alignment,
        Object sample) {

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(
            final_encapsulation_id);

        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = (encapsulation_id <= 3);
        long origAlignment = current_alignment;

        KeyedString typedSrc = (KeyedString) sample;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }

            current_alignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    current_alignment);

            current_alignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    current_alignment);

        }
        if (!xcdr1) {
            current_alignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(current_alignment);
        }

        // A null key or value throws RETCODE_ERROR rather than being sized as empty.
        if (typedSrc.key == null) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "key cannot be null");
        }

        // Sizes the actual string contents rather than the alloc bounds, so the result is at most
        // the max size for the same alignment.
        current_alignment +=
            _cdrPrimitiveType.getStringSerializedSize(
                current_alignment,
                typedSrc.key);

        if (typedSrc.value == null) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "value cannot be null");
        }

        current_alignment +=
            _cdrPrimitiveType.getStringSerializedSize(
                current_alignment,
                typedSrc.value);

        return current_alignment - origAlignment;
    }

    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment) {

        long origAlignment = 0;
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(
            final_encapsulation_id);
        
        origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();
        final boolean xcdr1 = (final_encapsulation_id <= 3);


        // Only the key bound is checked; the value plays no part in key sizes.
        if ( builtinTypeData.allocKeySize > MAX_SAMPLE_SIZE)
        {   
            return MAX_SAMPLE_SIZE;
        }     
        if (include_encapsulation) {
            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

            currentAlignment +=
                _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);

        }
        // A DHEADER is counted for XCDR2 because serialize_key writes one on that path.
        if (!xcdr1) {
            currentAlignment +=
                _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        currentAlignment +=
            _cdrPrimitiveType.getStringMaxSizeSerialized(
                currentAlignment,
                builtinTypeData.allocKeySize);

        return currentAlignment - origAlignment;
    }
    

    public long get_serialized_key_for_keyhash_max_size(
            Object endpoint_data,
            boolean include_encapsulation,
            short final_encapsulation_id,
            long currentAlignment) {

        long origAlignment = 0;
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(
            final_encapsulation_id);

        origAlignment = currentAlignment;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();
        final boolean xcdr1 = (final_encapsulation_id <= 3);

        // For XCDR1 the key-hash layout is the plain key layout, so the size comes from
        // get_serialized_key_max_size.
        if (xcdr1) {
            return get_serialized_key_max_size(
                    endpoint_data,
                    include_encapsulation,
                    final_encapsulation_id,
                    currentAlignment);
        } 

        if (builtinTypeData.allocKeySize > MAX_SAMPLE_SIZE) {
            return MAX_SAMPLE_SIZE;
        }

        // No DHEADER is counted here, matching serialize_key_for_keyhash, which writes a bare key
        // string on the XCDR2 path.
        if (include_encapsulation) {

            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);
            currentAlignment += _cdrPrimitiveType.getShortMaxSizeSerialized(
                    currentAlignment);
        }

        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(
                    currentAlignment,
                    builtinTypeData.allocKeySize);

        return currentAlignment - origAlignment;
    }

    public void serialize(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample,
        Object endpoint_plugin_qos) {

        KeyedString typedSrc = (KeyedString) src;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;

        int dheaderPosition = -1;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = null;

        // endpoint_data may be null here. Then both strings are written with a bound of 2147483646
        // (Integer.MAX_VALUE minus one) instead of the configured alloc size minus one.
        if (defaultEndpointData != null) {
            builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();
        }
        
        // The null checks run before the encapsulation header is written, so this call writes
        // nothing to dst for a rejected sample.
        if (serialize_sample) {
            if (typedSrc.value == null) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "value cannot be null");
            }
            if (typedSrc.key == null) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "key cannot be null");
            }

        }

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(
                final_encapsulation_id,
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        if (serialize_sample) {

            final boolean xcdr1 = (final_encapsulation_id <= 3);
            if (!xcdr1) {
                // writeDHeader reserves the length word and returns its position. setDHeader below
                // fills it in once both strings are written, so the two calls must bracket the
                // members.
                dheaderPosition = dst.writeDHeader();
            }

            // The key is written before the value, and every reader in this class expects that
            // order. For example, an allocKeySize of 256 gives a bound of 255 characters.
            dst.writeString(
                typedSrc.key,
                (builtinTypeData == null) ? 
                    2147483646 : (builtinTypeData.allocKeySize -1));

            dst.writeString(
                typedSrc.value, 
                (builtinTypeData == null) ? 
                    2147483646 : (builtinTypeData.allocSize -1));

            // dheaderPosition stays -1 on the XCDR1 path, so no header is patched there.
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
            }
        }

 
        
    }    

    public long serialize_to_cdr_buffer(
        byte[] buffer, long length, KeyedString src)
    {
        
        // data_to_string calls this first with a null buffer and length 0, and uses the returned
        // value as the buffer size.
        return super.serialize_to_cdr_buffer( buffer, length, src);
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        KeyedString src, 
        short representation)
    {
        
        return super.serialize_to_cdr_buffer( buffer, length, src, representation);
    }

    public String data_to_string(
        KeyedString src, PrintFormatProperty property) {

        DynamicData data = null;
        long len = 0;
        byte[] buffer = null;
        
        // Both arguments are required; a null throws RETCODE_ERROR before any serialization.
        if (src == null) {
            throw  new RETCODE_ERROR("src cannot be null");
        }
        if (property == null) {
            throw  new RETCODE_ERROR("property cannot be null");
        }
            
        // Two passes: the first call sizes the buffer and the second fills it. The CDR bytes are
        // then parsed into DynamicData built from KeyedString's type code and printed with the
        // given format.
        len = serialize_to_cdr_buffer(null, 0, src);
        buffer = new byte[(int)len];
        serialize_to_cdr_buffer(buffer, len, src);
        data = new DynamicData(
            KeyedStringTypeSupport.getTypeCode(), 
            DynamicData.PROPERTY_DEFAULT);
        data.from_cdr_buffer(buffer);
        return data.to_string(property);

    }
    public String data_to_string(KeyedString src) 
    {
        // Uses a default-constructed PrintFormatProperty.
        PrintFormatProperty property = new PrintFormatProperty();
        return data_to_string(src, property);
    }

    
    

    public void serialize_key(
        Object endpoint_data,
        Object src,
        CdrOutputStream dst,
        boolean serialize_encapsulation, 
        short final_encapsulation_id,
        boolean serialize_key,
        Object endpoint_plugin_qos) {

        KeyedString typedSrc = (KeyedString) src;
        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
   
        // Unlike serialize, this needs non-null endpoint data with builtin config, since
        // allocKeySize bounds both the check and the write.
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();
        int dheaderPosition = -1;

        if (serialize_key) {
            if (typedSrc.key == null) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "key cannot be null");
            }
            // For example, an allocKeySize of 8 accepts keys of up to 7 characters and rejects an
            // 8-character key. The check runs before anything is written to dst.
            if (typedSrc.key.length() >= builtinTypeData.allocKeySize) { 
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "key length cannot be greater or equal than alloc key size");
            }
        }

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(
                final_encapsulation_id,
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        }

        if (serialize_key) {
            final boolean xcdr1 = (final_encapsulation_id <= 3);
            if (!xcdr1) {
                dheaderPosition = dst.writeDHeader();
            }
            dst.writeString(
                typedSrc.key, 
                (builtinTypeData.allocKeySize -1));

            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
            }
        }
                
    } 

    public void serialize_key_for_keyhash(
            Object endpoint_data,
            Object src,
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_key,
            Object endpoint_plugin_qos) {

        final boolean xcdr1 = (final_encapsulation_id <= 3);
        // On XCDR1 the key-hash bytes are exactly the regular key bytes, so the work is handed to
        // serialize_key.
        if (xcdr1) {
            
            serialize_key(
                endpoint_data,
                src,
                dst,
                serialize_encapsulation,
                final_encapsulation_id,
                serialize_key,
                endpoint_plugin_qos);
        } else {
            KeyedString typedSrc = (KeyedString) src;
            DefaultEndpointData defaultEndpointData = (DefaultEndpointData) endpoint_data;

            DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();

            if (serialize_key) {
                if (typedSrc.key == null) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                            "key cannot be null");
                }
                if (typedSrc.key.length() >= builtinTypeData.allocKeySize) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                            "key length cannot be greater or equal than alloc key size");
                }
            }

            if (serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(
                        final_encapsulation_id,
                        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            }

            // The XCDR2 path writes only the key string with no DHEADER, so its bytes differ from
            // serialize_key's output for the same id.
            if (serialize_key) {
                dst.writeString(
                        typedSrc.key,
                        (builtinTypeData.allocKeySize - 1));
            }
        }

    } 

    public Object deserialize_sample(
        Object endpoint_data,
        Object dst, 
        CdrInputStream src, 
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos) {

        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = null;
        
        // Without endpoint data the length checks below are skipped, and strings of any length are
        // accepted.
        if (defaultEndpointData != null) {
            builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();
        }

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }

        if (deserialize_sample) {

            // The encapsulation kind is read from the stream's current state, set by the header
            // read above or earlier, not from a parameter.
            short encapsulation_id = src.getEncapsulationKind();
            CdrBuffer buffer = null;
            final boolean xcdr1 = (encapsulation_id <= 3);

            if (!xcdr1) {
                buffer = src.getBuffer();
            } 
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            if (!xcdr1) {
                // Reads the DHEADER length, saves the position just after it and the full buffer
                // size, then limits reading to that span. For example, position 8 with length 20
                // limits reading to 28.
                DHtmpLength =  src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }

            KeyedString typedDst = (KeyedString)dst;

            // Both strings go into locals and are checked before dst is touched, so a failed check
            // leaves dst's previous key and value in place.
            String key = src.readString();
            if (builtinTypeData != null && key.length() >= builtinTypeData.allocKeySize) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "key length cannot be greater or equal than alloc key size");
            }

            String value = src.readString();
            if (builtinTypeData != null && value.length() >= builtinTypeData.allocSize) { 
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "value length cannot be greater or equal than alloc size");
            }

            
            typedDst.key = key;
            typedDst.value = value;
            if (!xcdr1) {
                // Restores the saved buffer size and ends at position plus length (28 in the
                // example), so bytes left inside the DHEADER span after the two strings are passed
                // over.
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }

        } 
        return dst;
    }

    public void deserialize_from_cdr_buffer(
        KeyedString dst, byte[] buffer, long length)
    {
        
        super.deserialize_from_cdr_buffer( dst, buffer, length);
    }

    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst, 
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        DefaultEndpointData defaultEndpointData = (DefaultEndpointData)endpoint_data;
        // Endpoint data is required here, since the key bound is always checked.
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = defaultEndpointData.getBuiltinTypeConfigData();

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }

        if (deserialize_key) {

            short encapsulation_id = src.getEncapsulationKind();
            CdrBuffer buffer = null;
            final boolean xcdr1 = (encapsulation_id <= 3);

            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            if (!xcdr1) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
            }

            KeyedString typedDst = (KeyedString)dst;
            // Only the key is read. On XCDR2 the restore below still moves past the value by using
            // the DHEADER length.
            String key = src.readString();

            if (key.length() >= builtinTypeData.allocKeySize) { 
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "key length cannot be greater or equal than alloc key size");
            }
            typedDst.key = key;

            if (!xcdr1) {
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }
        }
        return dst;
    }

    public void skip(
        Object endpoint_data, 
        CdrInputStream src, 
        boolean skip_encapsulation, 
        boolean skip_sample,
        Object endpoint_plugin_qos) 
    {

        if (skip_encapsulation) {
            src.skipEncapsulation();
        }

        if (skip_sample) {

            CdrBuffer buffer = null;

            short encapsulation_id = src.getEncapsulationKind();
            final boolean xcdr1 = (encapsulation_id <= 3);

            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            if (!xcdr1) {

                // XCDR2: the position jumps by the DHEADER length, counted from just after the
                // header, and the method returns without reading either string.
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));
                return;
            }
    
            // XCDR1 has no length word for the whole struct, so the key and value strings are
            // skipped one at a time.
            try{
                src.skipString();
                src.skipString();
            } catch (IllegalCdrStateException stateEx) {
                // A skip failure is rethrown with the remaining byte count only when at least 4
                // bytes remain. With fewer, it is dropped and skip returns normally.
                if ( src.available() >= 4) {
                    throw new IllegalCdrStateException("Error skipping sample! Remainder:" + src.available() +
                    "\nException caused by: " + stateEx.getMessage());
                }
            }
        }
        
    }

    public void key_to_instance(
        Object endpoint_data, Object instance, Object key) {
        KeyedString typedDst, typedSrc;
        typedDst = (KeyedString)instance;
        typedSrc = (KeyedString)key;
        // Copies only the key reference; the instance's value is left unchanged.
        typedDst.key = typedSrc.key;
    }

    public void instance_to_key(
        Object endpoint_data, Object key, Object instance) {
        KeyedString typedDst, typedSrc;
        typedDst = (KeyedString)key;
        typedSrc = (KeyedString)instance;
        // Copies only the key reference into the key holder; the holder's value field is not
        // touched.
        typedDst.key = typedSrc.key;

    }

    public void instance_to_keyhash(
        Object endpoint_data, KeyHash_t keyhash, Object instance) {
        
        DefaultEndpointData endpointData = (DefaultEndpointData)endpoint_data;
        // Reuses the endpoint's own output stream for hashing; a missing stream throws
        // RETCODE_ERROR.
        CdrOutputStream md5Stream = endpointData.get_stream();
        CdrBuffer buffer = null;
        DefaultEndpointBuiltinTypeConfigData builtinTypeConfigData= null;
        builtinTypeConfigData= endpointData.getBuiltinTypeConfigData();
        if (md5Stream == null) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Missing MD5 stream");
        }
        // The stream is reset before each use so that bytes from an earlier key do not enter this
        // hash.
        md5Stream.resetAndSetDirtyBit(true);
        // Encapsulation id 0 with no header takes serialize_key's XCDR1 path, so no DHEADER is
        // written and the stream holds just the key string.
        serialize_key(
            endpoint_data,
            instance,
            md5Stream,
            false,
            (short)0,
            true,
            null);
        // The branch depends on the configured maxKeySize, not on the bytes written. Above 16, the
        // serialized key is hashed with MD5 into keyhash.value.
        if (builtinTypeConfigData.maxKeySize > 16) {
            md5Stream.computeMD5(keyhash.value);
        } else {
            // Short keys are copied directly and padded with zeros
            buffer = md5Stream.getBuffer();
            // For example, if serialization left the position at 9, bytes 0 to 8 come from the
            // stream and bytes 9 to 15 (seven bytes) come from KeyHash_t.ZERO_KEYHASH.
            System.arraycopy(
                buffer.getBuffer(), 0, keyhash.value, 0, buffer.currentPosition());
            System.arraycopy(
                KeyHash_t.ZERO_KEYHASH.value,
                buffer.currentPosition(),
                keyhash.value,
                buffer.currentPosition(),
                16 - buffer.currentPosition());
        }
        // Both branches fill all 16 bytes, so the length is set to 16 unconditionally.
        keyhash.length = 16;
        
    }

    public void serialized_sample_to_keyhash(
        Object endpoint_data,
        CdrInputStream src,
        KeyHash_t keyhash,
        boolean include_encapsulation,
        Object endpoint_plugin_qos) {
        DefaultEndpointData endpointData = (DefaultEndpointData)endpoint_data;
        DefaultEndpointBuiltinTypeConfigData builtinTypeData = endpointData.getBuiltinTypeConfigData();
        Object sample = null;
        String key = null;
        KeyedString typedDst = null;
        CdrBuffer buffer = null;
        // The endpoint's intermediate sample serves as scratch space; its key is overwritten by
        // this call.
        sample = endpointData.get_sample();
        if (sample == null) {
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Missing intermediate sample");
        }

        if (include_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
        }
        
        short encapsulation_id = src.getEncapsulationKind();
        final boolean xcdr1 = (encapsulation_id <= 3);

        if (!xcdr1) {
            buffer = src.getBuffer();
        }

        int DHtmpPosition = 0;
        int DHtmpSize = 0;
        long DHtmpLength = 0;
        if (!xcdr1) {
            // The same DHEADER bounding as in deserialize_sample, so that reading stops within the
            // struct's span.
            DHtmpLength =  src.readInt();
            DHtmpPosition = buffer.currentPosition();
            DHtmpSize = buffer.getSize();
            buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));
        }
        typedDst = (KeyedString)sample;
        // Only the key is read, because it is the first member; the value bytes are left in the
        // stream.
        key = src.readString();
        if (key.length() >= builtinTypeData.allocKeySize) { 
            throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "key length cannot be greater or equal than alloc key size");
        }
        typedDst.key = key;
        if (!xcdr1) {
            buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
        }
        
        // The hash is computed from the scratch sample through instance_to_keyhash, the same path
        // the writer side uses, so both sides produce the same hash for a key.
        instance_to_keyhash(endpoint_data, keyhash, sample);
        
    }

    // --- Constructors: --------------------------------------
    protected KeyedStringTypeSupport() {    
        // Key support is enabled, and the type is registered as a struct with an empty plugin
        // version.
        super(TYPE_NAME, true, null /* property */,
              KeyedString.class, 
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    protected KeyedStringTypeSupport(boolean enableKeySupport) {
        // Same as the default constructor, except that the caller decides whether key support is
        // enabled.
        super(TYPE_NAME, enableKeySupport, null /* property */,
              KeyedString.class, 
              TypeSupportType.TST_STRUCT,
              PLUGIN_VERSION);
    }

    

        
    // --- Implementation methods: --------------------------------------
    protected DataWriter create_datawriter(
        long          native_writer,
        DataWriterListener  listener,
        int mask) {
        // The framework calls this with a native writer handle; each writer built here is tied to
        // this support instance.
        return new KeyedStringDataWriter(native_writer, listener, mask, this);
    }

    protected DataReader create_datareader(
        long          native_reader,
        DataReaderListener  listener,
        int mask) {
        // The reader-side counterpart of create_datawriter; each reader is tied to this support
        // instance.
        return new KeyedStringDataReader(native_reader, listener, mask, this);
    }
    
    /**
     * Static fields are initialized in textual order, and PLUGIN_VERSION must already be set when
     * this constructor runs. Moving this declaration above PLUGIN_VERSION would pass null to the
     * base class. TYPE_NAME is a compile-time constant, so its position does not matter.
     */
    static private final KeyedStringTypeSupport _singleton =
        new KeyedStringTypeSupport();

}
