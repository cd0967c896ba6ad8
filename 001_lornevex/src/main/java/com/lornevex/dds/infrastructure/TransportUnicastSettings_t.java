/*
 * Mirrors one native unicast-transport settings record: a sequence of transport names plus a
 * receive port. pull_from_nativeI and push_to_nativeI each first resolve the native transports
 * sequence from the peer address and hand it to the StringSeq, then handle the port. equals and
 * hashCode compare those same two fields.
 */
package com.lornevex.dds.infrastructure;

/**
 * 
 * <p>
 * <b>Domain Use: </b> The settings for all unicast transports
 * <p>
 */
public final class TransportUnicastSettings_t
extends Struct {
	// -----------------------------------------------------------------------
	// Public Fields
	// -----------------------------------------------------------------------

	public final StringSeq transports = new StringSeq();
    public int receive_port;

    // -----------------------------------------------------------------------
    // Constructors and Finalizer
    // -----------------------------------------------------------------------

    public TransportUnicastSettings_t() {

    }

    /**
     * Clones the given value: the new object is a deep copy of the given
     * value.
     */
    public TransportUnicastSettings_t(TransportUnicastSettings_t src) {
        this(src.transports, src.receive_port);
    }

    public TransportUnicastSettings_t(StringSeq transports, 
                                      int             receive_port) {
        // The transports field is final, so the constructor appends the given names into this
        // object's own sequence instead of keeping the caller's sequence; the copy constructor
        // relies on this.
        this.transports.addAll(transports);
        this.receive_port = receive_port;
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public boolean equals(Object other) {
        return (
                (this == other)
                || ((other instanceof TransportUnicastSettings_t)
                        && ((TransportUnicastSettings_t)other).transports.equals(this.transports)
                        && ((TransportUnicastSettings_t)other).receive_port == this.receive_port
                )
        );
    }

    /**
     * Sums the port and the sequence hash in int arithmetic, so large values wrap. Equal objects
     * still hash alike because equals checks the same two fields. For example, port 7400 with a
     * sequence hash of 5 gives 7405.
     */
    public int hashCode() {
        return (
                this.receive_port +
                this.transports.hashCode()
        );
    }

    /**
     * The native transports address must be resolved before delegating, because the StringSeq
     * works on the sequence and not on the enclosing record.
     */
    protected void pull_from_nativeI(long native_peer) {
        long nativePlugins = get_native_transportsI(native_peer);
        this.transports.pull_from_nativeI(nativePlugins);
        this.receive_port = get_native_receive_portI(native_peer);
    }

    protected void push_to_nativeI(long native_peer) {
        long nativePlugins = get_native_transportsI(native_peer);
        this.transports.push_to_nativeI(nativePlugins);
        set_native_receive_portI(native_peer, this.receive_port);
    }

    private native static long get_native_transportsI(long native_peer);    
    private native static int get_native_receive_portI(long native_peer);   
    private native static void set_native_receive_portI(long native_peer, int field_val);


}
