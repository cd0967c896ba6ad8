/*
 * Fixes the architecture name to x64Win64VS2005 and overrides the WindowsArchitecture name hooks
 * with VS2005 .vcproj and .sln names. For example, base "Foo" gives Foo_publisher-64-vs2005.vcproj
 * and Foo-64-vs2005.sln.
 */
package com.lornevex.ndds.nddsgen;

final class Windows64VS2005Architecture extends WindowsArchitecture {
    public Windows64VS2005Architecture() {
        super("x64Win64VS2005");
    }
    
    protected String getProjectFileName() {
        return "project-64-vs2005.vcproj";
    }
   
    protected String getWorkspaceFileName() {
        return "workspace-64-vs2005.sln";
    }
    
    protected String getExamplePublisherProjectFileName(
            String baseName) {
        return baseName + "_publisher-64-vs2005.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(
            String baseName) {
        return baseName + "_subscriber-64-vs2005.vcproj";
    }
  
    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-vs2005.sln";
    }
}
