package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.antlr.annotation.ObservableDistributionKind;

/**
 * Metadata associated with a specific @metric annotation. 
 *
 */
public class IdlMetricInfo {
	
	/**
	 * An optional configurable OpenTelemetry metric name. 
	 */
	public String otelName = null;
	
	/**
	 * The constant with id value that is associated with a @metric annotation.
	 */
	public IdlConstTree idConst = null;
	
	/**
	 * A reference to the constant representing the in-code configurable OpenTelemetry metric name
	 * that was specified in a @metric annotation.
	 */
	public IdlConstTree otelNameConst = null;
	
	/**
	 * A reference to the constant representing the in-code configurable metric group index
	 * that was specified in a @metric annotation.
	 */
	public IdlConstTree groupIndexConst = null;
		
	/**
	 * The distribution kind of the metric. Default is
	 * ObservableDistributionKind::UNSPECIFIED.
	 */
	public ObservableDistributionKind distributionKind = ObservableDistributionKind.UNSPECIFIED; 
	
	/**
	 * Every field is overwritten, including the UNSPECIFIED default of distributionKind, so a null
	 * argument leaves that field null.
	 */
	public IdlMetricInfo(
			String otelName,
			IdlConstTree idConst,
			IdlConstTree otelNameConst,
			IdlConstTree groupIndexConst,
			ObservableDistributionKind distributionKind) {
		this.otelName = otelName;
		this.idConst = idConst;
		this.otelNameConst = otelNameConst;
		this.groupIndexConst = groupIndexConst;
		this.distributionKind = distributionKind;
	}
}
