/*
 * Decides where the Windows publisher, subscriber and workspace build files go and renders them
 * from templates in the makefile directory. putBuildFiles stores each output path as a File in the
 * shared arguments map. generateBuildFiles and generateMPCFiles then read those keys back, so
 * putBuildFiles must run first, and any key left absent means that file is skipped. Subclasses
 * supply the template and output names through the abstract naming hooks. A file is written only
 * when the replace key is present or the file does not exist yet. archSpecificProps is changed in
 * place and handed to the TemplateProcessor for every file.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * This class extends the class <code>Architecture</code> with a more specific
 * super-class (that still needs to be extended) for the
 * Microsoft&reg; Windows&reg; architecture.
 */
abstract class WindowsArchitecture extends Architecture {

    /**
     * Records the three output files under outputDirectory in arguments, one each under the
     * publisher, subscriber and workspace keys. For base name Foo with the CORBA key set and
     * language CPP, this gives Foo_publisher.mpc, Foo_subscriber.mpc and Foo.mwc.
     */
    public void putBuildFiles(
        Map arguments, File outputDirectory, String idlFileBaseName) {

        // The MPC naming needs both the CORBA key and a language equal by identity to
        // Language.CPP. Every other case, including a missing language, uses the subclass hooks.
        if ((arguments.get(ArgumentKeys.CORBA_KEY) != null) &&
            (arguments.get(ArgumentKeys.LANGUAGE_KEY)) == Language.CPP ) {

            arguments.put(
                ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    idlFileBaseName + "_publisher" + ".mpc"));

            arguments.put(
                ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    idlFileBaseName + "_subscriber" + ".mpc"));

            arguments.put(
                ArgumentKeys.WORKSPACE_FILE_KEY,
                new File(
                    outputDirectory,
                    idlFileBaseName + ".mwc"));
        } else {
            // The subclass decides the suffixes here, so each Windows variant gets its own names;
            // the VC60 variant, for example, gives Foo_publisher.dsp.
            arguments.put(
                ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    getExamplePublisherProjectFileName(idlFileBaseName)));

            arguments.put(
                ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY,
                new File(
                    outputDirectory,
                    getExampleSubscriberProjectFileName(idlFileBaseName)));

            arguments.put(
                ArgumentKeys.WORKSPACE_FILE_KEY,
                new File(
                    outputDirectory,
                    getExampleWorkspaceFileName(idlFileBaseName)));
        }
    }


    /**
     * Puts the database and library entries into archSpecificProps, then renders the publisher,
     * subscriber and workspace files in that order. A FileNotFoundException from the processor is
     * reported and the next file is still tried. Any other IOException stops the method and goes
     * to the caller.
     */
    public void generateBuildFiles(
        Map arguments,
        Map archSpecificProps,
        TemplateProcessor makefileProcessor) throws IOException {

        // Initialize for the Database variable
        archSpecificProps.put("DatabaseDefinitions", "");

        // Check whether DATABASE is generated or not
        if (arguments.get(ArgumentKeys.DATABASE_KEY) != null) {
            // Only the two architecture instances matched here by identity get database paths.
            // Other variants with the database key get the library names below, but this branch
            // puts no DatabaseInclude or DatabaseLib for them.
            if (this == Architecture.i86Win32VC60) {
                // The VC60 entries are written as compiler and linker options (/I, /libpath:),
                // while the VS2003 entries below are plain comma-terminated paths.
                archSpecificProps.put(
                        "DatabaseInclude",
                        "/I \"\\$(SKYBOARDHOME)/include\"");
                archSpecificProps.put(
                        "DatabaseLib",
                        "/libpath:\"\\$(SKYBOARDHOME)/lib/i86Win32VC60\"");
            } else if (this == Architecture.i86Win32VS2003) {
                archSpecificProps.put(
                    "DatabaseInclude",
                    "\\$(SKYBOARDHOME)\\\\include,");
                archSpecificProps.put(
                    "DatabaseLib",
                    "\\$(SKYBOARDHOME)\\\\lib\\\\i86Win32VS2003,");
            }
            archSpecificProps.put("libddsqlc", "libddsqlc.lib");
            archSpecificProps.put("libddsqlcd", "libddsqlcd.lib");
            archSpecificProps.put("libddsqlcz", "libddsqlcz.lib");
            archSpecificProps.put("libddsqlczd", "libddsqlczd.lib");
        } else {
            // Without the database key, every database entry is set to an empty string, so each of
            // these keys still has a value in archSpecificProps.
            archSpecificProps.put("DatabaseInclude", "");
            archSpecificProps.put("DatabaseLib", "");
            archSpecificProps.put("libddsqlc", "");
            archSpecificProps.put("libddsqlcd", "");
            archSpecificProps.put("libddsqlcz", "");
            archSpecificProps.put("libddsqlczd", "");
        }
        
        // A missing language key gives null here, which takes the non-CPP branch below.
        Language lang = (Language)arguments.get(ArgumentKeys.LANGUAGE_KEY);        

        // Only CPP gets the four library names; any other language gets empty strings for all
        // four.
        if(lang == Language.CPP) {
	        archSpecificProps.put("RTI_RELEASE_LIB", "nddscppz.lib");
	        archSpecificProps.put("RTI_DEBUG_LIB", "nddscppzd.lib");
	        archSpecificProps.put("RTI_RELEASE_DLL", "nddscpp.lib");
	        archSpecificProps.put("RTI_DEBUG_DLL", "nddscppd.lib");
        } else {
        	archSpecificProps.put("RTI_RELEASE_LIB", "");
	        archSpecificProps.put("RTI_DEBUG_LIB", "");
	        archSpecificProps.put("RTI_RELEASE_DLL", "");
	        archSpecificProps.put("RTI_DEBUG_DLL", "");
        }        
        // One template serves both the publisher and the subscriber project; only the ProjectName
        // property differs between the two runs.
        File projectTemplateFile = getTemplateProjectFile();
        
        // Generate Publisher Project file
        File publisherProjectFile =
            (File) arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);

        if (publisherProjectFile != null) {
            // The existing file is left untouched and a message is printed unless replace is
            // requested or the file is missing.
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !(publisherProjectFile.exists())) {

                // ProjectName is set just before each process call because archSpecificProps is
                // shared and the subscriber step overwrites it.
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(
                        projectTemplateFile,
                        publisherProjectFile,
                        archSpecificProps);
                } catch(FileNotFoundException e) {
                    // The failure is only reported, so a missing template or an unwritable output
                    // does not stop the subscriber and workspace steps.
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(
                    publisherProjectFile);
            }
        }

        // Generate Subscriber Project file
        File subscriberProjectFile =
            (File) arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);

        if (subscriberProjectFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !(subscriberProjectFile.exists())) {

                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(
                        projectTemplateFile,
                        subscriberProjectFile,
                        archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                             
                ErrorMessages.printFileExistenceMessage(
                    subscriberProjectFile);                
            }
        }

        // Generate Workspace file
        File workspaceFile =
            (File) arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);

        if (workspaceFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !(workspaceFile.exists())) {

                // The workspace has its own template and names both projects through Project1Name
                // and Project2Name. ProjectName still holds whatever the last project step set.
                File workspaceTemplateFile = getTemplateWorkspaceFile();
                
                archSpecificProps.put("Project1Name", "publisher");
                archSpecificProps.put("Project2Name", "subscriber");
                
                try{
                    makefileProcessor.process(
                        workspaceTemplateFile,
                        workspaceFile,
                        archSpecificProps);
                } catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                
                ErrorMessages.printFileExistenceMessage(
                    workspaceFile);                
            }
        }      
    }
    
    /**
     * Renders the publisher, subscriber and workspace files from the fixed windows MPC templates,
     * with the same keys and the same replace rule as generateBuildFiles. It adds nothing to
     * archSpecificProps itself, so the values the templates use must already be there. A
     * FileNotFoundException is reported and processing continues; any other IOException
     * propagates.
     */
    public void generateMPCFiles(Map arguments,
                                Map archSpecificProps,
                                TemplateProcessor makefileProcessor) 
                                throws IOException {

        File bFile;
        File mpcTemplateFile;
        File mpcArchFile;
        
        bFile = (File) arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (bFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(bFile.exists()) ) {
                mpcTemplateFile = new File(
                    Architecture.getMakefileDirectory(),                                            
                    "mpc_publisher_windows_template");
                // The architecture-specific file is mpc_specific_ plus the architecture name, for
                // example mpc_specific_i86Win32VC60. Here it is only checked for existence and is
                // not passed to the processor.
                mpcArchFile = getTemplateArchSpecificMPCFile();
            
                // The architecture specific MPC file must be present
                if (!mpcArchFile.exists()) {
                    // When it is absent the method returns at once, so the subscriber and
                    // workspace MPC files are not generated in this call either.
                    ErrorMessages.printFileNonExistenceMessage(
                        mpcArchFile);
                    return;
                }
            
                try {
            
                    makefileProcessor.process(
                        mpcTemplateFile,
                        bFile,
                        archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(bFile);                
            }
        }
        
        bFile = (File) arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (bFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(bFile.exists())) {
                mpcTemplateFile = new File(
                    Architecture.getMakefileDirectory(),                                            
                    "mpc_subscriber_windows_template");
                mpcArchFile = getTemplateArchSpecificMPCFile();
            
                // Returning here also skips the workspace step below.
                if (!mpcArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(
                        mpcArchFile);
                    return;
                }
            
                try {
            
                    makefileProcessor.process(
                        mpcTemplateFile,
                        bFile,
                        archSpecificProps);

                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {                
                ErrorMessages.printFileExistenceMessage(bFile);
            }
        }
        
        bFile = (File) arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (bFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) || !(bFile.exists()) ) {
                // The workspace step does not check the architecture-specific file and always
                // renders from mwc_windows_template.
                try {
                    makefileProcessor.process(
                        new File(Architecture.getMakefileDirectory(), "mwc_windows_template"),
                        bFile,
                        archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(bFile);
            }            
        }

    }

    /**
     * The constructor of the <code>WindowsArchitecture</code> class.
     *
     * @param name The name of the Windows&reg; architecture.
     */
    protected WindowsArchitecture(String name) {
        // The name passed up here is the one getTemplateArchSpecificMPCFile later reads back
        // through the inherited name field.
        super(name);
    }

    /**
     * Gets the project template file name.
     *
     * @return The filename.
     */
    protected abstract String getProjectFileName();


    /**
     * Gets the workspace file name.
     *
     * @return The workspace filename.
     */
    protected abstract String getWorkspaceFileName();

    /**
     * Gets the example's publisher project file name.
     *
     * @param idlFileBaseName The base name of the file.
     * @return The publisher's project filename.
     */
    protected abstract String getExamplePublisherProjectFileName(
        String idlFileBaseName);

    /**
     * Gets the example's subscriber project file name.
     *
     * @param idlFileBaseName The base name of the file.
     * @return The subscriber's project filename.
     */
    protected abstract String getExampleSubscriberProjectFileName(
        String idlFileBaseName);

    /**
     * Gets the example's workspace filename.
     *
     * @param idlFileBaseName The base name of the file.
     * @return The example's workspace filename.
     */
    protected abstract String getExampleWorkspaceFileName(
        String idlFileBaseName);

    /**
     * Gets the template project file.
     */
    private File getTemplateProjectFile() {
        // The template is resolved in the shared makefile directory, under the name the subclass
        // returns.
        String projectTemplate = getProjectFileName();
        File projectTemplateFile =
            new File(Architecture.getMakefileDirectory(), projectTemplate);
        
        return projectTemplateFile;
    }
    
    /**
     * Gets the template workspace file.
     */
    private File getTemplateWorkspaceFile() {
        
        // The workspace template is resolved the same way, from the subclass workspace name.
        String workspaceTemplate = getWorkspaceFileName();
        File workspaceTemplateFile =
            new File(Architecture.getMakefileDirectory(), workspaceTemplate);
               
        return workspaceTemplateFile;
    }  
    
    /**
     * Gets the template architecture specific mpc file.
     */
    private File getTemplateArchSpecificMPCFile() {
        // For the VC60 variant this resolves to mpc_specific_i86Win32VC60 in the makefile
        // directory.
        return new File(Architecture.getMakefileDirectory(), 
            "mpc_specific_" + name);
    }
}
