package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.Versions;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.emitters.FileEmitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * This class is the parent class of each project file emitter.
 * 
 * This class must call initializeContext() during the emit() method. Otherwise, templates may be missing 
 * critical variables
 *
 */
public abstract class ProjectfilesEmitter extends FileEmitter {
	
	/* These variables correspond to user passed command line arguments */
	protected boolean microVersion = false; 		// Micro version of Connext 
	private String outputDir; 				// Output directory of generated files
	protected String projectOutputDir; 		// Possible output directory for VS projects (optional)
	private String execNames; 				// List of user specified example names

	/* These variables are derived from the command line arguments or existing variables */
	private String libSuffix; 				// Library suffix of the requested architecture
	protected Language language; 			// Language of the generated files
	private boolean isExpress; 				// True if using an Express trial license
	private Map<String, Object> arguments; 	// The map of command line arguments
	
	/** Velocity context variables */
	protected String dllExportMacroSuffix = ""; // Used to affect generation of Windows dll export macros
	protected ArrayList<String> additionalDefines = new ArrayList<String>();
	protected ArrayList<String> additionalHeaderFiles = new ArrayList<String>();
	protected ArrayList<String> additionalSourceFiles = new ArrayList<String>();
	protected ArrayList<String> additionalLibraries = new ArrayList<String>();
	protected ArrayList<String> additionalRtiLibraries = new ArrayList<String>();
	protected ArrayList<String> additionalLibraryPaths = new ArrayList<String>();
	protected ArrayList<String> openSsl1Libraries = new ArrayList<String>();
	protected ArrayList<String> openSsl3StaticLibraries = new ArrayList<String>();
	protected ArrayList<String> wolfSslStaticLibraries = new ArrayList<String>();
	// Extra path prepended to example source file path 
	protected String sourceDir = "";
	
	/** These are the indices assigned for each example/project*/
	public static final int PUBLISHER = 0; 	// Publication example
	public static final int SUBSCRIBER = 1; // Subscription example
	
	/** Stores the names of each example/project */
	private static String[] projectNames = {"publisher", "subscriber"};
	
	/* Used to stop the home dir values from having a default value */
	private boolean noDefaultNddshome = false;
	
	/** This is an optional flag that determines if the files are generated with a generic namespace */
	protected boolean namespace = false; 
	
	/* Flag to indicate the actual use of the namespace option */ 
	protected boolean namespaceArg = false;  
	
	private static final Logger logger = LoggerCreator.createLogger(ProjectfilesEmitter.class.getName());
	
	/* **************************************************************************************************
	 * 
	 * Getters
	 * 
	 * ************************************************************************************************** */
	
	/**
	 * Gets the project's language.
	 * 
	 * @return language of the project 
	 */
	protected Language getLanguage() {
		return this.language;
	}
	
	/**
	 * Gets if we are using a micro version of Connext.
	 * 
	 * @return true if we are using a micro version of Connext
	 */
	protected boolean getMicroVersion() {
		return this.microVersion;
	}
	
	/**
	 * Gets the output directory for generation.
	 * 
	 * @return output directory for generation
	 */
	protected String getOutputDir() {
		return this.outputDir;
	}
	
	/**
	 * Gets if we are using an express trial license
	 * 
	 * @return true if we are using an express trial license, false otherwise
	 */
	protected boolean getIsExpress() {
		return isExpress;
	}
	
	/**
	 * Gets the map of additional command line arguments
	 * 
	 * @return the map of additional command line arguments
	 */
	protected Map<String, Object> getArguments() {
		return this.arguments;
	}
	
	/**
	 * Gets the names of the projects/examples
	 * 
	 * @return names of the projects/examples
	 */
	protected static String[] getprojectNames() {
		return projectNames;
	}
	
	/* **************************************************************************************************
	 * 
	 * Setters and Modifiers
	 * 
	 * ************************************************************************************************** */
	
	/**
	 * Set example names
	 * 
	 * @param execNames string containing names of examples
	 */
	public void setExecNames(String execNames) {
		this.execNames = execNames;
	}
	
	/**
	 * Gets list of example names 
	 * 
	 * @return list of example names
	 */
	protected String getExecNames() {
		return this.execNames;
	}
	
	/**
	 * Gives the ability to have own velocityContext map
	 * 
	 * Emits the given template to velocity file
	 * 
	 * This is a wrapper around emitFile() that allows setting a different velocityContext
	 * 
	 * @param template the template to emit
	 * @param filePath the file path to emit on
	 * @param overwriting true if allowed to overwrite the file, false otherwise
	 * @param ownDefinitions defines that this emitter needs, whose values don't allow to put
	 * 							into the global map
	 */
	protected void emitProjectFile(
			Template template, 
			String filePath, 
			boolean overwriting,
			HashMap<String, Object> ownDefinitions) throws Exception {
		
		// Saves the value each key had before so it can be put back after emitting; a key absent
		// from the context is saved as null and restored as a null value, not removed.
		HashMap<String, Object> previousValues = new HashMap<String, Object>();
		
		for (String variableName : ownDefinitions.keySet()) {
			previousValues.put(variableName, this.velocityContext.get(variableName));
			this.velocityContext.put(variableName, ownDefinitions.get(variableName));
		}
		
		// Project files are emitted without the beautifier step
		boolean previousDisableBeautifier = disableBeautifier;
		// Forced on for the duration of the call; the finally block puts back whatever the caller
		// had, including when emitFile throws.
		disableBeautifier = true;
		try {
			emitFile(template, filePath, overwriting);
		}
		finally {
			// Ensure that value is restored
			disableBeautifier = previousDisableBeautifier;
		}
		
		// Restores the saved values so the per-file definitions do not leak into later files. This
		// runs only if emitFile returns normally; if it throws, the own definitions stay in the
		// context.
		for (String variableName : ownDefinitions.keySet()) {
			this.velocityContext.put(variableName, previousValues.get(variableName));
		}
	}
	
	/** 
	 * Initializes the context map of this class. Adds a global entry into the velocity 
	 * context map.
	 * 
	 * Subclasses should override this if adding to this context is needed
	 */
	@Override
	public void initializeContext() {
		
		String homeNameEnv;
		String homeNameMap;
		if (this.microVersion) {
			homeNameEnv = "RTIMEHOME";
			homeNameMap = "rtimeHome";
		} else {
			homeNameEnv = "NDDSHOME";
			homeNameMap = "nddsHome";
		}
		
		HashMap<String, Object> globalMap = new HashMap<String, Object>();
		
		/**
		 * If an input file is given, the example names are derived from it
		 * ("publisher"/"subscriber", or "client"/"service" for interfaces).
		 * Otherwise the user specified example names are used.
		 */
		if (this.inputFileName != null) {
			globalMap.put("idlFileName", this.inputFileName);
			if (this.lastTopLevel instanceof IdlInterfaceTree) {
				globalMap.put("pubSuffix", "_client");
				globalMap.put("subSuffix", "_service");
				// projectNames is static, so this replaces the names seen by every emitter
				// instance, not just this one. Interface IDL yields client/service example names.
				projectNames = new String[] {"client", "service"};
			} else {
				globalMap.put("pubSuffix", "_publisher");
				globalMap.put("subSuffix", "_subscriber");
				projectNames = new String[] {"publisher", "subscriber"};
			}
		} else {
			globalMap.put("execNames", this.getExecNames());
			// Writes into the shared static array in place, so a single user-given name replaces
			// the first entry for every emitter and the second entry becomes null. Callers of
			// getprojectNames() must handle that null.
			projectNames[0] = this.getExecNames();
			projectNames[1] = null;
		}
		
		globalMap.put("architectureName", this.architectureName);
		globalMap.put("libSuffix", this.getLibSuffix());
		
		// A suffix containing "z" is taken as static linking; any other non-null suffix marks
		// dynamic linking. With a null suffix the key is never set, so templates see it as absent.
		if (libSuffix != null && !libSuffix.contains("z")) {
			globalMap.put("dynamicLinking", true);
		}
		// Assumes setArguments has already set the language; a null language throws here.
		globalMap.put("language", this.language.getExternalName());
		globalMap.put("dllExportMacroSuffix", this.dllExportMacroSuffix);
		globalMap.put("codegenVersion", Versions.getNddsgenVersion());
		
		globalMap.put("templatesDir", this.templatesDir);

		String nddsHome = System.getenv(homeNameEnv);
		if (nddsHome == null) {
			// When the environment variable is missing, a comment-like marker is written in place
			// of the path, so the generated project file shows the error instead of an empty
			// value.
			globalMap.put(homeNameMap, "# Error rtiddsgen could not resolve " + homeNameEnv);
		}
		else globalMap.put(homeNameMap, nddsHome);
		
		if (this.noDefaultNddshome) globalMap.put("noDefaultNddshome", true);

		// The namespace option only applies to CPP98 and MicroCPP
		if (this.namespaceArg) {
			// namespace is set only here, so it stays false until initializeContext runs, even
			// when the option was given.
			if (this.language.equals(Language.CPP98) || this.language.equals(Language.MicroCPP)) {
				globalMap.put("namespace", "true");
				this.namespace = true;
			}
		}
		
		// The whole map is stored under one "global" key and rebuilt on each call, so any earlier
		// global entries are dropped.
		this.velocityContext.put("global", globalMap);
	}
	
	/**
	 * Sets arguments of given map in this ProjectFilesEmitter.
	 * 
	 * Must be called to retrieve the arguments from a command line.
	 * 
	 * @param arguments all of the generation arguments
	 */
	@Override
	public void setArguments(Map<String, Object> arguments) {
		
		this.arguments = arguments;
		Architecture architecture = (Architecture) arguments.get("MakefileArch");
		
		/* Create the architecture string */
		if (architecture != null) {
			// Universal or missing architectures end up with an empty name, which then also
			// appears inside the default OpenSSL paths below.
			architectureName = architecture.toString();
		} else {
			architectureName = "";
		}
		
		this.libSuffix = (String) arguments.get("libSuffix");
		this.language = (Language) arguments.get("Language");
		
		// OutDir is optional; without it outputDir keeps its previous value, which may be null.
		if ((File) arguments.get("OutDir") != null) {
			this.outputDir = ((File)arguments.get("OutDir")).toString();
		}
		
		if ((String) arguments.get("ProjectOutDir") != null) {
			this.projectOutputDir = (String) arguments.get("ProjectOutDir");
		}
		
		// Only a Boolean true counts; a string value such as "true" leaves isExpress false.
		this.isExpress = (arguments.get("express") != null && arguments.get("express").equals(true));
	
		if (arguments.get("DLL_EXPORT_MACRO_SUFFIX") != null) {
			// The leading underscore is added here, so for example "FOO" becomes "_FOO" in the dll
			// export macro names.
			this.dllExportMacroSuffix = "_" + (String)arguments.get("DLL_EXPORT_MACRO_SUFFIX");
		}
		
		// These lists are appended to, never cleared, so calling setArguments twice on the same
		// emitter repeats every entry. Splitting on a single space turns consecutive spaces into
		// empty entries.
		if (arguments.get("ADDITIONAL_DEFINES_FILES") != null){
			this.additionalDefines.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_DEFINES_FILES")).split(" ")));
		}
		if (arguments.get("ADDITIONAL_HEADER_FILES") != null){
			this.additionalHeaderFiles.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_HEADER_FILES")).split(" ")));
		}
		if (arguments.get("ADDITIONAL_SOURCE_FILES") != null){
			this.additionalSourceFiles.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_SOURCE_FILES")).split(" ")));
		}
		
		if (arguments.get("ADDITIONAL_LIBRARY_PATHS") != null){
			this.additionalLibraryPaths.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_LIBRARY_PATHS")).split(" ")));
		}
		
		// Add paths for OpenSSL and WolfSSL
		if (arguments.get("OPENSSL") != null) {

			if (architecture != null){
				if (architecture.getProperty(Architecture.OPENSSL_LIBRARIES) != null) {
					// The property is cast without checking, so a value of any other type throws
					// ClassCastException here.
					ArrayList<String> openSslLibraries = 
							(ArrayList<String>)architecture.getProperty(Architecture.OPENSSL_LIBRARIES);
					openSsl1Libraries.addAll(openSslLibraries);
				}
				if (architecture.getProperty(Architecture.OPENSSL3_LIBRARIES) != null) {
					ArrayList<String> openSslLibraries = 
							(ArrayList<String>)architecture.getProperty(Architecture.OPENSSL3_LIBRARIES);
					openSsl3StaticLibraries.addAll(openSslLibraries);
				}
			}
			// NDDSHOME should not be hardcoded but used as variable to be included in makefiles
			if (openSsl1Libraries.isEmpty() && openSsl3StaticLibraries.isEmpty()) {
				if (!Versions.OPENSSL_VERSION.isEmpty()) {
					String openSslPrefix = 
							"$(NDDSHOME)/third_party/openssl-" + Versions.OPENSSL_VERSION + "/" + architectureName + "/release/lib/";
					openSsl1Libraries.add(openSslPrefix + "libssl.a");
					openSsl1Libraries.add(openSslPrefix + "libcrypto.a");
				}
				if (!Versions.OPENSSL3_VERSION.isEmpty()) {
					String openSsl3Prefix = 
							"$(NDDSHOME)/third_party/openssl-" + Versions.OPENSSL3_VERSION + "/" + architectureName + "/release/lib/";
					openSsl3StaticLibraries.add(openSsl3Prefix + "libssl.a");
					openSsl3StaticLibraries.add(openSsl3Prefix + "libcrypto.a");
				}
			}
			if (architecture != null) {
				if (architecture.getProperty(Architecture.WOLFSSL_LIBRARIES) != null) {
					ArrayList<String> wolfSslLibraries = 
							(ArrayList<String>)architecture.getProperty(Architecture.WOLFSSL_LIBRARIES);
					wolfSslStaticLibraries.addAll(wolfSslLibraries);
				}
			}
		}
		if (arguments.get("SOURCE_DIR") != null){
			this.sourceDir = (String)arguments.get("SOURCE_DIR");
		}
		if (arguments.get("ADDITIONAL_LIBRARIES") != null){
			this.additionalLibraries.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_LIBRARIES")).split(" ")));
		}
		
		if (arguments.get("ADDITIONAL_RTI_LIBRARY_FILES") != null){
			this.additionalRtiLibraries.addAll(
					Arrays.asList(((String)arguments.get("ADDITIONAL_RTI_LIBRARY_FILES")).split(" ")));
		}
		
		// Only the presence of the key matters; its value is ignored, as with NAMESPACE_KEY below.
		if (arguments.containsKey("noDefaultNddshome")) {
			this.noDefaultNddshome = true;
		}
		
		// The check for the language will be made in initializeContext() when the final value 
		// is put inside of the Global Map
		if (arguments.containsKey("NAMESPACE_KEY")) {
			this.namespaceArg = true;
		}
	}
	
	@Override
	public void clearEmitter() {
		super.clearEmitter();
	}
	
	
	/* ****************************************************************
	 * 
	 * Utility Methods
	 * 
	 * **************************************************************** */
	
	/**
	 * Gets the subfolder name for velocity templates for the specific emitter
	 *
	 */
	@Override
	protected String getTemplatesSubfolderName() {
		return templatesDir 
				+ File.separator + "projectfiles/";
	}
	
	/**
	 * Creates a directory tree of the given directory if needed.
	 * 
	 * @param directoryPath the path of the directory to create
	 */
	protected boolean createDirectory(String directoryPath) {
		
		boolean success = true;
		
		File srcDir;
		// A relative path is resolved against the output directory when one is set, otherwise
		// against the working directory.
		if (this.outputDirectory != null) {
			srcDir = new File(outputDirectory + File.separator + directoryPath);
		}
		else {
			srcDir = new File(directoryPath);
		}
		
		// Returns false and logs, rather than throwing, when the directory cannot be made or the
		// path names a file.
		if (!srcDir.exists()) {
			if (!srcDir.mkdirs()) {
				logger.error("Failed to create directory " + srcDir.getAbsolutePath() + ".");
				success = false;
			}
		} else if (!srcDir.isDirectory()) {
			logger.error(srcDir.getAbsolutePath() + " is not a directory.");
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Gets the library suffix of the requested architecture.
	 * 
	 * @return library suffix
	 */
	protected String getLibSuffix() {
		
		return this.libSuffix;
	}
	
	/**
	 * Gets name of given OS.
	 * 
	 * @param os OS to find name of
	 * @return name of given OS
	 */
	protected String getOSName(Architecture.OS os) {
		
		if (os == Architecture.OS.WIN) {
			return "win";
		} 
		else if (os == Architecture.OS.UNIX) {
			return "unix";
		} 
		else if (os == Architecture.OS.DARWIN) {
			return "darwin";
		}
		else if (os == Architecture.OS.LYNX) {
			return "lynx";
		}
		else if (os == Architecture.OS.ANDROID) {
			return "android";
		}
		else if (os == Architecture.OS.AIX) {
			return "aix";
		}
		else if (os == Architecture.OS.QNX) {
			return "qnx";
		}
		else if (os == Architecture.OS.INTEGRITY) {
			return "integrity";
		}
		else {
			// Every OS not listed above, IOS included, falls through to "vxworks".
			return "vxworks";
		}
	}
	
	/**
	 * Gets the type of example to generate.
	 * 
	 * Takes the lastToplevel value and returns the part after the last '::', which contains
	 * the name of the example
	 *  
	 * @param arguments the map of command line values
	 * @return the name of the example to generate (used in publisher/subscriber example files)
	 */
	protected String getExampleType(Map<String, Object> arguments) {
		
		if (arguments.get("lastToplevel") != null) {
		
			String lastTopLevelFQName = (String)arguments.get("lastToplevel");
			
			// If the last toplevel contains '::' then it needs to be reduced
			int ind = lastTopLevelFQName.lastIndexOf("::");
			if (ind != -1) {
				// Reduce the output down to everything after the last '::'
				return lastTopLevelFQName.substring(ind+2);
			}
			
			return lastTopLevelFQName;
		}
		
		else {
			return "";
		}
	}
}
