/*
 * Supplies the 64-bit VS2005 .vcproj and .sln names to the WindowsArchitecture name hooks under
 * the architecture name x64Win64VS2005. With baseName Hello, the example names are
 * Hello_publisher-64-vs2005.vcproj and Hello-64-vs2005.sln.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class Windows64VS2005Architecture extends WindowsArchitecture{ 
    public Windows64VS2005Architecture(){
        super("x64Win64VS2005");
    }
    
    @Override
    protected String getProjectFileName(){
        return "project-64-vs2005.vcproj";
    }

    @Override
    protected String getWorkspaceFileName(){
        return "workspace-64-vs2005.sln";
    }
    
    @Override
    protected String getExamplePublisherProjectFileName(String baseName){
        return baseName + "_publisher-64-vs2005.vcproj";
    }
    
    @Override
    protected String getExampleSubscriberProjectFileName(String baseName){
        return baseName + "_subscriber-64-vs2005.vcproj";
    }
    
    @Override
    protected String getExampleWorkspaceFileName(String baseName){
        return baseName + "-64-vs2005.sln";
    }        
}
