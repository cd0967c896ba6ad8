/*
 * Lists the three actions a try_construct annotation can name, each printing as its own constant
 * name.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

public enum TryConstructFailAction {
	DISCARD("DISCARD"), USE_DEFAULT("USE_DEFAULT"), TRIM("TRIM");

	private final String name;

	private TryConstructFailAction(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/**
	 * The input is upper-cased before matching, so "trim" or "Trim" gives TRIM; any other text
	 * throws IllegalArgumentException.
	 */
	public static TryConstructFailAction fromString(String name) {

		if (name.toUpperCase().equals(DISCARD.toString())) {
			return DISCARD;
		}

		if (name.toUpperCase().equals(USE_DEFAULT.toString())) {
			return USE_DEFAULT;
		}

		if (name.toUpperCase().equals(TRIM.toString())) {
			return TRIM;
		}

		throw new IllegalArgumentException("Invalid 'TryConstructFailAction' name : " + name);
	}
}
