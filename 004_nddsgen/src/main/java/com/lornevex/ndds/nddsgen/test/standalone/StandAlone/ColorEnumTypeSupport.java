/*
 * Serialization plugin for the ColorEnum enumeration, reached as one shared instance through
 * get_instance, including from struct plugins that hold a ColorEnum member. The size methods,
 * serialize, deserialize_sample and skip agree on a single int ordinal per value. When their
 * encapsulation flag is set, each first handles the header and then counts alignment from just
 * after it. Reading returns the shared constant for the ordinal instead of filling the object
 * passed in.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.topic.DefaultEndpointData;

/**
 * Type plugin of the StandAlone::ColorEnum enumeration: a value is serialized as its ordinal, a
 * 4-byte integer.
 */
public class ColorEnumTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl{
    private static final String TYPE_NAME = 
        "StandAlone::ColorEnum";    
    private static final char[] PLUGIN_VERSION =
        {};
    /**
     * Declared after PLUGIN_VERSION because static fields initialize in text order and the
     * constructor reads that array.
     */
    private static final ColorEnumTypeSupport _singleton = 
        new ColorEnumTypeSupport();
    
    public static ColorEnumTypeSupport get_instance() {
        return _singleton;
    }  
    
    public java.lang.Object create_data()  {
        return ColorEnum.create();
    }
    
    public java.lang.Object _create_data_internal()  {
        return ColorEnum.create();
    }
    
    /**
     * Fills each of the size slots with the default constant, then clear() resets the length, so
     * the caller gets an empty sequence built for size elements.
     */
    public java.lang.Object _create_data_internal_seq(int size)  {
        ColorEnumSeq data = new ColorEnumSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; ++i) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }
    
    public void destroy_data(
        java.lang.Object data)  {
        
    }     
    
    public java.lang.Class<?> get_type()  {
        return com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum.class;
    }
    
    public java.lang.Object copy_data(
        java.lang.Object destination,
        java.lang.Object source)  {
        ColorEnum typedDst = (ColorEnum)destination;
        ColorEnum typedSrc = (ColorEnum)source;
        
        // copy_from returns the source's constant and leaves typedDst as it is, so callers must
        // use the returned value.
        return typedDst.copy_from(typedSrc);
    }
    
    public long get_serialized_sample_max_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            // The header id is derived for an extensible type, and only this derived id is checked
            // for validity below.
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            long origAlignment = current_alignment;
            long encapsulation_size = current_alignment;
            if(include_encapsulation) {
                if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Unsupported encapsulation");
                } 
                // The header's two shorts are measured from the caller's offset and then made
                // relative to it: at current_alignment 8 with 2-byte shorts, encapsulation_size
                // becomes 8 + 2 + 2 - 8 = 4.
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                // The body is then measured from 0, since alignment restarts after the header.
                current_alignment = 0;
                origAlignment = 0;
            }

        // The value is one int, the ordinal, plus any padding that epd.getAlignment implies at
        // this offset.
        current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        // Returns bytes added, not the new offset: in the example above, 4 for the int plus 4 for
        // the header gives 8.
        return current_alignment - origAlignment;
    }
    
    public long get_serialized_sample_min_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
        // One int either way, so the minimum equals the maximum.
        return get_serialized_sample_max_size(
            endpoint_data, include_encapsulation, final_encapsulation_id, current_alignment);
    }

    /* ---------------------------------------------------------------------
     * (De)Serialize Methods
     * --------------------------------------------------------------------- */
    public void serialize(java.lang.Object endpoint_data, 
        java.lang.Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_sample,
        java.lang.Object endpoint_plugin_qos) {

            int position = 0;

            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
                // resetAlignment makes padding count from just after the header; the saved
                // position lets the caller's alignment resume afterwards.
                position = dst.resetAlignment();
            }

            if(serialize_sample) {
                dst.writeInt(((ColorEnum)src).ordinal());
            }

            if(serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
    }

    public void serialize_key_for_keyhash(
        java.lang.Object endpoint_data, 
        java.lang.Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        java.lang.Object endpoint_plugin_qos) {
        // An enum's key is its whole value, so the keyhash form is the sample form, with the key
        // flag passed where the sample flag goes.
        serialize(endpoint_data, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
    }

    public java.lang.Object deserialize_sample(
        java.lang.Object endpoint_data, 
        java.lang.Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        java.lang.Object endpoint_plugin_qos) {

            int position = 0;

            if(deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                position = src.resetAlignment();
            }

            if(deserialize_sample) {
                int ordinal = src.readInt();
                // The incoming dst is replaced, not filled: the result is the shared constant for
                // the ordinal, and an ordinal with no constant, such as 7, raises RETCODE_ERROR.
                dst = ColorEnum.valueOf(ordinal);
                if (dst == null) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Invalid value " + ordinal + " for StandAlone::ColorEnum");
                }
            }

            if(deserialize_encapsulation) {
                src.restoreAlignment(position);
            }

            // With deserialize_sample false, the dst passed in comes back unchanged.
            return dst;
    }  

    public void skip(
        java.lang.Object endpoint_data, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        java.lang.Object endpoint_plugin_qos) {

            int position = 0;

            if(skip_encapsulation) {
                src.skipEncapsulation();
                position = src.resetAlignment();
            }

            if(skip_sample) {
                // Moves past the ordinal without checking that it names a constant.
                src.skipInt();
            }

            if(skip_encapsulation) {
                src.restoreAlignment(position);
            }
    }

    /* ---------------------------------------------------------------------
     * Pubsub Methods
     * --------------------------------------------------------------------- */ 
    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long reader,
        com.lornevex.dds.subscription.DataReaderListener listener,
        int mask) {
        return null;
    }   
    
    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long writer,
        com.lornevex.dds.publication.DataWriterListener listener,
        int mask)  {
        return null;
    }

    protected ColorEnumTypeSupport() {
        super(    
            TYPE_NAME, 
            false,
            ColorEnumTypeCode.VALUE,
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum.class,
            com.lornevex.dds.topic.TypeSupportType.TST_ENUM,
            PLUGIN_VERSION);        
    }    
}
