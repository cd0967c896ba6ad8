package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.emitters.Emitter;
import com.lornevex.ndds.nddsgen.emitters.EmitterManager;
import com.lornevex.ndds.nddsgen.emitters.FileEmitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Manages the selection, creation, storage, and retrieval of project file
 * emitters.
 * 
 */
public class ProjectfilesEmitterManager extends EmitterManager {
	
	/**
	 * Instance of the logger
	 */
	private static final Logger logger = LoggerCreator.createLogger(ProjectfilesEmitterManager.class.getName());
	
	/**
	 * Singleton
	 */
	private static ProjectfilesEmitterManager instance;
	
	private ProjectfilesEmitterManager() {
	}
	/**
	 * Lazy creation is not synchronized, so it assumes only one thread calls this.
	 */
	public static ProjectfilesEmitterManager getInstance() {
		if (instance == null) {
			instance = new ProjectfilesEmitterManager();
		}
		return instance;
	}
	
	/**
	 * Initializes all of the emitters with the command line arguments to create them and file creation 
	 * arguments to know how to create files
	 * 
	 * @param arguments the command line arguments
	 * @param fileCreation the file creation options
	 * @param execName the user specified example names
	 */
	public void initializeEmitters(
			Map<String, Object> arguments,
			FileCreation fileCreation,
			String execName) {
		
		// Get the output directory and store for use with emitters
		File outputDirectory = null;
		if ((File) arguments.get("OutDir") != null) {
			outputDirectory = (File)arguments.get("OutDir");
		}
		else{
			// Without OutDir, files go to the current working directory.
			outputDirectory = new File("./");
		}
		
		// For each of the emitters stored in the cache, set up the arguments
		for (List<Emitter> emitterList : emitterCache.values()) {
			for (Emitter emitter : emitterList) {
				
				// Pass in the command line arguments
				emitter.setArguments(arguments);
				
				// Pass in arguments that concern file creation
				if (emitter instanceof FileEmitter) {
					FileEmitter fileEmitter = (FileEmitter)emitter;
					
					fileEmitter.setOutputDirectory(outputDirectory);
					fileEmitter.setFileCreation(fileCreation);
				}
				if(emitter instanceof ProjectfilesEmitter){
					ProjectfilesEmitter pfEmitter = (ProjectfilesEmitter)emitter;
					pfEmitter.setExecNames(execName);
				}
				
			}
		}		
	}
	
	/**
	 * This top-level method checks the language parameter and then creates the
	 * appropriate project file emitters for the language.
	 * 
	 * @param language language to obtain emitters for
	 * 
	 * @return list of emitters for language
	 */
	@Override
	public List<Emitter> getEmitters(
			Language language,
			Architecture architecture,
			boolean microVersion)
					throws ResourceNotFoundException {
		
		List<Emitter> emitters = null;
		
		// A null architecture returns null and caches nothing, so callers must handle null.
		if (architecture != null) {
			// Universal architecture is handled separately
			if (architecture != Architecture.universal) {
				
				emitters = new ArrayList<Emitter>();
				
				Architecture.OS os = (Architecture.OS) architecture.getProperty(Architecture.OS.class);
				if (language.equals(Language.C) || 
						language.equals(Language.CPP98) ||
						language.equals(Language.CPP11)) { 
					if (os.equals(Architecture.OS.WIN)) {
						emitters.add(new CVisualStudioEmitter());
					} else if (os.equals(Architecture.OS.INTEGRITY)) {
						emitters.add(new IntegrityProjectEmitter(architecture, language));
					}
					else if (os.equals(Architecture.OS.IOS)) {
						emitters.add(new IOSProjectEmitter(architecture, language));
					}
					else {
						emitters.add(new CMakefileEmitter(architecture, language));
						// Android builds get the makefile plus the Android project.
						if (os.equals(Architecture.OS.ANDROID)) {
							emitters.add(new AndroidEmitter(architecture, language));
						}
					}
				} else if (language.equals(Language.CSHARP)) {
					emitters.add(new CSharpProjectEmitter());
				} else if (language.equals(Language.MicroC) ||
						language.equals(Language.MicroCPP)) {
					// No project files for Micro C and Micro C++ here
				} else if (language.equals(Language.JAVA)) {
					emitters.add(new JavaMakefileEmitter());
					if(os.equals(Architecture.OS.ANDROID)){
						emitters.add(new AndroidEmitter(architecture, language));
					}
					else{
						emitters.add(new JavaAntEmitter());
						emitters.add(new JavaEclipseEmitter());
					}
				} else if (language.equals(Language.ADA)) {
					emitters.add(new ADAMakefileEmitter());
				}
	
				// Save builder for next use
				Map<Language, List<Emitter>> emitterCache = this.getEmitterCache();
				// Replaces any previous list for the language, so only the latest architecture's
				// emitters get initialized.
				emitterCache.put(language, emitters);	
			} else {
				if (language.equals(Language.PYTHON)) {
					emitters = new ArrayList<Emitter>();
					emitters.add(new PythonProjectEmitter());
						
					// Save builder for next use
					Map<Language, List<Emitter>> emitterCache = this.getEmitterCache();
					emitterCache.put(language, emitters);	
				} else {
					// On the universal architecture, languages other than Python return null
					// unless microVersion is set.
					if (microVersion && architecture == Architecture.universal) {
						// Return CMakeLists.txt for micro version case for Micro C and Micro C++
						emitters = new ArrayList<Emitter>();
						emitters.add(new CMakeListsEmitter(language, microVersion));
						
						// Save builder for next use
						Map<Language, List<Emitter>> emitterCache = this.getEmitterCache();
						emitterCache.put(language, emitters);
					}
				}
				
			}
		}
		
		
		return emitters;
	}
}
