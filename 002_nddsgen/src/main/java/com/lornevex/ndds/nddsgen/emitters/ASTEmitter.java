/*
 * Turns a parsed IDL syntax tree into nested maps of strings, flags and lists that Velocity
 * templates read, and records which output files each template run produced. setArguments first
 * resets the options and reads the command-line Arguments; initializeContext then builds envMap
 * and the user-variable map in the Velocity context. The generate methods are called per construct
 * after that, with setTypeAndMemberVariables, setMembers, generateMember and setMemberData filling
 * one map per member. Several emitter fields are shared state across constructs: envMap gains
 * flags such as services, useFlatData and hasResources, and fields such as hasForwardDeclarations,
 * hasOptionalSequence and arraysOfSequences accumulate until resetOptions runs. Subclasses supply
 * language-specific naming, constant formatting, labels and alias resolution through the abstract
 * methods, while getNativeName applies the per-language keyword prefix.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.Versions;
import com.lornevex.ndds.nddsgen.XTypesComplianceMask;
import com.lornevex.ndds.nddsgen.antlr.IdlAggregationTree;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlAttributeTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDataRepresentationMask;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumeratorTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExceptionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExtensibilityKind;
import com.lornevex.ndds.nddsgen.antlr.IdlIncludeTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMetricInfo;
import com.lornevex.ndds.nddsgen.antlr.IdlMonitoringTreeTransformer;
import com.lornevex.ndds.nddsgen.antlr.IdlOperationParameterTree;
import com.lornevex.ndds.nddsgen.antlr.IdlOperationTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;
import com.lornevex.ndds.nddsgen.dataRepresentation.TypeSize;
import com.lornevex.ndds.nddsgen.dataRepresentation.XCDR1;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.xml.KeyWordParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.antlr.runtime.tree.Tree;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * When an instance serves more than one run, clearEmitter empties the generated-file lists and
 * setArguments calls resetOptions, so each run starts from the defaults declared below rather than
 * from the previous run's flags.
 */
public abstract class ASTEmitter extends FileEmitter {

    // String Constants and DEF Constants
    public static final String DEFAULT_SEQUENCE_SIZE = "100";
    /**
     * Default string bound used when an IDL string has no explicit maximum; setArguments replaces
     * it with the STR_SIZE argument, or with "-1" when UNBOUNDED_SUPPORT is given.
     */
    public static final String DEFAULT_STRING_SIZE = "255";
    /**
     * Appended to type names for sequence types unless initializeContext accepts a TYPE_SEQ_SUFFIX
     * argument, which it does only for C, classic C++ and Java.
     */
    public static final String DEFAULT_TYPE_SEQ_SUFFIX = "Seq";

    /**
     * Together with fileType, selects one of the generated-file lists; generateQoSFile uses
     * IGNORED so that USER_QOS_PROFILES.xml is tracked apart from the common, publisher and
     * subscriber files.
     */
    public static enum fileScope {
        COMMON,
        PUBLISHER,
        SUBSCRIBER,
        IGNORED
    }

    public static enum fileType {
        SOURCE_FILE,
        HEADER_FILE,
        IGNORED_FILE
    }

    /**
     * Pairs each allowed-data-representation choice with its IdlDataRepresentationMask value,
     * which putDataRepresentationMask compares against a type's own mask and writes into the
     * template map.
     */
    public static enum DataRepresentationEnum {
        DEFAULT(IdlDataRepresentationMask.DEFAULT),
        XCDR1(IdlDataRepresentationMask.XCDR),
        XCDR2(IdlDataRepresentationMask.XCDR2);
        public final int value;

        private DataRepresentationEnum(int value) {
            this.value = value;
        }
    }

    /**
     * Chosen by the allowedEndian argument; initializeContext turns BIGENDIAN or LITTLEENDIAN into
     * a generateBigEndian or generateLittleEndian flag and sets neither for ALL.
     */
    public static enum EndianEnum {
        ALL,
        BIGENDIAN,
        LITTLEENDIAN
    }

    /**
     * One list of emitted file names per (scope, type) pair, keyed by generateKey. The constructor
     * creates all twelve lists, so a lookup with any pair of enum constants finds a list, and
     * clearEmitter only empties them.
     */
    private Map<Integer, List<String> > generatedFilesLists = new HashMap<Integer, List<String> >();

    /**
     * Packs the pair into a unique int by treating fileType as the low digit in base three. For
     * example, PUBLISHER (1) with HEADER_FILE (1) gives 1 * 3 + 1 = 4, and keys run from 0 to 11.
     * Keys are recomputed on every call, so adding an enum constant shifts them consistently.
     */
    private int generateKey(fileScope scope, fileType type) {
        return scope.ordinal() * fileType.values().length + type.ordinal();
    }

    public XCDR1 getXcdr1() {
        return xcdr1;
    }

    public void setXcdr1(XCDR1 xcdr1) {
        this.xcdr1 = xcdr1;
    }

    public HashMap<String, Object> getEnvMap() {
        return envMap;
    }

    public Map<String, Object> getLastTopLevelMap() {
        return lastTopLevelMap;
    }

    /**
     * Holds the suffix actually in effect after initializeContext, which falls back to
     * DEFAULT_TYPE_SEQ_SUFFIX when no argument is given or the language does not accept one.
     */
    protected String typeSequenceSuffix;
    protected String basePackage = "";
    protected ArrayList<String> userVar = null;
    protected boolean generateCode = true;
    protected boolean typeCode = true;
    private String executionID = "";
    protected boolean namespace = false;
    protected boolean namespaceArg = false;
    protected boolean generateConstructorArg = false;
    protected boolean generateVirtualDestructorArg = false;
    protected boolean useStdStringArg = false;
    protected String pluggableTypePath = "";
    protected boolean alwaysUseStdVectorArg = false;
    private boolean ignoreAlignment = false;
    private boolean unboundedSupport = false;
    private boolean mutExtCode = false;
    /**
     * Global default used by generateStruct, generateUnion, generateEnum and generateAlias when a
     * type's own isInterpreted is -1; setArguments keeps it true unless the interpreted argument
     * is explicitly false.
     */
    private boolean interpreted = true;
    private boolean disableMustUnderstandOnSentinel = false;
    private boolean generateTestCode = false;
    private boolean metp = false;
    private boolean onlineXsd = false;
    private boolean serializeSentinelOnBase = false;
    protected boolean addPackageToTypecode = false;
    protected String dllExportMacroSuffix = "";
    protected String modifyPubData = "";
    protected String modifySubLoop = "";
    Map<String, Object> lastTopLevelMap = null;
    /**
     * Created by initializeContext and shared with templates through the Velocity context. The
     * generate methods add flags to it later, so they need initializeContext to have run first or
     * they fail on a null map.
     */
    HashMap<String, Object> envMap = null;
    protected boolean enumsFQName = false;
    protected boolean enumsFQNameArg = false;
    protected String defaultSequenceSize;
    protected String defaultStringSize;
    Language language = null; // Set in the constructor and again in
                              // setArguments
    XCDR1 xcdr1 = null;
    protected String customExampleTemplateFolder = "";
    /**
     * Optimization level given by setMembers to every child node whose own level is still -1 when
     * it is visited.
     */
    protected int optimizationLevelFlag = 2;
    protected boolean generateMonitoringCode = false;
    protected boolean generateMonitoringIdHeader = false;
    /**
     * Set by setMemberData once any optional member outside a union is a sequence, and kept for
     * the rest of the run until resetOptions clears it.
     */
    protected boolean hasOptionalSequence = false;
    /**
     * Set as a side effect of isAggregationType when it meets a forward-declared struct, value
     * type or union.
     */
    protected boolean hasForwardDeclarations = false;
    /**
     * Name of the synthesized union discriminator member; generateUnion builds the discriminator's
     * FQName and nativeFQName from it.
     */
    protected String discriminatorName = "_d";
    /**
     * Raised by setEnumMemberData when an enumerator is flagged as shared by several enums; both
     * flags stay raised across types until resetOptions.
     */
    protected boolean multipleEnumsWithCommonEnumerator = false;
    protected boolean multipleEnumsWithCommonEnumeratorInTheSameLevel = false;
    /**
     * Fully qualified names of members that are both arrays and sequences, gathered by
     * setMemberData without duplicates.
     */
    protected List<String> arraysOfSequences = new ArrayList<String>();
    protected DataRepresentationEnum allowedRepresentation = DataRepresentationEnum.DEFAULT;
    protected EndianEnum allowedEndian = EndianEnum.ALL;
    protected boolean joinFiles = false;

    Architecture arch = null;
    /**
     * Turned off by setArguments for the protobuf C++11 mapping, after which setMemberType throws
     * on any member whose aggregation type has a cycle.
     */
    protected boolean isRecursiveTypeAllowed = true;
    private static final Logger logger = LoggerCreator.createLogger(ASTEmitter.class.getName());

    /**
     * The language taken from the name is provisional: setArguments replaces it with the Language
     * object from the arguments, but its key-hash checks still run against this one.
     */
    public ASTEmitter(String lang) {
        language = Language.get(lang);

        for (fileScope scope : fileScope.values()) {
            for (fileType type : fileType.values()) {
                generatedFilesLists.put(generateKey(scope, type), new ArrayList<String>());
            }
        }
    }

    protected String getPrefixPackage() {
        return "";
    }

    protected String getNativeName(String fqName) {
        return getNativeName(fqName, getKeywordPrefix());
    }
    
    /**
     * Rewrites each ::-separated part that is a keyword of the current language by prepending the
     * prefix. For example, with prefix _c_ and int a keyword, A::int becomes A::_c_int. If the
     * keyword list cannot be loaded, the name is returned unchanged with a warning.
     */
    protected String getNativeName(String fqName, String prefix) {
        ArrayList<String> keywords = KeyWordParser.getInstance()
                .getLanguageKeyWords(language.getInternalName());
        if (keywords != null) {
            // String.split drops trailing empty parts, so A:: splits to just A; the suffix check
            // below puts the trailing :: back.
            String[] origIdentifiers = fqName.split("::");
            ArrayList<String> modified = new ArrayList<String>();
            for (String id : origIdentifiers) {
                if (keywords.contains(id)) {
                    id = prefix + id;
                }
                modified.add(id);
            }

            String modifiedName = StringUtils.join(modified, "::");

            if (fqName.endsWith("::")) {
                modifiedName += "::";
            }

            return modifiedName;
        }

        logger.warn(language.getExternalName() + " keywords couldn't be loaded.");
        return fqName;
    }
    
    /**
     * Uses the fixed _c_ prefix instead of the subclass prefix, for names that end up in C-style
     * identifiers; getNativeCFQName builds on it.
     */
    protected String getNativeCName(String fqName) {
        return getNativeName(fqName, "_c_");
    }

    /**
     * Restores the per-run options to their declared defaults, which setArguments relies on by
     * calling it first. It leaves language, arguments, arch and the generated-file lists alone. It
     * sets defaultSequenceSize to an empty string, which setArguments then replaces.
     */
    public void resetOptions() {
        typeSequenceSuffix = DEFAULT_TYPE_SEQ_SUFFIX;
        namespace = false;
        namespaceArg = false;
        generateConstructorArg = false;
        generateVirtualDestructorArg = false;
        useStdStringArg = false;
        alwaysUseStdVectorArg = false;
        ignoreAlignment = false;
        unboundedSupport = false;
        mutExtCode = false;
        disableMustUnderstandOnSentinel = false;
        generateTestCode = false;
        metp = false;
        serializeSentinelOnBase = false;
        addPackageToTypecode = false;
        dllExportMacroSuffix = "";
        modifyPubData = "";
        modifySubLoop = "";
        enumsFQName = false;
        enumsFQNameArg = false;
        defaultSequenceSize = "";
        generateCode = true;
        basePackage = "";
        optimizationLevelFlag = 2;
        interpreted = true;
        multipleEnumsWithCommonEnumerator = false;
        multipleEnumsWithCommonEnumeratorInTheSameLevel = false;
        allowedRepresentation = DataRepresentationEnum.DEFAULT;
        allowedEndian = EndianEnum.ALL;
        hasForwardDeclarations = false;

        generateMonitoringCode = false;
        generateMonitoringIdHeader = false;

        customExampleTemplateFolder = "";

        defaultStringSize = DEFAULT_STRING_SIZE;
        userVar = null;
        executionID = "";
        pluggableTypePath = "";
        onlineXsd = false;

        hasOptionalSequence = false;

        lastTopLevelMap = null;
        envMap = null;
        xcdr1 = null;

        discriminatorName = "_d";
        arraysOfSequences = new ArrayList<String>();

        joinFiles = false;
        typeCode = true;
        isRecursiveTypeAllowed = true;
    }

    protected abstract String getKeywordPrefix();

    protected Arguments arguments = null;

    @Override
    public void setArguments(Arguments arguments) {

        // Resetting first keeps a flag from an earlier call out of this one, because most checks
        // below act only when their key is present.
        resetOptions();

        this.arguments = arguments;

        // Unbounded support overrides both STR_SIZE and SEQ_SIZE below, setting both sizes to
        // "-1". setTypeAndMemberVariables reads "-1" as unbounded when deciding hasBoundedMember.
        if (arguments.containsKey("UNBOUNDED_SUPPORT")) {
            unboundedSupport = true;
        }

        // A missing or true value keeps interpretation on; only an explicit Boolean false turns it
        // off.
        Boolean interpretedCmdVal = (Boolean) arguments.get("interpreted");
        if (interpretedCmdVal != null && !interpretedCmdVal) {
            interpreted = false;
        } else {
            interpreted = true;
        }     
        
        String stringSize = (String) arguments.get("STR_SIZE");
        if (unboundedSupport) {
            defaultStringSize = "-1";
        } else if (stringSize != null) {
            defaultStringSize = stringSize;
        } else {
            defaultStringSize = DEFAULT_STRING_SIZE;
        }

        String sequenceSize = (String) arguments.get("SEQ_SIZE");
        if (unboundedSupport) {
            defaultSequenceSize = "-1";
        } else if (sequenceSize != null) {
            defaultSequenceSize = sequenceSize;
        } else {
            defaultSequenceSize = DEFAULT_SEQUENCE_SIZE;
        }

        // Only the architecture's name is kept here; initializeContext looks the Architecture up
        // again from that name.
        if (arguments.containsKey("MakefileArch")) {
            architectureName = ((Architecture) arguments.get("MakefileArch"))
                    .toString();
        }

        // get Custom Template
        if (arguments.containsKey("ExampleTemplate")) {
            // The separator is appended so that getExampleTemplateFile can put the folder directly
            // before the template name.
            customExampleTemplateFolder = (String) arguments
                    .get("ExampleTemplate") + File.separator;
        }

        // Disable beautifier
        if (arguments.containsKey("DISABLE_BEAUTIFIER_KEY")) {
            disableBeautifier = true;
        }

        // Either key disables code generation; the remaining options are still read.
        if (arguments.containsKey("noCodeGeneration") || arguments.containsKey("makefileOnly")) {
            generateCode = false;
        }

        if (arguments.containsKey("userVar")) {

        	ArrayList<String> value = (ArrayList<String>) arguments.get("userVar");
            userVar = value;
        } else {
            userVar = null;
        }

        // TYPE_CODE carries a Boolean value; when it is absent, typeCode keeps the true set by
        // resetOptions.
        if(arguments.containsKey("TYPE_CODE")){
            typeCode = (Boolean) arguments.get("TYPE_CODE");
        }

        // May be null when the argument is absent; initializeContext puts whatever is here into
        // envMap.
        executionID = (String) arguments.get("EXECUTION_ID");

        if (arguments.containsKey("NAMESPACE_KEY")) {
            namespaceArg = true;
        }

        if (arguments.containsKey("ENUMS_FQNAME")) {
            enumsFQNameArg = true;
        }

        if (arguments.containsKey("CONSTRUCTOR_KEY")) {
            generateConstructorArg = true;
        }

        if (arguments.containsKey("VIRTUAL_DESTRUCTOR_KEY")) {
            generateVirtualDestructorArg = true;
        }

        if (arguments.containsKey("USE_STD_STRING_KEY")) {
            useStdStringArg = true;
        }

        if (arguments.containsKey("PLUGABLE_TYPE_PATH_KEY")) {
            pluggableTypePath = (String) arguments.get("PLUGABLE_TYPE_PATH_KEY");
        }

        if (arguments.containsKey("ALWAYS_USE_STD_VECTOR_KEY")) {
            alwaysUseStdVectorArg = true;
        }

        if (arguments.containsKey("mutExtCode")) {
            mutExtCode = true;
        }

        if (arguments.containsKey("ADD_PACKAGE_TO_TYPECODE_KEY")) {
            addPackageToTypecode = true;
        }

        if (arguments.containsKey("IGNORE_ALIGNMENT")) {
            ignoreAlignment = true;
        }

        if (arguments.get("Package") != null) {
            basePackage = (String) arguments.get("Package");
        }

        // Stored with a leading underscore, so FOO becomes _FOO and templates can append it to a
        // macro name as it is.
        if (arguments.get("DLL_EXPORT_MACRO_SUFFIX") != null) {
            dllExportMacroSuffix = "_" + (String) arguments.get("DLL_EXPORT_MACRO_SUFFIX");
        }

        if (arguments.get("modifyPubData") != null) {
            modifyPubData = (String) arguments.get("modifyPubData");
        }

        if (arguments.get("GenTestCode") != null) {
            generateTestCode = true;
        }

        if (arguments.get("modifySubLoop") != null) {
            modifySubLoop = (String) arguments.get("modifySubLoop");
        }

        // These checks read the language set by the constructor, because the Language from the
        // arguments is assigned further down. For Java, this key-hash option disables
        // must-understand on the sentinel; for every other language it serializes the sentinel on
        // the base type instead.
        if (arguments.get("USE52_KEYHASH_KEY") != null) {
            if (language.equals(Language.JAVA)) {
                disableMustUnderstandOnSentinel = true;
            } else {
                disableMustUnderstandOnSentinel = false;
            }
            if (!language.equals(Language.JAVA)) {
                serializeSentinelOnBase = true;
            } else {
                serializeSentinelOnBase = false;
            }
        }

        // Only the sentinel-on-base setting depends on this key; must-understand keeps whatever
        // the previous check set.
        if (arguments.get("USE526_KEYHASH_KEY") != null) {
            if (!language.equals(Language.JAVA)) {
                serializeSentinelOnBase = true;
            } else {
                serializeSentinelOnBase = false;
            }
        }

        // For Java this turns must-understand off on the sentinel; other languages keep it false.
        if (arguments.get("DISABLE_MUST_UNDERSTAND_KEY") != null) {
            if (language.equals(Language.JAVA)) {
                disableMustUnderstandOnSentinel = true;
            } else {
                disableMustUnderstandOnSentinel = false;
            }
        }

        if (arguments.containsKey("metp")) {
            metp = true;
        }

        if (arguments.containsKey("XMLWithOnlineXsd")) {
            // Online xsd
            onlineXsd = true;
        }

        if (arguments.containsKey("MonitoringCodeOutput")) {
            generateMonitoringCode = true;
        }

        if (arguments.containsKey("MonitoringIdHeaderOutput")) {
            generateMonitoringIdHeader = true;
        }

        if (arguments.containsKey("allowedDataRepresentation")) {
            allowedRepresentation = (DataRepresentationEnum) arguments.get("allowedDataRepresentation");
        }

        if (arguments.containsKey("allowedEndian")) {
            allowedEndian = (EndianEnum) arguments.get("allowedEndian");
        }

        // Set the language to the object information
        language = (Language) arguments.get("Language");

        // Any failure reading the mapping, such as a value that is not a String, is rethrown as
        // IllegalArgumentException. Only the PROTOBUF_CPP mapping forbids recursive types.
        if(language.equals(Language.CPP11)){
            try {
                String mapping = (String)arguments.get("C++11Mapping");
                if(mapping != null && mapping.equals(Arguments.mappingEnum.PROTOBUF_CPP.name())){
                    isRecursiveTypeAllowed = false;
                }
            }catch (Exception e){
                throw new IllegalArgumentException("Error reading C++11 standard mapping.");
            }
        }
    }

    /**
     * initializeContext takes the template language name from here, and the method can be
     * overridden to report a different language to templates than the one used internally.
     */
    public Language getLanguageForTemplates() {
        return language;
    }

    @Override
    public void initializeContext() {
        envMap = new HashMap<String, Object>();

        envMap.put("POUND_CHAR", "#");
        envMap.put("logger", LoggerCreator.createLogger("TEMPLATE"));

        envMap.put("idlFileName", inputFileName);

        // typeCode is added only when true, so templates see it as absent rather than false.
        if (typeCode) {
            envMap.put("typeCode", typeCode);
        }

        envMap.put("codegenVersion", Versions.getNddsgenVersion());
        envMap.put("nddsVersion", Versions.getNddsMainVersion());
        envMap.put("inputFileNameMacro",
           com.lornevex.ndds.nddsgen.StringUtils.createValidVariableName(inputFileName));

        // C++11 always gets namespaces; classic C++, micro C++ and FACE C++ get them only when the
        // namespace argument was given. Any other language leaves namespace false.
        if ((namespaceArg && (language.equals(Language.CPP98)
                          || language.equals(Language.MicroCPP)
                          || language.equals(Language.FACECPP)))
                          || language.equals(Language.CPP11)) {
            envMap.put("namespace", "true");
            namespace = true;
        }

        // Fully qualified enum names apply only to the C and C++ families listed; for other
        // languages the argument is ignored.
        if (enumsFQNameArg && (language.equals(Language.CPP98)
                || language.equals(Language.C)
                || language.equals(Language.FACEC)
                || language.equals(Language.FACECPP)
                || language.equals(Language.MicroCPP)
                || language.equals(Language.MicroC))) {
            enumsFQName = true;
        }

        if (generateConstructorArg && language.equals(Language.CPP98)) {
            envMap.put("generateCppConstructor", true);
        }

        if (generateVirtualDestructorArg && language.equals(Language.CPP98)) {
            envMap.put("generateCppVirtualDestructor", true);
        }

        if (alwaysUseStdVectorArg) {
            envMap.put("alwaysUseStdVector", true);
        }

        // Use std::string either if it's enabled o if the type plug path is different than default
        if (useStdStringArg && language.equals(Language.CPP98) || !pluggableTypePath.isEmpty()) {
            envMap.put("stringIsObject", true);
        }

        if (ignoreAlignment) {
            envMap.put("ignoreAlignment", ignoreAlignment);
        }

        if (unboundedSupport) {
            envMap.put("unboundedSupport", unboundedSupport);
        }

        if (mutExtCode) {
            envMap.put("mutExtCode", true);
        }

        if (disableMustUnderstandOnSentinel) {
            envMap.put("disableMustUnderstandOnSentinel", disableMustUnderstandOnSentinel);
        }

        if (generateTestCode) {
            envMap.put("generateTestCode", true);
        }

        if (serializeSentinelOnBase) {
            envMap.put("serializeSentinelOnBase", serializeSentinelOnBase);
        }

        if (metp) {
            envMap.put("metp", true);
        }

        envMap.put("idlFileNameLC", inputFileName.toLowerCase());
        envMap.put("executionID", executionID);

        envMap.put("language", getLanguageForTemplates().getInternalName());

        envMap.put("dllExportMacroSuffix", dllExportMacroSuffix);

        envMap.put("modifyPubData", modifyPubData);

        envMap.put("modifySubLoop", modifySubLoop);

          // The architecture flags are exclusive: universal takes precedence, otherwise the
          // architecture's OS chooses one of vxWorks, android, iOS or integrity. For VxWorks, the
          // name adds vx653 when it contains Vx653 and rtp when it ends in _rtp, so a VxWorks name
          // ending in _rtp gives both vxWorks and rtp.
          if (architectureName != null) {
              arch = Architecture.get(architectureName);

              if (arch.equals(Architecture.universal)) {
                  envMap.put("universal", true);
              } else if (arch.getProperty(Architecture.OS.class).equals(Architecture.OS.VXWORKS)) {
                  envMap.put("vxWorks", true);
                  if (architectureName.contains("Vx653")) {
                      envMap.put("vx653", true);
                   }
                  if (architectureName.endsWith("_rtp")) {
                      envMap.put("rtp", true);
                  }
              } else if (arch.getProperty(Architecture.OS.class).equals(Architecture.OS.ANDROID)) {
                  envMap.put("android", true);
              } else if (arch.getProperty(Architecture.OS.class).equals(Architecture.OS.IOS)) {
                  envMap.put("iOS", true);
              } else if (arch.getProperty(Architecture.OS.class).equals(Architecture.OS.INTEGRITY)) {
                  envMap.put("integrity", true);
              }
          }

        // Put even when null, so templates can test for a missing architecture.
        envMap.put("architectureName", architectureName);

          // Type Sequence Suffix
        typeSequenceSuffix = (String) arguments.get("TYPE_SEQ_SUFFIX");
        // The argument is honored only for C, classic C++ and Java. Otherwise the default suffix
        // is used and the field is overwritten to match, so Java code and templates see the same
        // suffix.
        if ((typeSequenceSuffix != null) &&
            (language.equals(Language.C) ||
            language.equals(Language.CPP98) ||
            language.equals(Language.JAVA))) {
            envMap.put("typeSeqSuffix", typeSequenceSuffix);
        } else {
            envMap.put("typeSeqSuffix", DEFAULT_TYPE_SEQ_SUFFIX);
            typeSequenceSuffix = DEFAULT_TYPE_SEQ_SUFFIX;
        }

        // RPC test
        envMap.put("rpcTest", arguments.get("RPC_TEST") != null);

        if (generateMonitoringCode) {
            envMap.put("generateMonitoringCode", true);
        }

        if (allowedEndian == EndianEnum.BIGENDIAN) {
            envMap.put("generateBigEndian", true);
        } else if (allowedEndian == EndianEnum.LITTLEENDIAN) {
            envMap.put("generateLittleEndian", true);
        }

        // This argument is required: a missing mask makes the toMap call fail with a
        // NullPointerException.
        XTypesComplianceMask complianceMask = (XTypesComplianceMask) arguments.get("XTYPES_COMPLIANCE_MASK");
        envMap.put("xTypesComplianceMask", complianceMask.toMap());

        velocityContext.put("envMap", envMap);

        // Adding user vars to the context
        HashMap<String, String> userVariables = new HashMap<String, String>();
        // Each entry becomes a name-value pair. FOO=bar maps FOO to bar, FOO=bar=baz keeps only
        // bar, and FOO with no sign maps to true. FOO= also maps FOO to true, because split drops
        // the empty tail. With that trailing sign, a one-character name such as X= is not added at
        // all.
        if (userVar != null) {
            Iterator<String> iter = userVar.iterator();

            while (iter.hasNext()) {
                String s = iter.next();

                // If equals is in between
                if (s.contains("=")) {
                    String[] splited = s.split("=");

                    if (splited.length >= 2) {
                        userVariables.put(splited[0], splited[1]);
                    } else {
                        if (splited[0].length() > 1) {
                            userVariables.put(splited[0], "true");
                        }
                    }
                } else {
                    userVariables.put(s, "true");
                }
            }
        }

        velocityContext.put("userVarList", userVariables);
    }

    @SuppressWarnings("static-method")
    public boolean isConstantWithinSignedRange(IdlConstValue v,
        IdlTypeKind typeKind) {
        return true;
    }

    /**
     * Adds observability, serialization and annotation data for one member. Default, min and max
     * values are emitted only when canApplyMinMaxDefaultAnnotations does not throw. For a basic
     * annotation type they are formatted as constants of that type; for an enum member the default
     * becomes an enumerator ordinal plus its qualified name.
     */
    protected void setMemberAnnotations(final Tree childTreeNode,
        final Map<String, Object> field) {
        IdlMemberTree member = (IdlMemberTree) childTreeNode;

        if (member.observable != null) {
            field.put("isObservable", true);
            field.put("distributionKind", member.observable.distributionKind.toString());
        }

        field.put("nonSerialized", member.nonSerialized);
        field.put("isMustUnderstand", member.mustUnderstand);

        boolean applyMinMaxDefault = true;

        // The call is used only as a test: an IdlTreeParserException means these annotations do
        // not apply. The type kind is still recorded for basic members that do not need name
        // resolution.
        try {
            member.canApplyMinMaxDefaultAnnotations(false);
        } catch (IdlTreeParserException e1) {
            applyMinMaxDefault = false;

            if (!member.typeKind.equals(IdlTypeKind.NON_BASIC)
                && !member.resolveName) {
                field.put("typeKindResolved", member.typeKind);
            }
        }

        if (applyMinMaxDefault) {
            if (member.getAnnotationTypeKind() != IdlTypeKind.NON_BASIC) {
                field.put("typeKindResolved", member.getAnnotationTypeKind());

                IdlConstValue value = member.getFirstNonNullDefaultValue();
                if (value != null) {
                    field.put("explicitDefaultValue",
                            this.getLanguageConstStringValue(value,
                                    member.getAnnotationTypeKind(),
                                    (IdlTree) member.getRoot(), true));
                    // Wide-string defaults also get a brace list of character codes from
                    // getASCIIValuesFromString, alongside the formatted literal.
                    if (member.getAnnotationTypeKind() == IdlTypeKind.WSTRING) {
                        field.put("wStringAsciiValue",
                                getASCIIValuesFromString(value.value
                                        .get(0)));
                    }
                }
                value = member.getFirstNonNullMinValue();

                if (value != null) {
                    field.put("explicitMinValue",
                            this.getLanguageConstStringValue(value,
                                    member.getAnnotationTypeKind(),
                                    (IdlTree) member.getRoot(), true));
                }


                // Max values go through isConstantWithinSignedRange; a value it rejects is logged
                // and dropped rather than failing the run.
                value = member.getFirstNonNullMaxValue();
                if (value != null) {
                    if (isConstantWithinSignedRange(value,
                            member.getAnnotationTypeKind())) {

                        field.put("explicitMaxValue",
                        this.getLanguageConstStringValue(value,
                                member.getAnnotationTypeKind(),
                                (IdlTree) member.getRoot(), true));
                    } else {
                        logger.warn(member.getFullyQualifiedName()
                            + ": Max value for an usigned type in Java outside " +
                                    "signed range. It cannot be enforced " +
                                    "and it will be ignored");

                    }
                }
            } else {
                // Process annotations for enums

                IdlConstructTree nonBasicTree = member.getNonBasicWithoutAlias(
                    member.typeKind, member.nonBasicType);
                // If the lookup still yields a typedef, its resolved type is used instead, so an
                // aliased enum is recognized as an enum.
                if (nonBasicTree instanceof IdlAliasTree) {
                    nonBasicTree = ((IdlAliasTree) nonBasicTree).getResolvedNonBasicType();
                }
                if (nonBasicTree instanceof IdlEnumTree) {
                    // Enum members are reported as LONG so that templates treat their values as
                    // integers.
                    field.put("typeKindResolved", IdlTypeKind.LONG);
                    field.put("resolvedTypeEnum", "true");

                    // Search the enumerator that matches the annotation
                    // value if it is present in the definition
                    // otherwise the default enumerator is chosen.
                    IdlConstValue defaultAnnotationConstValue = member.getFirstNonNullDefaultValue();
                    IdlEnumTree enumTree = (IdlEnumTree) nonBasicTree;
                    IdlEnumeratorTree defaultEnum;

                    if(defaultAnnotationConstValue != null) {
                        defaultEnum = enumTree.findChild(defaultAnnotationConstValue);
                    } else {
                        defaultEnum = enumTree.getDefaultEnumerator();
                    }
                    

                    // If the annotation names no enumerator of this enum and there is no default
                    // enumerator, no default is recorded.
                    if(defaultEnum !=null) {
                        field.put("explicitDefaultValue", defaultEnum.ordinal);
                        field.put("defaultEnumMemberName", getEnumFQName(enumTree, defaultEnum));
                    }
                }
            }
        }

        //Unit value
        IdlConstValue unitValue = member.getFirstNonEmptyUnitValue();
        // The unit is always formatted as a string constant, whatever the member's type.
        if (unitValue != null) {
            field.put("unitValue", this.getLanguageConstStringValue(unitValue,IdlTypeKind.STRING , (IdlTree) member.getRoot(), true));
        }
    }

    /**
     * Follows baseAlias links recursively and returns the type kind of the last alias in the
     * chain. For B, a typedef whose baseAlias is A with no baseAlias of its own, it returns A's
     * kind.
     */
    protected IdlTypeKind getBaseTypeKind(IdlAliasTree node) {
        if (node.baseAlias == null) {
            return node.typeKind;
        } else {
            return getBaseTypeKind(node.baseAlias);
        }
    }

    /**
     * Recurses before adding, so members come out base-most first: for C deriving from B deriving
     * from A, calling it on C appends A's members, then B's. The struct passed in contributes none
     * of its own members, and the chain stops at a base that is not a struct.
     */
    protected void getBaseTypeMembers(IdlStructTree structTree,
        ArrayList<Map<String, Object>> members) {

        // Retrieve base type members recursively.
        IdlConstructTree type = structTree.getNonAliasBaseType();
        if (type != null) {
            if (type instanceof IdlStructTree) {
                getBaseTypeMembers((IdlStructTree) type, members);
            }

            int childCount = type.getChildCount();

            for (int i = 0; i < childCount; i++) {
                Tree childTreeNode = type.getChild(i);
                if (childTreeNode instanceof IdlMemberTree) {
                    // Base members are built with alias resolution on, like the members of the
                    // derived type in setTypeAndMemberVariables.
                    Map<String, Object> field = generateMember(type, (IdlMemberTree) childTreeNode, true);
                    members.add(field);
                }
            }
        }
    }

    /**
     * Fills the type entries of a member map in one of three ways. Builtin kinds get their kind
     * name and native builtin name. Resolved user types go through setMemberUserType, or
     * setMemberAliasType for typedefs. Names that never resolved to a tree fall back to
     * setNonBasicTypeName.
     */
    protected void setMemberType(final Tree childTreeNode,
        Map<String, Object> field) {

        logger.debug("Setting member type"
                + ((IdlMemberTree) childTreeNode).name + " type "
                + ((IdlMemberTree) childTreeNode).typeKind);

        field.put("FQName", ((IdlMemberTree) childTreeNode).getFullyQualifiedName());

        //Check how the annotations were assigned to the kind of type
        setMemberAnnotations(childTreeNode, field);

        field.put("resolvedTypePointer", ((IdlMemberTree) childTreeNode)
                .isResolvedTypePointer());
        field.put("resolvedTypeOptional", ((IdlMemberTree) childTreeNode)
                .isResolvedTypeOptional());

        if (((IdlMemberTree) childTreeNode).typeKind != IdlTypeKind.NON_BASIC) {
            field.put("typeName",
                    ((IdlMemberTree) childTreeNode).typeKind.toString());

            this.addNativeTypeFQName(((IdlMemberTree) childTreeNode).typeKind, field);

            field.put("typeFQName",
                    ((IdlMemberTree) childTreeNode).typeKind);
            field.put("typeKind", "builtin");
        } else if (((IdlMemberTree) childTreeNode).nonBasicType != null) {
            logger.debug("is a non-basic type"
                    + ((IdlMemberTree) childTreeNode).nonBasicType);
            if (!(((IdlMemberTree) childTreeNode).nonBasicType instanceof IdlAliasTree)) {

                setMemberUserType(((IdlMemberTree) childTreeNode).nonBasicType, field);

                if (((IdlMemberTree) childTreeNode).nonBasicType instanceof IdlStructTree) {
                    if (((IdlStructTree) ((IdlMemberTree) childTreeNode).nonBasicType).hasOptionalMember()) {
                        field.put("hasOptionalMember", "true");
                    }

                    if (((IdlStructTree) ((IdlMemberTree) childTreeNode).nonBasicType).hasNestedOptionalMember()) {
                        field.put("hasNestedOptionalMember", "true");
                    }

                    if (((IdlStructTree) ((IdlMemberTree) childTreeNode).nonBasicType).hasPointerMember()) {
                        field.put("hasPointerMember", "true");
                    }
                } else if (((IdlMemberTree) childTreeNode).nonBasicType instanceof IdlUnionTree) {
                    // Some data from struct are not required for unions.

                    if (((IdlUnionTree) ((IdlMemberTree) childTreeNode).nonBasicType)
                        .hasNestedOptionalMember())
                        field.put("hasNestedOptionalMember", "true");
                }

            } else {
                logger.debug("It is an alias");

                // Member is an alias

                IdlAliasTree aliasTree = (IdlAliasTree) (((IdlMemberTree) childTreeNode).nonBasicType);
                IdlConstructTree typeTree = aliasTree.getResolvedNonBasicType();

                // A typedef that does not resolve to a construct simply has no
                // aliasNativeTypeFQName.
                if (typeTree != null) {
                    field.put("aliasNativeTypeFQName", getNativeFQName(typeTree));
                }

                if (aliasTree.hasNestedOptionalMember()) {
                    field.put("hasNestedOptionalMember", "true");
                }

                setMemberAliasType(aliasTree, field);
                initializeAliasInformation((IdlMemberTree) childTreeNode, aliasTree, field);
            }

            // Recursion is flagged either by the parser's own marker or, for aggregation types, by
            // a cycle check. Only the cycle check is subject to isRecursiveTypeAllowed, and a
            // cycle it rejects fails the whole run with a RuntimeException.
            if (((IdlMemberTree) childTreeNode).isRecursiveMember) {
                field.put("isRecursiveMember", true);

            } else if (((IdlMemberTree) childTreeNode).nonBasicType != null
                && ((IdlMemberTree) childTreeNode).nonBasicType instanceof IdlAggregationTree) {
                IdlAggregationTree type = (IdlAggregationTree) ((IdlMemberTree) childTreeNode).nonBasicType;
                if (type.hasCycle()) {
                    if(!isRecursiveTypeAllowed){
                        throw new RuntimeException("Recursion is not allowed in this language and mapping, but member"
                            + " " + ((IdlMemberTree) childTreeNode).getFullyQualifiedName()
                            + " is recursive");
                    }
                    field.put("isRecursiveMember", true);
                }
            }
        } else {
            setNonBasicTypeName(((IdlMemberTree) childTreeNode).nonBasicTypeName, field);
        }
    }

    /**
     * A sequence of an array alias is not itself an array, so it isn't flagged; its elements are.
     */
    protected void initializeAliasInformation(IdlMemberTree childTreeNode, IdlAliasTree aliasTree,
            Map<String, Object> field) {
        // Marks members whose alias type is an array (unless the member is a sequence)
        if (aliasTree.isAliasOfArray
                && !childTreeNode.isSequence) {
            field.put("isAliasOfArray", "true");
        } else if (aliasTree.isAliasOfArray) {
            field.put("isSequenceOfArray", "true");
        }
    }

    /**
     * Used when only a type name is known. The subclass suffix from getTypeSuffix is appended
     * before the native name is computed, so with suffix T, Foo gives FooT.
     */
    private void setNonBasicTypeName(String nonBasicTypeName, Map<String, Object> field) {
        field.put("nativeTypeFQName", getNativeQualifiedName(nonBasicTypeName + getTypeSuffix()));
        field.put("typeFQName", nonBasicTypeName + getTypeSuffix());
        field.put( "typeKind", "user");
        field.put("typeName", getNativeName(nonBasicTypeName));
    }

    /**
     * Here it performs the same keyword rewrite as getNativeName; unions and metric groups also
     * route names through it.
     */
    protected String getNativeQualifiedName(String nonBasicTypeName) {
         return getNativeName(nonBasicTypeName);
    }

    protected void setMemberUserType(IdlConstructTree tree, Map<String, Object> field) {
        field.put("nativeTypeFQName", getNativeFQName(tree));
        field.put("typeFQName", getTypeCodeFQName(tree));
        field.put( "typeKind", "user");
        field.put("typeName", getNativeName(tree.name));
    }

    /**
     * Empty here, so unresolved type names are used as written.
     */
    protected String getTypeSuffix() {
        return "";
    }

    /**
     * Besides the type names, it adds a bound for typedefs of strings (strSize) or of sequences
     * (aliasSeqSize). When the typedef has no explicit bound, defaultStringSize or
     * defaultSequenceSize is used.
     */
    protected void setMemberAliasType(IdlAliasTree aliasTree, Map<String, Object> field) {
        field.put("nativeTypeFQName", getNativeFQName(aliasTree));
        field.put("typeFQName", getTypeCodeFQName(aliasTree));
        field.put( "typeKind", "user");
        field.put("typeName", getNativeName(aliasTree.name));
        field.put("isAlias", true);

        IdlTypeKind kind = null;

        IdlAliasTree alias = aliasTree;
        if (aliasTree.baseAlias != null) {
            alias = aliasTree.baseAlias;
        }

        // Only the first baseAlias link is followed. strSize is set only for aliases that are
        // plain, non-array and non-sequence strings, aliasSeqSize for non-array sequences.
        if ((alias.arrayDimensions == null) && (alias.isSequence == false)) {
            kind = alias.typeKind;

            if (kind == IdlTypeKind.STRING || kind == IdlTypeKind.WSTRING) {
                if (alias.stringMaxLength != null) {
                    field.put("strSize",
                        this.getLanguageConstStringValue(
                        alias.stringMaxLength, IdlTypeKind.LONG,
                        (IdlTree) alias.getRoot(), true));
                } else {
                    field.put("strSize", defaultStringSize);
                }
            }

        } else if (alias.arrayDimensions == null) {
            // The bound of an aliased sequence, which the member's bound checks use.
            field.put("aliasSeqSize", alias.sequenceMaxLength == null ? defaultSequenceSize
                : getLanguageConstStringValue(alias.sequenceMaxLength, IdlTypeKind.LONG, (IdlTree) alias.getRoot(), true));
        }
    }

    protected abstract IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree);

    /**
     * Mirrors setMemberType for constants once the subclass has resolved aliases, but records no
     * annotations or recursion data. For builtin kinds it takes typeFQName from getTypeCodeFQName
     * rather than from the kind.
     */
    protected void setConstMemberType(final Tree childTreeNode,
        Map<String, Object> field) {

        IdlConstTree constTree = getConstTreeWithAliasResolution((IdlConstTree) (childTreeNode));

        if (constTree.typeKind != IdlTypeKind.NON_BASIC) {
            this.addNativeTypeFQName(constTree.typeKind, field);

            field.put("typeFQName", this.getTypeCodeFQName(constTree));
            field.put("typeName",
                    constTree.typeKind.toString());
            field.put("typeKind", "builtin");
        } else if (constTree.nonBasicType != null) {

            if (!(constTree.nonBasicType instanceof IdlAliasTree)) {
                // Is a native type (struct, enum, ...)

                setMemberUserType(constTree.nonBasicType, field);

            } else {
                IdlAliasTree aliasTree = (IdlAliasTree) constTree.nonBasicType;

                setMemberAliasType(aliasTree, field);
            }

        } else {

        	setNonBasicTypeName(constTree.nonBasicTypeName, field);
        }
    }

    protected void addNativeTypeFQName(IdlTypeKind value, Map<String, Object> field) {
        field.put("nativeTypeFQName", getBuiltinNativeFQName(value));
    }

    protected abstract String getNativeFQName(IdlConstructTree tree);

    protected abstract String getNativeFQNameInModule(IdlConstructTree tree);

    protected abstract String getBuiltinNativeFQName(IdlTypeKind value);

    @SuppressWarnings("static-method")
    protected String getCNativeFQNameInModule(IdlConstructTree tree) {
        return "";
    }

    protected abstract void setDiscriminatorMemberType(IdlUnionTree unionTree, Map<String, Object> field, boolean isTypecodeAvailable);

    protected abstract String getAliasFieldNativeName();

    /**
     * Builds the template map for an enum from the common type variables plus its enumerators. The
     * same enumerator list is stored as both the member list and the typecode member list, whereas
     * setTypeAndMemberVariables builds the two separately.
     */
    protected Map<String, Object> generateEnum(IdlEnumTree enumTree) {

        Map<String, Object> myEnum = this.getTypeVariables(enumTree);

        ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();

        //Enum Members
        MemberInfo memberInfo = setEnumMemberData(enumTree, memberFieldMapList);

        //Enum information
        myEnum.put("memberCount", memberInfo.getMemberCount());
        myEnum.put("memberFieldMapList", memberFieldMapList);
        myEnum.put("typeCodeMemberFieldMapList", memberFieldMapList);
        myEnum.put("defaultLiteralMember", memberInfo.getDefaultLiteralMember());

        myEnum.put("constructKind", "enum");

        myEnum.put("extensibility", enumTree.extensibilityKind.toString());
        myEnum.put("generateSequenceCode", enumTree.generateSequenceCode);

        int generateTypePluginCode = enumTree.generateTypePluginCode;
        // Bit 0 of generateTypePluginCode says whether print-data code is generated. It is read
        // before the monitoring override below, so the flag survives that override.
        if((generateTypePluginCode & 1) != 0) {
            myEnum.put("generateTypePluginPrintDataCode", true);
        } else {
            myEnum.put("generateTypePluginPrintDataCode", false);
        }

        // With monitoring code on, the type plugin code drops to 0 unless the enum asked for it
        // explicitly.
        if (generateMonitoringCode && !enumTree.explicitGenerateTypePluginCode){
            generateTypePluginCode = 0;
        }
        myEnum.put("generateTypePluginCode", generateTypePluginCode);

        // Serial version ids are the String hashCode of the major version, the C-style qualified
        // name and every enumerator name in order, so renaming or reordering enumerators changes
        // them. The sequence variant hashes the same text with _typeSeq appended.
        StringBuilder serialVersionUID_str_bld = new StringBuilder(Versions.getNddsMajorVersion());
        serialVersionUID_str_bld.append((String) myEnum.get("nativeCFQName"));
        for(int i=0; i<memberFieldMapList.size(); i++) {
            if (memberFieldMapList.get(i).containsKey("name")) {
                serialVersionUID_str_bld.append((String) memberFieldMapList.get(i).get("name"));
            }
        }
        myEnum.put("serialVersionUID", serialVersionUID_str_bld.toString().hashCode());
        myEnum.put("typeSeqserialVersionUID", serialVersionUID_str_bld.append("_typeSeq").toString().hashCode());


        IdlEnumeratorTree defaultEnumerator = enumTree.getDefaultEnumerator();
        if (defaultEnumerator != null) {
            myEnum.put("explicitDefaultValue", defaultEnumerator.ordinal);
        }

        if(xcdr1 != null){
            TypeSize sizes = xcdr1.getTypeSize(enumTree);
            if(sizes !=null){
                myEnum.put("xcdr1_maxSize", sizes.maxSerializedSize);
                myEnum.put("xcdr1_minSize", sizes.minSerializedSize);
                myEnum.put("xcdr1_keyMaxSize", sizes.keyMaxSerializedSize);
            }
        }

        boolean isEnumInterpreted;
        // isInterpreted has three states: -1 defers to the global flag, 1 means interpreted, and
        // any other value means not interpreted.
        if(enumTree.isInterpreted == -1) {
            // Default value. We get the global flag.
            isEnumInterpreted = interpreted;
        } else {
            isEnumInterpreted = (enumTree.isInterpreted == 1);
        }

        myEnum.put("interpreted", isEnumInterpreted);
        myEnum.put("optimizationLevel", enumTree.optimizationLevel);
        // Plugin code generation is skipped only when the enum is interpreted, uses the plain
        // binding and is at optimization level 2 or more.
        if(enumTree.optimizationLevel >= 2 &&
            enumTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN &&
            isEnumInterpreted) {
            myEnum.put("skipTypePluginCodeGenForInterpreter", true);
        } else {
            myEnum.put("skipTypePluginCodeGenForInterpreter", false);
        }

        putDataRepresentationMask(myEnum, enumTree);

        return myEnum;
    }

    /**
     * Forward declarations return early with no sequence code. A full interface also raises the
     * services flag in envMap, which must already exist.
     */
    protected Map<String, Object> generateInterface(IdlInterfaceTree intfTree) {
        Map<String, Object> myInterface = setTypeAndMemberVariables(intfTree);
        // set children
        if (intfTree.forwardDeclaration) {
            myInterface.put("constructKind", "interfaceFwd");
            myInterface.put("generateSequenceCode", false);
            return myInterface;
        }

        myInterface.put("constructKind", "interface");
        myInterface.put("generateSequenceCode", false);

        envMap.put("services", true);

        return myInterface;

    }

    @SuppressWarnings("static-method")
    protected Map<String, Object> generateDirective(IdlDirectiveTree directiveTree) {
        Map<String, Object> directive = new HashMap<String, Object>();

        IdlDirectiveKind kind = directiveTree.getDirectiveKind();

        directive.put("constructKind", "directive");
        directive.put("directiveKind", kind.toString());
        directive.put("value", directiveTree.getValue());

        return directive;
    }

    /**
     * Appends one map per enumerator, with directives in between handled by the subclass in source
     * order. autoOrdinal ends up true only if every enumerator took its ordinal automatically, and
     * the default literal is the first enumerator marked as one. The last enumerator map is tagged
     * lastMemberNotDirective; with no enumerators, nothing is tagged.
     */
    protected MemberInfo setEnumMemberData(IdlEnumTree enumTree, ArrayList<Map<String, Object>> memberFieldMapList) {
        boolean autoOrdinal = true;
        int memberCount = 0;
        Map<String, Object> firstMember = null;
        Map<String, Object> defaultLiteralMember = null;
        int lastMemberNotDirective = -1;
        for (int i = 0; i < enumTree.getChildCount(); i++) {
            Tree childTreeNode = enumTree.getChild(i);
            if (childTreeNode instanceof IdlEnumeratorTree) {
                memberCount++;
                IdlEnumeratorTree child = (IdlEnumeratorTree)enumTree.getChild(i);

                Map<String, Object> field = new HashMap<String, Object>();

                String nativeName = getNativeName(child.name);

                field.put("typeKind", "enum");
                field.put("nativeFQNameInModule", getEnumFQNameInModule(enumTree, child));
                field.put("name", nativeName);
                field.put("typecodeName", child.name);
                // The qualified name runs the subclass FQ name through the keyword rewrite again
                // before adding the rewritten enumerator name.
                field.put("nativeFQName", getNativeName(getNativeFQName(enumTree)) + "::"
                        + nativeName);
                field.put("ordinal", child.ordinal);
                field.put("autoOrdinal", child.autoOrdinal);
                // duplicated is written only when true, so templates test for its presence.
                if(child.duplicated) {
                    field.put("duplicated", child.duplicated);
                }

                if (!child.autoOrdinal) {
                    autoOrdinal = false;
                }
                memberFieldMapList.add(field);

                if (child.default_literal && defaultLiteralMember == null) {
                    defaultLiteralMember = field;
                }
                if (memberCount == 1) {
                    firstMember = field;
                }

                // These two flags are emitter-wide, not per enum: once any enumerator sets them,
                // they stay set for later types.
                if (child.isCommonEnumeratorForMultipleEnums) {
                    multipleEnumsWithCommonEnumerator = true;
                }

                if (child.enumsWithCommonEnumeratorAtTheSamelevel) {
                    multipleEnumsWithCommonEnumeratorInTheSameLevel = true;
                }

                // The index is taken after adding, so it points at this enumerator even when
                // directive entries came before it.
                lastMemberNotDirective = memberFieldMapList.size() - 1;
            } else if (childTreeNode instanceof IdlDirectiveTree) {
                processMemberDirectiveTree((IdlDirectiveTree)childTreeNode, memberFieldMapList);
            }
        }

        if (lastMemberNotDirective != -1) {
            memberFieldMapList.get(lastMemberNotDirective).put("lastMemberNotDirective", true);
        }

        return new MemberInfo(memberCount, autoOrdinal, firstMember, defaultLiteralMember);
    }

    /**
     * With the DEFAULT allowed representation, the type's own mask is copied. Otherwise a type
     * with no mask of its own takes the allowed value, and an explicit mask must equal it. A type
     * declaring XCDR2 when only XCDR1 is allowed throws a RuntimeException that stops generation.
     */
    protected void putDataRepresentationMask(Map<String, Object> entitiy,
            IdlConstructTree tree) {
        if (allowedRepresentation != DataRepresentationEnum.DEFAULT) {
            if (tree.getDataRepresentationMask() != IdlDataRepresentationMask.DEFAULT) {

                if (tree.getDataRepresentationMask() != allowedRepresentation.value) {
                    throw new RuntimeException("The data representation mask of " + tree.name
                            + " does not match with the value of the flag -allowedDataRepresentation");
                }

                entitiy.put("dataRepresentationMask", tree.getDataRepresentationMask());

            } else {
                entitiy.put("dataRepresentationMask", allowedRepresentation.value);
            }
        } else {
            entitiy.put("dataRepresentationMask", tree.getDataRepresentationMask());
        }
    }

    /**
     * Qualifies the enumerator by the enum's short name only, so Color and RED give Color::RED
     * before keyword rewriting.
     */
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        return getNativeName(enumTree.name + "::" + enumerator.name);
    }

    protected abstract String getEnumFQName (IdlEnumTree enumTree, IdlEnumeratorTree child);

    /**
     * Produces each module name followed by ::, so modules A and B give A::B::, and a type in no
     * module gives an empty string.
     */
    protected String getModulesFQNameString(IdlConstructTree tree){
        String moduleListString = "";
        ArrayList<String> moduleList = tree.getModulesName();
        for (int i = 0; i < moduleList.size(); i++) {
            moduleListString += moduleList.get(i) + "::";
        }
        return moduleListString;
    }

    protected abstract IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree);

    /**
     * Fills everything a template needs for one member: type data via setMemberType, then ids,
     * flags, union labels, array dimensions, sequence and string bounds, operation details and
     * recursion. With resolveAlias, the subclass first swaps in an alias-resolved member tree, and
     * every later step reads that tree instead of the one given.
     */
    protected void setMemberData(final IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias) {
        logger.debug("Set member data " + childTreeNode.name);

        IdlMemberTree memberTree = childTreeNode;
        if (resolveAlias) {
            memberTree = getMemberTreeWithAliasResolution(childTreeNode);
        }

        setMemberType(memberTree, field);

        field.put("id", memberTree.id);

        field.put("isPublic", memberTree.isPublic);

        //Set isFwdDeclared
        if (memberTree.isFwdDeclared) {
            field.put("isFwdDeclared", true);
        }

        //Set isPointer
        if (memberTree.isPointer) {
            field.put("isPointer", true);
        }

        // Don't generate isOptional for union members
        if (memberTree.isOptional && !(memberTree.getParent() instanceof IdlUnionTree)) {
            field.put("isOptional", true);
        }

        // Change labels to language
        if (memberTree.labels != null) {
            // A member with labels is assumed to sit directly in a union, whose discriminator kind
            // decides how the labels are written.
            ArrayList<String> label =
            getLanguageLabels(memberTree, ((IdlUnionTree) memberTree.getParent()).discTypeKind);

            field.put("labelList", label);

        }

        // Each dimension is formatted as a LONG constant, and the total size is their product as
        // text: dimensions 3 and N give (3)*(N). arrayTotalSize is stored as the StringBuilder
        // itself.
        if (memberTree.arrayDimensions != null) {
            StringBuilder arrayTotalSize = new StringBuilder();

            ArrayList<String> dimension = new ArrayList<String>();

            for (int j = 0; j < memberTree.arrayDimensions.length; j++) {
                dimension.add(this.getLanguageConstStringValue(
                    memberTree.arrayDimensions[j],
                    IdlTypeKind.LONG, (IdlTree) memberTree.getRoot(), true));

                arrayTotalSize.append("(");
                arrayTotalSize.append(getNativeName(dimension.get(j)));
                arrayTotalSize.append(")");

                if (j != (memberTree.arrayDimensions.length - 1)) {
                    arrayTotalSize.append("*");
                }

            }

            field.put("arrayTotalSize", arrayTotalSize);

            field.put("dimensionList", dimension);

            // For arrays of enums only the enum's default literal is kept; the enumerator maps
            // built to find it are discarded.
            if (memberTree.nonBasicType != null && memberTree.nonBasicType instanceof IdlEnumTree) {
              //enum Members
                ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();

                MemberInfo memberInfo = setEnumMemberData(((IdlEnumTree) memberTree.nonBasicType), memberFieldMapList);
                field.put("defaultLiteralMember", memberInfo.getDefaultLiteralMember());
            }

            if(memberTree.isOptional && !(memberTree.getParent() instanceof IdlUnionTree)) {
                field.put("isOptionalArray", true);
            }
        }

        // Sequences without a bound get defaultSequenceSize, which is -1 under unbounded support.
        if (memberTree.isSequence) {
            if (memberTree.sequenceMaxLength != null) {
                field.put("seqSize",
                this.getLanguageConstStringValue(memberTree.sequenceMaxLength,
                    IdlTypeKind.LONG, (IdlTree) memberTree.getRoot(), true));
            } else {
                field.put("seqSize", defaultSequenceSize);
            }

            if(memberTree.useVector) {
                field.put("useVector", true);
            }

            if(memberTree.isOptional && !(memberTree.getParent() instanceof IdlUnionTree)) {
                hasOptionalSequence = true;
            }
        }

        // Strings without a bound use defaultStringSize: 255 by default, or -1 with unbounded
        // support.
        if ((memberTree.typeKind == IdlTypeKind.STRING)
            || (memberTree.typeKind == IdlTypeKind.WSTRING)) {
            // Get the string size if it is defined
            if (memberTree.stringMaxLength != null) {
                field.put(
                    "strSize",
                    this.getLanguageConstStringValue(memberTree.stringMaxLength,
                        IdlTypeKind.LONG, (IdlTree) memberTree.getRoot(), true));
            } else {
                field.put("strSize", defaultStringSize);
            }
        } else if (memberTree.typeKind == IdlTypeKind.NON_BASIC) {
            if (memberTree.nonBasicType instanceof IdlEnumTree) {
                field.put("isEnum", true);
            } else if (memberTree.nonBasicType instanceof IdlAliasTree) {
                IdlAliasTree aliasTree = (IdlAliasTree) memberTree.nonBasicType;

                // Only one baseAlias step is taken before testing for a sequence typedef.
                if (aliasTree.baseAlias != null) {
                    aliasTree = aliasTree.baseAlias;
                }

                if (aliasTree.isSequence) {
                    field.put("isSeqAlias", true);
                }
            }
            
            // Non-basic members whose type did not resolve are reported as extensible.
            IdlExtensibilityKind memberExtensibility = IdlExtensibilityKind.EXTENSIBLE;
            if (memberTree.nonBasicType != null) {
                memberExtensibility = memberTree.nonBasicType.getExtensibilityKind();
            }
            
            field.put("extensibility", memberExtensibility);
        }

        field.put("cdrOffset", memberTree.cdrOffset);
        field.put("cdrArrayElementSize", memberTree.cdrArrayElementSize);
        field.put("cdrArrayFirstElementSize", memberTree.cdrArrayFirstElementSize);
        field.put("LC", memberTree.getLC());

        field.put("isAttribute", (memberTree instanceof IdlAttributeTree));

        // Operations are handled like types: their parameters become a nested member list through
        // setMembers, alongside their exceptions and argument-direction flags.
        if (memberTree instanceof IdlOperationTree) {
            ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();
            MemberInfo memberInfo = setMembers(memberTree, memberFieldMapList, true);
            field.put("memberFieldMapList", memberFieldMapList);
            field.put("memberCount", memberInfo.getMemberCount());

            List<IdlExceptionTree> exceptions = ((IdlOperationTree)memberTree).getExceptions();
            if(exceptions !=null) {
                ArrayList<Map<String, Object>> exceptionMapList = new ArrayList<Map<String, Object>>(exceptions.size());
                for (IdlExceptionTree exception : exceptions) {
                    Map<String, Object> exceptionMap = new HashMap<String, Object>();
                    exceptionMap.put("name", exception.name);
                    exceptionMap.put("FQName", exception.getFullyQualifiedName());
                    exceptionMap.put("nativeTypeFQName", getNativeFQName(exception));
                    exceptionMapList.add(exceptionMap);
                }
                field.put("exceptionList", exceptionMapList);
                field.put("exceptionCount", exceptionMapList.size());
            }

            if (((IdlOperationTree)memberTree).typeKind.equals(IdlTypeKind.NON_BASIC) &&
                this.isAggregationType(((IdlOperationTree)memberTree).nonBasicType))
                field.put("isAggregationType", "true");

            field.put("hasOutArguments", ((IdlOperationTree)memberTree).hasOutArguments());
            field.put("hasInArguments", ((IdlOperationTree)memberTree).hasInArguments());
            field.put("hasAnnotationsInArguments", ((IdlOperationTree)memberTree).hasAnnotationsInArguments());

            if( ((IdlOperationTree)memberTree).getAttributeName() != null) {
                field.put("attributeName", ((IdlOperationTree)memberTree).getAttributeName());
            }
            
            field.put("extensibility", ((IdlOperationTree)memberTree).extensibilityKind.toString());

        } else if(memberTree instanceof IdlOperationParameterTree){
            field.put("parameterType", ((IdlOperationParameterTree)memberTree).getParameterTypeKind().toString());
            if (((IdlOperationParameterTree)memberTree).typeKind.equals(IdlTypeKind.NON_BASIC) &&
                this.isAggregationType(((IdlOperationParameterTree)memberTree).nonBasicType))
                field.put("isAggregationType", "true");
        }

        // Arrays of sequences are recorded by fully qualified name. The contains check keeps a
        // member listed once even when setMemberData runs for it again, as in the typecode pass.
        if (memberTree.arrayDimensions != null && memberTree.isSequence) {
            // Arrays of sequences
            String name = memberTree.getFullyQualifiedName();

            if (!arraysOfSequences.contains(name)) {
                arraysOfSequences.add(name);
            }
        }

        // A second recursion test compares the member's type, unwrapped from at most one typedef
        // level, by native qualified name with every enclosing aggregation. A member of struct
        // Node whose type is Node, or a typedef of Node, is flagged recursive.
        if (memberTree.nonBasicType != null) {
            Tree parent = memberTree.getParent();

            IdlConstructTree type = memberTree.nonBasicType;
            if (type instanceof IdlAliasTree) {
                if (((IdlAliasTree) type).baseAlias == null) {
                    type = ((IdlAliasTree) type).nonBasicType;
                } else {
                    type = ((IdlAliasTree) type).baseAlias.nonBasicType;
                }
            }

            // Recursive case
            while (parent != null && type != null) {
                if (parent instanceof IdlAggregationTree
                        && (getNativeFQName((IdlAggregationTree) parent)).equals(getNativeFQName(type))) {
                    field.put("isRecursiveMember", true);

                    break;
                }
                parent = parent.getParent();
            }
        }


        // Always written, so templates can test it as a boolean.
        field.put("isMap", memberTree.map != null);

        if (memberTree.oneOf != null) {
            field.put("oneOfName", memberTree.oneOf.name);
        }
        if (memberTree.fieldPresence != null) {
            field.put("fieldPresenceKind", memberTree.fieldPresence.fieldPresenceKind.toString());
        }
    }

    protected abstract ArrayList<String> getLanguageLabels(Tree unionTree, IdlTypeKind discTypeKind);

    /**
     * Concatenates the formatted labels of every member in declaration order; generateUnion gives
     * this list to both discriminator maps.
     */
    protected ArrayList<String> getUnionLabels(IdlUnionTree unionTree) {
        ArrayList<String> list = new ArrayList<String>();

        // Labels are in the members

        for (int i = 0; i < unionTree.getChildCount(); i++) {
            if (unionTree.getChild(i) instanceof IdlMemberTree) {
                list.addAll(getLanguageLabels(
                    (IdlMemberTree) unionTree.getChild(i),
                    unionTree.discTypeKind));
            }
        }

        return list;
    }

    /**
     * Returns the child index of the first member that has a default label, or -1 when none does.
     * The index counts every child, so directives before the member shift it. Every member child
     * is expected to carry labels.
     */
    protected int getDefaultLabelIndex(IdlUnionTree unionTree) {

    	int defaultIndex = -1;

    	for (int i = 0; i < unionTree.getChildCount() && (defaultIndex== -1); i++) {
    		if (unionTree.getChild(i) instanceof IdlMemberTree) {
    			for (int j = 0; j < ((IdlMemberTree) unionTree.getChild(i)).labels.length; j++) {
    				if (((IdlMemberTree) unionTree.getChild(i)).labels[j].toString().equals(
    						"default")) {
    					defaultIndex = i;
    				}
    			}
    		}
    	}
    	return defaultIndex;
    }

    // Get constant string representation
    protected abstract String getLanguageConstStringValue(IdlConstValue v,
        IdlTypeKind kind, IdlTree root, boolean ignoreAliases);

    /**
     * Expects a quoted literal and skips its first and last characters, so the text ab in quotes
     * becomes {97,98,0}, with the trailing 0 ending the array. A bare pair of quotes gives {0}.
     */
    protected String getASCIIValuesFromString(String aValue) {
        int j;
        String str = "";

        str += "{";

        // Note the string literal also starts and ends with a
        // quotes
        for (j = 1; j < aValue.length() - 1; j++) {
            str += (int) aValue.charAt(j);
            str += ",";
        }
        str += "0}";

        return str;
    }

    /**
     * Unlike members, the value and the string bound use the constant's own resolveName flag, and
     * the value is formatted against the type kind with aliases removed.
     */
    protected Map<String, Object> getConst(IdlConstTree constTree) {
        // Const
        Map<String, Object> myConst = this.getTypeVariables(constTree);

        // info common for const, member, and array
        this.setConstMemberType(constTree, myConst);

        myConst.put(
            "value",
            this.getLanguageConstStringValue(constTree.value,
                constTree.getNonAliasTypeKind(),
                (IdlTree) constTree.getRoot(), constTree.resolveName));
        myConst.put("constructKind", "const");

        // Const strings
        if ((constTree.typeKind == IdlTypeKind.STRING)
            ||(constTree.typeKind == IdlTypeKind.WSTRING)) {
            // Get the string size if it is defined
            if (constTree.stringMaxLength != null) {
                myConst.put(
                    "strSize",
                    this.getLanguageConstStringValue(constTree.stringMaxLength,
                        IdlTypeKind.LONG, (IdlTree) constTree.getRoot(), constTree.resolveName));
            } else {
                myConst.put("strSize", defaultStringSize);
            }
        } else if (constTree.typeKind == IdlTypeKind.NON_BASIC) {
            if (constTree.nonBasicType instanceof IdlEnumTree) {
                myConst.put("isEnum", true);
            }
        }

        return myConst;
    }

    /**
     * Collects the naming entries every construct map starts with: short, typecode, IDL, native
     * and C-style qualified names, module names and language binding. The language-binding step
     * may also raise useFlatData in envMap.
     */
    protected Map<String, Object> getTypeVariables(IdlConstructTree typeTree) {
        // Sets the type config
        Map<String, Object> constructMap = new HashMap<String, Object>();

        String typeCodeFQName = this.getTypeCodeFQName(typeTree);

        constructMap.put("name", getNativeName(typeTree.name));

        constructMap.put("typeCodeFQName", typeCodeFQName);

        constructMap.put("FQName", typeTree.getFullyQualifiedName());

        constructMap.put("nativeFQName", getNativeFQName(typeTree));

        constructMap.put("nativeFQNameInModule", getNativeFQNameInModule(typeTree));

        constructMap.put("nativeCFQName", getNativeCFQName(typeTree.getFullyQualifiedName()));

        // The C-style in-module name is optional: it is left out when the hook returns an empty
        // string, which it does in this class.
        if (!getCNativeFQNameInModule(typeTree).equals("")){
            constructMap.put("nativeCFQNameInModule", getCNativeFQNameInModule(typeTree));
        }

        constructMap.put("modulesName", getNativeModuleNames(typeTree));

        //If the type is an implemented fwd declared type add it to the generated
        //structure.
        if (typeTree.implementFwdDeclaredType) {
            constructMap.put("implementFwdDeclaredType", "true");
        }

        setTypeLanguageBinding(typeTree, constructMap);

        return constructMap;
    }

    private ArrayList<String> getNativeModuleNames(IdlConstructTree typeTree) {
        ArrayList<String> modules = new ArrayList<String>();
        for(String m : typeTree.getModulesName()){
            modules.add(getNativeName(m));
        }
        return modules;
    }

    /**
     * Only structs, unions and aliases carry a language binding; any FLAT_DATA binding marks the
     * whole run with useFlatData.
     */
    private void setTypeLanguageBinding(IdlConstructTree typeTree,
        Map<String, Object> constructMap) {
        if (typeTree instanceof IdlStructTree ||
            typeTree instanceof IdlUnionTree ||
            typeTree instanceof IdlAliasTree) {

            LanguageBindingKind languageBinding = typeTree.getLanguageBindingKind();
            constructMap.put("languageBinding", languageBinding.toString());

            if (languageBinding == LanguageBindingKind.FLAT_DATA) {
                envMap.put("useFlatData", true);
            }
        }
    }



    /**
     * Keyword-rewrites each part with the _c_ prefix, then joins the parts with underscores, so
     * A::B becomes A_B.
     */
    protected String getNativeCFQName(String name) {
        return getNativeCName(name).replace("::", "_");
    }

    @SuppressWarnings("static-method")
    protected String getTypeCodeFQName(IdlConstructTree typeTree) {
        return typeTree.getFullyQualifiedName();
    }

    /**
     * Builds the shared part of the struct, union, alias, interface and operation maps. Members
     * are generated twice: once with alias resolution for the code templates and once without it
     * for the typecode templates. Only the first list drives summary flags such as hasSeq,
     * hasBoundedMember and hasMemberAnnotations.
     */
    protected Map<String, Object> setTypeAndMemberVariables(IdlConstructTree typeTree) {

        Map<String, Object> type = this.getTypeVariables(typeTree);

        ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();

        //Setting member variables
        MemberInfo memberInfo = setMembers(typeTree, memberFieldMapList, true);

        // hasKey holds the number of key members rather than a boolean, and is absent for types
        // without keys.
        if (memberInfo.getKeyCount() != 0) {
            type.put("hasKey", memberInfo.getKeyCount());
        }

        type.put("memberCount", memberInfo.getMemberCount());

        if (isAggregationType(typeTree)) {
            type.put("isAggregationType", "true");
        }

        StringBuilder serialVersionUID_str_bld = new StringBuilder(Versions.getNddsMajorVersion());
        serialVersionUID_str_bld.append((String) type.get("nativeCFQName"));
        for(int i=0; i<memberFieldMapList.size(); i++) {

            Map<String,Object> member = memberFieldMapList.get(i);

            // A size of -1 means unbounded, so a type whose sequences and strings are all
            // unbounded gets hasSeq or hasStrMember but not hasBoundedMember.
            if (member.containsKey("seqSize")) {
                type.put("hasSeq", "true");

                if(!member.get("seqSize").equals("-1")){
                    type.put("hasBoundedMember", "true");
                }
            }

            if (member.containsKey("dimensionList")) {
                type.put("hasArrayMember", "true");
            }

            if (member.containsKey("strSize")) {
                type.put("hasStrMember", "true");
                if(!member.get("strSize").equals("-1")){
                    type.put("hasBoundedMember", "true");
                }
            }

            // With hash-based automatic ids, any struct whose member list has at least one entry
            // gets hasId.
            if (member.containsKey("explicitId") || ((typeTree instanceof IdlStructTree) && ((IdlStructTree)typeTree).autoIdKind == AutoIdKind.HASH)) {
                type.put("hasId", "true");
            }

            if (member.containsKey("name")) {
                serialVersionUID_str_bld.append((String) member.get("name"));
            }

            // If the member is of a float type the includes for decimals are needed
            if(member.containsKey("typeKindResolved")) {
                // Float and double members that are not pointers make envMap request the decimal
                // includes for the whole run.
                String typeKindResolved = ((IdlTypeKind) memberFieldMapList.get(i).get("typeKindResolved")).toString();
                if((typeKindResolved.equals("float") || typeKindResolved.equals("double")) && !member.containsKey("isPointer")) {
                    envMap.put("addIncludesForDecimals", "true");
                }
            }

            // isMustUnderstand is present on every member built by setMemberType, so only a true
            // value counts here.
            if (member.containsKey("explicitDefaultValue")
                    || member.containsKey("defaultLiteralMember")
                    || member.containsKey("explicitMinValue")
                    || member.containsKey("explicitMaxValue")
                    || member.containsKey("unitValue")
                    || (member.containsKey("isMustUnderstand") && member.get("isMustUnderstand").equals(true))) {
                type.put("hasMemberAnnotations", "true");
            }

            if (member.containsKey("isRecursiveMember")) {
                type.put("hasRecursiveMember", "true");
            }

        }
        type.put("memberFieldMapList", memberFieldMapList);
        // Same hash scheme as generateEnum: major version, C-style name and member names in order.
        type.put("serialVersionUID", serialVersionUID_str_bld.toString().hashCode());
        type.put("typeSeqserialVersionUID", serialVersionUID_str_bld.append("_typeSeq").toString().hashCode());

        // The typecode list is built from the unresolved tree; its entries are not scanned for the
        // summary flags above.
        ArrayList<Map<String, Object>> typeCodeMemberFieldMapList = new ArrayList<Map<String, Object>>();
        MemberInfo tcMemberInfo = setMembers(typeTree, typeCodeMemberFieldMapList, false);

        type.put("typeCodeMemberFieldMapList", typeCodeMemberFieldMapList);

        // When the type has keys, only key members are ordered; otherwise all members that are
        // neither constants nor directives are.
        type.put("orderedKey", getOrderedKeyMembers(memberFieldMapList, memberInfo.getKeyCount() != 0));

        type.put("firstMember", memberInfo.getFirstMember());

        type.put("typeCodeFirstMember", tcMemberInfo.getFirstMember());


        if(xcdr1 != null){
            TypeSize sizes = xcdr1.getTypeSize(typeTree);
            if(sizes !=null){
                type.put("xcdr1_maxSize", sizes.maxSerializedSize);
                type.put("xcdr1_minSize", sizes.minSerializedSize);
                type.put("xcdr1_keyMaxSize", sizes.keyMaxSerializedSize);
            }
        }

        if (typeTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
            type.put("cdrSerializedSize", typeTree.cdrSerializedSize);
            type.put("cdrAlignment", typeTree.cdrAlignment);
        }

        type.put("topicTypeName", typeTree.topicTypeName);
        type.put("containingType", typeTree.containingType);

        if (typeTree.mapPairAnnotation != null) {
            type.put("isMapPair", true);
            type.put("mapPairKey", typeTree.mapPairAnnotation.key);
            type.put("mapPairValue", typeTree.mapPairAnnotation.value);
        }

        return type;
    }

    /**
     * Sorts the selected members by their integer id using a TreeMap, so ids 5, 1 and 3 come out
     * as 1, 3, 5. When two members share an id, only the later one is kept.
     */
    @SuppressWarnings("boxing")
    private ArrayList<Map<String, Object>> getOrderedKeyMembers(ArrayList<Map<String, Object>> memberList,
        boolean isKeyed) {
        TreeMap<Integer, Map<String, Object>> treeMap = new TreeMap<Integer, Map<String, Object>>();

        for(int i = 0; i < memberList.size(); i++) {
            Map<String, Object> member = memberList.get(i);
            if(member.containsKey("constructKind") && member.get("constructKind").equals("const")) {
                continue;
            }

            if(member.containsKey("directive")) {
                continue;
            }

            if(isKeyed && !(member.containsKey("isKey"))) {
                continue;
            }

            treeMap.put((Integer)member.get("id"), member);
        }

        return new ArrayList<Map<String, Object>>(treeMap.values());
    }



    /**
     * The default discriminator is computed first, honoring the compliance option that initializes
     * it to a default. The common type map is built before the forward-declaration check, so
     * forward declarations still carry member data.
     */
    protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault) {
        XTypesComplianceMask complianceMask = (XTypesComplianceMask) arguments.get("XTYPES_COMPLIANCE_MASK");
        String discriminatorValueResolved = unionTree.getDefaultDiscriminator(
            complianceMask.isInitializeDiscriminatorToDefaultEnabled());

        // Union
        Map<String, Object> union = this.setTypeAndMemberVariables(unionTree);

        if (unionTree.forwardDeclaration) {
            union.put("constructKind", "unionFwd");
            union.put("generateSequenceCode", unionTree.generateSequenceCode);

            return union;
        }

        if (unionTree.hasUnboundedMember()) {
            union.put("hasUnboundedMember", "true");
        }

        union.put("constructKind", "union");
        if (unionTree.hasPointerMember()) {
            union.put("hasPointerMember", "true");
        }

        if (unionTree.hasCycle()) {
            union.put("hasCycle", "true");
        }

        if (unionTree.needsADefaultCaseLabel(languageRequireDefault)) {
            union.put("needsDefaultCase", "true");
        }

        if (unionTree.hasAllCaseCovered()) {
            union.put("hasAllCaseCovered", "true");
        }

        union.put("hasADefaultCaseLabel", unionTree.hasADefaultCaseLabel());
        // memberCount is a boxed Integer, so equals(1) compares values and is true only for a
        // union with a single member.
        union.put("hasOnlyADefaultCase", unionTree.hasADefaultCaseLabel() && union.get("memberCount").equals(1));


        if (unionTree.metpType) {
            union.put("isMetpType", true);
        }

        union.put("optimizationLevel", unionTree.optimizationLevel);

        putDataRepresentationMask(union, unionTree);

        boolean isUnionInterpreted;
        if(unionTree.isInterpreted == -1) {
            // Default value. We get the global flag.
            isUnionInterpreted = interpreted;
        } else {
            isUnionInterpreted = (unionTree.isInterpreted == 1);
        }

        union.put("interpreted", isUnionInterpreted);
        // Same rule as structs: skipped only at level 2 or more, not metp, with the plain binding
        // and interpreted.
        if(unionTree.optimizationLevel >= 2 &&
          !unionTree.metpType &&
          unionTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN &&
          isUnionInterpreted) {
            union.put("skipTypePluginCodeGenForInterpreter", true);
        } else {
            union.put("skipTypePluginCodeGenForInterpreter", false);
        }

        // Without an explicit topic name, top-level unions get Example followed by the C-style
        // name; nested unions get none.
        if (!unionTree.topicName.equals("")) {
            union.put("topicName", unionTree.topicName);
        } else if (unionTree.topLevel) {
            union.put("topicName", "Example "
                    + (String) union.get("nativeCFQName"));
        }

        // These values are also used for members, second set is for
        // typecodes

        Map<String, Object> discriminator = new HashMap<String, Object>();
        // The first discriminator map is for code and the second for typecodes. The subclass fills
        // the type data, then the loop gives both the same name, qualified names, default value,
        // id 0 and label list.
        this.setDiscriminatorMemberType(unionTree, discriminator, true);

        Map<String, Object> typecodeDiscriminator = new HashMap<String, Object>();
        this.setDiscriminatorMemberType(unionTree, typecodeDiscriminator, false);

        Map<String, Object> currentDiscriminator = discriminator;
        for (int i = 0; i < 2; i++) {

            currentDiscriminator.put("name", discriminatorName);

            currentDiscriminator.put("FQName", unionTree.getFullyQualifiedName() +
                "::" + discriminatorName);

            currentDiscriminator.put("nativeFQName",getNativeQualifiedName(getNativeFQName(unionTree) + "::" +discriminatorName));

            currentDiscriminator.put("defaultDiscriminatorValue", discriminatorValueResolved);

            currentDiscriminator.put("id", 0);//Put zero for the discriminator member
            currentDiscriminator.put("LC", unionTree.getDiscriminatorLC());

            // need to get union labels
            ArrayList<String> labelList = getUnionLabels(unionTree);
            currentDiscriminator.put("labelList", labelList);

            currentDiscriminator = typecodeDiscriminator;
        }

        // Child index of the default-labeled member, or -1, as computed by getDefaultLabelIndex.
        union.put("defaultIndex", getDefaultLabelIndex(unionTree));

        union.put("unionDiscriminatorMap", discriminator);
        union.put("typeCodeUnionDiscriminatorMap", typecodeDiscriminator);
        union.put("topLevel", unionTree.topLevel);

        union.put("extensibility", unionTree.extensibilityKind.toString());
        union.put("generateSequenceCode", unionTree.generateSequenceCode);
        union.put("autoIdKind", unionTree.autoIdKind.toString());

        // When the resolved default discriminator has a constant name and not every case is
        // covered, the default case uses getDefaultDiscriminator(false) instead; otherwise both
        // values are the same.
        String defaultMemberDiscValue =  discriminatorValueResolved;
        if(null != unionTree.getDefaultDiscriminatorConstantName(Long.valueOf(discriminatorValueResolved))
           && union.get("hasAllCaseCovered") == null) {
            defaultMemberDiscValue =  unionTree.getDefaultDiscriminator(false);
        }
        union.put("defaultCaseDiscriminatorValue", defaultMemberDiscValue);

        int generateTypePluginCode = unionTree.generateTypePluginCode;
        if ((generateTypePluginCode & 1) != 0) {
            // If the typePlugin includes the typeCodePrintData in the -generateTypePlugin
            // argument we set it to true to protect methods usage during compilation time.
            union.put("generateTypePluginPrintDataCode", true);
        } else {
            union.put("generateTypePluginPrintDataCode", false);
        }

        // Top-level unions without an explicit setting get -1; unlike structs, enums and aliases,
        // monitoring code does not zero this value.
        if (unionTree.topLevel && !unionTree.explicitGenerateTypePluginCode) {
            generateTypePluginCode = -1;
        }

        union.put("generateTypePluginCode", generateTypePluginCode);
        return union;
    }

    /**
     * Describes one metric group member of a monitoring resource: its id constant, top-level type,
     * the access path through the resource's union value, a resource class id macro name and its
     * value type. structTree is not read.
     */
    protected Map<String, Object> generateMetricGroupInfo(IdlStructTree structTree,
            IdlStructTree distributionResourceTree, IdlMemberTree metricGroup) {

        HashMap<String, Object> metricGroupInfo = new HashMap<String, Object>();

        metricGroupInfo.put("name", metricGroup.name);

        metricGroupInfo.put("idNativeFQName", getNativeFQName(metricGroup.observableIdConst));

        metricGroupInfo.put("topLevelTypeFQName", getNativeQualifiedName(metricGroup.observableTopLevelTypeFQName));

        // A group named count in resource class Writer gives value._u.Writer.count.
        metricGroupInfo.put("metricFQName", "value._u."
                + distributionResourceTree.resource.className
                + "."
                + metricGroup.name);

        // The parent's qualified name goes through getNativeQualifiedName, then the upper-cased
        // class name is appended, so parent A::B and class writer give the native form of A::B
        // followed by _WRITER_RESOURCE_CLASS_ID.
        metricGroupInfo.put("resourceClassId",
                getNativeQualifiedName(distributionResourceTree.getParentFullyQualifiedName())
                        + "_"
                        + distributionResourceTree.resource.className.toUpperCase()
                        + "_RESOURCE_CLASS_ID");

        IdlMemberTree resolvedMetricGroup = metricGroup;

        // Non struct types
        if(metricGroup.typeKind.equals(IdlTypeKind.NON_BASIC) &&
                metricGroup.nonBasicType != null &&
                metricGroup.nonBasicType instanceof IdlAliasTree) {
            // First we resolve to the string typedef
            IdlAliasTree aliasTree = (IdlAliasTree)metricGroup.nonBasicType;
            // A typedef of string, after one baseAlias step, is described through the typedef
            // node, so the group is reported as a builtin string.
            if(aliasTree.baseAlias != null) {
                aliasTree = aliasTree.baseAlias;
            }

            if(aliasTree.typeKind.equals(IdlTypeKind.STRING)) {
                resolvedMetricGroup = aliasTree;
            }
        }

        if (resolvedMetricGroup.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            metricGroupInfo.put("typeKind", "user");
            if (resolvedMetricGroup.nonBasicType != null) {
                metricGroupInfo.put("typeNativeFQName",
                    getNativeFQName(resolvedMetricGroup.nonBasicType));
            } else {
                metricGroupInfo.put("typeNativeFQName",
                    getNativeQualifiedName(resolvedMetricGroup.nonBasicTypeName));
            }
        } else {
            metricGroupInfo.put("typeKind", "builtin");
            metricGroupInfo.put("typeNativeFQName",
                getBuiltinNativeFQName(resolvedMetricGroup.typeKind));
        }

        return metricGroupInfo;
    }

    /**
     * Event groups come first, then periodic ones, each in child order, and the placeholder member
     * that empty resources carry is skipped. Both resource trees must be present, and every child
     * must be a member.
     */
    protected ArrayList<Map<String, Object>> generateMetricGroupInfoList(IdlStructTree structTree) {

        ArrayList<Map<String, Object>> metricGroupInfoList = new ArrayList<Map<String, Object>>();

        IdlStructTree distributionResource = structTree.distributionEventResource;
        for (int i = 0; i < distributionResource.getChildren().size(); i++) {
            IdlMemberTree metricGroup = (IdlMemberTree) distributionResource.getChildren().get(i);
            /* Empty resources has a dummy member.*/
            if (metricGroup.name
                    .equals(IdlMonitoringTreeTransformer.EMPTY_RESOURCE_DUMMY)) {
                continue;
            }
            Map<String, Object> metricGroupInfo = generateMetricGroupInfo(structTree,
                    distributionResource, metricGroup);

            metricGroupInfoList.add(metricGroupInfo);
        }

        distributionResource = structTree.distributionPeriodicResource;
        for (int i = 0; i < distributionResource.getChildren().size(); i++) {
            IdlMemberTree metricGroup = (IdlMemberTree) distributionResource.getChildren().get(i);
            /* Empty resources has a dummy member.*/
            if (metricGroup.name
                    .equals(IdlMonitoringTreeTransformer.EMPTY_RESOURCE_DUMMY)) {
                continue;
            }
            Map<String, Object> metricGroupInfo = generateMetricGroupInfo(structTree,
                    distributionResource, metricGroup);

            metricGroupInfoList.add(metricGroupInfo);
        }

        return metricGroupInfoList;
    }

    /**
     * Maps one metric to its name and to the native names of its id, name and group-index
     * constants.
     */
    protected Map<String, Object> generateMetricInfo(IdlMetricInfo metricInfo) {

        HashMap<String, Object> velMetricInfo = new HashMap<String, Object>();

        velMetricInfo.put("name", metricInfo.otelName);

        velMetricInfo.put("idNativeFQName", getNativeFQName(metricInfo.idConst));

        velMetricInfo.put("otelNameNativeFQName", getNativeFQName(metricInfo.otelNameConst));

        velMetricInfo.put("groupIndexNativeFQName", getNativeFQName(metricInfo.groupIndexConst));

        velMetricInfo.put("distributionKind", metricInfo.distributionKind.toString());

        return velMetricInfo;

    }

    protected ArrayList<Map<String, Object>> generateMetricInfoList(IdlStructTree structTree) {

        ArrayList<Map<String, Object>> metricInfoList = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < structTree.metricInfoList.size(); i++) {

            Map<String, Object> metricInfo = generateMetricInfo(structTree.metricInfoList.get(i));

            metricInfoList.add(metricInfo);

        }

        return metricInfoList;
    }

    /**
     * Extends the common type map with struct-specific flags, base type, resource and plugin
     * settings; valueType only changes the constructKind names. Forward declarations return right
     * after the common map, with just their kind and sequence flag.
     */
    protected Map<String, Object> generateStruct(IdlStructTree structTree, boolean valueType){
        Map<String, Object> struct = setTypeAndMemberVariables(structTree);

        // set children
        if (structTree.forwardDeclaration) {
            if (valueType) {
                struct.put("constructKind", "valueTypeFwd");
            } else {
                struct.put("constructKind", "structFwd");
            }

            struct.put("generateSequenceCode", structTree.generateSequenceCode);

            return struct;
        }

        if (structTree.hasOptionalMember()) {
            struct.put("hasOptionalMember", "true");
        }

        if (structTree.hasUnboundedMember(false)) {
            struct.put("hasUnboundedMember", "true");
        }

        if (structTree.hasUnboundedMember(true)) {
            struct.put("hasUnboundedKeyMember", "true");
        }

        if (structTree.hasCycle()) {
            struct.put("hasCycle", "true");
        }

        if (structTree.hasPointerMember()) {
            struct.put("hasPointerMember", "true");
        }

        if (structTree.hasNonBasicMember(false)) {
            struct.put("hasNonBasicMember", "true");
        }

        if (structTree.hasNonBasicMember(true)) {
            struct.put("hasNonBasicKeyMember", "true");
        }

        // Without an explicit topic name, top-level structs get Example followed by the C-style
        // name, such as Example A_B; nested structs get none.
        if (!structTree.topicName.equals("")) {
            struct.put("topicName", structTree.topicName);
        } else if (structTree.topLevel) {
            struct.put("topicName", "Example "
                    + (String) struct.get("nativeCFQName"));
        }

        struct.put("topLevel", structTree.topLevel);
        boolean isStructInterpreted;
        if(structTree.isInterpreted == -1) {
            // Default value. We get the global flag.
            isStructInterpreted = interpreted;
        } else {
            isStructInterpreted = (structTree.isInterpreted == 1);
        }

        struct.put("interpreted", isStructInterpreted);

        struct.put("extensibility", structTree.extensibilityKind.toString());

        struct.put("generateSequenceCode", structTree.generateSequenceCode);

        struct.put("autoIdKind", structTree.autoIdKind.toString());

        // The resolved base type names the native base class, while typeCodeBaseTypeFQName keeps
        // the unresolved base, which may be a typedef. A base known only by name is
        // keyword-rewritten for both entries.
        if (structTree.baseType != null) {
            if (structTree.baseType instanceof IdlAliasTree) {
                struct.put("hasAliasBaseType", true);
            }
            IdlConstructTree resolvedBaseType = getResolvedBaseType(structTree);
            if (resolvedBaseType != null) {
                struct.put("baseTypeFQName", getNativeFQName(resolvedBaseType));
            } else {
                struct.put("baseTypeFQName", getNativeFQName(structTree.baseType));
            }

            struct.put("typeCodeBaseTypeFQName", getNativeFQName(structTree.baseType));

            // Lets templates know that key members may come from the base type as well as from
            // this struct.
            if (structTree.isBaseKeyed()) {
                struct.put("hasKeyBaseType", true);
            }

        } else if (structTree.baseTypeName != null) {
            struct.put("baseTypeFQName", getNativeNameFromString(structTree.baseTypeName));
            struct.put("typeCodeBaseTypeFQName", getNativeNameFromString(structTree.baseTypeName));
        }

        if (structTree.metpType) {
            struct.put("isMetpType", true);
        }

        struct.put("optimizationLevel", structTree.optimizationLevel);

        putDataRepresentationMask(struct, structTree);

        // Resource structs get monitoring constant names built from the upper-cased class name, so
        // class writer gives DDS_Monitoring_WRITER_RESOURCE_CLASS_ID, and they raise hasResources
        // for the whole run.
        if (structTree.resource != null) {
            struct.put("isResource", true);

            if (structTree.resource.isRoot) {
                struct.put("isRootResource", true);
            }

            struct.put("resourceName", structTree.resource.className);

            struct.put("resourceClassIdConstantFQName",
                    "DDS_Monitoring_"
                            + structTree.resource.className.toUpperCase()
                            + "_RESOURCE_CLASS_ID");

            struct.put("resourcePeriodicCountConstantFQName",
                    "DDS_Monitoring_"
                            + structTree.resource.className.toUpperCase()
                            + "_PERIODIC_METRIC_GROUP_COUNT");

            struct.put("resourceEventCountConstantFQName",
                    "DDS_Monitoring_"
                            + structTree.resource.className.toUpperCase()
                            + "_EVENT_METRIC_GROUP_COUNT");

            struct.put("resourceMetricCountConstantFQName",
                    "DDS_Monitoring_" + structTree.resource.className.toUpperCase()
                            + "_METRIC_COUNT");

            if (structTree.resource.owner != null) {
                struct.put("resourceOwner", structTree.resource.owner);
            }

            envMap.put("hasResources", true);

            ArrayList<Map<String, Object>> metricGroupMapList = generateMetricGroupInfoList(structTree);
            struct.put("metricGroupMapList", metricGroupMapList);

            ArrayList<Map<String, Object>> metricMapList = generateMetricInfoList(structTree);
            struct.put("metricMapList", metricMapList);
        }

        int generateTypePluginCode = structTree.generateTypePluginCode;

        if (structTree.observableGroup != null) {
            struct.put("isObservable", true);
            struct.put("distributionKind", structTree.observableGroup.distributionKind.toString());
        }

        // Definitin of struct is compatible with typeCodePrintData, we set it to true
        // to protect methods usage during compilation time.
        if((generateTypePluginCode & 1) != 0) {
            struct.put("generateTypePluginPrintDataCode", true);
        } else {
            struct.put("generateTypePluginPrintDataCode", false);
        }

        // Without an explicit setting, top-level structs get -1, and under monitoring, nested
        // structs that are not observable groups get 0; otherwise the parsed value stays.
        if (!structTree.explicitGenerateTypePluginCode) {
            if (structTree.topLevel) {
                generateTypePluginCode = -1;
            } else if (generateMonitoringCode && structTree.observableGroup == null) {
                generateTypePluginCode = 0;
            }
        }
        struct.put("generateTypePluginCode", generateTypePluginCode);

        // Plugin generation is skipped only at optimization level 2 or more, for non-metp, plainly
        // bound, interpreted structs.
        if(structTree.optimizationLevel >= 2 &&
                !structTree.metpType &&
                structTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN &&
                isStructInterpreted) {
                struct.put("skipTypePluginCodeGenForInterpreter", true);
            } else {
                struct.put("skipTypePluginCodeGenForInterpreter", false);
            }

        if (valueType) {
            struct.put("constructKind", "valueType");
        } else {
            struct.put("constructKind", "struct");
        }
        return struct;
    }

    protected abstract IdlConstructTree getResolvedBaseType(IdlStructTree structTree);

    /**
     * With no base tree, it returns a new struct node named after the base type name, so callers
     * always get a node. With resolveAlias, a typedef base is followed to its struct. If that
     * yields another typedef, its own type is used, or a placeholder struct named after it when
     * unresolved.
     */
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree, boolean resolveAlias) {
        if (structTree.baseType == null) {
            return new IdlStructTree(
                structTree.baseTypeName, structTree.getRoot());
        }

        IdlConstructTree resolvedBaseType = structTree.baseType;

        if (resolveAlias && structTree.baseType instanceof IdlAliasTree) {
            IdlAliasTree aliasTree = (IdlAliasTree)structTree.baseType;
            IdlConstructTree nonBasicTree = aliasTree.getNonBasicWithoutAlias(
                aliasTree.typeKind, aliasTree.nonBasicType);
            if (nonBasicTree instanceof IdlStructTree) {
                resolvedBaseType = (IdlStructTree) nonBasicTree;
            } else if (nonBasicTree instanceof IdlAliasTree) {
                resolvedBaseType = (IdlStructTree) ((IdlAliasTree) nonBasicTree).nonBasicType;

                if (resolvedBaseType == null) {
                    // Not resolved: build a struct node from the type name
                    resolvedBaseType = new IdlStructTree(
                        ((IdlAliasTree) nonBasicTree).nonBasicTypeName, structTree.getRoot());
                }
            }
        }

        return resolvedBaseType;
    }

    public String getNativeNameFromString(String name){
        return getNativeName(name);
    }

    /**
     * Classifies what a typedef ultimately names. isBaseAliasPrimitive is set when the chain of
     * typedefs ends in no construct, and isBaseAliasEnum when it ends in an enum, so typedef B of
     * typedef A of an enum sets isBaseAliasEnum. The single member map comes from setMembers,
     * which names it with getAliasFieldNativeName.
     */
    protected Map<String, Object> generateAlias(IdlAliasTree aliasTree){
        Map<String, Object> myAlias = this.setTypeAndMemberVariables(aliasTree);
        IdlAliasTree baseType;

        if (aliasTree.baseAlias != null) {
            baseType = aliasTree.baseAlias;
        } else {
            baseType =aliasTree;
        }

        if (baseType.nonBasicType == null) {
            myAlias.put("isBaseAliasPrimitive", true);
        } else {
            if (baseType.nonBasicType instanceof IdlEnumTree) {
                myAlias.put("isBaseAliasEnum", true);
            }

            // Walks nested typedefs through nonBasicType until the target is not another typedef.
            IdlAliasTree nonBasicType = baseType;
            while ((nonBasicType.nonBasicType != null)
                    && (nonBasicType.nonBasicType instanceof IdlAliasTree)) {
                nonBasicType = ((IdlAliasTree) nonBasicType.nonBasicType);
            }
            if (nonBasicType.nonBasicType == null) {
                myAlias.put("isBaseAliasPrimitive", true);
            } else {
                if (nonBasicType.nonBasicType instanceof IdlEnumTree) {
                    myAlias.put("isBaseAliasEnum", true);
                }
            }
        }


        if (aliasTree.hasUnboundedMember()) {
            myAlias.put("hasUnboundedMember", "true");
        }

        if (baseType.arrayDimensions != null) {
            myAlias.put("isBaseArray", "true");
        }

        if (aliasTree.isAliasOfArray || baseType.isAliasOfArray) {
            myAlias.put("isAliasOfArray", "true");
        }

        myAlias.put("constructKind", "alias");

        // Aliases are always reported as extensible.
        myAlias.put("extensibility", IdlExtensibilityKind.EXTENSIBLE);

        this.putDataRepresentationMask(myAlias, aliasTree);

        boolean isAliasInterpreted;
        if(aliasTree.isInterpreted == -1) {
            // Default value. We get the global flag.
            isAliasInterpreted = interpreted;
        } else {
            isAliasInterpreted = (aliasTree.isInterpreted == 1);
        }

        myAlias.put("interpreted", isAliasInterpreted);
        myAlias.put("optimizationLevel", aliasTree.optimizationLevel);
        // Unlike structs and unions, an alias skips plugin generation when it is interpreted at
        // level 2 or more, or whenever it uses flat data, with no plain-binding check.
        if(aliasTree.optimizationLevel >= 2 && isAliasInterpreted
        ||
           aliasTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
            myAlias.put("skipTypePluginCodeGenForInterpreter", true);
        } else {
            myAlias.put("skipTypePluginCodeGenForInterpreter", false);
        }

        myAlias.put("generateSequenceCode", aliasTree.generateSequenceCode);

        int generateTypePluginCode = aliasTree.generateTypePluginCode;
        if((generateTypePluginCode & 1) != 0) {
            // Alias is compatible with typeCodePrintData, we set it to true
            // to protect methods usage during compilation time.
            myAlias.put("generateTypePluginPrintDataCode", true);
        } else {
            myAlias.put("generateTypePluginPrintDataCode", false);
        }

        if (generateMonitoringCode && !aliasTree.explicitGenerateTypePluginCode){
            generateTypePluginCode = 0;
        }
        myAlias.put("generateTypePluginCode", generateTypePluginCode);

        return myAlias;
    }

    /**
     * Builds member maps in child order and returns the counts plus the first member. A typedef
     * contributes a single member for itself; other constructs contribute members, directives and,
     * where processMemberConstantTree allows, constants. Children still at optimization level -1
     * are updated in the tree to optimizationLevelFlag as a side effect.
     */
    protected MemberInfo setMembers(IdlConstructTree constructTree, ArrayList<Map<String, Object>> members, boolean resolveAlias) {
        int countKey = 0;
        int countMember = 0;

        int lastMemberNotDirective = -1;
        int childCount = constructTree.getChildCount();

        Map<String, Object> firstMember = null;

        if (constructTree instanceof IdlAliasTree) {
            Map<String, Object> field = generateMember(constructTree, constructTree, resolveAlias);
            members.add(field);
            countMember++;

            firstMember = field;

        } else {
            for (int i = 0; i < childCount; i++) {
                Tree childTreeNode = constructTree.getChild(i);
                if (((IdlConstructTree)childTreeNode).optimizationLevel == -1) {
                    ((IdlConstructTree)childTreeNode).optimizationLevel = optimizationLevelFlag;
                }

                if (childTreeNode instanceof IdlMemberTree) {
                    countMember++;
                    Map<String, Object> field = generateMember(constructTree, (IdlMemberTree) childTreeNode, resolveAlias);
    
                    // Typedef members are expanded into full alias maps only inside interfaces,
                    // and only for the languages processMemberAliasTree accepts.
                    if (childTreeNode instanceof IdlAliasTree && constructTree instanceof IdlInterfaceTree) {
                        processMemberAliasTree((IdlAliasTree)childTreeNode, field);
                    }
    
                    // Operation members also merge in their full type map, including their own
                    // parameter list.
                    if (childTreeNode instanceof IdlOperationTree) {
                        field.putAll(setTypeAndMemberVariables((IdlConstructTree)childTreeNode));
                    }
    
                    members.add(field);
    
                    // Remember the first member
                    if (countMember == 1) {
                        firstMember = field;
                    }
                    // When a key member is added, the directive entries right before it are tagged
                    // as belonging to the key.
                    if (((IdlMemberTree) childTreeNode).isKeyed) {
                        countKey++;
                        associateDirectivesWithMembers(members);
                    }
    
                    lastMemberNotDirective = members.size() - 1;
                } else if (childTreeNode instanceof IdlDirectiveTree) {
                    processMemberDirectiveTree((IdlDirectiveTree) childTreeNode, members);
                } else if (childTreeNode instanceof IdlConstTree) {
                    this.processMemberConstantTree((IdlConstTree) childTreeNode, members);               
                }
            }

            if (lastMemberNotDirective != -1) {
                members.get(lastMemberNotDirective).put("lastMemberNotDirective", true);
            }
        }

        MemberInfo memberInfo = new MemberInfo(countMember, countKey, firstMember);
        return memberInfo;
    }

    /**
     * Starts one before the last entry, which is the key member just added, and tags each
     * preceding directive entry until the first non-directive. For member, directive, directive,
     * key, both directives are tagged.
     */
    protected void associateDirectivesWithMembers(ArrayList<Map<String, Object>> members) {
        for(int i = members.size() - 2;
            i>=0 && members.get(i).containsKey("directive");
            i--) {
            members.get(i).put("associatedIsKey", true);
        }
    }

    /**
     * Creates the member map with its names and key flag, then hands the rest to setMemberData.
     * The child is cast to IdlMemberTree, so it must be a member or a typedef; a typedef's own
     * member gets the subclass's dummy field name.
     */
    protected Map<String, Object> generateMember(IdlConstructTree constructTree,
            IdlConstructTree childTreeNode, boolean resolveAlias) {

        Map<String, Object> field = new HashMap<String, Object>();

        if(((IdlMemberTree) childTreeNode).isKeyed) {
            field.put("isKey", "true");
        }

        String nativeFQName = getNativeFQName(childTreeNode);
        String nativeFQNameInModule = getNativeFQNameInModule(childTreeNode);
        String parentNativeFQNameInModule = getNativeFQNameInModule(constructTree);

        if (constructTree instanceof IdlAliasTree) {
            // In case of typedef the member gets a dummy name
        	field.put("name", getAliasFieldNativeName());
        } else {
        	field.put("name", getNativeName(((IdlMemberTree) childTreeNode).name));
        }

        field.put("typecodeName", ((IdlMemberTree) childTreeNode).name);
        field.put("nativeFQName", nativeFQName);

       // Set the member fully qualified name in module for use in the macros
        field.put("nativeFQNameInModule", nativeFQNameInModule);
        field.put("parentNativeFQNameInModule", parentNativeFQNameInModule);


        // Get details of the memeber
        setMemberData((IdlMemberTree) childTreeNode, field, resolveAlias);
        return field;
    }

    /**
     * True for structs, value types and unions that are not forward declarations. Forward
     * declarations return false and, as a side effect, set hasForwardDeclarations.
     */
    public boolean isAggregationType(IdlConstructTree tree){
        if (tree.kind == IdlConstructKind.STRUCT || tree.kind == IdlConstructKind.VALUE) {
            if (!tree.forwardDeclaration) {
                return true;
            } else {
                hasForwardDeclarations = true;
                return false;
            }
        } else if (tree.kind == IdlConstructKind.UNION) {
            if (!tree.forwardDeclaration) {
                return true;
            } else {
                hasForwardDeclarations = true;
                return false;
            }
        }

        return false;
    }

    /**
     * Emits USER_QOS_PROFILES.xml from a qosProfile.vm template, preferring the custom example
     * folder when it holds one. It requires initializeContext to have stored envMap, and adds the
     * schema location plus a large-data profile flag for flat-data or metp last top-level types.
     * It returns false when template processing throws.
     */
    protected boolean generateQoSFile(boolean overwriting){

        String qosProfilePath = StringUtils.EMPTY;
        Template qosTemplate = null;


        HashMap<String, Object> envMap = (HashMap) velocityContext.get("envMap");
        if (envMap == null) {
            throw new RuntimeException("Found unexpected null value in envMap during the context initialization");
        }

        if (lastTopLevel != null) {
            if(lastTopLevel.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
                envMap.put("largeDataProfile", true);
            }
            if(lastTopLevel instanceof IdlStructTree){
                if(((IdlStructTree)lastTopLevel).metpType) {
                    envMap.put("largeDataProfile", true);
                }
            } else if(lastTopLevel instanceof IdlUnionTree){
                if(((IdlUnionTree)lastTopLevel).metpType) {
                    envMap.put("largeDataProfile", true);
                }
            }
        }
        
        // If the schema file cannot be found, a warning is logged and neither qosProfilePath nor
        // schemaLocation is set.
        try {
            qosProfilePath = ResourceFileResolver.findQosResource("rti_dds_qos_profiles.xsd");
            envMap.put("qosProfilePath", qosProfilePath);
            if (onlineXsd) {
                envMap.put("schemaLocation", "http://community.example/schema/"+Versions.getNddsMainVersion()+"/rti_dds_qos_profiles.xsd");
            } else {
                envMap.put("schemaLocation", "file:///" + qosProfilePath.replaceAll(" ", "%20"));
            }
        } catch (FileNotFoundException e) {
            // Don't add the profile path to the USER_QOS_PROFILES.xml file if the path is not found
            logger.warn("QosProfile path not found " + e.getMessage()
            + " It will not be added to the " + "USER_QOS_PROFILES.xml"
            + " file");
        }

        // Get template
        if ((customExampleTemplateFolder != null)
            && (new File(getExampleTemplateFile("qosProfile.vm").getPath())
            .exists())) {
            qosTemplate = getTemplate(getExampleTemplateFile("qosProfile.vm"));
        } else {
            qosTemplate = getTemplate(new File(
            getTemplatesExampleSubFolderName() + File.separator +
            "qosProfile.vm"));
        }

        try {
            // Process the VTL template in the Velocity context
            boolean previousDisableBeautifier = disableBeautifier;
            // May contain files that have large lines, disable beautings for this file
            disableBeautifier = true;
            // Recorded under the IGNORED scope, so it does not appear in the common, publisher or
            // subscriber lists.
            processFile(qosTemplate, "USER_QOS_PROFILES.xml", overwriting, fileScope.IGNORED, fileType.IGNORED_FILE, true);
            disableBeautifier = previousDisableBeautifier;


        } catch (Exception e) {
            logger.error(e.getMessage());
            return false;
        }

        return true;


    }

    protected abstract void processMemberDirectiveTree(IdlDirectiveTree directiveTree,
        ArrayList<Map<String, Object>> members);

    /**
     * Constants inside interfaces become member entries only for Python and C++11; for other
     * languages and other parents they are left out of the member list.
     */
    protected void processMemberConstantTree(IdlConstTree constTree, ArrayList<Map<String, Object>> members) {

        if ((language == Language.PYTHON || language == Language.CPP11)
             && (constTree.parent instanceof IdlInterfaceTree)) {
            Map<String, Object> myConst = getConst(constTree);
            myConst.put("constructKind", "const");
            members.add(myConst);
        }
    }

    protected void processMemberAliasTree(IdlAliasTree aliasTree, Map<String, Object> member){
        // For the interfaces alias nodes must be simulated into member nodes
        // to generate the code in the application class
        if ((language == Language.PYTHON || language == Language.CPP11)) {
            Map<String, Object> alias = generateAlias(aliasTree);
            member.putAll(alias);
            member.put("constructKind", "alias");
            // The alias map's own memberCount is removed so that the interface member entry does
            // not carry it.
            member.remove("memberCount");
        }
    }

    /**
     * The file name is recorded even when generateFile is false. A single leading separator is
     * stripped before recording, so /src/a.c is stored as src/a.c.
     */
    protected void processFile(Template template, String fileName, boolean overwriting,
            fileScope scope, fileType type, boolean generateFile) throws Exception {
        // Skip generating file if flag is passed on
        if (generateFile) {
            emitFile(template, fileName, overwriting);
        }

        List<String> generatedFileList = generatedFilesLists.get(generateKey(scope, type));


        // We remove the preceding separator because in java paths may contain
        // it as prefix. Non slash relative path could be constructed with
        // this information to generate non absolute paths. We should avoid it
        if(fileName.startsWith(File.separator)) {
            fileName = fileName.substring(1);
        }

        generatedFileList.add(fileName);

    }

    /**
     * Returns the live list rather than a copy, so callers see later additions and the clearing
     * done by clearEmitter.
     */
    public List<String> getGeneratedFiles(fileScope scope, fileType type) {

        List<String> ret = generatedFilesLists.get(generateKey(scope, type));
        return ret;
    }

    /**
     * Empties the lists in place rather than replacing them, keeping all twelve keys.
     */
    @Override
    public void clearEmitter() {
        super.clearEmitter();
        for (Integer integer : generatedFilesLists.keySet()) {
            int listKey = integer.intValue();
            generatedFilesLists.get(listKey).clear();
        }
    }
    /**
     * The base class adds no header directories, libraries or compiler flags; each of these
     * methods returns a new empty list.
     */
    public ArrayList<String> getHeaderDirectories() {
        ArrayList<String> headerDirectories = new ArrayList<String>();


        return headerDirectories;
    }


    public ArrayList<String> getLibraries(String libSuffix) {
        ArrayList<String> libs = new  ArrayList<String>();


        return libs;
    }

    public ArrayList<String> getCompilerAdditionalFlags() {
        ArrayList<String> flags = new  ArrayList<String>();


        return flags;
    }



    protected abstract String getLanguageFolderName();

    /**
     * Templates live in a per-language subfolder of the templates directory.
     */
    @Override
    protected String getTemplatesSubfolderName() {
        return templatesDir + File.separator + getLanguageFolderName();
    }



    // Get example Template
    protected File getExampleTemplateFile(String templateName) {
        // The path is the examples folder, the language folder, then the custom folder, which is
        // empty or ends in a separator, then the name. An empty name yields the folder itself,
        // which checkExampleTemplatesExistance relies on.
        return new File(getTemplatesExampleSubFolderName() + File.separator + getLanguageFolderName()
                + File.separator + customExampleTemplateFolder, templateName);
    }



    /**
     * Loads every .vm file in the macros subfolder only for the side effect of getTemplate; a
     * missing folder or a failed listing is skipped.
     */
    protected void loadExtraMacrosTemplates(){

        String macrosFolderPath = getTemplatesSubfolderName() + File.separator + "macros";

        File macrosFolder = new File(macrosFolderPath);

        if (macrosFolder.exists()) {
            File[] macrosTemplates = macrosFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".vm");
                }
            });

            // Loads the templates if it exists.
            if (macrosTemplates != null) {
                for (File template : macrosTemplates) {
                    // Note: we don't need to store
                    // templates, they get cached
                    getTemplate(template);
                }
            }
        }

    }

    // Throws when the example templates are missing or incomplete
    protected void checkExampleTemplatesExistance() throws java.io.FileNotFoundException {
        // Accepts the example folder only when it exists and holds both publisher.vm and
        // subscriber.vm. A missing folder, neither file, or only one of them each throws
        // FileNotFoundException with its own message.
        if (!new File(getExampleTemplateFile("").getPath()).exists()) {
            throw new java.io.FileNotFoundException("The template directory "
                    + templatesDir + File.separator
                    + getExampleTemplateFile("").getPath()
                    + " could not be found.");

        } else {
            if (!new File(getExampleTemplateFile("publisher.vm").getPath())
                    .exists()) {
                if (!new File(getExampleTemplateFile("subscriber.vm")
                        .getPath()).exists()) {
                    // Both templates do not exists
                    throw new java.io.FileNotFoundException(
                            "The template directory "
                                    + templatesDir
                                    + File.separator
                                    + getExampleTemplateFile("")
                                    .getPath()
                                    + " does not contain any valid"
                                    + " template files. Please make"
                                    + "sure your templates are "
                                    + "properly named.");

                } else {
                    throw new java.io.FileNotFoundException(
                            "The template directory "
                                    + File.separator
                                    + getExampleTemplateFile("")
                                    .getPath()
                                    + " only contains a subscriber "
                                    + "template. Please make sure you "
                                    + "have both publisher and "
                                    + "subscriber templates in the "
                                    + "folder. ");

                }
            } else { // publisher exists
                if (!new File(getExampleTemplateFile("subscriber.vm")
                        .getPath()).exists()) {
                    throw new java.io.FileNotFoundException(
                            "The template directory "
                                    + File.separator
                                    + getExampleTemplateFile("")
                                    .getPath()
                                    + " only contains a publisher "
                                    + "template. Please make sure you "
                                    + "have both publisher and "
                                    + "subscriber templates in the "
                                    + "folder. ");

                }
            }
        }
    }

    /**
     * Publisher and subscriber templates always come from getExampleTemplateFile, so a custom
     * folder, when given, must hold them.
     */
    protected Template getPublisherTemplate() {
        return getTemplate(getExampleTemplateFile("publisher.vm"));
    }

    protected Template getSubscriberTemplate() {
        return getTemplate(getExampleTemplateFile("subscriber.vm"));
    }

    /**
     * Returns false only for a null node. For an include node with a parent folder, the include's
     * full path, made of path, file name and extension joined directly, is registered with the
     * input file list; other nodes are accepted as they are.
     */
    protected boolean processASTNode(IdlConstructTree treeNode) {
        if (treeNode == null){
           logger.error("The treeNode is null");
           return false;
        }
        if (treeNode instanceof IdlIncludeTree) {
            IdlIncludeTree includeTree = (IdlIncludeTree) treeNode;
            if (includeTree.parentFolder != null) {
                arguments.inputFiles.addInclude(new File(includeTree.path+includeTree.fileName+includeTree.fileExt),includeTree.parentFolder);
            }
        }
        return true;
    }


}
