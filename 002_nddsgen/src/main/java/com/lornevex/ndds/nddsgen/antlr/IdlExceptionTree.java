/*
 * Treats an IDL exception as a struct-shaped construct whose kind is switched to EXCEPTION after
 * the struct constructor runs, and stores a hash of its name computed once at construction.
 */
package com.lornevex.ndds.nddsgen.antlr;

public class IdlExceptionTree extends IdlStructTree {
    
    //-----------------------------------------------------------------------
    //  Private Fields
    //-----------------------------------------------------------------------
    private final long hash;
    
    /**
     * @param rawTree  Raw tree created when parsing the .idl file
     * @throws IdlTreeParserException
     */
    public IdlExceptionTree(IdlTree rawTree) throws IdlTreeParserException {
        super(rawTree);
        kind = IdlConstructKind.EXCEPTION;

        // Any failure while hashing the name is rethrown as an IdlTreeParserException tied to the
        // raw tree, keeping only the message.
        try {
            hash = IdlMemberTree.computeHashValue(name);
        } catch(Exception e) {
            throw new IdlTreeParserException(rawTree, e.getMessage());
        }
    }

    //-----------------------------------------------------------------------
    //  Public Methods
    //-----------------------------------------------------------------------
    public long getHash() {
        return hash;
    }
}
