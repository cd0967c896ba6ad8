/*
 * Models an IDL attribute as a member tree that carries a readonly flag and two lists of exception
 * trees. It prints the attribute's keyword prefix and its raises clauses for IDL output. Both
 * lists stay null until the first add call creates them, so the getters can return null, and
 * printing skips a list that is null or empty. The copy constructor and copy() build a new tree
 * with the same flag and new lists that hold the same exception objects, so adding to the copy's
 * lists leaves the source's lists unchanged.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class IdlAttributeTree extends IdlMemberTree {

    private boolean readOnly;
    private List<IdlExceptionTree> writtenExceptions;
    private List<IdlExceptionTree> readExceptions;

    public IdlAttributeTree(IdlTree rawTree){
        super(rawTree);
        // Kind is set to ATTRIBUTE after the super call, so the tree reports itself as an
        // attribute.
        this.kind = IdlConstructKind.ATTRIBUTE;
    }

    public IdlAttributeTree(IdlAttributeTree attributeTree) {
        super(attributeTree);
        this.kind = IdlConstructKind.ATTRIBUTE;
        this.readOnly = attributeTree.readOnly;
        if (attributeTree.writtenExceptions != null) {
            this.writtenExceptions = new ArrayList<IdlExceptionTree>();
            this.writtenExceptions.addAll(attributeTree.writtenExceptions);
        }
        if (attributeTree.readExceptions != null) {
            this.readExceptions = new ArrayList<IdlExceptionTree>();
            this.readExceptions.addAll(attributeTree.readExceptions);
        }
    }
    
    public IdlAttributeTree copy() {
        return new IdlAttributeTree(this);
    }
    
    public boolean isReadOnly() {
        return readOnly;
    }
    
    public void setReadOnly(boolean readonly) {
        this.readOnly = readonly;
    }
    
    public List<IdlExceptionTree> getWrittenExceptions() {
        return writtenExceptions;
    }
    
    /**
     * Synchronized so that two concurrent first adds cannot both see a null list and each create
     * one, which would lose one of the additions.
     */
    public synchronized void addWrittenException(IdlExceptionTree exception) {
        if (writtenExceptions == null) writtenExceptions = new ArrayList<IdlExceptionTree>();
        writtenExceptions.add(exception);
    }
    
    public List<IdlExceptionTree> getReadExceptions() {
        return readExceptions;
    }
    
    public synchronized void addReadException(IdlExceptionTree exception) {
        if (readExceptions == null) readExceptions = new ArrayList<IdlExceptionTree>();
        readExceptions.add(exception);
    }

    /**
     * Writes only the prefix, such as "readonly attribute " with its trailing space, leaving the
     * type and name to follow.
     */
    protected void printAttributeInfo(Writer writer) throws IOException {
       if(readOnly) writer.write("readonly ");
       writer.write("attribute ");
    }
    
    /**
     * The writtenExceptions list is printed under "raises" when the attribute is readonly and
     * under "getraises" otherwise, and readExceptions is printed under "setraises". For entries A
     * and B the output is " raises (A, B)", with a leading space and fully qualified names.
     */
    protected void printExceptions(Writer writer, int indent, boolean obfuscate) throws IOException {
        if (writtenExceptions != null && !writtenExceptions.isEmpty()) {
            writer.write(" " + (readOnly ? "raises" : "getraises") + " (");
            
            for (int i = 0; i < writtenExceptions.size(); i++) {
                writer.write(writtenExceptions.get(i).getFullyQualifiedName());
                if (i != (writtenExceptions.size() - 1)) {
                    writer.write(", ");
                }
            }
            
            writer.write(")");
        }

        if (readExceptions != null && !readExceptions.isEmpty()) {
            writer.write(" setraises (");
            
            for (int i = 0; i < readExceptions.size(); i++) {
                writer.write(readExceptions.get(i).getFullyQualifiedName());
                if (i != (readExceptions.size() - 1)) {
                    writer.write(", ");
                }
            }
            
            writer.write(")");
        }        
    }
}
