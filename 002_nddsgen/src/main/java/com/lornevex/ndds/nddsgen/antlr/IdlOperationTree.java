/*
 * Models an IDL operation as a member tree of kind OPERATION whose children include its parameters
 * and exception trees. A hash of the operation name is computed once at construction. getArguments
 * lazily collects the parameter children on its first call and sets the in, out and annotation
 * flags at the same time, so hasInArguments, hasOutArguments and hasAnnotationsInArguments report
 * meaningful values only after getArguments has run or after copying a tree where it had. Printing
 * writes parameters inside parentheses and the exceptions in a separate raises clause.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class IdlOperationTree extends IdlMemberTree {
	
	/**
	 * Derived from the name by IdlMemberTree.computeHashValue; any failure there is rethrown as
	 * IdlTreeParserException tied to the raw tree.
	 */
	private final long hash;
	//Tree for the exceptions
	private List<IdlExceptionTree> exceptions;
	/**
	 * Null until getArguments builds it from the children or a copy constructor copies it.
	 */
	private List<IdlOperationParameterTree> arguments;
	private boolean hasInArguments = false;
	private boolean hasOutArguments = false;
	private boolean hasAnnotationsInArguments = false;
	private String attributeName;
	
    public IdlExtensibilityKind extensibilityKind = IdlExtensibilityKind.EXTENSIBLE;
	
	public IdlOperationTree(IdlTree rawTree) throws IdlTreeParserException {
		super(rawTree);
		kind = IdlConstructKind.OPERATION;
		try {
			hash = IdlMemberTree
					.computeHashValue(this.name);
		} catch (Exception e) {
			throw new IdlTreeParserException(rawTree, e.getMessage());
		}

	}

    /**
     * Copy constructor; the exception and argument lists are new lists that refer to the same
     * element trees. The in/out/annotation flags are copied.
     */
    public IdlOperationTree(IdlOperationTree operationTree) {
    	super(operationTree);
    	kind = IdlConstructKind.OPERATION;
    	hash = operationTree.hash;
    	if(operationTree.exceptions != null) {
    		exceptions = new ArrayList<IdlExceptionTree>();
    		exceptions.addAll(operationTree.exceptions);
    	}
    	if(operationTree.arguments != null) {
    		arguments = new ArrayList<IdlOperationParameterTree>();
    		arguments.addAll(operationTree.arguments);
    	}
    	attributeName = operationTree.attributeName;
    	
    	if(operationTree.getChildCount() > 0)
    		addChildren(operationTree.getChildren());
    	hasInArguments= operationTree.hasInArguments ;
    	hasOutArguments= operationTree.hasOutArguments ;
    	hasAnnotationsInArguments= operationTree.hasAnnotationsInArguments ;
	}
    
	public long getHash() {
		return hash;
	}
	public List<IdlExceptionTree> getExceptions() {
		return exceptions;
	}
	
	/**
	 * Creates the list on first use; it is synchronized like the other accessors of the argument
	 * and exception state.
	 */
	public synchronized void addException(IdlExceptionTree exception) {
		if(this.exceptions == null) {
			this.exceptions = new ArrayList<IdlExceptionTree>();
		}
		this.exceptions.add(exception);
	}
	
	public synchronized void addExceptions(List<IdlExceptionTree> exceptions) {
		if(this.exceptions == null) {
			this.exceptions = new ArrayList<IdlExceptionTree>();
		}
		this.exceptions.addAll(exceptions);
	}
	
	/**
	 * The list is built only once. If it already exists, or there are no children, the cached
	 * value is returned, which can be null. Each parameter child is classified: IN sets
	 * hasInArguments, OUT sets hasOutArguments, and INOUT sets both. For example, parameters (in
	 * a, inout b) leave both flags true.
	 */
	public synchronized List<IdlOperationParameterTree> getArguments() {
		if(this.arguments==null && this.children != null) {
			this.arguments = new ArrayList<IdlOperationParameterTree>();
			for(Object child : this.children) {
				if((child instanceof IdlOperationParameterTree)) {
					IdlOperationParameterTree paramTree = (IdlOperationParameterTree)child;
					arguments.add(paramTree);
                    if (paramTree.getParameterTypeKind().equals(
                            IdlParameterTypeKind.IN)) {
                        this.hasInArguments = true;

                    } else if (paramTree.getParameterTypeKind().equals(
                            IdlParameterTypeKind.OUT)) {
                        this.hasOutArguments = true;
                    } else {
                        this.hasOutArguments = true;
                        this.hasInArguments = true;
                    }

                    // Any range, min, max, default or unit setting on a single parameter marks the
                    // whole operation as having annotated arguments.
                    if (paramTree.rangeAnnotationSet
                            || paramTree.minValue != null
                            || paramTree.maxValue != null
                            || paramTree.defaultValue != null
                            || paramTree.unitValue != null) {
                        this.hasAnnotationsInArguments = true;
                    }
                }
			}
		}
		return this.arguments;
	}
	
    public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

    public synchronized boolean hasOutArguments() {
        return this.hasOutArguments;
    }

    public synchronized boolean hasInArguments() {
        return this.hasInArguments;
    }

    public synchronized boolean hasAnnotationsInArguments() {
        return this.hasAnnotationsInArguments;
    }
    
    @Override
    public IdlOperationTree copy() {
    	return new IdlOperationTree(this);
    }

	@Override
	protected void printParameters(Writer writer, int indent, boolean obfuscate) throws IOException, MathParserException {
		
		// Commas go only between parameter children. Exception children are skipped because
		// printExceptions writes them, and any other child is printed at a fixed indent of 8,
		// ignoring the indent argument.
		boolean needsComma = false;
		writer.write("(" +
				((children!=null) ? "\n" : ""));
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if(children.get(i) instanceof IdlOperationParameterTree) {
					if(needsComma) {
						writer.write(",\n");
					} else {
						needsComma = true;
					}
					((IdlOperationParameterTree)children.get(i)).printIDL(writer, 8, obfuscate);
				} else if(children.get(i) instanceof IdlExceptionTree) {
					//It is printed separately
			    } else {
				    ((IdlConstructTree)children.get(i)).printIDL(writer, 8, obfuscate);
			    }
			}
		}
		writer.write(")");
	}
	
	@Override
	protected void printExceptions(Writer writer,int indent, boolean obfuscate) throws IOException {
		// Writes nothing when there are no exceptions; otherwise it writes fully qualified names
		// separated by commas, e.g. " raises (M::E1, M::E2)".
		if(exceptions != null && ! exceptions.isEmpty()) {
			writer.write(" raises (");
			for(int i=0; i< exceptions.size(); i++) {
				writer.write(exceptions.get(i).getFullyQualifiedName());
				if(i!=exceptions.size()-1) {
					writer.write(", ");
				}
			}
			writer.write(")");
		}
		
	}
}
