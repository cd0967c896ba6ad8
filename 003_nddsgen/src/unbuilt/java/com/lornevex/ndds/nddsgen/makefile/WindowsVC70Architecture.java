/*
 * Fixes the i86Win32VC70 target with the templates project-vc70.vcproj and workspace-vc70.sln. The
 * outputs append a fixed suffix to the project name, so "Hello" gives Hello_publisher-vc70.vcproj,
 * Hello_subscriber-vc70.vcproj and Hello-vc70.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsVC70Architecture extends WindowsArchitecture {

    public WindowsVC70Architecture() {
        super("i86Win32VC70");
    }

    protected String getProjectFileName() {
        return "project-vc70.vcproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-vc70.sln";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-vc70.vcproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-vc70.vcproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-vc70.sln";
    }
}
