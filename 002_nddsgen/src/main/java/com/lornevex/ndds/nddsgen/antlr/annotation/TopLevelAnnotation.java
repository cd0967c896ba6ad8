package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class TopLevelAnnotation extends IdlAnnotation {

    public final boolean isTopLevel;

	public TopLevelAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.TOP_LEVEL, idlTreeParser);

		// A bare @top-level means true; only an explicit value can make it false.
		this.isTopLevel = (attributes.size() > 0) ? getValueAsBoolean() : true;
	}

    /**
     * This constructor is used for declarative @top-level annotations, where no
     * attributes are specified in the IDL file.
     *
     * The attributes, or no attributes if the specified text is invalid, are
     * parsed from the given declaration text.
     */
    public TopLevelAnnotation(
            IdlConstructTree parentIdlTree,
            IdlTree          rawTree,
            String           directiveText,
            IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

        super(parentIdlTree, rawTree, IdlAnnotationKind.TOP_LEVEL,
                directiveText, idlTreeParser);

        // When the directive text yields no attributes, including when it is invalid, this falls
        // back to true, as the bare form does.
        this.isTopLevel = (attributes.size() > 0) ? getValueAsBoolean() : true;
    }

}
