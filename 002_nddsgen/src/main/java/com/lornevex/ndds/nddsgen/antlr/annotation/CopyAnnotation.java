/*
 * Wraps a copy directive, keeping its raw text and an IdlDirectiveTree built from rawTree and that
 * text.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class CopyAnnotation extends IdlAnnotation {
    public final IdlDirectiveTree directiveTree;
	public final String directiveText;

	/**
	 * directiveText comes before rawTree in this signature, unlike the directive-text constructors
	 * of the other annotations.
	 */
	public CopyAnnotation(IdlConstructTree parentIdlTree, String directiveText, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
		super(parentIdlTree, rawTree, IdlAnnotationKind.COPY, directiveText, idlTreeParser);
        directiveTree = new IdlDirectiveTree(rawTree, directiveText);
        this.directiveText = directiveText;
	}

    /**
     * Returns the stored directive text unchanged, so printing the annotation reproduces the
     * copied text.
     */
    public String toString() {
        return directiveText;
    }
}
