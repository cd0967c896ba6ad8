/*
 * Generates unix build files. putBuildFiles names the makefile in the output directory,
 * generateBuildFiles renders it from the unix template for the source language, and
 * generateMPCFiles renders publisher and subscriber project files plus a workspace file. Makefile
 * and project rendering only go ahead when a makefile_specific_ or mpc_specific_ file named after
 * this architecture exists in the makefile directory; that file is checked but not read here.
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
 * Build file utilities used for unix architectures.
 *
 */
final class UnixArchitecture extends Architecture {

    /** A logger for this class */
    private static final Logger logger = 
	Logger.getLogger( UnixArchitecture.class ) ;

    public UnixArchitecture( String name )
    {
	super( name ) ;
    }

    @Override
    public void putBuildFiles( Map arguments, File outDir, String language ) {
	// For language "C" and architecture name "x64Linux" the path is outDir/makefile_C_x64Linux;
	// generateBuildFiles reads it back under the same "makeFile" key.
	arguments.put( "makeFile",
		       new File( outDir,
				 "makefile_" + language + 
				 "_" + name ) ) ;
    }

    @Override
    public void generateBuildFiles( Map arguments, Map replacements,
				    TemplateProcessor processor )
    throws IOException {
	File makeFile = (File)arguments.get( "makeFile" ) ;

	if (makeFile != null) {
	    // An existing makefile is kept unless the inherited overwriting flag is set, and then only
	    // a warning is logged.
	    if (!overwriting && makeFile.exists()) {
		logger.warn( ErrorMessages.getFileExistenceMessage( makeFile ) ) ;
	    } else {

	       final Language language = (Language) arguments.get("Language");
	       // A missing Language argument leaves the extension empty, so the template name becomes
	       // makefile_unix__template.
	       final String ext =
	               (language == null) ? "" : language.sourceExtensionWithoutDot;
	       final File templateFile =
	               new File(getMakefileDirectory(),
	                       "makefile_unix_" + ext + "_template");

	       File archFile = getTemplateArchSpecificMakefile();
	       if (!archFile.exists()) {
	           logger.warn(ErrorMessages.getFileNonExistenceMessage(archFile));
	           return;
	       }

		// These markers are always blanked for unix, so the rendered makefile carries no database,
		// ODBC, ibverbs or Metp settings.
		replacements.put("DatabaseInclude", "");
		replacements.put("libddsqlc", "");
	    replacements.put("odbclib", "");
	    replacements.put("ODBCHOME", "");
	    replacements.put("DatabaseLib", "");
	    replacements.put("libIbverbs", "");
	    replacements.put("libMetp", "");
		    
	       // Only FileNotFoundException, from a missing template or an output that cannot be
	       // opened, is caught and logged; other I/O errors propagate.
	       try {
        		processor.process(
        			templateFile,
        			makeFile,
        			replacements);
               }
	       catch ( FileNotFoundException e ) {
                   logger.warn(
                       ErrorMessages.getFileIsNotUpdatedMessage( e ) ) ;
                 }
	
	    }
	}
    }
    
    @Override
    public void generateMPCFiles( Map arguments, Map replacements,
            TemplateProcessor processor)
    throws IOException {
        File publisherFile =
            (File)arguments.get( ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY ) ;

        if (publisherFile != null) {
            if (!overwriting && publisherFile.exists()) {
                logger.warn( ErrorMessages.getFileExistenceMessage( publisherFile ) ) ;
            } else {

                final File templateFile =
                        new File(getMakefileDirectory(),
                        "mpc_publisher_unix_template");

                File archFile = getTemplateArchSpecificMPCFile();
                if (!archFile.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(archFile));
                    return;
                }

                try {
                	processor.process(
                			templateFile,
                			publisherFile,
                			replacements);
                }
                catch ( FileNotFoundException e ) {
                    logger.warn(
                        ErrorMessages.getFileIsNotUpdatedMessage( e ) ) ;
                }
            }
        }

        File subscriberFile =
            (File)arguments.get( ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY ) ;

        if (subscriberFile != null) {
            if (!overwriting && subscriberFile.exists()) {
                logger.warn( ErrorMessages.getFileExistenceMessage( subscriberFile ) ) ;
            } else {

                final File templateFile =
                        new File(getMakefileDirectory(),
                        "mpc_subscriber_unix_template");

                File archFile = getTemplateArchSpecificMPCFile();
                if (!archFile.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(archFile));
                    return;
                }

                try {
                	processor.process(
                			templateFile,
                			subscriberFile,
                			replacements);
                }
                catch ( FileNotFoundException e ) {
                    logger.warn(
                        ErrorMessages.getFileIsNotUpdatedMessage( e ) ) ;
                }
            }
        }
        
        // The workspace file needs no arch-specific file, so it is produced whenever its key is
        // set.
        File workspaceFile =
            (File)arguments.get( ArgumentKeys.WORKSPACE_FILE_KEY ) ;

        if (workspaceFile != null) {
            if (!overwriting && workspaceFile.exists()) {
                logger.warn( ErrorMessages.getFileExistenceMessage( workspaceFile ) ) ;
            } else {

                final File templateFile =
                        new File(getMakefileDirectory(),
                        "mwc_unix_template");

                try {
                	processor.process(
                			templateFile,
                			workspaceFile,
                			replacements);
                }
                catch ( FileNotFoundException e ) {
                    logger.warn(
                        ErrorMessages.getFileIsNotUpdatedMessage( e ) ) ;
                }
            }
        }

    }    
 
    /**
     * Both lookups append the architecture name unchanged, e.g. makefile_specific_x64Linux and
     * mpc_specific_x64Linux.
     */
    private File getTemplateArchSpecificMakefile() {
        return new File(getMakefileDirectory(), 
            "makefile_specific_" + this.name);
    }
    
    private File getTemplateArchSpecificMPCFile() {
        return new File(getMakefileDirectory(), 
            "mpc_specific_" + this.name);
    }
}
