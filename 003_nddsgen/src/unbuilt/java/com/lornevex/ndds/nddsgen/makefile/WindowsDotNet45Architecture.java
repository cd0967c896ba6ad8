/*
 * Fixes the i86Win32dotnet4.5 target with the templates project-dotnet4.5.vcxproj and
 * workspace-dotnet4.5.sln. The outputs append a fixed suffix to the project name, so "Hello" gives
 * Hello_publisher-dotnet4.5.vcxproj and Hello-dotnet4.5.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsDotNet45Architecture extends WindowsArchitecture {

    public WindowsDotNet45Architecture() {
        super("i86Win32dotnet4.5");
    }

    protected String getProjectFileName() {
        return "project-dotnet4.5.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet4.5.sln";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-dotnet4.5.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-dotnet4.5.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-dotnet4.5.sln";
    }
}
