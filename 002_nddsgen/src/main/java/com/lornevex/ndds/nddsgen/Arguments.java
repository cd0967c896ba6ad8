/*
 * Parses a code generator's command line into a string-keyed map of options, plus side objects
 * that hold file-creation modes, input files and preprocessor command lines.
 * validateAndProcessArguments drives the whole path: validateMicroArguments first sets the static
 * isTargetMicro flag from the raw tokens, then processArguments walks the tokens (and, optionally,
 * flags taken from environment variables) and fills map keys. After that, informational requests
 * return early, and postProcessArguments applies defaults, cross-option checks, include paths and
 * input joining. Flag names are matched ignoring case and may be shortened to any prefix; the
 * first branch whose name fits wins. Warnings gathered while parsing are held back until the
 * verbosity level is set, and isTargetMicro, jobs and insertSpace are static, so every instance in
 * the JVM shares them.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.emitters.projects.ProjectfilesEmitterManager;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.xml.ExampleTemplates;
import com.lornevex.ndds.nddsgen.xml.SupportedPlatforms;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;

/**
 * Extends HashMap so that each parsed option is stored under a string key such as Language,
 * MakefileArch or buildType, where later stages look it up by key; most checks in this class test
 * only whether a key is present, not what value it holds.
 */
public final class Arguments extends HashMap<String, Object> { 
    
    private static final long serialVersionUID = -2700952079372193359L;
    protected static final Logger logger = LoggerCreator
            .createLogger(Arguments.class.getName());

    /**
     * Controls how flag/value pairs reach the preprocessors: true passes "-I" and the path as two
     * separate tokens, false joins them into one "-Ipath" token. processArguments clears it on AIX
     * and Mac OS X, and no code here sets it back to true.
     */
    private static boolean insertSpace = true;
    
    /**
     * Static, so it is shared by every instance; validateMicroArguments resets it at the start of
     * each parse, and processArguments, postProcessArguments and loadEmitters read it afterwards.
     */
    public static boolean isTargetMicro = false;
    
    /**
     * Worker count, assigned only from the -j value parsed in processServerArguments;
     * processArguments consumes a -j value but does not store it here.
     */
    public static int jobs = 4;

    /**
     * Checked exception that carries the message shown to the user; most throw sites build that
     * message with getErrorMessage, so the usage listing follows the error text.
     */
    public static class ArgumentException extends Exception {
        public ArgumentException(String msg) {
            super(msg);
        }
    }
    
    /**
     * Accepted values of -standard, matched against the constant names ignoring case; the chosen
     * name is stored as a String under C++11Mapping, and PROTOBUF_CPP also turns on
     * UNBOUNDED_SUPPORT.
     */
    public enum mappingEnum {
        DDS_PSM_Cxx,
        IDL4_CPP,
        PROTOBUF_CPP
    }

    /**
     * Cleared by -ppNotRun, given in full, or by any prefix of -ppDisable; nothing in this class
     * sets it back to true after parsing starts.
     */
    public boolean           _preprocessorEnabled       = true;

    /**
     * Set by -ttGuard; both constructors start it at false.
     */
    public boolean           _timestampGuard            = false;

    /**
     * Collects -ppOption values in command-line order; postProcessArguments hands them to the IDL
     * preprocessor only after every flag is parsed, so their position relative to other flags does
     * not matter.
     */
    private ArrayList<String> preprocessorOptions = null;
    /**
     * Remembers which input files have already had their parent directory added to the include
     * path, so addFileDirectoryToIncludeDir adds each file's directory only once per file.
     */
    private HashSet<File> includedPath = null;
    
    /**
     * Info text gathered while parsing, such as the note about plain C++ defaulting to C++98; it
     * is logged and cleared in postProcessArguments once the log level is known.
     */
    private ArrayList<String> pendingInfoMessages = new ArrayList<String>();
    
    /**
     * Public, because validateAndProcessArguments adds the default-language warning here as well;
     * logged and cleared in postProcessArguments after the verbosity level is set.
     */
    public ArrayList<String> pendingWarningMessages = new ArrayList<String>();

    /**
     * Holds the create, update or no-op mode for type, example and build files. The flags -create,
     * -update, -replace, -example, -makefile and -autoGenFiles all adjust it, and
     * postProcessArguments adjusts it again, so the relative order of those flags on the command
     * line matters.
     */
    public transient FileCreation fileCreation = null;;

    /**
     * Receives the -D, -U and -I arguments; both constructors set it before any parsing, so it is
     * non-null during a normal parse even though every use still checks for null.
     */
    public transient IDLPreprocessorCmdLine _preprocessorCmdLine = null;

    /**
     * This initializer runs while _preprocessorCmdLine is still null, and both constructors then
     * assign a new preprocessor, so the object created here is always replaced.
     */
    public transient Preprocessor _preprocessorIdl = new IDLPreprocessor(_preprocessorCmdLine);
    
    /**
     * Receives the -I include options as well; every use checks it for null, and the copy
     * constructor gives each copy its own instance.
     */
    public transient ProtoBufPreProcessor _preprocessorProtoBuf = null;

    /**
     * Collects input files and directories as the tokens name them; postProcessArguments expands
     * directories, and joinInputFiles may replace the whole contents with one joined file.
     */
    public transient InputHandler inputFiles = null;
        
    // transient variables are temporary elements used to process the arguments
    private transient OutputStream outputStream = null;
    
    /**
     * Assigned only by loadEmitters, and only after both emitter managers report success.
     */
    private transient SourceEmitterManager sourceEmitterManager = null;
    
    /**
     * Absolute path of the temporary joined input, or null when no join happened or a single FACE
     * input was kept as is.
     */
    private String joinedTemporalFilePath = null;
    
    /**
     * Copy of the original command-line tokens with input file names removed; postProcessArguments
     * joins it into codegenArgs when a build type is set, and flags added from the environment
     * never appear in it.
     */
    ArrayList<String> argsWithoutPath = null;
    
    /**
     * Creates fresh state for one parse; the command line is built before the IDL preprocessor so
     * that the preprocessor wraps this command line rather than null.
     */
    public Arguments() {
        super();
        _preprocessorCmdLine = new IDLPreprocessorCmdLine();
        _preprocessorProtoBuf = new ProtoBufPreProcessor();
        _preprocessorIdl = new IDLPreprocessor(_preprocessorCmdLine);
        _preprocessorEnabled = true;
        _timestampGuard = false;
        inputFiles = new InputHandler();
        fileCreation = new FileCreation();
        preprocessorOptions = new ArrayList<String>();
        includedPath = new HashSet<File>();    
        pendingInfoMessages = new ArrayList<String>(); 
        pendingWarningMessages = new ArrayList<String>();
        outputStream  = null;        
        sourceEmitterManager = null;
        minimalLogging = false;        
    }

    /**
     * Copies the map entries shallowly, so list values such as PP_INCLUDES, userVar and
     * protocOption are shared with the source. joinedTemporalFilePath and argsWithoutPath are not
     * copied and start as null.
     */
    public Arguments(Arguments args) {
        super(args);
        // the transient objects are copied by reference, except the
        // preprocessors, which get their own copies
        _preprocessorCmdLine = args._preprocessorCmdLine;
        _preprocessorProtoBuf = args._preprocessorProtoBuf != null ? new ProtoBufPreProcessor(args._preprocessorProtoBuf) : null;
        // The cast requires the source's preprocessor to be an IDLPreprocessor; a different
        // Preprocessor type would raise ClassCastException here.
        _preprocessorIdl = new IDLPreprocessor((IDLPreprocessor)args._preprocessorIdl);
        _preprocessorEnabled = args._preprocessorEnabled;
        _timestampGuard = args._timestampGuard;
        inputFiles =  args.inputFiles;
        fileCreation = args.fileCreation;
        preprocessorOptions = args.preprocessorOptions;
        includedPath = args.includedPath;
        pendingInfoMessages =  args.pendingInfoMessages;
        pendingWarningMessages = args.pendingWarningMessages;
        outputStream  = args.outputStream; 
        sourceEmitterManager = args.sourceEmitterManager;
        minimalLogging = args.minimalLogging;
    }
    
    /**
     * Null until postProcessArguments has finished.
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }
    
    /**
     * Null until loadEmitters succeeds.
     */
    public SourceEmitterManager getAssociatedSourceEmitterManager() {
        return sourceEmitterManager;
    }
    /**
     * Set only for -versionNumber, which prints just the bare version string.
     */
    private boolean minimalLogging = false;
    
    public boolean isMinimalLogging() {
        return minimalLogging;
    }

    public void setMinimalLogging(boolean minimalLogging) {
        this.minimalLogging = minimalLogging;
    }

    /**
     * Returns false when the request is informational (version, version number, help, hidden help,
     * platform list or template list) and true once options are parsed, defaulted and validated
     * for generation. validateMicroArguments must run before processArguments because the -example
     * and -language branches read isTargetMicro. The informational keys are tested in a fixed
     * order, so passing both -version and -help prints only the version text.
     */
    public static boolean validateAndProcessArguments(String[] args, Arguments arguments) throws ArgumentException {
        Arguments.validateMicroArguments(args);
        arguments.processArguments(args);
        if (arguments.containsKey("VERSION")) {
            logger.info(Main.VERSION_MESSAGE);            
            
         // REGION Connext DDS
            String standard = TemplateSignatureGenerator.getStandardSignature();
         // ENDREGION
         // REGION Connext Micro
            String micro = TemplateSignatureGenerator.getMicroSignature();
         // ENDREGION
         // REGION Connext Ada
            String ada = TemplateSignatureGenerator.getADASignature();
         // ENDREGION
            
         // REGION Connext DDS
            if (standard != null) {
                // Each template signature is printed only when its getter returns non-null, so a
                // build without a given template family just omits that line.
                logger.info("Connext DDS templates: " + standard);            
            }
         // ENDREGION

         // REGION Connext Micro
            if (micro != null) {
                logger.info("Connext Micro templates: " + micro);
            }
         // ENDREGION
         // REGION Connext Ada
            if (ada != null) {
                logger.info("Connext Ada templates: " + ada);
            }
            // ENDREGION
            return false;
        } else if (arguments.containsKey("VERSION_NUMBER")) {
            // Writes the bare version with rawLog instead of the logger and marks minimal logging,
            // so nothing else is added around it.
            LoggerCreator.rawLog(Main.VERSION + "\n");
            arguments.setMinimalLogging(true);
            return false;
        } else if (arguments.get("Help") != null) {
            logger.info(Arguments.getHelpMessage(false));
            return false;
        } else if (arguments.get("HelpHidden") != null) {
            logger.info(Arguments.getHelpMessage(true));
            return false;
        } else if (arguments.get("Supported_platforms") != null) {
            // The directory is the -d value; without -d it is null, and new File(null, name) then
            // resolves the XML file relative to the current directory.
            File outputDirectory = (File) arguments.get("UserOutDir");
         // REGION Connext DDS
            File xmlFile = new File(outputDirectory, SupportedPlatforms.supportedPlatformsFileName);

            try {
                SupportedPlatforms.generateXmlFile(outputDirectory, xmlFile);
                logger.info(xmlFile.getAbsolutePath() + Arguments.SUPPORTED_ARCHITECTURES_MSG);
            } catch (IOException ioe) {
                // A write failure is only logged as a warning; the method still returns false, so
                // the run ends without generating code.
                logger.log(Level.WARN, "problem during XML generation", ioe);
            }
         // ENDREGION
            return false;
        } else if (arguments.get("ShowTemplates") != null) {
            File outputDirectory = (File) arguments.get("UserOutDir");
            File xmlFile = new File(outputDirectory, ExampleTemplates.exampleTemplatesFileName);
            
            try {
                // Passes isTargetMicro, so the listed templates depend on whether the command line
                // targeted micro.
                ExampleTemplates.generateXmlFile(outputDirectory, xmlFile, Arguments.isTargetMicro);
                logger.info(xmlFile.getAbsolutePath() + Arguments.SHOW_TEMPLATES_MSG);           
                ExampleTemplates.printExampleTemplates(Arguments.isTargetMicro);
            } catch (IOException ioe) {
                logger.log(Level.WARN, "problem during XML generation", ioe);
            }
            return false;
        }
        boolean defaultingLanguage = false;
        // The default is stored before postProcessArguments runs, because many of its checks call
        // get("Language").equals and would fail on a missing entry.
        if (arguments.get("Language") == null) {
            arguments.put("Language", Language.CPP98);
            defaultingLanguage = true;

            // Only warn people if it isn't going to get the interesting microC++
            // error message
            if ( !arguments.containsKey("Micro") && !arguments.containsKey("IDLOutput")
                    && !arguments.containsKey("XMLOutput") && !arguments.containsKey("XSDOutput")
                    && !arguments.containsKey("TYPE_SIZES")) {
                arguments.pendingWarningMessages.add("Warning: No language specified. Defaulting to -language C++98");
             }
        }
        
        // Runs only on the generation path; the informational modes above return before defaults
        // and cross-option checks are applied.
        arguments.postProcessArguments();
        
        return true;
    }
    
    /**
     * Sets isTargetMicro if the -micro flag or a microC/microC++ language
     * is found in the arguments, and then validates the flags handled
     * differently for Connext Micro.
     */
    public static void validateMicroArguments(String[] args)
            throws ArgumentException {
        // Reset first because the field is static and may still hold the result of an earlier
        // parse in the same JVM.
        isTargetMicro = false;
        // Stops as soon as micro is found. A token counts as -micro when it is a prefix of that
        // name ignoring case, so -mic also matches; a -language value of microC or microC++ in any
        // case sets the flag too.
        for (int i = 0; i < args.length && !isTargetMicro; ++i) {
            String key = args[i].toLowerCase();
            if (startsWithIgnoreCase("-micro", key)){
                isTargetMicro = true;
            } else if (startsWithIgnoreCase("-language", key)) {
                // check the next value for "microC"
                ++i;
                // Checked for every -language seen before micro is found, even one with a
                // non-micro value, so a missing language value fails here before processArguments
                // runs.
                if (args.length < i + 1 || args[i].startsWith("-")) {
                    throw new ArgumentException(Arguments.getErrorMessage(Arguments.MISSING_LANGUAGE_MESSAGE));
                }
                String value = args[i];
                if (value.equalsIgnoreCase("microC")
                        || value.equalsIgnoreCase("microC++")) {
                    isTargetMicro = true;
                }
            }
        }

        if (!isTargetMicro) {
            return;
        }

        // check the flags that are handled differently for Micro
        for (int i = 0; i < args.length; ++i) {
            String key = args[i].toLowerCase();
            if (key.startsWith("-")) {
                // Skips over the value so it is not read as a flag; a missing or dash-led value
                // throws the message that belongs to whichever of the two flags matched.
                if (startsWithIgnoreCase("-update", key) || startsWithIgnoreCase("-create", key)) {
                    ++i;
                    if (args.length < i + 1 || args[i].startsWith("-")) {
                        throw new ArgumentException(
                                startsWithIgnoreCase("-update", key) ? Arguments
                                .getErrorMessage(Arguments.MISSING_UPDATE_ARGUMENT_MESSAGE)
                                : Arguments
                                        .getErrorMessage(Arguments.MISSING_CREATE_ARGUMENT_MESSAGE));
                    }
               } else if (startsWithIgnoreCase("-autoGenFiles", key)) {
                   logger.warn(Arguments.MICRO_WARN_AUTOGEN);
               } else if (startsWithIgnoreCase("-example", key)) {
                   // -example is not allowed with any architecture value for Micro
                   final int nextArg = i + 1; 
                   // A following token that is not a flag and does not end in .idl, .xml or .xsd
                   // is taken as an architecture name and rejected: -example archA throws, while
                   // -example foo.idl passes.
                   if (args.length > nextArg
                           && !args[nextArg].startsWith("-")
                           && !args[nextArg].endsWith(".idl")
                           && !args[nextArg].endsWith(".xml")
                           && !args[nextArg].endsWith(".xsd")) {
                       throw new ArgumentException(
                               MICRO_PLATFORM_AFTER_EXAMPLE_FLAG);
                   }
                }
            } // end if startsWith "-"
      } // for each arg
    }
    
    /**
     * Reads only the server flags and -j, skipping every other token without error; it ignores the
     * configuration table, environment variables and input files. Prefix matching applies, and
     * because -server is tested first, -serv selects -server, while -serverPort still reaches its
     * own branch since "-server" does not start with "-serverport".
     */
    public void processServerArguments(String[] args) throws ArgumentException {
        if (args.length < 1) {
            throw new ArgumentException("No arguments specified \n"
                    + getUsageMessage());
        }

        String currentArg = null;
        int argSize = args.length;

        for (int i = 0; i < argSize; i++) {
            currentArg = args[i];

            // A lone dash or an empty token is rejected before any prefix test, because either one
            // is a prefix of every flag name and would match the first branch.
            if (currentArg.equals("-")) {
                throw new ArgumentException("Invalid option " + currentArg
                        + "\n" + getUsageMessage());
            }

            if (currentArg.equals("")) {
                throw new ArgumentException("Invalid option \"\"\n"
                        + getUsageMessage());
            }

            if (startsWithIgnoreCase("-server", currentArg)) {
                put("SERVER", true);
            } else if (startsWithIgnoreCase("-serverPort", currentArg)) {
                // These value checks only count remaining tokens, so a value that begins with a
                // dash is accepted as the value.
                if (args.length <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_PORT_MESSAGE));
                }
                currentArg = args[++i];
                put("SERVER_PORT", currentArg);
            } else if (startsWithIgnoreCase("-serverTimeout", currentArg)) {
                if (args.length <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_TIMEOUT_MESSAGE));
                }
                currentArg = args[++i];
                put("SERVER_TIMEOUT", currentArg);
            } else if (startsWithIgnoreCase("-serverLogFilePath", currentArg)) {
                if (args.length <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_LOG_FILE_PATH_MESSAGE));
                }
                currentArg = args[++i];
                put("SERVER_LOG_FILE_PATH", currentArg);
            } else if (startsWithIgnoreCase("-j", currentArg)) {
                if (args.length <= i + 1) {
                    throw new ArgumentException(Arguments.getErrorMessage(Arguments.MISSING_NUMBER_OF_PARALLEL_WORKERS_MESSAGE));
                }
                currentArg = args[++i];
                // jobs is static, so the parsed count applies to the whole JVM; a non-integer
                // value throws, while zero or a negative number is stored as given.
                try { jobs = Integer.parseInt(currentArg); }
                catch (NumberFormatException e) {
                    throw new ArgumentException(Arguments.getErrorMessage("Number of threads couldn't be parsed as an integer"));
                }
            }
        } // end for loop
    }
    
    /**
     * Walks the tokens once, left to right, storing each recognised flag in the map or in the side
     * objects and adding every other token as an input path. Flags that take a value advance i
     * past it, so a value is never read again as a flag. Later flags can overwrite earlier keys,
     * and several branches read keys left by earlier ones (Replace, autoGenFiles,
     * UNBOUNDED_SUPPORT, buildType), so the outcome can depend on order; cross-option checks are
     * left to postProcessArguments.
     */
    @SuppressWarnings("unchecked")
    public void processArguments(String[] arguments) throws ArgumentException {
        String currentArg = null;

        // os.name alone decides insertSpace; because the field is static and only ever cleared
        // here, one parse on those systems affects every later parse in the JVM.
        String osName = System.getProperty("os.name");
        if (osName.equals("AIX") || osName.equals("Mac OS X")) {
            insertSpace = false;
        }

        if (arguments.length < 1) {
            throw new ArgumentException("No arguments specified"
                       + getUsageMessage());
        }

        // A missing architecture file is only logged, and parsing continues with whatever
        // architectures are already known.
        if (Architecture.loadArchitectures("platforms.vm") == false) {
            logger.error("Architecture specification file not found");
        }

        String usingEnv = System.getenv("USE_RTIDDSGEN_ENV_VAR");

        ArrayList<String> args = new ArrayList<String>(arguments.length);
        Collections.addAll(args, arguments);

        Configuration configuration = Configuration.getInstance();
        SortedSet<String> flags = configuration.getAllArgumentsSorted();
        HashMap<String, Configuration.LanguageInfo> supportedLanguages = configuration
                .getAllSupportedLanguages();

        // When USE_RTIDDSGEN_ENV_VAR equals true ignoring case, every known flag may also come
        // from a variable named RTIDDSGEN_ plus the flag in upper case. The value true adds just
        // the flag, and any other value adds the flag and then the value, so RTIDDSGEN_D=out
        // appends -d out. These tokens go after the real ones, so they are processed last and
        // overwrite earlier single-value keys.
        if (usingEnv != null && usingEnv.equalsIgnoreCase("true")) {
            String envFlag = null;
            String envValue = null;
            for (String flag : flags) {
                envFlag = "RTIDDSGEN_" + flag.toUpperCase();
                envValue = System.getenv(envFlag);
                if (envValue != null) {
                    args.add("-" + flag);
                    if (!envValue.equalsIgnoreCase("true")) {
                        args.add(envValue);
                    }
                }
            }
        }

        Configuration.ArgumentInfo currentArgInfo = null;
        String currentArgModified = null;
        
        // Built from the real tokens only, so flags taken from the environment never reach
        // codegenArgs.
        argsWithoutPath = new ArrayList<String>(arguments.length);
        Collections.addAll(argsWithoutPath, arguments);
        
        // Fixed here because the loop never adds tokens; the env-supplied flags were appended
        // before this point.
        int argSize = args.size();

        for (int i = 0; i < argSize; i++) {
            currentArg = args.get(i);

            // Each dash-led token must be a supported entry in the configuration, looked up
            // without its dash. -D, -V, -U and -I may carry their value joined to the flag, so on
            // a miss the two-character prefix is tried: -DDEBUG is checked as D. A deprecated flag
            // only queues a warning. Value tokens consumed with ++i skip this check.
            if (currentArg.startsWith("-")) {
                currentArgModified = currentArg;
                currentArgInfo = configuration
                        .getArgumentInfo(currentArgModified.substring(1));
                if (currentArgInfo == null) {
                    if (currentArg.indexOf("-D") == 0
                            || currentArg.indexOf("-V") == 0
                            || currentArg.indexOf("-U") == 0
                            || currentArg.indexOf("-I") == 0) {
                        currentArgModified = currentArg.substring(0, 2);
                        currentArgInfo = configuration
                                .getArgumentInfo(currentArgModified
                                        .substring(1));
                    }
                }

                if (currentArgInfo == null || !currentArgInfo.isSupported()) {
                    throw new ArgumentException("Invalid option "
                            + currentArgModified + "\n" + getUsageMessage());
                } else if (currentArgInfo.isDeprecated()) {
                    pendingWarningMessages.add("Warning: The flag "
                            + currentArgModified + " is deprecated and "
                            + "could be removed in future releases");
                }
            }

            // Each branch below tests whether the token is a prefix of the flag name ignoring
            // case, so the first branch in this chain whose name starts with the token wins; for
            // example -verb selects -verbosity. -help and -helpHidden end the loop at once, so
            // later tokens, including invalid ones, are never examined.
            if (startsWithIgnoreCase("-help", currentArg)) {
                put("Help", true);
                break;
            } else if (startsWithIgnoreCase("-helpHidden", currentArg)) {
                put("HelpHidden", true);
                break;
            } else if (currentArg.equalsIgnoreCase("-r")) {
                put("recursive", true);
            } else if (currentArg.equalsIgnoreCase("-generateIncludeFiles")) {
                // Matched exactly, ignoring case, so an abbreviation of -generateIncludeFiles is
                // not accepted here.
                inputFiles.setGenerateIncludes(true);
            } else if (startsWithIgnoreCase("-allocateWithMalloc", currentArg)) {
                put("ALLOCATE_WITH_MALLOC", true);
            } else if (startsWithIgnoreCase("-addPackageToTypecode", currentArg)) {
                put("ADD_PACKAGE_TO_TYPECODE_KEY", true);
            } else if (startsWithIgnoreCase("-additionalDefines",
                    currentArg)) {
                // Value-taking flags written in this style only check that another token exists,
                // so a following flag would be taken as the value.
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalDefines flag\n");
                }

                currentArg = args.get(++i);
                put("ADDITIONAL_DEFINES_FILES", currentArg);
            } else if (startsWithIgnoreCase("-additionalHeaderFiles",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalHeaderFiles flag\n");
                }

                currentArg = args.get(++i);
                put("ADDITIONAL_HEADER_FILES", currentArg);
            } else if (startsWithIgnoreCase("-additionalSourceFiles",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalSourceFiles flag\n");
                }

                currentArg = args.get(++i);
                put("ADDITIONAL_SOURCE_FILES", currentArg);
            } else if (startsWithIgnoreCase("-additionalLibraries",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalLibraries flag\n");
                }
                currentArg = args.get(++i);
                put("ADDITIONAL_LIBRARIES", currentArg);
            } else if (startsWithIgnoreCase("-sourceDir",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -sourceDir flag\n");
                }
                currentArg = args.get(++i);
                put("SOURCE_DIR", currentArg);
            } else if (startsWithIgnoreCase("-additionalRtiLibraries",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalRtiLibraries flag\n");
                }
                currentArg = args.get(++i);
                // Repeated use accumulates into one space-separated string instead of replacing
                // the earlier value.
                appendAdditionalRtiLib(currentArg);
            } else if (startsWithIgnoreCase(
                    "-additionalLibraryPaths", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            "Missing argument to -additionalLibraryPaths flag\n");
                }
                currentArg = args.get(++i);
                put("ADDITIONAL_LIBRARY_PATHS", currentArg);
            } else if (startsWithIgnoreCase("-openssl", currentArg)) {
                put("OPENSSL", Boolean.TRUE);
            } else if (startsWithIgnoreCase("-strict", currentArg)) {
                put("STRICT_XTYPE_KEY", Boolean.TRUE);
            } else if (startsWithIgnoreCase("-autoGenFiles", currentArg)) {
                // Consumes the architecture token. If -replace came earlier, only a deprecation
                // warning is queued and file modes stay as they were; otherwise build and type
                // files become UPDATE and buildType becomes default when unset. In both cases the
                // architecture is validated and stored, and autoGenFiles is marked so later
                // -example and -replace branches can see it.
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_ARCH_MESSAGE_AUTOGEN));
                }else if (get("Replace") != null) {
                	pendingWarningMessages.add(createDeprecatedOptionsMessage("-replace", "-autoGenFiles"));
                }else {
                	fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                	if(!containsKey("buildType")) {
                		put("buildType", "default");
                	}
    				fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                }
                String archName = args.get(i);
                Architecture arch = Architecture.get(archName);

                if (arch == null) {
                    throw new ArgumentException(
                            "rtiddsgen can not generate build/project files for the architecture "
                                    + archName);
                }
                // Naming the same architecture twice is allowed, but a different one throws,
                // whichever of -autoGenFiles, -example, -makefile or -platform supplied the first.
                Architecture arch2 = (Architecture) get("MakefileArch");
                if (arch2 != null && !arch2.equals(arch)) {
                    throw new ArgumentException(
                            "Two different architectures specified "
                                    + arch2.name + " and " + arch.name);
                }
                put("MakefileArch", arch);
                put("autoGenFiles", true);
            } else if (currentArg.equalsIgnoreCase("-convertToIdl")) {
                put("IDLOutput", true);
            } else if (startsWithIgnoreCase("-convertToXml", currentArg)) {
                put("XMLOutput", true);
            } else if (startsWithIgnoreCase("-convertToMonitoringIdl",
                    currentArg)) {
                put("MonitoringIdlOutput", true);
            } else if (startsWithIgnoreCase("-xmlTypeLibrary", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(
                            Arguments.getErrorMessage(Arguments.MISSING_XML_TYPE_LIBRARY_MESSAGE));
                } else {
                    put("XMLTypeLibrary", args.get(i));
                }
            } else if (startsWithIgnoreCase("-xmlWithOnlineXsd", currentArg)) {
                put("XMLWithOnlineXsd", true);
            } else if (currentArg.equalsIgnoreCase("-convertToXsd")) {
                put("XSDOutput", true);
            } else if (startsWithIgnoreCase("-create", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_CREATE_ARGUMENT_MESSAGE));
                }
                String typeFile = args.get(i);
                if (typeFile.equalsIgnoreCase("typefiles")) {
                    if (fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP)) {
                        if (get("Replace") == null) {
                            fileCreation.setTypeFiles(FileCreation.fileOption.CREATE);
                        } else {
                            fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                        }
                    }
                } else if (typeFile.equalsIgnoreCase("examplefiles")) {
                    if (fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP)) {
                        if (get("Replace") == null) {
                            fileCreation.setExampleFiles(FileCreation.fileOption.CREATE);
                        } else {
                            fileCreation.setExampleFiles(FileCreation.fileOption.UPDATE);
                        }
                    }
                } else if (typeFile.equalsIgnoreCase("makefiles")) {
                    if (fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP)) {
                        if (get("Replace") == null) {
                            fileCreation.setbuildFile(FileCreation.fileOption.CREATE);
                        } else {
                            fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                        }
                        // makefiles forces buildType to makefile, replacing an earlier cmake
                        // choice with a warning, while buildfiles keeps any build type already
                        // chosen and only fills in makefile when none was given.
                        if(containsKey("buildType")&& get("buildType").equals("cmake")) {
                        	pendingWarningMessages.add("The build type was set to cmake, but the create|update makefile argument was used. The build type will be set to makefile");
                        }
                        put("buildType", "makefile");
                    }
                } else if(typeFile.equalsIgnoreCase("buildfiles")) {
                	if (fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP)) {
                		if (get("Replace") == null) {
                			fileCreation.setbuildFile(FileCreation.fileOption.CREATE);
                		} else {
                			fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                		}
                        if(!containsKey("buildType")) {
                    		put("buildType", "makefile");
                    	}
                	}
                }
                else {
                    // Any value other than typefiles, examplefiles, makefiles or buildfiles,
                    // compared ignoring case, throws.
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.INVALID_CREATE_ARGUMENT_MESSAGE));
                }
            } else if (currentArg.equals("-workingDirectory")) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_WORKING_DIR_MESSAGE));
                }
                // Only stored at this point; input paths that are not found and relative -d or -I
                // paths are resolved against it later.
                File workingDir = new File(args.get(i));
                put("WORKING_DIRECTORY", workingDir);
            } else if (currentArg.equals("-d")) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_OUTDIR_MESSAGE));
                }
                put("UserOutDir", new File(args.get(i)));
            } else if (currentArg.equals("-projectOutput")) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_PROJECT_OUTDIR_MESSAGE));
                }
                put("ProjectOutDir", args.get(i));
            } else if (currentArg.indexOf("-D") == 0) {
                // On AIX and Mac OS X the macro is passed joined to the flag.
                if (insertSpace) {
                    if (_preprocessorCmdLine != null) {
                        _preprocessorCmdLine.addArgument("-D");
                    }
                    if (!currentArg.equals("-D")) {
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg
                                    .substring(2));
                        }
                    } else {
                        if (args.size() <= i + 1) {
                            throw new ArgumentException(
                                    Arguments.getErrorMessage(Arguments.MISSING_DEFINE_MACRO_MESSAGE));
                        }
                        currentArg = args.get(++i);
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg);
                        }
                    }
                } else {
                    if (currentArg.equals("-D")) {
                        if (args.size() <= i + 1) {
                            throw new ArgumentException(
                                    Arguments.getErrorMessage(Arguments.MISSING_DEFINE_MACRO_MESSAGE));
                        }
                        currentArg = args.get(++i);
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument("-D" + currentArg);
                        }
                    }
                    else {
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg);
                        }
                    }
                }
            } else if (currentArg.indexOf("-U") == 0) {
                // On AIX and Mac OS X the macro is passed joined to the flag.
                if (insertSpace) {
                    if (_preprocessorCmdLine != null) {
                        _preprocessorCmdLine.addArgument("-U");
                    }
                    if (!currentArg.equalsIgnoreCase("-U")) {
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg
                                    .substring(2));
                        }
                    } else {
                        if (args.size() <= i + 1) {
                            throw new ArgumentException(
                                    Arguments.getErrorMessage(Arguments.MISSING_UNDEFINE_MACRO_MESSAGE));
                        }
                        currentArg = args.get(++i);
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg);
                        }
                    }
                } else {
                    if (currentArg.equals("-U")) {
                        if (args.size() <= i + 1) {
                            throw new ArgumentException(
                                    Arguments.getErrorMessage(Arguments.MISSING_UNDEFINE_MACRO_MESSAGE));
                        }
                        currentArg = args.get(++i);
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument("-U" + currentArg);
                        }
                    } else {
                        if (_preprocessorCmdLine != null) {
                            _preprocessorCmdLine.addArgument(currentArg);
                        }
                    }
                }
            } else if (startsWithIgnoreCase("-disableBeautifier", currentArg)) {
                put("DISABLE_BEAUTIFIER_KEY", true);
            } else if (startsWithIgnoreCase("-disableXSDValidation",
                    currentArg)) {
                put("DISABLE_XSD_VALIDATION_KEY", true);
            } else if (startsWithIgnoreCase("-use52CKeyhash", currentArg)) {
                // accepted but ignored
            } else if (startsWithIgnoreCase("-use52JavaKeyhash",
                    currentArg)) {
                put("DISABLE_MUST_UNDERSTAND_KEY", true);
            } else if (startsWithIgnoreCase("-use52Keyhash", currentArg)) {
                put("USE52_KEYHASH_KEY", true);
            } else if (startsWithIgnoreCase("-use526Keyhash", currentArg)) {
                put("USE526_KEYHASH_KEY", true);
            }else if (startsWithIgnoreCase("-dllExportMacroSuffix",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(
                            Arguments.getErrorMessage(Arguments.MISSING_DLL_EXPORT_MACRO_SUFFIX_MESSAGE));
                }
                currentArg = args.get(++i);
                put("DLL_EXPORT_MACRO_SUFFIX", currentArg);
            } else if (startsWithIgnoreCase("-enableEscapeChar", currentArg)) {
                put("ENABLE_ESCAPE_CHAR", Boolean.TRUE);
            } 
            else if (startsWithIgnoreCase("-example", currentArg)
                    || startsWithIgnoreCase("-makefile", currentArg)) {
                // Micro needs no architecture after -example or -makefile, so no token is
                // consumed. The Micro target is the one found on the whole line.
                if (!isTargetMicro) {
                    ++i;
                    if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                        throw new ArgumentException(Arguments
                                .getErrorMessage(Arguments.MISSING_ARCH_MESSAGE));
                    }

                    String archName = args.get(i);
                    Architecture arch = Architecture.get(archName);
                    if (arch == null) {
                        throw new ArgumentException(
                                "rtiddsgen can not generate build/project files for the architecture "
                                        + archName);
                    }

                    Architecture arch2 = (Architecture) get("MakefileArch");
                    if (arch2 != null && !arch2.equals(arch)) {
                        throw new ArgumentException(
                                "Two different architectures specified "
                                        + arch2.name + " and " + arch.name);
                    }
                    put("MakefileArch", arch);
                }
                // File modes are then set from what came earlier: with autoGenFiles, examples are
                // created and type and build files updated; with -replace, all three are updated;
                // otherwise, all three are created. buildType becomes default only when unset. For
                // example, -replace -example archA leaves all three as UPDATE, and -example archA
                // -replace reaches the same result through the -replace branch.
                if (get("autoGenFiles") != null) {
                    fileCreation.setExampleFiles(FileCreation.fileOption.CREATE);
                    fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                    fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                    if(!containsKey("buildType")) {
                		put("buildType", "default");
                	}
                	
                } else if (get("Replace") != null) {                	
                    fileCreation.setExampleFiles(FileCreation.fileOption.UPDATE);
                    fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                    fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                    if(!containsKey("buildType")) {
                		put("buildType", "default");
                	}

                } else {
                    fileCreation.setExampleFiles(FileCreation.fileOption.CREATE);
                    fileCreation.setTypeFiles(FileCreation.fileOption.CREATE);
                    fileCreation.setbuildFile(FileCreation.fileOption.CREATE);
                    if(!containsKey("buildType")) {
                		put("buildType", "default");
                	}
                }
            } else if (startsWithIgnoreCase("-exampleTemplate", currentArg)) {
                ++i;
                // Only checks that a token exists, so a template name that starts with a dash is
                // accepted.
                if (args.size() < i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_TEMPLATE_MESSAGE));
                }
                String templateType = args.get(i);
                put("ExampleTemplate", templateType);
               
            } else if (currentArg.equalsIgnoreCase("-express") || startsWithIgnoreCase("-generateCTypeCode", currentArg)) {
                // No code generated
            } else if (startsWithIgnoreCase("-generateMonitoringCode",
                    currentArg)) {
                put("MonitoringCodeOutput", true);

            } else if (startsWithIgnoreCase("-generateMonitoringIdHeader",
                    currentArg)) {
                put("MonitoringIdHeaderOutput", true);
            } else if (startsWithIgnoreCase("-reader", currentArg)) {
                put("GenReader", true);
            } else if (startsWithIgnoreCase("-writer", currentArg)) {
                put("GenWriter", true);
            } else if (currentArg.indexOf("-I") == 0) {
                if (!containsKey("PP_INCLUDES")) {
                    put("PP_INCLUDES", new ArrayList<String>());
                }
                ArrayList<String> includes = (ArrayList<String>) get("PP_INCLUDES");
                if (currentArg.equals("-I")) {
                    ++i;
                    if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                        throw new ArgumentException(
                                Arguments.getErrorMessage(Arguments.MISSING_INCLUDE_MESSAGE));
                    }
                    includes.add(args.get(i));
                } else {
                    includes.add(currentArg.substring(2));
                }
            } else if (startsWithIgnoreCase("-ignoreAlignment", currentArg)) {
                put("IGNORE_ALIGNMENT", Boolean.TRUE);
            } else if (startsWithIgnoreCase("-inputIdl", currentArg)) {
                if (containsKey("InputKey")) {
                    if (get("IDLInput") == null) {
                        throw new ArgumentException(Arguments
                                .getErrorMessage(Arguments.TOO_MANY_INPUT_FLAG_MESSAGE));
                    }
                } else {
                    put("InputKey", Boolean.TRUE);
                    put("IDLInput", Boolean.TRUE);
                }

            } else if (startsWithIgnoreCase("-inputXml", currentArg)) {
                if (containsKey("InputKey")) {
                    if (get("XMLInput") == null) {
                        throw new ArgumentException(Arguments
                                .getErrorMessage(Arguments.TOO_MANY_INPUT_FLAG_MESSAGE));
                    }
                } else {
                    put("InputKey", Boolean.TRUE);
                    put("XMLInput", Boolean.TRUE);
                }
            } else if (startsWithIgnoreCase("-inputXsd", currentArg)) {
                if (containsKey("InputKey")) {
                    if (get("XSDInput") == null) {
                        throw new ArgumentException(Arguments
                                .getErrorMessage(Arguments.TOO_MANY_INPUT_FLAG_MESSAGE));
                    }
                } else {
                	put("InputKey", Boolean.TRUE);
                    put("XSDInput", Boolean.TRUE);              
                }
            } else if (startsWithIgnoreCase("-inputProto", currentArg)) {
                if (containsKey("InputKey")) {
                    if (get("InputProtobuf") == null) {
                        throw new ArgumentException(Arguments
                                .getErrorMessage(Arguments.TOO_MANY_INPUT_FLAG_MESSAGE));
                    }
                } else {
                    put("InputKey", Boolean.TRUE);
                    put("InputProtobuf", Boolean.TRUE);
                }
            } else if (startsWithIgnoreCase("-language", currentArg)) {
                // Consumes the value and maps it with Language.get. Plain C++ becomes CPP98, with
                // an info note unless the target is micro, and the result must be listed among the
                // configuration's supported languages under its lowercase external name. A later
                // -language replaces an earlier one.
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_LANGUAGE_MESSAGE));
                }
                
                Language lang = Language.get(args.get(i));
                if (lang == null) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.WRONG_LANGUAGE_MESSAGE));
                }
                
                if (lang.equals(Language.CPP)) {
                    lang = Language.CPP98;
                    if (!isTargetMicro) {
                        pendingInfoMessages
                            .add("Specify -language C++11 for the Modern C++ API "
                                 + "or -language C++98 for the Traditional C++ API. "
                                 + "Defaulting to -language C++98.");
                    }
                } 
                                
                if (!supportedLanguages.containsKey(lang.getExternalName().toLowerCase())) {
                    throw new ArgumentException("The specified language "
                       + lang.getExternalName() + " is not supported in this version of rtiddsgen.");
                }
                                    
                put("Language", lang);
            } else if (startsWithIgnoreCase("-libSuffix", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_LIB_SUFFIX_MESSAGE));
                }
                // Surrounding whitespace is trimmed, so a quoted value with spaces around it still
                // yields a clean suffix.
                put("libSuffix", args.get(i).trim());
            } else if (startsWithIgnoreCase("-namespace", currentArg)) {
                put("NAMESPACE_KEY", true);
            } else if (startsWithIgnoreCase("-stl", currentArg)) {
                // no code generated
            } else if(startsWithIgnoreCase("-allocateWithMalloc", currentArg)) {
                put("ALLOCATE_WITH_MALLOC", true);
            } else if(startsWithIgnoreCase("-constructor", currentArg)) {
                put("CONSTRUCTOR_KEY", true);
            } else if(startsWithIgnoreCase("-useStdString", currentArg)) {
                // -useStdString and -virtualDestructor also set CONSTRUCTOR_KEY, so they fail the
                // same C++98-only and -allocateWithMalloc checks as -constructor.
                put("USE_STD_STRING_KEY", true);
                put("CONSTRUCTOR_KEY", true);
            } else if(startsWithIgnoreCase("-plugableTypesPath", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments.MISSING_PLUGABLE_PATH_MESSAGE);
                }
                put("PLUGABLE_TYPE_PATH_KEY", args.get(i).trim());
            } else if(startsWithIgnoreCase("-alwaysUseStdVector", currentArg)) {
                put("ALWAYS_USE_STD_VECTOR_KEY", true);

            } else if (startsWithIgnoreCase("-notypecode", currentArg)) {
                put("TYPE_CODE", false);
            } else if (startsWithIgnoreCase("-noCodeGeneration", currentArg)) {
                // postProcessArguments tests this key only for presence, so the stored false still
                // turns off type and example files and lets the run proceed without input files.
                put("noCodeGeneration", false);
            } else if (startsWithIgnoreCase("-noDefaultNddshome", currentArg)) {
                put("noDefaultNddshome", false);
            } else if (startsWithIgnoreCase("-makefileOnly", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments.MISSING_EXECUTABLE_NAME);
                }
                currentArg = args.get(++i);
                put("makefileOnly", currentArg);
            } else if (startsWithIgnoreCase("-micro", currentArg)) {
                put("Micro", true);
            } else if (currentArg.equalsIgnoreCase("-modifyPubData")) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_DATA_MESSAGE));
                }
                put("modifyPubData", args.get(i));
            } else if (currentArg.equalsIgnoreCase("-modifySubLoop")) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_MODIFIED_LOOP_MESSAGE));
                }
                put("modifySubLoop", args.get(i));
            } else if (startsWithIgnoreCase("-mutExt", currentArg)) {
                put("mutExtCode", true);
            } else if (startsWithIgnoreCase("-obfuscate", currentArg)) {
                put("OBFUSCATE", true);
            } else if (startsWithIgnoreCase("-optimization", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_OPT_MESSAGE));
                }
                currentArg = args.get(++i);
                put("OPTIMIZATION", currentArg);
            } else if (startsWithIgnoreCase("-disableSequenceInlineExpansion",
                    currentArg)) {
                put("DISABLE_SEQUENCE_INLINE_EXPANSION", true);
            } else if (startsWithIgnoreCase("-optimizeAlignment", currentArg)) {
            } else if (startsWithIgnoreCase("-package", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_PACKAGE_MESSAGE));
                }
                put("Package", args.get(i));
            } else if (startsWithIgnoreCase("-platform", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")){
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_ARCH_MESSAGE));
                }
                String archName = args.get(i);
                Architecture arch = Architecture.get(archName);
                if (arch == null) {
                    throw new ArgumentException(String.format(Arguments
                            .getErrorMessage(Arguments.INVALID_ARCH_MESSAGE),
                            archName));
                }
                Architecture arch2 = (Architecture) get("MakefileArch");
                
                
                if (arch2 != null && !arch2.equals(arch)) {
                    throw new ArgumentException(
                            "Two different architectures specified "
                                    + arch2.name + " and " + arch.name);
                }
                put("MakefileArch", arch);
            } else if (startsWithIgnoreCase("-qualifiedEnumerator", currentArg)) {
                put("ENUMS_FQNAME", true);
            } else if(startsWithIgnoreCase("-preComputeTypeSizes", currentArg)) {
                put("PRECOMPUTE_TYPESIZES", true);
            } else if (currentArg.equalsIgnoreCase("-ppNotRun")
                    || startsWithIgnoreCase("-ppDisable", currentArg)) {
                _preprocessorEnabled = false;

            } else if (startsWithIgnoreCase("-ppOption", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_PREPROCESSOR_OPTION_MESSAGE));
                }
                currentArg = args.get(++i);
                preprocessorOptions.add(currentArg);
            } else if (startsWithIgnoreCase("-ppPath", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_PREPROCESSOR_PATH_MESSAGE));
                }
                currentArg = args.get(++i);
                // PP_PATH marks that a path was set, so convertArgsToFullPath can later resolve a
                // relative one against the working directory; with another Preprocessor type, the
                // value is consumed and ignored.
                if (_preprocessorIdl != null && _preprocessorIdl instanceof IDLPreprocessor) {
                    put("PP_PATH", true);
                    ((IDLPreprocessor)_preprocessorIdl).setPath(currentArg);
                }
            }
            else if (startsWithIgnoreCase("-rpcForMonitoring", currentArg)) {
                put("RPC_SERVICE_BASIC_MAPPING", true); 
            } else if (startsWithIgnoreCase("-rpcTest", currentArg)) {
                put("RPC_TEST", true);
            } else if (startsWithIgnoreCase("-printSupportedPlatforms", currentArg)) {
                put("Supported_platforms", true);
            } else if (startsWithIgnoreCase("-showTemplates", currentArg)) {
                put("ShowTemplates", true);
            } else if (startsWithIgnoreCase("-replace", currentArg)) {
                put("Replace", true);
                if(get("autoGenFiles")!= null) {
                	pendingWarningMessages.add(createDeprecatedOptionsMessage("-replace", "-autoGenFiles"));
                }
                else {
                	if (!fileCreation.getTypeFiles().equals(
                			FileCreation.fileOption.NOOP)) {
                		fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                	}
                	if (!fileCreation.getExampleFiles().equals(
                			FileCreation.fileOption.NOOP)) {                		
                		fileCreation.setExampleFiles(FileCreation.fileOption.UPDATE);
                	}
                	if (!fileCreation.getbuildFile().equals(
                			FileCreation.fileOption.NOOP)) {
                		fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                		if(!containsKey("buildType")) {
                    		put("buildType", "default");
                    	}
                    }
                }
            } else if (startsWithIgnoreCase("-sequenceSize", currentArg)) {
                // The value must parse as an int but is stored as the original string. This branch
                // rejects it after -unboundedSupport, and postProcessArguments catches the
                // opposite order, so both orders fail.
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SEQ_SIZE_MESSAGE));
                } else if (get("UNBOUNDED_SUPPORT") != null) {
				throw new ArgumentException(
						Arguments.INVALID_UNBOUNDED_CONFIGURATION);
                }
                currentArg = args.get(++i);
                try {
                    Integer.parseInt(currentArg);
                } catch (NumberFormatException exception) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.INVALID_SEQ_SIZE_MESSAGE_START
                                    + currentArg
                                    + Arguments.INVALID_SEQ_SIZE_MESSAGE_END));
                }
                put("SEQ_SIZE", currentArg);
            } else if (startsWithIgnoreCase("-server", currentArg)) {
                // Same server flags as processServerArguments, stored under the same keys, so
                // either entry point leaves the same map entries.
                put("SERVER", true);
            } else if (startsWithIgnoreCase("-serverPort", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_PORT_MESSAGE));
                }
                currentArg = args.get(++i);
                put("SERVER_PORT", currentArg);
            } else if (startsWithIgnoreCase("-serverTimeout", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_TIMEOUT_MESSAGE));
                }
                currentArg = args.get(++i);
                put("SERVER_TIMEOUT", currentArg);
            } else if (startsWithIgnoreCase("-serverLogFilePath", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_SERVER_LOG_FILE_PATH_MESSAGE));
                }
                currentArg = args.get(++i);
                put("SERVER_LOG_FILE_PATH", currentArg);
            } else if (startsWithIgnoreCase("-sharedLib", currentArg)) {
                put("sharedLib", true);
            } else if (startsWithIgnoreCase("-stringSize", currentArg)) {
                // Same rules as -sequenceSize: the value must be an integer, it is stored as text,
                // and it conflicts with unbounded support in either order.
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_STR_SIZE_MESSAGE));
                } else if (get("UNBOUNDED_SUPPORT") != null) {
                	throw new ArgumentException(
                			Arguments.INVALID_UNBOUNDED_CONFIGURATION);
                }
                currentArg = args.get(++i);
                try {
                    Integer.parseInt(currentArg);
                } catch (NumberFormatException exception) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.INVALID_STR_SIZE_MESSAGE_START
                                    + currentArg
                                    + Arguments.INVALID_STR_SIZE_MESSAGE_END));
                }
                put("STR_SIZE", currentArg);
            } else if (startsWithIgnoreCase("-ttGuard", currentArg)) {
                _timestampGuard = true;
            } else if (startsWithIgnoreCase("-typeSequenceSuffix",
                    currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_TYPE_SEQ_SUFFIX_MESSAGE));
                }
                currentArg = args.get(++i);
                put("TYPE_SEQ_SUFFIX", currentArg);
            } else if (startsWithIgnoreCase("-typeSizes", currentArg)) {
                put("TYPE_SIZES", true);
            } else if (currentArg.equalsIgnoreCase("-unboundedSupport")) {
                put("UNBOUNDED_SUPPORT", true);
            } else if (startsWithIgnoreCase("-update", currentArg)) {
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_UPDATE_ARGUMENT_MESSAGE));
                }
                String typeFile = args.get(i);
                if (typeFile.equalsIgnoreCase("typefiles")) {
                    fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
                } else if (typeFile.equalsIgnoreCase("examplefiles")) {
                    fileCreation.setExampleFiles(FileCreation.fileOption.UPDATE);
                } else if (typeFile.equalsIgnoreCase("makefiles")) {
                	if(containsKey("buildType") && get("buildType").equals("cmake")) {
                    	pendingWarningMessages.add("The build type was set to cmake, but the create|update makefile argument was used. The build type will be set to makefile");
                    }
                    put("buildType", "default");
                    fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                } else if(typeFile.equalsIgnoreCase("buildfiles")) {
                	if(!containsKey("buildType")) {
                		put("buildType", "default");
                	}
                	fileCreation.setbuildFile(FileCreation.fileOption.UPDATE);
                }
                else {
                    throw new ArgumentException(
                            Arguments.getErrorMessage(Arguments.INVALID_UPDATE_ARGUMENT_MESSAGE));
                }
            } else if (currentArg.indexOf("-V") == 0) {
                // Values go into a userVar list created on first use; -Vname and -V name both add
                // name.
                String var = null;
                if (!currentArg.equalsIgnoreCase("-V")) {
                    var = currentArg.substring(2);
                } else {
                    if (args.size() <= i + 1) {
                        throw new ArgumentException(
                                Arguments.getErrorMessage(Arguments.MISSING_USER_VAR_MACRO_MESSAGE));
                    }
                    var =args.get(++i);
                }
                ArrayList<String> userVar = (ArrayList<String>) get("userVar");
                if( userVar == null) {
                    userVar = new ArrayList<String>();
                    put("userVar", userVar);
                } 
                userVar.add(var);
            } else if (startsWithIgnoreCase("-virtualDestructor", currentArg)) {
                put("VIRTUAL_DESTRUCTOR_KEY", true);
                put("CONSTRUCTOR_KEY", true);

            } else if (startsWithIgnoreCase("-generateTestCode", currentArg)) {
                put("GenTestCode", currentArg);
            } else if (startsWithIgnoreCase("-verbosity", currentArg)) {
                // A non-integer value logs an error and keeps 2, which postProcessArguments maps
                // to WARN; a number outside 1 to 5 is stored and reported there instead.
                int verbosity = 2;
                ++i;
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_VERBOSITY_MESSAGE));
                }
                try {
                    verbosity = Integer.parseInt(args.get(i));
                } catch (NumberFormatException nfe) {
                    logger.error("verbosity level must be an integer...using default");
                }
                put("VERBOSITY", verbosity);
            } else if (startsWithIgnoreCase("-version", currentArg)) {
                put("VERSION", true);
            } else if (startsWithIgnoreCase("-versionNumber", currentArg)) {
                put("VERSION_NUMBER", true);
            } else if (startsWithIgnoreCase("-metp", currentArg)
                    || startsWithIgnoreCase("-zeroCopyShmem", currentArg)) {
                put("metp_external_flag", true);
            } else if (startsWithIgnoreCase("-interpreted", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_INTERPRETED_MESSAGE));
                }
                currentArg = args.get(++i);
                // Only 1 or 0, after trimming, are valid; anything else throws.
                if (currentArg.trim().equals("1")) {
                    put("interpreted", Boolean.TRUE);
                } else if (currentArg.trim().equals("0")) {
                    put("interpreted", Boolean.FALSE);
                } else {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.INVALID_INTERPRETED_ARGUMENT_MESSAGE));
                }
            } else if (currentArg.equalsIgnoreCase("-uniqueNames")) {
                put("uniqueNames", true);
            } else if (currentArg.equalsIgnoreCase("-exampleFACEConfig")) {
                put("exampleFACEConfig", true);
            } else if (startsWithIgnoreCase("-noTypeFilesGeneration", currentArg)) {
                put("noTypeFilesGeneration", true);
            } else if (startsWithIgnoreCase("-noTypePluginFilesGeneration", currentArg)) {
                put("noTypePluginFilesGeneration", true);
            } else if (currentArg.equalsIgnoreCase("-allowedDataRepresentation")) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.FLAG_REQUIRE_DATA_REPRESENTATION));
                }
                currentArg = args.get(++i);
                // The value is upper-cased and must equal one of the enum's constant names;
                // valueOf's IllegalArgumentException is turned into an ArgumentException with the
                // usage text.
                try {
                    put("allowedDataRepresentation",
                            ASTEmitter.DataRepresentationEnum.valueOf(currentArg.toUpperCase()));
                } catch (IllegalArgumentException e) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.WRONG_DATA_REPRESENTATION));
                }
            } else if (currentArg.equalsIgnoreCase("-allowedEndian")) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.FLAG_REQUIRE_ENDIAN));
                }
                currentArg = args.get(++i);
                try {
                    put("allowedEndian",
                            ASTEmitter.EndianEnum.valueOf(currentArg.toUpperCase()));
                } catch (IllegalArgumentException e) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.WRONG_ENDIAN));
                }
            } else if (currentArg.equalsIgnoreCase("-standard")) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.FLAG_REQUIRE_MAPPING_VERSION));
                }
                currentArg = args.get(++i);
                // The value is compared with each mapping name ignoring case; PROTOBUF_CPP also
                // turns on unbounded support, so combining it with -stringSize or -sequenceSize
                // fails.
                if (currentArg.equalsIgnoreCase(mappingEnum.DDS_PSM_Cxx.name())) {
                    put("C++11Mapping",mappingEnum.DDS_PSM_Cxx.name());
                } else if (currentArg.equalsIgnoreCase(mappingEnum.IDL4_CPP.name())) {
                    put("C++11Mapping",mappingEnum.IDL4_CPP.name());
                } else if(currentArg.equalsIgnoreCase(mappingEnum.PROTOBUF_CPP.name())) {
                    put("C++11Mapping",mappingEnum.PROTOBUF_CPP.name());
                    put("UNBOUNDED_SUPPORT", true);
                } else {
                    throw new ArgumentException(WRONG_MAPPING_VERSION);
                }
                
            } else if (startsWithIgnoreCase("-j", currentArg)) {
                // Consumes the worker count without parsing or storing it; only
                // processServerArguments assigns jobs.
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_NUMBER_OF_PARALLEL_WORKERS_MESSAGE));
                }
                currentArg = args.get(++i);           
            } else if (startsWithIgnoreCase("-ignoreSpecWarnings", currentArg)) {
                put("ignoreSpecWarnings", true);
            } else if (startsWithIgnoreCase("-noSysPathGeneration", currentArg)) {
                put("noSysPathGeneration", true);
            } else if (startsWithIgnoreCase("-joinInputFiles", currentArg)) {
                // explicitjoinFiles records that the flag was given, because postProcessArguments
                // also sets joinFiles on its own for FACE languages.
                put("joinFiles", true);
                put("explicitjoinFiles", true);
            } else if (startsWithIgnoreCase("-joinedFilesOutputName", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_OUTPUT_FILE_NAME));
                }
                currentArg = args.get(++i);
                put("joinedFilesOutputName", currentArg);
            } else if (startsWithIgnoreCase("-buildtype", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_BUILD_TYPE_MESSAGE));
                }
                currentArg = args.get(++i);
                // Accepts makefile, cmake, vs or default in any letter case and stores the token
                // exactly as typed.
                if(!currentArg.equalsIgnoreCase("makefile") && !currentArg.equalsIgnoreCase("cmake") && !currentArg.equalsIgnoreCase("vs") && !currentArg.equalsIgnoreCase("default")) {
                	throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.INVALID_BUILD_TYPE_MESSAGE));
                }
                put("buildType", currentArg);
            } else if (startsWithIgnoreCase("-xTypesComplianceMask", currentArg)) {
                if (args.size() <= i + 1) {
                    throw new ArgumentException(Arguments
                            .getErrorMessage(Arguments.MISSING_XTYPES_COMPLIANCE_MASK));
                }
                currentArg = args.get(++i);
                // The mask text is handed unparsed to the XTypesComplianceMask constructor;
                // postProcessArguments stores a default mask when this flag is absent.
                put("XTYPES_COMPLIANCE_MASK", new XTypesComplianceMask(currentArg));
            } 
            else if (currentArg.equalsIgnoreCase("-useNativeUnions")) {
                put("useNativeUnions", Boolean.TRUE);
            }
            else if (currentArg.equalsIgnoreCase("-protocPath")) {
                ++i;
                // The path must not start with a dash, while -protocOption below only checks that
                // a token exists, so option values such as --flag are accepted there.
                if (args.size() < i + 1 || args.get(i).startsWith("-")) {
                    throw new ArgumentException("Missing protoc path argument");
                }
                put("protocPath", args.get(i));
            }
            else if (currentArg.equalsIgnoreCase("-protocOption")) {
                ++i;
                if (args.size() < i + 1) {
                    throw new ArgumentException("Missing protoc option argument");
                }
                // Each -protocOption value is appended to one shared list, kept in command-line
                // order.
                ArrayList<String> protocOptions = (ArrayList<String>) get("protocOption");
                if (protocOptions == null) {
                    protocOptions = new ArrayList<String>();
                    put("protocOption", protocOptions);
                }
                protocOptions.add(args.get(i));
            }            
            else {
                // A dash-led token that no branch matched is rejected; every other token is
                // treated as an input path.
                if (currentArg.startsWith("-")) {
                    throw new ArgumentException("Invalid option " + currentArg
                            + "\n" + getUsageMessage());
                } else {
                    String inputFileName = currentArg;
                    File inputFile = new File(inputFileName);
                    // The gap between the original token count and the copy's size is the number
                    // of paths already removed, which shifts later indices left. Example: with -d
                    // out a.idl b.idl, a.idl at index 2 is removed at 2, and b.idl at index 3 is
                    // removed at 3 minus 1, leaving -d out.
                    argsWithoutPath.remove(i-(arguments.length-argsWithoutPath.size()));
                    // A missing path is retried as its bare file name inside the working
                    // directory, dropping any directory part: sub/a.idl with working directory /w
                    // becomes /w/a.idl.
                    if (!inputFile.exists()) {
                        // Check for relative path
                        if (containsKey("WORKING_DIRECTORY")) {
                            File workingDir = (File) get("WORKING_DIRECTORY");
                            inputFile = new File(workingDir, inputFile.getName());
                        }
                        if (!inputFile.exists()) {
                            throw new ArgumentException("File or directory "
                                    + inputFileName + " not found \n"
                                    + getUsageMessage());
                        }
                    }

                    // Only regular files set the input type. The first file's extension,
                    // lower-cased, picks the type, and InputKey is set even when none of the four
                    // match. Later files are compared case-sensitively against that type and throw
                    // on a clash, so a.idl then b.xml fails, while a.idl then notes.txt is
                    // accepted.
                    if (inputFile.isFile()) {
                        if (get("InputKey") == null) {
                            if (inputFileName.toLowerCase().endsWith(".idl")) {
                                put("IDLInput", Boolean.TRUE);                                
                            } else if (inputFileName.toLowerCase().endsWith(
                                    ".xml")) {
                                put("XMLInput", Boolean.TRUE);
                            } else if (inputFileName.toLowerCase().endsWith(
                                    ".xsd")) {
                                put("XSDInput", Boolean.TRUE);
                            } else if (inputFileName.toLowerCase().endsWith(
                                    ".proto")) {
                                put("InputProtobuf", Boolean.TRUE);
                            }
                            put("InputKey", Boolean.TRUE);
                        } else {

                            if (get("IDLInput") != null) {
                                if (inputFileName.endsWith(".xml")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XML",
                                                    "IDL"));
                                } else if (inputFileName.endsWith(".xsd")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XSD",
                                                    "IDL"));
                                } else if (inputFileName.endsWith(".proto")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("PROTOC",
                                                    "IDL"));
                                }
                            } else if (get("XMLInput") != null) {
                                if (inputFileName.endsWith(".idl")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("IDL",
                                                    "XML"));
                                } else if (inputFileName.endsWith(".xsd")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XSD",
                                                    "XML"));
                                } else if (inputFileName.endsWith(".proto")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("PROTOC",
                                                    "XML"));
                                }

                            } else if (get("XSDInput") != null) {
                                if (inputFileName.endsWith(".xml")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XML",
                                                    "XSD"));
                                } else if (inputFileName.endsWith(".idl")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("IDL",
                                                    "XSD"));
                                } else if (inputFileName.endsWith(".proto")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("PROTOC",
                                                    "XSD"));
                                }
                            } else if (get("InputProtobuf") != null) {
                                if (inputFileName.endsWith(".xml")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XML",
                                                    "PROTOC"));
                                } else if (inputFileName.endsWith(".idl")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("IDL",
                                                    "PROTOC"));
                                } else if (inputFileName.endsWith(".xsd")) {
                                    throw new ArgumentException(
                                            createInputIncompatibleInputs("XSD",
                                                    "PROTOC"));
                                }
                            }
                        }
                    }
                    // Directories are added unexpanded; postProcessArguments expands them once the
                    // input type is known.
                    inputFiles.add(inputFile);
                }
            }
        } // end for loop
    }

    /**
     * Applies the log level and queued messages, expands inputs, finishes include paths and build
     * settings, then runs cross-option checks and fills defaults. Language must already be set, as
     * validateAndProcessArguments ensures, since many checks call get("Language").equals. Order
     * matters: relative paths become absolute before -I paths reach the preprocessors, and size
     * defaults are stored only after the unbounded check.
     */
    @SuppressWarnings("unchecked")
    public void postProcessArguments() throws ArgumentException {
       
        // Without -verbosity the level is 3, which maps to INFO.
        int verbosity = 3;
        
        if (get("VERBOSITY") != null) {
            verbosity = (Integer) get("VERBOSITY");
        }
        
        switch (verbosity) {
        case 1 :
            LoggerCreator.setLevel(Level.ERROR);
            break;
        case 2 :
            LoggerCreator.setLevel(Level.WARN);
            break;
        case 3 :
            LoggerCreator.setLevel(Level.INFO);
            break;
        case 4 :
            LoggerCreator.setLevel(Level.DEBUG);
            break;
        case 5 :
            LoggerCreator.setLevel(Level.TRACE);
            break;
        default:
            // An unknown level leaves the current logger level unchanged and only reports the
            // value.
            logger.error("verbosity : " + verbosity + " : is not a recognized level.");  
            break;
        }
        
        // Logged after the level is set, so verbosity 1 or 2 hides this line and the info messages
        // below.
        logger.info("Running " + Main.VERSION_MESSAGE + ", please wait ...");
        
         // We delay logging any pending warning and info messages until this point, to 
         // allow any verbosity flags to take effect.
        for(String message: pendingWarningMessages) {
            logger.warn(message);
        }
        
        pendingWarningMessages.clear();
        
        for(String message: pendingInfoMessages) {
            logger.info(message);
        }
        
        pendingInfoMessages.clear();
        
        // ext tells directory expansion which files to keep. With no input type known, a directory
        // input is an error, while plain files with unknown extensions still pass.
        String ext = "";
        if (containsKey("IDLInput")) {
            ext = ".idl";
        } else if (containsKey("XMLInput")) {
            ext = ".xml";
        } else if (containsKey("XSDInput")) {
            ext = ".xsd";
        } else if (containsKey("InputProtobuf")) {
            ext = ".proto";
        } else if (inputFiles.containsInputDirectories()) {
            throw new ArgumentException(
                    "To use a directory as input, one of the following option "
                            + "are required: -inputIdl, -inputXml, or -inputXsd\n");
        }

        // -r is refused when no directory was given, since recursion applies only to directory
        // expansion.
        if (containsKey("recursive") && !inputFiles.containsInputDirectories()) {
            throw new ArgumentException(
                    "-r" + Arguments.FLAG_REQUIRE_DIRECTORY);
        }

        // Runs before expansion, so the base directory comes from the inputs as they were named.
        if (containsKey("UserOutDir")) {
            setBasePath();
        }

        inputFiles.expandDirectories(ext, containsKey("recursive"));
        
        // If there is a working directory, the arguments may have relative paths,
        // so we need to convert them to absolute paths.
        // This needs to be after the expansion of the directories in the InputHandler.
        if(containsKey("WORKING_DIRECTORY")) {
            // convertArgsToFullPath works on the map rather than on the file, so running it once
            // per input repeats the same work, and values made absolute on the first pass stay as
            // they are; with no inputs nothing is converted.
            try {
                for(File f : inputFiles) {
                    convertArgsToFullPath(f);
                }
            } catch(Exception ex) {
                logger.error("Cannot convert to absolute path the arguments.");
                throw new ArgumentException("Invalid relative path arguments");
            }
        }
        
        // Each -I path is added to the input handler and to whichever preprocessors exist, as two
        // tokens or as one joined token depending on insertSpace.
        if (containsKey("PP_INCLUDES") && (_preprocessorCmdLine != null || _preprocessorProtoBuf != null)) {
            ArrayList<String> includes = (ArrayList<String>) get("PP_INCLUDES");

            for (String includePath : includes) {
                // 'includePath' means that the '-I' flag was used in the command line
                inputFiles.addToIncludePaths(includePath);
                if (insertSpace) {
                	if(_preprocessorProtoBuf!=null) {
                		_preprocessorProtoBuf.addOption("-I");
                		_preprocessorProtoBuf.addOption(includePath);
                	}
                	if(_preprocessorCmdLine!=null) {
                		_preprocessorCmdLine.addArgument("-I");
                		_preprocessorCmdLine.addArgument(includePath);
                	}
                    
                } else {                	
                	if(_preprocessorProtoBuf!=null) {
                		_preprocessorProtoBuf.addOption("-I" + includePath);
                	}
                	if(_preprocessorCmdLine!=null) {
                		 _preprocessorCmdLine.addArgument("-I" + includePath);
                	}
                }
            }
        }

        // Build files need a build type: requesting them without one throws, and cmake is not kept
        // for Python, which falls back to default.
        if (fileCreation.getbuildFile() != FileCreation.fileOption.NOOP) {
            if (!containsKey("buildType")) {
                throw new ArgumentException("Missing build type for build files generation");
            }
            else if(((String) get("buildType")).equalsIgnoreCase("cmake") && get("Language").equals(Language.PYTHON)) {
            	put("buildType", "default");
            }
        } else if (containsKey("buildType")) {
            fileCreation.setbuildFile(FileCreation.fileOption.CREATE);
        }
        if(containsKey("buildType")) {
        	// codegenArgs holds the tokens without input paths, joined with single spaces. With
        	// cmake, type files are turned off here with a warning, because the cmake build
        	// creates them.
        	put("codegenArgs",String.join(" ", argsWithoutPath));
        	if(get("buildType").equals("cmake") 
        			&& !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP)) {
        		logger.warn("Type files will be created during the cmake build process.");
        		fileCreation.setTypeFiles(FileCreation.fileOption.NOOP);
        	}
        }
        // If the XSD file include a subdirectory, we add the parent directory to the
        // include search path in order to resolve any include statement in the XSD or IDL files.
        for (File f : inputFiles) {
            addFileDirectoryToIncludeDir(f);
        }

        
        // A missing entry counts as false; any two of the three conversions together throw.
        Boolean xmlArgument = (Boolean) get("XMLOutput");
        boolean generateXml = xmlArgument == null ? false : xmlArgument;

        Boolean idlArgument = (Boolean) get("IDLOutput");
        boolean generateIdl = idlArgument == null ? false : idlArgument;

        Boolean xsdArgument = (Boolean) get("XSDOutput");
        boolean generateXsd = xsdArgument == null ? false : xsdArgument;

        if ((generateIdl && generateXml) || (generateXsd && generateIdl)
                || (generateXsd && generateXml)) {
            throw new ArgumentException(
                    Arguments.INCOMPATIBLE_OUTPUT_OPTION_MESSAGE);
        }

        // -allocateWithMalloc requires C++98 and excludes -constructor and -useStdString; because
        // -useStdString and -virtualDestructor set CONSTRUCTOR_KEY as well, they trip the
        // -constructor message first.
        if (get("ALLOCATE_WITH_MALLOC") != null) {
            if (!get("Language").equals(Language.CPP98)) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-allocateWithMalloc"));
            } else if (get("CONSTRUCTOR_KEY") != null) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsMessage("-allocateWithMalloc",
                                "-constructor"));
            } else if (get("USE_STD_STRING_KEY") != null) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsMessage("-allocateWithMalloc",
                                "-useStdString"));
            }
        }

        if (get("USE_STD_STRING_KEY") != null
                && !get("Language").equals(Language.CPP98)) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsWithLanguageMessage("-useStdString"));
        }

        if (get("VIRTUAL_DESTRUCTOR_KEY") != null
                && !get("Language").equals(Language.CPP98)) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsWithLanguageMessage("-virtualDestructor"));
        }

        if (get("CONSTRUCTOR_KEY") != null
                && !get("Language").equals(Language.CPP98)) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsWithLanguageMessage("-constructor"));
        }

        // Converting an input to its own format is refused for each of the three formats.
        if (get("XMLInput") != null && get("XMLOutput") != null) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsMessage("-inputXml",
                            "-convertToXml"));
        }

        if (get("XSDInput") != null && get("XSDOutput") != null) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsMessage("-inputXsd",
                            "-convertToXsd"));
        }

        if (get("IDLInput") != null && get("IDLOutput") != null) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsMessage("-inputIdl",
                            "-convertToIdl"));
        }

        if (get("OPTIMIZATION") != null
                && !get("Language").equals(Language.C)
                && !get("Language").equals(Language.CPP98)
                && !get("Language").equals(Language.FACECPP)
                && !get("Language").equals(Language.CPP11)) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsWithLanguageMessage("-optimization"));
        }

        // Only all three input types at once are caught here; mixed pairs were already refused
        // while parsing.
        if (get("IDLInput") != null && get("XSDInput") != null
                && get("XMLInput") != null) {
            throw new ArgumentException(
                    Arguments.INCOMPATIBLE_INPUT_OPTION_MESSAGE);
        }

        if (get("XMLTypeLibrary") != null && get("XMLOutput") == null) {
            throw new ArgumentException(
                    Arguments.INCOMPATIBLE_XML_TYPE_LIBRARY_MESSAGE);
        }

        if (get("USE_STD_STRING_KEY") != null
                && get("PLUGABLE_TYPE_PATH_KEY") != null) {
            throw new ArgumentException(Arguments.INCOMPATIBLE_USE_STD_STRING_PLUGABLE_TYPES_PATH);
        }
        
        if (get("ignoreSpecWarnings") != null && get("STRICT_XTYPE_KEY") != null) {
            throw new ArgumentException(Arguments.createIncompatibleOptionsMessage("-ignoreSpecWarnings",
                                                                                   "-strict"));
        }        
        
        if (containsKey("ALWAYS_USE_STD_VECTOR_KEY")) {            
            if (!get("Language").equals(Language.CPP11)) {
                throw new ArgumentException(Arguments.getErrorMessage(Arguments.INCOMPATIBLE_ALWAYS_USE_STD_VECTOR_MESSAGE));
            }
        }
        
        if (containsKey("noSysPathGeneration") && !get("Language").equals(Language.PYTHON)) {
            throw new ArgumentException(Arguments.getErrorMessage(Arguments.INCOMPATIBLE_NO_SYSPATH_GENERATION_MESSAGE));
        }
        
        // makefileArch can change below, so the later checks use this local value rather than
        // reading the map again.
        Architecture makefileArch = (Architecture) get("MakefileArch");

        // With -rpcForMonitoring, any architecture is dropped and build and example files are
        // turned off with a warning instead of an error.
        if (makefileArch != null && get("RPC_SERVICE_BASIC_MAPPING") != null) {
            logger.warn(Arguments.createIncompatibleOptionsMessage(new String [] {
                            "-example", "-makefile" }, "-rpcForMonitoring"));
            remove("MakefileArch");
            fileCreation.setbuildFile(FileCreation.fileOption.NOOP);
            fileCreation.setExampleFiles(FileCreation.fileOption.NOOP);
            makefileArch = null;
        }
        // For micro targets that request build files, the architecture becomes
        // Architecture.universal, which is why micro accepted -example without an architecture.
        if(Arguments.isTargetMicro && (!fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP))) {
            put("MakefileArch", Architecture.universal);
            makefileArch = Architecture.universal;
        }
        // -zeroCopyShmem is only supported in C, C++98, C++11 and Ada
        if (get("metp") != null
                && !get("Language").equals(Language.C)
                && !get("Language").equals(Language.CPP98)
                && !get("Language").equals(Language.CPP11)
                && !get("Language").equals(Language.ADA)
                ) {
            throw new ArgumentException("-zeroCopyShmem is not supported in "
                    + get("Language")
                    + ". It is supported in C|C++|C++11|ADA.");
        }

        // When nothing was requested, type files are generated by default, as UPDATE if -replace
        // was given; for example, a plain run with one IDL file creates type files only.
        if (fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP)
                && fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP)
                && fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP)) {
            if (get("Replace") == null) {
                fileCreation.setTypeFiles(FileCreation.fileOption.CREATE);
            } else {
                fileCreation.setTypeFiles(FileCreation.fileOption.UPDATE);
            }
        }

        // -noCodeGeneration and -makefileOnly turn off type and example files but leave build
        // files as set.
        if (get("noCodeGeneration") != null || get("makefileOnly") != null) {
            fileCreation.setTypeFiles(FileCreation.fileOption.NOOP);
            fileCreation.setExampleFiles(FileCreation.fileOption.NOOP);
        }

        // The language is FACECPP but the user is trying to generate
        // makefiles or example files. An exception is thrown since we
        // currently do not support that.
        if (get("Language").equals(Language.FACECPP)) {
            if(!fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP)
                    || !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP)) {
                throw new ArgumentException(
                    "FACEC++ language does not support example or projectfiles generation");
            }
        }

        // A non-micro run that asks for build files must name an architecture: -create makefiles
        // with no -platform fails here.
        if (!isTargetMicro 
        		&& (!fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP))
                && makefileArch == null) {
            throw new ArgumentException(Arguments
                    .getErrorMessage(Arguments.MISSING_ARCH_MESSAGE_MAKEFILE));
        }

        // The -ppOption values reach the IDL preprocessor only now, after every flag has been
        // parsed.
        if (_preprocessorIdl != null) {
            for (int i = 0; i < preprocessorOptions.size(); i++) {
                _preprocessorIdl.addOption(preprocessorOptions.get(i));
            }
        }
        
        Language lang = (Language) get("Language");
        
        // These four checks only warn, and the option stays in the map.
        if ((get("ENUMS_FQNAME") != null) && !(lang.equals(Language.C)) && !(lang.equals(Language.CPP98)) && !(lang.equals(Language.FACECPP)) && !(lang.equals(Language.FACEC)) && !(lang.equals(Language.MicroCPP)) && !(lang.equals(Language.MicroC))) {
            logger.warn("Option -qualifiedEnumerator  is not supported with language " + lang + ", it will be ignored");
        }
        
        if ((get("NAMESPACE_KEY") != null) && !(lang.equals(Language.MicroCPP)) && !(lang.equals(Language.CPP98)) && !(lang.equals(Language.FACECPP))) {            
            logger.warn("Option -namespace is not supported with language " + lang + ", it will be ignored");
        }

        if ((get("TYPE_SEQ_SUFFIX") != null) && !(lang.equals(Language.C)) && !(lang.equals(Language.CPP98)) && !(lang.equals(Language.JAVA)) && !(lang.equals(Language.CSHARP)))  {
            logger.warn("Option -typeSequenceSuffix is not supported with language " + lang +  ", it will be ignored");
        }

        if (get("DISABLE_SEQUENCE_INLINE_EXPANSION") != null && !lang.equals(Language.C) && !lang.equals(Language.CPP98)) {
            logger.warn("Option -disableSequenceInlineExpansion is not supported with language " + lang +  ", it will be ignored");
        }
        
        // -exampleTemplate is refused for Ada and needs example files to be requested; the message
        // differs only in whether -example takes an architecture.
        if (containsKey("ExampleTemplate")) {
            if (get("Language").equals(Language.ADA)) {
                throw new ArgumentException(Arguments.createIncompatibleOptionsWithLanguageMessage("-exampleTemplate"));
            }
            if (fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP)) {
                if (Arguments.isTargetMicro) {
                    throw new ArgumentException(Arguments.INCOMPATIBLE_EXAMPLE_TEMPLATE_MESSAGE_MICRO);
                } else {
                    throw new ArgumentException(Arguments.INCOMPATIBLE_EXAMPLE_TEMPLATE_MESSAGE);
                }
            }
        }
        


        // A run without inputs is allowed only for version, help or server mode, or when
        // -makefileOnly or -noCodeGeneration was given.
        if (inputFiles.isExpandedInputEmpty()
                && !(containsKey("VERSION"))
                && !(containsKey("VERSION_NUMBER"))
                && !(containsKey("Help"))
                && !(containsKey("SERVER"))
                && !containsKey("makefileOnly")
                && !containsKey("noCodeGeneration")) {
            throw new ArgumentException(
                    Arguments.getErrorMessage(Arguments.MISSING_INPUT_FILE_MESSAGE));
        }

		// Checked before the defaults below are stored, so the default sizes never trip this
		// check.
		if (containsKey("UNBOUNDED_SUPPORT") && (get("STR_SIZE") != null || get("SEQ_SIZE") != null)) {
			throw new ArgumentException(Arguments.INVALID_UNBOUNDED_CONFIGURATION);
		}

        // Defaults are strings, like the values from -stringSize and -sequenceSize.
        if (get("STR_SIZE") == null) {
            put("STR_SIZE", "255");
        }
        if (get("SEQ_SIZE") == null) {
            put("SEQ_SIZE", "100");
        }

        if (get("TYPE_SEQ_SUFFIX") == null) {
            put("TYPE_SEQ_SUFFIX", "Seq");
        }
        // -standard is valid only for C++11; the protobuf mapping stored later is not checked
        // here.
        if (get("C++11Mapping") != null ) {
            if (!lang.equals(Language.CPP11)) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-standard"));
            }
        }
        
        if (get("RPC_SERVICE_BASIC_MAPPING") != null && !lang.equals(Language.C)) {
            throw new ArgumentException(Arguments
                    .createIncompatibleOptionsWithLanguageMessage("-rpcForMonitoring"));
        }
        // Any -notypecode use outside Java ends in an error that includes the usage text.
        if (containsKey("TYPE_CODE") && !lang.equals(Language.JAVA)) {
            throw new ArgumentException("-notypecode"
                    + Arguments.INVALID_NO_TYPECODE_MESSAGE + getUsageMessage());
        }
        
        // At this point, we should have the information to validate the -example|-makefile arch
        Language makefileLanguage = (Language) get("Language");
        String libSuffix = (String) get("libSuffix");
        
        // The architecture must be listed for the language, except universal, which is refused
        // only for C#.
        if (makefileArch != null) {
            ArrayList<Architecture> architectures = Architecture.getArchitecturesByLanguage(makefileLanguage);
            if (makefileArch != Architecture.universal && (architectures == null || !architectures.contains(makefileArch))) {
                throw new ArgumentException(Arguments.createLanguageArchIncompatibleMessage(makefileArch.name, makefileLanguage.getExternalName()));
            }
            if (makefileArch == Architecture.universal && makefileLanguage == Language.CSHARP) {
                throw new ArgumentException(Arguments.createLanguageArchIncompatibleMessage(makefileArch.name, makefileLanguage.getExternalName()));
            }

            // Without -libSuffix the suffix is empty for Java, z for other languages, and empty
            // when -sharedLib was given; it is stored only when an architecture exists.
            if (libSuffix == null) {
                if (makefileLanguage == Language.JAVA) {
                    libSuffix = "";
                } else {
                    if (get("sharedLib") == null) {
                        libSuffix = "z";
                    } else {
                        libSuffix = "";
                    }
                }
                put("libSuffix", libSuffix);
            }
            // For architectures whose name contains the tested text, extra libraries also require
            // -additionalLibraryPaths.
            if (makefileArch.name.indexOf("iOS") != -1) {
		        if ((get("ADDITIONAL_LIBRARIES") != null || get("ADDITIONAL_RTI_LIBRARY_FILES") != null) && get("ADDITIONAL_LIBRARY_PATHS") == null) {
		    		throw new ArgumentException(Arguments.INCOMPATIBLE_ADDITIONAL_LIBRARY_OPTION_MESSAGE);
                }
            }
        }
        // FACE languages always join their inputs; the FACE-only flags are refused for every other
        // language.
        if (lang.equals(Language.FACECPP) || lang.equals(Language.FACEC)) {
            put("joinFiles",Boolean.TRUE);
        } else {
            if (containsKey("uniqueNames")) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-uniqueNames"));
            }
            if (containsKey("exampleFACEConfig")) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-exampleFACEConfig"));
            }
            if(get("noTypeFilesGeneration") != null) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-noTypeFilesGeneration"));
            }
            if(get("noTypePluginFilesGeneration") != null) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-noTypePluginFilesGeneration"));
            }
        }
        // Only FACE languages and Python may join inputs; for those, a -joinedFilesOutputName
        // without joining is an error, which can only happen for Python because FACE always joins.
        if (!lang.equals(Language.FACECPP) && !lang.equals(Language.FACEC) && !lang.equals(Language.PYTHON)) {
            if(containsKey("joinFiles")) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-joinInputFiles"));
            }
            if(get("joinedFilesOutputName") != null) {
                throw new ArgumentException(Arguments
                        .createIncompatibleOptionsWithLanguageMessage("-joinedFilesOutputName"));
            }
        }else {            
            if(containsKey("joinFiles")) {				
                joinInputFiles();
            }
            if(containsKey("joinedFilesOutputName")&&!containsKey("joinFiles")) {
                throw new ArgumentException("The option -joinedFilesOutputName requires the option -joinInputFiles");
            } 
        }

        // if XTYPES_COMPLIANCE_MASK flag is not found add the default
        // configuration
        if(!containsKey("XTYPES_COMPLIANCE_MASK")) {
            put("XTYPES_COMPLIANCE_MASK", new XTypesComplianceMask());
        }

        // Protobuf input forces the protobuf mapping and requires C++11; unlike -standard, this
        // sets the mapping directly, after the -standard language check has already run.
        if(containsKey("InputProtobuf"))
        {
            put("C++11Mapping", mappingEnum.PROTOBUF_CPP.name());
            if(containsKey("Language") && !get("Language").equals(Language.CPP11)) {
                logger.error("When using PROTOC as input, the language must be C++11.");
                throw new ArgumentException("Incompatible language for PROTOC input. "
                                            + "When using PROTOC as input, the language must be C++11.");
            }
        }

        // Fetches the logging buffer for the current thread's id, so each thread that parses
        // arguments gets its own stream.
        long threadId = Thread.currentThread().getId();
        outputStream = LoggerCreator.getOutputBuffer(threadId);

        if(containsKey("XSDInput") || containsKey("XSDOutput")) {
            logger.warn(Arguments.XSD_DEPRECATED);
        }
    }

    /**
     * Stores under baseDirectory the deepest directory shared by all original inputs, starting
     * from the first input's absolute parent; with no inputs, or when any input shares nothing, it
     * stores the empty path. The first input is whichever the set yields first. Example: with
     * /a/b/x.idl and /a/c/y.idl, the search starts at /a/b, and the second file meets it at /a, so
     * baseDirectory is /a.
     */
    private void setBasePath() {
        Set<File> inputs = inputFiles.getOriginalinputs();

        Path lastCommon = new File("").toPath();

        if (inputs.size() > 0) {
            File parentFile = inputs.iterator().next().getParentFile();
            if (parentFile != null) {
                Path firstPath = parentFile.getAbsoluteFile().toPath();
                if (firstPath != null) {
                    lastCommon = firstPath;
                    // A single input keeps its parent directory as the result.
                    if (inputs.size() != 1) {                        
                        for (File f : inputs) {
                            boolean found = false;
                            Path other = f.toPath();
                              Path lastCommonCopy = lastCommon;
                            int lastCommonMin = lastCommon.getNameCount();
                            int otherMin = other.getNameCount();
                            int minCount = Math.min(lastCommonMin, otherMin);
                            // Walks the deeper of the two paths up one level per step, or both at
                            // equal depth, until they are equal. Example: the candidate /a/b/c and
                            // the input /a/b/x.idl meet at /a/b. The input side is used as given,
                            // not made absolute, so a relative input never equals the absolute
                            // candidate and resets the result to the empty path.
                            for (int i = minCount; i > 0; i--) {
                                if (lastCommonMin > otherMin) {
                                    lastCommonCopy = lastCommonCopy.getParent();
                                    lastCommonMin--;
                                } else {
                                    if (lastCommonMin == otherMin) {
                                        lastCommonCopy = lastCommonCopy.getParent();
                                        lastCommonMin--;
                                    }
                                    other = other.getParent();
                                    otherMin--;
                                }
                                if (lastCommonCopy.equals(other)) {
                                    lastCommon = other;
                                    found = true;
                                    break;
                                }
                            }
                            // One input with no shared ancestor ends the search and resets the
                            // result to the empty path.
                            if (!found) {
                                lastCommon = new File("").toPath();
                                break;
                            }
                        }
                    }
                }
            }
        }
        put("baseDirectory", lastCommon);
    }

    /**
     * Adds the directory containing sourceFile to the include search path, once per distinct file;
     * a null file or a file already seen is ignored.
     */
    public void addFileDirectoryToIncludeDir(File sourceFile) {
        if (sourceFile != null && !includedPath.contains(sourceFile)) {
            includedPath.add(sourceFile);
            File parent = sourceFile.getAbsoluteFile().getParentFile();
            if (parent != null) {
                String parentPath = parent.getAbsolutePath();
                logger.debug("Including path from original file to the include search directory "
                                + parentPath);
                // The input handler learns the path only when the IDL command line exists; the
                // protobuf preprocessor gets it separately.
                if (_preprocessorCmdLine != null) {
                	
                	
                	inputFiles.addToIncludePaths(parentPath);
                	
                    if (insertSpace) {
                        _preprocessorCmdLine.addArgument("-I");
                        _preprocessorCmdLine.addArgument(parentPath);
                    } else {
                        _preprocessorCmdLine.addArgument("-I" + parentPath);
                    }
                }
                if(_preprocessorProtoBuf!=null) {
                	if (insertSpace) {
                        _preprocessorProtoBuf.addOption("-I");
                        _preprocessorProtoBuf.addOption(parentPath);
                    } else {
                    	_preprocessorProtoBuf.addOption("-I" + parentPath);
                    }
                }
            } else {
                logger.warn("Couldn't add source directory to the search path for includes");
            }
        }
    }

    /**
     * Repeated values are joined with spaces: passing a and then b gives "a b".
     */
    private void appendAdditionalRtiLib(String lib) {
        String libs = (String) get("ADDITIONAL_RTI_LIBRARY_FILES");
        libs = (libs != null) ? libs + " " + lib : lib;
        put("ADDITIONAL_RTI_LIBRARY_FILES", libs);
    }

    /**
     * Builds the usage text from the configuration's sorted flag list, with one bracketed title
     * per supported, non-hidden flag; the -micro marker goes on the usage line only when the
     * configuration supports it. Most error messages call this, so each such error rebuilds the
     * whole list.
     */
    public static String getUsageMessage() {

        Configuration configuration = Configuration.getInstance();
        SortedSet<String> setOfArguments = configuration
                .getAllArgumentsSorted();
        Configuration.ArgumentInfo currentArgInfo = null;
        // getArgumentInfo("micro") must return an entry, since isSupported is called on it
        // directly.
        Boolean microSupported = configuration.getArgumentInfo("micro")
                .isSupported();
        String arg = "";
        StringBuilder messageBld = new StringBuilder();
        messageBld.append("rtiddsgen version " + Main.VERSION);
        messageBld.append("\nUsage: rtiddsgen");
        if (microSupported) {
            messageBld.append(" -micro");
        }
        messageBld.append("\n");
        
        Iterator<String> iterator = setOfArguments.iterator();
        while (iterator.hasNext()) {
            arg = iterator.next();
            if (arg != "micro") {
                currentArgInfo = configuration.getArgumentInfo(arg);
                if (currentArgInfo.isSupported() && !currentArgInfo.isHidden()) {
                    messageBld.append("\t\t [");
                    messageBld.append(currentArgInfo.getArgumentTittle());
                    messageBld.append("]\n");
                }
            }
        }
        return messageBld.toString();
    }

    /**
     * Both managers must load for the chosen language, architecture and target. Because &&
     * short-circuits, the project-file manager is not asked when the source manager fails. The
     * source manager is stored only after both succeed.
     */
    void loadEmitters(SourceEmitterManager sourceEmitterManager, ProjectfilesEmitterManager projectfilesEmitterManager) throws ArgumentException {
        boolean verified = sourceEmitterManager.loadEmitters((Language) get("Language"),(Architecture) get("MakefileArch"), isTargetMicro) 
        && projectfilesEmitterManager.loadEmitters((Language) get("Language"), (Architecture) get("MakefileArch"), isTargetMicro, this); 
                
        if (!verified) {
            // Micro targets get a generic message, while other targets name the unsupported
            // language.
            if (isTargetMicro) {
                throw new ArgumentException(Arguments.MICRO_NON_SUPPORTED);
            } else {
                throw new ArgumentException(Arguments.LANGUAGE_NON_SUPPORTED
                        + ((Language) get("Language")).getExternalName() + ". " + Arguments.CONTACT_SUPPORT);
            }                
        }
    
        this.sourceEmitterManager = sourceEmitterManager;
    }
    
    private static final String CONTACT_SUPPORT = "Please contact support@vendor.example for more information.";
    public static final String SUPPORTED_ARCHITECTURES_MSG = " containing all the supported architectures was generated.";
    public static final String SHOW_TEMPLATES_MSG = " containing all the available example templates per language was generated.";
    public static final String MISSING_WORKING_DIR_MESSAGE = "Missing directory argument to -workingDirectory flag";
    public static final String MISSING_OUTDIR_MESSAGE = "Missing directory argument to -d flag";
    public static final String MISSING_PROJECT_OUTDIR_MESSAGE = "Missing argument to -projectOutput flag";
    public static final String MISSING_OPT_MESSAGE = "Missing OPTIMIZATION LEVEL argument to -optimization flag";
    public static final String MISSING_VERBOSITY_MESSAGE = "Missing level argument to -verbosity flag";
    public static final String MISSING_STR_SIZE_MESSAGE = "Missing STRING SIZE argument to -stringSize flag";
    /**
     * START and END are used as a pair around the rejected value.
     */
    public static final String INVALID_STR_SIZE_MESSAGE_START = "Wrong unbounded string size : '";
    public static final String INVALID_STR_SIZE_MESSAGE_END = "' is not a number";
    public static final String MISSING_SEQ_SIZE_MESSAGE = "Missing SEQUENCE SIZE argument to -sequenceSize flag";
    public static final String INVALID_SEQ_SIZE_MESSAGE_START = "Wrong unbounded sequence size '";
    public static final String INVALID_SEQ_SIZE_MESSAGE_END = "' is not a number";
    public static final String MISSING_TYPE_SEQ_SUFFIX_MESSAGE = "Missing TYPE SEQUENCE SUFFIX argument to -typeSequenceSuffix flag";
    public static final String MISSING_INTERPRETED_MESSAGE = "Missing INTERPRETED argument to -interpreted flag";
    public static final String MISSING_LANGUAGE_MESSAGE = "Missing language argument to -language flag";    
    public static final String WRONG_LANGUAGE_MESSAGE = "Wrong language argument to -language flag";
    public static final String LANGUAGE_NON_SUPPORTED = "Wrong language argument to -language flag, this version of rtiddsgen does not support -language ";
    public static final String MICRO_NON_SUPPORTED = "This version of rtiddsgen does not support RTI Connext Micro. " + CONTACT_SUPPORT;
    public static final String MISSING_INPUT_FILE_MESSAGE = "No input file specified";
    public static final String MISSING_DATA_MESSAGE = "Missing modified data argument to -modifyPubData";
    public static final String MISSING_MODIFIED_LOOP_MESSAGE = "Missing modified loop argument to -modifySubLoop";
    public static final String MISSING_DEFINE_MACRO_MESSAGE = "Option -D requires an argument";
    public static final String MISSING_UNDEFINE_MACRO_MESSAGE = "Option -U requires an argument";
    public static final String MISSING_USER_VAR_MACRO_MESSAGE = "Option -U requires an argument";
    public static final String MISSING_INCLUDE_MESSAGE = "Option -I requires an argument";
    public static final String MISSING_PREPROCESSOR_PATH_MESSAGE = "Option -ppPath requires an argument";
    public static final String MISSING_PREPROCESSOR_OPTION_MESSAGE = "Option -ppOption requires an argument";
    public static final String MISSING_PACKAGE_MESSAGE = "Missing package argument to -package flag";
    public static final String MISSING_ARCH_MESSAGE = "Missing architecture argument to -example flag";
    public static final String MISSING_TEMPLATE_MESSAGE = "Missing template argument to -exampleTemplate flag";
    public static final String INCOMPATIBLE_EXAMPLE_TEMPLATE_MESSAGE =
            "Option -exampleTemplate <templateName> requires the usage of one of these options: \n"
            + "  -create examplefiles\n  -update examplefiles\n  -example <architecture>\n";
    public static final String INCOMPATIBLE_EXAMPLE_TEMPLATE_MESSAGE_MICRO =
            "Option -exampleTemplate <templateName> requires the usage of one of these options: \n"
            + "  -create examplefiles\n  -update examplefiles\n  -example\n";
    public static final String MISSING_ARCH_MESSAGE_AUTOGEN = "Missing architecture argument to -autoGenFiles flag";
    public static final String MISSING_SERVER_PORT_MESSAGE = "Missing SERVER PORT argument to -serverPort flag";
    public static final String MISSING_SERVER_TIMEOUT_MESSAGE = "Missing SERVER TIMEOUT argument to -serverTimeout flag";
    public static final String MISSING_SERVER_LOG_FILE_PATH_MESSAGE = "Missing SERVER LOG FILE argument to -serverLogFilePath flag";
    public static final String MISSING_NUMBER_OF_PARALLEL_WORKERS_MESSAGE = "Missing number of workers argument to -j flag";
    public static final String MISSING_OUTPUT_FILE_NAME = "Missing output file name argument to -joinedFilesOutputName flag";
    public static final String MISSING_XTYPES_COMPLIANCE_MASK = "Missing xtypes compliance mask value argument to -xTypesComplianceMask flag";

    public static final String MISSING_CREATE_ARGUMENT_MESSAGE = "Option -create requires an argument";
    public static final String MISSING_UPDATE_ARGUMENT_MESSAGE = "Option -update requires an argument";
    public static final String INVALID_CREATE_ARGUMENT_MESSAGE = "Incorrect argument for option -create";
    public static final String INVALID_INTERPRETED_ARGUMENT_MESSAGE = "Incorrect argument for option -interpreted";
    public static final String MISSING_DLL_EXPORT_MACRO_SUFFIX_MESSAGE = "Missing SUFFIX argument to -dllExportMacroSuffix flag";
    public static final String MISSING_EXECUTABLE_NAME = "Missing executable name argument to -makefileOnly flag";
    public static final String MISSING_DEFINES_MESSAGE = "Missing argument to -additionalDefines flag\n";
    public static final String MISSING_SOURCES_MESSAGE = "Missing argument to -additionalSourceFiles flag\n";
    public static final String MISSING_HEADERS_MESSAGE = "Missing argument to -additionalHeaderFiles flag\n";
    public static final String MISSING_LIBRARIES_MESSAGE = "Missing argument to -additionalLibraries flag\n";
    public static final String MISSING_RTI_LIBRARY_FILES_MESSAGE = "Missing argument to -additionalRtiLibraries flag\n";
    public static final String MISSING_LIBRARY_PATHS_MESSAGE = "Missing argument to -additionalLibraryPaths flag\n";
    public static final String MISSING_SOURCE_DIR_MESSAGE = "Missing argument to -sourceDir flag\n";

    public static final String INCOMPATIBLE_OUTPUT_OPTION_MESSAGE = "Options -convertToIdl, -convertToXsd and -convertToXml cannot be used at the same time";
    public static final String MISSING_XML_TYPE_LIBRARY_MESSAGE = "Missing type_library name for -xmlTypeLibrary argument";
    public static final String INCOMPATIBLE_INPUT_OPTION_MESSAGE = "Options -inputXml and -inputIdl and -inputXsd cannot be used at the same time";
    public static final String INCOMPATIBLE_XML_TYPE_LIBRARY_MESSAGE = "Option -xmlTypeLibrary requires -convertToXml";
    public static final String INCOMPATIBLE_ALWAYS_USE_STD_VECTOR_MESSAGE = "-alwaysUseStdVector is not supported for this language";
    public static final String INCOMPATIBLE_USE_STD_STRING_PLUGABLE_TYPES_PATH = "Options -useStdString and -plugableTypesPath cannot be used at the same time";
    public static final String INVALID_UPDATE_ARGUMENT_MESSAGE = "Incorrect argument for option -update";

    public static final String INCOMPATIBLE_ADDITIONAL_LIBRARY_OPTION_MESSAGE = "On iOS, -additionalLibraries and -additionalRtiLibraries require -additionalLibraryPaths";

    public static final String MISSING_LIB_SUFFIX_MESSAGE = "Missing library suffix argument to -libSuffix";
    /**
     * Thrown by postProcessArguments when a non-micro run requests build files without an
     * architecture.
     */
    public static final String MISSING_ARCH_MESSAGE_MAKEFILE = "Missing architecture to create/update makefiles "
            + "please use-platform <arch> option\n";
    public static final String MICRO_WARN_AUTOGEN = "makefiles are not generated when option -micro is used. "
            + "<arch> value will be ignored.";
    /**
     * Thrown by validateMicroArguments when a micro target passes an architecture after -example.
     */
    public static final String MICRO_PLATFORM_AFTER_EXAMPLE_FLAG = 
            "Micro-generated code uses CMake as its build system.\n"
               + "Therefore, code generation is independent of a platform/architecture; "
               + "do not specify an architecture with -example";

        /**
         * Thrown while parsing when -unboundedSupport came first, and by postProcessArguments when
         * a size flag came first.
         */
        public static final String INVALID_UNBOUNDED_CONFIGURATION = 
                "Invalid configuration: '-unboundedSupport' cannot be used with "
                + "'-sequenceSize' or '-stringSize'";

        public static final String INVALID_RPC_CONFIGURATION = 
        		"Example generation with DDS Interfaces is only supported with "
        		+ "language C++11 or Python. No example code will be generated for '";
        
	private static final String UNSUPPORTED_OPTION_PRE = "The following option '";
        private static final String UNSUPPORTED_OPTION_POST = 
        		"' is no longer supported. ";
        
        public static final String MISSING_PLUGABLE_PATH_MESSAGE = "Missing the path to the plugables types.";
        /**
         * The %s is filled with the architecture name by String.format in the -platform branch.
         */
        private static final String INVALID_ARCH_MESSAGE = 
                        "rtiddsgen can not generate build/project files for the architecture: %s\n";
    /**
     * Thrown when two different input types are requested, whether through flags or through file
     * extensions.
     */
    public static final String TOO_MANY_INPUT_FLAG_MESSAGE = "inputIdl, inputXml and inputXsd or files"
    		+" we with different extension cannot not be combined\n";
    public static final String FLAG_REQUIRE_DIRECTORY = " flag require at least one input directory";
    public static final String FLAG_REQUIRE_DATA_REPRESENTATION = " flag require the data representation, XCDR1 or XCDR2";
    public static final String WRONG_DATA_REPRESENTATION = " The value for the data representation is not supported use XCDR1 or XCDR2";
    public static final String FLAG_REQUIRE_ENDIAN = " flag require an endian, littleEndian bigEndian";
    public static final String WRONG_ENDIAN = " the seleceted endian is not supported use littleEndian or bigEndian";
    /**
     * Built from the enum names when the class initializes.
     */
    public static final String WRONG_MAPPING_VERSION = "The used mapping is not supported. Use "+mappingEnum.DDS_PSM_Cxx.name()+" or "+mappingEnum.IDL4_CPP.name(); 
    public static final String FLAG_REQUIRE_MAPPING_VERSION = " flag requires the mapping version, legacy to use the one for 7.1.0 and earlier and omgStandard2023 to use the 2023 stadard mapping defined by the OMG";
    public static final String INCOMPATIBLE_NO_SYSPATH_GENERATION_MESSAGE = "Option -noSysPathGeneration onlic can be used with Python language";
    public static final String INVALID_NO_TYPECODE_MESSAGE = " is no longer supported. Type code is always generated but is not compiled if the preprocessor definition NDDS_STANDALONE_TYPE (only available in C|C++|C++11) is defined.\n";
    public static final String XSD_DEPRECATED = "The XSD input is deprecated and will be removed in a future release. Please use the IDL or XML input instead.";
    public static final String MISSING_BUILD_TYPE_MESSAGE = "Missing build type argument to -buildType flag";
    public static final String INVALID_BUILD_TYPE_MESSAGE = "Invalid build type argument to -buildType flag";
    	
    /**
     * Appends a newline and the full usage text after the error.
     */
    public static String getErrorMessage(String error) {
        StringBuilder messageBld = new StringBuilder();
        messageBld.append(error);
        messageBld.append("\n");
        messageBld.append(getUsageMessage());
        return messageBld.toString();
    }

    /**
     * hiddenHelp selects which flags to list: false gives the usage text followed by supported
     * visible flags with their help, and true gives only supported hidden flags plus the
     * user-variable notes. For the example flag, when micro is unsupported, the visible
     * architecture names for each language are appended.
     */
    public static String getHelpMessage(boolean hiddenHelp) {

        
        Configuration configuration = Configuration.getInstance();
        SortedSet<String> setOfArguments = configuration
                .getAllArgumentsSorted();
        Configuration.ArgumentInfo currentArgInfo = null;
        String arg = "";
        boolean microSupported = configuration.getArgumentInfo("micro")
                .isSupported();
        StringBuilder messageBld = new StringBuilder();
        if (!hiddenHelp) {
            messageBld.append(getUsageMessage());
        } else {
            messageBld.
              append("\nThese are hidden options of rtiddsgen and not officially supported:");
        }
        
        Iterator<String> iterator = setOfArguments.iterator();
        while (iterator.hasNext()) {
            arg = iterator.next();
            currentArgInfo = configuration.getArgumentInfo(arg);
            if (currentArgInfo.isSupported() && 
                currentArgInfo.isHidden() == hiddenHelp) {
                
                messageBld.append("\n  ");
                messageBld.append(currentArgInfo.getArgumentTittle());
                messageBld.append(": ");
                messageBld.append(currentArgInfo.getHelpMsg());
                if (!microSupported && arg.equals("example")) {
                    messageBld.append(getArchitecturesByLanguageString(Language.C, "C/C++"));
                    messageBld.append(getArchitecturesByLanguageString(Language.CPP11, "C++11"));
                    messageBld.append(getArchitecturesByLanguageString(Language.JAVA, "Java"));
                    messageBld.append(getArchitecturesByLanguageString(Language.CSHARP, "C#"));
                    messageBld.append(getArchitecturesByLanguageString(Language.PYTHON, "Python"));
                    messageBld.append(getArchitecturesByLanguageString(Language.ADA, "Ada"));
                }
            }
        }
        if (hiddenHelp) {
            messageBld.append("\n  -User variables:"
            +"\n      - noEndpointBuild: Generate code that can be built from within core modules. The generated FooSupport files cannot be"
            +"\n        built. DDS C level includes are not required. Not all APIs are generated (to/from_cdr_buffer). [C only]."
            +"\n      - tcUnboundedSize: Overwrites the size used by unbounded sequences and strings, with the size you specify."
            +"\n      - testSupport: Adds some functions that should only be used in the tests, so they can all use the interpreter."
            +"\n      - ignore_absolute_maximum: Ignore the maximum sequences size."
            +"\n      - suppressDuplicateDirective: Avoid generating the same directive multiple times [C++11 only]."
            + "\n      - allocateExternalOnCopy: If copying to a null destination pointer, allocate the object and continue [C only]."
            + "\n      - xcdrSerializationHelper: Generate helper classes to perform efficient XCDR serialization in user-allocated buffers (only available for C++11)");
        }
        return messageBld.toString();
    }
    
    /**
     * Rewrites path-valued options against the working directory: relative OutDir and UserOutDir
     * values become File objects under it, every PP_INCLUDES entry becomes an absolute path
     * string, and a relative -ppPath is resolved too. Relative values join the working directory,
     * not the process's current one: -d out with -workingDirectory /w becomes /w/out.
     */
    @SuppressWarnings("unchecked")
    private void convertArgsToFullPath(File inputFile) throws ArgumentException {
        if(!containsKey("WORKING_DIRECTORY"))
            throw new ArgumentException("Cannot convert to absolute path without the working directory argument");
        File workingDir = (File) get("WORKING_DIRECTORY");
        
        if(!inputFile.isAbsolute()) {
            
            inputFile = new File(workingDir, inputFile.getName());
        }
        
        ArrayList<String> argumentsWithPaths = new ArrayList<String>();
        argumentsWithPaths.add("OutDir");
        argumentsWithPaths.add("UserOutDir");
        
        // Calling put on a key that already exists only replaces its value, which HashMap does not
        // count as a structural change, so iterating entrySet while doing it does not throw
        // ConcurrentModificationException.
        for(Map.Entry<String, Object> arg : entrySet()) {
            if(!argumentsWithPaths.contains(arg.getKey()))
                continue;
            // The cast requires these keys to hold File values, which is what -d stores.
            File currentPath = (File) arg.getValue();
            if(!currentPath.isAbsolute()) {
                File fullPath = new File(workingDir, currentPath.getPath());
                put(arg.getKey(), fullPath);
            }        
        }
        
        if (containsKey("PP_INCLUDES")){
            ArrayList<String> includes = (ArrayList<String>) get("PP_INCLUDES");
            for(int i = 0; i < includes.size(); i++) {
                File includeFile = new File(includes.get(i));
                if(!includeFile.isAbsolute()) {
                    includeFile = new File(workingDir, includes.get(i));
                }
                // Absolute entries are rewritten as well, but getAbsolutePath returns them
                // unchanged, so repeated calls leave the list stable.
                includes.set(i, includeFile.getAbsolutePath());
            }
        }
        
        if (containsKey("PP_PATH") && _preprocessorIdl instanceof IDLPreprocessor) {
            IDLPreprocessor preprocessor = (IDLPreprocessor) _preprocessorIdl;
            String ppPath = preprocessor.getPath();
            if(!new File(ppPath).isAbsolute()) {
                preprocessor.setPath(new File(workingDir, ppPath).getAbsolutePath());
            }
        }
    }

    /**
     * Returns true when original begins with substring after lower-casing both. Callers pass the
     * flag name first and the typed token second, so the token must be a prefix of the flag:
     * ("-verbosity", "-VERB") is true, and ("-help", "-helpHidden") is false.
     */
    private static boolean startsWithIgnoreCase(String original, String substring) {
        return original.toLowerCase().startsWith(substring.toLowerCase());
    }
    
    /**
     * The message says the old option is ignored, which matches the branches that queue it without
     * changing file modes.
     */
    private static String createDeprecatedOptionsMessage(String oldOption, String newOption) {
    	return "Deprecated option " + oldOption + " is not compatible with new option " 
    		+ newOption + ". Option " + oldOption + " will be ignored \n"; 
    }
    private static String createIncompatibleOptionsMessage(String option1,
            String option2) {
        return " Option " + option1 + " cannot be used with " + option2
                + " at the same time";
    }
    
    /**
     * Returns null for a null or empty array, delegates for one option, and otherwise lists all
     * options comma-separated with a note that example files are skipped.
     */
    private static String createIncompatibleOptionsMessage(String[] options,
            String option2) {
        if(options==null || options.length == 0) {
            return null;
        }else if(options.length == 1) {
            return createIncompatibleOptionsMessage(options[0], option2);
        }else {
            StringBuilder msg = new StringBuilder();
            
            msg.append("Options ");
            
            for(int i=0;i<options.length-1;i++) {  
                msg.append(options[i]+", ");
            }
            msg.append(options[options.length-1] +" cannot be used with " 
                + option2 +" at the same time. Codegen won't generate the example files");
            
            return msg.toString();
        }

    }
    
    /**
     * Appends the usage text, so the message can be thrown as is.
     */
    public static String createIncompatibleOptionsWithLanguageMessage(String option) {
        return option + " is not supported for this language\n"
                + getUsageMessage();
    }

    public static String createIncompatibleRPCWithLanguageMessage() {
        return "IDLs interfaces are not supported for this language. "
                + "Ignoring interfaces during code generation\n";
    }
    
    /**
     * Includes the full help text, with the architecture lists when micro is unsupported.
     */
    private static String createLanguageArchIncompatibleMessage(String arch, String language) {
        return "Options language " + language + " and architecture " + arch
                + " are incompatible\n" + getHelpMessage(false);
    }

    /**
     * The first argument names the rejected file's type and the second the type already chosen.
     */
    private static String createInputIncompatibleInputs(
            String inputFileExtension1, String inputFileExtension2) {

        return inputFileExtension1 + " input files cannot be mixed with "
                + inputFileExtension2 + " input files \n" + getHelpMessage(false);
    }
    
    /**
     * Lists the language's non-hidden architecture names, two per line; a null list gives only the
     * header. For archA, archB and archC, this produces "archA, archB," on one line and "archC" on
     * the next. When the first name of a pair is longer than 30 characters, the second goes on its
     * own line after a comma.
     */
    private static String getArchitecturesByLanguageString(Language language, String languageTag) {
        ArrayList<Architecture> architectures = Architecture.getArchitecturesByLanguage(language);
        StringBuilder messageBld = new StringBuilder("\n          For language ");
        messageBld.append(languageTag);
        messageBld.append(":");
        if (architectures != null) {
            Iterator<Architecture> iterator = architectures.iterator();
            while (iterator.hasNext()) {
                Architecture architecture = iterator.next();
                if (architecture.isHidden()) {
                    continue;
                }
                messageBld.append("\n            ");
                messageBld.append(architecture.name);
                boolean secondPrinted = false;
                while (iterator.hasNext() && !secondPrinted) {
                    int previousLength = architecture.name.length();
                    architecture = iterator.next();
                    if (architecture.isHidden()) {
                        continue;
                    }
                    if(previousLength>30) {
                        messageBld.append(",");
                        messageBld.append("\n            ");
                    } else {
                        messageBld.append(", ");
                    }
                    messageBld.append(architecture.name);
                    if(iterator.hasNext()) {
                        messageBld.append(",");
                    }
                    secondPrinted = true;
                }
            }
        }
        return messageBld.toString();
    }
    
    /**
     * Replaces the input set with one temporary file that includes every input, so later stages
     * process a single file. For FACE languages with exactly one original input, nothing is
     * written and "single file" is marked instead. The file is created in a new temporary
     * directory and named prefix plus suffix plus extension.
     */
    private void joinInputFiles() throws ArgumentException {
        Language lang = (Language) get("Language");
        boolean hasIdlExt = containsKey("IDLInput");
		// Anything other than IDL input is joined as XML, so the extension and wrapper follow that
		// choice.
		String inputExtension = hasIdlExt? ".idl" : ".xml";

        // Avoid the creation of a temporal file when the language is FACE and there is only one input file
        if(inputFiles.getOriginalinputs().size()==1 && (lang.equals(Language.FACECPP) || lang.equals(Language.FACEC))) {
            put("single file",true);
            joinedTemporalFilePath = null;
            return;
        }

        String suffix;
        if(containsKey("joinedFilesOutputName")) {
            suffix = (String) get("joinedFilesOutputName");
        } else {
            StringBuilder names = new StringBuilder();
            for(File file : inputFiles.getOriginalinputs()) {
                names.append(file.getName());
            }
            // The hash ties the name to the original input names and their iteration order;
            // String.hashCode can be negative, which gives a leading minus sign.
            suffix = String.valueOf(names.toString().hashCode());
        }
        
        String prefix = "";

		// FACE languages always get their prefix; Python gets one only when no output name was
		// given, and other languages get none.
		if (lang.equals(Language.FACECPP) || lang.equals(Language.FACEC)) {
			prefix = "_FACE_";
		} else if (lang.equals(Language.PYTHON) 
		           && !containsKey("joinedFilesOutputName")) {
			// If the output name is provided, we do not append the prefix
			prefix = "_PYTHON_";
		}
		
		File joinedInputFile = null;
		
		try {
			joinedInputFile = new File(Files.createTempDirectory("_rtiddsgen_").toFile(), prefix + suffix + inputExtension);
		} catch (IOException e) {
			throw new ArgumentException("Error creating temporary file to join the inputs");
		}
		
		try(FileOutputStream fos = new FileOutputStream(joinedInputFile)) {
			StringBuilder content = new StringBuilder();
			// XML joins wrap the include elements in dds and types elements, with a schema
			// location that carries the main version from Versions.
			if (!hasIdlExt) {
				content.append("<dds xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"https://community.vendor.example/schema/")
				       .append(Versions.getNddsMainVersion())
				       .append("/rti_dds_topic_types.xsd\">\n")
				       .append("<types>");
			}
			for (File file : inputFiles) {
			    if (hasIdlExt) {			    
				// Backslashes become forward slashes, so the written include path uses one
				// separator style on every platform.
				content.append("#include \"")
                .append(file.getAbsolutePath().replace("\\", "/"))
				       .append("\"\n");
			    } else {
			        content.append("<include file=\"")
				       .append(file.getAbsolutePath().replace("\\", "/"))
				       .append("\"/>");
			    }       
            }
			if (!hasIdlExt) {
				content.append("</types>\n")
				       .append("</dds>");
			}
			
			fos.write(content.toString().getBytes(StandardCharsets.UTF_8));
			fos.flush();
			// Clearing then adding leaves the joined file as the only input; an ArgumentException
			// from add is rethrown unchanged rather than being reported as a write error.
			inputFiles.clear();
			try {
                inputFiles.add(joinedInputFile);
			}catch(ArgumentException e) {	
				throw e;
			}
			
		} catch(ArgumentException e) {	
			throw e;
		}catch (FileNotFoundException e1) {
			// FileNotFoundException extends IOException, so it must be caught first to get its own
			// message.
			throw new ArgumentException("Error creating temporal file for joining the inputs");
		} catch (IOException e2) {
			throw new ArgumentException("Error writing to temporal file for joining the inputs");
		}
		// Recorded only after a successful write, so the path stays null when joining fails or is
		// skipped.
		joinedTemporalFilePath = joinedInputFile.getAbsolutePath();

	}
    
     /**
      * Null unless joinInputFiles wrote a joined file.
      */
     String getJoinedTemporalFilePath() {
		return joinedTemporalFilePath;
	}

     /**
      * Returns the live set, so callers see files added later and can change it.
      */
     public HashSet<File> getIncludedPaths() {
        return includedPath;
    }
}
