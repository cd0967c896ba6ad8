/*
 * Turns parsed IDL construct trees into nested maps of strings, booleans and lists that Velocity
 * templates read, and records which files each template run produced. setArguments must run first,
 * since it resets and loads the option fields; initializeContext then builds envMap from those
 * options and puts it, with the user variables, into the velocity context. Each generateStruct,
 * generateUnion, generateEnum, generateAlias or generateInterface call feeds down through
 * setTypeAndMemberVariables, setMembers, generateMember, setMemberData and setMemberType, with
 * subclasses supplying naming, constant formatting, union labels and directive handling. Several
 * of these steps also write flags such as useFlatData, services, hasResources and
 * addIncludesForDecimals into envMap, so envMap must already exist when types are generated.
 * processFile files each emitted name under a scope and type key, and clearEmitter empties those
 * lists.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;
import com.lornevex.ndds.nddsgen.Versions;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.antlr.runtime.tree.Tree;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

/**
 * Holds per-run option state copied from the argument map, a shared envMap that templates read,
 * and per-file lists of emitted output names; the same instance is expected to be reused across
 * runs, which is why setArguments resets options first.
 */
public abstract class ASTEmitter extends FileEmitter {
    
    /**
     * Kept as strings because they are placed straight into template maps as seqSize and strSize;
     * the value "-1" is used elsewhere to mean unbounded.
     */
    public static final String DEFAULT_SEQUENCE_SIZE = "100";
    public static final String DEFAULT_STRING_SIZE = "255";
    public static final String DEFAULT_TYPE_SEQ_SUFFIX = "Seq";
    /**
     * Static, so one value is shared by every emitter instance; initializeContext reassigns it on
     * each call, falling back to DEFAULT_TYPE_SEQ_SUFFIX when the language does not accept a
     * custom suffix.
     */
    public static String typeSequenceSuffix = null;
    
    /**
     * Each constant carries the integer mask that putDataRepresentationMask compares with a tree's
     * own mask; DEFAULT means the command-line flag imposes nothing.
     */
    public enum DataRepresentationEnum {
        DEFAULT(IdlDataRepresentationMask.DEFAULT),
        XCDR1(IdlDataRepresentationMask.XCDR),
        XCDR2(IdlDataRepresentationMask.XCDR2);
        public final int value;
        private DataRepresentationEnum(int value) {
            this.value = value;
        }
    }
    
    /**
     * initializeContext turns BIGENDIAN and LITTLEENDIAN into generateBigEndian or
     * generateLittleEndian env flags; ALL sets neither.
     */
    public enum EndianEnum {
        ALL,
        BIGENDIAN,
        LITTLEENDIAN
    }

    /**
     * Filled by setArguments: "-1" under unbounded support, otherwise STR_SIZE or
     * DEFAULT_STRING_SIZE; used when a string member, alias or const has no explicit bound.
     */
    protected String defaultStringSize;
    /**
     * Same rules as defaultStringSize, using SEQ_SIZE and DEFAULT_SEQUENCE_SIZE; read by
     * setMemberData for sequences with no explicit maximum length.
     */
    protected String defaultSequenceSize;
    protected String basePackage = "";
    /**
     * Raw user variable entries, each either "key=value" or a bare key; initializeContext parses
     * them into userVarList.
     */
    protected ArrayList<String> userVar = null;
    /**
     * Cleared when either noCodeGeneration or makefileOnly is present in the arguments.
     */
    protected boolean generateCode = true; 
    private String executionID = "";
    /**
     * The effective namespace switch, set in initializeContext from namespaceArg and the language;
     * namespaceArg only records that the option was requested.
     */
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
     * Default for types whose own isInterpreted is -1; only an explicit false "interpreted"
     * argument turns it off.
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
    
    /**
     * Exposed through getLastTopLevelMap; nothing in this class assigns it.
     */
    Map<String,Object> lastTopLevelMap = null;
    /**
     * Created fresh by each initializeContext call; null until then, so the type generators that
     * write into it cannot run first.
     */
    HashMap<String,Object> envMap=null;
    protected boolean enumsFQName = false;
    protected boolean enumsFQNameArg = false;
    Language language = null;
    XCDR1 xcdr1 = null;
    protected String customExampleTemplateFolder = "";
    /**
     * Assigned to any child construct whose optimizationLevel is still -1 when setMembers visits
     * it.
     */
    protected int optimizationLevelFlag = 2;
    protected boolean generateMonitoringCode = false;
    protected boolean generateMonitoringIdHeader = false;
    /**
     * Raised by setMemberData on an optional sequence outside a union; resetOptions does not clear
     * it, so it stays set for the rest of the instance's life.
     */
    protected boolean hasOptionalSequence = false;
    /**
     * Raised as a side effect of isAggregationType when it meets a forward-declared struct,
     * valuetype or union.
     */
    protected boolean hasForwardDeclarations = false;
    /**
     * Name given to the union discriminator in both discriminator maps built by generateUnion, and
     * used to form its fully qualified names.
     */
    protected String discriminatorName = "_d";
    /**
     * Raised by setEnumMemberData when any enumerator is marked as shared by several enums;
     * resetOptions does not clear it.
     */
    protected boolean multipleEnumsWithCommonEnumerator = false;
    /**
     * Fully qualified names of members that are both arrays and sequences, collected by
     * setMemberData without duplicates.
     */
    protected List<String> arraysOfSequences = new ArrayList<String>();
    /**
     * Overwritten from allowedDataRepresentation when that key is present; resetOptions leaves it
     * unchanged, so an earlier value stays in force when the key is absent.
     */
    protected DataRepresentationEnum allowedRepresentation = DataRepresentationEnum.DEFAULT;
    protected EndianEnum allowedEndian = EndianEnum.ALL;

    public XCDR1 getXcdr1() {
        return xcdr1;
    }
    public void setXcdr1(XCDR1 xcdr1) {
        this.xcdr1 = xcdr1;
    }

    /**
     * Returns null until initializeContext has run.
     */
    public HashMap<String, Object> getEnvMap() {
        return envMap;
    }

    public Map<String,Object> getLastTopLevelMap(){
        return lastTopLevelMap;
    }

    /**
     * Kept beyond setArguments because initializeContext reads TYPE_SEQ_SUFFIX and RPC_TEST from
     * it later.
     */
    protected Map<String, Object> arguments = null;
    /**
     * Resolved from architectureName in initializeContext; stays null when no MakefileArch
     * argument was given.
     */
    Architecture arch = null;

    private static final Logger logger = LoggerCreator.createLogger(ASTEmitter.class.getName());

    /**
     * Together with fileType, picks which list in generatedFilesLists an emitted file name is
     * recorded in.
     */
    public enum fileScope {
        COMMON,
        PUBLISHER,
        SUBSCRIBER,
        IGNORED
    }
    public enum fileType {
        SOURCE_FILE,
        HEADER_FILE,
        IGNORED_FILE
    }
    /**
     * One list per scope and type pair, keyed by generateKey; every list is created in the
     * constructor, so lookups for valid pairs never return null.
     */
    private Map<Integer, List<String>> generatedFilesLists = new HashMap<Integer, List<String>>();

    private int generateKey(fileScope scope, fileType type){
        // Packs the two ordinals into one integer; with three file types, PUBLISHER (1) and
        // HEADER_FILE (1) give 1*3+1 = 4, and each of the twelve pairs maps to a distinct key from
        // 0 to 11.
        return ((scope.ordinal()*fileType.values().length) + type.ordinal());
    }

    public ASTEmitter(String lang) {
        // This first language is only used until setArguments replaces it with the "Language"
        // argument.
        language = Language.get(lang);
        // Pre-creates an empty list for every combination so processFile and getGeneratedFiles can
        // fetch a list without a null check.
        for(fileScope scope: fileScope.values()){
            for(fileType type: fileType.values()){
                generatedFilesLists.put(generateKey(scope, type), new ArrayList<String>());
            }
        }
    }

    /**
     * Default is no prefix; subclasses may override it.
     */
    protected String getPrefixPackage(){
        return "";
    }

    protected String getNativeName(String fqName) {
        // Uses the subclass keyword prefix; getNativeCName uses a fixed "_c_" prefix instead.
        return getNativeName(fqName, getKeywordPrefix());
    }

    /**
     * Maps an IDL scoped name to one that is legal in the target language by prefixing each "::"
     * segment found in the keyword list; if "int" is listed, getNativeCName("m::int") yields
     * "m::_c_int", while other segments pass through unchanged.
     */
    protected String getNativeName(String fqName, String prefix){
        // prefix every identifier that is a keyword of the language
        ArrayList<String> keywords = KeyWordParser.getInstance().getLanguageKeyWords(language.getInternalName());

        if(keywords!=null){
	        // split drops trailing empty strings, so "A::B::" becomes [A, B]; a leading "::" keeps
	        // an empty first segment, which join restores as a leading "::".
	        String origIdentifiers[] = fqName.split("::");
	        ArrayList<String> modified = new ArrayList<String>();
	        for(String id : origIdentifiers){
	            if(keywords.contains(id)){
	                id = prefix + id;
	            }
                modified.add(id);
	        }
            String modifiedName = StringUtils.join(modified, "::");
            // Puts back the trailing separator lost in the split, so scope prefixes such as
            // "A::B::" keep their form.
            if(fqName.endsWith("::")){
                modifiedName = modifiedName + "::";
            }
	        return modifiedName;
        } else {
            // Without a keyword list, the name is returned as given, and the warning repeats on
            // every call.
            logger.warn(language.getExternalName() + " keywords couldn't be loaded.");
            return fqName;
        }
    }

    protected String getNativeCName(String fqName){
        // The "_c_" prefix keeps C-style names apart from the language-specific prefix;
        // getNativeCFQName then flattens the result with underscores.
        return getNativeName(fqName, "_c_");
    }

    /**
     * Reset all the args and general options
     */
    public void resetOptions(){
        namespace = false;
        // Returns the option fields that setArguments sets back to defaults; pluggableTypePath,
        // customExampleTemplateFolder, onlineXsd, the monitoring flags, allowedRepresentation,
        // allowedEndian and defaultStringSize are not touched here.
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
    }


    protected abstract String getKeywordPrefix();

    /**
     * Set the arguments for the generator
     */
    @Override
    public void setArguments(Map<String, Object> arguments){
        // Clears options from any earlier run, so a flag absent from this argument map does not
        // keep an old true value.
        resetOptions();
        this.arguments = arguments;
        // Only the key's presence matters; any value, even false, turns unbounded support on.
        if(arguments.containsKey("UNBOUNDED_SUPPORT")) {
            unboundedSupport = true;
        }
        // The cast needs a Boolean value; null (key absent) and true both leave interpreted on, so
        // only an explicit false turns it off.
        Boolean interpretedCmdVal = (Boolean)arguments.get("interpreted");
        if(interpretedCmdVal == null || interpretedCmdVal) {
            /* If interpreted argument is specified and it is true */
            /* or if interpreted argument is not specified at all, */
            /* then interpreted is set to true in either case */
            interpreted = true;
        } else {
            /* Only set interpreted to false when "-interpreted false" is set in command line */
            interpreted = false;
        }
        // Under unbounded support, "-1" replaces any STR_SIZE given, so setTypeAndMemberVariables
        // will not flag string members as bounded.
        String stringSize = (String) arguments.get("STR_SIZE");
        if(unboundedSupport){
            // set unbounded size as the default string size 
            defaultStringSize = "-1";
        } else {
        	if(stringSize != null){
	            defaultStringSize = stringSize;
	        }else{
	            defaultStringSize = DEFAULT_STRING_SIZE;
	        }
        }

        // Same precedence as for strings: unbounded support forces "-1", otherwise SEQ_SIZE,
        // otherwise the default of "100".
        String sequenceSize = (String) arguments.get("SEQ_SIZE");
        if(unboundedSupport){
            // set unbounded size as the default sequence size 
            defaultSequenceSize = "-1";
        } else {
	        if(sequenceSize != null){
	            defaultSequenceSize = sequenceSize;
	        }else{
	            defaultSequenceSize = DEFAULT_SEQUENCE_SIZE;
	        }
	    }
        
        if(arguments.containsKey("MakefileArch")){
            // Stores only the architecture's string form; initializeContext turns it back into an
            // Architecture with Architecture.get.
            architectureName = ((Architecture)arguments.get("MakefileArch")).toString();
        }

        if(arguments.containsKey("ExampleTemplate")){    
            // A separator is appended so getExampleTemplateFile can join the folder and template
            // name by plain concatenation.
            customExampleTemplateFolder = (String)arguments.get("ExampleTemplate") + File.separator;
        }

        if(arguments.containsKey("DISABLE_BEAUTIFIER_KEY")){
            disableBeautifier = true;
        }

        
        // Either key turns off code generation; generateCode keeps its reset value of true
        // otherwise.
        if(arguments.containsKey("noCodeGeneration") || arguments.containsKey("makefileOnly")){
            generateCode = false;
        }
        
        if(arguments.containsKey("userVar")){
            // Unchecked cast; the value must be an ArrayList of strings, or initializeContext will
            // fail when it reads the entries.
            ArrayList<String> value = (ArrayList<String>)arguments.get("userVar");
            userVar = value;
        } else {
            userVar = null;
        }

        // May be null when the key is absent; initializeContext passes it on to envMap as is.
        executionID = (String) arguments.get("EXECUTION_ID");

        // Each of the following flags depends only on whether its key is present, not on the value
        // stored under it.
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
            // The path is stored whether or not it is empty; initializeContext treats any
            // non-empty path as a request for string objects.
            pluggableTypePath =  (String) arguments.get("PLUGABLE_TYPE_PATH_KEY");
        }

        if (arguments.containsKey("ALWAYS_USE_STD_VECTOR_KEY")) {
            alwaysUseStdVectorArg = true;
        }

        if (arguments.containsKey("mutExtCode")){
            mutExtCode = true;
        }

        if (arguments.containsKey("ADD_PACKAGE_TO_TYPECODE_KEY")) {
            addPackageToTypecode = true;
        }

        if (arguments.containsKey("IGNORE_ALIGNMENT")) {
            ignoreAlignment = true;
        }
        
        // Unlike the flags above, these keys count only when their value is non-null.
        if(arguments.get("Package")!= null) {
            basePackage = (String)arguments.get("Package");
        }

        if(arguments.get("DLL_EXPORT_MACRO_SUFFIX")!= null) {
            // Gets a leading underscore so templates can append it straight to a macro name; a
            // value of "X" becomes "_X".
            dllExportMacroSuffix = "_" + (String)arguments.get("DLL_EXPORT_MACRO_SUFFIX");
        }
        
        if(arguments.get("modifyPubData")!= null) {
            modifyPubData = (String)arguments.get("modifyPubData");
        }
        if(arguments.get("GenTestCode")!= null) {
            generateTestCode = true;
        }
        if(arguments.get("modifySubLoop")!= null) {
            modifySubLoop = (String)arguments.get("modifySubLoop");
        }
        // The key-hash options split by language: for Java they disable must-understand on the
        // sentinel, for other languages they serialize the sentinel on the base; the language
        // checked here is still the one from the constructor.
        if(arguments.get("USE52_KEYHASH_KEY") != null){
            if(language.equals(Language.JAVA)){
                disableMustUnderstandOnSentinel = true;
            } else {
                disableMustUnderstandOnSentinel = false;
            }
            if(!language.equals(Language.JAVA)){
                serializeSentinelOnBase = true;
            } else {
                serializeSentinelOnBase = false;
            }
        }
        
        // Only affects sentinel placement; for Java it sets serializeSentinelOnBase back to false
        // even if an earlier key had changed it.
        if(arguments.get("USE526_KEYHASH_KEY") != null){
            if(!language.equals(Language.JAVA)){
                serializeSentinelOnBase = true;
            } else {
                serializeSentinelOnBase = false;
            }
        }

        // Java-only; for other languages it sets the flag to false, overriding what
        // USE52_KEYHASH_KEY produced.
        if(arguments.get("DISABLE_MUST_UNDERSTAND_KEY") != null){
            if(language.equals(Language.JAVA)){
                disableMustUnderstandOnSentinel = true;
            } else {
                disableMustUnderstandOnSentinel = false;
            }
        }
        if(arguments.containsKey("metp")){
            metp = true;
        }

        if(arguments.containsKey("XMLWithOnlineXsd")) {
        	onlineXsd = true;
        }
        
        if(arguments.containsKey("MonitoringCodeOutput")){
            generateMonitoringCode = true;
        }

        if(arguments.containsKey("MonitoringIdHeaderOutput")){
            generateMonitoringIdHeader = true;
        }
   
        // The value must already be a DataRepresentationEnum; a plain string would fail this cast.
        if(arguments.containsKey("allowedDataRepresentation")){
            allowedRepresentation = (DataRepresentationEnum)arguments.get("allowedDataRepresentation");
        }
        if(arguments.containsKey("allowedEndian")) {
            allowedEndian = (EndianEnum)arguments.get("allowedEndian");
        }
        
        // Replaces the constructor's language last, after the checks above have used the old one;
        // a missing "Language" key leaves null here and makes initializeContext fail on its first
        // language comparison.
        language = (Language)arguments.get("Language");
    }
    
    /**
     * Subclasses can override this to change the language name written to envMap.language, without
     * changing the language field used in the checks.
     */
    public Language getLanguageForTemplates(){
        return language;
    }

    /**
     * Initialize the velocity context
     */
    @Override
    public void initializeContext() {
        
        // Create envMap :
        envMap = new HashMap<String,Object>();
        // Templates get the pound sign from a variable because a literal "#" starts a Velocity
        // directive.
        envMap.put("POUND_CHAR","#");
        
        // Templates log through their own logger name rather than this class's logger.
        envMap.put("logger",LoggerCreator.createLogger("TEMPLATE"));
        
        // inputFileName must be set before this runs; lowercasing it below fails on null.
        envMap.put("idlFileName", inputFileName);
        envMap.put("codegenVersion",Versions.getNddsgenVersion());
        envMap.put("nddsVersion",Versions.getNddsMainVersion());
        envMap.put("inputFileNameMacro",com.lornevex.ndds.nddsgen.StringUtils.createValidVariableName(inputFileName));
        
        
        // Because && binds tighter than ||, C++11 gets namespaces whether or not namespaceArg was
        // given, while C++98, MicroCPP and FACECPP need the argument.
        if (namespaceArg && (language.equals(Language.CPP98) || language.equals(Language.MicroCPP) 
                || language.equals(Language.FACECPP)) || language.equals(Language.CPP11)) {
            envMap.put("namespace", "true");
            namespace = true;
        }

        // Fully qualified enumerator names are enabled only for the listed C and C++ family
        // languages; for any other language enumsFQNameArg is ignored.
        if(enumsFQNameArg && (language.equals(Language.CPP98) || language.equals(Language.C)|| language.equals(Language.FACECPP)
                || language.equals(Language.MicroCPP) || language.equals(Language.MicroC)) ){
            enumsFQName = true;
        }

        // Constructor and virtual destructor generation are honored only for C++98, even when
        // requested for other languages.
        if (generateConstructorArg && language.equals(Language.CPP98)) {
            envMap.put("generateCppConstructor", true);
        }

        if (generateVirtualDestructorArg && language.equals(Language.CPP98)) {
            envMap.put("generateCppVirtualDestructor", true);
        }
        if(alwaysUseStdVectorArg) {
            envMap.put("alwaysUseStdVector", true);
        }

        // A pluggable type path turns on stringIsObject for every language; std::string use alone
        // needs C++98.
        if ((useStdStringArg && language.equals(Language.CPP98)) || 
            !pluggableTypePath.isEmpty()) {
            envMap.put("stringIsObject", true);
        }

        // Optional flags are added only when true, so templates can test whether the key is
        // present rather than what it holds.
        if(ignoreAlignment) {
            envMap.put("ignoreAlignment", ignoreAlignment);
        }

        if(unboundedSupport) {
            envMap.put("unboundedSupport", unboundedSupport);
        }

        if (mutExtCode) {
            envMap.put("mutExtCode", true);
        }

        if (disableMustUnderstandOnSentinel) {
            envMap.put("disableMustUnderstandOnSentinel", disableMustUnderstandOnSentinel);
        }

        if (generateTestCode){
            envMap.put("generateTestCode", true);
        }

        if (serializeSentinelOnBase) {
            envMap.put("serializeSentinelOnBase", serializeSentinelOnBase);
        }
        
        if(metp){
            envMap.put("metp", true);
        }

        // These keys are always set, even when their values are empty strings or null.
        envMap.put("idlFileNameLC",inputFileName.toLowerCase());
        envMap.put("executionID",executionID);
        envMap.put("language", getLanguageForTemplates().getInternalName());
        envMap.put("dllExportMacroSuffix", dllExportMacroSuffix);
        envMap.put("modifyPubData", modifyPubData);
        envMap.put("modifySubLoop", modifySubLoop);

        // Universal builds take precedence over the OS checks; for VxWorks the "Vx653" substring
        // and the "_rtp" suffix of the name add separate flags on top of vxWorks.
        if (architectureName != null) {
            arch = Architecture.get(architectureName);
            if (arch.equals(Architecture.universal)) {
                envMap.put("universal", true);
            } else if(arch.getProperty(Architecture.OS.class).equals(Architecture.OS.VXWORKS)) {
                envMap.put("vxWorks", true);
                if(architectureName.contains("Vx653")) {
					envMap.put("vx653", true);
                } 
                if(architectureName.endsWith("_rtp")) {
					envMap.put("rtp", true);
				} 
            } else if(arch.getProperty(Architecture.OS.class).equals(Architecture.OS.ANDROID)) {
				envMap.put("android", true);
			} else if(arch.getProperty(Architecture.OS.class).equals(Architecture.OS.IOS)) {
				envMap.put("iOS", true);
			} else if(arch.getProperty(Architecture.OS.class).equals(Architecture.OS.INTEGRITY)) {
                envMap.put("integrity", true);
            } 
        }

        envMap.put("architectureName", architectureName);

        // The static suffix is read again on each call; for example a custom suffix with C++11 is
        // replaced by "Seq", and both envMap and the static field then hold the default.
        typeSequenceSuffix = (String) arguments.get("TYPE_SEQ_SUFFIX");
        
        if (typeSequenceSuffix != null && (
            (
                language.equals(Language.C) || 
                language.equals(Language.CPP98) || 
                language.equals(Language.JAVA)
            )
        )){
            envMap.put("typeSeqSuffix", typeSequenceSuffix);
        } else {
            envMap.put("typeSeqSuffix", DEFAULT_TYPE_SEQ_SUFFIX);
            typeSequenceSuffix = DEFAULT_TYPE_SEQ_SUFFIX;
        }

        // Always present as a boolean, true only when RPC_TEST holds a non-null value.
        envMap.put("rpcTest", (arguments.get("RPC_TEST")) != null);

        if (generateMonitoringCode) {
            envMap.put("generateMonitoringCode", true);
        }

        if (allowedEndian == EndianEnum.BIGENDIAN) {
            envMap.put("generateBigEndian", true);
        } else if (allowedEndian == EndianEnum.LITTLEENDIAN) {
            envMap.put("generateLittleEndian", true);
        }
        // The context holds a reference to envMap, so entries added later by the type generators
        // are also visible to templates.
        velocityContext.put("envMap", envMap);
        HashMap<String,String> userVariables = new HashMap<String,String>();

        // Parses entries into userVarList: "a=b" gives a:"b", "ab=" gives ab:"true", a bare "ab"
        // gives ab:"true", "a=b=c" keeps only "b", and "a=" is dropped because its one-character
        // key fails the length test.
        if(userVar != null){
            for(String s : userVar){
                if(s.contains("=")){
                    // split drops the trailing empty value, so "key=" comes back as one element
                    // and takes the else-if branch below.
                    String splited[] = s.split("=");
                    if(splited.length >= 2){
                        userVariables.put(splited[0], splited[1]);
                    }else if(splited[0].length() > 1){
                        // If the value is empty and the key is more than one character, we add the variable to the map with the value of true
                        userVariables.put(splited[0], "true");
                    }
                }else{
                    userVariables.put(s,"true");
                }
            }
        }
        velocityContext.put("userVarList",userVariables);
    }

    /**
     * We have default numeric types implementation. However, if we want to do bounds checking or anything else,
     * we do it here where we have access to the values.
     */
    public boolean isConstantWithinSignedRange(IdlConstValue v, IdlTypeKind kind){
        // The base version accepts every value; setMemberAnnotations calls it before emitting an
        // explicit max value, so an override returning false makes that max be skipped with a
        // warning.
        return true;
    }

    /**
     * Set the annotations for the type or member.
     */
    protected void setMemberAnnotations(Tree childTreeNode, Map<String, Object> field){
        
        // The cast means callers must pass an IdlMemberTree; any other tree throws
        // ClassCastException.
        IdlMemberTree member = (IdlMemberTree)childTreeNode;
        if(member.observable != null) {
            field.put("isObservable", true);
            field.put("distributionKind", member.observable.distributionKind.toString());
        }
        // Check non serialized member
        field.put("nonSerialized", member.nonSerialized);
        
        // Check if we can apply min, max and default annotations
        try {
            // When min, max and default annotations cannot apply, the method returns here, leaving
            // only the observable and nonSerialized entries set.
            member.canApplyMinMaxDefaultAnnotations(false);
        } catch (IdlTreeParserException e){
            return;
        }

        // Check explicit default value
        if(member.getAnnotationTypeKind() != IdlTypeKind.NON_BASIC){
            field.put("typeKindResolved", member.getAnnotationTypeKind());
            IdlConstValue value = member.getFirstNonNullDefaultValue();
            if(value != null){
                // Formatted by the language subclass with names resolved, so templates can emit it
                // as source text.
                field.put("explicitDefaultValue", getLanguageConstStringValue(value, member.getAnnotationTypeKind(), (IdlTree)member.getRoot(), true));
                
                // If wstring, we get the ascii values
                if(member.getAnnotationTypeKind().equals(IdlTypeKind.WSTRING)){
                    // The first literal entry still carries its quote characters, which
                    // getASCIIValuesFromString strips before emitting the character codes.
                    field.put("wStringAsciiValue", getASCIIValuesFromString(value.value.get(0)));
                }
            }

            // Check min value
            value = member.getFirstNonNullMinValue();
            if(value != null){
                field.put("explicitMinValue", getLanguageConstStringValue(value, member.getAnnotationTypeKind(), (IdlTree)member.getRoot(), true));
            }    

            // Check max value
            value = member.getFirstNonNullMaxValue();
            if(value != null){
                // For unsigned maxima that cannot fit a signed type in the target language, the
                // value is dropped with a warning rather than emitted wrongly.
                if(isConstantWithinSignedRange(value, member.getAnnotationTypeKind())){
                    field.put("explicitMaxValue", getLanguageConstStringValue(value, member.getAnnotationTypeKind(), (IdlTree)member.getRoot(), true));
                } else {
                    logger.warn(member.getFullyQualifiedName() + ": Max value for an usigned type in Java outside signed range. It cannot be enforced and it will be ignored");
                }
            }    

        } else {
            // Resolves typedef chains to the underlying type, then unwraps one more alias level so
            // an enum behind an alias is still recognized.
            IdlConstructTree nonBasicTree = member.getNonBasicWithoutAlias(member.typeKind, member.nonBasicType);
            
            if(nonBasicTree instanceof IdlAliasTree){
                 nonBasicTree = ((IdlAliasTree)nonBasicTree).nonBasicType;
            }
            
            if(nonBasicTree instanceof IdlEnumTree){
                // Set the type kind as a long
                field.put("typeKindResolved", IdlTypeKind.LONG);
                field.put("resolvedTypeEnum", "true");
                
                // Check default annotation
                IdlConstValue defaultAnnotationConstValue = member.getFirstNonNullDefaultValue();
                IdlEnumTree enumTree = (IdlEnumTree)nonBasicTree;
                IdlEnumeratorTree defaultEnum;
                if(defaultAnnotationConstValue != null){
                    // the default value must match one of the enum definitions
                    defaultEnum = enumTree.findChild(defaultAnnotationConstValue);
                } else {
                    // get the enum explicitly defined as default.
                    defaultEnum = enumTree.getDefaultEnumerator();
                }
                // add the ordinal value and the member name
                if(defaultEnum != null){
                    // Both the ordinal and the fully qualified enumerator name are given, so
                    // templates can emit either a number or a symbol.
                    field.put("explicitDefaultValue", defaultEnum.ordinal);
                    field.put("defaultEnumMemberName", getEnumFQName(enumTree, defaultEnum));
                }
            }
        }
    }

    /**
     * Get a non-aliased base type
     */
    protected IdlTypeKind getBaseTypeKind(IdlAliasTree node){
        // Follows the baseAlias chain recursively and returns the typeKind of the last alias that
        // has no further baseAlias.
        if (node.baseAlias == null)
            return node.typeKind;
        else
            return getBaseTypeKind((IdlAliasTree) node.baseAlias);
    }

    /***************************************************************************
     * This method will set all the base type members into the var "members"
     **************************************************************************/
    protected void getBaseTypeMembers(IdlStructTree structTree, ArrayList<Map<String, Object>> members){
        // Recurses before adding this level's members, so ancestors come first: for C extends B
        // extends A, calling it on C adds A's members, then B's, and not C's own.
        IdlConstructTree type = structTree.getNonAliasBaseType();
        if (type != null) {
            if(type instanceof IdlStructTree){
                getBaseTypeMembers((IdlStructTree)type, members);
            }
            
            int childCount = type.getChildCount();
            for (int i = 0; i < childCount; i++) {
                Tree childTreeNode = type.getChild(i);
                
                if (childTreeNode instanceof IdlMemberTree) {
                    // Base members are generated with alias resolution on, as for the struct's own
                    // members in the first setMembers pass.
                    Map<String, Object> field = generateMember(type, (IdlMemberTree) childTreeNode, true);
                    members.add(field);
                }

            }
        }
    }

    /***************************************************************************
     * This method will set the member type information for the given member. It will 
     * set the following data in field:
     *     <ul>
     *     <li>FQName</li>
     *     <li>resolvedTypePointer</li>
     *     <li>resolvedTypeOptional</li>
     *     <li>nativeTypeFQName</li>
     *     <li>typeName</li>
     *     <li>isRecursiveMember</li>
     *     <li>isAliasOfArray</li>
     *     <li>strSize</li>
     *     </ul>
     **************************************************************************/
    protected void setMemberType(Tree childTreeNode, Map<String, Object> field){
        // set member type information
        logger.debug("Setting member type" + ((IdlMemberTree)childTreeNode).name + " type " + ((IdlMemberTree)childTreeNode).typeKind);
        // Annotations are set before the type fields, so later puts here, such as typeKind, can
        // overwrite keys written by setMemberAnnotations.
        field.put("FQName", ((IdlMemberTree)childTreeNode).getFullyQualifiedName());
    	setMemberAnnotations(childTreeNode, field);
        field.put("resolvedTypePointer", ((IdlMemberTree) childTreeNode).isResolvedTypePointer());
        field.put("resolvedTypeOptional", ((IdlMemberTree) childTreeNode).isResolvedTypeOptional());
        // Three cases: a builtin kind, a non-basic type resolved to a tree, or a non-basic type
        // known only by name when nonBasicType is null.
        if (((IdlMemberTree)childTreeNode).typeKind != IdlTypeKind.NON_BASIC) {
            field.put("typeName", ((IdlMemberTree)childTreeNode).typeKind.toString());
            field.put("nativeTypeFQName", getBuiltinNativeFQName(((IdlMemberTree)childTreeNode).typeKind));
            field.put("typeKind", "builtin");
        } else if(((IdlMemberTree)childTreeNode).nonBasicType!=null){
            logger.debug("is a non-basic type" + ((IdlMemberTree)childTreeNode).nonBasicType);
            // Non-alias user types also pass on whether the nested struct or union has optional,
            // nested optional or pointer members, so templates need not walk the tree.
            if (!(((IdlMemberTree)childTreeNode).nonBasicType instanceof IdlAliasTree)){
                setMemberUserType(((IdlMemberTree)childTreeNode).nonBasicType, field);
                if(((IdlMemberTree)childTreeNode).nonBasicType instanceof IdlStructTree){
                    if(((IdlStructTree)((IdlMemberTree)childTreeNode).nonBasicType).hasOptionalMember()){
                        field.put("hasOptionalMember", "true");
                    }
                    if (((IdlStructTree)((IdlMemberTree)childTreeNode).nonBasicType).hasNestedOptionalMember()) {
                        field.put("hasNestedOptionalMember", "true");
                    }
                    if(((IdlStructTree)((IdlMemberTree)childTreeNode).nonBasicType).hasPointerMember()){
                        field.put("hasPointerMember", "true");
                    }
                } else if (((IdlMemberTree)childTreeNode).nonBasicType instanceof IdlUnionTree){
                    if (((IdlUnionTree)((IdlMemberTree)childTreeNode).nonBasicType).hasNestedOptionalMember()) {
                        field.put("hasNestedOptionalMember", "true");
                    }
                }
            } else {
                logger.debug("It is an alias");
                // Aliases are described by setMemberAliasType, and initializeAliasInformation adds
                // whether the member is an array alias.
                IdlAliasTree aliasTree = (IdlAliasTree)((IdlMemberTree)childTreeNode).nonBasicType;
                if(aliasTree.hasNestedOptionalMember()) {
                    field.put("hasNestedOptionalMember", "true");
                }
                setMemberAliasType(aliasTree, field);
                initializeAliasInformation((IdlMemberTree)childTreeNode, aliasTree, field);
            }

            // A member counts as recursive when the parser marked it so, or, under unbounded
            // support only, when its aggregation type contains a cycle.
            if(((IdlMemberTree)childTreeNode).isRecursiveMember){
                field.put("isRecursiveMember", true);
            } else if (unboundedSupport && (((IdlMemberTree)childTreeNode).nonBasicType != null) && (((IdlMemberTree)childTreeNode).nonBasicType instanceof IdlAggregationTree)) {
                IdlAggregationTree type = (IdlAggregationTree)((IdlMemberTree)childTreeNode).nonBasicType;
                if(type.hasCycle()) {
                    field.put("isRecursiveMember", true);
                }
            }
        } else {
            // With only a type name available, the name is qualified with the language's type
            // suffix appended.
            setNonBasicTypeName(((IdlMemberTree)childTreeNode).nonBasicTypeName, field);
        }
        
    }

    /***************************************************************************
     * This method will set all the information linked with an alias tree for the given member. It will 
     * set the following data in field:
     *     aliasTree.isAliasOfArray
     **************************************************************************/
    protected void initializeAliasInformation(IdlMemberTree childTreeNode, IdlAliasTree aliasTree, Map<String, Object> field){
        //isAliasOfArray
        if(aliasTree.isAliasOfArray && !childTreeNode.isSequence){
            field.put("isAliasOfArray", "true");
        }
    }

    private void setNonBasicTypeName(String nonBasicTypeName,
            Map<String, Object> field) {
        // The suffix goes into the qualified name only; typeName stays the plain keyword-mapped
        // name.
        field.put("nativeTypeFQName",getNativeQualifiedName(nonBasicTypeName+getTypeSuffix()));
        field.put("typeKind","user");
        field.put("typeName",getNativeName(nonBasicTypeName));
    }

    /**
     * Hook for subclasses that qualify names differently; the base version only applies keyword
     * prefixing.
     */
    protected String getNativeQualifiedName(String nonBasicTypeName) {
        return getNativeName(nonBasicTypeName);
    }

    protected void setMemberUserType(IdlConstructTree tree, Map<String, Object> field) {
        field.put("nativeTypeFQName",getNativeFQName(tree));
        field.put("typeKind","user");
        field.put("typeName",getNativeName(tree.name));
    }

    /**
     * Default is no suffix; subclasses can return one to be appended to unresolved type names.
     */
    protected String getTypeSuffix(){
        return "";
    }

    /***************************************************************************
     * This method will set the mapping information for an aliasTree to
     * Fill contains map(field) the information on that alias field.
     *     <ul>
     *     <li>isAlias</li>
     *     <li>nativeTypeFQName</li>
     *     <li>typeKind</li>
     *     <li>typeName</li>
     *     <li>strSize</li>
     *     </ul>
     **************************************************************************/
    protected void setMemberAliasType(IdlAliasTree aliasTree, Map<String, Object> field) {
        // Describes the alias by its own name, but string size is taken from the base alias when
        // there is one, since that is where the string bound is declared.
        field.put("nativeTypeFQName",getNativeFQName(aliasTree));
        field.put("typeKind","user");
        field.put("typeName",getNativeName(aliasTree.name));
        field.put("isAlias",true);
        IdlTypeKind kind = null;
        IdlAliasTree alias = aliasTree;
        // Only a single step to baseAlias is taken here; there is no loop over longer chains.
        if (aliasTree.baseAlias != null){
            alias = aliasTree.baseAlias;
		}
		
        // Set the string size information in the map
        if (alias.arrayDimensions == null && !alias.isSequence){
            kind = alias.typeKind;

            if (kind == IdlTypeKind.STRING || kind == IdlTypeKind.WSTRING) {
                if(alias.stringMaxLength!=null){
                    field.put("strSize", getLanguageConstStringValue(alias.stringMaxLength, IdlTypeKind.LONG, (IdlTree)alias.getRoot(), true));
                }else{
                    field.put("strSize", defaultStringSize);
                }
            }
        }
    }

    /***************************************************************************
     * Returns the constant tree of the argument to be used in the map, with
     * its alias resolved.
     **************************************************************************/
    protected abstract IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree);

    /***************************************************************************
     * This method will set the member type information for the given const. It will 
     * set the following data in field:
     *     <ul>
     *     <li>typeName</li>
     *     <li>strSize</li>
     *     <li>typeKind</li>
     *     <li>nativeTypeFQName</li>
     *     </ul>
     **************************************************************************/
    protected void setConstMemberType(Tree childTreeNode, Map<String, Object> field) {

        // Like setMemberType but for constants: the subclass resolves aliases first, and no
        // annotation or nested-member flags are set.
        IdlConstTree constTree = getConstTreeWithAliasResolution((IdlConstTree)childTreeNode);
        
        if (constTree.typeKind != IdlTypeKind.NON_BASIC) {
            field.put("nativeTypeFQName", getBuiltinNativeFQName(constTree.typeKind));
            field.put("typeName", constTree.typeKind.toString());
            field.put("typeKind", "builtin");
        } else if (constTree.nonBasicType != null) {
            if (!(constTree.nonBasicType instanceof IdlAliasTree)) {
                setMemberUserType(constTree.nonBasicType, field);
            } else {
                IdlAliasTree aliasTree = (IdlAliasTree) constTree.nonBasicType;
                setMemberAliasType(aliasTree, field);
            }
        } else {
            setNonBasicTypeName(constTree.nonBasicTypeName, field);
        }

    }

    /**
     * Get the "mapped" fully qualified name of the given construct
     */
    protected abstract String getNativeFQName(IdlConstructTree tree);

    /**
     * Get the fully qualified name in module of the given construct
     */
    protected abstract String getNativeFQNameInModule(IdlConstructTree tree);

    /**
     * Get the fully qualified name of the given builtin of the object and in the given language
     */
    protected abstract String getBuiltinNativeFQName(IdlTypeKind typeKind);

    /**
     * An empty result tells getTypeVariables to leave nativeCFQNameInModule out of the map.
     */
    protected String getCNativeFQNameInModule(IdlConstructTree tree){
        return "";
    }

    /***************************************************************************
     * This method will set the member type information for the union discriminator. It will 
     * set the following data in field:
     *     <ul>
     *     <li>typeName</li>
     *     <li>typeKind</li>
     *     <li>nativeTypeFQName</li>
     *     </ul>
     **************************************************************************/
    protected abstract void setDiscriminatorMemberType(IdlUnionTree unionTree, Map<String, Object> field, boolean isNative);

    protected abstract String getAliasFieldNativeName();

    protected Map<String, Object> generateEnum(IdlEnumTree enumTree){
        // Builds the enum's template map from the common type variables plus enumerator data, a
        // hash-based serialVersionUID, the default enumerator, optional XCDR1 sizes and the
        // interpreted and skip flags.
        Map<String, Object> myEnum = getTypeVariables(enumTree);
        ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();
        
        MemberInfo memberInfo = setEnumMemberData(enumTree, memberFieldMapList);
        
        myEnum.put("memberCount", memberInfo.getMemberCount());
        myEnum.put("memberFieldMapList", memberFieldMapList);
        // Same fields for both MemberFieldMapList and TypeCodeMemberFieldMapList
        myEnum.put("typeCodeMemberFieldMapList", memberFieldMapList);
        myEnum.put("defaultLiteralMember", memberInfo.getDefaultLiteralMember());
        myEnum.put("constructKind", "enum");
        myEnum.put("extensibility", enumTree.extensibilityKind.toString());

        // The hash input is the builder's starting content, the C-style fully qualified name and
        // each enumerator name in order, so renaming or reordering enumerators changes the UID;
        // directive entries without a name are skipped.
        StringBuilder serialVersionUID_str_bld = new StringBuilder(Versions.getNddsMajorVersion());
        serialVersionUID_str_bld.append(myEnum.get("nativeCFQName"));
        for(int i=0; i<memberFieldMapList.size(); ++i) {   
            if(memberFieldMapList.get(i).containsKey("name")) {
                serialVersionUID_str_bld.append(memberFieldMapList.get(i).get("name"));
            }
        }
       myEnum.put("serialVersionUID", serialVersionUID_str_bld.toString().hashCode());
       // The append mutates the same builder, so this hash must be taken after the first one; the
       // two values differ only by the "_typeSeq" tail.
       myEnum.put("typeSeqserialVersionUID", serialVersionUID_str_bld.append("_typeSeq").toString().hashCode());
       
       // Enum Default Value
       IdlEnumeratorTree defaultEnumerator = enumTree.getDefaultEnumerator();
       if(defaultEnumerator != null) {
           myEnum.put("explicitDefaultValue", defaultEnumerator.ordinal);
       }
       
        // Put the XCDR1 size information
        if( xcdr1 != null ) {
            TypeSize sizes = xcdr1.getTypeSize(enumTree);
            if(sizes != null) {
                myEnum.put("xcdr1_maxSize", sizes.maxSerializedSize);
                myEnum.put("xcdr1_minSize", sizes.minSerializedSize);
                myEnum.put("xcdr1_keyMaxSize", sizes.keyMaxSerializedSize);
            }
        }

        boolean isEnumInterpreted;
        // isInterpreted is three-valued: -1 inherits the global setting, 1 forces true, and any
        // other value forces false.
        if (enumTree.isInterpreted == -1) {
            isEnumInterpreted = interpreted;
        }
        else {
            isEnumInterpreted = (enumTree.isInterpreted == 1)? true:false;
        }
 
        myEnum.put("interpreted", isEnumInterpreted);

        myEnum.put("optimizationLevel", enumTree.optimizationLevel);

        // Type plugin code is skipped only for plain-binding enums at optimization level 2 or
        // higher that are interpreted.
        if (enumTree.optimizationLevel >= 2 &&  
                enumTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN && isEnumInterpreted) {
            myEnum.put("skipTypePluginCodeGen", true);
        } else {
            myEnum.put("skipTypePluginCodeGen", false);
        }
        
        putDataRepresentationMask(myEnum, enumTree);
        
        return myEnum;
    }
    
    // We need the fwdDeclaration variable set appropriatly for templates
    // to behave properly. A forward declaration for now just contains the name
    protected Map<String, Object> generateInterface(IdlInterfaceTree intfTree){
        Map<String, Object> myInterface = getTypeVariables(intfTree);
        
        // A forward declaration returns with only the type variables and the interfaceFwd kind; no
        // members are generated for it.
        if(intfTree.forwardDeclaration){
            myInterface.put("constructKind", "interfaceFwd");
            return myInterface;
        } 
        
        myInterface.put("constructKind", "interface");
        
        ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String,Object>>();
        
        MemberInfo memberInfo = setMembers(intfTree, memberFieldMapList, true);
        
        myInterface.put("memberFieldMapList", memberFieldMapList);
        myInterface.put("memberCount", memberInfo.getMemberCount());
        // Any full interface sets a global services flag so templates across the file can add
        // service support.
        envMap.put("services", true);
        
        return myInterface;
    }

    protected Map<String, Object> generateDirective(IdlDirectiveTree directiveTree){
        // Directives are not types, so they get a bare map rather than the common type variables.
        Map<String,Object> directive = new HashMap<String,Object>();
        IdlDirectiveKind kind = directiveTree.kind;
        directive.put("constructKind", "directive");
        directive.put("directiveKind", kind.toString());
        directive.put("value", directiveTree.getValue());
        return directive;
    }

    /***************************************************************************
     * This method will set the member type information for an enumerator tree. It will
     * set the member and the type information in ArrayList<Map<String,Object>> memberFieldMapList
     * and in MemberInfo member. It will also set multipleEnumsWithCommonEnumerator when the enumerator exists in
     * multiple enumerations.
     *     <ul>
     *     <li>typekind</li>
     *     <li>nativeFQNameInModule</li>
     *     <li>name</li>
     *     <li>ordinal</li>
     *     <li>autoOrdinal</li>
     *     <li>duplicated</li>
     *     </ul>
     **************************************************************************/
    protected MemberInfo setEnumMemberData(IdlEnumTree enumTree, ArrayList<Map<String, Object>> memberFieldMapList){
        // autoOrdinal stays true only if every enumerator took an automatic ordinal; directives do
        // not count toward memberCount.
        boolean autoOrdinal = true;
        int memberCount = 0;
        Map<String, Object> firstMember = null;
        Map<String, Object> defaultLiteralMember = null;
        int lastMemberNotDirective = -1;
        for(int i=0; i<enumTree.getChildCount(); i++){
            Tree childTreeNode = enumTree.getChild(i);

            if(childTreeNode instanceof IdlEnumeratorTree){
                memberCount++;

                IdlEnumeratorTree child = (IdlEnumeratorTree) enumTree.getChild(i);
                Map<String,Object> field = new HashMap<String,Object>();
                String nativeName = getNativeName(child.name);
                field.put("typeKind", "enum");
                field.put("nativeFQNameInModule", getEnumFQNameInModule(enumTree, child));
                field.put("name", nativeName);
                field.put("typecodeName", child.name);
                // The enum's qualified name is keyword-mapped once more before the enumerator name
                // is appended with "::".
                field.put("nativeFQName",getNativeName(getNativeFQName(enumTree))+"::"+nativeName);
                field.put("ordinal", child.ordinal);
                field.put("autoOrdinal", child.autoOrdinal);
                if(child.duplicated){
                    field.put("duplicated", child.duplicated);
                }

                if (child.autoOrdinal == false){
                    autoOrdinal = false;
                }
                memberFieldMapList.add(field);

                // get the default literal
                if(child.default_literal && defaultLiteralMember == null){
                    defaultLiteralMember = field;
                }
                
                if (memberCount == 1) {
                    firstMember = field;
                }

                if (child.isCommonEnumeratorForMultipleEnums) {
                    multipleEnumsWithCommonEnumerator = true;
                }

                // Tracks the last enumerator's position, which may lie before trailing directive
                // entries in the same list.
                lastMemberNotDirective = memberFieldMapList.size() - 1;
            } else if (childTreeNode instanceof IdlDirectiveTree){
                processMemberDirectiveTree((IdlDirectiveTree)childTreeNode, memberFieldMapList);
            }
        }
        // Lets templates tell which entry is the final real enumerator, for separators that must
        // not follow it.
        if(lastMemberNotDirective != -1){
            memberFieldMapList.get(lastMemberNotDirective).put("lastMemberNotDirective", true);
        }
        return new MemberInfo(memberCount, autoOrdinal, firstMember, defaultLiteralMember);
    }

    protected void putDataRepresentationMask(Map<String, Object> entitiy, IdlConstructTree tree){
        // With allowedDataRepresentation XCDR2, a tree with no mask of its own takes the XCDR2
        // value, a tree marked XCDR throws, and a matching mask is kept; with DEFAULT the tree's
        // mask is passed through unchanged.
        if(allowedRepresentation != DataRepresentationEnum.DEFAULT){
            if(tree.getDataRepresentationMask() != IdlDataRepresentationMask.DEFAULT){
                if(tree.getDataRepresentationMask() == allowedRepresentation.value){
                    entitiy.put("dataRepresentationMask", tree.getDataRepresentationMask());
                } else {
                    throw new RuntimeException("The data representation mask of " + tree.name + " does not match with the value of the flag -allowedDataRepresentation");
                }
            } else {
                entitiy.put("dataRepresentationMask", allowedRepresentation.value);
            }
        } else {
            entitiy.put("dataRepresentationMask", tree.getDataRepresentationMask());
        }

    }

    /**
     * Get the fully qualified name of the enumerator
     */
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree enumerator){
        // Joins the enum and enumerator names, as in "Color::RED", and keyword-maps each part;
        // module names are not included.
        return getNativeName(enumTree.name+"::"+enumerator.name);
    }

    /**
     * Get the fully qualified enumerator name for enums
     */
    protected abstract String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator);

    /**
     * Get the representation of the fully qualified name of the modules as a single string.
     */
    protected String getModulesFQNameString(IdlConstructTree tree){
        // Each module name is followed by "::", so modules [a, b] give "a::b::" and no modules
        // give ""; names are not keyword-mapped here.
        String moduleListString = "";
        ArrayList<String> moduleList = tree.getModulesName();
        for(int i=0; i < moduleList.size(); i++){
            moduleListString+=moduleList.get(i)+ "::";
        }
        return moduleListString;
    }

    /**
     * We might want to do some processing here. It is here to make calling setMemberData cleaner.
     */
    protected abstract IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree);

    /***************************************************************************
     * This method will set the data about the given member. It will calls the following method:
     *     <ul>
     *     <li>setMemberType</li>
     *     </ul>
     *     It analyzed if the member is a pointer or optional.
     *     It will add the following to field: 
     *     <ul>
     *     <li>id</li>
     *     <li>labelList</li>
     *     <li>arrayTotalSize</li>
     *     <li>dimensionList</li>
     *     <li>seqSize</li>
     *     <li>useVector</li>
     *     <li>strSize</li>
     *     <li>attributeName</li>
     *     </ul>
     **************************************************************************/
    protected void setMemberData(IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias){
        logger.debug("Set member data " + childTreeNode.name);
        // After alias resolution, every following step, including the parent checks, works on the
        // resolved member tree.
        if(resolveAlias){
            childTreeNode = getMemberTreeWithAliasResolution(childTreeNode);
        }
        setMemberType(childTreeNode, field);

        field.put("id",childTreeNode.id);
        field.put("isPublic",childTreeNode.isPublic);
        if(childTreeNode.isFwdDeclared){
            field.put("isFwdDeclared", true);
        }
        if(childTreeNode.isPointer){
            field.put("isPointer",true);
        }
        // Union branches never get isOptional, since choosing a branch already makes it optional
        // in effect.
        if(childTreeNode.isOptional && !(childTreeNode.getParent() instanceof IdlUnionTree)){
            field.put("isOptional",true);
        }
        //put label
        if(childTreeNode.labels!=null){
            // A member with labels is assumed to sit in a union; the parent is cast without a
            // check and its discriminator kind picks how labels are formatted.
            ArrayList<String> label = getLanguageLabels(childTreeNode, ((IdlUnionTree)childTreeNode.getParent()).discTypeKind);
            field.put("labelList",label);
        }

        // put array linked info
        if(childTreeNode.arrayDimensions!=null){
            // Dimensions are formatted as LONG constants and joined into a product, so dimensions
            // 3 and 4 give "(3)*(4)"; the StringBuilder itself is stored, and templates render it
            // through toString.
            StringBuilder arrayTotalSize= new StringBuilder();   
            ArrayList<String> dimension=new ArrayList<String>();
            
            for(int j=0;j<childTreeNode.arrayDimensions.length;j++){
                dimension.add(getLanguageConstStringValue(childTreeNode.arrayDimensions[j], IdlTypeKind.LONG,(IdlTree)childTreeNode.getRoot(), true));
		        arrayTotalSize.append("(");
		        arrayTotalSize.append(getNativeName(dimension.get(j)));
		        arrayTotalSize.append(")");
                
                 if(j!=childTreeNode.arrayDimensions.length-1) {
		            arrayTotalSize.append("*");
		        } 
            }
            field.put("arrayTotalSize", arrayTotalSize);
            field.put("dimensionList", dimension);


            // For enum arrays, setEnumMemberData runs again into a throwaway list just to find the
            // default literal, and may set multipleEnumsWithCommonEnumerator as a side effect.
            if (childTreeNode.nonBasicType != null && childTreeNode.nonBasicType instanceof IdlEnumTree){
                // Add the default literal member for the list of members in the tree
                ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();
                MemberInfo memberInfo = setEnumMemberData((IdlEnumTree)childTreeNode.nonBasicType, memberFieldMapList);
                // Set the enum member info
                field.put("defaultLiteralMember", memberInfo.getDefaultLiteralMember());
            }

            // Only a non sequence member can be optional array.
            if (childTreeNode.isOptional && !(childTreeNode.getParent() instanceof IdlUnionTree)){
                field.put("isOptionalArray",true);
            }
        }
        // put sequence linked info
        if(childTreeNode.isSequence){
            // An explicit bound is formatted as a LONG constant; otherwise defaultSequenceSize is
            // used, which is "-1" under unbounded support.
            if(childTreeNode.sequenceMaxLength!=null){
                field.put("seqSize", getLanguageConstStringValue(childTreeNode.sequenceMaxLength, IdlTypeKind.LONG, (IdlTree)childTreeNode.getRoot(), true));
            }else{
                field.put("seqSize", defaultSequenceSize);
            }
            if(childTreeNode.useVector){
                field.put("useVector",true);
            }
            if(childTreeNode.isOptional && !(childTreeNode.getParent() instanceof IdlUnionTree)){
                hasOptionalSequence = true;
            }
        }
        // set string size if it's a string
        if (childTreeNode.typeKind == IdlTypeKind.STRING || childTreeNode.typeKind == IdlTypeKind.WSTRING){
			if (childTreeNode.stringMaxLength!=null){
                field.put("strSize", getLanguageConstStringValue(childTreeNode.stringMaxLength, IdlTypeKind.LONG, (IdlTree)childTreeNode.getRoot(), true));
            } else {
                field.put("strSize", defaultStringSize);
            }
        } else if (childTreeNode.typeKind == IdlTypeKind.NON_BASIC){
            if (childTreeNode.nonBasicType instanceof IdlEnumTree){
                field.put("isEnum", true);
            } else if(childTreeNode.nonBasicType instanceof IdlAliasTree){
                // We have to resolve alias to be able to detect sequences
                IdlAliasTree aliasTree = (IdlAliasTree)childTreeNode.nonBasicType;
                // A single step to baseAlias is taken before testing for a sequence, so a sequence
                // reached through one typedef still counts.
                if (aliasTree.baseAlias != null){
                    aliasTree = aliasTree.baseAlias;
                }
                if(aliasTree.isSequence){
                    field.put("isSeqAlias", true);
                }
            }

            // EXTENSIBLE is the fallback when the non-basic type is known only by name and no tree
            // is available to ask.
            IdlExtensibilityKind memberExtensibility = IdlExtensibilityKind.EXTENSIBLE;

            // put the extensibility of the aggregation type for the given member
            if (childTreeNode.nonBasicType != null) {
                memberExtensibility = childTreeNode.nonBasicType.getExtensibilityKind();
            }
            
            field.put("extensibility", memberExtensibility);
        }

        // These CDR layout values are copied for every member whether or not a flat-data binding
        // will use them.
        field.put("cdrOffset", childTreeNode.cdrOffset);
        field.put("cdrArrayElementSize", childTreeNode.cdrArrayElementSize);
        field.put("cdrArrayFirstElementSize", childTreeNode.cdrArrayFirstElementSize);

        field.put("LC", childTreeNode.getLC());

        field.put("isAttribute", childTreeNode instanceof IdlAttributeTree);

        if(childTreeNode instanceof IdlOperationTree){

            ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String,Object>>();
        
            // Operation parameters are themselves member trees, so they go through setMembers and,
            // through it, setMemberData recursively.
            MemberInfo memberInfo = setMembers(childTreeNode, memberFieldMapList, true);
            
            field.put("memberFieldMapList", memberFieldMapList);
            field.put("memberCount", memberInfo.getMemberCount());

            List<IdlExceptionTree> exceptions = ((IdlOperationTree)childTreeNode).getExceptions();
            if(exceptions!=null){
                ArrayList<Map<String, Object>> exceptionMapList = new ArrayList<Map<String,Object>>(exceptions.size());
                for (IdlExceptionTree exception : exceptions) {
                    Map<String, Object> exceptionMap = new HashMap<String, Object>();
                    exceptionMap.put("name", exception.name);
                    exceptionMap.put("FQName", exception.getFullyQualifiedName());
                    exceptionMapList.add(exceptionMap);
                }
                field.put("exceptionList", exceptionMapList);
                field.put("exceptionCount", exceptionMapList.size());
            }
            // Return types that are non-forward structs, valuetypes or unions are flagged; note
            // that isAggregationType also records forward declarations as a side effect.
            if (((IdlOperationTree)childTreeNode).typeKind.equals(IdlTypeKind.NON_BASIC) && isAggregationType(((IdlOperationTree)childTreeNode).nonBasicType)) {
                field.put("isAggregationType", "true");
            }
            field.put("hasOutArguments", ((IdlOperationTree)childTreeNode).hasOutArguments());
            field.put("hasInArguments", ((IdlOperationTree)childTreeNode).hasInArguments());
            if(((IdlOperationTree)childTreeNode).getAttributeName() != null){
                field.put("attributeName", ((IdlOperationTree)childTreeNode).getAttributeName());
            }
        } else if (childTreeNode instanceof IdlOperationParameterTree){
            field.put("parameterType", ((IdlOperationParameterTree)childTreeNode).getParameterTypeKind().toString());
            if (((IdlOperationParameterTree)childTreeNode).typeKind.equals(IdlTypeKind.NON_BASIC) && isAggregationType(((IdlOperationParameterTree)childTreeNode).nonBasicType)) {
                field.put("isAggregationType", "true");
            }

        }
        // Records each array-of-sequence member once; the list is searched linearly before adding.
        if(childTreeNode.arrayDimensions != null && childTreeNode.isSequence){
            String name = childTreeNode.getFullyQualifiedName();
            if(!arraysOfSequences.contains(name)){
                arraysOfSequences.add(name);
            }
        }

        // resolve recursive members.
        if(childTreeNode.nonBasicType != null){
            Tree parent = childTreeNode.getParent();
            IdlConstructTree type = childTreeNode.nonBasicType;
            // get the non alias definition type
            if(type instanceof IdlAliasTree){
                // One alias level is unwrapped, through baseAlias when set, so the comparison is
                // made against the real type rather than the typedef name.
                if(((IdlAliasTree)type).baseAlias == null){
                    type = (IdlConstructTree)((IdlAliasTree)type).nonBasicType;
                } else {
                    type = (IdlConstructTree)((IdlAliasTree)type).baseAlias.nonBasicType;
                }
            }
            while(parent != null && type != null){
                if(parent instanceof IdlAggregationTree){
                    if(getNativeFQName((IdlAggregationTree)parent).equals(getNativeFQName(type))){
                        field.put("isRecursiveMember", true);
                        return;
                    }
                }
                parent = parent.getParent();
            }
        }
    }

    protected abstract ArrayList<String> getLanguageLabels(Tree tree, IdlTypeKind discrType);

    protected ArrayList<String> getUnionLabels(IdlUnionTree unionTree){
        // Gathers the formatted labels of every member branch in child order into one flat list.
        ArrayList<String> list = new ArrayList<String>();
        for(int i=0; i<unionTree.getChildCount(); i++){
            if(unionTree.getChild(i) instanceof IdlMemberTree){
                list.addAll(getLanguageLabels((IdlMemberTree)unionTree.getChild(i), unionTree.discTypeKind));
            }
        }
        return list;
    }

    protected int getDefaultLabelIndex(IdlUnionTree unionTree){
        int defaultIndex = -1;
        // Returns the child index of the first member carrying a "default" label, counting every
        // child including non-members, or -1 when there is none; the loop stops after the first
        // hit.
        for(int i=0; i<unionTree.getChildCount() && defaultIndex == -1; i++){
            if(unionTree.getChild(i) instanceof IdlMemberTree){
                for(int j=0 ; j<((IdlMemberTree)unionTree.getChild(i)).labels.length; j++){
                    if(((IdlMemberTree)unionTree.getChild(i)).labels[j].toString().equals("default")){
                        defaultIndex = i;
                    }
                }
            }
        }
        return defaultIndex;
    }

    /**
     * We have to either add the namespace to string values or convert quoted values to a local variable
     */
    protected abstract String getLanguageConstStringValue(IdlConstValue value, IdlTypeKind typeKind, IdlTree root, boolean resolveName);

	/***************************************************************************
	 * This method get the ASCII values of each letter of the string value.
	 **************************************************************************/
    protected String getASCIIValuesFromString(String aValue){
		// Drops the first and last characters, which are taken to be quotes, and emits each
		// remaining character's code followed by a terminating 0; "\"Hi\"" gives "{72,105,0}", and
		// input shorter than three characters gives "{0}".
		String str = "";
        str+="{";
		for(int j=1; j<aValue.length()-1; j++){
			str+=(int)aValue.charAt(j);
			str+=",";
		}
		str+="0";
        str+="}";
		return str;
	}

    /***************************************************************************
     * This method creates a map containing, in addition to the type variables
     * (keys:values):
     * <ul>
     *     <li>value: String value </li>
     *     <li>constructKind: const </li>
     *     <li>strSize: size of a string constant </li>
     *     <li>isEnum: the constant is an enumeration </li>
     * </ul>
     **************************************************************************/
    protected Map<String, Object> getConst(IdlConstTree constTree){
        // The value is formatted with the alias-resolved kind, while the string size check below
        // uses the const's declared typeKind.
        Map<String, Object> myConst = getTypeVariables(constTree);
        setConstMemberType(constTree, myConst);
        // constTree.resolveName is passed through, unlike member values, which always resolve
        // names.
        myConst.put("value", getLanguageConstStringValue(constTree.value, constTree.getNonAliasTypeKind(), (IdlTree)constTree.getRoot(), constTree.resolveName));
        myConst.put("constructKind", "const");
        if(constTree.typeKind == IdlTypeKind.STRING || constTree.typeKind == IdlTypeKind.WSTRING){
            if(constTree.stringMaxLength!=null){
                myConst.put("strSize", getLanguageConstStringValue(constTree.stringMaxLength, IdlTypeKind.LONG, (IdlTree)constTree.getRoot(), constTree.resolveName));
            }else{
                myConst.put("strSize", defaultStringSize);
            }
        } else if (constTree.typeKind == IdlTypeKind.NON_BASIC && 
                    constTree.nonBasicType instanceof IdlEnumTree) {
            myConst.put("isEnum", true);
        }
        return myConst;
    }
    
    /***************************************************************************
     * This method creates a map containing:
     * <ul>
     * <li>name: native name of the construct</li>
     * <li>typeCodeFQNAme: String typeCodeFQNAme</li>
     * <li>FQName: FQName of the given construct</li>
     * <li>nativeFQName: fully qualified name of the type inside list of modules</li>
     * <li>nativeFQNameInModule: fully qualified name of the type inside list of modules</li>
     * <li>nativeCFQName: fully qualified name of the type inside list of modules</li>
     * <li>nativeCFQNameInModule: C fully qualified name of the type inside modules, when not empty</li>
     * <li>modulesName: list of modules</li>
     * <li>implementFwdDeclaredType: implements a forward declaration</li>
     * <li>languageBinding: type language binding </li>
     * </ul>
     **************************************************************************/
    protected Map<String, Object> getTypeVariables(IdlConstructTree typeTree){
        // Gathers the naming variants templates need for one construct: the keyword-mapped short
        // name, the raw IDL name, native and C-style qualified names, and keyword-mapped module
        // names.
        Map<String, Object> constructMap = new HashMap<String, Object>();
        
        constructMap.put("name", getNativeName(typeTree.name));
        constructMap.put("typeCodeFQName", getTypeCodeFQName(typeTree));
        constructMap.put("FQName", typeTree.getFullyQualifiedName());
        constructMap.put("nativeFQName", getNativeFQName(typeTree));
        constructMap.put("nativeFQNameInModule", getNativeFQNameInModule(typeTree));
        // Built from the IDL fully qualified name rather than the native one, so it follows the C
        // keyword rules; "a::b" becomes "a_b".
        constructMap.put("nativeCFQName", getNativeCFQName(typeTree.getFullyQualifiedName()));
        // The subclass method is called twice, once to test for empty and once to store the value.
        if(!getCNativeFQNameInModule(typeTree).equals("")) {
            constructMap.put("nativeCFQNameInModule", getCNativeFQNameInModule(typeTree));
        }
        
        constructMap.put("modulesName", getNativeModuleNames(typeTree));

        if(typeTree.implementFwdDeclaredType){
            constructMap.put("implementFwdDeclaredType", "true");
        }
        // Can write useFlatData into envMap, so envMap must already exist when any type map is
        // built.
        setTypeLanguageBinding(typeTree, constructMap);
        return constructMap;
    }

    private ArrayList<String> getNativeModuleNames(IdlConstructTree typeTree){
        ArrayList<String> modules = new ArrayList<String>();
        for(String m: typeTree.getModulesName()){
            modules.add(getNativeName(m));
        }
        return modules;
    }

    private void setTypeLanguageBinding(IdlConstructTree typeTree, Map<String, Object> constructMap){
        // Only structs, unions and aliases carry a language binding; for the other construct kinds
        // the key is left out of the map.
        if(
            (typeTree instanceof IdlStructTree) ||
            (typeTree instanceof IdlUnionTree) ||
            (typeTree instanceof IdlAliasTree)
        ){
            LanguageBindingKind languageBinding = typeTree.getLanguageBindingKind();
            constructMap.put("languageBinding", languageBinding.toString());
            if(languageBinding == LanguageBindingKind.FLAT_DATA){
                envMap.put("useFlatData", true);
            }
        }
    }

    protected String getNativeCFQName(String name){
        // Replaces every "::" after C keyword mapping, which makes a flat identifier.
        return getNativeCName(name).replace("::", "_");
    }

    protected String getTypeCodeFQName(IdlConstructTree typeTree){
        // Default is the unmapped IDL name; subclasses can override it to change the name used in
        // type codes.
        return typeTree.getFullyQualifiedName();
    }

    protected Map<String, Object> setTypeAndMemberVariables(IdlConstructTree typeTree) {
        // Members are generated twice: the first pass resolves aliases and feeds code generation,
        // and the second keeps aliases and feeds the type code; side effects of setMemberData
        // therefore happen twice per member.
        Map<String, Object> type = getTypeVariables(typeTree);
        ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String,Object>>();
        
        MemberInfo memberInfo = setMembers(typeTree, memberFieldMapList, true);
        
        // hasKey holds the key count and is added only when there is at least one key member.
        if(memberInfo.getKeyCount() != 0){
            type.put("hasKey", memberInfo.getKeyCount());
        }
        type.put("memberCount", memberInfo.getMemberCount());
        
        if (isAggregationType(typeTree)){
            type.put("isAggregationType","true");
        }
        
        StringBuilder serialVersionUID_str_bld = new StringBuilder(Versions.getNddsMajorVersion());
        serialVersionUID_str_bld.append(type.get("nativeCFQName"));
        for(int i=0; i<memberFieldMapList.size(); ++i) {   
            if(memberFieldMapList.get(i).containsKey("seqSize")) {
                type.put("hasSeq","true");
                // Any bound other than "-1" counts as bounded, including default sizes such as
                // "100", because the check compares the formatted strings.
                if(!memberFieldMapList.get(i).get("seqSize").equals("-1")){
                    type.put("hasBoundedMember","true");
                }
            }
            if(memberFieldMapList.get(i).containsKey("dimensionList")) {
                type.put("hasArrayMember","true");
            }
            if(memberFieldMapList.get(i).containsKey("strSize")) {
                type.put("hasStrMember","true");
                if(!memberFieldMapList.get(i).get("strSize").equals("-1")){
                    type.put("hasBoundedMember","true");
                }
            }
            if(memberFieldMapList.get(i).containsKey("explicitId")) {
                type.put("hasId","true");
            }
            if(memberFieldMapList.get(i).containsKey("name")) {
                serialVersionUID_str_bld.append(memberFieldMapList.get(i).get("name"));
            }
            // Add additional headers depending on types

            if(memberFieldMapList.get(i).containsKey("typeKindResolved")) {
                // Non-pointer float or double members make the whole file include decimal support
                // headers, through a global env flag.
                String typeKindResolved = ((IdlTypeKind) memberFieldMapList.get(i).get("typeKindResolved")).toString();
                if( (typeKindResolved.equals("float") || typeKindResolved.equals("double") )
                            && memberFieldMapList.get(i).containsKey("isPointer") == false) {
                    envMap.put("addIncludesForDecimals", true);
                }
            }
        }
        type.put("memberFieldMapList", memberFieldMapList);
        // Same hashing scheme as generateEnum, using member names; the second append must follow
        // the first hash because it changes the same builder.
        type.put("serialVersionUID", serialVersionUID_str_bld.toString().hashCode());
        type.put("typeSeqserialVersionUID", serialVersionUID_str_bld.append("_typeSeq").toString().hashCode());
        
        ArrayList<Map<String, Object>> typeCodeMemberFieldMapList = new ArrayList<Map<String,Object>>();
        
        MemberInfo tcMemberInfo = setMembers(typeTree, typeCodeMemberFieldMapList, false);
        
        type.put("typeCodeMemberFieldMapList", typeCodeMemberFieldMapList);
        // Uses the alias-resolved member list, so key ordering follows the code view rather than
        // the type code view.
        type.put("orderedKey", getOrderedKeyMembers(memberFieldMapList, memberInfo.getKeyCount() != 0));
        type.put("firstMember", memberInfo.getFirstMember());
        type.put("typeCodeFirstMember", tcMemberInfo.getFirstMember());
        if( xcdr1 != null ) {
            TypeSize sizes = xcdr1.getTypeSize(typeTree);
            if(sizes != null) {
                type.put("xcdr1_maxSize", sizes.maxSerializedSize);
                type.put("xcdr1_minSize", sizes.minSerializedSize);
                type.put("xcdr1_keyMaxSize", sizes.keyMaxSerializedSize);
            }
        }

        // CDR size and alignment are only passed on for flat-data types, which need a fixed
        // layout.
        if(typeTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA){
            type.put("cdrSerializedSize", typeTree.cdrSerializedSize);
            type.put("cdrAlignment", typeTree.cdrAlignment);
        }
        
        return type;
    }

    private ArrayList<Map<String, Object>> getOrderedKeyMembers(ArrayList<Map<String, Object>> memberList, boolean isKeyed){
        // A TreeMap sorts by member id, so ids 3, 1, 2 come out as 1, 2, 3; entries with the same
        // id overwrite each other and only the last one is kept.
        TreeMap<Integer, Map<String, Object>> treeMap = new TreeMap<Integer, Map<String, Object>>();
        for(int i=0; i<memberList.size(); i++){
            Map<String, Object> member = memberList.get(i);
            // Constants and directives are skipped; for keyed types only key members stay, while
            // unkeyed types keep every member.
            if(member.containsKey("constructKind") && member.get("constructKind").equals("const")){
                continue;
            }
            if(member.containsKey("directive")){
                continue;
            }
            if(isKeyed && !member.containsKey("isKey")){
                continue;
            }
            // Every map from setMemberData holds an id; an entry without one would give a null
            // key, which TreeMap rejects.
            treeMap.put((Integer)member.get("id"), member);
        }
        return new ArrayList<Map<String, Object>>(treeMap.values());
    }

    /***************************************************************************
     * This method will create a map containing the union information in addition
     * to the type information:
     * <ul>
     * <li>needsDefaultCase: when true, union requires a default case</li>
     * <li>hasPointerMember: when true, the union has a pointer member</li>
     * <li>unionDiscriminatorMap: map containing the union discriminator</li>
     * <li>typeCodeUnionDiscriminatorMap: map containing the union discriminator for the type code</li>
     * <li>defaultIndex: index of the default member</li>
     * <li>generateSequenceCode: when true, the sequence generation code is generated</li>
     * </ul>
     * Each discriminator map contains the defaultDiscriminatorValue and the
     * labelList of the union.
     **************************************************************************/
    protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault) {
        // The default discriminator is taken before members are generated and later copied into
        // both discriminator maps.
        Long defaultDiscriminator = unionTree.getDefaultDiscriminator();
        
        Map<String, Object> union = setTypeAndMemberVariables(unionTree);
        // Forward declarations return with only the type and member variables and the unionFwd
        // kind.
        if(unionTree.forwardDeclaration){
            union.put("constructKind", "unionFwd");
            return union;
        }
        if(unionTree.hasUnboundedMember()){
            union.put("hasUnboundedMember", "true");
        }
        union.put("constructKind", "union");
        if(unionTree.hasPointerMember()){
            union.put("hasPointerMember", "true");
        }
        if(unionTree.hasCycle()){
            union.put("hasCycle", "true");
        }
        
        if (unionTree.needsADefaultCaseLabel(languageRequireDefault)) {
            union.put("needsDefaultCase", "true");
        }
        
        if (unionTree.hasAllCaseCovered()) {
            union.put("hasAllCaseCovered", "true");
        }
        
        union.put("hasADefaultCaseLabel", unionTree.hasADefaultCaseLabel());
        // memberCount was stored as a boxed int, so comparing with 1 through equals works; true
        // only for a union whose single branch is the default case.
        union.put("hasOnlyADefaultCase", unionTree.hasADefaultCaseLabel() && (union.get("memberCount").equals(1)));

        if(unionTree.metpType){
            union.put("isMetpType",true);
        }

        union.put("optimizationLevel", unionTree.optimizationLevel);
        
        putDataRepresentationMask(union, unionTree);

        boolean isUnionInterpreted;
        if (unionTree.isInterpreted == -1) {
            isUnionInterpreted = interpreted;
        }
        else {
            isUnionInterpreted = (unionTree.isInterpreted == 1)? true:false;
        }

        union.put("interpreted", isUnionInterpreted);

        // Unlike enums, unions of a METP type never skip type plugin code.
        if (unionTree.optimizationLevel >= 2 &&  
                unionTree.metpType == false && 
                unionTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN && isUnionInterpreted) {
            union.put("skipTypePluginCodeGen", true);
        } else {
            union.put("skipTypePluginCodeGen", false);
        }

        // An explicit topic name wins; otherwise top-level unions get "Example " followed by their
        // C-style name, and nested ones get no topic name.
        if(!unionTree.topicName.equals("")){
            union.put("topicName", unionTree.topicName);
        } else if (unionTree.topLevel) {
            union.put("topicName", "Example " + union.get("nativeCFQName"));
        }

        Map<String, Object> discriminator = new HashMap<String, Object>();
        // The native and typecode discriminator maps differ only in what the subclass puts for the
        // type; the loop below fills the same shared keys into each.
        setDiscriminatorMemberType(unionTree, discriminator, true);
        Map<String, Object> typecodeDiscriminator = new HashMap<String, Object>();
        setDiscriminatorMemberType(unionTree, typecodeDiscriminator, false);
        
        Map<String, Object> currentDiscriminator = discriminator;
        // Runs exactly twice: the first pass fills discriminator, then currentDiscriminator is
        // switched to typecodeDiscriminator for the second, and each pass builds its own label
        // list.
        for (int i = 0; i < 2; i++) {
            currentDiscriminator.put("name",discriminatorName);
            currentDiscriminator.put("FQName", unionTree.getFullyQualifiedName()+"::"+discriminatorName);
            currentDiscriminator.put("nativeFQName",getNativeQualifiedName(
                   getNativeFQName(unionTree)+"::"+discriminatorName));
            currentDiscriminator.put("defaultDiscriminatorValue",defaultDiscriminator);
    
            // The discriminator always takes id 0.
            currentDiscriminator.put("id",0);
            currentDiscriminator.put("LC", unionTree.getDiscriminatorLC());
    
            ArrayList<String> labelList = getUnionLabels(unionTree);
            currentDiscriminator.put("labelList",labelList);
            currentDiscriminator = typecodeDiscriminator;
        }
        union.put("defaultIndex",getDefaultLabelIndex(unionTree));
        union.put("unionDiscriminatorMap",discriminator);
        union.put("typeCodeUnionDiscriminatorMap",typecodeDiscriminator);
            
        union.put("topLevel", unionTree.topLevel);
        union.put("extensibility", unionTree.extensibilityKind.toString());
        union.put("generateSequenceCode", unionTree.generateSequenceCode);

        return union;
    }

    protected Map<String, Object> generateMetricGroupInfo(IdlStructTree structTree, IdlStructTree distributionResourceTree, IdlMemberTree metricGroup) {
        
        // Describes one metric group of a monitoring resource with plain strings the templates
        // splice into code, including the accessor path and the resource class id constant name.
        HashMap<String, Object> metricGroupInfo = new HashMap<String, Object>();
        
        metricGroupInfo.put("name", metricGroup.name);
        metricGroupInfo.put("idNativeFQName", getNativeFQName(metricGroup.observableIdConst));
        metricGroupInfo.put("topLevelTypeFQName", getNativeQualifiedName(metricGroup.observableTopLevelTypeFQName));
        // With a resource class named "Foo" and a group named "g", this gives the path
        // "value._u.Foo.g".
        metricGroupInfo.put("metricFQName", "value._u." + distributionResourceTree.resource.className + "." + metricGroup.name);
        // Built from the qualified name of the resource's parent scope, an underscore, the
        // uppercased class name and a fixed suffix.
        metricGroupInfo.put("resourceClassId", getNativeQualifiedName(distributionResourceTree.getParentFullyQualifiedName()) + "_" + distributionResourceTree.resource.className.toUpperCase() + "_RESOURCE_CLASS_ID");

        // resolve alias typedef for strings
        IdlMemberTree resolvedMetricGroup = metricGroup;
        // Only aliases whose base resolves to a string are replaced by that alias; other aliases
        // keep the member as their type source.
        if(metricGroup.typeKind.equals(IdlTypeKind.NON_BASIC) && (metricGroup.nonBasicType != null) && (metricGroup.nonBasicType instanceof IdlAliasTree)) {
            IdlAliasTree aliasTree = (IdlAliasTree)metricGroup.nonBasicType;
            if (aliasTree.baseAlias != null) {
                aliasTree = aliasTree.baseAlias;
            }
            if (aliasTree.typeKind.equals(IdlTypeKind.STRING)) {
                resolvedMetricGroup = aliasTree;
            }
        }

        if (resolvedMetricGroup.typeKind.equals(IdlTypeKind.NON_BASIC)) {
            metricGroupInfo.put("typeKind", "user");
            if (resolvedMetricGroup.nonBasicType != null) {
                metricGroupInfo.put("typeNativeFQName", getNativeFQName(resolvedMetricGroup.nonBasicType));
            } else {
                metricGroupInfo.put("typeNativeFQName", getNativeQualifiedName(resolvedMetricGroup.nonBasicTypeName));
            }
        } else {
            metricGroupInfo.put("typeKind", "builtin");
            metricGroupInfo.put("typeNativeFQName", getBuiltinNativeFQName(resolvedMetricGroup.typeKind));
        }

        return metricGroupInfo;
    }

    protected ArrayList<Map<String, Object>> generateMetricGroupInfoList(IdlStructTree structTree) {

        ArrayList<Map<String, Object>> metricGroupInfoList = new ArrayList<Map<String, Object>>();

        // Event groups are listed before periodic ones; both resource trees must be set, which
        // generateStruct ensures only by calling this for resource structs.
        IdlStructTree distributionResource = structTree.distributionEventResource;
        for(int i = 0; i < distributionResource.getChildren().size(); i++) {
            IdlMemberTree metricGroup = (IdlMemberTree)distributionResource.getChildren().get(i);
            // The placeholder child added for empty resources is skipped, so an empty resource
            // yields no entries.
            if(!metricGroup.name.equals(IdlMonitoringTreeTransformer.EMPTY_RESOURCE_DUMMY)) {
                Map<String, Object> metricGroupInfo = generateMetricGroupInfo(structTree, distributionResource, metricGroup);
                metricGroupInfoList.add(metricGroupInfo);
            }
        }

        distributionResource = structTree.distributionPeriodicResource;
        for(int i = 0; i < distributionResource.getChildren().size(); i++) {
            IdlMemberTree metricGroup = (IdlMemberTree)distributionResource.getChildren().get(i);
            if(!metricGroup.name.equals(IdlMonitoringTreeTransformer.EMPTY_RESOURCE_DUMMY)) {
                Map<String, Object> metricGroupInfo = generateMetricGroupInfo(structTree, distributionResource, metricGroup);
                metricGroupInfoList.add(metricGroupInfo);
            }
        }

        return metricGroupInfoList;
    }

    protected Map<String, Object> generateMetricInfo(IdlMetricInfo metricInfo) {

        // Each metric is exposed by the native qualified names of its id, name and group index
        // constants, plus its distribution kind.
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

        // Keeps the order of structTree.metricInfoList.
        for(int i = 0; i < structTree.metricInfoList.size(); i++) {
            Map<String, Object> metricInfo = generateMetricInfo(structTree.metricInfoList.get(i));
            metricInfoList.add(metricInfo);
        }

        return metricInfoList;
    }

    /***************************************************************************
     * This method will create a map containing:
     * <ul>
     * <li>topLevel: set to true when the structure is a topLevel variable.</li>
     * <li>constructKind: valueType or struct</li>
     * </ul>
     * If the data representation mask is set, it will be set in the generated map. If the mask
     * is not set and the default mask was set (using the flag -allowedDataRepresentation) the value
     * of the flag will be set in the map.
     **************************************************************************/
    protected Map<String, Object> generateStruct(IdlStructTree structTree, boolean valueType){
        
        // Builds the common type and member data first; forward declarations return with only that
        // and a forward kind.
        Map<String, Object> struct = setTypeAndMemberVariables(structTree);

        if(structTree.forwardDeclaration){
            if (valueType) {
                struct.put("constructKind", "valueTypeFwd");
            }else{
                struct.put("constructKind", "structFwd");
            }
            return struct;
        }
        
        if(structTree.hasOptionalMember()){
            struct.put("hasOptionalMember","true");
        }
        // The two calls separate unbounded members anywhere from unbounded members among the keys;
        // hasNonBasicMember below makes the same split.
        if(structTree.hasUnboundedMember(false)){
            struct.put("hasUnboundedMember","true");
        }
        if(structTree.hasUnboundedMember(true)){
            struct.put("hasUnboundedKeyMember","true");
        }
        if(structTree.hasCycle()){
            struct.put("hasCycle","true");
        }
        if(structTree.hasPointerMember()){
            struct.put("hasPointerMember", "true");
        }
        if(structTree.hasNonBasicMember(false)){
            struct.put("hasNonBasicMember", "true");
        }
        if(structTree.hasNonBasicMember(true)){
            struct.put("hasNonBasicKeyMember", "true");
        }
        if(!structTree.topicName.equals("")){
            struct.put("topicName", structTree.topicName);
        } else if (structTree.topLevel) {
            struct.put("topicName", "Example " + struct.get("nativeCFQName"));
        }
        struct.put("topLevel", structTree.topLevel);
        
        // Same three-valued rule as for unions and enums: -1 inherits the global interpreted
        // setting.
        boolean isStructInterpreted;
        if (structTree.isInterpreted == -1) {
            isStructInterpreted = interpreted;
        }
        else {
            isStructInterpreted = (structTree.isInterpreted == 1)? true:false;
        }

        struct.put("interpreted", isStructInterpreted);

        struct.put("extensibility", structTree.extensibilityKind.toString());
        struct.put("generateSequenceCode", structTree.generateSequenceCode);

        // The code name of the base uses the subclass's resolved type when there is one, while the
        // type code name always keeps the declared base, which may be an alias.
        if(structTree.baseType != null){
            if(structTree.baseType instanceof IdlAliasTree){
                struct.put("hasAliasBaseType", true);
            }
            IdlConstructTree resolvedBaseType = getResolvedBaseType(structTree);
            if(resolvedBaseType != null){
                struct.put("baseTypeFQName", getNativeFQName(resolvedBaseType));
            } else {
                struct.put("baseTypeFQName", getNativeFQName(structTree.baseType));
            }
            
            struct.put("typeCodeBaseTypeFQName", getNativeFQName(structTree.baseType));
            
            if(structTree.isBaseKeyed()){
                struct.put("hasKeyBaseType", true);
            }
        } else if(structTree.baseTypeName != null){
            struct.put("baseTypeFQName", getNativeNameFromString(structTree.baseTypeName));
            struct.put("typeCodeBaseTypeFQName", getNativeNameFromString(structTree.baseTypeName));
        }

        if(structTree.metpType){
            struct.put("isMetpType",true);
        } 

        struct.put("optimizationLevel", structTree.optimizationLevel);

        putDataRepresentationMask(struct, structTree);

        // Resource structs get constant names built from the uppercased class name, so "Foo" gives
        // names such as "DDS_Monitoring_FOO_METRIC_COUNT", and the whole file is flagged as having
        // resources.
        if(structTree.resource!=null){
            struct.put("isResource", true);
            if (structTree.resource.isRoot){
                struct.put("isRootResource", true);
            }
            struct.put("resourceName", structTree.resource.className);
            struct.put("resourceClassIdConstantFQName", "DDS_Monitoring_" +  structTree.resource.className.toUpperCase() + "_RESOURCE_CLASS_ID");
            struct.put("resourcePeriodicCountConstantFQName", "DDS_Monitoring_" +  structTree.resource.className.toUpperCase() + "_PERIODIC_METRIC_GROUP_COUNT");
            struct.put("resourceEventCountConstantFQName", "DDS_Monitoring_" +  structTree.resource.className.toUpperCase() + "_EVENT_METRIC_GROUP_COUNT");
            struct.put("resourceMetricCountConstantFQName", "DDS_Monitoring_" +  structTree.resource.className.toUpperCase() + "_METRIC_COUNT");
            if(structTree.resource.owner!=null){
                struct.put("resourceOwner", structTree.resource.owner);
            }
            envMap.put("hasResources", true);

            ArrayList<Map<String, Object>> metricGroupMapList = generateMetricGroupInfoList(structTree);
            struct.put("metricGroupMapList", metricGroupMapList);
            ArrayList<Map<String, Object>> metricMapList = generateMetricInfoList(structTree);
            struct.put("metricMapList", metricMapList);
        }

        if(structTree.observableGroup!=null) {
            struct.put("isObservable", true);
            struct.put("distributionKind", structTree.observableGroup.distributionKind.toString());
        }
        
        // The same skip rule as unions: optimization level 2 or higher, not METP, plain binding
        // and interpreted.
        if (structTree.optimizationLevel >= 2 && 
            structTree.metpType == false &&
            structTree.getLanguageBindingKind() == LanguageBindingKind.PLAIN && isStructInterpreted) {
            struct.put("skipTypePluginCodeGen", true);
        } else {
            struct.put("skipTypePluginCodeGen", false);
        }
        
        // The construct kind is set last, after all other entries, for both struct and valuetype.
        if(valueType){
            struct.put("constructKind", "valueType");
        }else{
            struct.put("constructKind", "struct");
        }
        
        return struct;
    }

    protected abstract IdlConstructTree getResolvedBaseType(IdlStructTree structTree);

    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree, boolean resolveAlias) {
        // Without a resolved base tree, a placeholder struct named after baseTypeName is returned
        // so callers can still ask for its name.
        if(structTree.baseType == null){
            return new IdlStructTree(structTree.baseTypeName, structTree.getRoot());
        } else {
            IdlConstructTree resolvedBaseType = (IdlConstructTree)structTree.baseType;
            // Alias bases are followed to their non-alias target; if that is still an alias, its
            // nonBasicType is used, or a placeholder from its type name when that is null.
            if(resolveAlias && (structTree.baseType instanceof IdlAliasTree)){
                IdlAliasTree aliasTree = (IdlAliasTree)structTree.baseType;
                IdlConstructTree nonBasicTree = aliasTree.getNonBasicWithoutAlias(aliasTree.typeKind, aliasTree.nonBasicType);
                if(nonBasicTree instanceof IdlStructTree){
                    resolvedBaseType = (IdlStructTree) nonBasicTree;
                } else if(nonBasicTree instanceof IdlAliasTree){
                    resolvedBaseType = (IdlStructTree)((IdlAliasTree)nonBasicTree).nonBasicType;
                    if(resolvedBaseType == null){
                        resolvedBaseType = new IdlStructTree(((IdlAliasTree)nonBasicTree).nonBasicTypeName, structTree.getRoot());
                    }
                }
            }
            return resolvedBaseType;
        }
    }
    /**
    * Method to return Scoped Native Name
    * @param name
    * @return String (Fully qualified name)
    */
    public String getNativeNameFromString(String name) {
        // Public entry point to keyword mapping for callers that hold only a name string.
        return getNativeName(name);
    }


    /***************************************************************************
     * This method will create a map containing:
     * <ul>
     * <li>isBaseAliasPrimitive: The base alias is primitive</li>
     * <li>isBaseAliasEnum: The base alias is an enum</li>
     * <li>hasUnboundedMember: this map contains an unbounded member</li>
     * <li>isBaseArray: the base type is an array</li>
     * <li>isAliasOfArray: it is an alias of an array</li>
     * <li>constructKind: alias</li>
     * <li>extensibility: extensible</li>
     * <li>skipTypePluginCodeGen: skip type plugin code generation</li>
     * </ul>
     **************************************************************************/
    protected Map<String, Object> generateAlias(IdlAliasTree aliasTree) {
        
        // For aliases, setMembers produces a single member built from the alias itself, named by
        // getAliasFieldNativeName.
        Map<String, Object> myAlias = setTypeAndMemberVariables(aliasTree);

        IdlAliasTree baseType;

        if(aliasTree.baseAlias != null){
            baseType = (IdlAliasTree) aliasTree.baseAlias;
        } else {
            baseType = aliasTree;
        }

        // Check if it is a base alias primitive
        if(baseType.nonBasicType == null){
            myAlias.put("isBaseAliasPrimitive", true);
        } else {
            // We check if base alias is enum
            if(baseType.nonBasicType instanceof IdlEnumTree){
                myAlias.put("isBaseAliasEnum", true);
            }

            // Solve pointed alias
            IdlAliasTree nonBasicType = baseType;
            // Walks nonBasicType links through nested aliases until the target is not an alias, so
            // long typedef chains still report a primitive or enum base.
            while(nonBasicType.nonBasicType != null && nonBasicType.nonBasicType instanceof IdlAliasTree){
                nonBasicType = (IdlAliasTree)nonBasicType.nonBasicType;
            }

            if(nonBasicType.nonBasicType == null){
                myAlias.put("isBaseAliasPrimitive", true);

            } else if(nonBasicType.nonBasicType instanceof IdlEnumTree) {
                myAlias.put("isBaseAliasEnum", true);
            }

        }

        if(aliasTree.hasUnboundedMember()){
            myAlias.put("hasUnboundedMember","true");
        }

        if (baseType.arrayDimensions!=null){
            myAlias.put("isBaseArray", "true");
        }

        if (aliasTree.isAliasOfArray || baseType.isAliasOfArray) {
            myAlias.put("isAliasOfArray", "true");
        }

        myAlias.put("constructKind", "alias");
        // Stored as the enum constant rather than its string, unlike the extensibility entry for
        // structs and unions.
        myAlias.put("extensibility", IdlExtensibilityKind.EXTENSIBLE);
        
        putDataRepresentationMask(myAlias, aliasTree);
        
        boolean isAliasInterpreted;
        if (aliasTree.isInterpreted == -1) {
            isAliasInterpreted = interpreted;
        }
        else {
            isAliasInterpreted = (aliasTree.isInterpreted == 1)? true:false;
        }

        myAlias.put("interpreted", isAliasInterpreted);
        
        myAlias.put("optimizationLevel", aliasTree.optimizationLevel);

        // Unlike structs, aliases skip plugin code for every flat-data binding, and otherwise only
        // need optimization level 2 or higher and interpreted, regardless of binding.
        if ((aliasTree.optimizationLevel >= 2 && isAliasInterpreted) || 
            aliasTree.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA) {
            myAlias.put("skipTypePluginCodeGen", true);
        } else {
            myAlias.put("skipTypePluginCodeGen", false);
        }

        return myAlias;
    }

    /***************************************************************************
     * This method will create a member info containing:
     * <ul>
     * <li>countMember: Number of members in the {@link com.lornevex.ndds.nddsgen.antlr.IdlAggregationTree}</li>
     * <li>countKey: Number of {@link com.lornevex.ndds.nddsgen.antlr.IdlMemberTree} that have a key</li>
     * <li>firstMember: First member in the map</li>
     * </ul>
     **************************************************************************/
    protected MemberInfo setMembers(IdlConstructTree constructTree, ArrayList<Map<String, Object>> members, boolean resolveAlias) {
        // Only IdlMemberTree children count as members; directives and constants are passed to
        // subclass hooks and may add entries to the list without counting toward memberCount.
        int countKey = 0;
        int countMember = 0;
        int lastMemberNotDirective = -1;
        int childCount = constructTree.getChildCount();
        Map<String, Object> firstMember = null;
        
        // An alias contributes one member built from the alias tree itself, which is also the
        // first member.
        if(constructTree instanceof IdlAliasTree){
            // Generate the children members of the alias
            Map<String, Object> field = generateMember(constructTree, constructTree, resolveAlias);
            members.add(field);
            countMember++;
            firstMember = field;
        } else {
            // Generate the children members of the other types
            for (int i = 0; i < childCount; i++) {
                Tree childTreeNode = constructTree.getChild(i);
                // Every child is cast to IdlConstructTree, and a level of -1 is replaced with the
                // global flag; this writes into the tree itself, so later readers see the new
                // value.
                if (((IdlConstructTree)childTreeNode).optimizationLevel == -1) {
                    ((IdlConstructTree)childTreeNode).optimizationLevel = optimizationLevelFlag;
                }
                if (childTreeNode instanceof IdlMemberTree) {
                    countMember++;
                    // Get the member map
                    Map<String, Object> field = generateMember(constructTree, (IdlMemberTree) childTreeNode, resolveAlias);
                    members.add(field);
                    if (countMember == 1) {
                        firstMember = field;
                    }

                    if (((IdlMemberTree)childTreeNode).isKeyed) {
                        countKey++;
                        // Called right after the key member is added, so the directive entries
                        // just before it are marked as belonging to a key.
                        associateDirectivesWithMembers(members);
                    }
                    lastMemberNotDirective = members.size()-1;

                } else if (childTreeNode instanceof IdlDirectiveTree){
                    processMemberDirectiveTree((IdlDirectiveTree)childTreeNode, members);
                } else if (childTreeNode instanceof IdlConstTree) {
                    processMemberConstantTree((IdlConstTree)childTreeNode, members);
                }
            }
            if(lastMemberNotDirective != -1){
                members.get(lastMemberNotDirective).put("lastMemberNotDirective", true);
            }
        }
        
        MemberInfo memberInfo = new MemberInfo(countMember, countKey, firstMember);
        return memberInfo;
    }
    
    /**
     * Marks the directives directly preceding the last member as associated with a key member
     */
    protected void associateDirectivesWithMembers(ArrayList<Map<String, Object>> members){
        // Walks back from the entry before the newly added member and stops at the first entry
        // that is not a directive; for [m1, d1, d2, key], d2 and d1 are marked and m1 stops the
        // walk.
        for(int i = members.size()-2; i >= 0; i--){
            if(!members.get(i).containsKey("directive")){
                break;
            }
            members.get(i).put("associatedIsKey", true);
        }
    }
    

    /***************************************************************************
     * This method will create a map called field containing:
     * <ul>
     * <li>isKey: Key Member</li>
     * <li>name: name of the member</li>
     * <li>typecodeName: name of the member</li>
     * <li>nativeFQName: nativeFQName of the member</li>
     * <li>nativeFQNameInModule a string representing the modules list</li>
     * <li>parentNativeFQNameInModule: parent nativeFQName of the member</li>
     * </ul>
     **************************************************************************/
    protected Map<String, Object> generateMember(IdlConstructTree constructTree, IdlConstructTree childTreeNode, boolean resolveAlias){
        Map<String, Object> field = new HashMap<String, Object>();
        // The child is cast to IdlMemberTree, which holds for aliases too, since setMembers passes
        // the alias tree as its own member.
        if(((IdlMemberTree)childTreeNode).isKeyed){
            field.put("isKey","true");
        }
        
        String nativeFQName = getNativeFQName(childTreeNode);
        String nativeFQNameInModule = getNativeFQNameInModule(childTreeNode);
        String parentNativeFQNameInModule = getNativeFQNameInModule(constructTree);

        // An alias member takes a fixed name from the subclass, since the alias itself has no
        // member name.
        if(constructTree instanceof IdlAliasTree){
            field.put("name",getAliasFieldNativeName());
        } else {
            field.put("name",getNativeName(((IdlMemberTree)childTreeNode).name));
        }
        
        // The type code keeps the raw IDL name, while name is keyword-mapped for generated code.
        field.put("typecodeName",((IdlMemberTree)childTreeNode).name);
        field.put("nativeFQName", nativeFQName);
        field.put("nativeFQNameInModule", nativeFQNameInModule);
        field.put("parentNativeFQNameInModule", parentNativeFQNameInModule);
        
        // Done last, so the type and size data are added on top of the naming keys set above.
        setMemberData((IdlMemberTree) childTreeNode, field, resolveAlias);
        
        return field;
    }


    /**
     * True only for non-forward structs, valuetypes and unions; forward-declared ones return false
     * and set hasForwardDeclarations as a side effect.
     */
    public boolean isAggregationType(IdlConstructTree tree) {
        if ((tree.kind == IdlConstructKind.STRUCT) || (tree.kind == IdlConstructKind.VALUE)) {
             if (!tree.forwardDeclaration) {
                 return true;
             } else {
                 hasForwardDeclarations = true;
             }
        } else if (tree.kind == IdlConstructKind.UNION) {
            if (!tree.forwardDeclaration) {
                return true;
            } else {
                hasForwardDeclarations = true;
            }
        }
        return false;
    }

    protected boolean generateQoSFile(boolean overwriting) {
        String qosProfilePath = "";
        Template qosTemplate = null;
        // The local envMap is read from the context and hides the field; it must exist, or the
        // method throws.
        HashMap<String,Object> envMap = (HashMap<String,Object>)velocityContext.get("envMap");
        if (envMap != null) {
            // Flat-data or METP top-level types switch the QoS file to a large-data profile.
            if (lastTopLevel != null) {
                if(lastTopLevel.getLanguageBindingKind() == LanguageBindingKind.FLAT_DATA){
                    envMap.put("largeDataProfile", true);
                }

                if(lastTopLevel instanceof IdlStructTree) {
                    if(((IdlStructTree)lastTopLevel).metpType){
                        envMap.put("largeDataProfile", true);
                    }
                } else if(lastTopLevel instanceof IdlUnionTree) {
                    if(((IdlUnionTree)lastTopLevel).metpType){
                        envMap.put("largeDataProfile", true);
                    }
                }
            }
            // When the schema file cannot be found, only a warning is logged and qosProfilePath
            // and schemaLocation are left out of envMap.
            try {
                qosProfilePath = ResourceFileResolver.findQosResource("rti_dds_qos_profiles.xsd");
                envMap.put("qosProfilePath",qosProfilePath);
                if(onlineXsd) {
                    envMap.put("schemaLocation", "http://community.example/schema/" + Versions.getNddsMainVersion() + "/rti_dds_qos_profiles.xsd");
                } else {
                    // Builds a file URI from the local path, with only spaces percent-encoded.
                    envMap.put("schemaLocation", "file:///" + qosProfilePath.replaceAll(" ", "%20"));
                }
            } catch (FileNotFoundException e) {
                logger.warn("QosProfile path not found " + e.getMessage() + " It will not be added to the USER_QOS_PROFILES.xml file");
            }
        } else {
            throw new RuntimeException("Found unexpected null value in envMap during the context initialization");
        }
        // customExampleTemplateFolder starts as "", so in practice the existence check decides
        // whether a custom qosProfile.vm replaces the default example template.
        if((customExampleTemplateFolder != null) && 
            (new File(getExampleTemplateFile("qosProfile.vm").getPath()).exists())){
            qosTemplate = getTemplate(getExampleTemplateFile("qosProfile.vm"));
        } else {
            qosTemplate = getTemplate(new File(getTemplatesExampleSubFolderName() + File.separator + "qosProfile.vm"));
        }
        String qosProfileFile = "USER_QOS_PROFILES.xml";
        try {
            // The beautifier is turned off while the XML file is written and the earlier setting
            // put back afterward.
            boolean previousDisableBeautifier = disableBeautifier;
            disableBeautifier = true;
            // Recorded under the IGNORED scope and type, so it does not show up in the source or
            // header lists.
            processFile(qosTemplate, qosProfileFile, overwriting, fileScope.IGNORED, fileType.IGNORED_FILE, true);
            disableBeautifier = previousDisableBeautifier;
            return true;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return false;
        }
    }

    protected abstract void processMemberDirectiveTree(IdlDirectiveTree tree, ArrayList<Map<String, Object>> members);

    /**
     * Constants inside aggregations add nothing to the member list unless a subclass overrides
     * this.
     */
    protected void processMemberConstantTree(IdlConstTree tree, ArrayList<Map<String, Object>> members){
        // The default implementation does nothing.
    }
    
    protected void processFile(Template template, String s, boolean overwrite, fileScope scope, fileType type, boolean generateFile) throws Exception {
        // Files are recorded even when generateFile is false, so file lists stay complete when
        // only a makefile is produced.
        if(generateFile){
            emitFile(template, s, overwrite);
        }
        List<String> generatedFileList = generatedFilesLists.get(generateKey(scope,type));
        // Strips a single leading separator so recorded names are relative; "/src/a.c" becomes
        // "src/a.c" where the separator is "/".
        if (s.startsWith(File.separator)) {
            s=s.substring(1);
        }
        generatedFileList.add(s);
    }

    public List<String> getGeneratedFiles(fileScope scope, fileType type){
        // Returns the live list rather than a copy, so callers see later additions and
        // clearEmitter empties it.
        return generatedFilesLists.get(generateKey(scope, type));
    }

    @Override
    public void clearEmitter() {
        super.clearEmitter();
        // Lists are emptied in place and all keys stay, so processFile still finds a list for
        // every pair afterward.
        for (int listKey : generatedFilesLists.keySet()) {
            generatedFilesLists.get(listKey).clear();
        }
    }

    /**
     * Default is an empty list, freshly created on each call; subclasses add what their build
     * needs.
     */
    public ArrayList<String> getHeaderDirectories(){
        ArrayList<String> headerDirectories = new ArrayList<String>();
        return headerDirectories;
    }

    public ArrayList<String> getLibraries(String libSuffix){
        ArrayList<String> libs = new ArrayList<String>();
        return libs;
    }

    public ArrayList<String> getCompilerAdditionalFlags(){
        ArrayList<String> flags = new ArrayList<String>();
        return flags;
    }

    protected abstract String getLanguageFolderName();

    @Override
    protected String getTemplatesSubfolderName() {
        // Language templates sit in a subfolder named by the subclass under the common templates
        // directory.
        return templatesDir + File.separator + getLanguageFolderName();
    }

    protected File getExampleTemplateFile(String templateName){    
        // customExampleTemplateFolder is either "" or ends with a separator, so with an empty
        // templateName this gives the example directory itself.
        return new File(getTemplatesExampleSubFolderName() + File.separator + 
                        getLanguageFolderName() + File.separator + customExampleTemplateFolder, templateName);
    }
   
    protected void loadExtraMacrosTemplates(){
        // Loads every .vm file under the language's macros folder through getTemplate so its
        // macros are registered before other templates use them; a missing folder or unreadable
        // listing is skipped.
        String macrosFolderPath = getTemplatesSubfolderName()+File.separator+"macros";
            File macrosFolder = new File(macrosFolderPath);
            if(macrosFolder.exists()){
                File[] macrosTemplates = macrosFolder.listFiles(new FilenameFilter(){
                    @Override
                    public boolean accept(File dir, String name){
                        return name.endsWith(".vm");
                    }
                });
                
                if(macrosTemplates != null){
                    for(File template : macrosTemplates){
                        // This will put the macros into the list of templates.
                        getTemplate(template);
                    }
                }
                
            }
    }

    protected void checkExampleTemplatesExistance() throws FileNotFoundException {
        // Passes only when the example directory exists and holds both publisher.vm and
        // subscriber.vm; a missing directory, either file alone, or neither file each throws its
        // own FileNotFoundException.
        if (!new File(getExampleTemplateFile("").getPath()).exists()) {
            throw new FileNotFoundException("The template directory " + templatesDir + File.separator +  
                getExampleTemplateFile("").getPath() + " could not be found.");        
        } else if (new File(getExampleTemplateFile("publisher.vm").getPath()).exists()) {
            if (!new File(getExampleTemplateFile("subscriber.vm").getPath()).exists()) {
                throw new FileNotFoundException("The template directory " + File.separator + 
                    getExampleTemplateFile("").getPath() + " only contains a publisher template. Please make sure " +
                    "you have both publisher and subscriber templates in the folder. ");
            }
            // both subscriber and publisher templates exist
        } else if (new File(getExampleTemplateFile("subscriber.vm").getPath()).exists()) {
            throw new FileNotFoundException("The template directory " + File.separator + 
                getExampleTemplateFile("").getPath() + " only contains a subscriber template. Please make sure " +
                "you have both publisher and subscriber templates in the folder. ");            
        } else {
           throw new FileNotFoundException("The template directory " + templatesDir + File.separator +  
                getExampleTemplateFile("").getPath() + " does not contain any valid template files. Please make" + 
                "sure your templates are properly named.");
        }
    }

    protected Template getPublisherTemplate() {
        // Both example templates come from the same folder that checkExampleTemplatesExistance
        // validates.
        return getTemplate(getExampleTemplateFile("publisher.vm"));
    }

    protected Template getSubscriberTemplate() {
        return getTemplate(getExampleTemplateFile("subscriber.vm"));
    }
    
}
