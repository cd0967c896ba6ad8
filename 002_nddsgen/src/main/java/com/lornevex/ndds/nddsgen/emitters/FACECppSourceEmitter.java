/*
 * Turns a parsed IDL tree into FACE TSS C++ sources by filling Velocity templates. emit merges
 * same-named FACE and DM modules, then walks the tree with processASTNode, which turns each
 * construct into a map, records it in the shared elementList and in idlMap per source file, and
 * queues one emitter per type in emitterQueue. After the walk, emit runs the queued emitters,
 * checks the enum rule, writes the common serialize files and the joined common files when
 * joinFiles is set, and then writes the per-IDL-file output and copies each IDL file. The template
 * fields stay null until loadTemplates fills them, and all steps share velocityContext, idlMap,
 * emitterQueue and relativePath. clearEmitter resets that state between runs.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlExceptionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlIncludeTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Builds on the C emitter, reusing its construct-map builders such as generateStruct and
 * generateEnum. It overrides hooks to add FACE-specific keys and file layout.
 */
public class FACECppSourceEmitter extends CSourceEmitter {

    private static final Logger logger = LoggerCreator.createLogger(FACECppSourceEmitter.class.getName());
    // Directory [dir]/[language]/[ddsVersion] for the FACE_C case
    public static final String FACE_C_TEMPLATES_FOLDER_NAME="face_c";
    /**
     * Subfolder under templatesDir used by getTemplatesSubfolderName; the face_c folder is read
     * only for its pro utils.vm.
     */
    public static final String FACE_CPP_TEMPLATES_FOLDER_NAME="face_cpp";
    /**
     * These are public, static and not final, so an assignment changes the extension of every
     * generated name in every instance.
     */
    public static String HEADER_FILE_EXTENSION = ".hpp";
    public static String BODY_FILE_EXTENSION = ".cpp";

    /**
     * The protected fields below start from these constants, and file names are built from the
     * fields through the getters, so a subclass can swap a suffix without touching the constants.
     */
    public  final static String FACE_FILE_SUFFIX = "_TSS";
    public  final static String CONFIG_PLUGIN_FILE_SUFFIX = "_TSSConfig";
    public  final static String QOS_SUPPORT_PLUGIN_FILE_SUFFIX = "_TSSQosSupport";
    public  final static String TYPE_SUPPORT_PLUGIN_FILE_SUFFIX = "_TSSTypeSupport";
    public  final static String TYPED_TS_FILE_SUFFIX = "TypedTS";
    public  final static String TYPED_TS_IMPL_FILE_SUFFIX = "TypedTS_Impl";
    public  final static String DISCOVERY_PLUGIN_FILE_SUFFIX = "_DiscoveryPlugin";
    public  final static String CONFIG_INTERFACE_FILE_SUFFIX = "_TSSConfigInterface";
    public  final static String INJECTABLE_INTERFACE_FILE_SUFFIX = "TypedTS_Injectable";
    public  final static String TYPE_ABSTRACTION_CALLBACK_SUFFIX = "TypeAbstraction_Callback";
    public  final static String SERIALIZE_SUFFIX = "serialize";
    protected String faceFileSuffix = FACE_FILE_SUFFIX;
    protected String configPluginFileSuffix = CONFIG_PLUGIN_FILE_SUFFIX;
    protected String qosSupportPluginFileSuffix = QOS_SUPPORT_PLUGIN_FILE_SUFFIX;
    protected String typeSupportPluginFileSuffix = TYPE_SUPPORT_PLUGIN_FILE_SUFFIX;
    protected String typedTSFileSuffix = TYPED_TS_FILE_SUFFIX;
    protected String typedTSImplFileSuffix = TYPED_TS_IMPL_FILE_SUFFIX;
    protected String discoveryPluginFileSuffix = DISCOVERY_PLUGIN_FILE_SUFFIX;
    protected String configInterfaceFileSuffix = CONFIG_INTERFACE_FILE_SUFFIX;
    protected String injectableInterfaceFileSuffix = INJECTABLE_INTERFACE_FILE_SUFFIX;
    protected String typeAbstractionCallbackSuffix = TYPE_ABSTRACTION_CALLBACK_SUFFIX;
    protected String serializeSuffix = SERIALIZE_SUFFIX;
    /**
     * Starts as "pro" and becomes "micro" when loadTemplates sees the "Micro" argument; it picks
     * the template subfolder and decides whether TypeCode templates are loaded and TypeCode files
     * emitted.
     */
    protected String ddsVersion = "pro";

    /**
     * Every template stays null until loadTemplates runs; faceTypeTemplate stays null under
     * noTypeFilesGeneration, and emitCommonFiles tests for that.
     */
    private Template faceTypeTemplate = null;
    private Template faceTypedTSImplHeaderTemplate = null;
    private Template faceTypedTSImplBodyTemplate = null;
    private Template faceTypedTSHeaderTemplate = null;
    private Template configPluginTemplate = null;
    private Template qosSupportPluginTemplate = null;
    private Template typeSupportPluginTemplate = null;
    private Template discoveryPluginTemplate = null;
    private Template configInterfaceTemplate = null;
    private Template injectableInterfaceTemplate = null;
    private Template typeAbstractionCallbackHeaderTemplate = null;
    private Template typeAbstractionCallbackBodyTemplate = null;
    private Template serializeHeaderTemplate = null;
    private Template serializeBodyTemplate = null;
    private Template typePluginBodyTemplate = null;
    private Template typePluginHeaderTemplate = null;
    private Template typeSupportBodyTemplate = null;
    private Template typeSupportHeaderTemplate =null;
    /**
     * Assigned only when ddsVersion is "pro", which matches the only place they are used.
     */
    protected Template typeCodeHeaderTemplate = null;
    protected Template typeCodeBodyTemplate = null;
    private Template idlTypeTemplate = null;

    /**
     * Only the four copy-directive kinds are stored here; every directive still goes into the
     * element lists, whatever its kind.
     */
    protected ArrayList<IdlDirectiveTree> directives;
    /**
     * Set from the "uniqueNames" argument; when true, the impl and callback files of each type get
     * a prefix such as "S_" derived from the type's qualified name.
     */
    private boolean useUniqueNames = false;
    /**
     * Null means not computed yet. calculateRelativePath fills it once per run, and clearEmitter
     * sets it back to null.
     */
    protected String relativePath = null;
    /**
     * Set from the "single file" argument. When true, modules are not merged, nodes without
     * generateCode are skipped, and module markers go to every file list.
     */
    protected boolean singleFile = false;

    /**
     * Each entry writes the files of one type and appends its map to elementList. emit iterates
     * the queue without removing entries, so they stay until clearEmitter.
     */
    protected Queue<BooleanSupplier> emitterQueue = new LinkedList<>();
    // representation of the input IDL files and summary of the constructs found in the IDL files
    // The key is the fully qualified name of the IDL file, and the value is a list of maps that represent the constructs found in the file
    protected Map<String, List<Map<String, Object>>> idlMap = new LinkedHashMap<>();

    /**
     * File(parent, child) joins the two even though child starts with a separator, so
     * "tpl/face_cpp" and "pro" with "typeCode.vm" give "tpl/face_cpp/pro/typeCode.vm".
     */
    protected File getDdsVersionTemplateFile(String templateName){
        // for the FACE_C case templatesDir is [dir]/[language]/ in the C++ case is [dir]
        return new File(getTemplatesSubfolderName(), File.separator+ddsVersion+File.separator+templateName);
    }

    public FACECppSourceEmitter(String language) {
        super(language);
        directives = new ArrayList<IdlDirectiveTree>();
    }

    @Override
    public void initializeContext() {
        // Adds "TSS" as true to envMap so templates can test it; it fails hard when the base
        // initialization left envMap null, because nothing could be emitted without it.
        super.initializeContext();
        if (this.envMap != null) {
            this.envMap.put("TSS", true);
        } else {
            logger.error("The envMap is null when emitting the code");
            throw new RuntimeException("The envMap is null when emitting the code");
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void loadTemplates() throws ResourceNotFoundException {
        // Start and stop use the same key, so the timing covers the whole method.
        Stopwatch.start(FACECppSourceEmitter.class.getName()+" load templates");

        // This must come before any getDdsVersionTemplateFile call, since those paths embed
        // ddsVersion.
        if(arguments.containsKey("Micro")) {
            this.ddsVersion = "micro";
        }

        singleFile = arguments.containsKey("single file");

        // The first three loads discard their result; these templates are loaded only for what
        // getTemplate does with them.
        if(ddsVersion.equals("pro")) {
            getTemplate(getDdsVersionTemplateFile("stringObject.vm"));
            getTemplate(getDdsVersionTemplateFile("typeCode.vm"));
            getTemplate(getDdsVersionTemplateFile("utils.vm"));
            this.typeCodeHeaderTemplate = getTemplate(getDdsVersionTemplateFile("tssTypeCodeHeader.vm"));
            this.typeCodeBodyTemplate = getTemplate(getDdsVersionTemplateFile("tssTypeCodeBody.vm"));

            // Builds templatesDir/face_c/pro/utils.vm, reaching into the C template tree from this
            // C++ emitter.
            getTemplate(new File(templatesDir + File.separator+FACE_C_TEMPLATES_FOLDER_NAME + File.separator + ddsVersion, File.separator+"utils.vm"));
        }

        this.serializeHeaderTemplate = getTemplate(getTemplateFile("serializeDeserializeHeader.vm"));
        this.serializeBodyTemplate = getTemplate(getTemplateFile("serializeDeserializeBody.vm"));
        this.faceTypedTSHeaderTemplate = getTemplate(getTemplateFile("tssTypedTSHeader.vm"));
        this.faceTypedTSImplHeaderTemplate = getTemplate(getTemplateFile("tssTypedTSImplHeader.vm"));
        this.faceTypedTSImplBodyTemplate = getTemplate(getTemplateFile("tssTypedTSImplBody.vm"));

        this.configPluginTemplate = getTemplate(getTemplateFile("tssConfigPlugin.vm"));
        this.configInterfaceTemplate = getTemplate(getTemplateFile("tssConfigInterface.vm"));

        this.qosSupportPluginTemplate = getTemplate(getTemplateFile("tssQosSupportPlugin.vm"));
        this.typeSupportPluginTemplate = getTemplate(getTemplateFile("tssTypeSupportPlugin.vm"));

        // Skipping this leaves faceTypeTemplate null, which later suppresses the type header in
        // emitCommonFiles.
        if(!arguments.containsKey("noTypeFilesGeneration")) {
            this.faceTypeTemplate = getTemplate(getTemplateFile("tssType.vm"));
            // load macros that are not loaded automatically
            getTemplate(getTemplateFile("typeMacros.vm"));
        }

        this.discoveryPluginTemplate = getTemplate(getTemplateFile("tssDiscoveryPlugin.vm"));

        this.injectableInterfaceTemplate = getTemplate(getTemplateFile("tssTypedTSInjectableInterface.vm"));

        this.typeAbstractionCallbackHeaderTemplate = getTemplate(getTemplateFile("tssTypedTypeAbstractionCallbackHeader.vm"));
        this.typeAbstractionCallbackBodyTemplate = getTemplate(getTemplateFile("tssTypedTypeAbstractionCallbackBody.vm"));

        getTemplate(getTemplateFile("tssUtils.vm"));
        loadExtraMacrosTemplates();

        // Type Plugin and Type Support
        this.typePluginHeaderTemplate = getTemplate(getDdsVersionTemplateFile("typePluginHeader.vm"));
        // The type plugin and type support templates come from the ddsVersion folder, so they are
        // loaded for both pro and micro.
        this.typePluginBodyTemplate = getTemplate(getDdsVersionTemplateFile("typePluginBody.vm"));
        this.typeSupportBodyTemplate = getTemplate(getDdsVersionTemplateFile("typeSupportBody.vm"));
        this.typeSupportHeaderTemplate = getTemplate(getDdsVersionTemplateFile("typeSupportHeader.vm"));
        getTemplate(getDdsVersionTemplateFile("typePluginKeyElementsMacro.vm"));
        getTemplate(getDdsVersionTemplateFile("typePluginMacros.vm"));
        // The same tssType.vm is loaded again, this time regardless of noTypeFilesGeneration;
        // emitAndCopyPerIdlFile uses it to write one type header per IDL file.
        this.idlTypeTemplate = getTemplate(getTemplateFile("tssType.vm"));

        this.keywordPrefix = "_facecpp_";

        Stopwatch.stop(FACECppSourceEmitter.class.getName()+" load templates");
    }

    /**
     * getDdsVersionTemplateFile builds its paths from this value, so changing it moves every
     * version-specific template lookup.
     */
    @Override
    protected String getTemplatesSubfolderName() {
        // for the FACE_C case templatesDir is [dir]/[language]/ in the C++ case is [dir]
        return templatesDir+ File.separator + FACE_CPP_TEMPLATES_FOLDER_NAME;
    }

    /**
     * This replaces idlFileName inside envMap and does nothing when the context has no envMap. The
     * cast expects a HashMap.
     */
    protected void updateIdlInputFile(ArrayList<String> idlInputFiles) {
        HashMap<String, Object> envMap = (HashMap<String,Object>) velocityContext.get("envMap");
        if(envMap != null){
            envMap.put("idlFileName", idlInputFiles);
            velocityContext.put("envMap", envMap);
        }

    }

    /**
     * Strips the extension only when the dot is past position 0: "a/Foo.idl" gives "Foo", while
     * ".idl" stays ".idl". The files come in the order they were first met in the walk.
     */
    protected ArrayList<String> getIdlInputFiles() {
        // Each call builds a new list, so callers may change it; emitCommonFiles inserts at the
        // front. Two paths with the same base name, such as "a/Foo.idl" and "b/Foo.idl", both give
        // "Foo".
        int index = 0;
        ArrayList<String> idlFiles = new ArrayList<>();

        for (String key : this.idlMap.keySet()) {

            // Generated, joined and FACE/types.idl inputs are dropped, so templates see only the
            // user's IDL files.
            if(!isValidInputFile(key)) {
                continue;
            }

            String fileName = Paths.get(key).getFileName().toString();
            index = fileName.lastIndexOf('.');

            if(index > 0) {
                //add the IDL file without extension
                idlFiles.add(fileName.substring(0,index));
            } else {
                idlFiles.add(fileName);
            }
        }

        return idlFiles;
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {

        boolean success = true; //to track the success of the push down
        // Existing type files are overwritten only in UPDATE mode, and nothing is written when
        // code generation is off or the mode is NOOP.
        boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);

        boolean generateTypeFiles = (generateCode &&
        !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP));

        // Collects include, directive and module-marker maps during the walk and type maps when
        // the queued emitters run; it becomes constructMapList for the common files.
        ArrayList<Map<String,Object>> elementList = new ArrayList<>();

        // initialize the relative path
        calculateRelativePath(idlTreeNode);

        // when not using a single file, the modules must be merged
        if(!singleFile) {
            // Merging must come before the walk so each FACE or DM module is visited once, with
            // all of its children and files.
            success = mergeModules(idlTreeNode);

            if(!success) {
                logger.error("Error when merging modules");
                // The context is cleared before the early return so the next emit does not see
                // leftover values.
                clearContext();
                return false;
            }
        }

        velocityContext.put("originalFiles", this.arguments.inputFiles.getOriginalinputs());

        // A fresh pendingDirectives list starts the walk, so directives from an earlier call
        // cannot attach to this tree.
        success = processASTNode(idlTreeNode, overwriteTypeFiles, generateTypeFiles, elementList,  new ArrayList<>());

        // check success to avoid performing extra work
        if(!success) {
            // No clearContext here, because processASTNode already ends every call with one.
            logger.error("Error when generating code for node "+ idlTreeNode.getText());
            return false;
        }

        // emitterQueue is a list of functions that are used to emit code for the types
        // before generating the common files, it is necessary to analyze the elements
        // and possibly re-use the filenames
        for (BooleanSupplier emitter : emitterQueue) {
            // Emitters run in the order the walk queued them; the first failure stops the rest,
            // although earlier ones may already have written files.
            if(!emitter.getAsBoolean()) {
                clearContext();
                return false;
            }
        }

        // multiple enums with a common enumerator require the qualified enumerator flag,
        // so if the flag is not set, an error is returned
        if (multipleEnumsWithCommonEnumerator && !enumsFQName) {
            // This check comes after the queue has run, so type files may exist by the time the
            // error is reported.
            logger.error("There are multiple enums with a common enumerator, to generate code for C or C++98 you must use the -qualifiedEnumerator flag.");
            return false;
        }

        // relativePath is still null here only when calculateRelativePath found no children on the
        // root.
        if (this.relativePath == null) {
            logger.warn("The calculated path for the idl generation is null when emitting the code. Using default directory.");
            this.relativePath = "";
        }

        // emit common files
        try {

            // Reset just before the common files are written, since the queued emitters replaced
            // "node" and idlFileName in the context while they ran.
            velocityContext.put("constructMapList", elementList );
            updateIdlInputFile(getIdlInputFiles());
            velocityContext.put("idlInputFiles", getIdlInputFiles());

            // The serialize pair is written once per run under FACE/TSS, whether or not files are
            // joined.
            processFile(serializeHeaderTemplate, "FACE"+File.separator+"TSS"+File.separator+getSerializeSuffix()+FACECppSourceEmitter.HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            processFile(serializeBodyTemplate, "FACE"+File.separator+"TSS"+File.separator+getSerializeSuffix()+FACECppSourceEmitter.BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);

            // With joinFiles, one set of common files is named after the inputFileName field;
            // otherwise emitAndCopyPerIdlFile writes a set for each IDL file.
            if(joinFiles) {
                emitCommonFiles(overwriteTypeFiles, generateTypeFiles, elementList, inputFileName);
            }

            emitAndCopyPerIdlFile(overwriteTypeFiles, generateTypeFiles);

        } catch (Exception e) {
            // Any exception from writing, copying or creating folders ends up here and only its
            // message is logged; clearContext below runs on both paths.
            success = false;
            clearContext();
            logger.error(e.getMessage());
        }

        clearContext();
        return success;
    }

    /**
     * With joinFiles, the templates see this name, then every valid input name; otherwise only this
     * one. Names are relativePath plus inputFileName plus a suffix, so "idl/" and "Foo" give
     * "idl/Foo_TSSConfig.cpp".
     */
    private void emitCommonFiles(boolean overwriteTypeFiles, boolean generateTypeFiles,
            List<Map<String, Object>> elementList,
            String inputFileName) throws Exception {

        // Set again so direct calls from emitAndCopyPerIdlFile see the list of the file being
        // emitted, not the joined one.
        velocityContext.put("constructMapList", elementList );
        if(this.joinFiles) {
            ArrayList<String> idlFiles = getIdlInputFiles();
            idlFiles.add(0, inputFileName);
            updateIdlInputFile(idlFiles);
        } else {
            // Double-brace initialization: an anonymous ArrayList subclass whose initializer adds
            // the single name.
            updateIdlInputFile(new ArrayList<String>() {
                {
                    add(inputFileName);
                }
            });
        }

        // Null only when noTypeFilesGeneration was given, and then no type header is written here.
        if (this.faceTypeTemplate != null) {
            processFile(faceTypeTemplate, this.relativePath + inputFileName+HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        }

        // Type support files
        if (this.typePluginBodyTemplate != null) {
            // All four type plugin and support templates are assigned together in loadTemplates,
            // so testing the body template covers them all.
            processFile(typePluginHeaderTemplate, this.relativePath + inputFileName+"Plugin" + HEADER_FILE_EXTENSION , overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            processFile(typePluginBodyTemplate, this.relativePath + inputFileName+"Plugin" + BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);

            processFile(typeSupportBodyTemplate, this.relativePath + inputFileName+"Support" + BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            processFile(typeSupportHeaderTemplate, this.relativePath + inputFileName+"Support" + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
        }

        // With relativePath "idl/" and name "Foo", these give idl/Foo_TSSConfig.cpp,
        // idl/Foo_TSSConfigInterface.hpp, idl/Foo_TSSQosSupport.cpp, idl/Foo_TSSTypeSupport.cpp
        // and idl/Foo_DiscoveryPlugin.cpp.
        processFile(configPluginTemplate, this.relativePath + inputFileName+getConfigPluginFileSuffix()+ BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        processFile(configInterfaceTemplate, this.relativePath + inputFileName + getConfigInterfaceFileSuffix() + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
        processFile(qosSupportPluginTemplate, this.relativePath + inputFileName+getQosSupportPluginFileSuffix()+ BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        processFile(typeSupportPluginTemplate, this.relativePath + inputFileName+getTypeSupportPluginFileSuffix()+ BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        processFile(discoveryPluginTemplate, this.relativePath + inputFileName+getDiscoveryPluginFileSuffix()+ BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);

        // The TypeCode templates are loaded only for pro, so for micro the files are skipped
        // instead of reaching a null template.
        if(this.ddsVersion.equals("pro")) {
            processFile(typeCodeHeaderTemplate, this.relativePath + inputFileName+"TypeCode"+HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            processFile(typeCodeBodyTemplate, this.relativePath + inputFileName+"TypeCode"+BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        }
    }

    /**
     * For siblings, the first module of each name goes into the map. A later FACE or DM module of
     * that name gives its children and file to the first and is removed from the tree, so children
     * [FACE(A), struct, FACE(B)] become [FACE(A with B's children), struct]. A later module with
     * any other name stays in the tree and replaces the map entry. The recursion then visits the
     * modules held in the map.
     */
    private boolean mergeModules(IdlConstructTree idlTreeNode) {

        // Recursively call this method for the children of the node
        // Base case: null node -> recursion end
        if(idlTreeNode == null) {
            // Base case of the recursion, and it also accepts a null root.
            return true;
        }

        HashMap<String, IdlConstructTree>    modules = new HashMap<>();
        IdlConstructTree tmp = null;
        try {
            for (int i = 0; i< idlTreeNode.getChildCount(); i++) {
                // A child that is not an IdlConstructTree throws ClassCastException, which the
                // catch turns into a false result.
                IdlConstructTree child = (IdlConstructTree)idlTreeNode.getChild(i);

                if(child instanceof IdlModuleTree) {
                    // merge only FACE and DM modules
                    tmp = modules.get(child.name);
                    if(tmp != null){
                        if(tmp.name.equals("FACE") || tmp.name.equals("DM")){
                            if (child.getChildCount() > 0) {
                                tmp.addChildren(child.getChildren());
                            }
                            (((IdlModuleTree)tmp)).addFile(child.getFileName(true));
                            // Removing a child moves the later ones left, so i steps back to avoid
                            // skipping the one that takes its place.
                            idlTreeNode.deleteChild(i);
                            i = i-1;
                        } else { // keep the other modules separated as the tree is built
                            // this may happen if a module is declared in 2
                            // separated IDL files
                            (((IdlModuleTree)child)).addFile(child.getFileName(true));
                            // The later module replaces the map entry, and its file is recorded on
                            // it.
                            modules.put(child.name, child);
                        }
                    } else {
                        (((IdlModuleTree)child)).addFile(child.getFileName(true));
                        modules.put(child.name, child);
                    }
                }
            }
        } catch (ClassCastException e) {
            // tmp is still null when the failing child comes before any module of a repeated name.
            if (tmp != null) {
                logger.error("Error when merging the module "+tmp.name + ", the node contains an unexpected type");
            } else {
                logger.error("Error when merging the module, the node contains an unexpected type");
            }
            return false;
        }

        // Only module children go into the map, so nested FACE or DM modules are merged and other
        // constructs are not searched.
        for (IdlConstructTree child : modules.values()) {
            // Recursion
            if(!mergeModules(child)){
                logger.error("Error when merging the module "+child.name);
                return false;
            }
        }
        return true;
    }

    /**
     * This excludes generated inputs whose whole file name matches "_rtiddsgen_" followed by
     * digits and ".idl" (the dot matches any character), the joined input that Arguments names
     * "_FACE_...", and FACE/types.idl under either separator. Null is never valid.
     */
    protected boolean isValidInputFile(String filePath) {
        // Keys of idlMap may be null when a node has no file, so null has to be rejected here.
        if(filePath == null){
            return false;
        }

        String fileName = Paths.get(filePath).getFileName().toString();

        if( !fileName.matches("_rtiddsgen_"+"[0-9]+.idl") && !fileName.startsWith("_FACE_") &&
        !filePath.contains("FACE"+File.separator+"types.idl") && !filePath.contains("FACE/types.idl")
        ) {
            return true;
        }

        return false;
    }


    /**
     * Emit the constructs that are on each external IDL file separately.
     * @throws Exception
     */
    protected void emitAndCopyPerIdlFile(boolean overwriteTypeFiles, boolean generateTypeFiles) throws Exception {
        String fileName;
        String relativePath;

        // idlMap is a LinkedHashMap, so files are emitted in the order the walk first met them.
        for (Map.Entry<String, List<Map<String, Object>>> entry : this.idlMap.entrySet()) {

            String filePath = entry.getKey();
            if(!isValidInputFile(filePath)) {
                continue;
            }

            // get the filename without path and extension
            fileName = Paths.get(filePath).getFileName().toString();
            // For "Foo.idl", ext is ".idl" and fileName is "Foo", so the output folder is
            // FACE/DM/Foo/.
            String ext = fileName.substring(fileName.lastIndexOf('.'), fileName.length());
            fileName = fileName.substring(0,fileName.lastIndexOf('.'));
            // relative path for the idl file
            relativePath = "FACE"+File.separator+"DM"+File.separator+fileName+File.separator;

            // Relative to outputDirectory, for example out/FACE/DM/Foo/.
            File relativePathFile = new File(this.outputDirectory,relativePath);

            // A plain file at that path fails with a checked Exception, and a failed mkdirs with a
            // RuntimeException; emit's catch handles both.
            if(relativePathFile.exists() && !relativePathFile.isDirectory()) {
                throw new Exception("The path "+relativePathFile + " is not a directory");
            }

            if(!relativePathFile.exists() && !relativePathFile.mkdirs()) {
                throw new RuntimeException("The path "+relativePathFile + " could not be created");
            }

            // emit common files
            if(!joinFiles) {
                // emitCommonFiles uses the relativePath field, not this method's local variable of
                // the same name, so these common files go in the calculated folder.
                emitCommonFiles(overwriteTypeFiles, generateTypeFiles, entry.getValue(), fileName);
            }
            
            // emit the idl type file
            ArrayList<String> idlFiles = new ArrayList<>();
            idlFiles.add(fileName);
            // Resets idlFileName and constructMapList to this single file, since emitCommonFiles
            // may have set them to every input.
            updateIdlInputFile(idlFiles);
            // Sets the per-file construct list, including module open and close markers, before
            // the type header is written.
            velocityContext.put("constructMapList", entry.getValue());

            // Writes FACE/DM/Foo/Foo.hpp from the tssType.vm template.
            processFile(idlTypeTemplate, relativePath + fileName + HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);

            // The copy target below is resolved against outputDirectory, so it has to be set.
            if (this.outputDirectory == null) {
                throw new Exception("The output directory has not been set. " + filePath);
            }

            // The source IDL is copied next to its header, as FACE/DM/Foo/Foo.idl.
            File file = new File(this.outputDirectory, relativePath+fileName + ext);
            if (file.exists()) {

                // Outside UPDATE mode an existing copy is kept, and continue moves on to the next
                // IDL file.
                if(!overwriteTypeFiles) {
                    logger.warn("File exists and will not be overwritten : " + file);
                    continue;
                }

                // The file exists, overwrite it
                Files.copy(Paths.get(filePath), Paths.get(file.getAbsolutePath()), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.copy(Paths.get(filePath), Paths.get(file.getAbsolutePath()));
            }
        }
    }

    /**
     * Walks the tree depth first. pendingDirectives holds directives met but not yet attached, and
     * the next type, const or module takes them as beforeTypeDirectiveMapList and clears the list.
     * A failure marks the result false but the walk goes on, so every error is logged.
     */
    protected boolean processASTNode(IdlConstructTree treeNode, boolean overwriteTypeFiles, boolean generateTypeFiles, List<Map<String,Object>> elementList, List<Map<String,Object>> pendingDirectives) {

        boolean success = true;
        int childCount;
        boolean recurse = true;
        boolean modulePushed = false;

        if(treeNode == null) {
            logger.error("The treeNode when processing the ASTNode is null");
            return false;
        }

        // In single-file mode, nodes from files that are not generated are skipped and count as
        // success.
        if(!treeNode.generateCode && this.singleFile) {
            return true;
        }

        childCount = treeNode.getChildCount();

        logger.debug("Analyzing node");

        // List that holds the structs, typedefs, enums, etc per-file
        ArrayList<Map<String,Object>> idlElementList = (ArrayList<Map<String,Object>>) this.idlMap.get(treeNode.getFileName(true));
        // The per-file list is created the first time a file is seen, even for the root and module
        // nodes, so idlMap keys follow the walk order.
        if(idlElementList == null) {
            idlElementList = new ArrayList<>();
            this.idlMap.put(treeNode.getFileName(true), idlElementList);
        }

        if(treeNode instanceof IdlIncludeTree) {
            logger.debug("Generating code for a include "+((IdlIncludeTree)treeNode).name);

            //No need to recursive
            recurse = false;

            // An empty include map counts as a failure and is not recorded.
            Map<String, Object> myInclude = getInclude((IdlIncludeTree) treeNode);
            if(myInclude.size() == 0) {
                success = false;
                logger.error("Error when generating code for an include tree");
            } else {
                elementList.add(myInclude);
                idlElementList.add(myInclude);
            }

        } if(treeNode instanceof IdlDirectiveTree) {

            //No need to recursive
            recurse = false;

            // Directive nodes have no children to visit, so recursion stops here.
            IdlDirectiveKind kind = ((IdlDirectiveTree)treeNode).getDirectiveKind();
            logger.debug("Found a directive kind:"+kind + "value: "+((IdlDirectiveTree)treeNode).getValue());

            // add the directive instance to the directives array
            if(kind == IdlDirectiveKind.COPY_C_DECLARATION || kind == IdlDirectiveKind.COPY_DECLARATION || kind == IdlDirectiveKind.COPY_C || kind == IdlDirectiveKind.COPY) {
                // Only the copy kinds are kept in directives; every kind still becomes a map
                // below.
                directives.add((IdlDirectiveTree)treeNode);
            }

            Map<String, Object> directive = generateDirective((IdlDirectiveTree) treeNode);
            // add the directive to the list of directives
            elementList.add(directive);
            idlElementList.add(directive);
            // Queued so the next type, const or module picks it up; directives left at a module's
            // end go instead to the last processed type.
            pendingDirectives.add(directive);

        } else if (treeNode instanceof IdlEnumTree){

            logger.debug("Generating code for an enum " + ((IdlEnumTree)treeNode).name);

            // No need to recursive
            recurse = false;

            // The enum map goes into the per-file list now but into elementList only when its
            // queued emitter runs.
            Map<String, Object> myEnum = generateEnum((IdlEnumTree) treeNode);
            myEnum.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
            pendingDirectives.clear();

            // An empty map, or a qualified name outside FACE::DM, fails the walk and nothing is
            // queued.
            if(myEnum.size() != 0 && !isTypeOutsideOfRequiredModules((String) myEnum.get("typeCodeFQName"))) {

                // The lambda captures the map and the flags and runs later in emit;
                // getFileName(false) supplies the file whose base name picks the plugin files.
                emitterQueue.add( ()-> emitFaceTssTypeFiles(myEnum, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false)));

                idlElementList.add(myEnum);
            } else {
                success = false;
            }

        } else if(treeNode instanceof IdlUnionTree) {

            logger.debug("Generating code for a union "+((IdlUnionTree)treeNode).name);

            //No need to recursive
            recurse = false;

            Map<String, Object> union = generateUnion((IdlUnionTree) treeNode, true);
            union.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
            pendingDirectives.clear();

            if(union.size() != 0 && !isTypeOutsideOfRequiredModules((String) union.get("typeCodeFQName"))) {

                // A forward declaration is still recorded in the per-file list below but gets no
                // type files of its own.
                if(!treeNode.forwardDeclaration) {

                    emitterQueue.add( ()-> emitFaceTssTypeFiles(union, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false)));
                }
            } else {
                success = false;
            }

            // The union is recorded here even when it failed the checks above.
            idlElementList.add(union);

        } else if (treeNode instanceof IdlAliasTree){

            logger.debug("Generating code for an alias "+((IdlAliasTree)treeNode).name);

            // If the alias has no file or is coming from the types file
            if(treeNode.getFileName(true) == null || treeNode.getFileName(true).contains("FACE/types.idl")) {
                // Aliases with no file, or from FACE/types.idl written with "/", are skipped
                // entirely and take no pending directives.
                recurse = false;
            } else{
                Map<String, Object> alias = generateAlias((IdlAliasTree) treeNode);
                alias.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
                pendingDirectives.clear();

                // An empty alias map always fails, since its typeCodeFQName lookup gives null and
                // the module check rejects null. A non-empty one is queued directly.
                if(alias.size() == 0) {
                    if(isTypeOutsideOfRequiredModules((String) alias.get("typeCodeFQName"))) {
                        success = false;
                    }
                } else {
                    emitterQueue.add( ()-> emitFaceTssTypeFiles(alias, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false)));

                    idlElementList.add(alias);
                }

                // No need to recursive
                recurse = false;
            }
        } else if (treeNode instanceof IdlConstTree){

            logger.debug("Generating code for an a const "+((IdlConstTree)treeNode).name);

            // No need to recursive
            recurse = false;

            // Constants follow the same path as enums: pending directives attach, then the map is
            // queued and recorded.
            Map<String, Object> myConst = getConst((IdlConstTree) treeNode);
            myConst.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
            pendingDirectives.clear();

            if(myConst.size() != 0 && !isTypeOutsideOfRequiredModules((String) myConst.get("typeCodeFQName"))) {

                emitterQueue.add( ()-> emitFaceTssTypeFiles(myConst, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false) ));

                idlElementList.add(myConst);
            } else {
                success = false;
            }
        } else if(treeNode instanceof IdlValueTree)  {
            logger.debug("Generating code for a valueType "+((IdlValueTree)treeNode).name);

            //No need to recursive
            recurse = false;

            // A value type is built with the struct builder and its tree is cast to IdlStructTree.
            Map<String, Object> valueType = generateStruct((IdlStructTree) treeNode, true);

            if(valueType.size() != 0 && !isTypeOutsideOfRequiredModules((String) valueType.get("typeCodeFQName"))) {

                if(!treeNode.forwardDeclaration) {
                    emitterQueue.add( ()-> emitFaceTssTypeFiles(valueType, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false)));
                }
            } else {
                success = false;
            }

            idlElementList.add(valueType);

        } else if(treeNode instanceof IdlInterfaceTree)  {
            // No code is generated for interfaces
            recurse = false;
        } else if(treeNode instanceof IdlExceptionTree) {
            // No code is generated for exceptions
            recurse = false;
        } else if(treeNode instanceof IdlStructTree)  {
            logger.debug("Generating code for a struct "+((IdlStructTree)treeNode).name);

            //No need to recursive
            recurse = false;

            // The second argument is false here, where the value-type branch passes true.
            Map<String, Object> struct = generateStruct((IdlStructTree) treeNode, false);
            struct.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
            pendingDirectives.clear();

            if( struct.size() != 0 && !isTypeOutsideOfRequiredModules((String) struct.get("typeCodeFQName"))) {

                if(!treeNode.forwardDeclaration) {
                    emitterQueue.add( ()-> emitFaceTssTypeFiles(struct, overwriteTypeFiles, generateTypeFiles, elementList, treeNode.getFileName(false)));

                }
            } else {
                success = false;
            }

            idlElementList.add(struct);

        } else if(treeNode instanceof IdlModuleTree) {
            logger.debug("Generating code for a module " + ((IdlModuleTree)treeNode).name);

            //Recursive true
            Map<String, Object> module = new HashMap<>();
            // Module markers go into elementList right away. For module FACE { module DM { struct
            // S } }, elementList gets FACE open, DM open, DM close, FACE close during the walk and
            // S only when the queue runs, while the per-file list holds S between the markers.
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "module");

            // store the directives that appear before this module
            module.put("beforeTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
            pendingDirectives.clear();


            elementList.add(module);
            addModuleToElementLists((IdlModuleTree) treeNode, module);

            // Records that this call opened a module, so the matching close marker is added after
            // the children.
            modulePushed = true;
        }

        // Recursion
        if(recurse) {
            logger.debug("Recursing in the tree");
            // Every child is visited even after a failure and shares the same elementList and
            // pending list.
            for (int i = 0; i< childCount; i++) {
                if(!processASTNode((IdlConstructTree)treeNode.getChild(i), overwriteTypeFiles, generateTypeFiles, elementList, pendingDirectives)) {
                    success = false;
                }
            }
        }

        if(modulePushed) {
            logger.debug("Closing the module that we have generated before");
            // The close marker repeats the module name, so templates can pair it with the open
            // marker.
            Map<String, Object> module = new HashMap<>();
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "moduleClose");

            elementList.add(module);
            addModuleToElementLists((IdlModuleTree) treeNode, module);

            // Directives that come after a module's last type attach to that element as
            // afterTypeDirectiveMapList. An index of 0 is not used, and the index resets to -1
            // afterwards.
            if(lastProcessedTypeIndex>0 && !pendingDirectives.isEmpty()){
                elementList.get(lastProcessedTypeIndex).put("afterTypeDirectiveMapList", new ArrayList<>(pendingDirectives));
                pendingDirectives.clear();
                lastProcessedTypeIndex = -1;
            }
        }

        // Runs at the end of every call, including each recursive one, so templates never see a
        // context left by another node.
        clearContext();

        return success;
    }

    /**
     * The module marker goes into the per-file lists so each file's template can open and close
     * the same namespaces.
     */
    private void addModuleToElementLists(IdlModuleTree treeNode, Map<String, Object> module) {

        // when using a single file, the module is added to every file
        if (this.singleFile) {
            // In single-file mode the marker goes only into the files idlMap already holds at this
            // point.
            for (Map.Entry<String, List<Map<String, Object>>> entry : this.idlMap.entrySet()) {
                if (entry != null && entry.getKey() != null) {
                    ArrayList<Map<String, Object>> idlElementsubList = (ArrayList<Map<String, Object>>) this.idlMap.get(entry.getKey());
                    if (idlElementsubList == null) {
                        idlElementsubList = new ArrayList<>();
                        this.idlMap.put(entry.getKey(), idlElementsubList);
                    }
                    idlElementsubList.add(module);
                }
            }
        }

        // Also adds the marker to each file recorded on the module by mergeModules, creating a
        // list for a file not seen yet.
        for (String s : treeNode.getFiles()) {
            if (s != null) {
                ArrayList<Map<String, Object>> idlElementsubList = (ArrayList<Map<String, Object>>) this.idlMap.get(s);
                if (idlElementsubList == null) {
                    idlElementsubList = new ArrayList<>();
                    this.idlMap.put(s, idlElementsubList);
                }
                idlElementsubList.add(module);
            }
        }
    }

    /**
     * Runs from the queue after the walk and fails only on an empty map or a writer exception.
     * Missing flags count as false.
     */
    protected boolean emitFaceTssTypeFiles(Map<String,Object> constructMap, boolean overwriteTypeFiles, boolean generateTypeFiles, List<Map<String,Object>> elementList, String inputFileName) {
        boolean success = true;

        if(constructMap.size() == 0) {
            return false;
        }

        // add the constructmap to an element list used to create common files
        elementList.add(constructMap);

        boolean isAliasOfTopLevel = ((constructMap.get("isAliasOfTopLevel") != null)? (Boolean)constructMap.get("isAliasOfTopLevel") : false);
        boolean isTopLevel = ((constructMap.get("topLevel") != null)? (Boolean)constructMap.get("topLevel") : false);
        boolean isType = false;

        if ((constructMap.get("constructKind") != null) && (constructMap.get("constructKind").equals("struct"))) {
            isType = true;
        }

        boolean isAliasOfSeq = ((constructMap.get("isSeqAlias") != null)?(Boolean)constructMap.get("isSeqAlias"):false);
        boolean isAliasOfType = ((constructMap.get("isAliasOfType") != null)? (Boolean)constructMap.get("isAliasOfType") : false);

        String FQName = (String)constructMap.get("typeCodeFQName");
        // getFolderLevel climbs one level per name part: "FACE::DM::S" with relativePath "idl/"
        // gives "../../../idl/".
        String folderLevels = FQName != null ? getFolderLevel(FQName) : "";
        // With uniqueNames, "FACE::DM::S" becomes "FACE_DM_S_" and then "S_", and the prefix
        // applies only to the impl and callback files.
        String fileNamePrefix = useUniqueNames ? getFileName(FQName).replaceFirst("FACE_DM_", "") : "";
        constructMap.put("folderLevels", folderLevels);
        constructMap.put("fileNamePrefix", fileNamePrefix);

        // add the constructmap to a velocity context used to emit the code of a type
        velocityContext.put("node", constructMap);
        // The inputFileName parameter hides the field of the same name; only the base name without
        // its extension is used, so "idl/Foo.idl" gives "Foo".
        String fileName = Paths.get(inputFileName).getFileName().toString();
        int index = fileName.lastIndexOf('.');
        if(index > 0) {
            //add the IDL file without extension
            fileName = fileName.substring(0,index);
        }
        ArrayList<String> idlFiles = new ArrayList<>();
        // When joined, the type files use the joined plugin files.
        idlFiles.add(joinFiles ? this.inputFileName : fileName);
        updateIdlInputFile(idlFiles);

        // "FACE::DM::S" maps to FACE/TSS/S, so one type's files share a folder under FACE/TSS.
        String folderStructure = ((String)constructMap.get("FQName")).replace("FACE::DM::", "FACE::TSS::").replace("::",File.separator);
        String className = (String)constructMap.get("name");

        try {

            // Which files are written: a top-level type or struct gets the TypedTS_Impl header,
            // the TypedTS header and the callback pair. The impl body needs a sequence alias or a
            // struct that is not an alias of a top-level type, and the injectable header needs a
            // top-level type that is not such an alias. An enum or const sets none of these flags
            // and gets no files.
            if(isTopLevel || isType || isAliasOfSeq || isAliasOfType) {
                processFile(faceTypedTSImplHeaderTemplate, folderStructure+File.separator+fileNamePrefix+getTypedTSImplFileSuffix()+ HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            }

            if(isTopLevel || isAliasOfType) {
                processFile(faceTypedTSHeaderTemplate, folderStructure+File.separator+getTypedTSFileSuffix()+ HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);

                processFile(typeAbstractionCallbackHeaderTemplate, folderStructure+File.separator+fileNamePrefix+getTypeAbstractionCallbackSuffix()+ FACECppSourceEmitter.HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
                processFile(typeAbstractionCallbackBodyTemplate, folderStructure+File.separator+fileNamePrefix+getTypeAbstractionCallbackSuffix()+ FACECppSourceEmitter.BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            }

            if(!isAliasOfTopLevel && (isAliasOfSeq || isType)) {
                processFile(faceTypedTSImplBodyTemplate, folderStructure+File.separator+fileNamePrefix+getTypedTSImplFileSuffix()+ BODY_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            }

            if(!isAliasOfTopLevel && isTopLevel) {
                processFile(injectableInterfaceTemplate, folderStructure+File.separator+getInjectableInterfaceFileSuffix()+ HEADER_FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);
            }
        } catch(Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }

    @Override
    protected Map<String,Object> generateAlias(IdlAliasTree aliasTree) {
        // Starts from the base alias map and adds the FACE-specific keys.
        Map<String,Object> myAlias = super.generateAlias(aliasTree);

        IdlAliasTree baseAlias;
        boolean isAliasTopLevel = false;
        boolean isAliasOfType = false;

        //Descend into alias of alias
        for(baseAlias = aliasTree; baseAlias.nonBasicType != null && (baseAlias.nonBasicType instanceof IdlAliasTree); baseAlias = (IdlAliasTree)baseAlias.nonBasicType);

        // The loop above left baseAlias at the last alias of the chain, so the checks below see
        // the real target.
        if((baseAlias.nonBasicType != null) ) {
            // Both kinds are read through IdlStructTree; only struct and value targets set
            // isAliasOfType, while unions set only the top-level flag.
            if ((baseAlias.nonBasicType instanceof IdlStructTree) || (baseAlias.nonBasicType instanceof IdlValueTree)) {
                // check if the IDL type is TopLevel
                isAliasTopLevel = ((IdlStructTree)baseAlias.nonBasicType).topLevel;

                isAliasOfType = true;

            } else if(baseAlias.nonBasicType instanceof IdlUnionTree) {
                isAliasTopLevel = ((IdlUnionTree)baseAlias.nonBasicType).topLevel;
            }

            // Tests to add the right path to the include on the alias file
            boolean isUnixStyle = !(System.getProperty("os.name").toLowerCase().indexOf("win") >= 0);
            // isUnixStyle is true unless os.name contains "win", which picks the separator style
            // of both paths.
            String originalFilePath = ((IdlToken)aliasTree.getToken()).getFileName(isUnixStyle);
            String includeFilePath = ((IdlToken)baseAlias.nonBasicType.getToken()).getFileName(isUnixStyle);

            File includeFile = (includeFilePath == null) ? null : new File(includeFilePath);

            StringBuilder finalPath = new StringBuilder();

            // This is the fallback when either location is unknown, or the target's file has no
            // parent folder. The path climbs out of the alias's own folder and goes down to the
            // target's folder. For "FACE::DM::A" aliasing "FACE::DM::T" with an empty
            // relativePath, that gives "../../../FACE/DM/T".
            if((originalFilePath == null) || (includeFile == null) || (includeFile.getParent() == null)) {
                // use all the path of the original file plus the path of the included file
                finalPath.append(getFolderLevel(aliasTree.getFullyQualifiedName()));
                // For this fallback, getFolder uses the platform separator, while getFolderLevel
                // uses "/".
                finalPath.append(getFolder(baseAlias.nonBasicType.getFullyQualifiedName()));
            } else{
                // only the parent of the include because has been resolved to be relative
                // to the included file and not to the aliased one
                Path includePath = Paths.get(includeFile.getParent());

                if(includePath.isAbsolute()) {
                    // An absolute include folder is used as it is, with no climbing prefix.
                    finalPath.append(includePath.toString()).append(getFolder(baseAlias.nonBasicType.getFullyQualifiedName()));
                } else {
                    // For a relative folder such as "types" with empty relativePath, alias
                    // FACE::DM::A and target FACE::DM::T give "../../../types/FACE/DM/T" on Unix.
                    finalPath.append(getFolderLevel(aliasTree.getFullyQualifiedName()));
                    finalPath.append(includePath.toString()).append(File.separator).append(getFolder(baseAlias.nonBasicType.getFullyQualifiedName()));
                }
            }
            myAlias.put("nonBasicIncludePath", finalPath.toString());
            // For target FACE::DM::T this prefix is "FACE_DM_T_".
            myAlias.put("nonBasicfileNamePrefix", getFileName(baseAlias.nonBasicType.getFullyQualifiedName()));
        }

        // Sequence flags come from the end of the chain; a sequence with no non-basic element is
        // marked primitive.
        if((baseAlias.isSequence)) {
            myAlias.put("isSeqAlias",true);
            if(baseAlias.nonBasicType == null) {
                myAlias.put("isSeqPrimitive", true);
            }
        }

        // Both flags are always stored, false unless set above, so templates find them on every
        // alias.
        myAlias.put("isAliasOfTopLevel", isAliasTopLevel);
        myAlias.put("isAliasOfType", isAliasOfType );

        return myAlias;
    }

    @Override
    public void clearEmitter() {
        super.clearEmitter();
        // The emitter is pooled for the next run, which must not see this run's files and types.
        idlMap.clear();
        emitterQueue.clear();
        directives.clear();
        // Null makes calculateRelativePath compute the path again on the next emit.
        relativePath = null;
    }

    @Override
    public void setArguments(Arguments arguments) {
        // The base settings come first, so explicitjoinFiles below can override joinFiles.
        super.setArguments(arguments);

        if(arguments.containsKey("uniqueNames")){
            // Both values are cast to Boolean, so a value of another type throws
            // ClassCastException.
            this.useUniqueNames = (Boolean)arguments.get("uniqueNames");
        }
        if(arguments.containsKey("explicitjoinFiles")){
            this.joinFiles = (Boolean)arguments.get("explicitjoinFiles");
        }
    }

    public String getFaceFileSuffix() {
        return faceFileSuffix;
    }

    public String getTypedTSFileSuffix() {
        return typedTSFileSuffix;
    }

    public String getConfigPluginFileSuffix() {
        return configPluginFileSuffix;
    }

    public String getConfigInterfaceFileSuffix() {
        return configInterfaceFileSuffix;
    }

    public String getQosSupportPluginFileSuffix() {
        return qosSupportPluginFileSuffix;
    }

    public String getTypeSupportPluginFileSuffix() {
        return typeSupportPluginFileSuffix;
    }

    public String getTypedTSImplFileSuffix() {
        return typedTSImplFileSuffix;
    }

    public String getDiscoveryPluginFileSuffix() {
        return discoveryPluginFileSuffix;
    }

    public String getInjectableInterfaceFileSuffix() {
        return injectableInterfaceFileSuffix;
    }

    public String getTypeAbstractionCallbackSuffix() {
        return typeAbstractionCallbackSuffix;
    }

    public String getSerializeSuffix() {
        return serializeSuffix;
    }

    /**
     * Adds one "../" per part of the qualified name, then relativePath with "/" separators, as in
     * "FACE::DM::S" with "idl/" giving "../../../idl/".
     */
    private String getFolderLevel(String FQName) {
        StringBuilder builder = new StringBuilder();

        String[] levels = FQName.split("::");
        for (int i=0; i<levels.length; i++) {
            builder.append("../");
        }
        builder.append(this.relativePath.replace(File.separator, "/"));

        return builder.toString();
    }

    /**
     * Uses the platform separator, so "FACE::DM::T" gives FACE/DM/T on Unix.
     */
    private String getFolder(String FQName) {
        return FQName.replace("::", File.separator);
    }

    /**
     * Null gives "", so the prefix can always be concatenated; "FACE::DM::S" gives "FACE_DM_S_".
     */
    private String getFileName(String FQName) {
        if(FQName == null) {
            return "";
        }
        return FQName.replace("::", "_")+"_";
    }

    @Override
    protected void addNativeTypeFQName(IdlTypeKind value, Map<String, Object> field) {

        // Adds the FACE type name next to the base native name; it throws for the kinds the
        // mapping below rejects.
        super.addNativeTypeFQName(value, field);

        field.put("nativeTSSTypeFQName", getTSSBuiltinNativeFQName(value));
    }

    protected String getTSSBuiltinNativeFQName(IdlTypeKind typeKind) {
        // CHAR and UINT8 both map to FACE::Char. WSTRING, WCHAR and INT8 throw, and any other
        // kind, NON_BASIC included, gives "Non_basic".
        switch (typeKind) {
            case CHAR:
            case UINT8:
                return "FACE::Char";
            case OCTET:
                return "FACE::Octet";
            case BOOLEAN:
                return "FACE::Boolean";
            case SHORT:
                return "FACE::Short";
            case UNSIGNED_SHORT:
                return "FACE::UnsignedShort";
            case LONG:
                return "FACE::Long";
            case UNSIGNED_LONG:
                return "FACE::UnsignedLong";
            case FLOAT:
                return "FACE::Float";
            case LONG_LONG:
                return "FACE::LongLong";
            case UNSIGNED_LONG_LONG:
                return "FACE::UnsignedLongLong";
            case DOUBLE:
                return "FACE::Double";
            case LONG_DOUBLE:
                return "FACE::LongDouble";
            case STRING:
                return "FACE::String";
            case WSTRING:
            case WCHAR:
            case INT8:
                throw new RuntimeException("The type: "+ typeKind.name() + "is not supported in FACE C++ code generation");
            default:
                return "Non_basic";
        }
    }

    @Override
    protected String getNativeFQName(IdlConstructTree nonBasic) {
        return getNativeQualifiedName(getNativeName(nonBasic.getFullyQualifiedName()));
    }

    @Override
    protected void setMemberData(IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias) {
        // Adds the element kind of sequences after the base member data, so templates can pick the
        // FACE sequence type.
        super.setMemberData(childTreeNode, field, resolveAlias);

        // A basic sequence member maps straight to its FACE type, as a sequence of LONG gives
        // "FACE::Long".
        if((childTreeNode.typeKind != IdlTypeKind.NON_BASIC) && childTreeNode.isSequence) {
            field.put("isSeqPrimitive", true);
            field.put("resolvedElementKind", getTSSBuiltinNativeFQName(childTreeNode.typeKind));
        } else {

            IdlAliasTree base = null;
            if(childTreeNode instanceof IdlAliasTree) {
                base = (IdlAliasTree)childTreeNode;
            } else if(childTreeNode.nonBasicType instanceof IdlAliasTree) {
                base = ((IdlAliasTree)childTreeNode.nonBasicType);
            }

            // Only aliases that carry a sequence, or members that are sequences themselves, are
            // resolved.
            if(base != null && (base.hasSequence || childTreeNode.isSequence)) {
                // Follows the alias chain to its last alias; a basic kind there marks the field
                // primitive, and otherwise the last alias's non-basic type name is used.
                for(; (base.nonBasicType != null) && (base.nonBasicType instanceof IdlAliasTree); base = (IdlAliasTree)base.nonBasicType);

                if(base.typeKind != IdlTypeKind.NON_BASIC) {
                    field.put("isSeqPrimitive", true);
                    field.put("resolvedElementKind", getTSSBuiltinNativeFQName(base.typeKind));
                } else{
                    field.put("resolvedElementKind", base.nonBasicTypeName);
                }
            }
        }
    }

    @Override
    protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
        return memberTree.getMemberTreeWithAliasResolution(false, false, true);
    }

    @Override
    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
        return constTree.getConstTreeWithAliasResolution();
    }

    /**
     * Computes relativePath once per run from the last root child with generateCode, keeping only
     * its parent folder. "idl/Foo.idl" gives "idl/" and creates out/idl under outputDirectory;
     * bare names and absolute paths give "".
     */
    protected void calculateRelativePath(IdlTree idlTreeNode){
        if(relativePath != null) {
            return;
        }

        List<IdlTree> children = idlTreeNode.getChildren();

        // A root with no children list leaves relativePath null, and emit later falls back to "".
        if(children == null) {
            return;
        }

        relativePath = "";
        // search the last relevant file
        for (int i = children.size() - 1; i >= 0; i--) {
            if(children.get(i).generateCode){
                relativePath = children.get(i).getFileName(true);
                break;
            }
        }

        // The chosen child may have no file name, so null is turned into an empty path before the
        // checks below.
        if(relativePath == null) {
            relativePath = "";
        }

        // if the path has folders, it will add the relative path to the output dir
        if (relativePath.contains("\\") || relativePath.contains("/")) {
            File relativePathFile = new File(relativePath);

            if(!relativePathFile.isAbsolute()) {
                relativePath = relativePathFile.getParent()+File.separator;
                File expectedOutput = new File(this.outputDirectory, relativePath);

                // No folder is created when the file's parent is the output directory itself.
                if(!this.outputDirectory.equals(relativePathFile.getParentFile())) {

                    // The folder must exist or be created, and a failed mkdirs throws.
                    if(expectedOutput.exists() || expectedOutput.mkdirs()) {
                    } else {
                        throw new RuntimeException("Error creating the directory: "+ expectedOutput);
                    }
                }
            } else {
                relativePath = "";
            }
        } else {
            relativePath = "";
        }
    }

    /**
     * Returns false only for names starting with "FACE::DM::"; any other name, null included, logs
     * an error and returns true, which the callers treat as a failure.
     */
    boolean isTypeOutsideOfRequiredModules(String FQName) {
        if(FQName != null && FQName.startsWith("FACE::DM::")) {
            return false;
        }

        logger.error("The type "+FQName +" must be encapsulated inside the FACE::DM module");
        return true;
    }
}
