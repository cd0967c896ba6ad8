/*
 * Mirrors a native discovery policy made of three string sequences, an int priority and two flags,
 * copied in both directions through a handle to the native policy. The sequence fields are final,
 * so transfers change their contents and never the references. Each transfer first asks the native
 * side for the handle of the embedded sequence and then lets the sequence copy itself. equals and
 * hashCode cover the same six fields.
 */
package com.lornevex.dds.infrastructure;

/**
 *  Specifies the network configuration used during discovery.
 */
public final class DiscoveryQosPolicy extends QosPolicy {
    /**
     *  Allows you to configure the discovery transports on a per application
     *  basis.
     */
    public final StringSeq enabled_transports = new StringSeq();

    public final StringSeq multicast_receive_addresses = new StringSeq();
    
    /**
     * The constructor does not set this, so it starts at 0 until it is pulled or assigned.
     */
    public int metatraffic_transport_priority;
    
    public final StringSeq initial_peers = new StringSeq();
    
    public boolean accept_unknown_peers;

    public boolean enable_endpoint_discovery; 

    /**
     * Package-private, so instances are created only inside this package; both flags start true
     * and the sequences start empty.
     */
    DiscoveryQosPolicy() {
        super(QosPolicyId_t.DISCOVERY_QOS_POLICY_ID);
        accept_unknown_peers = true;
        enable_endpoint_discovery = true;
    }

    /**
     * Sequences are compared through StringSeq.equals and scalars with ==; null or any other type
     * gives false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DiscoveryQosPolicy) {
            DiscoveryQosPolicy o = (DiscoveryQosPolicy) other;
            return enabled_transports.equals(o.enabled_transports) &&
                   multicast_receive_addresses.equals(o.multicast_receive_addresses) &&
                   metatraffic_transport_priority == o.metatraffic_transport_priority &&
                   initial_peers.equals(o.initial_peers) &&
                   accept_unknown_peers == o.accept_unknown_peers &&
                   enable_endpoint_discovery == o.enable_endpoint_discovery;
        } else {
            return false;
        }
    }

    /**
     * Adds each sequence's hashCode and size plus the scalars, counting the flags as 0 or 1. A new
     * instance therefore gets 2 from the flags on top of the sequence terms. The sum wraps on
     * overflow.
     */
    public int hashCode() {
        int hash = 0;
        hash += enabled_transports.hashCode();
        hash += enabled_transports.size();
        hash += multicast_receive_addresses.hashCode();
        hash += multicast_receive_addresses.size();
        hash += metatraffic_transport_priority;
        hash += initial_peers.hashCode();
        hash += initial_peers.size();
        hash += accept_unknown_peers? 1 : 0;
        hash += enable_endpoint_discovery? 1 : 0;
        return hash;
    }

    public void pull_from_nativeI(long native_policy) {
        final long et = get_native_enabled_transportsI(native_policy);
        enabled_transports.pull_from_nativeI(et);

        final long mra = get_native_multicast_receive_addressesI(native_policy);
        multicast_receive_addresses.pull_from_nativeI(mra);
        
        metatraffic_transport_priority = get_native_metatraffic_transport_priorityI(native_policy);
        
        final long ip = get_native_initial_peersI(native_policy);
        initial_peers.pull_from_nativeI(ip);
        
        // The native getter returns an int, so any nonzero value reads as true.
        accept_unknown_peers = get_native_accept_unknown_peersI(native_policy) != 0;
        
        enable_endpoint_discovery = get_native_enable_endpoint_discoveryI(native_policy) != 0;
    }

    /**
     * The sequences have no native setter, so their native handles are fetched with the same
     * getters that pull uses and then filled in place; the scalars go through dedicated setters.
     */
    public void push_to_nativeI(long native_policy) {
        final long et = get_native_enabled_transportsI(native_policy);
        enabled_transports.push_to_nativeI(et);

        final long mra = get_native_multicast_receive_addressesI(native_policy);
        multicast_receive_addresses.push_to_nativeI(mra);
        
        set_native_metatraffic_transport_priorityI(native_policy, metatraffic_transport_priority);
        
        final long ip = get_native_initial_peersI(native_policy);
        initial_peers.push_to_nativeI(ip);
        
        // The boolean is passed straight through, while the pull side converts it from an int.
        set_native_accept_unknown_peersI(native_policy, accept_unknown_peers);
        
        set_native_enable_endpoint_discoveryI(native_policy, enable_endpoint_discovery);
    }

    private static native long get_native_enabled_transportsI(
            long native_policy);
    private static native long get_native_multicast_receive_addressesI(
            long native_policy);
    private static native int get_native_metatraffic_transport_priorityI(
            long native_policy);
    private static native void set_native_metatraffic_transport_priorityI(
            long native_policy, int value);       
    private static native long get_native_initial_peersI(
            long native_policy);
    private static native int get_native_accept_unknown_peersI(
            long native_policy);
    private static native void set_native_accept_unknown_peersI(
            long native_policy, boolean value);       
    private static native int get_native_enable_endpoint_discoveryI(
            long native_policy);
    private static native void set_native_enable_endpoint_discoveryI(
            long native_policy, boolean value);       
}
