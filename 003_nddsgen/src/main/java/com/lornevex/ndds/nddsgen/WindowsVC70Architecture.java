/*
 * Names the build files for the i86Win32VC70 target. The constructor passes that name to
 * WindowsArchitecture. Each override returns either a fixed template name or an example name made
 * by appending a VC70 suffix to baseName.
 */
package com.lornevex.ndds.nddsgen;

final class WindowsVC70Architecture extends WindowsArchitecture{

    
    public WindowsVC70Architecture(){
    		super("i86Win32VC70");
    }
    
    protected String getProjectFileName(){
    	final String projectFileName = "project-vc70.vcproj";
    	return projectFileName;
    }    
    
    protected String getWorkspaceFileName(){
    	final String workspaceFileName = "workspace-vc70.sln";
    	return workspaceFileName;
    } 
    
    /**
     * For baseName "Hello" this returns "Hello_publisher-vc70.vcproj". A null baseName gives
     * "null_publisher-vc70.vcproj".
     */
    protected String getExamplePublisherProjectFileName(String baseName){
    	  return baseName + "_publisher-vc70.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(String baseName){
    	  return baseName + "_subscriber-vc70.vcproj";
    }    
    
    protected String getExampleWorkspaceFileName(String baseName){
    	  return baseName + "-vc70.sln";
    }     
    
}
