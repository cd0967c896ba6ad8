package com.lornevex.dds.infrastructure;

/**
 * Copies strings between Java and native structs, and matches strings against patterns for the
 * MATCH operator of content filters.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** A copy of the native string that native_string_ptr points to, or null. */
    public static native String dup_native_stringI(long native_string_ptr);

    /** A copy of the native wide string that native_string_ptr points to, or null. */
    public static native String dup_native_wstringI(long native_string_ptr);

    /** Replaces the native string that native_string_ptr points to; returns a return code. */
    public static native int replace_native_stringI(long native_string_ptr, String value);

    /** Replaces the native wide string that native_string_ptr points to; returns a return code. */
    public static native int replace_native_wstringI(long native_string_ptr, String value);

    /** Frees the native string that native_string_ptr points to and sets it to null. */
    public static native void free_native_stringI(long native_string_ptr);

    /**
     * Whether value matches pattern. In the pattern, '*' matches any run of characters, '?'
     * any one character, "[...]" one character of a set or range ("[!...]" or "[^...]" one not
     * in it), and '\' makes the next character literal.
     */
    public static boolean matches(String value, String pattern) {
        return matches(value, 0, pattern, 0);
    }

    /**
     * Whether s from si on matches p from pi. Literals, '?' and classes each consume one character
     * of s, and the result is true only when both strings are used up.
     */
    private static boolean matches(String s, int si, String p, int pi) {
        while (pi < p.length()) {
            char c = p.charAt(pi);
            if (c == '*') {
                // A run of '*' matches the same as one. A run at the end matches any rest, even an
                // empty one.
                while (pi < p.length() && p.charAt(pi) == '*') {
                    pi++;
                }
                if (pi == p.length()) {
                    return true;
                }
                // Tries each split up to i == s.length(), so the star may match nothing: "a*"
                // matches "a". Each star retries every suffix, so the cost grows with the number
                // of stars.
                for (int i = si; i <= s.length(); i++) {
                    if (matches(s, i, p, pi)) {
                        return true;
                    }
                }
                return false;
            }
            // Every remaining pattern item needs one character, so running out of s fails.
            if (si == s.length()) {
                return false;
            }
            char sc = s.charAt(si);
            if (c == '?') {
                pi++;
            } else if (c == '[') {
                int end = classEnd(p, pi);
                if (end < 0) {
                    // An unclosed '[' is an ordinary character.
                    if (sc != '[') {
                        return false;
                    }
                    pi++;
                } else {
                    if (!inClass(sc, p, pi + 1, end)) {
                        return false;
                    }
                    pi = end + 1;
                }
            } else {
                // A '\' at the very end of the pattern matches a literal '\'.
                if (c == '\\' && pi + 1 < p.length()) {
                    c = p.charAt(++pi);
                }
                if (sc != c) {
                    return false;
                }
                pi++;
            }
            si++;
        }
        return si == s.length();
    }

    /** The index of the ']' that closes the class opened at start, or -1. */
    private static int classEnd(String p, int start) {
        // A ']' first in the class, after any '!' or '^', is a member and does not close it:
        // "[]a]" holds ']' and 'a', and "[!]]" matches all but ']'.
        int i = start + 1;
        if (i < p.length() && (p.charAt(i) == '!' || p.charAt(i) == '^')) {
            i++;
        }
        if (i < p.length() && p.charAt(i) == ']') {
            i++;
        }
        while (i < p.length() && p.charAt(i) != ']') {
            i++;
        }
        return (i < p.length()) ? i : -1;
    }

    /**
     * from is just past '[' and end is the closing ']'. classEnd never closes a class on its first
     * character, so at least one character lies between them.
     */
    private static boolean inClass(char c, String p, int from, int end) {
        boolean negate = (p.charAt(from) == '!' || p.charAt(from) == '^');
        if (negate) {
            from++;
        }
        boolean found = false;
        for (int i = from; i < end; i++) {
            char lo = p.charAt(i);
            // "a-z" is a range only with a character on each side, so "[a-]" holds 'a' and '-'. A
            // range whose low end is above its high end matches nothing.
            if (i + 2 < end && p.charAt(i + 1) == '-') {
                if (lo <= c && c <= p.charAt(i + 2)) {
                    found = true;
                }
                i += 2;
            } else if (lo == c) {
                found = true;
            }
        }
        // Flips the result for a negated class.
        return found != negate;
    }
}
