/*
 * Fixes the architecture name to x64Win64dotnet2.0 and overrides the WindowsArchitecture name
 * hooks with .NET 2.0 project and solution names. For example, base "Foo" gives
 * Foo_publisher-64-dotnet2.0.vcproj and Foo-64-dotnet2.0.sln.
 */
package com.lornevex.ndds.nddsgen;

final class Windows64DotNet20Architecture extends WindowsArchitecture {
    public Windows64DotNet20Architecture() {
        super("x64Win64dotnet2.0");
    }
    
    protected String getProjectFileName() {
        return "project-64-dotnet2.0.vcproj";
    }
    
    protected String getWorkspaceFileName() {
        return "workspace-64-dotnet2.0.sln";
    }
    
    protected String getExamplePublisherProjectFileName(
            String baseName) {
        return baseName + "_publisher-64-dotnet2.0.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(
            String baseName) {
        return baseName + "_subscriber-64-dotnet2.0.vcproj";
    }
    
    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-dotnet2.0.sln";
    }
}
