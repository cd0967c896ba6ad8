package com.lornevex.ndds.nddsgen;

/**
 * This class is to add MicroC language
 */
class MicroCLanguage extends Language {
    /**
     * Uses the C language with the "MicroC" name and c/h file extensions.
     */
    protected MicroCLanguage() {
        super("C", "MicroC", "c", "h");
    }
}
