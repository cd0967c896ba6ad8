/*
 * Turns a parsed IDL construct tree into the C or C++ type, plugin and support source files, plus
 * optional example publisher and subscriber files. emit walks the tree depth-first with
 * processASTNode, which builds one map per construct (module open and close markers, types,
 * constants, includes, copy directives) in output order. The map list goes into the Velocity
 * context as constructMapList, and the templates rendered from it read that list. Copy directives
 * are buffered until the next type; for CPP11 they are attached to it. setArguments must run
 * before emit, because it loads the templates emit renders. FLAT_DATA structs and unions also get
 * a renamed "PlainHelper" copy of their map.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumeratorTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExceptionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlIncludeTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.antlr.annotation.LanguageBindingKind;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * @brief Emitter managing the emission of C source files.
 */
public class CSourceEmitter extends ASTEmitter {

    /*
     * Class logger
     */
    private static final Logger logger = LoggerCreator.createLogger(CSourceEmitter.class.getName());

    /*
     * Constants
     */
    public static final String C_SUFFIX_FOR_CPP03 = "_c";

    public static final String C_SUFFIX_FOR_CPP03_FILES = "Impl";

    public static final String C_TEMPLATES_FOLDER_NAME = "c";

    /**
     * Non-final, so a subclass can change it. emit and processExampleFiles use it to name every
     * header they write, including the monitoring id header and application header.
     */
    protected String HEADER_FILE_EXTENSION = ".h";




    /**
     * Empty, so getTypeSuffix adds nothing to native names here. Every place that appends
     * getTypeSuffix, such as native FQ names, enumerator constants and const labels, therefore
     * gets the bare name.
     */
    public static final String TYPE_FILE_SUFFIX = "";

    public static final String PLUGIN_FILE_SUFFIX = "Plugin";

    public static final String SUPPORT_FILE_SUFFIX = "Support";


    /**
     * Keyword prefixes returned by getKeywordPrefix: the constructor picks the C or C++ one, and
     * the auxiliary constructor always replaces it with the Ada one.
     */
    public static final String C_KEYWORD_PREFIX = "_c_";

    public static final String CXX_KEYWORD_PREFIX = "_cxx_";

    public static final String ADA_KEYWORD_PREFIX = "_ada_";

    //File extensions
    protected String typeFileSuffix = TYPE_FILE_SUFFIX;

    /**
     * Default "Plugin"; for an input named Foo, emit writes FooPlugin plus the header and body
     * extensions unless setPluginFileSuffix changes it first.
     */
    protected String pluginFileSuffix = PLUGIN_FILE_SUFFIX;

    /**
     * Default "Support"; used by emit for the FooSupport header and body names and changeable
     * through setSupportFileSufix.
     */
    protected String supportFileSufix = SUPPORT_FILE_SUFFIX;

    //type templates
    protected Template typeMonitoringIdHeaderTemplate;

    /**
     * Rendered into the main type header; emit also passes it to mergeMainFile whenever type files
     * are not being both generated and overwritten.
     */
    protected Template typeHeaderTemplate;

    protected Template typeBodyTemplate;

    protected Template typeSupportHeaderTemplate;
    protected Template typePluginHeaderTemplate;


    /**
     * The seven Template fields are assigned only in loadTemplates, so they stay null until
     * setArguments has run.
     */
    protected Template typeSupportBodyTemplate;

    protected Template typePluginBodyTemplate;

    /** File Extensions */
    protected String BODY_FILE_EXTENSION;

    /** File Extensions */
    protected String PUB_SUB_FILE_EXTENSION;

    /**
     * The three example templates are loaded lazily in processExampleFiles, not in loadTemplates.
     * applicationTemplate is set only when an application.vm exists in the example folder.
     */
    private Template publisherTemplate = null;
    private Template subscriberTemplate = null;
    private Template applicationTemplate = null;

    /**
     * When true, getLanguageForTemplates reports C whatever the language, and emit writes no
     * example or QoS files.
     */
    private boolean auxiliaryEmitter = false;
    private boolean allocateWithNew = false;
    /**
     * Set when the RPC_SERVICE_BASIC_MAPPING argument is present; together with the C language it
     * enables code generation for interfaces and exceptions.
     */
    private boolean isBasicMapping = false;
    protected String keywordPrefix = "";
    /**
     * Index in the current element list of the last type, constant, alias or interface map that
     * was added; -1 means none. A module close uses it to attach directives left pending after the
     * module's last type.
     */
    protected int lastProcessedTypeIndex = -1;
    /**
     * Becomes true once an interface or exception map has been built, and is never reset by the
     * code shown.
     */
    protected boolean hasInterface = false;


    /**
     * Any language string equal to "C", ignoring case, gets the .c extension and the C keyword
     * prefix. Every other string gets .cxx and the C++ prefix. Example publisher and subscriber
     * files use the same extension as the body files.
     */
    public CSourceEmitter(String language) throws ResourceNotFoundException {
        super(language);




        if (language.equalsIgnoreCase("C")) {
            BODY_FILE_EXTENSION = ".c";
            this.keywordPrefix = C_KEYWORD_PREFIX;
        } else {
            BODY_FILE_EXTENSION = ".cxx";
            this.keywordPrefix = CXX_KEYWORD_PREFIX;
        }
        PUB_SUB_FILE_EXTENSION = this.BODY_FILE_EXTENSION;
    }

    /**
     * Template loading comes after the base class has taken the arguments, so any option state the
     * base derives from them is in place when templates are chosen. Calling this again reloads
     * every template.
     */
    @Override
    public void setArguments(Arguments arguments) {
        super.setArguments(arguments);

        this.isBasicMapping = arguments.get("RPC_SERVICE_BASIC_MAPPING") != null;

        loadTemplates();
    }

    @Override
    public void resetOptions() {
        super.resetOptions();
    }

    /**
     * Lets an auxiliary emitter built for another language reuse the C template set: with
     * auxiliaryEmitter set, the result is Language.C whatever was passed to the constructor.
     */
    @Override
    public Language getLanguageForTemplates() {
        if (auxiliaryEmitter) {
            return Language.C;
        } else {
            return language;
        }
    }

    /**
     * Delegates to the primary constructor, which chooses the file extension from the language. It
     * then always replaces the keyword prefix with the Ada one, even when the flag passed in is
     * false.
     */
    public CSourceEmitter(String language, boolean auxiliar)
            throws ResourceNotFoundException {
        this(language);
        this.auxiliaryEmitter = auxiliar;

        this.keywordPrefix = ADA_KEYWORD_PREFIX;
    }

    @Override
    protected String getKeywordPrefix() {
        return this.keywordPrefix;
    }

    /**
     * Adds the C-specific options to the envMap that the base class placed in the context; a
     * missing envMap is treated as a fatal error. allocateWithNew is set only for CPP98 without
     * ALLOCATE_WITH_MALLOC, and otherwise the key is left absent rather than false. The
     * OPTIMIZATION value, for example "2", becomes optimizationLevelFlag, which processASTNode
     * copies into every node whose level is still -1. A non-numeric value makes parseInt throw.
     */
    @Override
    public void initializeContext() {
        super.initializeContext();
        HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");
        boolean disableSequenceInlineExpansionFlag = false;

        if (envMap == null) {
            throw new RuntimeException("Found unexpected null value in envMap during the context initialization");
        }

        if (arguments.get("ALLOCATE_WITH_MALLOC") == null) {
            if (language.equals(Language.CPP98)) {
                envMap.put("allocateWithNew", true);
            }
        }
        if (arguments.get("OPTIMIZATION") != null) {
            optimizationLevelFlag = Integer.parseInt((String) (arguments.get("OPTIMIZATION")));
        }
        // The inline-expansion flag only takes effect for CPP98 and C. For any other language it
        // is stored as false even when the argument is given.
        if (arguments.get("DISABLE_SEQUENCE_INLINE_EXPANSION") != null
                && (language.equals(Language.CPP98) || language.equals(Language.C))) {
            disableSequenceInlineExpansionFlag = true;
        }
        envMap.put("disableSequenceInlineExpansionFlag", disableSequenceInlineExpansionFlag);
        velocityContext.put("envMap", envMap);
    }


    @Override
    protected String getTypeSuffix() {
        return TYPE_FILE_SUFFIX;
    }

    /**
     * Appended to the input base name in setInputFileName and to every include file name; empty
     * here, so names pass through unchanged.
     */
    protected String getTypeSuffixFile() {
        return "";
    }

    @Override
    public String getNativeNameFromString(String name) {
        return getNativeName(name) + getTypeSuffix();
    }

    /**
     * Expects the name to end in ".idl" and drops its last four characters without checking them.
     * For example, "dir/Shapes.idl" becomes "dir/Shapes", which emit then extends with the file
     * suffixes and extensions.
     */
    @Override
    public void setInputFileName(String idlFileName) {
        this.inputFileName = idlFileName.substring(0, idlFileName.length()
                - ".idl".length())
                + getTypeSuffixFile();
    }

    /**
     * The seven templates stored in fields are the ones emit renders. The others are fetched only
     * so their macros are available to those templates, and utils.vm is loaded last. Loading is
     * timed under one Stopwatch label, and the stop call is skipped if a template load throws.
     */
    protected void loadTemplates() throws ResourceNotFoundException {
        Stopwatch.start(CSourceEmitter.class.getName()+" load templates");
        /** Common types templates */
        this.typeMonitoringIdHeaderTemplate = getTemplate(getTemplateFile("typeMonitoringIdHeader.vm"));
        this.typeHeaderTemplate = getTemplate(getTemplateFile("typeHeader.vm"));
        this.typeSupportHeaderTemplate = getTemplate(getTemplateFile("typeSupportHeader.vm"));
        this.typePluginHeaderTemplate = getTemplate(getTemplateFile("typePluginHeader.vm"));
        this.typeBodyTemplate = getTemplate(getTemplateFile("typeBody.vm"));
        this.typeSupportBodyTemplate = getTemplate(getTemplateFile("typeSupportBody.vm"));
        this.typePluginBodyTemplate = getTemplate(getTemplateFile("typePluginBody.vm"));
        /** The following are used in the C backend templates */
        getTemplate(getCommonTemplateFile("typeCode.vm"));

        getTemplate(getTemplateFile("typeMonitoring.vm"));
        getTemplate(getTemplateFile("typeMacros.vm"));
        getTemplate(getCommonTemplateFile("typeMacrosFlatData.vm"));
        getTemplate(getTemplateFile("typePluginKeyElementsMacro.vm"));
        getTemplate(getTemplateFile("typePluginMacros.vm"));

        getTemplate(getTemplateFile("utils.vm")); //The utils macros are used on the previous templates
        /** Extra C templates for strings */
        if (!this.pluggableTypePath.isEmpty()){
            try{
                //If one file is wrong or not found the pluggable templates won't  be loaded
                getTemplate(new File(this.pluggableTypePath + File.separator + "stringObject.vm"));
            }catch (Exception e){
                logger.error("Pluggable String templates not found. Loading default templates");
                loadDefaultStringTemplates();
            }
        }else{
            loadDefaultStringTemplates();
        }
        /** Extra macros */
        loadExtraMacrosTemplates();

        Stopwatch.stop(CSourceEmitter.class.getName()+" load templates");
    }

    /**
     * Loads string macros only for C, CPP98 and Ada; for other languages nothing is loaded here.
     * commonString.vm always comes first, followed by either the std::string variant or the plain
     * one depending on useStdStringArg.
     */
    private void loadDefaultStringTemplates() {
        if (language.equals(Language.C) || language.equals(Language.CPP98)
                || language.equals(Language.ADA)) {
            getTemplate(getTemplateFile("commonString.vm"));
            if (useStdStringArg) {
                getTemplate(getTemplateFile("stdString.vm"));
            } else {
                getTemplate(getTemplateFile("string.vm"));
            }
        }
    }

    /**
     * Every language this emitter handles uses the same "c" template folder; language differences
     * are resolved inside the templates and the context.
     */
    @Override
    protected String getLanguageFolderName() {
        return C_TEMPLATES_FOLDER_NAME;
    }

    /** Returns the language folder used for the example templates */
    protected String getExampleLanguageFolderName() {
        // Example templates are kept per language: the lowercase internal language name, with
        // "Namespace" appended when namespace mode is on.
        if (namespace) {
            return language.getInternalName().toLowerCase() + "Namespace";
        } else {
            return language.getInternalName().toLowerCase();
        }
    }

    /**
     * In namespace mode the result is globally scoped with a leading "::" and takes no type
     * suffix. Otherwise the scoped name is flattened by getNativeQualifiedName and then the type
     * suffix is appended.
     */
    @Override
    protected String getNativeFQName(final IdlConstructTree nonBasic) {
        if (namespace) {
            return "::" + getNativeQualifiedName(getNativeName(nonBasic
                    .getFullyQualifiedName()));
        } else {
            return getNativeQualifiedName(getNativeName(nonBasic
                    .getFullyQualifiedName()))
                    + getTypeSuffix();
        }
    }

    /**
     * In namespace mode the name keeps its "::" separators. Otherwise separators become
     * underscores: for a native name "M::Foo" this gives "M_Foo". For "::M::Foo", the leading
     * separator turns into a space first and the rest into underscores, giving " M_Foo".
     */
    @Override
    protected String getNativeQualifiedName(final String name) {
        if (namespace) {
            return getNativeName(name);
        } else if (name.startsWith("::")) {
            return getNativeName(name).replaceFirst("::", " ").replace("::",
                    "_");
        } else {
            return getNativeName(name).replace("::", "_");
        }
    }

    /**
     * @brief returns the C type name for builtin types
     */

    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        // Both string kinds map to pointer types, and any kind without its own case, such as a
        // non-basic type, yields the placeholder "Non_basic".
        switch (typeKind) {
        case CHAR:
            return "DDS_Char";
        case OCTET:
            return "DDS_Octet";
        case INT8:
            return "DDS_Int8";
        case UINT8:
            return "DDS_UInt8";
        case BOOLEAN:
            return "DDS_Boolean";
        case SHORT:
            return "DDS_Short";
        case UNSIGNED_SHORT:
            return "DDS_UnsignedShort";
        case WCHAR:
            return "DDS_Wchar";
        case LONG:
            return "DDS_Long";
        case UNSIGNED_LONG:
            return "DDS_UnsignedLong";
        case FLOAT:
            return "DDS_Float";
        case LONG_LONG:
            return "DDS_LongLong";
        case UNSIGNED_LONG_LONG:
            return "DDS_UnsignedLongLong";
        case DOUBLE:
            return "DDS_Double";
        case LONG_DOUBLE:
            return "DDS_LongDouble";
        case STRING:
            return "DDS_Char *";
        case WSTRING:
            return "DDS_Wchar *";
        default:
            return "Non_basic";
        }
    }

    /**
     * Inside a module, namespace mode relies on the enclosing namespace for scope and uses only
     * the construct's own name. Flat mode needs the full flattened name, because C has no nested
     * scopes.
     */
    @Override
    protected String getNativeFQNameInModule(IdlConstructTree tree) {
        String nativeFQNameInModule = "";
        if (namespace) {
            nativeFQNameInModule = getNativeName(tree.name);
        } else {
            nativeFQNameInModule = getNativeFQName(tree);
        }
        return nativeFQNameInModule;
    }

    /** Obtain the alias field native name */
    @Override
    protected String getAliasFieldNativeName() {
        return "";
    }

    /**
     * Selects only the C-specific copy directives. processASTNode and processMemberDirectiveTree
     * also accept the language-neutral COPY and COPY_DECLARATION kinds.
     */
    protected boolean copyLanguageDirective(IdlDirectiveKind kind) {
        return (kind == IdlDirectiveKind.COPY_C || kind == IdlDirectiveKind.COPY_C_DECLARATION);
    }

    /**
     * Recursive walk that appends maps to elementList in source order and returns false if any
     * node in the subtree failed. Siblings are still processed after a failure, so every error
     * gets logged. pendingDirectives holds copy directives seen since the last type. Each type
     * branch copies them into its map for CPP11 and then clears them for every language, so a
     * directive attaches to at most one type.
     */
    protected boolean processASTNode(IdlConstructTree treeNode,
            ArrayList<Map<String, Object>> elementList,
            List<Map<String, Object>> pendingDirectives) {
        super.processASTNode(treeNode);
        if (treeNode == null) {
            logger.error("The treeNode is null");
            return false;
        }

        // A node marked not to generate code is skipped together with its whole subtree and counts
        // as success.
        if (!treeNode.generateCode) {
            return true; // Nothing to do for this node
        }

        boolean success = true;
        boolean recurse = true;
        boolean modulePushed = false;

        // -1 marks a node without its own optimization level; it then inherits the global value
        // read in initializeContext. Member and const alias resolution and base-type resolution
        // later read this level.
        if (treeNode.optimizationLevel == -1) {
            /* Apply the optimization flag if the userData is not set */
            treeNode.optimizationLevel = optimizationLevelFlag;
        }
        if (treeNode instanceof IdlDirectiveTree) {
            IdlDirectiveKind kind = ((IdlDirectiveTree) treeNode).getDirectiveKind();
            logger.debug("Found a directive kind:" + kind + "value: "
                    + ((IdlDirectiveTree) treeNode).getValue());

            // An accepted directive goes into both lists: elementList keeps its place in the
            // output order, and pendingDirectives remembers it until the next type claims it.
            // Directives of other kinds are dropped, and directive nodes never recurse.
            if (copyLanguageDirective(kind) || kind == IdlDirectiveKind.COPY_DECLARATION || kind == IdlDirectiveKind.COPY) {
                Map<String, Object> directive = generateDirective(
                        ((IdlDirectiveTree) treeNode));
                pendingDirectives.add(directive);
                elementList.add(directive);
            }
            recurse = false;
        }

        // Interfaces and exceptions produce a map only for CPP11, or for C with the basic RPC
        // mapping. In every other case the node and its children are skipped, and the node is not
        // a failure.
        if (treeNode instanceof IdlInterfaceTree || treeNode instanceof IdlExceptionTree) {
            recurse = false;
            if (this.language.equals(Language.CPP11) || (this.language.equals(Language.C) && this.isBasicMapping)) {
                logger.debug("Generating code for an interface "
                        + ((IdlInterfaceTree) treeNode).name);
                Map<String, Object> myInterface = generateInterface(((IdlInterfaceTree) treeNode));
                if (myInterface.size() == 0) {
                    logger.error("Error when generating code for an interface");
                    success = false;
                } else {
                    if (this.language.equals(Language.CPP11)) {
                        myInterface.put("beforeTypeDirectiveMapList",
                                new ArrayList<Map<String, Object>>(
                                        pendingDirectives));
                    }
                    pendingDirectives.clear();
                    elementList.add(myInterface);
                    // Recording the index lets a later module close find this map and attach
                    // directives that follow it.
                    this.lastProcessedTypeIndex = elementList.size() - 1;
                }
                // lastTopLevel is the type chosen for the example files; processExampleFiles puts
                // its map into the context as constructMap.
                if (treeNode.equals(lastTopLevel)) {
                    this.lastTopLevelMap = myInterface;
                }
                this.hasInterface = true;
            }
        } else if (treeNode instanceof IdlStructTree) {
            final IdlStructTree structNode = (IdlStructTree) treeNode;
            // isValueType tells value types that reach this branch apart from plain structs, and
            // affects only the log text and the flag passed to generateStruct.
            final boolean isValueType = treeNode instanceof IdlValueTree;
            logger.debug("Generating code for a " + (isValueType ? "valuetype " : "struct ")
                    + structNode.name);
            Map<String, Object> myStruct = generateStruct(structNode,
                    isValueType);
            if (myStruct.size() == 0) {
                logger.error("Adding a " + (isValueType ? "valuetype " : "struct ")
                        + structNode.name);
                success = false;
            } else {
                if (this.language.equals(Language.CPP11)) {
                    myStruct.put("beforeTypeDirectiveMapList",
                            new ArrayList<Map<String, Object>>(
                                    pendingDirectives));
                }
                pendingDirectives.clear();
                elementList.add(myStruct);
                this.lastProcessedTypeIndex = elementList.size() - 1;
            }
            recurse = false;
            if (treeNode.equals(lastTopLevel)) {
                this.lastTopLevelMap = myStruct;
            }
            // FLAT_DATA types also get a plain-memory helper map, inserted right after the
            // original and renamed by createPlainHelperMap. lastProcessedTypeIndex still points at
            // the original map, so trailing directives attach to the original rather than the
            // helper.
            if (structNode.languageBindingKind == LanguageBindingKind.FLAT_DATA) {
                Map<String, Object> helperStruct = createPlainHelperMap(myStruct);
                elementList.add(helperStruct);
            }

        }

        /* Generate a union */
        if (treeNode instanceof IdlUnionTree) {
            logger.debug("Generating code for a union "
                    + ((IdlUnionTree) treeNode).name);
            Map<String, Object> myUnion = generateUnion(
                    ((IdlUnionTree) treeNode), true);
            if (myUnion.size() == 0) {
                logger.error("Error when generating code for an union");
                success = false;
            } else {
                if (this.language.equals(Language.CPP11)) {
                    myUnion.put("beforeTypeDirectiveMapList",
                            new ArrayList<Map<String, Object>>(
                                    pendingDirectives));
                }
                pendingDirectives.clear();
                elementList.add(myUnion);
                this.lastProcessedTypeIndex = elementList.size() - 1;
            }
            if (treeNode.equals(lastTopLevel)) {
                this.lastTopLevelMap = myUnion;
            }
            recurse = false;
            // Same helper duplication as for structs: a FLAT_DATA union is followed by its
            // "PlainHelper" copy in the element list.
            if (((IdlUnionTree) treeNode).languageBindingKind == LanguageBindingKind.FLAT_DATA) {
                Map<String, Object> helperUnion = createPlainHelperMap(myUnion);
                elementList.add(helperUnion);
            }
        }

        /* Generate an enum */
        if (treeNode instanceof IdlEnumTree) {
            logger.debug("Generating code for a enum "
                    + ((IdlEnumTree) treeNode).name);
            Map<String, Object> myEnum = generateEnum(
                    ((IdlEnumTree) treeNode));
            if (myEnum.size() == 0) {
                logger.error("Error when generating code for an enum");
                success = false;
            } else {
                if (this.language.equals(Language.CPP11)) {
                    myEnum.put("beforeTypeDirectiveMapList",
                            new ArrayList<Map<String, Object>>(
                                    pendingDirectives));
                }
                pendingDirectives.clear();
                elementList.add(myEnum);
                this.lastProcessedTypeIndex = elementList.size() - 1;
            }
            recurse = false;
        }

        // Includes neither attach nor clear pending directives, so a directive before an include
        // carries over to the next type. getInclude always returns a two-entry map, so this branch
        // does not hit its failure path.
        if (treeNode instanceof IdlIncludeTree) {
            logger.debug("Generating code for a include "
                    + ((IdlIncludeTree) treeNode).name);
            Map<String, Object> myInclude = getInclude(((IdlIncludeTree) treeNode));
            if (myInclude.size() == 0) {
                success = false;
                logger.error("Error when generating code for an include tree");
            } else {
                elementList.add(myInclude);
            }
            recurse = false;
        }

        if (treeNode instanceof IdlAliasTree) {
            logger.debug("Generating code for an alias "
                    + ((IdlAliasTree) treeNode).name);
            Map<String, Object> myAlias = generateAlias(((IdlAliasTree) treeNode));
            if (myAlias.size() == 0) {
                success = false;
            } else {
                if (this.language.equals(Language.CPP11)) {
                    myAlias.put("beforeTypeDirectiveMapList",
                            new ArrayList<Map<String, Object>>(
                                    pendingDirectives));
                }
                // The alias map is added before the pending list is cleared. The CPP11 copy was
                // already taken, so the order here does not change what the map holds.
                elementList.add(myAlias);

                pendingDirectives.clear();
                this.lastProcessedTypeIndex = elementList.size() - 1;
            }
            recurse = false;
        }

        if (treeNode instanceof IdlConstTree) {
            logger.debug("Generating code for a const "
                    + ((IdlConstTree) treeNode).name);
            Map<String, Object> myConst = getConst(((IdlConstTree) treeNode));
            if (myConst.size() == 0) {
                success = false;
            } else {
                if (this.language.equals(Language.CPP11)) {
                    myConst.put("beforeTypeDirectiveMapList",
                            new ArrayList<Map<String, Object>>(
                                    pendingDirectives));
                }
                pendingDirectives.clear();
                elementList.add(myConst);
                this.lastProcessedTypeIndex = elementList.size() - 1;
            }
            recurse = false;
        }

        // A module emits an open marker, then its children in place, then a close marker added
        // after the recursion below. This gives templates balanced module boundaries to open and
        // close scopes.
        if (treeNode instanceof IdlModuleTree) {
            logger.debug("Generating code for a module "
                    + ((IdlModuleTree) treeNode).name);
            modulePushed = true;
            logger.debug("Adding a module to the list of elments that we generate code for");
            Map<String, Object> module = new HashMap<String, Object>();
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "module");
            if (this.language.equals(Language.CPP11)) {
                module.put("beforeTypeDirectiveMapList",
                        new ArrayList<Map<String, Object>>(pendingDirectives));
            }
            pendingDirectives.clear();
            elementList.add(module);
            recurse = true;
        }

        /* Recurse */
        if (recurse) {
            int childCount = treeNode.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (!processASTNode((IdlConstructTree) treeNode.getChild(i), elementList, pendingDirectives)) {
                    success = false;
                }
            }
        }
        // Directives still pending at a module's end follow its last type. For CPP11 they are
        // attached to that type as afterTypeDirectiveMapList, which needs a recorded index above
        // 0. Clearing the list and resetting the index stops an outer module close from attaching
        // them again. If no type was recorded, the directives stay pending and flow to the next
        // type outside the module.
        if (modulePushed) {
            logger.debug("Adding a module to the list of elements that we generate code for");
            Map<String, Object> module = new HashMap<String, Object>();
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "moduleClose");
            if (this.lastProcessedTypeIndex > 0
                    && !pendingDirectives.isEmpty()) {
                if (this.language.equals(Language.CPP11)) {
                    elementList
                            .get(this.lastProcessedTypeIndex)
                            .put("afterTypeDirectiveMapList",
                                    new ArrayList<Map<String, Object>>(
                                            pendingDirectives));
                }
                pendingDirectives.clear();
                this.lastProcessedTypeIndex = -1;
            }
            elementList.add(module);
        }

        return success;
    }

    /**
     * Member types that are user types but not enums get their own PlainHelper type, so the
     * reference is renamed. For example, "Point" becomes "PointPlainHelper", while builtins and
     * enums keep their names. The source map must contain typeKind.
     */
    private void updateMemberFieldMapUserTypeInfo(Map<String, Object> destMemberMap, Map<String, Object> srcMemberFieldMap, Entry<String, Object> memberEntry) {
        String supportString = "PlainHelper";
        if (srcMemberFieldMap.get("typeKind").equals("user")
                && (!srcMemberFieldMap.containsKey("isEnum") || !srcMemberFieldMap
                .get("isEnum").equals(true))) {
            destMemberMap.put(memberEntry.getKey(), memberEntry.getValue()
                    + supportString);
        } else {
            destMemberMap.put(memberEntry.getKey(), memberEntry.getValue());
        }
    }

    /**
     * Starts from a copy of the member map, then rewrites the keys that name the owning type so
     * they point at the helper. The copy is shallow: nested values are shared with the source.
     * FQName "M::Foo::x" becomes "M::FooPlainHelper::x". nativeFQName "M_Foo_x" with name "x" is
     * cut at the last "x" and then at the last "_", giving "M_FooPlainHelper_x". In namespace mode
     * it is cut at "::" instead. Both names must contain their separator and the member name.
     */
    private Map<String, Object> createPlainHelperMemberFieldMap(Map<String, Object> srcMemberFieldMap) {
        String supportString = "PlainHelper";
        Map<String, Object> destMemberMap = new HashMap<>(srcMemberFieldMap);
            for (Entry<String, Object> memberEntry : srcMemberFieldMap
                    .entrySet()) {
                if (memberEntry.getKey().equals("parentNativeFQNameInModule")) {
                    destMemberMap.put(memberEntry.getKey(),
                            memberEntry.getValue() + supportString);
                } else if (memberEntry.getKey().equals("FQName")) {
                    String fqName = memberEntry.getValue().toString();
                    String parentName = fqName.substring(0,
                            fqName.lastIndexOf("::"));
                    destMemberMap.put(memberEntry.getKey(), parentName
                            + supportString + "::"
                            + srcMemberFieldMap.get("name"));
                } else if (memberEntry.getKey().equals(
                        "nativeFQName")) {
                    String fqName = memberEntry.getValue().toString();
                    String parentName = fqName.substring(0,
                            fqName.lastIndexOf(srcMemberFieldMap
                                    .get("name").toString()));
                    if (namespace) {
                        parentName = parentName.substring(0,
                                parentName.lastIndexOf("::"));
                        destMemberMap.put(memberEntry.getKey(),
                                parentName + supportString + "::"
                                        + srcMemberFieldMap.get("name"));
                    } else {
                        parentName = parentName.substring(0,
                                parentName.lastIndexOf("_"));
                        destMemberMap.put(memberEntry.getKey(),
                                parentName + supportString + "_"
                                        + srcMemberFieldMap.get("name"));
                    }
                } else if (memberEntry.getKey().equals("nativeTypeFQName")) {
                    // Type references go through updateMemberFieldMapUserTypeInfo, so only user
                    // non-enum member types are redirected to their helper.
                    updateMemberFieldMapUserTypeInfo(destMemberMap,
                            srcMemberFieldMap, memberEntry);
                } else if (memberEntry.getKey().equals("typeName")) {
                    updateMemberFieldMapUserTypeInfo(destMemberMap,
                            srcMemberFieldMap, memberEntry);
                }
            }
            return destMemberMap;
     
    }

    /**
     * Builds the helper type map from a shallow copy of the original. Every naming key gets
     * "PlainHelper" appended, for example "Foo" to "FooPlainHelper". Member, base-member and
     * discriminator maps are rebuilt with the renamed owner. interpreted becomes the string "true"
     * and languageBinding "PLAIN", but only when those keys exist. Keys not listed keep the
     * original values.
     */
    @SuppressWarnings({"unchecked"})
    private Map<String, Object> createPlainHelperMap(Map<String, Object> srcMap) {
        Map<String, Object> destMap = new HashMap<>(srcMap);
        String supportString = "PlainHelper";
            for (Entry<String, Object> entry : srcMap
                    .entrySet()) {
                if (entry.getKey().equals("name")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("nativeFQNameInModule")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("nativeFQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("typeCodeFQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("nativeCFQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("FQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("baseTypeFQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("typeCodeBaseTypeFQName")) {
                    destMap.put(entry.getKey(), entry.getValue()
                            + supportString);
                } else if (entry.getKey().equals("baseTypeMembers")) {
                    ArrayList<Map<String, Object>> dstBaseMemberList = new ArrayList<>();
                    ArrayList<Map<String, Object>> srcBaseMemberList = (ArrayList<Map<String, Object>>) entry.getValue();
                    for (Map<String, Object> iter : srcBaseMemberList) {
                        Map<String, Object> destBaseMemberMap = createPlainHelperMemberFieldMap(iter);
                        dstBaseMemberList.add(destBaseMemberMap);
                    }
                    destMap.put(entry.getKey(), dstBaseMemberList);
                } else if (entry.getKey().equals("interpreted")) {
                    destMap.put(entry.getKey(), "true");
                } else if (entry.getKey().equals("languageBinding")) {
                    destMap.put(entry.getKey(), "PLAIN");
                } else if (entry.getKey().equals("unionDiscriminatorMap") || entry.getKey().equals("typeCodeUnionDiscriminatorMap")) {
                    Map<String, Object> srcMemberFieldMap = (Map<String, Object>) entry.getValue();
                    Map<String, Object> dstDiscriminatorMap = createPlainHelperMemberFieldMap(srcMemberFieldMap);
                    destMap.put(entry.getKey(), dstDiscriminatorMap);
                } else if (entry.getKey().equals("memberFieldMapList")) {
                    ArrayList<Map<String, Object>> dstMemberList = new ArrayList<>();
                    ArrayList<Map<String, Object>> srcMemberList = (ArrayList<Map<String, Object>>) entry.getValue();
                    for (Map<String, Object> iter:srcMemberList) {
                        Map<String, Object> destMemberMap = createPlainHelperMemberFieldMap(iter);
                        dstMemberList.add(destMemberMap);
                    }
                    destMap.put(entry.getKey(), dstMemberList);
                }
            }
        // The type-code member list is not converted from its own source entries. It is rebuilt as
        // copies of the already renamed memberFieldMapList, so the map must also contain that list
        // whenever it has typeCodeMemberFieldMapList.
        if(srcMap.containsKey("typeCodeMemberFieldMapList")) {
            ArrayList<Map<String, Object>> dstTypeCodeMemberList = new ArrayList<>();
            ArrayList<Map<String, Object>> dstMemberFieldList =  (ArrayList<Map<String, Object>>)destMap.get("memberFieldMapList");
            for(Map<String, Object> iter: dstMemberFieldList) {
                Map<String, Object> destTypeCodeMemberMap = new HashMap<>(iter);
                dstTypeCodeMemberList.add(destTypeCodeMemberMap);
            }
            destMap.put("typeCodeMemberFieldMapList", dstTypeCodeMemberList);
        }
        return destMap;
    }

    /**
     * The file name is the include path, file name and file suffix joined directly. For example,
     * path "inc/" and name "Common" give "inc/Common", so the path must already end with its
     * separator.
     */
    protected Map<String, Object> getInclude(IdlIncludeTree treeNode) {
        Map<String, Object> myInc = new HashMap<String, Object>();
        myInc.put("file", treeNode.path + treeNode.fileName
                + getTypeSuffixFile());
        myInc.put("constructKind", "include");
        return myInc;
    }

    /**
     * Builds the C text of a constant expression one token at a time. TRUE and FALSE become the
     * DDS boolean macros. Other identifiers are resolved against the tree so enumerators can be
     * rewritten, and identifier-like results are wrapped by setEnumeratorConstValue. Integer
     * literals get a C suffix chosen by the target kind. For example, "42" becomes "42L" for LONG
     * and "42UL" for UNSIGNED_LONG.
     */
    @Override
    protected String getLanguageConstStringValue(IdlConstValue v,
            IdlTypeKind kind, IdlTree root, boolean resolveName) {
        String str = "";
        for (int i = 0; i < v.value.size(); i++) {
            String aValue = v.value.get(i);
            if (kind.equals(IdlTypeKind.WSTRING)) {
                str = getWStringConstValue(aValue);
            } else if (aValue.equals("TRUE")) {
                str += "DDS_BOOLEAN_TRUE";
            } else if (aValue.equals("FALSE")) {
                str += "DDS_BOOLEAN_FALSE";
            } else {
                IdlConstructTree constTree = null;
                if (root != null) {
                    constTree = root.findTree(aValue.toString());
                }
                // Unless enumerators are fully qualified, a C enumerator is referenced without its
                // enum's scope. Flat mode keeps only the last segment, so "M::Color::RED" becomes
                // "RED". Namespace mode drops just the enum segment, giving "M::RED". An
                // enumerator reference with no "::" at all is rejected with an exception.
                if (constTree != null
                        && constTree.kind == IdlConstructKind.ENUMERATOR
                        && !this.enumsFQName) {
                    int beginIndex = aValue.lastIndexOf("::");
                    if (beginIndex >= 0) {
                        /* let's get the native version of the qualifiedName too */
                        if (namespace) {
                            String end = aValue.substring(beginIndex, aValue.length());
                            int prev = aValue.substring(0, beginIndex).lastIndexOf("::");
                            String begin = "";
                            if (prev == -1) {
                                aValue = getNativeName(end);
                            } else {
                                begin = aValue.substring(0, prev);
                                aValue = getNativeName(begin.concat(end));
                            }
                        } else {
                            aValue = getNativeName(aValue.substring(
                                    beginIndex + 2, aValue.length()));
                        }
                    } else {
                        throw new RuntimeException(
                                "Unexpected index less than 0 while getting constant string value");
                    }
                }
                // Identifiers, including rewritten enumerators, go through
                // setEnumeratorConstValue. Numbers and other literals are passed through
                // getNativeName and may get a type suffix.
                if(aValue.matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")){
                    str += setEnumeratorConstValue(constTree, kind, aValue);
                }else{
                    str += getNativeName(aValue);
                    boolean isLiteralInteger = false;
                    // The literal test uses the original token, not the rewritten aValue, so only
                    // pure digit strings get a suffix; a sign or decimal point disqualifies them.
                    if(v.value.get(i).matches("[0-9]+")) {
                        isLiteralInteger = true;
                    }
                    if (isLiteralInteger) {
                        if(kind.equals(IdlTypeKind.UNSIGNED_SHORT)) {
                            str += "U";
                        }else if(kind.equals(IdlTypeKind.LONG)) {
                            str += "L";
                        }else if(kind.equals(IdlTypeKind.UNSIGNED_LONG)) {
                            str += "UL";
                        }else if(kind.equals(IdlTypeKind.LONG_LONG)) {
                            str += "LL";
                        }else if(kind.equals(IdlTypeKind.UNSIGNED_LONG_LONG)) {
                            str += "ULL";
                        }else if(kind.equals(IdlTypeKind.DOUBLE)) {
                            // For DOUBLE, an integer token becomes a 64-bit literal. Whether it is
                            // signed depends on whether the text built so far, including earlier
                            // tokens, contains a minus sign.
                            if(str.contains("-")) {
                                str += "LL";
                            }else {
                                str += "ULL";
                            }
                        }
                    } else {
                        // Only decimal forms containing a point get the float suffix: "1.5" and
                        // "1.5e-3" become "1.5f" and "1.5e-3f", while "2" or "2e3" stay unchanged.
                        if (kind.equals(IdlTypeKind.FLOAT) && v.value.get(i).matches("[-]?[0-9]*[.][0-9]+((e|E)-?[0-9]+)?")) {
                            str += "f";
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Hook for wide-string constants; here the text is produced by getASCIIValuesFromString.
     */
    protected String getWStringConstValue(String aValue) {
        return getASCIIValuesFromString(aValue);
    }

    /**
     * Used for every identifier-like constant token, not only enumerators. Only aValue affects the
     * result here: its qualified native name plus the type suffix, in parentheses. In flat mode
     * "M::MAX" becomes "(M_MAX)".
     */
    protected String setEnumeratorConstValue(final IdlConstructTree constTree,
            final IdlTypeKind kind, String aValue) {
        String str = "(";
        str += getNativeQualifiedName(aValue);
        str += this.getTypeSuffix();
        str += ")";
        return str;
    }

    @Override
    protected void setDiscriminatorMemberType(
                final IdlUnionTree unionNode, Map<String, Object> field,
                boolean resolveAlias) {
        // A builtin discriminator is described by its kind's name. A non-basic one is described by
        // its native FQ name and flagged as a user type, and if discNonBasicType is null the field
        // is left without type data.
        if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC) {
            addNativeTypeFQName(unionNode.discTypeKind, field);
            field.put("typeKind", "builtin");
            field.put("typeName", ((unionNode.discTypeKind).toString()));
        } else {
            if (unionNode.discNonBasicType != null) {
                field.put("nativeTypeFQName", getNativeFQName(unionNode.discNonBasicType));
                field.put("typeKind", "user");

                if (unionNode.discNonBasicType instanceof IdlEnumTree) {
                    field.put("isEnum", true);
                }

                // An alias discriminator is always flagged isAlias. When aliases are resolved,
                // baseAlias is followed once if set, and the enum flag is added when that alias's
                // nonBasicType is an enum.
                if (unionNode.discNonBasicType instanceof IdlAliasTree) {
                    field.put("isAlias", true);
                    if (resolveAlias) {
                        IdlAliasTree alias = (IdlAliasTree) unionNode.discNonBasicType;
                        if (alias.baseAlias != null) {
                            alias = alias.baseAlias;
                        }
                        if (alias.nonBasicType != null) {
                            if (alias.nonBasicType instanceof IdlEnumTree) {
                                field.put("isEnum", true);
                            }
                        }
                    }
                }
                field.put("typeName", getNativeName(unionNode.discNonBasicType
                                .getFullyQualifiedName()));
            }
        }
    }

    /**
     * Turns each union case label into one C expression string. The string is built from its
     * tokens and then passed through getNativeQualifiedName, except for "(default)", which is
     * added as is. Enumerator tokens are rewritten as in constant values, const names get the type
     * suffix, and other identifiers are parenthesised. The method returns null instead of a list
     * when an enumerator label has no "::" separator.
     */
    @Override
    protected ArrayList<String> getLanguageLabels(Tree childTreeNode,
            IdlTypeKind kind) {
        ArrayList<String> label = new ArrayList<String>();
        for (int j = 0; j < ((IdlMemberTree) childTreeNode).labels.length; j++) {
            IdlConstValue v = ((IdlMemberTree) childTreeNode).labels[j];
            String str = "";
            for (int i = 0; i < v.value.size(); i++) {
                if (v.value.get(i).equals("TRUE")) {
                    str += "DDS_BOOLEAN_TRUE";
                } else if (v.value.get(i).equals("FALSE")) {
                    str += "DDS_BOOLEAN_FALSE";
                } else if (v.value.get(i).equals("default")) {
                    str += "(default)";
                } else {
                    if(v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")){
                        IdlTree root = (IdlTree)((IdlMemberTree) childTreeNode).getRoot();
                        IdlConstructTree labelTree = null;
                        boolean isEnum = false;
                        boolean isConst = false;
                        if(root != null){
                            labelTree = root.findTree(v.value.get(i).toString());
                            if(labelTree != null) {
                                if(labelTree.kind == IdlConstructKind.ENUMERATOR) {
                                    isEnum = true;
                                }
                                if(labelTree.kind == IdlConstructKind.CONST) {
                                    isConst = true;
                                }
                            }
                        }
                        if(isEnum){
                            // For "M::Color::RED", last points at the separator before RED and
                            // previous at the one before Color. enumWithSuffix becomes
                            // "M::Color::RED", since the type suffix here is empty. previous is
                            // measured on the raw label but used on enumWithSuffix, so the offsets
                            // line up only while getNativeName and getTypeSuffix keep lengths
                            // unchanged.
                            int last = v.value.get(i).lastIndexOf("::");
                            int previous = 0;
                            String enumeratorValue = "";
                            String enumValue = "";
                            String name = "";
                            String enumWithSuffix = "";
                            if(last != -1){
                                previous = v.value.get(i).substring(0, v.value.get(i).lastIndexOf("::")).lastIndexOf("::");
                                enumValue = getNativeName(v.value.get(i).substring(0,last));
                                name = getNativeName(v.value.get(i).substring(last));
                                enumWithSuffix = enumValue + getTypeSuffix() + name;
                            }else{
                                logger.error("Error when creating the label of an Enum");
                                return null;
                            }
                            // Without qualified enumerators the enum segment is removed: namespace
                            // mode gives "(M::RED)" and flat mode "(RED)". With qualified
                            // enumerators in namespace mode (except FACE C++), the enum and
                            // enumerator are joined by an underscore under the module prefix:
                            // "(M::Color_RED)". Otherwise the full scoped form is kept, and flat
                            // mode later flattens it to "(M_Color_RED)".
                            if(!this.enumsFQName) {
                                last = enumWithSuffix.lastIndexOf("::");
                                if (namespace) {
                                    if (previous != -1) {
                                        name = enumWithSuffix.substring(0, previous) + enumWithSuffix.substring(last);
                                    } else {
                                        name = enumWithSuffix.substring(last);
                                    }
                                } else {
                                    name = enumWithSuffix.substring(last + 2);

                                }
                                str += "(";
                                str += name;
                                str += ")";
                            }else if(namespace && (!language.equals(Language.FACECPP))){
                                String nameToTransform = "";
                                String modules = "";
                                if(previous != -1) {
                                    modules = enumWithSuffix.substring(0, previous + 2);
                                    nameToTransform = enumWithSuffix.substring(previous + 2);
                                }else{
                                    nameToTransform = enumWithSuffix;
                                }
                                str += "(";
                                str += modules + nameToTransform.replace("::", "_");
                                str += ")";
                            }else{
                                str += "(";
                                str += enumWithSuffix;
                                str += ")";
                            }

                        }else{
                            str += "(";
                            str += getNativeName(v.value.get(i));
                            // Only labels naming a constant get the type suffix; other identifiers
                            // found nowhere in the tree are just parenthesised.
                            if(isConst) {
                                str += getTypeSuffix();
                            }
                            str += ")";
                        }
                    }else {
                        str += getNativeName(v.value.get(i));
                    }
                }
            }
            if (str.equals("(default)")) {
                label.add(str);
            } else {
                label.add(getNativeQualifiedName(str));
            }
        }

        return label;
    }

    /**
     * Aliases in member types are resolved only when the member's optimization level is above 0 or
     * the owning struct or union is FLAT_DATA. A parent that is neither counts as PLAIN. FLAT_DATA
     * resolves even aliases that do more than rename and bounded-string aliases inside sequences,
     * and unbounded string aliases are never resolved here.
     */
    @Override
    protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
        LanguageBindingKind languageBindingKind = LanguageBindingKind.PLAIN;
        IdlConstructTree parent = (IdlConstructTree) memberTree.getParent();
        if (parent instanceof IdlStructTree) {
            languageBindingKind = ((IdlStructTree) parent).getLanguageBindingKind();
        } else if (parent instanceof IdlUnionTree) {
            languageBindingKind = ((IdlUnionTree) parent).getLanguageBindingKind();
        }
        if (memberTree.optimizationLevel > 0 || languageBindingKind == LanguageBindingKind.FLAT_DATA) {
            boolean resolveIfNameChangeOnly = true;
            boolean resolveBoundedStringAliasInSeq = false;
            if (languageBindingKind == LanguageBindingKind.FLAT_DATA) {
                resolveIfNameChangeOnly = false;
                resolveBoundedStringAliasInSeq = true;
            }
            return memberTree.getMemberTreeWithAliasResolution(
                    false /* unboundedStringAliases */,
                    resolveBoundedStringAliasInSeq,
                    resolveIfNameChangeOnly);
        } else {
            return memberTree;
        }
    }

    @Override
    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
        // Constant aliases are resolved only when the constant's optimization level is above 0;
        // otherwise the tree is used as written.
        if (constTree.optimizationLevel > 0) {
            return constTree.getConstTreeWithAliasResolution();
        } else {
            return constTree;
        }
    }

    @Override
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree) {
        // The two-argument overload gets true exactly when the struct's optimization level is
        // above 0.
        if (structTree.optimizationLevel > 0) {
            return this.getResolvedBaseType(structTree, true);
        } else {
            return this.getResolvedBaseType(structTree, false);
        }
    }

    /**
     * Runs once per input tree. It builds the element list, rejects ambiguous enumerators, and
     * renders six type files. For an input named Foo with default suffixes these are Foo.h,
     * FooPlugin.h, FooPlugin.c(xx), Foo.c(xx), FooSupport.h and FooSupport.c(xx). Example and QoS
     * files follow unless this is an auxiliary emitter, and the context is cleared afterwards. The
     * return value is false if building the list or rendering a type file failed.
     */
    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        boolean success = true;
        ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();
        success = processASTNode(idlTreeNode, elementList, new ArrayList<Map<String, Object>>());
        if (!success) {
            logger.error("Error when generating code for node " + idlTreeNode.getText());
        }

        // check for error if multiple enums with the same enumerator name
        // declared but not using FQName
        if (this.multipleEnumsWithCommonEnumerator
                && !this.enumsFQName
                && (namespace && multipleEnumsWithCommonEnumeratorInTheSameLevel || !namespace)) {
            logger.error("There are multiple enums with a common enumerator, to generate code for C or C++98 you must use the -qualifiedEnumerator flag.");
            return false;
        }
        // The list is published only when every node succeeded; otherwise the templates below
        // render with whatever constructMapList the context already holds.
        if (success) {
            // Define the types in the file
            velocityContext.put("constructMapList", elementList);
        }

        // UPDATE means existing type files are overwritten. NOOP, or generateCode being off,
        // suppresses writing them; processFile still receives that choice as its last argument.
        boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);
        boolean generateTypeFiles = generateCode && !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP);

        // use the file name to generate the name of the output file
        try {
            if(!generateTypeFiles || !overwriteTypeFiles) {
                mergeMainFile(typeHeaderTemplate);
            }
            processFile(typeHeaderTemplate, this.inputFileName + this.getTypeFileSuffix() + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            processFile(typePluginHeaderTemplate, this.inputFileName + this.getPluginFileSuffix() + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            processFile(typePluginBodyTemplate, this.inputFileName + this.getPluginFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,  fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            processFile(typeBodyTemplate, this.inputFileName + this.getTypeFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,
                    fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            processFile(typeSupportHeaderTemplate, this.inputFileName + this.getSupportFileSufix() + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON,  fileType.HEADER_FILE, generateTypeFiles);
            processFile(typeSupportBodyTemplate, this.inputFileName + this.getSupportFileSufix() + BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            // The monitoring id header is written only when requested and the envMap records
            // resources, for example Foo_monitoring_id.h. It is always overwritten and generated,
            // whatever the file options say.
            if(generateMonitoringIdHeader && this.envMap.get("hasResources") != null) {
                velocityContext.put("monitoringResourceIdList", monitoringResourceIdNodeList);
                velocityContext.put("monitoringMetricIdList", monitoringMetricIdNodeList);
                processFile(typeMonitoringIdHeaderTemplate, this.inputFileName + "_monitoring_id" + HEADER_FILE_EXTENSION, true, fileScope.COMMON, fileType.HEADER_FILE, true);
            }
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        if(!auxiliaryEmitter) {
            boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
            boolean generateExampleFiles = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP) && !auxiliaryEmitter;
            processExampleFiles(this.lastTopLevel, overwriteExampleFiles, generateExampleFiles);
            if (generateExampleFiles) {
                this.generateQoSFile(overwriteExampleFiles);
            }
        }
        // Runs whether or not rendering succeeded, so nothing from this input stays in the context
        // for the next one.
        this.clearContext();
        return success;
    }

    @Override
    protected File getExampleTemplateFile(String templateName){
        // The custom example folder is concatenated directly with the template name, so a
        // non-empty value must end with a path separator.
        return new File(getTemplatesExampleSubFolderName()+ File.separator+ getExampleLanguageFolderName()+File.separator+customExampleTemplateFolder+ templateName);
    }

    /**
     * Needs both the chosen top-level type and its map. If either is missing it returns false, and
     * logs an error only when examples were requested. The map is published as constructMap, then
     * the subscriber and publisher sources are rendered as <input>_<suffix in lowercase> plus the
     * pub/sub extension. application.h is rendered only when application.vm was found.
     */
    protected boolean processExampleFiles(IdlConstructTree lastType, boolean overwriting, boolean generate) {
        boolean success = true;
        if (lastType == null) {
            if (generate){
                logger.error("There isn't any top-level type. Example files wouldn't be generated");
            }
            return false;
        }
        if (this.lastTopLevelMap == null) {
            if (generate){
                logger.error("The last top-level type variables weren't initialized. Example files wouldn't be generated");
            }
            return false;
        }

        try {
            checkExampleTemplatesExistance();
            this.publisherTemplate = getPublisherTemplate();
            this.subscriberTemplate = getSubscriberTemplate();
            File applicationFile = getExampleTemplateFile("application.vm");
            if(applicationFile.exists()) {
                this.applicationTemplate = getTemplate(applicationFile);
            }

            this.velocityContext.put("constructMap", this.lastTopLevelMap);
            processFile(this.subscriberTemplate, this.inputFileName + "_" + getSubscriberFileSuffix().toLowerCase() + PUB_SUB_FILE_EXTENSION, overwriting, fileScope.SUBSCRIBER, fileType.SOURCE_FILE, generate);
            processFile(this.publisherTemplate, this.inputFileName + "_" + getPublisherFileSuffix().toLowerCase() + PUB_SUB_FILE_EXTENSION, overwriting, fileScope.PUBLISHER, fileType.SOURCE_FILE, generate);
            if (applicationTemplate != null) {
                processFile(this.applicationTemplate, "application" + HEADER_FILE_EXTENSION, overwriting, fileScope.COMMON, fileType.HEADER_FILE, generate);
            }
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }
        // On iOS targets without a custom template folder, header variants of the publisher and
        // subscriber are also written. The two getTemplate calls sit outside the try block, so a
        // failure to load them propagates to the caller instead of returning false.
        if (arch != null && arch != Architecture.universal && arch.getProperty(Architecture.OS.class).equals(Architecture.OS.IOS) && customExampleTemplateFolder.isEmpty()) {
            this.publisherTemplate = getTemplate(this.getExampleTemplateFile("publisher_iosHeader.vm"));
            this.subscriberTemplate = getTemplate(this.getExampleTemplateFile("subscriber_iosHeader.vm"));
            try {
                processFile(this.subscriberTemplate, this.inputFileName + "_" + getSubscriberFileSuffix().toLowerCase() + HEADER_FILE_EXTENSION, overwriting, fileScope.SUBSCRIBER, fileType.HEADER_FILE, generate);
                processFile(this.publisherTemplate, this.inputFileName + "_" + getPublisherFileSuffix().toLowerCase() + HEADER_FILE_EXTENSION, overwriting, fileScope.PUBLISHER, fileType.HEADER_FILE, generate);
            } catch (Exception e) {
                success = false;
                logger.error(e.getMessage());
            }
        }
        return success;
    }

    public String getTypeFileSuffix() {
        return typeFileSuffix;
    }

    /**
     * These suffix setters change the names emit writes; they must be called before emit to affect
     * its output.
     */
    public void setTypeFileSuffix(String typeFileSuffix) {
        this.typeFileSuffix = typeFileSuffix;
    }

    public String getPluginFileSuffix() {
        return this.pluginFileSuffix;
    }

    public void setPluginFileSuffix(String pluginFileSuffix) {
        this.pluginFileSuffix = pluginFileSuffix;
    }

    public String getSupportFileSufix() {
        return this.supportFileSufix;
    }

    public void setSupportFileSufix(String supportFileSufix) {
        this.supportFileSufix = supportFileSufix;
    }

    /**
     * Directives inside a type become plain member entries holding the directive kind's name and
     * its raw value. They accept the same four kinds as processASTNode, and any other kind is
     * dropped.
     */
    @Override
    protected void processMemberDirectiveTree(IdlDirectiveTree directive, ArrayList<Map<String, Object>> members) {
        IdlDirectiveKind kind = directive.getDirectiveKind();
        if (kind == IdlDirectiveKind.COPY_C ||
                kind == IdlDirectiveKind.COPY_C_DECLARATION ||
                kind == IdlDirectiveKind.COPY_DECLARATION ||
                kind == IdlDirectiveKind.COPY) {
            Map<String, Object> field = new HashMap<String, Object>();
            field.put("directive", kind.toString());
            field.put("value", directive.getValue());
            members.add(field);
        }
    }

    /**
     * With qualified enumerators the enum's in-module name and the enumerator are joined by "_".
     * In flat mode an enum M_Color with RED gives "M_Color_RED", and in namespace mode
     * "Color_RED". Otherwise only the enumerator name is used, which is why emit rejects shared
     * enumerator names.
     */
    @Override
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        if (this.enumsFQName) {
            return getNativeFQNameInModule(enumTree) + "_" + getNativeName(enumerator.name);
        } else {
            return (getNativeName(enumerator.name));
        }
    }

    @Override
    public ArrayList<String> getHeaderDirectories() {
        ArrayList<String> headerDirectories = super.getHeaderDirectories();
        // Added after the base class's directories, so those are searched first.
        headerDirectories.add("$(NDDSHOME)/include");
        headerDirectories.add("$(NDDSHOME)/include/ndds");
        return headerDirectories;
    }

    @Override
    public ArrayList<String> getLibraries(String libSuffix) {
        // Libraries are appended after the base ones: the C++ library first, only for CPP98, then
        // the C and core libraries. For example, a suffix "z" adds "nddscppz", "nddscz" and
        // "nddscorez".
        ArrayList<String> libs = super.getLibraries(libSuffix);
        // C++98 library name: nddscpp
        if (language.equals(Language.CPP98)) {
            libs.add("nddscpp" + libSuffix);
        }

        //C library name: nddsc
        libs.add("nddsc" + libSuffix);
        libs.add("nddscore" + libSuffix);
        return libs;
    }

    @Override
    protected String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        // In namespace mode the modules prefix from getModulesFQNameString is placed in front of
        // either the enum and enumerator joined by "_" or the bare enumerator. Flat mode delegates
        // to getEnumFQNameInModule, which already yields the full flattened name.
        if(this.namespace){
            if(this.enumsFQName){
                return (getNativeName(getModulesFQNameString(enumerator) + getNativeName(enumTree.name) + "_" + enumerator.name));
            }
            return(getNativeName(getModulesFQNameString(enumerator)+enumerator.name));
         }else {
            return getEnumFQNameInModule(enumTree, enumerator);
        }
    }
}
