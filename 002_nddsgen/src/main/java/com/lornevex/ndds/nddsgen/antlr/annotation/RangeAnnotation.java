/*
 * Declares a range annotation that takes 'min' and 'max' attributes and needs at least one
 * attribute. The constructor only forwards to the superclass, and this subclass stores no bound
 * values in fields of its own.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class RangeAnnotation extends IdlAnnotation {

    public static final String MIN_ATTRIBUTE_NAME = "min";
    public static final String MAX_ATTRIBUTE_NAME = "max";

	public RangeAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.RANGE, idlTreeParser);
	}

	@Override
	public int getMinAttributeCount() {
		return 1;
	}

	/**
	 * This set is shared by all instances and filled once in the static block.
	 * getAllowedAttributeNames returns it directly.
	 */
	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();

	static {
		ALLOWED_ATTRIBUTE_NAMES.add(MIN_ATTRIBUTE_NAME);
		ALLOWED_ATTRIBUTE_NAMES.add(MAX_ATTRIBUTE_NAME);
	}

	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}

}
