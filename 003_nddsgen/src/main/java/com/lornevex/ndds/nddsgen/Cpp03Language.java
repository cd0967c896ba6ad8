package com.lornevex.ndds.nddsgen;

/**
 * Language descriptor for C++03 output: sources end in "cxx" and headers in "hpp".
 */
public class Cpp03Language extends Language {
    protected Cpp03Language()
    {
        super("C++03", "cxx", "hpp");
    }

}
