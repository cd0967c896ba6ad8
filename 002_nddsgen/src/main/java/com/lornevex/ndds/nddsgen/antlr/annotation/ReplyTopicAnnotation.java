/*
 * Reads the reply topic name from a reply-topic annotation's 'name' attribute. The minimum
 * attribute count is one, and 'name' is the only allowed attribute name.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class ReplyTopicAnnotation extends IdlAnnotation {

    public static final String ATTRIBUTE_NAME = "name";

    public final String replyTopic;

	public ReplyTopicAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.REPLY_TOPIC, idlTreeParser);

		// The fallback is null, so replyTopic is null whenever the 'name' attribute is absent.
		// Code that reads the field has to handle that case.
		this.replyTopic = this.getAttributeValueAsString(ATTRIBUTE_NAME, null);
	}
	
	@Override
	public int getMinAttributeCount() {
		return 1;
	}

	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();

    static {
        ALLOWED_ATTRIBUTE_NAMES.add(ATTRIBUTE_NAME);
    }

	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}

}
