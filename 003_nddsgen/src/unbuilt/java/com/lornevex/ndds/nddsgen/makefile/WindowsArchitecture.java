/*
 * Turns Windows project and workspace templates into build files for one project, through a shared
 * substitution table and a TemplateProcessor. putBuildFiles stores three destination Files in the
 * arguments map under ArgumentKeys, named by the subclass hooks. generateBuildFiles and
 * generateMPCFiles read those same keys back, so the keys must be filled first, and a key that is
 * absent just skips that output. generateBuildFiles fills library and include entries, then
 * renders the publisher, subscriber and workspace in that order. An existing output is kept with a
 * warning unless overwriting is set, a FileNotFoundException from the processor is logged, and
 * other IOExceptions reach the caller.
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

/**
 * Subclasses supply two template names, which are resolved against getMakefileDirectory(), and
 * three output names built from the project name; all generation logic lives here.
 */
abstract class WindowsArchitecture extends Architecture {
    private static final Logger logger = Logger.getLogger(WindowsArchitecture.class);

	protected WindowsArchitecture(String name) {
		super(name);
	}

    /**
     * Puts File objects only; the directory and files are neither created nor checked here, and
     * any earlier values under these three keys are replaced. With the VC70 subclass and
     * projectName "Hello", the publisher key maps to directory/Hello_publisher-vc70.vcproj.
     */
    public void putBuildFiles(Map/*<String, Object>*/ arguments, File directory, String projectName) {
        arguments.put(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY, new File(directory,
                getExamplePublisherProjectFileName(projectName)));

        arguments.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY, new File(directory,
                getExampleSubscriberProjectFileName(projectName)));

        arguments.put(ArgumentKeys.WORKSPACE_FILE_KEY, new File(directory,
                getExampleWorkspaceFileName(projectName)));
    }
    
    protected abstract String getProjectFileName();

    protected abstract String getWorkspaceFileName();

    protected abstract String getExamplePublisherProjectFileName(
            String projectName);

    protected abstract String getExampleSubscriberProjectFileName(
            String projectName);

    protected abstract String getExampleWorkspaceFileName(String projectName);

    public void generateBuildFiles(Map/*<String, Object>*/ arguments,
            Map/*<String, String>*/ table, TemplateProcessor processor)
            throws IOException {
    	// DatabaseDefinitions is always set to empty. DatabaseInclude and DatabaseLib are put only
    	// when this object is the same instance as i86Win32VC60 or i86Win32VS2003; for any other
    	// architecture the table keeps whatever it already held for those keys.
    	table.put("DatabaseDefinitions", "");
    	if(this == i86Win32VC60) {
    	    // In these Java literals "\\$" puts a backslash before the dollar sign in the table
    	    // value. On the VS2003 branch "\\\\" puts two backslashes, and both VS2003 values end
    	    // in a comma.
    	    table.put("DatabaseInclude","/I \"\\$(SKYBOARDHOME)/include\"");
    	    table.put("DatabaseLib"    ,"/libpath:\"\\$(SKYBOARDHOME)/lib/i86Win32VC60\"");
    	} else if (this == i86Win32VS2003) {
            table.put("DatabaseInclude","\\$(SKYBOARDHOME)\\\\include,");
            table.put("DatabaseLib"    ,"\\$(SKYBOARDHOME)\\\\lib\\\\i86Win32VS2003,");        
    	}
    	
        // These four library entries are the same for every architecture and language.
        table.put("libddsqlc", "libddsqlc.lib");
        table.put("libddsqlcd", "libddsqlcd.lib");
        table.put("libddsqlcz", "libddsqlcz.lib");
        table.put("libddsqlczd", "libddsqlczd.lib");

        // The language is read from the plain "Language" key, not from an ArgumentKeys constant.
        // CPP fills all four RTI entries and CPPCLI only the two DLL entries. Any other value,
        // including a missing one (null), blanks all four, so the templates always find these keys
        // set.
        Language language = (Language) arguments.get("Language");
        if (language == Language.CPP) {
            table.put("RTI_RELEASE_LIB", "nddscppz.lib");
            table.put("RTI_DEBUG_LIB", "nddscppzd.lib");
            
            table.put("RTI_RELEASE_DLL", "nddscpp.lib");
            table.put("RTI_DEBUG_DLL", "nddscppd.lib");
        } else if (language == Language.CPPCLI) {
            table.put("RTI_RELEASE_LIB", "");
            table.put("RTI_DEBUG_LIB", "");
            
            table.put("RTI_RELEASE_DLL", "nddscpp.lib");
            table.put("RTI_DEBUG_DLL", "nddscppd.lib");
        } else {
            table.put("RTI_RELEASE_LIB", "");
            table.put("RTI_DEBUG_LIB", "");
            
            table.put("RTI_RELEASE_DLL", "");
            table.put("RTI_DEBUG_DLL", "");
        } 

        // One template serves both publisher and subscriber. It is resolved even if both outputs
        // are later skipped, which costs nothing because a File is only a path.
        File templateProjectFile = getTemplateProjectFile();

        File publisherProjectFile = (File) arguments
                .get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (publisherProjectFile != null) {
            if ((overwriting == false) && (publisherProjectFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(publisherProjectFile));
            } else {
            	
                // ProjectName is the only entry that differs between the two project files. The
                // table is the caller's map, so after this method it still holds the last value
                // written here.
                table.put("ProjectName", "publisher");
                try {
                    processor.process(templateProjectFile, publisherProjectFile,
                            table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }

        File subscriberProjectFile = (File) arguments
                .get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (subscriberProjectFile != null) {
            if ((overwriting == false) && (subscriberProjectFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(subscriberProjectFile));
            } else {
            	
                table.put("ProjectName", "subscriber");
                try {
                    processor.process(templateProjectFile, subscriberProjectFile,
                            table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }

        File workspaceFile = (File) arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (workspaceFile != null) {
            if ((overwriting == false) && (workspaceFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(workspaceFile));
            } else {
                File templateWorkspaceFile = getTemplateWorkspaceFile();

                // These workspace entries are fixed literals and are put even when a project file
                // above was skipped.
                table.put("Project1Name", "publisher");
                table.put("Project2Name", "subscriber");
                try {
                    processor.process(templateWorkspaceFile, workspaceFile, table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }
    }
    

    /**
     * Renders from fixed template names in the makefile directory and adds nothing to the table,
     * so it relies on entries the caller already put. The architecture-specific file is only
     * checked for existence and is never passed to the processor.
     */
    public void generateMPCFiles(Map/*<String, Object>*/ arguments,
            Map/*<String, String>*/ table, TemplateProcessor processor)
            throws IOException {

        File publisherProjectFile = (File) arguments
                .get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (publisherProjectFile != null) {
            if ((overwriting == false) && (publisherProjectFile.exists())) {
             logger.warn(ErrorMessages.getFileExistenceMessage(publisherProjectFile));
            } else {
                File publisherTemplate = new File(getMakefileDirectory(),
                        "mpc_publisher_windows_template");
                File templateArchSpecificMPCFile = getTemplateArchSpecificMPCFile();
                // This return leaves the whole method, so a missing architecture-specific file
                // also skips every output that follows, the workspace included.
                if (!templateArchSpecificMPCFile.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(templateArchSpecificMPCFile));
                    return;
                }
                try {
                    processor.process(publisherTemplate, publisherProjectFile,
                            table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }

        File subscriberProjectFile = (File) arguments
                .get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (subscriberProjectFile != null) {
            if ((overwriting == false) && (subscriberProjectFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(subscriberProjectFile));
            } else {
                File subscriberTemplate = new File(getMakefileDirectory(),
                        "mpc_subscriber_windows_template");
                File templateArchSpecificMPCFile = getTemplateArchSpecificMPCFile();
                if (!templateArchSpecificMPCFile.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(templateArchSpecificMPCFile));
                    return;
                }
                try {
                    processor.process(subscriberTemplate,
                            subscriberProjectFile, table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }

        File workspaceFile = (File) arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (workspaceFile != null) {
            if ((overwriting == false) && (workspaceFile.exists())) {
                logger.warn(ErrorMessages.getFileExistenceMessage(workspaceFile));
            } else {
                // The workspace step has no architecture-specific check, so it runs whenever its
                // key is present and the overwrite rule allows it.
                File workspaceTemplate = new File(getMakefileDirectory(),
                        "mwc_windows_template");
                try {

                    processor.process(workspaceTemplate, workspaceFile, table);
                } catch (FileNotFoundException ex) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(ex));
                }
            }
        }
    }

    private File getTemplateProjectFile() {
        String fileName = getProjectFileName();

        return new File(getMakefileDirectory(), fileName);
    }

    private File getTemplateWorkspaceFile() {
        String fileName = getWorkspaceFileName();

        return new File(getMakefileDirectory(), fileName);
    }

    /**
     * Gets the file to be used to create the MPC file. This is a platform
     * specific portion of the makefile.
     */
    private File getTemplateArchSpecificMPCFile() {
        // With name "i86Win32VC70", this gives mpc_specific_i86Win32VC70 in the makefile
        // directory.
        return new File(getMakefileDirectory(), "mpc_specific_" + name);
    }
}
