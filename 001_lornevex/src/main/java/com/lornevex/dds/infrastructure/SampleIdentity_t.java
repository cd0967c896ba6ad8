/*
 * Identifies a sample by a writer GUID and a sequence number, held in final field objects whose
 * contents are replaced through copy_from or the native pull. Two shared constants pair the AUTO
 * values and the UNKNOWN values of both parts. For native transfer, native code supplies the
 * address of each nested structure inside the peer, and GUID_t and SequenceNumber_t copy their own
 * fields from or to that address.
 */
package com.lornevex.dds.infrastructure;

public final class SampleIdentity_t extends Struct {
    /**
     * @ingroup RxORequestReplyModule
     * 
     * 
     * \dref_SampleIdentity_AUTO_SAMPLE_IDENTITY
     */
    public static final SampleIdentity_t AUTO_SAMPLE_IDENTITY =
        new SampleIdentity_t(GUID_t.GUID_AUTO, 
                             SequenceNumber_t.AUTO_SEQUENCE_NUMBER);

    /**
     * @ingroup RxORequestReplyModule
     * 
     * \dref_SampleIdentity_UNKNOWN_SAMPLE_IDENTITY
     */
    public static final SampleIdentity_t UNKNOWN_SAMPLE_IDENTITY =
        new SampleIdentity_t(GUID_t.GUID_UNKNOWN,
                             SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);
    
    /**
     * @ingroup RxORequestReplyModule
     * 
     * \dref_SampleIdentity_writer_guid
     */
    public final GUID_t writer_guid =
        new GUID_t(GUID_t.GUID_AUTO);
    
    /**
     * @ingroup RxORequestReplyModule
     * 
     * \dref_SampleIdentity_sequence_number
     */
    public final SequenceNumber_t sequence_number = 
        new SequenceNumber_t(SequenceNumber_t.AUTO_SEQUENCE_NUMBER);
    
    /**
     * @ingroup RxORequestReplyModule
     */
    public SampleIdentity_t() { }
    
    /**
     * @ingroup RxORequestReplyModule
     */
    public SampleIdentity_t(SampleIdentity_t other) {
    	// Copies into the two field objects this instance already owns; a null argument throws
    	// NullPointerException inside copy_from.
    	copy_from(other);
    }

    /**
     * @ingroup RxORequestReplyModule
     * 
     * \dref_SampleIdentity_initialize
     */
    public SampleIdentity_t(
    	GUID_t writer_guid,
    	SequenceNumber_t sequence_number) {
    	
    	// The fields are final, so the arguments' values are copied into the existing objects
    	// instead of the arguments being stored.
    	this.writer_guid.copy_from(writer_guid);
    	this.sequence_number.copy_from(sequence_number);
    }

    // --- From Object: ----------------------------------------------------- //
    
    public boolean equals(Object other) {
        // Equal only when both writer_guid and sequence_number compare equal through their own
        // equals methods; null and other classes give false.
        return ((this == other) ||
                ((other instanceof SampleIdentity_t) &&
                 ((SampleIdentity_t)other).writer_guid.equals(this.writer_guid) &&
                 ((SampleIdentity_t)other).sequence_number.equals(this.sequence_number)));
    }
    
    public int hashCode() {
        // Sums the hashes of the same two parts that equals compares.
        return this.writer_guid.hashCode() +
               this.sequence_number.hashCode();
    }

    // --- SampleIdentity_t interface: ------------------------------------- //
    
    public void copy_from(SampleIdentity_t other) {
    	// Copies each part through its own copy_from, keeping this instance's field objects in
    	// place.
    	this.writer_guid.copy_from(other.writer_guid);
    	this.sequence_number.copy_from(other.sequence_number);  	
    }

    // --- From Struct: --------------------------------------------------- //
    
    public void pull_from_nativeI(long native_peer) {
	    // The nested native writer GUID and sequence number are first located by address inside
	    // the peer, then each part pulls its own values from there.
	    long nativeWriterGuid = SampleIdentity_t.get_native_writer_guidI(native_peer);
        this.writer_guid.pull_from_nativeI(nativeWriterGuid);
	    long nativeSequenceNumber = SampleIdentity_t.get_native_sequence_numberI(native_peer);
        this.sequence_number.pull_from_nativeI(nativeSequenceNumber);
    }
    
    public void push_to_nativeI(long native_peer) {
	    // Pushing also uses the get accessors, because the values are written into the nested
	    // structures found inside the peer.
	    long nativeWriterGuid = SampleIdentity_t.get_native_writer_guidI(native_peer);
        this.writer_guid.push_to_nativeI(nativeWriterGuid);
	    long nativeSequenceNumber = SampleIdentity_t.get_native_sequence_numberI(native_peer);
        this.sequence_number.push_to_nativeI(nativeSequenceNumber);
    }
    
    
    // --- Native Accessors ----------------------------------------------- //
    
    private static native long get_native_writer_guidI(long native_peer);

    private static native long get_native_sequence_numberI(long native_peer);
}
