/*
 * Names the build files for the i86Win32VS2003 target. The constructor passes that name to
 * WindowsArchitecture. Each override returns either a fixed template name or an example name made
 * by appending a VS2003 suffix to baseName.
 */
package com.lornevex.ndds.nddsgen;

final class WindowsVS2003Architecture extends WindowsArchitecture{

    
    public WindowsVS2003Architecture(){
    		super("i86Win32VS2003");
    }
    
    protected String getProjectFileName(){
    	final String projectFileName = "project-vs2003.vcproj";
    	return projectFileName;
    }    
    
    protected String getWorkspaceFileName(){
    	final String workspaceFileName = "workspace-vs2003.sln";
    	return workspaceFileName;
    } 
    
    /**
     * For baseName "Hello" this returns "Hello_publisher-vs2003.vcproj". A null baseName gives
     * "null_publisher-vs2003.vcproj".
     */
    protected String getExamplePublisherProjectFileName(String baseName){
    	  return baseName + "_publisher-vs2003.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(String baseName){
    	  return baseName + "_subscriber-vs2003.vcproj";
    }    
    
    protected String getExampleWorkspaceFileName(String baseName){
    	  return baseName + "-vs2003.sln";
    }     
    
}
