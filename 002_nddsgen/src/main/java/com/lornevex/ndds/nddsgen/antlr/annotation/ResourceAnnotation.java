/*
 * Turns a resource annotation into a class name, an owner and a root flag, and records on the
 * parser that a resource was seen. The 'class' and 'owner' attributes are read with null
 * fallbacks. All attributes are optional, since the minimum count is zero. The allowed-name set
 * holds 'class', 'requires' and 'owner'.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class ResourceAnnotation extends IdlAnnotation {

    public static final String CLASS_ATTRIBUTE_NAME = "class";
    public static final String REQUIRES_ATTRIBUTE_NAME = "requires";
    public static final String OWNER_ATTRIBUTE_NAME = "owner";

    public final boolean isRoot;
    public String className; 
    public String owner; 

	public ResourceAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.RESOURCE, idlTreeParser);

		this.className = this.getAttributeValueAsString(CLASS_ATTRIBUTE_NAME, null);
		this.owner = this.getAttributeValueAsString(OWNER_ATTRIBUTE_NAME, null);
		// Any non-null owner makes isRoot false. Only a missing owner attribute gives true.
		if (owner != null ) {
			this.isRoot = false;
		} else {
			this.isRoot = true;
		}
		// This flag is set on the shared parser object. Once any resource annotation is built, the
		// flag is true for that parser, and nothing here clears it.
		idlTreeParser.hasResource = true;
	}
	
	@Override
	public int getMinAttributeCount() {
		return 0;
	}

	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();
	
	static {
		ALLOWED_ATTRIBUTE_NAMES.add(CLASS_ATTRIBUTE_NAME);
		ALLOWED_ATTRIBUTE_NAMES.add(REQUIRES_ATTRIBUTE_NAME);
		ALLOWED_ATTRIBUTE_NAMES.add(OWNER_ATTRIBUTE_NAME);
	}

	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}
	
}
