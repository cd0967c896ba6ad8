/*
 * Records in isDefaultNested whether the default_nested annotation is switched on.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class DefaultNestedAnnotation extends IdlAnnotation {
    public final boolean isDefaultNested;

	public DefaultNestedAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.DEFAULT_NESTED, idlTreeParser);
        // Absent attributes mean true, so a bare annotation enables it; with an attribute the
        // value is read as a boolean and may turn it off.
        this.isDefaultNested = ((attributes.size() > 0) ? getValueAsBoolean() : true);
	}
}
