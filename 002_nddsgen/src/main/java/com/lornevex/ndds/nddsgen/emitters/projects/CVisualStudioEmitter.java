/*
 * Generates Visual Studio project, filter, solution and README files for C examples from Velocity
 * templates whose names come from architecture properties. emit first calls loadTemplates, which
 * stores the templates in instance fields. It then builds one shared definitions map from
 * architecture properties, the first associated source emitter's libraries and header folders, and
 * the inherited additional* lists. For each project name it copies that map, adds the project
 * name, project ID and generated file lists, and writes a project file and an optional filter
 * file. The solution and README are then written from the shared map, and getProjects supplies the
 * solution's project entries.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.emitters.ASTEmitter;
import com.lornevex.ndds.nddsgen.emitters.Emitter;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Relies on inherited state such as architectureName, inputFileName, sourceDir and the additional*
 * lists, which emit reads and partly mutates.
 */
public class CVisualStudioEmitter extends ProjectfilesEmitter {
    private static final Logger logger = LoggerCreator.createLogger(CVisualStudioEmitter.class.getName());

    /**
     * Solution templates are looked up under this shared folder, while project, filter and README
     * templates come from the C-specific projectFolder.
     */
    protected static final String projectCommonFolder = "VisualStudio/common/";

    private static final String projectFolder = "VisualStudio/c/";

    /**
     * The template fields below are filled by loadTemplates and read by emit, so every emit call
     * must load them before any file is written.
     */
    private String pubSubProjectTemplateName = null;
    private Template pubSubProjectTemplate = null;

    private String filterTemplateName = null;
    private Template filterTemplate = null;

    private String solutionTemplateName = null;
    protected Template solutionTemplate = null;

    private Template readmeTemplate = null;

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        // Verify if the script could load the template files
        Architecture arch = Architecture.get(this.architectureName);
        // A missing required template name stops emission before any output file is produced.
        if (!loadTemplates(arch)) {
            logger.error("Error when trying to load VS Templates");
            return false;
        }

        Language language = this.getLanguage();
        boolean success = true;
        // Only the UPDATE build-file option sets this flag, and the same value is passed to every
        // emitProjectFile call.
        boolean overwriting = this.fileCreation.getbuildFile().equals(FileCreation.fileOption.UPDATE);

        // Get the ASTEmitter associated to the current language (source Emitter)
        ASTEmitter mainEmitter = null;
        // Takes the first source emitter for this language and architecture; an empty list throws
        // here, outside the try block, so emit fails with an exception instead of returning false.
        mainEmitter = (ASTEmitter) this.getArguments().getAssociatedSourceEmitterManager().getEmitters(language, arch,
                false).get(0);

        Architecture.PLATFORM platform = (Architecture.PLATFORM) arch.getProperty(Architecture.PLATFORM.class);

        String vsVersion = (String) arch.getProperty("VS_VERSION");
        String vsNumber = (String) arch.getProperty("VS_NUMBER");

        String compilerName = arch.getCompilerName();

        // Builds the project-reference tag, e.g. platform x64 with compiler name "ABC" gives
        // "64-abc", while i86 gives just "abc".
        String visualStudioExtension = "";
        if (platform == Architecture.PLATFORM.x64) {
            visualStudioExtension = "64-";
        } else if (platform == Architecture.PLATFORM.arm64) {
            visualStudioExtension = "arm64-";
        }
        visualStudioExtension += compilerName.toLowerCase();

        String[] projectNames = ProjectfilesEmitter.getprojectNames();

        // Index constants into prefixes, which uses '_' for project files and '-' for the solution
        // file.
        final int PROJECT = 0;
        final int SOLUTION = 1;

        String[] prefixes = new String[2];
        // For input file "Hello", project files start with "Hello_" and the solution with
        // "Hello-"; without an input file, projects get no prefix and the solution is named after
        // the exec names.
        if (this.inputFileName != null) {
            prefixes[PROJECT] = this.inputFileName + "_";
            prefixes[SOLUTION] = this.inputFileName + "-";
        } else {
            prefixes[PROJECT] = "";
            prefixes[SOLUTION] = this.getExecNames() + "-";
        }

        String outputPrefix = "";
        if (this.projectOutputDir != null) {
            // Windows path separator; with no output directory the object path starts directly at
            // ".\objs\".
            outputPrefix = this.projectOutputDir + "\\";
        }

        HashMap<String, Object> definitions = new HashMap<String, Object>();

        definitions.put("archMap", arch.getProperties());
        definitions.put("vsVersion", vsVersion);
        definitions.put("vsNumber", vsNumber);
        definitions.put("projects", this.getProjects(arch, visualStudioExtension));
        definitions.put("modes", this.getModes(platform));
        definitions.put("platform", this.getPlatformConfiguration(platform));
        // For projectOutputDir "out" and architecture "archA", this yields "out\.\objs\archA".
        definitions.put("outputDir", outputPrefix + ".\\objs\\" + this.architectureName);

        // arm64 keeps the full architecture name for the library folder.
        if (platform == Architecture.PLATFORM.arm64) {
            definitions.put("libDir", "\\lib\\" + this.architectureName);
        } else {
            // Other platforms map any VS2019 or VS2020–VS2099 tag to VS2017, e.g. "x64Win64VS2022"
            // becomes "\lib\x64Win64VS2017".
            definitions.put("libDir",
                    "\\lib\\" + this.architectureName.replaceAll("VS2019|VS20[2-9][0-9]", "VS2017"));
        }

        definitions.put("headerDirectories", this.getHeaderDirectories(mainEmitter));
        definitions.put("headerFileExtension", language.headerExtensionWithDot);
        definitions.put("sourceFileExtension", language.sourceExtensionWithDot);
        // The suffix given to getLibraries pairs with each key: "zd" debug static, "d" debug
        // dynamic, "z" release static, "" release dynamic.
        definitions.put("debugStaticLibs", mainEmitter.getLibraries("zd"));
        definitions.put("debugDynamicLibs", mainEmitter.getLibraries("d"));
        definitions.put("releaseStaticLibs", mainEmitter.getLibraries("z"));
        definitions.put("releaseDynamicLibs", mainEmitter.getLibraries(""));
        String processorArchitectureType = "i86";
        if (platform == Architecture.PLATFORM.x64) {
            processorArchitectureType = "x64";
        } else if (platform == Architecture.PLATFORM.arm64) {
            processorArchitectureType = "arm64";
        }
        definitions.put("processorArchitecture", processorArchitectureType);

        // Appends to the inherited list, so the same defines are added again on each emit call on
        // this instance.
        this.additionalDefines.addAll(this.getAdditionalPreprocessorDefinitions(language));

        // The architecture may lack DEFINES; an empty list is used so the templates always receive
        // a list.
        ArrayList<String> defines = (ArrayList<String>) arch.getProperty(Architecture.DEFINES);

        if (defines != null) {
            definitions.put("defines", defines);
        } else {
            definitions.put("defines", new ArrayList<String>());
        }

        definitions.put("exampleType", getExampleType(getArguments()));
        definitions.put("additionalDefines", this.additionalDefines);
        definitions.put("additionalHeaderFiles", this.additionalHeaderFiles);
        definitions.put("additionalSourceFiles", this.additionalSourceFiles);
        definitions.put("additionalLibraries", this.additionalLibraries);
        definitions.put("additionalRtiLibraries", this.additionalRtiLibraries);
        definitions.put("additionalLibraryPaths", this.additionalLibraryPaths);
        // This key is added only when the list is non-empty, so templates can test whether it is
        // present.
        if (!this.openSsl3StaticLibraries.isEmpty()) {
            definitions.put("openSsl3StaticLibraries", this.openSsl3StaticLibraries);
        }
        // Mutates the field, so after emit the source directory keeps its trailing backslash; an
        // empty directory stays empty.
        if (this.sourceDir.length() > 0) {
            this.sourceDir += "\\";
        }
        definitions.put("sourceDir", this.sourceDir);

        try {
            int i = 0;
            for (String projectName : projectNames) {
                // A per-project copy keeps projectName, IDs and file lists out of the shared map
                // that the solution and README use; the copy is shallow, so the list values are
                // shared.
                HashMap<String, Object> appDefinitions = new HashMap<String, Object>(definitions);
                // A null entry ends the loop, so any names after it get no project files.
                if (projectName == null) {
                    break;
                }
                appDefinitions.put("projectName", projectName);
                // i is incremented only once, so the first project gets the first ID and every
                // later project the second; these match the id2 values in getProjects, which the
                // solution references.
                if (i == 0) {
                    appDefinitions.put("vsProjectId", "BF900500-D48B-438B-827F-01512AC24AB1");
                    i++;
                } else {
                    appDefinitions.put("vsProjectId", "8E420232-A373-41D3-AA50-83B62C0E2B2C");
                }
                appDefinitions.put("headerFiles",
                        this.getGeneratedFiles(projectName, language, arch, ASTEmitter.fileType.HEADER_FILE));
                appDefinitions.put("sourceFiles",
                        this.getGeneratedFiles(projectName, language, arch, ASTEmitter.fileType.SOURCE_FILE));

                // For prefix "Hello_", project "P", architecture "archA" and PROJECT_FILE_EXT
                // ".X", the file is "Hello_P-archA.X".
                this.emitProjectFile(this.pubSubProjectTemplate,
                        prefixes[PROJECT] + projectName + "-" + this.architectureName + (String) arch.getProperty("PROJECT_FILE_EXT"),
                        overwriting,
                        appDefinitions);
                // The filter file is written only when a filter template was loaded.
                if (this.filterTemplate != null) {
                    this.emitProjectFile(this.filterTemplate,
                            prefixes[PROJECT] + projectName + "-" + this.architectureName + ".vcxproj.filters",
                            overwriting,
                            appDefinitions);
                }
            }
            // Solution and README are rendered from the shared definitions without per-project
            // keys.
            this.emitProjectFile(this.solutionTemplate, prefixes[SOLUTION] + this.architectureName + ".sln", overwriting, definitions);
            this.emitProjectFile(this.readmeTemplate, "README_" + this.architectureName + ".txt", overwriting, definitions);
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }

    /**
     * Verifies if all templates were loaded.
     *
     * @return True if all the templates we need were loaded.
     */
    private boolean loadTemplates(Architecture arch) {
        // Obtain name of the different template files

        pubSubProjectTemplateName = (String) arch.getProperty("C_PUBSUB_PROJECT_TEMPLATE");
        // The filter template name is optional; the project and solution names are checked below.
        filterTemplateName = (String) arch.getProperty("C_PUBSUB_FILTER_PROJECT_TEMPLATE");
        solutionTemplateName = (String) arch.getProperty("PUBSUB_SOLUTION_TEMPLATE");

        // Ensure that the variables are set
        if (pubSubProjectTemplateName == null) {
            // The project template is required; without it no template is loaded.
            logger.error("C_PUBSUB_PROJECT_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        // The project template is loaded before the solution name is checked, so a missing
        // solution name returns false with this field already set.
        pubSubProjectTemplate = this.getTemplate(this.getTemplateFile(projectFolder + pubSubProjectTemplateName));

        if (solutionTemplateName == null) {
            logger.error("PUBSUB_SOLUTION_TEMPLATE variable not defined in the platform.vm");
            return false;
        }

        solutionTemplate = this.getTemplate(this.getTemplateFile(projectCommonFolder + solutionTemplateName));

        // An absent filter name leaves filterTemplate unchanged.
        if (filterTemplateName != null) {
            filterTemplate = this.getTemplate(this.getTemplateFile(projectFolder + filterTemplateName));
        }

        // The README template is a fixed file and does not depend on architecture properties.
        readmeTemplate = this.getTemplate(this.getTemplateFile(projectFolder + "readmeC.vm"));

        return true;
    }

    /**
     * Builds the solution's project entries with name, file, a shared id1 and an id2 that matches
     * the vsProjectId emit assigns to the same project.
     */
    public ArrayList<HashMap<String, String>> getProjects(Architecture arch, String visualStudioTag) {
        ArrayList<HashMap<String, String>> projects = new ArrayList<HashMap<String, String>>();

        // With an input file, two entries are built from projectNames[0] and projectNames[1], so
        // that array needs at least two names.
        if (inputFileName != null) {
            // Get publisher and subscriber names if we are generating multiple projects
            String[] projectNames = ProjectfilesEmitter.getprojectNames();

            HashMap<String, String> publisherProject = new HashMap<String, String>();
            // The map is added first and filled afterwards through the same reference; list order
            // stays publisher then subscriber.
            projects.add(publisherProject);
            publisherProject.put("name", inputFileName + "_" + projectNames[0]);
            publisherProject.put("file",
                    inputFileName + "_" + projectNames[0] + "-" + architectureName + arch.getProperty("PROJECT_FILE_EXT"));
            publisherProject.put("id1", "8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
            publisherProject.put("id2", "BF900500-D48B-438B-827F-01512AC24AB1");

            HashMap<String, String> subscriberProject = new HashMap<String, String>();
            projects.add(subscriberProject);
            subscriberProject.put("name", inputFileName + "_" + projectNames[1]);
            subscriberProject.put("file",
                    inputFileName + "_" + projectNames[1] + "-" + architectureName + arch.getProperty("PROJECT_FILE_EXT"));
            subscriberProject.put("id1", "8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
            subscriberProject.put("id2", "8E420232-A373-41D3-AA50-83B62C0E2B2C");
        } else {
            // Without an input file, a single entry is built, named by the exec names and using
            // the first project ID.
            HashMap<String, String> publisherProject = new HashMap<String, String>();
            publisherProject.put("name", this.getExecNames());
            publisherProject.put("file", this.getExecNames() + "-" + architectureName + arch.getProperty("PROJECT_FILE_EXT"));
            publisherProject.put("id1", "8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942");
            publisherProject.put("id2", "BF900500-D48B-438B-827F-01512AC24AB1");
            projects.add(publisherProject);
        }

        return projects;
    }

    /**
     * Returns four configurations in a fixed order, e.g. "Debug RSL", "Debug", "Release RSL",
     * "Release" for INtime and the same with "DLL" otherwise.
     */
    public ArrayList<String> getModes(Architecture.PLATFORM platform) {
        String sharedLibraryName;
        if (platform == Architecture.PLATFORM.intime) {
            sharedLibraryName = "RSL";
        } else {
            sharedLibraryName = "DLL";
        }

        ArrayList<String> modes = new ArrayList<String>();
        modes.add("Debug " + sharedLibraryName);
        modes.add("Debug");
        modes.add("Release " + sharedLibraryName);
        modes.add("Release");

        return modes;
    }

    /**
     * Compute the configuration of the current platform.
     *
     * @param platform The platform in which we are publishing the examples.
     *
     * @return The configuration name of the current platform.
     */
    protected String getPlatformConfiguration(Architecture.PLATFORM platform) {
        // Maps the platform to a Visual Studio platform name; any platform not listed here,
        // including x64, falls through to "x64".
        if (platform == Architecture.PLATFORM.intime) {
            return "INtime";
        } else if (platform == Architecture.PLATFORM.i86) {
            return "Win32";
        } else if(platform == Architecture.PLATFORM.arm64) {
            return "ARM64";
        } else {
            return "x64";
        }
    }

    /**
     * Obtains all the files generated by the source emitters and returns them in a List of strings.
     *
     * @return The list of files as String.
     */
    private ArrayList<String> getGeneratedFiles(String projectName, Language language, Architecture architecture, ASTEmitter.fileType type) {
        // Extract the current supported emitters and gathers the generated files
        List<Emitter> emitters = this.getArguments().getAssociatedSourceEmitterManager().getEmitters(language, architecture, false);

        // projectNames[0] picks the publisher scope; any other project name is treated as a
        // subscriber.
        String[] projectNames = ProjectfilesEmitter.getprojectNames();

        ArrayList<String> files = new ArrayList<String>();
        for (int i = 0; i < emitters.size(); i++) {
            ASTEmitter emitter = (ASTEmitter) emitters.get(i);

            // Only the first emitter adds publisher or subscriber files, so its role files come
            // first, then its common files, then the common files of the later emitters.
            if (i == 0) {
                if (projectName.equals(projectNames[0])) {
                    files.addAll(emitter.getGeneratedFiles(ASTEmitter.fileScope.PUBLISHER, type));
                } else {
                    files.addAll(emitter.getGeneratedFiles(ASTEmitter.fileScope.SUBSCRIBER, type));
                }
            }

            // Every emitter adds its COMMON files regardless of project name.
            files.addAll(emitter.getGeneratedFiles(ASTEmitter.fileScope.COMMON, type));
        }

        return files;
    }

    /**
     * Obtan the different header file directores filtering special characters as /.
     *
     * @param emitter The Source Code Emitter that needs this functionality.
     *
     * @return The list of header files directories processed.
     */
    protected ArrayList<String> getHeaderDirectories(ASTEmitter emitter) {
        // Returns a new list, so the emitter's own directory list is not modified.
        ArrayList<String> headerDirectories = new ArrayList<String>();

        ArrayList<String> originalHeaderDirectories = emitter.getHeaderDirectories();
        for (String headerDirectory : originalHeaderDirectories) {
            // Converts to Windows separators, e.g. "include/foo" becomes "include\foo".
            headerDirectories.add(headerDirectory.replace("/", "\\"));
        }

        return headerDirectories;
    }

    /**
     * Obtain the additional preprocessor definitions needed to publish the examples in VS.
     *
     * @param language The programing language that the emitter obtains.
     *
     * @return The list of preprocessor definitios for the programing language.
     */
    private ArrayList<String> getAdditionalPreprocessorDefinitions(Language language) {
        ArrayList<String> definitions = new ArrayList<String>();
        // Only CPP11 adds a define; every other language yields an empty list.
        if (language.equals(Language.CPP11)) {
            definitions.add("_SCL_SECURE_NO_WARNINGS");
        }

        return definitions;
    }
}
