package com.lornevex.ndds.nddsgen;

/**
 * This subclass of Language represents the C# programming language.
 * The language does not separate the header and body of a file,
 * so a null header extension is given.
 */
class CSharpLanguage extends Language {    
    
    protected CSharpLanguage()
    {
        // The header extension is null because C# has no separate header files.
        super("CSharp", "C#", "cs", null);
    }
    
} // end CSharpLanguage
