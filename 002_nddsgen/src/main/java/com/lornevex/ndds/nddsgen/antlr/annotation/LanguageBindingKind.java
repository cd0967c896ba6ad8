/*
 * Lists the two language bindings and parses a binding name case-insensitively.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

public enum LanguageBindingKind {
    
    PLAIN ("PLAIN"),
    FLAT_DATA ("FLAT_DATA");

    private final String name;

    LanguageBindingKind(String name) {
        this.name = name;
    }

    public static LanguageBindingKind fromString(String name) {
        // The input is upper-cased before comparing, so "flat_data" gives FLAT_DATA. Any other
        // spelling, such as "flat-data", throws an IllegalArgumentException.
        if (name.toUpperCase().equals(LanguageBindingKind.PLAIN.toString())) {
            return LanguageBindingKind.PLAIN;
        } else if (name.toUpperCase().equals(LanguageBindingKind.FLAT_DATA.toString())) {
            return LanguageBindingKind.FLAT_DATA;
        } else {
            throw new IllegalArgumentException("Invalid 'LanguageBindingKind' name : " + name);
        }
    }

    @Override
    public String toString() {
        return this.name;
    }
}
