/*
 * Turns an IDL syntax tree into Ada specification (.ads) and body (.adb) files by rendering
 * Velocity templates, plus sample programs and GNAT project (.gpr) files. emit walks the tree
 * through processASTNode, which turns each construct into a map of template variables. Top-level
 * structs, value types and unions get their own reader, writer and type-support files. Each
 * top-level module and the file root becomes a package file, while nested modules are folded into
 * their parent's element list. currentImports and currentBasicTypes always point at the sets of
 * the package being built; they are swapped on module entry and restored on exit. velocityContext
 * entries must be put before each processFile call that reads them.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.FileCreation;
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
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Holds the templates loaded once in the constructor, plus example templates reloaded on each
 * processExampleFiles call. Also holds the per-package import and basic-type sets that the emit
 * methods fill as the tree is walked.
 */
public class AdaSourceEmitter extends ASTEmitter {

    private static final Logger logger = LoggerCreator.createLogger(AdaSourceEmitter.class.getName());

    public static final String ADA_TEMPLATES_FOLDER_NAME = "ada";
    public static final String ADA_SAMPLES_FOLDER_NAME = "samples";
    /**
     * Combined with the suffixes below in emitAdaFiles, as in "a-b_t_typesupport.ads" and
     * "a-b_t_typesupport.adb" for a struct T in module A::B.
     */
    public static final String SPECIFICATION_FILE_EXTENSION = ".ads";
    public static final String BODY_FILE_EXTENSION = ".adb";
    public static final String DATAREADER_FILE_SUFFIX = "datareader";
    public static final String DATAWRITER_FILE_SUFFIX = "datawriter";
    public static final String TYPESUPPORT_FILE_SUFFIX = "typesupport";
    public static final String METPSUPPORT_FILE_SUFFIX = "metptypesupport";

    /**
     * Package and type templates are resolved from the language folder in the constructor and
     * rendered once per type or package.
     */
    private final Template dataWriterSpecification;
    private final Template dataReaderSpecification;
    private final Template typeSupportSpecification;
    private final Template typeSupportBody;
    private final Template mainSpecification;
    private final Template mainBody;
    private final Template utilsTemplate;
    private final Template metpSpecification;
    private final Template metpBody;

    /**
     * These stay null until processExampleFiles runs, and are loaded again on every call to it.
     */
    private Template publisherBodyTemplate = null;
    private Template publisherSpecificationTemplate = null;
    private Template subscriberBodyTemplate = null;
    private Template subscriberSpecificationTemplate = null;
    private Template subscriberListenerSpecificationTemplate = null;
    private Template subscriberListenerBodyTemplate = null;
    private Template samplesTemplate = null;
    private Template gprTemplate = null;
    private Template gpr_c_Template = null;

    /**
     * Names of library packages the package being generated must import; emit gives it a fresh
     * set, and a top-level module swaps in its own set while its children are processed.
     */
    HashSet<String> currentImports;
    /**
     * Standard.DDS type names whose operators appear in const or label expressions of the current
     * package; emitModule passes it to the templates as basicTypesList.
     */
    HashSet<String> currentBasicTypes;
    protected String keywordPrefix = "";

    /**
     * Loads the nine package and type templates; a missing one makes getTemplate throw
     * ResourceNotFoundException out of the constructor. Sample and project templates are loaded
     * later, in processExampleFiles.
     */
    public AdaSourceEmitter(String language)
            throws ResourceNotFoundException {
        super(language);
        keywordPrefix = "_ada_";
        Stopwatch.start(AdaSourceEmitter.class.getName()+" load templates");

        dataWriterSpecification = this.getTemplate(this.getTemplateFile("dataWriterSpecification.vm"));
        dataReaderSpecification = this.getTemplate(this.getTemplateFile("dataReaderSpecification.vm"));
        typeSupportSpecification = this.getTemplate(this.getTemplateFile("typeSupportSpecification.vm"));
        typeSupportBody = this.getTemplate(this.getTemplateFile("typeSupportBody.vm"));
        mainSpecification = this.getTemplate(this.getTemplateFile("mainSpecification.vm"));
        mainBody = this.getTemplate(this.getTemplateFile("mainBody.vm"));
        metpSpecification = this.getTemplate(this.getTemplateFile("metpSpecification.vm"));
        metpBody = this.getTemplate(this.getTemplateFile("metpBody.vm"));
        utilsTemplate = this.getTemplate(this.getTemplateFile("utils.vm"));
        disableBeautifier = true;

        this.loadExtraMacrosTemplates();
        Stopwatch.stop(AdaSourceEmitter.class.getName()+" load templates");
    }

    protected String getLanguageFolderName() {
        return ADA_TEMPLATES_FOLDER_NAME;
    }

    protected String getSamplesSubfolderName() {
        return ADA_SAMPLES_FOLDER_NAME;
    }

    /**
     * Rebuilds a const expression from its token list as Ada text, one token at a time. TRUE and
     * FALSE become True and False. Identifiers, including scoped ones, are wrapped in parentheses
     * with "::" turned into ".". The operators % | ^ & become mod, or, xor and and, while + - / *
     * and all other tokens are copied unchanged. Example: tokens ["Mod::MAX", "%", "4"] give
     * "(Mod.MAX) mod 4".
     */
    protected String getLanguageConstStringValue(IdlConstValue v, IdlTypeKind kind, IdlTree root, boolean resolveName) {
        String str = "";
        boolean requireBasicOperator = false;
        for(int i=0; i< v.value.size(); i++) {

            // Boolean literals are tested before the identifier pattern, which would otherwise
            // match them and wrap them as names.
            if( v.value.get(i).equals("TRUE") ){
                str+="True";
            } else if( v.value.get(i).equals("FALSE") ){
                str+="False";
            } else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*") ) {
                str+= "(";
                str+= v.value.get(i).replace("::",".");
                str+= ")";
            } else if( isOperator(v.value.get(i)) ){

                requireBasicOperator = true;
                if( v.value.get(i).equals("%") ){
                    str+= " mod ";
                } else if ( v.value.get(i).equals("|") ){
                    str+= " or ";
                } else if ( v.value.get(i).equals("^") ){
                    str+= " xor ";
                } else if ( v.value.get(i).equals("&") ){
                    str+= " and ";
                }else {
                    str+= v.value.get(i);
                }

            } else {
                str+= v.value.get(i);
            }
        }

        // Each token is looked up as a construct under root, and every const it names has its
        // numeric type recorded. With ["MAX", "+", "1"] and MAX a long const, "Standard.DDS.Long"
        // is added to currentBasicTypes. If root is null, constTree keeps its initial null and
        // nothing is added.
        if( requireBasicOperator ){
            IdlConstructTree constTree = null;
            for(int i=0; i< v.value.size(); i++) {
                if( root != null )
                    constTree = root.findTree(v.value.get(i).toString());
                if( constTree != null && constTree.kind == IdlConstructKind.CONST){
                    addBasicType(constTree);
                }
            }
        }

        return str;
    }

    /**
     * The argument must be an IdlConstTree, since it is cast unchecked. Only numeric kinds are
     * recorded, so a string, wide string, boolean, char, wchar or non-basic const adds nothing.
     */
    private void addBasicType(IdlConstructTree constTree) {
        if( ((IdlConstTree)constTree).typeKind!= IdlTypeKind.NON_BASIC &&
                ((IdlConstTree)constTree).typeKind!= IdlTypeKind.STRING &&
                ((IdlConstTree)constTree).typeKind!= IdlTypeKind.WSTRING &&
                ((IdlConstTree)constTree).typeKind!= IdlTypeKind.BOOLEAN &&
                ((IdlConstTree)constTree).typeKind!= IdlTypeKind.CHAR &&
                ((IdlConstTree)constTree).typeKind!= IdlTypeKind.WCHAR ) {
            currentBasicTypes.add(getBuiltinNativeFQName(((IdlConstTree)constTree).typeKind));
        }
    }

    /**
     * Matches exactly these eight single-character tokens. A leading minus, as in -1, counts as an
     * operator too.
     */
    private boolean isOperator(String s){
        return s.equals("+") || s.equals("-") || s.equals("/") || s.equals("*") || s.equals("%")|| s.equals("|") || s.equals("&") || s.equals("^");
    }

    /**
     * Each call starts with empty import and basic-type sets for the file root's package. The
     * whole tree is walked even when type files are set to NOOP; generate is then false, but the
     * maps and lastTopLevelMap are still built for the example files.
     */
    protected boolean emit(IdlConstructTree idlTreeNode) {
        ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();
        HashSet<String> importsList = new HashSet<String>();
        HashSet<String> basicTypesList = new HashSet<String>();

        currentImports = importsList;
        currentBasicTypes = basicTypesList;

        boolean success = true;
        boolean generateTypeFiles = !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP);

        success = processASTNode(idlTreeNode, elementList, generateTypeFiles);

        if (!success){
            logger.error("Error generating code for node "+idlTreeNode.getText());
        }

        // This check runs only after the whole walk, so type files for earlier constructs have
        // already been passed to processFile. Returning false here also skips the example and QoS
        // files.
        if( hasOptionalSequence ){
            logger.error("Error when generating code. Ada code generation does not support optional sequences" );
            return false;
        }

        boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
        //Calling to processExampleFile even if the option Noop be selected
        boolean generateExampleFiles = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);
        // The boolean returned by processExampleFiles is not used, so a failure there does not
        // change what emit returns.
        processExampleFiles(lastTopLevel, overwriteExampleFiles, generateExampleFiles);

        if( generateExampleFiles ){
            generateQoSFile(overwriteExampleFiles);
        }

        return success;
    }

    /**
     * Resolves to <example templates folder>/ada/samples/<templateName>.
     */
    protected File getExampleTemplateFile(String templateName) {
        return new File(getTemplatesExampleSubFolderName()+File.separator+
                getLanguageFolderName()+File.separator+
                ADA_SAMPLES_FOLDER_NAME+File.separator+
                templateName);
    }

    /**
     * Project templates sit directly in the ada folder, one level above the samples folder.
     */
    private File getgprFileTemplates(String templateName){
        return new File(getTemplatesExampleSubFolderName()+File.separator+
                getLanguageFolderName()+File.separator+
                templateName);
    }

    /**
     * Renders the sample programs and project files for the last top-level type, using its map as
     * constructMap. It returns false without writing anything when there is no such type or map,
     * and logs that only when generating. Any exception stops the remaining files and makes the
     * result false.
     */
    private boolean processExampleFiles(IdlConstructTree lastType, boolean overwriting, boolean generate){

        boolean success = true;


        if( lastType == null ){
            if( generate )
                logger.error("There isn't any top-level type. Example files wouldn't be generated");
            return false;
        }
        if( lastTopLevelMap == null ){
            if( generate )
                logger.error("The last top-level type variables weren't initialized. Example files wouldn't be generated");
            return false;
        }

        publisherBodyTemplate = this.getTemplate(this.getExampleTemplateFile("publisherBody.vm"));
        publisherSpecificationTemplate = this.getTemplate(this.getExampleTemplateFile("publisherSpecification.vm"));
        subscriberBodyTemplate = this.getTemplate(this.getExampleTemplateFile("subscriberBody.vm"));
        subscriberSpecificationTemplate = this.getTemplate(this.getExampleTemplateFile("subscriberSpecification.vm"));
        subscriberListenerSpecificationTemplate = this.getTemplate(this.getExampleTemplateFile("subscriberListenerSpecification.vm"));
        subscriberListenerBodyTemplate = this.getTemplate(this.getExampleTemplateFile("subscriberListenerBody.vm"));
        samplesTemplate = this.getTemplate(this.getExampleTemplateFile("samples.vm"));
        gprTemplate = this.getTemplate(this.getgprFileTemplates("gprFile.vm"));
        gpr_c_Template = this.getTemplate(this.getgprFileTemplates("gprFile_c.vm"));

        // For a struct T in module A::B this is "a-b_t", so the first file below is
        // "samples/a-b_t_<subscriber suffix>listener.adb". The text before "listener" is
        // lowercased.
        String gprPath = getGprPath(lastType);
        // Must be set before the processFile calls below, which render this map.
        velocityContext.put("constructMap", lastTopLevelMap);
        try{
            processFile(subscriberListenerBodyTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getSubscriberFileSuffix()).toLowerCase()+"listener"+AdaSourceEmitter.BODY_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(subscriberListenerSpecificationTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getSubscriberFileSuffix()).toLowerCase()+"listener"+AdaSourceEmitter.SPECIFICATION_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(subscriberBodyTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getSubscriberFileSuffix()).toLowerCase()+AdaSourceEmitter.BODY_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(subscriberSpecificationTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getSubscriberFileSuffix()).toLowerCase()+AdaSourceEmitter.SPECIFICATION_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(publisherBodyTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getPublisherFileSuffix()).toLowerCase()+AdaSourceEmitter.BODY_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(publisherSpecificationTemplate, (getSamplesSubfolderName()+File.separatorChar+gprPath+"_"+ getPublisherFileSuffix()).toLowerCase()+AdaSourceEmitter.SPECIFICATION_FILE_EXTENSION,
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            // The samples project goes in the samples folder as "<input>-samples.gpr". The two
            // library projects, "<input>.gpr" and "<input>_c.gpr", go outside it.
            processFile(samplesTemplate, (getSamplesSubfolderName()+File.separatorChar+inputFileName).toLowerCase()+"-samples.gpr",
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(gprTemplate,  inputFileName.toLowerCase()+".gpr",
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(gpr_c_Template,  inputFileName.toLowerCase()+"_c.gpr",
                    overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
        } catch(Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }

    /**
     * Processes one construct and any module children, appending each construct's map to
     * elementList; returns false if any construct or file failed. A node with generateCode false
     * is skipped together with all its children and counts as success. The construct tests are
     * separate ifs, so a node can take more than one branch.
     */
    private boolean processASTNode(IdlConstructTree treeNode,	ArrayList<Map<String, Object>> elementList, boolean generate) {

        super.processASTNode(treeNode);

        if (treeNode == null){
            logger.error("The treeNode is null");
            return false;
        }

        boolean success = true;
        int childCount = treeNode.getChildCount();

        if (!treeNode.generateCode) {
            logger.debug("Omitting generation code from node "+ treeNode.name);
            return true;
        }

        if (treeNode instanceof IdlDirectiveTree) {
            IdlDirectiveKind kind = ((IdlDirectiveTree) treeNode).getDirectiveKind();
            logger.debug("Found a directive kind:"+kind+"value: "+((IdlDirectiveTree) treeNode).getValue());
            // Only these copy directives become package elements; any other directive kind adds
            // nothing.
            if (kind == IdlDirectiveKind.COPY_ADA_DECLARATION ||
                    kind == IdlDirectiveKind.COPY_ADA_BEGIN || kind == IdlDirectiveKind.COPY_ADA_DECLARATION_BEGIN||
                    kind == IdlDirectiveKind.COPY_ADA || kind == IdlDirectiveKind.COPY || kind == IdlDirectiveKind.COPY_DECLARATION) {
                Map<String, Object> directive = generateDirective((IdlDirectiveTree) treeNode);
                elementList.add(directive);
            }
        }

        if (treeNode instanceof IdlUnionTree) {
            logger.debug("Generating tree for an union node"+ ((IdlUnionTree) treeNode).name);
            Map<String, Object> union = emitUnion((IdlUnionTree) treeNode, generate);
            if (union.size() == 0) {
                success = false;
                logger.error("error when generating code for an union ");
            } else {
                logger.debug("code generated for the union");
                elementList.add(union);
            }
            // lastTopLevelMap is taken here even if the union map came back empty.
            if (treeNode.equals(lastTopLevel)){
                lastTopLevelMap = union;
            }
        }

        if(treeNode instanceof IdlEnumTree) {
            logger.debug("Generating tree for an enum node"+ ((IdlEnumTree) treeNode).name);
            Map<String, Object> myEnum = generateEnum((IdlEnumTree) treeNode);
            if (myEnum.size() == 0) {
                logger.error(
                        "Error when generating code for an enum");
                success = false;
            } else {
                logger.debug("code generated for the enum");
                elementList.add(myEnum);
            }
        }

        if( treeNode instanceof IdlAliasTree ){
            logger.debug("Generating tree for an alias node"+ ((IdlAliasTree) treeNode).name);
            Map<String, Object> myAlias = generateAlias((IdlAliasTree) treeNode);
            if (myAlias.size() == 0) {
                success = false;
                logger.error("error when generating code for an alias ");
            } else {
                logger.debug("code generated for the alias");
                elementList.add(myAlias);
            }
        }

        if( treeNode instanceof IdlConstTree ){
            logger.debug("Generating tree for a const node");
            Map<String, Object> myConst = getConst((IdlConstTree) treeNode);
            if (myConst.size() == 0) {
                success = false;
                logger.error("error when generating code for a const ");
            } else {
                logger.debug("code generated for the const" + ((IdlConstTree) treeNode).name);
                // Names used in the value may belong to other packages and need importing.
                setRequiredImportFromConstant(((IdlConstTree) treeNode).value);
                elementList.add(myConst);

                IdlConstValue val = ((IdlConstTree) treeNode).value;
                boolean operatorFound = false;
                // At the first operator token the const's own numeric type is recorded, so its
                // operator is usable in the package; the loop stops there.
                for(int i=0; i<val.value.size() && !operatorFound; i++) {
                    if(isOperator(val.value.get(i)) ){
                        addBasicType((IdlConstTree) treeNode);
                        operatorFound = true;
                    }
                }

            }
        }

        // Value types are tested first, and the else-if below keeps a node that is also a struct
        // from being emitted twice. Both go through emitStruct; a forward declaration builds the
        // map with generate false.
        if( treeNode instanceof IdlValueTree  ){
            boolean generateCode = !treeNode.forwardDeclaration;
            logger.debug("Generating tree for a value type node"+ ((IdlValueTree) treeNode).name);
            Map<String, Object> myVT = emitStruct(
                    (IdlStructTree) treeNode, true, generateCode);
            if (myVT.size() == 0) {
                success = false;
                logger.error("error when generating code for a value type ");
            } else {
                logger.debug("code generated for the value type");
                elementList.add(myVT);
            }
        } else if (treeNode instanceof IdlStructTree) {
            boolean generateCode = !treeNode.forwardDeclaration;
            logger.debug("Generating tree for a struct node"+ ((IdlStructTree) treeNode).name);
            Map<String, Object> myStruct = emitStruct(
                    (IdlStructTree) treeNode, false, generateCode);
            if (myStruct.size() == 0) {
                success = false;
                logger.error("error when generating code for an struct ");
            } else {
                logger.debug("code generated for the struct");
                elementList.add(myStruct);
            }
        }

        if (treeNode instanceof IdlModuleTree) {
            logger.debug("Generating tree for a module node"+ ((IdlModuleTree) treeNode).name);
            IdlModuleTree moduleTree = (IdlModuleTree) treeNode;

            // Children of this module collect imports, basic types and elements in fresh
            // containers, so a top-level module's package file lists only what its own constructs
            // need.
            HashSet<String> importsList = new HashSet<String>();
            HashSet<String> previousList = currentImports;
            currentImports = importsList;

            HashSet<String> basicTypesList = new HashSet<String>();
            HashSet<String> previousBasicTypesList = currentBasicTypes;
            currentBasicTypes = basicTypesList;

            ArrayList<Map<String, Object>> parentList = elementList;
            elementList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < childCount; i++) {
                if (!processASTNode((IdlConstructTree) treeNode.getChild(i), elementList, generate)) {
                    success = false;
                    logger.error("error when procesing the code for child "+i+" of the module "+(
                            (IdlModuleTree) treeNode).name);
                }
            }
            // A nested module is a package inside its parent's package, so that the parent can use
            // its types (a parent package cannot see its child packages).
            if (!moduleTree.parent.equals(moduleTree.getRoot())) {
                Map<String, Object> nested = new HashMap<String, Object>();
                nested.put("constructKind", "module");
                nested.put("name", moduleTree.name);
                nested.put("constructMapList", elementList);
                nested.put("generateSequence", hasBody(elementList));
                parentList.add(nested);
                // A nested package is written into its parent's file, so its imports and basic
                // types are merged into the parent's sets.
                previousList.addAll(importsList);
                previousBasicTypesList.addAll(basicTypesList);
            } else if (!emitModule(moduleTree, elementList, generate)) {
                success = false;
                logger.error("error when generating code for the module ");
            }
            currentImports = previousList;
            currentBasicTypes = previousBasicTypesList;
        }

        // At the root node, the top-level elements are emitted as the module
        // of the input IDL file
        if (treeNode.equals(treeNode.getRoot())) {
            logger.debug("we are in the root node");

            // File-level constructs go into the list passed down from emit, and they are emitted
            // as the package "<input>_IDL_File" only when at least one exists.
            for (int i = 0; i < childCount; i++) {
                if (!processASTNode((IdlConstructTree) treeNode.getChild(i), elementList, generate)) {
                    success = false;
                    logger.error("error when obtaining code for the root tree ");
                }
            }

            if (elementList.size() != 0
                    && !emitModule(treeNode, elementList, generate)) {
                success = false;
                logger.error("error when generating code for the general module ");
            }
        }

        return success;
    }

    /**
     * Maps a basic IDL kind to its Ada type in Standard.DDS; OCTET, INT8 and UINT8 all map to
     * Octet. Any other kind gives "Non_basic". These names never cause an import, because
     * setRequiredImportElement skips the package Standard.DDS.
     */
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {

        switch (typeKind) {
            case CHAR:
                return "Standard.DDS.Char";

            case OCTET:
            case INT8:
            case UINT8:
                return "Standard.DDS.Octet";

            case BOOLEAN:
                return "Standard.DDS.Boolean";

            case SHORT:
                return "Standard.DDS.Short";

            case UNSIGNED_SHORT:
                return "Standard.DDS.Unsigned_Short";

            case WCHAR:
                return "Standard.DDS.Wchar";

            case LONG:
                return "Standard.DDS.Long";

            case UNSIGNED_LONG:
                return "Standard.DDS.Unsigned_Long";

            case FLOAT:
                return "Standard.DDS.Float";

            case LONG_LONG:
                return "Standard.DDS.Long_Long";

            case UNSIGNED_LONG_LONG:
                return "Standard.DDS.Unsigned_Long_Long";

            case DOUBLE:
                return "Standard.DDS.Double";

            case LONG_DOUBLE:
                return "Standard.DDS.Long_Double";

            case STRING:
                return "Standard.DDS.String";

            case WSTRING:
                return "Standard.DDS.Wide_String";

            default: return "Non_basic";
        }

    }

    /**
     * Gives the Ada name of a construct. The root becomes "<input>_IDL_File". A non-module
     * construct declared at file level is placed in the package of the IDL file it came from.
     * Anything else uses its scoped name with dots, so A::B::T gives "A.B.T".
     */
    protected String getNativeFQName(IdlConstructTree tree) {

        if (tree.equals(tree.getRoot())) {
            return inputFileName + "_IDL_File";
        } else if (tree.parent != null && tree.parent.equals(tree.getRoot())
                && !(tree instanceof IdlModuleTree)) {

            // Uses the construct's own file name, which can differ from inputFileName; a null name
            // throws RuntimeException.
            String idlName = tree.getFileName(false);
            if (idlName == null) {
                throw new RuntimeException (
                        "Error getting the file name while" +
                                "obtaining the native FQ name");
            } else {
                // Strip the file extension
                idlName = idlName.substring(
                        0,idlName.length() - 4);
            }

            // Exactly four characters are cut off, so "Shapes.idl" becomes "Shapes" and a
            // file-level T gives "Shapes_IDL_File.T".
            return idlName + "_IDL_File." + tree.name;
        }

        return tree.getFullyQualifiedName().replace("::", ".");
    }

    protected String getNativeFQNameInModule(IdlConstructTree typeTree) {

        return typeTree.name;
    }

    /**
     * File-level constructs keep their plain name; others join their scopes with underscores, so
     * A::B::T gives "A_B_T".
     */
    protected String getCNativeFQNameInModule(IdlConstructTree tree) {
        if (tree.parent != null && tree.parent.equals(tree.getRoot()) ) {
            return tree.name;
        }
        return tree.getFullyQualifiedName().replace("::", "_");
    }

    /**
     * Returns the enclosing scope with dots, such as "A.B" for A::B::T. When there is no enclosing
     * scope, it returns the file package "<input>_IDL_File".
     */
    protected String getPackageName(IdlConstructTree tree) {
        String moduleName = tree.getParentFullyQualifiedName().replace("::", ".");
        if( moduleName.equals("") ){
            return inputFileName + "_IDL_File" ;
        }
        return moduleName;
    }

    /**
     * tree.parent must not be null. A file-level T in input Shapes gives "shapes_idl_file-t".
     * Otherwise the first "::" becomes "-" and the rest become "_", so A::B::T gives "a-b_t".
     */
    protected String getGprPath(IdlConstructTree tree) {
        if( tree.parent.equals(tree.getRoot()) ){
            return (inputFileName + "_idl_file-"+tree.name).toLowerCase();
        } else return tree.getFullyQualifiedName().replaceFirst("::", "-").replace("::", "_").toLowerCase();
    }

    /**
     * Lowercased Ada file names use "-" between package levels, as GNAT expects; a struct T in
     * module A::B gives "a-b_t", and one at file level in Shapes gives "shapes_idl_file-t".
     */
    protected String getOutputFileName(IdlConstructTree tree) {
        String moduleName = tree.getParentFullyQualifiedName().replace("::", ".");
        String suffixName = "";

        // The root has an empty name and so gets no "-name" suffix.
        if( !tree.name.equals("") )
            suffixName = "-"+tree.name;
        // File-level constructs and the root itself map into the file package's name. A top-level
        // module keeps only its lowercased name, and a nested module C of A::B gives "a-b-c".
        if(moduleName.equals("") && !(tree instanceof IdlModuleTree  && !tree.equals(tree.getRoot()) )){
            return (inputFileName + "_idl_file").toLowerCase()+suffixName ;
        } else if( tree instanceof IdlModuleTree ){
            if( moduleName.equals("") ){
                return tree.name.toLowerCase();
            } else {
                return (moduleName.replace(".", "-")+suffixName).toLowerCase();
            }
        } else return getGprPath(tree);
    }

    /**
     * Builds one Ada label per case label of a union member, by the same token rules as
     * getLanguageConstStringValue. There are two differences: TRUE and FALSE are lowercased rather
     * than capitalized, and operators are copied as written, not mapped. The node must be an
     * IdlMemberTree. It returns null when the member has no labels.
     */
    protected ArrayList <String> getLanguageLabels(Tree childTreeNode, IdlTypeKind kind) {
        if( ( ((IdlMemberTree) childTreeNode).labels != null) ){
            ArrayList <String> label = new ArrayList <String> ();
            for(int j=0; j< ((IdlMemberTree)childTreeNode).labels.length; j++ ) {
                IdlConstValue v = ((IdlMemberTree)childTreeNode).labels[j];
                String str = "";
                for(int i=0; i< v.value.size(); i++) {

                    if( v.value.get(i).equals("TRUE") || v.value.get(i).equals("FALSE") ){
                        str+= v.value.get(i).toLowerCase();
                    }else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*") ) {
                        str+= "(";
                        str+= v.value.get(i).replace("::",".");
                        str+= ")";

                    }else {
                        // An operator on a basic discriminator type (as in -1) needs its type's
                        // "use type" line, as in const expressions.
                        if( isOperator(v.value.get(i)) && kind != IdlTypeKind.NON_BASIC )
                            currentBasicTypes.add(getBuiltinNativeFQName(kind));
                        str+= v.value.get(i);
                    }

                }
                label.add(str);
            }
            return label;
        }else{

            return null;
        }
    }

    /**
     * The alias's own element type, array bounds and sequence bound may come from other packages.
     */
    protected Map<String, Object> generateAlias(IdlAliasTree aliasTree){
        Map<String, Object> myAlias = super.generateAlias(aliasTree);

        extractImportFromMember(aliasTree);

        // A typedef of a typedef'd sequence is declared as that sequence, with vectors of its own:
        // the typedef'd sequence is a subtype of a tagged vector, which a new type cannot derive.
        if (aliasTree.baseAlias != null && aliasTree.baseAlias.isSequence && aliasTree.baseAlias.arrayDimensions == null) {
            myAlias.put("firstMember", generateMember(aliasTree.baseAlias, aliasTree.baseAlias, true));
            // The base sequence's element type now appears in this alias's declaration, so its
            // imports are needed too.
            extractImportFromMember(aliasTree.baseAlias);
        }

        return myAlias;
    }

    /**
     * A const of a typedef of a wide string is built as a wide string, and one of a typedef of an
     * enum names its enumerator through the enum in enumFQName.
     */
    protected Map<String, Object> getConst(IdlConstTree constTree) {
        Map<String, Object> myConst = super.getConst(constTree);

        if (constTree.nonBasicType instanceof IdlAliasTree) {
            IdlAliasTree alias = (IdlAliasTree) constTree.nonBasicType;
            // Only one alias level is followed, through baseAlias.
            if (alias.baseAlias != null) {
                alias = alias.baseAlias;
            }
            if (alias.typeKind == IdlTypeKind.WSTRING) {
                myConst.put("isWide", true);
            }
            if (alias.nonBasicType instanceof IdlEnumTree) {
                myConst.put("enumFQName", getNativeFQName(alias.nonBasicType));
            }
        }
        return myConst;
    }

    /**
     * Writes the .ads, and the .adb when needed, of one library package from its elements. It
     * reads currentImports and currentBasicTypes as they stand, so the caller must have them
     * pointing at this package's sets. Each file has its own try, so a failed specification does
     * not stop the body from being attempted.
     */
    private boolean emitModule(IdlConstructTree moduleTree, ArrayList<Map<String, Object>> elementList, boolean generate) {

        velocityContext.put("constructMapList", elementList);
        String fileName = getOutputFileName(moduleTree);
        String moduleName = getNativeFQName(moduleTree);

        // References to the module's own types add its library package name, as in "Mod" for
        // Mod::Sub::MAX; removing it keeps the package from importing itself.
        currentImports.remove(moduleName);

        HashMap<String, Object> module = new HashMap<String, Object>();
        // The module map holds the sets themselves, not copies.
        module.put("importList", currentImports);
        module.put("basicTypesList", currentBasicTypes);
        module.put("packageName",moduleName);

        boolean success = true;
        boolean generateBody = hasBody(elementList);
        // generateSequence is put only when true, so the templates see it as absent rather than
        // false.
        if (generateBody) {
            module.put("generateSequence", generateBody);
        }
        velocityContext.put("module", module);

        boolean overwritingTypeFile = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);

        try{
            // mergeMainFile runs unless type files are both being generated and set to UPDATE.
            if( !generate || !overwritingTypeFile )
                mergeMainFile( mainSpecification );
            processFile(mainSpecification, fileName + getSpecificationFileExtension(),
                    overwritingTypeFile, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
        }catch(Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        // A body is processed for generation only when a type construct needs it and generation is
        // on.
        boolean generateMainBody = generateBody && generate;

        try{

            processFile(mainBody, fileName + getBodyFileExtension(), overwritingTypeFile,
                    ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generateMainBody);
        }catch(Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;
    }

    /**
     * The body and sequence support are needed only for type constructs, in the package or in a
     * nested one; packages holding only consts or directives get just a specification.
     */
    private boolean hasBody(ArrayList<Map<String, Object>> elementList) {
        // Every element must carry a constructKind entry, since equals is called on it. Nested
        // module elements pass on their generateSequence flag, so a type deep in nested modules
        // still gives the outer package a body.
        for (Map<String, Object> element : elementList) {
            if (element.get("constructKind").equals("struct") ||
                    element.get("constructKind").equals("alias") ||
                    element.get("constructKind").equals("valueType") ||
                    element.get("constructKind").equals("enum") ||
                    element.get("constructKind").equals("union") ||
                    Boolean.TRUE.equals(element.get("generateSequence"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty map if file emission fails, so the caller counts it as a failure.
     */
    protected Map<String, Object> emitUnion(IdlUnionTree unionTree, boolean generate) {
        // Only top-level unions get their own files; a nested union only returns its map for the
        // enclosing package.
        Map<String, Object> union = generateUnion(unionTree, true);
        String fileName = getOutputFileName(unionTree);

        extractImport(unionTree);
        if(unionTree.topLevel){
            try{
                emitAdaFiles(fileName, union, generate);
            }catch(Exception e) {
                logger.error(e.getMessage());
                return new HashMap<String, Object>();
            }
        }

        return union;
    }

    protected Map<String, Object> emitStruct(IdlStructTree tree, boolean valueType, boolean generate) {
        Map<String, Object> struct = generateStruct(tree, valueType);
        extractImport(tree);

        // A struct that inherits needs the package of its base type imported.
        if( tree.baseType!= null )
            setRequiredImportElement(getNativeFQName(tree.baseType));

        String fileName = getOutputFileName(tree);

        if(tree.topLevel){
            try{
                emitAdaFiles(fileName, struct, generate);
            }catch(Exception e) {
                logger.error(e.getMessage());
                return new HashMap<String, Object>();
            }
        }
        // Set only when the files were emitted without an exception, so processExampleFiles never
        // sees a failed struct.
        if( tree.equals(lastTopLevel) ){
            lastTopLevelMap = struct;
        }

        return struct;
    }

    protected Map<String, Object> getTypeVariables(IdlConstructTree tree){
        Map<String, Object> constructMap = super.getTypeVariables(tree);

        constructMap.put("packageName", getPackageName(tree) );
        constructMap.put("gprPath", getGprPath(tree));
        // Units of a type (type support, reader, writer, samples) are children of the library
        // package of its outermost module: "A.B_C_T" for a type T of the nested module A::B::C.
        String unitName = getNativeFQName(tree);
        int dot = unitName.indexOf('.');
        // With a dot, "A.B.C.T" becomes "A.B_C_T" and "Shapes_IDL_File.T" stays as it is. With no
        // dot, dot is -1, the first substring is empty and the name is left unchanged.
        constructMap.put("unitName", unitName.substring(0, dot + 1) + unitName.substring(dot + 1).replace(".", "_"));

        return constructMap;
    }

    /**
     * Writes the reader, writer and type-support files of one top-level type, plus the metp
     * support pair when the map says so. This is gated by the inherited generateCode field, not by
     * the generate parameter. Any exception propagates and skips the files still to come.
     */
    private void emitAdaFiles(String fileName, Map<String, Object> constructMap, boolean generate) throws Exception{

        velocityContext.put("constructMap", constructMap);
        boolean overwritingTypeFile = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);

        if(generateCode){
            processFile(dataReaderSpecification, (fileName + "_" + getDataReaderFileSuffix()  + getSpecificationFileExtension()).toLowerCase(),
                    overwritingTypeFile, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(dataWriterSpecification, (fileName + "_" + getDataWriterFileSuffix()  + getSpecificationFileExtension()).toLowerCase(),
                    overwritingTypeFile, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(typeSupportSpecification, (fileName + "_" + getTypeSupportFileSuffix()  + getSpecificationFileExtension()).toLowerCase(),
                    overwritingTypeFile, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            processFile(typeSupportBody, (fileName + "_" + getTypeSupportFileSuffix()  + getBodyFileExtension()).toLowerCase(),
                    overwritingTypeFile, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);

            boolean metpType = false;
            // isMetpType absent counts as false; the cast unboxes the stored value.
            if(constructMap.get("isMetpType") != null )
                metpType = (boolean)constructMap.get("isMetpType");
            if( metpType ){
                String metpSpecFileName = (fileName + "_" + getMetpSupportFileSuffix()
                        + getSpecificationFileExtension()).toLowerCase();
                processFile(metpSpecification, metpSpecFileName,
                        overwritingTypeFile, fileScope.IGNORED, fileType.IGNORED_FILE,generate);

                String metpBodyFileName = (fileName + "_" + getMetpSupportFileSuffix()
                        + getBodyFileExtension()).toLowerCase();
                processFile(metpBody, metpBodyFileName, overwritingTypeFile, fileScope.IGNORED, fileType.IGNORED_FILE,generate);
            }
        }

    }

    /**
     * Only member children are scanned; directives and other children add no imports.
     */
    private void extractImport(IdlConstructTree constructTree){
        for(int i=0; i < constructTree.getChildCount(); i++){
            if(constructTree.getChild(i) instanceof IdlMemberTree){
                IdlMemberTree childTreeNode = (IdlMemberTree)constructTree.getChild(i);
                extractImportFromMember(childTreeNode);
            }
        }
    }

    private void extractImportFromMember(IdlMemberTree childTreeNode){
        // A resolved type gives its Ada name; an unresolved one falls back to its written name
        // with dots.
        if( childTreeNode.typeKind==IdlTypeKind.NON_BASIC ){
            if( childTreeNode.nonBasicType != null )
                setRequiredImportElement(getNativeFQName(childTreeNode.nonBasicType));

            else if( childTreeNode.nonBasicTypeName!= null ){
                setRequiredImportElement(childTreeNode.nonBasicTypeName.replace("::", "."));
            }
        }

        // Array bounds and sequence bounds may name consts declared in other packages.
        if( childTreeNode.arrayDimensions != null ){

            for(int j=0; j<childTreeNode.arrayDimensions.length; j++) {
                setRequiredImportFromConstant( childTreeNode.arrayDimensions[j]);
            }
        }

        if (childTreeNode.isSequence) {
            if( childTreeNode.sequenceMaxLength!= null ){
                setRequiredImportFromConstant(childTreeNode.sequenceMaxLength);
            }
        }
    }

    /**
     * Every token is tried; numbers and operators fail the name pattern in
     * setRequiredImportElement and add nothing.
     */
    private void setRequiredImportFromConstant(IdlConstValue idlValue){
        for(int i=0; i<idlValue.value.size(); i++) {
            setRequiredImportElement(idlValue.value.get(i));
        }
    }

    /**
     * Adds the outermost package of a qualified name to currentImports, after turning "::" into
     * ".". For "Mod::Sub::MAX" the package is "Mod.Sub" and "Mod" is added. "Standard.DDS.Long" is
     * skipped, and a literal such as "10" fails the pattern.
     */
    private void setRequiredImportElement(String v){

        v = v.replace("::", ".");
        if( v.matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*") || v.startsWith("(") ){
            logger.debug("Extracting import from const" + v );
            // An unqualified name has no package, so it adds nothing; "Mod.Sub.MAX" adds the
            // library package "Mod".
            if(v.contains(".") && !getPackage(v).equals("Standard.DDS") ){
                currentImports.add( getPackage(v).split("\\.")[0] );
            }
        }
    }

    /**
     * Returns the text before the last dot, minus a leading "(". "(A.B.X)" gives "A.B", and "X"
     * with no dot gives "".
     */
    private String getPackage(String member){
        int end = member.lastIndexOf(".");
        if( end == -1 ) return "";
        if( member.startsWith("(") ){
            return member.substring(1, end);
        }else
            return member.substring(0, end);
    }

    public String getDataReaderFileSuffix() {

        return DATAREADER_FILE_SUFFIX;
    }

    public String getDataWriterFileSuffix() {

        return DATAWRITER_FILE_SUFFIX;
    }

    public String getTypeSupportFileSuffix() {

        return TYPESUPPORT_FILE_SUFFIX;
    }

    public String getMetpSupportFileSuffix() {

        return METPSUPPORT_FILE_SUFFIX;
    }

    public static String getSpecificationFileExtension() {
        return SPECIFICATION_FILE_EXTENSION;
    }

    public static String getBodyFileExtension() {
        return BODY_FILE_EXTENSION;
    }

    /**
     * Copy directives inside a struct or union become member entries carrying the directive kind's
     * name and its text; this accepts the same six kinds as processASTNode.
     */
    protected void processMemberDirectiveTree(
            IdlDirectiveTree directive, ArrayList<Map<String, Object>> members) {

        IdlDirectiveKind kind = directive.getDirectiveKind();

        if (kind == IdlDirectiveKind.COPY_ADA_DECLARATION_BEGIN ||
                kind == IdlDirectiveKind.COPY_ADA_BEGIN ||
                kind == IdlDirectiveKind.COPY_ADA ||
                kind == IdlDirectiveKind.COPY_ADA_DECLARATION ||
                kind == IdlDirectiveKind.COPY_DECLARATION ||
                kind == IdlDirectiveKind.COPY) {

            Map<String, Object> field = new HashMap<String, Object> ();
            field.put("directive", kind.toString());
            field.put("value", directive.getValue());
            members.add(field);
        }
    }

    /**
     * A basic discriminator gets its Standard.DDS type and the kind's name. A user-defined one
     * gets its Ada name, its package imported and its scoped IDL name. A non-basic discriminator
     * whose type is null leaves the field untouched.
     */
    protected void setDiscriminatorMemberType(IdlUnionTree unionNode,Map<String, Object> field,boolean resolveAlias) {

        if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC) {
            field.put("nativeTypeFQName",getBuiltinNativeFQName(unionNode.discTypeKind));

            field.put("typeKind","builtin");
            field.put("typeName",unionNode.discTypeKind.toString());

        }
        else if (unionNode.discNonBasicType != null) {
            field.put("nativeTypeFQName", getNativeFQName(unionNode.discNonBasicType));
            setRequiredImportElement( getNativeFQName(unionNode.discNonBasicType) );

            field.put("typeKind","user");
            if (unionNode.discNonBasicType instanceof IdlEnumTree) {
                field.put("isEnum",true);
            }

            // Aliases are followed one baseAlias step, and only when resolveAlias is set.
            if ((unionNode.discNonBasicType instanceof IdlAliasTree) && resolveAlias) {
                IdlAliasTree alias=((IdlAliasTree)unionNode.discNonBasicType);

                if (alias.baseAlias!=null) {
                    alias=alias.baseAlias;
                }

                if ((alias.nonBasicType!=null) && (alias.nonBasicType instanceof IdlEnumTree)) {
                    field.put("isEnum",true);
                    // The case labels name the enumerators through the enum.
                    field.put("enumFQName", getNativeFQName(alias.nonBasicType));
                }
            }
            field.put("typeName", unionNode.discNonBasicType.getFullyQualifiedName());
        }
    }

    /**
     * Aliases get no extra field name in Ada.
     */
    protected String getAliasFieldNativeName() {
        return "";
    }

    /**
     * Members and consts are used as declared, with no alias resolution.
     */
    protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
        return memberTree;
    }

    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
        return constTree;
    }

    /**
     * Looks up the base type with the flag set to false.
     */
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree) {
        return getResolvedBaseType(structTree, false);
    }

    @Override
    protected String getKeywordPrefix(){
        return keywordPrefix;
    }

    /**
     * Enumerator references use the in-module form of the name.
     */
    @Override
    protected String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        return getEnumFQNameInModule(enumTree, enumerator);
    }
}
