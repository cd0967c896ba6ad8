/*
 * Represents the final annotation as a bare marker.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class FinalAnnotation extends IdlAnnotation {
    public FinalAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.FINAL, idlTreeParser);
    }
    
    /**
     * Zero attributes are allowed, so the annotation takes no value and the class stores no field;
     * its presence is its whole meaning.
     */
    @Override
    public int getMaxAttributeCount() {
        return 0;
    }
}
