/*
 * Fixes one Windows CE target, i86WinCE5.0eVC40, with constant template names and outputs made of
 * the project name plus a fixed suffix. For "Hello" these are Hello_publisher-i86CE50-eVC40.vcp,
 * Hello_subscriber-i86CE50-eVC40.vcp and Hello-i86CE50-eVC40.vcw.
 */
package com.lornevex.ndds.nddsgen.makefile;

final class WindowsCEeVC40Architecture extends WindowsArchitecture {

    public WindowsCEeVC40Architecture() {
        super("i86WinCE5.0eVC40");
    }

    protected String getProjectFileName() {
        return "project-i86CE50-eVC40.vcp";
    }

    protected String getWorkspaceFileName() {
        return "workspace-i86CE50-eVC40.vcw";
    }

    protected String getExamplePublisherProjectFileName(String projectName) {
        return projectName + "_publisher-i86CE50-eVC40.vcp";
    }

    protected String getExampleSubscriberProjectFileName(String projectName) {
        return projectName + "_subscriber-i86CE50-eVC40.vcp";
    }

    protected String getExampleWorkspaceFileName(String projectName) {
        return projectName + "-i86CE50-eVC40.vcw";
    }

}
