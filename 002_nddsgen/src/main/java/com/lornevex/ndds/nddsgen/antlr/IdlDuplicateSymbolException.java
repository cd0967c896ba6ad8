package com.lornevex.ndds.nddsgen.antlr;

/**
 * Parser error for a symbol defined twice in the same scope; the message names where the first
 * definition is.
 */
public class IdlDuplicateSymbolException extends IdlTreeParserException
{
    private static final long serialVersionUID = 1L;

    public IdlDuplicateSymbolException(IdlTree rawTree, String fullyQualifiedName,
            IdlConstructTree previous)
    {
        // The location suffix is dropped when there is no previous construct or it has no tree, so
        // the message then only names the symbol.
        super(rawTree, "Duplicate symbol '" + fullyQualifiedName + "'"
                + (previous == null || previous.rawTree == null ? ""
                        : " was previously defined in " + previous.rawTree.getFileName(false)
                                + " line " + previous.rawTree.getLine()));
    }
}
