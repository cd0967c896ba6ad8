/*
 * Carries wire-protocol settings: a participant id, well-known ports, host, app and instance ids,
 * a reserved port mask, an auto-id kind and two CRC flags. The values live in public fields with
 * defaults. push_to_nativeI and pull_from_nativeI copy every field to or from a native policy in
 * the same order. They hand the nested ports struct a pointer to its native sub-struct and carry
 * the auto-id kind as its ordinal. equals compares every field and hashCode sums them, so the two
 * agree.
 */
package com.lornevex.dds.infrastructure;

/**
* \dref_WireProtocolQosPolicy
*/
public final class WireProtocolQosPolicy extends QosPolicy  
{
    /*****************************************************
    * STATIC
    *****************************************************/    
    
    /**
     * \dref_WireProtocolQosPolicy_AUTO_ID
     */
    public static final int RTPS_AUTO_ID = 0;
    
    /*****************************************************
     * INSTANCE
     *****************************************************/
    
    /**
     * \dref_WireProtocolQosPolicy_participant_id
     * <p>\default -1
     */
    public int participant_id = -1;
    
    /**
     * \dref_WireProtocolQosPolicy_rtps_well_known_ports
     * <p>\dref_RTPS_DEFAULT
     * \dref_RtpsWellKnownPorts_t_default
     */
    public RtpsWellKnownPorts_t rtps_well_known_ports = new RtpsWellKnownPorts_t();
    
    /**
     * \dref_WireProtocolQosPolicy_rtps_host_id
     * <p>\default \ref RTPS_AUTO_ID
     */
    public int  rtps_host_id = 0;
    

    
    /**
     * \dref_WireProtocolQosPolicy_rtps_app_id
     * <p>\default \ref RTPS_AUTO_ID
     */  
    public int  rtps_app_id = 0;
    
    /**
     * \dref_WireProtocolQosPolicy_rtps_instance_id
     * <p>\default \ref RTPS_AUTO_ID
     */
    public int  rtps_instance_id = 0;
    
    /**
     * \dref_WireProtocolQosPolicy_rtps_reserved_port_mask
     * <p>\default DDS_RTPS_RESERVED_PORT_MASK_DEFAULT
     * \dref_ReservedPortMask_default
     */        
    public int  rtps_reserved_port_mask = 7;

    /**
     * \dref_WireProtocolQosPolicy_rtps_auto_id_kind
     * <p> \default
     * \ref RTPS_AUTO_ID_FROM_UUID
     */  
    public WireProtocolQosPolicyAutoKind rtps_auto_id_kind =
            WireProtocolQosPolicyAutoKind.RTPS_AUTO_ID_FROM_UUID;
    
    /**
     * \dref_WireProtocolQosPolicy_compute_crc
     * <p>\default DDS_BOOLEAN_FALSE
     */        
    public boolean compute_crc = false;
    
    /**
     * \dref_WireProtocolQosPolicy_check_crc
     * <p>\default DDS_BOOLEAN_FALSE
     */       
    public boolean check_crc = false;

    // Java Only ================================

    WireProtocolQosPolicy() {
    	// Package-private, so only code in this package creates instances. The id passed to
    	// QosPolicy tags which policy this is.
    	super(QosPolicyId_t.WIREPROTOCOL_QOS_POLICY_ID);
    }
    
    public boolean equals(Object otherObj) {

        boolean equals = false;

        if (this == otherObj) {
            equals = true;
        } else if (otherObj instanceof WireProtocolQosPolicy) {
            WireProtocolQosPolicy other = (WireProtocolQosPolicy)otherObj;
            // rtps_well_known_ports is compared with equals, while rtps_auto_id_kind is compared
            // with ==. That works because valueOf and readResolve in WireProtocolQosPolicyAutoKind
            // keep one instance per kind.
            equals =
            this.participant_id == other.participant_id &&
            this.rtps_well_known_ports.equals(other.rtps_well_known_ports) &&
            this.rtps_host_id == other.rtps_host_id &&
            this.rtps_app_id == other.rtps_app_id &&
            this.rtps_instance_id == other.rtps_instance_id &&
            this.rtps_reserved_port_mask == other.rtps_reserved_port_mask &&
            this.rtps_auto_id_kind == other.rtps_auto_id_kind &&
            this.compute_crc == other.compute_crc &&
            this.check_crc == other.check_crc;
        }

        return equals;
    }

    public int hashCode() {
        
        // A plain sum of every field. With all defaults it gives -1 + ports hash + 0 + 0 + 0 + 7 +
        // 2 (the UUID ordinal) + 0 + 0, which is the ports hash + 8.
        return
        this.participant_id +
        this.rtps_well_known_ports.hashCode() +
        this.rtps_host_id + 
        this.rtps_app_id +  
        this.rtps_instance_id +
        this.rtps_reserved_port_mask +  
        this.rtps_auto_id_kind.ordinal() + 
        (this.compute_crc ? 1 : 0) +  
        (this.check_crc ? 1 : 0);
        
    }            

    // --- from QosPolicy: --------------------------------------------------


    public void pull_from_nativeI(long native_policy) {
        
        this.participant_id = get_native_participant_idI(native_policy);
        // The ports struct is filled in place from a pointer to the nested native struct, not
        // replaced.
        this.rtps_well_known_ports.pull_from_nativeI(get_native_rtps_well_known_portsI(native_policy));
        this.rtps_host_id = get_native_rtps_host_idI(native_policy);
        this.rtps_app_id = get_native_rtps_app_idI(native_policy);
        this.rtps_instance_id = get_native_rtps_instance_idI(native_policy);
        this.rtps_reserved_port_mask = get_native_rtps_reserved_port_maskI(native_policy);
        // The native integer is mapped back by ordinal to one of the shared constants, so ==
        // comparisons in equals keep working.
        this.rtps_auto_id_kind = WireProtocolQosPolicyAutoKind.valueOf(get_native_rtps_auto_id_kindI(native_policy));
        this.compute_crc = get_native_compute_crcI(native_policy);
        this.check_crc = get_native_check_crcI(native_policy);
    }    
    
    public void push_to_nativeI(long native_policy) {
        
        set_native_participant_idI(native_policy, this.participant_id);
        // Mirror of the pull side: the ports struct writes itself through the same nested pointer.
        this.rtps_well_known_ports.push_to_nativeI(get_native_rtps_well_known_portsI(native_policy));
        set_native_rtps_host_idI(native_policy, this.rtps_host_id);
        set_native_rtps_app_idI(native_policy, this.rtps_app_id);
        set_native_rtps_instance_idI(native_policy, this.rtps_instance_id);
        set_native_rtps_reserved_port_maskI(native_policy, this.rtps_reserved_port_mask);
        // The kind crosses as its ordinal, 0, 1 or 2, which valueOf in pull_from_nativeI maps
        // back.
        set_native_rtps_auto_id_kindI(native_policy, this.rtps_auto_id_kind.ordinal());
        set_native_compute_crcI(native_policy, this.compute_crc);
        set_native_check_crcI(native_policy, this.check_crc);
    }
    
    /*****************************************************
     * JNI NATIVE METHODS
     *****************************************************/
    
    private static native int get_native_participant_idI(long native_policy);
    /**
     * Returns an address inside native_policy for the nested ports struct rather than a value, and
     * is used by both push and pull.
     */
    private static native long get_native_rtps_well_known_portsI(long native_policy);
    private static native int get_native_rtps_host_idI(long native_policy);
    private static native int get_native_rtps_app_idI(long native_policy);
    private static native int get_native_rtps_instance_idI(long native_policy);
    private static native int get_native_rtps_reserved_port_maskI(long native_policy);
    private static native int get_native_rtps_auto_id_kindI(long native_policy);
    private static native boolean get_native_compute_crcI(long native_policy);
    private static native boolean get_native_check_crcI(long native_policy);
    private static native void set_native_participant_idI(long native_policy, int participant_id);
    private static native void set_native_rtps_host_idI(long native_policy, int rtps_host_id);
    private static native void set_native_rtps_app_idI(long native_policy, int rtps_app_id);
    private static native void set_native_rtps_instance_idI(long native_policy, int rtps_instance_id);
    private static native void set_native_rtps_reserved_port_maskI(long native_policy, int rtps_reserved_port_mask);
    private static native void set_native_rtps_auto_id_kindI(long native_policy, int rtps_auto_id_kind);
    private static native void set_native_compute_crcI(long native_policy, boolean compute_crc);
    private static native void set_native_check_crcI(long native_policy, boolean check_crc);
}
