/*
 * Adds two .vcxproj.filters files per example, one for the publisher and one for the subscriber,
 * to the inherited Windows build-file handling. putBuildFiles registers their paths in the
 * build-file map under their own keys, and generateBuildFiles reads those keys back. The map must
 * therefore pass through putBuildFiles first, or both filters files are skipped.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ArgumentKeys;
import com.lornevex.ndds.nddsgen.ErrorMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Visual Studio 2010 architecture.
 *
 */
final class WindowsVS2010Architecture extends WindowsArchitecture {

   private static final Logger logger = Logger.getLogger(WindowsVS2010Architecture.class);
   


   /**
    * Places both paths beside the other outputs in parentDirectory; for example, Shapes maps the
    * publisher key to Shapes_publisher-vs2010.vcxproj.filters.
    */
   public void putBuildFiles(Map buildFiles, File parentDirectory, String exampleName) {
      super.putBuildFiles(buildFiles, parentDirectory, exampleName);

      buildFiles.put(
         ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY,
         new File(parentDirectory, getExamplePublisherProjectFiltersFileName(exampleName)));

      buildFiles.put(
         ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY,
         new File(parentDirectory, getExampleSubscriberProjectFiltersFileName(exampleName)));
   }


   public void generateBuildFiles(
      Map buildFiles, Map templateParams, TemplateProcessor templateProcessor) throws IOException {
      
      // Inherited files are written first, so an IOException thrown there stops this method before
      // either filters file is touched.
      super.generateBuildFiles(buildFiles, templateParams, templateProcessor);
      
      File templateProjectFiltersFile = getTemplateProjectFiltersFile();
      
      File publisherProjectFiltersFile = (File)buildFiles.get(ArgumentKeys.PUBLISHER_PROJECT_FILTERS_FILE_KEY);
      // A null entry means the key was never registered, and this file is skipped without a
      // warning.
      if (publisherProjectFiltersFile != null) {
         // Unless overwriting is set, an existing file is kept and only a warning is logged.
         if (!overwriting && publisherProjectFiltersFile.exists()) {
            logger.warn(ErrorMessages.getFileExistenceMessage(publisherProjectFiltersFile));
            
         } else {
            // Both files render the same template and differ only by this value. It stays in the
            // caller's map after the method returns, holding whichever value was set last.
            templateParams.put("ProjectName", "publisher");
            try {
               templateProcessor.process(
                  templateProjectFiltersFile, publisherProjectFiltersFile, templateParams);
               
            } catch (FileNotFoundException e) {
               // Only a missing file is downgraded to a warning; any other IOException propagates,
               // and the subscriber file is not attempted.
               logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
            }
         }
      }

      File subscriberProjectFiltersFile = (File)buildFiles.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILTERS_FILE_KEY);
      if (subscriberProjectFiltersFile != null) {
         if (!overwriting && subscriberProjectFiltersFile.exists()) {
            logger.warn(ErrorMessages.getFileExistenceMessage(subscriberProjectFiltersFile));
            
         } else {
            // Replaces the publisher value set above before the template is rendered again.
            templateParams.put("ProjectName", "subscriber");
            try {
               templateProcessor.process(
                  templateProjectFiltersFile, subscriberProjectFiltersFile, templateParams);
               
            } catch (FileNotFoundException e) {
               logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
            }
         }
      }
      
   }


   /**
    * Public constructor.
    */
   public WindowsVS2010Architecture() {
      super("i86Win32VS2010");
   }



   protected String getProjectFileName() {
      return "project-vs2010.vcxproj";
   }



   protected String getWorkspaceFileName() {
      return "workspace-vs2010.sln";
   }



   protected String getExamplePublisherProjectFileName(String exampleName) {
      return
         exampleName +
         "_publisher" +
         "-vs2010" +
         ".vcxproj";
   }



   protected String getExampleSubscriberProjectFileName(String exampleName) {
      return
         exampleName +
         "_subscriber" +
         "-vs2010" +
         ".vcxproj";
   }



   protected String getExampleWorkspaceFileName(String exampleName) {
      return
         exampleName +
         "-vs2010" +
         ".sln";
   }



   protected String getExamplePublisherProjectFiltersFileName(String exampleName) {
      return
      exampleName +
      "_publisher-vs2010.vcxproj.filters";
   }



   protected String getExampleSubscriberProjectFiltersFileName(String exampleName) {
      return
         exampleName +
         "_subscriber-vs2010.vcxproj.filters";
      
   }



   /**
    * Resolved from the inherited makefile directory.
    */
   private File getTemplateProjectFiltersFile() {
      return
         new File(getMakefileDirectory(),
         "project-vs2010.vcxproj.filters");
   }
   
}
