/*
 * Turns a oneway annotation into a boolean. With no attributes, the bare annotation means true.
 * Otherwise the value is read with getValueAsBoolean, so an explicit false value turns the flag
 * off.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class OneWayAnnotation extends IdlAnnotation {

    public final boolean isOneWay;

	public OneWayAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.ONEWAY, idlTreeParser);

		this.isOneWay = (attributes.size() > 0) ? getValueAsBoolean() : true;
	}

}
