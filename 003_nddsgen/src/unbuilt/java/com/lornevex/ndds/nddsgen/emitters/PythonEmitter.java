/*
 * Turns a parsed IDL tree into Python source by collecting one template map per construct and
 * rendering those maps through Velocity templates. The constructor loads the templates, and emit
 * then walks the tree with processASTNode, which fills an element list and records the map of the
 * last top-level struct or union. The list is placed in the shared velocityContext to render the
 * type file, and the recorded map then drives the publisher, subscriber and optional application
 * example files. The overrides convert IDL "::" scoped names into Python dotted names and IDL
 * builtin kinds into Python or "idl." type names for the templates.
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
import com.lornevex.ndds.nddsgen.antlr.IdlIncludeTree;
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
import java.util.List;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

public class PythonEmitter extends ASTEmitter {

	private static final Logger logger = LoggerCreator
			.createLogger(PythonEmitter.class.getName());

	private static final String PY_TEMPLATES_FOLDER_NAME = "py";

	/**
	 * With TYPE_FILE_SUFFIX empty, the type file for input "Foo" is named "Foo.py".
	 */
	private final String FILE_EXTENSION = ".py";

	public static final String TYPE_FILE_SUFFIX = "";

	/**
	 * typeBodyTemplate is set in the constructor, while the publisher, subscriber and application
	 * templates are set in processExampleFiles; applicationTemplate stays null if no
	 * application.vm example template exists.
	 */
	private Template typeBodyTemplate = null;
	private Template publisherTemplate = null;
	private Template subscriberTemplate = null;
	private Template applicationTemplate = null;

	/**
	 * Protected and non-final, so a subclass can change the prefix that getKeywordPrefix reports.
	 */
	protected String keywordPrefix = "_py_";

	/**
	 * Templates are loaded during construction, so a ResourceNotFoundException from loadTemplates
	 * propagates out of the constructor.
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
		// The name goes through getNativeName before conversion: "A::B::C" becomes "A.B.C", and a
		// leading "::" becomes a space, so "::A::B" becomes " A.B".
		String name = getNativeName(typeTree.getFullyQualifiedName());
		if (name.startsWith("::")) {
			return name.replaceFirst("::", " ").replace("::", ".");
		}
		return name.replace("::", ".");
	}

	@Override
	protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
		// Several kinds share a Python type: OCTET and UINT8 both give "idl.uint8", DOUBLE and
		// LONG_DOUBLE both give "float", and STRING and WSTRING both give "str". LONG_LONG maps to
		// plain "int", while UNSIGNED_LONG_LONG maps to "idl.uint64". NON_BASIC and any unlisted
		// kind fall back to "Non_basic".
		switch (typeKind) {

		case OCTET:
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
		case NON_BASIC:
		default:
			return "Non_basic";
		}
	}

	@Override
	protected String getLanguageFolderName() {
		return PY_TEMPLATES_FOLDER_NAME;
	}
	
	
	/**
	 * Builds the template map describing an include directive.
	 *
	 * @param treeNode
	 *            the include tree
	 *
	 * @return a map with the include information stored
	 */
	private Map<String, Object> getInclude(IdlIncludeTree treeNode) {
		Map<String, Object> myInc = new HashMap<String, Object>();
		// The path key is present only for a non-empty path, so templates must handle a missing
		// pathOfIncludedFile.
		if (!treeNode.path.isEmpty()) {
			myInc.put("pathOfIncludedFile", treeNode.path);
		}
		myInc.put("file", treeNode.fileName);
		myInc.put("constructKind", "include");
		return myInc;
		
	}

	@Override
	public void initializeContext() {
		// super must run first because it is what places envMap in the context; without it the
		// lookup below finds null and construction of the context fails.
		super.initializeContext();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");
		if (envMap == null) {
			throw new RuntimeException("Error initializing the Python template engine context");
		}
		// Templates can read a literal "@" from envMap under the key AT_SIGN.
		envMap.put("AT_SIGN", "@");
		velocityContext.put("envMap", envMap);
	}

	@Override
	protected Map<String, Object> generateUnion(IdlUnionTree unionTree, boolean languageRequireDefault) {
		// The base class stores the default discriminator as a numeric ordinal, and this override
		// rewrites it as a Python expression. An enum discriminator gets the enumerator name, and
		// a boolean or boolean alias gets True or False. Any other type gets the name of a
		// matching constant, and only when the union has no default label or covers every case and
		// the ordinal is not already one of the labels.
		boolean isAliasOfBoolean = false;
		Map<String, Object> union = super.generateUnion(unionTree, languageRequireDefault);
		IdlEnumTree enumerator = unionTree.getEnumDiscriminator();
		@SuppressWarnings("unchecked")
		Map<String, Object> currentDiscriminator = (Map<String, Object>) union.get("unionDiscriminatorMap");
		if (currentDiscriminator == null) {
			throw new RuntimeException("Unexpeted null discriminator map during the union generation");
		}

		// An alias discriminator is followed through baseAlias by one step only, and only when the
		// discriminator is not an enum.
		if (enumerator == null && unionTree.discNonBasicType != null
				&& ((IdlConstructTree) unionTree.discNonBasicType).kind.equals(IdlConstructKind.ALIAS)) {
			IdlAliasTree aliasNode = (IdlAliasTree) unionTree.discNonBasicType;
			if (aliasNode.baseAlias != null) {
				aliasNode = aliasNode.baseAlias;
			}
			if (aliasNode.typeKind.equals(IdlTypeKind.BOOLEAN)) {
				isAliasOfBoolean = true;
			}
		}

		// The stored value must be a Long; any other type raises ClassCastException here.
		Long ordinal = (Long) currentDiscriminator.get("defaultDiscriminatorValue");
		if (ordinal == null) {
			throw new RuntimeException("Unexpeted null default discriminator during the union generation");
		}

		if (unionTree.explicitDataRepresentationMask) {
			union.put("explicitDataRepresentationMask", true);
		}

		if (enumerator != null) {
			IdlEnumeratorTree defaultEnumerator = null;

			// With a default label and uncovered cases, the ordinal names the enumerator directly.
			// It is looked up by its decimal string, for example "2" for the third enumerator, and
			// the union is returned early.
			if (unionTree.hasADefaultCaseLabel() && !unionTree.hasAllCaseCovered()) {

				defaultEnumerator = (IdlEnumeratorTree) enumerator.findChild(new IdlConstValue(ordinal.toString()));
				if (defaultEnumerator == null) {
					throw new RuntimeException("Default enumerator cannot be found during the union generation");
				}
				currentDiscriminator.put("defaultDiscriminatorValue", getNativeFQName(defaultEnumerator));
				return union;
			}

			// Otherwise the search starts from the enum's default enumerator. If the union has no
			// default constant for that enumerator's ordinal, the children are scanned in order
			// and the first enumerator with a constant wins; break findDefault leaves the labeled
			// block at once. If the scan finds none, defaultEnumerator stays null and the
			// exception below is raised.
			defaultEnumerator = enumerator.getDefaultEnumerator();
			findDefault: {
				if (defaultEnumerator != null
						&& unionTree.getDefaultDiscriminatorConstantName((long) defaultEnumerator.ordinal) == null) {

					defaultEnumerator = null;
					for (Object child : enumerator.getChildren()) {
						if (child instanceof IdlEnumeratorTree) {
							if (unionTree.getDefaultDiscriminatorConstantName((long) ((IdlEnumeratorTree) child).ordinal) != null) {
								defaultEnumerator = (IdlEnumeratorTree) child;
								break findDefault;
							}
						}
					}
				}
			}
			if (defaultEnumerator == null) {
				throw new RuntimeException("Default enumerator returned null during the union generation");
			}
			currentDiscriminator.put("defaultDiscriminatorValue", getNativeFQName(defaultEnumerator));
			return union;
		}

		if (isAliasOfBoolean || unionTree.discTypeKind.equals(IdlTypeKind.BOOLEAN)) {
			// Only an ordinal of 1 gives "True"; 0, or any other value, gives "False".
			String defaultDiscriminator = (ordinal == 1) ? "True" : "False";
			currentDiscriminator.put("defaultDiscriminatorValue", defaultDiscriminator);
			return union;
		}

		// Labels and the ordinal are compared as strings. For example, ordinal 3 with labels
		// ["1","2"] is not found, so a constant for 3, if the union has one, replaces the number;
		// otherwise the numeric value is left in place.
		if (!unionTree.hasADefaultCaseLabel() || unionTree.hasAllCaseCovered()) {
			@SuppressWarnings("unchecked")
			List<String> labelList = (ArrayList<String>) currentDiscriminator.get("labelList");
			if (labelList == null) {
				throw new RuntimeException("Unexpeted null labeList during the union generation");
			}
			boolean labelFound = false;
			for (String label : labelList) {
				if (label.equals(ordinal.toString())) {
					labelFound = true;
					break;
				}
			}

			if (!labelFound) {
				IdlConstValue constValue = unionTree.getDefaultDiscriminatorConstantName(ordinal);
				if (constValue != null) {
					currentDiscriminator.put("defaultDiscriminatorValue", getNativeQualifiedName(constValue.toString()));
				}
			}
		}

		return union;
	}

	@Override
	protected Map<String, Object> generateEnum(IdlEnumTree enumTree) {
		Map<String, Object> enumMap = super.generateEnum(enumTree);
		// The flag is added only when true, so templates must test for the key's presence rather
		// than its value.
		if (enumTree.explicitDataRepresentationMask) {
			enumMap.put("explicitDataRepresentationMask", true);
		}
		return enumMap;
	}

	@Override
	protected Map<String, Object> generateStruct(IdlStructTree structTree, boolean valueType) {
		Map<String, Object> structMap = super.generateStruct(structTree, valueType);
		if (structTree.explicitDataRepresentationMask) {
			structMap.put("explicitDataRepresentationMask", true);
		}
		return structMap;
	}

	@Override
	protected void setMemberData(IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias) {
		super.setMemberData(childTreeNode, field, resolveAlias);
		// explicitId is stored only when true; a missing key means no explicit id.
		if (childTreeNode.explicitId) {
			field.put("explicitId", childTreeNode.explicitId);
		}
	}

	/**
	 * Walks the tree depth-first and appends each generated map to elementList in tree order.
	 * Directives, structs, valuetypes, consts, includes, enums, aliases and unions do not descend
	 * into their children. Modules, and any node kind not matched below, recurse into their
	 * children. A failure marks the result false but does not stop the walk over sibling nodes.
	 */
	protected boolean processASTNode(IdlConstructTree treeNode, ArrayList<Map<String, Object>> elementList) {

		boolean recurse = true;
		boolean success = true;

		if (treeNode == null) {
			logger.error("The treeNode is null");
			return false;
		}

		// A node with generateCode off is skipped along with its whole subtree, and it still
		// counts as a success.
		if (treeNode.generateCode == false) {
			return true;
		}

		if (treeNode instanceof IdlDirectiveTree) {
			IdlDirectiveKind kind = ((IdlDirectiveTree) treeNode).kind;
			logger.debug("Found a directive kind:" + kind + "value: " + ((IdlDirectiveTree) treeNode).value);
			// Only the generic and Python-specific copy directives become elements; any other
			// directive is dropped without output.
			if (kind == IdlDirectiveKind.COPY || kind == IdlDirectiveKind.COPY_DECLARATION
					|| kind == IdlDirectiveKind.COPY_PYTHON || kind == IdlDirectiveKind.COPY_PYTHON_DECLARATION) {
				Map<String, Object> directive = generateDirective((IdlDirectiveTree) treeNode);
				elementList.add(directive);
			}
			recurse = false;
		}

		if (treeNode instanceof IdlStructTree) {
			IdlStructTree structNode = ((IdlStructTree) treeNode);
			Map<String, Object> struct;
			boolean isValueType = (treeNode instanceof IdlValueTree);
			logger.debug("Generating code for a " + (isValueType ? "valuetype " : "struct ") + (structNode).name);
			struct = generateStruct(structNode, isValueType);
			// An empty map is how the generator methods report failure.
			if (struct.size() == 0) {
				success = false;
				logger.error("Adding a " + (isValueType ? "valuetype " : "struct ") + (structNode).name);
			} else {
				elementList.add(struct);
			}
			// The struct or union equal to lastTopLevel supplies the map for the example files. It
			// is assigned even when that map is empty, which leaves lastTopLevelMap non-null.
			if (treeNode.equals(lastTopLevel)) {
				lastTopLevelMap = struct;
			}
			recurse = false;
		}

		if (treeNode instanceof IdlConstTree) {
			logger.debug("Generating code for a const " + ((IdlConstTree) treeNode).name);
			Map<String, Object> myConst = getConst((IdlConstTree) treeNode);
			if (myConst.size() == 0) {
				success = false;
			} else {
				elementList.add(myConst);
			}
			recurse = false;
		}

		if (treeNode instanceof IdlIncludeTree) {
			logger.debug("Generating code for a include " + ((IdlIncludeTree) treeNode).name);
			Map<String, Object> myInclude = getInclude((IdlIncludeTree) treeNode);
			if (myInclude.size() == 0) {
				success = false;
				logger.error("Error when generating code for an include tree");
			} else {
				elementList.add(myInclude);
			}
			recurse = false;
		}

		if (treeNode instanceof IdlEnumTree) {
			logger.debug("Generating code for a enum " + ((IdlEnumTree) treeNode).name);
			Map<String, Object> myEnum = generateEnum((IdlEnumTree) treeNode);
			if (myEnum.size() == 0) {
				logger.error("Error when generating code for an enum");
				success = false;
			} else {
				elementList.add(myEnum);
			}
			recurse = false;
		}

		if (treeNode instanceof IdlAliasTree) {
			logger.debug("Generating code for an alias " + ((IdlAliasTree) treeNode).name);
			Map<String, Object> myAlias = generateAlias((IdlAliasTree) treeNode);
			if (myAlias.size() == 0) {
				success = false;
			} else {
				elementList.add(myAlias);
			}
			recurse = false;
		}

		if (treeNode instanceof IdlUnionTree) {
			logger.debug("Generating code for a union " + ((IdlUnionTree) treeNode).name);
			Map<String, Object> myUnion = generateUnion((IdlUnionTree) treeNode, false);
			if (myUnion.size() == 0) {
				logger.error("Error when generating code for an union");
				success = false;
			} else {
				elementList.add(myUnion);
			}
			if (treeNode.equals(lastTopLevel)) {
				lastTopLevelMap = myUnion;
			}
			recurse = false;
		}

		if (treeNode instanceof IdlModuleTree) {
			logger.debug("Generating code for a module " + ((IdlModuleTree) treeNode).name);
			logger.debug("Adding a module to the list of elments that we generate code for");
			// The module map is appended before its children are visited, so in the list it comes
			// before the constructs it contains.
			Map<String, Object> module = new HashMap<String, Object>();
			module.put("name", getNativeName(treeNode.name));
			module.put("constructKind", "module");
			module.put("nativeFQNameInModule", getNativeFQNameInModule(treeNode));
			module.put("nativeFQName", getNativeQualifiedName(treeNode.getFullyQualifiedName()));
			elementList.add(module);
			recurse = true;
		}

		if (recurse) {
			// Recurse down the children of each of these (if any).
			int childCount = treeNode.getChildCount();

			for (int i = 0; i < childCount; i++) {
				// Every child is cast to IdlConstructTree; a child of any other tree type raises
				// ClassCastException.
				if (processASTNode((IdlConstructTree) treeNode.getChild(i), elementList) == false) {
					success = false;
				}
			}
		}

		return success;    
	}

	@Override
	protected boolean emit(IdlConstructTree idlTreeNode) {
		boolean success = true;
		ArrayList<Map<String, Object>> elementList = new ArrayList<Map<String, Object>>();
		// A traversal failure returns before any file is written or the context is filled.
		success = processASTNode(idlTreeNode, elementList);
		if (!success) {
			logger.error("Error when generating code for node " + idlTreeNode.getText());
			return false;
		}

		// hasForwardDeclarations is checked only after the traversal, so forward declarations
		// anywhere in the input reject the whole file.
		if (this.hasForwardDeclarations) {
			// Forward declarations are not supported, so return an error
			logger.error("Error when generating code. Pyhon code generation " + "does not support forward declarations");
			return false;
		}

		// Arrays of sequences produce warnings only and do not change the result.
		for (String s : arraysOfSequences) {
			logger.warn("Python binding do not support arrays of sequences without"
					+ " using typedef.\nThe code generated for: " + s + " will not match"
					+ " the IDL semantic");
		}

		velocityContext.put("constructMapList", elementList);
		velocityContext.put("AST", idlTreeNode);
		velocityContext.put("EMITTER", this);

		// Type files are overwritten only under UPDATE. They are generated only when generateCode
		// is set and the option is not NOOP.
		boolean overwriteTypeFiles = fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE) ? true : false;
		boolean generateTypeFiles = generateCode && (!fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP)) ? true : false;
		// A failure while rendering the type file is logged and makes the result false, but
		// example files are still processed afterwards.
		try {
			processFile(typeBodyTemplate, inputFileName + TYPE_FILE_SUFFIX + FILE_EXTENSION, overwriteTypeFiles,
					fileScope.COMMON, fileType.SOURCE_FILE, generateTypeFiles);
		} catch (Exception e) {
			success = false;
			logger.error(e.getMessage());
		}

		boolean overwriteExampleFiles = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE) ? true : false;

		boolean generateExampleFiles = (!fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP)) ? true : false;

		// The boolean result of processExampleFiles is not used, so emit's result depends only on
		// the traversal and the type file.
		processExampleFiles(lastTopLevel, overwriteExampleFiles, generateExampleFiles);

		if (generateExampleFiles) {
			// The QoS file depends only on the example-file option, not on whether the example
			// files were produced.
			generateQoSFile(overwriteExampleFiles);
		}

		clearContext();
		return success;
	}

	/**
	 * Needs both the last top-level type and the map recorded for it by processASTNode. If either
	 * is missing it returns false, and logs an error only when generation was requested. For input
	 * "Foo" and a publisher suffix "Publisher", the publisher file is "Foo_publisher.py".
	 */
	protected boolean processExampleFiles(IdlConstructTree lastType, boolean overwriting, boolean generate) {
		boolean success = true;

		if (lastType == null) {
			// was not defined so nothing to do
			if (generate) {
				logger.error("There isn't any top-level type. Example files wouldn't be generated");
			}
			return false;
		} else if (lastTopLevelMap == null) {
			if (generate) {
				logger.error("The last top-level type variables weren't initialized. " + "Example files wouldn't be generated");
			}
			return false;
		}

		try {
			checkExampleTemplatesExistance();

			publisherTemplate = getPublisherTemplate();

			subscriberTemplate = getSubscriberTemplate();

			File applicationFile = getExampleTemplateFile("application.vm");
			if (applicationFile.exists()) {
				applicationTemplate = getTemplate(applicationFile);
			}

			// The example templates render from constructMap, the last top-level struct or union,
			// rather than from the full construct list.
			velocityContext.put("constructMap", lastTopLevelMap);

			// The subscriber file is processed before the publisher file.
			processFile(subscriberTemplate, inputFileName + "_" + getSubscriberFileSuffix().toLowerCase() + ".py",
					overwriting, fileScope.SUBSCRIBER, fileType.SOURCE_FILE, generate);

			processFile(publisherTemplate, inputFileName + "_" + getPublisherFileSuffix().toLowerCase() + ".py",
					overwriting, fileScope.PUBLISHER, fileType.SOURCE_FILE, generate);

			if (applicationTemplate != null) {
				// The application file is named inputFileName plus "_program.py" and is processed
				// with the common scope and the header file type.
				processFile(applicationTemplate, inputFileName + "_program" + ".py", overwriting, fileScope.COMMON,
						fileType.HEADER_FILE, generate);
			}
		} catch (Exception e) {
			success = false;
			logger.error(e.getMessage());
		}
		return success;    
	}

	protected void loadTemplates() throws ResourceNotFoundException {
		// The Stopwatch start and stop calls use the same key, so the two strings must stay
		// identical.
		Stopwatch.start(PythonEmitter.class.getName() + " load templates");
		typeBodyTemplate = getTemplate(getTemplateFile("type.vm"));

		// typeMacros.vm and utils.vm are loaded here without keeping the returned Template; only
		// type.vm is stored.
		getTemplate(getTemplateFile("typeMacros.vm"));
		getTemplate(getTemplateFile("utils.vm"));

		loadExtraMacrosTemplates();
		Stopwatch.stop(PythonEmitter.class.getName() + " load templates");
	}

	@Override
	protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree consTree) {
		return consTree.getConstTreeWithAliasResolution();
	}

	@Override
	protected void setDiscriminatorMemberType(IdlUnionTree unionNode, Map<String, Object> field, boolean resolveAlias) {
		if (unionNode.discTypeKind != IdlTypeKind.NON_BASIC) {
			field.put("nativeTypeFQName", getBuiltinNativeFQName(unionNode.discTypeKind));
			field.put("typeKind", "builtin");
			field.put("typeName", unionNode.discTypeKind.toString());
			field.put("nativeFQNameInModule", getBuiltinNativeFQName(unionNode.discTypeKind));
		} else {
			field.put("nativeTypeFQName", getNativeFQName(((IdlConstructTree) unionNode.discNonBasicType)));
			field.put("typeName", getNativeName(((IdlConstructTree) unionNode.discNonBasicType).getFullyQualifiedName()));
			field.put("nativeFQNameInModule", getNativeFQName(((IdlConstructTree) unionNode.discNonBasicType)));
			field.put("typeKind", "user");
			if (unionNode.discNonBasicType instanceof IdlEnumTree) {
				field.put("isEnum", true);
			}
			if (unionNode.discNonBasicType instanceof IdlAliasTree) {
				// user data type is an alias
				IdlAliasTree alias = (IdlAliasTree) unionNode.discNonBasicType;
				if (alias.baseAlias != null) {
					alias = alias.baseAlias;
				}
				while (alias.nonBasicType != null && alias.nonBasicType instanceof IdlAliasTree) {
					alias = (IdlAliasTree) alias.nonBasicType;
				}
				if (alias.nonBasicType != null) {
					// we have a alias of nonbasic type
					if (alias.nonBasicType instanceof IdlEnumTree) {
						field.put("isEnum", true);
					}
					field.put("nativeTypeFQName", alias.nonBasicTypeName);
					field.put("nativeFQNameInModule", getNativeFQName(alias.nonBasicType));
				} else {
					// we have a alias of basic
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
		// Only the enumerator's own name is used, without the enum or module scope.
		return getNativeName(enumerator.name);
	}

	@Override
	protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {
		return memberTree.getMemberTreeWithAliasResolution(true, true, true);
	}

	@Override
	protected ArrayList<String> getLanguageLabels(Tree treeNode, IdlTypeKind kind) {
		ArrayList<String> label = new ArrayList<String>();

		for (int j = 0; j < ((IdlMemberTree) treeNode).labels.length; j++) {
			IdlConstValue v = ((IdlMemberTree) treeNode).labels[j];

			String str = "";
			for (int i = 0; i < v.value.size(); i++) {
				if (v.value.get(i).equals("TRUE")) {
					str += "True";
				} else if (v.value.get(i).equals("FALSE")) {
					str += "False";
				} else if (v.value.get(i).equals("default")) {
					str += "default";
				} else if (v.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
					IdlTree root = (IdlTree) ((IdlMemberTree) treeNode)
							.getRoot();
					IdlConstructTree labelTree = null;
					boolean isEnum = false;
					if (root != null) {
						labelTree = root.findTree(v.value.get(i)
								.toString());
						if (labelTree != null && labelTree.kind == IdlConstructKind.ENUMERATOR) {
							isEnum = true;
						}

					}
					if (isEnum) {

						if (!(v.value.get(i).lastIndexOf("::") != -1)) {
							logger.error("Error when creating the label of an Enum");
							return null;
						} 
							str+=getNativeName(v.value.get(i));

					} else {
						str += getNativeName(v.value.get(i));
					}

				}
				else {
					str += getNativeName(v.value.get(i));
				}
			}
			if (str.equals("default") || str.equals("True") || str.equals("False")) {
				label.add(str);
			} else {

					label.add(getNativeQualifiedName(str));
			}
		}
		return label;
	}

	@Override
	protected String getLanguageConstStringValue(IdlConstValue v, IdlTypeKind kind, IdlTree root, boolean resolveName) {
		StringBuilder sb = new StringBuilder();
		if (v == null) {
			// A null constant value renders as "-1".
			return "-1";
		}
		for (int i = 0; i < v.value.size(); i++) {

			String aValue = v.value.get(i);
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

	@Override
	protected void processMemberDirectiveTree(IdlDirectiveTree directive, ArrayList<Map<String, Object>> members) {
		IdlDirectiveKind kind = directive.kind;
		// The same four directive kinds as in processASTNode are kept at member level. The map
		// carries only the directive kind name and its value, with no constructKind.
		if (kind == IdlDirectiveKind.COPY_DECLARATION || kind == IdlDirectiveKind.COPY ||
				kind == IdlDirectiveKind.COPY_PYTHON || kind == IdlDirectiveKind.COPY_PYTHON_DECLARATION) {
			Map<String, Object> field = new HashMap<String, Object>();
			field.put("directive", directive.kind.toString());
			field.put("value", directive.value);
            members.add(field);
		}

	}

	@Override
	protected String getNativeFQNameInModule(IdlConstructTree typeTree) {
		// Unlike getNativeFQName, a scoped name skips getNativeName and joins its parts with
		// underscores: "A::B" becomes "A_B", and "::A::B" becomes " A_B". Only a name with no "::"
		// goes through getNativeName.
		String name = typeTree.getFullyQualifiedName();
		if (name.contains("::")) {
			if (name.startsWith("::")) {
				return name.replaceFirst("::", " ").replace("::", "_");
			}
			return name.replace("::", "_");
		}
		return getNativeName(name);
	}

	@Override
	protected String getNativeQualifiedName(String name) {
		// Converts with getNativeName first, then with the same "::" to "." rule as
		// getNativeFQName, but on a plain string rather than a tree.
		name = getNativeName(name);
		if (name.startsWith("::")) {
			return name.replaceFirst("::", " ").replace("::", ".");
		}
		return name.replace("::", ".");
	}
}
