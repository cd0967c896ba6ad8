/*
 * Passes the Language base the labels cpp11stl and C++11, along with the strings cxx and hpp.
 */
package com.lornevex.ndds.nddsgen;

public class Cpp11StlLanguage extends Language {
    protected Cpp11StlLanguage()
    {
        super("cpp11stl", "C++11", "cxx", "hpp");
    }

}
