/*
 * Represents a user-defined annotation and keeps its name so that it can be printed back. It
 * accepts any number of attributes under any names. Attribute-name checking is switched off, and
 * asking for the allowed names throws instead.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Set;

/**
 * Custom Annotation implementation.
 */
public class CustomAnnotation extends IdlAnnotation
{
    public final String annotationName;
    
    public CustomAnnotation(
            IdlConstructTree parentIdlTree, 
            IdlTree rawTree,
            String annotationName,
            IdlTreeParser idlTreeParser) throws IdlTreeParserException
    {
        super(parentIdlTree, rawTree, IdlAnnotationKind.CUSTOM, idlTreeParser);        
        this.annotationName = annotationName;
    }
    
    /**
     * Custom attribute names are free-form, so no set can be built; this throws
     * IllegalArgumentException, and shouldValidateAttributeNames below returns false for this
     * class.
     */
    @Override
    public Set<String> getAllowedAttributeNames() {
        throw new IllegalArgumentException(
                "Custom annotations do not support enumerating their attribute" +
                " names since they cannot be known in advance.");
    }
    
    @Override
    public int getMaxAttributeCount() {
        // Integer.MAX_VALUE serves as no practical upper limit on the attribute count.
        return Integer.MAX_VALUE;
    }
    
    @Override
    protected boolean shouldValidateAttributeNames() {
        return false;
    }
    
    /**
     * Writes through the inherited writer-based toString, passing the stored annotationName. If
     * writing throws IOException, it falls back to the text of annotationKind.
     */
    public String toString() {
        StringWriter writer = new StringWriter();
        try {
            toString(writer, 0, false, annotationName);
            writer.close();
        } catch(IOException ioe) {
            return annotationKind.toString();
        }

        return writer.toString();
    }
}
