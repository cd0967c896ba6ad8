/*
 * Fixes the i86Win32dotnet4.0 target with the templates project-dotnet4.0.vcxproj and
 * workspace-dotnet4.0.sln. The outputs append a fixed suffix to the project name, so "Hello" gives
 * Hello_subscriber-dotnet4.0.vcxproj and Hello-dotnet4.0.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsDotNet40Architecture extends WindowsArchitecture {

    public WindowsDotNet40Architecture() {
        super("i86Win32dotnet4.0");
    }

    protected String getProjectFileName() {
        return "project-dotnet4.0.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet4.0.sln";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-dotnet4.0.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-dotnet4.0.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-dotnet4.0.sln";
    }
}
