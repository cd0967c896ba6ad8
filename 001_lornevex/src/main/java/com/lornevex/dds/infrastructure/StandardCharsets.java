package com.lornevex.dds.infrastructure;

/**
 * This class consists exclusively of static fields that enumerate
 * standard charsets supported by the Java runtime. 
 * <p>
 * For additional Charsets that are supported by the Java runtime, use Charset.forName(String charsetName).
 */
public final class StandardCharsets {

    /**
     * 
     * The UTF-8 character set.
     */
    public static final java.nio.charset.Charset UTF_8 = getCharset("UTF-8");
    
    /**
     * 
     * The ISO 8859-1 (Latin 1) character set, used for Latin-based scripts.
     */
    public static final java.nio.charset.Charset ISO_8859_1 = getCharset("ISO-8859-1");
    
    private static java.nio.charset.Charset getCharset(String name) {
        // availableCharsets maps canonical names to charsets and returns null for a name it lacks.
        // Both names here are charsets every Java runtime must provide.
        return java.nio.charset.Charset.availableCharsets().get(name);
    }
    
    private StandardCharsets() {
    }
}
