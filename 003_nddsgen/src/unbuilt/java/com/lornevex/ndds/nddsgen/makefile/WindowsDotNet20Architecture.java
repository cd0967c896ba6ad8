/*
 * Fixes the i86Win32dotnet2.0 target with the templates project-dotnet2.0.vcproj and
 * workspace-dotnet2.0.sln. The outputs append a fixed suffix to the project name, so "Hello" gives
 * Hello_publisher-dotnet2.0.vcproj and Hello-dotnet2.0.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsDotNet20Architecture extends WindowsArchitecture {

    public WindowsDotNet20Architecture() {
        super("i86Win32dotnet2.0");
    }

    protected String getProjectFileName() {
        return "project-dotnet2.0.vcproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet2.0.sln";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-dotnet2.0.vcproj";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-dotnet2.0.vcproj";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-dotnet2.0.sln";
    }
}
