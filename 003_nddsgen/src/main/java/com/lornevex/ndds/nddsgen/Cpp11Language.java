package com.lornevex.ndds.nddsgen;

/**
 * Language descriptor for C++11 output, with the same "cxx"/"hpp" extensions as the C++03
 * variants.
 */
public class Cpp11Language extends Language {
    protected Cpp11Language()
    {
        super("C++11", "cxx", "hpp");
    }

}
