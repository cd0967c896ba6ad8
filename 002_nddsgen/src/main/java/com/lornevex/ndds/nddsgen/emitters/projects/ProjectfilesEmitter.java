/*
 * Supplies the shared state and helpers for emitters that write project files such as makefiles.
 * setArguments copies generation options from the Arguments map into fields, splitting
 * space-separated option strings into lists and drawing OpenSSL and wolfSSL library lists from the
 * architecture. initializeContext then publishes project-wide values such as the home directory,
 * library suffix and project names under one global entry of the Velocity context. Subclasses
 * render each file through emitProjectFile, which lays their own values over that context for one
 * emission.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.Versions;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.emitters.FileEmitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.makefile.Architecture.OS;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public abstract class ProjectfilesEmitter extends FileEmitter {
    /**
     * Library suffix from the arguments; it is appended to library names and, when it lacks a z,
     * marks the project for dynamic linking in initializeContext.
     */
    private String libSuffix;
    protected Language language;
    /**
     * When true, initializeContext reads RTIMEHOME into rtimeHome instead of NDDSHOME into
     * nddsHome.
     */
    protected boolean microVersion = false;
    private String outputDir;
    protected String projectOutputDir;
    private String execNames;

    /**
     * Empty unless DLL_EXPORT_MACRO_SUFFIX is given, in which case it holds that value after an
     * underscore.
     */
    protected String dllExportMacroSuffix = "";

    /**
     * Filled by setArguments from space-separated option strings; entries are appended, so a
     * second setArguments call adds to the lists rather than replacing them.
     */
    protected ArrayList<String> additionalDefines = new ArrayList<String>();
    protected ArrayList<String> additionalHeaderFiles = new ArrayList<String>();
    protected ArrayList<String> additionalSourceFiles = new ArrayList<String>();
    protected ArrayList<String> additionalLibraries = new ArrayList<String>();
    protected ArrayList<String> additionalRtiLibraries = new ArrayList<String>();
    protected ArrayList<String> additionalLibraryPaths = new ArrayList<String>();
    /**
     * OpenSSL 3 and wolfSSL static libraries, and the wolfSSL directory kept in
     * prependedLibraryPaths, are filled only when the OPENSSL option is present.
     */
    protected ArrayList<String> openSsl3StaticLibraries = new ArrayList<>();
    protected ArrayList<String> wolfSslStaticLibraries = new ArrayList<>();
    protected ArrayList<String> prependedLibraryPaths = new ArrayList<>();

    protected String sourceDir = "";

    private boolean isExpress;
    private Arguments arguments;

    /**
     * Indexes into projectNames; the array is static, so its contents are shared by every emitter
     * instance and may be rewritten by initializeContext.
     */
    public final static int PUBLISHER = 0;
    public final static int SUBSCRIBER = 1;
    private static String[] projectNames = { "publisher", "subscriber" };

    private boolean noDefaultNddshome = false;

    /**
     * namespaceArg records that NAMESPACE_KEY was given; namespace becomes true only once
     * initializeContext also finds the language is CPP98 or MicroCPP.
     */
    protected boolean namespace = false;
    protected boolean namespaceArg = false;

    private final static Logger logger = LoggerCreator.createLogger(ProjectfilesEmitter.class.getName());

    protected Language getLanguage() {
        return this.language;
    }

    protected boolean getMicroVersion() {
        return this.microVersion;
    }

    protected String getOutputDir() {
        return this.outputDir;
    }

    protected boolean getIsExpress() {
        return this.isExpress;
    }

    protected Arguments getArguments() {
        return this.arguments;
    }

    protected static String[] getprojectNames() {
        return projectNames;
    }

    protected String getExecNames() {
        return this.execNames;
    }

    public void setExecNames(final String execNames) {
        this.execNames = execNames;
    }


    /**
     * Renders one project file with ownDefinitions laid over the shared Velocity context: each
     * key's previous value is saved, replaced for the emission and put back afterwards, so one
     * file's values do not leak into the next file this emitter renders.
     */
    protected void emitProjectFile(Template template, String filePath, boolean overwriting,
            HashMap<String, Object> ownDefinitions) throws Exception {
        HashMap<String, Object> previousValues = new HashMap<String, Object>();

        for (String variableName : ownDefinitions.keySet()) {
            previousValues.put(variableName, velocityContext.get(variableName));
            velocityContext.put(variableName, ownDefinitions.get(variableName));
        }

        // Project files are emitted without the beautifier; the finally block restores the earlier
        // setting even when emitFile throws.
        boolean previousDisableBeautifier = disableBeautifier;
        disableBeautifier = true;

        try {
            this.emitFile(template, filePath, overwriting);
        } finally {
            disableBeautifier = previousDisableBeautifier;
        }
        
        for (String variableName : ownDefinitions.keySet()) {
            velocityContext.put(variableName, previousValues.get(variableName));
        }
    }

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

        if (this.inputFileName != null) {
            globalMap.put("idlFileName", this.inputFileName);
        
            // An interface as the last top-level construct switches the suffixes and project names
            // to client and service; otherwise publisher and subscriber are used.
            if (this.lastTopLevel instanceof IdlInterfaceTree) {
                globalMap.put("pubSuffix", "_client");
                globalMap.put("subSuffix", "_service");
                projectNames = new String [] { "client", "service" };
            } else {
                globalMap.put("pubSuffix", "_publisher");
                globalMap.put("subSuffix", "_subscriber");
                projectNames = new String [] { "publisher", "subscriber" };
            }
        } else {
            // Without an IDL input there is one project named after execNames; the static array is
            // changed in place, with the subscriber slot set to null.
            globalMap.put("execNames", this.getExecNames());

            projectNames[0] = this.getExecNames();
            projectNames[1] = null;
        }

        globalMap.put("architectureName", this.architectureName);
        globalMap.put("libSuffix", this.getLibSuffix());

        // A missing suffix leaves dynamicLinking unset; suffix d sets it to true, while zd,
        // containing z, does not.
        if (this.libSuffix != null && !this.libSuffix.contains("z")) {
            globalMap.put("dynamicLinking", true);
        }

        globalMap.put("language", this.language.getExternalName());

        globalMap.put("dllExportMacroSuffix", this.dllExportMacroSuffix);

        globalMap.put("codegenVersion", Versions.getNddsgenVersion());

        globalMap.put("templatesDir", this.templatesDir);

        // If the environment variable is unset, the generated file gets an error comment line in
        // place of the home path instead of generation failing.
        String nddsHome = System.getenv(homeNameEnv);
        if (nddsHome == null) {
            globalMap.put(homeNameMap, "# Error rtiddsgen could not resolve " + homeNameEnv);
        } else {
            globalMap.put(homeNameMap, nddsHome);
        }

        if(this.noDefaultNddshome) {
            globalMap.put("noDefaultNddshome", true);
        }
        // The namespace flag is published, and the field set, only for the two C++ languages named
        // here; for other languages NAMESPACE_KEY has no effect.
        if (this.namespaceArg 
            && (this.language.equals(Language.CPP98) || this.language.equals(Language.MicroCPP))) {
            globalMap.put("namespace", "true");
            this.namespace = true;
        }

        this.velocityContext.put("global", globalMap);

    }

    /**
     * Copies options from the Arguments map into fields, leaving a field at its default when its
     * key is absent; initializeContext dereferences language, which is set here.
     */
    @Override
    public void setArguments(Arguments arguments) {
        this.arguments = arguments;

        Architecture architecture = (Architecture) arguments
                .get("MakefileArch");
        // An absent MakefileArch gives an empty architectureName rather than null, so string calls
        // such as startsWith on it do not fail.
        if (architecture != null) {
            this.architectureName = architecture.toString();
        } else {
            this.architectureName = "";
        }

        this.libSuffix = (String) arguments.get("libSuffix");

        this.language = (Language) arguments.get("Language");

        if (arguments.get("OutDir") != null) {
            this.outputDir = (((File) arguments.get("OutDir"))).toString();
        }

        if (arguments.get("ProjectOutDir") != null) {
            this.projectOutputDir = (String) arguments.get("ProjectOutDir");
        }

        // Express mode is on only when the express value equals Boolean true; any other value, or
        // none, leaves it off.
        this.isExpress = (arguments.get("express") != null && arguments.get(
                "express").equals(true));

        if (arguments.get("DLL_EXPORT_MACRO_SUFFIX") != null) {
            this.dllExportMacroSuffix = "_"
                    + (String) arguments.get("DLL_EXPORT_MACRO_SUFFIX");
        }

        // Lists are split on single spaces, so A B gives two entries while a double space between
        // them adds an empty entry.
        if (arguments.get("ADDITIONAL_DEFINES_FILES") != null) {
            this.additionalDefines.addAll(Arrays
                    .asList(((String) arguments.get("ADDITIONAL_DEFINES_FILES"))
                            .split(" ")));
        }

        if (arguments.get("ADDITIONAL_HEADER_FILES") != null) {
            this.additionalHeaderFiles.addAll(Arrays
                    .asList(((String) arguments.get("ADDITIONAL_HEADER_FILES"))
                            .split(" ")));
        }

        if (arguments.get("ADDITIONAL_SOURCE_FILES") != null) {
            this.additionalSourceFiles.addAll(Arrays
                    .asList(((String) arguments.get("ADDITIONAL_SOURCE_FILES"))
                            .split(" ")));
        }

        if (arguments.get("ADDITIONAL_LIBRARY_PATHS") != null) {
            this.additionalLibraryPaths.addAll(Arrays
                    .asList(((String) arguments.get("ADDITIONAL_LIBRARY_PATHS"))
                            .split(" ")));
        }

        // The architecture's OpenSSL 3 list is used first; only when it yields nothing and an
        // OpenSSL 3 version is known are the default libssl.a and libcrypto.a under third_party
        // used.
        if (arguments.get("OPENSSL") != null) {
            
            if (architecture != null && architecture.getProperty(Architecture.OPENSSL3_LIBRARIES) != null) {
                @SuppressWarnings("unchecked")
                ArrayList<String> openSslLibraries = ArrayList.class.cast(architecture.getProperty(Architecture.OPENSSL3_LIBRARIES));
                this.openSsl3StaticLibraries.addAll(openSslLibraries);
            }
            if (this.openSsl3StaticLibraries.isEmpty() && !Versions.OPENSSL3_VERSION.isEmpty()) {
                final String openSsl3Prefix = "$(NDDSHOME)/third_party/openssl-" 
                    + Versions.OPENSSL3_VERSION 
                    + "/" + this.architectureName
                    + "/release/lib/";
                openSsl3StaticLibraries.add(openSsl3Prefix + "libssl.a");
                openSsl3StaticLibraries.add(openSsl3Prefix + "libcrypto.a");
            }
            // A wolfSSL list on the architecture adds those libraries and records the wolfSSL
            // directory under $(NDDSHOME)/lib and the architecture name in prependedLibraryPaths.
            if (architecture != null && architecture.getProperty(Architecture.WOLFSSL_LIBRARIES) != null) {
                @SuppressWarnings("unchecked")
                ArrayList<String> wolfSslLibraries = ArrayList.class.cast(architecture.getProperty(Architecture.WOLFSSL_LIBRARIES));
                this.wolfSslStaticLibraries.addAll(wolfSslLibraries);
                prependedLibraryPaths.add("$(NDDSHOME)/lib/" + architectureName + "/" + Versions.WOLFSSL_LIBRARY_DIRECTORY);
            }
        }

        if (arguments.get("SOURCE_DIR") != null) {
            this.sourceDir = (String) arguments.get("SOURCE_DIR");
        }

        if (arguments.get("ADDITIONAL_LIBRARIES") != null) {
            this.additionalLibraries.addAll(Arrays
                    .asList(((String) arguments.get("ADDITIONAL_LIBRARIES"))
                            .split(" ")));
        }

        if (arguments.get("ADDITIONAL_RTI_LIBRARY_FILES") != null) {
            this.additionalRtiLibraries
                    .addAll(Arrays
                            .asList(((String) arguments
                                    .get("ADDITIONAL_RTI_LIBRARY_FILES"))
                                    .split(" ")));
        }

        // Only the presence of these keys matters; their values are ignored.
        if (arguments.containsKey("noDefaultNddshome")) {
            this.noDefaultNddshome = true;
        }

        if (arguments.containsKey("NAMESPACE_KEY")) {
            this.namespaceArg = true;
        }
    }

    @Override
    public void clearEmitter() {
        super.clearEmitter();
    }

    @Override
    protected String getTemplatesSubfolderName() {
        return this.templatesDir + File.separator + "projectfiles/";
    }

    /**
     * Creates relativePath under outputDirectory, or under the working directory when none is set;
     * returns true if the directory exists or was created, false with an error log if creation
     * fails or the path is an existing non-directory.
     */
    protected boolean createDirectory(String relativePath) {
        boolean success = true;
        File srcDir;
        if (this.outputDirectory != null) {
            srcDir = new File(this.outputDirectory + File.separator
                    + relativePath);
        } else {
            srcDir = new File(relativePath);
        }

        if (!srcDir.exists()) {
            if (!srcDir.mkdirs()) {
                logger.error("Failed to create directory "
                        + srcDir.getAbsolutePath() + ".");
                success = false;
            }
        } else if (!srcDir.isDirectory()) {
            logger.error(srcDir.getAbsolutePath() + " is not a directory.");
            success = false;
        }
        return success;
    }

    protected String getLibSuffix() {
        return this.libSuffix;
    }

    /**
     * Maps the OS to the lower-case name used in templates; any OS not listed, including null,
     * falls through to vxworks.
     */
    protected String getOSName(final OS os) {
        if (os == OS.WIN) {
            return "win";
        } else if (os == OS.UNIX) {
            return "unix";
        } else if (os == OS.DARWIN) {
            return "darwin";
        } else if (os == OS.LYNX) {
            return "lynx";
        } else if (os == OS.ANDROID) {
            return "android";
        } else if (os == OS.AIX) {
            return "aix";
        } else if (os == OS.QNX) {
            return "qnx";
        } else if (os == OS.INTEGRITY) {
            return "integrity";
        } else {
            return "vxworks";
        }
    }

    /**
     * Returns the last segment of the lastToplevel scoped name: A::B::Foo has its last :: at index
     * 4, so substring(6) gives Foo; a name without :: is returned whole, and a missing value gives
     * an empty string.
     */
    protected String getExampleType(final Map<String, Object> arguments) {
        if (arguments.get("lastToplevel") != null) {
            String lastTopLevelFQName = (String) arguments.get("lastToplevel");
            int ind = lastTopLevelFQName.lastIndexOf("::");
            if(ind != -1)
                return lastTopLevelFQName.substring(ind + 2);
            else
                return lastTopLevelFQName;
        } else {
            return "";
        }
    }
}
