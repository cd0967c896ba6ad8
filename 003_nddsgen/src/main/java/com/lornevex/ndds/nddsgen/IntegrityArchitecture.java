/*
 * Generates the build and project files for one CPU, OS version and board combination by filling
 * templates with a shared property map. The nested CpuType and Board objects each write their own
 * keys into that map, and generateBuildFiles adds NDDSHOME and a per-project ProjectName before
 * each template is processed. putBuildFiles is the step that fills the argument map with the
 * output File for each generated artifact, and generateBuildFiles reads those same keys back. Each
 * output is written only if its key is present and either the replace flag is set or the file does
 * not exist yet.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Builds template file names from a version prefix, a language extension and fixed suffixes. It
 * writes outputs only through the supplied TemplateProcessor.
 */
final class IntegrityArchitecture extends Architecture 
{
    /**
     * Each CPU contributes its template properties through putArchSpecificProperties. Its name
     * also forms the leading part of the architecture name passed to the superclass constructor.
     */
    public static class CpuType 
    {
        public final static CpuType PPC860 = new CpuType("ppc860");
        /**
         * This is the only CPU constant built from a subclass, so it is the only one whose name
         * reaches the INTY_CPUTYPE property. Every other constant writes an empty value there.
         */
        public final static CpuType PPC7410 = new Ppc7410CpuType();
        public final static CpuType PPC7400 = new CpuType("ppc7400");
        public final static CpuType MPC5200 = new CpuType("mpc5200");
        public final static CpuType PPC740 = new CpuType("ppc740");
        public final static CpuType MPC8572 = new CpuType("mpc8572");
        public final static CpuType CELL = new CpuType("cell");
        public final static CpuType PPC85XX = new CpuType("ppc85xx");
        public final static CpuType MPC8349 = new CpuType("mpc8349");
        public final static CpuType PENTIUM = new CpuType("pentium");

        public final String name;
        
        protected CpuType(String name) 
        {
            this.name = name;
        }
        
        /**
         * Shared with Ppc7410CpuType, which writes its real name under this same key.
         */
        protected static final String CPUTYPE_KEY = "INTY_CPUTYPE";
        /**
         * Writes an empty string rather than leaving the key out, so any value left in the map by
         * an earlier use is replaced with "".
         */
        protected void putArchSpecificProperties(Map archSpecificProps) 
        {
            archSpecificProps.put(CPUTYPE_KEY, "");
        }
    }
    
    /**
     * Each board writes its name plus zero, one or two RTI define entries, depending on the major
     * version. Subclasses always call the base method first and then add or overwrite entries.
     */
    public abstract static class Board 
    {
        public final static Board SIM800 = new Sim800Board();
        public final static Board DY4AVII = new Dy4AVIIBoard();
        public final static Board MVME51007400 = new Mvme51007400Board();
        public final static Board LITE5200 = new Lite5200Board();
        public final static Board SP103740 = new Sp103740Board();
        public final static Board IBMPXCAB = new IbmPxCabBoard();
        public final static Board WHITEFIN = new WhitefinBoard();
        public final static Board WHITEFINSMP = new WhitefinSmpBoard();
        public final static Board XESP2020 = new XesP2020Board();
        public final static Board PCX86 = new Pcx86Board();
        public final static Board MDS8349 = new Mds8349Board();
        
        public final String name;
        
        protected Board(String name) 
        {
            this.name = name;
        }
        
        /**
         * TARGET_KEY and BSPTYPE_KEY are alternatives: the base method writes exactly one of them
         * for each call, chosen by the major version.
         */
        protected static final String TARGET_KEY = "INTY_TARGET";
        protected static final String RTI_DEFINE1_KEY = "RTI_DEFINE1";
        protected static final String RTI_DEFINE2_KEY = "RTI_DEFINE2";
        
        protected static final String BSPTYPE_KEY = "INTY_BSPTYPE";
        
        /**
         * For major version 5 or 10 the board name goes under INTY_BSPTYPE and no define keys are
         * touched. For any other major version the name goes under INTY_TARGET and RTI_DEFINE2 is
         * reset to "", so a subclass that does not set it leaves it empty. Example: WHITEFIN with
         * majorVersion 4 yields INTY_TARGET=whitefin and RTI_DEFINE2="".
         */
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            if ((majorVersion == 5) || (majorVersion == 10))
            {
                archSpecificProps.put(BSPTYPE_KEY, this.name);
            }
            else
            {
                archSpecificProps.put(TARGET_KEY, this.name);
                archSpecificProps.put(RTI_DEFINE2_KEY, "");
            }
        }
    }
    
    /**
     * Writes its name under INTY_BSPTYPE, the same key string that Board uses for major versions 5
     * and 10.
     */
    public static class BspType
    {
        public final static BspType LITE5200 = new BspType("lite5200");
        
        public final String name;
            
        protected BspType(String name)
        {
            this.name = name;
        }
        
        protected static final String BSPTYPE_KEY = "INTY_BSPTYPE";
        
        protected void putArchSpecificProperties(Map archSpecificProps)            
        {
            archSpecificProps.put(BSPTYPE_KEY, this.name);
        }
    }
    
    /**
     * Overrides only the property step so that its name, ppc7410, is written instead of the base
     * class's empty value.
     */
    private static final class Ppc7410CpuType extends CpuType 
    {
        protected Ppc7410CpuType() { super("ppc7410"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps) 
        {
            archSpecificProps.put(CPUTYPE_KEY, this.name);
        }
    }
    
    /**
     * The check excludes only version 5. With majorVersion 10, the base writes INTY_BSPTYPE and
     * this override still adds RTI_DEFINE1.
     */
    private static final class Sim800Board extends Board 
    {
        protected Sim800Board() { super("sim800"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
            if (majorVersion != 5) {
                archSpecificProps.put(RTI_DEFINE1_KEY, "RTI_ISIM");
            }
        }
    }
    
    /**
     * Runs after the base call, so for non-5 versions its RTI_DEFINE2 value replaces the empty
     * string the base method stored.
     */
    private static final class Dy4AVIIBoard extends Board 
    {
        protected Dy4AVIIBoard() { super("dy4-avII"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
            if (majorVersion != 5) {
                archSpecificProps.put(RTI_DEFINE1_KEY, "RTI_INICHE");
                archSpecificProps.put(RTI_DEFINE2_KEY, "RTI_DY4CHAMPAVII");
            }
        }
    }
    
    /**
     * Sets only RTI_DEFINE1. For versions other than 5 and 10, RTI_DEFINE2 keeps the empty value
     * from the base method.
     */
    private final static class Mvme51007400Board extends Board 
    {
        protected Mvme51007400Board() { super("mvme5100-7400"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
            if (majorVersion != 5) {
                archSpecificProps.put(RTI_DEFINE1_KEY, "RTI_INICHE");
            }
        }
    }
    
    /**
     * Its extra property matches Sim800Board's. Only the board name differs.
     */
    private final static class Lite5200Board extends Board
    {
        protected Lite5200Board() { super("lite5200"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
            if (majorVersion != 5) {
                archSpecificProps.put(RTI_DEFINE1_KEY, "RTI_ISIM");
            }
        }
    }

    /**
     * The name passed to super is "sp103", so that string, not the constant's name, appears in
     * property values and in the architecture name.
     */
    private final static class Sp103740Board  extends Board 
    {
        protected Sp103740Board() { super("sp103"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
            if (majorVersion != 5) {
                archSpecificProps.put(RTI_DEFINE1_KEY, "RTI_INICHE");
            }
        }
    }

    /**
     * Delegates entirely to Board. No RTI_DEFINE1 is written, so a value left in the map by an
     * earlier caller stays.
     */
    private final static class IbmPxCabBoard extends Board
    {
        protected IbmPxCabBoard() { super("ibmpxcab"); }

        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }

    /**
     * Base behaviour only: board name plus, for versions other than 5 and 10, an empty
     * RTI_DEFINE2.
     */
    private final static class WhitefinBoard extends Board
    {
        protected WhitefinBoard() { super("whitefin"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }
    
    /**
     * Same behaviour as WhitefinBoard. Only the name string differs.
     */
    private final static class WhitefinSmpBoard extends Board
    {
        protected WhitefinSmpBoard() { super("whitefin-smp"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }

    /**
     * Base behaviour only, with the name "xes-p2020".
     */
    private final static class XesP2020Board extends Board
    {
        protected XesP2020Board() { super("xes-p2020"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }
    
    /**
     * Base behaviour only, with the name "pcx86".
     */
    private final static class Pcx86Board extends Board
    {
        protected Pcx86Board() { super("pcx86"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }
    
    /**
     * Base behaviour only, with the name "mds8349".
     */
    private final static class Mds8349Board extends Board
    {
        protected Mds8349Board() { super("mds8349"); }
        
        protected void putArchSpecificProperties(Map archSpecificProps, int majorVersion)
        {
            super.putArchSpecificProperties(archSpecificProps, majorVersion);
        }
    }
    
    /**
     * Used both as a system property name to read and as the template key under which its value is
     * stored.
     */
    private static final String NDDSHOME_PROP = "NDDSHOME";
    
    private final CpuType _cpu;
    private final Board _board;
    /**
     * The full version string, matched by prefix in generateBuildFiles, for example "Inty5.0.11"
     * or "Inty10.0.2".
     */
    private final String _version;
    /**
     * Chosen independently of _version. It selects the Board property layout, the project
     * extension in putBuildFiles and whether the shared-memory files are generated.
     */
    private final int _majorVersion;
   
    /**
     * When set, the as1 project templates get an "_ipk" segment in their file names.
     */
    private final boolean _interpeakArchitecture;
    
    /**
     * The superclass receives cpu name, version and board name joined as cpu+version+"."+board.
     * Example: PPC7410, "Inty5.0.11", SIM800 give "ppc7410Inty5.0.11.sim800".
     */
    public IntegrityArchitecture(CpuType cpu, int majorVersion, String version, Board board)
    {
        super(cpu.name + version + "." + board.name);
        _cpu = cpu;
        _board = board;
        _majorVersion = majorVersion;
        _version = version;
        
        _interpeakArchitecture = false;
    }
    
    /**
     * @param stackName  Based on the specified stack, the corresponding 
     *                   <tt>Architecture</tt> is instantiated.
     */
    public IntegrityArchitecture(
        CpuType cpu, int majorVersion, String version, Board board, String stackName)
    {
        // The stack name is appended after the board name, for example "...sim800-ipk". It must be
        // non-null, because equals is called on it.
        super(cpu.name + version + "." + board.name + stackName);
        _cpu = cpu;
        _board = board;
        _majorVersion = majorVersion;
        _version = version;

        // Only the exact string "-ipk" sets the flag. Any other suffix still changes the
        // architecture name but uses the plain as1 templates.
        if (stackName.equals("-ipk")) {
            _interpeakArchitecture = true;
        } else {
            _interpeakArchitecture = false;
        }
    }
    
    /**
     * Mutates archSpecificProps in place and reuses it for every template, so each ProjectName put
     * must come before its process call. Every output follows the same pattern: read its File from
     * arguments, skip it if null, and write it if REPLACE_KEY is present or the file is absent.
     * Otherwise it reports that the file exists. A FileNotFoundException from one template is
     * reported and the loop moves on. Any other IOException propagates and stops the remaining
     * outputs.
     */
    public void generateBuildFiles(Map arguments, 
                                   Map archSpecificProps, 
                                   TemplateProcessor makefileProcessor) 
        throws IOException 
    {
        // CPU then board. Board subclasses write only board and define keys, so the two calls do
        // not overwrite each other.
        _cpu.putArchSpecificProperties(archSpecificProps);
        _board.putArchSpecificProperties(archSpecificProps, _majorVersion);
        
        // If NDDSHOME contains backslashes, replace them with forward slashes
        String nddsHomeString = System.getProperty(NDDSHOME_PROP);
        // When the property is unset, null is passed to put unchanged.
        if (nddsHomeString != null) {
            // The regex "\\\\" matches a single backslash, so C:\a\b becomes C:/a/b.
            nddsHomeString = nddsHomeString.replaceAll("\\\\", "/");
        }
        archSpecificProps.put(NDDSHOME_PROP, nddsHomeString);
        
        final Language lang = (Language)arguments.get(ArgumentKeys.LANGUAGE_KEY);
        // A missing language leaves an empty extension, so names collapse to forms like
        // "Inty__projectdd.bld".
        final String lang_ext = (lang != null) ? lang.sourceExtensionWithoutDot : ""; 
       
        // Defaults for any version string that matches none of the prefixes below.
        String versionStr = "Inty";
        String projectExt = ".bld";
        
        // "Inty5.0.11" must be tested before "Inty5.0", because it also starts with "Inty5.0" and
        // would otherwise get versionStr "Inty5". Example: "Inty5.0.3" selects Inty5 with .gpj,
        // and "Inty5.0.11" selects Inty5011 with .gpj.
        if (_version.startsWith("Inty5.0.11")) 
        {
            versionStr = "Inty5011";
            projectExt = ".gpj";
        }
        else if (_version.startsWith("Inty5.0")) 
        {
            versionStr = "Inty5";
            projectExt = ".gpj";
        } 
        else if (_version.startsWith("Inty5.1.0") || _version.startsWith("Inty10.0.2"))
        {
            versionStr = "Inty10";
            projectExt = ".gpj";
        }
  
        // The cast assumes putBuildFiles or another caller stored a File here. A missing key would
        // fail on the exists call.
        final File srcDir = (File)arguments.get(ArgumentKeys.SRC_DIR_KEY);
        if (!srcDir.exists()) {
            // mkdir creates only the last path element, so a missing parent makes it fail. The
            // method then returns before any output is written, although the CPU, board and
            // NDDSHOME properties are already in the map.
            if (!srcDir.mkdir()) {
                System.out.println("Failed to create directory " + srcDir.getAbsolutePath() + ".");
                return;
            }
        } else if (!srcDir.isDirectory()) {
            System.out.println(srcDir.getAbsolutePath() + " is not a directory.");
            return;
        }

        // Publisher and subscriber project files use the same template. Only the ProjectName
        // property set just before processing tells them apart.
        final File publisherBldFile =
            (File)arguments.get(ArgumentKeys.PUBLISHER_DD_BLD_FILE_KEY);
        if (publisherBldFile != null) {
            // Only the presence of REPLACE_KEY matters. Any non-null value forces overwriting.
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !publisherBldFile.exists()) 
            {
                File publisherBldTemplateFile =
                    new File(getMakefileDirectory(),
                             versionStr + "_" + lang_ext + "_projectdd" + projectExt);
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(publisherBldTemplateFile, 
                                              publisherBldFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    // Only a missing template or an unopenable target is caught here. The method
                    // then continues with the next output.
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(publisherBldFile);
            }
        }
        
        // The .int template name has a fixed extension and does not depend on projectExt.
        final File publisherIntFile =
            (File)arguments.get(ArgumentKeys.PUBLISHER_DD_INT_FILE_KEY);
        if (publisherIntFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !publisherIntFile.exists()) 
            {
                File publisherIntTemplateFile =
                    new File(getMakefileDirectory(),
                             versionStr + "_" + lang_ext + "_projectdd.int");
                // ProjectName is set again because the previous step may not have run, for example
                // when its key was null.
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(publisherIntTemplateFile, 
                                              publisherIntFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(publisherIntFile);
            }
        }
        
        final File publisherAs1BldFile =
            (File)arguments.get(ArgumentKeys.PUBLISHER_DD_AS1_BLD_FILE_KEY);
        if (publisherAs1BldFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !publisherAs1BldFile.exists()) 
            {
                final String publisherAs1BldTemplateFileName;
                // Example: versionStr "Inty10", ipk flag set, extension ext and .gpj give
                // Inty10_ipk_ext_projectdd_as1.gpj.
                if (_interpeakArchitecture) {
                    publisherAs1BldTemplateFileName = 
                        versionStr + "_ipk_" + lang_ext + "_projectdd_as1" + projectExt;
                } else {
                    publisherAs1BldTemplateFileName = 
                        versionStr + "_" + lang_ext + "_projectdd_as1" + projectExt;
                }
                
                File publisherAs1BldTemplateFile =
                    new File(getMakefileDirectory(),
                             publisherAs1BldTemplateFileName);
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(publisherAs1BldTemplateFile, 
                                              publisherAs1BldFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(publisherAs1BldFile);
            }
        }
        
        File publisherIntegrityLdFile =
            (File)arguments.get(ArgumentKeys.PUBLISHER_DD_INTEGRITY_LD_FILE_KEY);
        if (publisherIntegrityLdFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !publisherIntegrityLdFile.exists()) 
            {
                File publisherIntegrityLdTemplateFile;
                // versionStr is the derived value, not _version. Only the Inty5011 family uses a
                // per-board linker template, for example
                // Inty5011_ext_projectdd_INTEGRITY_specific_sim800.ld.
                if (versionStr.startsWith("Inty5011")) {
                    publisherIntegrityLdTemplateFile =
                        new File(getMakefileDirectory(), versionStr + "_" + lang_ext +
                                 "_projectdd_INTEGRITY_specific_" + _board.name + ".ld");
                } else {
                    publisherIntegrityLdTemplateFile =
                        new File(getMakefileDirectory(), versionStr + "_" + lang_ext +
                                 "_projectdd_INTEGRITY.ld");
                }
                archSpecificProps.put("ProjectName", "publisher");
                try {
                    makefileProcessor.process(publisherIntegrityLdTemplateFile, 
                                              publisherIntegrityLdFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(publisherIntegrityLdFile);
            }
        }
        
        // Mirrors the publisher section. Only the argument key and the "subscriber" ProjectName
        // differ.
        final File subscriberBldFile =
            (File)arguments.get(ArgumentKeys.SUBSCRIBER_DD_BLD_FILE_KEY);
        if (subscriberBldFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !subscriberBldFile.exists()) 
            {
                File subscriberBldTemplateFile =
                    new File(getMakefileDirectory(),
                             versionStr + "_" + lang_ext + "_projectdd" + projectExt);
                // Overwrites the "publisher" value left by the earlier sections, so any template
                // processed later sees "subscriber".
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(subscriberBldTemplateFile, 
                                              subscriberBldFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(subscriberBldFile);
            }
        }
        
        // Same .int template as the publisher's, with ProjectName switched.
        final File subscriberIntFile =
            (File)arguments.get(ArgumentKeys.SUBSCRIBER_DD_INT_FILE_KEY);
        if (subscriberIntFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !subscriberIntFile.exists()) 
            {
                File subscriberIntTemplateFile =
                    new File(getMakefileDirectory(),
                             versionStr + "_" + lang_ext + "_projectdd.int");
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(subscriberIntTemplateFile, 
                                              subscriberIntFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(subscriberIntFile);
            }
        }
        
        final File subscriberAs1BldFile =
            (File)arguments.get(ArgumentKeys.SUBSCRIBER_DD_AS1_BLD_FILE_KEY);
        if (subscriberAs1BldFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !subscriberAs1BldFile.exists()) 
            {
                final String subscriberAs1BldTemplateFileName;
                // The same ipk rule as for the publisher as1 file.
                if (_interpeakArchitecture) {
                    subscriberAs1BldTemplateFileName = 
                        versionStr + "_ipk_" + lang_ext + "_projectdd_as1" + projectExt;
                } else {
                    subscriberAs1BldTemplateFileName = 
                        versionStr + "_" + lang_ext + "_projectdd_as1" + projectExt;
                }

                File subscriberAs1BldTemplateFile =
                    new File(getMakefileDirectory(),
                             subscriberAs1BldTemplateFileName);
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(subscriberAs1BldTemplateFile, 
                                              subscriberAs1BldFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(subscriberAs1BldFile);
            }
        }
        
        File subscriberIntegrityLdFile =
            (File)arguments.get(ArgumentKeys.SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY);
        if (subscriberIntegrityLdFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !subscriberIntegrityLdFile.exists()) 
            {
                File subscriberIntegrityLdTemplateFile;
                // The same per-board rule as for the publisher linker file.
                if (versionStr.startsWith("Inty5011")) {
                    subscriberIntegrityLdTemplateFile =
                        new File(getMakefileDirectory(), versionStr + "_" + lang_ext +
                                 "_projectdd_INTEGRITY_specific_" + _board.name + ".ld");
                } else {
                    subscriberIntegrityLdTemplateFile =
                        new File(getMakefileDirectory(), versionStr + "_" + lang_ext +
                                 "_projectdd_INTEGRITY.ld");
                }
                archSpecificProps.put("ProjectName", "subscriber");
                try {
                    makefileProcessor.process(subscriberIntegrityLdTemplateFile, 
                                              subscriberIntegrityLdFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(subscriberIntegrityLdFile);
            }
        }
        
        // A workspace file, written next to the src directory rather than inside it when
        // putBuildFiles supplied the path.
        File defaultBldFile = (File)arguments.get(ArgumentKeys.DEFAULT_BLD_FILE_KEY);
        if (defaultBldFile != null) {
            if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                !defaultBldFile.exists()) 
            {
                File defaultBldTemplateFile;
                // Tests the integer major version, not the version string. Major 10 picks a
                // template named after the inherited name member.
                if (_majorVersion == 10) {
                    defaultBldTemplateFile =
                        new File(getMakefileDirectory(),
                                 versionStr + "_" + lang_ext + "_workspace_specific_"
                                 + name + projectExt);
                } else {
                    defaultBldTemplateFile =
                        new File(getMakefileDirectory(),
                                 versionStr + "_" + lang_ext + "_workspace_default" + projectExt);
                }
                // The workspace template takes both project names at once instead of a single
                // ProjectName. The last ProjectName value also stays in the map.
                archSpecificProps.put("Project1Name", "publisher");
                archSpecificProps.put("Project2Name", "subscriber");
                try {
                    makefileProcessor.process(defaultBldTemplateFile, 
                                              defaultBldFile, 
                                              archSpecificProps);
                } catch (FileNotFoundException e) {
                    ErrorMessages.printFileIsNotUpdatedMessage(e);
                }
            } else {
                ErrorMessages.printFileExistenceMessage(defaultBldFile);
            }
        }

        // These files are produced only for major versions 5 and 10. Other versions ignore their
        // keys even when putBuildFiles set them.
        if ((_majorVersion == 5) || (_majorVersion == 10)) {
            File shmAreaFile = (File)arguments.get(ArgumentKeys.SHM_AREA_FILE_KEY);
            if (shmAreaFile != null) {
                if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                    !shmAreaFile.exists()) 
                {
                    // Fixed template names with no ProjectName put. These templates see whatever
                    // ProjectName, Project1Name and Project2Name the earlier steps left in the
                    // map.
                    File shmAreaTemplateFile = new File(getMakefileDirectory(), "shm_area.c");
                    try {
                        makefileProcessor.process(shmAreaTemplateFile, 
                                                  shmAreaFile, 
                                                  archSpecificProps);
                    } catch (FileNotFoundException e) {
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                } else {
                    ErrorMessages.printFileExistenceMessage(shmAreaFile);
                }
            }
            
            File posixShmManagerGpjFile =
                (File)arguments.get(ArgumentKeys.POSIX_SHM_MANAGER_GPJ_FILE_KEY);
            if (posixShmManagerGpjFile != null) {
                if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                    !posixShmManagerGpjFile.exists()) 
                {
                    File posixShmManagerGpjTemplateFile = 
                        new File(getMakefileDirectory(), "posix_shm_manager.gpj");
                    
                    try {
                        makefileProcessor.process(posixShmManagerGpjTemplateFile, 
                                                  posixShmManagerGpjFile, 
                                                  archSpecificProps);
                    } catch (FileNotFoundException e) {
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                } else {
                    ErrorMessages.printFileExistenceMessage(posixShmManagerGpjFile);
                }
            }
            
            File posixShmManagerIntFile =
                (File)arguments.get(ArgumentKeys.POSIX_SHM_MANAGER_INT_FILE_KEY);
            if (posixShmManagerIntFile != null) {
                if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                    !posixShmManagerIntFile.exists()) 
                {
                    File posixShmManagerIntTemplateFile = 
                        new File(getMakefileDirectory(), "posix_shm_manager.int");
                    
                    try {
                        makefileProcessor.process(posixShmManagerIntTemplateFile, 
                                                  posixShmManagerIntFile, 
                                                  archSpecificProps);
                    } catch (FileNotFoundException e) {
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                } else {
                    ErrorMessages.printFileExistenceMessage(posixShmManagerIntFile);
                }
            }
            
            File posixShmManagerIntegrityFile =
                (File)arguments.get(
                    ArgumentKeys.POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY);
            if (posixShmManagerIntegrityFile != null) {
                if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                    !posixShmManagerIntegrityFile.exists()) 
                {
                    File posixShmManagerIntegrityTemplateFile;
                    // Chooses by version-string prefix with the same prefixes as versionStr above.
                    // Any other 5.x or 10.x string falls back to the generic linker template.
                    if (_version.startsWith("Inty5.0.11")) {
                        posixShmManagerIntegrityTemplateFile = 
                            new File(getMakefileDirectory(),
                                     "posix_shm_manager_INTEGRITY_v5011.ld");
                    } else if (_version.startsWith("Inty5.1.0") || _version.startsWith("Inty10.0.2")) {
                        posixShmManagerIntegrityTemplateFile = 
                            new File(getMakefileDirectory(),
                                     "posix_shm_manager_INTEGRITY_v10.ld");
                    } else {
                        posixShmManagerIntegrityTemplateFile = 
                            new File(getMakefileDirectory(),
                                     "posix_shm_manager_INTEGRITY.ld");
                    }

                    try {
                        makefileProcessor.process(posixShmManagerIntegrityTemplateFile, 
                                                  posixShmManagerIntegrityFile, 
                                                  archSpecificProps);
                    } catch (FileNotFoundException e) {
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                } else {
                    ErrorMessages.printFileExistenceMessage(posixShmManagerIntegrityFile);
                }
            }
            
            File posixShmManagerAs1File =
                (File)arguments.get(ArgumentKeys.POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY);
            if (posixShmManagerAs1File != null) {
                if ((arguments.get(ArgumentKeys.REPLACE_KEY) != null) ||
                    !posixShmManagerAs1File.exists()) 
                {
                    File posixShmManagerAs1TemplateFile = 
                        new File(getMakefileDirectory(),
                                 "posix_shm_manager_as1.gpj");
                    
                    try {
                        makefileProcessor.process(posixShmManagerAs1TemplateFile, 
                                                  posixShmManagerAs1File, 
                                                  archSpecificProps);
                    } catch (FileNotFoundException e) {
                        ErrorMessages.printFileIsNotUpdatedMessage(e);
                    }
                } else {
                    ErrorMessages.printFileExistenceMessage(posixShmManagerAs1File);
                }
            }
        }
    }

    /**
     * Fills the argument map that generateBuildFiles later reads, one File per output key. It
     * never writes files itself. It ends the JVM with status 1 when NDDSHOME is unset or blank.
     */
    public void putBuildFiles(Map map, File dir, String idlFileName) 
    {
        // Checks a Java system property, not the process environment, although the message says
        // environment variable. Whitespace-only values count as missing.
        if (System.getProperty(NDDSHOME_PROP) == null || 
            System.getProperty(NDDSHOME_PROP).trim().length() <= 0) {
            System.out.println(
                "Environment variable " + NDDSHOME_PROP + " must be specified");
            System.exit(1);
        }
    
        String srcDir;
        if (dir != null) {
            // Example: dir "out" gives "out" + separator + "src". With no dir the path is the
            // relative "src".
            srcDir = new StringBuffer().append(dir).append(File.separator).append("src").toString();
            map.put(ArgumentKeys.SRC_DIR_KEY, new File(srcDir));
        } else {
            srcDir = "src";
            map.put(ArgumentKeys.SRC_DIR_KEY, new File(srcDir));
        }
        
        // Output names use the major version, while generateBuildFiles picks template extensions
        // from the version string. For example, majorVersion 5 always yields .gpj output names
        // here.
        String projectExt = ".bld";
        if ((_majorVersion == 5) || (_majorVersion == 10)) {
            projectExt = ".gpj";
        }

        // Each file name starts with the IDL base name, for example idlFileName "Foo" gives
        // Foo_publisherdd.gpj under srcDir for major version 5.
        map.put(ArgumentKeys.PUBLISHER_DD_BLD_FILE_KEY,
                new File(srcDir, idlFileName + "_publisherdd" + projectExt));
        map.put(ArgumentKeys.PUBLISHER_DD_INT_FILE_KEY,
                new File(srcDir, idlFileName + "_publisherdd.int"));
        map.put(ArgumentKeys.PUBLISHER_DD_AS1_BLD_FILE_KEY,
                new File(srcDir, idlFileName + "_publisherdd_as1" + projectExt));
        // The linker output name is the same for every version, although the template chosen for
        // it varies by version and board.
        map.put(ArgumentKeys.PUBLISHER_DD_INTEGRITY_LD_FILE_KEY,
                new File(srcDir, idlFileName + "_publisherdd_INTEGRITY.ld"));

        map.put(ArgumentKeys.SUBSCRIBER_DD_BLD_FILE_KEY,
                new File(srcDir, idlFileName + "_subscriberdd" + projectExt));
        map.put(ArgumentKeys.SUBSCRIBER_DD_INT_FILE_KEY,
                new File(srcDir, idlFileName + "_subscriberdd.int"));
        map.put(ArgumentKeys.SUBSCRIBER_DD_AS1_BLD_FILE_KEY,
                new File(srcDir, idlFileName + "_subscriberdd_as1" + projectExt));
        map.put(ArgumentKeys.SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY,
                new File(srcDir, idlFileName + "_subscriberdd_INTEGRITY.ld"));

        // With a null dir, File(parent, child) resolves the child alone, so the workspace file
        // lands in the current directory while the project files go under "src".
        map.put(ArgumentKeys.DEFAULT_BLD_FILE_KEY, 
                new File(dir, idlFileName + "_default" + projectExt));
        // Placed beside the workspace file, not under srcDir, unlike the shared-memory manager
        // files below.
        map.put(ArgumentKeys.SHM_AREA_FILE_KEY, new File(dir, "shm_area.c"));

        // Always put into the map, even though generateBuildFiles uses these keys only for major
        // versions 5 and 10.
        map.put(ArgumentKeys.POSIX_SHM_MANAGER_GPJ_FILE_KEY, new File(srcDir, "posix_shm_manager.gpj"));
        map.put(ArgumentKeys.POSIX_SHM_MANAGER_INT_FILE_KEY, new File(srcDir, "posix_shm_manager.int"));
        map.put(ArgumentKeys.POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY,
                new File(srcDir, "posix_shm_manager_INTEGRITY.ld"));
        map.put(ArgumentKeys.POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY,
                new File(srcDir, "posix_shm_manager_as1.gpj"));

    }
}
