/*
 * Holds a library name and a function name as two nullable strings and moves them between Java and
 * a native struct. The native string fields are reached through pointer getters and written, read
 * or freed through StringHelper. Equality and hashing treat nulls safely, so two instances with
 * both fields null are equal.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * This structure holds the information about a multicast mapping function:
 * the library it lives in and the name of the function.
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastMappingFunction_t extends Struct {

	public String dll;	/* attribute */

	public String function_name;	/* attribute */

	public TransportMulticastMappingFunction_t(){
		dll = null;
		function_name = null;
	}

	public 
	TransportMulticastMappingFunction_t(TransportMulticastMappingFunction_t src){
		this(src.dll, src.function_name);
	}

	public
	TransportMulticastMappingFunction_t(String dll,String function_name){

		this.dll = dll;
		this.function_name = function_name;
	}

	public boolean equals(Object other){

		return (this == other) || (((other instanceof TransportMulticastMappingFunction_t)) && 
			(Utilities.equalsNullSafe(((TransportMulticastMappingFunction_t)other).dll, dll)) && 
			(Utilities.equalsNullSafe(((TransportMulticastMappingFunction_t)other).function_name, function_name)));
	}

	/**
	 * Makes fresh String objects, so both fields of from must be non-null, since new String(null)
	 * throws NullPointerException.
	 */
	public void copy(TransportMulticastMappingFunction_t from){

        this.dll = new String(from.dll);
        this.function_name = new String(from.function_name);
    }	

	public int hashCode(){

		return Utilities.hashCodeNullSafe(dll) + Utilities.hashCodeNullSafe(function_name);
	}

	protected void pull_from_nativeI (long native_peer){
		// Each field is replaced by the string StringHelper reads from the matching native
		// pointer, whatever value it held before.
		this.dll = StringHelper.dup_native_stringI(get_native_dll_ptrI(native_peer));
		this.function_name = StringHelper.dup_native_stringI(get_native_function_name_ptrI(native_peer));
	}

	protected void push_to_nativeI (long native_struct){
		// A null field frees the native string instead of writing one. A non-null field is
		// replaced, and a failing return code is raised through RETCODE_ERROR before the function
		// name is touched.
		if (dll != null) {
			int retCode = 0;
			retCode = StringHelper.replace_native_stringI(get_native_dll_ptrI(native_struct), dll);
			RETCODE_ERROR.check_return_codeI(retCode);
		} else {
			StringHelper.free_native_stringI(get_native_dll_ptrI(native_struct));
		}
		if (function_name != null) {
			int retCode = 0;
			retCode = StringHelper.replace_native_stringI(get_native_function_name_ptrI(native_struct), function_name);
			RETCODE_ERROR.check_return_codeI(retCode);
		} else {
			StringHelper.free_native_stringI(get_native_function_name_ptrI(native_struct));
		}
	}

	private static native long get_native_function_name_ptrI(long native_peer);

	private static native long get_native_dll_ptrI(long native_peer);
}
