/*
 * Names the three extensibility kinds; each carries a long constant-style string returned by
 * toString. The enum converts between that string, user-written short names and the lowercase
 * words used in XML and XSD output.
 */
package com.lornevex.ndds.nddsgen.antlr;

public enum IdlExtensibilityKind {

	FINAL("FINAL_EXTENSIBILITY"), EXTENSIBLE("EXTENSIBLE_EXTENSIBILITY"), MUTABLE(
			"MUTABLE_EXTENSIBILITY");

	IdlExtensibilityKind(String name) {
		this.name = name;
	}

	private final String name;

	public String toString() {
		return name;
	}

	public static IdlExtensibilityKind fromString(String name) {

		String _upperCaseName = name.toUpperCase();

		// The long form must match exactly, while short names are compared in upper case, so
		// "appendable", "Append" and "EXTENSIBLE_EXTENSIBILITY" all give EXTENSIBLE. A null name
		// throws NullPointerException from toUpperCase; any other unknown name throws
		// IllegalArgumentException.
		if (name.equals(FINAL.toString()) || _upperCaseName.equals("FINAL")) {
			return FINAL;
		} else if (name.equals(EXTENSIBLE.toString())
				|| _upperCaseName.equals("EXTENSIBLE")
				|| _upperCaseName.equals("APPEND")
				|| _upperCaseName.equals("APPENDABLE")) {
			return EXTENSIBLE;
		} else if (name.equals(MUTABLE.toString())
				|| _upperCaseName.equals("MUTABLE")) {
			return MUTABLE;
		} else {
			throw new IllegalArgumentException(
					"Invalid 'Extensibility' name : " + name);
		}

	}

	/**
	 * Converts the enum value to the string representation for the XML file
	 * 
	 * @return
	 */
	public String toXML() {
		// EXTENSIBLE is written as "appendable", not "extensible", in both XML and XSD output, and
		// fromString accepts that word back.
		switch (this) {
			case FINAL:
				return "final";
			case EXTENSIBLE:
				return "appendable";
			case MUTABLE:
				return "mutable";
			default:
				throw new IllegalArgumentException(
						"Invalid 'Extensibility' name");
		}
	}

	/**
	 * Converts the enum value to the string representation for the XSD file
	 * 
	 * @return
	 */
	public String toXSD() {
		switch (this) {
			case FINAL:
			return "final";
			case EXTENSIBLE:
			return "appendable";
			case MUTABLE:
			return "mutable";

			default:
				throw new IllegalArgumentException(
						"Invalid 'Extensibility' name");
		}
	}
}
