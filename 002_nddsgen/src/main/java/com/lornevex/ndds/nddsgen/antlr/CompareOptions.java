/*
 * Holds four comparison switches that are passed down through isEquivalent checks of IDL trees.
 * Every switch starts false and is fixed by the constructor. There are no setters, so callers can
 * only read the switches back through the same-named accessors.
 */
package com.lornevex.ndds.nddsgen.antlr;

public class CompareOptions {
	
	private boolean ignoreConstants = false;
	private boolean resolveConstants = false;
	private boolean ignoreAnnotations = false;
	private boolean ignoreInterfaces = false;
	
	public boolean ignoreConstants() {
		return ignoreConstants;
	}
	
	public boolean resolveConstants() {
		
		return resolveConstants;
	}

	public boolean ignoreAnnotations() {
		return ignoreAnnotations;
	}
	
	public boolean ignoreInterfaces() {
		return ignoreInterfaces;
	}
	
	/**
	 * The shorter constructors leave the flags they do not take at false. For example, new
	 * CompareOptions(true, false) ignores constants but does not resolve constants, ignore
	 * annotations or ignore interfaces.
	 */
	public CompareOptions(boolean ignoreC, boolean resolveC) {
		
		this.ignoreConstants = ignoreC;
		this.resolveConstants = resolveC;
	}


	public CompareOptions(boolean ignoreC, boolean resolveC, boolean ignoreA) {
		
		this.ignoreConstants = ignoreC;
		this.resolveConstants = resolveC;
		this.ignoreAnnotations = ignoreA;
	}
	
	public CompareOptions(boolean ignoreC, boolean resolveC, boolean ignoreA, boolean ignoreI) {
		
		this.ignoreConstants = ignoreC;
		this.resolveConstants = resolveC;
		this.ignoreAnnotations = ignoreA;
		this.ignoreInterfaces = ignoreI;
	}
	public CompareOptions() {
		
		this.ignoreConstants = false;
		this.resolveConstants = false;
		this.ignoreAnnotations = false;
		this.ignoreInterfaces = false;
	}



}
