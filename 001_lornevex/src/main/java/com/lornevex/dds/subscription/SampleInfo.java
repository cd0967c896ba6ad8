/*
 * Carries the metadata for one received sample as public mutable fields, and moves it between Java
 * and a native struct whose address is passed as a long. pull_from_nativeI fills the fields from
 * that struct, and push_to_nativeI writes them back. Nested values (timestamps, handles, sequence
 * numbers, GUIDs) live in objects that are created once and then refilled in place through their
 * own pull, push or copy_from calls. coherent_set_info is the one nested value that may be null,
 * and it is only allocated when a source holds one. get_from_native maps a native sample info back
 * to the Java object attached to it, and SampleInfoSeq relies on that mapping when it pulls each
 * element of a native sequence.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.CoherentSetInfo_t;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;

import java.io.Serializable;

/**
 * Information that accompanies a data sample returned by a read or take.
 * <p>
 * Each <code>SampleInfo</code> describes the data sample kept at the same
 * position of the corresponding data collection.
 */
public final class SampleInfo
implements Copyable, Serializable {

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /**
     * Whether the sample has already been read by the application.
     */
    public int sample_state = 65535;

    /**
     * Whether the sample belongs to a new instance or to an existing one.
     */
    public int view_state = 65535;

    /**
     * Whether the sample's instance is alive, disposed or has no writers.
     */
    public int instance_state = 65535;

    /**
     * Timestamp provided by the <code>DataWriter</code> when the sample was
     * written.
     */
    public final Time_t source_timestamp = new Time_t(0L, 0);

    /**
     * Local handle of the instance that the sample refers to.
     */
    public final InstanceHandle_t instance_handle = new InstanceHandle_t();

    /**
     * Handle of the <code>DataWriter</code> that sent the sample.
     */
    public final InstanceHandle_t publication_handle = new InstanceHandle_t();

    /**
     * Number of times the instance went from disposed to alive.
     */
    public int disposed_generation_count = 0;

    /**
     * Number of times the instance went from having no writers to alive.
     */
    public int no_writers_generation_count = 0;

    /**
     * Number of samples of the same instance that follow this one in the
     * returned collection.
     */
    public int sample_rank = 0;

    /**
     * Generation difference between when the sample was received and the
     * most recent sample of the same instance in the returned collection.
     */
    public int generation_rank = 0;

    /**
     * Generation difference between when the sample was received and the
     * current state of the instance.
     */
    public int absolute_generation_rank = 0;

    /**
     * <code>true</code> if the sample contains data; <code>false</code> if it
     * only communicates an instance state change.
     */
    public boolean valid_data = false;

    /**
     * Time at which the sample was received.
     */
    public final Time_t reception_timestamp = new Time_t(0L, 0);

    /**
     * Sequence number assigned to the sample by its publication.
     */
    public final SequenceNumber_t publication_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * Sequence number assigned to the sample on reception.
     */
    public final SequenceNumber_t reception_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * GUID of the virtual writer of the sample.
     */
    public final GUID_t publication_virtual_guid = new GUID_t();

    /**
     * Sequence number of the sample on its virtual writer.
     */
    public final SequenceNumber_t publication_virtual_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * GUID of the original virtual writer of the sample.
     *
     * @see SampleInfo#related_original_publication_virtual_guid
     */
    public final GUID_t original_publication_virtual_guid = new GUID_t();

    /**
     * Sequence number of the sample on its original virtual writer.
     */
    public final SequenceNumber_t original_publication_virtual_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * GUID of the original virtual writer that produced the related sample.
     */
    public final GUID_t related_original_publication_virtual_guid = new GUID_t();

    /**
     * Sequence number of the original virtual writer that produced the
     * related sample.
     */
    public final SequenceNumber_t related_original_publication_virtual_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * Flag indicating some properties about the received sample.
     */
    public int flag = 0;

    /**
     * GUID of the writer that originated the sample.
     */
    public GUID_t source_guid = new GUID_t();

    /**
     * Source GUID of the sample this one is related to.
     */
    public GUID_t related_source_guid = new GUID_t();

    /**
     * Subscription GUID of the sample this one is related to.
     */
    public GUID_t related_subscription_guid = new GUID_t();

    /**
     * GUID of the topic query the sample was sent for.
     */
    public final GUID_t topic_query_guid = new GUID_t();

    /**
     * Information about the coherent set the sample belongs to, or
     * <code>null</code> if there is none.
     */
    public CoherentSetInfo_t coherent_set_info = null;

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // Starts as false, so a null argument or an object of another class falls through and
        // returns false, because instanceof is false for null.
        boolean equals = false;
        
        // The identity check skips the long field-by-field comparison when an object is compared
        // with itself.
        if (this == other) {
            equals = true;
        } else if (other instanceof SampleInfo) {
            // This cast cannot fail here because the instanceof test above has already passed.
            SampleInfo otherInfo = (SampleInfo) other;
            
            // Primitive fields are compared with == and nested objects with their own equals. The
            // && chain stops at the first mismatch, so later fields are not touched once one
            // differs. Every nested object here is dereferenced directly. coherent_set_info is
            // left out because it may be null; it is handled separately below.
            equals = 
                otherInfo.sample_state == sample_state &&
                otherInfo.view_state == view_state &&
                otherInfo.instance_state == instance_state &&
                otherInfo.source_timestamp.equals(source_timestamp) &&
                otherInfo.reception_timestamp.equals(reception_timestamp) &&
                otherInfo.publication_sequence_number.equals(
                        publication_sequence_number) &&
                otherInfo.reception_sequence_number.equals(
                        reception_sequence_number) &&
                otherInfo.publication_virtual_guid.equals(
                        publication_virtual_guid) &&
                otherInfo.publication_virtual_sequence_number.equals(
                        publication_virtual_sequence_number) &&
                otherInfo.original_publication_virtual_guid.equals(
                        original_publication_virtual_guid) &&
                otherInfo.original_publication_virtual_sequence_number.equals(
                        original_publication_virtual_sequence_number) &&
                otherInfo.related_original_publication_virtual_guid.equals(
                        related_original_publication_virtual_guid) &&
                otherInfo.related_original_publication_virtual_sequence_number.equals(
                        related_original_publication_virtual_sequence_number) &&                        
                otherInfo.instance_handle.equals(instance_handle) &&
                otherInfo.publication_handle.equals(publication_handle) &&
                otherInfo.disposed_generation_count == disposed_generation_count &&
                otherInfo.no_writers_generation_count == no_writers_generation_count &&
                otherInfo.sample_rank == sample_rank &&
                otherInfo.generation_rank == generation_rank &&
                otherInfo.absolute_generation_rank == absolute_generation_rank &&
                otherInfo.flag == flag &&
                otherInfo.source_guid.equals(source_guid) &&
                otherInfo.related_source_guid.equals(related_source_guid) &&
                otherInfo.related_subscription_guid.equals(related_subscription_guid) &&
                otherInfo.topic_query_guid.equals(topic_query_guid) &&
                otherInfo.valid_data == valid_data;
            
            // The coherent set is only examined once every other field matches, so a mismatch
            // found earlier is never overwritten.
            if (equals) {
                // now do coherent_set_info stuff
                // other set, this unset -> not equal
                if (otherInfo.coherent_set_info != null && coherent_set_info == null) {
                    // Exactly one side holds a coherent set, which is enough to decide inequality
                    // without calling equals.
                    equals = false;
                // other unset, this set -> not equal
                } else if (otherInfo.coherent_set_info == null && coherent_set_info != null) {
                    // The mirror case: this side holds a coherent set and the other does not.
                    equals = false;
                // both are non-null
                // or both are null
                } else {
                    // When both sides are null, equals keeps the true from the chain above. Only
                    // when both are non-null is the result delegated to CoherentSetInfo_t.equals.
                    if (coherent_set_info != null) {
                        // both are non-null
                        equals = coherent_set_info.equals(otherInfo.coherent_set_info);
                    }
                }
            }
        }
        
        // The result is true only if the identity shortcut was taken, or if all compared fields
        // and the coherent set agree.
        return equals;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Sums every field that equals compares, so objects that are equal produce equal hashes.
        // Because addition is commutative, the order of terms is irrelevant. Int addition wraps
        // silently on overflow, which is harmless for a hash. For example, the three default
        // states alone add 3 × 65535 = 196605. valid_data adds 1 when true, and a null
        // coherent_set_info adds 0.
        return 
            (
                sample_state + 
                view_state +
                instance_state +
                source_timestamp.hashCode() +
                reception_timestamp.hashCode() +
                publication_sequence_number.hashCode() +
                reception_sequence_number.hashCode() +
                publication_virtual_guid.hashCode() +
                publication_virtual_sequence_number.hashCode() +
                original_publication_virtual_guid.hashCode() +
                related_original_publication_virtual_sequence_number.hashCode() +                                        
                related_original_publication_virtual_guid.hashCode() +                        
                original_publication_virtual_sequence_number.hashCode() +
                instance_handle.hashCode() +
                publication_handle.hashCode() +
                source_guid.hashCode() +
                related_source_guid.hashCode() +
                related_subscription_guid.hashCode() +
                topic_query_guid.hashCode() +
                disposed_generation_count +
                no_writers_generation_count +
                sample_rank +
                generation_rank +
                absolute_generation_rank +
                flag +
                (valid_data?1:0) +
                (coherent_set_info != null ? coherent_set_info.hashCode() : 0));               
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Builds a single bracketed name=value list covering all fields, with the coherent set
        // always printed last.
        StringBuilder buffer = new StringBuilder();
        
        // The label also starts the bracket that the final append closes.
        buffer.append("SampleInfo [sample_state="); //$NON-NLS-1$
        buffer.append(sample_state);
        buffer.append(", view_state="); //$NON-NLS-1$
        buffer.append(view_state);
        buffer.append(", instance_state="); //$NON-NLS-1$
        buffer.append(instance_state);
        buffer.append(", source_timestamp="); //$NON-NLS-1$
        // Appending a nested object uses its toString, so the text format of these values comes
        // from their own classes.
        buffer.append(source_timestamp);
        buffer.append(", instance_handle="); //$NON-NLS-1$
        buffer.append(instance_handle);
        buffer.append(", publication_handle="); //$NON-NLS-1$
        buffer.append(publication_handle);
        buffer.append(", disposed_generation_count="); //$NON-NLS-1$
        buffer.append(disposed_generation_count);
        buffer.append(", no_writers_generation_count="); //$NON-NLS-1$
        buffer.append(no_writers_generation_count);
        buffer.append(", sample_rank="); //$NON-NLS-1$
        buffer.append(sample_rank);
        buffer.append(", generation_rank="); //$NON-NLS-1$
        buffer.append(generation_rank);
        buffer.append(", absolute_generation_rank="); //$NON-NLS-1$
        buffer.append(absolute_generation_rank);
        buffer.append(", valid_data="); //$NON-NLS-1$
        buffer.append(valid_data);
        buffer.append(", reception_timestamp="); //$NON-NLS-1$
        buffer.append(reception_timestamp);
        buffer.append(", publication_sequence_number="); //$NON-NLS-1$
        buffer.append(publication_sequence_number);
        buffer.append(", reception_sequence_number="); //$NON-NLS-1$
        buffer.append(reception_sequence_number);
        buffer.append(", publication_virtual_guid="); //$NON-NLS-1$
        buffer.append(publication_virtual_guid);
        buffer.append(", publication_virtual_sequence_number="); //$NON-NLS-1$
        buffer.append(publication_virtual_sequence_number);
        buffer.append(", original_publication_virtual_guid="); //$NON-NLS-1$
        buffer.append(original_publication_virtual_guid);
        buffer.append(", original_publication_virtual_sequence_number="); //$NON-NLS-1$
        buffer.append(original_publication_virtual_sequence_number);
        buffer.append(", related_original_publication_virtual_guid="); //$NON-NLS-1$
        buffer.append(related_original_publication_virtual_guid);
        buffer.append(", related_original_publication_virtual_sequence_number="); //$NON-NLS-1$
        buffer.append(related_original_publication_virtual_sequence_number);                                                            
        buffer.append(", flag="); //$NON-NLS-1$
        buffer.append(flag);
        buffer.append(", source_guid="); //$NON-NLS-1$
        buffer.append(source_guid);
        buffer.append(", related_source_guid="); //$NON-NLS-1$
        buffer.append(related_source_guid);
        buffer.append(", related_subscription_guid="); //$NON-NLS-1$
        buffer.append(related_subscription_guid);
        buffer.append(", topic_query_guid="); //$NON-NLS-1$
        buffer.append(topic_query_guid);                              
        buffer.append(", coherent_set_info="); //$NON-NLS-1$
        // When no coherent set is present, the literal text null is printed in its place.
        if (coherent_set_info == null) {
            buffer.append("null"); //$NON-NLS-1$
        } else {
            buffer.append(coherent_set_info);
        }        
        // Closes the bracket opened in the first append.
        buffer.append("]"); //$NON-NLS-1$
        
        // The buffer is local, so each call builds a new string from the current field values.
        return buffer.toString();
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    // --- From Copyable: ----------------------------------------------------

    /* (non-Javadoc)
     * @see com.lornevex.dds.infrastructure.Copyable#copy_from(java.lang.Object)
     */
    public Object copy_from(Object other_object) {

        // The cast throws ClassCastException if the argument is not a SampleInfo. A null argument
        // throws NullPointerException at the first field read below.
        SampleInfo src = (SampleInfo)other_object;

        // Primitive states and counters are plain value assignments.
        sample_state = src.sample_state;
        view_state = src.view_state;
        instance_state = src.instance_state;
        // The timestamp fields are final and cannot be reassigned, so sec and nanosec are written
        // into this object's own Time_t instances.
        source_timestamp.nanosec = src.source_timestamp.nanosec;
        source_timestamp.sec = src.source_timestamp.sec;
        reception_timestamp.nanosec = src.reception_timestamp.nanosec;
        reception_timestamp.sec = src.reception_timestamp.sec;        
        // Each final nested object is updated through its own copy_from, so this object keeps the
        // instances it was constructed with.
        publication_sequence_number.copy_from(src.publication_sequence_number);        
        reception_sequence_number.copy_from(src.reception_sequence_number);        
        publication_virtual_guid.copy_from(src.publication_virtual_guid);        
        publication_virtual_sequence_number.copy_from(src.publication_virtual_sequence_number);        
        original_publication_virtual_guid.copy_from(src.original_publication_virtual_guid);        
        original_publication_virtual_sequence_number.copy_from(src.original_publication_virtual_sequence_number);        
        related_original_publication_virtual_guid.copy_from(src.related_original_publication_virtual_guid);        
        related_original_publication_virtual_sequence_number.copy_from(src.related_original_publication_virtual_sequence_number);                        
        // Handles follow the same in-place pattern as the sequence numbers and GUIDs above.
        instance_handle.copy_from(src.instance_handle);
        publication_handle.copy_from(src.publication_handle);
        // Generation counts and ranks are copied as plain ints.
        disposed_generation_count = src.disposed_generation_count;
        no_writers_generation_count = src.no_writers_generation_count;        
        sample_rank = src.sample_rank;
        generation_rank = src.generation_rank;
        absolute_generation_rank = src.absolute_generation_rank;
        valid_data = src.valid_data;
        flag = src.flag;
        // source_guid is not final, but it is still updated in place rather than pointed at src's
        // object.
        source_guid.copy_from(src.source_guid);    
        related_source_guid.copy_from(src.related_source_guid);
        related_subscription_guid.copy_from(src.related_subscription_guid);
        topic_query_guid.copy_from(src.topic_query_guid);        
    
        // now do coherent_set_info stuff
        if (src.coherent_set_info == null) {
            // A source without a coherent set clears this one, dropping any object held from an
            // earlier copy or pull.
            coherent_set_info = null;
        } else {
            if (coherent_set_info == null) {
                // The first time a coherent set is seen, a new object is built from the source
                // with the copy constructor.
                coherent_set_info = new CoherentSetInfo_t(src.coherent_set_info);
            } else {
                // Afterwards, the existing object is refilled, so repeated copies do not allocate.
                coherent_set_info.copy_from(src.coherent_set_info);           
            }
        }        
        // Returns this object, now matching src field for field, as the Copyable contract expects.
        return this;
    }

    // --- Native JNI: SampleInfo --------------------------------------------

    void pull_from_nativeI(long native_info) {

        // Each *_ref holds the native address of one embedded member of the struct at native_info.
        // That address is fetched with a static native getter and then handed to the matching Java
        // object, which reads its own contents from it.
        long instance_handle_ref;
        long publication_handle_ref;
        long source_timestamp_ref;
        long reception_timestamp_ref, publication_sequence_number_ref;        
        long reception_sequence_number_ref, publication_virtual_guid_ref;
        long publication_virtual_sequence_number_ref, original_publication_virtual_guid_ref;        
        long original_publication_virtual_sequence_number_ref, related_original_publication_virtual_guid_ref;                
        long related_original_publication_virtual_sequence_number_ref;         
        long source_guid_ref;
        long related_source_guid_ref;
        long related_reader_guid_ref;
        long topic_query_guid_ref;         
        long coherent_set_info_ref;
        
        // The three states come back as plain ints and are stored without conversion.
        sample_state = get_native_sample_stateI(native_info);
        view_state = get_native_view_stateI(native_info);
        instance_state = get_native_instance_stateI(native_info);

        // This fetch-address-then-pull pattern repeats for every nested object below, and each
        // object reads only its own sub-struct.
        instance_handle_ref = get_native_instance_handleI(native_info);
        instance_handle.pull_from_nativeI(instance_handle_ref);

        publication_handle_ref = get_native_publication_handleI(native_info);
        publication_handle.pull_from_nativeI(publication_handle_ref);

        source_timestamp_ref = get_native_source_timestampI(native_info);
        source_timestamp.pull_from_nativeI(source_timestamp_ref);

        reception_timestamp_ref = get_native_reception_timestampI(native_info);
        reception_timestamp.pull_from_nativeI(reception_timestamp_ref);

        // Sequence numbers are filled in place, so the final fields keep their identity across
        // pulls.
        publication_sequence_number_ref = 
            get_native_publication_sequence_numberI(native_info);
        publication_sequence_number.pull_from_nativeI(
                publication_sequence_number_ref);

        reception_sequence_number_ref = 
            get_native_reception_sequence_numberI(native_info);
        reception_sequence_number.pull_from_nativeI(
                reception_sequence_number_ref);

        publication_virtual_sequence_number_ref = 
            get_native_publication_virtual_sequence_numberI(native_info);
        publication_virtual_sequence_number.pull_from_nativeI(
                publication_virtual_sequence_number_ref);

        original_publication_virtual_sequence_number_ref = 
            get_native_original_publication_virtual_sequence_numberI(native_info);
        original_publication_virtual_sequence_number.pull_from_nativeI(
                original_publication_virtual_sequence_number_ref);

        related_original_publication_virtual_sequence_number_ref = 
            get_native_related_original_publication_virtual_sequence_numberI(native_info);
        related_original_publication_virtual_sequence_number.pull_from_nativeI(
                related_original_publication_virtual_sequence_number_ref);                
                
        // The three virtual-writer GUIDs use the same sub-struct pattern as the sequence numbers.
        publication_virtual_guid_ref = get_native_publication_virtual_guidI(native_info);
        publication_virtual_guid.pull_from_nativeI(publication_virtual_guid_ref);

        original_publication_virtual_guid_ref = get_native_original_publication_virtual_guidI(native_info);
        original_publication_virtual_guid.pull_from_nativeI(original_publication_virtual_guid_ref);                

        related_original_publication_virtual_guid_ref = get_native_related_original_publication_virtual_guidI(native_info);
        related_original_publication_virtual_guid.pull_from_nativeI(related_original_publication_virtual_guid_ref);                                
                
        // flag is read as an int and stored unchanged.
        flag = get_native_flagI(native_info);
        
        // Generation counts and ranks are read directly as ints, one native call per field.
        disposed_generation_count = get_native_disposed_generation_countI(native_info);
        no_writers_generation_count = get_native_no_writers_generation_countI(native_info);        
        sample_rank = get_native_sample_rankI(native_info);
        generation_rank = get_native_generation_rankI(native_info);
        absolute_generation_rank = get_native_absolute_generation_rankI(native_info);        

        // The native getter returns an int, and any nonzero value counts as true. For example, 1
        // or 2 both give true, while 0 gives false.
        valid_data = (get_native_valid_dataI(native_info) != 0);                
                
        // The remaining GUIDs are refilled in place, just like the final nested fields.
        source_guid_ref = get_native_source_guidI(native_info);        
        source_guid.pull_from_nativeI(source_guid_ref);
        
        related_source_guid_ref = get_native_related_source_guidI(native_info);         
        related_source_guid.pull_from_nativeI(related_source_guid_ref);
        
        // related_subscription_guid is filled from the address returned by the subscription GUID
        // getter.
        related_reader_guid_ref = get_native_related_subscription_guidI(native_info);
        related_subscription_guid.pull_from_nativeI(related_reader_guid_ref);
        
        // The topic query GUID is the last fixed-layout member read before the optional coherent
        // set.
        topic_query_guid_ref = get_native_topic_query_guidI(native_info);
        topic_query_guid.pull_from_nativeI(topic_query_guid_ref);
        
        // now do coherent_set_info stuff
        // get native coherent_set_info
        coherent_set_info_ref = get_native_coherent_set_infoI(native_info);
        // check native reference
        if (coherent_set_info_ref == 0) {
            // just set coherent_set_info to null
            coherent_set_info = null;
        } else {
            // create internal instance if necessary
            if (this.coherent_set_info == null) {
                // This allocation happens only on the first pull that finds a nonzero coherent set
                // reference. Later pulls into the same object reuse the instance, and a zero
                // reference sets the field back to null.
                this.coherent_set_info = new CoherentSetInfo_t();
            }
            // pull the src to this
            this.coherent_set_info.pull_from_nativeI(coherent_set_info_ref);
        }        
    }

    /**
     * Writes this object into the native struct at native_info. It first pushes every nested
     * object into the address of its embedded member, then sends all primitive fields in one
     * native call.
     */
    void push_to_nativeI(long native_info) {

        // These locals mirror those in pull_from_nativeI, and each one holds the address of one
        // embedded native member.
        long instance_handle_ref;
        long publication_handle_ref;
        long source_timestamp_ref;
        long reception_timestamp_ref, publication_sequence_number_ref;
        long reception_sequence_number_ref, publication_virtual_guid_ref;
        long publication_virtual_sequence_number_ref, original_publication_virtual_guid_ref;        
        long original_publication_virtual_sequence_number_ref, related_original_publication_virtual_guid_ref;                
        long related_original_publication_virtual_sequence_number_ref; 
        long source_guid_ref;
        long related_source_guid_ref;
        long related_reader_guid_ref;
        long topic_query_guid_ref;         
        
        // Each nested object writes its own contents into the sub-struct address returned by the
        // same getters that pull_from_nativeI uses.
        instance_handle_ref = get_native_instance_handleI(native_info);
        instance_handle.push_to_nativeI(instance_handle_ref);

        publication_handle_ref = get_native_publication_handleI(native_info);
        publication_handle.push_to_nativeI(publication_handle_ref);

        source_timestamp_ref = get_native_source_timestampI(native_info);
        source_timestamp.push_to_nativeI(source_timestamp_ref);

        reception_timestamp_ref = get_native_reception_timestampI(native_info);
        reception_timestamp.push_to_nativeI(reception_timestamp_ref);

        // Sequence numbers are pushed in the same order in which pull_from_nativeI reads them.
        publication_sequence_number_ref = 
            get_native_publication_sequence_numberI(native_info);
        publication_sequence_number.push_to_nativeI(
                publication_sequence_number_ref);

        reception_sequence_number_ref = 
            get_native_reception_sequence_numberI(native_info);
        reception_sequence_number.push_to_nativeI(
                reception_sequence_number_ref);

        publication_virtual_sequence_number_ref = 
            get_native_publication_virtual_sequence_numberI(native_info);
        publication_virtual_sequence_number.push_to_nativeI(
                publication_virtual_sequence_number_ref);

        original_publication_virtual_sequence_number_ref = 
            get_native_original_publication_virtual_sequence_numberI(native_info);
        original_publication_virtual_sequence_number.push_to_nativeI(
                original_publication_virtual_sequence_number_ref);                

        related_original_publication_virtual_sequence_number_ref = 
            get_native_related_original_publication_virtual_sequence_numberI(native_info);
        related_original_publication_virtual_sequence_number.push_to_nativeI(
                related_original_publication_virtual_sequence_number_ref);                                
                
        // The virtual-writer GUIDs go to their sub-structs after the sequence numbers.
        publication_virtual_guid_ref = get_native_publication_virtual_guidI(native_info);
        publication_virtual_guid.push_to_nativeI(publication_virtual_guid_ref);

        original_publication_virtual_guid_ref = get_native_original_publication_virtual_guidI(native_info);
        original_publication_virtual_guid.push_to_nativeI(original_publication_virtual_guid_ref);                
                
        related_original_publication_virtual_guid_ref = get_native_related_original_publication_virtual_guidI(native_info);
        related_original_publication_virtual_guid.push_to_nativeI(related_original_publication_virtual_guid_ref);                
        
        // The source and related GUIDs follow the same address-then-push pattern.
        source_guid_ref = get_native_source_guidI(native_info);              
        source_guid.push_to_nativeI(source_guid_ref);
        
        related_source_guid_ref = get_native_related_source_guidI(native_info);         
        related_source_guid.push_to_nativeI(related_source_guid_ref);
        
        related_reader_guid_ref = get_native_related_subscription_guidI(native_info);
        related_subscription_guid.push_to_nativeI(related_reader_guid_ref);
        
        // The topic query GUID is the last nested object written before the primitives.
        topic_query_guid_ref = get_native_topic_query_guidI(native_info);
        topic_query_guid.push_to_nativeI(topic_query_guid_ref);
           
        // All int states, counters, ranks and flag, plus the boolean valid_data, reach the struct
        // in a single native call instead of through one setter per field.
        DDS_SampleInfo_push_to_nativeI(
                native_info, 
                sample_state, 
                view_state, 
                instance_state,
                disposed_generation_count,
                no_writers_generation_count,                
                sample_rank,
                generation_rank,
                absolute_generation_rank,
                valid_data,
                flag);
    }

    /**
     * The native sample info holds a Java object, and this casts it to SampleInfo. A
     * non-SampleInfo object raises ClassCastException. A null result is passed back unchanged, and
     * SampleInfoSeq.pull_info_from_native rejects it.
     */
    static SampleInfo get_from_native(long native_sample_info) {
        // The native side returns a generic object
        return (SampleInfo) DDS_SampleInfo_get_loaned_sampleinfo_user_objectI(
                native_sample_info);
    }

    // -----------------------------------------------------------------------
    // Private native getter functions
    // -----------------------------------------------------------------------

    private static native int get_native_sample_stateI(long native_info);

    /**
     * Like the sample state getter, this returns the state value as an int read from the struct at
     * native_info.
     */
    private static native int get_native_view_stateI(long native_info);

    /**
     * Instance state is read the same way as the sample and view states.
     */
    private static native int get_native_instance_stateI(long native_info);

    /**
     * Returns the address of the embedded handle, which both pull_from_nativeI and push_to_nativeI
     * use as the target of the nested transfer.
     */
    private static native long get_native_instance_handleI(
            long native_info);

    /**
     * The publication handle address is used the same way as the instance handle address.
     */
    private static native long get_native_publication_handleI(
            long native_info);

    /**
     * The address returned here is passed to Time_t for both reading and writing.
     */
    private static native long get_native_source_timestampI(
            long native_info);

    /**
     * The reception timestamp address is used in the same way as the source timestamp address.
     */
    private static native long get_native_reception_timestampI(
            long native_info);
    
    /**
     * Returns the address of an embedded sequence number, which SequenceNumber_t reads from or
     * writes to.
     */
    private static native long get_native_publication_sequence_numberI(
            long native_info);

    /**
     * The reception sequence number address follows the same pattern.
     */
    private static native long get_native_reception_sequence_numberI(
            long native_info);
    
    /**
     * Returns the address of an embedded GUID for the nested GUID_t transfer.
     */
    private static native long get_native_publication_virtual_guidI(
            long native_info);

    /**
     * The original virtual GUID address is used like the other GUID addresses.
     */
    private static native long get_native_original_publication_virtual_guidI(
            long native_info);
    
    /**
     * The related original virtual GUID is handled the same way.
     */
    private static native long get_native_related_original_publication_virtual_guidI(
            long native_info);    
    
    /**
     * The virtual sequence number getters below all return addresses of embedded sequence numbers.
     */
    private static native long get_native_publication_virtual_sequence_numberI(
            long native_info);

    /**
     * The original virtual sequence number address follows the same pattern.
     */
    private static native long get_native_original_publication_virtual_sequence_numberI(
            long native_info);
    
    /**
     * The related original virtual sequence number address is used the same way.
     */
    private static native long get_native_related_original_publication_virtual_sequence_numberI(
            long native_info);    
    
    /**
     * pull_from_nativeI treats a zero result as no coherent set, and any other value as the
     * address to read it from.
     */
    private static native long get_native_coherent_set_infoI(
        long native_info);
    
    /**
     * The rank and count getters return plain ints, which are assigned directly to the matching
     * fields.
     */
    private static native int get_native_absolute_generation_rankI(long native_info);
        
    /**
     * The disposed generation count is read as an int.
     */
    private static native int get_native_disposed_generation_countI(long native_info);
        
    /**
     * The generation rank is read as an int.
     */
    private static native int get_native_generation_rankI(long native_info); 
    
    /**
     * The no-writers generation count is read as an int.
     */
    private static native int get_native_no_writers_generation_countI(long native_info);   
    
    /**
     * The sample rank is read as an int.
     */
    private static native int get_native_sample_rankI(long native_info);

    /**
     * flag is read as an int and stored as it is.
     */
    private static native int get_native_flagI(long native_info);

    /**
     * Returns an int rather than a boolean; pull_from_nativeI converts any nonzero value to true.
     */
    private static native int get_native_valid_dataI(long native_info);
    
    /**
     * Returns the Java object attached to a native sample info. get_from_native is the only
     * caller, and it casts the result.
     */
    private static native Object DDS_SampleInfo_get_loaned_sampleinfo_user_objectI(
            long native_sample_info);

    // -----------------------------------------------------------------------
    // Private native functions
    // -----------------------------------------------------------------------

    private static native void DDS_SampleInfo_push_to_nativeI(
            long native_info, 
            int sample_state,
            int view_state,
            int instance_state,
            int disposed_generation_count,
            int no_writers_generation_count,            
            int sample_rank,
            int generation_rank,
            int absolute_generation_rank,
            boolean valid_data,
            int flag);
            
    /**
     * Returns the address of the embedded source GUID, used by both pull and push.
     */
    private static native long get_native_source_guidI(
            long native_info);    
        
    /**
     * The related source GUID address is used the same way.
     */
    private static native long get_native_related_source_guidI(
            long native_info);            
    
    /**
     * This address feeds related_subscription_guid in both directions.
     */
    private static native long get_native_related_subscription_guidI(
            long native_info);    

    /**
     * The topic query GUID address is the last nested GUID used by pull and push.
     */
    private static native long get_native_topic_query_guidI(
            long native_info);      
}
