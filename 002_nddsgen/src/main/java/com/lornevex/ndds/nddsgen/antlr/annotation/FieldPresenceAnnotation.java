/*
 * Parses the presence annotation into an IdlFieldPresenceKind. Both constructors, with and without
 * directiveText, call parseFieldPresenceKind after the base constructor. It requires exactly one
 * attribute with a non-null string value and converts that value with
 * IdlFieldPresenceKind.fromString. Any failure becomes an IdlTreeParserException on rawTree.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlFieldPresenceKind;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class FieldPresenceAnnotation extends IdlAnnotation
{
    /**
     * Not final because it is assigned in a helper method rather than directly in the
     * constructors, which Java does not allow for final fields.
     */
    public IdlFieldPresenceKind fieldPresenceKind;
    
    public FieldPresenceAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.FIELD_PRESENCE, idlTreeParser);
        parseFieldPresenceKind();
    }
    
    public FieldPresenceAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, String directiveText, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.FIELD_PRESENCE, directiveText, idlTreeParser);
        parseFieldPresenceKind();
    }

    private void parseFieldPresenceKind() throws IdlTreeParserException {
        // A null list, or any count other than one, is rejected before the value is read; this
        // matches the minimum and maximum of one declared below.
        if((attributes == null) || (attributes.size() != 1)) {
            throw new IdlTreeParserException(rawTree, 
                    "presence annotation requires exactly one attribute");
        } else {
            try {
                String value = getValueAsString();
                if(value == null) {
                    throw new IllegalArgumentException(
                            "presence annotation requires a non-empty value");
                }
                fieldPresenceKind = IdlFieldPresenceKind.fromString(value);
            } catch(IllegalArgumentException iae) {
                throw new IdlTreeParserException(rawTree, iae.getMessage());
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
