/*
 * Serialization plugin for the PrimitiveTypes struct, written as fifteen primitive values followed
 * by a ColorEnum handled by ColorEnumTypeSupport. Every size method, serialize, the keyhash
 * writer, deserialize_sample and skip walk the members in the same order, so a member added or
 * moved must change all of them together. Encapsulation ids of 3 or less take the xcdr1 path,
 * which puts the members back to back. Higher ids put an int-sized length, the DHeader, before the
 * members unless the stream's inBaseClass flag says the struct is being written as a base class.
 * All members also form the key, so the key methods reuse the full-sample logic.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.topic.DefaultEndpointData;

public class PrimitiveTypesTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl{
    private static final String TYPE_NAME = 
        "StandAlone::PrimitiveTypes";    
    private static final char[] PLUGIN_VERSION =
        {};
    /**
     * Built at class initialization, after the two constants above that its constructor reads.
     */
    private static final PrimitiveTypesTypeSupport _singleton = 
        new PrimitiveTypesTypeSupport();

    public static PrimitiveTypesTypeSupport get_instance() {
        return _singleton;
    }  
    
    public java.lang.Object create_data()  {
        return PrimitiveTypes.create();
    }
    
    public java.lang.Object _create_data_internal()  {
        PrimitiveTypes data = 
        new com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes();
        _initialize_data_internal(data);
        return data;
    }
    
    public void _initialize_data_internal(
        PrimitiveTypes data)  {

        // Only the enum member is set, to the enum plugin's default, the ordinal-0 constant.
        data.myColorEnum = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum) com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance()._create_data_internal();
    }
    
    /**
     * Same scheme as the enum plugin: each slot gets a fresh sample from _create_data_internal,
     * then clear() leaves an empty sequence built for size elements.
     */
    public java.lang.Object _create_data_internal_seq(int size)  {
        PrimitiveTypesSeq data = new PrimitiveTypesSeq(size);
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
    
    /**
     * The key holder is a plain PrimitiveTypes, because the key writers serialize every member.
     */
    public java.lang.Object create_key()  {
        return new PrimitiveTypes();
    }        
    
    public void destroy_key(
        java.lang.Object key)  {
        
    } 
    
    public java.lang.Class<?> get_type()  {
        return com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.class;
    }
    
    public java.lang.Object copy_data(
        java.lang.Object destination,
        java.lang.Object source)  {
        PrimitiveTypes typedDst = (PrimitiveTypes)destination;
        PrimitiveTypes typedSrc = (PrimitiveTypes)source;
        
        return typedDst.copy_from(typedSrc);
        
    }
    
    public long get_serialized_sample_max_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            // Per-type sizes and padding come from the CdrPrimitiveType picked for
            // final_encapsulation_id, so the same steps serve every encapsulation.
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            // Ids of 3 or less take the xcdr1 path below: no DHeader is counted and padding is
            // measured from the base set after the header.
            final boolean xcdr1 = encapsulation_id <= 3;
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
                // The header's two shorts are sized at the caller's offset and then made relative;
                // at current_alignment 12 with 2-byte shorts this gives 12 + 2 + 2 - 12 = 4.
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
                if (xcdr1) {
                    // Records 0 as the base offset that epd measures member alignment from.
                    epd.setBaseAlignment(current_alignment);
                }
            }

        // Off the xcdr1 path the body starts with the int-sized DHeader, measured here at the
        // current offset without going through epd.
        if (!xcdr1) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        } 

        // Each member is sized at the offset where the previous one ended, through
        // epd.getAlignment, so padding between members is counted; the order matches the writes in
        // serialize.
        current_alignment +=
        _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getWCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        // If the three byte members end at an odd offset such as 9, the first short is counted
        // from 10 with one pad byte before it, since shorts align to 2.
        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getFloatMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getBooleanMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        // The enum member is sized by its own plugin with include_encapsulation false, so no
        // second header is counted, and epd is passed on so the same alignment base applies.
        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, current_alignment);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        // Bytes added from the caller's offset; with a header the offset was reset to 0 and the
        // header size is added back above.
        return current_alignment - origAlignment;
    }
    
    /**
     * Every member has a fixed size, so this repeats the maximum step for step and the minimum
     * equals the maximum.
     */
    public long get_serialized_sample_min_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            final boolean xcdr1 = encapsulation_id <= 3;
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
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
                if (xcdr1) {
                    epd.setBaseAlignment(current_alignment);
                }
            }

        if (!xcdr1) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        } 

        current_alignment +=
        _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getWCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getFloatMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getBooleanMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        // Only the enum member is asked for a minimum, which for one int is also its maximum.
        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_serialized_sample_min_size(epd, false, final_encapsulation_id, current_alignment);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment;
    }
    
    /**
     * Also equal to the maximum, since no member's size depends on its value; the sample is used
     * only to hand the enum member to its plugin.
     */
    public long get_serialized_sample_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment, 
        java.lang.Object sample)  {
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            final boolean xcdr1 = encapsulation_id <= 3;
            PrimitiveTypes typedSrc = (PrimitiveTypes)sample;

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
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
                if (xcdr1) {
                    epd.setBaseAlignment(current_alignment);
                }
            }

        if (!xcdr1) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        } 

        current_alignment +=
        _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getWCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getFloatMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getBooleanMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        // The enum plugin gets the actual member value, though its size is the same for every
        // ordinal.
        current_alignment += 
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance() .get_serialized_sample_size(epd, false, final_encapsulation_id, current_alignment, typedSrc.myColorEnum);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment; 
    }

    /**
     * All members are key members, so the key size is the sample size plus the optional header;
     * the sample call passes false so the header is counted once.
     */
    public long get_serialized_key_max_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            final boolean xcdr1 = encapsulation_id <= 3;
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
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
                if (xcdr1) {
                    epd.setBaseAlignment(current_alignment);
                }
            }
                
        current_alignment += get_serialized_sample_max_size(
            epd, false, final_encapsulation_id, current_alignment);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment;
    }  

    /**
     * The keyhash layout differs from the key layout only off the xcdr1 path, where it is the
     * members without a DHeader, as serialize_key_for_keyhash writes them.
     */
    public long get_serialized_key_for_keyhash_max_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            final boolean xcdr1 = encapsulation_id <= 3;
            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            // For xcdr1, keyhash bytes and key bytes are the same, so the key maximum is reused.
            if (xcdr1) {
                return get_serialized_key_max_size(
                    epd, include_encapsulation, final_encapsulation_id, current_alignment);
            }

            long origAlignment = current_alignment;
            long encapsulation_size = current_alignment;
            if(include_encapsulation) {
                if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Unsupported encapsulation");
                } 
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
            }

        // No DHeader step here, unlike the sample maximum.
        current_alignment +=
        _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getWCharMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getByteMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getShortMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getIntMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getFloatMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getLongDoubleMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        _cdrPrimitiveType.getBooleanMaxSizeSerialized(
            epd.getAlignment(current_alignment));

        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_serialized_sample_max_size(epd, false, final_encapsulation_id, current_alignment);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment;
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
            int dheaderArrPosition = -1;
            int dheaderSeqPosition = -1;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }

            int dheaderPosition = -1;
            boolean inBaseClass_tmp = false;
            
            // The caller's inBaseClass flag decides this struct's DHeader and is then cleared, so
            // nested calls start with it false.
            inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
                // Padding in the body counts from just after the header; position lets the
                // caller's alignment be restored at the end.
                position = dst.resetAlignment();
            }

            if(serialize_sample) {
                final boolean xcdr1 = final_encapsulation_id <= 3;
                if (!inBaseClass_tmp && !xcdr1) {
                    // writeDHeader reserves the length slot and returns its position, which
                    // setDHeader uses after the members to fill it in; a struct written as a base
                    // class gets no DHeader here.
                    dheaderPosition = dst.writeDHeader();
                }
                PrimitiveTypes typedSrc = (PrimitiveTypes)src;

        // Members go out in the fixed order every method here repeats; an unsigned member uses the
        // signed writer of its width, so myUnsignedShort 65535, held as short -1, is written as
        // the bytes of 0xFFFF.
        dst.writeChar(typedSrc.myChar);

        dst.writeWchar(typedSrc.myWchar);

        dst.writeByte(typedSrc.myOctet);

        dst.writeByte(typedSrc.myInt8);

        dst.writeByte(typedSrc.myUint8);

        dst.writeShort(typedSrc.myShort);

        dst.writeShort(typedSrc.myUnsignedShort);

        dst.writeInt(typedSrc.myLong);

        dst.writeInt(typedSrc.myUnsignedLong);

        dst.writeLong(typedSrc.myLongLong);

        dst.writeLong(typedSrc.myUnsignedLongLong);

        dst.writeFloat(typedSrc.myFloat);

        dst.writeDouble(typedSrc.myDouble);

        dst.writeLongDouble(typedSrc.myLongDouble);

        dst.writeBoolean(typedSrc.myBoolean);

        // The enum goes through its plugin with no header of its own and writes its ordinal.
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().serialize(epd, typedSrc.myColorEnum, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        
        if (!xcdr1) { 
            if (dheaderArrPosition != -1) {
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            if (dheaderPosition != -1) {
                // Fills in the DHeader reserved above now that all members, the enum included, are
                // in the stream.
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

            }

            if(serialize_encapsulation) {
                dst.restoreAlignment(position);
            }

    }

    public void serialize_key(java.lang.Object endpoint_data, 
        java.lang.Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation,
        short final_encapsulation_id,
        boolean serialize_key,
        java.lang.Object endpoint_plugin_qos) {

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
    
            int position = 0;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            
            boolean inBaseClass_tmp = false;
            
            inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
                position = dst.resetAlignment();
            } else {
                // Records the encapsulation kind on the stream even though no header is written
                // here.
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if(serialize_key) {
                final boolean xcdr1 = final_encapsulation_id <= 3;

                PrimitiveTypes typedSrc = 
                    (PrimitiveTypes)src;
                
                dst.inBaseClass = false;
                // The whole sample is the key, so the key bytes are the sample serialization
                // without a header, with the DHeader on the non-xcdr1 path.
                serialize(epd, 
                    src, 
                    dst, 
                    false, 
                    final_encapsulation_id, 
                    true,
                    endpoint_plugin_qos);
                    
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

        int position = 0;

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
            com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
        final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        final boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // xcdr1 keyhash output is exactly what serialize_key writes, header handling included.
        if (xcdr1) {
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        } else {
            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if(serialize_key) {

                PrimitiveTypes typedSrc = (PrimitiveTypes)src;

                // Members are written back to back with no DHeader, the layout that
                // get_serialized_key_for_keyhash_max_size sizes.
                dst.inBaseClass = false;

        dst.writeChar(typedSrc.myChar);

        dst.writeWchar(typedSrc.myWchar);

        dst.writeByte(typedSrc.myOctet);

        dst.writeByte(typedSrc.myInt8);

        dst.writeByte(typedSrc.myUint8);

        dst.writeShort(typedSrc.myShort);

        dst.writeShort(typedSrc.myUnsignedShort);

        dst.writeInt(typedSrc.myLong);

        dst.writeInt(typedSrc.myUnsignedLong);

        dst.writeLong(typedSrc.myLongLong);

        dst.writeLong(typedSrc.myUnsignedLongLong);

        dst.writeFloat(typedSrc.myFloat);

        dst.writeDouble(typedSrc.myDouble);

        dst.writeLongDouble(typedSrc.myLongDouble);

        dst.writeBoolean(typedSrc.myBoolean);

        // The enum's keyhash writer is used, which writes the same ordinal as its sample writer.
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSrc.myColorEnum, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        
        if (!xcdr1) { 
            if (dheaderArrPosition != -1) {
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
        }
            }

            if(serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    public java.lang.Object deserialize_sample(
        java.lang.Object endpoint_data, 
        java.lang.Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        java.lang.Object endpoint_plugin_qos) {

            int position = 0;

            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            com.lornevex.dds.cdr.CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            boolean inBaseClass_tmp = false;
            
            // As in serialize, the flag is taken for this struct and cleared for the nested enum.
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

            if(deserialize_encapsulation) {
                // Reading the header sets the kind that getEncapsulationKind returns below;
                // without it, the kind already on the stream decides the path.
                src.deserializeAndSetCdrEncapsulation();
                position = src.resetAlignment();
            }

            if(deserialize_sample) {
                // The path is chosen from the stream's kind, since this method takes no
                // encapsulation id.
                final short encapsulation_id = src.getEncapsulationKind();
                final boolean xcdr1 = encapsulation_id <= 3;

                if (!xcdr1) {
                    // Only the DHeader handling needs the buffer, so on the xcdr1 path it stays
                    // null and is never touched.
                    buffer = src.getBuffer();
                }

                PrimitiveTypes typedDst = (PrimitiveTypes)dst;

                // clear() resets the sample first, so a member not reached (see the catch below)
                // keeps its cleared value rather than an older one.
                typedDst.clear();

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            if ((!xcdr1) && (!inBaseClass_tmp)) {
                // The DHeader gives the byte length of the struct body that follows it.
                DHtmpLength = (long) src.readInt();

                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                // Caps the readable size at the end of this struct, so a read past the DHeader's
                // length fails instead of consuming the next data; if the header leaves the
                // position at 8 with length 48, the cap is 56.
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
            }
            
            try {

        typedDst.myChar = src.readChar();

        typedDst.myWchar = src.readWchar();

        typedDst.myOctet = src.readByte();

        typedDst.myInt8 = src.readByte();

        typedDst.myUint8 = src.readByte();

        typedDst.myShort = src.readShort();

        typedDst.myUnsignedShort = src.readShort();

        typedDst.myLong = src.readInt();

        typedDst.myUnsignedLong = src.readInt();

        typedDst.myLongLong = src.readLong();

        typedDst.myUnsignedLongLong = src.readLong();

        typedDst.myFloat = src.readFloat();

        typedDst.myDouble = src.readDouble();

        typedDst.myLongDouble = src.readLongDouble();

        typedDst.myBoolean = src.readBoolean();

        // The enum plugin returns a shared constant instead of filling its argument, so its result
        // must be assigned to the member.
        typedDst.myColorEnum = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum)com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().deserialize_sample(epd, typedDst.myColorEnum, src, false, true, endpoint_plugin_qos);

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // A state error with fewer than 4 bytes left is absorbed, keeping the members read
                // so far; with 4 or more it becomes RETCODE_ERROR carrying the remainder.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Error deserializing sample! Remainder: " + src.available() + "\n" + "Exception caused by: " 
                        + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other failure, including the enum plugin's invalid-ordinal error, is
                // rethrown as RETCODE_ERROR with the same message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());  
            }

            if (!xcdr1 && (!inBaseClass_tmp)) {
                // Restores the earlier size cap and moves to the struct's end, 56 in the example,
                // so bytes the DHeader counts beyond the members read here are passed over.
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }

            }

            if(deserialize_encapsulation) {
                src.restoreAlignment(position);
            }

            // The object passed in is returned, now filled.
            return dst;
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

    /* ---------------------------------------------------------------------
     * Type Plugin Methods
     * --------------------------------------------------------------------- */

    public void skip(
        java.lang.Object endpoint_data, 
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        java.lang.Object endpoint_plugin_qos) {

            int position = 0;

            int tmpPosition = 0;
            int tmpSize = 0;
            long tmpLength = 0;
            com.lornevex.dds.cdr.CdrBuffer buffer = null;

            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            boolean inBaseClass_tmp = false;
            
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

            if(skip_encapsulation) {
                src.skipEncapsulation();
                position = src.resetAlignment();
            }

            if(skip_sample) {
                final short encapsulation_id = src.getEncapsulationKind();
                final boolean xcdr1 = encapsulation_id <= 3;

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }
                int DHtmpPosition = 0;
                long DHtmpLength = 0;

                // Off the xcdr1 path a non-base struct is skipped in one jump by its DHeader
                // length, without walking the members.
                if ((!xcdr1) && (!inBaseClass_tmp)) {
                    DHtmpLength = (long) src.readInt();
                    
                    DHtmpPosition = buffer.currentPosition();
                    // With the header read leaving the position at 8 and a length of 48, the
                    // position becomes 56.
                    buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
             
                    // The early return bypasses the restore at the end, so it is done here too.
                    if(skip_encapsulation) {
                        src.restoreAlignment(position);
                    }  
                    return;
                }
                
                try {

        // xcdr1 has no length to jump by, so each member is skipped in the order it was written.
        src.skipChar();

        src.skipWchar();

        src.skipByte();

        src.skipByte();

        src.skipByte();

        src.skipShort();

        src.skipShort();

        src.skipInt();

        src.skipInt();

        src.skipLong();

        src.skipLong();

        src.skipFloat();

        src.skipDouble();

        src.skipLongDouble();

        src.skipBoolean();

        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);

                } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                    // As in deserialize_sample, a state error with fewer than 4 bytes left is
                    // absorbed; otherwise it is rethrown with the remainder.
                    if (src.available() >= 4) {
                        throw new com.lornevex.dds.cdr.IllegalCdrStateException(
                            "Error skipping sample! Remainder:" + src.available() + "\n" + "Exception caused by: "
                            + stateEx.getMessage());
                    }
                }
            }

            if(skip_encapsulation) {
                src.restoreAlignment(position);
            }                    
        
    }

    protected PrimitiveTypesTypeSupport() {
        super(    
            TYPE_NAME, 
            false,
            PrimitiveTypesTypeCode.VALUE,
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveTypes.class,
            com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);        
    }    

}
