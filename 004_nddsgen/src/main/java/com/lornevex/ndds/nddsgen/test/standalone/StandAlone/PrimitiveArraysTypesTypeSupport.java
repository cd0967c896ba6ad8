/*
 * Provides one shared type plugin for the PrimitiveArraysTypes struct. It builds and copies
 * samples, computes serialized size bounds, and serializes, deserializes and skips the CDR form;
 * string, dynamic-data and endpoint hooks go straight to TypeSupportImpl. The static entry points
 * all delegate to one eagerly built instance. Every size, write, read and skip method walks the
 * same fifteen two-element primitive arrays in the same order, then a two-element ColorEnum array
 * that ColorEnumTypeSupport handles, and that shared order is what lets bytes written here be read
 * back. When the encapsulation id is above 3, an int DHeader can precede the struct and the enum
 * array; serialize patches it afterwards, deserialize uses it to bound reads, and skip uses it to
 * jump.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;

public class PrimitiveArraysTypesTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl{
    /**
     * Passed to the superclass constructor as the type's name; get_type_name reads it back through
     * the singleton.
     */
    private static final String TYPE_NAME = 
        "StandAlone::PrimitiveArraysTypes";    
    private static final char[] PLUGIN_VERSION =
        {};
    /**
     * Built when the class initializes, through the no-argument constructor, so key support is
     * off; every static method below works on this one object.
     */
    private static final PrimitiveArraysTypesTypeSupport _singleton = 
        new PrimitiveArraysTypesTypeSupport();
    
    
    /**
     * Delegates to the inherited get_type_nameI on the singleton, so callers need no instance.
     */
    public static String get_type_name()  {
        return _singleton.get_type_nameI();
    }  
    
    
    /**
     * Forwards the participant and name unchanged to the inherited register_typeI of the shared
     * instance.
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String type_name)  {
        _singleton.register_typeI(participant, type_name);
    }  
    
    
    /**
     * Mirror of register_type: forwards both arguments to the inherited unregister_typeI of the
     * singleton.
     */
    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String type_name)  {
        _singleton.unregister_typeI(participant, type_name);
    }            
    
    /**
     * Returns the eagerly created singleton; there is no lazy creation, so this never returns null
     * after class initialization.
     */
    public static PrimitiveArraysTypesTypeSupport get_instance() {
        return _singleton;
    }  
    
    /**
     * Alias of get_instance with camel-case naming; both return the same object.
     */
    public static PrimitiveArraysTypesTypeSupport getInstance() {
        return get_instance();
    }
    
    /**
     * The same type code constant is handed to the superclass constructor, so this static accessor
     * and the instance agree.
     */
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        return PrimitiveArraysTypesTypeCode.VALUE;
    }       
    
    /**
     * Goes through the data class's own create factory rather than _create_data_internal below.
     */
    public java.lang.Object create_data()  {
        return PrimitiveArraysTypes.create();
    }
    
    /**
     * Constructs the struct and then fills its enum array, so a fresh sample has no null enum
     * entries when serialize or get_serialized_sample_size index into myColorEnumArr.
     */
    public java.lang.Object _create_data_internal()  {
        PrimitiveArraysTypes data = 
        new com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveArraysTypes();
        _initialize_data_internal(data);
        return data;
    }
    
    /**
     * Only myColorEnumArr is filled here; the primitive arrays keep whatever the
     * PrimitiveArraysTypes constructor gives them. The bound 2 is the fixed array length used by
     * every loop in this class.
     */
    public void _initialize_data_internal(
        PrimitiveArraysTypes data)  {

        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            // Each slot gets its own ColorEnum from ColorEnumTypeSupport; the cast is needed
            // because _create_data_internal returns Object.
            data.myColorEnumArr[i1__] = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum) com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance()._create_data_internal();
        }
    }
    
    /**
     * Pre-populates a sequence of size elements, each a fully initialized sample from
     * _create_data_internal. For size 3 the loop grows the length to 1, 2, 3 and sets index 0, 1,
     * 2; size 0 skips the loop.
     */
    public java.lang.Object _create_data_internal_seq(int size)  {
        PrimitiveArraysTypesSeq data = new PrimitiveArraysTypesSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; ++i) {
            // The length is grown before set so index i is always inside the current length when
            // it is assigned.
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // After the elements are placed the sequence is cleared before it is returned to the
        // caller.
        data.clear();
        return data;
    }
    
    /**
     * Does nothing: samples are ordinary Java objects and nothing here holds external resources to
     * release.
     */
    public void destroy_data(
        java.lang.Object data)  {
        
    }     
    
    /**
     * Builds the key with the plain constructor, so unlike _create_data_internal it does not fill
     * myColorEnumArr with ColorEnum instances.
     */
    public java.lang.Object create_key()  {
        return new PrimitiveArraysTypes();
    }        
    
    public void destroy_key(
        java.lang.Object key)  {
        
    } 
    
    public java.lang.Class<?> get_type()  {
        return com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveArraysTypes.class;
    }
    
    /**
     * Both arguments are cast before copying, so anything other than PrimitiveArraysTypes raises
     * ClassCastException; the result is whatever copy_from returns.
     */
    public java.lang.Object copy_data(
        java.lang.Object destination,
        java.lang.Object source)  {
        PrimitiveArraysTypes typedDst = (PrimitiveArraysTypes)destination;
        PrimitiveArraysTypes typedSrc = (PrimitiveArraysTypes)source;
        
        return typedDst.copy_from(typedSrc);
        
    }
    
    /**
     * Returns an upper bound on the bytes one sample takes, measured from current_alignment. With
     * include_encapsulation the offsets restart at 0 after the header and the header's size is
     * added back at the end, so the result covers header plus body.
     */
    public long get_serialized_sample_max_size(java.lang.Object endpoint_data, 
        boolean include_encapsulation, 
        short final_encapsulation_id, 
        long current_alignment)  {
            // The primitive-size helper is picked by the final encapsulation id, so the padding
            // and width rules follow that representation.
            com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType =
                com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);
            // The id is normalized as if the type were extensible; ids up to 3 take the xcdr1
            // path, which writes no DHeader words.
            final short encapsulation_id = com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            final boolean xcdr1 = encapsulation_id <= 3;
            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            // A missing endpoint data object is replaced by a default one, so the compliance-mask
            // and alignment calls below always have an object to query; every method in this class
            // does the same.
            if (epd == null) {
                epd = new DefaultEndpointData();
            }
            // Saved so the return value is the growth from the caller's offset, not the absolute
            // offset.
            long origAlignment = current_alignment;
            long encapsulation_size = current_alignment;
            // The encapsulation header is two shorts; encapsulation_size ends up as the header
            // length including any padding needed from the incoming offset. With current_alignment
            // 0 and 2-byte shorts it goes 0 → 2 → 4, minus 0, giving 4.
            if(include_encapsulation) {
                // An encapsulation kind the CDR layer does not accept is rejected before any size
                // is computed.
                if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Unsupported encapsulation");
                } 
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size += _cdrPrimitiveType.
                    getShortMaxSizeSerialized(encapsulation_size);
                encapsulation_size -= current_alignment;
                // Body offsets restart at 0 because members are aligned relative to the point just
                // after the header, matching serialize, which calls resetAlignment after writing
                // it.
                current_alignment = 0;
                origAlignment = 0;
                if (xcdr1) {
                    // In xcdr1 mode the base offset 0 is recorded on the endpoint data, which the
                    // getAlignment calls below then use for every member offset.
                    epd.setBaseAlignment(current_alignment);
                }
            }
                

        // Outside xcdr1 room is reserved for the int DHeader that serialize writes before the
        // members.
        if (!xcdr1) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        } 
        
        
        // Each primitive array contributes the size of 2 elements at its aligned offset; the order
        // of these additions must stay identical to the write order in serialize or padding will
        // be counted in the wrong places.
        current_alignment +=
        _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getWCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        // Three byte arrays follow, one each for myOctetArr, myInt8Arr and myUint8Arr, all of
        // which serialize writes with writeByte.
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        // Two short arrays follow, for myShortArr and myUnsignedShortArr, which share the same
        // width.
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        // Two int arrays follow, for myLongArr and myUnsignedLongArr, which serialize writes with
        // writeInt.
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        // Two long arrays follow, for myLongLongArr and myUnsignedLongLongArr, written with
        // writeLong.
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getFloatArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        // The long double array has its own size helper, matching writeLongDouble in serialize.
        current_alignment +=
        _cdrPrimitiveType.getLongDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getBooleanArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        // This three-part condition reserves the enum array's own DHeader; the identical test
        // appears in serialize, deserialize_sample, skip and the keyhash methods, and all of them
        // must change together.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        }
        
        
        // The enum array's bound comes from ColorEnumTypeSupport for 2 elements at the running
        // offset; the (short) 0 argument is the only difference from
        // get_serialized_sample_min_size, which passes (short) 1.
        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_array_size_serialized(epd, current_alignment, 2, (short) 0, final_encapsulation_id);
        // The header bytes computed above are added after the body, because the body was sized
        // from offset 0.
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }


        // Because origAlignment was reset to 0 when a header is included, this is header plus
        // body; without a header it is just the growth from the caller's offset.
        return current_alignment - origAlignment;
    }
    
    /**
     * Follows the same steps as get_serialized_sample_max_size, including the max-size helpers for
     * the fixed-length primitive arrays; only the argument passed to ColorEnumTypeSupport for the
     * enum array differs.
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
        _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getWCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getFloatArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getBooleanArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        // Same enum-array DHeader condition as the max-size method, so the minimum and maximum
        // bounds stay aligned with what serialize writes.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        }
        
        
        // Passes (short) 1 where the max-size method passes (short) 0; everything else in this
        // method matches it.
        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_array_size_serialized(epd, current_alignment, 2, (short) 1, final_encapsulation_id);
        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }


        return current_alignment - origAlignment;
    }
    
    /**
     * Computes the size of a given sample: the primitive arrays have fixed length 2, so their
     * bound is their actual size, while each enum element is measured from the sample itself.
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
            // The sample is cast before any work, so a wrong type fails with ClassCastException
            // before the endpoint data is touched.
            PrimitiveArraysTypes typedSrc = (PrimitiveArraysTypes)sample;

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
        _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getWCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getFloatArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getBooleanArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        }
        
        
        // Each enum element is measured at the running offset and without encapsulation, so its
        // own alignment padding is counted inside this struct's total.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            
            current_alignment += 
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance() .get_serialized_sample_size(epd, false, final_encapsulation_id, current_alignment, typedSrc.myColorEnumArr[i1__]);
            
        }

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment; 
    }

    /**
     * The key is the whole struct, as serialize_key writes it through serialize, so the key bound
     * is the header plus the full sample maximum.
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
                
        // The nested call gets include_encapsulation false so the header is counted only once,
        // here; it receives offset 0 when a header is included.
        current_alignment += get_serialized_sample_max_size(
            epd, false, final_encapsulation_id, current_alignment);

        if (include_encapsulation) {
            current_alignment += encapsulation_size;
        }

        return current_alignment - origAlignment;
    }  


    /**
     * Bound for the key form written by serialize_key_for_keyhash. The xcdr1 case reuses
     * get_serialized_key_max_size; otherwise it counts the members directly, with no top-level
     * DHeader, because the keyhash writer emits none.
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
            // The xcdr1 case returns here, so everything below runs only for ids above 3.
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
                // Unlike the other size methods, no base alignment is stored on the endpoint data
                // in this branch, since it is only reached outside xcdr1.
                encapsulation_size -= current_alignment;
                current_alignment = 0;
                origAlignment = 0;
            }

        current_alignment +=
        _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getWCharArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getByteArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getShortArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getIntArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getFloatArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getLongDoubleArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        
        current_alignment +=
        _cdrPrimitiveType.getBooleanArrayMaxSizeSerialized(
            epd.getAlignment(current_alignment), 2);
        
        
        // Same enum-array DHeader rule as serialize_key_for_keyhash, which writes this header
        // under the identical condition.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            current_alignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                current_alignment);
        }
        
        
        // Enum array bound again uses (short) 0, matching get_serialized_sample_max_size.
        current_alignment +=
        com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().get_array_size_serialized(epd, current_alignment, 2, (short) 0, final_encapsulation_id);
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

            // Holds the alignment state returned by resetAlignment so it can be restored after the
            // sample is written.
            int position = 0;
            // -1 means no array DHeader has been written; it is set only when the enum-array
            // header condition holds.
            int dheaderArrPosition = -1;
            int dheaderSeqPosition = -1;


            DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
            if (epd == null) {
                epd = new DefaultEndpointData();
            }

            // -1 means no struct DHeader was written; it stays -1 in xcdr1 mode or when the stream
            // was flagged as inBaseClass on entry.
            int dheaderPosition = -1;
            boolean inBaseClass_tmp = false;
            
            // The incoming inBaseClass flag is saved and then cleared, so the nested ColorEnum
            // calls do not see it, while the saved copy still decides whether this call writes its
            // own DHeader.
            inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

            // The header is written first, then the alignment is reset so member padding is
            // counted from just after it; the saved state is restored at the end.
            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
                position = dst.resetAlignment();
            }

            if(serialize_sample) {
                // Here xcdr1 is judged on the final id directly, with the same bound of 3 used
                // elsewhere.
                final boolean xcdr1 = final_encapsulation_id <= 3;
                if (!inBaseClass_tmp && !xcdr1) {
                    // writeDHeader reserves a placeholder and returns where it is; its value is
                    // filled in by setDHeader once all members are written.
                    dheaderPosition = dst.writeDHeader();
                }
                PrimitiveArraysTypes typedSrc = (PrimitiveArraysTypes)src;


        // Members are written in this fixed order; deserialize_sample, skip and the size methods
        // all follow the same sequence, and reordering any one of them breaks round-tripping.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeChar(typedSrc.myCharArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeWchar(typedSrc.myWcharArr[i1__]);
        }
        
        
        
        // myOctetArr, myInt8Arr and myUint8Arr are all written one byte per element.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myOctetArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myInt8Arr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myUint8Arr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeShort(typedSrc.myShortArr[i1__]);
        }
        
        
        
        // The unsigned array uses the same writeShort as the signed one, so the two share width
        // and alignment in the stream.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeShort(typedSrc.myUnsignedShortArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeInt(typedSrc.myLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeInt(typedSrc.myUnsignedLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLong(typedSrc.myLongLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLong(typedSrc.myUnsignedLongLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeFloat(typedSrc.myFloatArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeDouble(typedSrc.myDoubleArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLongDouble(typedSrc.myLongDoubleArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeBoolean(typedSrc.myBooleanArr[i1__]);
        }
        
        // Same three-part condition as the size methods; when it holds, a second placeholder
        // precedes the enum array.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            dheaderArrPosition = dst.writeDHeader();
        }
        
        
        for (int i1__ = 0; i1__ < 2 ; i1__++) {
            
          // Each enum element is written by ColorEnumTypeSupport without its own encapsulation
          // header, sharing this endpoint data and QoS object.
          com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().serialize(epd, typedSrc.myColorEnumArr[i1__], dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
          
        }
        
        // Placeholders exist only outside xcdr1; the array's header is settled first, then the
        // struct's, each reset to -1 after it is filled.
        if (!xcdr1) { 
            if (dheaderArrPosition != -1) {
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            if (dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }

        
            }

            // Restores the alignment state saved when the header was written, so the caller's
            // stream continues as before.
            if(serialize_encapsulation) {
                dst.restoreAlignment(position);
            }

    }

    /**
     * Typed overload that hands the buffer, length and sample to the inherited
     * serialize_to_cdr_buffer.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        PrimitiveArraysTypes src) {
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }

    /**
     * Same as the overload above but passes an explicit representation through to the superclass.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length,
        PrimitiveArraysTypes src,
        short representation) {
        return super.serialize_to_cdr_buffer(
            buffer, length, src, representation);
    }    

    

    /**
     * The key is the whole struct: once the header or encapsulation kind is settled, this
     * delegates to serialize with no header of its own.
     */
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
            
            // The flag is cleared here and again just before the nested serialize call, so
            // serialize writes its top-level DHeader outside xcdr1.
            inBaseClass_tmp = dst.inBaseClass;
            dst.inBaseClass = false;

            if(serialize_encapsulation) {
                dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
                position = dst.resetAlignment();
            } else {
                // When no header is written, the stream is still told the encapsulation kind so
                // the nested writes know which rules apply.
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if(serialize_key) {
                final boolean xcdr1 = final_encapsulation_id <= 3;

                PrimitiveArraysTypes typedSrc = 
                    (PrimitiveArraysTypes)src;
                
                dst.inBaseClass = false;
                // serialize_encapsulation is false on this call because any header was already
                // written above, and true for the sample flag so the members are emitted.
                serialize(epd, 
                    src, 
                    dst, 
                    false, 
                    final_encapsulation_id, 
                    true,
                    endpoint_plugin_qos);
                    
            }

        // Undoes the resetAlignment done after the header, keeping the caller's stream position
        // rules intact.
        if(serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * Writes the key form used for hashing. For xcdr1 ids it is identical to serialize_key;
     * otherwise the members are written directly, with no top-level DHeader, and each enum element
     * through ColorEnumTypeSupport's keyhash writer.
     */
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
        // Unlike serialize, xcdr1 here is judged on the normalized id returned by
        // getEncapsulationFromFinal.
        final boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        if (xcdr1) {
            // Delegation forwards every argument unchanged, so header handling and alignment
            // restoration happen inside serialize_key.
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        } else {
            if(serialize_encapsulation) {
                // The header is written with the normalized id, and the alignment is reset so
                // member padding starts after it.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if(serialize_key) {

                PrimitiveArraysTypes typedSrc = (PrimitiveArraysTypes)src;

                // Cleared so the nested ColorEnum writers do not see a base-class flag from the
                // caller.
                dst.inBaseClass = false;

        
        // Same member order and writers as serialize, minus the struct DHeader, so
        // get_serialized_key_for_keyhash_max_size must follow this shape.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeChar(typedSrc.myCharArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeWchar(typedSrc.myWcharArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myOctetArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myInt8Arr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeByte(typedSrc.myUint8Arr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeShort(typedSrc.myShortArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeShort(typedSrc.myUnsignedShortArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeInt(typedSrc.myLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeInt(typedSrc.myUnsignedLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLong(typedSrc.myLongLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLong(typedSrc.myUnsignedLongLongArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeFloat(typedSrc.myFloatArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeDouble(typedSrc.myDoubleArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeLongDouble(typedSrc.myLongDoubleArr[i1__]);
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            dst.writeBoolean(typedSrc.myBooleanArr[i1__]);
        }
        
        // The enum array's DHeader is still written under the shared condition, matching the
        // keyhash size bound.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
            dheaderArrPosition = dst.writeDHeader();
        }
        
        
        for (int i1__ = 0; i1__ < 2 ; i1__++) {
            
          com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().serialize_key_for_keyhash(epd, typedSrc.myColorEnumArr[i1__], dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
          
        }
        
        // Only the array placeholder can exist on this path, so only it is patched.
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

    /**
     * Reads one sample into dst, reusing its arrays and enum objects. Outside xcdr1, the struct's
     * DHeader length is used to cap the readable region, so reads stop at the end of this struct,
     * and afterwards the saved cap is put back.
     */
    public java.lang.Object deserialize_sample(
        java.lang.Object endpoint_data, 
        java.lang.Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        java.lang.Object endpoint_plugin_qos) {

            // Alignment state from resetAlignment, restored at the end when a header was read.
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
            
            // Saved and cleared as in serialize: the saved value decides whether a DHeader is read
            // here, and nested ColorEnum reads see false.
            inBaseClass_tmp = src.inBaseClass;
            src.inBaseClass = false;

            if(deserialize_encapsulation) {
                // Reads the encapsulation header and records its kind on the stream, which
                // getEncapsulationKind reports below.
                src.deserializeAndSetCdrEncapsulation();
                position = src.resetAlignment();
            }

            if(deserialize_sample) {
                // The representation comes from the stream, not from a parameter, so a header read
                // earlier by the caller decides the path when deserialize_encapsulation is false.
                final short encapsulation_id = src.getEncapsulationKind();
                final boolean xcdr1 = encapsulation_id <= 3;

                if (!xcdr1) {
                    // The raw buffer is needed only to read and adjust its limits around the
                    // DHeader.
                    buffer = src.getBuffer();
                }

                PrimitiveArraysTypes typedDst = (PrimitiveArraysTypes)dst;

                // dst is reset before any member is read, so a truncated stream cannot leave
                // values from an earlier sample mixed with new ones.
                typedDst.clear();

            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;

            // The DHeader gives the struct's body length; the buffer limit becomes the end of that
            // body. For example, a position of 8 after the header with length 40 sets the limit to
            // 48, and the old limit is kept in DHtmpSize.
            if ((!xcdr1) && (!inBaseClass_tmp)) {
                DHtmpLength = (long) src.readInt();

                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
            }
            
            try {

        
        // Reads follow serialize's write order exactly; each array is filled element by element
        // into dst's existing arrays.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myCharArr[i1__] = src.readChar();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myWcharArr[i1__] = src.readWchar();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myOctetArr[i1__] = src.readByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myInt8Arr[i1__] = src.readByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myUint8Arr[i1__] = src.readByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myShortArr[i1__] = src.readShort();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myUnsignedShortArr[i1__] = src.readShort();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myLongArr[i1__] = src.readInt();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myUnsignedLongArr[i1__] = src.readInt();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myLongLongArr[i1__] = src.readLong();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myUnsignedLongLongArr[i1__] = src.readLong();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myFloatArr[i1__] = src.readFloat();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myDoubleArr[i1__] = src.readDouble();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myLongDoubleArr[i1__] = src.readLongDouble();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myBooleanArr[i1__] = src.readBoolean();
        }
        
        // The enum array's DHeader value is not needed, so it is skipped under the same condition
        // that made serialize write it.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
        	src.skipInt();
        }
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            
                // Each element is read into the existing ColorEnum object, and the returned object
                // is stored back into the slot.
                typedDst.myColorEnumArr[i1__] = (com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnum)com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().deserialize_sample(epd, typedDst.myColorEnumArr[i1__], src, false, true, endpoint_plugin_qos);
        
            
        }


            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // A state error with fewer than 4 bytes left is swallowed, and members not yet
                // read keep the values dst.clear gave them; with 4 or more left it becomes
                // RETCODE_ERROR carrying the remainder count.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                        "Error deserializing sample! Remainder: " + src.available() + "\n" + "Exception caused by: " 
                        + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other failure, including a bad cast of dst, is rethrown as RETCODE_ERROR
                // with the original message.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());  
            }

            // Puts back the saved buffer size and passes the end offset the DHeader declared, so
            // the stream resumes after this struct even if it held bytes this code did not read.
            if (!xcdr1 && (!inBaseClass_tmp)) {
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));
            }

            }

            if(deserialize_encapsulation) {
                src.restoreAlignment(position);
            }

            // Returns the same dst object that was filled, not a new sample.
            return dst;
    }  

    
    
    /**
     * Typed overload that passes straight through to the inherited buffer deserializer.
     */
    public void deserialize_from_cdr_buffer(
        PrimitiveArraysTypes dst, 
        byte[] buffer,
        long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    
    
    /* ---------------------------------------------------------------------
     * Pubsub Methods
     * --------------------------------------------------------------------- */ 
    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long reader,
        com.lornevex.dds.subscription.DataReaderListener listener,
        int mask) {
        // Returns null for every call; this class builds no typed reader of its own.
        return null;
    }   
    
    
    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long writer,
        com.lornevex.dds.publication.DataWriterListener listener,
        int mask)  {
        // Returns null for every call, like create_datareader above.
        return null;
    }
    
    
    /* ---------------------------------------------------------------------
     * Type Plugin Methods
     * --------------------------------------------------------------------- */
    
    public java.lang.String data_to_string(
        PrimitiveArraysTypes sample,
        com.lornevex.dds.topic.PrintFormatProperty property) {
        // Typed overloads for string output and input that pass through to TypeSupportImpl.
        return super.data_to_string(sample, property);
    }
    
    
    public java.lang.String data_to_string(
        PrimitiveArraysTypes sample) {
        return super.data_to_string(sample);
    }    
    
    @Override
    public PrimitiveArraysTypes data_from_string(
        java.lang.String string, com.lornevex.dds.topic.PrintFormatKind printFormatKind) {
        // The superclass result is cast to PrimitiveArraysTypes; a different type would fail with
        // ClassCastException.
        return (PrimitiveArraysTypes)super.data_from_string(string, printFormatKind);
    }  
    
    @Override
    public PrimitiveArraysTypes data_from_string(
        java.lang.String string) {
        return (PrimitiveArraysTypes)super.data_from_string(string);
    }
    
    @Override
    public PrimitiveArraysTypes data_from_dynamicdata(
        com.lornevex.dds.dynamicdata.DynamicData sample) {
        // Same cast-and-delegate pattern for conversion from a DynamicData sample.
        return (PrimitiveArraysTypes)super.data_from_dynamicdata(sample);
    }

    

    /**
     * Since the key is the whole struct, reading a key reads a full sample into dst after handling
     * the optional encapsulation header here.
     */
    public java.lang.Object deserialize_key_sample(
        java.lang.Object endpoint_data, 
        java.lang.Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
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


            if(deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                position = src.resetAlignment();
            }

            if(deserialize_key) {

                final short encapsulation_id = src.getEncapsulationKind();
                final boolean xcdr1 = encapsulation_id <= 3;

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }

                // The cast checks dst's type up front, so a wrong object fails before anything is
                // read.
                PrimitiveArraysTypes typedDst = (PrimitiveArraysTypes)dst;
                
                
                // Encapsulation is false because it was already consumed above; the sample flag is
                // true so every member is read.
                deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);

            }

            if(deserialize_encapsulation) {
                src.restoreAlignment(position);
            }                    

        return dst;
    }

    /**
     * Advances src past one serialized sample without building it. Outside xcdr1 and when not in a
     * base class, the DHeader length allows a direct jump; otherwise each member is skipped in the
     * write order.
     */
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
            
            // Saved and cleared as in deserialize_sample; the saved value decides whether the
            // DHeader jump is available.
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

                // The jump sets the position to the end of the body. For example, a position of 12
                // after the header with length 40 moves to 52.
                if ((!xcdr1) && (!inBaseClass_tmp)) {
                    DHtmpLength = (long) src.readInt();
                    
                    DHtmpPosition = buffer.currentPosition();
                    buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
             
                    // This early return bypasses the final restore below, so the alignment is
                    // restored here first.
                    if(skip_encapsulation) {
                        src.restoreAlignment(position);
                    }  
                    return;
                }
                
                try {

        
        // The per-member skips must keep the same order and widths as serialize, or later members
        // would be misread.
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipChar();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipWchar();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipByte();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipShort();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipShort();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipInt();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipInt();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipLong();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipLong();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipFloat();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipDouble();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipLongDouble();
        }
        
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            src.skipBoolean();
        }
        
        // Skips the enum array's DHeader under the same condition that made serialize write it.
        if ((!xcdr1) && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()  && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {
        	src.skipInt();
        }
        
        
        for (int i1__ = 0; i1__ < 2; i1__++) {
            
                
                // Each enum element is skipped by ColorEnumTypeSupport without an encapsulation
                // header.
                com.lornevex.ndds.nddsgen.test.standalone.StandAlone.ColorEnumTypeSupport.get_instance().skip(epd, src, false, true, endpoint_plugin_qos);
                
            
        }
    

                } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                    // As in deserialize_sample, a state error with fewer than 4 bytes left is
                    // ignored; otherwise it is rethrown as IllegalCdrStateException with the
                    // remainder. Other exception types are not caught here.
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

    /**
     * Derives the key from a serialized sample; because the key is the whole struct, this reads
     * the full sample into the object passed as sample and returns that object.
     */
    public java.lang.Object serialized_sample_to_key(
        java.lang.Object endpoint_data, 
        java.lang.Object sample,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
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

            if(deserialize_encapsulation) {
                src.deserializeAndSetCdrEncapsulation();
                position = src.resetAlignment();
            }

            if(deserialize_key) {
                final short encapsulation_id = src.getEncapsulationKind();
                final boolean xcdr1 = encapsulation_id <= 3;

                if (!xcdr1) {
                    buffer = src.getBuffer();
                }

                PrimitiveArraysTypes typedDst = (PrimitiveArraysTypes)sample;

                // Any encapsulation header was handled above, so the nested read gets false for it
                // and true for the sample.
                deserialize_sample(epd, sample, src, false, true, endpoint_plugin_qos);

            }

            if(deserialize_encapsulation) {
                src.restoreAlignment(position);
            }                    
        

        return sample;
    }

    @Override
    public Object on_participant_attached(
        Object registration_data,
        TypeSupportParticipantInfo participant_info,
        boolean top_level_registration,
        Object container_plugin_context,
        com.lornevex.dds.typecode.TypeCode type_code) {

        // Participant and endpoint lifecycle hooks are forwarded unchanged to TypeSupportImpl; the
        // returned objects are the superclass's.
        return super.on_participant_attached(registration_data,
            participant_info,
            top_level_registration,
            container_plugin_context,
            type_code);
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        super.on_participant_detached(participant_data);
    }

    @Override
    public Object on_endpoint_attached(
        Object participantData,
        TypeSupportEndpointInfo endpoint_info,
        boolean top_level_registration,
        Object container_plugin_context) {

       return super.on_endpoint_attached(
            participantData,
            endpoint_info,
            top_level_registration,
            container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    
    /**
     * Used for the singleton: registers with key support off, the struct type code, the data class
     * and the struct kind.
     */
    protected PrimitiveArraysTypesTypeSupport() {
        super(    
            TYPE_NAME, 
            false,
            PrimitiveArraysTypesTypeCode.VALUE,
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveArraysTypes.class,
            com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);        
    }    
    
    /**
     * Same registration as the no-argument constructor but lets a subclass choose key support.
     */
    protected PrimitiveArraysTypesTypeSupport(boolean enableKeySupport) {
        super(    
            TYPE_NAME, 
            enableKeySupport,
            PrimitiveArraysTypesTypeCode.VALUE,
            com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveArraysTypes.class,
            com.lornevex.dds.topic.TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);        
    }        

}
