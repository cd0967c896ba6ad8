package com.lornevex.dds.infrastructure;

/**
 * 
 * <p>
 * <b>Domain Use: </b> A mapping between RTPS, host and public port numbers
 * defined by NAT rules
 * <p>
 */
public final class TransportUdpWanCommPortsMappingInfo_t
extends Struct {

	// -----------------------------------------------------------------------
	// Public Fields
	// -----------------------------------------------------------------------

	/**
	 * The RTPS port number of the mapping to be defined by NAT rules
	 */
	public int rtps_port;
	/**
	 * The host port number of the mapping to be defined by NAT rules
	 */
	public int host_port;
	/**
	 * The public port number of the mapping to be defined by NAT rules
	 */
	public int public_port;

	// -----------------------------------------------------------------------
	// Constructors and Finalizer
	// -----------------------------------------------------------------------

	public TransportUdpWanCommPortsMappingInfo_t() {
		
	}

	/**
	 * Clones the given value: the new object is a deep copy of the given
	 * value.
	 */
	public TransportUdpWanCommPortsMappingInfo_t(TransportUdpWanCommPortsMappingInfo_t src) {
        // All three fields are ints, so copying them makes a full copy. A null src throws
        // NullPointerException.
        this(src.rtps_port, src.host_port, src.public_port);
	}

	/**
	 * No range check is done: any int is stored as given for each port.
	 */
	public TransportUdpWanCommPortsMappingInfo_t(int rtps_port, 
			                                           int host_port,
			                                           int public_port) {
	    this.rtps_port = rtps_port;
	    this.host_port = host_port;
	    this.public_port = public_port;
	}

	// -----------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------

	public boolean equals(Object other) {
                // All three ports take part in equality. Keep this in step with hashCode.
                return (
                        (this == other)
                        || ((other instanceof TransportUdpWanCommPortsMappingInfo_t)
                            && ((TransportUdpWanCommPortsMappingInfo_t)other).rtps_port == this.rtps_port
                            && ((TransportUdpWanCommPortsMappingInfo_t)other).host_port == this.host_port
                            && ((TransportUdpWanCommPortsMappingInfo_t)other).public_port == this.public_port
                        )
                )
        ;
	}

	/**
	 * The hash is the int sum of the ports and wraps on overflow. Swapped roles collide: (7400,
	 * 7401, 0) and (7401, 7400, 0) both hash to 14801. This is allowed, because equals still tells
	 * them apart.
	 */
	public int hashCode() {
        return (
                this.host_port +
               this.rtps_port +
               this.public_port
        );
	}

    /**
     * Overwrites every field from the native struct at native_peer. That address must be non-zero
     * and live for the whole call.
     */
    protected void pull_from_nativeI(long native_peer) {
        this.rtps_port = get_native_rtps_portI(native_peer);
        this.host_port = get_native_host_portI(native_peer);
        this.public_port = get_native_public_portI(native_peer);
    }

    /**
     * Writes all three ports, in the order rtps, host, public.
     */
    protected void push_to_nativeI(long native_peer) {
        set_native_rtps_portI(native_peer, this.rtps_port);
        set_native_host_portI(native_peer, this.host_port);
        set_native_public_portI(native_peer, this.public_port);

    }

    // -----------------------------------------------------------------------
    // Private Native Methods
    // -----------------------------------------------------------------------

    private native static int get_native_rtps_portI(long native_peer);
    private native static void set_native_rtps_portI(long native_peer, int field_val);
    private native static int get_native_host_portI(long native_peer);
    private native static void set_native_host_portI(long native_peer, int field_val);
    private native static int get_native_public_portI(long native_peer);
    private native static void set_native_public_portI(long native_peer, int field_val);
}
