/*
 * Represents the default_literal annotation as a bare marker.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class DefaultLiteralAnnotation extends IdlAnnotation {
	public DefaultLiteralAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.DEFAULT_LITERAL, idlTreeParser);
	}
    
    /**
     * A maximum of zero means the annotation takes no attributes; the class keeps no field, since
     * its presence is all it records.
     */
    @Override
    public int getMaxAttributeCount() {
        return 0;
    }
}
