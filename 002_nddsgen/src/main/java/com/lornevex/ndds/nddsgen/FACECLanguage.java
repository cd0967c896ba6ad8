package com.lornevex.ndds.nddsgen;

/**
 * This class is to add FACEC language
 */
class FACECLanguage extends Language {
    /**
     * Uses the "FACEC" name and c/h file extensions.
     */
    protected FACECLanguage() {
        // The same string fills both name arguments.
        super("FACEC", "FACEC", "c", "h");
    }
}
