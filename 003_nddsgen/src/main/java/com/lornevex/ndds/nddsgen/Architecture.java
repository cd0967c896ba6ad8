/*
 * Keeps a registry of named build targets and a fixed catalog of them. Each Architecture instance
 * enters itself in a static name-to-instance map from its constructor, and the many public static
 * constants below create those instances during class initialization. Static initializers run in
 * textual order, so the map exists before any constant is built. By the time any static method
 * such as get runs, every constant is already registered. Callers look a target up by name with
 * get, then ask it to record its makefile path in a status map or to generate build files through
 * a TemplateProcessor. Subclasses must supply generateBuildFiles and may replace the default MPC
 * behaviour, which only prints a notice. The makefile template directory is resolved once and
 * cached in a static field for later calls.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.TemplateProcessor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract, and its only constructor is protected, so every concrete subclass instance, each
 * constant below included, runs that constructor and is entered in the registry as a side effect.
 */
abstract class Architecture {

    /**
     * Raw map from name String to Architecture, written only by the constructor. It must stay
     * declared above the constant fields. Static field initializers run in textual order, and if a
     * constant were built first, the constructor's put would hit a null map and class
     * initialization would fail.
     */
    private static final Map _archByName = new HashMap();
    /**
     * Null means the directory has not been resolved yet. It is set once by getMakefileDirectory
     * and never cleared.
     */
    private static File _cachedMakefileDir = null;

    /**
     * The registry key and the string form of this architecture, and it is also embedded in the
     * makefile file name. It is never null, because the constructor rejects null before assigning
     * it.
     */
    public final String name;

    /**
     * Exact, case-sensitive lookup through HashMap equals and hashCode. It returns null for a name
     * nobody registered, and also for null, since the constructor never stores a null key.
     * Invoking this static method first initializes the class, so all predefined constants are in
     * the map before the lookup runs. If two instances were built with the same name, the one
     * constructed later is returned.
     */
    public static Architecture get(String name) {
        // The cast is needed because the map is raw and yields Object. It cannot fail, because the
        // constructor puts only Architecture instances.
        return (Architecture) _archByName.get(name);
    }

    /**
     * Records where this architecture's makefile goes, under ArgumentKeys.MAKE_FILE_KEY in the
     * caller's map, replacing any earlier value stored under that key. Only a File path is built;
     * nothing is created, opened or checked on disk. Subclasses may override this to add more
     * entries.
     */
    public void putBuildFiles(Map filesStatusMap, File rootDirectory, String idlFileName) {
        // The value comes from getMakefile, so it depends on rootDirectory, the IDL file name and
        // this instance's name, and on nothing else.
        filesStatusMap.put(ArgumentKeys.MAKE_FILE_KEY, getMakefile(rootDirectory, idlFileName));
    }

    /**
     * Each concrete architecture implements its own build-file generation from the two context
     * maps and the template processor. Any IOException from writing passes straight to the caller,
     * since the signature declares it.
     */
    public abstract void generateBuildFiles(Map context,
                                            Map archContext,
                                            TemplateProcessor templates
    ) throws IOException;

    /**
     * Default for architectures that do not override it. It writes a notice naming this
     * architecture to standard output and returns normally without reading the maps or using the
     * templates, so the caller gets no files and no exception. The throws clause exists so that
     * overriding versions can do I/O.
     */
    public void generateMPCFiles(Map context, Map archContext, TemplateProcessor templates)
            throws IOException {
        // Reporting on System.out instead of throwing lets a run that asks for MPC files on such a
        // target carry on with its other work.
        System.out.println("rtiddsgen cannot generate MPC files for the"
                + "architecture " + name);

    }

    /**
     * Returns the bare name, so printing an Architecture or concatenating it into a string shows
     * just its registry key. get(a.toString()) returns a, unless a later instance reused the same
     * name.
     */
    public String toString() {
        return name;
    }

    /**
     * Registers this instance as a side effect of construction. The check, the assignment and the
     * put run in that order.
     */
    protected Architecture(String name) {
        // The check comes before any state is touched, so a rejected null name leaves the registry
        // unchanged and construction fails with the given message.
        if (name == null) {
            throw new NullPointerException("null architecture name");
        }
        // Assigned before the put so that the instance already carries its key when it becomes
        // visible through get.
        this.name = name;
        // A duplicate name silently replaces the earlier entry with no error. This runs inside the
        // superclass constructor, so the instance is in the map before the subclass constructor
        // body has run.
        _archByName.put(name, this);
    }

    /**
     * Resolves the makefile directory under the resource directory on the first call and
     * returns the same File on every later call. Whatever the resource directory is at that first
     * call fixes the result from then on.
     */
    protected static File getMakefileDirectory() {
        // new File never yields null, so this branch is taken only until the first call stores a
        // value. Every later call returns that same object.
        if (_cachedMakefileDir == null) {
            // The path is the resource directory with a child named "makefile". For a resource
            // directory R, the result is R followed by the platform separator and "makefile".
            _cachedMakefileDir = new File(
                    ResourceFileResolver.getResourceDirectory(), "makefile");
        }
        return _cachedMakefileDir;
    }

    /**
     * Concatenates "makefile_", the IDL file name, "_" and this architecture's name, inside
     * rootDirectory. For idlFileName "Hello" on an instance named x64Win64jdk, the file is
     * makefile_Hello_x64Win64jdk. A null idlFileName becomes the text "null" through string
     * concatenation.
     */
    private File getMakefile(File rootDirectory, String idlFileName) {
        return new File(rootDirectory,
                "makefile_" + idlFileName + "_" + name);
    }

    // --- Predefined architectures: C language ----------------------------

    // Unix

    public static final Architecture i86Linux24gcc322 =
        new UnixArchitecture(
                "i86Linux2.4gcc3.2.2");
    /**
     * Each entry in this group is a UnixArchitecture built from a single name string. Because
     * registration happens in the constructor, an entry that no code references by its field can
     * still be reached through get.
     */
    public static final Architecture i86Linux24gcc32 =
        new UnixArchitecture(
                "i86Linux2.4gcc3.2");
    public static final Architecture x64Linux24gcc323 =
        new UnixArchitecture(
                "x64Linux2.4gcc3.2.3");

    public static final Architecture i86Linux26gcc343 =
        new UnixArchitecture(
                "i86Linux2.6gcc3.4.3");
    public static final Architecture i86Linux26gcc346 =
        new UnixArchitecture(
                "i86Linux2.6gcc3.4.6");

    public static final Architecture x64Linux26gcc345 =
        new UnixArchitecture(
                "x64Linux2.6gcc3.4.5");

    public static final Architecture ppc4xxFPLinux26gcc433 =
        new UnixArchitecture(
                "ppc4xxFPLinux2.6gcc4.3.3");

    public static final Architecture ppc4xxFPLinux26gcc451 =
        new UnixArchitecture(
                "ppc4xxFPLinux2.6gcc4.5.1");

    public static final Architecture ppc7400Linux26gcc333 =
        new UnixArchitecture(
                "ppc7400Linux2.6gcc3.3.3");

    public static final Architecture power7Linux26gcc444 =
        new UnixArchitecture(
                "power7Linux2.6gcc4.4.4");

    public static final Architecture ppc85xxLinux26gcc432 =
        new UnixArchitecture(
                "ppc85xxLinux2.6gcc4.3.2");

    public static final Architecture ppc64Linux26gcc412 =
        new UnixArchitecture(
                "ppc64Linux2.6gcc4.1.2");

    public static final Architecture ppc64Linux26gcc430 =
        new UnixArchitecture(
                "ppc64Linux2.6gcc4.3.0");

    /**
     * The field name and the registry string do not have to agree: this field says gcc411 while
     * its string says ppu4.1.1. get uses only the string.
     */
    public static final Architecture cell64Linux26gcc411 =
        new UnixArchitecture(
                "cell64Linux2.6ppu4.1.1");

    public static final Architecture cell64Linux26gcc451 =
        new UnixArchitecture(
                "cell64Linux2.6gcc4.5.1");

    public static final Architecture i86Linux26gcc411 =
        new UnixArchitecture(
                "i86Linux2.6gcc4.1.1");

    public static final Architecture x64Linux26gcc411 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.1.1");

    public static final Architecture i86Linux26gcc421 =
        new UnixArchitecture(
                "i86Linux2.6gcc4.2.1");

    public static final Architecture i86RedHawk51gcc412 =
        new UnixArchitecture(
                "i86RedHawk5.1gcc4.1.2");

    public static final Architecture i86RedHawk54gcc421 =
        new UnixArchitecture(
                "i86RedHawk5.4gcc4.2.1");

    public static final Architecture i86Suse95gcc333 =
        new UnixArchitecture(
                "i86Suse9.5gcc3.3.3");

    public static final Architecture x64Suse95gcc333 =
        new UnixArchitecture(
                "x64Suse9.5gcc3.3.3");

    public static final Architecture i86Suse101gcc410 =
        new UnixArchitecture(
                "i86Suse10.1gcc4.1.0");

    public static final Architecture x64Suse101gcc410 =
        new UnixArchitecture(
                "x64Suse10.1gcc4.1.0");

    public static final Architecture i86Linux26gcc412 =
        new UnixArchitecture(
                "i86Linux2.6gcc4.1.2");

    public static final Architecture x64Linux26gcc412 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.1.2");

    public static final Architecture i86Linux26gcc443 =
        new UnixArchitecture(
                "i86Linux2.6gcc4.4.3");

    public static final Architecture x64Linux26gcc443 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.4.3");

    public static final Architecture i86Linux26gcc445 =
        new UnixArchitecture(
                "i86Linux2.6gcc4.4.5");

    public static final Architecture x64Linux26gcc445 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.4.5");
                
    public static final Architecture x64Linux26gcc444 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.4.4");
    public static final Architecture x64Linux26gcc451 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.5.1");

    public static final Architecture x64Linux26gcc432 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.3.2");

    public static final Architecture x64Linux26gcc434 =
        new UnixArchitecture(
                "x64Linux2.6gcc4.3.4");

    public static final Architecture armv6leLinux3gcc472 =
        new UnixArchitecture("armv6leLinux3gcc4.7.2");

    public static final Architecture armv7leLinux26gcc441 =
        new UnixArchitecture("armv7leLinux2.6gcc4.4.1");

    public static final Architecture ppc85xxWRLinux26gcc432 =
        new UnixArchitecture("ppc85xxWRLinux2.6gcc4.3.2");

    public static final Architecture i86WRLinux26gcc432 =
        new UnixArchitecture("i86WRLinux2.6gcc4.3.2");

    public static final Architecture x64WRLinux26gcc441 =
        new UnixArchitecture("x64WRLinux2.6gcc4.4.1");
        
    public static final Architecture i86Xenomai261gcc443 =
        new UnixArchitecture("i86Xenomai2.6.1gcc4.4.3");

    /**
     * These entries also use UnixArchitecture, so they share its build-file behaviour. Only the
     * name string tells them apart in the registry.
     */
    public static final Architecture sparcSol28gcc32 =
        new UnixArchitecture(
                "sparcSol2.8gcc3.2");
    public static final Architecture sparcSol28cc52 =
        new UnixArchitecture(
                "sparcSol2.8cc5.2");

    public static final Architecture sparcSol29gcc32 =
        new UnixArchitecture(
                "sparcSol2.9gcc3.2");
    public static final Architecture sparcSol29gcc33 =
        new UnixArchitecture(
                "sparcSol2.9gcc3.3");
    public static final Architecture sparcSol29cc54 =
        new UnixArchitecture(
                "sparcSol2.9cc5.4");
    public static final Architecture sparcSol29cc53 =
        new UnixArchitecture(
                "sparcSol2.9cc5.3");

    public static final Architecture sparc64Sol29cc54 =
        new UnixArchitecture(
                "sparc64Sol2.9cc5.4");

    public static final Architecture i86Sol29gcc332 =
        new UnixArchitecture(
                "i86Sol2.9gcc3.3.2");

    public static final Architecture sparcSol210gcc342 =
        new UnixArchitecture(
                "sparcSol2.10gcc3.4.2");

    public static final Architecture i86Sol210gcc344 =
        new UnixArchitecture(
                "i86Sol2.10gcc3.4.4");

    public static final Architecture sparc64Sol210gcc342 =
        new UnixArchitecture(
                "sparc64Sol2.10gcc3.4.2");

    public static final Architecture x64Sol210gcc343 =
        new UnixArchitecture(
                "x64Sol2.10gcc3.4.3");

    public static final Architecture sparc64Sol210cc58 =
        new UnixArchitecture(
                "sparc64Sol2.10cc5.8");

    /**
     * Names may contain dots, underscores and hyphens, as the 178_2.0.0 entry below shows. They
     * are used verbatim as map keys and inside makefile names, so a change to a string changes
     * both the lookup key and the generated file name.
     */
    public static final Architecture ppc7400Lynx400gcc2953 =
        new UnixArchitecture(
                "ppc7400Lynx4.0.0gcc2.95.3");
    public static final Architecture ppc7400Lynx400gcc322 =
        new UnixArchitecture(
                "ppc7400Lynx4.0.0gcc3.2.2");
    public static final Architecture ppc7400Lynx420gcc322 =
        new UnixArchitecture(
                "ppc7400Lynx4.2.0gcc3.2.2");

    public static final Architecture ppc750Lynx400gcc2953 =
        new UnixArchitecture(
                "ppc750Lynx4.0.0gcc2.95.3");
    public static final Architecture ppc750Lynx400gcc322 =
        new UnixArchitecture(
                "ppc750Lynx4.0.0gcc3.2.2");
    public static final Architecture ppc750Lynx420gcc322 =
        new UnixArchitecture(
                "ppc750Lynx4.2.0gcc3.2.2");

    public static final Architecture ppc7400Lynx420gcc343 =
        new UnixArchitecture(
                "ppc7400Lynx4.2.0gcc3.4.3");

    public static final Architecture ppc7400Lynx500gcc343 =
        new UnixArchitecture(
                "ppc7400Lynx5.0.0gcc3.4.3");

    /**
     * The hyphenated tail becomes part of the makefile name built by getMakefile, since the name
     * is concatenated without any change.
     */
    public static final Architecture ppc970Lynx178_200gcc29 =
        new UnixArchitecture(
                "ppc970Lynx178_2.0.0gcc2.9-gnupro-98r2");

    public static final Architecture i86Lynx400gcc2953 =
        new UnixArchitecture(
                "i86Lynx4.0.0gcc2.95.3");
    public static final Architecture i86Lynx400gcc322 =
        new UnixArchitecture(
                "i86Lynx4.0.0gcc3.2.2");
    public static final Architecture i86Lynx420gcc322 =
        new UnixArchitecture(
                "i86Lynx4.2.0gcc3.2.2");
    public static final Architecture i86LynxOS_SE300gcc343 =
        new UnixArchitecture(
                "i86LynxOS_SE3.0.0gcc3.4.3");

    public static final Architecture ppc604Lynx400gcc2953 =
        new UnixArchitecture(
                "ppc604Lynx4.0.0gcc2.95.3");
    public static final Architecture ppc604Lynx400gcc322 =
        new UnixArchitecture(
                "ppc604Lynx4.0.0gcc3.2.2");

    // QNX

    public static final Architecture ppcbeQNX630qcc_cpp =
        new QNXArchitecture(
            "ppcbe", "ppcbeQNX6.3.0qcc_cpp");

    /**
     * The two-argument QNX constructor takes a prefix and a full name. In every QNX entry the
     * first argument repeats the leading part of the second. Nothing here derives one from the
     * other, so both are written out by hand.
     */
    public static final Architecture ppcbeQNX630qcc_acpp =
        new QNXArchitecture(
            "ppcbe", "ppcbeQNX6.3.0qcc_acpp");

    public static final Architecture i86QNX630qcc_cpp =
        new QNXArchitecture(
            "i86", "i86QNX6.3.0qcc_cpp");

    public static final Architecture i86QNX630qcc_acpp =
        new QNXArchitecture(
            "i86", "i86QNX6.3.0qcc_acpp");

    public static final Architecture i86QNX641qcc_gpp =
        new QNXArchitecture(
            "i86", "i86QNX6.4.1qcc_gpp");

    public static final Architecture i86QNX65qcc_gpp442 =
        new QNXArchitecture(
            "i86", "i86QNX6.5qcc_gpp4.4.2");

    public static final Architecture i86QNX640qcc_acpp424 =
        new QNXArchitecture(
            "i86", "i86QNX6.4.0qcc_acpp4.2.4");

    public static final Architecture ppcbeQNX640qcc_acpp424 =
        new QNXArchitecture(
            "ppcbe", "ppcbeQNX6.4.0qcc_acpp4.2.4");

    // Windows

    public static final Architecture i86Win32gcc413 =
        new WindowsAdaArchitecture(
                "i86Win32gcc4.1.3");
    /**
     * The VC, VS and dotNet Windows subclasses take no argument here, so their registry names are
     * fixed inside those subclasses. To find the key that get needs for one of them, look at the
     * subclass.
     */
    public static final Architecture i86Win32VC60 =
        new WindowsVC60Architecture();

    public static final Architecture i86Win32VC70 =
        new WindowsVC70Architecture();

    public static final Architecture i86Win32VS2003 =
            new WindowsVS2003Architecture();
    public static final Architecture i86Win32VS2005 =
            new WindowsVS2005Architecture();

    public static final Architecture i86Win32VS2008 =
            new WindowsVS2008Architecture();

    public static final Architecture i86Win32VS2010 =
            new WindowsVS2010Architecture();

    /**
     * The three strings are a full name, the prefix that starts that name, and the name's CE
     * version without its dot, so CE5.0 is passed as "CE50".
     */
    public static final Architecture armv4WinCE50VS2005 =
            new WindowsCEVS2005Architecture(
                    "armv4WinCE5.0VS2005", "armv4", "CE50");

    public static final Architecture i86Win32dotnet20 =
            new WindowsDotNet20Architecture();

    /**
     * In all four C# entries, dotnet2.0 names are paired with "VS2005" and dotnet4.0 names with
     * "VS2010". The second argument is given explicitly, not parsed from the name.
     */
    public static final Architecture i86Win32csharp =
            new WindowsCSharpArchitecture(
                    "i86Win32dotnet2.0-csharp", "VS2005");

    // x64 windows architectures
    public static final Architecture x64Win64dotnet20 =
            new Windows64DotNet20Architecture();

    public static final Architecture x64Win64csharp =
            new Windows64CSharpArchitecture(
                    "x64Win64dotnet2.0-csharp", "VS2005");
    
    public static final Architecture i86Win32dotnet40 =
            new WindowsDotNet40Architecture();
    public static final Architecture i86Win32csharp40 =
            new WindowsCSharpArchitecture(
                   "i86Win32dotnet4.0-csharp", "VS2010");
    public static final Architecture x64Win64dotnet40 =
            new Windows64DotNet40Architecture();
    public static final Architecture x64Win64csharp40 =
            new Windows64CSharpArchitecture(
                  "x64Win64dotnet4.0-csharp", "VS2010");

    /**
     * C++ Windows CE
     */
    public static final Architecture i86WinCE50eVC40 =
            new WindowsCEeVC40Architecture();
    
    public static final Architecture armv4WinCE60VS2005 =
            new WindowsCEVS2005Architecture(
                    "armv4WinCE6.0VS2005", "armv4", "CE60");

    public static final Architecture i86WinCE60VS2005 =
            new WindowsCEVS2005Architecture(
                    "i86WinCE6.0VS2005", "i86", "CE60");
            
	/**
	 * Like the 32-bit Visual Studio entries above, these no-argument constructors decide their own
	 * names inside their subclasses.
	 */
	public static final Architecture x64Win64VS2005 =
            new Windows64VS2005Architecture();
    public static final Architecture x64Win64VS2008 =
            new Windows64VS2008Architecture();
    public static final Architecture x64Win64VS2010 =
            new Windows64VS2010Architecture();

    // Integrity
    public static final Architecture ppc7400Inty409bmvme51007400 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                4, "Inty4.0.9b",
                IntegrityArchitecture.Board.MVME51007400);

    /**
     * Each Integrity entry passes a CpuType, an int, a version string and a Board, and the
     * six-argument form adds a suffix string. The int is not read from the version string:
     * Inty5.0.x entries pass 5, while Inty5.1.0 and Inty10.0.x entries pass 10. Each one is
     * therefore set by hand.
     */
    public static final Architecture ppc740Inty409asp103 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC740,
                4, "Inty4.0.9a",
                IntegrityArchitecture.Board.SP103740);

    public static final Architecture ppc7400Inty507mvme51007400 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.7",
                IntegrityArchitecture.Board.MVME51007400);

    /**
     * Shares CPU, version and board with the entry above and adds the "-ipk" suffix. If two
     * entries ever ended up with the same constructed name, only the later one would remain in the
     * registry.
     */
    public static final Architecture ppc7400Inty507mvme51007400ipk =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.7",
                IntegrityArchitecture.Board.MVME51007400,
                "-ipk");

    public static final Architecture ppc7400Inty507mvme51007400ghnet2 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.9",
                IntegrityArchitecture.Board.MVME51007400,
                "-ghnet2");

    public static final Architecture mpc8349Inty5011mds8349 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.MPC8349,
                5, "Inty5.0.11",
                IntegrityArchitecture.Board.MDS8349);

    public static final Architecture ppc85xxInty5011xesp2020 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC85XX,
                5, "Inty5.0.11",
                IntegrityArchitecture.Board.XESP2020);

    /**
     * From here the int argument is 10, while the board and CPU values change per entry.
     */
    public static final Architecture cellInty510ibmpxcab =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.CELL,
                10, "Inty5.1.0",
                IntegrityArchitecture.Board.IBMPXCAB);

    public static final Architecture mpc8572Inty510whitefin =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.MPC8572,
                10, "Inty5.1.0",
                IntegrityArchitecture.Board.WHITEFIN);

    /**
     * Differs from the previous entry only in its Board value, WHITEFINSMP instead of WHITEFIN.
     */
    public static final Architecture mpc8572Inty510whitefinsmp =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.MPC8572,
                10, "Inty5.1.0",
                IntegrityArchitecture.Board.WHITEFINSMP);

    public static final Architecture pentiumInty1000pcx86 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PENTIUM,
                10, "Inty10.0.0",
                IntegrityArchitecture.Board.PCX86);

    public static final Architecture pentiumInty1002pcx86 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PENTIUM,
                10, "Inty10.0.2",
                IntegrityArchitecture.Board.PCX86);

    // IBM AIX

    public static final Architecture p5AIX53xlc90 =
        new UnixArchitecture(
                "p5AIX5.3xlc9.0");

    /**
     * Also a UnixArchitecture. Its name string begins with "64", ahead of the p5 prefix that the
     * field name starts with.
     */
    public static final Architecture p564AIX53xlc90 =
        new UnixArchitecture(
                "64p5AIX5.3xlc9.0");

    // Darwin

    public static final Architecture i86Darwin90gcc401 =
        new DarwinArchitecture(
                "i86Darwin9.0gcc4.0.1");

    /**
     * Each Darwin entry is a DarwinArchitecture built from one name string, in the same form as
     * the Unix entries.
     */
    public static final Architecture x64Darwin90gcc401 =
        new DarwinArchitecture(
                "x64Darwin9.0gcc4.0.1");

    public static final Architecture i86Darwin10gcc421 =
        new DarwinArchitecture(
                "i86Darwin10gcc4.2.1");

    public static final Architecture x64Darwin10gcc421 =
        new DarwinArchitecture(
                "x64Darwin10gcc4.2.1");

    /**
     * More Integrity entries follow the Darwin ones. Position in the file does not affect lookup;
     * it matters only for which entry wins if two names collide, because later constructions
     * overwrite earlier ones.
     */
    public static final Architecture ppc7400Inty504mvme51007400 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.4",
                IntegrityArchitecture.Board.MVME51007400);

    public static final Architecture ppc7400Inty504mvme51007400ipk =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.4",
                IntegrityArchitecture.Board.MVME51007400,
                "-ipk");

    /**
     * The only entry that uses the MPC5200 CPU type and the LITE5200 board.
     */
    public static final Architecture mpc5200Inty504lite5200 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.MPC5200,
                5, "Inty5.0.4",
                IntegrityArchitecture.Board.LITE5200);

    public static final Architecture ppc7400Inty409bdy4avII =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                4, "Inty4.0.9b",
                IntegrityArchitecture.Board.DY4AVII);

    public static final Architecture ppc7400Inty504dy4avII =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.4",
                IntegrityArchitecture.Board.DY4AVII);

    public static final Architecture ppc7400Inty504sim800 =
        new IntegrityArchitecture(
                IntegrityArchitecture.CpuType.PPC7400,
                5, "Inty5.0.4",
                IntegrityArchitecture.Board.SIM800);

    // --- Predefined architectures: Java language -------------------------

    public static final Architecture i86Win32jdk =
        new JavaArchitecture(
                "i86Win32jdk");

    /**
     * Every JavaArchitecture name here ends with "jdk". Many of them add that suffix to a name
     * used by a C-language entry above, which keeps the Java and C targets under separate registry
     * keys.
     */
    public static final Architecture x64Win64jdk =
        new JavaArchitecture(
                "x64Win64jdk");

    public static final Architecture sparcSol28jdk =
        new JavaArchitecture(
                "sparcSol2.8jdk");

    public static final Architecture sparcSol29jdk =
        new JavaArchitecture(
                "sparcSol2.9jdk");
    public static final Architecture sparc64Sol29jdk =
        new JavaArchitecture(
                "sparc64Sol2.9jdk");
    public static final Architecture i86Sol29jdk =
        new JavaArchitecture(
                "i86Sol2.9jdk");

    public static final Architecture sparcSol210jdk =
        new JavaArchitecture(
                "sparcSol2.10jdk");
    public static final Architecture sparc64Sol210jdk =
        new JavaArchitecture(
                "sparc64Sol2.10jdk");
    public static final Architecture i86Sol210jdk =
        new JavaArchitecture(
                "i86Sol2.10jdk");
    public static final Architecture x64Sol210jdk =
        new JavaArchitecture(
                "x64Sol2.10jdk");

    public static final Architecture i86Darwin90gcc401jdk =
        new JavaArchitecture(
                "i86Darwin9.0gcc4.0.1jdk");

    public static final Architecture x64Darwin90gcc401jdk =
        new JavaArchitecture(
                "x64Darwin9.0gcc4.0.1jdk");

    public static final Architecture i86Darwin10gcc421jdk =
        new JavaArchitecture(
                "i86Darwin10gcc4.2.1jdk");

    public static final Architecture x64Darwin10gcc421jdk =
        new JavaArchitecture(
                "x64Darwin10gcc4.2.1jdk");

    public static final Architecture i86Linux24gcc32jdk =
        new JavaArchitecture(
                "i86Linux2.4gcc3.2jdk");
    public static final Architecture i86Linux24gcc322jdk =
        new JavaArchitecture(
                "i86Linux2.4gcc3.2.2jdk");
    public static final Architecture x64Linux24gcc323jdk =
        new JavaArchitecture(
                "x64Linux2.4gcc3.2.3jdk");

    public static final Architecture i86Linux26gcc343jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc3.4.3jdk");
    public static final Architecture i86Linux26gcc346jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc3.4.6jdk");

    public static final Architecture x64Linux26gcc345jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc3.4.5jdk");

    public static final Architecture i86Linux26gcc411jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc4.1.1jdk");

    public static final Architecture power7Linux26gcc444jdk =
        new JavaArchitecture(
                "power7Linux2.6gcc4.4.4jdk");

    public static final Architecture ppc64Linux26gcc412jdk =
        new JavaArchitecture(
                "ppc64Linux2.6gcc4.1.2jdk");

    /**
     * This Java name keeps the ppu spelling of the matching C-language string, not the gcc
     * spelling in that C entry's field name.
     */
    public static final Architecture cell64Linux26ppu411jdk =
        new JavaArchitecture(
                "cell64Linux2.6ppu4.1.1jdk");

    public static final Architecture cell64Linux26gcc451jdk =
        new JavaArchitecture(
                "cell64Linux2.6gcc4.5.1jdk");

    public static final Architecture ppc64Linux26gcc430jdk =
        new JavaArchitecture(
                "ppc64Linux2.6gcc4.3.0jdk");

    public static final Architecture x64Linux26gcc411jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.1.1jdk");

    public static final Architecture i86RedHawk51gcc412jdk =
        new JavaArchitecture(
                "i86RedHawk5.1gcc4.1.2jdk");

    public static final Architecture i86RedHawk54gcc421jdk =
        new JavaArchitecture(
                "i86RedHawk5.4gcc4.2.1jdk");

    public static final Architecture i86Suse95gcc333jdk =
        new JavaArchitecture(
                "i86Suse9.5gcc3.3.3jdk");

    public static final Architecture x64Suse95gcc333jdk =
        new JavaArchitecture(
                "x64Suse9.5gcc3.3.3jdk");

    public static final Architecture i86Suse101gcc410jdk =
        new JavaArchitecture(
                "i86Suse10.1gcc4.1.0jdk");

    public static final Architecture x64Suse101gcc410jdk =
        new JavaArchitecture(
                "x64Suse10.1gcc4.1.0jdk");

    public static final Architecture i86Linux26gcc412jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc4.1.2jdk");

    public static final Architecture x64Linux26gcc412jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.1.2jdk");

    public static final Architecture i86Linux26gcc421jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc4.2.1jdk");

    public static final Architecture i86Linux26gcc443jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc4.4.3jdk");

    public static final Architecture x64Linux26gcc443jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.4.3jdk");

    public static final Architecture i86Linux26gcc445jdk =
        new JavaArchitecture(
                "i86Linux2.6gcc4.4.5jdk");

    public static final Architecture x64Linux26gcc445jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.4.5jdk");
                
    public static final Architecture x64Linux26gcc444jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.4.4jdk");
    public static final Architecture x64Linux26gcc451jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.5.1jdk");

    public static final Architecture x64Linux26gcc432jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.3.2jdk");

    public static final Architecture x64Linux26gcc434jdk =
        new JavaArchitecture(
                "x64Linux2.6gcc4.3.4jdk");

    public static final Architecture ppc7400Lynx400gcc2953jdk =
        new JavaArchitecture(
                "ppc7400Lynx4.0.0gcc2.95.3jdk");
    public static final Architecture ppc7400Lynx400gcc322jdk =
        new JavaArchitecture(
                "ppc7400Lynx4.0.0gcc3.2.2jdk");

    public static final Architecture i86Lynx400gcc2953jdk =
        new JavaArchitecture(
                "i86Lynx4.0.0gcc2.95.3jdk");
    public static final Architecture i86Lynx400gcc322jdk =
        new JavaArchitecture(
                "i86Lynx4.0.0gcc3.2.2jdk");

    public static final Architecture ppc750Lynx400gcc2953jdk =
        new JavaArchitecture(
                "ppc750Lynx4.0.0gcc2.95.3jdk");
    public static final Architecture ppc750Lynx400gcc322jdk =
        new JavaArchitecture(
                "ppc750Lynx4.0.0gcc3.2.2jdk");

    public static final Architecture ppc7400Lynx420gcc343jdk =
        new JavaArchitecture(
                "ppc7400Lynx4.2.0gcc3.4.3jdk");

    public static final Architecture ppc7400Lynx500gcc343jdk =
        new JavaArchitecture(
                "ppc7400Lynx5.0.0gcc3.4.3jdk");


    /**
     * As with the C-language AIX entry, the 64-bit Java name starts with "64".
     */
    public static final Architecture p5AIX53xlc90jdk =
        new JavaArchitecture(
                "p5AIX5.3xlc9.0jdk");
    public static final Architecture p564AIX53xlc90jdk =
        new JavaArchitecture(
                "64p5AIX5.3xlc9.0jdk");

    public static final Architecture ppc604Lynx400gcc2953jdk =
        new JavaArchitecture(
                "ppc604Lynx4.0.0gcc2.95.3jdk");
    public static final Architecture ppc604Lynx400gcc322jdk =
        new JavaArchitecture(
                "ppc604Lynx4.0.0gcc3.2.2jdk");

    // Vx

    public static final Architecture ppc604Vx54gcc =
        new VxArchitecture(
            "ppc604Vx5.4gcc");

    /**
     * Each Vx entry is a VxArchitecture built from one name string. Names ending in "_rtp" or
     * "_smp" are keys distinct from the plain name they extend, so both variants can be looked up
     * separately.
     */
    public static final Architecture pentiumVx55gcc =
        new VxArchitecture(
            "pentiumVx5.5gcc");

    public static final Architecture ppc405Vx55gcc =
        new VxArchitecture(
            "ppc405Vx5.5gcc");

    public static final Architecture ppc860Vx55gcc =
        new VxArchitecture(
            "ppc860Vx5.5gcc");

    public static final Architecture ppc604Vx55gcc =
        new VxArchitecture(
            "ppc604Vx5.5gcc");

    public static final Architecture ppc603Vx55gcc =
        new VxArchitecture(
            "ppc603Vx5.5gcc");

    public static final Architecture pentiumVx60gcc332 =
        new VxArchitecture(
            "pentiumVx6.0gcc3.3.2");

    public static final Architecture ppc604Vx60gcc332 =
        new VxArchitecture(
            "ppc604Vx6.0gcc3.3.2");

    public static final Architecture ppc604Vx62gcc332 =
        new VxArchitecture(
            "ppc604Vx6.2gcc3.3.2");

    public static final Architecture pentiumVx60gcc332rtp =
        new VxArchitecture(
            "pentiumVx6.0gcc3.3.2_rtp");

    public static final Architecture ppc604Vx60gcc332rtp =
        new VxArchitecture(
            "ppc604Vx6.0gcc3.3.2_rtp");

    public static final Architecture ppc604Vx62gcc332rtp =
        new VxArchitecture(
            "ppc604Vx6.2gcc3.3.2_rtp");

    public static final Architecture pentiumVx63gcc344 =
        new VxArchitecture(
            "pentiumVx6.3gcc3.4.4");

    public static final Architecture ppc604Vx63gcc344 =
        new VxArchitecture(
            "ppc604Vx6.3gcc3.4.4");

    public static final Architecture ppc604VxT222gcc332 =
        new VxArchitecture(
            "ppc604VxT2.2.2gcc3.3.2");

    public static final Architecture ppc604VxT222gcc332v6 =
        new VxArchitecture(
            "ppc604VxT2.2.2gcc3.3.2_v6");

    public static final Architecture ppc85xxVxT223gcc332 =
        new VxArchitecture(
            "ppc85xxVxT2.2.3gcc3.3.2");

    public static final Architecture mpc8560Vx64gcc344 =
        new VxArchitecture(
            "mpc8560Vx6.4gcc3.4.4");

    public static final Architecture pentiumVx63gcc344rtp =
        new VxArchitecture(
            "pentiumVx6.3gcc3.4.4_rtp");

    public static final Architecture ppc604Vx63gcc344rtp =
        new VxArchitecture(
            "ppc604Vx6.3gcc3.4.4_rtp");

    public static final Architecture mpc8560Vx64gcc344rtp =
        new VxArchitecture(
            "mpc8560Vx6.4gcc3.4.4_rtp");

    public static final Architecture pentiumVx65gcc344 =
        new VxArchitecture(
            "pentiumVx6.5gcc3.4.4");

    public static final Architecture pentiumVx65gcc344rtp =
        new VxArchitecture(
            "pentiumVx6.5gcc3.4.4_rtp");

    public static final Architecture ppc604Vx65gcc344 =
        new VxArchitecture(
            "ppc604Vx6.5gcc3.4.4");

    public static final Architecture ppc604Vx65gcc344rtp =
        new VxArchitecture(
            "ppc604Vx6.5gcc3.4.4_rtp");

    public static final Architecture ppc405Vx66gcc412 =
        new VxArchitecture(
            "ppc405Vx6.6gcc4.1.2");

    public static final Architecture ppc405Vx66gcc412rtp =
        new VxArchitecture(
            "ppc405Vx6.6gcc4.1.2_rtp");

    public static final Architecture pentiumVx66gcc412 =
        new VxArchitecture(
            "pentiumVx6.6gcc4.1.2");

    public static final Architecture pentiumVx66gcc412rtp =
        new VxArchitecture(
            "pentiumVx6.6gcc4.1.2_rtp");

    public static final Architecture ppc604Vx66gcc412 =
        new VxArchitecture(
            "ppc604Vx6.6gcc4.1.2");

    public static final Architecture ppc604Vx66gcc412rtp =
        new VxArchitecture(
            "ppc604Vx6.6gcc4.1.2_rtp");

    public static final Architecture ppc604Vx67gcc412 =
        new VxArchitecture(
            "ppc604Vx6.7gcc4.1.2");

    public static final Architecture ppc604Vx67gcc412smp =
        new VxArchitecture(
            "ppc604Vx6.7gcc4.1.2_smp");

    public static final Architecture ppc604Vx67gcc412rtp =
        new VxArchitecture(
            "ppc604Vx6.7gcc4.1.2_rtp");

    public static final Architecture pentiumVx67gcc412 =
        new VxArchitecture(
            "pentiumVx6.7gcc4.1.2");

    public static final Architecture pentiumVx67gcc412rtp =
        new VxArchitecture(
            "pentiumVx6.7gcc4.1.2_rtp");

    /**
     * The hyphen in "Vx653-2.3" is kept as written in both the registry key and the makefile name.
     */
    public static final Architecture sbc8641Vx653_23gcc332 =
        new VxArchitecture(
            "sbc8641Vx653-2.3gcc3.3.2");

    public static final Architecture simpcVx653_23gcc332 =
        new VxArchitecture(
            "simpcVx653-2.3gcc3.3.2");
            
    /**
     * From here the entries are not in version order, with 6.9 before 6.8. Textual order only
     * decides construction order, which matters only if names repeat.
     */
    public static final Architecture ppc604Vx69gcc433 =
        new VxArchitecture(
            "ppc604Vx6.9gcc4.3.3");
    public static final Architecture pentiumVx68gcc412 =
        new VxArchitecture(
            "pentiumVx6.8gcc4.1.2");
    public static final Architecture pentiumVx68gcc412rtp =
        new VxArchitecture(
            "pentiumVx6.8gcc4.1.2_rtp");
    public static final Architecture ppc604Vx68gcc412 =
        new VxArchitecture(
            "ppc604Vx6.8gcc4.1.2");
     public static final Architecture ppc604Vx68gcc412rtp =
        new VxArchitecture(
            "ppc604Vx6.8gcc4.1.2_rtp");
     public static final Architecture ppc604Vx69gcc433rtp =
        new VxArchitecture(
            "ppc604Vx6.9gcc4.3.3_rtp");
     public static final Architecture pentiumVx69gcc433 =
        new VxArchitecture(
            "pentiumVx6.9gcc4.3.3");
     public static final Architecture pentiumVx69gcc433rtp =
        new VxArchitecture(
            "pentiumVx6.9gcc4.3.3_rtp");
     /**
      * These are among the last constructors to run during class initialization, so they are
      * registered after every other constant.
      */
     public static final Architecture pentium64Vx69gcc433 =
        new VxArchitecture(
            "pentium64Vx6.9gcc4.3.3");
     public static final Architecture pentium64Vx69gcc433rtp =
        new VxArchitecture(
            "pentium64Vx6.9gcc4.3.3_rtp");
}
