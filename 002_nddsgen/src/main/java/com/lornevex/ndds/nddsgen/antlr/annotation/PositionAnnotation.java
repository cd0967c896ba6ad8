/*
 * Reads a position annotation's value as an int. The override sets the minimum attribute count to
 * 1. The constructor calls getValueAsInt with no default for the case where no attribute is given.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class PositionAnnotation extends IdlAnnotation {
	
	public final int position;
	public PositionAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.POSITION, idlTreeParser);

		this.position = this.getValueAsInt();
	}

	@Override
	public int getMinAttributeCount() {
		return 1;
	}
	
}
