package com.lornevex.ndds.nddsgen;

/**
 * Language descriptor for C++98 (C++03) output: sources end in "cxx" and headers in "h".
 */
public class CppLanguage98 extends Language {
    protected CppLanguage98()
    {
        // Headers end in "h", where the C++11 descriptor uses "hpp".
        super("Cpp", "C++98", "cxx", "h");
    }

}
