/*
 * Holds whether a member is a key. It can be built from an annotation-instance node or from
 * directive text. Both constructors delegate attribute parsing to the superclass and then set
 * isKeyed: true when no attribute is given, otherwise the attribute value as a boolean. For
 * example, a bare key annotation yields true.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Key annotation class to help enforce annotation structure.
 *
 */
public class KeyAnnotation extends IdlAnnotation {

    /**
     * The value is fixed at construction and exposed directly.
     */
    public final boolean isKeyed;

    public KeyAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree rawTree,
            IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.KEY,idlTreeParser);

        // When no value is specified, the default value is true.
        isKeyed = (attributes.size() > 0) ? getValueAsBoolean() : true;
    }

    public KeyAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree rawTree,
            String directiveText,
            IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.KEY, directiveText,idlTreeParser);
        // The directive form shares the default of true, so a bare "//@key" directive marks the
        // member as a key.
        isKeyed = (attributes.size() > 0) ? getValueAsBoolean() : true;
    }
}
