/*
 * Adds project filters files to the i86Win32VS2010 target's build files. putBuildFiles lets the
 * superclass fill argumentsMap first, then adds the publisher and subscriber filters paths.
 * generateBuildFiles runs the superclass generation, then renders each filters path from one
 * shared template. Call putBuildFiles first, because generation skips any filters key that is
 * still null.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

final class WindowsVS2010Architecture extends WindowsArchitecture {

	public WindowsVS2010Architecture() {
		super("i86Win32VS2010");
	}
	
	public void putBuildFiles(Map argumentsMap, File exampleDirectory, String baseName) {
		super.putBuildFiles(argumentsMap, exampleDirectory, baseName);
		// Both filters files go in exampleDirectory. For baseName "Hello" the publisher entry is
		// Hello_publisher-vs2010.vcxproj.filters.
		argumentsMap.put(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY,
				new File(exampleDirectory,
						getExamplePublisherProjectFiltersFileName(baseName)));
		argumentsMap.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY,
						new File(exampleDirectory,
								getExampleSubscriberProjectFiltersFileName(baseName)));
	}

	public void generateBuildFiles(Map argumentsMap,
			Map architectureSpecificProperties,
			TemplateProcessor makefileProcessor) throws IOException {
		super.generateBuildFiles(argumentsMap, architectureSpecificProperties, makefileProcessor);
		
        // One template serves both projects. Only the ProjectName property differs between the two
        // process calls.
        final File projectFiltersTemplateFile = getTemplateProjectFiltersFile();
        final File publisherProjectFilter = (File) argumentsMap.get(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY);
        if (publisherProjectFilter != null) {
            // An existing file is kept and reported, unless REPLACE_KEY maps to any non-null
            // value.
            if (argumentsMap.get(ArgumentKeys.REPLACE_KEY) == null && publisherProjectFilter.exists()) {
                ErrorMessages.printFileExistenceMessage(publisherProjectFilter);
            } else {
                // This writes into the caller's architectureSpecificProperties, so ProjectName
                // keeps the last value set here.
                architectureSpecificProperties.put("ProjectName", "publisher");
                try {
					makefileProcessor.process(projectFiltersTemplateFile,
							publisherProjectFilter,
							architectureSpecificProperties);
				} catch (FileNotFoundException e) {
					// A missing file is reported and generation goes on. Other IOExceptions leave
					// the method.
					ErrorMessages.printFileIsNotUpdatedMessage(e);
				}
            }
        }

        final File subscriberProjectFilter = (File) argumentsMap.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY);
        if (subscriberProjectFilter != null) {
            if (argumentsMap.get(ArgumentKeys.REPLACE_KEY) == null && subscriberProjectFilter.exists()) {
                ErrorMessages.printFileExistenceMessage(subscriberProjectFilter);
            } else {
                // Overwrites the publisher value set above, so the subscriber file renders with
                // "subscriber".
                architectureSpecificProperties.put("ProjectName", "subscriber");
                try {
					makefileProcessor.process(projectFiltersTemplateFile,
							subscriberProjectFilter,
							architectureSpecificProperties);
				} catch (FileNotFoundException e) {
					ErrorMessages.printFileIsNotUpdatedMessage(e);
				}
            }
        }		
		
	}
	

	protected String getProjectFileName() {
		final String projectFileName = "project-vs2010.vcxproj";
		return projectFileName;
	}

	protected String getWorkspaceFileName() {
		final String workspaceFileName = "workspace-vs2010.sln";
		return workspaceFileName;
	}

	protected String getExamplePublisherProjectFileName(String baseName) {
		return baseName + "_publisher-vs2010.vcxproj";
	}

	protected String getExampleSubscriberProjectFileName(String baseName) {
		return baseName + "_subscriber-vs2010.vcxproj";
	}

	protected String getExampleWorkspaceFileName(String baseName) {
		return baseName + "-vs2010.sln";
	}
	
	/**
	 * Appends ".filters" to the name that getExamplePublisherProjectFileName returns.
	 */
	protected String getExamplePublisherProjectFiltersFileName(String baseName){
		return baseName + "_publisher-vs2010.vcxproj" + ".filters";
	}

	protected String getExampleSubscriberProjectFiltersFileName(String baseName){
		return baseName + "_subscriber-vs2010.vcxproj" + ".filters";
	}
	
	/**
	 * The template is read from Architecture.getMakefileDirectory(), not from the example
	 * directory.
	 */
	private File getTemplateProjectFiltersFile() {
		final String projectTemplate = "project-vs2010.vcxproj.filters";
		final File projectTemplateFile = new File(Architecture
				.getMakefileDirectory(), projectTemplate);
		return projectTemplateFile;
	}	

}
