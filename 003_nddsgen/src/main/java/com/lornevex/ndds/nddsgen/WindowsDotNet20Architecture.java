/*
 * Fixes the architecture name to i86Win32dotnet2.0 and fills the naming hooks with dotnet2.0
 * names, using .vcproj projects and .sln workspaces.
 */
package com.lornevex.ndds.nddsgen;

/**
 * This class represents the Microsoft&reg;
 * Windows&reg; on i86 (.NET 2.0, 32-bit).
 */
final class WindowsDotNet20Architecture extends WindowsArchitecture {

    /**
     * Creates the architecture instance.
     */
    public WindowsDotNet20Architecture() {
        super("i86Win32dotnet2.0");
    }

    protected String getProjectFileName() {
        return "project-dotnet2.0.vcproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet2.0.sln";
    }

    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {

        // For base name Foo this gives Foo_publisher-dotnet2.0.vcproj; the subscriber and
        // workspace names follow the same pattern.
        return idlFileBaseName + "_publisher-dotnet2.0.vcproj";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_subscriber-dotnet2.0.vcproj";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        return idlFileBaseName + "-dotnet2.0.sln";
    }

}
