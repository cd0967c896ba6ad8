/*
 * Keeps a registry of build architectures read from a Velocity template and indexes them by target
 * language. loadArchitectures fills a Velocity context with the OS and PLATFORM enums and with
 * property-key names, then merges the given template. It then reads back an "architectures" map
 * that the template must define and turns each entry into an Architecture with a filtered property
 * map. Every constructor registers the new instance by name in a static map that get reads, and
 * the static language index is rebuilt on each load. getArchitecturesByLanguage and
 * printArchByLanguage read that index, so loadArchitectures must run first.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.Versions;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Wrapper around Makefile architectures.
 */
public class Architecture {
    /**
     * Name lookup used by get and filled by both constructors, so a later architecture with the
     * same name replaces the earlier entry; the static universal instance is added during class
     * initialisation.
     */
    private static final Map<String,Architecture> _archByName
    = new HashMap<String, Architecture>();

    /**
     * Null until loadArchitectures runs; C and CPP98 map to one shared list, so adding to either
     * adds to both.
     */
    protected static Map<Language, ArrayList<Architecture>>
                      architecturesByLanguage;

    /**
     * Set on the first getMakefileDirectory call and reused afterwards.
     */
    private static File _cachedMakefileDir = null;

    /**
     * One process-wide switch shared through the two static accessors below.
     */
    protected static boolean overwriting = false;

    public static boolean isOverwriting() {
        return overwriting;
    }

    public static void setOverwriting(boolean ovrw) {
        overwriting = ovrw;
    }

    /**
     * Exposed to the template as a map under the key "OS", in which each constant name maps to the
     * constant.
     */
    public enum OS {
        WIN,
        UNIX,
        DARWIN,
        LYNX,
        VXWORKS,
        QNX,
        INTEGRITY,
        ANDROID,
        IOS,
        INTIME,
        AIX
    }

    /**
     * Exposed to the template as a map under the key "PLATFORM", built the same way as OS.
     */
    public enum PLATFORM {
        i86,
        x64,
        intime,
        ppc,
        ppc5,
        ppc6xx_be,
        ppc6xx_be_rtp,
        ppcbe,
        armv7a,
        arm64
    }

    /**
     * Property keys: loadArchitectures puts each into the Velocity context with itself as the
     * value, so the template can write $C_COMPILER and get the literal key "C_COMPILER" for an
     * architecture's property map, which getProperty(String) later reads.
     */
    public static String VS_VERSION                      = "VS_VERSION";
    public static String BASE_VERSION                    = "BASE_VERSION";
    public static String VS_NUMBER                       = "VS_NUMBER";
    public static String DOTNET_VERSION                  = "DOTNET_VERSION";
    public static String SUPPORTS_JAVA                   = "SUPPORTS_JAVA";
    public static String SUPPORTS_CPP11                  = "SUPPORTS_CPP11";
    public static String SUPPORTS_ADA                    = "SUPPORTS_ADA";
    public static String NO_PROJECTFILES                 = "NO_PROJECTFILES";
    public static String HIDDEN                          = "HIDDEN";
    public static String C_COMPILER                      = "C_COMPILER";
    public static String C_COMPILER_FLAGS                = "C_COMPILER_FLAGS";
    public static String C_LINKER                        = "C_LINKER";
    public static String C_LINKER_FLAGS                  = "C_LINKER_FLAGS";
    public static String CXX_COMPILER                    = "CXX_COMPILER";
    public static String CXX_COMPILER_FLAGS              = "CXX_COMPILER_FLAGS";
    public static String CPP11_COMPILER_FLAGS            = "CPP11_COMPILER_FLAGS";
    public static String CXX_LINKER                      = "CXX_LINKER";
    public static String CXX_LINKER_FLAGS                = "CXX_LINKER_FLAGS";
    public static String SYSLIBS                         = "SYSLIBS";
    public static String C_SYSLIBS                       = "C_SYSLIBS";
    public static String CXX_SYSLIBS                     = "CXX_SYSLIBS";
    public static String DEFINES                         = "DEFINES";
    public static String INCLUDES                        = "INCLUDES";
    public static String IS_RTP                          = "IS_RTP";

    public static String ENV_PREFIX                      = "ENV_PREFIX";
    public static String MAJOR_VERSION                   = "MAJOR_VERSION";
    public static String CPU_TYPE                        = "CPU_TYPE";

    public static String SOL_FORMAT_VERSION              = "SOL_FORMAT_VERSION";
    public static String DEBUG_INFORMATION_FORMAT        = "DEBUG_INFORMATION_FORMAT";
    public static String TARGET_MACHINE                  = "TARGET_MACHINE";

    public static String C_PUBSUB_PROJECT_TEMPLATE       = "C_PUBSUB_PROJECT_TEMPLATE";
    public static String C_PUBSUB_FILTER_PROJECT_TEMPLATE
                                                         = "C_PUBSUB_FILTER_PROJECT_TEMPLATE";
    public static String PUBSUB_SOLUTION_TEMPLATE        = "PUBSUB_SOLUTION_TEMPLATE";

    public static String CS_NUGET_CONF_TEMPLATE          = "CS_NUGET_CONF_TEMPLATE";

    public static String CS_TYPE_PROJECT_TEMPLATE        = "CS_TYPE_PROJECT_TEMPLATE";

    public static String PROJECT_FILE_EXT                = "PROJECT_FILE_EXT";
    public static String MAKEFILE_TEMPLATE               = "MAKEFILE_TEMPLATE";

    public static String WOLFSSL_LIBRARIES               = "WOLFSSL_LIBRARIES";
    public static String OPENSSL_LIBRARIES               = "OPENSSL_LIBRARIES";
    public static String OPENSSL3_LIBRARIES              = "OPENSSL3_LIBRARIES";

    public static String SHM_AREA_TEMPLATE               = "SHM_AREA_TEMPLATE";
    public static String POSIX_SHM_MANAGER_GPJ_TEMPLATE  = "POSIX_SHM_MANAGER_GPJ_TEMPLATE";
    public static String POSIX_SHM_MANAGER_INT_TEMPLATE  = "POSIX_SHM_MANAGER_INT_TEMPLATE";
    public static String POSIX_SHM_MANAGER_LD_TEMPLATE   = "POSIX_SHM_MANAGER_LD_TEMPLATE";
    public static String POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE
                                                         = "POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE";

    public static String PUBSUB_GPJ_TEMPLATE             = "PUBSUB_GPJ_TEMPLATE";
    public static String PUBSUB_INT_TEMPLATE             = "PUBSUB_INT_TEMPLATE";
    public static String PUBSUB_LD_TEMPLATE              = "PUBSUB_LD_TEMPLATE";
    public static String PUBSUB_AS_GPJ_TEMPLATE          = "PUBSUB_AS_GPJ_TEMPLATE";

    public static String WORKSPACE_TEMPLATE              = "WORKSPACE_TEMPLATE";

    /**
     * Built from the template entry after enum keys are renamed; null for an instance made with
     * the name-only constructor.
     */
    protected Map<String,Object> properties;
    /**
     * loadArchitectures sets this to false for every architecture it loads; Java support there is
     * recorded only by membership in the JAVA list.
     */
    protected boolean supportsJava;
    protected String compilerName;

    /**
     * Taken from the HIDDEN property; true only when that property is Boolean true.
     */
    protected boolean isHidden;

    /**
     * Set only when the template entry has a BASE_VERSION property, and then holds the OS string
     * followed by that value.
     */
    private String baseArch;

    public boolean isHidden() {
        return isHidden;
    }

    /*
     * Architecture to denote universal compatibility, such as Python,
     * which doesn't have an associated make file.
     */
    public static final Architecture universal = new Architecture( "universal");

    /**
     * Key in the name registry, and the value printed after -makefile by printArchByLanguage.
     */
    public final String name;

    /**
     * Added to each enum map in the context so that loadArchitectures can turn an enum map used as
     * a property key back into its class name, e.g. "OS".
     */
    private static final String ENUM_NAME = "ENUM_NAME";

    /**
     * Returns null for an unknown name; a name resolves only once its Architecture has been
     * constructed, so before loadArchitectures only "universal" is found.
     */
    public static Architecture get(String name) {
        return _archByName.get(name);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Used for universal: compilerName and properties stay null, so getProperty on such an
     * instance throws NullPointerException.
     */
    protected Architecture(String name) {
        if (name == null) {
            throw new NullPointerException("null architecture name");
        }
        this.name = name;
        supportsJava = false;
        isHidden = false;
        _archByName.put(name, this);
    }

    /**
     * Constructor for architectures.
     */
    protected Architecture(String name, String compilerName,
            boolean supportsJava, Map<String, Object> properties,
            boolean isHidden) {
        if (name == null) {
            throw new NullPointerException("null architecture name");
        }
        this.name = name;
        this.compilerName = compilerName;
        this.supportsJava = supportsJava;
        // Stored as given, not copied, so later changes the caller makes to this map show through
        // getProperty and getProperties.
        this.properties = properties;
        this.isHidden = isHidden;
        _archByName.put(name, this);
    }

    /**
     * Return an absolute File of the directory containing make file templates.
     */
    public static File getMakefileDirectory() {
        // Computed once from the resource directory; a later change to that directory is not
        // picked up.
        if (_cachedMakefileDir == null) {
            _cachedMakefileDir = new File(
                    ResourceFileResolver.getResourceDirectory(), "makefile");
        }
        return _cachedMakefileDir;
    }

    public static String getClassName(Class<?> ec) {
        // Key form for enum classes: OS.class gives "OS" and PLATFORM.class gives "PLATFORM".
        return ec.getSimpleName().toUpperCase();
    }

    private static void putProperty(VelocityContext context, String valueName) {
        // Maps the key to itself, so in the template $NAME evaluates to the string "NAME".
        context.put(valueName, valueName);
    }

    private static void putEnum(VelocityContext context, Class<?> ec) {

        // getEnumConstants returns null for a class that is not an enum, and then nothing is
        // added.
        if (ec.getEnumConstants() == null) {
            return;
        }

        String className = getClassName(ec);
        Map<String, Object> enumProperties = new HashMap<String, Object>();
        context.put(className, enumProperties);

        for (Object op : ec.getEnumConstants()) {
            enumProperties.put(op.toString(), op);
        }
        // Put after the constants, so the class name wins over any constant that is itself named
        // ENUM_NAME.
        enumProperties.put(ENUM_NAME, className);
    }

    public String getCompilerName() {
        return compilerName;
    }

    public boolean getSupportsJava(){
        return supportsJava;
    }

    public Object getProperty(Class<?> propertyId) {
        // Reads the entry whose template key was an enum map; for example, getProperty(OS.class)
        // reads the "OS" key.
        return properties.get(getClassName(propertyId));
    }

    public Object getProperty(String propertyId) {
        return properties.get(propertyId);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Construct a generalized set of arch files from a template '.vm' file
     */
    public static boolean loadArchitectures(String templateFile){

        boolean success = true;

        // Configure VelocityEngine
        VelocityEngine velocityEngine = new VelocityEngine();
        // Templates are read from files under templates/projectfiles in the resource directory;
        // strict mode makes Velocity throw on undefined references instead of rendering them
        // literally.
        velocityEngine.setProperty("resource.loaders", "file");
        velocityEngine.setProperty("resource.loader.file.cache", "true");
        velocityEngine.setProperty("runtime.strict_mode.enable", "true");
        velocityEngine.setProperty("parser.space_gobbling", "bc");
        // With the empty check off, #if treats only null and false as false, so an empty string or
        // list counts as true.
        velocityEngine.setProperty("directive.if.empty_check", "false");

        File resourceDir = new File(ResourceFileResolver.getResourceDirectory());
        File templateDirectory = new File(resourceDir, "templates/projectfiles");
        velocityEngine.setProperty("resource.loader.file.path",
                templateDirectory.toString());

        velocityEngine.init();

        // A missing or unparsable template throws here, and the exception reaches the caller
        // because nothing catches it.
        Template template = velocityEngine.getTemplate(templateFile);
        VelocityContext context = new VelocityContext();

        // The enum maps and key names must be in the context before the merge, because strict mode
        // rejects references to anything missing.
        putEnum(context, OS.class);
        putEnum(context, PLATFORM.class);
        putProperty(context, VS_VERSION);
        putProperty(context, BASE_VERSION);
        putProperty(context, VS_NUMBER);
        putProperty(context, DOTNET_VERSION);
        putProperty(context, SUPPORTS_JAVA);
        putProperty(context, SUPPORTS_CPP11);
        putProperty(context, SUPPORTS_ADA);
        putProperty(context, NO_PROJECTFILES);
        putProperty(context, HIDDEN);
        putProperty(context, SYSLIBS);
        putProperty(context, C_SYSLIBS);
        putProperty(context, CXX_SYSLIBS);
        putProperty(context, DEFINES);
        putProperty(context, INCLUDES);
        putProperty(context, IS_RTP);
        putProperty(context, C_COMPILER);
        putProperty(context, C_COMPILER_FLAGS);
        putProperty(context, C_LINKER);
        putProperty(context, C_LINKER_FLAGS);
        putProperty(context, CXX_COMPILER);
        putProperty(context, CXX_COMPILER_FLAGS);
        putProperty(context, CPP11_COMPILER_FLAGS);
        putProperty(context, CXX_LINKER);
        putProperty(context, CXX_LINKER_FLAGS);
        putProperty(context, ENV_PREFIX);
        putProperty(context, MAJOR_VERSION);
        putProperty(context, CPU_TYPE);
        putProperty(context, WOLFSSL_LIBRARIES);
        putProperty(context, OPENSSL_LIBRARIES);
        putProperty(context, OPENSSL3_LIBRARIES);
        putProperty(context, C_PUBSUB_PROJECT_TEMPLATE);
        putProperty(context, C_PUBSUB_FILTER_PROJECT_TEMPLATE);
        putProperty(context, CS_TYPE_PROJECT_TEMPLATE);
        putProperty(context, PUBSUB_SOLUTION_TEMPLATE);
        putProperty(context, CS_NUGET_CONF_TEMPLATE);
        putProperty(context, PROJECT_FILE_EXT);
        putProperty(context, MAKEFILE_TEMPLATE);
        putProperty(context, "SHM_AREA_TEMPLATE");
        putProperty(context, "POSIX_SHM_MANAGER_GPJ_TEMPLATE");
        putProperty(context, "POSIX_SHM_MANAGER_INT_TEMPLATE");
        putProperty(context, "POSIX_SHM_MANAGER_LD_TEMPLATE");
        putProperty(context, "POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE");
        putProperty(context, "PUBSUB_GPJ_TEMPLATE");
        putProperty(context, "PUBSUB_INT_TEMPLATE");
        putProperty(context, "PUBSUB_LD_TEMPLATE");
        putProperty(context, "PUBSUB_AS_GPJ_TEMPLATE");
        putProperty(context, "WORKSPACE_TEMPLATE");

        // Version values that the template can reference as $wolfsslVersion, $opensslVersion and
        // $openssl3Version.
        context.put("wolfsslVersion", Versions.WOLFSSL_VERSION);
        context.put("opensslVersion", Versions.OPENSSL_VERSION);
        context.put("openssl3Version", Versions.OPENSSL3_VERSION);

        // A fresh index is built on every call, so a second load drops the earlier lists;
        // _archByName keeps its old entries and replaces only those whose names match.
        architecturesByLanguage = new HashMap<Language, ArrayList<Architecture>>();
        ArrayList<Architecture> javaArches = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.JAVA, javaArches);

        ArrayList<Architecture> cArches = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.C, cArches);
        architecturesByLanguage.put(Language.CPP98, cArches);

        ArrayList<Architecture> cpp11Arches = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.CPP11, cpp11Arches);

        architecturesByLanguage.put(Language.PYTHON, new ArrayList<Architecture>());

        architecturesByLanguage.put(Language.CSHARP, new ArrayList<Architecture>());

        ArrayList<Architecture> adaArches = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.ADA, adaArches);

        StringWriter out = new StringWriter();
        // The rendered text is discarded; the merge runs only so that the template sets
        // "architectures" in the context.
        template.merge(context, out);
        Object tempPlatforms = context.get("architectures");
        Map<String, ArrayList<?>> platforms = null;
        // Reached when the template never set architectures.
        if (tempPlatforms == null) {
            throw new RuntimeException("Error reading platform information. Platform.vm may be corrupted");
        }

        // Unchecked cast; a value of another map type fails later, at the first use of an element,
        // with ClassCastException.
        platforms = (Map<String, ArrayList<?>>) tempPlatforms;

        String compilerName;
        String osName;

        for (String architectureName : platforms.keySet()) {
            // Each value must be a list of at least three items: the OS string, the compiler name
            // and a property map; fewer items throw IndexOutOfBoundsException.
            ArrayList<Object> rhs = (ArrayList<Object>) platforms.get(architectureName);
            osName = (String) rhs.get(0);
            compilerName = (String) rhs.get(1);
            Map<Object, Object> rawData = (Map) rhs.get(2);
            Map<String, Object> filteredData = new HashMap<String, Object>();

            // Enum keys are replaced by their enum class name
            for  (Object raw : rawData.keySet()) {
                String key = null;
                // A key written as $OS in the template is the enum map itself, and its ENUM_NAME
                // entry turns it into "OS", matching getClassName(OS.class); other keys use
                // toString, so $C_COMPILER gives "C_COMPILER".
                if (raw instanceof Map) {
                    key = (String) ((Map) raw).get(ENUM_NAME);
                }
                else {
                    key = raw.toString();
                }

                filteredData.put(key, rawData.get(raw));
            }

            boolean isHidden = false;
            // A missing HIDDEN value leaves the architecture visible; a value that is not a
            // Boolean throws ClassCastException at this cast.
            Boolean hiddenProperty = (Boolean) filteredData.get(HIDDEN);
            if (hiddenProperty != null && hiddenProperty.booleanValue() == true) {
                isHidden = true;
            }

            // Constructing the architecture registers it by name before its language lists are
            // decided.
            Architecture arch = new Architecture(architectureName, compilerName,
                        false, filteredData, isHidden);

            // See if the architecture is a subset of another
            String baseArch = (String) filteredData.get(BASE_VERSION);
            if (baseArch != null) {
                // For example, an OS string "abc" with BASE_VERSION "def" gives the base arch
                // "abcdef".
                arch.setBaseArch(osName + baseArch);
            }

            // Architectures with a NuGet config template go into the CSHARP list only and skip the
            // C, ADA, JAVA and CPP11 steps below.
            if (arch.getProperty(CS_NUGET_CONF_TEMPLATE) != null) {
                addArchitectureToLanguageList(arch, Language.CSHARP);
                continue;
            }

            // Every other architecture goes into the C list, which is also the CPP98 list.
            addArchitectureToLanguageList(arch, Language.C);

            // Check supported languages
            Boolean supportsADA = (Boolean) filteredData.get(SUPPORTS_ADA);
            // The value is unboxed only after the null check, so a missing flag means unsupported.
            if (supportsADA != null && supportsADA) {
                addArchitectureToLanguageList(arch, Language.ADA);
            }

            Boolean supportsJava = (Boolean) filteredData.get(SUPPORTS_JAVA);
            if (supportsJava != null && supportsJava) {
                addArchitectureToLanguageList(arch, Language.JAVA);
            }

            Boolean supportsCPP11 = (Boolean) filteredData.get(SUPPORTS_CPP11);
            if (supportsCPP11 != null && supportsCPP11) {
                addArchitectureToLanguageList(arch, Language.CPP11);
            }
        }

        // universal is the only entry in the PYTHON list, and it has no properties.
        addArchitectureToLanguageList(universal, Language.PYTHON);

        // Returns true whenever loading completes; failures surface as exceptions instead.
        return success;
    }

    private static void addArchitectureToLanguageList(Architecture arch,
            Language language) {
        // Expects loadArchitectures to have created the list for this language; otherwise
        // thisArchList is null and add throws.
        ArrayList<Architecture> thisArchList = architecturesByLanguage.get(language);
        thisArchList.add(arch);
    }

    public static ArrayList<Architecture> getArchitecturesByLanguage(
            Language language) {
        // Null before loadArchitectures runs; the returned list is the live index list, so changes
        // the caller makes affect later lookups.
        return architecturesByLanguage.get(language);
    }

    /**
     * Builds one option line for each language and architecture pair, using the language's
     * external name, with two spaces before -makefile; because C and CPP98 share a list, each C
     * architecture appears twice, while the CPP11 and PYTHON lists are not printed.
     */
    public static String printArchByLanguage() {
        ArrayList<Language> languages = new ArrayList<Language>();
        languages.add(Language.C);
        languages.add(Language.CPP98);
        languages.add(Language.CSHARP);
        languages.add(Language.ADA);
        languages.add(Language.JAVA);

        String output = "";
        for (Language l : languages) {
            ArrayList<Architecture> al = architecturesByLanguage.get(l);
            for (Architecture a : al) {
              output += "-language "+l.getExternalName() + " -noCodeGeneration "
                      + " -makefile "+a.name + "\n";
            }
        }
        return output;
    }

    public String getBaseArch() {
        // Null unless the template gave BASE_VERSION for this architecture.
        return baseArch;
    }

    public void setBaseArch(String baseArch) {
            this.baseArch = baseArch;
        }

}
