/*
 * Supplies the type plugin for the MyUnion union: an int discriminator picks one of twelve
 * members, with values 1 to 11 mapped to their own members and any other value falling to the
 * final branch that holds myPrimitiveTypesSeqArr. Static helpers forward to the shared
 * `_singleton` for registration, and instance methods create samples, compute maximum, minimum and
 * exact CDR sizes, serialize, deserialize and skip. Members made of PrimitiveTypes are handled by
 * calling PrimitiveTypesTypeSupport at the current stream position. Encapsulation ids up to 3
 * select XCDR1. Larger ids select XCDR2, where DHeaders are written around the union and, if the
 * endpoint data's XTypes compliance mask enables it, around non-primitive collections. The key
 * operations treat the whole union as the key.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.DefaultEndpointData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.dds.typecode.ExtensibilityKind;

/**
 * MyUnion type support class.
 */
public class MyUnionTypeSupport extends com.lornevex.dds.topic.TypeSupportImpl {

    /**
     * Static entry point that forwards to the `_singleton` instance built during class
     * initialization, so static callers and callers of get_instance reach the same object.
     */
    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    /**
     * Registers the type with the given participant under typeName through the inherited
     * register_typeI. unregister_type below passes the same pair of arguments to the inherited
     * unregister_typeI.
     */
    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, String typeName) {

        _singleton.register_typeI(participant, typeName);
    }

    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, String typeName) {

        _singleton.unregister_typeI(participant, typeName);
    }

    public static MyUnionTypeSupport get_instance() {
        return _singleton;
    }

    /**
     * Camel-case alias of get_instance; both return `_singleton`.
     */
    public static MyUnionTypeSupport getInstance() {
        return get_instance();
    }
    
    /**
     * Returns the same static TypeCode constant that the constructors pass to the superclass.
     */
    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        return MyUnionTypeCode.VALUE;
    }

    /**
     * Delegates to MyUnion.create(). Unlike _create_data_internal below, this method does not
     * itself fill the nested PrimitiveTypes members.
     */
    public Object create_data() {
        return MyUnion.create();
    }

    /**
     * Builds a fresh MyUnion and hands it to _initialize_data_internal, so that the members built
     * from PrimitiveTypes already hold objects before any deserialization reads into them.
     */
    public Object _create_data_internal() {
        MyUnion data = new MyUnion();

        _initialize_data_internal(data);
        
        return data;
    }

    /**
     * Fills every member that holds PrimitiveTypes values, whatever the discriminator currently
     * says, so a later deserialize of any of those cases finds objects in place. Members of char
     * and string type are not touched here.
     */
    public void _initialize_data_internal(MyUnion data) {
        
        // The single nested struct comes from the nested type support's internal creator, so its
        // own nested members are set up the same way.
        data.myPt = (PrimitiveTypes)PrimitiveTypesTypeSupport.get_instance()._create_data_internal();
        // The sequence is set up for 2 elements, grown one step at a time with incrementSize so
        // that set(i, ...) has a valid index, and filled with 2 new PrimitiveTypes objects. The
        // clear() that follows sets its length back to 0. The figure 2 matches the sequence bound
        // passed to serialize_sequence and to the size helpers later in this file.
        data.myPrimitiveTypesSeq.setObjectReuseMemoryManagement(2);
        for (int i = 0; i < 2; ++i) {
            data.myPrimitiveTypesSeq.incrementSize();
            data.myPrimitiveTypesSeq.set(i, (PrimitiveTypes)PrimitiveTypesTypeSupport.get_instance()._create_data_internal());
        }
        data.myPrimitiveTypesSeq.clear();
        // Arrays have a fixed length of 2, so each slot gets its own PrimitiveTypes object and
        // nothing is cleared afterwards.
        for (int i = 0; i < (2); ++i) {
            data.myPrimitiveTypesArr[i] = (PrimitiveTypes)PrimitiveTypesTypeSupport.get_instance()._create_data_internal();
        }
        // Each of the two array slots gets a PrimitiveTypesSeq that the nested type support builds
        // with size 2, the same bound used when these sequences are serialized.
        for (int i = 0; i < (2); ++i) {
            data.myPrimitiveTypesSeqArr[i] = (PrimitiveTypesSeq)PrimitiveTypesTypeSupport.get_instance()._create_data_internal_seq(2);
        }


    }
    
    /**
     * Creates a MyUnionSeq with room for size elements and fills each index with a fully
     * initialized MyUnion taken from the singleton. It then clears the sequence, so the result has
     * length 0. With size 0 the loop never runs and an empty sequence is returned.
     */
    public Object _create_data_internal_seq(int size) {
        MyUnionSeq data = new MyUnionSeq(size);
        data.setObjectReuseMemoryManagement(size);
        for (int i = 0; i < size; ++i) {
            data.incrementSize();
            data.set(i, MyUnionTypeSupport.get_instance()._create_data_internal());
        }
        data.clear();
        return data;
    }

    public void destroy_data(Object data) {
    }

    /**
     * Returns a bare MyUnion built by its constructor, without the nested-member setup that
     * _create_data_internal performs.
     */
    public Object create_key() {
        return new MyUnion();
    }



    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return MyUnion.class;
    }
    /**
     * Both arguments must be MyUnion instances, or the casts throw ClassCastException. The return
     * value is whatever copy_from gives back.
     */
    public Object copy_data(Object dst, Object src) {
        MyUnion typedDst = (MyUnion)dst;
        MyUnion typedSrc = (MyUnion)src;

        return typedDst.copy_from(typedSrc);
    }
    
    /**
     * A union's maximum size is the discriminator plus its largest member. Each member is measured
     * from the same start offset and base alignment, taken just after the discriminator, and the
     * method keeps the furthest end offset along with the base alignment that branch left behind.
     * It returns the bytes added beyond the caller's offset, or beyond 0 when the encapsulation
     * header is counted.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean includeEncapsulation,
        short encapsulationId,
        long currentAlignment) {

        // The primitive size helper is chosen by encapsulation id, so padding and DHeader sizes
        // follow that encoding.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);
        // The incoming id is mapped as if the type were extensible before the XCDR1/XCDR2 test.
        // Mapped ids up to 3 count as XCDR1, which adds no DHeaders.
        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;

        // A null endpoint data is replaced by a new default so that the getAlignment,
        // base-alignment and compliance-mask calls below always have an object. Base-alignment
        // changes then go to that local object only.
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        long origAlignment = currentAlignment;
        
        // Counts the two shorts of the encapsulation header starting at the caller's offset, then
        // subtracts that offset so encapsulation_size holds only the header's bytes. With 2-byte
        // shorts starting at 0, that is 0 + 2 + 2 - 0 = 4. Offsets then restart at 0, because the
        // body is aligned from the end of the header.
        long encapsulation_size = currentAlignment;
        if (includeEncapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(xcdrEncapsulationId)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                // In XCDR1 the base alignment is reset to 0 along with the offset, so
                // epd.getAlignment measures member padding from the start of the body.
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // DHeader
        if (!xcdr1) {
            // XCDR2 puts one outer DHeader before the discriminator; it is counted once, outside
            // the per-member branches.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
    

    
        // These accumulators keep the furthest end offset seen and the base alignment present when
        // it was reached. Starting maxAlignment at 0 means the first branch always replaces it,
        // since every branch starts at or beyond the discriminator.
        long maxAlignment = 0;
        long maxBaseAlignment = 0;
        long previousAlignment = 0;
        long previousBaseAlignment = 0;
 
        // Counts the int discriminator, aligned through the endpoint data's current base
        // alignment.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                epd.getAlignment(currentAlignment));
    
        // Snapshot of the state just after the discriminator. Every member branch below restores
        // both values first, because a nested call can move the offset and the base alignment, and
        // each branch must be measured as if it were the only member present.
        previousAlignment = currentAlignment;
        previousBaseAlignment = epd.getBaseAlignment();
    
        // myChar
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
    
        // Keeps the largest end offset together with the base alignment of that branch. For
        // example, if myChar ends at 9 and a later branch ends at 120, maxAlignment finishes at
        // 120 with the later branch's base alignment.
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myString
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            101);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myPt
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        // The nested struct is sized without encapsulation and from the current offset, so its own
        // padding is included. Its return value is the growth, which is added to currentAlignment.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_serialized_sample_max_size(
            epd,
            false,
            encapsulationId,
            currentAlignment);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myCharSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            2);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myStringSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        // A DHeader before a non-primitive collection is counted only in XCDR2 and only when the
        // compliance mask enables it. serialize applies the same test, so the estimate covers the
        // header whenever one is written.
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            101,
            2);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Sequence of PrimitiveTypes with bound 2, sized by the nested type support starting from
        // the offset that already includes any DHeader.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd,
            currentAlignment,
            2,
            encapsulationId);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myCharArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        // A char array is primitive, so no collection DHeader is counted; only its 2 chars and
        // their padding are.
        currentAlignment += _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment), (2));
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myStringArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            101,
            (2));
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Array of 2 PrimitiveTypes sized by the nested helper. The short argument here is 0,
        // while the minimum-size method passes 1 to the same helper.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_array_size_serialized(
            epd,
            currentAlignment,
            (2),
            (short)0,
            encapsulationId);
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myCharSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // For the array of char sequences, one array DHeader may be counted, and then each of the
        // 2 elements adds the maximum size of a 2-char sequence. No per-element DHeader is counted
        // because the elements hold primitives.
        for (long i = 0; i < (2); ++i) {
    
            currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
                epd.getAlignment(currentAlignment),
                2);
        }
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myStringSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Arrays of non-primitive sequences count a DHeader for the array and another for each
        // element, matching the nested writeDHeader calls in serialize.
        for (long i = 0; i < (2); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
    
            currentAlignment += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
                epd.getAlignment(currentAlignment),
                101,
                2);
        }
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Same pattern as the string-sequence array: an optional DHeader per element, followed by
        // that element's maximum sequence size of 2 PrimitiveTypes.
        for (long i = 0; i < (2); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
    
            currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
                epd,
                currentAlignment,
                2,
                encapsulationId);
        }
    
        if (currentAlignment > maxAlignment) {
            maxAlignment = currentAlignment;
            maxBaseAlignment = epd.getBaseAlignment();
        }
    
        // After all branches, the offset and base alignment are set to those of the largest
        // branch, so the caller goes on from the worst-case position.
        currentAlignment = maxAlignment;
        epd.setBaseAlignment(maxBaseAlignment);


        
        // The header size is added back after the body. When a header is counted, origAlignment
        // was set to 0, so the result is header plus body; otherwise the result is the growth from
        // the caller's offset.
        if (includeEncapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }
    
    /**
     * Mirror of the maximum-size method that keeps the smallest branch instead. Strings are
     * measured with a bound of 1 and sequences with 0 elements, while fixed-size arrays still
     * count their 2 elements, because arrays cannot shrink.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean includeEncapsulation,
        short encapsulationId,
        long currentAlignment) {
    


        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);

        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        long origAlignment = currentAlignment;
        
        long encapsulation_size = currentAlignment;
        if (includeEncapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(xcdrEncapsulationId)) {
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

        // DHeader
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        // Starting minAlignment at Integer.MAX_VALUE makes the first branch always become the
        // current minimum.
        long minAlignment = Integer.MAX_VALUE;
        long minBaseAlignment = 0;
        long previousAlignment = 0;
        long previousBaseAlignment = 0;
 
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                epd.getAlignment(currentAlignment));
    
        // Each branch starts from this snapshot, so the smallest result reflects a single member
        // placed after the discriminator.
        previousAlignment = currentAlignment;
        previousBaseAlignment = epd.getBaseAlignment();
    
        // myChar
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
    
        // Keeps the smallest end offset with the base alignment of that branch. For example, if
        // myChar ends at 9 and myString ends at 13, minAlignment stays at 9.
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myString
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            1);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myPt
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        // The nested struct's minimum size is taken at the current offset with no encapsulation.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_serialized_sample_min_size(
            epd,
            false,
            encapsulationId,
            currentAlignment);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myCharSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        // The maximum-size helper is reused with a bound of 0, which sizes an empty char sequence.
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            0);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myStringSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            1,
            0);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesSeq
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // With an element count of 0, the sequence contributes only what the nested helper counts
        // for an empty sequence, plus any DHeader added above.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd,
            currentAlignment,
            0,
            encapsulationId);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myCharArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        currentAlignment += _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment), (2));
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myStringArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            1,
            (2));
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Fixed arrays keep their 2 elements even in the minimum; the short argument here is 1,
        // where the maximum-size method passes 0.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_array_size_serialized(
            epd,
            currentAlignment,
            (2),
            (short)1,
            encapsulationId);
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myCharSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Each of the 2 fixed array slots still holds a sequence, measured here as empty, so the
        // loop runs twice even for the minimum.
        for (long i = 0; i < (2); ++i) {
    
            currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
                epd.getAlignment(currentAlignment),
                0);
        }
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myStringSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        for (long i = 0; i < (2); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
    
            currentAlignment += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
                epd.getAlignment(currentAlignment),
                1,
                0);
        }
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
        // myPrimitiveTypesSeqArr
        currentAlignment = previousAlignment;
        epd.setBaseAlignment(previousBaseAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        // Per-element DHeaders are counted here too, because the array always has 2 sequence
        // elements even when they are empty.
        for (long i = 0; i < (2); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
    
            currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
                epd,
                currentAlignment,
                0,
                encapsulationId);
        }
    
        if (currentAlignment < minAlignment) {
            minAlignment = currentAlignment;
            minBaseAlignment = epd.getBaseAlignment();
        }
    
        // The offset and base alignment of the smallest branch become the result state, the same
        // way the maximum method uses its largest branch.
        currentAlignment = minAlignment;
        epd.setBaseAlignment(minBaseAlignment);

        if (includeEncapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    } 
  
    /**
     * Computes the exact size of one sample by following its discriminator and measuring only the
     * active member from its real contents. The DHeader conditions match serialize, so the count
     * follows the same layout that serialize writes. Any discriminator outside 1 to 11 is measured
     * as myPrimitiveTypesSeqArr, as in serialize.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean includeEncapsulation,
        short encapsulationId,
        long currentAlignment,
        Object sample) {
    


        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);
        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;

        // The sample must be a MyUnion; its _d field selects the branch below.
        MyUnion typedSrc = (MyUnion)sample;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        long origAlignment = currentAlignment;
        
        long encapsulation_size = currentAlignment;
        if (includeEncapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(xcdrEncapsulationId)) {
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

        // DHeader
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }
        // The discriminator is always counted, whichever member is active.
        currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                epd.getAlignment(currentAlignment));

        if (typedSrc._d == 1) {
            currentAlignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
                epd.getAlignment(currentAlignment));
        } else 
        if (typedSrc._d == 2) {
            // Strings are sized from their actual contents rather than from the bound used in the
            // maximum estimate.
            currentAlignment += _cdrPrimitiveType.getStringSerializedSize(
                epd.getAlignment(currentAlignment), typedSrc.myString);
        } else 
        if (typedSrc._d == 3) {
            // The nested struct's exact size is added for the actual myPt object, with no
            // encapsulation of its own.
            currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_serialized_sample_size(
                epd,
                false,
                encapsulationId,
                currentAlignment,
                typedSrc.myPt);
        } else 
        if (typedSrc._d == 4) {
            currentAlignment += _cdrPrimitiveType.getCharSequenceSerializedSize(
                epd.getAlignment(currentAlignment), typedSrc. myCharSeq);
        } else 
        if (typedSrc._d == 5) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            currentAlignment += _cdrPrimitiveType.getStringSeqSerializedSize(
                epd.getAlignment(currentAlignment), typedSrc. myStringSeq);
        } else 
        if (typedSrc._d == 6) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            // The nested helper measures the actual length of myPrimitiveTypesSeq, after any
            // DHeader added just above.
            currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_serialized_size(
                epd,
                currentAlignment,
                typedSrc.myPrimitiveTypesSeq,
                encapsulationId);
        } else 
        if (typedSrc._d == 7) {
            // A fixed char array has the same size whatever its contents, so the maximum helper
            // gives the exact size.
            currentAlignment += _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
                epd.getAlignment(currentAlignment), (2));
        } else 
        if (typedSrc._d == 8) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            // Each of the 2 strings in the array is sized by its own length, and each is aligned
            // from the offset the previous one left.
            for (int i = 0; i < (2); i++) {
                currentAlignment += _cdrPrimitiveType.getStringSerializedSize(
                    epd.getAlignment(currentAlignment), typedSrc. myStringArr[i]);
            }
        } else 
        if (typedSrc._d == 9) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            // Each of the 2 structs is sized from the offset where the previous one ended, so
            // padding between them is included.
            for (int i = 0; i < (2); i++) {
                currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_serialized_sample_size(
                    epd,
                    false,
                    encapsulationId,
                    currentAlignment,
                    typedSrc.myPrimitiveTypesArr[i]);
            }
        } else 
        if (typedSrc._d == 10) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            for (int i = 0; i < (2); i++) {
                currentAlignment += _cdrPrimitiveType.getCharSequenceSerializedSize(
                    epd.getAlignment(currentAlignment), typedSrc. myCharSeqArr[i]);
            }
        } else 
        if (typedSrc._d == 11) {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            // Each element may add its own DHeader before its string sequence, inside the array
            // DHeader counted above.
            for (int i = 0; i < (2); i++) {
                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                        currentAlignment);
                }
                currentAlignment += _cdrPrimitiveType.getStringSeqSerializedSize(
                    epd.getAlignment(currentAlignment), typedSrc. myStringSeqArr[i]);
            }
        } else {
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                    currentAlignment);
            }
            // Default branch: any discriminator not matched above is sized as the array of 2
            // PrimitiveTypes sequences, with the same DHeader nesting as serialize.
            for (int i = 0; i < (2); i++) {
                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                        currentAlignment);
                }
                currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_serialized_size(
                    epd,
                    currentAlignment,
                    typedSrc.myPrimitiveTypesSeqArr[i],
                    encapsulationId);
            }
        }
        if (includeEncapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    }

    /**
     * The whole union is the key, so the key's maximum size is the sample's maximum size. The
     * encapsulation header is handled here, and the inner call is told not to count another one.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean includeEncapsulation,
        short encapsulationId,
        long currentAlignment) {
        
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);
        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        long origAlignment = currentAlignment;
        
        long encapsulation_size = currentAlignment;
        if (includeEncapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(xcdrEncapsulationId)) {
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

        // The resolved epd is passed, not the raw endpoint_data, so a default created above
        // carries the base alignment set in the XCDR1 header case.
        currentAlignment += get_serialized_sample_max_size(
            epd, false, encapsulationId, currentAlignment);

        if (includeEncapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment; 
    } 

    /**
     * In XCDR1 this defers to get_serialized_key_max_size. In XCDR2 it does not take the largest
     * branch; it adds up the maximum sizes of all twelve members one after another, starting from
     * the offset after the optional header.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,    
        boolean includeEncapsulation,
        short encapsulationId,
        long currentAlignment) {
        
        

        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);
        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        // The XCDR1 path returns early, before any header or member is counted here.
        if (xcdr1) {
            return get_serialized_key_max_size(
                epd,
                includeEncapsulation,
                encapsulationId,
                currentAlignment);
        }
        
        long origAlignment = currentAlignment;
        
        long encapsulation_size = currentAlignment;
        if (includeEncapsulation) {
            if (!CdrEncapsulation.isValidEncapsulationKind(xcdrEncapsulationId)) {
                throw new RETCODE_ERROR("Unsupported encapsulation");
            }
            
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
        }
    
    
        long maxSerialized = 0;
    
        currentAlignment += _cdrPrimitiveType.getCharMaxSizeSerialized(
            epd.getAlignment(currentAlignment));
    
        currentAlignment += _cdrPrimitiveType.getStringMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            101);
    
        // The nested struct is measured with its own key-hash maximum rather than its sample
        // maximum.
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_serialized_key_for_keyhash_max_size(
            epd,
            false,
            encapsulationId,
            currentAlignment);
    
        currentAlignment += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
            epd.getAlignment(currentAlignment) ,
            2);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            101,
            2);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd,
            currentAlignment,
            2,
            encapsulationId);
    
        currentAlignment += _cdrPrimitiveType.getCharArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment), (2));
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += _cdrPrimitiveType.getStringArrayMaxSizeSerialized(
            epd.getAlignment(currentAlignment),
            101,
            (2));
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(
                currentAlignment);
        }
    
        currentAlignment += PrimitiveTypesTypeSupport.get_instance().get_array_size_serialized(
            epd,
            currentAlignment,
            (2),
            (short)0,
            encapsulationId);
    
        // For the array of char sequences, a running total starts from the aligned offset, adds
        // the optional array DHeader and then two 2-char sequences. Only the growth is added to
        // currentAlignment: if the start is 200 and the loop ends at 230, currentAlignment grows
        // by 30.
        long maxSize = epd.getAlignment(currentAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            maxSize += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize);
        }
    
        for (int i = 0; i < ((2)); ++i) {
    
            maxSize += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(
                maxSize,
                2);
        }
    
        currentAlignment += maxSize - epd.getAlignment(currentAlignment);
    
        // Same running-total pattern for the array of string sequences, with an optional DHeader
        // before each element's sequence of 2 strings.
        long maxSize1 = epd.getAlignment(currentAlignment);
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            maxSize1 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize1);
        }
    
        for (int i = 0; i < ((2)); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                maxSize1 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize1);
            }
    
            maxSize1 += _cdrPrimitiveType.getStringSeqMaxSizeSerialized(
                maxSize1,
                101,
                2);
        }
    
        currentAlignment += maxSize1 - epd.getAlignment(currentAlignment);
    
        // This running total starts from currentAlignment itself, so adding maxSize2 -
        // currentAlignment leaves currentAlignment equal to maxSize2.
        long maxSize2 = currentAlignment;
    
        if (!xcdr1 &&
            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
            maxSize2 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize2);
        }
    
        for (int i = 0; i < ((2)); ++i) {
    
            if (!xcdr1 &&
                epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                maxSize2 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize2);
            }
    
            maxSize2 += PrimitiveTypesTypeSupport.get_instance().get_sequence_max_size_serialized(
                epd,
                maxSize2,
                2,
                encapsulationId);
        }
    
        currentAlignment += maxSize2 - currentAlignment;

        if (includeEncapsulation) {
            currentAlignment += encapsulation_size;
        }
        return currentAlignment - origAlignment;
    } 

    /**
     * Writes one sample. If requested, it first writes an encapsulation header marked extensible.
     * Then, if serializeSample is true, it writes the outer XCDR2 DHeader, the int discriminator
     * and only the member that the discriminator selects. Each DHeader is written as a placeholder
     * that setDHeader fills once the data it covers has been written, so inner headers are filled
     * before the outer ones.
     */
    public void serialize(
            Object endpoint_data,
            Object src,
            com.lornevex.dds.cdr.CdrOutputStream dst,
            boolean serializeEncapsulation,
            short encapsulationId,
            boolean serializeSample,
            Object endpointQos) {
            
        // position keeps the alignment state returned by resetAlignment so it can be restored at
        // the end. A DHeader position of -1 means no header is waiting to be filled.
        int position=0;
        int dheaderPosition = -1; 
        int dheaderArrPosition = -1; 
        int dheaderSeqPosition = -1; 

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;
        
        // The caller's inBaseClass flag decides whether an outer DHeader is written. The stream
        // flag is then set to false so nested serialize calls see a top-level context.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;
        
                
        if (serializeEncapsulation) {
            // After the header, resetAlignment makes body padding start from 0; the saved position
            // is restored after the body.
            dst.serializeAndSetCdrEncapsulation(
                encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        }

        if (serializeSample) {

            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = encapsulationId <= 3;

            if (!inBaseClass_tmp && !xcdr1) {
                // Skipped when called as part of a base class, because the enclosing type provides
                // the DHeader in that case.
                dheaderPosition = dst.writeDHeader(); 
            }

            // The discriminator is written as an int before the member, so a reader can choose the
            // branch before reading the member's bytes.
            MyUnion typedSrc = (MyUnion)src;
    
            // serialize discriminator
            dst.writeInt(typedSrc._d);
    
            // serialize member
            if (typedSrc._d == 1) {
                dst.writeChar(typedSrc.myChar);
        
            
            } else
            if (typedSrc._d == 2) {
                // Strings are written with bound 100; writeStringSeq below takes a string bound of
                // 100 and a sequence bound of 2.
                dst.writeString(typedSrc.myString, 100);
        
            
            } else
            if (typedSrc._d == 3) {
                // The nested struct is written with its encapsulation flag false, so no second
                // header appears inside the union.
                PrimitiveTypesTypeSupport.get_instance().serialize(
                    epd,
                    typedSrc.myPt,
                    dst,
                    false,
                    encapsulationId,
                    true, endpointQos);
        
            
            } else
            if (typedSrc._d == 4) {
                dst.writeCharSeq(typedSrc.myCharSeq, 2);
        
            
            } else
            if (typedSrc._d == 5) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderSeqPosition = dst.writeDHeader();
                }

                dst.writeStringSeq(typedSrc.myStringSeq, 100, 2);

                // The length is filled right after the sequence, and the position is reset to -1.
                // The reset matters because the same variable is reused inside the loops of later
                // branches.
                if (!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
        
            
            } else
            if (typedSrc._d == 6) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderSeqPosition = dst.writeDHeader();
                }

                // The nested type support writes the sequence of PrimitiveTypes with bound 2,
                // after any DHeader written just above.
                PrimitiveTypesTypeSupport.get_instance().serialize_sequence(
                    epd,
                    dst,
                    typedSrc.myPrimitiveTypesSeq,
                    2, endpointQos);

                if (!xcdr1 && dheaderSeqPosition != -1) {
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
        
            
            } else
            if (typedSrc._d == 7) {
                // A char array is primitive and of fixed length 2, so it is written without a
                // DHeader.
                for (int i = 0; i < (2); ++i) {
                    dst.writeChar( typedSrc.myCharArr[i]);
                }
        
            
            } else
            if (typedSrc._d == 8) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderArrPosition = dst.writeDHeader();
                }

                // Each of the 2 strings is written with bound 100, inside the array DHeader if one
                // was opened above.
                for (int i = 0; i < (2); ++i) {
                    dst.writeString(typedSrc.myStringArr[i], 100);
                }
        
                if (!xcdr1 && dheaderArrPosition != -1) {
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
            
            } else
            if (typedSrc._d == 9) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderArrPosition = dst.writeDHeader();
                }

                for (int i = 0; i < (2); ++i) {
                    // Each array element is serialized as a nested sample without encapsulation,
                    // one after the other.
                    PrimitiveTypesTypeSupport.get_instance().serialize(
                        epd, typedSrc.myPrimitiveTypesArr[i], dst, false,
                        encapsulationId, true, endpointQos);
                }
        
                if (!xcdr1 && dheaderArrPosition != -1) {
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
            
            } else
            if (typedSrc._d == 10) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderArrPosition = dst.writeDHeader();
                }

                for (int i = 0; i < (2); ++i) {
                    dst.writeCharSeq(typedSrc. myCharSeqArr[i], 2);
                }
        
                if (!xcdr1 && dheaderArrPosition != -1) {
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
            
            } else
            if (typedSrc._d == 11) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderArrPosition = dst.writeDHeader();
                }

                for (int i = 0; i < (2); ++i) {

                    // Each element's sequence DHeader sits inside the array DHeader. Because the
                    // inner one is filled first, the outer length covers the inner headers as
                    // well.
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        dheaderSeqPosition = dst.writeDHeader();
                    }

                    dst.writeStringSeq(typedSrc. myStringSeqArr[i], 100, 2);

                    if (!xcdr1 && dheaderSeqPosition != -1) {
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
                }
        
                if (!xcdr1 && dheaderArrPosition != -1) {
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
            
            } else {

                // Default branch: any discriminator outside 1 to 11 writes myPrimitiveTypesSeqArr,
                // which matches the default branch in the size, deserialize and skip code.
                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    dheaderArrPosition = dst.writeDHeader();
                }

                for (int i = 0; i < (2); ++i) {
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        dheaderSeqPosition = dst.writeDHeader();
                    }

                    PrimitiveTypesTypeSupport.get_instance().serialize_sequence(
                        epd,
                        dst,
                        typedSrc. myPrimitiveTypesSeqArr[i],
                        2, endpointQos);

                    if (!xcdr1 && dheaderSeqPosition != -1) {
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
                }
        
                if (!xcdr1 && dheaderArrPosition != -1) {
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
            }

            // The outer DHeader is filled last, so its length covers the discriminator and the
            // member.
            if (!xcdr1 && dheaderPosition != -1) {
                dst.setDHeader(dheaderPosition);
                dheaderPosition = -1;
            }
        }
        
        // Restores the alignment state saved after the header, so the caller's stream goes on with
        // its own alignment.
        if (serializeEncapsulation) {
            dst.restoreAlignment(position);
        }
    }
    
    /**
     * Typed overload that passes through to the superclass's buffer serialization; the next
     * overload also passes an explicit encapsulation id.
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long modLength,
        MyUnion src) {

        return super.serialize_to_cdr_buffer(buffer, modLength, src);
    }

    public long serialize_to_cdr_buffer(
        byte[] buffer,
        long modLength,
        MyUnion src,
        short encapsulationId) {

        return super.serialize_to_cdr_buffer(buffer, modLength, src,
                                              encapsulationId);
    }   
    
    /**
     * Because the whole union is the key, key serialization is a full sample serialization. This
     * method writes the encapsulation header itself, or records the id on the stream when no
     * header is wanted, and then calls serialize with encapsulation turned off.
     */
    public void serialize_key(
            Object endpoint_data,
            Object src,
            com.lornevex.dds.cdr.CdrOutputStream dst,
            boolean serializeEncapsulation,
            short encapsulationId,
            boolean serializeKey,
            Object endpointQos) {
            
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }

        boolean inBaseClass_tmp = false;
        
        inBaseClass_tmp = dst.inBaseClass;
        // The stream's inBaseClass flag is cleared here and again before the call, so serialize
        // writes its outer DHeader in XCDR2.
        dst.inBaseClass = false;

        int position = 0;        


        int dheaderArrPosition = -1; 
        int dheaderSeqPosition = -1; 

                
        if (serializeEncapsulation) {
            dst.serializeAndSetCdrEncapsulation(encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
            position = dst.resetAlignment();
        } else {
            // With no header written, the stream still needs to know the encapsulation kind so
            // that nested writers pick the right rules.
            dst.setEncapsulationKind(encapsulationId);
        }        
        
        if (serializeKey) {

            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = encapsulationId <= 3;    
        
            MyUnion typedSrc = (MyUnion)src;
            

            dst.inBaseClass = false;            
            // endpointQos and the resolved epd pass straight through, so the nested DHeader
            // decisions follow the same compliance mask.
            serialize(
                epd, 
                src,
                dst,
                false,
                encapsulationId,
                true,
                endpointQos);            
        }

        if (serializeEncapsulation) { 
            // Align for the next typesupport in the composite;
            dst.restoreAlignment(position);
        }        
    } 

    /**
     * Writes the form used for key hashing. In XCDR1 this is exactly serialize_key. In XCDR2 it
     * writes a header without an extensibility kind, then the discriminator and the active member
     * with no outer DHeader. Nested PrimitiveTypes values use their own key-hash serialization.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data,
        Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst,
        boolean serializeEncapsulation,
        short encapsulationId,
        boolean serializeKey,            
        Object endpointQos) {

        int position = 0;

        int dheaderArrPosition = -1; 
        int dheaderSeqPosition = -1; 
        
        // _cdrPrimitiveType is not used below; the mapped id decides XCDR1 and selects the header
        // written for XCDR2.
        CdrPrimitiveType _cdrPrimitiveType = CdrPrimitiveType.
            getInstance(encapsulationId);
        short xcdrEncapsulationId = CdrEncapsulation.getEncapsulationFromFinal(
            encapsulationId, ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // legacy XCDR1, otherwise xcdr2
        boolean xcdr1 = xcdrEncapsulationId <= 3;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        if (xcdr1) {
            serialize_key(
                epd,
                src,
                dst,
                serializeEncapsulation,
                encapsulationId,
                serializeKey,
                endpointQos);
        } else {
            if (serializeEncapsulation) {
                // Without extensibility kind
                dst.serializeAndSetCdrEncapsulation(xcdrEncapsulationId);
                position = dst.resetAlignment();
            } else {
                dst.setEncapsulationKind(encapsulationId);
            }
    
            if (serializeKey) {
                MyUnion typedSrc = (MyUnion)src;
    
                // inBaseClass is cleared so the nested key-hash calls behave as top-level writes.
                dst.inBaseClass = false;
    
                // serialize discriminator
                dst.writeInt(typedSrc._d);
    
                // serialize member
                if (typedSrc._d == 1) {
                    dst.writeChar(typedSrc.myChar);
            
                
                } else
                if (typedSrc._d == 2) {
                    dst.writeString(typedSrc.myString, 100);
            
                
                } else
                if (typedSrc._d == 3) {
                    // The nested struct contributes its key-hash form, not its full sample form.
                    PrimitiveTypesTypeSupport.get_instance().serialize_key_for_keyhash(
                        epd,
                        typedSrc.myPt,
                        dst,
                        false, encapsulationId, true,
                        endpointQos);
            
                
                } else
                if (typedSrc._d == 4) {
                    dst.writeCharSeq(typedSrc.myCharSeq, 2);
            
                
                } else
                if (typedSrc._d == 5) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderSeqPosition = dst.writeDHeader();
                    }
    
                    dst.writeStringSeq(typedSrc.myStringSeq, 100, 2);
    
                    if (!xcdr1 && dheaderSeqPosition != -1) {
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
            
                
                } else
                if (typedSrc._d == 6) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderSeqPosition = dst.writeDHeader();
                    }
    
                    // A sequence of PrimitiveTypes is written through the nested key-hash sequence
                    // writer with bound 2, inside any DHeader opened above.
                    PrimitiveTypesTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                        epd,
                        dst,
                        typedSrc.myPrimitiveTypesSeq,
                        2, endpointQos);
    
                    if (!xcdr1 && dheaderSeqPosition != -1) {
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
            
                
                } else
                if (typedSrc._d == 7) {
                    for (int i = 0; i < (2); ++i) {
                        dst.writeChar( typedSrc.myCharArr[i]);
                    }
            
                
                } else
                if (typedSrc._d == 8) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderArrPosition = dst.writeDHeader();
                    }
    
                    for (int i = 0; i < (2); ++i) {
                        dst.writeString( typedSrc.myStringArr[i], 100);
                    }
            
                    if (!xcdr1 && dheaderArrPosition != -1) {
                        dst.setDHeader(dheaderArrPosition);
                        dheaderArrPosition = -1;
                    }
                
                } else
                if (typedSrc._d == 9) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderArrPosition = dst.writeDHeader();
                    }
    
                    for (int i = 0; i < (2); ++i) {
                        // Each array element uses the nested key-hash serializer, without
                        // encapsulation.
                        PrimitiveTypesTypeSupport.get_instance().serialize_key_for_keyhash(
                            epd,
                            typedSrc. myPrimitiveTypesArr[i],
                            dst,
                            false,encapsulationId,
                            true,endpointQos);
                    }
            
                    if (!xcdr1 && dheaderArrPosition != -1) {
                        dst.setDHeader(dheaderArrPosition);
                        dheaderArrPosition = -1;
                    }
                
                } else
                if (typedSrc._d == 10) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderArrPosition = dst.writeDHeader();
                    }
    
                    for (int i = 0; i < (2); ++i) {
                        dst.writeCharSeq(typedSrc.myCharSeqArr[i], 2);
                    }
            
                    if (!xcdr1 && dheaderArrPosition != -1) {
                        dst.setDHeader(dheaderArrPosition);
                        dheaderArrPosition = -1;
                    }
                
                } else
                if (typedSrc._d == 11) {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderArrPosition = dst.writeDHeader();
                    }
    
                    for (int i = 0; i < (2); ++i) {
    
                        if (!xcdr1 &&
                            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                            dheaderSeqPosition = dst.writeDHeader();
                        }
    
                        dst.writeStringSeq(typedSrc.myStringSeqArr[i], 100, 2);
    
                        if (!xcdr1 && dheaderSeqPosition != -1) {
                            dst.setDHeader(dheaderSeqPosition);
                            dheaderSeqPosition = -1;
                        }
                    }
            
                    if (!xcdr1 && dheaderArrPosition != -1) {
                        dst.setDHeader(dheaderArrPosition);
                        dheaderArrPosition = -1;
                    }
                
                } else {
    
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                        dheaderArrPosition = dst.writeDHeader();
                    }
    
                    for (int i = 0; i < (2); ++i) {
                        if (!xcdr1 &&
                            epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
    
                            dheaderSeqPosition = dst.writeDHeader();
                        }
    
                        PrimitiveTypesTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                            epd,
                            dst,
                            typedSrc.myPrimitiveTypesSeqArr[i],
                            2, endpointQos);
    
                        if (!xcdr1 && dheaderSeqPosition != -1) {
                            dst.setDHeader(dheaderSeqPosition);
                            dheaderSeqPosition = -1;
                        }
                    }
            
                    if (!xcdr1 && dheaderArrPosition != -1) {
                        dst.setDHeader(dheaderArrPosition);
                        dheaderArrPosition = -1;
                    }
                }
            }
            // This restore sits inside the XCDR2 branch; in the XCDR1 branch, serialize_key
            // restores its own alignment.
            if (serializeEncapsulation) {
                // Align for the next typesupport in the composite;
                dst.restoreAlignment(position);
            }
        }
    }     
    
    /**
     * Reads one union into dst and returns dst. In XCDR2 at top level, it reads the outer DHeader
     * length and narrows the buffer's deserialization size to the end of the union while the
     * discriminator and member are read. Afterwards the saved size and end position are restored.
     * Only the member chosen by the discriminator is assigned; the other fields keep their
     * previous values.
     */
    public Object deserialize_sample(
        Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserializeEncapsulation,
        boolean deserializeSample,
        Object endpointQos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;        

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        boolean inBaseClass_tmp = false;
        
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

           
        // deserializeAndSetCdrEncapsulation reads the header and sets the stream's encapsulation
        // kind, which getEncapsulationKind returns below. resetAlignment restarts padding at the
        // body.
        if (deserializeEncapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        
        if (deserializeSample) {
                
            
            
            short xcdrEncapsulationId = src.getEncapsulationKind();
            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = xcdrEncapsulationId <= 3;

            // Only XCDR2 needs the raw buffer, for the DHeader limit; in XCDR1, buffer stays null
            // and is never used.
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            MyUnion typedDst = (MyUnion)dst;
    
            int DHtmpPosition = 0 ;
            int DHtmpSize = 0 ;
            long DHtmpLength = 0 ;

            // For example, if a length of 40 is read when the position is 100, the deserialization
            // size is set to 140, and after the body restore gets the old size and position 140.
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength  = src.readInt();
                DHtmpPosition = buffer.currentPosition();
                DHtmpSize = buffer.getDesBufferSize();
                buffer.setDesBufferSize((int)(DHtmpPosition + DHtmpLength));
            }

            try {

            // set discriminator
            typedDst._d = src.readInt();
            // set member
            if (typedDst._d == 1) {
                typedDst.myChar = src.readChar( );
        
            
            } else
            if (typedDst._d == 2) {
                typedDst.myString = src.readString( 100);
        
            
            } else
            if (typedDst._d == 3) {
                // The existing myPt object is passed in to be filled, and the returned object is
                // stored back, so a pre-created nested struct is reused.
                typedDst.myPt = (PrimitiveTypes)
                PrimitiveTypesTypeSupport.get_instance().deserialize_sample(
                    epd,
                    typedDst.myPt,
                    src,
                    false, true,
                    endpointQos);
            
                
            } else
            if (typedDst._d == 4) {
                // The char sequence is read into the existing object, with bound 2, so myCharSeq
                // must already be non-null.
                src.readCharSequence(typedDst.myCharSeq, 2);
        
            
            } else
            if (typedDst._d == 5) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    // The collection DHeader is skipped rather than used, under the same condition
                    // that made serialize write it.
                    src.skipInt();
                }

                src.readStringSequence(typedDst.myStringSeq, 2);
        
            
            } else
            if (typedDst._d == 6) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                PrimitiveTypesTypeSupport.get_instance().deserialize_sequence(
                    epd,
                    typedDst.myPrimitiveTypesSeq,
                    src,
                    2, endpointQos);
        
            
            } else
            if (typedDst._d == 7) {
                for (int i = 0; i < (2); ++i) {
                    // Exactly 2 chars are read, matching the fixed array length, with no DHeader.
                    typedDst.myCharArr[i] = src.readChar( );
                }
        
            
            } else
            if (typedDst._d == 8) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {
                    typedDst.myStringArr[i] = src.readString( 100);
                }
        
            
            } else
            if (typedDst._d == 9) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {
                    // Each array slot is filled in place and reassigned from the nested reader's
                    // return value.
                    typedDst. myPrimitiveTypesArr[i] = (PrimitiveTypes)
                    PrimitiveTypesTypeSupport.get_instance().deserialize_sample(
                        epd,
                        typedDst.myPrimitiveTypesArr[i],
                        src,
                        false, true,
                        endpointQos);
                }
            
                
            } else
            if (typedDst._d == 10) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {

                    src.readCharSequence(typedDst.myCharSeqArr[i], 2);
                }
        
            
            } else
            if (typedDst._d == 11) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {

                    // In XCDR2 with the mask set, each element's own DHeader is skipped before its
                    // string sequence is read.
                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        src.skipInt();
                    }

                    src.readStringSequence(typedDst.myStringSeqArr[i], 2);
                }
        
            
            } else {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                // Default branch: any discriminator outside 1 to 11 is read as
                // myPrimitiveTypesSeqArr, matching how serialize writes it.
                for (int i = 0; i < (2); ++i) {

                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        src.skipInt();
                    }

                    PrimitiveTypesTypeSupport.get_instance().deserialize_sequence(
                        epd,
                        typedDst.myPrimitiveTypesSeqArr[i],
                        src,
                        2, endpointQos);
                }
            }
            } catch(com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // A CDR state error is raised as RETCODE_ERROR only when at least 4 bytes remain
                // in the stream. With fewer bytes left, it is swallowed and dst keeps whatever was
                // read before the error.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR("Error deserializing sample! Remainder: " 
                    + src.available() +"\nException caused by: "+stateEx.getMessage());
                } else {
                    // Do nothing
                }
            } catch (Exception ex) {
                // Any other exception is wrapped in RETCODE_ERROR, which keeps only its message.
                throw new RETCODE_ERROR(ex.getMessage());
            }

            if (!xcdr1 && !inBaseClass_tmp) {
                // Restores the deserialization size saved before the body and moves the position
                // to the end given by the DHeader.
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength) );
            }

        }
 
        // The alignment saved after the header is restored so the caller's reads keep their own
        // alignment.
        if (deserializeEncapsulation) {
            src.restoreAlignment(position);
        }        
        return dst;
    }    
    
    /**
     * Typed wrapper around the superclass's buffer deserialization.
     */
    public void deserialize_from_cdr_buffer(
        MyUnion dst,
        byte[] buffer,
        long size) {

        super.deserialize_from_cdr_buffer(dst, buffer, size);
    }     


    
    public String data_to_string(MyUnion sample,
            PrintFormatProperty property) {
        // Formatting to and from text and dynamic data is done by the superclass; these overloads
        // only fix the MyUnion types, and the from-methods cast the superclass result.
        return super.data_to_string(sample, property);
    }

    public String data_to_string(MyUnion sample) {
        return super.data_to_string(sample);
    }

    @Override
    public MyUnion data_from_string(String str, PrintFormatKind formatKind) {
        return (MyUnion) super.data_from_string(str, formatKind);
    }

    @Override
    public MyUnion data_from_string(String str) {
        return (MyUnion) super.data_from_string(str);
    }

    @Override
    public MyUnion data_from_dynamicdata(DynamicData src) {
        return (MyUnion) super.data_from_dynamicdata(src);
    }



    /**
     * The whole union is the key, so reading a key sample reads the full sample through
     * deserialize_sample. The encapsulation header is handled here, and the inner call is told to
     * skip it.
     */
    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserializeEncapsulation,
        boolean deserializeKey,
        Object endpointQos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        boolean inBaseClass_tmp = false;
        
        inBaseClass_tmp = src.inBaseClass;
        // Clearing inBaseClass before the inner call makes deserialize_sample treat the union as
        // top level and read its outer DHeader in XCDR2.
        src.inBaseClass = false;            
    
           
        if (deserializeEncapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        

        
        if (deserializeKey) {
            
            
            short xcdrEncapsulationId = src.getEncapsulationKind();
            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = xcdrEncapsulationId <= 3;

            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            MyUnion typedDst = (MyUnion)dst;

            deserialize_sample(
                epd, dst, src, false, true, endpointQos);
        
        }
    
        if (deserializeEncapsulation) {
            src.restoreAlignment(position);
        }    
        
        return dst;        
    }    
    
    /**
     * Moves the stream past one serialized union without storing anything. In XCDR2 at top level,
     * it reads the DHeader length, jumps straight to the end of the union and returns, so walking
     * member by member happens only for XCDR1 or inside a base class.
     */
    public void skip(
        Object endpoint_data,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean skipEncapsulation,
        boolean skipSample,
        Object endpointQos) {

        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        boolean inBaseClass_tmp = false;
        
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;
              
        if (skipEncapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        
        if (skipSample) {

            short xcdrEncapsulationId = src.getEncapsulationKind();
            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = xcdrEncapsulationId <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }
            
            int DHtmpPosition = 0 ;
            long DHtmpLength = 0 ;
            if (!xcdr1 && !inBaseClass_tmp) {
                DHtmpLength  = src.readInt();
                DHtmpPosition = buffer.currentPosition(); 
                // For example, a length of 24 read at position 8 moves the position to 32.
                // Alignment is restored before the early return, because the restore at the end of
                // the method is not reached on this path.
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
                if (skipEncapsulation) {
                    src.restoreAlignment(position);
                }
                
                return;                
            }
    
            try {
                
           
                     
            // The discriminator is read only to pick which member to skip; branches follow the
            // same order and DHeader rules as deserialize_sample.
            int disc = src.readInt();
            if (disc == 1) {
                src.skipChar();
        
            
            } else
            if (disc == 2) {
                src.skipString();
        
            
            } else
            if (disc == 3) {
                // The nested struct is skipped as a sample without encapsulation.
                PrimitiveTypesTypeSupport.get_instance().skip(
                    epd,
                    src,
                    false, true, endpointQos);
            
                
            } else
            if (disc == 4) {
                src.skipCharSequence();
        
            
            } else
            if (disc == 5) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                src.skipStringSequence();
        
            
            } else
            if (disc == 6) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                // The nested helper skips a sequence of PrimitiveTypes after any collection
                // DHeader has been skipped.
                PrimitiveTypesTypeSupport.get_instance().skip_sequence(
                    epd,
                    src, endpointQos);
        
            
            } else
            if (disc == 7) {
                for (int i = 0; i < (2); ++i) {
                    src.skipChar();
                }
        
            
            } else
            if (disc == 8) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {
                    src.skipString();
                }
        
            
            } else
            if (disc == 9) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {
                    PrimitiveTypesTypeSupport.get_instance().skip(
                        epd, src, false, true, endpointQos);
                }
            
                
            } else
            if (disc == 10) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {
                    src.skipCharSequence();
                }
        
            
            } else
            if (disc == 11) {

                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {

                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        src.skipInt();
                    }

                    src.skipStringSequence();
                }
        
            
            } else {

                // Default branch: any other discriminator skips the array of 2 PrimitiveTypes
                // sequences, with a DHeader skipped per element when one was written.
                if (!xcdr1 &&
                    epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                    src.skipInt();
                }

                for (int i = 0; i < (2); ++i) {

                    if (!xcdr1 &&
                        epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {

                        src.skipInt();
                    }

                    PrimitiveTypesTypeSupport.get_instance().skip_sequence(
                        epd,
                        src, endpointQos);
                }
            }
            } catch(com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {
                // A CDR state error with at least 4 bytes left is thrown again as
                // IllegalCdrStateException with the remainder count; with fewer bytes left, it is
                // ignored. Other exceptions propagate unchanged because there is no general catch
                // here.
                if (src.available() >= 4) {
                    throw new com.lornevex.dds.cdr.IllegalCdrStateException("Error skipping sample! Remainder:" 
                            + src.available() + "\nException caused by: "+stateEx.getMessage());
                } else {
                    // Do nothing
                }
            }
        }
        if (skipEncapsulation) {
            src.restoreAlignment(position);
        }        
    }    

    /**
     * Turns a serialized sample into a key. Because the whole union is the key, the full sample is
     * read into the given object and that object is returned.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrInputStream src,
        boolean deserializeEncapsulation,
        boolean deserializeKey,
        Object endpointQos) {            


        int position = 0;
        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = 0;
        CdrBuffer buffer = null;        
        
        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) {
            epd = new DefaultEndpointData();
        }
        
        boolean inBaseClass_tmp = false;
        
        inBaseClass_tmp = src.inBaseClass;
        // The flag is cleared before the call so deserialize_sample reads the outer DHeader
        // itself.
        src.inBaseClass = false;
           
              
        if (deserializeEncapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        
           
        if (deserializeKey) {
           
            short xcdrEncapsulationId = src.getEncapsulationKind();
            // legacy XCDR1, otherwise xcdr2
            boolean xcdr1 = xcdrEncapsulationId <= 3;
            if (!xcdr1) {
                buffer = src.getBuffer();
            }

            MyUnion typedDst = (MyUnion)sample;
            
            // the whole union is the key, so the full sample is read
            deserialize_sample(
                epd, sample, src, false, true, endpointQos);
        }

        if (deserializeEncapsulation) {
            src.restoreAlignment(position);
        }
        
        return sample;        
    }
 

    /**
     * Lifecycle hooks for participants and endpoints pass every argument straight to the
     * superclass.
     */
    @Override
    public Object on_participant_attached(
        Object user_data, 
        com.lornevex.dds.topic.TypeSupportParticipantInfo container,
        boolean top_level_registration,
        Object container_plugin_context,
        com.lornevex.dds.typecode.TypeCode type_code) {

        return super.on_participant_attached(
            user_data,
            container,
            top_level_registration,
            container_plugin_context,
            type_code);
    }

    @Override
    public void on_participant_detached(Object user_data) {

        super.on_participant_detached(user_data);
    }


    /* ------------------------------------------------------------------- */
    @Override
    public Object on_endpoint_attached(
        Object participant_data, 
        com.lornevex.dds.topic.TypeSupportEndpointInfo container,
        boolean top_level_registration,
        Object container_plugin_context) {

        return super.on_endpoint_attached(
            participant_data,
            container,
            top_level_registration,
            container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {

        super.on_endpoint_detached(endpoint_data);
    }

    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long writer_native_ref,
        com.lornevex.dds.publication.DataWriterListener listener,
        int mask) {

        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long reader_native_ref,
        com.lornevex.dds.subscription.DataReaderListener listener,
        int mask) {

        return null;
    }
   
    /**
     * The no-argument constructor used for `_singleton` turns key support off. The other
     * constructor lets a subclass choose it; both pass the type name, the TypeCode, the MyUnion
     * class, the union kind and the plugin version.
     */
    protected MyUnionTypeSupport() {
        super(
            TYPE_NAME, 
            false, 
            MyUnionTypeCode.VALUE,
            MyUnion.class,
            com.lornevex.dds.topic.TypeSupportType.TST_UNION, 
            PLUGIN_VERSION);
    }

    protected MyUnionTypeSupport(boolean enableKeySupport) {
        super(
            TYPE_NAME,
            enableKeySupport,
            MyUnionTypeCode.VALUE,
            MyUnion.class,
            com.lornevex.dds.topic.TypeSupportType.TST_UNION, 
        PLUGIN_VERSION);
    }
    
    /* --------------------------------------------------------------------- 
     * Private Data
     * --------------------------------------------------------------------- */
        
    private static final String TYPE_NAME =
        "StandAlone::MyUnion";

    private static final char[] PLUGIN_VERSION = {
    };

    /**
     * Built during static initialization, which runs in textual order. The constructor reads
     * PLUGIN_VERSION, which is not a compile-time constant, so that field must stay declared above
     * this one; otherwise the superclass would receive null.
     */
    private static final MyUnionTypeSupport _singleton = 
    new MyUnionTypeSupport();
    
}
