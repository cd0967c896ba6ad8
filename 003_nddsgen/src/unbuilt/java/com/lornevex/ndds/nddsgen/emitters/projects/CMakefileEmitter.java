/*
 * Writes a makefile and a README for one architecture and language by rendering Velocity templates
 * with one shared map of definitions. The constructor reads the VxWorks and RTP flags from the
 * architecture once. emit picks the makefile template, loads the readme template, and returns
 * early with success when the architecture turns project files off. getCommonDefinitions fills the
 * map from architecture properties, inherited fields and the first C source emitter the manager
 * returns for this language and architecture. Both files are rendered from that same map, and an
 * exception from either is logged and makes emit return false.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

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

public class CMakefileEmitter extends ProjectfilesEmitter {

    private static final Logger logger = LoggerCreator
            .createLogger(CMakefileEmitter.class.getName());

    /**
     * Template names are resolved under this folder.
     */
    private static final String projectFolder = "Makefile/";

    private Template makefileTemplate; // used to create the makefile
    private Template readmeTemplate;
    /**
     * Source of every platform property read below; set only by the constructor.
     */
    Architecture architecture;

    /**
     * Both flags are set once in the constructor and later pick the core libraries and the
     * executable format.
     */
    boolean isVxWorks = false;
    boolean isRTP = false;

    public CMakefileEmitter(Architecture arch, Language lang) {
        architecture = arch;
        language = lang;
        // The null check comes first because the OS property may be absent; an absent OS counts as
        // not VxWorks.
        isVxWorks = architecture.getProperty(Architecture.OS.class) != null &&
                architecture.getProperty(
                        Architecture.OS.class).equals(
                                Architecture.OS.VXWORKS);
        // True only when the property is exactly Boolean.TRUE; absent or false both give false.
        isRTP = architecture.getProperty(Architecture.IS_RTP) != null &&
                architecture.getProperty(Architecture.IS_RTP).equals(Boolean.TRUE);
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {

        // An architecture can name its own makefile template through MAKEFILE_TEMPLATE; otherwise
        // the default C template is used.
        String makefileTemplateName = (String) architecture.getProperty("MAKEFILE_TEMPLATE");

        if (makefileTemplateName != null) {
            makefileTemplate = getTemplate(getTemplateFile(projectFolder
                    + makefileTemplateName));
        } else {
            makefileTemplate = getTemplate(getTemplateFile(projectFolder
                    + "makefileC.vm"));
        }

        readmeTemplate = getTemplate(getTemplateFile(projectFolder
                + "readmeC.vm"));

        // Templates are already loaded at this point. A null property counts as false, and
        // skipping generation is reported as success.
        Boolean noGenerateProjectFiles = (Boolean) architecture
                .getProperty(Architecture.NO_PROJECTFILES);
        if (noGenerateProjectFiles != null && noGenerateProjectFiles) {
            logger.info("rtiddsgen can not generate build/project files for the architecture "
                    + architectureName);
            return true;
        }

        boolean success = true;
        // True only for the UPDATE option; the same flag goes to both emitted files.
        boolean overwriting = fileCreation.getMakefileFile().equals(
                FileCreation.fileOption.UPDATE);

        HashMap<String, Object> definitions = getCommonDefinitions();
        try {
            // With input name "Foo" the file is "makefile_Foo_" followed by the architecture's
            // string form; when inputFileName is null, getExecNames supplies the name.
            emitProjectFile(makefileTemplate,
                    "makefile_" + ((inputFileName != null) ? inputFileName : getExecNames()) + "_"
                            + architecture, overwriting, definitions);

            emitProjectFile(readmeTemplate, "README_"
                    + architecture + ".txt", overwriting, definitions);
        } catch (Exception e) {
            // An exception from the makefile skips the README too, since both calls share this try
            // block.
            success = false;
            logger.error(e.getMessage());
        }
        return success;
    }

    protected HashMap<String, Object> getCommonDefinitions() {
        CSourceEmitter mainEmitter = null;

        // Takes the first emitter returned, so the manager must return at least one emitter and it
        // must be a CSourceEmitter.
        mainEmitter = (CSourceEmitter) SourceEmitterManager.getInstance()
                .getEmitters(language, architecture, false).get(0);

        HashMap<String, Object> definitions = new HashMap<String, Object>();

        definitions.put("archMap", architecture.getProperties());
        definitions.put("os", getOSName((Architecture.OS) architecture
                .getProperty(Architecture.OS.class)));

        definitions.put("headerFileExtension", language.headerExtensionWithDot);
        definitions.put("sourceFileExtension", language.sourceExtensionWithDot);

        definitions.put("sharedSources",
                getGeneratedSharedFiles(ASTEmitter.fileType.SOURCE_FILE));
        definitions.put("sharedHeaders",
                getGeneratedSharedFiles(ASTEmitter.fileType.HEADER_FILE));
        definitions.put("headerDirectories",
                mainEmitter.getHeaderDirectories());
        definitions.put("exampleType", getExampleType(getArguments()));
        definitions.put("syslibs", getLibraries());

        definitions.put("additionalDefines", additionalDefines);
        definitions.put("additionalHeaderFiles", additionalHeaderFiles);
        definitions.put("additionalSourceFiles", additionalSourceFiles);
        definitions.put("additionalLibraries", additionalLibraries);
        definitions.put("additionalRtiLibraries", additionalRtiLibraries);
        definitions.put("additionalLibraryPaths", additionalLibraryPaths);
        // These three lists are put in only when non-empty, so templates see the key as missing
        // rather than as an empty list.
        if (!openSsl1Libraries.isEmpty()) {
            definitions.put("openSsl1Libraries", openSsl1Libraries);
        }
        if (!openSsl3StaticLibraries.isEmpty()) {
            definitions.put("openSsl3StaticLibraries", openSsl3StaticLibraries);
        }
        if (!wolfSslStaticLibraries.isEmpty()) {
            definitions.put("wolfSslStaticLibraries", wolfSslStaticLibraries);
        }

        // This changes the sourceDir field itself: "src" becomes "src/", and an empty value stays
        // empty.
        if (sourceDir.length() > 0) {
            sourceDir = sourceDir + "/";
        }
        definitions.put("sourceDir", sourceDir);

        // VxWorks kernel builds (not RTP) get no core libraries unless the library suffix contains
        // "z"; RTP and non-VxWorks builds always get them.
        if ((isVxWorks && !isRTP && !getLibSuffix().contains("z"))) {
            definitions.put("corelibs", new ArrayList<String>());
        } else {
            definitions.put("corelibs", getCoreLibraries(mainEmitter, getLibSuffix()));
        }

        @SuppressWarnings("unchecked")
        ArrayList<String> defines = (ArrayList<String>) architecture
                .getProperty(Architecture.DEFINES);
        // Missing list properties become empty lists so templates can loop over them without a
        // null check.
        if (defines != null) {
            definitions.put("defines", defines);
        } else {
            definitions.put("defines", new ArrayList<String>());
        }

        @SuppressWarnings("unchecked")
        ArrayList<String> includes = (ArrayList<String>) architecture
                .getProperty(Architecture.INCLUDES);

        if (includes != null) {
            definitions.put("includes", includes);
        } else {
            definitions.put("includes", new ArrayList<String>());
        }

        if (getcompiler() != null) {
            definitions.put("compiler", getcompiler());
        } else {
            // The fallback is an empty list, not an empty string, even though a set compiler is a
            // String.
            definitions.put("compiler", new ArrayList<String>());
        }

        if (getCompilerFlags(mainEmitter) != null) {
            definitions.put("compilerFlags", getCompilerFlags(mainEmitter));
        } else {
            definitions.put("compilerFlags", new ArrayList<String>());
        }

        if (getLinker() != null) {
            definitions.put("linker", getLinker());
        } else {
            definitions.put("linker", new ArrayList<String>());
        }

        // Copying into a new list keeps the architecture's own linker flag list out of the map.
        ArrayList<String> linkerFlags = new ArrayList<String>();
        if (getLinkerFlags() != null) {
            linkerFlags.addAll(getLinkerFlags());
        }

        definitions.put("linkerFlags", linkerFlags);
        // Enum constants are singletons, so == is enough here.
        boolean isAndroid = architecture
                .getProperty(Architecture.OS.class) == Architecture.OS.ANDROID;
        definitions.put("isAndroid", isAndroid);
        definitions.put("exeFormat", getExecutableFormat());

        // Only Android builds get a type package, derived from the input name or the executable
        // names.
        if (architecture.getProperty(Architecture.OS.class) == Architecture.OS.ANDROID) {
            String inputFilename = (inputFileName != null) ? inputFileName : getExecNames();
            definitions.put("typePackage", AndroidEmitter
                    .getAndroidTypePackageName(language, inputFilename));
        }
        if (architecture.getProperty(Architecture.ENV_PREFIX) != null) {
            definitions.put("envPrefix", architecture.getProperty(Architecture.ENV_PREFIX));
        }

        return definitions;
    }

    /**
     * C uses the C compiler; every other language uses the C++ compiler property.
     */
    private String getcompiler() {
        if (language == Language.C) {
            return (String) architecture.getProperty(Architecture.C_COMPILER);
        } else {
            return (String) architecture.getProperty(Architecture.CXX_COMPILER);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getCompilerFlags(ASTEmitter emitter) {
        ArrayList<String> compilerFlags = new ArrayList<String>();

        ArrayList<String> specificFlags = null;
        if (language == Language.C) {
            specificFlags = (ArrayList<String>) architecture
                    .getProperty(Architecture.C_COMPILER_FLAGS);
        } else {
            specificFlags = (ArrayList<String>) architecture
                    .getProperty(Architecture.CXX_COMPILER_FLAGS);
        }
        if (specificFlags != null) {
            compilerFlags.addAll(specificFlags);
        }

        if (language.equals(Language.CPP11)) {
            ArrayList<String> cpp11Flags = (ArrayList<String>) architecture
                    .getProperty(Architecture.CPP11_COMPILER_FLAGS);
            if (cpp11Flags != null) {
                compilerFlags.addAll(cpp11Flags);
            }
        }

        return compilerFlags;
    }

    /**
     * Same C versus C++ choice as getcompiler.
     */
    private String getLinker() {
        if (language == Language.C) {
            return (String) architecture.getProperty(Architecture.C_LINKER);
        } else {
            return (String) architecture.getProperty(Architecture.CXX_LINKER);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getLinkerFlags() {
        if (language == Language.C) {
            return (ArrayList<String>) architecture
                    .getProperty(Architecture.C_LINKER_FLAGS);
        } else {
            return (ArrayList<String>) architecture
                    .getProperty(Architecture.CXX_LINKER_FLAGS);
        }
    }

    private ArrayList<String> getCoreLibraries(ASTEmitter mainEmitter,
            String libSuffix) {
        /**
         * Aggregates all the libraries from mainEmitter.
         */
        ArrayList<String> originalLibraries = mainEmitter.getLibraries("");
        return originalLibraries;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getLibraries() {
        ArrayList<String> libraries = new ArrayList<String>();

        if (architecture.getProperty(Architecture.SYSLIBS) != null) {
            libraries.addAll((ArrayList<String>) architecture
                    .getProperty(Architecture.SYSLIBS));
        } else {
            if (language.equals(Language.C) &&
                    architecture.getProperty(Architecture.C_SYSLIBS) != null) {
                libraries.addAll((ArrayList<String>) architecture
                        .getProperty(Architecture.C_SYSLIBS));
            }
            if ((language.equals(Language.CPP98) || language
                    .equals(Language.CPP11))
                    && architecture.getProperty(Architecture.CXX_SYSLIBS) != null) {
                libraries.addAll((ArrayList<String>) architecture
                        .getProperty(Architecture.CXX_SYSLIBS));
            }
        }

        return libraries;
    }

    /**
     * Lists the common-scope generated files of the given type from the first source emitter.
     */
    private ArrayList<String> getGeneratedSharedFiles(ASTEmitter.fileType filetype) {
        ArrayList<String> sharedSources = new ArrayList<String>();
        CSourceEmitter cSourceEmitter = (CSourceEmitter) SourceEmitterManager
                .getInstance().getEmitters(language, architecture, false).get(0);
        sharedSources.addAll(cSourceEmitter.getGeneratedFiles(
                ASTEmitter.fileScope.COMMON, filetype));
        return sharedSources;
    }

    /**
     * VxWorks RTP gives "vxe", VxWorks kernel gives "so", and every other OS gives "out".
     */
    private String getExecutableFormat() {
        if (isVxWorks && isRTP) {
            return "vxe";
        } else if (isVxWorks && !isRTP) {
            return "so";
        }
        return "out";
    }
}
