/*
 * Generates Integrity build and project files for a publisher and a subscriber project by
 * rendering templates, for one combination of CPU, tool version and board. putBuildFiles fills a
 * map from ArgumentKeys to template File paths under a src directory. generateBuildFiles reads
 * those same keys and renders each present template through the TemplateProcessor into the
 * makefile directory, naming outputs from the version string, language extension, board and
 * interpeak flag. One mutable props map is shared across the whole generateBuildFiles call:
 * CpuType and Board write their substitution keys into it first, and each later step overwrites
 * ProjectName before rendering. Nested CpuType, BspType and Board classes supply the fixed targets
 * and their per-architecture properties.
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
 * Architecture for one Integrity target; its instance fields are fixed at construction.
 * _majorVersion affects both methods, while the version string, CPU, board and interpeak flag are
 * used only by generateBuildFiles.
 */
final class IntegrityArchitecture extends Architecture {

    private static final Logger logger = Logger.getLogger(IntegrityArchitecture.class);

    // ------------------------------------------------------------------------
    // Private Fields

    private static final String NDDSHOME_PROP = "NDDSHOME";

    /**
     * Compared only against 5 and 10. It picks .gpj versus .bld in putBuildFiles, BSP-type versus
     * target keys in Board, the workspace file name, and whether the shared-memory manager files
     * are rendered.
     */
    private final int _majorVersion;

    /**
     * Version string as passed in. generateBuildFiles matches its prefix against "Inty5.0.11",
     * "Inty5.0", "Inty5.1.0" and "Inty10.0.2" to choose the output prefix, project extension and
     * linker name, independently of _majorVersion.
     */
    private final String _version;

    /**
     * Contributes INTY_CPUTYPE to props; its name is also the first part of the architecture name.
     */
    private final CpuType _cpu;

    /**
     * Contributes target or BSP keys and RTI defines; its name also appears in the Inty5011
     * board-specific linker file names.
     */
    private final Board _board;

    /**
     * True only when the five-argument constructor received exactly "-ipk"; it inserts "_ipk_"
     * into the two as1 project file names and nowhere else.
     */
    private final boolean _interpeakArchitecture;

    // ------------------------------------------------------------------------
    // Constructors

    public IntegrityArchitecture(final CpuType cpuType, final int majorVersion,
                                 final String versionStr, final Board board) {

        // The name is a plain concatenation with no separator between CPU and version. For
        // example, CPU "ppc85xx", version "Inty10.0.2" and board "whitefin" give
        // "ppc85xxInty10.0.2.whitefin".
        super(cpuType.name + versionStr + "." + board.name);

        _cpu = cpuType;
        _board = board;
        _majorVersion = majorVersion;
        _version = versionStr;
        _interpeakArchitecture = false;
    }

    public IntegrityArchitecture(final CpuType cpuType, final int majorVersion,
                                 final String versionStr, final Board board,
                                 final String archStr) {

        // Same name as the four-argument form with archStr appended verbatim, so "-ipk" ends the
        // name in "whitefin-ipk". archStr must not be null, since equals is called on it below.
        super(cpuType.name + versionStr + "." + board.name + archStr);

        _cpu = cpuType;
        _board = board;
        _majorVersion = majorVersion;
        _version = versionStr;

        // Exact, case-sensitive match. Any other suffix still changes the name but leaves the flag
        // false.
        if (archStr.equals("-ipk")) {
            _interpeakArchitecture = true;
        } else {
            _interpeakArchitecture = false;
        }
    }

    // ------------------------------------------------------------------------
    // Overrides Architecture

    @Override
    public void generateBuildFiles(final Map keyFiles, final Map props,
                                   final TemplateProcessor templateProcessor)
            throws IOException {

        // CPU and board keys go into the caller's props before any template is rendered, so every
        // template below sees them, and the caller's map keeps them afterwards.
        _cpu.putArchSpecificProperties(props);
        _board.putArchSpecificProperties(props, _majorVersion);

        // NDDSHOME is read as a JVM system property. When it is absent, null is stored under the
        // key.
        String nddshome = System.getProperty(NDDSHOME_PROP);

        // uses / in makefiles when on windows even though \ is the file
        // separator
        if (nddshome != null) {
            // The regex "\\\\" matches a single backslash, so a value such as a\b\c becomes a/b/c.
            nddshome = nddshome.replaceAll("\\\\", "/");
        }

        props.put(NDDSHOME_PROP, nddshome);

        File f;
        // Language is looked up under the literal key "Language". Without it ext is empty and
        // names get a doubled underscore, for example "Inty__projectdd.bld".
        final Language language = (Language) keyFiles.get("Language");
        final String ext = (language == null) ? "" : language.sourceExtensionWithoutDot;
        String prefix = "Inty";
        String projectExt = ".bld";

        // Order matters because "Inty5.0" also matches "Inty5.0.11", so the longer prefix is
        // tested first. For example, "Inty5.0.11" gives Inty5011 with .gpj, "Inty5.0.3" gives
        // Inty5 with .gpj, "Inty10.0.2" gives Inty10 with .gpj, and anything unmatched keeps Inty
        // with .bld.
        if (_version.startsWith("Inty5.0.11")) {
            prefix = "Inty5011";
            projectExt = ".gpj";
        } else if (_version.startsWith("Inty5.0")) {
            prefix = "Inty5";
            projectExt = ".gpj";
        } else if (_version.startsWith("Inty5.1.0") || _version.startsWith("Inty10.0.2")) {
            prefix = "Inty10";
            projectExt = ".gpj";
        }

        // make sure the src dir exists
        final File srcDir = (File) keyFiles.get(ArgumentKeys.SRC_DIR_KEY);

        // srcDir must be present in keyFiles, since it is dereferenced without a null check. mkdir
        // creates only the last path element, so a missing parent makes it fail.
        if (!srcDir.exists()) {

            if (!srcDir.mkdir()) {
                logger.error("Failed to create directory " + srcDir.getAbsolutePath() + ".");
                // Returning here skips every file below, and the method ends normally without
                // throwing.
                return;
            }

        } else if (!srcDir.isDirectory()) {
            // A regular file standing where the src directory should be also stops all generation.
            logger.error(srcDir.getAbsolutePath() + " is not a directory.");
            return;
        }

        //
        // Generate publisher dd project file
        //

        File inputFile = (File) keyFiles.get(ArgumentKeys.PUBLISHER_DD_BLD_FILE_KEY);

        // Each step below follows one pattern. It skips when the key has no template, and warns
        // and skips when overwriting is off and the keyed file already exists; otherwise it sets
        // its props and renders. A FileNotFoundException only logs a warning and moves on, while
        // any other IOException leaves the method and skips the remaining steps.
        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // With ext "c" and an "Inty5.0.3" version this writes Inty5_c_projectdd.gpj; an
                // unmatched version writes Inty_c_projectdd.bld.
                f = new File(getMakefileDirectory(), prefix + "_" + ext + "_projectdd"
                        + projectExt);
                // ProjectName is overwritten in the shared props before each render, so each
                // template sees only the value set just before its process call.
                props.put("ProjectName", "publisher");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate publisher dd .int file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.PUBLISHER_DD_INT_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // The .int name takes no projectExt, so it is the same for .bld and .gpj versions,
                // for example Inty10_c_projectdd.int.
                f = new File(getMakefileDirectory(), prefix + "_" + ext + "_projectdd.int");
                props.put("ProjectName", "publisher");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate publisher_dd_as1 project file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.PUBLISHER_DD_AS1_BLD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                String projName;
                // Only the as1 names take the "_ipk_" infix, for example
                // Inty5_ipk_c_projectdd_as1.gpj versus Inty5_c_projectdd_as1.gpj.
                if (_interpeakArchitecture) {
                    projName = prefix + "_ipk_" + ext + "_projectdd_as1" + projectExt;
                } else {
                    projName = prefix + "_" + ext + "_projectdd_as1" + projectExt;
                }
                f = new File(getMakefileDirectory(), projName);

                props.put("ProjectName", "publisher");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate publisher_dd Integrity Linker file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.PUBLISHER_DD_INTEGRITY_LD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {

                // This tests the derived prefix, not _version, so only "Inty5.0.11" versions get
                // the board-specific name, for example
                // Inty5011_c_projectdd_INTEGRITY_specific_whitefin.ld. All other versions get the
                // shared name, such as Inty10_c_projectdd_INTEGRITY.ld.
                if (prefix.startsWith("Inty5011")) {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext
                            + "_projectdd_INTEGRITY_specific_" + this._board.name + ".ld");
                } else {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext
                            + "_projectdd_INTEGRITY.ld");
                }

                props.put("ProjectName", "publisher");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate subscriber dd project file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.SUBSCRIBER_DD_BLD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // The output name is built exactly as in the publisher project step; only the
                // template key and the ProjectName value differ.
                f = new File(getMakefileDirectory(), prefix + "_" + ext + "_projectdd"
                        + projectExt);
                props.put("ProjectName", "subscriber");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate subscriber dd .int file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.SUBSCRIBER_DD_INT_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // Same .int naming as the publisher step, with ProjectName set to subscriber.
                f = new File(getMakefileDirectory(), prefix + "_" + ext + "_projectdd.int");
                props.put("ProjectName", "subscriber");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate subscriber_dd_as1 project file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.SUBSCRIBER_DD_AS1_BLD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                String projName;

                // Same interpeak rule as the publisher as1 step: "_ipk_" appears only when the
                // constructor received "-ipk".
                if (_interpeakArchitecture) {
                    projName = prefix + "_ipk_" + ext + "_projectdd_as1" + projectExt;
                } else {
                    projName = prefix + "_" + ext + "_projectdd_as1" + projectExt;
                }
                f = new File(getMakefileDirectory(), projName);

                props.put("ProjectName", "subscriber");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate subscriber_dd Integrity Linker file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // Same prefix test as the publisher linker step, so only Inty5011 outputs include
                // the board name.
                if (prefix.startsWith("Inty5011")) {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext
                            + "_projectdd_INTEGRITY_specific_" + this._board.name + ".ld");
                } else {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext
                            + "_projectdd_INTEGRITY.ld");
                }

                props.put("ProjectName", "subscriber");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate default workspace file
        //

        inputFile = (File) keyFiles.get(ArgumentKeys.DEFAULT_BLD_FILE_KEY);

        if (inputFile != null) {

            if (!overwriting && inputFile.exists()) {
                logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

            } else {
                // Uses _majorVersion, not the version prefix. For 10 the name embeds the inherited
                // name field; for every other value it is the fixed workspace_default name with
                // projectExt, for example Inty5_c_workspace_default.gpj.
                if (_majorVersion == 10) {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext + "_workspace_specific_"
                            + this.name + projectExt);

                } else {
                    f = new File(getMakefileDirectory(), prefix + "_" + ext + "_workspace_default"
                            + projectExt);
                }

                // The workspace template gets both project names. ProjectName still holds whatever
                // value the last earlier step that ran left in props.
                props.put("Project1Name", "publisher");
                props.put("Project2Name", "subscriber");

                try {
                    templateProcessor.process(f, inputFile, props);

                } catch (FileNotFoundException e) {
                    logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                }
            }
        }

        //
        // Generate files that are only needed for version 5 and 10 Integrity architectures
        //
        if (_majorVersion == 5 || _majorVersion == 10) {
            //
            // Generate shm_area.c file
            //

            inputFile = (File) keyFiles.get(ArgumentKeys.SHM_AREA_FILE_KEY);

            // These shared-memory steps run only for major versions 5 and 10. They write fixed
            // names that ignore prefix and ext, and they set no ProjectName, so props still
            // carries the value left by earlier steps.
            if (inputFile != null) {

                if (!overwriting && inputFile.exists()) {
                    logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

                } else {
                    // Written directly into the makefile directory under a fixed name, so every
                    // architecture of version 5 or 10 renders to the same file name.
                    f = new File(getMakefileDirectory(), "shm_area.c");

                    try {
                        templateProcessor.process(f, inputFile, props);

                    } catch (FileNotFoundException e) {
                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                    }
                }
            }

            //
            // Generate posix_shm_manager.gpj file
            //

            inputFile = (File) keyFiles.get(ArgumentKeys.POSIX_SHM_MANAGER_GPJ_FILE_KEY);

            if (inputFile != null) {

                if (!overwriting && inputFile.exists()) {
                    logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

                } else {
                    // Fixed project name; unlike the dd projects, it does not switch between .bld
                    // and .gpj.
                    f = new File(getMakefileDirectory(), "posix_shm_manager.gpj");

                    try {
                        templateProcessor.process(f, inputFile, props);

                    } catch (FileNotFoundException e) {
                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                    }
                }
            }

            //
            // Generate posix_shm_manager.int file
            //

            inputFile = (File) keyFiles.get(ArgumentKeys.POSIX_SHM_MANAGER_INT_FILE_KEY);

            if (inputFile != null) {

                if (!overwriting && inputFile.exists()) {
                    logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

                } else {
                    f = new File(getMakefileDirectory(), "posix_shm_manager.int");

                    try {
                        templateProcessor.process(f, inputFile, props);
                    } catch (FileNotFoundException e) {
                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                    }
                }
            }

            //
            // Generate posix_shm_manager Integrity Linker file
            //

            inputFile = (File) keyFiles.get(ArgumentKeys.POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY);

            if (inputFile != null) {

                if (!overwriting && inputFile.exists()) {
                    logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

                } else {
                    // Uses the same prefix order as the chain above. "Inty5.0.11" gives
                    // posix_shm_manager_INTEGRITY_v5011.ld, "Inty5.1.0" or "Inty10.0.2" gives the
                    // _v10 name, and anything else, such as "Inty5.0.3", gives the plain INTEGRITY
                    // name.
                    if (this._version.startsWith("Inty5.0.11")) {
                        f = new File(getMakefileDirectory(),
                                "posix_shm_manager_INTEGRITY_v5011.ld");
                    } else if (this._version.startsWith("Inty5.1.0")
                            || this._version.startsWith("Inty10.0.2")) {
                        f = new File(getMakefileDirectory(), "posix_shm_manager_INTEGRITY_v10.ld");
                    } else {
                        f = new File(getMakefileDirectory(), "posix_shm_manager_INTEGRITY.ld");
                    }

                    try {
                        templateProcessor.process(f, inputFile, props);

                    } catch (FileNotFoundException e) {
                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                    }
                }
            }

            //
            // Generate posix_shm_manager_as1.gpj file
            //

            inputFile = (File) keyFiles.get(ArgumentKeys.POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY);

            if (inputFile != null) {

                if (!overwriting && inputFile.exists()) {
                    logger.warn(ErrorMessages.getFileExistenceMessage(inputFile));

                } else {
                    f = new File(getMakefileDirectory(), "posix_shm_manager_as1.gpj");

                    try {
                        templateProcessor.process(f, inputFile, props);

                    } catch (FileNotFoundException e) {
                        logger.warn(ErrorMessages.getFileIsNotUpdatedMessage(e));
                    }
                }
            }
        }
    }

    /**
     * Records where each template lives, keyed by ArgumentKeys, for generateBuildFiles to read. It
     * only builds File paths and puts them in the map; it does not touch the disk.
     */
    @Override
    public void putBuildFiles(final Map keysToFile, final File srcDir,
                              final String projectPrefix) {

        // check for NDDSHOME
        final String nddshome = System.getProperty(NDDSHOME_PROP);

        // A blank or whitespace-only value counts as missing. The value is read as a JVM system
        // property.
        if (nddshome == null || nddshome.trim().length() <= 0) {
            logger.error("Environment variable " + NDDSHOME_PROP + " must be specified");
            // Ends the whole JVM with status 1, so nothing after this runs and no exception
            // reaches the caller.
            System.exit(1);
        }

        String srcDirRelPath;

        // A srcDir of "gen" gives "gen" plus the separator plus "src", such as gen/src on Unix; a
        // null srcDir gives the relative path "src". The same path is stored as SRC_DIR_KEY, which
        // generateBuildFiles creates when it is missing.
        if (srcDir != null) {
            srcDirRelPath = srcDir + File.separator + "src";
            keysToFile.put(ArgumentKeys.SRC_DIR_KEY, new File(srcDirRelPath));
        } else {
            srcDirRelPath = "src";
            keysToFile.put(ArgumentKeys.SRC_DIR_KEY, new File(srcDirRelPath));
        }

        String projectExt = ".bld";

        // Chosen from _majorVersion alone, so a version 5 or 10 architecture looks for .gpj
        // templates. For example, projectPrefix "demo" gives demo_publisherdd.gpj, and any other
        // version gives demo_publisherdd.bld.
        if (_majorVersion == 5 || _majorVersion == 10) {
            projectExt = ".gpj";
        }

        // Contains most of the project and build file system for the integrity
        // architecture.
        keysToFile.put(ArgumentKeys.PUBLISHER_DD_BLD_FILE_KEY, new File(srcDirRelPath, projectPrefix
                + "_publisherdd" + projectExt));

        // The .int template name carries no project extension, matching the .int output naming in
        // generateBuildFiles.
        keysToFile.put(ArgumentKeys.PUBLISHER_DD_INT_FILE_KEY,
                       new File(srcDirRelPath, projectPrefix + "_publisherdd.int"));

        // The as1 template name never includes "_ipk_"; the interpeak flag affects only the output
        // name.
        keysToFile.put(ArgumentKeys.PUBLISHER_DD_AS1_BLD_FILE_KEY, new File(srcDirRelPath,
                                                                             projectPrefix
                                                                                     + "_publisherdd_as1"
                                                                                     + projectExt));

        // One linker template per project, whatever the version. generateBuildFiles decides
        // whether the output name carries the board.
        keysToFile.put(ArgumentKeys.PUBLISHER_DD_INTEGRITY_LD_FILE_KEY, new File(srcDirRelPath,
                                                                                 projectPrefix
                                                                                         + "_publisherdd_INTEGRITY.ld"));

        // Subscriber templates mirror the publisher ones, differing only in the "_subscriberdd"
        // stem.
        keysToFile.put(ArgumentKeys.SUBSCRIBER_DD_BLD_FILE_KEY, new File(srcDirRelPath,
                                                                         projectPrefix
                                                                                 + "_subscriberdd"
                                                                                 + projectExt));

        keysToFile.put(ArgumentKeys.SUBSCRIBER_DD_INT_FILE_KEY,
                       new File(srcDirRelPath, projectPrefix + "_subscriberdd.int"));

        keysToFile.put(ArgumentKeys.SUBSCRIBER_DD_AS1_BLD_FILE_KEY, new File(srcDirRelPath,
                                                                             projectPrefix
                                                                                     + "_subscriberdd_as1"
                                                                                     + projectExt));

        // Every key is written on each call, including the shared-memory ones, but
        // generateBuildFiles reads the shared-memory keys only for major version 5 or 10.
        keysToFile
                .put(ArgumentKeys.SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY, new File(srcDirRelPath,
                                                                                projectPrefix
                                                                                        + "_subscriberdd_INTEGRITY.ld"));

        // default workspace build file
        keysToFile.put(ArgumentKeys.DEFAULT_BLD_FILE_KEY, new File(srcDir, projectPrefix
                + "_default" + projectExt));

        // shm_area.c file
        keysToFile.put(ArgumentKeys.SHM_AREA_FILE_KEY,
                       new File(srcDir, "shm_area.c"));

        // posix_shm_manager.gpj file
        keysToFile.put(ArgumentKeys.POSIX_SHM_MANAGER_GPJ_FILE_KEY, new File(srcDirRelPath,
                                                                             "posix_shm_manager.gpj"));

        // posix_shm_manager.int file
        keysToFile.put(ArgumentKeys.POSIX_SHM_MANAGER_INT_FILE_KEY, new File(srcDirRelPath,
                                                                             "posix_shm_manager.int"));

        // posix_shm_manager Integrity Linker file
        keysToFile.put(ArgumentKeys.POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY, new File(srcDirRelPath,
                                                                                      "posix_shm_manager_INTEGRITY.ld"));

        // posix_shm_manager_as1 project file
        keysToFile.put(ArgumentKeys.POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY, new File(srcDirRelPath,
                                                                                 "posix_shm_manager_as1.gpj"));
    }

    /**
     * Fixed CPU constants. Each instance writes INTY_CPUTYPE into props; the base class writes an
     * empty string, so among the listed constants only PPC7410, through its subclass, supplies its
     * name to templates.
     */
    public static class CpuType {

        /** CPU type */
        public static final CpuType PPC860 = new CpuType("ppc860");

        public static final CpuType PPC7410 = new Ppc7410CpuType();

        public static final CpuType PPC7400 = new CpuType("ppc7400");

        public static final CpuType MPC5200 = new CpuType("mpc5200");

        public static final CpuType PPC740 = new CpuType("ppc740");

        public static final CpuType MPC8572 = new CpuType("mpc8572");

        public static final CpuType CELL = new CpuType("cell");

        public static final CpuType PPC85XX = new CpuType("ppc85xx");

        public static final CpuType MPC8349 = new CpuType("mpc8349");

        public static final CpuType PENTIUM = new CpuType("pentium");

        public static final CpuType P4080 = new CpuType("p4080");

        /** Name of the CPU type */
        public final String name;

        /**
         * The key used in the Integrity makefiles to identify CPU variations in the code
         */
        protected static final String CPUTYPE_KEY = "INTY_CPUTYPE";

        /**
         * The protected constructor limits new CPU types to subclasses and this package, and the
         * constants above are created with it.
         */
        protected CpuType(final String cpuName) {
            name = cpuName;
        }

        /**
         * Sets CPUTYPE_KEY to an empty value.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        protected void putArchSpecificProperties(final Map props) {
            props.put(CPUTYPE_KEY, "");
        }
    }

    /**
     * CPU type that writes its name under CPUTYPE_KEY
     */
    private static final class Ppc7410CpuType extends CpuType {

        /**
         * The name is fixed as "ppc7410", and PPC7410 is the only instance created in this code.
         */
        protected Ppc7410CpuType() {
            super("ppc7410");
        }

        /**
         * Overriding replaces the base class's empty value, so templates see ppc7410 under
         * INTY_CPUTYPE.
         */
        @Override
        protected void putArchSpecificProperties(final Map props) {
            // sets CPUTYPE_KEY
            props.put(CPUTYPE_KEY, name);
        }
    }

    /**
     * Writes its name under INTY_BSPTYPE, the same key string that Board writes for versions 5 and
     * 10, so in a shared map whichever writes last wins.
     */
    public static class BspType {

        public static final BspType LITE5200 = new BspType("lite5200");

        public final String name;

        protected static final String BSPTYPE_KEY = "INTY_BSPTYPE";

        protected BspType(final String bspName) {
            name = bspName;
        }

        /**
         * Performs substitution of BSPTYPE_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        protected void putArchSpecificProperties(final Map props) {
            props.put(BSPTYPE_KEY, name);
        }
    }

    /**
     * Board constants, each a distinct subclass instance. The base method picks keys by major
     * version, and some subclasses add RTI defines after calling it.
     */
    public abstract static class Board {
        public static final Board SIM800 = new Sim800Board();

        public static final Board DY4AVII = new Dy4AVIIBoard();

        public static final Board MVME51007400 = new Mvme51007400Board();

        public static final Board LITE5200 = new Lite5200Board();

        public static final Board SP103740 = new Sp103740Board();

        public static final Board IBMPXCAB = new IbmPxCabBoard();

        public static final Board WHITEFIN = new WhitefinBoard();

        public static final Board WHITEFINSMP = new WhitefinSmpBoard();

        public static final Board XESP2020 = new XesP2020Board();

        public static final Board PCX86 = new Pcx86Board();

        public static final Board MDS8349 = new Mds8349Board();

        public static final Board XESP4080SMP = new Xesp4080smpBoard();

        /** Name of the board */
        public final String name;

        /** The key used in the Integrity makefiles to identify the target variable */
        protected static final String TARGET_KEY = "INTY_TARGET";

        /** Used for RTI_DEFINE's in makefiles for environment specific compilation. */
        protected static final String RTI_DEFINE1_KEY = "RTI_DEFINE1";

        /**
         * The base method clears this key only outside versions 5 and 10, so for those versions it
         * keeps any earlier value unless a subclass sets it.
         */
        protected static final String RTI_DEFINE2_KEY = "RTI_DEFINE2";

        /** The key used in Version 5 and 10 makefiles to identify the target variable */
        protected static final String BSPTYPE_KEY = "INTY_BSPTYPE";

        protected Board(final String boardName) {
            name = boardName;
        }

        /**
         * Puts this.name under BSPTYPE_KEY for versions 5 and 10; otherwise puts it under
         * TARGET_KEY and clears RTI_DEFINE2_KEY.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // A version 5 or 10 board sets only INTY_BSPTYPE. Any other version sets INTY_TARGET
            // and an empty RTI_DEFINE2. Keys not written keep whatever value props already held.
            if (majorVersion == 5 || majorVersion == 10) {
                props.put(BSPTYPE_KEY, name);
            } else {
                props.put(TARGET_KEY, name);
                props.put(RTI_DEFINE2_KEY, "");
            }
        }
    }

    private static final class Sim800Board extends Board {

        protected Sim800Board() {
            super("sim800");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Calling super first keeps the base key logic. RTI_DEFINE1 is then set for every
            // version except 5, including 10, where the base method set only the BSP type.
            super.putArchSpecificProperties(props, majorVersion);

            if (majorVersion != 5) {
                props.put(RTI_DEFINE1_KEY, "RTI_ISIM");
            }
        }
    }

    private static final class Dy4AVIIBoard extends Board {

        protected Dy4AVIIBoard() {
            super("dy4-avII");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            super.putArchSpecificProperties(props, majorVersion);

            // This runs after super, which cleared RTI_DEFINE2 for versions other than 5 and 10.
            // Setting the key afterwards keeps this value rather than the empty one.
            if (majorVersion != 5) {
                props.put(RTI_DEFINE1_KEY, "RTI_INICHE");
                props.put(RTI_DEFINE2_KEY, "RTI_DY4CHAMPAVII");
            }
        }
    }

    private static final class Mvme51007400Board extends Board {

        protected Mvme51007400Board() {
            super("mvme5100-7400");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            super.putArchSpecificProperties(props, majorVersion);

            // Sets RTI_DEFINE1 to RTI_INICHE for every version except 5, after the base keys.
            if (majorVersion != 5) {
                props.put(RTI_DEFINE1_KEY, "RTI_INICHE");
            }
        }
    }

    private static final class Lite5200Board extends Board {

        protected Lite5200Board() {
            super("lite5200");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            super.putArchSpecificProperties(props, majorVersion);

            // Sets RTI_DEFINE1 to RTI_ISIM for every version except 5, like Sim800Board; the board
            // name differs.
            if (majorVersion != 5) {
                props.put(RTI_DEFINE1_KEY, "RTI_ISIM");
            }
        }
    }

    private static final class Sp103740Board extends Board {

        protected Sp103740Board() {
            super("sp103");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            super.putArchSpecificProperties(props, majorVersion);

            // The board name is "sp103", not the constant's full name. RTI_DEFINE1 is set to
            // RTI_INICHE except for version 5.
            if (majorVersion != 5) {
                props.put(RTI_DEFINE1_KEY, "RTI_INICHE");
            }
        }
    }

    private static final class IbmPxCabBoard extends Board {

        protected IbmPxCabBoard() {
            super("ibmpxcab");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Adds nothing beyond the base method, so RTI_DEFINE1 is never set here and keeps any
            // value already in props.
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class WhitefinBoard extends Board {

        protected WhitefinBoard() {
            super("whitefin");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written for this board; no RTI define is added.
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class WhitefinSmpBoard extends Board {

        protected WhitefinSmpBoard() {
            super("whitefin-smp");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written; the board name includes the "-smp" suffix.
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class XesP2020Board extends Board {

        protected XesP2020Board() {
            super("xes-p2020");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written, with the hyphenated name "xes-p2020".
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class Pcx86Board extends Board {

        protected Pcx86Board() {
            super("pcx86");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written; no RTI define is added for this board.
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class Mds8349Board extends Board {

        protected Mds8349Board() {
            super("mds8349");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written, using the name "mds8349".
            super.putArchSpecificProperties(props, majorVersion);
        }
    }

    private static final class Xesp4080smpBoard extends Board {

        protected Xesp4080smpBoard() {
            super("xes-p4080-smp");
        }

        /**
         * Performs substitution of TARGET_KEY with the value specified by this.name.
         *
         * @param props
         *            Substitution list for makefile generation.
         */
        @Override
        protected void putArchSpecificProperties(final Map props, final int majorVersion) {
            // Only the base keys are written, with the name "xes-p4080-smp". As with the other
            // boards that add nothing, RTI_DEFINE1 keeps any earlier value.
            super.putArchSpecificProperties(props, majorVersion);
        }
    }
}
