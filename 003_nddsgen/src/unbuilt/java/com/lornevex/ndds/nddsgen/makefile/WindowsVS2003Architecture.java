/*
 * Fixes the i86Win32VS2003 target with the templates project-vs2003.vcproj and
 * workspace-vs2003.sln. The outputs append a fixed suffix to the project name, so "Hello" gives
 * Hello_publisher-vs2003.vcproj and Hello-vs2003.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsVS2003Architecture extends WindowsArchitecture {

    public WindowsVS2003Architecture() {
        super("i86Win32VS2003");
    }

    protected String getProjectFileName() {
        return "project-vs2003.vcproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-vs2003.sln";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-vs2003.vcproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-vs2003.vcproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-vs2003.sln";
    }

}
