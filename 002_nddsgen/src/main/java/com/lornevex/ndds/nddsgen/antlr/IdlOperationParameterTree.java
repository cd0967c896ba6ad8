/*
 * Models one parameter of an IDL operation as a member tree of kind PARAMETER, adding a direction
 * (in, out or inout) that defaults to IN and a flag recording whether the direction was written
 * explicitly. copy goes through the copy constructor, which carries both fields over.
 * printParameterTypeKind writes the direction keyword only when it was explicit.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.IOException;
import java.io.Writer;

public class IdlOperationParameterTree extends IdlMemberTree {
	private IdlParameterTypeKind parameterTypeKind = IdlParameterTypeKind.IN;
	private boolean explicitParameterTypeKind = false;
	
	public IdlOperationParameterTree(IdlTree rawTree) {
		super(rawTree);
		// Kind is assigned after the superclass constructor runs, so the tree reports PARAMETER
		// whatever the superclass set.
		this.kind = IdlConstructKind.PARAMETER;
	}

    public IdlOperationParameterTree(IdlOperationParameterTree opParameter) {
    	super(opParameter);
    	kind = IdlConstructKind.PARAMETER;
    	parameterTypeKind = opParameter.parameterTypeKind;
    	explicitParameterTypeKind = opParameter.explicitParameterTypeKind;
	}
    
    public IdlParameterTypeKind getParameterTypeKind() {
		return parameterTypeKind;
	}
	
	public void setParameterTypeKind(IdlParameterTypeKind parameterTypeKind) {
		this.parameterTypeKind = parameterTypeKind;
	}

	public boolean isExplicitParameterTypeKind() {
		return explicitParameterTypeKind;
	}

	public void setExplicitParameterTypeKind(boolean explicitParameterTypeKind) {
		this.explicitParameterTypeKind = explicitParameterTypeKind;
	}
    @Override
    public IdlOperationParameterTree copy() {
    	return new IdlOperationParameterTree(this);
    }
    
	@Override
	protected void printParameterTypeKind(Writer writer) throws IOException {
		// An implicit direction prints nothing; an explicit OUT writes "out " with a trailing
		// space before the parameter.
		if(explicitParameterTypeKind) {
			writer.write(parameterTypeKind.toString()+" ");
		}
	}
}
