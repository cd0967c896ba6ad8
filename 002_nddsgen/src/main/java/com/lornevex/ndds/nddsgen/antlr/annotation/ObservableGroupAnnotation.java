/*
 * Turns an observable-group annotation on an IDL construct into a distribution kind. The
 * superclass constructor first parses the raw tree. This subclass then reads the 'distribution'
 * attribute and converts the text with ObservableDistributionKind.fromSubstring. The overrides
 * report a minimum of zero attributes and an allowed-name set that holds only 'distribution'.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class ObservableGroupAnnotation extends IdlAnnotation {

	public static final String DISTRIBUTION_ATTRIBUTE_NAME = "distribution";

    public final ObservableDistributionKind distributionKind;	

    public ObservableGroupAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OBSERVABLE_GROUP, 
		      idlTreeParser);

		// When 'distribution' is absent, the text passed on is the UNSPECIFIED kind's own
		// toString().
		this.distributionKind = ObservableDistributionKind.fromSubstring(
				this.getAttributeValueAsString(DISTRIBUTION_ATTRIBUTE_NAME,
				 ObservableDistributionKind.UNSPECIFIED.toString()));


	}

	@Override
	public int getMinAttributeCount() {
		return 0;
	}

	/**
	 * This set is shared by every instance. It is filled once by the static block below, and
	 * getAllowedAttributeNames returns this same set, not a copy.
	 */
	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = 
			new HashSet<String>();
		
	static {
		ALLOWED_ATTRIBUTE_NAMES.add(DISTRIBUTION_ATTRIBUTE_NAME);	
	}
	
	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}

}
