/*
 * Reads a service annotation's platform. When attributes were given, the value is read with
 * getValueAsString. Otherwise the platform falls back to '*'.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

public class ServiceAnnotation extends IdlAnnotation {

    public final String platform;

	public ServiceAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.SERVICE, idlTreeParser);

		this.platform = (attributes.size() > 0) ? getValueAsString() : "*";
	}
}
