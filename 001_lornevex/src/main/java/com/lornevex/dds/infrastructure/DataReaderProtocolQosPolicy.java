/*
 * Groups a data reader's protocol settings (its virtual GUID, object id, reliable-reader protocol
 * and several flags) and copies them between Java fields and a native policy structure. Each
 * scalar field has its own native getter and setter. The two nested structs are handled by asking
 * the native side for their addresses and letting the nested objects pull or push themselves.
 * copy_from, equals and hashCode work on the Java fields only, and the package-private constructor
 * tags the policy with its QoS policy id.
 */
package com.lornevex.dds.infrastructure;

public final class DataReaderProtocolQosPolicy extends QosPolicy {

    /**
     * Starts from the GUID_AUTO value; copy_from and pull overwrite this existing object in place
     * rather than replacing it.
     */
    public GUID_t virtual_guid = new GUID_t(GUID_t.GUID_AUTO);
    public int rtps_object_id = 0;
    public boolean expects_inline_qos = false;
    public boolean disable_positive_acks = false;
    public boolean propagate_dispose_of_unregistered_instances = false;
    public boolean propagate_unregister_of_disposed_instances = false;
    public final RtpsReliableReaderProtocol_t rtps_reliable_reader = 
        new RtpsReliableReaderProtocol_t();

    public void copy_from(DataReaderProtocolQosPolicy src) {
        this.rtps_object_id = src.rtps_object_id;
        this.expects_inline_qos = src.expects_inline_qos;
        this.disable_positive_acks = src.disable_positive_acks;
        this.propagate_dispose_of_unregistered_instances =
            src.propagate_dispose_of_unregistered_instances;
        this.propagate_unregister_of_disposed_instances =
            src.propagate_unregister_of_disposed_instances;
        // Nested values are copied through their own copy_from, so this object keeps its own
        // rtps_reliable_reader and virtual_guid instances instead of pointing at the ones in src.
        this.rtps_reliable_reader.copy_from(src.rtps_reliable_reader);
        this.virtual_guid.copy_from(src.virtual_guid);
    }
   
    // --- From QosPolicy: --------------------------------------------->
    
    /** @hidden */
    public void pull_from_nativeI(long native_policy) {
        // Pull the RTPS config
        rtps_object_id  = get_native_rtps_object_idI(native_policy);
        // This flag comes back from the native side as an int, and any non-zero value counts as
        // true; the other flags are returned as boolean directly.
        int nativeBooleanInt = get_native_expects_inline_qosI(native_policy);
        expects_inline_qos = (nativeBooleanInt != 0);

        final long native_rtps_reliable_reader = 
            get_native_rtps_reliable_readerI(native_policy);

        final long native_virtual_guid = 
            get_native_virtual_guidI(native_policy);

        // The nested structs fill themselves from the addresses just fetched from inside
        // native_policy.
        rtps_reliable_reader.pull_from_nativeI(native_rtps_reliable_reader);
        virtual_guid.pull_from_nativeI(native_virtual_guid);

        disable_positive_acks = 
            get_native_disable_positive_acksI(native_policy);

        propagate_dispose_of_unregistered_instances = 
            get_native_propagate_dispose_of_unregistered_instancesI(
                native_policy);

        propagate_unregister_of_disposed_instances = 
            get_native_propagate_unregister_of_disposed_instancesI(
                native_policy);
    }

    /** @hidden */
    public void push_to_nativeI(long native_policy) {
        set_native_rtps_object_idI(native_policy,rtps_object_id);
        set_native_expects_inline_qosI(native_policy,expects_inline_qos);
        set_native_disable_positive_acksI(native_policy,disable_positive_acks);

        final long native_rtps_reliable_reader = 
            get_native_rtps_reliable_readerI(native_policy);

        final long native_virtual_guid = 
            get_native_virtual_guidI(native_policy);

        // The nested structs write straight into the native memory at the addresses fetched from
        // the policy.
        rtps_reliable_reader.push_to_nativeI(native_rtps_reliable_reader);
        virtual_guid.push_to_nativeI(native_virtual_guid);

        set_native_propagate_dispose_of_unregistered_instancesI(
            native_policy,
            propagate_dispose_of_unregistered_instances);

        set_native_propagate_unregister_of_disposed_instancesI(
            native_policy,
            propagate_unregister_of_disposed_instances);
    }
    
    public boolean equals(Object obj) {

        boolean result = false;

        if (this == obj) {
            result = true;

        } else if(obj instanceof DataReaderProtocolQosPolicy) {
            // The comparison runs as a chain that stops at the first mismatch: reliable-reader
            // settings first, then the GUID, then the object id, then all four flags together.
            result = rtps_reliable_reader.equals(((DataReaderProtocolQosPolicy)obj).rtps_reliable_reader);
            if(result) {
                result = virtual_guid.equals(((DataReaderProtocolQosPolicy)obj).virtual_guid);
                if(result) {
                    result = (rtps_object_id == ((DataReaderProtocolQosPolicy)obj).rtps_object_id);
                    if (result) {
                        result = ((expects_inline_qos == ((DataReaderProtocolQosPolicy)obj).expects_inline_qos) && 
                                (disable_positive_acks == ((DataReaderProtocolQosPolicy)obj).disable_positive_acks) && 
                                (propagate_dispose_of_unregistered_instances == ((DataReaderProtocolQosPolicy)obj).propagate_dispose_of_unregistered_instances) &&
                                (propagate_unregister_of_disposed_instances == ((DataReaderProtocolQosPolicy)obj).propagate_unregister_of_disposed_instances));
                    }
                }
            }
        }
        
        return result;
    }

    public int hashCode() {
        // Sums the GUID hash, the reliable-reader hash, and one for each of three flags that is
        // set. rtps_object_id and disable_positive_acks are left out, which keeps the hash
        // consistent with equals, since leaving fields out can never give equal objects different
        // hashes. For example, two policies that differ only in rtps_object_id get the same hash
        // yet are unequal.
        return
            this.virtual_guid.hashCode()
            + this.rtps_reliable_reader.hashCode()
            + (this.expects_inline_qos?1:0)
            + (this.propagate_dispose_of_unregistered_instances?1:0)
            + (this.propagate_unregister_of_disposed_instances?1:0);
    }    

    // --- DataReaderProtocolQosPolicy: ------------------------------>

    DataReaderProtocolQosPolicy() {
        // The constructor is package-private, so instances are created only within this package,
        // each tagged with DATAREADERPROTOCOL_QOS_POLICY_ID.
        super(QosPolicyId_t.DATAREADERPROTOCOL_QOS_POLICY_ID);
    }


    // --- Native methods: --------------------------------------------->
    
    private native static int get_native_rtps_object_idI(long native_policy);
    private native static void set_native_rtps_object_idI(long native_policy, int rtps_object_id);

    private native static long get_native_rtps_reliable_readerI(long native_policy);

    private native static int get_native_expects_inline_qosI(long native_policy);
    private native static void set_native_expects_inline_qosI(long native_policy, boolean expects_inline_qos);

    private native static long get_native_virtual_guidI(long native_policy);

    private native static void set_native_disable_positive_acksI(long native_policy, boolean disable_positive_acks);
    private native static boolean get_native_disable_positive_acksI(long native_policy);

    private native static void set_native_propagate_dispose_of_unregistered_instancesI(long native_policy, boolean propagate_dispose_of_unregistered_instances);
    private native static boolean get_native_propagate_dispose_of_unregistered_instancesI(long native_policy);

    private native static void set_native_propagate_unregister_of_disposed_instancesI(long native_policy, boolean propagate_unregister_of_disposed_instances);
    private native static boolean get_native_propagate_unregister_of_disposed_instancesI(long native_policy);

}/*DataReaderProtocolQosPolicy*/
