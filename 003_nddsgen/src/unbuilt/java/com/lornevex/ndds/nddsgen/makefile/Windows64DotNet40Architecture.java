/*
 * Supplies the 64-bit dotnet4.0 .vcxproj project and .sln solution names to WindowsArchitecture
 * for the architecture named x64Win64dotnet4.0. Only the name hooks are overridden, so all
 * generation comes from the base.
 */
package com.lornevex.ndds.nddsgen.makefile;

/**
 * This Java class represents a 64 bit architecture for Windows platform.
 */
final class Windows64DotNet40Architecture extends WindowsArchitecture{ 
    public Windows64DotNet40Architecture(){
        super("x64Win64dotnet4.0");
    }
    
    @Override
    protected String getProjectFileName(){
        return "project-64-dotnet4.0.vcxproj";
    }

    @Override
    protected String getWorkspaceFileName(){
        return "workspace-64-dotnet4.0.sln";
    }
    
    /**
     * Example names start with baseName: Hello gives Hello_publisher-64-dotnet4.0.vcxproj, and the
     * workspace Hello-64-dotnet4.0.sln has no underscore.
     */
    @Override
    protected String getExamplePublisherProjectFileName(String baseName){
        return baseName + "_publisher-64-dotnet4.0.vcxproj";
    }
    
    @Override
    protected String getExampleSubscriberProjectFileName(String baseName){
        return baseName + "_subscriber-64-dotnet4.0.vcxproj";
    }
    
    @Override
    protected String getExampleWorkspaceFileName(String baseName){
        return baseName + "-64-dotnet4.0.sln";
    }    
}
