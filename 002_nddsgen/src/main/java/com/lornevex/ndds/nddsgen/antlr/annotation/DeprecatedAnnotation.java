/*
 * Reads the deprecated annotation into isDeprecated and copies that flag onto a new
 * IdlConstructTree built from the parent tree. Both constructors call build right after the base
 * constructor, so both variants produce the same state.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class DeprecatedAnnotation extends IdlAnnotation {
    /**
     * Created in build from parentIdlTree, and it carries the same deprecation flag as this
     * annotation.
     */
    IdlConstructTree deprecatedTree;
    /**
     * Held per instance; each build sets the value for this annotation only.
     */
    public boolean isDeprecated ;

    protected DeprecatedAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException
    {
        super(parentIdlTree, rawTree, IdlAnnotationKind.DEPRECATED, idlTreeParser);
        build(parentIdlTree);
    }


    public DeprecatedAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, String directiveText, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.DEPRECATED, directiveText, idlTreeParser);
        build(parentIdlTree);
    }


    private void build(IdlConstructTree parentIdlTree) throws IdlTreeParserException
    {

        // A bare annotation counts as deprecated; an attribute value of false clears the flag.
        isDeprecated = ((attributes.size() > 0) ? getValueAsBoolean() : true);
        deprecatedTree = new IdlConstructTree(parentIdlTree);
        deprecatedTree.isDeprecated =  this.isDeprecated;
    }
}
