package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class OptimizationAnnotation extends IdlAnnotation {	

	/**
	 * Set to -1 when no attribute is given, which callers can tell apart from any level written
	 * explicitly.
	 */
	public final int optimizationLevel;
	
	public OptimizationAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OPTIMIZATION, 
		      idlTreeParser);

		// Reads the single value as an int; with no attributes the level is -1.
		this.optimizationLevel = (this.attributes.size() > 0) ? 
		   this.getValueAsInt() : -1;
	}

	/**
	 * This constructor is used for declarative annotations, where no
	 * attributes are specified in the IDL file.
	 *
	 * The attributes, or no attributes if the specified text is invalid, are
	 * parsed from the given declaration text.
	 */
	public OptimizationAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			String           directiveText,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OPTIMIZATION,
				directiveText, idlTreeParser);

		// Falls back to -1 when the directive text gives no attributes, including when that text
		// is invalid.
		this.optimizationLevel = (this.attributes.size() > 0) ?
		   this.getValueAsInt() : -1;

	}
}
