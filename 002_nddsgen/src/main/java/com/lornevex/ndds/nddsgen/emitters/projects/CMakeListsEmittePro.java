/*
 * Generates a CMake project for the target language: CMakeLists.txt, readme.txt and
 * CMakePresets.json, all rendered from templates in the CMakeLists folder with one shared
 * definitions map. The map holds the source extension, the code generator arguments with the
 * options the build sets itself removed, the absolute input path, a language prefix, a Visual
 * Studio generator name taken from the architecture name, and the extra libraries. For C++11
 * interface definitions it also adds an RPC library to the shared additionalRtiLibraries list.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;

import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class CMakeListsEmittePro extends ProjectfilesEmitter {

    /** Reference to the Logger. */
    private static final Logger logger = LoggerCreator.createLogger(CMakeListsEmittePro.class.getName());
        
    public CMakeListsEmittePro(Language lang, boolean microVer) {
    	this.language = lang;
    	this.microVersion = microVer;
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        
    	// Templates are loaded on every emit call rather than in the constructor.
    	Template makefileTemplate = getTemplate(getTemplateFile(getProjectFolder()+ "CMakeLists" + ".vm"));  
    	Template presetTemplate = getTemplate(getTemplateFile(getProjectFolder()+ "CMakePresets" + ".vm"));  
        Template readmeTemplate = getTemplate(getTemplateFile(getProjectFolder()+ "readme" + ".vm"));    
    	
    	boolean success = true;
        
		boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
		
		HashMap<String, Object> definitions = getCommonDefinitions();
        
        // Files are emitted in this order; an exception in one skips the rest, is logged, and
        // makes emit return false.
        try {
        	emitProjectFile(makefileTemplate, "CMakeLists.txt", overwriting, definitions);
        	emitProjectFile(readmeTemplate, "readme.txt", overwriting, definitions);
        	emitProjectFile(presetTemplate, "CMakePresets.json", overwriting, definitions);
        } catch (Exception e) {
        	success = false;
        	logger.error(e.getMessage());
        }    
		
		return success;
    	
    }
    
    private HashMap<String, Object> getCommonDefinitions(){
    	ASTEmitter mainEmitter = null;
        mainEmitter = (ASTEmitter)this.getArguments().getAssociatedSourceEmitterManager().getEmitters(this.language, null, microVersion).get(0);
		HashMap<String, Object> definitions = new HashMap<String, Object>();
    	
		definitions.put("sourceFileExtension", this.language.sourceExtensionWithDot);
        definitions.put("codegenArgs", getFilteredArguments());
        definitions.put("inputName", fullInputFileName.getAbsolutePath().replace("\\","/"));
        
        // CPP98 and CPP share "CXX98"; languages not listed here use their external name.
        if(this.language.equals(Language.CPP98) || this.language.equals(Language.CPP)){
        	definitions.put("objLangPrefix","CXX98");
        }else if(this.language.equals(Language.CPP11)){
        	definitions.put("objLangPrefix", "CXX11");
        }else if(this.language.equals(Language.CSHARP)){
        	definitions.put("objLangPrefix", "CSharp");
        }else if(this.language.equals(Language.JAVA)){
        	definitions.put("objLangPrefix", "JAVA");
        }else{
        	definitions.put("objLangPrefix",this.language.getExternalName());
        }
        // bits is set to "Win64" only when the name contains "win64" and not "arm64", and only the
        // 2017 generator string uses it. For example, an architecture containing "win64" and
        // "vs2017" gives "Visual Studio 15 2017 Win64". An architecture that names none of the
        // listed Visual Studio versions gets no vsVersion entry.
        String bits = "";
        if(architectureName.toLowerCase().contains("arm64")){
        	definitions.put("vsVersionArch", bits); 
        } else if(architectureName.toLowerCase().contains("win64")) {
        	bits = "Win64";
        }
      //vs2017
        if(architectureName.toLowerCase().contains("vs2017")) {
        	definitions.put("vsVersion", "Visual Studio 15 2017 "+bits); 
        } else if(architectureName.toLowerCase().contains("vs2019")) {
            definitions.put("vsVersion", "Visual Studio 16 2019"); 
        }else if(architectureName.toLowerCase().contains("vs2022")) {
        	definitions.put("vsVersion", "Visual Studio 17 2022");
        }
      
        definitions.put("archName", architectureName);
        
        
        if (lastTopLevel instanceof IdlInterfaceTree) {
            String rpcLibrary = "rticonnextmsgcpp2";
        	if(this.language.equals(Language.CPP11)){
        		// The contains check stops repeated emits from adding the library to the shared
        		// list more than once.
        		if(!additionalRtiLibraries.contains(rpcLibrary)){
        			additionalRtiLibraries.add(rpcLibrary);
        		}
        	}
        }
     
		definitions.put("additionalRtiLibraries", additionalRtiLibraries);
		definitions.put("additionalLibraries", additionalLibraries);
		
    	
    	return definitions;
	}

    private String getProjectFolder(){
        return "CMakeLists" + "/";
    }

    private String getFilteredArguments() {

        String arguments = (String) getArguments().get("codegenArgs");
        // codegenArgs must hold a String. Each pattern removes, ignoring case, an option together
        // with the value after it. For example, "-language C++11 -d out -platform
        // x64Linux4gcc7.3.0 foo.idl" becomes "-d out foo.idl" once the final trim and space
        // collapse run. Backslashes become forward slashes.
        arguments = arguments.replaceAll("(?i)-language\\s[\\w+#]+", "");
        arguments = arguments.replaceAll("(?i)-update\\s[\\w]+","");
        arguments = arguments.replaceAll("(?i)-create\\s[\\w]+","");
        arguments = arguments.replaceAll("(?i)-buildType\\s[\\w]+","");
        arguments = arguments.replaceAll("(?i)-platform\\s[\\w.]+","");
        arguments = arguments.replaceAll("(?i)-example\\s[\\w.]+","");
        arguments = arguments.replace("\\","/");
        arguments = arguments.trim().replaceAll(" +", " ");

        return arguments;
    }
}
