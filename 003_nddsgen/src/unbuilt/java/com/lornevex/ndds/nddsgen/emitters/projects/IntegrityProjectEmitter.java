/*
 * Generates INTEGRITY build and project files for a generated publisher/subscriber example by
 * rendering Velocity templates whose file names come from the architecture's properties. emit
 * resolves the architecture by name and loads every template through loadTemplates. It stops with
 * false if a template name is missing or the platform disables project files. It then fills one
 * shared definitions map with libraries, compiler flags, header directories and common sources.
 * From that map it writes the posix_shm_manager files, four files per project name, the workspace
 * file and a README, giving each project its own copy of the map so its name and sources stay out
 * of the shared files.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.CSourceEmitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class IntegrityProjectEmitter extends ProjectfilesEmitter {

	private final static Logger logger = LoggerCreator
			.createLogger(IntegrityProjectEmitter.class.getName());

	/**
	 * Prepended to every template name passed to getTemplateFile, including the fixed README
	 * template name.
	 */
	private static final String projectFolder = "Integrity/";

	/**
	 * Each template field stays null until loadTemplates reaches it; emit only renders templates
	 * after loadTemplates returned true.
	 */
	private Template shmAreaTemplate;

	private Template posixShmManagerGpjTemplate;

	private Template posixShmManagerIntTemplate;

	private Template posixShmManagerLdTemplate;

	private Template posixShmManagerAs1GpjTemplate;

	private Template pubSubGpjTemplate;

	private Template pubSubIntTemplate;

	private Template pubSubAsGpjTemplate;

	private Template pubSubLdTemplate;

	private Template workspaceTemplate;

	/**
	 * Set only by the constructor and read by getGeneratedSharedFiles and getCompilerFlags; emit
	 * works with the Architecture it looks up by name instead, and loadTemplates uses its own
	 * parameter.
	 */
	private Architecture architecture;

	private Template readmeTemplate;

	/**
	 * Assigns both fields directly instead of handing them to a superclass constructor.
	 */
	public IntegrityProjectEmitter(Architecture architecture, Language language) {
		this.architecture = architecture;
		this.language = language;
	}

	/**
	 * Resolves each required template name from the given architecture's properties and returns
	 * false at the first missing one, after logging which property was absent; templates loaded
	 * before that point stay assigned. The README template has a fixed name and cannot be
	 * configured. The parameter shadows the architecture field.
	 */
	protected boolean loadTemplates(Architecture architecture) {
		String shmAreaTemplateName = (String) architecture.getProperty("SHM_AREA_TEMPLATE");
		if (shmAreaTemplateName == null) {
			logger.error("SHM_AREA_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		shmAreaTemplate = getTemplate(getTemplateFile(projectFolder + shmAreaTemplateName));

		String posixShmManagerGpjTemplateName = (String) architecture
				.getProperty("POSIX_SHM_MANAGER_GPJ_TEMPLATE");
		if (posixShmManagerGpjTemplateName == null) {
			logger.error("POSIX_SHM_MANAGER_GPJ_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		posixShmManagerGpjTemplate = getTemplate(getTemplateFile(projectFolder
				+ posixShmManagerGpjTemplateName));

		String posixShmManagerIntTemplateName = (String) architecture
				.getProperty("POSIX_SHM_MANAGER_INT_TEMPLATE");
		if (posixShmManagerIntTemplateName == null) {
			logger.error("POSIX_SHM_MANAGER_INT_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		posixShmManagerIntTemplate = getTemplate(getTemplateFile(projectFolder
				+ posixShmManagerIntTemplateName));

		String posixShmManagerLdTemplateName = (String) architecture
				.getProperty("POSIX_SHM_MANAGER_LD_TEMPLATE");
		if (posixShmManagerLdTemplateName == null) {
			logger.error("POSIX_SHM_MANAGER_LD_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		posixShmManagerLdTemplate = getTemplate(getTemplateFile(projectFolder
				+ posixShmManagerLdTemplateName));

		String posixShmManagerAs1GpjTemplateName = (String) architecture
				.getProperty("POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE");
		if (posixShmManagerAs1GpjTemplateName == null) {
			logger.error("POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		posixShmManagerAs1GpjTemplate = getTemplate(getTemplateFile(projectFolder
				+ posixShmManagerAs1GpjTemplateName));

		String pubSubGpjTemplateName = (String) architecture.getProperty("PUBSUB_GPJ_TEMPLATE");
		if (pubSubGpjTemplateName == null) {
			logger.error("PUBSUB_GPJ_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		pubSubGpjTemplate = getTemplate(getTemplateFile(projectFolder + pubSubGpjTemplateName));

		String pubSubIntTemplateName = (String) architecture.getProperty("PUBSUB_INT_TEMPLATE");
		if (pubSubIntTemplateName == null) {
			logger.error("PUBSUB_INT_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		pubSubIntTemplate = getTemplate(getTemplateFile(projectFolder + pubSubIntTemplateName));

		String pubSubLdTemplateName = (String) architecture.getProperty("PUBSUB_LD_TEMPLATE");
		if (pubSubLdTemplateName == null) {
			logger.error("PUBSUB_LD_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		pubSubLdTemplate = getTemplate(getTemplateFile(projectFolder + pubSubLdTemplateName));

		String pubSubAsGpjTemplateName = (String) architecture.getProperty("PUBSUB_AS_GPJ_TEMPLATE");
		if (pubSubAsGpjTemplateName == null) {
			logger.error("PUBSUB_AS_GPJ_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		pubSubAsGpjTemplate = getTemplate(getTemplateFile(projectFolder + pubSubAsGpjTemplateName));

		String workspaceTemplateName = (String) architecture.getProperty("WORKSPACE_TEMPLATE");
		if (workspaceTemplateName == null) {
			logger.error("WORKSPACE_TEMPLATE variable not defined in the platform.vm");
			return false;
		}
		workspaceTemplate = getTemplate(getTemplateFile(projectFolder + workspaceTemplateName));

		readmeTemplate = getTemplate(getTemplateFile(projectFolder + "readmeINTY.vm"));
		return true;
	}

	@Override
	protected boolean emit(IdlConstructTree tree) {
		// The architecture is looked up again by name; its properties drive both the template
		// names and the NO_PROJECTFILES check below.
		Architecture arch = Architecture.get(this.architectureName);
		Boolean noGenerateProjectFiles = (Boolean) arch.getProperty(Architecture.NO_PROJECTFILES);

		// Templates are loaded before the NO_PROJECTFILES flag is tested, so a platform that
		// disables project files can also log missing-template errors before the general one.
		boolean templatesLoaded = loadTemplates(arch);

		// A null NO_PROJECTFILES property counts as false, so only an explicit true disables
		// generation.
		if ((noGenerateProjectFiles != null && noGenerateProjectFiles) || !templatesLoaded) {
			logger.error("rtiddsgen can not generate build/project files for the architecture "
					+ architectureName);
			return false;
		}

		boolean success = true;

		// Overwriting follows the makefile option rather than the example-files option: existing
		// files are replaced only when it is UPDATE.
		boolean overwriting = (this.fileCreation.getMakefileFile()
				.equals(FileCreation.fileOption.UPDATE));

		Language language = this.getLanguage();
		// This Integer is unboxed into the int parameter of getLibs, so a missing MAJOR_VERSION
		// property throws NullPointerException before the try block below.
		Integer majorVersion = (Integer) arch.getProperty(Architecture.MAJOR_VERSION);
		// The first emitter for this language and architecture must be a CSourceEmitter; it
		// supplies libraries, header directories and the per-project sources.
		CSourceEmitter sourceEmitter = (CSourceEmitter) SourceEmitterManager.getInstance()
				.getEmitters(language, arch, false).get(0);
		String projectNames[] = ProjectfilesEmitter.getprojectNames();

		// map for velocity variables
		HashMap<String, Object> definitions = new HashMap<String, Object>();

		// NDDSHOME is read as a Java system property; when it is unset the nddshome key is simply
		// absent from the map.
		String nddsHomeString = System.getProperty("NDDSHOME");

		if (nddsHomeString != null) {
			definitions.put("nddshome", nddsHomeString);
		}

		definitions.put("archMap", arch.getProperties());
		definitions.put("projectNames", projectNames);
		definitions.put("syslibs", this.getLibs(sourceEmitter, this.getLibSuffix(), majorVersion));
		definitions.put("majorVersion", majorVersion);
		definitions.put("headerDirectories", sourceEmitter.getHeaderDirectories());
		definitions.put("sharedSources", this.getGeneratedSharedFiles(ASTEmitter.fileType.SOURCE_FILE));

		if (this.getCompilerFlags(sourceEmitter) != null) {
			definitions.put("compilerFlags", this.getCompilerFlags(sourceEmitter));
		}
		else {
			definitions.put("compilerFlags", new ArrayList<String>());
		}

		definitions.put("additionalSourceFiles", additionalSourceFiles);
		definitions.put("additionalLibraries", additionalLibraries);
		definitions.put("additionalRtiLibraries", additionalRtiLibraries);
		definitions.put("additionalLibraryPaths", additionalLibraryPaths);
		definitions.put("sourceDir", sourceDir);
		definitions.put("exampleType", this.getExampleType(getArguments()));

		// emission of the project files for each project to create in the workspace
		if (!this.createDirectory("src")) {
			return false;
		}
		// Any exception from a render ends the whole sequence: later files are skipped, success
		// becomes false, and message and stack trace are logged.
		try {

			emitProjectFile(this.shmAreaTemplate, "shm_area.c", overwriting, definitions);
			emitProjectFile(this.posixShmManagerGpjTemplate, "src/posix_shm_manager.gpj",
					overwriting, definitions);
			emitProjectFile(this.posixShmManagerIntTemplate, "src/posix_shm_manager.int",
					overwriting, definitions);
			emitProjectFile(this.posixShmManagerLdTemplate, "src/posix_shm_manager_INTEGRITY.ld",
					overwriting, definitions);
			emitProjectFile(this.posixShmManagerAs1GpjTemplate, "src/posix_shm_manager_as1.gpj",
					overwriting, definitions);

			// Each iteration copies definitions, so projectName and specificSources are seen only
			// by this project's four files and not by the workspace and README emitted after the
			// loop.
			for (String projectName : projectNames) {
				// Create the hash having all the generic definitions
				HashMap<String, Object> specificDefinitions = new HashMap<String, Object>(
						definitions);

				// A null entry ends the loop, so any names after it are not generated.
				if (projectName == null) {
					break;
				}

				// add files to changeable argument map
				specificDefinitions.put("projectName", projectName);

				// Any name other than publisher receives the subscriber-scope sources.
				if (projectName.equals("publisher")) {

					specificDefinitions.put("specificSources", sourceEmitter.getGeneratedFiles(
							ASTEmitter.fileScope.PUBLISHER, ASTEmitter.fileType.SOURCE_FILE));

				}
				else {

					specificDefinitions.put("specificSources", sourceEmitter.getGeneratedFiles(
							ASTEmitter.fileScope.SUBSCRIBER, ASTEmitter.fileType.SOURCE_FILE));
				}

				// Names join input file, project and suffix: with inputFileName Hello and project
				// publisher this writes src/Hello_publisherdd.gpj, and the next three calls write
				// the matching .int, _as1.gpj and _INTEGRITY.ld files.
				emitProjectFile(this.pubSubGpjTemplate, "src/" + inputFileName + "_" + projectName
						+ "dd.gpj", overwriting, specificDefinitions);
				emitProjectFile(this.pubSubIntTemplate, "src/" + inputFileName + "_" + projectName
						+ "dd.int", overwriting, specificDefinitions);
				emitProjectFile(this.pubSubAsGpjTemplate, "src/" + inputFileName + "_" + projectName
						+ "dd_as1.gpj", overwriting, specificDefinitions);
				emitProjectFile(this.pubSubLdTemplate, "src/" + inputFileName + "_" + projectName
						+ "dd_INTEGRITY.ld", overwriting, specificDefinitions);
			}

			// Rendered with the shared map, so projectName is not defined here; for input Hello
			// the file is Hello_default.gpj at the output root, outside src.
			emitProjectFile(this.workspaceTemplate, inputFileName + "_default.gpj", overwriting,
					definitions);

			emitProjectFile(this.readmeTemplate, "README_" + architectureName + ".txt", overwriting,
					definitions);
		} catch (Exception e) {

			success = false;
			logger.error("Error when creating Integrity project files");
			logger.error(e.getMessage());
			logger.error(ErrorMessages.getStackTraceToString(e));
		}
		return success;
	}

	/**
	 * Builds the library list in order: four fixed system libraries, livfs only when the major
	 * version is 11, then every library the emitter reports for libSuffix prefixed with l, so foo
	 * becomes lfoo. For version 10 and two emitter libraries the list has six entries.
	 */
	private ArrayList<String> getLibs(ASTEmitter emitter, String libSuffix, int version) {
		// system libraries required in addition to the emitter's libraries
		ArrayList<String> lib = new ArrayList<String>();
		lib.add("lnet");
		lib.add("lposix");
		lib.add("lshm_client");
		lib.add("lsocket");
		if (version == 11) {
			lib.add("livfs");
		}

		// Add the libraries on the basis of the types used by the application
		ArrayList<String> originalLibraries = emitter.getLibraries(libSuffix);
		for (String originalLibrary : originalLibraries) {
			lib.add("l" + originalLibrary);
		}

		return lib;
	}

	/**
	 * Collects only common-scope files of the requested type from the first emitter; per-project
	 * sources are added separately in emit. Uses the constructor's architecture field rather than
	 * the one emit looks up.
	 */
	private ArrayList<String> getGeneratedSharedFiles(ASTEmitter.fileType filetype) {
		ArrayList<String> sharedSources = new ArrayList<String>();
		CSourceEmitter cSourceEmitter = (CSourceEmitter) SourceEmitterManager.getInstance()
				.getEmitters(language, architecture, false).get(0);
		sharedSources.addAll(cSourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, filetype));

		return sharedSources;
	}

	/*
	 * Get the C or CXX compiler flags from the architecture properties, plus the
	 * CPP11 compiler flags for C++11
	 */
	private ArrayList<String> getCompilerFlags(ASTEmitter emitter) {
		// The returned list is never null; absent properties just leave it empty.
		ArrayList<String> compilerFlags = new ArrayList<String>();
		ArrayList<String> specificFlags = null;

		// C reads C_COMPILER_FLAGS; every other language, CPP11 included, starts from
		// CXX_COMPILER_FLAGS.
		if (language == Language.C) {
			specificFlags = (ArrayList<String>) architecture.getProperty(Architecture.C_COMPILER_FLAGS);
		}
		else {
			specificFlags = (ArrayList<String>) architecture.getProperty(Architecture.CXX_COMPILER_FLAGS);
		}

		if (specificFlags != null) {
			compilerFlags.addAll(specificFlags);
		}

		// CPP11 appends its extra flags after the CXX flags, so CXX flags [a] and CPP11 flags [b]
		// give [a, b].
		if (language.equals(Language.CPP11)) {
			ArrayList<String> cpp11Flags = (ArrayList<String>) architecture.getProperty(Architecture.CPP11_COMPILER_FLAGS);
			if (cpp11Flags != null) {
				compilerFlags.addAll(cpp11Flags);
			}
		}
		return compilerFlags;
	}
}
