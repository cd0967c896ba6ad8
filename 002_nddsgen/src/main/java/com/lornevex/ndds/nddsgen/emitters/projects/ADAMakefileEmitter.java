/*
 * Generates the build makefile and README for an Ada example from two Velocity templates in the
 * Makefile template folder, which are loaded once when the emitter is constructed. emit derives
 * the build mode and library type from the library suffix and puts them, with the lowercased IDL
 * file name and the example type, into one definitions map. It renders both files from that map
 * and overwrites them only when build files are set to update.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class ADAMakefileEmitter extends ProjectfilesEmitter {

    /** Reference to the Logger. */
    private static final Logger logger = LoggerCreator.createLogger(ADAMakefileEmitter.class.getName());

    
    private final static String projectFolder = "Makefile"; 
    
    private Template makefileTemplate;
    private Template readmeTemplate;

    public ADAMakefileEmitter() {
    	this.makefileTemplate = getTemplate(getTemplateFile(projectFolder + "/" + "makefileADA" + ".vm"));
    	this.readmeTemplate = getTemplate(getTemplateFile(projectFolder + "/" + "readmeADA" + ".vm"));    	
    }
	
    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
    	
        boolean success = true;
        
		boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
    	
		String libSuffix = getLibSuffix();
		// Any "d" in the suffix means debug and any "z" means static, checked independently, so
		// "zd" gives a static debug build and an empty suffix gives a relocatable release build.
		String buildMode = getBuildMode(libSuffix);
		String libraryType = getLibraryType(libSuffix);
		
		HashMap<String, Object> definitions = new HashMap<String, Object>();
		
		definitions.put("buildMode", buildMode);
		definitions.put("libraryType", libraryType);
		definitions.put("idlFileNameLC", inputFileName.toLowerCase());
		definitions.put("exampleType", getExampleType(getArguments()));
		
		// The makefile is emitted first; if it throws, the README is skipped, the message is
		// logged and emit returns false.
		try {
			emitProjectFile(this.makefileTemplate, "makefile_" + inputFileName + "_" + architectureName, overwriting, definitions);
			emitProjectFile(this.readmeTemplate, "README_" + architectureName +".txt", overwriting, definitions);
		} catch (Exception e) {
			success = false;
			logger.error(e.getMessage());
		}
		
		return success;
    	
    }

    private String getBuildMode(String libSuffix) {
    	
    	if (libSuffix.indexOf("d") != -1) {
    		return "debug";
    	}
    	
    	return "release";
    }
    
    private String getLibraryType(String libSuffix) {
    	
    	if (libSuffix.indexOf("z") != -1) {
    		return "static";
    	}
    	
    	return "relocatable";
    }
}
