/*
 * Generates CMakeLists.txt from a cmakelistsC template, reading from the micro template folder or
 * the regular one. The definitions come from the first source emitter registered for the language:
 * it supplies the header directories and the common generated source and header files, which are
 * combined with the extra defines, files and libraries, while the remaining toolchain keys get
 * empty lists. Before rendering, emit loads the example application templates for the language, so
 * a missing template ends the emission with false before CMakeLists.txt is written.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.CSourceEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class CMakeListsEmitter extends ProjectfilesEmitter {

    /** Reference to the Logger. */
    private static final Logger logger = LoggerCreator.createLogger(CMakeListsEmitter.class.getName());

    private Template makefileTemplate;
        
    public CMakeListsEmitter(Language lang, boolean microVer) {
    	this.language = lang;
    	this.microVersion = microVer;
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        
    	this.makefileTemplate = getTemplate(getTemplateFile(getProjectFolder()+ "cmakelistsC" + ".vm"));  
    	
    	boolean success = true;
        
		boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
		
		HashMap<String, Object> definitions = getCommonDefinitions();
		
		// The example folder is "../example/microc" for C and "../example/microcpp" otherwise,
		// with "Namespace" appended when NAMESPACE_KEY is set and the ExampleTemplate value added
		// as a subfolder, for example "../example/microcppNamespace/<template>".
		String baseExampleFolder = ".." + File.separator + "example" + File.separator;
		String langFolder = baseExampleFolder;
		langFolder += ((language == Language.C) ? "microc" : "microcpp");
		if(this.getArguments().containsKey("NAMESPACE_KEY")){
			langFolder += "Namespace";
		}
		
		Arguments arg = this.getArguments();
		if (arg.containsKey("ExampleTemplate")) {
			langFolder += File.separator + arg.get("ExampleTemplate");
		}
		// The macros template is optional and is loaded only when its file exists.
		File cmakeMacrosTemplate = this.getTemplateFile(langFolder + File.separator + "cmakeMacros" + ".vm");
        if(cmakeMacrosTemplate != null && cmakeMacrosTemplate.exists()){
            getTemplate(cmakeMacrosTemplate);
        }
		
		// The loaded templates are not kept; if either fails to load, the message is logged and
		// false is returned before CMakeLists.txt is written.
		try {
			getTemplate(getTemplateFile(langFolder + File.separator + "application" + ".vm"));
			getTemplate(getTemplateFile(baseExampleFolder + File.separator + "applicationHeaderMacros" + ".vm"));
		} catch (Exception e) {
			success = false;
			logger.error("Cannot find template file: " + e.getMessage());
			return success;
		}
        
        try {
        	emitProjectFile(this.makefileTemplate, "CMakeLists.txt", overwriting, definitions);
        } catch (Exception e) {
        	success = false;
        	logger.error(e.getMessage());
        }    
		
		return success;
    	
    }
    
    private HashMap<String, Object> getCommonDefinitions(){
    	CSourceEmitter mainEmitter = null;
        // The first emitter for the language is cast to CSourceEmitter; getGeneratedSharedFiles
        // queries the same emitter again.
        mainEmitter = (CSourceEmitter)this.getArguments().getAssociatedSourceEmitterManager().getEmitters(this.language, null, microVersion).get(0);
		HashMap<String, Object> definitions = new HashMap<String, Object>();

		definitions.put("headerFileExtension", language.headerExtensionWithDot);
		definitions.put("sourceFileExtension", language.sourceExtensionWithDot);
		    
		definitions.put("sharedSources", getGeneratedSharedFiles(ASTEmitter.fileType.SOURCE_FILE));
		definitions.put("sharedHeaders", getGeneratedSharedFiles(ASTEmitter.fileType.HEADER_FILE));
			
		definitions.put("headerDirectories", mainEmitter.getHeaderDirectories());
		definitions.put("syslibs", new ArrayList<String>());
		definitions.put("additionalDefines", additionalDefines);
		definitions.put("additionalHeaderFiles", additionalHeaderFiles);
		definitions.put("additionalSourceFiles", additionalSourceFiles);
		definitions.put("additionalLibraries", additionalLibraries);
		definitions.put("additionalRtiLibraries", additionalRtiLibraries);
		definitions.put("additionalLibraryPaths", additionalLibraryPaths);
		// A non-empty sourceDir gets a trailing "/", so "src" becomes "src/"; the field itself is
		// changed, and an empty value stays empty.
		if (sourceDir.length() > 0) {
			sourceDir += "/";
		}
		definitions.put("sourceDir", sourceDir);
		// These toolchain keys are always present but empty here, and exeFormat is an empty
		// string.
		definitions.put("corelibs", new ArrayList<String>());
		definitions.put("defines", new ArrayList<String>());
		definitions.put("includes", new ArrayList<String>());
		definitions.put("compiler", new ArrayList<String>());
		definitions.put("compilerFlags", new ArrayList<String>());
		definitions.put("linker", new ArrayList<String>());
		definitions.put("linkerFlags", new ArrayList<String>());
		definitions.put("exeFormat", "");
		
    	return definitions;
	}

    private ArrayList<String> getGeneratedSharedFiles(ASTEmitter.fileType filetype) {

        ArrayList<String> sharedSources = new ArrayList<String>();
        
        CSourceEmitter cSourceEmitter = null;
        cSourceEmitter = (CSourceEmitter)this.getArguments().getAssociatedSourceEmitterManager().getEmitters(this.language, null, microVersion).get(0);
        
        // Only COMMON-scope files of the requested type are listed, in the order the source
        // emitter returns them.
        sharedSources.addAll(cSourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, filetype));
        return sharedSources;
    }

    private String getProjectFolder(){
    	// Micro builds read their templates from micro_CMakeLists, and other builds from
    	// CMakeLists.
    	if(this.getMicroVersion()){
    		return "micro_CMakeLists" + "/";
    	} else {
    		return "CMakeLists" + "/";
    	}
    }
}
