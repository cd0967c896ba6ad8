package com.lornevex.ndds.nddsgen;

/**
 * This class represents the Microsoft&reg; Windows CE architectures
 * built with Visual Studio 2005, for a given CPU and CE version.
 */
final class WindowsCEVS2005Architecture extends WindowsArchitecture {

    /**
	 * The constant that represents the ARM CPU type
	 */
	public static final String CPU_ARM = "armv4";
	/**
	 * The constant that represents the Intel x86 CPU
	 */
	 public static final String CPU_I86 = "i86";
	/**
	 * The constant that represents the CE 50 version
	 */
	public static final String CE_50 = "CE50";
	/**
	 * The constant that represents the CE 60 version
	 */
	public static final String CE_60 = "CE60";
	
	private String _cpu = null;
	private String _ceVersion = null;

    /**
     * Creates the architecture instance.
     */
    public WindowsCEVS2005Architecture(String name, String cpu, String ce_version) {
        super(name);
        _cpu = cpu;
        _ceVersion = ce_version;
    }
    
    /**
     * For example, cpu "armv4" with version "CE50" gives project-armv4CE50-vs2005.vcproj.
     */
    protected String getProjectFileName() {
        return "project-" + _cpu + _ceVersion + "-vs2005.vcproj";
    }
    
    protected String getWorkspaceFileName() { 
        return "workspace-" + _cpu + _ceVersion + "-vs2005.sln";
    }   
    
    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {

        // The CPU and CE version are concatenated without a separator. For example, "Foo" gives
        // Foo_publisher-armv4CE50-vs2005.vcproj.
        return idlFileBaseName + "_publisher-" + _cpu + _ceVersion + "-vs2005.vcproj";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_subscriber-" + _cpu + _ceVersion + "-vs2005.vcproj";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        return idlFileBaseName + "-" + _cpu + _ceVersion + "-vs2005.sln";
    }   

 
}
