/*
 * Sizes, serializes, deserializes and skips a struct of fifteen primitive sequences plus one
 * ColorEnum sequence, each bounded at two elements, in XCDR1 or XCDR2 form with extensible
 * extensibility. The size methods, serialize, deserialize_sample and skip walk the fields in one
 * fixed order, and that order is the wire layout, so a field change must be made in all of them
 * together. In XCDR2 the body sits behind a DHeader, and the ColorEnum sequence gets its own
 * DHeader when the endpoint's XTypes compliance mask asks for one. The stream's inBaseClass flag
 * is read and cleared on entry to decide whether the struct DHeader applies. A single instance
 * built at class load backs the static registration and lookup methods.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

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
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.topic.TypeSupportEndpointInfo;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportParticipantInfo;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;

/**
 * Type support for the PrimitiveSequenceTypes type.
 */
public class PrimitiveSequenceTypesTypeSupport extends TypeSupportImpl {

	/**
	 * Scoped type name passed to the base constructor; it is what get_type_name reports when no
	 * other name is given at registration.
	 */
	private static final String TYPE_NAME = "StandAlone::PrimitiveSequenceTypes";

	private static final char[] PLUGIN_VERSION = new char[] {};

    /**
     * Delegates to the shared instance, so every caller sees the name given to the base
     * constructor.
     */
    public static String get_type_name() {
		return _singleton.get_type_nameI();
    }

    /**
     * Registers this type as a particular name with a DomainParticipant.
     * @see DomainParticipant#register_type
     */
    public static void register_type(
    	DomainParticipant participant, String type_name) {
        // Forwards to the shared instance, so every participant registers the same type support
        // object under the chosen name.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * Unregister this type, undoing the results of register_type().
     * 
     * @see DomainParticipant#unregister_type
     */
    public static void unregister_type(
    	DomainParticipant participant, String type_name) {
        // Also routed through the shared instance, so it undoes a registration made by
        // register_type with the same participant and name.
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * Returns the instance built once at class initialization; no new object is created per call.
     */
    public static PrimitiveSequenceTypesTypeSupport get_instance() {
		return _singleton;
    }

    /**
     * Camel-case alias that returns the same shared instance as get_instance.
     */
    public static PrimitiveSequenceTypesTypeSupport getInstance() {
		return get_instance();
    }
    
    /**
     * Returns the same TypeCode object the constructors hand to the base class, so the registered
     * type and this accessor agree.
     */
    public static TypeCode getTypeCode() {
        return PrimitiveSequenceTypesTypeCode.VALUE;
    }

    public Object  create_data() {
		// Public creation goes through the data class's own factory, not through
		// _create_data_internal below.
		return PrimitiveSequenceTypes.create();
    }
    
    public Object  _create_data_internal() {
        // Builds a bare instance first and then preallocates its ColorEnum sequence, so callers
        // get a sample ready for reuse.
        PrimitiveSequenceTypes data = new PrimitiveSequenceTypes();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(PrimitiveSequenceTypes data) {
        // Reserves reuse storage for two elements, matching the bound of 2 used for myColorEnumSeq
        // everywhere else in the class.
        data.myColorEnumSeq.setObjectReuseMemoryManagement(2);
        for (int i = 0;
            i < 2;
            i++) {
            // Grows the length by one before set so index i exists when set writes the new
            // ColorEnum into it; swapping the two calls would write past the current length.
            data.myColorEnumSeq.incrementSize();
            data.myColorEnumSeq.set(
                i,
                (ColorEnum)ColorEnumTypeSupport.get_instance()._create_data_internal());
        }
        // Empties the sequence after both slots were filled, so a fresh sample starts with no enum
        // elements.
        data.myColorEnumSeq.clear();
    }

    /**
     * Builds a sequence of size samples the same way: reserve, grow one slot at a time, fill it
     * with a preallocated sample, then clear it. With size 0 the loop never runs and an empty
     * sequence is returned.
     */
    public Object _create_data_internal_seq(int size) {
        PrimitiveSequenceTypesSeq data = new PrimitiveSequenceTypesSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; i++) {
            data.incrementSize();
            data.set(i, PrimitiveSequenceTypesTypeSupport.get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }

    /**
     * Nothing to release; the sample is left to Java garbage collection.
     */
    public void destroy_data(Object data) {}

    public Object create_key() {
		// The key object is a full sample, since the key methods below serialize and read the
		// whole struct.
		return new PrimitiveSequenceTypes();
    }

    public void destroy_key(Object key) {}

    public Class<?> get_type() {
		return PrimitiveSequenceTypes.class;
    }
            
    /**
     * Casts both arguments, so anything other than PrimitiveSequenceTypes fails with a
     * ClassCastException; the result is whatever copy_from returns.
     */
    public Object copy_data(Object destination, Object source) {
        PrimitiveSequenceTypes typedDst = ((PrimitiveSequenceTypes)destination);
        PrimitiveSequenceTypes typedSrc = ((PrimitiveSequenceTypes)source);
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Worst-case byte count for one sample: each of the sixteen sequences is sized as if it held
     * its bound of 2 elements. The result is the number of bytes added beyond the incoming
     * currentAlignment, plus the encapsulation header when requested.
     */
    public long get_serialized_sample_max_size( 
        Object endpoint_data,
        boolean include_encapsulation,
        short  final_encapsulation_id,
        long   currentAlignment) {
        
        // The primitive-type helper chosen by the encapsulation id supplies the per-type sizes and
        // padding used in every step below.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        // Maps the final encapsulation id, combined with extensible extensibility, to the id that
        // decides XCDR1 versus XCDR2 sizing.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        // encapsulation ids up to 3 are the XCDR1 kinds
        boolean xcdr1 = (encapsulation_id <= 3);
           
        // A null endpoint context is replaced by a default one, so the size methods also work
        // outside an attached endpoint.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        // Both counters start at the incoming offset; the header branch may reset them so the
        // header is measured separately from the body.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            // Two shorts make up the encapsulation header, the id and the options; from an aligned
            // start of 0 this gives 2 + 2 = 4 bytes.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            // Subtracting the starting offset leaves only the header's own bytes in
            // encapsulation_size, ready to be added back at the end.
            encapsulation_size -= currentAlignment;
            // The body is measured from zero because alignment restarts after the encapsulation
            // header; origAlignment follows so the final subtraction counts the body alone.
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                // For XCDR1 the endpoint's alignment base is moved to the body start, so the
                // epd.getAlignment calls below pad relative to it.
                epd.setBaseAlignment(currentAlignment);
            }
        }
        // XCDR2 adds a 4-byte DHeader in front of the struct body, matching the writeDHeader call
        // in serialize.
        if (!xcdr1) {              
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }

        // Each field is sized at its bound of 2, with epd.getAlignment first adjusting the offset,
        // so padding depends on what came before; reordering these calls changes the total.
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        // Octet, int8 and uint8 sequences are all one-byte element sequences, hence three
        // byte-sequence steps in the same order serialize writes them.
        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        // Signed and unsigned short sequences share the short sizing; the same pairing follows for
        // the two int and two long sequences.
        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        // Long double elements have their own sizing call, separate from float and double.
        currentAlignment += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);                     
        
        // An extra 4-byte DHeader is counted before the enum sequence only in XCDR2 when the
        // compliance mask enables DHeaders for non-primitive collections and does not treat enums
        // as primitive; serialize, deserialize_sample and skip test the same condition and must
        // stay in step.
        if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
            && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Sizing of the enum sequence at its bound of 2 is left to ColorEnumTypeSupport, which
        // receives the current offset so its padding lines up.
        currentAlignment += ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment, 2L, final_encapsulation_id);
            
        // The header bytes measured earlier are added back only when they were measured.
        if (include_encapsulation) {
            currentAlignment +=encapsulation_size;
        }            
        // With no header and a start of 5, the result is the body bytes added past offset 5; with
        // a header, origAlignment is 0 and the result is body plus header.
        return (currentAlignment - origAlignment);
    }

    /**
     * Smallest possible sample: the same walk as the max size but with 0 elements per sequence, so
     * each field contributes the size of an empty sequence plus any padding.
     */
    public long get_serialized_sample_min_size( 
        Object endpoint_data,
        boolean include_encapsulation,
        short  final_encapsulation_id,
        long   currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        boolean xcdr1 = (encapsulation_id <= 3);
           
        // Missing endpoint data gets the same default context as in the max-size method.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }
        // The XCDR2 struct DHeader is present even in the smallest sample, so it is counted here
        // too.
        if (!xcdr1) {              
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }

        // The element count of 0 is the only difference from the max-size walk; field order and
        // alignment handling are identical.
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);

        currentAlignment += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 0L);                     
        
        // The enum sequence's DHeader does not depend on element count, so it is counted under the
        // same condition as in the max size.
        if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
            && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Minimum enum sequence size with 0 elements, again delegated to ColorEnumTypeSupport.
        currentAlignment += ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment, 0L, final_encapsulation_id);
            
        if (include_encapsulation) {
            currentAlignment +=encapsulation_size;
        }            
        return (currentAlignment - origAlignment);
    }

    /**
     * Exact byte count for the given sample, walking the same fields in the same order but sizing
     * each sequence from its current contents instead of a bound.
     */
    public long get_serialized_sample_size( 
        Object endpoint_data,
        boolean include_encapsulation,
        short  final_encapsulation_id,
        long   currentAlignment,        
        Object sample) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        boolean xcdr1 = (encapsulation_id <= 3);
           
        // The sample must be a PrimitiveSequenceTypes; any other object fails with a
        // ClassCastException here, before any size is computed.
        PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) sample;     
            
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // Same header handling as the max and min sizes, so the three results are comparable for
        // one encapsulation id.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }                
        }
        if (!xcdr1) {                  
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Each step sizes the actual field contents from the padded offset; a sequence holding one
        // element costs less than the bound-2 figure.
        currentAlignment += _cdrPrimitiveType.getCharSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myCharSeq);

        currentAlignment += _cdrPrimitiveType.getWCharSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myWcharSeq);

        // Byte sequences for octet, int8 and uint8 in the order serialize writes them.
        currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myOctetSeq);

        currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myInt8Seq);

        currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myUint8Seq);

        currentAlignment += _cdrPrimitiveType.getShortSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myShortSeq);
            
        currentAlignment += _cdrPrimitiveType.getShortSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myUnsignedShortSeq);

        currentAlignment += _cdrPrimitiveType.getIntSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myLongSeq);

        currentAlignment += _cdrPrimitiveType.getIntSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myUnsignedLongSeq);

        currentAlignment += _cdrPrimitiveType.getLongSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myLongLongSeq);

        currentAlignment += _cdrPrimitiveType.getLongSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myUnsignedLongLongSeq);

        currentAlignment += _cdrPrimitiveType.getFloatSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myFloatSeq);

        currentAlignment += _cdrPrimitiveType.getDoubleSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myDoubleSeq);

        currentAlignment += _cdrPrimitiveType.getLongDoubleSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myLongDoubleSeq);

        currentAlignment += _cdrPrimitiveType.getBooleanSequenceSerializedSize(
            epd.getAlignment(currentAlignment), typedSrc.myBooleanSeq);                 
        
        // The enum sequence's DHeader is counted under the same compliance-mask test as in
        // serialize.
        if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
            && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Actual enum sequence size, taken from the sample's myColorEnumSeq by
        // ColorEnumTypeSupport.
        currentAlignment += ColorEnumTypeSupport.get_instance().get_sequence_serialized_size(
            epd, currentAlignment, typedSrc.myColorEnumSeq, final_encapsulation_id);

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;                               
        }            
        // Body bytes past origAlignment, with the header bytes included when include_encapsulation
        // is true.
        return (currentAlignment - origAlignment);
    }

    /**
     * The key is the whole sample, so its worst case is the sample's worst case; this method only
     * adds the optional header around it.
     */
    public long get_serialized_key_max_size( 
        Object endpoint_data,
        boolean include_encapsulation,
        short  final_encapsulation_id,
        long   currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        boolean xcdr1 = (encapsulation_id <= 3);
           
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // The inner call is made without encapsulation so the header is counted once, here, and it
        // starts from the offset left after the header branch.
        currentAlignment += get_serialized_sample_max_size(
            epd, false, final_encapsulation_id, currentAlignment);

        if (include_encapsulation) {
            currentAlignment +=encapsulation_size;
        }            
        return (currentAlignment - origAlignment);
    }

    /**
     * Worst-case size of the key written for key hashing. XCDR1 reuses the key max size; in XCDR2
     * the fields are walked without the struct DHeader, matching serialize_key_for_keyhash, which
     * writes none.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short  final_encapsulation_id,
        long   currentAlignment) {
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        boolean xcdr1 = (encapsulation_id <= 3);
           
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        // In XCDR1 the keyhash form is the ordinary key form, so the whole computation is
        // delegated.
        if (xcdr1) {
            return get_serialized_key_max_size(
                epd, include_encapsulation, final_encapsulation_id, currentAlignment);
        }
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        // Header handling as elsewhere, except the base alignment is not moved, since only XCDR2
        // reaches this point.
        if (include_encapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
        }

        // No struct DHeader is counted before the first field, unlike
        // get_serialized_sample_max_size.
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);

        currentAlignment += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment), 2L);                     
        
        // Only XCDR2 reaches here, so this reduces to the compliance-mask test guarding the enum
        // sequence's DHeader.
        if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
                   && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // The enum sequence is sized at its bound of 2, as in the sample max size.
        currentAlignment += ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, currentAlignment, 2L, final_encapsulation_id);
            
        if (include_encapsulation) {
            currentAlignment +=encapsulation_size;
        }            
        return (currentAlignment - origAlignment);
    }
        
    /**
     * Writes one sample: the optional encapsulation header, then in XCDR2 a DHeader whose length
     * is filled in after the body, then the sixteen fields in the fixed order, each limited to 2
     * elements.
     */
    public void serialize(
            Object endpoint_data,
            Object src,
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_sample,
            Object endpoint_plugin_qos) {
        // position holds the alignment state returned by resetAlignment, and -1 in the DHeader
        // positions means no DHeader has been written yet.
        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        // A null endpoint context is replaced by a default one, whose compliance mask then decides
        // the enum sequence DHeader.
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        int dheaderPosition = -1;
        boolean inBaseClass_tmp = false;

        // The caller's inBaseClass flag is kept, and the stream flag is cleared so the ColorEnum
        // serializer called below sees it false.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            // Writes the encapsulation header and sets it as the stream's kind; resetAlignment
            // returns the state restored at the end so later padding is relative to the body.
            dst.serializeAndSetCdrEncapsulation(
                final_encapsulation_id,
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } 
                 
        if (serialize_sample) {
            // Here XCDR1 is decided from the final id directly: an id of 3 or less.
            boolean xcdr1 = (final_encapsulation_id <= 3);
            if (!inBaseClass_tmp && !xcdr1) {          
                // The struct DHeader is skipped when serializing as part of a base class;
                // writeDHeader returns the placeholder position that setDHeader fills in after the
                // body.
                dheaderPosition = dst.writeDHeader();
            }

            PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) src;
              
            // Each sequence is written with a bound of 2, in the order the size methods,
            // deserialize_sample and skip expect.
            dst.writeCharSeq( typedSrc.myCharSeq, 
                2);                                    

            dst.writeWcharSeq( typedSrc.myWcharSeq, 
                2);                                    

            // Octet, int8 and uint8 sequences all use the byte-sequence writer.
            dst.writeByteSeq( typedSrc.myOctetSeq, 
                2);                                    

            dst.writeByteSeq( typedSrc.myInt8Seq, 
                2);                                    

            dst.writeByteSeq( typedSrc.myUint8Seq, 
                2);                                    

            // Signed and unsigned variants share a writer: short for the short pair, int for the
            // long pair and long for the long long pair.
            dst.writeShortSeq( typedSrc.myShortSeq, 
                2);                                    

            dst.writeShortSeq( typedSrc.myUnsignedShortSeq, 
                2);                                    

            dst.writeIntSeq( typedSrc.myLongSeq, 
                2);                                    

            dst.writeIntSeq( typedSrc.myUnsignedLongSeq, 
                2);                                    

            dst.writeLongSeq( typedSrc.myLongLongSeq, 
                2);                                    

            dst.writeLongSeq( typedSrc.myUnsignedLongLongSeq, 
                2);                                    

            dst.writeFloatSeq( typedSrc.myFloatSeq, 
                2);                                    

            dst.writeDoubleSeq( typedSrc.myDoubleSeq, 
                2);                                    

            dst.writeLongDoubleSeq( typedSrc.myLongDoubleSeq, 
                2);                                    

            dst.writeBooleanSeq( typedSrc.myBooleanSeq, 
                2);                                    

            if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
                && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
                // Writes a placeholder DHeader in front of the enum sequence under the same
                // condition the size methods use.
                dheaderSeqPosition = dst.writeDHeader();
            }

            // The enum sequence, bounded at 2, is written by ColorEnumTypeSupport into the same
            // stream.
            ColorEnumTypeSupport.get_instance().serialize_sequence(
                epd, dst, typedSrc.myColorEnumSeq, 2, endpoint_plugin_qos);

            if (!xcdr1) {
                // The inner DHeader is patched first, once the enum sequence it covers is
                // complete; resetting the position to -1 marks it done.
                if (dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
            }                                
        
            if (!xcdr1) {
                // The outer DHeader is patched last, so its length covers every field just
                // written.
                if (dheaderPosition != -1) {
                    dst.setDHeader(dheaderPosition);
                    dheaderPosition = -1;
                }
            }                    
        }

        if (serialize_encapsulation) {
            // Restores the alignment state saved after the header, so whatever the caller writes
            // next pads from its own base.
            dst.restoreAlignment(position);
        } 
    }

    /**
     * Typed overload that forwards to the base class's buffer serializer.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length, 
        PrimitiveSequenceTypes src){
        return super.serialize_to_cdr_buffer(buffer, length, src);
    }
    
    /**
     * Same forward with an explicit data representation passed through.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long length, 
        PrimitiveSequenceTypes src,
        short representation){
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);
    }
    
    /**
     * Writes the key, which for this type is the whole sample; the header is handled here and
     * serialize is called for the body.
     */
    public void serialize_key(
            Object endpoint_data,
            Object src,
            CdrOutputStream dst,
            boolean serialize_encapsulation,
            short final_encapsulation_id,
            boolean serialize_key,
            Object endpoint_plugin_qos) {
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

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id,
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
           // Without a header written here, the stream is still told the encapsulation kind so
           // later writes use the right encoding.
           dst.setEncapsulationKind( final_encapsulation_id);
        }       

        if (serialize_key) {
            boolean xcdr1 = (final_encapsulation_id <= 3);  
            PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) src;
            // inBaseClass is false, so in XCDR2 serialize writes the struct DHeader as it does for
            // a normal sample.
            dst.inBaseClass = false;
            // Encapsulation is passed as false because the header, if any, was already written
            // above.
            serialize(epd, src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        }           
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    /**
     * Writes the key in the form used for key hashing. XCDR1 reuses serialize_key; XCDR2 writes
     * the fields directly with no struct DHeader, matching
     * get_serialized_key_for_keyhash_max_size.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data,
        final Object src,
        final CdrOutputStream dst,
        final boolean serialize_encapsulation,
        final short final_encapsulation_id,
        final boolean serialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        CdrPrimitiveType.getInstance(final_encapsulation_id);

        // The derived id decides the branch, the same way the size methods do.
        short encapsulation_id = CdrEncapsulation.getEncapsulationFromFinal(
            final_encapsulation_id,
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
 
        boolean xcdr1 = (encapsulation_id <= 3);
           
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        if (xcdr1) {
            // XCDR1 keyhash output is identical to the ordinary key, so the call passes every
            // argument through.
            serialize_key(
                epd, src, dst, serialize_encapsulation,
                final_encapsulation_id, serialize_key, endpoint_plugin_qos);
        } else {
            if (serialize_encapsulation) {
                // The one-argument overload writes the header using the derived id rather than the
                // final one.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(final_encapsulation_id);
            }

            if (serialize_key) {
                PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) src;
                
                dst.inBaseClass = false;

                // Fields are written in the same order and with the same bound of 2 as in
                // serialize, without the surrounding DHeader.
                dst.writeCharSeq( typedSrc.myCharSeq, 
                    2);                                    
    
                dst.writeWcharSeq( typedSrc.myWcharSeq, 
                    2);                                    
    
                dst.writeByteSeq( typedSrc.myOctetSeq, 
                    2);                                    
    
                dst.writeByteSeq( typedSrc.myInt8Seq, 
                    2);                                    
    
                dst.writeByteSeq( typedSrc.myUint8Seq, 
                    2);                                    
    
                dst.writeShortSeq( typedSrc.myShortSeq, 
                    2);                                    
    
                dst.writeShortSeq( typedSrc.myUnsignedShortSeq, 
                    2);                                    
    
                dst.writeIntSeq( typedSrc.myLongSeq, 
                    2);                                    
    
                dst.writeIntSeq( typedSrc.myUnsignedLongSeq, 
                    2);                                    
    
                dst.writeLongSeq( typedSrc.myLongLongSeq, 
                    2);                                    
    
                dst.writeLongSeq( typedSrc.myUnsignedLongLongSeq, 
                    2);                                    
    
                dst.writeFloatSeq( typedSrc.myFloatSeq, 
                    2);                                    
    
                dst.writeDoubleSeq( typedSrc.myDoubleSeq, 
                    2);                                    
    
                dst.writeLongDoubleSeq( typedSrc.myLongDoubleSeq, 
                    2);                                    
    
                dst.writeBooleanSeq( typedSrc.myBooleanSeq, 
                    2);                                    
    
                if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
                    && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
                    // The enum sequence can still carry its own DHeader under the compliance-mask
                    // test.
                    dheaderSeqPosition = dst.writeDHeader();
                }
    
                // Uses ColorEnumTypeSupport's keyhash variant for the enum sequence.
                ColorEnumTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                    epd, dst, typedSrc.myColorEnumSeq, 2, endpoint_plugin_qos);

                if (!xcdr1) {
                    // Fills in the enum sequence's DHeader after the sequence is written.
                    if (dheaderSeqPosition != -1) {
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
                }    
            }
            if (serialize_encapsulation) {
                dst.restoreAlignment(position);
            }
        }
    }

    /**
     * Reads one sample into dst: the optional encapsulation header, then in XCDR2 the struct
     * DHeader, which caps the readable buffer at the struct's end while the sixteen fields are
     * read in the fixed order.
     */
    public Object deserialize_sample(
        Object endpoint_data,
        Object dst,
        CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_sample,
        Object endpoint_plugin_qos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // The caller's inBaseClass flag is kept to decide whether a struct DHeader is present, and
        // the stream flag is cleared for nested reads.
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
                    
        if (deserialize_encapsulation) {
            // Reads the header and sets the stream's kind; resetAlignment returns the state
            // restored at the end.
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }

        if (deserialize_sample) {
            // The kind is taken from the stream, so a header must already have been read, here or
            // by the caller.
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            PrimitiveSequenceTypes typedDst =
                (PrimitiveSequenceTypes) dst;

            // Clears the target first so values from an earlier sample do not mix with the ones
            // read now.
            typedDst.clear();
            
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = 0;
            // Reads the DHeader length and limits the buffer to the struct's end; for a length of
            // 40 read leaving position 8, reads stop at 48.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int) (DHtmpPosition + DHtmpLength));             
            }                        
            try {
                // Each sequence is read with a bound of 2, in the same order serialize writes
                // them.
                src.readCharSequence(typedDst.myCharSeq, 2);
                src.readWcharSequence(typedDst.myWcharSeq, 2);
                src.readByteSequence(typedDst.myOctetSeq, 2);
                src.readByteSequence(typedDst.myInt8Seq, 2);
                src.readByteSequence(typedDst.myUint8Seq, 2);
                src.readShortSequence(typedDst.myShortSeq, 2);
                src.readShortSequence(typedDst.myUnsignedShortSeq, 2);
                src.readIntSequence(typedDst.myLongSeq, 2);
                src.readIntSequence(typedDst.myUnsignedLongSeq, 2);
                src.readLongSequence(typedDst.myLongLongSeq, 2);
                src.readLongSequence(typedDst.myUnsignedLongLongSeq, 2);
                src.readFloatSequence(typedDst.myFloatSeq, 2);
                src.readDoubleSequence(typedDst.myDoubleSeq, 2);
                src.readLongDoubleSequence(typedDst.myLongDoubleSeq, 2);
                src.readBooleanSequence(typedDst.myBooleanSeq, 2);
                if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
                    && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
                    // The enum sequence's DHeader is read past; its length is not used, since the
                    // sequence is read in full below.
                    src.skipInt();
                }
                // The enum sequence is filled by ColorEnumTypeSupport from the same stream.
                ColorEnumTypeSupport.get_instance().deserialize_sequence(
                    epd, typedDst.myColorEnumSeq, src, 2, endpoint_plugin_qos);
            } catch (IllegalCdrStateException stateEx) {
                // A state error is dropped when fewer than 4 bytes remain, leaving unread fields
                // as cleared; with 4 or more bytes left it becomes a RETCODE_ERROR reporting the
                // remainder.
                if (src.available() >= 4) {
                    throw new RETCODE_ERROR("Error deserializing sample! Remainder: "
                        + src.available()
                        + "\nException caused by: "
                        + stateEx.getMessage());
                }
            } catch (Exception ex) {
                // Any other exception is rethrown as RETCODE_ERROR carrying only its message.
                throw new RETCODE_ERROR(ex.getMessage());
            }
            if (!xcdr1 && !inBaseClass_tmp) {
                // Puts back the saved buffer size and moves to the struct's end by the DHeader
                // length, so bytes inside that length that were not read are passed over; in the
                // example above, position becomes 48.
                buffer.restore(DHtmpSize, (int) (DHtmpPosition + DHtmpLength));
            }
        }
        if (deserialize_encapsulation) {
            // Restores the alignment state saved after the header.
            src.restoreAlignment(position);
        }
        // Returns the same object that was passed in, now filled.
        return dst;
    }

    /**
     * Typed overload that forwards to the base class's buffer deserializer.
     */
    public void deserialize_from_cdr_buffer(
        PrimitiveSequenceTypes dst,
        byte[] buffer,
        long length) {
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
     * Text rendering is done by the base class; these overloads only narrow the parameter type.
     */
    public String data_to_string(
        PrimitiveSequenceTypes sample,
        PrintFormatProperty property) {
        return super.data_to_string(sample, property);
    }
    
    public String data_to_string(PrimitiveSequenceTypes sample) {
        return super.data_to_string(sample);
    }

    @Override
    public PrimitiveSequenceTypes data_from_string(String string, PrintFormatKind kind) {
        // The base class parses the text; the cast narrows the result to this type.
        return (PrimitiveSequenceTypes) super.data_from_string(string, kind);
    }

    @Override
    public PrimitiveSequenceTypes data_from_string(String string) {
        return (PrimitiveSequenceTypes) super.data_from_string(string);
    }

    @Override
    public PrimitiveSequenceTypes data_from_dynamicdata(DynamicData dynamicData) {
        // Conversion from DynamicData is done by the base class; the result is cast to this type.
        return (PrimitiveSequenceTypes) super.data_from_dynamicdata(dynamicData);
    }
    
    /**
     * The key is the whole sample, so after the optional header this reads the full sample into
     * dst through deserialize_sample.
     */
    public Object deserialize_key_sample(
        Object endpoint_data, Object dst, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos)  {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }               
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            PrimitiveSequenceTypes typedDst = (PrimitiveSequenceTypes)dst;
            
            // Encapsulation is passed as false because any header was already read above.
            deserialize_sample(epd, dst, src, false, true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return dst;        
    }

    /**
     * Moves the stream past one sample without building an object. In XCDR2 with a struct DHeader
     * it jumps by the DHeader length; otherwise it skips each field in the fixed order.
     */
    public void skip(
        Object endpoint_data,
        CdrInputStream src,
        boolean skip_encapsulation,
        boolean skip_sample,
        Object endpoint_plugin_qos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        // The caller's inBaseClass flag decides whether a struct DHeader is present, as in
        // deserialize_sample.
        src.inBaseClass = false;               
        if (skip_encapsulation) {
            // Skips the header bytes; resetAlignment returns the state restored on either exit
            // path.
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            int DHtmpPosition = 0;
            long DHtmpLength = 0;
            // with a DHeader the whole sample is skipped by its length
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                // For a length of 40 read leaving position 4, the position moves straight to 44
                // and no field is parsed.
                buffer.setCurrentPosition((int) (DHtmpPosition + DHtmpLength));

                if (skip_encapsulation) {
                    // The alignment state is restored here because the method returns before the
                    // common restore at its end.
                    src.restoreAlignment(position);
                }
                return;
            }                        
            try {
                // Without a DHeader, each field is skipped in the serialize order; skip calls take
                // no bound.
                src.skipCharSequence();
                src.skipWcharSequence();
                src.skipByteSequence();
                src.skipByteSequence();
                src.skipByteSequence();
                src.skipShortSequence();
                src.skipShortSequence();
                src.skipIntSequence();
                src.skipIntSequence();
                src.skipLongSequence();
                src.skipLongSequence();
                src.skipFloatSequence();
                src.skipDoubleSequence();
                src.skipLongDoubleSequence();
                src.skipBooleanSequence();
                if (!xcdr1 && (epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled())
                    && (!epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled())) {
                    // Passes over the enum sequence's DHeader under the same condition used when
                    // writing it.
                    src.skipInt();
                }
                // The enum sequence is skipped by ColorEnumTypeSupport.
                ColorEnumTypeSupport.get_instance().skip_sequence(
                        epd, src, endpoint_plugin_qos);
            } catch (IllegalCdrStateException stateEx) {
                 // As in deserialize_sample, a state error is ignored when fewer than 4 bytes
                 // remain; otherwise it is rethrown as IllegalCdrStateException with the
                 // remainder, and other exceptions propagate unchanged.
                 if (src.available() >= 4) {
                     throw new IllegalCdrStateException(
                         "Error skipping sample! Remainder:"
                         + src.available()
                         + "\nException caused by: "
                         + stateEx.getMessage());
                 }
            }
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }    
    }

    /**
     * Turns a serialized sample into a key; since the key is the whole sample, this reads the full
     * sample into the given object and returns it.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data, Object sample, CdrInputStream src,
        boolean deserialize_encapsulation,
        boolean deserialize_key,
        Object endpoint_plugin_qos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }               
        if (deserialize_key) {
            short encapsulation_id = src.getEncapsulationKind();
            boolean xcdr1 = (encapsulation_id <= 3);
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            PrimitiveSequenceTypes typedDst = (PrimitiveSequenceTypes) sample;            

            // The header, if any, was read above, so the sample is read without encapsulation.
            deserialize_sample(
                epd, sample, src, false, true, endpoint_plugin_qos);
        }
        if (deserialize_encapsulation) {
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
        TypeCode type_code) {
        // Participant and endpoint lifecycle hooks pass straight through to the base class.
        return super.on_participant_attached(
            registration_data, participant_info, top_level_registration, container_plugin_context, type_code);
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
            participantData, endpoint_info, top_level_registration, container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {
        super.on_endpoint_detached(endpoint_data);
    }

    protected DataWriter create_datawriter(
        long native_writer, DataWriterListener listener, int mask) {
        return null;        
    }

    protected DataReader create_datareader(
        long native_reader, DataReaderListener listener, int mask) {
        return null;   
    }

    /**
     * Builds the type support with key support off; this is the constructor the shared instance
     * uses.
     */
    protected PrimitiveSequenceTypesTypeSupport() {
        super(TYPE_NAME,
            false, 
            PrimitiveSequenceTypesTypeCode.VALUE,
            PrimitiveSequenceTypes.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }

    /**
     * Same as the default constructor but lets the caller choose whether key support is enabled.
     */
    protected PrimitiveSequenceTypesTypeSupport(
        boolean enableKeySupport) {
        super(TYPE_NAME,
            enableKeySupport, 
            PrimitiveSequenceTypesTypeCode.VALUE,
            PrimitiveSequenceTypes.class,
            TypeSupportType.TST_STRUCT,
            PLUGIN_VERSION);
    }

    /**
     * Declared after PLUGIN_VERSION so that array is already set when this constructor runs during
     * static initialization; moving this line above it would pass null to the base constructor.
     */
    private static final PrimitiveSequenceTypesTypeSupport _singleton = new PrimitiveSequenceTypesTypeSupport();

}
