/*
 * Names the build files for the i86Win32VS2008 target. The constructor passes that name to
 * WindowsArchitecture. Each override returns either a fixed template name or an example name made
 * by appending a VS2008 suffix to baseName.
 */
package com.lornevex.ndds.nddsgen;

final class WindowsVS2008Architecture extends WindowsArchitecture{

    
	public WindowsVS2008Architecture(){
		super("i86Win32VS2008");
	}

    protected String getProjectFileName(){
    	final String projectFileName = "project-vs2008.vcproj";
    	return projectFileName;
    }    
    
    protected String getWorkspaceFileName(){
    	final String workspaceFileName = "workspace-vs2008.sln";
    	return workspaceFileName;
    } 
    
    /**
     * For baseName "Hello" this returns "Hello_publisher-vs2008.vcproj". A null baseName gives
     * "null_publisher-vs2008.vcproj".
     */
    protected String getExamplePublisherProjectFileName(String baseName){
    	  return baseName + "_publisher-vs2008.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(String baseName){
    	  return baseName + "_subscriber-vs2008.vcproj";
    }    
    
    protected String getExampleWorkspaceFileName(String baseName){
    	  return baseName + "-vs2008.sln";
    }     
    
}
