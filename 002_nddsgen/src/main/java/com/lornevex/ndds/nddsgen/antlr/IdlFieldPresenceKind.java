package com.lornevex.ndds.nddsgen.antlr;

public enum IdlFieldPresenceKind {

	EXPLICIT("EXPLICIT"), IMPLICIT("IMPLICIT");

	IdlFieldPresenceKind(String name) {
		this.name = name;
	}

	private final String name;

	public String toString() {
		return name;
	}

	public static IdlFieldPresenceKind fromString(String name) {

		// The match ignores case because the constant names are upper case, so "explicit" and
		// "Explicit" both parse. A null name throws NullPointerException.
		if (name.toUpperCase().equals(EXPLICIT.toString())) {
			return EXPLICIT;
		} else if (name.toUpperCase().equals(IMPLICIT.toString())) {
			return IMPLICIT;
		} else {
			throw new IllegalArgumentException("Invalid 'Presence' name: "
					+ name);
		}

	}

	/**
	 * Converts the enum value to the string representation for the XML file
	 * 
	 * @return
	 */
	public String toXML() {
		switch (this) {
			case EXPLICIT:
				return "explicit";
			case IMPLICIT:
				return "implicit";
			default:
				throw new IllegalArgumentException("Invalid 'Presence' name");
		}
	}

	/**
	 * Converts the enum value to the string representation for the XSD file
	 * 
	 * @return
	 */
	public String toXSD() {
		switch (this) {
			case EXPLICIT:
				return "explicit";
			case IMPLICIT:
				return "implicit";
			default:
				throw new IllegalArgumentException("Invalid 'Presence' name");
		}
	}
}
