package com.lornevex.ndds.nddsgen;

/**
 * This class is to add FACEC++ language
 */
class FACECPPLanguage extends Language {
    /**
     * Uses the "FACEC++" name and cpp/hpp file extensions.
     */
    protected FACECPPLanguage() {
        // The same string fills both name arguments.
        super("FACEC++", "FACEC++", "cpp", "hpp");
    }
}
