/*
 * Records in isAmi whether the AMI annotation is switched on.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class AmiAnnotation extends IdlAnnotation {
    public final boolean isAmi;

    public AmiAnnotation(IdlConstructTree parentIdlTree, IdlTree rawTree, IdlTreeParser idlTreeParser) throws IdlTreeParserException {
        super(parentIdlTree, rawTree, IdlAnnotationKind.AMI, idlTreeParser);
        // With no attributes the bare annotation counts as true; otherwise the single value is
        // read as a boolean, so an explicit false turns it off.
        this.isAmi = ((attributes.size() > 0) ? getValueAsBoolean() : true);
    }
}
