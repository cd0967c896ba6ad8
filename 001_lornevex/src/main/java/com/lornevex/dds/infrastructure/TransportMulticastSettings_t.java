/*
 * Holds a multicast receive location, made of a list of transport names, an optional address and a
 * port, and copies it to and from a native struct. A null address stands for automatic selection
 * and crosses the native boundary as the text "AUTOMATIC". Any other address is sent as its
 * numeric text and read back through InetAddress.getByName.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Specifies the multicast receive address and port that can be used by a
 * transport for participant discovery, and for receiving multicast data for
 * either a group of entities or an individual DataReader.
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastSettings_t extends Struct {

	public final StringSeq transports = new StringSeq();	/* attribute */

	public InetAddress receive_address;	/* attribute */

	public int receive_port;	/* attribute */

	public TransportMulticastSettings_t(){
	}

	public 
	TransportMulticastSettings_t(TransportMulticastSettings_t src){
		// Copies src's transport names into this instance's own list, while the address object
		// itself is shared.
		this(src.transports, src.receive_address, src.receive_port);
	}

	public
	TransportMulticastSettings_t(StringSeq transports,InetAddress receive_address,int receive_port){

		this.transports.addAll(transports);
		this.receive_address = receive_address;
		this.receive_port = receive_port;
	}

	public boolean equals(Object other){

		return (this == other) || (((other instanceof TransportMulticastSettings_t)) && 
			(((TransportMulticastSettings_t)other).transports.equals(transports)) && 
			(Utilities.equalsNullSafe(((TransportMulticastSettings_t)other).receive_address, receive_address)) && 
			(((TransportMulticastSettings_t)other).receive_port == receive_port));
	}

	public int hashCode(){

		return transports.hashCode() + receive_port + Utilities.hashCodeNullSafe(receive_address);
	}

	protected void pull_from_nativeI (long native_peer){

		long nativePlugins = get_native_transportsI(native_peer);
	   	transports.pull_from_nativeI (nativePlugins);
	   	String nativeAddress = StringHelper.dup_native_stringI(
			get_native_receive_address_ptrI(native_peer));

		// The marker is checked first, so it is never passed to getByName. A name that cannot be
		// resolved ends the pull with IllegalStateException after transports were already updated
		// and before the port is read.
		if (nativeAddress.equals("AUTOMATIC")) {
			this.receive_address = null;
		} else {
			try {
				this.receive_address =
					InetAddress.getByName(nativeAddress);
			} catch (UnknownHostException uhx) {
				throw new IllegalStateException("Unknown host: " + nativeAddress);
			}
		}
		
		this.receive_port = 
		get_native_receive_portI(native_peer);
	}

	protected void push_to_nativeI (long native_peer){

		long nativePlugins = get_native_transportsI(native_peer);
		transports.push_to_nativeI(nativePlugins);
		int retCode = 0;
		if (receive_address != null) {
			// getHostAddress gives the numeric form, so a later pull hands getByName a literal
			// address, which needs no name lookup.
			retCode = StringHelper.replace_native_stringI(get_native_receive_address_ptrI(native_peer), receive_address.getHostAddress());
		} else { //automatic
			retCode = StringHelper.replace_native_stringI(get_native_receive_address_ptrI(native_peer), "AUTOMATIC");
		}
		// The port is written before the address return code is checked, so a failed address write
		// still leaves the new port in place.
		set_native_receive_portI(native_peer, receive_port);
		RETCODE_ERROR.check_return_codeI(retCode);
	}

	private static native long get_native_transportsI(long native_peer);

	private static native long get_native_receive_address_ptrI(long native_peer);

	private static native int get_native_receive_portI(long native_peer);
	private static native void set_native_receive_portI(long native_peer, int receive_port);
}
