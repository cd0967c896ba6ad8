/*
 * Validates a oneof annotation and extracts its single value as a name. The constructor requires
 * exactly one parsed attribute, a non-null, non-empty value, and a value that matches
 * ATTRIBUTE_VALUE_RE. Each failure throws IdlTreeParserException tied to the raw tree. The minimum
 * and maximum count overrides both return 1, the same bound the constructor checks.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class OneOfAnnotation extends IdlAnnotation {
	
	/**
	 * The value must be an ASCII letter followed by letters, digits or underscores, and the whole
	 * value must match. For example, 'choice_1' passes, while '1choice' and 'a-b' fail.
	 */
	public static final String ATTRIBUTE_VALUE_RE = "[a-zA-Z][a-zA-Z0-9_]*";
	
	public String name = null;

	public OneOfAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.ONEOF, idlTreeParser);

		// A null attribute list is rejected by the same check as zero attributes or two or more.
		if (attributes == null || attributes.size() != 1) {
			throw new IdlTreeParserException(rawTree, 
			  "oneof annotation must have exactly one attribute");
		}
		
		this.name = this.getValueAsString();
		
		if (this.name == null || this.name.isEmpty()) {
			throw new IdlTreeParserException(rawTree, 
			  "oneof annotation must have a value");
		}
		
		if (!this.name.matches(ATTRIBUTE_VALUE_RE)) {
			throw new IdlTreeParserException(rawTree, 
			  "oneof annotation value must match the regular expression '" +
			  ATTRIBUTE_VALUE_RE + "'. Found: '" + this.name + "'");			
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
