/*
 * Parse-time error tied to an IdlTree node, whose message is prefixed with that node's file and
 * position.
 */
package com.lornevex.ndds.nddsgen.antlr;

public class IdlTreeParserException extends Exception
{
    private static final long serialVersionUID = -5960863198004407736L;
    protected IdlTree rawTree = null;
    protected String message = "";
    private boolean includeColumn = true;
    
    public IdlTreeParserException(IdlTree rawTree, String message)
    {
        super();
        
        this.rawTree = rawTree;
        this.message = message;
    }
    
    /**
     * Lets callers leave the column out of the prefix; the two-argument form keeps it.
     */
    public IdlTreeParserException(IdlTree rawTree, String message, boolean includeColumn)
    {
        super();
        
        this.rawTree = rawTree;
        this.message = message;
        this.includeColumn = includeColumn;
    }
    
    private String getErrorHeaderString(boolean includeColumn)
    {
        String result = "";
        if (!this.rawTree.isNil())
        {
            String fileName = this.rawTree.getFileName(false);
            if (fileName != null)
                result = this.rawTree.getFileName(false) + " line " + this.rawTree.getLine(); 
            else
                result = "line " + this.rawTree.getLine();
            
            if (includeColumn)
                result += ":" + this.rawTree.getCharPositionInLine() + " ";
            else
                result += " ";
        }
        
        return result;
    }
    
    @Override
    public String getMessage()
    {
        return getErrorHeaderString(this.includeColumn) + this.message;
    }
}
