/*
 * Holds the boolean value of an "interpreted" annotation. It can be built from an
 * annotation-instance node or from directive text. Both constructors let the superclass fill in
 * the attributes and then apply the same rule: with no attributes the value is false, otherwise it
 * is the attribute value read as a boolean.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class InterpretedAnnotation extends IdlAnnotation {

    /**
     * The value is fixed at construction and read directly, since the class has no accessor.
     */
    public final boolean isInterpreted;

    public InterpretedAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree rawTree,
            IdlTreeParser idlTreeParser) 
    throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.INTERPRETED,idlTreeParser);

        // When no value is specified, the default value is false.
        isInterpreted = (attributes.size() > 0) ? getValueAsBoolean() : false;
    }

    public InterpretedAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree rawTree,
            String directiveText,
            IdlTreeParser idlTreeParser) 
    throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.INTERPRETED, directiveText,idlTreeParser);
        // The directive form applies the same default of false as the parse-tree form.
        isInterpreted = (attributes.size() > 0) ? getValueAsBoolean() : false;
    }
}
