/*
 * Immutable pair of an architecture name and its base architecture name; SupportedPlatforms writes
 * the base as an attribute only when it is non-null.
 */
package com.lornevex.ndds.nddsgen.xml;

/**
 * 
 * minimal data to generate supportedPlatforms.xml 
 * 
 */
public class SupportedArchitecture {
    private final String arch;
    private final String baseArch;
    
    public SupportedArchitecture(String arch, String baseArch){
        this.arch = arch;
        this.baseArch = baseArch;
    }

    public String getArch() {
        return this.arch;
    }

    public String getBaseArch() {
        return this.baseArch;
    }
}
