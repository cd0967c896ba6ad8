/*
 * Turns the C source emitter into a C++11 generator by changing file extensions, template folders,
 * builtin type names, enum and union naming, label text and library lists. For each top-level
 * construct, emit builds construct maps through processASTNode and stores them, along with an
 * optional mapping name, in the Velocity context. It then renders the type header, plugin header,
 * plugin body and type body, followed by the example and QoS files, and finally clears the
 * context. emit renders the four template fields that loadTemplates assigns. Several overrides
 * call the parent first and then add entries to the maps it returns.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumeratorTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

public class Cpp11StlSourceEmitter extends CSourceEmitter {
    private static final Logger logger = LoggerCreator.createLogger(Cpp11StlSourceEmitter.class.getName());

    /**
     * The example templates come from this folder through getExampleLanguageFolderName, while the
     * type templates come from CPP11_TEMPLATES_FOLDER_NAME through getLanguageFolderName.
     */
    public static final String CPP11_EXAMPLE_TEMPLATES_FOLDER_NAME = "cpp11";
    public static final String CPP11_TEMPLATES_FOLDER_NAME = "cpp11stl";

    private List<Architecture> supportedArch;

    public Cpp11StlSourceEmitter(String language) throws ResourceNotFoundException {
        super(language);

        // These are inherited fields. Body and publisher/subscriber sources share the ".cxx"
        // extension, and headers use ".hpp".
        BODY_FILE_EXTENSION = ".cxx";
        PUB_SUB_FILE_EXTENSION = ".cxx";
        HEADER_FILE_EXTENSION = ".hpp";
        keywordPrefix = "_cxx_";
    }

    @Override
    public void resetOptions() {
        // super runs first, so these two settings override whatever the parent reset them to.
        super.resetOptions();
        namespace = true;
        // For enumerator FQ Name always in the form ::A::B::ENUM::VALUE
        // In old C++ always '::ENUM::VALUE'
        enumsFQName = true;
    }

    @Override
    protected String getTypeSuffixFile() {
        // An empty suffix adds nothing to file names. Likewise getTypeSuffix adds nothing to the
        // cast built in setEnumeratorConstValue.
        return "";
    }

    @Override
    protected String getTypeSuffix() {
        return "";
    }

    @Override
    public void initializeContext() {
        super.initializeContext();
        @SuppressWarnings("unchecked")
        HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");

        // The parent may leave no envMap in the context. In that case nothing is added.
        if (envMap != null) {
            envMap.put("cSuffixFile","");
            velocityContext.put("envMap",envMap);
        }
    }

    @Override
    protected String getLanguageFolderName() {
        return CPP11_TEMPLATES_FOLDER_NAME;
    }

    @Override
    protected String getExampleLanguageFolderName() {
        return CPP11_EXAMPLE_TEMPLATES_FOLDER_NAME;
    }

    @Override
    protected void loadTemplates() throws ResourceNotFoundException {
        // Reset at load time so the publisher/subscriber extension matches the body extension.
        PUB_SUB_FILE_EXTENSION = BODY_FILE_EXTENSION;

        Stopwatch.start(getClass().getName() + " load templates");

        // Only these four results are stored, because emit renders them. The remaining getTemplate
        // calls just load templates the others use.
        typeHeaderTemplate = getTemplate(getTemplateFile("typeHeader.vm"));
        typePluginHeaderTemplate = getTemplate(getTemplateFile("typePluginHeader.vm"));
        typeBodyTemplate = getTemplate(getTemplateFile("typeBody.vm"));
        typePluginBodyTemplate = getTemplate(getTemplateFile("typePluginBody.vm"));

        /**
         * Common templates cache
         */

        getTemplate(getCommonTemplateFile("typeCode.vm"));

        /**
         * Language templates cache
         */
        getTemplate(getTemplateFile("typeMacros.vm"));
        // Comes from the common template folder rather than the C++11 one.
        getTemplate(getCommonTemplateFile("typeMacrosFlatData.vm"));
        getTemplate(getTemplateFile("typePluginKeyElementsMacro.vm"));
        getTemplate(getTemplateFile("typePluginMacros.vm"));

        getTemplate(getTemplateFile("utils.vm"));
        // Calls super.getLanguageFolderName() to reach the parent language's folder, bypassing
        // this class's override. That way both its utils.vm and the C++11 one are loaded.
        getTemplate(new File(templatesDir + File.separator
                + super.getLanguageFolderName(), File.separator + "utils.vm"));
        // Load extra templates
        getTemplate(new File(templatesDir + File.separator
                + super.getLanguageFolderName(), File.separator + "commonString.vm"));
        getTemplate(new File(templatesDir + File.separator
                + super.getLanguageFolderName(), File.separator + "stdString.vm"));
        loadExtraMacrosTemplates();
        Stopwatch.stop(getClass().getName() + " load templates");
    }

    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        // Example: LONG yields "DDS_Long". Any kind not listed, such as a constructed type, falls
        // to "Non_basic". LONG_DOUBLE, STRING and WSTRING map to C++ class types instead of DDS_
        // typedefs.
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
                return "rti::core::LongDouble";
            case STRING:
                return "std::string";
            case WSTRING:
                return "dds::core::wstring";
            case VOID: // return type
                return "void";
            default:
                return "Non_basic";
        }
    }

    @Override
    protected void initializeAliasInformation(IdlMemberTree childTreeNode, IdlAliasTree aliasTree, Map<String, Object> field) {

        // The parent fills the field map first, and this method only adds entries to it.
        super.initializeAliasInformation(childTreeNode, aliasTree, field);

        // relative name
        field.put("nativeCFQNameInModule",getCNativeFQNameInModule(aliasTree));

        // needs custom Initialization
        if (!aliasTree.hasAggregation && !aliasTree.hasSequence && !aliasTree.hasString &&
                !childTreeNode.isSequence && !aliasTree.hasPointerMember) {
            field.put("needsInitialize", "true");
        }

        // needs custom Constructor
        if (aliasTree.hasAggregation && !childTreeNode.isSequence && !aliasTree.isSequence &&
                !aliasTree.isAliasOfArray && aliasTree.kind != IdlConstructKind.UNION) {
            field.put("needsConstructor", "true");
        }

        if (aliasTree.hasArray) {
            field.put("hasArray","true");
        }
    }

    @Override
    protected ArrayList<String> getLanguageLabels(Tree childTreeNode, IdlTypeKind kind) {
        ArrayList<String> label = new ArrayList<String>();

        // Each label produces one string, built by concatenating the translated form of each of
        // its value parts.
        for (int j = 0; j < ((IdlMemberTree) childTreeNode).labels.length; j++) {
            IdlConstValue v = ((IdlMemberTree) childTreeNode).labels[j];
            String text = "";

            // Example: the part "TRUE" becomes "DDS_BOOLEAN_TRUE". An identifier that resolves to
            // an enumerator becomes "(" + getNativeName(part) + ")". Any other text goes through
            // getNativeName alone.
            for (int i = 0; i < v.value.size(); i++) {

                //booleans
                if (v.value.get(i).equals("TRUE")) {
                    text += "DDS_BOOLEAN_TRUE";
                } else if (v.value.get(i).equals("FALSE")) {
                    text += "DDS_BOOLEAN_FALSE";
                } else if (v.value.get(i).equals("default")) {
                    text += "default";
                } else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    // Test if is an enumerator
                    IdlTree root = (IdlTree) ((IdlMemberTree) childTreeNode).getRoot();
                    IdlConstructTree labelTree = null;
                    boolean isEnum = false;
                    // With no root, or no tree found, or a tree of a kind other than ENUMERATOR,
                    // the name is emitted without parentheses.
                    if (root != null) {
                        labelTree = root.findTree(v.value.get(i).toString());
                        if (labelTree != null && labelTree.kind == IdlConstructKind.ENUMERATOR)
                          isEnum = true;
                    }
                    if (isEnum) {
                        text += "(";
                        text += getNativeName(v.value.get(i));
                        text += ")";
                    } else {
                        text += getNativeName(v.value.get(i));
                    }
                } else {
                    text += getNativeName(v.value.get(i));
                }
            }

            label.add(text);
        }

        return label;
    }

    @Override
    protected String getNativeFQName(IdlConstructTree nonBasic) {
        // The leading "::" makes the name global-scope. A construct named A::B yields "::"
        // followed by getNativeName("A::B").
        return "::" + getNativeName(nonBasic.getFullyQualifiedName());
    }

    @Override
    protected String getNativeFQNameInModule (IdlConstructTree tree) {
        // Uses only the construct's own name and omits any module prefix.
        return getNativeName(tree.name);
    }

    @Override
    protected Map<String, Object> generateStruct(IdlStructTree structTree, boolean valueType) {
        Map<String, Object> struct = super.generateStruct(structTree, valueType);
        ArrayList<Map<String, Object>> memberFieldMapList;

        // Base members are gathered only for a struct with a base type.
        if (structTree.baseType != null) {
            memberFieldMapList = new ArrayList<Map<String, Object>>();
            getBaseTypeMembers(structTree, memberFieldMapList);
            // Both keys are added only when the base type contributes at least one member.
            // Otherwise they are absent from the struct map.
            if (memberFieldMapList.size() > 0) {
                struct.put("baseTypeMembers", memberFieldMapList);

                // we need a list to check for all members of the base type
                // MACRO can get this member from the map
                // but CXX can not (memberFieldMap in CXX is a simple Map)
                ArrayList<String> baseTypeMembersName = new ArrayList<String>();
                for (int i = 0; i < memberFieldMapList.size(); i++) {
                    baseTypeMembersName.add(getNativeName((String)memberFieldMapList.get(i).get("name")));
                }
                struct.put("baseTypeMembersName", baseTypeMembersName);
            }
        }

        return struct;
    }

    /**
     * Generates the template output for each construct
     * @return false on error
     */
    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {

        boolean success = true;

        /**
         * Generate from Idl Tree
         */
        ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();
        // A fresh elementList is used for each construct, so earlier constructs never leak into
        // constructMapList.
        success = processASTNode(idlTreeNode, elementList, new ArrayList<>() );

        // On failure no constructMapList is put, but file processing still runs, and false is
        // returned at the end.
        if (!success) {
            logger.error("Error when generating code for node " + idlTreeNode.getText());
        } else {
            velocityContext.put("constructMapList", elementList );
        }

        /**
         *  Mapping
         */
        String mapping = (String) arguments.get("C++11Mapping");

        // The mapping is optional, and without it envMap is left untouched.
        if (mapping != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");

            // Returning here skips file generation and clearContext.
            if (envMap == null) {
                logger.error("Error getting the envMap");
                return false;
            }

            envMap.put("mapping", mapping);

            // Only the exact string "PROTOBUF_CPP" sets protobufMapping.
            if (mapping.equals("PROTOBUF_CPP")) {
                envMap.put("protobufMapping", "true");
            }
        }

        /**
         * Process Files
         */
        boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);
        // Type files are overwritten only under UPDATE. They are generated only when generateCode
        // is set and the option is not NOOP.
        boolean generateTypeFiles  = (generateCode && !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP));
        try {
            // mergeMainFile runs unless the files are being both generated and overwritten.
            if(!generateTypeFiles || !overwriteTypeFiles) {
                mergeMainFile(typeHeaderTemplate);
            }
            // Files are rendered in this order: type header, plugin header, plugin body, type
            // body. An exception stops the remaining ones.
            processFile(typeHeaderTemplate,
                    inputFileName + getTypeFileSuffix() + HEADER_FILE_EXTENSION,
                    overwriteTypeFiles,
                    fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);

            processFile(typePluginHeaderTemplate,
                    inputFileName + getPluginFileSuffix() + HEADER_FILE_EXTENSION,
                    overwriteTypeFiles,
                    fileScope.COMMON, fileType.HEADER_FILE, generateTypeFiles);

            processFile(typePluginBodyTemplate,
                    inputFileName + getPluginFileSuffix() + BODY_FILE_EXTENSION,
                    overwriteTypeFiles,
                    fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);

            processFile(typeBodyTemplate,
                    inputFileName + getTypeFileSuffix() + BODY_FILE_EXTENSION,
                    overwriteTypeFiles,
                    fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
        } catch (Exception e) {
            // A failure in the type files does not stop the example files below.
            success = false;
            e.printStackTrace();
            logger.error(e.getMessage());
        }

        boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
        // Example generation depends only on its own option and ignores generateCode.
        boolean generateExampleFiles  = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);
        processExampleFiles(lastTopLevel, overwriteExampleFiles, generateExampleFiles);
        if (generateExampleFiles) {
            // The QoS file follows the example option, including its overwrite flag.
            generateQoSFile(overwriteExampleFiles);
        }

        // Clearing here lets the next construct start from a fresh context.
        clearContext();
        return success;
    }

    String getLanguageCompilerFlags(){
        return "";
    };

    @Override
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        // Example: enum Color and enumerator RED yield "Color::RED", with both names passed
        // through getNativeName.
        return getNativeFQNameInModule(enumTree) + "::" + getNativeName(enumerator.name);
    }

    @Override
    public ArrayList<String> getHeaderDirectories() {
        ArrayList<String> headerDirectories = super.getHeaderDirectories();
        // Appended after the parent's directories.
        headerDirectories.add("$(NDDSHOME)/include/ndds/hpp");
        return headerDirectories;
    }

    @Override
    public ArrayList<String> getLibraries(String libSuffix) {
        // The order is: the messaging library when the IDL has an interface, then the core C++
        // library, then the parent's libraries, each with libSuffix appended.
        ArrayList<String> libs = new ArrayList<String>();
        if (hasInterface) {
            libs.add("rticonnextmsgcpp2"+ libSuffix);
        }
        libs.add("nddscpp2"+ libSuffix);
        libs.addAll(super.getLibraries(libSuffix));
        return libs;
    }

    @Override
    protected String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        // Unlike getEnumFQNameInModule, the enumerator name is appended as is, without
        // getNativeName.
        return getModulesFQNameString(enumerator) +
                getNativeName(enumTree.name) +
                "::"+
                enumerator.name;
    }

    @Override
    protected Template getPublisherTemplate(){
        // As a side effect, publisherFileSuffix is set to "Client" for interfaces. The subscriber
        // path below sets "Service" in the same way.
        if (lastTopLevel instanceof IdlInterfaceTree) {
            publisherFileSuffix = "Client";
            return getTemplate(getExampleTemplateFile("client.vm"));
        } else {
            return super.getPublisherTemplate();
        }
    }

    @Override
    protected Template getSubscriberTemplate(){
        if (lastTopLevel instanceof IdlInterfaceTree) {
            subscriberFileSuffix = "Service";
            return getTemplate(getExampleTemplateFile("service.vm"));
        } else {
            return super.getSubscriberTemplate();
        }
    }

    @Override
    protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault){
        Map<String, Object> union = super.generateUnion(unionTree, languageRequireDefault);

        // An empty map from the parent gets no extra processing and is returned as is.
        if (union.size() > 0) {
            // calculate a discriminator value unused by the union

            IdlEnumTree enumTree = unionTree.getEnumDiscriminator();

            // Only needed for enum discriminators
            if (enumTree != null) {
                // only when there is a default case label and all cases are covered
                if (unionTree.hasADefaultCaseLabel() && unionTree.hasAllCaseCovered()) {
                    try {
                        union.put("unusedDiscriminatorValue", enumTree.getUnusedOrdinal());
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                        // If the ordinal cannot be computed, an empty map is returned and all of
                        // the union's data is dropped.
                        return new HashMap<String, Object> ();
                    }
                }
            }

        }

        return union;
    }

    @Override
    protected String setEnumeratorConstValue(IdlConstructTree constTree, IdlTypeKind kind, String aValue) {
        // Example: for an enumerator with a basic kind and value X, the result is "((uint32_t)" +
        // getNativeQualifiedName(X) + ")", since the type suffix is empty. Other constants go to
        // the parent.
        if (constTree instanceof IdlEnumeratorTree &&
                !kind.equals(IdlTypeKind.NON_BASIC)) {
            String str = "((uint32_t)";
            str += getNativeQualifiedName(aValue);
            str += getTypeSuffix();
            str += ")";
            return str;
        }
        return super.setEnumeratorConstValue(constTree, kind, aValue);
    }

    @Override
    protected String getWStringConstValue(String aValue) {
        // Wide-string constant values are passed through unchanged.
        return aValue;
    }
}
