/*
 * Generates QNX build files in two phases. The first renders a main makefile from the unix
 * template for the source language. The second runs only when the CPU is ppcbe and builds a ppc
 * directory tree holding project and variant makefiles rendered from QNX_ templates. Both phases
 * share one replacements map that is changed as they run, so later templates see keys set by
 * earlier steps. The ppcbe files and directories are created relative to the working directory,
 * not the output directory.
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
 * Build file utilities used for QNX architectures.
 *
 */
final class QNXArchitecture extends Architecture {

    /** A logger for this class */
    private static final Logger logger =
            Logger.getLogger(QNXArchitecture.class);

    public static final String CPU_PPCBE = "ppcbe" ;
    public static final String CPU_I86 = "i86" ;
    public static final String CPU_ARMV7 = "armv7a" ;
    
    /**
     * The CPU name is compared against the constants above; it must be non-null, because
     * generateBuildFiles calls equals on it.
     */
    private String _cpu = null;

    public QNXArchitecture(String cpu, String name) {
        super( name ) ;
        _cpu = cpu;
    }

    @Override
    public void generateBuildFiles(Map arguments, Map replacements,
                                   TemplateProcessor processor)
                                   throws IOException {
        final File makefile = (File) arguments.get("makeFile");
        String d = null;

        final Language language = (Language) arguments.get("Language");
        // Without a Language argument the extension is empty, giving the template name
        // makefile_unix__template.
        final String ext =
                (language == null) ? "" : language.sourceExtensionWithoutDot;

        if (makefile != null) {
            if (!overwriting && makefile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(makefile));
            } else {

                final File templateFile = new File(getMakefileDirectory(),
                        "makefile_unix_" + ext + "_template");
                // The arch-specific file is only checked for existence here; if it is missing the
                // method returns, which also skips the ppcbe phase.
                File archFile = getTemplateArchSpecificMakefile();
                if (!archFile.exists()) {
                    logger.warn(ErrorMessages.getFileNonExistenceMessage(archFile));
                    return;
                }
                
                // Database, ODBC, ibverbs and Metp markers are blanked so they vanish from the
                // rendered makefile.
                replacements.put("DatabaseInclude", "");
                replacements.put("libddsqlc", "");
                replacements.put("odbclib", "");
                replacements.put("ODBCHOME", "");
                replacements.put("DatabaseLib", "");
                replacements.put("libIbverbs", "");
                replacements.put("libMetp", "");
                
                try {
                    processor.process(templateFile, makefile, replacements);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        // This check runs even when no makefile argument was given, so ppcbe files can be produced
        // without a main makefile.
        if (!_cpu.equals(CPU_PPCBE)) {
            return ; 
        }
        
        final String prefix = "QNX_" ;
        final String CPU = "ppc";
        final String variant_be = "ppcbe" ;
        final String outdir_be = "o-be";
        final String outdir_be_g = "o-be-g";

        
        // mkdir makes one level only, so ppc must exist before its o-be and o-be-g subdirectories
        // are made; a failure is logged and generation goes on.
        this.createDirectory(CPU);
        this.createDirectory(CPU + File.separator + outdir_be);
        this.createDirectory(CPU + File.separator + outdir_be_g);

        // Put top level Makefile
        this.generateFile(".cdtProject", prefix + "cdtProject",
                arguments, replacements, processor);
        this.generateFile("Makefile", prefix + "Makefile", arguments,
                replacements, processor);

        // libSuffix must be present for ppcbe. A suffix containing "z" selects static libraries,
        // and one containing "d" sets the carrot marker to "^", so "zd" gives static with "^".
        // These keys are set after .cdtProject and Makefile are rendered, so only later files
        // depend on them.
        String libSuffix = (String) arguments.get("libSuffix");
        if (libSuffix.indexOf("z") != -1) {
            replacements.put(ArgumentKeys.LIBTYPE_KEY, "static");
        } else {
            replacements.put(ArgumentKeys.LIBTYPE_KEY, "dynamic");
        }
        if (libSuffix.indexOf("d") != -1) {
            d = "^";
            replacements.put(ArgumentKeys.CARROT_KEY, d);
        } else {
            d = "";
            replacements.put(ArgumentKeys.CARROT_KEY, d);
        }

        replacements.put(ArgumentKeys.VARIANT_KEY, variant_be);
        this.generateFile("common.mk", prefix + ext + "_common.mk",
                arguments, replacements, processor);

        // The same project template is rendered twice with a different project name; "subscriber"
        // stays in the map for the variant makefiles that follow.
        replacements.put(ArgumentKeys.PROJECTNAME_KEY, "publisher");
        this.generateFile(".publisher_project", prefix + "project",
                arguments, replacements, processor);
        replacements.put(ArgumentKeys.PROJECTNAME_KEY, "subscriber");
        this.generateFile(".subscriber_project", prefix + "project",
                arguments, replacements, processor);
        // Makefile in the cpu directory
        this.generateFile(CPU + File.separator + "Makefile",
                prefix + "variant_Makefile", arguments, replacements, processor);
        // Output be directory
        this.generateFile(CPU + File.separator + outdir_be + File.separator
                + "Makefile", prefix + "varianttype_Makefile", arguments,
                replacements, processor);
        // Output be-g directory
        this.generateFile(CPU + File.separator + outdir_be_g + File.separator
                + "Makefile", prefix + "varianttype_Makefile", arguments,
                replacements, processor);

    }
    
    private File getTemplateArchSpecificMakefile() {
        return new File(getMakefileDirectory(), 
            "makefile_specific_" + this.name);
    }
    
    /**
     * Returns the File whether or not creation succeeded; an existing non-directory at the path is
     * reported but not replaced.
     */
    private File createDirectory(String name) {
        File newFile = new File(name);
        if (!newFile.exists()) {
            if (!newFile.mkdir()) {
                logger.error("Failed to create directory " + newFile.getAbsolutePath() + ".");
            }
        } else if (!newFile.isDirectory()) {
            logger.error(newFile.getAbsolutePath() + " is not a directory.");
        }
        
        return newFile;
    }

    /**
     * Renders one template from the makefile directory to a path relative to the working
     * directory. An existing file is kept unless overwriting is set, and a missing template is
     * logged rather than thrown.
     */
    private File generateFile(String fileName, String templateString, Map arguments, Map replacements, 
            TemplateProcessor processor) throws IOException {
        File buildFile = new File(fileName);

        if (buildFile != null) {
            if (!overwriting && buildFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(buildFile));
            } else {
                File templateFile = new File(getMakefileDirectory(), 
                        templateString);
                try {
                    processor.process(templateFile, buildFile, replacements);
                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }
        return buildFile;
    }

}
