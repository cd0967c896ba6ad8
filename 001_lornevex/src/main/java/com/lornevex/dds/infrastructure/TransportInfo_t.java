/*
 * Holds one transport's class id and maximum message size as plain ints and copies both to and
 * from a native struct reached through a long handle. Equality and hashing use just these two
 * fields.
 */
package com.lornevex.dds.infrastructure;

/**
 * Specifies the information about one transport that is available for an entity.
 *
 * @ingroup DDSTransportBuiltinModule
 */
public final class TransportInfo_t extends Struct {

	public int class_id;	/* attribute */

	public int message_size_max;	/* attribute */

	public TransportInfo_t(){
	}

	public 
	TransportInfo_t(TransportInfo_t src){
		this(src.class_id, src.message_size_max);
	}

	public
	TransportInfo_t(int class_id,int message_size_max){

		this.class_id = class_id;
		this.message_size_max = message_size_max;
	}

	public boolean equals(Object other){

		return (this == other) || (((other instanceof TransportInfo_t)) && 
			(((TransportInfo_t)other).class_id == class_id) && 
			(((TransportInfo_t)other).message_size_max == message_size_max));
	}

	public int hashCode(){

		// The sum of both fields, so equal instances hash alike. For class id 1 and size 65507
		// this gives 65508, and any other pair with the same sum, such as 0 and 65508, collides
		// with it.
		return message_size_max + class_id;
	}

	protected void pull_from_nativeI (long native_peer){
		class_id = get_native_class_idI(native_peer);
		message_size_max = get_native_message_size_maxI(native_peer);
	}

	/**
	 * Writes the class id before the maximum size; neither native setter returns a code to check.
	 */
	protected void push_to_nativeI (long native_peer){
		set_native_class_idI(native_peer, this.class_id);
		set_native_message_size_maxI(native_peer, this.message_size_max);
	}

	private static native int get_native_class_idI(long native_peer);
	private static native void set_native_class_idI(long native_peer, int class_id);

	private static native int get_native_message_size_maxI(long native_peer);
	private static native void set_native_message_size_maxI(long native_peer, int message_size_max);
}
