/*
 * Generates VxWorks build files. putBuildFiles names the makefile unless the architecture is one
 * of two listed names, generateBuildFiles picks one of four makefile templates from the archName
 * replacement, and generateMPCFiles renders publisher, subscriber and workspace files from vx
 * templates. Makefile and project rendering require an arch-specific file named after this
 * architecture in the makefile directory.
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
 * Build file utilities used for VxWorks architectures.
 *
 */
final class VxArchitecture extends Architecture {

    /** A logger for this class */
    private static final Logger logger = 
	Logger.getLogger( VxArchitecture.class ) ;

    public VxArchitecture( String name )
    {
	super( name ) ;
    }

    @Override
    public void putBuildFiles( Map arguments, File outDir, String language ) {
	// For the two listed names no makeFile entry is added, so generateBuildFiles writes nothing
	// unless a caller has put one in the map.
	if (!name.equals("sbc8641Vx653-2.3gcc3.3.2") &&	
        !name.equals("simpcVx653-2.3gcc3.3.2")) {
	    arguments.put( "makeFile",
			   new File( outDir,
				     "makefile_" + language + 
				     "_" + name ) ) ;
	}
    }

    @Override
    public void generateBuildFiles( Map arguments, Map replacements, 
				    TemplateProcessor processor ) 
	    throws IOException {
	File makeFile = (File)arguments.get( "makeFile" ) ;

	if (makeFile != null) {
	    if (!overwriting && makeFile.exists()) {
		logger.warn( ErrorMessages.getFileExistenceMessage( makeFile ) ) ;
	    } else {

                final Language language = (Language) arguments.get("Language");
                // Without a Language the extension is empty, e.g. makefile_vx__template in the
                // fallback case.
                final String ext =
                    (language == null) ? "" : language.sourceExtensionWithoutDot;
                
                File templateFile;
                // The template is chosen from the archName replacement, not from this object's
                // name, and archName must be a String present in the map. The rtp suffix is tested
                // first, so "pentiumVx6.9rtp" takes the rtp template. "Vx6" or "VxT" must appear
                // after the first character, since indexOf must exceed zero; "ppc604Vx6.3gcc"
                // gives makefile_vx6_<ext>_template. Anything else uses the generic vx template.
                if (( ( String ) replacements.get("archName") ).endsWith("rtp")) {
                    templateFile = new File(getMakefileDirectory(),
                       "makefile_vx_rtp_" + ext + "_template");
                } else if (( ( String ) replacements.get("archName") ).indexOf("Vx6") > 0) {
                    templateFile = new File(getMakefileDirectory(),
                          "makefile_vx6_" + ext + "_template");
                } else if (( ( String ) replacements.get("archName") ).indexOf("VxT") > 0) {
                   templateFile = new File(getMakefileDirectory(),
                          "makefile_vxt_" + ext + "_template");  
                } else {
                    templateFile = new File(getMakefileDirectory(),
                        "makefile_vx_" + ext + "_template");
                }

                // The arch-specific makefile is only checked for existence; when it is missing
                // nothing is written.
                File archFile = getTemplateArchSpecificMakefile();
                if (!archFile.exists()) {
	                logger.warn(ErrorMessages.getFileNonExistenceMessage(archFile));
	                return;
	            }
	
	            // Only FileNotFoundException is caught and logged; other I/O errors reach the
	            // caller.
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
                        "mpc_publisher_vx_template");
    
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
                        "mpc_subscriber_vx_template");
    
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
        
        File workspaceFile =
            (File)arguments.get( ArgumentKeys.WORKSPACE_FILE_KEY ) ;

        // The workspace file is rendered without any arch-specific check.
        if (workspaceFile != null) {
            if (!overwriting && workspaceFile.exists()) {
                logger.warn( ErrorMessages.getFileExistenceMessage( workspaceFile ) ) ;
            } else {

                final File templateFile =
                        new File(getMakefileDirectory(),
                        "mwc_vx_template");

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

    private File getTemplateArchSpecificMakefile() {
        return new File(getMakefileDirectory(), 
            "makefile_specific_" + this.name);
    }
    
    private File getTemplateArchSpecificMPCFile() {
        return new File(getMakefileDirectory(), 
            "mpc_specific_" + this.name);
    }
}
