/*
 * Keeps a registry of build platforms and loads them from a Velocity platform template. Each
 * constructor registers its instance by name in a static map, which get(name) reads.
 * loadArchitectures exposes the OS and PLATFORM enums and the property key strings to the
 * template, merges it, and reads back the "architectures" map the template defines. It then builds
 * one Architecture per entry and files each into per-language lists sorted by name.
 * architecturesByLanguage stays null until loadArchitectures has run, so
 * getArchitecturesByLanguage and orderArchitecturesAlphabetically depend on it being called first.
 */
package com.lornevex.ndds.nddsgen.makefile;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.Versions;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * A Java-enum like class for specifying platforms and getting platform-specific
 * information (e.g. compiler name, include directories, etc). <br/>
 * <br/>
 * This class contains a list of 3 things:
 * <ul>
 * <li>a set of operating systems
 * <li>a set of hardware platforms (architectures)
 * <li>system-agnostic parameters
 * </ul>
 * The architectures and their properties are loaded from a platform template
 * by {@link #loadArchitectures(String)}.
 */
public class Architecture {

    // //////////////////////////////////////////////////////////////////////////
    //   Universal enums to be added to template

    /**
     * Types of operating systems that we might compile on.
     */
    public static enum OS {
        /**
         * putEnum exposes these constants to the template as a map named OS, keyed by constant
         * name, so a template can write $OS.WIN; getProperty(OS.class) reads the property stored
         * under the key "OS".
         */
        WIN, UNIX, DARWIN, LYNX, VXWORKS, QNX, INTEGRITY, ANDROID, IOS, INTIME, AIX
    }

    /**
     * Types of machine architectures that we might compile for.
     */
    public enum PLATFORM {
        /**
         * Exposed to the template the same way as OS, as a map named PLATFORM keyed by constant
         * name.
         */
        i86, x64, intime, ppc, ppc5, ppc6xx_be, ppc6xx_be_rtp, ppcbe, 
        armv7a, arm64
    }

    // //////////////////////////////////////////////////////////////////////////
    // Fixed Names for easily referencing those keys in the platform template

    /* String descriptions of property enums. Do not change these! */
    public static String VS_VERSION = "VS_VERSION";
    /**
     * Each key string equals its own field name, and loadArchitectures passes most of them to
     * putProperty, so a template names a key by writing the variable of that name. The parsed
     * property maps are keyed by these strings. When a BASE_VERSION value is present,
     * loadArchitectures sets baseArch to the OS name followed by that value.
     */
    public static String BASE_VERSION = "BASE_VERSION";
    public static String VS_NUMBER = "VS_NUMBER";
    public static String DOTNET_VERSION = "DOTNET_VERSION";
    /**
     * When this property is Boolean true, the architecture is added to the Java list; the
     * supportsJava field is not set from it.
     */
    public static String SUPPORTS_JAVA = "SUPPORTS_JAVA";
    /**
     * When this property is Boolean true, the architecture is added to the C++11 list.
     */
    public static String SUPPORTS_CPP11 = "SUPPORTS_CPP11";
    /**
     * When this property is Boolean true, the architecture is added to the Ada list.
     */
    public static String SUPPORTS_ADA = "SUPPORTS_ADA";
    public static String NO_PROJECTFILES = "NO_PROJECTFILES";
    /**
     * Only a Boolean true marks the architecture as hidden; an absent key leaves it visible.
     */
    public static String HIDDEN = "HIDDEN";
    public static String C_COMPILER = "C_COMPILER";
    public static String C_COMPILER_FLAGS = "C_COMPILER_FLAGS";
    public static String C_LINKER = "C_LINKER";
    public static String C_LINKER_FLAGS = "C_LINKER_FLAGS";
    public static String C_LINKER_FLAGS_SHARED_START =
            "C_LINKER_FLAGS_SHARED_START";
    public static String C_LINKER_FLAGS_SHARED_END =
            "C_LINKER_FLAGS_SHARED_END";
    public static String C_LINKER_FLAGS_EXEC_START =
            "C_LINKER_FLAGS_EXEC_START";
    public static String C_LINKER_FLAGS_EXEC_END =
            "C_LINKER_FLAGS_EXEC_END";
    public static String CXX_COMPILER = "CXX_COMPILER";
    public static String CXX_COMPILER_FLAGS = "CXX_COMPILER_FLAGS";
    public static String CPP11_COMPILER_FLAGS = "CPP11_COMPILER_FLAGS";
    public static String CXX_LINKER = "CXX_LINKER";
    public static String CXX_LINKER_FLAGS = "CXX_LINKER_FLAGS";
    public static String CXX_LINKER_FLAGS_SHARED_START =
            "CXX_LINKER_FLAGS_SHARED_START";
    public static String CXX_LINKER_FLAGS_SHARED_END =
            "CXX_LINKER_FLAGS_SHARED_END";
    public static String CXX_LINKER_FLAGS_EXEC_START =
            "CXX_LINKER_FLAGS_EXEC_START";
    public static String CXX_LINKER_FLAGS_EXEC_END =
            "CXX_LINKER_FLAGS_EXEC_END";
    public static String SYSLIBS = "SYSLIBS";
    public static String C_SYSLIBS = "C_SYSLIBS";
    public static String CXX_SYSLIBS = "CXX_SYSLIBS";
    public static String DEFINES = "DEFINES";
    public static String INCLUDES = "INCLUDES";
    public static String IS_RTP = "IS_RTP";
    public static String ENV_PREFIX = "ENV_PREFIX";
    public static String MAJOR_VERSION = "MAJOR_VERSION";
    public static String CPU_TYPE = "CPU_TYPE";
    public static String SOL_FORMAT_VERSION = "SOL_FORMAT_VERSION";
    public static String DEBUG_INFORMATION_FORMAT =
            "DEBUG_INFORMATION_FORMAT";
    public static String TARGET_MACHINE = "TARGET_MACHINE";
    public static String C_PUBSUB_PROJECT_TEMPLATE =
            "C_PUBSUB_PROJECT_TEMPLATE";
    public static String C_PUBSUB_FILTER_PROJECT_TEMPLATE =
            "C_PUBSUB_FILTER_PROJECT_TEMPLATE";
    public static String PUBSUB_SOLUTION_TEMPLATE =
            "PUBSUB_SOLUTION_TEMPLATE";
    /**
     * Any non-null value under this key puts the architecture in the C# list only, and it is then
     * skipped for C, Ada, Java and C++11.
     */
    public static String CS_NUGET_CONF_TEMPLATE =
            "CS_NUGET_CONF_TEMPLATE";
    public static String CS_TYPE_PROJECT_TEMPLATE =
            "CS_TYPE_PROJECT_TEMPLATE";
    public static String PROJECT_FILE_EXT = "PROJECT_FILE_EXT";
    public static String MAKEFILE_TEMPLATE = "MAKEFILE_TEMPLATE";
    public static String WOLFSSL_LIBRARIES = "WOLFSSL_LIBRARIES";
    public static String OPENSSL3_LIBRARIES = "OPENSSL3_LIBRARIES";
    
    /*
     * Shared Memory Transport variables
     */
    public static String SHM_AREA_TEMPLATE = "SHM_AREA_TEMPLATE";
    public static String POSIX_SHM_MANAGER_GPJ_TEMPLATE = 
            "POSIX_SHM_MANAGER_GPJ_TEMPLATE";
    public static String POSIX_SHM_MANAGER_INT_TEMPLATE = 
            "POSIX_SHM_MANAGER_INT_TEMPLATE";
    public static String POSIX_SHM_MANAGER_LD_TEMPLATE = 
            "POSIX_SHM_MANAGER_LD_TEMPLATE";
    public static String POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE = 
            "POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE";
    public static String PUBSUB_GPJ_TEMPLATE = "PUBSUB_GPJ_TEMPLATE";
    public static String PUBSUB_INT_TEMPLATE = "PUBSUB_INT_TEMPLATE";
    public static String PUBSUB_LD_TEMPLATE = "PUBSUB_LD_TEMPLATE";
    public static String PUBSUB_AS_GPJ_TEMPLATE = "PUBSUB_AS_GPJ_TEMPLATE";
    public static String WORKSPACE_TEMPLATE = "WORKSPACE_TEMPLATE";

    
    // Flag to allow hiding of architectures
    protected boolean isHidden = false;
    
    /**
     * Interface to return the value for the case if isHidden.
     * @return if isHidden set the flag.
     */
    public boolean isHidden() {
        // Set only by the second constructor, from the HIDDEN property; the name-only constructor,
        // used for universal, always leaves it false.
        return isHidden;
    }

    /**
     * Map of Architecture names to objects
     */
    private static final Map<String, Architecture> _archByName
            = new HashMap<String, Architecture>();

    /**
     * This 'architecture' indicates that the platform is not known during
     * makefile generation. These makefiles must be postprocessed before
     * they can be compiled.
     */
    public static final Architecture universal = new Architecture("universal");

    /**
     * The architecture's name.
     */
    public final String name;

    /**
     * Given the name of an instance of <code>Architecture</code>, get the
     * existing instance of this enum.
     *
     * @param name The name of the architecture.
     * @return A specific instance of <code>Architecture</code>.
     */
    public static Architecture get(String name) {
        // Returns null for any name not yet constructed. Before loadArchitectures runs, only
        // "universal" is registered.
        return _archByName.get(name);
    }

    /**
     * Get the name of this <code>Architecture</code>.
     *
     * @return The name of this <code>Architecture</code>.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Prevent this class from being instantiated arbitrarily.
     *
     * @param name The name of the architecture.
     */
    protected Architecture(String name) {
        // Used for universal. This constructor leaves properties and compilerName null, so
        // getProperty on such an instance dereferences a null map; the emitter manager checks for
        // universal before reading an OS property.
        if(name == null) {
            throw new NullPointerException("null architecture name");
        }
        this.name = name;
        this.supportsJava = false;
        this.isHidden = false;
        // Static fields initialize in textual order, and _archByName is declared above universal,
        // so the map already exists when universal registers here. A later instance with the same
        // name replaces the earlier entry.
        _archByName.put(name, this);
    }

    protected Architecture(String name,
            String compilerName,
            boolean supportsJava,
            Map<String, Object> properties,
            boolean isHidden) {

        // Used by loadArchitectures. The properties map is stored as given, so later changes to it
        // show through getProperty and getProperties.
        if(name == null) {
            throw new NullPointerException("null architecture name");
        }
        this.name = name;
        this.compilerName = compilerName;
        this.supportsJava = supportsJava;
        this.properties = properties;
        this.isHidden = isHidden;
        _archByName.put(name, this);
    }

    public static String getClassName(Class<?> enumClass) {
        // Gives the key shared by putEnum and getProperty(Class): OS.class yields "OS" and
        // PLATFORM.class yields "PLATFORM", so the two must stay in step.
        return enumClass.getSimpleName().toUpperCase();
    }

    private static void putProperty(VelocityContext context,
                                    String property) {
        // Binds the key to itself, so $C_COMPILER in the template evaluates to the string
        // "C_COMPILER".
        context.put(property, property);
    }

    /**
     * Stored inside each enum map. When the template uses a whole enum map as a property key,
     * loadArchitectures reads this entry to turn that key back into a name such as "OS".
     */
    private static final String ENUM_NAME = "ENUM_NAME";
    private static void putEnum(VelocityContext context,
            Class<?> enumClass) {
        
        // getEnumConstants returns null for a class that is not an enum, so nothing is added to
        // the context in that case.
        if (enumClass.getEnumConstants() == null) {
            // not an enum but a class
            return;
        }

        String enumClassName = getClassName(enumClass);
        Map<String, Object> values = new HashMap<String, Object>();
        // key is the name of the enum for use in the platform template
        context.put(enumClassName, values);

        // value is a map of the elements of the enum
        for(Object value:enumClass.getEnumConstants()) {
            // Keys are constant names, for example "WIN" mapped to OS.WIN.
            values.put(value.toString(), value);
        }

        // add a reference to the keyword to use in code to access these enums
        values.put(ENUM_NAME, enumClassName);
    }

    public String getCompilerName() {
        // Null for universal, which is built without a compiler name.
        return compilerName;
    }

    protected String compilerName;

    /**
     * Determine whether the given architecture supports Java.
     *
     * @return Whether support for Java exists.
     */
    public boolean getSupportsJava() {
        // Both constructor calls in this class pass false, so Java support from the template is
        // recorded only by membership in the Java list.
        return supportsJava;
    }
    protected boolean supportsJava;

    public Object getProperty(Class<?> propertyEnum) {
        // Looks up the key given by getClassName; for example, OS.class reads
        // properties.get("OS").
        return properties.get(getClassName(propertyEnum));
    }

    public Object getProperty(String propertyName) {
        // Returns null when the key is absent.
        return properties.get(propertyName);
    }

    public Map<String, Object> getProperties() {
        // Returns the stored map itself.
        return properties;
    }
    protected Map<String, Object> properties;

    /*
     * The platform template defines an "architectures" map from each
     * architecture name to a list holding the operating system name, the
     * compiler name and a map of the architecture's properties.
     */
    private static boolean archsLoaded = false;

    public static synchronized boolean loadArchitectures(String filePath) {
        // Synchronized, and guarded by archsLoaded, so after one successful load every later call
        // returns true at once and its filePath is ignored.
        if (archsLoaded) {
            return true;
        }

        VelocityEngine velocityEngine = new VelocityEngine();
        velocityEngine.setProperty("resource.loaders", "file");
        velocityEngine.setProperty("resource.loader.file.cache", "true");
        // Strict mode makes a reference to an undefined variable fail during merge instead of
        // rendering it as literal text.
        velocityEngine.setProperty("runtime.strict_mode.enable", "true");
        velocityEngine.setProperty("parser.space_gobbling", "bc");
        // With the empty check off, #if treats only null and false as false, so an empty string or
        // empty list in the template still counts as true.
        velocityEngine.setProperty("directive.if.empty_check", "false");

        File resourceDir = new File(ResourceFileResolver.getResourceDirectory());
        File specificationsDir =
                new File(resourceDir, "templates/projectfiles");
        // filePath is resolved relative to templates/projectfiles under the resource directory;
        // getTemplate throws ResourceNotFoundException when the file is not there.
        velocityEngine.setProperty("resource.loader.file.path",
                specificationsDir.toString());
        velocityEngine.init();
        Template specificationTemplate = velocityEngine.getTemplate(filePath);

        VelocityContext context = new VelocityContext();

        // add enums we want to use in the platform template
        putEnum(context, OS.class);
        // Enums and key names must be in the context before the merge, because strict mode rejects
        // references the template makes to missing variables.
        putEnum(context, PLATFORM.class);

        // add variable descriptions we want to use in the platform template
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
        putProperty(context, C_LINKER_FLAGS_SHARED_START);
        putProperty(context, C_LINKER_FLAGS_SHARED_END);
        putProperty(context, C_LINKER_FLAGS_EXEC_START);
        putProperty(context, C_LINKER_FLAGS_EXEC_END);
        putProperty(context, CXX_COMPILER);
        putProperty(context, CXX_COMPILER_FLAGS);
        putProperty(context, CPP11_COMPILER_FLAGS);
        putProperty(context, CXX_LINKER);
        putProperty(context, CXX_LINKER_FLAGS);
        putProperty(context, CXX_LINKER_FLAGS_SHARED_START);
        putProperty(context, CXX_LINKER_FLAGS_SHARED_END);
        putProperty(context, CXX_LINKER_FLAGS_EXEC_START);
        putProperty(context, CXX_LINKER_FLAGS_EXEC_END);
        putProperty(context, ENV_PREFIX);
        putProperty(context, MAJOR_VERSION);
        putProperty(context, CPU_TYPE);
        putProperty(context, WOLFSSL_LIBRARIES);
        putProperty(context, OPENSSL3_LIBRARIES);

        putProperty(context, C_PUBSUB_PROJECT_TEMPLATE);
        putProperty(context, C_PUBSUB_FILTER_PROJECT_TEMPLATE);
        putProperty(context, CS_TYPE_PROJECT_TEMPLATE);
        putProperty(context, PUBSUB_SOLUTION_TEMPLATE);
        putProperty(context, CS_NUGET_CONF_TEMPLATE);
        putProperty(context, PROJECT_FILE_EXT);
        putProperty(context, MAKEFILE_TEMPLATE);
        putProperty(context, SHM_AREA_TEMPLATE);
        putProperty(context, POSIX_SHM_MANAGER_GPJ_TEMPLATE);
        putProperty(context, POSIX_SHM_MANAGER_INT_TEMPLATE);
        putProperty(context, POSIX_SHM_MANAGER_LD_TEMPLATE);
        putProperty(context, POSIX_SHM_MANAGER_AS_GPJ_TEMPLATE);
        putProperty(context, PUBSUB_GPJ_TEMPLATE);
        putProperty(context, PUBSUB_INT_TEMPLATE);
        putProperty(context, PUBSUB_LD_TEMPLATE);
        putProperty(context, PUBSUB_AS_GPJ_TEMPLATE);
        putProperty(context, WORKSPACE_TEMPLATE);

        // Library version strings the template can use in property values.
        context.put("wolfsslVersion", Versions.WOLFSSL_VERSION);
        context.put("openssl3Version", Versions.OPENSSL3_VERSION);

        architecturesByLanguage = new HashMap<Language, ArrayList<Architecture>>();
        ArrayList<Architecture> javaArchitectures = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.JAVA, javaArchitectures);
        ArrayList<Architecture> cArchitectures = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.C, cArchitectures);
        // C and CPP98 share one list object, so adding an architecture to the C list also lists it
        // for CPP98, and the sort later touches that list twice.
        architecturesByLanguage.put(Language.CPP98, cArchitectures);
        ArrayList<Architecture> cpp11Architectures = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.CPP11, cpp11Architectures);
        architecturesByLanguage.put(Language.PYTHON, new ArrayList<Architecture>());
        architecturesByLanguage.put(Language.CSHARP, new ArrayList<Architecture>());
        ArrayList<Architecture> adaArchitectures = new ArrayList<Architecture>();
        architecturesByLanguage.put(Language.ADA, adaArchitectures);

        // Merge with context to add definitions to context
        StringWriter writer = new StringWriter();
        // The rendered text is discarded. The merge is run so that the template's #set directives
        // store the "architectures" map in the context.
        specificationTemplate.merge(context, writer);

        Map<String,  ArrayList<?>> platforms = (Map<String, ArrayList<?>>)
                context.get("architectures");
        // A template that never sets "architectures" stops loading here, and archsLoaded stays
        // false.
        if (platforms == null) {
            throw new RuntimeException( "Error reading platform information. "
                                      + "Platform.vm may be corrupted");
        }

        for (String platformName : platforms.keySet()) {
            // Each entry is a list of the OS name, the compiler name and the property map, read at
            // indexes 0, 1 and 2.
            ArrayList<Object> values = (ArrayList)platforms.get(platformName);
            String osName = (String) values.get(0);
            String compilerName = (String) values.get(1);
            Map<Object, Object> rawParameters =
                (Map<Object, Object> )values.get(2);
            Map<String, Object> parameters = new HashMap<String, Object>();
            for (Object key : rawParameters.keySet()) {
                String keyName = null;
                // A key written as $OS is the enum map itself, so its ENUM_NAME entry gives "OS";
                // any other key is used as its string form.
                if (key instanceof Map) {
                    keyName = (String) ((Map) key).get(ENUM_NAME);
                } else {
                    keyName = key.toString();
                }
                parameters.put(keyName, rawParameters.get(key));
            }
            boolean isHidden = false;
            // A non-Boolean HIDDEN value would fail this cast with ClassCastException; a null
            // value means not hidden.
            Boolean hiddenArchitecture =(Boolean) parameters.get(HIDDEN);
            if (hiddenArchitecture != null && hiddenArchitecture) {
                isHidden = true;
            }
            Architecture architecture = new Architecture(platformName,
                    compilerName, false, parameters, isHidden);

            // For example, an OS name "WIN" and a BASE_VERSION "10" give the base architecture
            // "WIN10"; with no BASE_VERSION, baseArch stays null.
            String baseArchitecture = (String) parameters.get(BASE_VERSION);
            if (baseArchitecture != null) {
                architecture.setBaseArch(osName + baseArchitecture);
            }

            if (architecture.getProperty(CS_NUGET_CONF_TEMPLATE) != null) {
                addArchitectureToLanguageList(architecture, Language.CSHARP);
                // continue skips the C, Ada, Java and C++11 checks, so a C# architecture appears
                // in no other list.
                continue;
            }
            // Every architecture without a NuGet template lands here, and through the shared list
            // it is also listed for CPP98.
            addArchitectureToLanguageList(architecture, Language.C);
            
            Boolean supportsADA = (Boolean) parameters.get(SUPPORTS_ADA);
            if (supportsADA != null && supportsADA) {
                addArchitectureToLanguageList(architecture, Language.ADA);
            }
            
            Boolean supportsJava =(Boolean) parameters.get(SUPPORTS_JAVA);
            if (supportsJava != null && supportsJava) {
                addArchitectureToLanguageList(architecture, Language.JAVA);
            }
            Boolean supportsCpp11 =(Boolean) parameters.get(SUPPORTS_CPP11);
            if (supportsCpp11 != null && supportsCpp11) {
                addArchitectureToLanguageList(architecture, Language.CPP11);
            }
        }
        // universal is added only to the Python list, after the loop, so no template entry is
        // needed for Python.
        addArchitectureToLanguageList(universal, Language.PYTHON);
        // Sorting happens once, after all lists are filled; the template's map order has no effect
        // on the result.
        orderArchitecturesAlphabetically();
        // Set only after a complete load. If an exception stops an earlier call, the next call
        // reloads, rebuilding the lists while instances already registered by name stay in
        // _archByName.
        archsLoaded = true;
        return true;
    }

    private static void addArchitectureToLanguageList(Architecture architecture,
                                                      Language language) {
        ArrayList<Architecture> architectures =
                architecturesByLanguage.get(language);
        // Only the languages given lists in loadArchitectures can be passed here; any other
        // language would find no list and throw NullPointerException.
        architectures.add(architecture);
    }

    /**
     * List of architectures for each language sorted by name
     */
    protected static  Map<Language, ArrayList<Architecture>>
                                architecturesByLanguage;

    public static ArrayList<Architecture> getArchitecturesByLanguage(
                                            Language language) {
        // Returns null before loadArchitectures runs and for languages without a list, such as
        // MicroC; otherwise it returns the stored list itself.
        return architecturesByLanguage.get(language);
    }

    public static synchronized void orderArchitecturesAlphabetically() {
        for (Map.Entry<Language, ArrayList<Architecture>> entry :
                                architecturesByLanguage.entrySet()) {
            // Collections.sort is stable, so names that compare equal ignoring case keep their
            // insertion order.
            Collections.sort(entry.getValue(),
                    new Comparator<Architecture>(){
                        public int compare(Architecture a1, Architecture a2){
                            // Case-insensitive, so "arm64Linux" sorts before "X64Win" even though
                            // lowercase letters sort after uppercase in plain comparison.
                            return a1.name.compareToIgnoreCase(a2.name);
                        }
            });
        }
    }
    
    /**
     * The base architecture name (the OS name followed by the BASE_VERSION
     * property), or null if not defined.
     */
    public String getBaseArch() {
        // Null unless the template gave a BASE_VERSION property.
        return baseArch;
    }
    
    public void setBaseArch(String baseArch) {
        this.baseArch = baseArch;
    }
    
    private String baseArch;
}
