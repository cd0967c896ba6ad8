/*
 * Generates the Darwin makefile and MPC project and workspace files for one architecture by
 * filling template files from the makefile directory. putBuildFiles stores the target makefile
 * under the "makeFile" key of the shared outputFiles map, and generateBuildFiles reads that entry
 * back, so the first call must come before the second for a makefile to be written. Each generator
 * skips an existing output unless overwriting is set, returns early when the architecture-specific
 * template is missing, and otherwise passes template, target and globalTemplateValues to the
 * TemplateProcessor. A FileNotFoundException is logged as a warning, while any other IOException
 * reaches the caller.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.ArgumentKeys;
import com.lornevex.ndds.nddsgen.ErrorMessages;
import com.lornevex.ndds.nddsgen.Language;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

final class DarwinArchitecture extends Architecture {

    /**
     * All skipped or failed outputs in this class are reported through this logger instead of
     * being thrown.
     */
    private static final Logger logger =
        Logger.getLogger(DarwinArchitecture.class);

    public DarwinArchitecture(String architectureNameString) {
        super(architectureNameString);
    }

    // ------------------------------------------------------------------------
    // Override: Architecture
    // ------------------------------------------------------------------------
    @Override
    public void putBuildFiles(Map outputFiles, File outputDirectory, 
                              String makefileSuffix) {
        // The target name joins the suffix and the architecture name: suffix "c" with name "arch"
        // gives makefile_c_arch in outputDirectory.
        File makefile = new File(outputDirectory, "makefile_" + makefileSuffix + "_" + name);
        outputFiles.put("makeFile", makefile);
    }

    @Override
    public void generateBuildFiles(
        Map outputFiles, Map globalTemplateValues, final TemplateProcessor templateProcessor)
        throws IOException {
        
        // A null entry means putBuildFiles was not called on this map, so no makefile is produced
        // and nothing is logged.
        File makeFile = (File) outputFiles.get("makeFile");
        
        if (makeFile != null) {
            if (!overwriting && makeFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(makeFile));            
            } else {
                
                Language language = (Language) outputFiles.get("Language");
                // With no Language in the map the extension is empty, so the template looked up
                // becomes makefile_darwin__template, with two underscores.
                String sourceExtensionWithoutDot = (language == null) ? "" : language.sourceExtensionWithoutDot;
                
                File makeFileTemplate = new File(getMakefileDirectory(),
                                                 "makefile_darwin_" +
                                                 sourceExtensionWithoutDot +
                                                 "_template");
                
                File makeFileArchSpecificTemplate =
                    getTemplateArchSpecificMakefile();
                
                // The architecture-specific file is only checked for existence here, as a
                // precondition; the file actually processed is makeFileTemplate.
                if (!makeFileArchSpecificTemplate.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(makeFileArchSpecificTemplate));
                    return;
                }
                
                // database-related template values are left empty here
                globalTemplateValues.put("DatabaseInclude", ""); 
                // These puts change the caller's map, so any later use of globalTemplateValues,
                // including generateMPCFiles, also sees these keys as empty strings.
                globalTemplateValues.put("libddsqlc", "");
                globalTemplateValues.put("odbclib", "");
                globalTemplateValues.put("ODBCHOME", "");
                globalTemplateValues.put("DatabaseLib", "");
                
                try {
                    // A missing makeFileTemplate shows up here as a FileNotFoundException and is
                    // only logged, leaving makeFile unwritten.
                    templateProcessor.process(makeFileTemplate,
                                              makeFile,
                                              globalTemplateValues);
                } catch (FileNotFoundException fileNotFoundException) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(fileNotFoundException));
                }
            }
        }
    }

    @Override
    public void generateMPCFiles(Map outputFiles, Map globalTemplateValues, final TemplateProcessor templateProcessor)
        throws IOException {
        // The publisher, subscriber and workspace files are handled in that order, each only when
        // its key is present in outputFiles.
        File mpcPublisherFile =	(File) outputFiles.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (mpcPublisherFile != null) {
            if (!overwriting && mpcPublisherFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(mpcPublisherFile));                
            } else {
            	
            	File mpcPublisherTemplate = new File(getMakefileDirectory(),
            	                                     "mpc_publisher_darwin_template");
            	
            	File makeFileArchSpecificTemplate =
            		getTemplateArchSpecificMPCFile();
            	
            	if (!makeFileArchSpecificTemplate.exists()) {
        			logger.warn(ErrorMessages.getFileNonExistenceMessage(makeFileArchSpecificTemplate));
        			// This return ends the whole method, so the subscriber and workspace files are
        			// skipped as well, not just the publisher file.
        			return;
            	}
            	
            	try {
            		templateProcessor.process(mpcPublisherTemplate,
            		                          mpcPublisherFile,
                                              globalTemplateValues);
            	} catch (FileNotFoundException fileNotFoundException) {
            		logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(fileNotFoundException));
            	}
            	
            }
        }
        File mpcSubscriberFile = (File) outputFiles.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (mpcSubscriberFile != null) {
            if (!overwriting && mpcSubscriberFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(mpcSubscriberFile));                
            } else {
            	
            	File mpcSubscriberTemplate = new	File(getMakefileDirectory(),
            	"mpc_subscriber_darwin_template");
            	
            	// The subscriber checks the same mpc_specific file as the publisher, so when it is
            	// missing the publisher branch has normally returned already.
            	File makeFileArchSpecificTemplate =
            		getTemplateArchSpecificMPCFile();
            	
            	if (!makeFileArchSpecificTemplate.exists()) {
            		logger.warn(ErrorMessages.getFileNonExistenceMessage(makeFileArchSpecificTemplate));            			
            		// Returning here also skips the workspace file that follows.
            		return;
            	}
            	
            	try {
            		templateProcessor.process(mpcSubscriberTemplate,
            		                          mpcSubscriberFile,
                                              globalTemplateValues);
            	} catch (FileNotFoundException fileNotFoundException) {
            		logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(fileNotFoundException));            			
            	}
            	
            }
        }
        File mpcWorkspaceFile = (File) outputFiles.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (mpcWorkspaceFile != null) {
        	if (!overwriting && mpcWorkspaceFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(mpcWorkspaceFile));                
            } else {
            	
            	// Unlike the project files, the workspace has no architecture-specific
            	// precondition, so it is written whenever the earlier branches did not return.
            	File mwcDarwinTemplate =
            		new File(getMakefileDirectory(),
            		         "mwc_darwin_template");
            	
            	try {
            		templateProcessor.process(mwcDarwinTemplate,
            		                          mpcWorkspaceFile,
                                              globalTemplateValues);
            	} catch (FileNotFoundException fileNotFoundException) {
            		logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(fileNotFoundException));
            	}
        	}
        }
    }
        
    
    // ------------------------------------------------------------------------
    // DarwinArchitecture
    // ------------------------------------------------------------------------
    private File getTemplateArchSpecificMakefile() {
        // Resolves to makefile_specific_ followed by the architecture name inside the makefile
        // directory.
        return new File(getMakefileDirectory(),
                        "makefile_specific_" + name);
    }
    
    private File getTemplateArchSpecificMPCFile() {
        // Resolves to mpc_specific_ followed by the architecture name; the publisher and
        // subscriber branches both use this file.
        return new File(getMakefileDirectory(),
                        "mpc_specific_" + name);
    }
}
