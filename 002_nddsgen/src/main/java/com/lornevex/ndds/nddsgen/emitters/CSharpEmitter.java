/*
 * Turns a parsed IDL tree into C# source by flattening its constructs into maps that Velocity
 * templates render. emit walks the tree through processASTNode, which dispatches on node type to
 * generateStruct, generateUnion and the other builders and appends one map per construct to a
 * shared list, with paired module open and close entries around each module's contents. The list
 * and a .NET version go into the shared velocityContext, the type and plugin templates are
 * rendered, then example publisher, subscriber and optional program files are rendered from the
 * last top-level struct or union, and the context is cleared. Member maps also get C# unmanaged
 * type names and value-kind annotation keys that the templates read.
 */
package com.lornevex.ndds.nddsgen.emitters;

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
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

public class CSharpEmitter extends ASTEmitter {

    private final static Logger logger = LoggerCreator.createLogger(CSharpEmitter.class.getName());

    public static final String CS_TEMPLATES_FOLDER_NAME = "csharp";
    /**
     * Empty, so the main type file is named just inputFileName plus FILE_EXTENSION, while the
     * plugin file adds "Plugin" before the extension.
     */
    public static final String TYPE_FILE_SUFFIX = "";
    public static final String PLUGIN_FILE_SUFFIX = "Plugin";

    /**
     * Used by emit as the DOTNET_VERSION context value whenever no architecture is given or it has
     * no DOTNET_VERSION property.
     */
    public static final int DEFAULT_DOTNET_VERSION = 5;

    /**
     * Set once by loadTemplates in the constructor and rendered by emit into the type file;
     * typePluginBodyTemplate is rendered into the plugin file.
     */
    protected Template typeBodyTemplate;
    protected Template typePluginBodyTemplate;

    protected String FILE_EXTENSION = ".cs";

    /**
     * These three are loaded again on every processExampleFiles call rather than in the
     * constructor; applicationTemplate stays null when its template file does not exist.
     */
    private Template publisherTemplate = null;
    private Template subscriberTemplate = null;
    private Template applicationTemplate = null;

    /**
     * Only read in emit to look up the DOTNET_VERSION property; null falls back to
     * DEFAULT_DOTNET_VERSION.
     */
    private Architecture architecture = null;

    /**
     * Starts empty but the constructor always sets it to "@", which is what getKeywordPrefix hands
     * back to the base class.
     */
    protected String keywordPrefix = "";

    /**
     * Templates are loaded during construction, so a missing type or macro template surfaces as a
     * ResourceNotFoundException from the constructor rather than at emit time.
     */
    public CSharpEmitter(String language, Architecture architecture) {
        super(language);

        keywordPrefix = "@";

        this.architecture = architecture; // This can be null

        this.loadTemplates();

    }

    /**
     * TODO... we never set this to anything but CS
     */
    @Override
    public Language getLanguageForTemplates() {
        return Language.CSHARP;
    }

    @Override
    protected String getKeywordPrefix() {
        return this.keywordPrefix;
    }

    @Override
    public void initializeContext() {

        super.initializeContext();

        // Reads the envMap the base initializeContext placed in the context and puts that same map
        // back under the same key; the cast assumes the stored value is a HashMap.
        HashMap<String, Object> envMap = (HashMap<String, Object>) this.velocityContext.get("envMap");

        this.velocityContext.put("envMap", envMap);
    }

    @Override
    public String getNativeNameFromString(String name) {
        return this.getNativeName(name);
    }

    protected void loadTemplates() throws ResourceNotFoundException {
        // The start and stop calls must use the same key string for the Stopwatch to pair them.
        Stopwatch.start(CSharpEmitter.class.getName() + " load templates");

        typeBodyTemplate = this.getTemplate(this.getTemplateFile("type.vm"));
        typePluginBodyTemplate = this.getTemplate(this.getTemplateFile("typePlugin.vm"));

        // The results of these four loads are not stored; only the two body templates above are
        // kept as fields for rendering.
        this.getTemplate(this.getCommonTemplateFile("typeCode.vm"));
        this.getTemplate(this.getTemplateFile("typeMacros.vm"));
        this.getTemplate(this.getTemplateFile("typePluginMacros.vm"));
        this.getTemplate(this.getTemplateFile("utils.vm"));

        this.loadExtraMacrosTemplates();

        Stopwatch.stop(CSharpEmitter.class.getName() + " load templates");
    }

    @Override
    protected String getLanguageFolderName() {
        return CSharpEmitter.CS_TEMPLATES_FOLDER_NAME;
    }

    @Override
    protected String getNativeFQName(IdlConstructTree nonBasic) {
        // Prefixes the dotted qualified name with "global::", so the reference resolves from the
        // root namespace regardless of the namespace the generated code sits in.
        return "global::" + getNativeQualifiedName(nonBasic.getFullyQualifiedName());
    }

    @Override
    protected String getNativeQualifiedName(String name) {
        // Converts IDL scoping to C# dotted names, for example "Geo::Point" becomes "Geo.Point". A
        // leading "::" is first replaced by a single space, and only then are the remaining
        // separators turned into dots, so "::Geo::Point" becomes " Geo.Point".
        name = getNativeName(name);
        if (name.startsWith("::")) {
            return (name.replaceFirst("::", " ")).replace("::", ".");
        } else {
            return name.replace("::", ".");
        }
    }

    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        // Maps each IDL builtin kind to the C# name used in generated declarations; CHAR and WCHAR
        // both map to char, STRING and WSTRING both map to string, and any kind not listed,
        // including NON_BASIC, yields "Non_basic".
        String builtinNativeFQName;

        switch (typeKind) {
            case WCHAR:
            case CHAR:
                builtinNativeFQName = "char";
                break;
            case OCTET:
                builtinNativeFQName = "octet";
                break;
            case UINT8:
                builtinNativeFQName = "byte";
                break;
            case INT8:
                builtinNativeFQName = "sbyte";
                break;
            case BOOLEAN:
                builtinNativeFQName = "bool";
                break;
            case SHORT:
                builtinNativeFQName = "short";
                break;
            case UNSIGNED_SHORT:
                builtinNativeFQName = "ushort";
                break;
            case LONG:
                builtinNativeFQName = "int";
                break;
            case UNSIGNED_LONG:
                builtinNativeFQName = "uint";
                break;
            case FLOAT:
                builtinNativeFQName = "float";
                break;
            case LONG_LONG:
                builtinNativeFQName = "long";
                break;
            case UNSIGNED_LONG_LONG:
                builtinNativeFQName = "ulong";
                break;
            case DOUBLE:
                builtinNativeFQName = "double";
                break;
            case LONG_DOUBLE:
                builtinNativeFQName = "LongDouble";
                break;
            case STRING:
                builtinNativeFQName = "string";
                break;
            case WSTRING:
                builtinNativeFQName = "string";
                break;
            default:
                builtinNativeFQName = "Non_basic";
        }

        return builtinNativeFQName;
    }

    @Override
    protected String getAliasFieldNativeName() {
        return "";
    }

    @Override
    protected Map<String, Object> generateStruct(IdlStructTree structTree, boolean valueType) {
        // The base class builds the struct map; this override only adds inheritance data when the
        // struct has a base type, either resolved or named.
        Map<String, Object> struct = super.generateStruct(structTree, valueType);

        if (structTree.baseType != null || structTree.baseTypeName != null) {
            // getResolvedBaseType follows typedefs to the first real base type, whose native name
            // feeds the unmanaged base name below.
            IdlConstructTree resolvedBaseType = getResolvedBaseType(structTree);

            ArrayList<Map<String, Object>> memberFieldMapList = new ArrayList<Map<String, Object>>();
            // Fills memberFieldMapList with one map per inherited member; the two base-member keys
            // are added only when that list is non-empty, so templates must tolerate their
            // absence.
            getBaseTypeMembers(structTree, memberFieldMapList);

            if (memberFieldMapList.size() > 0) {
                struct.put("baseTypeMembers", memberFieldMapList);
                ArrayList<String> baseTypeMembersName = new ArrayList<String>();
                for (int i = 0; i < memberFieldMapList.size(); i++) {
                    // Each inherited member's "name" is converted to its native form, giving a
                    // parallel list of names in the same order as baseTypeMembers.
                    baseTypeMembersName.add(getNativeName((String) memberFieldMapList.
                            get(i).get("name")));
                }
                struct.put("baseTypeMembersName", baseTypeMembersName);
            }

            // Reuses the baseTypeFQName the base class stored, turning it into the
            // Implementation...Unmanaged form; for example "Geo.Shape" with base name "Shape"
            // becomes "Geo.Implementation.ShapeUnmanaged".
            struct.put("baseNativeTypeFQNameUnmanaged",
                    getTypeFQNameUnmanaged(true,
                            getNativeName(resolvedBaseType.name),
                            (String) struct.get("baseTypeFQName")));
        }

        return struct;
    }

    /*
     * Resolves the fully qualified native name of the enumerator used as a
     * union discriminator value. Returns null if the discriminator is not an enum.
     */
    private String resolveEnumeratorDiscriminatorName(String name, IdlEnumTree enumerator) {
        // A null name is treated as a generation error and aborts with a RuntimeException even
        // when the discriminator is not an enum.
        if (name == null) {
            throw new RuntimeException("Unexpeted null default "
                    + "discriminator during the union generation");
        }
        // A null enum tree means the discriminator is not an enum, and null tells the caller to
        // keep the value it already has.
        if (enumerator == null) {
            return null;
        }

        // The value is looked up among the enum's enumerators; a value that names no enumerator
        // aborts generation instead of emitting an unresolved name.
        IdlEnumeratorTree defaultEnumerator = enumerator.findChild(new IdlConstValue(name));
        if (defaultEnumerator == null) {
            throw new RuntimeException("Default enumerator cannot be "
                    + "found during the union generation");
        }
        return getNativeQualifiedName(defaultEnumerator.getFullyQualifiedName());
    }

    @Override
    protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault) {
        // After the base class builds the union map, enum discriminator values stored in it are
        // replaced by fully qualified C# enumerator names.
        Map<String, Object> union = super.generateUnion(unionTree, languageRequireDefault);

        /*
         * This impacts only union field initialization of types where the 'default' member
         * is an enum value.
         * The name of the enum cannot be resolved prior to this step, so the ordinal of the
         * enum (i.e., defaultDiscriminatorValue) is resolved here and reused by the templates.
         */

        IdlEnumTree enumerator = unionTree.getEnumDiscriminator();

        @SuppressWarnings("unchecked")
        Map<String, Object> currentDiscriminator =
                (Map<String, Object>) union.get("unionDiscriminatorMap");
        // The default discriminator value in unionDiscriminatorMap is rewritten in place, so the
        // map already stored in union sees the new value; a null result leaves the old value.
        if (currentDiscriminator != null) {
            String ordinal = resolveEnumeratorDiscriminatorName(
                    (String) currentDiscriminator.get("defaultDiscriminatorValue"), enumerator);
            if (ordinal != null) {
                currentDiscriminator.put("defaultDiscriminatorValue", ordinal);
            }
        }

        String defaultCaseDiscriminatorValue = (String) union.get("defaultCaseDiscriminatorValue");

        // With an enum discriminator the default-case value must be present, because the helper
        // throws on a null name; for other discriminators the value from the base class is written
        // back unchanged.
        if (enumerator != null) {
            defaultCaseDiscriminatorValue = resolveEnumeratorDiscriminatorName(defaultCaseDiscriminatorValue, enumerator);
        }

        if (defaultCaseDiscriminatorValue != null) {
            union.put("defaultCaseDiscriminatorValue", defaultCaseDiscriminatorValue);
        }

        return union;
    }

    /**
     * Returns false when this node or any descendant fails; a failing child does not stop its
     * siblings from being processed, and every successful construct is still appended to
     * elementList in tree order.
     */
    protected boolean processASTNode(IdlConstructTree treeNode, ArrayList<Map<String, Object>> elementList) {

        super.processASTNode(treeNode);

        if (treeNode == null) {
            logger.error("The treeNode is null");
            return false;
        }

        // Nodes marked not to generate code are skipped together with their whole subtree and
        // count as success.
        if (!treeNode.generateCode) {
            return true;
        }

        boolean success = true;
        boolean recurse = true;

        boolean modulePushed = false;

        if (treeNode instanceof IdlDirectiveTree) {

            IdlDirectiveKind kind = ((IdlDirectiveTree) treeNode).getDirectiveKind();

            logger.debug("Found a directive kind:" + kind + "value: "
                    + ((IdlDirectiveTree) treeNode).getValue());
            // Only the four copy directive kinds produce an entry; other directive kinds are
            // dropped, and directive nodes never recurse.
            if (kind == IdlDirectiveKind.COPY
                    || kind == IdlDirectiveKind.COPY_DECLARATION
                    || kind == IdlDirectiveKind.COPY_CSHARP
                    || kind == IdlDirectiveKind.COPY_CSHARP_DECLARATION) {
                Map<String, Object> directive = generateDirective((IdlDirectiveTree) treeNode);
                elementList.add(directive);
            }
            recurse = false;
        } else if (treeNode instanceof IdlUnionTree) {
            logger.debug("Generating code for a union " + ((IdlUnionTree) treeNode).name);
            // The false argument is passed to generateUnion as languageRequireDefault. An empty
            // map is how the builders signal failure, here and in the branches below.
            Map<String, Object> myUnion = this.generateUnion((IdlUnionTree) treeNode, false);
            if (myUnion.size() == 0) {
                logger.error("Error when generating code for an union");
                success = false;
            } else {
                elementList.add(myUnion);
            }

            // Remembering the map for the last top-level type lets processExampleFiles render the
            // example files from it; only the union and struct branches set it.
            if (treeNode.equals(this.lastTopLevel)) {
                this.lastTopLevelMap = myUnion;
            }

            recurse = false;

        } else if (treeNode instanceof IdlEnumTree) {
            logger.debug("Generating code for a enum " + ((IdlEnumTree) treeNode).name);
            Map<String, Object> myEnum = this.generateEnum((IdlEnumTree) treeNode);
            if (myEnum.size() == 0) {
                logger.error("Error when generating code for an enum");
                success = false;
            } else {
                elementList.add(myEnum);
            }

            recurse = false;

        } else if (treeNode instanceof IdlIncludeTree) {
            logger.debug("Generating code for a include " + ((IdlIncludeTree) treeNode).name);
            Map<String, Object> myInclude = this.getInclude((IdlIncludeTree) treeNode);
            if (myInclude.size() == 0) {
                success = false;
                logger.error("Error when generating code for an include tree");
            } else {
                elementList.add(myInclude);
            }

            recurse = false;
        } else if (treeNode instanceof IdlAliasTree) {
            logger.debug("Generating code for an alias " + ((IdlAliasTree) treeNode).name);
            Map<String, Object> myAlias = this.generateAlias((IdlAliasTree) treeNode);
            // Alias and const failures set success to false without logging anything here.
            if (myAlias.size() == 0) {
                success = false;

            } else {
                elementList.add(myAlias);
            }

            recurse = false;
        } else if (treeNode instanceof IdlConstTree) {
            logger.debug("Generating code for a const " + ((IdlConstTree) treeNode).name);
            Map<String, Object> myConst = this.getConst((IdlConstTree) treeNode);
            if (myConst.size() == 0) {
                success = false;
            } else {
                elementList.add(myConst);
            }

            recurse = false;

        } else if (treeNode instanceof IdlModuleTree) {
            logger.debug("Generating code for a module " + ((IdlModuleTree) treeNode).name);
            // Setting modulePushed makes the code after recursion append a matching "moduleClose"
            // entry, so every "module" entry in the list is closed after all of its children,
            // letting templates open and close the namespace in order.
            modulePushed = true;
            logger.debug("Adding a module to the list of elments that we generate code for");
            Map<String, Object> module = new HashMap<String, Object>();
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "module");
            elementList.add(module);

            recurse = true;
        } else if ((treeNode instanceof IdlInterfaceTree) || (treeNode instanceof IdlExceptionTree)) {

            // Interfaces and exceptions produce no entry and their children are not visited.
            recurse = false;
        } else if (treeNode instanceof IdlStructTree) {
            IdlStructTree structNode = (IdlStructTree) treeNode;

            // Valuetypes also reach this branch; the flag tells generateStruct which kind it is
            // building and only changes the log text here.
            boolean isValueType = (treeNode instanceof IdlValueTree);
            logger.debug("Generating code for a " + (isValueType ? "valuetype " : "struct ")
                    + structNode.name);
            Map<String, Object> struct = this.generateStruct(structNode, isValueType);
            if (struct.size() == 0) {
                success = false;
                logger.error("Adding a " + (isValueType ? "valuetype " : "struct ")
                        + structNode.name);
            } else {
                elementList.add(struct);
            }

            recurse = false;
            if (treeNode.equals(this.lastTopLevel)) {
                this.lastTopLevelMap = struct;
            }
        }

        if (recurse) {
            int childCount = treeNode.getChildCount();
            for (int i = 0; i < childCount; i++) {

                // Children are cast to IdlConstructTree, so every child of a module must be one; a
                // false return marks the whole result as failed but the loop continues.
                if (!processASTNode((IdlConstructTree) treeNode.getChild(i), elementList)) {
                    success = false;
                }

            }
        }

        if (modulePushed) {
            logger.debug("Adding a module to the list of elements that we generate code for");
            Map<String, Object> module = new HashMap<String, Object>();
            module.put("name", getNativeName(treeNode.name));
            module.put("constructKind", "moduleClose");
            elementList.add(module);
        }
        return success;
    }

    private Map<String, Object> getInclude(IdlIncludeTree treeNode) {
        Map<String, Object> myInc = new HashMap<String, Object>();

        // The include entry carries the path and file name concatenated as one "file" string under
        // the "include" construct kind.
        myInc.put("file", treeNode.path + treeNode.fileName + "");
        myInc.put("constructKind", "include");
        return myInc;

    }

    @Override
    protected String getLanguageConstStringValue(IdlConstValue v, IdlTypeKind kind, IdlTree root,
            boolean resolveName) {
        // Builds the C# expression for a constant by concatenating the translation of each token
        // in v.value; a null value yields "-1".
        String str = "";

        if (v == null) {
            return "-1";
        }

        for (int i = 0; i < v.value.size(); i++) {
            String aValue = v.value.get(i);
            if (aValue.equals("TRUE")) {
                str = str + "true";
            } else if (aValue.equals("FALSE")) {
                str = str + "false";
            } else {

                IdlConstructTree constTree = null;
                if (root != null) {
                    constTree = root.findTree(aValue.toString());
                }

                // Enumerator tokens are qualified and, unless the constant's own type is
                // NON_BASIC, cast to int, for example "Colors::RED" for a long constant becomes
                // "((int)Colors.RED)".
                if ((constTree != null) && (constTree.kind == IdlConstructKind.ENUMERATOR)) {

                    boolean cast = !kind.equals(IdlTypeKind.NON_BASIC);
                    str = str + (cast ? "((int)" : "") + getNativeQualifiedName(aValue) + (cast ? ")" : "");
                } else {
                    /*
                     * If it's an ID, append the 'Value' property.
                     */
                    if (aValue.matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {

                        // append the 'Value' property to the name if it is a constant
                        str = str + "(";

                        str = str + getNativeQualifiedName(aValue);

                        str = str + ".Value";

                        str = str + ")";

                    } else {
                        // Anything else is copied as a literal in native form; only float
                        // constants get an "f" suffix, and only when the token has a decimal
                        // point, so "1.5" becomes "1.5f" while "10" and "1e5" stay unsuffixed.
                        str = str + getNativeName(aValue);

                        boolean isLiteralInteger = false;

                        if (v.value.get(i).matches("[0-9]+")) {
                            isLiteralInteger = true;
                        }
                        // force type to float if the value is float literal
                        if (!isLiteralInteger && kind.equals(IdlTypeKind.FLOAT) && v.value.get(i).
                                matches("[-]?[0-9]*[.][0-9]+(e-?[0-9]+)?")) {
                            str = str + "f";
                        }
                    }
                }

            }

        }
        return str;
    }

    @Override
    protected void setDiscriminatorMemberType(IdlUnionTree unionNode, Map<String, Object> field, boolean resolveAlias) {

        if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC) {
            field.put("nativeTypeFQName", getBuiltinNativeFQName(unionNode.discTypeKind));
            field.put("typeKind", "builtin");
            field.put("typeName", unionNode.discTypeKind.toString());
            field.put("nativeTypeFQNameUnmanaged",
                    getTypeFQNameUnmanaged(false,
                            unionNode.discTypeKind.toString(),
                            getBuiltinNativeFQName(unionNode.discTypeKind)));

        } else {
            field.put("nativeTypeFQName", getNativeFQName(unionNode.discNonBasicType));
            field.put("typeName", getNativeName(unionNode.discNonBasicType.getFullyQualifiedName()));
            field.put("typeKind", "user");
            if (unionNode.discNonBasicType instanceof IdlEnumTree) {
                field.put("isEnum", true);
                field.put("nativeTypeFQNameUnmanaged", this.getNativeFQName(unionNode.discNonBasicType));
            }
            if (unionNode.discNonBasicType instanceof IdlAliasTree) {
                field.put("isAlias", true);
                /**
                 * We need to know what is the kind of type we are actually aliasing
                 */
                IdlAliasTree alias = (IdlAliasTree) unionNode.discNonBasicType;
                if (alias.baseAlias != null) {
                    alias = alias.baseAlias;
                }
                while ((alias.nonBasicType != null) && (alias.nonBasicType instanceof IdlAliasTree)) {
                    alias = (IdlAliasTree) alias.nonBasicType;
                }
                field.put("nativeTypeFQName",
                        getBuiltinNativeFQName(((IdlMemberTree) (alias)).typeKind));

                if ((alias.nonBasicType != null)
                        && (((IdlMemberTree) (alias)).typeKind == IdlTypeKind.NON_BASIC)) {
                    field.put("nativeTypeFQName",
                            getNativeFQName(((IdlMemberTree) (alias)).nonBasicType));
                    if (alias.nonBasicType instanceof IdlEnumTree) {
                        field.put("isEnum", true);
                        field.put("nativeTypeFQNameUnmanaged",
                                getNativeFQName(((IdlMemberTree) (alias)).nonBasicType));
                    } else {
                        field.put("nativeTypeFQNameUnmanaged",
                                getTypeFQNameUnmanaged(true,
                                        ((IdlMemberTree) (alias)).nonBasicTypeName,
                                        getNativeName(((IdlMemberTree) (alias)).nonBasicTypeName)));
                    }
                } else {
                    field.put("nativeTypeFQNameUnmanaged",
                            getTypeFQNameUnmanaged(false,
                                    ((IdlMemberTree) (alias)).typeKind.toString(),
                                    getBuiltinNativeFQName(((IdlMemberTree) (alias)).typeKind)));
                }
            }
        }

    }

    @Override
    protected ArrayList<String> getLanguageLabels(Tree childTreeNode, IdlTypeKind kind) {

        // Builds one C# label string per IDL case label of a union member, in label order; the
        // kind argument is not read here.
        ArrayList<String> label = new ArrayList<String>();

        IdlConstructTree labelTree;
        /*
         * Labels loop: For each label
         */

        for (int j = 0; j < ((IdlMemberTree) childTreeNode).labels.length; j++) {
            // Build "label" from the idlValue tree
            IdlConstValue v = ((IdlMemberTree) childTreeNode).labels[j];
            String str = "";
            for (int i = 0; i < v.value.size(); i++) {
                // Tokens of one label are concatenated; TRUE, FALSE and default become C#
                // keywords, identifiers are checked against the tree and other tokens are copied
                // in native form.
                if (v.value.get(i).equals("TRUE")) {
                    str = str + "true";
                } else if (v.value.get(i).equals("FALSE")) {
                    str = str + "false";
                } else if (v.value.get(i).equals("default")) {
                    str = str + "default";
                } else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    boolean isEnum = false, isConst = false;

                    // The identifier is looked up from the member's root tree; if there is no root
                    // or no match, it is treated as neither an enumerator nor a constant.
                    IdlTree root = (IdlTree) ((IdlMemberTree) childTreeNode).getRoot();
                    labelTree = null;
                    if (root != null) {
                        labelTree = root.findTree(v.value.get(i).toString());

                        if (labelTree != null) {
                            if (labelTree.kind == IdlConstructKind.ENUMERATOR) {
                                isEnum = true;
                            }
                            if (labelTree.kind == IdlConstructKind.CONST) {
                                isConst = true;
                            }
                        }
                    }

                    if (isEnum) {
                        // Enumerator labels are expected to be scoped
                        if (v.value.get(i).lastIndexOf("::") == -1) {
                            logger.error("Error when creating the label of an Enum");
                            return null;
                        }
                        str = str + getNativeName(v.value.get(i));

                    } else {

                        // Non-enumerator identifiers are wrapped in parentheses and constants read
                        // through Value, for example const "LIMIT" gives "(LIMIT.Value)" while an
                        // unknown identifier gives "(LIMIT)".
                        str = str + "(";
                        str = str + getNativeName(v.value.get(i));

                        if (isConst) {
                            str = str + ".Value";
                        }

                        str = str + ")";

                    }
                } else {
                    str = str + this.getNativeName(v.value.get(i));
                }

            }

            /*
             * We should not fully qualify these labels
             */
            if (!str.equals("default")
                    && !str.equals("true")
                    && !str.equals("false")) {
                label.add(getNativeQualifiedName(str));
            }
            else {
                label.add(str);
            }
        }

        return label;
    }

    @Override
    protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
        return memberTree.getMemberTreeWithAliasResolution(true, true, true);
    }

    @Override
    protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
        return constTree.getConstTreeWithAliasResolution();
    }

    @Override
    protected boolean emit(IdlConstructTree idlTreeNode) {
        // Generation order matters: the element list must be complete before it is placed in the
        // context, and the context is only cleared after both type and example files have been
        // rendered.
        boolean success = true;
        ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();

        success = processASTNode(idlTreeNode, elementList);

        // When the tree walk fails, nothing is rendered and the context is not cleared here.
        if (!success) {
            logger.error("Error when generating code for node " + idlTreeNode.getText());
            return false;
        }

        // arraysOfSequences is filled by the base class during the walk, so these warnings must
        // come after processASTNode.
        for (String s : arraysOfSequences) {
            logger.warn("C# binding do not support arrays of sequences without using typedef.\n"
                    + "The code generated for: " + s + " will not match the IDL semantic");
        }

        this.velocityContext.put("constructMapList", elementList);

        int dotnetVersion = CSharpEmitter.DEFAULT_DOTNET_VERSION;

        if (architecture != null) {
            Object chosenVersion = architecture.getProperty(Architecture.DOTNET_VERSION);

            if (chosenVersion != null) {
                // The architecture property must hold an Integer; any other type throws
                // ClassCastException here, outside the try block below.
                dotnetVersion = (Integer) chosenVersion;
            }
        }

        this.velocityContext.put("DOTNET_VERSION", dotnetVersion);

        /*
         * Generate type files
         */
        boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);
        boolean generateTypeFiles = generateCode && !fileCreation.getTypeFiles().
                equals(FileCreation.fileOption.NOOP);

        // An exception from either render is logged and turns the result false, but example file
        // generation still runs afterwards.
        try {
            processFile(typeBodyTemplate, inputFileName + TYPE_FILE_SUFFIX + FILE_EXTENSION,
                    overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
            processFile(typePluginBodyTemplate, inputFileName + PLUGIN_FILE_SUFFIX
                    + FILE_EXTENSION, overwriteTypeFiles, fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);


        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        /*
         * Generate example files
         */
        boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);

        // Unlike the type files, example generation ignores the generateCode flag and depends only
        // on the example file option.
        boolean generateExampleFiles = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);

        processExampleFiles(lastTopLevel, overwriteExampleFiles, generateExampleFiles);

        if (generateExampleFiles) {
            // The QoS file is only produced when example files are generated.
            generateQoSFile(overwriteExampleFiles);
        }

        // Clearing the context keeps constructMapList, constructMap and DOTNET_VERSION from one
        // input leaking into the next emit call.
        this.clearContext();

        return success;
    }

    protected boolean processExampleFiles(IdlConstructTree lastType, boolean overwriting, boolean generate) {
        boolean success = true;

        // Without a last top-level type or its map, no example files are written and false is
        // returned; the error is logged only when generation was requested.
        if (lastType == null) {
            if (generate) {
                logger.error("There isn't any top-level type. Example files wouldn't be generated");
            }
            return false;
        }

        if (this.lastTopLevelMap == null) {
            if (generate) {
                logger.error("The last top-level type variables weren't initialized. "
                        + "Example files wouldn't be generated");
            }
            return false;
        }

        try {

            // The publisher and subscriber templates are required, while application.vm is
            // optional and only rendered as inputFileName plus "Program.cs" when the file exists.
            checkExampleTemplatesExistance();

            publisherTemplate = this.getTemplate(this.getExampleTemplateFile("publisher.vm"));
            subscriberTemplate = this.getTemplate(this.getExampleTemplateFile("subscriber.vm"));

            File applicationFile = this.getExampleTemplateFile("application.vm");
            applicationTemplate = applicationFile.exists()
                    ? getTemplate(applicationFile)
                    : null;

            // Example templates read the single map of the last top-level struct or union under
            // constructMap.
            this.velocityContext.put("constructMap", lastTopLevelMap);

            // The subscriber is rendered before the publisher, producing inputFileName plus
            // "Subscriber.cs" and "Publisher.cs"; any exception is logged and makes the result
            // false.
            processFile(subscriberTemplate, inputFileName + getSubscriberFileSuffix() + FILE_EXTENSION,
                    overwriting, fileScope.SUBSCRIBER, fileType.SOURCE_FILE, generate);
            processFile(publisherTemplate, inputFileName + getPublisherFileSuffix() + FILE_EXTENSION,
                    overwriting, fileScope.PUBLISHER, fileType.SOURCE_FILE, generate);

            if (applicationTemplate != null) {
                processFile(applicationTemplate, inputFileName + "Program" + FILE_EXTENSION,
                        overwriting, fileScope.COMMON, fileType.SOURCE_FILE, generate);
            }
        } catch (Exception e) {
            success = false;
            logger.error(e.getMessage());
        }

        return success;

    }

    @Override
    protected void processMemberDirectiveTree(IdlDirectiveTree directive,
            ArrayList<Map<String, Object>> members) {
        IdlDirectiveKind kind = directive.getDirectiveKind();

        // Copy directives inside a type body become member entries holding the directive kind name
        // and its raw text, so templates can emit them among the fields; other directive kinds are
        // dropped.
        if (kind == IdlDirectiveKind.COPY
                || kind == IdlDirectiveKind.COPY_DECLARATION
                || kind == IdlDirectiveKind.COPY_CSHARP
                || kind == IdlDirectiveKind.COPY_CSHARP_DECLARATION) {
            Map<String, Object> field = new HashMap<String, Object>();
            field.put("directive", kind.toString());
            field.put("value", directive.getValue());

            members.add(field);
        }
    }

    @Override
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        // Only the enumerator's own native name is returned, without the enum or module scope;
        // getEnumFQName delegates here, so both give the same unqualified form.
        return this.getNativeName(enumerator.name);
    }

    @Override
    public String getSubscriberFileSuffix() {
        return "Subscriber";
    }

    @Override
    public String getPublisherFileSuffix() {
        return "Publisher";
    }

    @Override
    protected String getEnumFQName(IdlEnumTree enumTree, IdlEnumeratorTree enumerator) {
        return this.getEnumFQNameInModule(enumTree, enumerator);
    }

    @Override
    protected String getNativeFQNameInModule(IdlConstructTree typeTree) {
        // Keeps only the last dotted segment, for example "Geo::Point" becomes "Geo.Point" and
        // then "Point"; a name without dots is returned whole.
        String nativeQualifiedName = getNativeQualifiedName(typeTree.getFullyQualifiedName());
        int lastIndex = nativeQualifiedName.lastIndexOf(".");
        if (lastIndex == -1) {
            return nativeQualifiedName;
        }
        return nativeQualifiedName.substring(lastIndex + 1);
    }

    /**
     * Return the first resolved base type in the inheritance chain. This method is overridden in
     * order to take into account the possibility of having typedef elements
     */
    @Override
    protected IdlConstructTree getResolvedBaseType(IdlStructTree structTree) {
        return getResolvedBaseType(structTree, true);
    }

    @Override
    protected void setMemberType(Tree childTreeNode, Map<String, Object> field) {
        // The base class fills nativeTypeFQName and typeName first; this override only derives the
        // unmanaged type name from them.
        super.setMemberType(childTreeNode, field);

        String typeName = (String) field.get("typeName");
        // Enums count as basic here, so they skip the Implementation...Unmanaged form and keep
        // their managed name, since their short name matches none of the builtin cases.
        boolean isNonBasic = (((IdlMemberTree) childTreeNode).typeKind == IdlTypeKind.NON_BASIC)
                && !(((IdlMemberTree) childTreeNode).
                        nonBasicType instanceof IdlEnumTree);
        if (((IdlMemberTree) childTreeNode).typeKind == IdlTypeKind.NON_BASIC) {
            // For user types the scope is stripped, for example "Geo::Point" becomes "Point",
            // because getTypeFQNameUnmanaged locates this short name inside the qualified name.
            int lasIndex = typeName.lastIndexOf("::");
            if (lasIndex != -1) {
                typeName = typeName.substring(lasIndex + 2, typeName.length());
            }

            // Members whose type name was not resolved are flagged so the templates can treat
            // their unmanaged type differently.
            if (!((IdlMemberTree) childTreeNode).resolveName) {
                field.put("unresolvedUnmanagedType", "true");
            }
        }

        field.put("nativeTypeFQNameUnmanaged",
                getTypeFQNameUnmanaged(isNonBasic,
                        typeName, (String) field.get("nativeTypeFQName")));
    }

    /**
     * Derives the unmanaged counterpart of a type for generated interop code. For user types the
     * last occurrence of typeName is replaced by Implementation.NameUnmanaged, for example
     * ("Point", "Geo.Point") gives "Geo.Implementation.PointUnmanaged"; builtin names map to fixed
     * C# types and anything else keeps typeFQName.
     */
    private String getTypeFQNameUnmanaged(boolean isNonBasic, String typeName, String typeFQName) {
        String typeFQNameUnmanaged = typeFQName;
        if (isNonBasic) {
            /*
             * Unmanaged types of top-level types must respect namespaces
             */
            if (!typeFQNameUnmanaged.contains(".")) {
                // A top-level type with no namespace gets "global::" first, so ("Point", "Point")
                // becomes "global::Point" and then "global::Implementation.PointUnmanaged".
                if (typeName.equals(typeFQNameUnmanaged)) {
                    typeFQNameUnmanaged = "global::" + typeFQNameUnmanaged;
                }
            }

            int place = typeFQNameUnmanaged.lastIndexOf(typeName);
            // A match at position zero, or no match, leaves the whole name as the prefix, so
            // ("Point", "Shape") gives "ShapeImplementation.PointUnmanaged".
            if (place > 0) {
                typeFQNameUnmanaged = typeFQNameUnmanaged.substring(0, place);
            }

            typeFQNameUnmanaged = typeFQNameUnmanaged + "Implementation." + typeName + "Unmanaged";

        } else if (typeName.equals("wchar")) {
            typeFQNameUnmanaged = "short";
        } else if (typeName.equals("char") || typeName.equals("boolean")) {
            typeFQNameUnmanaged = "byte";
        } else if (typeName.equals("string")) {
            typeFQNameUnmanaged = "NativeString";
        } else if (typeName.equals("wstring")) {
            typeFQNameUnmanaged = "NativeWstring";
        } else {
            typeFQNameUnmanaged = typeFQName;
        }

        return typeFQNameUnmanaged;
    }

    @Override
    protected void setMemberData(IdlMemberTree childTreeNode,
            Map<String, Object> field, boolean resolveAlias) {
        // Annotation data must be computed after the base class has filled the field map, because
        // setMemberCsAnnotations reads keys such as typeKindResolved, isEnum and the explicit min,
        // max and default values from it.
        super.setMemberData(childTreeNode, field, resolveAlias);
        setMemberCsAnnotations(childTreeNode, field);
    }

    /**
     * This functions assigns the min-value, max-value and default value properties to a field
     * related to a IdlTree, if they fulfill the criteria for having them defined.
     *
     * In this plugin we rely on the value of two properties: valueKindCs and annotationsUnameCs
     */
    private void setMemberCsAnnotations(IdlMemberTree member, Map<String, Object> field) {

        /* Outputs */
        String annotationsUnameCs = null;
        String annotationsUnameCsType = null;
        Object defaultValueCs = null;
        Object minValueCs = null;
        Object maxValueCs = null;
        String valueKindCs = "None"; // For managed/not supported types we use 'None' value.

        // The inputs come as loosely typed map entries; string flags count as set only when equal
        // to "true", and missing Boolean entries count as false.
        IdlTypeKind typeKindResolved = (IdlTypeKind) field.get("typeKindResolved");
        String resolvedTypeEnumStr = (String) field.get("resolvedTypeEnum");
        boolean resolvedTypeEnum = (resolvedTypeEnumStr != null) && (resolvedTypeEnumStr.equals("true"));
        Map<String, Object> defaultLiteralMember = (Map<String, Object>) field.get("defaultLiteralMember");
        // When the member's default is an enum literal, its ordinal is taken as text and later
        // used as the default instead of explicitDefaultValue.
        String defaultEnumOrdinalStr = (defaultLiteralMember != null) ? defaultLiteralMember.get("ordinal").
                toString() : null;
        Boolean isEnum = (Boolean) field.get("isEnum");
        isEnum = ((isEnum != null) && isEnum) || (resolvedTypeEnum);
        String isAliasOfArrayStr = (String) field.get("isAliasOfArray");
        boolean isAliasOfArray = (isAliasOfArrayStr != null) && (isAliasOfArrayStr.equals("true"));
        Boolean isSeqAlias = (Boolean) field.get("isSeqAlias");
        isSeqAlias = (isSeqAlias != null) && (isSeqAlias);
        String seqSize = (String) field.get("seqSize");
        String isBaseArrayStr = (String) field.get("isBaseArray");
        boolean isBaseArray = (isBaseArrayStr != null) && (isBaseArrayStr.equals("true"));

        // Any array, sequence, aliased array or sequence, or base array makes the member a
        // collection.
        boolean isCollection = (member.arrayDimensions != null)
                || (member.sequenceMaxLength != null)
                || (seqSize != null)
                || isAliasOfArray
                || isSeqAlias
                || isBaseArray;
        // valueKindCs is written as "None" before any early return, so every member map carries
        // the key even when no annotation applies.
        field.put("valueKindCs", valueKindCs);
        if (isCollection) {
            return;
        }// Collections get no min, max or default values

        /*
         * Set first the defaults for this kind of field.
         */
        if (isEnum) {
            valueKindCs = "Enumeration";
            annotationsUnameCs = "EnumValue";
            annotationsUnameCsType = "int";
        } else if (typeKindResolved != null) {
            // Each supported builtin gets its C# value kind and annotation name; numeric kinds
            // also get the C# type, a zero default and the type's MinValue and MaxValue, while
            // character, boolean and string kinds get only a default.
            if (typeKindResolved.equals(IdlTypeKind.CHAR)) {
                valueKindCs = "Char8";
                annotationsUnameCs = "Char8Value";
                defaultValueCs = "'\\0'";
            } else if (typeKindResolved.equals(IdlTypeKind.WCHAR)) {
                valueKindCs = "Char16";
                annotationsUnameCs = "Char16Value";
                defaultValueCs = "'\\0'";
            } else if (typeKindResolved.equals(IdlTypeKind.BOOLEAN)) {
                valueKindCs = "Boolean";
                annotationsUnameCs = "BoolValue";
                defaultValueCs = "false";
            } else if (typeKindResolved.equals(IdlTypeKind.OCTET)) {
                valueKindCs = "Octet";
                annotationsUnameCs = "OctetValue";
                annotationsUnameCsType = "byte";
                defaultValueCs = "0";
                minValueCs = "byte.MinValue";
                maxValueCs = "byte.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.INT8)) {
                valueKindCs = "Int8";
                annotationsUnameCs = "Int8Value";
                annotationsUnameCsType = "sbyte";
                defaultValueCs = "0";
                minValueCs = "sbyte.MinValue";
                maxValueCs = "sbyte.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.UINT8)) {
                valueKindCs = "Uint8";
                annotationsUnameCs = "Uint8Value";
                annotationsUnameCsType = "byte";
                defaultValueCs = "0";
                minValueCs = "byte.MinValue";
                maxValueCs = "byte.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.SHORT)) {
                valueKindCs = "Int16";
                annotationsUnameCs = "Int16Value";
                annotationsUnameCsType = "short";
                defaultValueCs = "0";
                minValueCs = "short.MinValue";
                maxValueCs = "short.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.UNSIGNED_SHORT)) {
                valueKindCs = "Uint16";
                annotationsUnameCs = "Uint16Value";
                annotationsUnameCsType = "ushort";
                defaultValueCs = "0";
                minValueCs = "ushort.MinValue";
                maxValueCs = "ushort.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.LONG)) {
                valueKindCs = "Int32";
                annotationsUnameCs = "Int32Value";
                annotationsUnameCsType = "int";
                defaultValueCs = "0";
                minValueCs = "int.MinValue";
                maxValueCs = "int.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.UNSIGNED_LONG)) {
                valueKindCs = "UInt32";
                annotationsUnameCs = "Uint32Value";
                annotationsUnameCsType = "uint";
                defaultValueCs = "0";
                minValueCs = "uint.MinValue";
                maxValueCs = "uint.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.FLOAT)) {
                valueKindCs = "Float32";
                annotationsUnameCs = "Float32Value";
                annotationsUnameCsType = "float";
                defaultValueCs = "0";
                minValueCs = "float.MinValue";
                maxValueCs = "float.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.LONG_LONG)) {
                valueKindCs = "Int64";
                annotationsUnameCs = "Int64Value";
                annotationsUnameCsType = "long";
                defaultValueCs = "0";
                minValueCs = "long.MinValue";
                maxValueCs = "long.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.UNSIGNED_LONG_LONG)) {
                valueKindCs = "UInt64";
                annotationsUnameCs = "Uint64Value";
                annotationsUnameCsType = "ulong";
                defaultValueCs = "0";
                minValueCs = "ulong.MinValue";
                maxValueCs = "ulong.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.DOUBLE)) {
                valueKindCs = "Float64";
                annotationsUnameCs = "Float64Value";
                annotationsUnameCsType = "double";
                defaultValueCs = "0";
                minValueCs = "double.MinValue";
                maxValueCs = "double.MaxValue";
            } else if (typeKindResolved.equals(IdlTypeKind.STRING)) {
                valueKindCs = "String";
                annotationsUnameCs = "StringValue";
                defaultValueCs = "\"\"";
            } else if (typeKindResolved.equals(IdlTypeKind.WSTRING)) {
                valueKindCs = "WideString";
                annotationsUnameCs = "WideStringValue";
                defaultValueCs = "\"\"";
            }

        }

        /* In some conditions, void the default values */
        if (annotationsUnameCs == null) {
            return; // For managed / unsupported types, we'll just set the defaults in 'None'
        }

        Object explicitDefaultValue = null;
        // An explicit default replaces the built-in one, for example a short member with explicit
        // default "5" emits "5" instead of "0".
        if (isEnum && defaultEnumOrdinalStr != null) {
            explicitDefaultValue = defaultEnumOrdinalStr;
        } else {
            explicitDefaultValue = field.get("explicitDefaultValue");
        }
        if (explicitDefaultValue != null) {
            defaultValueCs = explicitDefaultValue;
        }

        Object explicitMinValue = field.get("explicitMinValue");
        // Explicit bounds only replace built-in ones, so character, boolean, string and enum
        // members never get min or max keys even when bounds are given; a short with explicit max
        // "100" gets min short.MinValue and max "100".
        if (explicitMinValue != null && minValueCs != null) {
            minValueCs = explicitMinValue;
        }

        Object explicitMaxValue = field.get("explicitMaxValue");
        if (explicitMaxValue != null && maxValueCs != null) {
            maxValueCs = explicitMaxValue;
        }

        // When canApplyMinMaxDefaultAnnotations throws, only the bounds are dropped; the default
        // value is kept and no error is reported.
        try {
            member.canApplyMinMaxDefaultAnnotations(true);
        } catch (Exception e) {
            // if we cannot apply them, just offload the taken ones
            minValueCs = null;
            maxValueCs = null;
        }

        Boolean resolvedTypePointer = (Boolean) field.get("resolvedTypePointer");
        resolvedTypePointer = resolvedTypePointer != null && resolvedTypePointer;

        Boolean resolvedTypeOptional = (Boolean) field.get("resolvedTypeOptional");
        resolvedTypeOptional = resolvedTypeOptional != null && resolvedTypeOptional;

        // Pointer and optional members get no default value, while their bounds are still emitted.
        if (resolvedTypePointer || resolvedTypeOptional) {
            defaultValueCs = null;
        }

        /*
         * Putting the resultant values of this function.
         * What we put and we don't, determines the effects of this plugin in the generated code
         * in the CS type code.
         */
        field.put("valueKindCs", valueKindCs);
        field.put("annotationsUnameCs", annotationsUnameCs);
        if (annotationsUnameCsType != null) {
            field.put("annotationsUnameCsType", annotationsUnameCsType);
        }
        if (defaultValueCs != null) {
            field.put("defaultValueCs", defaultValueCs);
        }
        if (minValueCs != null) {
            field.put("minValueCs", minValueCs);
        }
        if (maxValueCs != null) {
            field.put("maxValueCs", maxValueCs);
        }
    }

}
