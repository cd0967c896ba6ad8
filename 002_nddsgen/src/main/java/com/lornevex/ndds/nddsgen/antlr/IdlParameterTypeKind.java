/*
 * Lists the three IDL parameter directions with their lowercase keywords. toString returns the
 * keyword, and fromString maps a keyword back or throws IllegalArgumentException.
 */
package com.lornevex.ndds.nddsgen.antlr;

public enum IdlParameterTypeKind {
	IN("in"), OUT("out"), INOUT("inout");
	
	private final String name;
	
	IdlParameterTypeKind(String name) {
		this.name = name;
	}
	
	/**
	 * Matching is exact and case-sensitive, so "IN" is rejected, and a null name throws
	 * NullPointerException.
	 */
	public static IdlParameterTypeKind fromString(String name) {
		if (name.equals(IN.toString())) {
			return IN;
		}
		
		if (name.equals(OUT.toString())) {
			return OUT;
		}

		if (name.equals(INOUT.toString())) {
			return INOUT;
		}
		
		throw new IllegalArgumentException("Invalid 'parameter type' name : "
				+ name);
	}
	
	@Override
	public String toString() {
		return name;
	}

}
