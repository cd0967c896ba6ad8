/*
 * Architecture whose generateBuildFiles is empty, so build-file generation for it writes nothing.
 * The constructor only passes the name on to Architecture.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.IOException;
import java.util.Map;

final class WindowsAdaArchitecture extends Architecture {
    public WindowsAdaArchitecture(String name) {
        super(name);
    }

    /**
     * Generates no build files for this architecture.
     */
    public void generateBuildFiles(Map arguments, Map archSpecificProps, TemplateProcessor makefileProcessor) throws IOException {
    }
}
