/*
 * Reads the doc annotation's value and format attributes into public strings and limits attribute
 * names to those two.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class DocAnnotation extends IdlAnnotation {
    public static final String VALUE_ATTRIBUTE_NAME = "value";
    public static final String FORMAT_ATTRIBUTE_NAME = "format";
    
    public String value = null;
    public String format = null;
    
    /**
     * Shared by every instance and filled once by the static block; getAllowedAttributeNames
     * returns this same set.
     */
    private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = new HashSet<String>();
    
	static {
        ALLOWED_ATTRIBUTE_NAMES.add(VALUE_ATTRIBUTE_NAME);
        ALLOWED_ATTRIBUTE_NAMES.add(FORMAT_ATTRIBUTE_NAME);
    } 
    
    protected DocAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.DOC, idlTreeParser);
        
        // A null attribute list is rejected here before the lookups below run.
        if(attributes == null) {
            throw new IdlTreeParserException(rawTree, "doc annotation must have at least two attribute");
        } 
        
        // The defaults passed here are an empty value and the format "markdown", so an annotation
        // that sets only value still gets format "markdown".
        this.value = this.getAttributeValueAsString(VALUE_ATTRIBUTE_NAME, "");
        this.format = this.getAttributeValueAsString(FORMAT_ATTRIBUTE_NAME, "markdown");
    }
    
    @Override
    public int getMinAttributeCount() {
        return 1;
    }
    
    @Override
    public Set<String> getAllowedAttributeNames() {
        return ALLOWED_ATTRIBUTE_NAMES;
    }
}
