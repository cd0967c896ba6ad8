/*
 * Supplies the 64-bit dotnet2.0 .vcproj project and .sln solution names to WindowsArchitecture for
 * the architecture named x64Win64dotnet2.0. Only the name hooks are overridden, so all generation
 * comes from the base.
 */
package com.lornevex.ndds.nddsgen.makefile;

/**
 * This Java class represents a 64 bit architecture for Windows platform.
 */
final class Windows64DotNet20Architecture extends WindowsArchitecture{ 
    public Windows64DotNet20Architecture(){
        super("x64Win64dotnet2.0");
    }
    
    @Override
    protected String getProjectFileName(){
        return "project-64-dotnet2.0.vcproj";
    }

    @Override
    protected String getWorkspaceFileName(){
        return "workspace-64-dotnet2.0.sln";
    }
    
    /**
     * Example names start with baseName: Hello gives Hello_publisher-64-dotnet2.0.vcproj, and the
     * workspace Hello-64-dotnet2.0.sln has no underscore.
     */
    @Override
    protected String getExamplePublisherProjectFileName(String baseName){
        return baseName + "_publisher-64-dotnet2.0.vcproj";
    }
    
    @Override
    protected String getExampleSubscriberProjectFileName(String baseName){
        return baseName + "_subscriber-64-dotnet2.0.vcproj";
    }
    
    @Override
    protected String getExampleWorkspaceFileName(String baseName){
        return baseName + "-64-dotnet2.0.sln";
    }    
}
