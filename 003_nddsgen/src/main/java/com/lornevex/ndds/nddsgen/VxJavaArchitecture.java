package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.IOException;
import java.util.Map;

/**
 * Architecture for Java code generation that also passes the target platform name to the build
 * file templates.
 */
final class VxJavaArchitecture extends JavaArchitecture {
	private String _targetPlatform = null;
	
	/**
	 * Constructor
	 * 
	 * @param name
	 *            name of this Architecture.
	 * @param targetPlatform
	 *            name of the target platform.
	 */
	public VxJavaArchitecture(String name, String targetPlatform) {
		super(name);
		_targetPlatform = targetPlatform;
	}

	public void generateBuildFiles(Map arguments, Map archSpecificProps,
			TemplateProcessor makefileProcessor) throws IOException {
		// make the target platform available to the templates
		archSpecificProps.put("TargetPlatform", _targetPlatform);

		// The target platform must be in the properties before the base class fills in the
		// templates, so the put has to come first.
		super.generateBuildFiles(arguments, archSpecificProps,
				makefileProcessor);
	}
}
