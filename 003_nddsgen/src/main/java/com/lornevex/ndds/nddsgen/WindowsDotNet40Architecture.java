/*
 * Fixes the architecture name to i86Win32dotnet4.0 and fills the naming hooks with dotnet4.0
 * names, using .vcxproj projects and .sln workspaces.
 */
package com.lornevex.ndds.nddsgen;

/**
 * This class represents the Microsoft&reg;
 * Windows&reg; on i86 (.NET 4.0, 32-bit).
 */
final class WindowsDotNet40Architecture extends WindowsArchitecture {

    /**
     * Creates the architecture instance.
     */
    public WindowsDotNet40Architecture() {
        super("i86Win32dotnet4.0");
    }

    protected String getProjectFileName() {
        return "project-dotnet4.0.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet4.0.sln";
    }

    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {

        // For base name Foo this gives Foo_publisher-dotnet4.0.vcxproj; the subscriber and
        // workspace names follow the same pattern.
        return idlFileBaseName + "_publisher-dotnet4.0.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_subscriber-dotnet4.0.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        return idlFileBaseName + "-dotnet4.0.sln";
    }

}
