/*
 * Fixes the architecture name to x64Win64VS2008 and supplies VS2008 .vcproj and .sln names through
 * the inherited name hooks. For example, base "Foo" gives Foo_subscriber-64-vs2008.vcproj and
 * Foo-64-vs2008.sln.
 */
package com.lornevex.ndds.nddsgen;

final class Windows64VS2008Architecture extends WindowsArchitecture {
    public Windows64VS2008Architecture() {
        super("x64Win64VS2008");
    }
    
    protected String getProjectFileName() {
        return "project-64-vs2008.vcproj";
    }
   
    protected String getWorkspaceFileName() {
        return "workspace-64-vs2008.sln";
    }
    
    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-vs2008.vcproj";
    }
    
    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-vs2008.vcproj";
    }
  
    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-vs2008.sln";
    }
}
