/*
 * Records in isExternal whether the external annotation is switched on.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class ExternalAnnotation extends IdlAnnotation {
    public final boolean isExternal;

	public ExternalAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.EXTERNAL, idlTreeParser);
        // A bare annotation means external; with an attribute its boolean value decides, so an
        // explicit false turns it off.
        isExternal = ((attributes.size() > 0) ? getValueAsBoolean() : true);
	}
}
