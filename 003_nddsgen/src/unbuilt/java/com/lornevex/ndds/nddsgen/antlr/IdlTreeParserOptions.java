/*
 * Holds the settings the IDL tree parser is run with, read and changed through plain getters and
 * setters. The no-arg constructor sets every field, with a string bound of 255, a sequence bound
 * of 100 and language C. The argument constructors form a chain: each one calls the one with one
 * fewer parameter, then sets the extra field. The nine-argument form therefore passes through all
 * four shorter forms.
 */
package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.Language;

public class IdlTreeParserOptions {

    private boolean enableEscapeChar;
    private boolean enableMetp;
    private boolean unboundedSupport;
    private boolean ignoreFlatDataAnnotation;
    private boolean strictXtype;

    /**
     * No range check is done on either bound here or in its setter, so any int, zero or negative
     * included, is stored as given.
     */
    private int stringMaxLength;
    private int sequenceMaxLength;

    private boolean rpcBasicMapping;
    
    private boolean convertingInputFile;

    private Language language;

    public IdlTreeParserOptions() {
	enableEscapeChar = false;
	enableMetp = false;
	unboundedSupport = false;
	ignoreFlatDataAnnotation = false;
	strictXtype = false;
	stringMaxLength = 255;
	sequenceMaxLength = 100;
	rpcBasicMapping = false;
	convertingInputFile = false;
	language = Language.C;
    }

    /**
     * strictXtype, rpcBasicMapping and convertingInputFile are not taken here and stay false, the
     * same as in the no-arg constructor.
     */
    public IdlTreeParserOptions(boolean enableEscapeChar, boolean enableMetp,
	    boolean unboundedSupport, boolean ignoreFlatDataAnnotation) {
	this.enableEscapeChar = enableEscapeChar;
	this.enableMetp = enableMetp;
	this.unboundedSupport = unboundedSupport;
	this.ignoreFlatDataAnnotation = ignoreFlatDataAnnotation;
    }

    public IdlTreeParserOptions(boolean enableEscapeChar, boolean enableMetp,
	    boolean unboundedSupport, boolean ignoreFlatDataAnnotation,
	    int stringMaxLength, int sequenceMaxLength) {
	this(enableEscapeChar, enableMetp, unboundedSupport,
		ignoreFlatDataAnnotation);
	this.stringMaxLength = stringMaxLength;
	this.sequenceMaxLength = sequenceMaxLength;
    }

    /**
     * Reaches the four-argument form by way of the six-argument one before rpcBasicMapping is set.
     */
    public IdlTreeParserOptions(boolean enableEscapeChar, boolean enableMetp,
	    boolean unboundedSupport, boolean ignoreFlatDataAnnotation,
	    int stringMaxLength, int sequenceMaxLength, boolean rpcBasicMapping) {
	this(enableEscapeChar, enableMetp, unboundedSupport,
		ignoreFlatDataAnnotation, stringMaxLength, sequenceMaxLength);
	this.rpcBasicMapping = rpcBasicMapping;
    }

    public IdlTreeParserOptions(boolean enableEscapeChar, boolean enableMetp,
	    boolean unboundedSupport, boolean ignoreFlatDataAnnotation,
	    int stringMaxLength, int sequenceMaxLength,
	    boolean rpcBasicMapping, Language language) {
	this(enableEscapeChar, enableMetp, unboundedSupport,
		ignoreFlatDataAnnotation, stringMaxLength, sequenceMaxLength,
		rpcBasicMapping);
	this.language = language;
    }

    /**
     * The only constructor that takes convertingInputFile; strictXtype can only be turned on with
     * setStrictXtype.
     */
    public IdlTreeParserOptions(boolean enableEscapeChar, boolean enableMetp,
	    boolean unboundedSupport, boolean ignoreFlatDataAnnotation,
	    int stringMaxLength, int sequenceMaxLength,
	    boolean rpcBasicMapping, Language language,
	    		boolean convertingInputfile) {
	this(enableEscapeChar, enableMetp, unboundedSupport,
		ignoreFlatDataAnnotation, stringMaxLength, sequenceMaxLength,
		rpcBasicMapping,language);
	this.convertingInputFile = convertingInputfile;
    }

    public boolean isEnableEscapeChar() {
	return enableEscapeChar;
    }

    public void setEnableEscapeChar(boolean enableEscapeChar) {
	this.enableEscapeChar = enableEscapeChar;
    }

    public boolean isEnableMetp() {
	return enableMetp;
    }

    public void setEnableMetp(boolean enableMetp) {
	this.enableMetp = enableMetp;
    }

    public boolean isUnboundedSupport() {
	return unboundedSupport;
    }

    public void setUnboundedSupport(boolean unboundedSupport) {
	this.unboundedSupport = unboundedSupport;
    }

    public boolean isIgnoreFlatDataAnnotation() {
	return ignoreFlatDataAnnotation;
    }

    public void setIgnoreFlatDataAnnotation(boolean ignoreFlatDataAnnotation) {
	this.ignoreFlatDataAnnotation = ignoreFlatDataAnnotation;
    }

    public boolean isStrictXtype() {
	return strictXtype;
    }

    public void setStrictXtype(boolean strictXtype) {
	this.strictXtype = strictXtype;
    }

    public int getStringMaxLength() {
	return stringMaxLength;
    }

    public void setStringMaxLength(int stringMaxLength) {
	this.stringMaxLength = stringMaxLength;
    }

    public int getSequenceMaxLength() {
	return sequenceMaxLength;
    }

    public void setSequenceMaxLength(int sequenceMaxLength) {
	this.sequenceMaxLength = sequenceMaxLength;
    }

    public boolean isRpcBasicMapping() {
	return rpcBasicMapping;
    }

    public void setRpcBasicMapping(boolean rpcBasicMapping) {
	this.rpcBasicMapping = rpcBasicMapping;
    }

    public Language getLanguage() {
	return language;
    }

    public void setLanguage(Language language) {
	this.language = language;
    }

    public boolean isConvertingInputFile() {
	return convertingInputFile;
    }

    public void setConvertingInputFile(boolean convertingInputFile) {
	this.convertingInputFile = convertingInputFile;
    }

}
