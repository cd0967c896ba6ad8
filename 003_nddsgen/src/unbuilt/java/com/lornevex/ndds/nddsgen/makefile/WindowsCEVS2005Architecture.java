/*
 * Builds every template and output name from the CPU and CE version strings joined with no
 * separator. For example, cpu "armv4", ce "CE60" and project "Hello" give the output
 * Hello_publisher-armv4CE60-vs2005.vcproj and the template project-armv4CE60-vs2005.vcproj.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsCEVS2005Architecture extends WindowsArchitecture {

	public static final String CPU_ARM = "armv4";
	public static final String CPU_I86 = "i86";

	public static final String CE_50 = "CE50";
	public static final String CE_60 = "CE60";

	/**
	 * The constructor does not check cpu or ce; the constants above are offered values, and any
	 * string is inserted into the names as given.
	 */
	public WindowsCEVS2005Architecture(String name, String cpu, String ce) {
		super(name);
		_cpu = cpu;
		_ceVersion = ce;
	}

	private String _cpu = null;

	private String _ceVersion = null;

	protected String getProjectFileName() {
		return "project-" + _cpu + _ceVersion + "-vs2005.vcproj";
	}

	protected String getWorkspaceFileName() {
		return "workspace-" + _cpu + _ceVersion + "-vs2005.sln";
	}

	protected String getExamplePublisherProjectFileName(String projectName) {
		return projectName + "_publisher-" + _cpu + _ceVersion + "-vs2005.vcproj";
	}

	protected String getExampleSubscriberProjectFileName(String projectName) {
		return projectName + "_subscriber-" + _cpu + _ceVersion + "-vs2005.vcproj";
	}

	protected String getExampleWorkspaceFileName(String projectName) {
		return projectName + "-" + _cpu + _ceVersion + "-vs2005.sln";
	}

}
