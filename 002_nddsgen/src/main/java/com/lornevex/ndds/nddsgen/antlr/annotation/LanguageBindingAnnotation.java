/*
 * Reads the required attribute of a language_binding annotation and converts it to a
 * LanguageBindingKind. Any missing, null or unknown value is reported as an IdlTreeParserException
 * tied to rawTree.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class LanguageBindingAnnotation extends IdlAnnotation {

    /**
     * The value is set only on success; any failure throws, so no object is produced with this
     * field unset.
     */
    public final LanguageBindingKind kind;

    public LanguageBindingAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree rawTree,
            IdlTreeParser idlTreeParser) 
    throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.LANGUAGE_BINDING,idlTreeParser);
        try {
            // An annotation with no attributes is rejected before getValueAsString is called.
            if (attributes.size() == 0) {
                throw new IdlTreeParserException(rawTree,"annotation requires one attribute");
            }            
            
            String value = getValueAsString();
            // A null value is turned into an IllegalArgumentException so that the catch below
            // reports it in the same way as an unknown name.
            if (value == null) {
                throw new IllegalArgumentException("getValueAsString() is null");
            }
            kind = LanguageBindingKind.fromString(value);
        } catch (IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree,iae.getMessage());
        }
    }
}
