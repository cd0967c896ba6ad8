/*
 * Lists the two autoid kinds and maps annotation text to them.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

public enum AutoIdKind {
	SEQUENTIAL("SEQUENTIAL"),
	HASH("HASH");

    private final String name;

    private AutoIdKind (String name) {
        this.name = name;
    }

    /**
     * Upper-cases the input before comparing, so "sequential" and "Sequential" both give
     * SEQUENTIAL; any other text throws IllegalArgumentException, and a null name throws
     * NullPointerException from toUpperCase.
     */
    public static AutoIdKind fromString(String name) {
        if(name.toUpperCase().equals(SEQUENTIAL.toString())) {
            return SEQUENTIAL;
        } else if(name.toUpperCase().equals(HASH.toString())) {
            return HASH;
        } else {
            throw new IllegalArgumentException("Invalid 'AutoidKind' name : " + name);
        }
    }

    public String toString() {
        return name;
    }
}
