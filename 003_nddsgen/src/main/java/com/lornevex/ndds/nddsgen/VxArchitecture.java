/*
 * Decides which build files a Vx architecture gets and writes them from templates. putBuildFiles
 * records target File objects in the argument map. generateBuildFiles and generateMPCFiles later
 * read those same keys, fill a template from the makefile directory with archSpecificProps, and
 * write the result. When CORBA is set and the language is C++, MPC publisher, subscriber and
 * workspace files are recorded instead of a makefile. Each target is written only when replace was
 * requested or the file does not exist yet. If the arch-specific template for the makefile or an
 * MPC project is missing, the method returns before writing.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/** This class contains the Vx architecture's specific tranformations.  It provides 
* functionality for putting the Vx make files into a hashmap and generating the files.
*/
final class VxArchitecture extends Architecture {

    /**
     * The name goes to the superclass and is read back through the inherited name field, both for
     * generated file names and for the arch-specific template lookups.
     */
    public VxArchitecture(String name) {
        super(name);
    }


    /* (non-Javadoc)
     * @see com.lornevex.ndds.nddsgen.Architecture#putBuildFiles(java.util.Map, java.io.File, java.lang.String)
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) {
        // Both conditions must hold: the CORBA key must be present, and the language must be the
        // C++ constant. Otherwise the plain makefile branch runs, so a C project with CORBA still
        // gets a makefile.
        if ((map.get(ArgumentKeys.CORBA_KEY) != null) && (map.get(ArgumentKeys.LANGUAGE_KEY) == Language.CPP)) {
            // This branch records only MPC files, with no makefile key, so generateBuildFiles
            // later finds no makefile and does nothing. For example, idlFileName "Foo" gives
            // Foo_publisher.mpc, Foo_subscriber.mpc and Foo.mwc.
            map.put(
                    ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY,
                    new File(dir, idlFileName + "_publisher.mpc"));

            map.put(
                    ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY,
                    new File(dir, idlFileName + "_subscriber.mpc"));
            map.put(
                    ArgumentKeys.WORKSPACE_FILE_KEY,
                    new File(dir, idlFileName + ".mwc"));

        } else {
            // These two architecture names get no makefile entry at all. generateBuildFiles then
            // sees a null makefile and writes nothing for them.
            if (!(name.equals("sbc8641Vx653-2.3gcc3.3.2") || name.equals("simpcVx653-2.3gcc3.3.2"))) {
                // The file name joins the IDL base name and the architecture name, e.g. "Foo" on
                // "armVx6" gives makefile_Foo_armVx6.
                map.put(ArgumentKeys.MAKE_FILE_KEY, new File(dir, "makefile_" + idlFileName + "_" + name));
            }
        }

    }

    

    /* (non-Javadoc)
     * @see com.lornevex.ndds.nddsgen.Architecture#generateBuildFiles(java.util.Map, java.util.Map, com.lornevex.ndds.nddsgen.transformation.TemplateProcessor)
     */
    public void generateBuildFiles(Map arguments, Map archSpecificProps, TemplateProcessor makefileProcessor)
            throws IOException {
        /* Apply the matching Vx makefile template to the make file in the arguments map */
        File makefile = (File) arguments.get(ArgumentKeys.MAKE_FILE_KEY);
        // The value is null when putBuildFiles took the CORBA C++ branch or skipped one of the
        // excluded names.
        if (makefile != null) {
            // Only the presence of the replace key matters, not its value. Without it, an existing
            // makefile is left untouched and reported.
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !makefile.exists()) {
                Language language = (Language) arguments.get(ArgumentKeys.LANGUAGE_KEY);
                // With no language in the map, the extension part of the template name is empty.
                String srcExt = (language == null) ? "" : language.sourceExtensionWithoutDot;
                //special case for RTP makefiles
                File makefileTemplateFile;
                // The checks run in a fixed order, and the first match wins, so a name ending in
                // "rtp" uses the RTP template even if it also contains Vx6. The archName property
                // must be present, or the cast and call fail.
                if( ((String) archSpecificProps.get("archName")).endsWith("rtp") ) {
                    makefileTemplateFile = new File(Architecture.getMakefileDirectory(), "makefile_vx_rtp_" + srcExt + "_template");
                }
                
                // for Vx6
                else if ( ((String) archSpecificProps.get("archName")).indexOf("Vx6")  > 0 ) {
                    // Because the test is indexOf > 0, the marker must appear after the first
                    // character of archName. For example, with extension "c" this picks
                    // makefile_vx6_c_template.
                    makefileTemplateFile = new File(Architecture.getMakefileDirectory(), "makefile_vx" + "6_" + srcExt + "_template");
                }
                // for VxT
                else if ( ((String) archSpecificProps.get("archName")).indexOf("VxT")  > 0 ) {
                    // This branch is reached only when the name does not end in "rtp" and has no
                    // Vx6 past position 0.
                    makefileTemplateFile = new File(Architecture.getMakefileDirectory(), "makefile_vx" + "t_" + srcExt + "_template");
                }
                else {
                    // The default template, e.g. makefile_vx_c_template for extension "c".
                    makefileTemplateFile = new File(Architecture.getMakefileDirectory(), "makefile_vx"
                            + "_" + srcExt + "_template");
                }
                
                // The arch-specific file is only checked for existence here and is not passed to
                // the processor. If it is missing, nothing is written and a message is printed.
                File makefileArchFile = getTemplateArchSpecificMakefile();
                if (!makefileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(makefileArchFile);
                    return;
                }
                
                try {
                    // A FileNotFoundException is reported and the method carries on. Any other
                    // IOException propagates to the caller.
                    makefileProcessor.process(makefileTemplateFile, makefile, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                // The existing file is kept, and the user is told it was not overwritten.
                ErrorMessages.printFileExistenceMessage(makefile);
            }
        }
    }
    
    // Generate the MPC project and workspace files from their templates
    public void generateMPCFiles(Map arguments, Map archSpecificProps, TemplateProcessor makefileProcessor) 
            throws IOException {
        
        // The three MPC keys are set only by the CORBA C++ branch of putBuildFiles, so for other
        // setups every section below is skipped.
        File mpcPublisher = (File) arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (mpcPublisher != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !mpcPublisher.exists()) {
                File mpcTemplateFile = new File(
                        Architecture.getMakefileDirectory(),
                        "mpc_publisher_vx_template");
                // Both project sections check the same mpc_specific_<name> file.
                File mpcfileArchFile = getTemplateArchSpecificMPCFile();
                if (!mpcfileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    // Returning here also skips the subscriber and workspace files, not just the
                    // publisher.
                    return;
                }

                try {
                    makefileProcessor.process(
                            mpcTemplateFile, mpcPublisher, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(mpcPublisher);
            }
        }
        
        File mpcSubscriber = (File) arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (mpcSubscriber != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !mpcSubscriber.exists()) {
                File mpcTemplateFile = new File(
                        Architecture.getMakefileDirectory(),
                        "mpc_subscriber_vx_template");
                File mpcfileArchFile = getTemplateArchSpecificMPCFile();
                if (!mpcfileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    // The workspace section below is skipped too.
                    return;
                }

                try {
                    makefileProcessor.process(
                            mpcTemplateFile, mpcSubscriber, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(mpcSubscriber);
            }
        }
        
        File workspace = (File) arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (workspace != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) != null
                || !workspace.exists()) {
                // Unlike the two project files, the workspace does not require the arch-specific
                // MPC file to exist.
                File workspaceTemplateFile = new File(
                        Architecture.getMakefileDirectory(),
                        "mwc_vx_template");

                try {
                    makefileProcessor.process(
                            workspaceTemplateFile, workspace, archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(workspace);
            }
        }
    }
    
   
    
    /**
     * Get the template architecture specific makefile.
     * @return The template archirecture specific makefile.
     */
    private File getTemplateArchSpecificMakefile() {
        // For example, architecture "armVx6" resolves to makefile_specific_armVx6 in the makefile
        // directory.
        return new File(Architecture.getMakefileDirectory(), "makefile_specific_" + name);
    }
    
    private File getTemplateArchSpecificMPCFile() {
        // Same directory as the makefile templates, with an mpc_specific_ prefix before the
        // architecture name.
        return new File(Architecture.getMakefileDirectory(), "mpc_specific_" + name);
        
    }

    

}
