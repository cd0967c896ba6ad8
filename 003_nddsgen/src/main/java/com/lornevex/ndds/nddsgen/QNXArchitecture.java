/*
 * Writes the build files for one QNX target from templates in the makefile directory, and fills a
 * property map owned by the caller that the template processor reads. generateBuildFiles first
 * renders the Unix-style makefile after adding database and MetP library settings to that map.
 * Then, only for the ppcbe CPU, it creates a ppc directory tree and renders a fixed set of project
 * files and makefiles under the working directory. Both stages skip a target that already exists
 * unless the replace argument is present. The map is changed in place between renders, so each
 * template sees the keys put before it.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

final class QNXArchitecture extends Architecture {

    public static final String CPU_PPCBE = "ppcbe";
    public static final String CPU_I86 = "i86";
    /**
     * CPU identifier given to the constructor; generateBuildFiles compares it with CPU_PPCBE to
     * decide whether the project files are written, so it must be non-null by the time that check
     * is reached.
     */
    private String _cpu = null;

    public QNXArchitecture(String cpu, String name) {
        super(name);
        _cpu = cpu;
    }

    public void generateBuildFiles(
            Map arguments,
            Map archSpecificProps,
            TemplateProcessor makefileProcessor) throws IOException {

        Language language
                = (Language)arguments.get(ArgumentKeys.LANGUAGE_KEY);
        String srcExt = language == null ? "" :
                language.sourceExtensionWithoutDot;

        File makefile
                = (File)arguments.get(ArgumentKeys.MAKE_FILE_KEY);

        if (makefile != null) {
            // Without the replace argument an existing makefile is only reported and left
            // untouched; the ppcbe stage further down still runs in that case.
            if (arguments.get(ArgumentKeys.REPLACE_KEY) == null &&
                    makefile.exists()) {
                ErrorMessages.printFileExistenceMessage(makefile);
            }
            else {
                // The template name embeds the source extension: an extension such as cxx gives
                // makefile_unix_cxx_template, and a missing language gives makefile_unix__template
                // with two underscores.
                File makefileTemplateFile
                        = new File(
                        Architecture.getMakefileDirectory(),
                        new StringBuffer("makefile_unix_")
                                .append(srcExt).append("_template")
                                .toString());

                // The architecture-specific file makefile_specific_<name> is only checked for
                // existence, not rendered; if it is missing the whole method returns, so the ppcbe
                // project files are skipped as well.
                File makefileArchFile = getTemplateArchSpecificMakefile();
                if (!makefileArchFile.exists()) {
                    ErrorMessages.printFileNonExistenceMessage(makefileArchFile);
                    return;
                }

                // Both branches put the same five keys, so the template finds each database key
                // defined either way; libddsqlc appends the library suffix, e.g. suffix zd gives
                // -lddsqlczd.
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
                if (((Boolean) arguments.get(ArgumentKeys.METP_KEY)) == Boolean.valueOf(true)) {
                    // Taken only when the METP entry is the very Boolean.TRUE instance, since the
                    // test compares references; a missing entry goes to the else branch and both
                    // keys become empty strings.
                    archSpecificProps.put("libIbverbs", "-libverbs");
                    archSpecificProps.put("libMetp",
                            new StringBuffer("-lnddsmetp")
                                    .append(arguments.get(ArgumentKeys.LIB_SUFFIX_KEY))
                                    .toString());
                }
                else {
                    archSpecificProps.put("libIbverbs", "");
                    archSpecificProps.put("libMetp", "");
                }

                // A FileNotFoundException from the processor is reported and swallowed, while any
                // other IOException propagates to the caller.
                try {
                    makefileProcessor.process(
                            makefileTemplateFile,
                            makefile,
                            archSpecificProps);
                }
                catch(FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            }
        }

        // The project files below are only generated for the ppcbe CPU
        if (_cpu.equals(CPU_PPCBE) == false) {
            // i86 and any other CPU value stop here after the makefile stage.
            return;
        }

        // Fixed layout for the ppcbe variant: every template below is named with the QNX_ prefix,
        // and the output directories are ppc, ppc/o-be and ppc/o-be-g.
        String platformPrefix = "QNX_";
        String variantStr = "ppc";
        String variantTypeStr = "ppcbe";
        String variantTypeDirStr = "o-be";
        String variantTypeDebugDirStr = "o-be-g";

        // The parent ppc directory must come first because mkdir creates only the last path
        // element, so the two subdirectories could not be made before it; failures are printed and
        // generation continues.
        createDirectory(variantStr);

        createDirectory(
                new StringBuffer(variantStr)
                        .append(File.separator)
                        .append(variantTypeDirStr)
                        .toString());

        createDirectory(
                new StringBuffer(variantStr)
                        .append(File.separator)
                        .append(variantTypeDebugDirStr)
                        .toString());


        // Target names are relative, so they resolve against the process working directory, not
        // against the makefile path given in the arguments.
        generateFile(
                ".cdtProject",
                new StringBuffer(platformPrefix)
                        .append("cdtProject")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        generateFile(
                "Makefile",
                new StringBuffer(platformPrefix)
                        .append("Makefile")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        // The library type and carrot keys are set only after .cdtProject and Makefile have been
        // rendered, so it is common.mk and the templates after it that are given these values;
        // suffix zd gives static and ^, and an empty suffix gives dynamic and an empty string.
        String libSuffix = (String)arguments.get(ArgumentKeys.LIB_SUFFIX_KEY);

        if (libSuffix.indexOf("z") != -1) {
            archSpecificProps.put(ArgumentKeys.LIBTYPE_KEY, "static");
        }
        else {
            archSpecificProps.put(ArgumentKeys.LIBTYPE_KEY, "dynamic");
        }

        if (libSuffix.indexOf("d") != -1) {
            archSpecificProps.put(ArgumentKeys.CARROT_KEY, "^");
        }
        else {
            archSpecificProps.put(ArgumentKeys.CARROT_KEY, "");
        }

        // Every template rendered from here on sees ppcbe as the variant.
        archSpecificProps.put(ArgumentKeys.VARIANT_KEY, variantTypeStr);

        generateFile(
                "common.mk",
                new StringBuffer(platformPrefix)
                        .append(srcExt)
                        .append("_common.mk")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);


        // Both project files come from the same QNX_project template and differ only in
        // PROJECTNAME; afterwards the key stays at subscriber, and the variant makefiles below are
        // rendered with that value.
        archSpecificProps.put(ArgumentKeys.PROJECTNAME_KEY, "publisher");
        generateFile(
                ".publisher_project",
                new StringBuffer(platformPrefix)
                        .append("project")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        archSpecificProps.put(ArgumentKeys.PROJECTNAME_KEY, "subscriber");
        generateFile(
                ".subscriber_project",
                new StringBuffer(platformPrefix)
                        .append("project")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        generateFile(
                new StringBuffer(variantStr)
                        .append(File.separator)
                        .append("Makefile")
                        .toString(),
                new StringBuffer(platformPrefix)
                        .append("variant_Makefile")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        generateFile(
                new StringBuffer(variantStr)
                        .append(File.separator)
                        .append(variantTypeDirStr)
                        .append(File.separator)
                        .append("Makefile")
                        .toString(),
                new StringBuffer(platformPrefix)
                        .append("varianttype_Makefile")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);

        // The debug directory reuses the template and properties of o-be, so the two makefiles
        // differ only in where they are written.
        generateFile(
                new StringBuffer(variantStr)
                        .append(File.separator)
                        .append(variantTypeDebugDirStr)
                        .append(File.separator)
                        .append("Makefile")
                        .toString(),
                new StringBuffer(platformPrefix)
                        .append("varianttype_Makefile")
                        .toString(),
                arguments,
                archSpecificProps,
                makefileProcessor);
    }

    /**
     * Builds makefile_specific_ followed by the architecture name passed to the constructor,
     * inside the makefile template directory.
     */
    private File getTemplateArchSpecificMakefile() {
        return new File(
                Architecture.getMakefileDirectory(),
                new StringBuffer("makefile_specific_").append(name).toString());
    }

    /**
     *
     * @param dirName The path of the directory to create
     */
    private File createDirectory(String dirName) {

        // The File is returned whatever happens; an existing non-directory or a failed mkdir is
        // only printed, so callers carry on with the path.
        File newDir = new File(dirName);

        if (newDir.exists() == false) {
            if (newDir.mkdir() == false) {
                System.out.println("Failed to create directory " + newDir.getAbsolutePath() + ".");
            }
        }
        else {
            if (newDir.isDirectory() == false) {
                System.out.println(newDir.getAbsolutePath() + " is not a directory.");
            }
        }

        return newDir;
    }

    /**
     * Renders templateName from the makefile directory into fileName under the working directory,
     * unless the file exists and replace was not requested; the File is returned whether or not it
     * was written.
     */
    private File generateFile(
        String fileName,
        String templateName,
        Map arguments,
        Map archSpecificProps,
        TemplateProcessor makefileProcessor) throws IOException {


            File newFile = new File(fileName);

            if (newFile != null) {
                if (arguments.get(ArgumentKeys.REPLACE_KEY) == null && newFile.exists()) {
                    ErrorMessages.printFileExistenceMessage(newFile);
                }
                else {
                    File templateFile = new File(Architecture.getMakefileDirectory(), templateName);
                    try {
                        makefileProcessor.process(templateFile, newFile, archSpecificProps);
                    }
                    catch (FileNotFoundException e) {
                        // Only FileNotFoundException is absorbed here; other IOExceptions from the
                        // processor leave the method and end the remaining ppcbe generation.
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                }
            }

            return newFile;
    }
}
