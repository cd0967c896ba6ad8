package com.lornevex.ndds.nddsgen;

/**
 * Plain C++ as the user names it ("C++"); Arguments narrows it to C++98.
 */
class CppLanguage extends CLanguage {

    protected CppLanguage() {
        // Plain C++ uses the "cxx" extension; the two-argument constructor lets subclasses supply
        // their own language name and extension.
        this("C++", "cxx");
    }

    protected CppLanguage(String language, String sourceExt) {
        super(language, language, sourceExt);
    }

}
