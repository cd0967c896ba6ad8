/*
 * Extends the WindowsArchitecture behaviour for x64Win64VS2010 by adding a .vcxproj.filters file
 * next to the publisher and subscriber example projects. putBuildFiles first lets the superclass
 * record its files, then adds the two filters keys. generateBuildFiles runs the superclass
 * generation first, then fills one shared filters template twice. The output is told apart only by
 * the ProjectName property written into archSpecificProps before each run. As with the other
 * files, a filters file is written only when replace was requested or it does not exist.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

final class Windows64VS2010Architecture extends WindowsArchitecture {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lornevex.ndds.nddsgen.WindowsArchitecture#putBuildFiles(java.util.Map,
     * java.io.File, java.lang.String)
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) {
        // The superclass runs first, so its entries are already in the map and the filters keys
        // are added alongside them.
        super.putBuildFiles(map, dir, idlFileName);

        // For example, idlFileName "Foo" maps to Foo_publisher-64-vs2010.vcxproj.filters in dir.
        map.put(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY,
                new File(dir, getExamplePublisherProjectFiltersFileName(idlFileName)));

        map.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY,
                new File(dir, getExampleSubscriberProjectFiltersFileName(idlFileName)));

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lornevex.ndds.nddsgen.WindowsArchitecture#generateBuildFiles(java.util
     * .Map, java.util.Map, com.lornevex.ndds.nddsgen.transformation.TemplateProcessor)
     */
    public void generateBuildFiles(Map arguments, Map archSpecificProps,
            TemplateProcessor makefileProcessor) throws IOException {
        // Superclass files are generated before the filters files. Any IOException from them,
        // other than the caught FileNotFoundException cases here, stops the method before the
        // filters are written.
        super.generateBuildFiles(arguments, archSpecificProps,
                makefileProcessor);

        // A single template serves both filters files. The output differs only through the
        // ProjectName property.
        File projectFiltersTemplateFile = getTemplateProjectFiltersFile();

        // The value is null when putBuildFiles did not record this key, and the section is then
        // skipped.
        File publisherProjectFilter = (File) arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY);
        // If the example project has been selected
        if (publisherProjectFilter != null) {
            // and if the replace argument has been supplied, OR the file doesn't exist
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                    || !publisherProjectFilter.exists()) {

                /* add publisher-specific property */
                archSpecificProps.put("ProjectName", "publisher");

                try {
                    // ProjectName stays in the shared archSpecificProps map after this call. The
                    // subscriber section overwrites it, and callers see the last value written.
                    makefileProcessor.process(projectFiltersTemplateFile,
                            publisherProjectFilter, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            // print error and do not write
            } else {
                ErrorMessages.printFileExistenceMessage(publisherProjectFilter);
            }
        }

        // If this key is absent, ProjectName keeps whatever value was last put in the map.
        File subscriberProjectFilter = (File) arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY);
        // If the example project has been selected
        if (subscriberProjectFilter != null) {
        // and if the replace argument has been supplied, OR the file doesn't exist
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !subscriberProjectFilter.exists()) {
                
                /* add subscriber-specific property */
                archSpecificProps.put("ProjectName", "subscriber");

                try {
                    makefileProcessor.process(projectFiltersTemplateFile,
                            subscriberProjectFilter, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(subscriberProjectFilter);
            }
        }
    }

    /**
     * The name is fixed, so callers pass no arguments.
     */
    public Windows64VS2010Architecture() {
        super("x64Win64VS2010");
    }

    protected String getProjectFileName() {
        return "project-64-vs2010.vcxproj";
    }

    protected String getWorkspaceFileName() {
        return "workspace-64-vs2010.sln";
    }

    protected String getExamplePublisherProjectFileName(String baseName) {
        return baseName + "_publisher-64-vs2010.vcxproj";
    }

    protected String getExampleSubscriberProjectFileName(String baseName) {
        return baseName + "_subscriber-64-vs2010.vcxproj";
    }

    protected String getExampleWorkspaceFileName(String baseName) {
        return baseName + "-64-vs2010.sln";
    }
    
    protected String getExamplePublisherProjectFiltersFileName(String baseName) {
        return baseName + "_publisher-64-vs2010.vcxproj.filters";
    }

    protected String getExampleSubscriberProjectFiltersFileName(String baseName) {
        return baseName + "_subscriber-64-vs2010.vcxproj.filters";
    }
    
    /**
     * The template name has no base-name part, so every project resolves to the same file in the
     * makefile directory.
     */
    private File getTemplateProjectFiltersFile() {
        String projectTemplate = "project-64-vs2010.vcxproj.filters";
        File projectTemplateFile = new File(Architecture.getMakefileDirectory(),projectTemplate);
        return projectTemplateFile;
    }
}
