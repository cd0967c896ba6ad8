/*
 * Describes a received coherent set: a group GUID, two sequence numbers and an incomplete flag,
 * mirrored from a native peer. The three object fields are created once with unknown values. This
 * class then only fills them in place, through copy_from or their own pull_from_nativeI, and never
 * reassigns them, so a reference taken earlier sees later updates. pull_from_nativeI reads all
 * four values. push_to_nativeI writes only the GUID and the two sequence numbers, leaving the
 * native flag as it was.
 */
package com.lornevex.dds.infrastructure;

/**
 * Class used to describe the state of received coherent sets.
 */
public final class CoherentSetInfo_t extends Struct {


    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /**
     * The GUID of the group the coherent set belongs to.
     */
    public GUID_t group_guid = new GUID_t(GUID_t.GUID_UNKNOWN);

    /**
     * Sequence number of the coherent set.
     */
    public SequenceNumber_t coherent_set_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * Sequence number of the group coherent set.
     */
    public SequenceNumber_t group_coherent_set_sequence_number = new SequenceNumber_t(SequenceNumber_t.SEQUENCE_NUMBER_UNKNOWN);

    /**
     * Whether or not the coherent set is incomplete.
     */
    public boolean incomplete_coherent_set = true;


    // -----------------------------------------------------------------------
    // Public Constructors
    // -----------------------------------------------------------------------

    public CoherentSetInfo_t() {
    }

    /**
     * Field initializers have already allocated the three objects before this body runs, so
     * copy_from fills them rather than creating new ones. A null other throws NullPointerException
     * on its first field access.
     */
    public CoherentSetInfo_t(CoherentSetInfo_t other) {
        copy_from(other);
    }

    public CoherentSetInfo_t(
            GUID_t group_guid,
            SequenceNumber_t coherent_set_sequence_number,
            SequenceNumber_t group_coherent_set_sequence_number,
            boolean incomplete_coherent_set) {

        // The argument values are copied into this instance's own objects through copy_from, so
        // the argument references themselves are not kept.
        this.group_guid.copy_from(group_guid);
        this.coherent_set_sequence_number.copy_from(coherent_set_sequence_number);
        this.group_coherent_set_sequence_number.copy_from(group_coherent_set_sequence_number);
        this.incomplete_coherent_set = incomplete_coherent_set;
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    @Override
    public boolean equals(Object other) {
        // Two instances are equal when all three object fields match through their own equals and
        // the flags are the same.
        return (this == other) ||
               ((other instanceof CoherentSetInfo_t)
                && ((CoherentSetInfo_t) other).group_guid.equals(group_guid)
                && ((CoherentSetInfo_t) other).coherent_set_sequence_number.equals(coherent_set_sequence_number)
                && ((CoherentSetInfo_t) other).group_coherent_set_sequence_number.equals(group_coherent_set_sequence_number)
                && ((CoherentSetInfo_t) other).incomplete_coherent_set == incomplete_coherent_set);
    }

    @Override
    public int hashCode() {
        // The hash is a sum of the three field hashes, plus 1 when the set is incomplete; every
        // term comes from a field that equals compares.
        return group_guid.hashCode()
               + coherent_set_sequence_number.hashCode()
               + group_coherent_set_sequence_number.hashCode()
               + (incomplete_coherent_set ? 1 : 0);
    }

    /**
     * Updates this instance in place: the GUID and both sequence numbers copy their values from
     * other, and the flag is assigned directly.
     */
    public void copy_from(CoherentSetInfo_t other) {

        group_guid.copy_from(other.group_guid);
        coherent_set_sequence_number.copy_from(other.coherent_set_sequence_number);
        group_coherent_set_sequence_number.copy_from(other.group_coherent_set_sequence_number);

        incomplete_coherent_set = other.incomplete_coherent_set;

    }

    @Override
    public void pull_from_nativeI(long native_peer) {

        // Each nested value lives in its own native struct inside the peer, so its handle is
        // fetched first and the matching Java object then reads itself from that handle.
        long nativeGroupGuid = get_native_group_guidI(native_peer);
        group_guid.pull_from_nativeI(nativeGroupGuid);

        long nativeCoherentSetSequenceNumber = get_native_coherent_set_sequence_numberI(native_peer);
        coherent_set_sequence_number.pull_from_nativeI(nativeCoherentSetSequenceNumber);

        long nativeGroupCoherentSetSequenceNumber = get_native_group_coherent_set_sequence_numberI(native_peer);
        group_coherent_set_sequence_number.pull_from_nativeI(nativeGroupCoherentSetSequenceNumber);

        // The flag is a plain boolean, so it is read directly from the peer rather than through a
        // nested handle.
        incomplete_coherent_set = get_native_incomplete_coherent_setI(native_peer);

    }

    @Override
    public void push_to_nativeI(long native_peer) {

        // The same nested handles are fetched on push, so each Java object writes into the peer's
        // existing native struct.
        long nativeGroupGuid = get_native_group_guidI(native_peer);
        group_guid.push_to_nativeI(nativeGroupGuid);

        long nativeCoherentSetSequenceNumber = get_native_coherent_set_sequence_numberI(native_peer);
        coherent_set_sequence_number.push_to_nativeI(nativeCoherentSetSequenceNumber);

        long nativeGroupCoherentSetSequenceNumber = get_native_group_coherent_set_sequence_numberI(native_peer);
        group_coherent_set_sequence_number.push_to_nativeI(nativeGroupCoherentSetSequenceNumber);

        // incomplete_coherent_set is read-only and not pushed

    }


    // --- native methods ---

    private static native long get_native_group_guidI(long native_peer);

    private static native long get_native_coherent_set_sequence_numberI(long native_peer);

    private static native long get_native_group_coherent_set_sequence_numberI(long native_peer);

    private static native boolean get_native_incomplete_coherent_setI(long native_peer);

    private static native void set_native_incomplete_coherent_setI(
            long native_peer, boolean incomplete_coherent_set);

}
