/*
 * Carries a data writer's protocol settings as public fields and moves them to and from a native
 * policy structure named by a long handle. Plain fields are read and written through private
 * static native accessors. The reliable-writer settings, virtual GUID and initial sequence number
 * are nested objects: native code first hands back a sub-handle for each, and the nested object
 * then runs its own pull_from_nativeI or push_to_nativeI on it. copy_from, equals and hashCode all
 * cover the same nine fields.
 */
package com.lornevex.dds.infrastructure;

/*e
 * \dref_DataWriterProtocolQosPolicy
 *
 * \nosubgrouping
 *
 * \ingroup NDDSEntityModule
 */
public final class DataWriterProtocolQosPolicy extends
QosPolicy {
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /*e \dref_DataWriterProtocolQosPolicy_virtual_guid */
    public GUID_t virtual_guid = new GUID_t(GUID_t.GUID_AUTO);

    /*e \dref_DataWriterProtocolQosPolicy_rtps_object_id */
    public int rtps_object_id = 0;

    /*e \dref_DataWriterProtocolQosPolicy_push_on_write */
    public boolean push_on_write = true;

    /*e \dref_DataWriterProtocolQosPolicy_disable_positive_acks */
    public boolean disable_positive_acks = false;

    /*e \dref_DataWriterProtocolQosPolicy_disable_inline_keyhash */
    public boolean disable_inline_keyhash = false;

    /*e \dref_DataWriterProtocolQosPolicy_serialize_key_with_dispose */
    public boolean serialize_key_with_dispose = false;

    /*e \dref_DataWriterProtocolQosPolicy_propagate_app_ack_with_no_response */
    public boolean propagate_app_ack_with_no_response = true;

    /*e \dref_DataWriterProtocolQosPolicy_rtps_reliable_writer */
    public final RtpsReliableWriterProtocol_t rtps_reliable_writer = new RtpsReliableWriterProtocol_t();

    /*e \dref_DataWriterProtocolQosPolicy_initial_virtual_sequence_number */
    public SequenceNumber_t initial_virtual_sequence_number = new SequenceNumber_t();


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /*e \dref_DataWriterProtocolQosPolicy_copy_from */
    public void copy_from(DataWriterProtocolQosPolicy src) {
        // Plain values are assigned, but the three nested objects copy in place through their own
        // copy_from. This keeps each instance's own nested objects, which rtps_reliable_writer
        // needs because it is final. A null src fails on its first dereference.
        this.rtps_object_id = src.rtps_object_id;
        this.push_on_write = src.push_on_write;
        this.disable_positive_acks = src.disable_positive_acks;
        this.disable_inline_keyhash = src.disable_inline_keyhash;
        this.serialize_key_with_dispose = src.serialize_key_with_dispose;
        this.rtps_reliable_writer.copy_from(src.rtps_reliable_writer);
        this.virtual_guid.copy_from(src.virtual_guid);
        this.initial_virtual_sequence_number.copy_from(src.initial_virtual_sequence_number);
        this.propagate_app_ack_with_no_response = src.propagate_app_ack_with_no_response;
    }

    /**
     * This operator tests two DataWriterProtocolQosPolicies for equality
     *
     * @param other_object the object being compared to 'this'
     * @return 'true' if 'this' and the given object are equal
     *	    'false' otherwise
     */
    public boolean equals(Object other_object) {
        boolean result = false;
        DataWriterProtocolQosPolicy that = null;

        // Same reference is equal at once. A null or foreign argument fails instanceof and leaves
        // result false.
        if (this == other_object) {
            result = true;
        } else if (other_object instanceof DataWriterProtocolQosPolicy) {
            that = (DataWriterProtocolQosPolicy) other_object;
            // Nested fields compare by their own equals and plain fields by ==, so two separately
            // built default policies compare equal.
            result =
                    (this.rtps_reliable_writer.equals(that.rtps_reliable_writer) &&
                    this.push_on_write == that.push_on_write &&
                    this.rtps_object_id == that.rtps_object_id &&
                    this.disable_positive_acks == that.disable_positive_acks &&
                    this.disable_inline_keyhash == that.disable_inline_keyhash &&
                    this.serialize_key_with_dispose == that.serialize_key_with_dispose &&
                    this.propagate_app_ack_with_no_response == that.propagate_app_ack_with_no_response &&
                    this.virtual_guid.equals(that.virtual_guid) &&
                    this.initial_virtual_sequence_number.equals(that.initial_virtual_sequence_number));
        }
        return result;
    }

    /**
     * This operation returns an integer hash code for this DataWriterProtocolQos
     *
     * @return a hash code for this object
     */
    public int hashCode() {
        // The sum uses the same nine fields as equals, so equal policies hash alike; each boolean
        // adds 0 or 1. With the defaults the five booleans add 2 (true, false, false, false,
        // true), and rtps_object_id adds 0. Overflow just wraps.
        return
                (virtual_guid.hashCode() +
                rtps_reliable_writer.hashCode() +
                (push_on_write ? 1 : 0) +
                (disable_positive_acks ? 1 : 0) +
                (disable_inline_keyhash ? 1 : 0) +
                (serialize_key_with_dispose ? 1 : 0) +
                (propagate_app_ack_with_no_response ? 1 : 0) +
                rtps_object_id +
                initial_virtual_sequence_number.hashCode());
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    DataWriterProtocolQosPolicy() {
        // Package-private, so instances come from inside this package; the id tells the superclass
        // which policy this is.
        super(QosPolicyId_t.DATAWRITERPROTOCOL_QOS_POLICY_ID);
    }

    public void pull_from_nativeI(long native_policy) {
        long rtps_reliable_writer;
        long virtual_guid;

        this.rtps_object_id = get_native_rtps_object_idI(native_policy);
        // The native getter returns an int, so any nonzero value such as 1 or 2 becomes true and
        // only 0 becomes false.
        this.push_on_write  = get_native_push_on_writeI(native_policy) != 0;
        this.disable_positive_acks = get_native_disable_positive_acksI(native_policy);
        this.disable_inline_keyhash = get_native_disable_inline_keyhashI(native_policy);
        this.serialize_key_with_dispose = get_native_serialize_key_with_disposeI(native_policy);
        this.propagate_app_ack_with_no_response = get_native_propagate_app_ack_with_no_responseI(native_policy);

        // These are sub-handles that the nested objects below read from, not values.
        rtps_reliable_writer = get_native_rtps_reliable_writerI(native_policy);
        virtual_guid = get_native_virtual_guidI(native_policy);
        this.rtps_reliable_writer.pull_from_nativeI(rtps_reliable_writer);
        this.virtual_guid.pull_from_nativeI(virtual_guid);

        // The sequence-number sub-handle is fetched and used on its own, after the other nested
        // objects.
        long initial_virtual_sequence_number= get_native_initial_virtual_sequence_numberI(native_policy);
        this.initial_virtual_sequence_number.pull_from_nativeI(initial_virtual_sequence_number);

    }

    public void push_to_nativeI(long native_policy) {
        long rtps_reliable_writer;
        long virtual_guid;
        long initial_virtual_sequence_number;


        // All three sub-handles are fetched before any write, and each nested object writes
        // through its own handle.
        rtps_reliable_writer = get_native_rtps_reliable_writerI(native_policy);
        virtual_guid = get_native_virtual_guidI(native_policy);
        initial_virtual_sequence_number = get_native_initial_virtual_sequence_numberI(native_policy);

        this.rtps_reliable_writer.push_to_nativeI(rtps_reliable_writer);
        // Unlike its getter, which returns an int, the setter takes the boolean directly.
        set_native_push_on_writeI(native_policy, this.push_on_write);
        set_native_rtps_object_idI(native_policy, this.rtps_object_id);
        set_native_disable_positive_acksI(native_policy, this.disable_positive_acks);
        set_native_disable_inline_keyhashI(native_policy, this.disable_inline_keyhash);
        set_native_propagate_app_ack_with_no_responseI(native_policy, this.propagate_app_ack_with_no_response);
        set_native_serialize_key_with_disposeI(native_policy, this.serialize_key_with_dispose);
        this.virtual_guid.push_to_nativeI(virtual_guid);
        this.initial_virtual_sequence_number.push_to_nativeI(initial_virtual_sequence_number);
    }

    /**
     * Returns a handle that rtps_reliable_writer's pull_from_nativeI and push_to_nativeI accept.
     */
    private static native long get_native_rtps_reliable_writerI(long native_policy);

    private static native int get_native_push_on_writeI(long native_policy);

    private static native int get_native_rtps_object_idI(long native_policy);

    private static native boolean get_native_disable_positive_acksI(long native_policy);

    private static native boolean get_native_serialize_key_with_disposeI(long native_policy);

    private static native boolean get_native_propagate_app_ack_with_no_responseI(long native_policy);

    private static native boolean get_native_disable_inline_keyhashI(long native_policy);

    private static native long get_native_initial_virtual_sequence_numberI(long native_policy);

    private static native void set_native_push_on_writeI(long native_policy,
            boolean value);

    private static native void set_native_rtps_object_idI(long native_policy,
            int value);

    private static native void set_native_disable_positive_acksI(
            long native_policy,
            boolean value);

    private static native void set_native_serialize_key_with_disposeI(
            long native_policy,
            boolean value);

    private static native void set_native_propagate_app_ack_with_no_responseI(
            long native_policy,
            boolean value);

    private static native void set_native_disable_inline_keyhashI(
            long native_policy,
            boolean value);

    /**
     * Returns the handle passed to virtual_guid's pull_from_nativeI and push_to_nativeI.
     */
    private static native long get_native_virtual_guidI(long native_policy);
}
