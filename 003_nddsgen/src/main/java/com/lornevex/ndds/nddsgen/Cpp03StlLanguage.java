/*
 * Passes the Language base two labels, C++03Stl twice, along with the strings cxx and hpp.
 */
package com.lornevex.ndds.nddsgen;

public class Cpp03StlLanguage extends Language {
    
    protected Cpp03StlLanguage()
    {
        super("C++03Stl", "C++03Stl", "cxx", "hpp");
    }

}
