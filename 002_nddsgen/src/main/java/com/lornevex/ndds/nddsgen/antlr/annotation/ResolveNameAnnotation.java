package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class ResolveNameAnnotation extends IdlAnnotation {

    public final boolean resolveName;

	public ResolveNameAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.RESOLVE_NAME, idlTreeParser);

		// A bare annotation means true; an explicit value is read as a boolean.
		this.resolveName = (attributes.size() > 0) ? getValueAsBoolean() : true;
	}

    /**
     * This constructor is used for declarative annotations, where no
     * attributes are specified in the IDL file.
     *
     * The attributes, or no attributes if the specified text is invalid, are
     * parsed from the given declaration text.
     */
    public ResolveNameAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree          rawTree,
            String           directiveText,
            IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

        super(parentIdlTree, rawTree, IdlAnnotationKind.RESOLVE_NAME,
                directiveText, idlTreeParser);

        // When the directive text yields no attributes, including when it is invalid, this falls
        // back to true, as the bare form does.
        this.resolveName = (attributes.size() > 0) ? getValueAsBoolean() : true;
    }

}
