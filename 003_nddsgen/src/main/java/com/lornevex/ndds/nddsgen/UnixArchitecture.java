/*
 * Produces Unix build files from templates in the makefile directory. putBuildFiles chooses, per
 * IDL file, which outputs to record in the argument map: MPC project and workspace files for CORBA
 * with C++, or else a single makefile. generateBuildFiles and generateMPCFiles then read those map
 * entries and render only the ones present. They skip existing files unless the replace argument
 * is given. Database and MetP settings are written into the shared property map just before the
 * makefile is rendered.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

final class UnixArchitecture extends Architecture {

    public UnixArchitecture(String name) {
        super(name);
    }

    /**
     * Example: idlFileName Hello, directory d and architecture name arch give
     * d/Hello_publisher.mpc, d/Hello_subscriber.mpc and d/Hello.mwc in the CORBA C++ case,
     * otherwise d/makefile_Hello_arch; each call records one of these two sets, never both.
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) {

        // CORBA only needs to be present, but the language is compared by reference with the
        // Language.CPP singleton, the same instance Language.get returns for a matching name.
        if (map.get(ArgumentKeys.CORBA_KEY) != null
                && map.get(ArgumentKeys.LANGUAGE_KEY) == Language.CPP) {
            map.put(
                ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY,
                new File(dir, new StringBuffer(idlFileName)
                    .append("_publisher.mpc").toString()));
            map.put(
                ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY,
                new File(dir, new StringBuffer(idlFileName)
                    .append("_subscriber.mpc").toString()));
            map.put(
                ArgumentKeys.WORKSPACE_FILE_KEY,
                new File(dir, new StringBuffer(idlFileName)
                    .append(".mwc").toString()));
        }
        else {
            map.put(
                ArgumentKeys.MAKE_FILE_KEY,
                new File(
                    dir,
                    new StringBuffer("makefile_").append(
                        idlFileName).append("_").append(name).toString()));
        }
    }

    public void generateBuildFiles(
        Map arguments,
        Map archSpecificProps,
        TemplateProcessor makefileProcessor) throws IOException {

        File makefile
            = (File)arguments.get(ArgumentKeys.MAKE_FILE_KEY);
        // Nothing is written unless a makefile path is stored, which putBuildFiles does not do in
        // the CORBA C++ case.
        if (makefile != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) == null &&
                    makefile.exists()) {
                ErrorMessages.printFileExistenceMessage(makefile);
            }
            else {
                // The language is read only when the makefile will actually be written; null gives
                // an empty extension and the template name makefile_unix__template.
                Language language
                    = (Language)arguments.get(ArgumentKeys.LANGUAGE_KEY);
                String srcExt = language == null ? "" :
                    language.sourceExtensionWithoutDot;

                File makefileTemplateFile
                    = new File(
                        Architecture.getMakefileDirectory(),
                        new StringBuffer("makefile_unix_")
                            .append(srcExt).append("_template")
                            .toString());

                // makefile_specific_<name> must exist but is not rendered here; when it is missing
                // the method returns before any property is put.
                File makefileArchFile = getTemplateArchSpecificMakefile();
                if (!makefileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(makefileArchFile);
                    return;
                }

                // Both branches define the same five keys so the template never meets an undefined
                // database key; the ddsqlc flag carries the library suffix, e.g. -lddsqlczd for
                // suffix zd.
                if (arguments.get(ArgumentKeys.DATABASE_KEY) != null) {
                    archSpecificProps.put(
                        "DatabaseInclude",
                        "-I\\$(SKYBOARDHOME)/include -I\\$(ODBCHOME)/include");
                    archSpecificProps.put(
                        "libddsqlc",
                        new StringBuffer("-lddsqlc").append(arguments.get(ArgumentKeys.LIB_SUFFIX_KEY)).toString());
                    archSpecificProps.put("ODBCHOME", "ODBCHOME = /usr/local");
                    archSpecificProps.put(
                        "DatabaseLib",
                        "-L\\$(SKYBOARDHOME)/lib/%%archName%% -L\\$(ODBCHOME)/lib");
                    archSpecificProps.put("odbclib", "-lodbc");
                }
                else {
                    archSpecificProps.put("DatabaseInclude", "");
                    archSpecificProps.put("libddsqlc", "");
                    archSpecificProps.put("odbclib", "");
                    archSpecificProps.put("ODBCHOME", "");
                    archSpecificProps.put("DatabaseLib", "");
                }


                // MetP libraries
                if (((Boolean)arguments.get(ArgumentKeys.METP_KEY)) == Boolean.valueOf(true)) {
                    // Reached only when METP holds the Boolean.TRUE instance itself; a missing
                    // entry clears both library keys.
                    archSpecificProps.put("libIbverbs", "-libverbs");
                    archSpecificProps.put(
                        "libMetp",
                        new StringBuffer("-lnddsmetp")
                            .append(arguments.get(ArgumentKeys.LIB_SUFFIX_KEY))
                            .toString());
                }
                else {
                    archSpecificProps.put("libIbverbs", "");
                    archSpecificProps.put("libMetp", "");
                }


                // FileNotFoundException is reported and absorbed; other IOExceptions go to the
                // caller.
                try {
                    makefileProcessor.process(
                        makefileTemplateFile,
                        makefile,
                        archSpecificProps);
                }
                catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }
    }

    /**
     * Renders up to three files in fixed order, publisher, subscriber, then workspace, each from
     * its own fixed template and with the property map unchanged; no database or MetP keys are
     * added here.
     */
    public void generateMPCFiles(
        Map arguments,
        Map archSpecificProps,
        TemplateProcessor makefileProcessor) throws IOException {
        File mpcPublisher
            = (File)arguments.get(ArgumentKeys.PUBLISHER_PROJECT_FILE_KEY);
        if (mpcPublisher != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) == null &&
                    mpcPublisher.exists()) {
                ErrorMessages.printFileExistenceMessage(mpcPublisher);
            }
            else {
                File mpcTemplateFile
                    = new File(
                        Architecture.getMakefileDirectory(),
                        "mpc_publisher_unix_template");

                // A missing mpc_specific_<name> file returns from the whole method, so subscriber
                // and workspace are then skipped too.
                File mpcfileArchFile = getTemplateArchSpecificMPCFile();
                if (!mpcfileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    return;
                }
                try {
                    makefileProcessor.process(
                        mpcTemplateFile,
                        mpcPublisher,
                        archSpecificProps);
                }
                catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }

        File mpcSubscriber
            = (File)arguments.get(ArgumentKeys.SUBSCRIBER_PROJECT_FILE_KEY);
        if (mpcSubscriber != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) == null &&
                    mpcSubscriber.exists()) {
                ErrorMessages.printFileExistenceMessage(mpcSubscriber);
            }
            else {
                File mpcTemplateFile
                    = new File(
                        Architecture.getMakefileDirectory(),
                        "mpc_subscriber_unix_template");

                // Checked again for the subscriber; if missing, the method returns before the
                // workspace is attempted.
                File mpcfileArchFile = getTemplateArchSpecificMPCFile();
                if (!mpcfileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(mpcfileArchFile);
                    return;
                }
                try {
                    makefileProcessor.process(
                        mpcTemplateFile,
                        mpcSubscriber,
                        archSpecificProps);
                }
                catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }

        File workspace
                = (File)arguments.get(ArgumentKeys.WORKSPACE_FILE_KEY);
        // The workspace has no architecture-specific precondition and is rendered even when the
        // two project files were skipped as already existing.
        if (workspace != null) {
            if (arguments.get(ArgumentKeys.REPLACE_KEY) == null &&
                    workspace.exists()) {
                ErrorMessages.printFileExistenceMessage(workspace);
            }
            else {
                File workspaceTemplateFile
                        = new File(
                        Architecture.getMakefileDirectory(),
                        "mwc_unix_template");

                try {
                    makefileProcessor.process(
                            workspaceTemplateFile,
                            workspace,
                            archSpecificProps);
                }
                catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }
    }

    private File getTemplateArchSpecificMakefile() {
        return new File(
            Architecture.getMakefileDirectory(),
            new StringBuffer("makefile_specific_").append(name).toString());
    }

    /**
     * Builds mpc_specific_ followed by the architecture name beside the makefile templates;
     * callers consult only whether it exists.
     */
    private File getTemplateArchSpecificMPCFile() {
        return new File(
            Architecture.getMakefileDirectory(),
            new StringBuffer("mpc_specific_").append(name).toString());
    }
}
