package com.lornevex.ndds.nddsgen.antlr;

import com.lornevex.ndds.nddsgen.Language;

/**
 * Options for tree parsing. Defaults: C language, string bound 255, sequence bound 100, every flag
 * off.
 */
public class IdlTreeParserOptions {

    private boolean enableEscapeChar = false;
    private boolean enableMetp = false;
    private boolean unboundedSupport = false;
    private boolean ignoreFlatDataAnnotation = false;
    private boolean strictXtype = false;
    private boolean ignoreSpecWarnings = false;
    private boolean convertingInputFile;
    private int stringMaxLength = 255;
    private int sequenceMaxLength = 100;
    private boolean rpcBasicMapping = false;
    private Language language;
    private boolean xmlInputFormat;

    public IdlTreeParserOptions() {
        convertingInputFile = false;
        language = Language.C;
        xmlInputFormat = false;
	}

    /**
     * @return the enableEscapeChar
     */
    public boolean isEnableEscapeChar() {
        return enableEscapeChar;
    }

    /**
     * @param enableEscapeChar the enableEscapeChar to set
     */
    public void setEnableEscapeChar(boolean enableEscapeChar) {
        this.enableEscapeChar = enableEscapeChar;
    }

    /**
     * @return the enableMetp
     */
    public boolean isEnableMetp() {
        return enableMetp;
    }

    /**
     * @param enableMetp the enableMetp to set
     */
    public void setEnableMetp(boolean enableMetp) {
        this.enableMetp = enableMetp;
    }

    /**
     * @return the unboundedSupport
     */
    public boolean isUnboundedSupport() {
        return unboundedSupport;
    }

    /**
     * @param unboundedSupport the unboundedSupport to set
     */
    public void setUnboundedSupport(boolean unboundedSupport) {
        this.unboundedSupport = unboundedSupport;
    }

    /**
     * @return the ignoreFlatDataAnnotation
     */
    public boolean isIgnoreFlatDataAnnotation() {
        return ignoreFlatDataAnnotation;
    }

    /**
     * @param ignoreFlatDataAnnotation the ignoreFlatDataAnnotation to set
     */
    public void setIgnoreFlatDataAnnotation(boolean ignoreFlatDataAnnotation) {
        this.ignoreFlatDataAnnotation = ignoreFlatDataAnnotation;
    }

    /**
     * @return the strictXtype
     */
    public boolean isStrictXtype() {
        // Strict mode turns case-insensitive duplicates and keyword collisions into errors instead
        // of warnings.
        return strictXtype;
    }

    /**
     * @param strictXtype the strictXtype to set
     */
    public void setStrictXtype(boolean strictXtype) {
        this.strictXtype = strictXtype;
    }

    /**
     * @return the ignoreSpecWarnings
     */
    public boolean isIgnoreSpecWarnings() {
        // Only applies outside strict mode; it suppresses the warnings that strict mode would
        // raise as errors.
        return ignoreSpecWarnings;
    }

    /**
     * @param ignoreSpecWarnings the ignoreSpecWarnings to set
     */
    public void setIgnoreSpecWarnings(boolean ignoreSpecWarnings) {
        this.ignoreSpecWarnings = ignoreSpecWarnings;
    }

    /**
     * 
     * @return the stringMaxLength
     */
    public int getStringMaxLength() {
        return stringMaxLength;
    }

    /**
     * 
     * @param stringMaxLength the stringMaxLength to set
     */
    public void setStringMaxLength(int stringMaxLength) {
        this.stringMaxLength = stringMaxLength;
    }

    /**
     * 
     * @return sequenceMaxLength
     */
    public int getSequenceMaxLength() {
        return sequenceMaxLength;
    }

    /**
     * 
     * @param sequenceMaxLength the sequenceMaxLength to set
     */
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

    /**
     * @return the xmlInputFormat
     */
    public boolean isXmlInputFormat() {
        return xmlInputFormat;
    }

    /**
     * @param xmlInputFormat the xmlInputFormat to set
     */
    public void setXmlInputFormat(boolean xmlInputFormat) {
        this.xmlInputFormat = xmlInputFormat;
    }
}
