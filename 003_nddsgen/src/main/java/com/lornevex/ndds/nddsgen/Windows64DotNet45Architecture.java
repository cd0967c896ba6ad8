/*
 * Supplies constant project and workspace file names for the "x64Win64dotnet4.5" architecture,
 * which the constructor hands to WindowsArchitecture; the example overrides build their names by
 * appending a fixed suffix to the caller's base name.
 */
package com.lornevex.ndds.nddsgen;

final class Windows64DotNet45Architecture extends WindowsArchitecture {
    public Windows64DotNet45Architecture() {
        super("x64Win64dotnet4.5");
    }

    protected String getProjectFileName() {
        return "project-64-dotnet4.5.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-64-dotnet4.5.sln";
    }

    /**
     * For base name "Hello" this returns "Hello_publisher-64-dotnet4.5.vcxproj".
     */
    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-dotnet4.5.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-dotnet4.5.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-dotnet4.5.sln";
    }
}
