/*
 * Holds one multicast mapping: an address string, a topic expression and a nested mapping
 * function, and copies all three to and from a native struct. Both constructors make sure the
 * nested function is non-null by substituting an empty one. Pull, push and copy all hand its
 * fields to that existing object instead of replacing it.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Maps multicast addresses to the topics matching an expression,
 * using a mapping function.
 *
 * @ingroup DDSTransportBuiltinModule
 */
public final class TransportMulticastMapping_t extends Struct {

	public String addresses;	/* attribute */

	public String topic_expression;	/* attribute */

	public TransportMulticastMappingFunction_t mapping_function;	/* attribute */

	public TransportMulticastMapping_t(){
		addresses = null;
		topic_expression = null;
		mapping_function = new TransportMulticastMappingFunction_t();
	}

	public 
	TransportMulticastMapping_t(TransportMulticastMapping_t src){
		// Shares src's mapping function object instead of copying it, so a later change to one
		// instance's function shows in the other.
		this(src.addresses, src.topic_expression, src.mapping_function);
	}

	public
	TransportMulticastMapping_t(String addresses,String topic_expression,TransportMulticastMappingFunction_t mapping_function_in){

		this.addresses = addresses;
		this.topic_expression = topic_expression;
		if (mapping_function_in == null) {
            this.mapping_function = 
								new TransportMulticastMappingFunction_t();
        } else {
            this.mapping_function = mapping_function_in;
        }
	}

	public boolean equals(Object other){

		return (this == other) || (((other instanceof TransportMulticastMapping_t)) && 
			(Utilities.equalsNullSafe(((TransportMulticastMapping_t)other).addresses, addresses)) && 
			(Utilities.equalsNullSafe(((TransportMulticastMapping_t)other).topic_expression, topic_expression)) && 
			(((TransportMulticastMapping_t)other).mapping_function.equals(mapping_function)));
	}

	public int hashCode(){

		return Utilities.hashCodeNullSafe(addresses) + Utilities.hashCodeNullSafe(topic_expression) +
		mapping_function.hashCode();
	}

	public void copy(TransportMulticastMapping_t from){

        // The strings in from must be non-null, since new String(null) throws. The nested function
        // is copied field by field into this instance's existing object.
        this.addresses = new String(from.addresses);
        this.topic_expression = new String(from.topic_expression);
        this.mapping_function.copy(from.mapping_function);
    }

	protected void pull_from_nativeI (long native_peer){

		
		addresses = StringHelper.dup_native_stringI(get_native_addresses_ptrI(native_peer));
		topic_expression = StringHelper.dup_native_stringI(get_native_topic_expression_ptrI(native_peer));
		// The nested struct's native address comes from this peer and goes to the existing mapping
		// function, which overwrites its two strings.
		long nativePlugins = get_native_mapping_functionI(native_peer);
	   	mapping_function.pull_from_nativeI (nativePlugins);
	}

	protected void push_to_nativeI (long native_peer){

		// Each string is written and its return code checked before the next step. A failure
		// therefore leaves later fields and the mapping function unwritten.
		int retCode = 0;
		retCode = StringHelper.replace_native_stringI(get_native_addresses_ptrI(native_peer),addresses);
		RETCODE_ERROR.check_return_codeI(retCode);
		retCode = StringHelper.replace_native_stringI(get_native_topic_expression_ptrI(native_peer),topic_expression);
		RETCODE_ERROR.check_return_codeI(retCode);

		long nativePlugins = get_native_mapping_functionI(native_peer);
		mapping_function.push_to_nativeI(nativePlugins);
	}


	private static native long get_native_topic_expression_ptrI(long native_peer);

	private static native long get_native_addresses_ptrI(long native_peer);

	private static native long get_native_mapping_functionI(long native_peer);
}
