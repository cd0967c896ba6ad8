/*
 * Fixes the architecture name to i86Win32VC60, with project.dsp and workspace.dsw as templates and
 * output names without any architecture suffix.
 */
package com.lornevex.ndds.nddsgen;

/**
 * This class represents the Microsoft&reg;
 * Windows&reg; on i86 (Visual C++ 6.0, 32-bit).
 */
final class WindowsVC60Architecture extends WindowsArchitecture {

    /**
     * Creates the architecture instance.
     */
    public WindowsVC60Architecture() {
        super("i86Win32VC60");
    }

    protected String getProjectFileName() {
        return "project.dsp";
    }

    protected String getWorkspaceFileName() {
        return "workspace.dsw";
    }

    protected String getExamplePublisherProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_publisher.dsp";
    }

    protected String getExampleSubscriberProjectFileName(
        String idlFileBaseName) {

        return idlFileBaseName + "_subscriber.dsp";
    }

    protected String getExampleWorkspaceFileName(String idlFileBaseName) {
        // For base name Foo this gives Foo.dsw, next to Foo_publisher.dsp and Foo_subscriber.dsp.
        return idlFileBaseName + ".dsw";
    }

}
