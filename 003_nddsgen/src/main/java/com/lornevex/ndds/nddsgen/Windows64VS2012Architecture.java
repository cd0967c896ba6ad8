package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Windows 64-bit VS2012 architecture that also generates a project filters file for the publisher
 * and subscriber example projects.
 */
final class Windows64VS2012Architecture extends WindowsArchitecture {
    /**
     * There are files that can be generated for each architecture. This
     * function is called to allow the Architecture to add all of the files
     * generated for it to the map.
     * 
     * @param map
     *            file key, file pairs.
     * @param dir
     *            directory to default all files to.
     * @param idlFileName
     *            base name of the generated files.
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) {
        // call super implementation
        super.putBuildFiles(map, dir, idlFileName);

        // project filters file
        map.put(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY, new File(dir,
                getExamplePublisherProjectFiltersFileName(idlFileName)));
        // Both filters files are put under their own keys, so generateBuildFiles can find each one
        // and skips any key left without a file.
        map.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY, new File(dir,
                getExampleSubscriberProjectFiltersFileName(idlFileName)));
    }

    /**
     * Generate the build files (makefile, workspace, project, etc), plus the
     * publisher and subscriber project filters files. An existing file is
     * only overwritten when replacing has been requested.
     * 
     * @param arguments
     *            generation arguments and output files.
     * @param archSpecificProps
     *            properties and values to apply to the template.
     * @param makefileProcessor
     *            processor used to fill in the templates.
     * @throws IOException
     */
    public void generateBuildFiles(Map arguments, Map archSpecificProps,
            TemplateProcessor makefileProcessor) throws IOException {
        // The base build files are generated first; the filters files below reuse the same
        // processor and property map.
        super.generateBuildFiles(arguments, archSpecificProps,
                makefileProcessor);

        // One template serves both filters files; only the ProjectName property tells them apart.
        File tplf = getTemplateProjectFiltersFile();

        // publisher project filters
        File f = (File) arguments
                .get(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY);
        // A null entry means no publisher filters file was requested, so nothing is written or
        // reported.
        if (f != null) {
            // Any non-null replace entry allows overwriting; otherwise only a file that does not
            // exist yet is written.
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null || !f.exists()) {
                // ProjectName is left in the shared property map after this call, so the
                // subscriber step must set it again before it processes.
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(tplf, f, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                // An existing file is kept as it is and only reported.
                ErrorMessages.printFileExistenceMessage(f);
            }
        }

        // subscriber project filters
        f = (File) arguments
                .get(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY);
        if (f != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null || !f.exists()) {
                // Overwrites the publisher value set above, so the subscriber filters file gets
                // the right project name.
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(tplf, f, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(f);
            }
        }
    }

    /**
     * Constructor
     */
    public Windows64VS2012Architecture() {
        super("x64Win64VS2012");
    }

    protected String getProjectFileName() {
        return "project-64-vs2012.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-64-vs2012.sln";
    }

    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-vs2012.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-vs2012.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-vs2012.sln";
    }

    /**
     * Example: baseName "Hello" gives "Hello_publisher-64-vs2012.vcxproj.filters".
     */
    protected String getExamplePublisherProjectFiltersFileName(String baseName) {
        return baseName + "_publisher-64-vs2012.vcxproj.filters";
    }

    protected String getExampleSubscriberProjectFiltersFileName(String baseName) {
        return baseName + "_subscriber-64-vs2012.vcxproj.filters";
    }

    /**
     * The filters template is read from the shared makefile directory.
     */
    private File getTemplateProjectFiltersFile() {
        String filename = "project-64-vs2012.vcxproj.filters";
        File f = new File(Architecture.getMakefileDirectory(), filename);
        return f;
    }
}
