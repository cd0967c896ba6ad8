/*
 * Generates Java source files from an IDL syntax tree by turning each construct into a map of
 * template attributes and rendering Velocity templates into files under the construct's package
 * directory. emit starts a recursive walk in processASTNode, which passes enums, unions, aliases,
 * consts, valuetypes and structs to their emit methods; each of those ends in emitJavaFiles, and
 * afterwards the example templates are rendered for the last top-level type. The instance keeps
 * state across the walk: the directives list collects copy directives in tree order, and the
 * "constructMap" entry of the Velocity context is replaced before each group of templates. Callers
 * must set the file-creation options before emit, because emit reads them, and resetOptions clears
 * the collected directives and the overwrite flag between runs. The class also turns IDL constant
 * values into Java literal text and checks unsigned constants against Java's signed ranges.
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
import com.lornevex.ndds.nddsgen.antlr.IdlExceptionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * This class is used for generating Java files
 *
 */
public class JavaSourceEmitter extends ASTEmitter {
    private static final Logger logger = LoggerCreator
            .createLogger(JavaSourceEmitter.class.getName());

    /* Filename extensions */
    public static final String FILE_EXTENSION = ".java";

    /* Folder files in the language specific templates folder
     * So the path appears like "templates/java/" where the 
     * template files are located.
     */
    public static final String JAVA_TEMPLATES_FOLDER_NAME = "java";

    /* Constant files configuration for the suffixes for each file type*/
    public static final String DEFUALT_TYPE_FILE_SUFFIX = "";
    /**
     * Each suffix is added to a type's name to build a file name, so a type Foo gives
     * FooDataReader.java, FooDataWriter.java, FooTypeCode.java and FooTypeSupport.java, while the
     * type file itself has no suffix. The names that getTypeVariables puts into the template map
     * are built from literal strings, not from these constants.
     */
    public static final String DEFAULT_DATA_READER_FILE_SUFFIX = "DataReader";
    public static final String DEFAULT_DATA_WRITER_FILE_SUFFIX = "DataWriter";
    public static final String DEFAULT_TYPE_CODE_FILE_SUFFIX = "TypeCode";
    public static final String DEFAULT_TYPE_SUPPORT_FILE_SUFFIX = "TypeSupport";

    /**
     * Each suffix field starts at its default, and this class only reads it through the getters
     * below.
     */
    private String typeFileSuffix = DEFUALT_TYPE_FILE_SUFFIX;
    private String dataReaderFileSuffix = DEFAULT_DATA_READER_FILE_SUFFIX;
    private String dataWriterFileSuffix = DEFAULT_DATA_WRITER_FILE_SUFFIX;
    private String typeCodeFileSuffix = DEFAULT_TYPE_CODE_FILE_SUFFIX;
    private String typeSupportFileSuffix = DEFAULT_TYPE_SUPPORT_FILE_SUFFIX;
    /**
     * All templates are loaded once in the constructor and reused for every construct. Only the
     * example templates further down are loaded later.
     */
    private Template typeTemplate;
    private final Template dataReaderTemplate;
    private final Template dataWriterTemplate;
    private final Template sequenceTemplate;
    private final Template typeCodeTemplate;
    private final Template typeSupportTemplate;
    private final Template typeMacrosTemplate;
    private final Template UtilsTemplate;
    private final Template typeCodeMacrosTemplate;
    private final Template typeSupportMacrosTemplate;
    private final Template typeSupportKeyElementMacrosTemplate;
    /**
     * The example templates stay null until processExampleFiles loads them. The application
     * template stays null when its optional template file doesn't exist.
     */
    private Template publisherTemplate;
    private Template subscriberTemplate;
    private Template applicationTemplate;

    /**
     * Holds the copy directives found during the walk, in tree order. The "begin" kinds are
     * removed after each emitted construct and at each module, the other kinds stay until
     * resetOptions, and every type file sees a copy of the whole list.
     */
    private ArrayList<IdlDirectiveTree> directives;
    /**
     * Becomes true when type files are set to UPDATE. It is then the overwrite flag for every file
     * that emitJavaFiles renders, and it also decides whether mergeMainFile runs.
     */
    boolean overwritingTypeFile = false;

    /**
     * Returned by getKeywordPrefix as the prefix for names that would clash with Java keywords.
     */
    public static final String JAVA_KEYWORD_PREFIX = "_";

    /**
     * Creates one instance
     * 
     * @throws ResourceNotFoundException 
     */
    public JavaSourceEmitter(String language) throws ResourceNotFoundException {
        super(language);

        // The same label string must be passed to start and stop so that the two calls measure one
        // span around all the template loading.
        Stopwatch.start(JavaSourceEmitter.class.getName() + " load templates");

        publisherTemplate = null;
        subscriberTemplate = null;
        applicationTemplate = null;

        // A template that can't be found stops construction through the declared
        // ResourceNotFoundException, so an instance only exists with all of these templates
        // loaded.
        typeTemplate = getTemplate(getTemplateFile("type.vm"));
        dataReaderTemplate = getTemplate(getTemplateFile("dataReader.vm"));
        dataWriterTemplate = getTemplate(getTemplateFile("dataWriter.vm"));
        sequenceTemplate = getTemplate(getTemplateFile("typeSeq.vm"));
        typeCodeTemplate = getTemplate(getTemplateFile("typeCode.vm"));
        typeSupportTemplate = getTemplate(getTemplateFile("typeSupport.vm"));
        typeMacrosTemplate = getTemplate(getTemplateFile("typeMacros.vm"));

        UtilsTemplate = getTemplate(getTemplateFile("utils.vm"));

        typeSupportMacrosTemplate = getTemplate(getTemplateFile("typeSupportMacros.vm"));
        typeSupportKeyElementMacrosTemplate = getTemplate(getTemplateFile("typeSupportKeyElement.vm"));
        typeCodeMacrosTemplate = getTemplate(getTemplateFile("typeCodeMacros.vm"));

        loadExtraMacrosTemplates();

        directives = new ArrayList<IdlDirectiveTree>();

        Stopwatch.stop(JavaSourceEmitter.class.getName() + " load templates");
    }

    @Override
    public void resetOptions() {
        // Clearing the directives and the overwrite flag stops a reused emitter from carrying copy
        // directives or UPDATE behaviour from one run into the next.
        directives.clear();
        overwritingTypeFile = false;
        super.resetOptions();
    }

    @Override
    protected String getKeywordPrefix() {
        return JAVA_KEYWORD_PREFIX;
    }

    @Override
    public void setFileCreation(FileCreation fileCreation) {
        this.fileCreation = fileCreation;
        // Only UPDATE sets the flag. Any other option leaves it as it was, which is false after
        // construction or after resetOptions.
        if (fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE)) {
            overwritingTypeFile = true;
        }
    }

    @Override
    protected String getLanguageFolderName() {
        return JAVA_TEMPLATES_FOLDER_NAME;
    }

    @Override
    protected IdlMemberTree getMemberTreeWithAliasResolution(
            IdlMemberTree memberTree) {
        return memberTree.getMemberTreeWithAliasResolution(true, true, true);
    }

    @Override
    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
        return constTree.getConstTreeWithAliasResolution();
    }

    @Override
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree) {
        return getResolvedBaseType(structTree, true);
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {

        boolean success = true;
        // With type files set to NOOP the walk still runs and builds every map, but processFile is
        // given false and writes nothing.
        boolean generateTypeFiles = !fileCreation.getTypeFiles().equals(
                FileCreation.fileOption.NOOP);

        // A failure anywhere in the subtree is logged here, yet the example files below are still
        // processed.
        success = processASTNode(idlTreeNode, generateTypeFiles);
        if (!success) {
            logger.error("Error when generating code for node "
                    + idlTreeNode.getText());
        }

        /* generate all example files */
        boolean generateExampleFiles = 
            !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);
        // NOOP turns off writing example files, and UPDATE lets them overwrite existing files. The
        // result of processExampleFiles is not used, so emit's return value shows only the outcome
        // of type generation.
        boolean overwriteExampleFiles = 
            fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
        processExampleFiles(lastTopLevel,
                overwriteExampleFiles,
                generateExampleFiles);

        // The QoS file is produced only when example files are being written, using the same
        // overwrite choice.
        if (generateExampleFiles) {
            /* generate xml QoS file */
            generateQoSFile(overwriteExampleFiles);
        }

        return success;
    }

    /**
     * Renders the subscriber, publisher and, if its template exists, application example files for
     * the last top-level type, using the map saved by emitStruct or emitUnion. It returns false
     * without writing anything when that type or its map is missing, and it logs the reason only
     * when generation was asked for.
     */
    private boolean processExampleFiles(IdlConstructTree lastType,
            boolean overwriting, boolean generate) {

        boolean success = true;

        if (lastType == null) {
            if (generate) {
                logger.error("There isn't any top-level type. "
                        + "Example files wouldn't be generated");
            }
            return false;
        }

        if (lastTopLevelMap == null) {
            if (generate) {
                logger.error("The last top-level type variables weren't "
                        + "initialized. Example files wouldn't be generated");
            }
            return false;
        }

        try {

            /* get the file paths for the example templates */
            checkExampleTemplatesExistance();
            publisherTemplate = getPublisherTemplate();
            subscriberTemplate = getSubscriberTemplate();
            // Because the field is kept between calls, once an application template has been
            // loaded it stays set for later runs on this instance.
            File applicationFile = getExampleTemplateFile("application.vm");
            if (applicationFile.exists()) {
                applicationTemplate = getTemplate(applicationFile);
            }

            /* set subscriber & publisher main file names */
            String packageName = "";
            // The base package goes in front of the type's scoped name. For example, "com.acme"
            // and "M::Foo" give "com.acme::M::Foo", which becomes "com.acme.M.Foo" when no part
            // needs keyword renaming.
            if (!basePackage.equals("")) {
                packageName = getNativeQualifiedName(basePackage + "::" +
                        lastType.getFullyQualifiedName());
            }
            else {
                packageName = getNativeQualifiedName(lastType
                        .getFullyQualifiedName());
            }
            
            // Dots become path separators, so "com.acme.M.Foo" gives "com/acme/M/Foo" on Unix. The
            // subscriber and publisher file names are this path plus their suffix and ".java".
            String filePath = packageName.replace('.', File.separatorChar);
            // The example templates read the last top-level type's attributes from the same
            // "constructMap" key that the type templates use.
            velocityContext.put("constructMap", lastTopLevelMap);
            // Keeps everything up to and including the last separator, so "com/acme/M/Foo" gives
            // "com/acme/M/". With no separator, lastIndexOf returns -1 and the prefix is empty,
            // which puts Application.java at the root.
            String applicationPath = filePath.substring(0, 
                    filePath.lastIndexOf(File.separatorChar) + 1);
            processFile(subscriberTemplate, filePath
                    + getSubscriberFileSuffix() + FILE_EXTENSION, overwriting,
                    fileScope.SUBSCRIBER, fileType.SOURCE_FILE, generate);
            processFile(publisherTemplate, filePath
                    + getPublisherFileSuffix() + FILE_EXTENSION, overwriting,
                    fileScope.PUBLISHER, fileType.SOURCE_FILE, generate);
            if (applicationTemplate != null) {
                processFile(applicationTemplate, applicationPath
                        + "Application" + FILE_EXTENSION, 
                        overwriting, fileScope.COMMON,
                        fileType.SOURCE_FILE, generate);
            }
            
        } catch (Exception e) {
            // Any failure, such as an example template that can't be found, is only logged and
            // turns into a false result.
            logger.error(e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Analyzes and generates code for a single idl syntax tree node.
     * 
     * @param treeNode
     *            the node to analyze
     * @param generate
     *            if generate is true the file will be copied
     * @return true if OK
     */
    private boolean processASTNode(IdlConstructTree treeNode, boolean generate) {

        // The base class processing runs on every node, even before the null check below.
        super.processASTNode(treeNode);
        if (treeNode == null) {
            logger.error("The treeNode when processing the "
                    + "ASTNode is null");
            return false;
        }
        // A node marked not to generate code is skipped together with all its children and counts
        // as a success.
        if (!treeNode.generateCode) {
            logger.debug("Omitting generation code from node "
                    + treeNode.name);
            return true;
        }
        
        boolean success = true;

        int childCount = treeNode.getChildCount();

        boolean recurse = true;
        logger.debug("Analyzing node");

        // This check sits outside the else-if chain below. Only copy directives that target Java
        // or all languages are kept, other directive kinds are dropped, and a directive's children
        // are never visited.
        if (treeNode instanceof IdlDirectiveTree) {
            IdlDirectiveKind kind =
                ((IdlDirectiveTree)treeNode).getDirectiveKind();
            logger.debug("Found a directive kind:"
                    + kind
                    + "value: "
                    + ((IdlDirectiveTree) treeNode).getValue());
            if (kind == IdlDirectiveKind.COPY_JAVA_BEGIN
                    || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION
                    || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN
                    || kind == IdlDirectiveKind.COPY_DECLARATION
                    || kind == IdlDirectiveKind.COPY_JAVA
                    || kind == IdlDirectiveKind.COPY) {
                directives.add(((IdlDirectiveTree) treeNode));
            }
            recurse = false;
        }

        // The order of this chain matters: IdlValueTree is passed to emitStruct as an
        // IdlStructTree, so it must be tested before the struct branch or valuetypes would be
        // emitted as plain structs. Each emitting branch stops recursion because the emit method
        // handles the whole construct.
        if (treeNode instanceof IdlEnumTree) {
            logger.debug("Generating code for an enum "
                    + ((IdlEnumTree) treeNode).name);
            if (!emitEnum((IdlEnumTree) treeNode, generate)) {
                success = false;
            }
            recurse = false;
        }

        else if (treeNode instanceof IdlUnionTree) {
            logger.debug("Generating code for a union "
                    + ((IdlUnionTree) treeNode).name);
            if (!emitUnion((IdlUnionTree) treeNode, generate)) {
                success = false;
            }
            recurse = false;
        }

        else if (treeNode instanceof IdlAliasTree) {
            logger.debug("Generating code for an alias "
                    + ((IdlAliasTree) treeNode).name);
            if (!emitAlias((IdlAliasTree) treeNode, generate)) {
                success = false;
            }
            recurse = false;
        }
        
        else if (treeNode instanceof IdlConstTree) {
            logger.debug("Generating code for an a const "
                    + ((IdlConstTree) treeNode).name);
            if (!emitConst((IdlConstTree) treeNode, generate)) {
                success = false;
            }
            recurse = false;
        }

        else if (treeNode instanceof IdlValueTree) {
            logger.debug("Generating code for a valueType "
                    + ((IdlValueTree) treeNode).name);
            if (!emitStruct((IdlValueTree) treeNode, true, generate)) {
                success = false;
            }
            recurse = false;
        }

        /* no code is generated for interfaces and exceptions */
        else if (treeNode instanceof IdlInterfaceTree) {
            // Interfaces and exceptions produce no files, and none of their children are visited.
            recurse = false;
        }
        
        else if (treeNode instanceof IdlExceptionTree) {
            recurse = false;
        }

        else if (treeNode instanceof IdlStructTree) {
            logger.debug("Generating code for a struct "
                    + ((IdlStructTree) treeNode).name);
            if (!emitStruct((IdlStructTree) treeNode, false, generate)) {
                success = false;
            }
            recurse = false;
        }

        else if (treeNode instanceof IdlModuleTree) {
            // Entering a module drops pending "begin" directives so that they don't reach the
            // types inside the module. recurse stays true, so the module's contents are visited.
            logger.debug("Generating code for a module "
                    + ((IdlModuleTree) treeNode).name);
            cleanBeginDirectives();
            IdlModuleTree tree = (IdlModuleTree) treeNode;
        }

        // Every child is processed even after a sibling fails, and the overall result is false if
        // any child failed.
        if (recurse) {
            logger.debug("Recursing in the tree");
            for (int i = 0; i < childCount; i++) {
                if (!processASTNode(
                        (IdlConstructTree) treeNode.getChild(i), generate)) {
                    success = false;
                }
            }
        }
        // Runs for every processed node, after its children when there was recursion.
        clearContext();
        return success;
    }

    /**
     * Turns a dotted package into a relative directory, for example "com.acme.M" into "com/acme/M"
     * on Unix. An empty package gives "", so the files go to the root.
     */
    private String getPackageDirectory(String moduleName) {
        return moduleName.replace('.', File.separatorChar);
    }

    @Override
    protected String getLanguageConstStringValue(IdlConstValue v, 
            IdlTypeKind kind, IdlTree root, boolean resolveName) {
        // v.value holds the tokens of the constant's expression. With more than one token the
        // whole result is wrapped in parentheses, and a single token is left bare.
        String str = v.value.size() > 1 ? "(" : "";
        for (int i = 0; i < v.value.size(); i++) {
            IdlConstructTree labelTree = null;
            // Each token is looked up as a named construct so that references to aliases, consts
            // and enumerators can be given the right Java accessor.
            if (root != null) {
                labelTree = root.findTree(v.value.get(i).toString());
            }
            boolean isAliasOrConst = false;
            boolean isFloatLiteral = false;
            boolean isEnum = false;
            if (labelTree != null) {
                if (labelTree.kind == IdlConstructKind.ALIAS
                        || labelTree.kind == IdlConstructKind.CONST) {
                    isAliasOrConst = true;
                }
                if (labelTree instanceof IdlEnumeratorTree) {
                    isEnum = true;
                }
            }
            // The IDL boolean literals TRUE and FALSE become Java's lowercase true and false.
            if (v.value.get(i).equals("TRUE")
                    || v.value.get(i).equals("FALSE")) {
                str += v.value.get(i).toLowerCase();
            } 
            else if (labelTree != null && labelTree.kind == IdlConstructKind.CONST
                    && "".equals(getPrefixPackage()) && "".equals(labelTree.getParentFullyQualifiedName())) {
                // A const outside any module is in the unnamed package, which the classes of
                // other packages can't name, so its value is written in place.
                str += "(" + getLanguageConstStringValue(((IdlConstTree) labelTree).value, kind, root, resolveName) + ")";
            }
            else {
                // A token that starts with a letter, "$" or "_" is a scoped name. With base
                // package "com.acme", a const reference "M::C" becomes "(com.acme.M.C.VALUE)",
                // since the prefix "com.acme::" turns into "com.acme." and "M::C" turns into
                // "M.C".
                if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    /* if value is not a number is a scoped name */
                    str += "(";
                    if (resolveName) {
                        str += getNativeQualifiedName(getPrefixPackage());
                    }
                    str += getNativeQualifiedName(v.value.get(i));

                    // A reference to an alias or const, and any name when resolveName is false,
                    // reads the VALUE field. An enumerator used in a constant of basic type uses
                    // value(), while a NON_BASIC constant keeps the enumerator itself.
                    if (isAliasOrConst || !resolveName) {
                        /* if the label is a alias or a const use the VALUE */
                        str += ".VALUE";
                    }
                    else if (isEnum && !kind.equals(IdlTypeKind.NON_BASIC)) {
                        str += ".value()";
                    }
                    str += ")";
                }
                else {
                    boolean isLiteralInteger = false;
                    // Only unsigned decimal or hex digit runs count as integer literals. A sign,
                    // decimal point or exponent excludes the token.
                    if (v.value.get(i).matches("(0[xX][0-9a-fA-F]+)|([0-9]+)")) {
                        isLiteralInteger = true;
                    }

                    // Java takes a decimal literal only up to Long.MAX_VALUE, so a larger unsigned
                    // long long is written in hex, e.g. 18446744073709551615 becomes 0xffffffffffffffff.
                    if (kind.equals(IdlTypeKind.UNSIGNED_LONG_LONG) && v.value.get(i).matches("[0-9]{19,}")
                            && new BigInteger(v.value.get(i)).bitLength() > 63) {
                        str += "0x" + new BigInteger(v.value.get(i)).toString(16);
                    } else {
                        str += v.value.get(i);
                    }

                    // A float constant with a decimal point gets the Java float suffix, so "1.5"
                    // becomes "1.5f". "1e5" has no point and gets no suffix.
                    if (kind.equals(IdlTypeKind.FLOAT) &&
                            v.value.get(i).
                            matches("[-]?[0-9]*[.][0-9]+((e|E)-?[0-9]+)?")) {
                        str += "f";
                        isFloatLiteral = true;
                    }
                    // Java int can't hold unsigned long values above 2147483647, so 3000000000
                    // becomes "3000000000L". Hex text fails parseLong and is left without a
                    // suffix.
                    if (kind.equals(IdlTypeKind.UNSIGNED_LONG)) {
                        try {
                            if (Long.parseLong(v.value.get(i)) > Integer.MAX_VALUE) {
                                str += "L"; /* if out of int range use L suffix */
                            }
                        } catch (NumberFormatException ex) {
                            /* suppress exception */
                        }
                    }
                    // Integer literals for 64-bit and floating kinds get "L". A float "3" becomes
                    // "3L", and 18446744073709551615 becomes "0xffffffffffffffffL", because
                    // isLiteralInteger was decided from the original decimal text.
                    if ((kind.equals(IdlTypeKind.LONG_LONG) ||
                            kind.equals(IdlTypeKind.UNSIGNED_LONG_LONG) ||
                            kind.equals(IdlTypeKind.FLOAT) ||
                            kind.equals(IdlTypeKind.DOUBLE) ||
                            kind.equals(IdlTypeKind.LONG_DOUBLE)) &&
                            isLiteralInteger && !isFloatLiteral) {
                        str += "L"; /* int without decimal point as long suffix */
                    }
                }
            }
        }
        // Closes the parenthesis opened above for multi-token expressions.
        if (v.value.size() > 1) {
            str += ")";
        }

        return str;
    }

    /**
     * Returns the base package in IDL scope form, so "com.acme" gives "com.acme::", ready to be
     * joined to a scoped name. With no base package the prefix is empty.
     */
    @Override
    protected String getPrefixPackage() {
        if (!"".equals(basePackage)) {
            return basePackage + "::";
        }
        return "";    
    }


    @Override
    protected String getNativeFQName(IdlConstructTree typeTree) {
        // Fully qualified Java name: "com.acme::M::Foo" gives "com.acme.M.Foo".
        return getNativeQualifiedName(getPrefixPackage()
                + typeTree.getFullyQualifiedName());
    }
    
    @Override
    protected String getNativeFQNameInModule(IdlConstructTree typeTree) {
        // Inside its own module a type is named only by its simple name, without the package.
        return getNativeQualifiedName(typeTree.name);
    }

    /**
     * Converts IDL scoped names to Java dotted names after native renaming. A name with a leading
     * "::" has that first separator replaced by a space, so "::M::Foo" gives " M.Foo".
     */
    @Override
    protected String getNativeQualifiedName(String name) {
        name = getNativeName(name);
        if (name.startsWith("::")) {
            return name.replaceFirst("::", " ").replace("::", ".");
        }
        return name.replace("::", ".");
    }

    /**
     * Java has no unsigned primitives, so each unsigned kind maps to the signed type of the same
     * width, for example UNSIGNED_LONG to int and UNSIGNED_LONG_LONG to long. Any kind not listed,
     * including user types, maps to "Non_basic".
     */
    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        switch (typeKind) {
        case CHAR:
            return "char";
        case OCTET:
        case INT8:
        case UINT8:
            return "byte";
        case BOOLEAN:
            return "boolean";
        case SHORT:
            return "short";
        case UNSIGNED_SHORT:
            return "short";
        case WCHAR:
            return "char";
        case LONG:
            return "int";
        case UNSIGNED_LONG:
            return "int";
        case FLOAT:
            return "float";
        case LONG_LONG:
            return "long";
        case UNSIGNED_LONG_LONG:
            return "long";
        case DOUBLE:
            return "double";
        case LONG_DOUBLE:
            return "double";
        case STRING:
            return "String";
        case WSTRING:
            return "String";
        default:
            return "Non_basic";
        }

    }

    /**
     * Creates the proper files for an enum
     * 
     * @param enumTree
     *            the enum syntax tree node
     * @param generate
     *            if we want to generate the file
     * @return if the operation was successful
     */
    protected boolean emitEnum(IdlEnumTree enumTree, boolean generate) {

        // Enums get the type, sequence, type-support and type-code files. Unlike emitStruct and
        // emitUnion, this method never records the map for the example files.
        Map<String,Object> constructMap = super.generateEnum(enumTree);

        return emitJavaFiles(constructMap, generate);
    }

    /**
     * Builds the dotted Java package of a construct. Base package "com.acme" with parent scope
     * "M::N" gives "com.acme.M.N", no parent gives "com.acme", and no base package gives "M.N", or
     * "" at the root.
     */
    private String getModuleName(IdlConstructTree tree) {
        String packagePath = tree.getParentFullyQualifiedName();


        StringBuffer moduleNameBuffer = new StringBuffer();

        if (basePackage.length() > 0) {
            moduleNameBuffer.append(basePackage);
            if (!packagePath.equals("")) {
                moduleNameBuffer.append(".");
            }
        }
        moduleNameBuffer.append(getNativeQualifiedName(packagePath));
        
        return moduleNameBuffer.toString();
    }

    @Override
    protected String getTypeCodeFQName(IdlConstructTree typeTree) {
        // When type codes carry the package, the dotted base package is turned into IDL scope
        // form, so "com.acme" and "M::Foo" give "com::acme::M::Foo". Otherwise only the IDL scoped
        // name is used.
        if (addPackageToTypecode && !getBasePackage().equals("")) {
            return getBasePackage().replace(".", "::") + "::" +
                typeTree.getFullyQualifiedName();
        }
        return typeTree.getFullyQualifiedName();
    }

    /**
     * Converts any struct,valuetype, union, alias or enum syntax tree node to a
     * hash of attributes
     * 
     * @param tree
     *            the idl syntax tree node to convert
     * @return the template map of attributes for the given tree
     */
    @Override
    protected Map<String,Object> getTypeVariables(IdlConstructTree tree) {

        Map<String,Object> constructMap = super.getTypeVariables(tree);

        String name = tree.name;
        String moduleName = getModuleName(tree);
        // A root-level type with no base package gets no packageName entry, and emitJavaFiles then
        // treats the package as "" and writes to the root directory.
        if (!moduleName.equals("")) {
            constructMap.put("packageName", moduleName);
        }
        // Companion class names come from the native type name, so Foo gives FooTypeCode,
        // FooTypeSupport, FooDataReader, FooDataWriter and Foo plus the sequence suffix.
        constructMap.put("typeSeqName", getNativeName(name)
                + typeSequenceSuffix);

        constructMap.put("typecodeName", getNativeName(name) + "TypeCode");
        constructMap.put("typeSupportName", getNativeName(name) + "TypeSupport");
        constructMap.put("dataReaderName", getNativeName(name) + "DataReader");
        constructMap.put("dataWriterName", getNativeName(name) + "DataWriter");

        return constructMap;
    }

    /**
     * Sets the type attributes of the union discriminator
     * 
     * @param unionNode
     *            the idl node for the union
     * @param discriminator
     *            the hash for the union discriminator type
     * @param resolveAlias
     *            if we want to resolve the alias
     */
    @Override
    protected void setDiscriminatorMemberType(IdlUnionTree unionNode,
            Map<String,Object> discriminator, boolean resolveAlias) {

        // Fills in the discriminator's kind, IDL type name and Java type in one of three cases: a
        // basic kind, an alias resolved to its underlying type when resolveAlias is set, or a user
        // type. In the last case an enum is marked as "enum" and anything else as "user".
        String kind = "";
        if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC) {
            kind = unionNode.discTypeKind.toString();
            discriminator.put("typeKind", "builtin");
            discriminator.put("typeName", kind);
            discriminator.put("nativeTypeFQName", 
                    getBuiltinNativeFQName(unionNode.discTypeKind));
        }
        else if ((unionNode.discNonBasicType instanceof IdlAliasTree) 
                && resolveAlias) {
            IdlAliasTree alias = (IdlAliasTree)unionNode.
                getNonBasicWithoutAlias(unionNode.discTypeKind,
                        unionNode.discNonBasicType);
            // When the alias can't be resolved, the discriminator map is left unchanged.
            if (alias == null) {
                return;
            }
            if (alias.nonBasicType instanceof IdlEnumTree) {
                discriminator.put("typeKind", "enum");
                discriminator.put("typeName", alias.nonBasicTypeName.toString());
                discriminator.put("nativeTypeFQName", 
                        getNativeFQName(alias.nonBasicType));
                discriminator.put("isEnum", true);
            }
            else {
                discriminator.put("typeKind", "builtin");
                discriminator.put("typeName", alias.typeKind.toString());
                discriminator.put("nativeTypeFQName", 
                        getBuiltinNativeFQName(alias.typeKind));
            }
        }
        else {
            discriminator.put("nativeTypeFQName", 
                    getNativeFQName(unionNode.discNonBasicType));
            discriminator.put("typeName",
                    unionNode.discNonBasicType.getFullyQualifiedName());
            if (unionNode.discNonBasicType instanceof IdlEnumTree) {
                discriminator.put("typeKind", "enum");
                discriminator.put("isEnum", true);
            }
            else {
                discriminator.put("typeKind", "user");
            }
        }
    }

    /**
     * Generates the files for any union syntax tree node
     * 
     * @param unionTree
     *            the idl syntax tree node for the union
     * @param generate
     *            if we want to generate the union or not
     * @return if the operation was successful
     */
    protected boolean emitUnion(IdlUnionTree unionTree, boolean generate) {

        Map<String,Object> constructMap = generateUnion(unionTree, true);

        // A union that is the last top-level type supplies the attributes for the example files.
        if (unionTree.equals(lastTopLevel)) {
            lastTopLevelMap = constructMap;
        }

        return emitJavaFiles(constructMap, generate);
    }

    @Override
    protected ArrayList<String> getLanguageLabels(Tree childTreeNode,
            IdlTypeKind kind) {
        // Each case label is turned into Java text with names resolved against the member's tree
        // root, so enumerator labels come out as qualified references.
        ArrayList<String> label = new ArrayList<String>();
        for (int j = 0; j < ((IdlMemberTree)childTreeNode).labels.length; j++) {
            IdlConstValue v = ((IdlMemberTree)childTreeNode).labels[j];
            String str = getLanguageConstStringValue(v,
                    kind,
                    (IdlTree)((IdlMemberTree)childTreeNode).
                    getRoot(),
                    true);
            label.add(str);            
        }
        return label;
    }

    protected boolean emitConst(IdlConstTree constTree, boolean generate) {
        Map<String,Object> constructMap = getConst(constTree);

        // A const gets only its type file. It has no sequence, type-support or type-code file.
        return emitJavaFiles(constructMap, true, false, false, false, generate);
    }

    @Override
    protected String getAliasFieldNativeName() {
        // The field name that the alias wrapper class uses to hold the aliased value.
        return "userData";
    }

    /**
     * Creates the java files for a alias syntax tree node
     * 
     * @param aliasTree
     *            the idl tree node for the alias
     * @param generate
     *            if we want to generate the files
     * @return if the operation was successful
     */
    private boolean emitAlias(IdlAliasTree aliasTree, boolean generate) {

        Map<String,Object> constructMap = generateAlias(aliasTree);

        boolean generateTypeFiles = true;
        // A plain alias, with no sequence and no array, gets only its type-code file. A sequence
        // or array alias gets all four kinds, and the type code still depends on the global
        // typeCode flag.
        if (!aliasTree.isSequence && aliasTree.arrayDimensions == null) {
            generateTypeFiles = false;
        }

        return emitJavaFiles(constructMap,
                generateTypeFiles,
                generateTypeFiles,
                generateTypeFiles,
                true,
                generate);
    }

    /**
     * Creates the java files for any struct syntax tree node
     * 
     * @param structTree
     *            the idl node of the struct
     * @param valueType
     *            if we want to generate it as a valuetype
     * @param generate
     *            if we have to generate the struct
     * @return true if OK
     */
    private boolean emitStruct(
            IdlStructTree structTree, boolean valueType, boolean generate) {

        // A forward declaration emits nothing and counts as success. The full definition produces
        // the files.
        if (structTree.forwardDeclaration) {
            return true;
        }

        Map<String,Object> constructMap =
            generateStruct(structTree, valueType);

        // Records the map for processExampleFiles when this struct is the last top-level type.
        if (structTree.equals(lastTopLevel)) {
            lastTopLevelMap = constructMap;
        }

        return emitJavaFiles(constructMap, generate);
    }

    private boolean emitJavaFiles(Map<String,Object> constructMap,
            boolean generate) {
        // Shorthand that asks for all four file kinds. Top-level types also get reader and writer
        // files.
        return emitJavaFiles(constructMap, true, true, true, true, generate);
    }

    private boolean emitJavaFiles(Map<String,Object> constructMap,
            boolean generateTypeFile,
            boolean generateSequenceFile,
            boolean generateTypeSupportFile, 
            boolean generateTypeCodeFile,
            boolean generate) {

        boolean success = true;

        /*
         * Populate the Velocity context with the data that must be passed to
         * the template.
         */
        velocityContext.put("constructMap", constructMap);

        String name = (String) constructMap.get("name");
        boolean topLevel = false;
        // A missing "topLevel" entry counts as not top-level, so no reader or writer files are
        // made.
        if (constructMap.get("topLevel") != null) {
            topLevel = (Boolean) constructMap.get("topLevel");
        }

        String packageName = (String) constructMap.get("packageName");
        if (packageName == null) {
            packageName = "";
        }
        String packageDirectory = getPackageDirectory(packageName);

        try {
            /*
             * Generate the files conditioned by its combination of the global
             * configuration (file option) and the parameters of this method (if
             * generate)
             */
            boolean generateFiles = generateCode && generate;

            /* generate type files */
            if (!generateTypeFile || !overwritingTypeFile) {
                // mergeMainFile is skipped only when the type file is being generated and
                // overwritten in UPDATE mode.
                mergeMainFile(typeTemplate);
            }
            if (generateTypeFile) {
                // The type file sees every collected directive, including the declaration kinds.
                setAllDirectives();
                processFile(typeTemplate, packageDirectory + File.separator
                        + name + getTypeFileSuffix() + FILE_EXTENSION,
                        overwritingTypeFile, fileScope.COMMON,
                        fileType.SOURCE_FILE, generateFiles);
            }

            // This must come after the type file, because it replaces the directives entry with a
            // list that has no declaration kinds, so the files below don't repeat declarations.
            setNonDeclarationDirectives();

            /* generate sequence type files */
            if (generateSequenceFile) {
                processFile(sequenceTemplate, packageDirectory + File.separator
                    + name + typeSequenceSuffix + FILE_EXTENSION,
                    overwritingTypeFile, fileScope.COMMON, fileType.SOURCE_FILE,
                    generateFiles);
            }

            /* generate type support files */
            if (generateTypeSupportFile) {
                processFile(typeSupportTemplate, packageDirectory
                        + File.separator + name + getTypeSupportFileSuffix()
                        + FILE_EXTENSION, overwritingTypeFile,
                        fileScope.COMMON, fileType.SOURCE_FILE, generateFiles);
            }

            /* generate type code files */
            if (typeCode && generateTypeCodeFile) {
                processFile(typeCodeTemplate, packageDirectory
                        + File.separator + name + getTypeCodeFileSuffix()
                        + FILE_EXTENSION, overwritingTypeFile, 
                        fileScope.COMMON, fileType.SOURCE_FILE, generateFiles);
            }

            /* generate data reader files */
            if (topLevel) {
                processFile(dataReaderTemplate, packageDirectory
                        + File.separator + name + getDataReaderFileSuffix()
                        + FILE_EXTENSION, overwritingTypeFile, 
                        fileScope.COMMON, fileType.SOURCE_FILE, generateFiles);

                /* generate data writer files */
                processFile(dataWriterTemplate, packageDirectory
                        + File.separator + name + getDataWriterFileSuffix()
                        + FILE_EXTENSION, overwritingTypeFile, 
                        fileScope.COMMON, fileType.SOURCE_FILE, generateFiles);
            }

        } catch (Exception e) {
            // An exception from one template skips the rest of this construct's files. It is only
            // logged, and the result becomes false.
            success = false;
            logger.error(e.getMessage());
        }

        // Runs whether or not the files were written, so "begin" directives apply only to the next
        // emitted construct.
        cleanBeginDirectives();

        return success;
    }

    private void setAllDirectives() {
        // The map read from the context is the one emitJavaFiles put there for the current
        // construct.
        Map<String,Object> constructMap = 
            (Map<String,Object>) velocityContext.get("constructMap");
        if (constructMap == null) {
            // This exception is caught by the handler in emitJavaFiles.
            throw new RuntimeException(
                    "Found unexpected null value in constructMap " + 
                    "during the context initialization");
        }

        // The map gets its own copy, so later removals from directives, such as
        // cleanBeginDirectives, don't change the list the map already holds.
        ArrayList<IdlDirectiveTree> copyDir = new ArrayList<IdlDirectiveTree>();
        copyDir.addAll(directives);

        constructMap.put("directives", copyDir);

        velocityContext.put("constructMap", constructMap);
    }

    private void setNonDeclarationDirectives() {
        Map<String,Object> constructMap = 
            (Map<String,Object>) velocityContext.get("constructMap");

        // The declaration kinds are removed from a copy, so the shared directives list keeps them
        // for later type files.
        ArrayList<IdlDirectiveTree> copyDir = 
            new ArrayList<IdlDirectiveTree>(directives);
        ArrayList<IdlDirectiveTree> declaration = 
            new ArrayList<IdlDirectiveTree>();

        if (constructMap == null) {
            throw new RuntimeException(
                    "Receiving a null constructMap while porcessing"
                            + "non delcaration directives");
        }

        IdlDirectiveKind kind = null;
        for (IdlDirectiveTree directive : copyDir) {
            kind = directive.getDirectiveKind();
            if (kind == IdlDirectiveKind.COPY_DECLARATION
                    || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION
                    || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN) {
                declaration.add(directive);
            }
        }
        copyDir.removeAll(declaration);

        constructMap.put("directives", copyDir);
        velocityContext.put("constructMap", constructMap);
    }

    /**
     * Removes COPY_JAVA_BEGIN and COPY_JAVA_DECLARATION_BEGIN entries from the shared list. Kinds
     * without "begin" stay until resetOptions.
     */
    private void cleanBeginDirectives() {
        ArrayList<IdlDirectiveTree> typeDeclaration = 
            new ArrayList<IdlDirectiveTree>();
        IdlDirectiveKind kind = null;
        for (IdlDirectiveTree directive : directives) {
            kind = directive.getDirectiveKind();
            if (kind == IdlDirectiveKind.COPY_JAVA_BEGIN
                    || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN) {
                typeDeclaration.add(directive);
            }
        }

        directives.removeAll(typeDeclaration);
    }

    /**
     * A copy directive inside a type body becomes a member entry that holds its kind name and
     * text, so templates can emit it in place among the fields. Other directive kinds are ignored.
     */
    @Override
    protected void processMemberDirectiveTree(IdlDirectiveTree directive,
            ArrayList<Map<String,Object>> members) {
        IdlDirectiveKind kind = directive.getDirectiveKind();
        if (kind == IdlDirectiveKind.COPY_JAVA_BEGIN
                || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION
                || kind == IdlDirectiveKind.COPY_JAVA_DECLARATION_BEGIN
                || kind == IdlDirectiveKind.COPY_DECLARATION
                || kind == IdlDirectiveKind.COPY_JAVA
                || kind == IdlDirectiveKind.COPY) {

            Map<String,Object> field = new HashMap<String,Object>();
            field.put("directive", kind.toString());
            field.put("value", directive.getValue());

            members.add(field);
        }
    }

    @Override
    protected void processMemberConstantTree(IdlConstTree constTree,
            ArrayList<Map<String,Object>> members) {
        // A const declared inside a type becomes a member entry marked "const", so templates can
        // tell it apart from fields.
        Map<String,Object> myConst = getConst(constTree);
        myConst.put("constructKind", "const");
        members.add(myConst);
    }

    public String getTypeFileSuffix() {
        return typeFileSuffix;
    }

    public String getDataReaderFileSuffix() {
        return dataReaderFileSuffix;
    }

    public String getDataWriterFileSuffix() {
        return dataWriterFileSuffix;
    }

    public String getTypeCodeFileSuffix() {
        return typeCodeFileSuffix;
    }

    public String getTypeSupportFileSuffix() {
        return typeSupportFileSuffix;
    }

    public String getBasePackage() {
        return basePackage;
    }

    /**
     * Must be set before emitting, because package names, file paths, constant text and type-code
     * names all read basePackage.
     */
    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    @Override
    protected String getEnumFQName(IdlEnumTree enumTree,
                                           IdlEnumeratorTree enumerator) {
        // In Java an enumerator's fully qualified name is the same as its in-module form.
        return getEnumFQNameInModule(enumTree, enumerator);
    }

    /**
     * Returns false when an unsigned constant can't fit the signed Java type it maps to. Signed
     * kinds, and values that can't be evaluated or parsed, are accepted.
     */
    @Override
    public boolean isConstantWithinSignedRange(IdlConstValue v, IdlTypeKind kind) {
        long value = -1;

        if (!kind.equals(IdlTypeKind.UNSIGNED_SHORT) && 
                !kind.equals(IdlTypeKind.UNSIGNED_LONG) &&
                !kind.equals(IdlTypeKind.UNSIGNED_LONG_LONG)) {
            /* this validation is only done when the typeKind of the constant
             * is an unsigned primitive type */
            return true;
        }
        try {
            // The value is evaluated against the root of the last top-level type, and any failure
            // accepts the constant.
            value = v.evaluate((IdlTree)lastTopLevel.getRoot());
        }
        catch (Exception ex) {
            return true;
        }

        if (kind.equals(IdlTypeKind.UNSIGNED_SHORT)) {
            // unsigned short maps to Java short, so values above 32767 are rejected. For example,
            // 40000 returns false.
            if (value > Short.MAX_VALUE) {
                return false;
            }
            return true;
        }

        else if (kind.equals(IdlTypeKind.UNSIGNED_LONG)) {
            // unsigned long maps to Java int, so values above 2147483647 are rejected.
            if (value > Integer.MAX_VALUE) {
                return false;
            }
            return true;
        }
        else if (kind.equals(IdlTypeKind.UNSIGNED_LONG_LONG)) {
            // For unsigned long long the literal text is parsed again as a BigInteger instead of
            // using the evaluated long. 18446744073709551615 gives "0xffffffffffffffffL", which
            // parses to 2^64-1 and is rejected.
            String stringValue = getLanguageConstStringValue(v, 
                    kind, 
                    (IdlTree)lastTopLevel.getRoot(),
                    true);

            // The text comes from getLanguageConstStringValue, so its "L" suffix is dropped and a
            // hex literal is read in base 16; text that is still not a number is accepted.
            String digits = stringValue.endsWith("L")
                    ? stringValue.substring(0, stringValue.length() - 1) : stringValue;
            BigInteger bigValue;
            try {
                // A parenthesized expression or a "(X.VALUE)" reference is not a plain number, so
                // it ends in NumberFormatException and is accepted.
                bigValue = digits.matches("0[xX][0-9a-fA-F]+")
                        ? new BigInteger(digits.substring(2), 16) : new BigInteger(digits);
            } catch (NumberFormatException ex) {
                return true;
            }
            // Only values strictly above 9223372036854775807 fail, so Long.MAX_VALUE itself, where
            // compareTo returns 0, is accepted.
            if (bigValue.compareTo(new BigInteger(Long.toString(Long.MAX_VALUE))) == 1) {
                return false;
            }
        }
        return true;
    }
}
