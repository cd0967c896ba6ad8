package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class OptionalAnnotation extends IdlAnnotation {

    public final boolean isOptional ; 

	public OptionalAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OPTIONAL, idlTreeParser);

		// A bare @optional means true; only an explicit value can make it false.
		this.isOptional = (attributes.size() > 0) ? getValueAsBoolean() : true;
	}

	/**
	 * This constructor is used for declarative annotations, where no
	 * attributes are specified in the IDL file.
	 *
	 * The attributes, or no attributes if the specified text is invalid, are
	 * parsed from the given declaration text.
	 */
	public OptionalAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			String           directiveText,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OPTIONAL,
				directiveText, idlTreeParser);

		// When the directive text yields no attributes, including when it is invalid, this falls
		// back to true, as the bare annotation does.
		this.isOptional = (attributes.size() > 0) ? getValueAsBoolean() : true;
	}
}
