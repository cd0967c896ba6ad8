package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.emitters.Emitter;
import com.lornevex.ndds.nddsgen.emitters.EmitterManager;
import com.lornevex.ndds.nddsgen.emitters.FileEmitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.makefile.Architecture.OS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.exception.ResourceNotFoundException;

public class ProjectfilesEmitterManager extends EmitterManager {

	private static final Logger logger = LoggerCreator.createLogger(ProjectfilesEmitterManager.class.getName());

	public void initializeEmitters(Arguments arguments, FileCreation fileCreation, String execName) {
		File outputDirectory = null;
		// A missing "OutDir" argument falls back to the current working directory.
		if (((File) arguments.get("OutDir")) != null) {
			outputDirectory = ((File) arguments.get("OutDir"));
		} else {
			outputDirectory = new File("./");
		}

		// Configures every cached emitter, across all languages, with the same arguments. It only
		// reaches emitters that a prior getEmitters call put into the cache.
		for (List<Emitter> emitterList : emitterCache.values()) {
			for (Emitter emitter : emitterList) {
				emitter.setArguments(arguments);
				if (emitter instanceof FileEmitter) {
					FileEmitter fileEmitter = (FileEmitter) emitter;
					fileEmitter.setOutputDirectory(outputDirectory);
					fileEmitter.setFileCreation(fileCreation);
				}
				if (emitter instanceof ProjectfilesEmitter) {
					ProjectfilesEmitter pfEmitter = (ProjectfilesEmitter) emitter; 
					pfEmitter.setExecNames(execName);
				}
			}
		}
	}

	/**
	 * Checks whether the emitters for the given architecture and language
	 * provided can be loaded or not.
	 * 
	 * @param language the language to load the emitters for
	 * @param architecture the architecture to load the emitters for
	 * @param microVersion whether the emitters are requested for micro or traditional generation.
	 * @return true if the emitters could be loaded, false otherwise.
	 */
	public boolean loadEmitters(Language language, Architecture architecture, boolean microVersion, Arguments arguments) {
		// Building the emitters is used here only as a probe. Its side effect still replaces the
		// cache entry for the language.
		try {
			getEmitters(language, architecture, microVersion, arguments);
		} catch (ResourceNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	public List<Emitter> getEmitters(Language language, Architecture architecture, boolean microVersion) {
		// With no arguments, buildType is unknown, so the CMake emitter is never chosen on this
		// path.
		return getEmitters(language, architecture, microVersion, null);
	}

	/**
	 * Returns the emitters for the given architecture and language
	 * provided.
	 *
	 * @param language
	 *            the language to load the emitters for
	 * @param architecture
	 *            the architecture to load the emitters for
	 * @return the list of emitters
	 */
	public List<Emitter> getEmitters(Language language, Architecture architecture, boolean microVersion, Arguments arguments) throws ResourceNotFoundException {
		List<Emitter> emitters = null;
		if (architecture != null) {
			// Only a concrete platform reaches this branch; the universal architecture takes the
			// branch further down.
			if (architecture != Architecture.universal) {
				emitters = new ArrayList<Emitter>();
				// The OS is read from the properties map under the key "OS" (the upper-cased
				// simple name of the enum class). It is not null-checked, so an architecture
				// without that key makes the os.equals calls below throw for C, C++ and Java.
				OS os = (OS) architecture.getProperty(Architecture.OS.class);
				String buildType = null;
				if (arguments != null) {
					buildType = (String) arguments.get("buildType");
				}
				// A CMake build replaces every per-language project emitter below, but only for
				// traditional (non-micro) generation and never for Python. buildType stays null
				// when arguments is null, so the three-argument overload never selects CMake.
				if (buildType != null && buildType.equals("cmake") && microVersion == false && !language.equals(Language.PYTHON)) {
					emitters.add(new CMakeListsEmittePro(language, microVersion));
				} else if (language.equals(Language.C) || language.equals(Language.CPP98)
						|| language.equals(Language.CPP11)) {
					if (os.equals(OS.WIN)) {
						emitters.add(new CVisualStudioEmitter());
					} else if (os.equals(OS.INTEGRITY)) {
						emitters.add(new IntegrityProjectEmitter(architecture, language));
					} else {
						emitters.add(new CMakefileEmitter(architecture, language));
						// Android C/C++ builds get both the makefile and the Android project
						// files, in that order.
						if (os.equals(OS.ANDROID)) {
							emitters.add(new AndroidEmitter(architecture, language));
						}
					}
				} else if (language.equals(Language.CSHARP)) {
					emitters.add(new CSharpProjectEmitter());
				} else if(language.equals(Language.MicroC) || language.equals(Language.MicroCPP)) {
					// No project file emitters for Micro languages here
				} else if (language.equals(Language.JAVA)) {
					emitters.add(new JavaMakefileEmitter());
					// Android gets its own project files instead of Ant and Eclipse ones
					if (os.equals(OS.ANDROID)) {
						emitters.add(new AndroidEmitter(architecture, language));
					} else {
						emitters.add(new JavaAntEmitter());
						emitters.add(new JavaEclipseEmitter());
					}
				} else if (language.equals(Language.ADA)) {
					emitters.add(new ADAMakefileEmitter());
				}
				// The list replaces any earlier entry for this language, so the cache holds only
				// the most recent platform's emitters. Micro and unmatched languages store an
				// empty list here.
				Map<Language, List<Emitter>> emitterCache = getEmitterCache();
				emitterCache.put(language, emitters);
			} else {
				// On the universal architecture, Python takes precedence over the micro check
				// below.
				if (language.equals(Language.PYTHON)) {
					emitters = new ArrayList<Emitter>();
					emitters.add(new PythonProjectEmitter());
					Map<Language, List<Emitter>> emitterCache = getEmitterCache();
					emitterCache.put(language, emitters);
				}
				else if (microVersion && architecture == Architecture.universal) {
					emitters = new ArrayList<Emitter>();
					emitters.add(new CMakeListsEmitter(language, microVersion));
					Map<Language, List<Emitter>> emitterCache = getEmitterCache();
					emitterCache.put(language, emitters);
				}
			}
		}
		// The result is null when architecture is null, or when the architecture is universal and
		// the language is neither Python nor a micro build. Otherwise it is a list that may be
		// empty.
		return emitters;
	}
}
