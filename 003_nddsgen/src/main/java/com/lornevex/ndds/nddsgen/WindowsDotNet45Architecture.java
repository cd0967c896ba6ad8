/*
 * Fills in the WindowsArchitecture file-name methods for the "i86Win32dotnet4.5" architecture:
 * project and workspace names are constants, while each example name is the caller's base name
 * followed by a fixed suffix.
 */
package com.lornevex.ndds.nddsgen;

/**
 * This class contains Windows .NET 4.5 Architecture specific functionality.
 */
final class WindowsDotNet45Architecture extends WindowsArchitecture {
    /**
     * Constructor
     */
    public WindowsDotNet45Architecture() {
        super("i86Win32dotnet4.5");
    }

    protected String getProjectFileName() {
        return "project-dotnet4.5.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-dotnet4.5.sln";
    }

    /**
     * No separator is added, so base name "Foo" gives "Foo_publisher-dotnet4.5.vcxproj", and an
     * empty base name leaves only the suffix.
     */
    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-dotnet4.5.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-dotnet4.5.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-dotnet4.5.sln";
    }
}
