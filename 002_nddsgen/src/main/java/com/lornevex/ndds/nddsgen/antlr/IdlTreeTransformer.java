package com.lornevex.ndds.nddsgen.antlr;

/**
 * 
 * It provides a common interface to transformers that needs to generate a tree to AST tree (IdlConstructTree)
 * which is used by templates.
 *
 */
public abstract class IdlTreeTransformer {
    
    protected IdlTreeParser       idlTreeParser;
    protected IdlConstructTree    astTree       = null;
    protected IdlSymbolTable      symbolTable     = null;

    /**
     * @param idlTreeParser the parser whose results are transformed
     */
    public IdlTreeTransformer(IdlTreeParser idlTreeParser) {
        this.idlTreeParser = idlTreeParser;
    }

    /**
     * This method is responsible to create a construct tree, which holds AST of the Idl input.
     * 
     * @return ConstructTree
     * @throws Exception
     */
    public abstract IdlConstructTree getTransformedTree() throws Exception;
}
