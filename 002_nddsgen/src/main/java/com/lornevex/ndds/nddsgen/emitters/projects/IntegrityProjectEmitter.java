package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.ErrorMessages;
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
 * Emits the Integrity build tree: the shared-memory area source, the POSIX shm manager project,
 * one set of project files per publisher or subscriber name, a workspace file and a README.
 * Template names come from platform properties and are resolved under projectFolder.
 */
public class IntegrityProjectEmitter extends ProjectfilesEmitter {

    /*
     * Logger
     */
    private static final Logger logger = LoggerCreator.createLogger(IntegrityProjectEmitter.class.getName());

    /*
     * This variable contains a string which is the name of the directory for the project and for the templates used in this emitter.
     */
    private static final String projectFolder = "Integrity/";

    /*
     * This variable contains the template for the file that creates the shareable memory regions.
     */
    private Template shmAreaTemplate;

    /*
     * This variable contains the template for the file posix_shm_manager.gpj.
     * This template is used for creating the shm manager project working location.
     */
    private Template posixShmManagerGpjTemplate;
    /*
     * This variable contains the template for the file posix_shm_manager.int.
     * This file is used because only ELF binaries can be downloaded to boards.
     * The output of the shm manager project is a .elf binary.
     * With this file we can download the .elf binary.
     */
    private Template posixShmManagerIntTemplate;
    /*
     * This variable contains the template for the file posix_shm_manager_INTEGRITY.ld.
     * It is the default linker script.
     */
    private Template posixShmManagerLdTemplate;
    /*
     * This variable contains the template for the file posix_shm_manager_as1.gpj.
     * It sets the dependency with the corresponding applications located at applications directory.
     */
    private Template posixShmManagerAs1GpjTemplate;

    /*
     * This variable contains the template for the file publisher or subscriber .gpj.
     * This template is used for creating the publisher or subscriber working location.
     */
    private Template pubSubGpjTemplate;

    /*
     * This variable contains the template for the file publisher or subscriber .int.
     * This file is used because only ELF binaries can be downloaded to boards.
     * The output of the publisher or subscriber project is a .elf binary.
     * With this file we can download the .elf binary.
     */
    private Template pubSubIntTemplate;

    /*
     * This variable contains the template for the file publisher or subscriber .ld.
     * It is the default linker script.
     */
    private Template pubSubLdTemplate;
    /*
     * This variable contains the template for the file publisher or subscriber _as1.gpj.
     * It sets the dependency with the corresponding shared_mem memory layout file.
     */
    private Template pubSubAsGpjTemplate;
    /*
     * This variable contains the template for the file <<project_name>>_default.gpj.
     * It sets the dependency among projects and allows the execution of all of them at the same time.
     */
    private Template workspaceTemplate;

    /*
     * This variable corresponds to the current architecture for which the emitter has been executed.
     */
    private Architecture architecture;

    /*
     * This variable corresponds to the readmeINTY.vm template, used to generate the README file.
     */
    private Template readmeTemplate;

    /**
     * Only stores the target. Templates are loaded later by emit through loadTemplates, so a
     * missing platform property shows up at emit time, not at construction.
     */
    public IntegrityProjectEmitter(Architecture arch, Language lang) {
        architecture = arch;
        language = lang;
    }

    /**
     * Load the templates that are needed to build the ProjectFile content
     */
    protected boolean loadTemplates(Architecture arch) {

        // Every template name below is a required platform property. The first missing one logs an
        // error and returns false, and that template and all later ones stay unset.
        String shmAreaTemplateName = (String) arch.getProperty("SHM_AREA_TEMPLATE");
        if (shmAreaTemplateName != null) {
            shmAreaTemplate = getTemplate(getTemplateFile(projectFolder
                    + shmAreaTemplateName));
        } else {
            logger.error("SHM_AREA_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String posixShmManagerGpjTemplateName = (String) arch.getProperty("POSIX_SHM_MANAGER_GPJ_TEMPLATE");
        if (posixShmManagerGpjTemplateName != null) {
            posixShmManagerGpjTemplate = getTemplate(getTemplateFile(projectFolder
                    + posixShmManagerGpjTemplateName));
        } else {
            logger.error("POSIX_SHM_MANAGER_GPJ_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String posixShmManagerIntTemplateName = (String) arch.getProperty("POSIX_SHM_MANAGER_INT_TEMPLATE");
        if (posixShmManagerIntTemplateName != null) {
            posixShmManagerIntTemplate = getTemplate(getTemplateFile(projectFolder
                    + posixShmManagerIntTemplateName));
        } else {
            logger.error("POSIX_SHM_MANAGER_INT_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String posixShmManagerLdTemplateName = (String) arch.getProperty("POSIX_SHM_MANAGER_LD_TEMPLATE");
        if (posixShmManagerLdTemplateName != null) {
            posixShmManagerLdTemplate = getTemplate(getTemplateFile(projectFolder
                    + posixShmManagerLdTemplateName));
        } else {
            logger.error("POSIX_SHM_MANAGER_LD_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String posixShmManagerAs1GpjTemplateName = (String) arch.getProperty("POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE");
        if (posixShmManagerAs1GpjTemplateName != null) {
            posixShmManagerAs1GpjTemplate = getTemplate(getTemplateFile(projectFolder
                    + posixShmManagerAs1GpjTemplateName));
        } else {
            logger.error("POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String pubSubGpjTemplateName = (String) arch.getProperty("PUBSUB_GPJ_TEMPLATE");
        if (pubSubGpjTemplateName != null) {
            pubSubGpjTemplate = getTemplate(getTemplateFile(projectFolder
                    + pubSubGpjTemplateName));
        } else {
            logger.error("PUBSUB_GPJ_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String pubSubIntTemplateName = (String) arch.getProperty("PUBSUB_INT_TEMPLATE");
        if (pubSubIntTemplateName != null) {
            pubSubIntTemplate = getTemplate(getTemplateFile(projectFolder
                    + pubSubIntTemplateName));
        } else {
            logger.error("PUBSUB_INT_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String pubSubLdTemplateName = (String) arch.getProperty("PUBSUB_LD_TEMPLATE");
        if (pubSubLdTemplateName != null) {
            pubSubLdTemplate = getTemplate(getTemplateFile(projectFolder
                    + pubSubLdTemplateName));
        } else {
            logger.error("PUBSUB_LD_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String pubSubAsGpjTemplateName = (String) arch.getProperty("PUBSUB_AS_GPJ_TEMPLATE");
        if (pubSubAsGpjTemplateName != null) {
            pubSubAsGpjTemplate = getTemplate(getTemplateFile(projectFolder
                    + pubSubAsGpjTemplateName));
        } else {
            logger.error("PUBSUB_AS_GPJ_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        String workspaceTemplateName = (String) arch.getProperty("WORKSPACE_TEMPLATE");
        if (workspaceTemplateName != null) {
            workspaceTemplate = getTemplate(getTemplateFile(projectFolder
                    + workspaceTemplateName));
        } else {
            logger.error("WORKSPACE_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        // The README template has a fixed name and is loaded without a property check.
        readmeTemplate = getTemplate(getTemplateFile(projectFolder + "readmeINTY.vm"));

        return true;
    }

    /**
     * Returns false without writing anything when project files are disabled, a template property
     * is missing or src can't be created. Errors while writing files are logged and also give
     * false.
     */
    protected boolean emit(IdlConstructTree unused) {
        Architecture arch = Architecture.get(architectureName);

        Boolean noGenerateProjectFiles = (Boolean) arch.getProperty(Architecture.NO_PROJECTFILES);
        // Templates are loaded before the opt-out is checked. A missing template property
        // therefore logs its own error even for architectures that disable project files.
        boolean templatesLoaded = loadTemplates(arch);

        // Parsed as (opt-out set and true) or templates not loaded. An absent NO_PROJECTFILES
        // property counts as false.
        if (noGenerateProjectFiles != null && noGenerateProjectFiles || !templatesLoaded) {
            logger.error("rtiddsgen can not generate build/project files for the architecture " +
                    architectureName);
            return false;
        }

        boolean success = true;

        // Existing files are overwritten only when the build-file option is UPDATE.
        boolean overwriting = fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);
        Language language = getLanguage();
        Integer majorVersion = (Integer) arch.getProperty(Architecture.MAJOR_VERSION);

        // The first emitter registered for this language and architecture supplies the libraries,
        // header directories, flags and per-role sources. get(0) throws if that list is empty, and
        // this happens outside the try.
        CSourceEmitter sourceEmitter = (CSourceEmitter) getArguments()
                .getAssociatedSourceEmitterManager()
                .getEmitters(
                        language,
                        arch,
                        false).get(0);
        final String[] projectNames = ProjectfilesEmitter.getprojectNames();
        HashMap<String, Object> definitions = new HashMap<String, Object>();

        /* RTI installation directory */
        String nddsHomeString = System.getProperty("NDDSHOME");
        // Without the NDDSHOME system property the key is left out of the map rather than set to
        // null.
        if (nddsHomeString != null) {
            definitions.put("nddshome", nddsHomeString);
        }

        /* Architecture file */
        definitions.put("archMap", arch.getProperties());

        definitions.put("projectNames", projectNames);
        definitions.put("syslibs", getLibs(sourceEmitter, getLibSuffix(), majorVersion));
        definitions.put("majorVersion", majorVersion);

        // Additional files, includes, lib paths, etc.

        definitions.put("headerDirectories", sourceEmitter.getHeaderDirectories());
        // Shared sources come from the COMMON scope only. Per-role sources are added for each
        // project below.
        definitions.put("sharedSources", getGeneratedSharedFiles(ASTEmitter.fileType.SOURCE_FILE));

        if (getCompilerFlags(sourceEmitter) != null) {
            definitions.put("compilerFlags", this.getCompilerFlags(sourceEmitter));
        } else {
            definitions.put("compilerFlags", new ArrayList<String>());
        }
        definitions.put("additionalSourceFiles", additionalSourceFiles);
        definitions.put("additionalLibraries", additionalLibraries);
        definitions.put("additionalRtiLibraries", additionalRtiLibraries);
        definitions.put("additionalLibraryPaths", additionalLibraryPaths);
        definitions.put("sourceDir", sourceDir);
        definitions.put("exampleType", getExampleType(getArguments()));

        // All shm manager and per-project files go under src/, so the directory must exist before
        // any of them is emitted.
        if (!createDirectory("src")) {
            return false;
        }

        try {
            emitProjectFile(shmAreaTemplate, "shm_area.c", overwriting, definitions);

            emitProjectFile(posixShmManagerGpjTemplate, "src/posix_shm_manager.gpj", overwriting, definitions);
            emitProjectFile(posixShmManagerIntTemplate, "src/posix_shm_manager.int", overwriting, definitions);
            emitProjectFile(posixShmManagerLdTemplate,
                    "src/posix_shm_manager_INTEGRITY.ld",
                    overwriting,
                    definitions);
            emitProjectFile(posixShmManagerAs1GpjTemplate, "src/posix_shm_manager_as1.gpj", overwriting, definitions);

            for (String projectName : projectNames) {
                // Each project gets its own copy, so projectName and specificSources don't leak
                // into the workspace and README files, which are emitted after the loop with the
                // base map.
                HashMap<String, Object> specificDefinitions = new HashMap<String, Object>(definitions);

                // The names array may hold trailing nulls. The first null ends the loop, and any
                // later entries are skipped.
                if (projectName == null) {
                    break;
                }
                specificDefinitions.put("projectName", projectName);

                // Any name other than "publisher" gets the subscriber-scope sources.
                if (projectName.equals("publisher")) {
                    specificDefinitions.put("specificSources",
                            sourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.PUBLISHER,
                                    ASTEmitter.fileType.SOURCE_FILE));
                } else {
                    specificDefinitions.put("specificSources",
                            sourceEmitter.getGeneratedFiles(ASTEmitter.fileScope.SUBSCRIBER,
                                    ASTEmitter.fileType.SOURCE_FILE));
                }

                // For input "Foo" and project "publisher" this writes src/Foo_publisherdd.gpj, and
                // likewise .int, _as1.gpj and _INTEGRITY.ld.
                emitProjectFile(pubSubGpjTemplate,
                        "src/" + inputFileName + "_" + projectName + "dd.gpj",
                        overwriting,
                        specificDefinitions);
                emitProjectFile(pubSubIntTemplate,
                        "src/" + inputFileName + "_" + projectName + "dd.int",
                        overwriting,
                        specificDefinitions);
                emitProjectFile(pubSubAsGpjTemplate,
                        "src/" + inputFileName + "_" + projectName + "dd_as1.gpj",
                        overwriting,
                        specificDefinitions);
                emitProjectFile(pubSubLdTemplate,
                        "src/" + inputFileName + "_" + projectName + "dd_INTEGRITY.ld",
                        overwriting,
                        specificDefinitions);

            }
            emitProjectFile(workspaceTemplate, inputFileName + "_default.gpj", overwriting, definitions);

            emitProjectFile(readmeTemplate, "README_" + architectureName + ".txt", overwriting, definitions);

        } catch (Exception e) {
            // Any failure skips the files not yet emitted and makes emit return false.
            success = false;
            logger.error("Error when creating Integrity project files");
            logger.error(e.getMessage());
            logger.error(ErrorMessages.getStackTraceToString(e));
        }

        return success;
    }

    /**
     * return a list of mandatory and default libraries
     */
    private ArrayList<String> getLibs(ASTEmitter emitter, String libSuffix, int version) {

        // The four system libraries always come first, then livfs for major version 11 only, then
        // the emitter's libraries with an "l" prefix: a library "foo" becomes "lfoo".
        ArrayList<String> lib = new ArrayList<String>();
        lib.add("lnet");
        lib.add("lposix");
        lib.add("lshm_client");
        lib.add("lsocket");

        if (version == 11) {
            lib.add("livfs");
        }

        ArrayList<String> originalLibraries = emitter.getLibraries(libSuffix);

        for (String originalLibrary : originalLibraries) {
            lib.add("l" + originalLibrary);
        }

        return lib;
    }

    /**
     * Get generated source or header files that defines the type provided by the user and are located in the common directory
     */
    private ArrayList<String> getGeneratedSharedFiles(ASTEmitter.fileType filetype) {

        ArrayList<String> sharedSources = new ArrayList<String>();

        // Uses the architecture and language given to the constructor, not the ones emit looks up,
        // and collects only COMMON-scope files.
        CSourceEmitter cSourceEmitter =
                (CSourceEmitter) getArguments()
                        .getAssociatedSourceEmitterManager()
                        .getEmitters(
                                language,
                                architecture,
                                false).get(0);

        sharedSources.addAll(cSourceEmitter.getGeneratedFiles(
                                ASTEmitter.fileScope.COMMON,
                                filetype));

        return sharedSources;
    }

    /**
     * The compile must have a set of default and specific flags.
     */
    private ArrayList<String> getCompilerFlags(ASTEmitter emitter) {

        ArrayList<String> compilerFlags = new ArrayList<String>();

        ArrayList<String> specificFlags = null;
        // Only Language.C takes the C flags. Every other language, including CPP11, takes the C++
        // flags.
        if (this.language == Language.C) {
            specificFlags = (ArrayList<String>) this.architecture.getProperty(Architecture.C_COMPILER_FLAGS);
        } else {
            specificFlags = (ArrayList<String>) this.architecture.getProperty(Architecture.CXX_COMPILER_FLAGS);
        }

        /* adding default and non-default compiler options */
        if (specificFlags != null) {
            compilerFlags.addAll(specificFlags);
        }

        // CPP11 flags are appended after the C++ flags. A null property in either place adds
        // nothing, so the returned list is never null.
        if (language.equals(Language.CPP11)) {
            ArrayList<String> cpp11Flags = (ArrayList<String>) this.architecture
                    .getProperty(Architecture.CPP11_COMPILER_FLAGS);
            if (cpp11Flags != null)
                compilerFlags.addAll(cpp11Flags);
        }

        return compilerFlags;
    }
}
