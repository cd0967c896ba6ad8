/*
 * Converts the extensibility annotation's value into an IdlExtensibilityKind. Both constructors
 * read the value as a string, reject null and convert it with IdlExtensibilityKind.fromString. Any
 * IllegalArgumentException along the way is rethrown as an IdlTreeParserException on rawTree. The
 * two differ only in whether directiveText is passed to the base class.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class ExtensibilityAnnotation extends IdlAnnotation {
    /**
     * Final and set in each constructor; every path that does not set it throws, which satisfies
     * Java's definite-assignment rule.
     */
    public final IdlExtensibilityKind extensibilityKind;

	public ExtensibilityAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.EXTENSIBILITY, idlTreeParser);
        
        try {
            String value = getValueAsString();
            if(value == null) {
                throw new IllegalArgumentException("getValueAsString() is null");
            }
            // Any IllegalArgumentException from fromString is caught below and reported against
            // rawTree with its own message.
            extensibilityKind = IdlExtensibilityKind.fromString(value);
        } catch(IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree, iae.getMessage());
        }
    }

    public ExtensibilityAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, String directiveText, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.EXTENSIBILITY, directiveText, idlTreeParser);

        try {
            String value = getValueAsString();
            if(value == null) {
                throw new IllegalArgumentException("getValueAsString() is null");
            }
            extensibilityKind = IdlExtensibilityKind.fromString(value);

        } catch(IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree, iae.getMessage());
        }
    }
    
    /**
     * At least one attribute is needed because the kind comes from the value.
     */
    @Override
    public int getMinAttributeCount() {
        return 1;
    }
}
