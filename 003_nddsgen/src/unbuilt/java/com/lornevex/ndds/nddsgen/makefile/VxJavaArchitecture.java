/*
 * Adds the target platform given at construction to the replacements map under TargetPlatform,
 * then generates the Java makefile exactly as JavaArchitecture does.
 */
package com.lornevex.ndds.nddsgen.makefile;

import java.io.IOException;
import java.util.Map;

/** 
 * Build file utilities used for vx java architectures.
 *
 */
final class VxJavaArchitecture extends JavaArchitecture {

    private String _targetPlatform = null ;

    public VxJavaArchitecture( String name, String targetPlatform) {
	super( name ) ;
        _targetPlatform = targetPlatform;
    }

    @Override
    public void generateBuildFiles(Map arguments, Map replacements,
                                   TemplateProcessor processor
            ) throws IOException {

        // Set before delegation so the Java template sees it; a null platform makes template
        // processing throw, since TemplateProcessor rejects null values.
        replacements.put("TargetPlatform", _targetPlatform);

        super.generateBuildFiles(arguments, replacements, processor);

    }
}
