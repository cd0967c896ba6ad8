/*
 * Reads the autoid annotation into an AutoIdKind and uses HASH when no attribute is given.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class AutoIdAnnotation extends IdlAnnotation {
    public final AutoIdKind autoIdKind;

	public AutoIdAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.AUTOID, idlTreeParser);

        try {
            // Without attributes the kind falls back to HASH; with one, its string value is
            // matched by AutoIdKind.fromString, which ignores case.
            if(attributes.size() > 0) {
                String value = getValueAsString();
                if(value == null) {
                    throw new IllegalArgumentException("getValueAsString() is null");
                }
                autoIdKind = AutoIdKind.fromString(value);
            } else {
                autoIdKind = AutoIdKind.HASH;
            }
        } catch(IllegalArgumentException iae) {
            throw new IdlTreeParserException(rawTree, iae.getMessage());
        }
	}
}
