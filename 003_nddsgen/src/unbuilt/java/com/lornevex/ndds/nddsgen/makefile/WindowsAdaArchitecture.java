/*
 * An Architecture whose generateBuildFiles body is empty, so building for it writes no files and
 * leaves the maps and processor untouched.
 */
package com.lornevex.ndds.nddsgen.makefile;

import java.io.IOException;
import java.util.Map;

/**
 * This Java class represents an Ada architecture.
 */
final class WindowsAdaArchitecture extends Architecture{
    public WindowsAdaArchitecture(String name){
        super(name);
    }

    @Override
    public void generateBuildFiles(
            Map conditionFiles,
            Map parameters,
            TemplateProcessor processor)
    throws IOException {
    }
}
