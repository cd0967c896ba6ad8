/*
 * Darwin build-file support works in two phases. putBuildFiles records in the argument map which
 * outputs to produce: either MPC publisher, subscriber and workspace files for CORBA C++, or one
 * makefile otherwise. Later, generateBuildFiles and generateMPCFiles read those same keys back and
 * render each output through the supplied TemplateProcessor, using templates from
 * getMakefileDirectory(). Each generator returns early when its key is null, so putBuildFiles must
 * run first. A single call sets only one kind of key. Existing outputs are reported and kept
 * unless REPLACE_KEY is set.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

final class DarwinArchitecture extends Architecture {

    /**
     * The name passed here is the architecture name that the file-name builders below append, for
     * example makefile_Hello_myArch.
     */
    public DarwinArchitecture(String name) {
        super(name);
    }

    public void putBuildFiles(Map map, File dir, String idlFileName)
    {
        // The MPC branch is taken only when CORBA_KEY has a non-null value and LANGUAGE_KEY holds
        // the very Language.CPP object. The test uses ==, so any other Language instance takes the
        // makefile branch.
        if((map.get(ArgumentKeys.CORBA_KEY) != null) &&
           (map.get(ArgumentKeys.LANGUAGE_KEY) == Language.CPP))
        {
            map.put(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY,
                    new File(dir,idlFileName + "_publisher.mpc"));
            map.put(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY,
                    new File(dir,idlFileName + "_subscriber.mpc"));
            map.put(ArgumentKeys.WORKSPACE_FILE_KEY,
                    new File(dir,idlFileName + ".mwc"));
        }
        else
        {
            // For an IDL named Hello and an architecture named myArch, this gives
            // dir/makefile_Hello_myArch.
            map.put(ArgumentKeys.MAKE_FILE_KEY,
                    new File(dir, "makefile_" + idlFileName + "_" + name));
        }
    }

    public void generateBuildFiles(Map arguments,
                                   Map archSpecificProps,
                                   TemplateProcessor makefileProcessor)
            throws IOException {

        File makefile = (File)arguments.get(ArgumentKeys.MAKE_FILE_KEY);
        // MAKE_FILE_KEY is set only by the makefile branch of putBuildFiles, so a CORBA C++ run
        // writes nothing here.
        if (makefile == null) return;

        // Without -replace, an existing makefile is left untouched and only reported.
        if((arguments.get(ArgumentKeys.REPLACE_KEY) == null) && makefile.exists()) {
            ErrorMessages.printFileExistenceMessage(makefile);
            return;
        }

        Language language =
            (Language) arguments.get(ArgumentKeys.LANGUAGE_KEY);
        // A missing language gives an empty extension. The template name then becomes
        // makefile_darwin__template, with two underscores.
        String srcExt = language == null ? "" : language.sourceExtensionWithoutDot;

        File makefileTemplateFile =
            new File(getMakefileDirectory(),
                     "makefile_darwin_" + srcExt + "_template");
        File makefileArchFile =
            getTemplateArchSpecificMakefile();
        // The makefile_specific file for this architecture must exist before anything is written,
        // although only the generic template is passed to the processor.
        if(!makefileArchFile.exists()) {
            ErrorMessages.printFileNonExistenceMessage(makefileArchFile);
            return;
        }

        // With a database option, the five properties carry include and library flags; the
        // backslash before each $ stays in the value. Without it, the same five keys are set to
        // empty strings, so all five are defined either way.
        if (arguments.get(ArgumentKeys.DATABASE_KEY) != null) {
            archSpecificProps.put("DatabaseInclude",
                                  "-I\\$(SKYBOARDHOME)/include -I\\$(ODBCHOME)/include");
            // The library suffix is appended as it stands, for example -lddsqlc plus the value of
            // LIB_SUFFIX_KEY.
            archSpecificProps.put("libddsqlc",
                                  "-lddsqlc" + arguments.get(ArgumentKeys.LIB_SUFFIX_KEY));
            archSpecificProps.put("ODBCHOME",
                                  "ODBCHOME = /usr/local");
            archSpecificProps.put("DatabaseLib",
                                  "-L\\$(SKYBOARDHOME)/lib/%%archName%% -L\\$(ODBCHOME)/lib");
            archSpecificProps.put("odbclib",
                                  "-lodbc");
        } else {
            archSpecificProps.put("DatabaseInclude", "");
            archSpecificProps.put("libddsqlc", "");
            archSpecificProps.put("odbclib", "");
            archSpecificProps.put("ODBCHOME", "");
            archSpecificProps.put("DatabaseLib", "");
        }

        // Only FileNotFoundException is caught and reported. Any other IOException from the
        // processor propagates to the caller.
        try {
            makefileProcessor.process(makefileTemplateFile,
                                      makefile,
                                      archSpecificProps);
        } catch (FileNotFoundException e) {
            ErrorMessages.printFileIsNotUpdatedMessage(e);
        }
    }

    /**
     * The publisher, subscriber and workspace files are handled in that order. Each is skipped
     * when its key is null, and reported instead of overwritten when it exists and -replace is
     * absent.
     */
    public void generateMPCFiles(Map arguments,
                                 Map archSpecificProps,
                                 TemplateProcessor makefileProcessor)
            throws IOException {

        File mpcPublisher = (File)arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (mpcPublisher != null)
        {
            if((arguments.get(ArgumentKeys.REPLACE_KEY) == null) && mpcPublisher.exists())
                ErrorMessages.printFileExistenceMessage(mpcPublisher);
            else
            {
                File mpcTemplateFile =
                  new File(getMakefileDirectory(),
                           "mpc_publisher_darwin_template");
                File mpcfileArchFile =
                  getTemplateArchSpecificMPCFile();
                // A missing mpc_specific file returns from the whole method, so the subscriber and
                // workspace files are not generated either.
                if (!mpcfileArchFile.exists())
                {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    return;
                }

                try {
                    makefileProcessor.process(mpcTemplateFile,
                                              mpcPublisher,
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }

        File mpcSubscriber = (File)arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (mpcSubscriber != null)
        {
            if((arguments.get(ArgumentKeys.REPLACE_KEY) == null) && mpcSubscriber.exists())
                ErrorMessages.printFileExistenceMessage(mpcSubscriber);
            else
            {
                File mpcTemplateFile =
                  new File(getMakefileDirectory(),
                           "mpc_subscriber_darwin_template");
                File mpcfileArchFile =
                  getTemplateArchSpecificMPCFile();
                // Returning here also skips the workspace, even when its key is set.
                if(!mpcfileArchFile.exists())
                {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    return;
                }

                try {
                    makefileProcessor.process(mpcTemplateFile,
                                              mpcSubscriber,
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }

        File workspace = (File)arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        if (workspace != null)
        {
            if((arguments.get(ArgumentKeys.REPLACE_KEY) == null) && workspace.exists())
                ErrorMessages.printFileExistenceMessage(workspace);
            else
            {
                // Unlike the two project files, the workspace is rendered without checking for the
                // mpc_specific file.
                File workspaceTemplateFile =
                   new File(getMakefileDirectory(),
                            "mwc_darwin_template");
                try {
                  makefileProcessor.process(workspaceTemplateFile,
                                            workspace,
                                            archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }
    }

    /**
     * Both per-architecture files are found by architecture name, for example
     * makefile_specific_myArch and mpc_specific_myArch.
     */
    private File getTemplateArchSpecificMakefile() {
        return new File(getMakefileDirectory(),
                        "makefile_specific_" + name);
    }

    private File getTemplateArchSpecificMPCFile() {
        return new File(getMakefileDirectory(),
                        "mpc_specific_" + name);
    }
}
