/*
 * Serializes, sizes, deserializes and skips a struct of sixteen two-element arrays whose elements
 * are sequences bounded at 2. Fifteen arrays hold primitive sequences and the last holds ColorEnum
 * sequences, which are delegated to the ColorEnumTypeSupport singleton. One shared instance, built
 * in the static block, backs the static accessors. The size methods, serialize and
 * deserialize_sample walk the members in one fixed order and add the same optional DHeaders under
 * the same conditions, so all of them must change together. Key paths reuse the whole-sample
 * paths, treating the full sample as its key, except the non-XCDR1 keyhash forms, which omit the
 * struct DHeader.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.topic.DefaultEndpointData;

/**
 * Operations for type 'PrimitiveSeqArraysTypes' <p>
 * 
 */
public class PrimitiveSeqArraysTypesTypeSupport extends 
    com.lornevex.dds.topic.TypeSupportImpl {

    /* ----------------- Type Properties ----------------------------------*/

    private static final String TYPE_NAME = 
        "StandAlone::PrimitiveSeqArraysTypes";

    /**
     * <p>Get the Type name
     * 
     * @return the type name 
     */
    public static String get_type_name() {
        // Delegates to the shared instance created in the static block; calling any static method
        // first triggers class initialization, so the singleton already exists when this runs.
        return _singleton.get_type_nameI();
    }

    /**
     * <p>register type with the DDS payload plugin implementation
     * 
     * @param participant the domain participant in which to register the type
     * @param type_name the name of the type
     */

    public static void register_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String type_name) {
        // Forwarded to the same singleton, with the participant and the name passed on unchanged
        // to the instance method that does the work.
        _singleton.register_typeI(participant, type_name);
    }

    /**
     * <p>Unregister type from the DDS payload plugin implementation
     * 
     * @param participant the domain participant from which to unregister the type
     * @param type_name the name of the type
     */

    public static void unregister_type(
        com.lornevex.dds.domain.DomainParticipant participant, 
        String type_name) {
        // Forwarded to the singleton in the same way as register_type, with the same two
        // arguments.
        _singleton.unregister_typeI(participant, type_name);
    }

    /**
     * <p>Get the TypeSupport instance
     */
    public static PrimitiveSeqArraysTypesTypeSupport get_instance(){
        // Every call returns the one instance built in the static initializer, which was
        // constructed with key support disabled.
        return _singleton;
    }

    /**
     * <p>Get the TypeSupport instance
     */
    public static PrimitiveSeqArraysTypesTypeSupport getInstance() {
        // Alias for get_instance, so both naming styles reach the same singleton.
        return get_instance();
    }

    public static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        // Returns the type code object held in PrimitiveSeqArraysTypesTypeCode.VALUE, the same
        // object both constructors hand to the base class.
        return PrimitiveSeqArraysTypesTypeCode.VALUE;
    }

    public Object create_data() {
        // Builds the sample through the data class's own create() factory rather than through
        // _create_data_internal, which the sequence builder uses.
        return PrimitiveSeqArraysTypes.create();
    }

    public Object _create_data_internal() {
        // Builds with new and then runs _initialize_data_internal, so the enum array slots are
        // filled before the sample is returned; _create_data_internal_seq calls this once for
        // every slot it fills.
        PrimitiveSeqArraysTypes data = new PrimitiveSeqArraysTypes();
        _initialize_data_internal(data);
        return data;
    }

    public void _initialize_data_internal(PrimitiveSeqArraysTypes data) {
        // Only myColorEnumArr is set up here. Each of its two slots gets a ColorEnumSeq requested
        // with size 2, the same bound that serialize and the size methods use for these sequences.
        for(int i = 0; i < 2; i++){
            data.myColorEnumArr[i] = 
            (ColorEnumSeq)ColorEnumTypeSupport.get_instance()._create_data_internal_seq(2);
        }
    }

    public Object _create_data_internal_seq(int size) {
        // The sequence is created with the requested size and put into object-reuse management for
        // that same size before any element is added.
        PrimitiveSeqArraysTypesSeq data = new PrimitiveSeqArraysTypesSeq(size);
        data.setObjectReuseMemoryManagement(size);
        // incrementSize runs before set(i, ...) so that slot i lies inside the current length. For
        // size 3 the length goes 1, 2, 3 and slots 0, 1 and 2 each receive a new sample from
        // _create_data_internal.
        for(int i = 0 ; i < size ; ++i) {
            data.incrementSize();
            data.set(i, get_instance()._create_data_internal());
        }
        // clear() runs after the fill; with size 0 the loop body never executes and clear() is
        // applied to an empty sequence.
        data.clear();
        return data;
    }

    /**
     * Empty body: nothing is released, and the object stays with whoever still holds it.
     */
    public void destroy_data(Object data) {
    }

    public Object create_key(){
        // The key object is a plain sample made with new, without the enum-sequence setup that
        // _create_data_internal performs.
        return new PrimitiveSeqArraysTypes();
    }

    /**
     * Empty body, matching destroy_data; the key object is left as it is.
     */
    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        // Returns the sample class, the same class every cast in this file expects.
        return PrimitiveSeqArraysTypes.class;
        
    }

    public Object copy_data(
        Object destination, 
        Object source) {

        // Both arguments are cast before copying, so any other object type fails with
        // ClassCastException; the return value is whatever copy_from gives back on the
        // destination.
        PrimitiveSeqArraysTypes typedDst = (PrimitiveSeqArraysTypes)destination;
        PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes)source;
        return typedDst.copy_from(typedSrc);
    }

    /**
     * Computes an upper bound in bytes for one serialized sample starting at offset
     * currentAlignment. Each array is sized in its own block: a running total starts at
     * epd.getAlignment(currentAlignment), may gain an int for the array DHeader, then adds two
     * sequences sized at their bound of 2, and only the block's growth is added to
     * currentAlignment. The result is the growth from origAlignment, plus the encapsulation header
     * when include_encapsulation is set.
     */
    public long get_serialized_sample_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment){  

        // The primitive sizer is picked from the final encapsulation id, and every later size call
        // goes through it, so one member can size differently under different encodings.
        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        // The final id is mapped to a plain encapsulation id for the extensible kind; the XCDR1
        // test below works on this mapped id, not on the final one.
        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // encapsulation ids up to 3 are the XCDR1 kinds
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // With no endpoint data supplied, a fresh DefaultEndpointData supplies the alignment and
        // compliance-mask answers, and the setBaseAlignment call below then touches only this
        // local object.
        if (epd == null) epd = new DefaultEndpointData();

        // origAlignment is the baseline subtracted at the end; encapsulation_size starts at the
        // same offset so that subtracting currentAlignment later leaves only the header's own
        // bytes.
        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            // Validation of encapsulation_id happens only inside this branch; when
            // include_encapsulation is false, no check is made here before sizing.
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }
            // The header is two shorts. Example: with currentAlignment 6 and each call returning
            // 2, encapsulation_size goes 6, 8, 10, and subtracting 6 leaves 4.
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            // After a header the body is measured from offset 0. origAlignment is zeroed with it
            // so the final subtraction still yields the body size; the header bytes are added back
            // just before returning.
            currentAlignment = 0;
            origAlignment = 0;
            // For XCDR1 the endpoint data's base alignment is set to the restarted offset 0, and
            // the later getAlignment calls are made on that same epd.
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // Non-XCDR1 encodings count an int ahead of the members for the struct's DHeader.
        // serialize writes it only when the stream is not in a base class, while this method
        // counts it in every non-XCDR1 case.
        if (!xcdr1) {
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);  
        }  

        // The block total starts from the value epd.getAlignment returns for the current offset,
        // not from the raw offset, and the subtraction after the block uses the same call so only
        // the growth is carried.
        long maxSize = epd.getAlignment(currentAlignment);

        // When the compliance mask enables DHeaders in non-primitive collections, an int is
        // counted before the array of sequences; serialize writes one at the same spot under the
        // same test.
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize);
        }

        // Two sequences per array, each sized at the bound of 2 chars. The running total is passed
        // as the offset for each call, so the second sequence is sized from where the first one
        // ended.
        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(maxSize, 2);
        }

        // Only the block's growth is carried over. If getAlignment gave 8 and the block total
        // reached 30, currentAlignment rises by 22, and the next block starts from the updated
        // offset.
        currentAlignment += maxSize - epd.getAlignment(currentAlignment);


        // The blocks that follow repeat this shape for the wchar, octet, int8, uint8, short,
        // unsigned short, long, unsigned long, long long, unsigned long long, float, double, long
        // double and boolean arrays, in the order serialize writes them.
        long maxSize1 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize1 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize1);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize1 += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(maxSize1, 2);
        }

        currentAlignment += maxSize1 - epd.getAlignment(currentAlignment);


        long maxSize2 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize2 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize2);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The octet, int8 and uint8 arrays all use the byte-sequence sizer, because serialize
            // writes all three with writeByteSeq.
            maxSize2 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize2, 2);
        }

        currentAlignment += maxSize2 - epd.getAlignment(currentAlignment);


        long maxSize3 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize3 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize3);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize3 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize3, 2);
        }

        currentAlignment += maxSize3 - epd.getAlignment(currentAlignment);


        long maxSize4 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize4 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize4);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize4 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize4, 2);
        }

        currentAlignment += maxSize4 - epd.getAlignment(currentAlignment);


        long maxSize5 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize5 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize5);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The signed and unsigned short arrays share the short sizer, matching writeShortSeq
            // for both in serialize.
            maxSize5 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(maxSize5, 2);
        }

        currentAlignment += maxSize5 - epd.getAlignment(currentAlignment);


        long maxSize6 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize6 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize6);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize6 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(maxSize6, 2);
        }

        currentAlignment += maxSize6 - epd.getAlignment(currentAlignment);


        long maxSize7 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize7 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize7);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The long and unsigned long arrays both go through the int sizer, mirroring
            // writeIntSeq in serialize.
            maxSize7 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(maxSize7, 2);
        }

        currentAlignment += maxSize7 - epd.getAlignment(currentAlignment);


        long maxSize8 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize8 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize8);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize8 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(maxSize8, 2);
        }

        currentAlignment += maxSize8 - epd.getAlignment(currentAlignment);


        long maxSize9 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize9 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize9);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The long long and unsigned long long arrays use the Long sizer, mirroring
            // writeLongSeq.
            maxSize9 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(maxSize9, 2);
        }

        currentAlignment += maxSize9 - epd.getAlignment(currentAlignment);


        long maxSize10 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize10 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize10);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize10 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(maxSize10, 2);
        }

        currentAlignment += maxSize10 - epd.getAlignment(currentAlignment);


        long maxSize11 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize11 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize11);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize11 += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(maxSize11, 2);
        }

        currentAlignment += maxSize11 - epd.getAlignment(currentAlignment);


        long maxSize12 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize12 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize12);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The double array is sized with the double sizer; the long double block after it has
            // its own sizer, matching writeLongDoubleSeq.
            maxSize12 += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(maxSize12, 2);
        }

        currentAlignment += maxSize12 - epd.getAlignment(currentAlignment);


        long maxSize13 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize13 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize13);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize13 += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(maxSize13, 2);
        }

        currentAlignment += maxSize13 - epd.getAlignment(currentAlignment);


        long maxSize14 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize14 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize14);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The boolean array is the last primitive block; only the enum array follows it.
            maxSize14 += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(maxSize14, 2);
        }

        currentAlignment += maxSize14 - epd.getAlignment(currentAlignment);


        // The enum block starts from the raw currentAlignment instead of
        // epd.getAlignment(currentAlignment), unlike every block above, so the total built here is
        // measured from the raw offset.
        long maxSize15 = currentAlignment;

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize15);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {                
            // A second, per-sequence DHeader is counted when collections carry DHeaders and enums
            // are not treated as primitives, matching the per-sequence writeDHeader in serialize.
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                maxSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize15);                
            }            
            // Enum element sizing belongs to ColorEnumTypeSupport, which gets the endpoint data,
            // the running offset, the bound 2 and the final encapsulation id.
            maxSize15 += 
            ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, maxSize15,2, final_encapsulation_id);
        }

        // The block's total is measured from the raw offset, so this assignment leaves
        // currentAlignment equal to maxSize15.
        currentAlignment += maxSize15 - currentAlignment;

        if (include_encapsulation) {
            // The header measured at the start is added only now, after the body has been sized
            // from offset 0.
            currentAlignment += encapsulation_size;
        }

        // With include_encapsulation, origAlignment is 0 and the result is header plus body;
        // otherwise it is the growth from the caller's starting offset.
        return currentAlignment - origAlignment;
    }   

    /**
     * Follows the same walk as get_serialized_sample_max_size, but every sequence is sized with 0
     * elements. The result therefore counts only empty-sequence overhead for all thirty-two
     * sequences, the DHeaders and the encapsulation header.
     */
    public long get_serialized_sample_min_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment){  

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // Same XCDR1 test as the max-size method, applied to the id mapped from the final one.
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A missing endpoint data object is replaced by a fresh default here as well, so mask
        // queries below always have an object to ask.
        if (epd == null) epd = new DefaultEndpointData();

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            // Restarting at 0 matches the max-size method, so the minimum and maximum bounds
            // describe the body from the same origin.
            origAlignment = 0;
            if (xcdr1) {
                // The XCDR1 base alignment is reset exactly as in the max-size method.
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // The struct DHeader int is counted for non-XCDR1 encodings in the minimum too, since
            // even an empty body carries it.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);  
        }  

        // With zero elements, each sequence contributes only what the sizer charges for an empty
        // sequence at that offset.
        long minSize = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The element count 0 is the only difference from the max-size method, which passes
            // the bound 2 at the same place.
            minSize += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(minSize, 0);
        }

        // Growth is carried over block by block just as in the max-size method, so the offsets
        // seen by later sizers match.
        currentAlignment += minSize - epd.getAlignment(currentAlignment);


        long minSize1 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize1 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize1);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize1 += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(minSize1, 0);
        }

        currentAlignment += minSize1 - epd.getAlignment(currentAlignment);


        long minSize2 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize2 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize2);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The byte-sequence sizer again covers octet, int8 and uint8, each with zero elements.
            minSize2 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(minSize2, 0);
        }

        currentAlignment += minSize2 - epd.getAlignment(currentAlignment);


        long minSize3 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize3 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize3);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize3 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(minSize3, 0);
        }

        currentAlignment += minSize3 - epd.getAlignment(currentAlignment);


        long minSize4 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize4 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize4);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize4 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(minSize4, 0);
        }

        currentAlignment += minSize4 - epd.getAlignment(currentAlignment);


        long minSize5 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize5 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize5);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize5 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(minSize5, 0);
        }

        currentAlignment += minSize5 - epd.getAlignment(currentAlignment);


        long minSize6 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize6 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize6);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize6 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(minSize6, 0);
        }

        currentAlignment += minSize6 - epd.getAlignment(currentAlignment);


        long minSize7 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize7 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize7);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize7 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(minSize7, 0);
        }

        currentAlignment += minSize7 - epd.getAlignment(currentAlignment);


        long minSize8 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize8 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize8);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize8 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(minSize8, 0);
        }

        currentAlignment += minSize8 - epd.getAlignment(currentAlignment);


        long minSize9 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize9 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize9);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize9 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(minSize9, 0);
        }

        currentAlignment += minSize9 - epd.getAlignment(currentAlignment);


        long minSize10 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize10 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize10);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize10 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(minSize10, 0);
        }

        currentAlignment += minSize10 - epd.getAlignment(currentAlignment);


        long minSize11 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize11 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize11);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize11 += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(minSize11, 0);
        }

        currentAlignment += minSize11 - epd.getAlignment(currentAlignment);


        long minSize12 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize12 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize12);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize12 += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(minSize12, 0);
        }

        currentAlignment += minSize12 - epd.getAlignment(currentAlignment);


        long minSize13 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize13 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize13);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize13 += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(minSize13, 0);
        }

        currentAlignment += minSize13 - epd.getAlignment(currentAlignment);


        long minSize14 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize14 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize14);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            minSize14 += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(minSize14, 0);
        }

        currentAlignment += minSize14 - epd.getAlignment(currentAlignment);


        // As in the max-size walk, the enum block starts from the raw offset rather than from
        // getAlignment.
        long minSize15 = currentAlignment;

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            minSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize15);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {                
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                minSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(minSize15);                
            }            
            // ColorEnumTypeSupport is asked for its max size with 0 elements, which gives the
            // empty-sequence cost.
            minSize15 += 
            ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, minSize15,0, final_encapsulation_id);
        }

        // Leaves currentAlignment equal to minSize15.
        currentAlignment += minSize15 - currentAlignment;

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // Same return rule as the max-size method: header plus body when the header is included,
        // growth from the caller's offset otherwise.
        return currentAlignment - origAlignment;
    }

    /**
     * Computes the exact serialized size of a given sample rather than a bound. It follows the
     * same member order and DHeader conditions, but each sequence is sized from its actual
     * contents, and the DHeader ints are added straight to currentAlignment instead of to a
     * per-block total.
     */
    public long get_serialized_sample_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment,
        Object sample){  

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        // The cast happens before any sizing, so a sample of the wrong class fails with
        // ClassCastException before anything is measured.
        PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes) sample;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // A missing endpoint data object is replaced by a fresh default, as in the bound methods.
        if (epd == null) epd = new DefaultEndpointData();

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            // The header bytes are isolated the same way as in the bound methods and added back at
            // the end.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                epd.setBaseAlignment(currentAlignment);
            }
        }

        if (!xcdr1) {
            // The struct DHeader int is counted for non-XCDR1 ids, matching the count in the bound
            // methods.
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);  
        }  
        

        // Array DHeader for myCharArr, counted only under the compliance-mask test that guards
        // writeDHeader in serialize.
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // Each sequence is sized from epd.getAlignment(currentAlignment), and the result is
            // added to the raw offset; the sample's contents, here myCharArr[seqIndex], reach the
            // total only through this sizer call.
            currentAlignment += _cdrPrimitiveType.getCharSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myCharArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getWCharSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myWcharArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // Octet data uses the byte sizer; the int8 and uint8 arrays below use the same one
            // with their own contents.
            currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myOctetArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myInt8Arr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getByteSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myUint8Arr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getShortSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myShortArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getShortSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myUnsignedShortArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The long and unsigned long arrays are measured with the int-sequence sizer, as they
            // are written with writeIntSeq.
            currentAlignment += _cdrPrimitiveType.getIntSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myLongArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getIntSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myUnsignedLongArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getLongSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myLongLongArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getLongSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myUnsignedLongLongArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getFloatSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myFloatArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getDoubleSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myDoubleArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            // The long double array uses its own sizer, which takes the actual myLongDoubleArr
            // sequence.
            currentAlignment += _cdrPrimitiveType.getLongDoubleSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myLongDoubleArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            currentAlignment += _cdrPrimitiveType.getBooleanSequenceSerializedSize(
            epd.getAlignment(currentAlignment), 
            typedSrc.myBooleanArr[seqIndex]);
        }

        

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {                
            // Per-sequence DHeader for each enum sequence, counted under the same test that
            // serialize uses.
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                currentAlignment += _cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);                
            }            
            // Unlike the primitive blocks, the enum sizer receives the raw currentAlignment and
            // the actual ColorEnumSeq, together with the final encapsulation id.
            currentAlignment += 
            ColorEnumTypeSupport.get_instance().get_sequence_serialized_size(
            epd, currentAlignment,typedSrc.myColorEnumArr[seqIndex], final_encapsulation_id);
        }

        if (include_encapsulation) {
            // The header, if included, is added after the body just as in the bound methods.
            currentAlignment += encapsulation_size;
        }

        // Header plus body when the header is included, growth from the caller's offset otherwise.
        return currentAlignment - origAlignment;
    }

    /**
     * The key bound equals the full-sample bound: the body is sized by
     * get_serialized_sample_max_size with include_encapsulation false, so the header is counted
     * once, here, rather than twice.
     */
    public long get_serialized_key_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment){  

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        // The same default-substitution rule as the other size methods applies, and that one epd
        // is then passed to the sample sizer.
        if (epd == null) epd = new DefaultEndpointData();

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            // The header's own bytes are isolated in encapsulation_size, and the body is measured
            // from 0 after this step.
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            origAlignment = 0;
            if (xcdr1) {
                // The base alignment is reset for XCDR1 before delegating, so the sample sizer,
                // which receives this same epd, sees the reset value.
                epd.setBaseAlignment(currentAlignment);
            }
        }

        // include_encapsulation false stops the inner call from counting or validating a header of
        // its own.
        currentAlignment += get_serialized_sample_max_size(epd, false, final_encapsulation_id, 
        currentAlignment); 

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // Header plus body when the header is included, growth from the caller's offset otherwise.
        return currentAlignment - origAlignment;
    }

    /**
     * Bound for the keyhash form of the key. XCDR1 ids return the ordinary key bound; other ids
     * repeat the sample-max walk without the struct's leading DHeader int, matching
     * serialize_key_for_keyhash, which writes no struct DHeader in that case.
     */
    public long get_serialized_key_for_keyhash_max_size(
        Object endpoint_data,
        boolean include_encapsulation,
        short final_encapsulation_id,
        long currentAlignment){  

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData)endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        if (xcdr1) {
            // The early return comes before any header handling, so get_serialized_key_max_size
            // performs its own encapsulation accounting and validation.
            return get_serialized_key_max_size(epd, include_encapsulation, final_encapsulation_id, 
                                         currentAlignment);
        }

        long origAlignment = currentAlignment;
        long encapsulation_size = currentAlignment;

        if (include_encapsulation) {
            if (!com.lornevex.dds.cdr.CdrEncapsulation.isValidEncapsulationKind(encapsulation_id)) {
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                "Unsupported encapsulation");
            }
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size += _cdrPrimitiveType.getShortMaxSizeSerialized(encapsulation_size);
            encapsulation_size -= currentAlignment;
            currentAlignment = 0;
            // No setBaseAlignment call here: this branch is reached only for non-XCDR1 ids, and
            // the other methods reset the base only for XCDR1.
            origAlignment = 0;
        }

        // The body starts straight at the members; the max-size method instead first adds an int
        // for the struct DHeader when the id is not XCDR1.
        long maxSize = epd.getAlignment(currentAlignment);

        // xcdr1 is always false at this point, so only the compliance mask decides whether the
        // array DHeader is counted.
        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize += _cdrPrimitiveType.getCharSequenceMaxSizeSerialized(maxSize, 2);
        }

        // Growth is carried block by block exactly as in the sample max-size walk.
        currentAlignment += maxSize - epd.getAlignment(currentAlignment);


        long maxSize1 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize1 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize1);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize1 += _cdrPrimitiveType.getWCharSequenceMaxSizeSerialized(maxSize1, 2);
        }

        currentAlignment += maxSize1 - epd.getAlignment(currentAlignment);


        long maxSize2 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize2 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize2);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize2 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize2, 2);
        }

        currentAlignment += maxSize2 - epd.getAlignment(currentAlignment);


        long maxSize3 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize3 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize3);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize3 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize3, 2);
        }

        currentAlignment += maxSize3 - epd.getAlignment(currentAlignment);


        long maxSize4 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize4 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize4);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize4 += _cdrPrimitiveType.getByteSequenceMaxSizeSerialized(maxSize4, 2);
        }

        currentAlignment += maxSize4 - epd.getAlignment(currentAlignment);


        long maxSize5 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize5 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize5);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize5 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(maxSize5, 2);
        }

        currentAlignment += maxSize5 - epd.getAlignment(currentAlignment);


        long maxSize6 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize6 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize6);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize6 += _cdrPrimitiveType.getShortSequenceMaxSizeSerialized(maxSize6, 2);
        }

        currentAlignment += maxSize6 - epd.getAlignment(currentAlignment);


        long maxSize7 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize7 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize7);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize7 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(maxSize7, 2);
        }

        currentAlignment += maxSize7 - epd.getAlignment(currentAlignment);


        long maxSize8 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize8 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize8);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize8 += _cdrPrimitiveType.getIntSequenceMaxSizeSerialized(maxSize8, 2);
        }

        currentAlignment += maxSize8 - epd.getAlignment(currentAlignment);


        long maxSize9 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize9 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize9);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize9 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(maxSize9, 2);
        }

        currentAlignment += maxSize9 - epd.getAlignment(currentAlignment);


        long maxSize10 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize10 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize10);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize10 += _cdrPrimitiveType.getLongSequenceMaxSizeSerialized(maxSize10, 2);
        }

        currentAlignment += maxSize10 - epd.getAlignment(currentAlignment);


        long maxSize11 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize11 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize11);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize11 += _cdrPrimitiveType.getFloatSequenceMaxSizeSerialized(maxSize11, 2);
        }

        currentAlignment += maxSize11 - epd.getAlignment(currentAlignment);


        long maxSize12 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize12 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize12);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize12 += _cdrPrimitiveType.getDoubleSequenceMaxSizeSerialized(maxSize12, 2);
        }

        currentAlignment += maxSize12 - epd.getAlignment(currentAlignment);


        long maxSize13 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize13 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize13);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize13 += _cdrPrimitiveType.getLongDoubleSequenceMaxSizeSerialized(maxSize13, 2);
        }

        currentAlignment += maxSize13 - epd.getAlignment(currentAlignment);


        long maxSize14 = epd.getAlignment(currentAlignment);

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize14 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize14);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {

            maxSize14 += _cdrPrimitiveType.getBooleanSequenceMaxSizeSerialized(maxSize14, 2);
        }

        currentAlignment += maxSize14 - epd.getAlignment(currentAlignment);


        // The enum block again starts from the raw offset, as in the other two bound methods.
        long maxSize15 = currentAlignment;

        if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                
            maxSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize15);
        }

        for (int seqIndex = 0; seqIndex < 2; seqIndex++) {                
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                maxSize15 += _cdrPrimitiveType.getIntMaxSizeSerialized(maxSize15);                
            }            
            // Enum sequences are sized at their bound of 2 through ColorEnumTypeSupport's max-size
            // method, not a keyhash-specific one.
            maxSize15 += 
            ColorEnumTypeSupport.get_instance().get_sequence_max_size_serialized(
            epd, maxSize15,2, final_encapsulation_id);
        }

        // Leaves currentAlignment equal to maxSize15.
        currentAlignment += maxSize15 - currentAlignment;

        if (include_encapsulation) {
            currentAlignment += encapsulation_size;
        }

        // Header plus body when the header is included, growth from the caller's offset otherwise.
        return currentAlignment - origAlignment;
    }

    // --- Sample Serialization ---------------------------------------------

    public void serialize(
        Object endpoint_data,
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_sample, 
        Object endpoint_plugin_qos) {
        // Writes one sample to dst in member order. position holds the mark returned by
        // resetAlignment after a header and goes back to restoreAlignment at the end. Each of the
        // three DHeader positions is -1 when no DHeader is open, and otherwise holds the offset
        // writeDHeader returned until setDHeader patches it.
        int position = 0;   
        
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;
        
        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        int dheaderPosition = -1;
        
        boolean inBaseClass_tmp = false;

        // The caller's inBaseClass value is saved before the flag on dst is cleared; the saved
        // copy decides below whether the struct DHeader is written.
        inBaseClass_tmp = dst.inBaseClass;
        dst.inBaseClass = false;       

        if (serialize_encapsulation) {
             // The header is written before resetAlignment, so the body's alignment counts from
             // just after it, matching the size methods that restart at 0 after the header.
             dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        }

        if (serialize_sample) {
            // Here the final id itself is compared with 3, whereas the size methods compare the id
            // mapped by getEncapsulationFromFinal.
            boolean xcdr1 = (final_encapsulation_id <= 3);
            
            if (!inBaseClass_tmp && !xcdr1) {
                
                // The struct DHeader position is kept open until every member is written, and it
                // is patched at the very end of this block so it can hold the body length.
                dheaderPosition = dst.writeDHeader();
                           
            }
            // The cast happens after the struct DHeader is written; a wrong sample class fails
            // here with ClassCastException.
            PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes) src;
            

            // Each array gets its own DHeader only when the compliance mask enables DHeaders for
            // non-primitive collections; the same test guards the matching int in every size
            // method.
            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                // Each element is written with bound 2, the same count the max-size method uses
                // for these sequences.
                dst.writeCharSeq(typedSrc.myCharArr[i], 2);
            }

            // The array DHeader is patched right after its members and reset to -1. Without the
            // reset, the check after the next array would patch this old position a second time.
            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeWcharSeq(typedSrc.myWcharArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                // Octet, int8 and uint8 sequences are all written with writeByteSeq, in that
                // order.
                dst.writeByteSeq(typedSrc.myOctetArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeByteSeq(typedSrc.myInt8Arr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeByteSeq(typedSrc.myUint8Arr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                // Signed and unsigned shorts are both written with writeShortSeq.
                dst.writeShortSeq(typedSrc.myShortArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeShortSeq(typedSrc.myUnsignedShortArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                // The long and unsigned long arrays go through writeIntSeq, and the long long pair
                // below goes through writeLongSeq.
                dst.writeIntSeq(typedSrc.myLongArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeIntSeq(typedSrc.myUnsignedLongArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeLongSeq(typedSrc.myLongLongArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeLongSeq(typedSrc.myUnsignedLongLongArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeFloatSeq(typedSrc.myFloatArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeDoubleSeq(typedSrc.myDoubleArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                // Long double sequences have their own writer, matching the dedicated long double
                // sizer.
                dst.writeLongDoubleSeq(typedSrc.myLongDoubleArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {

                dst.writeBooleanSeq(typedSrc.myBooleanArr[i], 2);
            }

            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                dheaderArrPosition = dst.writeDHeader();               
            }

            for (int i = 0; i < 2; ++i) {                
                
                // Inside the enum array each sequence also gets its own DHeader unless the mask
                // treats enums as primitives; dheaderSeqPosition is patched and cleared per
                // element, before the next element starts.
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                    dheaderSeqPosition = dst.writeDHeader();                    
                }                
                // ColorEnumTypeSupport writes the enum values with bound 2, sharing this call's
                // endpoint data and plugin QoS.
                ColorEnumTypeSupport.get_instance().serialize_sequence(
                epd, dst, typedSrc.myColorEnumArr[i], 2, endpoint_plugin_qos);                
                if(!xcdr1 && dheaderSeqPosition != -1){
                    dst.setDHeader(dheaderSeqPosition);
                    dheaderSeqPosition = -1;
                }
            }

            // The enum array's DHeader is closed after both inner sequences and their own DHeaders
            // are complete.
            if(!xcdr1 && dheaderArrPosition != -1){
                dst.setDHeader(dheaderArrPosition);
                dheaderArrPosition = -1;
            }
            

            // The struct DHeader is patched last, after all sixteen arrays, so its length covers
            // the whole body.
            if(!xcdr1 && dheaderPosition != -1){
                dst.setDHeader(dheaderPosition);                
                dheaderPosition = -1;
            }

        }

        if (serialize_encapsulation) {
            // dst goes back to the alignment mark saved after the header, which applies only when
            // a header was written in this call.
            dst.restoreAlignment(position);
        }

    }

    /**
     * <p>
     * 
     * @param buffer the buffer to serialize into 
     * @param length the length of the buffer
     * @param src the sample to be serialized 
     * @return the length of the serialized sample
     */
    public long serialize_to_cdr_buffer(
        byte[] buffer, 
        long length, 
        PrimitiveSeqArraysTypes src) {

        // Forwards to the base class's buffer serializer; the typed signature only narrows which
        // sample class callers can pass.
        return super.serialize_to_cdr_buffer(buffer, length, src);

    }

    /**
     * <p>
     * 
     * @param buffer the buffer to serialize into 
     * @param length the length of the buffer
     * @param src the sample to be serialized 
     * @param representation the cdr encapsulation id
     * @return the length of the serialized sample
     */
    public long serialize_to_cdr_buffer(
        byte[]buffer, 
        long length,
        PrimitiveSeqArraysTypes src, 
        short representation) {

        // Same forwarding as the three-argument overload, with the caller's representation id
        // passed through.
        return super.serialize_to_cdr_buffer(buffer, length, src, representation);

    }


    // --- Sample Key Serialization -----------------------------------------

    public void serialize_key(
        Object endpoint_data,
        Object src, 
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_key,
        Object endpoint_plugin_qos) {

        // Key serialization writes the full sample: after optional header handling it calls
        // serialize with serialize_encapsulation false and serialize_sample true, so any header is
        // written once, here.
        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        int position = 0;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        boolean inBaseClass_tmp = false;

        // The incoming inBaseClass value is saved in the same way as in serialize.
        inBaseClass_tmp = dst.inBaseClass;

        dst.inBaseClass = false;

        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);

            position = dst.resetAlignment();
        }
        else {
            // Without a header the stream still records final_encapsulation_id as its
            // encapsulation kind; serialize's own xcdr1 test uses the id argument passed to it.
            dst.setEncapsulationKind(final_encapsulation_id);           
        }

        if (serialize_key) {
            boolean xcdr1 = (final_encapsulation_id <= 3);
            PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes) src;
            // The flag is cleared right before the call, so serialize sees false and writes the
            // struct DHeader for non-XCDR1 ids in this path.
            dst.inBaseClass = false;
            serialize(epd, (Object) src, dst, false, final_encapsulation_id, true, endpoint_plugin_qos);
        }

        if (serialize_encapsulation) {
            // Restores the alignment mark taken after this method's own header.
            dst.restoreAlignment(position);
        }
    }

    /**
     * XCDR1 ids go through serialize_key unchanged. Other ids write the header with the mapped
     * encapsulation_id, then the sixteen arrays directly with no struct DHeader, and the enum
     * sequences through serialize_sequence_key_for_keyhash; array and per-sequence DHeaders follow
     * the same mask rules as serialize.
     */
    public void serialize_key_for_keyhash(
        Object endpoint_data,
        Object src,
        com.lornevex.dds.cdr.CdrOutputStream dst, 
        boolean serialize_encapsulation, 
        short final_encapsulation_id, 
        boolean serialize_key, 
        Object endpoint_plugin_qos) {
        int position = 0;  

        int dheaderArrPosition = -1;
        int dheaderSeqPosition = -1;

        com.lornevex.dds.cdr.CdrPrimitiveType _cdrPrimitiveType = 
        com.lornevex.dds.cdr.CdrPrimitiveType.getInstance(final_encapsulation_id);

        short encapsulation_id = 
        com.lornevex.dds.cdr.CdrEncapsulation.getEncapsulationFromFinal(
        final_encapsulation_id, com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY);
        // In this method the XCDR1 test uses the mapped id, as the size methods do.
        boolean xcdr1 = encapsulation_id <= 3;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();
        if(xcdr1) {
            serialize_key(epd, src, dst, serialize_encapsulation, final_encapsulation_id, 
                             serialize_key,endpoint_plugin_qos);
        } else {
            if (serialize_encapsulation) {
                // This overload receives only the mapped id, unlike the two-argument call in
                // serialize.
                dst.serializeAndSetCdrEncapsulation(encapsulation_id);

                position = dst.resetAlignment();
            }
            else {
                // Without a header the stream is given the final id as its kind, as in
                // serialize_key.
                dst.setEncapsulationKind(final_encapsulation_id);           
            }

            if (serialize_key) {
                PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes) src;

                dst.inBaseClass = false;

                // xcdr1 is false in this branch, so the leading !xcdr1 always holds and only the
                // mask decides.
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    // Member order and bounds here match serialize exactly; only the struct
                    // DHeader is absent.
                    dst.writeCharSeq(typedSrc.myCharArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeWcharSeq(typedSrc.myWcharArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeByteSeq(typedSrc.myOctetArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeByteSeq(typedSrc.myInt8Arr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeByteSeq(typedSrc.myUint8Arr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeShortSeq(typedSrc.myShortArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeShortSeq(typedSrc.myUnsignedShortArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeIntSeq(typedSrc.myLongArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeIntSeq(typedSrc.myUnsignedLongArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeLongSeq(typedSrc.myLongLongArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeLongSeq(typedSrc.myUnsignedLongLongArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeFloatSeq(typedSrc.myFloatArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeDoubleSeq(typedSrc.myDoubleArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeLongDoubleSeq(typedSrc.myLongDoubleArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {

                    dst.writeBooleanSeq(typedSrc.myBooleanArr[i], 2);
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {
                    dheaderArrPosition = dst.writeDHeader();               
                }

                for (int i = 0; i < 2; ++i) {                    

                    // The per-sequence DHeader rule for enums is the same as in serialize.
                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                        dheaderSeqPosition = dst.writeDHeader();                          
                    }                
                    // The enum sequences use ColorEnumTypeSupport's keyhash writer rather than
                    // serialize_sequence.
                    ColorEnumTypeSupport.get_instance().serialize_sequence_key_for_keyhash(
                    epd, dst, typedSrc.myColorEnumArr[i], 2, endpoint_plugin_qos);
                    if(!xcdr1 && dheaderSeqPosition != -1){
                        dst.setDHeader(dheaderSeqPosition);
                        dheaderSeqPosition = -1;
                    }
                }

                if(!xcdr1 && dheaderArrPosition != -1){
                    dst.setDHeader(dheaderArrPosition);
                    dheaderArrPosition = -1;
                }
                
            }

            if (serialize_encapsulation) {
                // This restore belongs to the non-XCDR1 branch; the XCDR1 branch relies on
                // serialize_key's own restore.
                dst.restoreAlignment(position);
            }
        }
    }

    // --- Sample Deserialization -------------------------------------------

    public Object deserialize_sample(
        Object endpoint_data,
        Object dst, 
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean deserialize_encapsulation, 
        boolean deserialize_sample, 
        Object endpoint_plugin_qos) {

        // Reads a sample into dst in the order serialize writes it and returns the same dst
        // object. For non-XCDR1 top-level data, the struct DHeader length bounds the readable part
        // of the buffer while members are read; array and per-sequence DHeaders are skipped
        // without their values being checked.
        int position = 0;

        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = (long) 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        boolean inBaseClass_tmp = false;        
        // The caller's inBaseClass value decides below whether the struct DHeader is read, and the
        // flag on src is cleared once it is saved.
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {

            // The kind tested below comes from src.getEncapsulationKind(), so when
            // deserialize_encapsulation is false the stream must already carry the right kind.
            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }

        if (deserialize_sample) {
            short encapsulation_id = src.getEncapsulationKind();   
            // The XCDR1 test uses the stream's stored kind, compared with 3.
            boolean xcdr1 = encapsulation_id <= 3;
            
            if (!xcdr1) {
                // The raw buffer is needed only for the DHeader length bookkeeping, which XCDR1
                // never does; buffer stays null for XCDR1.
                buffer = src.getBuffer();                   
            }                         
            
            PrimitiveSeqArraysTypes typedDst = (PrimitiveSeqArraysTypes) dst;
            // dst is cleared before reading, so members that are not reached, for example after a
            // tolerated error near the end of the data, keep whatever clear() left rather than
            // older values.
            typedDst.clear();
            int DHtmpPosition = 0;
            int DHtmpSize = 0;
            long DHtmpLength = (long) 0;

            
            if (!xcdr1 && !inBaseClass_tmp) {                                    
                                
                    // The struct DHeader gives the body length, and the readable size is cut to
                    // the current position plus that length. Example: length 48 read when the
                    // position after it is 16 limits reading to offset 64.
                    DHtmpLength =  src.readInt();                    
                    DHtmpPosition = buffer.currentPosition();                    
                    DHtmpSize = buffer.getDesBufferSize();                    
                    buffer.setDesBufferSize( (int)(DHtmpPosition+ DHtmpLength));                    
              
            }

            try {

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    // The array DHeader is passed over with skipInt and its value is not used, so
                    // reading depends on the member layout matching serialize exactly.
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    // Each sequence is read with bound 2 into the object already held in dst, the
                    // same bound serialize writes with.
                    src.readCharSequence(typedDst.myCharArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readWcharSequence(typedDst.myWcharArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readByteSequence(typedDst.myOctetArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readByteSequence(typedDst.myInt8Arr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readByteSequence(typedDst.myUint8Arr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readShortSequence(typedDst.myShortArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readShortSequence(typedDst.myUnsignedShortArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readIntSequence(typedDst.myLongArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readIntSequence(typedDst.myUnsignedLongArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readLongSequence(typedDst.myLongLongArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readLongSequence(typedDst.myUnsignedLongLongArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readFloatSequence(typedDst.myFloatArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readDoubleSequence(typedDst.myDoubleArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readLongDoubleSequence(typedDst.myLongDoubleArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.readBooleanSequence(typedDst.myBooleanArr[i], 2);
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {                    

                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                        // The per-sequence DHeader is skipped under the same condition that makes
                        // serialize write it.
                        src.skipInt();                    
                    }                    
                    // The enum values are read by ColorEnumTypeSupport into the existing
                    // ColorEnumSeq objects with bound 2.
                    ColorEnumTypeSupport.get_instance().deserialize_sequence(
                    epd, typedDst.myColorEnumArr[i], src, 2, endpoint_plugin_qos);                    
                }                

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {

                // A state error is tolerated when fewer than 4 bytes remain, leaving the members
                // read so far in dst; with 4 or more bytes left it becomes RETCODE_ERROR carrying
                // the remaining count and the cause's message.
                if ( src.available() >= 4) {
                    throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(
                    "Error deserializing sample! Remainder: " + src.available() +
                    "\nException caused by: " + stateEx.getMessage());    
                }

            } catch (Exception ex) {
                // Any other exception is rethrown as RETCODE_ERROR with only its message; the
                // original exception is not attached as a cause.
                throw new com.lornevex.dds.infrastructure.RETCODE_ERROR(ex.getMessage());
            }

            if (!xcdr1 && !inBaseClass_tmp) {
                // Restore receives the saved buffer size and the struct's end offset DHtmpPosition
                // + DHtmpLength, which is 64 in the example above. It is reached only after the
                // try finishes or a tolerated state error, since the other paths throw.
                buffer.restore(DHtmpSize, (int)(DHtmpPosition + DHtmpLength));               
            }
        }

        if (deserialize_encapsulation) {
            // The alignment mark from after the header is restored only when this call read the
            // header.
            src.restoreAlignment(position);
        }

        // The returned object is the same dst that was passed in, now holding the values that were
        // read.
        return dst;
    }

    // --- Sample Deserialization Helper ------------------------------------

    public void deserialize_from_cdr_buffer(
        PrimitiveSeqArraysTypes dst,
        byte[] buffer,
        long length) {

        // Forwards to the base class; the typed signature only narrows which sample class can be
        // filled.
        super.deserialize_from_cdr_buffer(dst, buffer, length);
    }

    /**
    * @return generates a string with the data in a more human readable format
    */
    public String data_to_string(PrimitiveSeqArraysTypes sample, com.lornevex.dds.topic.PrintFormatProperty property) {
        // Formatting is done entirely by the base class with the given print properties.
        return super.data_to_string(sample, property);
    }

    
    /**
    * @return generates a string with the data in a more human readable format
    */
    public String data_to_string(PrimitiveSeqArraysTypes sample) {
        // Same as the overload above, using the base class's default formatting.
        return super.data_to_string(sample);
    }

    /**
    * @return generates a sample from a format string
    * @param string the string with the sample content
    * @param kind the kind of print format
    */
    @Override
    public PrimitiveSeqArraysTypes data_from_string(
        String string, 
        com.lornevex.dds.topic.PrintFormatKind kind) {
        // The base result is cast back to the sample class; a base result of another class would
        // fail here with ClassCastException.
        return (PrimitiveSeqArraysTypes)super.data_from_string(string, kind);
    }

    
    /**
    * @return generates a sample from a format string
    * @param string the string with the sample content
    */
    @Override
    public PrimitiveSeqArraysTypes data_from_string(String string) {
        // Same cast-back rule as the overload that takes a print format kind.
        return (PrimitiveSeqArraysTypes)super.data_from_string(string);
    }

    
    /**
    * @return generates a sample from a dynamic data object
    * @param dynamicData the dynamic data object
    */
    @Override
    public PrimitiveSeqArraysTypes data_from_dynamicdata(com.lornevex.dds.dynamicdata.DynamicData dynamicData) {
     
        // Conversion from dynamic data is done by the base class, and only the cast to the sample
        // class happens here.
        return (PrimitiveSeqArraysTypes)super.data_from_dynamicdata(dynamicData);       
    }



    /**
     * Key deserialization reads the whole sample: the optional header is handled here, then
     * deserialize_sample runs with its own header handling off. Because src.inBaseClass was just
     * cleared, deserialize_sample reads the struct DHeader for non-XCDR1 data.
     */
    public Object deserialize_key_sample(
        Object endpoint_data,
        Object dst,
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean deserialize_encapsulation, 
        boolean deserialize_key, 
        Object endpoint_plugin_qos) {

        int position = 0;

        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = (long) 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        boolean inBaseClass_tmp = false;        
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (deserialize_encapsulation) {

            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }

        if (deserialize_key) {

            short encapsulation_id = src.getEncapsulationKind();                       

            boolean xcdr1 = encapsulation_id <= 3;
            
            if (!xcdr1) {
                buffer = src.getBuffer();                   
            }      

            PrimitiveSeqArraysTypes typedDst = (PrimitiveSeqArraysTypes) dst;
            // dst is filled in place by deserialize_sample, and this method returns the same
            // object.
            deserialize_sample(epd, (Object) dst, src, false, true, endpoint_plugin_qos);
        }

        if (deserialize_encapsulation) {
            // Restores the mark taken after this method's own header read.
            src.restoreAlignment(position);
        }

        return dst;
    }

    /**
     * Advances src past one serialized sample without building it. For non-XCDR1 top-level data it
     * jumps using the struct DHeader length; otherwise it walks member by member with the skip
     * helpers, including the array and per-sequence DHeaders.
     */
    public void skip(
        Object endpoint_data,
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean skip_encapsulation, 
        boolean skip_sample, 
        Object endpoint_plugin_qos){

        int position = 0;

        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = (long) 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        boolean inBaseClass_tmp = false;        
        inBaseClass_tmp = src.inBaseClass;
        src.inBaseClass = false;

        if (skip_encapsulation) {
            // The header is skipped rather than read, and the resulting alignment mark is kept for
            // the restore at the end.
            src.skipEncapsulation();

            position = src.resetAlignment();
        }

        if (skip_sample) {

            short encapsulation_id = src.getEncapsulationKind();            

            boolean xcdr1 = encapsulation_id <= 3;
            
            if (!xcdr1) {
                buffer = src.getBuffer();                   
            }                 
            
            int DHtmpPosition = 0;
            long DHtmpLength = (long) 0;

            if (!xcdr1 && !inBaseClass_tmp) {                                    
                                
                // Example: a length of 48 read when the position after it is 16 moves the position
                // to 64. The early return bypasses the restore at the end of the method, so the
                // alignment is restored here first when a header was skipped.
                DHtmpLength =  src.readInt();                    
                DHtmpPosition = buffer.currentPosition();                               
                buffer.setCurrentPosition((int)(DHtmpPosition + DHtmpLength));
                if (skip_encapsulation) {
                    src.restoreAlignment(position);
                }             
                return;              
            }
            try {

                // This member-by-member path runs for XCDR1 data, or when the sample is skipped as
                // a base class, where no struct DHeader was read.
                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    // skipCharSequence takes no bound argument, unlike readCharSequence in
                    // deserialize_sample.
                    src.skipCharSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipWcharSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    // The octet, int8 and uint8 arrays are all skipped as byte sequences, in the
                    // same order serialize writes them.
                    src.skipByteSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipByteSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipByteSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipShortSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipShortSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipIntSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipIntSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipLongSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipLongSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipFloatSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipDoubleSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipLongDoubleSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {

                    src.skipBooleanSequence();
                }                

                if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled()) {                    
                    src.skipInt();                    
                }

                for (int i = 0; i < 2; ++i) {                

                    if (!xcdr1 && epd.getXTypesComplianceMask().is_dheader_in_non_primitive_collections_enabled() && !epd.getXTypesComplianceMask().is_enum_as_primitive_in_collections_enabled()) {                    
                        src.skipInt();                    
                    }                    
                    // Enum sequences are skipped by ColorEnumTypeSupport, which is given the
                    // endpoint data, the stream and the plugin QoS.
                    ColorEnumTypeSupport.get_instance().skip_sequence(
                    epd,src, endpoint_plugin_qos);                    
                }

            } catch (com.lornevex.dds.cdr.IllegalCdrStateException stateEx) {

                // Unlike deserialize_sample, a state error with 4 or more bytes left is rethrown
                // as IllegalCdrStateException rather than RETCODE_ERROR, and other exceptions are
                // not caught here.
                if ( src.available() >= 4) {
                    throw new com.lornevex.dds.cdr.IllegalCdrStateException(
                    "Error skipping sample! Remainder:" + src.available() +
                    "\nException caused by: " + stateEx.getMessage());
                }
            }
        }

        if (skip_encapsulation) {
            // Restores the alignment mark on the member-by-member path; the DHeader jump path has
            // already returned.
            src.restoreAlignment(position);
        }

    }

    /**
     * Turns a serialized sample into a key object by deserializing the full sample into the object
     * passed as sample, since the key here is the whole sample; that same object is returned.
     */
    public Object serialized_sample_to_key(
        Object endpoint_data,
        Object sample,
        com.lornevex.dds.cdr.CdrInputStream src, 
        boolean deserialize_encapsulation, 
        boolean deserialize_key, 
        Object endpoint_plugin_qos){

        int position = 0;

        int tmpPosition = 0;
        int tmpSize = 0;
        long tmpLength = (long) 0;

        com.lornevex.dds.cdr.CdrBuffer buffer = null;

        DefaultEndpointData epd = (DefaultEndpointData) endpoint_data;
        if (epd == null) epd = new DefaultEndpointData();

        boolean inBaseClass_tmp = false;        
        inBaseClass_tmp = src.inBaseClass;
        // Clearing the flag before the delegate call means deserialize_sample reads the struct
        // DHeader for non-XCDR1 data.
        src.inBaseClass = false;

        if (deserialize_encapsulation) {

            src.deserializeAndSetCdrEncapsulation();

            position = src.resetAlignment();
        }

        if (deserialize_key) {            

            short encapsulation_id = src.getEncapsulationKind();                        

            boolean xcdr1 = encapsulation_id <= 3;
            
            if (!xcdr1) {
                buffer = src.getBuffer();                   
            }        

            PrimitiveSeqArraysTypes typedDst = (PrimitiveSeqArraysTypes) sample;

            // Header handling stays in this method; the delegate reads only the body.
            deserialize_sample(epd, (Object) sample, src, false, true, endpoint_plugin_qos);
        }

        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }

        return sample;
    }

    @Override
    public Object on_participant_attached(
        Object registration_data, 
        com.lornevex.dds.topic.TypeSupportParticipantInfo participant_info, 
        boolean top_level_registration, 
        Object container_plugin_context, 
        com.lornevex.dds.typecode.TypeCode type_code){

        // Participant attachment is handled entirely by the base class, with every argument passed
        // through.
        return super.on_participant_attached(
            registration_data, 
            participant_info, 
            top_level_registration, 
            container_plugin_context, 
            type_code);        
    }

    @Override
    public void on_participant_detached(Object participant_data) {
        // Detachment is left to the base class.
        super.on_participant_detached(participant_data);        
    }  

    @Override
    public Object on_endpoint_attached(
        Object participantData,
        com.lornevex.dds.topic.TypeSupportEndpointInfo endpoint_info, 
        boolean top_level_registration, 
        Object container_plugin_context){

        // Endpoint attachment is passed through to the base class unchanged.
        return super.on_endpoint_attached(
            participantData, 
            endpoint_info, 
            top_level_registration, 
            container_plugin_context);
    }

    @Override
    public void on_endpoint_detached(Object endpoint_data) {

        // Endpoint detachment is left to the base class.
        super.on_endpoint_detached(endpoint_data);
    }

    protected com.lornevex.dds.publication.DataWriter create_datawriter(
        long native_writer, 
        com.lornevex.dds.publication.DataWriterListener listener, 
        int mask) {
        return null;
    }

    protected com.lornevex.dds.subscription.DataReader create_datareader(
        long native_reader, 
        com.lornevex.dds.subscription.DataReaderListener listener, 
        int mask) {
        return null;
    }

    protected PrimitiveSeqArraysTypesTypeSupport() {
        // Constructor used by the static block, with key support off. TYPE_NAME, the type code,
        // the data class and the struct kind fix this plugin's identity in the base class.
        super(TYPE_NAME, false, PrimitiveSeqArraysTypesTypeCode.VALUE,
             PrimitiveSeqArraysTypes.class, 
             com.lornevex.dds.topic.TypeSupportType.TST_STRUCT, 
             PLUGIN_VERSION);
    } 

    protected PrimitiveSeqArraysTypesTypeSupport(boolean enableKeySupport) {
        // Same as the default constructor, except that the caller chooses whether key support is
        // enabled.
        super(TYPE_NAME, enableKeySupport, PrimitiveSeqArraysTypesTypeCode.VALUE,
             PrimitiveSeqArraysTypes.class, 
             com.lornevex.dds.topic.TypeSupportType.TST_STRUCT, 
             PLUGIN_VERSION);
    }     
    private final static char[] PLUGIN_VERSION = 
    { 

    }; 

    // --- Private Members --------------------------------------------------

    private final static PrimitiveSeqArraysTypesTypeSupport _singleton;
    static {
        // The static block runs after PLUGIN_VERSION's initializer because it appears later in the
        // file; moving it above that field would pass null to the base constructor.
        _singleton = new PrimitiveSeqArraysTypesTypeSupport();
    }
}
