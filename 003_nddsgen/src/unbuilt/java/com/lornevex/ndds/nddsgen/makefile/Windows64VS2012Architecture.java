/*
 * Supplies the 64-bit VS2012 .vcxproj and .sln names, plus .vcxproj.filters files for the example
 * publisher and subscriber projects. putBuildFiles adds the two filters paths after the base
 * entries. generateBuildFiles, after base generation, renders both filters files from a single
 * template, with ProjectName as the only difference between them.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ArgumentKeys;
import com.lornevex.ndds.nddsgen.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

final class Windows64VS2012Architecture extends WindowsArchitecture{ 
    private static final Logger logger = Logger.getLogger(Windows64VS2012Architecture.class);

    public Windows64VS2012Architecture(){
        super("x64Win64VS2012");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void putBuildFiles(
            Map files,
            File outputDirectory,
            String baseName) {
        super.putBuildFiles(files, outputDirectory, baseName);
        // With baseName Hello, the entries are Hello_publisher-64-vs2012.vcxproj.filters and
        // Hello_subscriber-64-vs2012.vcxproj.filters, placed in outputDirectory.
        files.put(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY,
                new File(
                        outputDirectory,
                        this.getExamplePublisherProjectFiltersFileName(baseName)));
        files.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY,
                new File(
                        outputDirectory,
                        this.getExampleSubscriberProjectFiltersFileName(baseName)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void generateBuildFiles(
            Map files,
            Map parameters,
            TemplateProcessor processor)
    throws IOException {
        // The base writes its files first. Each filters output needs its key in the map, and an
        // existing file is left alone with a warning unless the inherited overwriting flag is set.
        // A FileNotFoundException is logged and skipped; any other IOException is thrown on.
        super.generateBuildFiles(files, parameters, processor);

        File templateProjectFiltersFile = this.getTemplateProjectFiltersFile();

        // Generating filters files
        File publisherProjectFiltersFile =
            (File) files.get(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY);
        if (publisherProjectFiltersFile != null) {
            if (!this.overwriting && publisherProjectFiltersFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(
                                    publisherProjectFiltersFile));
            } else {
                // Stored in the caller's parameters map and replaced by the subscriber step, so
                // the publisher must render first. The last value written stays after return.
                parameters.put("ProjectName", "publisher");
                try {
                    processor.process(
                            templateProjectFiltersFile,
                            publisherProjectFiltersFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        File subscriberProjectFiltersFile =
            (File) files.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY);
        if (subscriberProjectFiltersFile != null) {
            if (!this.overwriting && subscriberProjectFiltersFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(
                                    subscriberProjectFiltersFile));
            } else {
                // The same template object serves both outputs; only this value makes the
                // subscriber file differ.
                parameters.put("ProjectName", "subscriber");
                try {
                    processor.process(
                            templateProjectFiltersFile,
                            subscriberProjectFiltersFile,
                            parameters);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }
    }

    @Override
    protected String getProjectFileName(){
        return "project-64-vs2012.vcxproj";
    }

    @Override
    protected String getWorkspaceFileName(){
        return "workspace-64-vs2012.sln";
    }

    @Override
    protected String getExamplePublisherProjectFileName(String baseName){
        return baseName + "_publisher-64-vs2012.vcxproj";
    }

    @Override
    protected String getExampleSubscriberProjectFileName(String baseName){
        return baseName + "_subscriber-64-vs2012.vcxproj";
    }

    @Override
    protected String getExampleWorkspaceFileName(String baseName){
        return baseName + "-64-vs2012.sln";
    }

    /**
     * Filters names append .filters to the matching example project names.
     */
    protected String getExamplePublisherProjectFiltersFileName(String baseName) {
        return baseName + "_publisher-64-vs2012.vcxproj.filters";
    }

    protected String getExampleSubscriberProjectFiltersFileName(String baseName) {
        return baseName + "_subscriber-64-vs2012.vcxproj.filters";
    }

    /**
     * Comes from the makefile directory and is used for both filters files.
     */
    private File getTemplateProjectFiltersFile() {
        return new File(this.getMakefileDirectory(), "project-64-vs2012.vcxproj.filters");
    }
}
