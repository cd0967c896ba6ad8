/*
 * Represents the default annotation and declares only that it needs at least one attribute.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class DefaultAnnotation extends IdlAnnotation {
	public DefaultAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.DEFAULT, idlTreeParser);
	}

    /**
     * A minimum of one attribute means a bare default annotation, with no value given, does not
     * meet the declared count.
     */
    @Override
    public int getMinAttributeCount() {
        return 1;
    }
}
