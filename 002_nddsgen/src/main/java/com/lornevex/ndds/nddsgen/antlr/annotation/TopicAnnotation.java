/*
 * Turns a topic annotation into a topic name and a platform, and rejects platforms other than
 * 'DDS' and '*'. Both attributes are optional: the name falls back to an empty string and the
 * platform to '*'. The field initializers hold the same defaults, but the constructor reassigns
 * both fields from the attributes. The platform check runs only after both values are read.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class TopicAnnotation extends IdlAnnotation {

    private static final String NAME_ATTRIBUTE_NAME = "name";
    private static final String PLATFORM_ATTRIBUTE_NAME = "platform";

	public String topicName = "";
    public String platform = "*";

	public TopicAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.TOPIC, idlTreeParser);

		this.topicName = this.getAttributeValueAsString(NAME_ATTRIBUTE_NAME, "");
        this.platform = this.getAttributeValueAsString(PLATFORM_ATTRIBUTE_NAME, "*");

        // The comparison is case-sensitive: 'DDS' and '*' pass, but 'dds' throws
        // IdlTreeParserException.
        if (!(this.platform.equals("*") || this.platform.equals("DDS"))) {
            throw new IdlTreeParserException(rawTree, 
                    "Topic annotation platform must be \"DDS\" or \"*\" not " + this.platform);
        }
	}
	
	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();
	
	static {
		ALLOWED_ATTRIBUTE_NAMES.add(NAME_ATTRIBUTE_NAME);	
		ALLOWED_ATTRIBUTE_NAMES.add(PLATFORM_ATTRIBUTE_NAME);	
	}
	
	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}

}
