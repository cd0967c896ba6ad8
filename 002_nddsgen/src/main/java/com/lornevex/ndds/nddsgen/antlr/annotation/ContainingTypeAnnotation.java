/*
 * Validates a containing_type annotation and stores its single value in name as a scoped type
 * name. The constructor requires exactly one attribute, a non-empty value and a match against
 * ATTRIBUTE_VALUE_RE. Each failure throws an IdlTreeParserException tied to rawTree.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class ContainingTypeAnnotation extends IdlAnnotation {
    /**
     * Matches one or more identifiers joined by ::, with an optional leading ::, such as "Inner"
     * or "::outer::Inner"; each identifier must start with a letter, so "a::1b" fails.
     */
    public static final String ATTRIBUTE_VALUE_RE = 
            "((::)?[a-zA-Z][a-zA-Z0-9_]*)(::[a-zA-Z][a-zA-Z0-9_]*)*"; 

    /**
     * Holds the validated type name once the constructor returns normally.
     */
    public String name = null;

    protected ContainingTypeAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.CONTAINING_TYPE, idlTreeParser);

        // The count is checked here as well as declared by the min and max getters below, so a
        // wrong count fails before the value is read.
        if((attributes == null) || (attributes.size() != 1)) {
            throw new IdlTreeParserException(rawTree, 
                    "containing_type annotation must have exactly one attribute");
        } else {
            name = getValueAsString();
            if((name == null) || name.isEmpty()) {
                throw new IdlTreeParserException(rawTree, 
                        "containing_type annotation must have a value");
            } else if(!name.matches(ATTRIBUTE_VALUE_RE)) {
                throw new IdlTreeParserException(rawTree, 
                        "containing_type annotation value must match the regular expression '" + 
                        ATTRIBUTE_VALUE_RE + "'." + " Found: '" + name + "'");
            }
        }
    }
    
    @Override
    public int getMinAttributeCount() {
        return 1;
    }
    
    @Override
    public int getMaxAttributeCount() {
        return 1;
    }
}
