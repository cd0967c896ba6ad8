/*
 * Generates a Python source file from a parsed IDL tree by turning each construct into a map of
 * values that Velocity templates render. emit asks processASTNode to walk the tree depth-first,
 * and each module, struct, exception, value type, union, enum, alias, const, include, interface or
 * copy directive it meets adds one map to a shared element list. That list is rendered through the
 * type.vm template into the input name plus .py. The map of the last top-level interface, struct
 * or union then drives the example publisher, subscriber and program files. The overrides map IDL
 * scoped names and builtin types to Python spellings and turn union discriminator values into
 * Python literals. definedModules persists across emit calls until resetOptions clears it.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAggregationTree;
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
import com.lornevex.ndds.nddsgen.antlr.annotation.AutoIdKind;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Relies on state inherited from ASTEmitter, including velocityContext, joinFiles, lastTopLevel,
 * lastTopLevelMap, fileCreation and inputFileName, which processASTNode and emit read and write.
 */
public class PythonEmitter extends ASTEmitter {

    private static final Logger logger = LoggerCreator.createLogger(PythonEmitter.class.getName());
    private static final String PY_TEMPLATES_FOLDER_NAME = "py";
    /**
     * Appended to every file name this emitter builds: the type file, the two example files and
     * the program file.
     */
    private final String FILE_EXTENSION = ".py";
    public static final String TYPE_FILE_SUFFIX = "";

    /**
     * The type template is loaded by the constructor; the three example templates are assigned
     * only in processExampleFiles.
     */
    private Template typeBodyTemplate = null;
    private Template publisherTemplate = null;
    private Template subscriberTemplate = null;
    private Template applicationTemplate = null;

    /**
     * Fully qualified names of modules that already have a module entry; with joinFiles set, a
     * module reopened later, even in a later emit, gets no second entry until resetOptions runs.
     */
    private HashSet<String> definedModules = new HashSet<String>();
    
    protected String keywordPrefix = "_py_";

    /**
     * Chooses how generateStruct treats a struct: VALUETYPE passes true to the base
     * generateStruct, and EXCEPTION adds the isException flag.
     */
    protected enum StructType {
        STRUCT,
        VALUETYPE,
        EXCEPTION
    };

    /**
     * Templates are loaded here, before any arguments are set, so a missing template file surfaces
     * as a ResourceNotFoundException from the constructor.
     */
    public PythonEmitter(String lang) {
        super(lang);
        disableBeautifier = true;
        loadTemplates();
    }

    @Override
    protected String getKeywordPrefix() {
        return keywordPrefix;
    }

    @Override
    protected String getNativeFQName(IdlConstructTree typeTree) {
        String name = getNativeName(typeTree.getFullyQualifiedName());
        if(name.startsWith("::")){
            return name.replaceFirst("::", " ").replace("::",".");
        }
        return name.replace("::",".");
    }

    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        // Sized and character kinds map to idl.* names, while LONG_LONG, BOOLEAN, DOUBLE,
        // LONG_DOUBLE, STRING and WSTRING map to plain Python types; any other kind returns the
        // text Non_basic.
        switch (typeKind) {
            case OCTET:
                return "idl.octet";
            case UINT8:
                return "idl.uint8";
            case INT8:
                return "idl.int8";
            case SHORT:
                return "idl.int16";
            case UNSIGNED_SHORT:
                return "idl.uint16";
            case LONG:
                return "idl.int32";
            case UNSIGNED_LONG:
                return "idl.uint32";
            case LONG_LONG:
                return "int";
            case UNSIGNED_LONG_LONG:
                return "idl.uint64";
            case BOOLEAN:
                return "bool";
            case FLOAT:
                return "idl.float32";
            case DOUBLE:
            case LONG_DOUBLE:
                return "float";
            case STRING:
            case WSTRING:
                return "str";
            case WCHAR:
                return "idl.wchar";
            case CHAR:
                return "idl.char";
            default:
            return "Non_basic";
        }
    }


    @Override
    protected String getLanguageFolderName() {
        return PY_TEMPLATES_FOLDER_NAME;
    }

    /**
     * Builds the map for one include; the path key is left out when the path is empty, so
     * templates must handle its absence.
     */
    private Map<String, Object> getInclude(IdlIncludeTree treeNode) {
        Map<String, Object> myInc = new HashMap<String,Object>();
        if (!treeNode.path.isEmpty()) {
            myInc.put("pathOfIncludedFile", treeNode.path);
        }
        myInc.put("file", treeNode.fileName);
        myInc.put("constructKind", "include");
        return myInc;
    }

    @Override
    public void setArguments(Arguments arguments) {
        super.setArguments(arguments);
        // joinFiles depends only on the key being present; processASTNode uses it to walk nodes
        // whose generateCode is false, to drop include entries and to emit each module once.
        joinFiles = arguments.containsKey("joinFiles");
    }

    @Override
    public void resetOptions() {
        super.resetOptions();
        // Clearing here stops module names recorded in one run from suppressing module entries in
        // the next.
        definedModules.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initializeContext() {
        super.initializeContext();
        // The base initializeContext must already have stored envMap; without it no template could
        // read the environment values, so this fails fast.
        HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");
        if (envMap == null)
            throw new RuntimeException("Error initializing the Python template engine context");
        // envMap is the same object held by the context, so keys added after the put below are
        // still visible to templates.
        envMap.put("AT_SIGN", "@");
        velocityContext.put("envMap", envMap);
        if(arguments.containsKey("noSysPathGeneration")) envMap.put("noSysPathGeneration", true);
        
    }

    @SuppressWarnings({ "unchecked" })
    private String resolveDiscriminatorName(IdlUnionTree unionTree, String discriminatorName) {
        IdlAliasTree aliasNode;
        boolean isAliasOfBoolean = false;
        boolean isAliasOfCharacter = false;
        IdlEnumTree enumerator = unionTree.getEnumDiscriminator();
        if (enumerator == null && unionTree.discNonBasicType != null && unionTree.discNonBasicType.kind.equals(IdlConstructKind.ALIAS)) {
            aliasNode = (IdlAliasTree)unionTree.discNonBasicType;
            if (aliasNode.baseAlias != null) {
                aliasNode = aliasNode.baseAlias;
            }
            
            if (aliasNode.typeKind.equals(IdlTypeKind.BOOLEAN)) {
                isAliasOfBoolean = true;
            }
            if (aliasNode.typeKind.equals(IdlTypeKind.CHAR)) {
                isAliasOfCharacter = true;
            }
        }
        if (enumerator != null) {
            // Looks up the enumerator whose value equals the string; no match means the value
            // cannot be named, so generation stops with an exception.
            IdlEnumeratorTree defaultEnumerator = enumerator.findChild(new IdlConstValue(discriminatorName));
            if(defaultEnumerator == null) {
                throw new RuntimeException("Default enumerator returned null during the union generation");
            }
            return getNativeFQName(defaultEnumerator);
        } else if (isAliasOfBoolean || unionTree.discTypeKind.equals(IdlTypeKind.BOOLEAN)) {
            // Only the exact strings 0 and 1 are rewritten; any other boolean value is returned
            // unchanged.
            if(discriminatorName.equals("0")) {
                discriminatorName = "False";
            } else if (discriminatorName.equals("1")) {
                discriminatorName = "True";
            }
            return discriminatorName;
        } else if (isAliasOfCharacter || unionTree.discTypeKind.equals(IdlTypeKind.CHAR)) {
            // The value holds a character code, so 65 becomes 'A'; 0 is kept as the number, and a
            // non-numeric string would make parseInt throw NumberFormatException.
            if(!discriminatorName.equals("0")) {
                discriminatorName  = "'" + Character.toString ((char) Integer.parseInt(discriminatorName)) + "'";
            }
            return discriminatorName;
        }
        return null;
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault) {
        Map<String, Object> union = super.generateUnion(unionTree, languageRequireDefault);
        String defaultCaseDiscriminatorValue, ordinal;
        unionTree.getEnumDiscriminator();
        Map<String, Object> currentDiscriminator = (Map<String, Object>) union.get("unionDiscriminatorMap");
        if(currentDiscriminator == null) {
            throw new RuntimeException("Unexpeted null discriminator map during the union generation");
        }
        ordinal = resolveDiscriminatorName(unionTree, (String) currentDiscriminator.get("defaultDiscriminatorValue"));
        // For boolean, char and enum discriminators the literal from resolveDiscriminatorName
        // replaces the value and the label search below is skipped.
        if(ordinal != null) { //The union discriminator is of boolean, char or enum type
            currentDiscriminator.put("defaultDiscriminatorValue", ordinal);
        } else if (!unionTree.hasADefaultCaseLabel() || unionTree.hasAllCaseCovered()) { //The union doesn't require the default case field
            ordinal = (String) currentDiscriminator.get("defaultDiscriminatorValue");
            List<String> labelList = (ArrayList<String>) currentDiscriminator.get("labelList");
            if(labelList == null) {
                throw new RuntimeException("Unexpeted null labeList during the union generation");
            }
            boolean labelFound = false;
            // Labels are compared as strings, so a default of 3 matches only a label spelled
            // exactly 3.
            for (String label : labelList) {
                if(label.equals(ordinal.toString())) {
                    labelFound = true;
                    break;
                }
            }
            // A default value of 3 that is not among the labels 1 and 2 is replaced by the
            // qualified name of a constant whose value is 3, when one exists; a non-numeric value
            // makes Long.valueOf throw, which is swallowed and leaves the value unchanged.
            if(!labelFound) { //default value is not defined as a case label
                IdlConstValue constValue = null;
                try {
                    constValue = unionTree.getDefaultDiscriminatorConstantName(Long.valueOf(ordinal));
                } catch(NumberFormatException na) {

                }
                if(constValue != null) {
                    currentDiscriminator.put("defaultDiscriminatorValue", getNativeQualifiedName(constValue.toString()));
                }
            }
            
        }

        // The flag is only added when true, so templates must treat an absent key as false; the
        // same holds in generateEnum and generateStruct.
        if(unionTree.explicitDataRepresentationMask) {
            union.put("explicitDataRepresentationMask", true);
        }
        defaultCaseDiscriminatorValue = (String) union.get("defaultCaseDiscriminatorValue");
        // The default case value gets the same literal translation, and the key is written back
        // only when a value exists.
        ordinal = resolveDiscriminatorName(unionTree,defaultCaseDiscriminatorValue);
        if(ordinal != null) { 
            defaultCaseDiscriminatorValue = ordinal;
        } 
        if(defaultCaseDiscriminatorValue != null) {
            union.put("defaultCaseDiscriminatorValue", defaultCaseDiscriminatorValue);
        }

        return union;
    }  

   
    @SuppressWarnings("unchecked")
    @Override
    protected Map<String, Object> generateEnum(IdlEnumTree enumTree) {
        Map<String, Object> enumMap = super.generateEnum(enumTree);
        if(enumTree.explicitDataRepresentationMask) {
            enumMap.put("explicitDataRepresentationMask", true);
        }
        return enumMap;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> generateStruct(IdlStructTree structTree, StructType type) {
        Map<String, Object> structMap = super.generateStruct(structTree, type == StructType.VALUETYPE);
        if (type == StructType.EXCEPTION) {
            structMap.put("isException", true);
        }
        if(structTree.explicitDataRepresentationMask) { //structs, exceptions, value types
            structMap.put("explicitDataRepresentationMask", true);
        }
        return structMap;
    }

    /**
     * explicitId ends up holding either the boolean true, when the member sets its id explicitly,
     * or the member's id, when the enclosing aggregation uses hashed automatic ids; otherwise the
     * key is absent.
     */
    protected void setMemberData(IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias) {
        super.setMemberData(childTreeNode, field, resolveAlias);
        if(childTreeNode.explicitId) {
            field.put("explicitId", childTreeNode.explicitId);
        } else if((childTreeNode.parent instanceof IdlAggregationTree) &&
        ((IdlAggregationTree)childTreeNode.parent).autoIdKind == AutoIdKind.HASH) {
            field.put("explicitId", childTreeNode.id);
        }
    }

    @SuppressWarnings("unchecked")
    protected boolean processASTNode(IdlConstructTree treeNode, ArrayList<Map<String, Object>> elementList) {        
        super.processASTNode(treeNode);
        if (treeNode == null) {
            logger.error("The treeNode is null");
            return false;
        }
        // Unless joinFiles is set, a node not marked for generation is skipped together with all
        // of its children, and counts as success.
        if (!treeNode.generateCode && !joinFiles) {
            return true;
        }
        // recurse stays true for a node that matches none of the branches, so its children are
        // still walked.
        boolean recurse = true;
        boolean success = true;

        if (treeNode instanceof IdlDirectiveTree) {
            IdlDirectiveKind kind = ((IdlDirectiveTree)treeNode).getDirectiveKind();
            logger.debug("Found a directive kind:" + kind + "value: " + ((IdlDirectiveTree)treeNode).getValue());
            // Only the four copy directive kinds produce an entry; every other directive is
            // dropped without output.
            if (kind == IdlDirectiveKind.COPY ||
                kind == IdlDirectiveKind.COPY_DECLARATION ||
                kind == IdlDirectiveKind.COPY_PYTHON ||
                kind == IdlDirectiveKind.COPY_PYTHON_DECLARATION) {
                Map<String, Object> directive = generateDirective(((IdlDirectiveTree)treeNode));
                elementList.add(directive);
            }
            recurse = false;
        } else if (treeNode instanceof IdlInterfaceTree) {
            Map<String, Object> interfaceMap = generateInterface(((IdlInterfaceTree)treeNode));
            elementList.add(interfaceMap);
            // Only interfaces, structs and unions set lastTopLevelMap, which processExampleFiles
            // needs; enums, aliases and consts cannot drive example generation.
            if (treeNode.equals(lastTopLevel)) {
                lastTopLevelMap = interfaceMap;
            }
            recurse = false;
        } else if (treeNode instanceof IdlStructTree) {
            IdlStructTree structNode = (IdlStructTree)treeNode;
            StructType structType = StructType.STRUCT;
            String errorType = "struct";
            if (treeNode instanceof IdlExceptionTree) {
                structType = StructType.EXCEPTION;
                errorType = "exception";
                logger.debug("Generating code for exception " + structNode.name);
            } else if(structNode instanceof IdlValueTree) {
                structType = StructType.VALUETYPE;
                errorType = "valuetype";
                logger.debug("Generating code for a valuetype " + structNode.name);
            } else {
                logger.debug("Generating code for a struct " + structNode.name);
            }
            // The struct's children are not visited here; generateStruct already handles its
            // members, including copy directives.
            Map<String, Object> struct = generateStruct(structNode, structType);
            if (struct.size() == 0) {
                success = false;
                logger.error("Adding " + errorType + ": " + structNode.name);
            } else {
                elementList.add(struct);
            }
            if (treeNode.equals(lastTopLevel)) {
                lastTopLevelMap = struct;
            }            
            recurse = false;
        } else if (treeNode instanceof IdlConstTree) {
            logger.debug("Generating code for a const " + ((IdlConstTree) treeNode).name);
            Map<String, Object> myConst = getConst(((IdlConstTree)treeNode));
            if (myConst.size() == 0){
                success = false;
            }
            else {elementList.add(myConst);}
            recurse = false;
        } else if (treeNode instanceof IdlIncludeTree && !joinFiles) { //if the header files is joined then it isn't required to add an extra include to the source file
            logger.debug("Generating code for a include " + ((IdlIncludeTree) treeNode).name);
            Map<String, Object> myInclude = getInclude(((IdlIncludeTree)treeNode));
            if (myInclude.size() == 0) {
                success = false;
                logger.error("Error when generating code for an include tree");
            }
            else {elementList.add(myInclude);}
            recurse = false;
        } else if (treeNode instanceof IdlEnumTree) {
            logger.debug("Generating code for a enum " + ((IdlEnumTree) treeNode).name);
            Map<String, Object> myEnum = generateEnum(((IdlEnumTree)treeNode));
            if (myEnum.size() == 0) {
                logger.error("Error when generating code for an enum");
                success = false;
            }
            else {
                elementList.add(myEnum);
            }
            recurse = false;
        } else if (treeNode instanceof IdlAliasTree) {
            logger.debug("Generating code for an alias " + ((IdlAliasTree) treeNode).name);
            Map<String, Object> myAlias = generateAlias(((IdlAliasTree)treeNode));
            if (myAlias.size() == 0) {
                success = false;
            }
            else {elementList.add(myAlias);}
            recurse = false;
        } else if (treeNode instanceof IdlUnionTree) {
            logger.debug("Generating code for a union " + ((IdlUnionTree) treeNode).name);
            Map<String, Object> myUnion = generateUnion(((IdlUnionTree) treeNode), false);
            if (myUnion.size() == 0){
                logger.error("Error when generating code for an union");
                success = false;
            }
            else {elementList.add(myUnion);}
            if (treeNode.equals(lastTopLevel)) {
                lastTopLevelMap = myUnion;
            }
            recurse = false;
        } else if (treeNode instanceof IdlModuleTree) {
            // Equivalent to !joinFiles or a module not yet recorded: without joinFiles every
            // reopening of a module adds an entry, with it only the first occurrence of each fully
            // qualified name does.
            if(!joinFiles || (joinFiles && !definedModules.contains(treeNode.getFullyQualifiedName()))) {
                definedModules.add(treeNode.getFullyQualifiedName());
                logger.debug("Generating code for a module " + ((IdlModuleTree) treeNode).name);
                logger.debug("Adding a module to the list of elements that we generate code for");
                Map<String, Object> module = new HashMap<String, Object>();
                module.put("name", getNativeName(treeNode.name));
                module.put("constructKind", "module");
                module.put("nativeFQNameInModule", getNativeFQNameInModule(treeNode));
                module.put("nativeFQName", getNativeQualifiedName(treeNode.getFullyQualifiedName()));
                // The module entry is added before its children, so in the list a module precedes
                // the constructs it contains.
                elementList.add(module);
            }
            recurse = true;
        }


        if (recurse) {
            int childCount = treeNode.getChildCount();
            for(int i = 0; i < childCount; i++) {
                // Children are cast to IdlConstructTree, so every child of a visited node must be
                // one.
                if(!processASTNode(((IdlConstructTree)treeNode.getChild(i)), elementList)) {
                    success = false;
                }
            }
        }

        return success;
    }

    @Override
    protected Map<String, Object> generateInterface(IdlInterfaceTree treeNode) {
        Map<String, Object> interfaceMap = super.generateInterface(treeNode);
        return interfaceMap;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        boolean success = true;

        ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();
        success = processASTNode(idlTreeNode, elementList);

        if (!success) {
            logger.error ("Error when generating code for node " + idlTreeNode.getText());
            return false;
        }
        if(hasForwardDeclarations) {
            logger.error("Error when generating code. Python code generation does not support forward declarations");
            return false;
        }

        // Only a warning: the output is still generated for each array of sequences declared
        // without a typedef.
        for( String s : arraysOfSequences)
        {
            logger.warn("Python binding do not support arrays of sequences without using typedef.\nThe code generated for: "+s+" will not match the IDL semantic");
        }

        velocityContext.put("constructMapList", elementList);
        velocityContext.put("AST", idlTreeNode);
        velocityContext.put("EMITTER", this);

        // UPDATE means overwrite and generate; NOOP means no type file is generated, and then
        // mergeMainFile runs on the type template, as it also does for any non-UPDATE option.
        boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);
        // The emitter-wide generateCode flag can suppress the type file even when the file option
        // asks for it.
        boolean generateTypeFiles = generateCode && !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP);
        try {
            
            if(!generateTypeFiles || !overwriteTypeFiles) {
                this.mergeMainFile(typeBodyTemplate);
            }
            this.processFile(typeBodyTemplate, inputFileName + TYPE_FILE_SUFFIX + FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON,
                    fileType.SOURCE_FILE, generateTypeFiles);
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }
        
        boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
        boolean generateExampleFiles = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);        
        // The result of processExampleFiles is not assigned to success, so example failures are
        // only logged.
        processExampleFiles(lastTopLevel, overwriteExampleFiles, generateExampleFiles);        
       
        if (generateExampleFiles ) {
            // The QoS file follows the example-file option, not the type-file option.
            generateQoSFile(overwriteExampleFiles);
        }
        clearContext();
        return success;
    }

    @Override
    protected Template getPublisherTemplate() {
        if(this.lastTopLevel instanceof IdlInterfaceTree) {
            publisherFileSuffix = "Client";
            return getTemplate(getExampleTemplateFile("client.vm"));
        }
        return super.getPublisherTemplate();
    }

    @Override
    protected Template getSubscriberTemplate() {
        // Mirrors getPublisherTemplate: an interface gets service.vm and the Service suffix,
        // giving the input name plus _service.py.
        if(this.lastTopLevel instanceof IdlInterfaceTree) {
            subscriberFileSuffix = "Service";
            return getTemplate(getExampleTemplateFile("service.vm"));
        }
        return super.getSubscriberTemplate();
    }

    @SuppressWarnings("unchecked")
    protected boolean processExampleFiles(IdlConstructTree lastType, boolean overwriting, boolean generate) {
        boolean success = true;

        if(lastType == null) {
            if(generate) {
                logger.error("There isn't any top-level type. Example files wouldn't be generated");
            }            
            return false;
        }

        if(lastTopLevelMap == null) {
            if(generate) {
                logger.error("The last top-level type variables weren't initialized. Example files wouldn't be generated");
            }            
            return false;
        }

        try {
            checkExampleTemplatesExistance();

            // The templates are fetched before any file name is built, because for interfaces
            // these calls change the suffixes used in the names.
            publisherTemplate = getPublisherTemplate();
            subscriberTemplate = getSubscriberTemplate();
            // The program file is optional: it is produced only when application.vm exists in the
            // example template folder.
            File applicationFile = getExampleTemplateFile("application.vm");
            if (applicationFile.exists())
                applicationTemplate = getTemplate(applicationFile);

            // Example templates read the last top-level construct's map under constructMap, which
            // therefore must be set before any processFile call.
            velocityContext.put("constructMap", lastTopLevelMap);
            processFile(subscriberTemplate, inputFileName + "_" + getSubscriberFileSuffix().toLowerCase() + FILE_EXTENSION,
                overwriting, fileScope.SUBSCRIBER, fileType.SOURCE_FILE, generate);
            processFile(publisherTemplate, inputFileName + "_" + getPublisherFileSuffix().toLowerCase() + FILE_EXTENSION,
                overwriting, fileScope.PUBLISHER, fileType.SOURCE_FILE, generate);
            if (applicationTemplate != null)
                processFile(applicationTemplate, inputFileName + "_program" + FILE_EXTENSION,
                    overwriting, fileScope.COMMON, fileType.HEADER_FILE, generate);

        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }
        return success;
    }    

    /**
     * Only the type template is stored; typeMacros.vm and utils.vm are loaded and their results
     * discarded, and the Stopwatch start and stop calls must use the same key.
     */
    protected void loadTemplates()
        throws ResourceNotFoundException
    {
        Stopwatch.start(PythonEmitter.class.getName() + " load templates");
        typeBodyTemplate = getTemplate(getTemplateFile("type.vm"));
        getTemplate(getTemplateFile("typeMacros.vm"));
        getTemplate(getTemplateFile("utils.vm"));
        loadExtraMacrosTemplates();
        Stopwatch.stop(PythonEmitter.class.getName() + " load templates");
    }

    @Override
    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree consTree) {
        return consTree.getConstTreeWithAliasResolution();
    }

    /**
     * Fills the discriminator field with a builtin name for builtin kinds, or with the user type's
     * names, which for an alias are then replaced by those of its resolved target.
     */
    protected void setDiscriminatorMemberType(IdlUnionTree unionNode, Map<String, Object> field, boolean resolveAlias) {
        if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC){
            field.put("nativeTypeFQName", getBuiltinNativeFQName(unionNode.discTypeKind));
            field.put("typeKind", "builtin");
            field.put("typeName", unionNode.discTypeKind.toString());
            field.put("nativeFQNameInModule", getBuiltinNativeFQName(unionNode.discTypeKind));
        }
        else{
            field.put("nativeTypeFQName", getNativeFQName(unionNode.discNonBasicType));
            // typeName keeps the discriminator type's own name even for aliases; only the two
            // native name keys are overwritten below.
            field.put("typeName", getNativeName(unionNode.discNonBasicType.getFullyQualifiedName()));
            field.put("nativeFQNameInModule", getNativeFQName(unionNode.discNonBasicType));
            field.put("typeKind", "user");
            if(unionNode.discNonBasicType instanceof IdlEnumTree) {
                field.put("isEnum", true);
            }
            if(unionNode.discNonBasicType instanceof IdlAliasTree) {
                IdlAliasTree alias = ((IdlAliasTree)unionNode.discNonBasicType);
                if(alias.baseAlias != null) {
                    alias = alias.baseAlias;
                }
               
                // After one baseAlias hop, the chain of aliases is walked to its last alias, whose
                // target decides the type. An enum target sets isEnum, any other non-basic target
                // is named by its qualified name, and a builtin target uses typeKind.
                while (alias.nonBasicType != null &&
                        alias.nonBasicType instanceof IdlAliasTree) {
                    alias = (IdlAliasTree) alias.nonBasicType;
                }

                if(alias.nonBasicType != null) {
                    if(alias.nonBasicType instanceof IdlEnumTree) {
                        field.put("isEnum", true);
                        
                    }
                    field.put("nativeTypeFQName", getNativeFQName(alias.nonBasicType));
                    field.put("nativeFQNameInModule", getNativeFQName(alias.nonBasicType));
                } else {
                    field.put("nativeTypeFQName", getBuiltinNativeFQName(alias.typeKind));
                    field.put("nativeFQNameInModule", getBuiltinNativeFQName(alias.typeKind));
                }
            }
        }
    }

    @Override
    protected String getAliasFieldNativeName() {
        return null;
    }

    @Override
    protected String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        return getNativeName(enumerator.name);
    }

    @Override
    protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
        return memberTree.getMemberTreeWithAliasResolution(true,true,true);
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<String> getLanguageLabels(Tree childTreeNode, IdlTypeKind kind) {
        ArrayList<String> label = new ArrayList<String>();
        for(int j = 0; j < ((IdlMemberTree)childTreeNode).labels.length; j++) {
            IdlConstValue v = ((IdlMemberTree)childTreeNode).labels[j];
            String str = "";
            for (int i = 0; i < v.value.size(); i++) {
                // TRUE and FALSE become Python's True and False, and default is passed through so
                // the check below can keep it unqualified.
                if (v.value.get(i).equals("TRUE")) {
                    str += "True";
                } else if (v.value.get(i).equals("FALSE")) {
                    str += "False";
                } else if (v.value.get(i).equals("default")) {
                    str += "default";
                } else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    IdlTree root = (IdlTree) ((IdlMemberTree)childTreeNode).getRoot();
                    IdlConstructTree labelTree = null;
                    boolean isEnum = false;
                    if (root != null) {
                        labelTree = root.findTree(v.value.get(i).toString());
                        if (labelTree != null && labelTree.kind == IdlConstructKind.ENUMERATOR) {
                            isEnum = true;
                        }
                    }
                    // The enumerator lookup only decides the error case: an identifier that names
                    // an enumerator but has no :: scope makes the whole method return null;
                    // otherwise every branch appends getNativeName of the token.
                    if (isEnum) {
                        if (v.value.get(i).lastIndexOf("::") == -1) {
                            logger.error("Error when creating the label of an Enum");
                            return null;
                        } else {
                            str += getNativeName(v.value.get(i));
                        }
                    } else {
                        str += getNativeName(v.value.get(i));
                    } 
                } else {
                    str += getNativeName(v.value.get(i));
                }
            }
            if(!(str.equals("default") || str.equals("True") || str.equals("False"))) {
                label.add(getNativeQualifiedName(str));
            } else {
                label.add(str);
            }
        }

        return label;
    }

    @Override
    protected String getLanguageConstStringValue(IdlConstValue v, IdlTypeKind kind, IdlTree root, boolean resolveName) {
        StringBuilder sb = new StringBuilder();
        String aValue;
        if (v == null)
            return "-1";
        for (int i = 0; i < v.value.size(); i++) {
            aValue = v.value.get(i);
            if (aValue.equals("TRUE")) {
                sb.append("True");
            } else if (aValue.equals("FALSE")) {
                sb.append("False");
            } else if (aValue.matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                sb.append(getNativeQualifiedName(aValue));
            } else {
                sb.append(getNativeName(aValue));
            }
        }
        return sb.toString();
    }


    @Override
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected void processMemberDirectiveTree(IdlDirectiveTree directive, ArrayList<Map<String, Object>> members) {
        IdlDirectiveKind kind = directive.getDirectiveKind();
        if (kind == IdlDirectiveKind.COPY_DECLARATION ||
            kind == IdlDirectiveKind.COPY ||
            kind == IdlDirectiveKind.COPY_PYTHON ||
            kind == IdlDirectiveKind.COPY_PYTHON_DECLARATION) {
            Map<String, Object> field = new HashMap<String,Object>();
            field.put("directive", kind.toString());
            field.put("value", directive.getValue());
            members.add(field);
        }        
    }
    
    /**
     * Builds a flat name by joining scopes with underscores, so M::S gives M_S and ::M::S gives "
     * M_S"; getNativeName is applied only to unscoped names.
     */
    protected String getNativeFQNameInModule(IdlConstructTree typeTree) {
        String name = typeTree.getFullyQualifiedName();
        if(name.contains("::")) {
            if(name.startsWith("::")){
                return name.replaceFirst("::", " ").replace("::","_");
            }
            return name.replace("::","_");
        } else {
            return getNativeName(name);
        }
        
    }

    /**
     * Same dotting rule as getNativeFQName but for a bare name string, as used for constants,
     * labels and module names.
     */
    protected String getNativeQualifiedName(String name) {
        name = getNativeName(name);
        if(name.startsWith("::")){
            return name.replaceFirst("::", " ").replace("::",".");
        }
        return name.replace("::",".");
    }

}
