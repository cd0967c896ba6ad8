/*
 * Fixes the i86Win32VC60 target with the unsuffixed templates project.dsp and workspace.dsw. The
 * outputs add only the role and extension, so "Hello" gives Hello_publisher.dsp,
 * Hello_subscriber.dsp and Hello.dsw.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsVC60Architecture extends WindowsArchitecture {

    public WindowsVC60Architecture() {
        super("i86Win32VC60");
    }

    protected String getProjectFileName() {
        return "project.dsp";
    }

    protected String getWorkspaceFileName() {
        return "workspace.dsw";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher.dsp";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber.dsp";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + ".dsw";
    }
}
