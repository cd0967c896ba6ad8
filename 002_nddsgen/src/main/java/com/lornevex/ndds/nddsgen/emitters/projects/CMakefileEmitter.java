/*
 * Builds a makefile and a README for one target architecture by filling Velocity templates with
 * values from the architecture's properties and from the associated C source emitter. The
 * constructor reads the OS and RTP properties once and caches them as flags. emit then chooses the
 * templates, returns early if the architecture turns off project files, and builds a single
 * definitions map through getCommonDefinitions that both templates share. Most helpers pick a C
 * key when language is Language.C and a CXX key for any other language. getCommonDefinitions also
 * changes the inherited sourceDir field in place.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.CSourceEmitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * The Class for emitting makefiles for C.  This is responsible for handling the printing of
 * the makefile_<idlfile>_<arch> and its README.
 */

public class CMakefileEmitter extends ProjectfilesEmitter {
	private final static Logger logger = LoggerCreator.createLogger(CMakefileEmitter.class.getName());

	/**
	 * Prefix added to every template name passed to getTemplateFile, so all templates here are
	 * resolved under Makefile/.
	 */
	private final static String projectFolder = "Makefile/";
	private Template makefileTemplate;
	private Template readmeTemplate;

	Architecture architecture;
	/**
	 * The three flags are set only in the constructor; a missing OS or IS_RTP property leaves them
	 * false.
	 */
	boolean isVxWorks = false;
	boolean isRTP = false;
	boolean isAndroid = false;
	Language language;
	/**
	 * Copied from arch.name and used only for the "AOSP" substring test on Android.
	 */
	String arch_name;
	public CMakefileEmitter(Architecture arch,Language lang) {
		architecture = arch;
		arch_name = arch.name;
		language = lang;
		// The null check runs before equals, so an architecture with no OS property gives false
		// instead of throwing.
		isVxWorks = (architecture.getProperty(Architecture.OS.class) != null
				&& architecture.getProperty(Architecture.OS.class).equals(Architecture.OS.VXWORKS));
		isRTP = (architecture.getProperty(Architecture.IS_RTP) != null
				&& architecture.getProperty(Architecture.IS_RTP).equals(Boolean.TRUE));

		isAndroid = (architecture.getProperty(Architecture.OS.class) != null
				&& architecture.getProperty(Architecture.OS.class).equals(Architecture.OS.ANDROID));
	}

	/**
	 * Returns true when generation is skipped or both files are written, and false if either
	 * emission throws; a failure on the makefile means the README is not tried.
	 */
	@Override
	protected boolean emit(IdlConstructTree idlTreeNode) {

		// Gets the Makefile Velocity Templates based on the architecture file
		// properties
		String makefileTemplateName = (String) architecture.getProperty("MAKEFILE_TEMPLATE");

		// An architecture can name its own makefile template through MAKEFILE_TEMPLATE; otherwise
		// Makefile/makefileC.vm is used.
		if (makefileTemplateName != null) {
			makefileTemplate = getTemplate(getTemplateFile(projectFolder + makefileTemplateName));
		} else {
			makefileTemplate = getTemplate(getTemplateFile(projectFolder + "makefileC.vm"));
		}

		readmeTemplate = getTemplate(getTemplateFile(projectFolder + "readmeC.vm"));

		// Skip generation when the architecture disables project files
		Boolean noGenerateProjectFiles = (Boolean) architecture.getProperty(Architecture.NO_PROJECTFILES);
		// The Boolean property may be absent, so null is checked before it is unboxed.
		if (noGenerateProjectFiles != null && noGenerateProjectFiles) {
			logger.info("rtiddsgen can not generate build/project files for the architecture " + architectureName);
			return true;
		}

		boolean success = true;
		// Existing files are overwritten only when the build-file option is UPDATE.
		boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);

		// One map serves both templates, so the makefile and the README see the same values.
		HashMap<String, Object> definitions = getCommonDefinitions();

		try {
			// The name takes the input file name, or getExecNames() if there is none, and then the
			// architecture's string form; for example "Shapes" and an architecture printing as X
			// give makefile_Shapes_X.
			emitProjectFile(makefileTemplate,
					"makefile_" + (inputFileName != null ? inputFileName : getExecNames()) + "_" + architecture,
					overwriting, definitions);
			emitProjectFile(readmeTemplate, "README_" + architecture + ".txt", overwriting, definitions);
		} catch (Exception e) {
			success = false;
			logger.error(e.getMessage());
		}

		return success;
	}

	/**
	 * Collects every key the makefile and README templates read; the optional keys below are left
	 * out entirely, rather than set to empty lists, when they have nothing in them.
	 */
	protected HashMap<String, Object> getCommonDefinitions() {

		CSourceEmitter mainEmitter = null;
		// This should only ever have one emitter, however this is not ideal.
		mainEmitter = (CSourceEmitter) getArguments().getAssociatedSourceEmitterManager()
				.getEmitters(language, architecture, false).get(0);

		HashMap<String, Object> definitions = new HashMap<String, Object>();

		definitions.put("archMap", architecture.getProperties());
		definitions.put("os", getOSName((Architecture.OS) (architecture.getProperty(Architecture.OS.class))));
		definitions.put("headerFileExtension", language.headerExtensionWithDot);
		definitions.put("sourceFileExtension", language.sourceExtensionWithDot);
		definitions.put("sharedSources", getGeneratedSharedFiles(ASTEmitter.fileType.SOURCE_FILE));
		definitions.put("sharedHeaders", getGeneratedSharedFiles(ASTEmitter.fileType.HEADER_FILE));
		definitions.put("headerDirectories", mainEmitter.getHeaderDirectories());
		definitions.put("exampleType", getExampleType(getArguments()));
		definitions.put("syslibs", getLibraries());
		definitions.put("additionalDefines", additionalDefines);
		definitions.put("additionalHeaderFiles", additionalHeaderFiles);
		definitions.put("additionalSourceFiles", additionalSourceFiles);
		definitions.put("additionalLibraries", additionalLibraries);
		definitions.put("additionalRtiLibraries", additionalRtiLibraries);
		definitions.put("additionalLibraryPaths", additionalLibraryPaths);
		if (!openSsl3StaticLibraries.isEmpty()) {
			definitions.put("openSsl3StaticLibraries", openSsl3StaticLibraries);
		}
		if (!wolfSslStaticLibraries.isEmpty()) {
			definitions.put("wolfSslStaticLibraries", wolfSslStaticLibraries);
		}
		if (!prependedLibraryPaths.isEmpty()) {
			definitions.put("prependedLibraryPaths", prependedLibraryPaths);
		}

		// Appends a slash only to a non-empty value, so "src" becomes "src/" and "" stays ""; the
		// inherited field itself is updated.
		if (sourceDir.length() > 0) {
			sourceDir = sourceDir + "/";
		}

		definitions.put("sourceDir", sourceDir);

		// VxWorks kernel-mode builds (VxWorks, not RTP) get an empty core library list unless the
		// library suffix contains "z"; every other case asks the main emitter.
		if (isVxWorks && !isRTP && !getLibSuffix().contains("z")) {
			definitions.put("corelibs", new ArrayList<String>());
		} else {
			definitions.put("corelibs", getCoreLibraries(mainEmitter, getLibSuffix()));
		}

		// defines and includes fall back to empty lists, so these keys are always present.
		ArrayList<String> defines = (ArrayList<String>) architecture.getProperty(Architecture.DEFINES);
		if (defines != null)
			definitions.put("defines", defines);
		else
			definitions.put("defines", new ArrayList<String>());

		ArrayList<String> includes = (ArrayList<String>) architecture.getProperty(Architecture.INCLUDES);
		if (includes != null)
			definitions.put("includes", includes);
		else
			definitions.put("includes", new ArrayList<String>());

		if (getcompiler() != null)
			definitions.put("compiler", getcompiler());
		else
			definitions.put("compiler", new ArrayList<String>());

		// getCompilerFlags builds a new list on each call, so this line and the next build the
		// list twice.
		if (getCompilerFlags(mainEmitter) != null)
			definitions.put("compilerFlags", getCompilerFlags(mainEmitter));
		else
			definitions.put("compilerFlags", new ArrayList<String>());

		if (getLinker() != null)
			definitions.put("linker", getLinker());
		else
			definitions.put("linker", new ArrayList<String>());

		ArrayList<String> linkerFlags = new ArrayList<>();
		ArrayList<String> linkerFlagsExecStart = new ArrayList<>();
		ArrayList<String> linkerFlagsExecEnd = new ArrayList<>();
		ArrayList<String> linkerFlagsSharedStart = new ArrayList<>();
		ArrayList<String> linkerFlagsSharedEnd = new ArrayList<>();

		// Linker keys are added only when the architecture defines linker flags for this language;
		// if it does not, linkerFlags is absent from the map.
		if (getLinkerFlags() != null) {
			// Non-Android architectures, and Android ones whose name lacks "AOSP", take the empty
			// branch; only AOSP Android builds get the four start/end flag strings.
			if (!isAndroid || !arch_name.contains("AOSP")) {

			} else {
				definitions.put("linkerFlagsExecStart", getAOSPLinkerFlagsExecStart());
				definitions.put("linkerFlagsExecEnd", getAOSPLinkerFlagsExecEnd());
				definitions.put("linkerFlagsSharedStart", getAOSPLinkerFlagsSharedStart());
				definitions.put("linkerFlagsSharedEnd", getAOSPLinkerFlagsSharedEnd());
			}

			// Copies the architecture's list into a new list, so the map does not hold the
			// property's own list.
			linkerFlags.addAll(getLinkerFlags());
			definitions.put("linkerFlags", linkerFlags);
		}
		definitions.put("isAndroid", architecture.getProperty(Architecture.OS.class) == Architecture.OS.ANDROID);
		definitions.put("exeFormat", getExecutableFormat());
		// typePackage is set only for Android, from the same input-file-or-exec-names fallback
		// used for the makefile name.
		if(architecture.getProperty(Architecture.OS.class)== Architecture.OS.ANDROID){
			definitions.put("typePackage", AndroidEmitter.getAndroidTypePackageName(language,
					inputFileName != null ? inputFileName : getExecNames()));
		}
		// envPrefix is added only when the architecture defines ENV_PREFIX.
		if (architecture.getProperty(Architecture.ENV_PREFIX) != null) {
			definitions.put("envPrefix", architecture.getProperty(Architecture.ENV_PREFIX));
		}
		return definitions;
	}

	private String getcompiler() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_COMPILER);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_COMPILER);
		}
	}

	/**
	 * Joins the language-specific flags with the extra CPP11 flags when the language is CPP11; for
	 * example CXX flags [-O2] plus CPP11 flags [-std=c++11] give [-O2, -std=c++11]. The result is
	 * never null, and it is empty when no flag property is set.
	 */
	private ArrayList<String> getCompilerFlags(ASTEmitter emitter) {

		ArrayList<String> compilerFlags = new ArrayList<String>();
		ArrayList<String> specificFlags = null;

		if (language == Language.C) {
			specificFlags = (ArrayList) architecture.getProperty(Architecture.C_COMPILER_FLAGS);
		} else { // CXX
			specificFlags = (ArrayList) architecture.getProperty(Architecture.CXX_COMPILER_FLAGS);
		}

		if (specificFlags != null) {
			compilerFlags.addAll(specificFlags);
		}

		if (language.equals(Language.CPP11)) {
			ArrayList<String> cpp11Flags = (ArrayList) architecture.getProperty(Architecture.CPP11_COMPILER_FLAGS);
			if (cpp11Flags != null) {
				compilerFlags.addAll(cpp11Flags);
			}
		}

		return compilerFlags;
	}

	private String getLinker() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_LINKER);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_LINKER);
		}
	}

	/**
	 * Each AOSP getter returns one string property, C or CXX depending on the language, and gives
	 * null when that property is missing.
	 */
	private String getAOSPLinkerFlagsExecStart() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_LINKER_FLAGS_EXEC_START);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_LINKER_FLAGS_EXEC_START);
		}
	}

	private String getAOSPLinkerFlagsExecEnd() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_LINKER_FLAGS_EXEC_END);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_LINKER_FLAGS_EXEC_END);
		}
	}

	private String getAOSPLinkerFlagsSharedStart() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_LINKER_FLAGS_SHARED_START);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_LINKER_FLAGS_SHARED_START);
		}
	}

	private String getAOSPLinkerFlagsSharedEnd() {
		if (language == Language.C) {
			return (String) architecture.getProperty(Architecture.C_LINKER_FLAGS_SHARED_END);
		} else { // CXX
			return (String) architecture.getProperty(Architecture.CXX_LINKER_FLAGS_SHARED_END);
		}
	}

	/**
	 * Returns the property's own list, or null when the key is absent.
	 */
	private ArrayList<String> getLinkerFlags() {
		if (language == Language.C) {
			return (ArrayList) architecture.getProperty(Architecture.C_LINKER_FLAGS);
		} else { // CXX
			return (ArrayList) architecture.getProperty(Architecture.CXX_LINKER_FLAGS);
		}
	}

	/**
	 * Returns the main emitter's list for an empty suffix argument.
	 */
	private ArrayList<String> getCoreLibraries(ASTEmitter mainEmitter,String libSuffix) {
		ArrayList<String> originalLibraries = mainEmitter.getLibraries("");
		return originalLibraries;
	}

	/**
	 * A general SYSLIBS property takes precedence. Only when it is absent are C_SYSLIBS (for C) or
	 * CXX_SYSLIBS (for CPP98 and CPP11) used, and any other language gets an empty list.
	 */
	private ArrayList<String> getLibraries() {
		ArrayList<String> libraries = new ArrayList<String>();
		if (architecture.getProperty(Architecture.SYSLIBS) != null) {
			libraries.addAll((ArrayList<String>) architecture.getProperty(Architecture.SYSLIBS));
		} else {
			if (language.equals(Language.C) && architecture.getProperty(Architecture.C_SYSLIBS) != null) {
				libraries.addAll((ArrayList<String>) architecture.getProperty(Architecture.C_SYSLIBS));
			}
			if ((language.equals(Language.CPP98) || language.equals(Language.CPP11))
					&& architecture.getProperty(Architecture.CXX_SYSLIBS) != null) {
				libraries.addAll((ArrayList<String>) architecture.getProperty(Architecture.CXX_SYSLIBS));
			}
		}

		return libraries;
	}

	/**
	 * Looks up the same first emitter as getCommonDefinitions and copies its COMMON-scope
	 * generated files of the requested type into a new list.
	 */
	private ArrayList<String> getGeneratedSharedFiles(ASTEmitter.fileType filetype) {
		ArrayList<String> sharedSources = new ArrayList<String>();

		CSourceEmitter cSourceEmitter = (CSourceEmitter) getArguments().getAssociatedSourceEmitterManager()
				.getEmitters(language, architecture, false).get(0);

		sharedSources.addAll(cSourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, filetype));

		return sharedSources;
	}

	/**
	 * VxWorks RTP gives "vxe", VxWorks kernel mode gives "so", and every other OS gives "out".
	 */
	private String getExecutableFormat() {
		if (isVxWorks && isRTP) {
			return "vxe";
		} else if (isVxWorks && (!isRTP)) {
			return "so";
		}
		return "out";
	}
}
