/*
 * Represents an IDL operation as a member tree. It carries a hash computed from its name, an
 * optional list of raised exceptions, parameters gathered lazily from its children and an optional
 * attribute name. Scanning the parameters also sets the in and out flags, so hasInArguments and
 * hasOutArguments reflect the parameters only after getArguments has run. The copy constructor
 * builds new exception and argument lists and re-adds the source's children. printParameters and
 * printExceptions write the parameter list and the raises clause for IDL output.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class IdlOperationTree extends IdlMemberTree
{
    private final long         hash;

    private List<IdlExceptionTree> exceptions;
    private List<IdlOperationParameterTree> arguments;
    private boolean hasInArguments;
    private boolean hasOutArguments;
    private String attributeName;
    
    public IdlOperationTree(IdlTree rawTree) throws IdlTreeParserException
    {
        super(rawTree);
        
        this.hasInArguments = false;
        this.hasOutArguments = false;
        this.kind = IdlConstructKind.OPERATION;
        // Any failure in the hash computation is rethrown as a parser exception tied to the raw
        // tree and carrying the original message.
        try
        {
            this.hash = IdlMemberTree.computeHashValue(this.name);
        }
        catch (Exception e)
        {
            throw new IdlTreeParserException(rawTree, e.getMessage());
        }
    }
    
    public IdlOperationTree(IdlOperationTree operationTree)
    {
        super(operationTree);
        this.kind = IdlConstructKind.OPERATION;

        this.hash = operationTree.hash;

        // New lists are built, so adding exceptions to the copy leaves the source's list
        // unchanged. The elements are the same objects as in the source.
        if (operationTree.exceptions != null) {
            this.exceptions = new ArrayList<IdlExceptionTree>();
            this.exceptions.addAll(operationTree.exceptions);
        }

        if (operationTree.arguments != null) {
            this.arguments = new ArrayList<IdlOperationParameterTree>();
            this.arguments.addAll(operationTree.arguments);
        }
        this.attributeName = operationTree.attributeName;

        if (operationTree.getChildCount() > 0) {
            this.addChildren(operationTree.getChildren());
        }
        // The flags are copied as they are, so they reflect the parameters only if getArguments
        // had already run on the source.
        this.hasInArguments = operationTree.hasInArguments;
        this.hasOutArguments = operationTree.hasOutArguments;
    }
    
    public long getHash()
    {
        return this.hash;
    }

    public List<IdlExceptionTree> getExceptions()
    {
        return this.exceptions;
    }

    /**
     * The list is created on the first add, so getExceptions returns null until an exception has
     * been added.
     */
    public synchronized void addException(IdlExceptionTree exception)
    {
        if (this.exceptions == null) {
            this.exceptions = new ArrayList<IdlExceptionTree>();
        }
        this.exceptions.add(exception);
    }

    public synchronized void addExceptions(List<IdlExceptionTree> exceptions)
    {
        if (this.exceptions == null) {
            this.exceptions = new ArrayList<IdlExceptionTree>();
        }
        this.exceptions.addAll(exceptions);
    }

    public synchronized List<IdlOperationParameterTree> getArguments()
    {
        if (arguments == null)
        {
            if (children != null)
            {
                arguments = new ArrayList<IdlOperationParameterTree>();
                for (Object child : children) 
                {
                    if (child instanceof  IdlOperationParameterTree) 
                    {
                        IdlOperationParameterTree paramTree = (IdlOperationParameterTree)child;
                        arguments.add(paramTree);
                        // IN sets only the in flag, OUT sets only the out flag, and any other kind
                        // sets both. For example, one IN and one OUT parameter leave both flags
                        // true.
                        if(paramTree.getParameterTypeKind().equals(IdlParameterTypeKind.IN)) 
                        {
                            hasInArguments = true;
                        } 
                        else if(paramTree.getParameterTypeKind().equals(IdlParameterTypeKind.OUT)) 
                        {
                            hasOutArguments = true;
                        } 
                        else
                        {
                            hasOutArguments = true;
                            hasInArguments = true;
                        }
                    }
                }
            }
        }
        return arguments;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public synchronized boolean hasOutArguments()
    {
        return hasOutArguments;
    }
    
    public synchronized boolean hasInArguments()
    {
        return hasInArguments;
    }

    public IdlOperationTree copy()
    {
        return new IdlOperationTree(this);
    }
    
    protected void printParameters(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException
    {
        boolean needsComma = false;

        // Emits a newline after '(' only when there are children. Parameters are joined with ",\n"
        // and printed at a fixed indent of 8, whatever indent was passed. Other children except
        // exceptions are printed inline without affecting the commas. Two parameters a and b give
        // "(\n a,\n b)".
        writer.write("(" + ((children != null) ? "\n" : ""));

        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                if (children.get(i) instanceof IdlOperationParameterTree)
                {
                    if (needsComma) {
                        writer.write(",\n");
                    } else {
                        needsComma = true;
                    }
                    ((IdlOperationParameterTree) children.get(i)).printIDL(
                            writer, 8, obfuscate);
                }
                else if (!(children.get(i) instanceof IdlExceptionTree)) {
                    ((IdlConstructTree) children.get(i)).printIDL(writer, 8,
                            obfuscate);
                }
            }
        }
        writer.write(")");
    }

    protected void printExceptions(Writer writer, int indent, boolean obfuscate) throws IOException
    {
        // With exceptions A and B this writes " raises (A, B)" using fully qualified names. It
        // writes nothing when the list is null or empty.
        if ((exceptions != null) && !exceptions.isEmpty()) {
            writer.write(" raises (");
            for (int i = 0; i < exceptions.size(); i++) {
                writer.write(exceptions.get(i).getFullyQualifiedName());
                if (i != exceptions.size()-1) {
                    writer.write(", ");
                }
            }
            writer.write(")");
        }
    }
}
