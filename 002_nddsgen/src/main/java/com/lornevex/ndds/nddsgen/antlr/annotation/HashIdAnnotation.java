/*
 * Builds a hashId annotation node from a parsed IDL tree and keeps its value as a string, or as an
 * empty string when the annotation has no attributes.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class HashIdAnnotation extends IdlAnnotation
{
    /**
     * The value of the hashId annotation.
     * 
     */
    public final String value;

    public HashIdAnnotation(
    		IdlConstructTree parentIdlTree,
    		IdlTree rawTree,
    		IdlTreeParser idlTreeParser) throws IdlTreeParserException
    {
        super(parentIdlTree,rawTree, IdlAnnotationKind.HASHID,idlTreeParser);
        // getValueAsString is called only when at least one attribute exists, so a bare hashId
        // still constructs and gets an empty value.
        this.value = (attributes.size()>0?getValueAsString():"");
    }

}
