package com.lornevex.ndds.nddsgen;

/**
 * This subclass of Language represents the C programming language.
 * This language uses a header file in addition to the source file.
 */
class CLanguage extends Language {
    
    /**
     * By default the language is named "C" both inside the tool and to the user, and source files
     * use the "c" extension.
     */
    protected CLanguage(){
        this("C", "C", "c");
    }
    
    protected CLanguage(String name, String externalName, String sourceExt){
        // This constructor always supplies "h" as the header extension.
        this(name, externalName, sourceExt, "h");
    }
    
    /**
     * This form lets a subclass choose its own header extension.
     */
    protected CLanguage(String name, String externalName, String sourceExt, String headerExt){
        super(name, externalName, sourceExt, headerExt);
    }

    
} // end CLanguage
