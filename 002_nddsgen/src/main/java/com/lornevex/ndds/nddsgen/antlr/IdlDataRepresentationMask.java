package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;

/**
 * The data representation mask of @allowed_data_representation: one bit per representation,
 * written by name as in "XCDR|XCDR2".
 */
public class IdlDataRepresentationMask {

    /**
     * toString always lists names in bit order XCDR, XML, XCDR2, whatever order was parsed.
     */
    public static final int XCDR = 0x1;
    public static final int XML = 0x2;
    public static final int XCDR2 = 0x4;
    /** A type that declares no mask allows XCDR and XCDR2. */
    public static final int DEFAULT = XCDR | XCDR2;

    private IdlDataRepresentationMask() {
    }

    /** Parses names joined by '|', for example "XCDR2" or "XCDR|XCDR2" (XCDR1 is XCDR). */
    public static int fromString(String value) throws IllegalArgumentException {
        int mask = 0;
        // '|' is escaped because split takes a regex. An empty value yields one empty name and
        // throws, while trailing empties are dropped, so "XCDR|" parses.
        for (String name : value.split("\\|")) {
            name = name.trim();
            // Names match without case, and repeating a name leaves the mask unchanged.
            if (name.equalsIgnoreCase("XCDR") || name.equalsIgnoreCase("XCDR1")) {
                mask |= XCDR;
            } else if (name.equalsIgnoreCase("XML")) {
                mask |= XML;
            } else if (name.equalsIgnoreCase("XCDR2")) {
                mask |= XCDR2;
            } else {
                throw new IllegalArgumentException("Unknown data representation '" + name + "'");
            }
        }
        return mask;
    }

    public static String toString(int mask) {
        // Mask 0 gives "", so printIDL then writes "@allowed_data_representation()".
        String result = "";
        if ((mask & XCDR) != 0) {
            result += "XCDR";
        }
        if ((mask & XML) != 0) {
            // The separator goes in only after an earlier name.
            result += (result.isEmpty() ? "" : "|") + "XML";
        }
        if ((mask & XCDR2) != 0) {
            result += (result.isEmpty() ? "" : "|") + "XCDR2";
        }
        return result;
    }

    /**
     * A type (or member) fits in an outer type when every representation the outer type allows
     * is allowed by it too.
     */
    public static boolean isCompatible(int outerMask, int innerMask) {
        // For example, outer XCDR|XCDR2 (5) with inner XCDR2 (4) gives 5 & 4 = 4, not 5, so they
        // are incompatible. Outer 0 fits any inner mask.
        return (outerMask & innerMask) == outerMask;
    }

    public static void printIDL(Writer writer, int mask) throws IOException {
        writer.write("@allowed_data_representation(" + toString(mask) + ")\n");
    }

    public static void printXML(Writer writer, int mask) throws IOException {
        writer.write(" allowed_data_representation=\"" + toString(mask) + "\"");
    }

    public static void printXSD(Writer writer, int mask) throws IOException {
        writer.write("<!-- @allowed_data_representation " + toString(mask) + " -->\n");
    }
}
