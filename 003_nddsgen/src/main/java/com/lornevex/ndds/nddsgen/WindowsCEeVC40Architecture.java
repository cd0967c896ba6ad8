/*
 * Fixes the architecture name to i86WinCE5.0eVC40 and fills every naming hook with an
 * -i86CE50-eVC40 suffix, using .vcp projects and .vcw workspaces.
 */
package com.lornevex.ndds.nddsgen;

/**
 * This class represents the Microsoft&reg; Windows CE 5.0 on x86
 * (eVC 4.0, 32-bit).
 */
final class WindowsCEeVC40Architecture extends WindowsArchitecture {

    /**
     * Creates the architecture instance.
     */
    public WindowsCEeVC40Architecture() {
        super("i86WinCE5.0eVC40");
    }
    
    protected String getProjectFileName() {
        return "project-i86CE50-eVC40.vcp";
    }
    
    protected String getWorkspaceFileName() { 
        return "workspace-i86CE50-eVC40.vcw";
    }   
    
    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {

        // For base name Foo this gives Foo_publisher-i86CE50-eVC40.vcp, which the base class
        // places in the output directory.
        return idlFileBaseName + "_publisher-i86CE50-eVC40.vcp";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_subscriber-i86CE50-eVC40.vcp";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        return idlFileBaseName + "-i86CE50-eVC40.vcw";
    }   

 
}
