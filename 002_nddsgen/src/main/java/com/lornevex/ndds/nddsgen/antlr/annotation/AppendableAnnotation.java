/*
 * Represents the appendable annotation as a bare marker that carries no value.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class AppendableAnnotation extends IdlAnnotation
{    
    public AppendableAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.APPENDABLE, idlTreeParser);
    }

    /**
     * Declares a maximum of zero attributes, so the annotation is only a flag and the class stores
     * no field of its own.
     */
    @Override
    public int getMaxAttributeCount() {
        return 0;
    }
}
