/*
 * Generates the FACE TSS C++ header and source files for one IDL syntax tree by rendering Velocity
 * templates. loadTemplates reads the argument map, so the arguments must be in place before it
 * runs; it picks the pro or micro template subfolder and skips the optional type and type-plugin
 * templates when their options are set. emit walks the tree with processASTNode, which builds a
 * flat list of construct maps with module open and close markers and renders per-construct files
 * through emitFaceTssTypeFiles. emit then publishes that list as constructMapList and renders the
 * per-input-file plugin and support files.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlIncludeTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlToken;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * This class defines the FACECppSourceEmitter that generates the TSS header
 * and source SW-Unit files
 */
public class FACECppSourceEmitter extends CSourceEmitter {

	private static final Logger logger = LoggerCreator
			.createLogger(FACECppSourceEmitter.class.getName());

	/**
	 * The FACECppSourceEmitter SubFolder name where are the templates files.
	 */
	public static final String FACE_CPP_TEMPLATES_FOLDER_NAME = "face_cpp";
	/**
	 * Appended to every generated header name; with input file name Foo the type plugin header
	 * becomes FooPlugin.hpp.
	 */
	public static String HEADER_FILE_EXTENSION = ".hpp";
	public static String BODY_FILE_EXTENSION = ".cpp";
	public static final String FACE_FILE_SUFFIX = "_TSS";
	public static final String CONFIG_PLUGIN_FILE_SUFFIX = "_TSSConfig";
	public static final String QOS_SUPPORT_PLUGIN_FILE_SUFFIX = "_TSSQosSupport";
	public static final String TYPE_SUPPORT_PLUGIN_FILE_SUFFIX = "_TSSTypeSupport";
	/**
	 * Unlike the underscore-led suffixes above, this one is appended straight after a folder
	 * separator, giving names such as A/S/TypedTS.hpp.
	 */
	public static final String TYPED_TS_FILE_SUFFIX = "TypedTS";
	public static final String TYPED_TS_IMPL_FILE_SUFFIX = "TypedTS_Impl";
	public static final String DISCOVERY_PLUGIN_FILE_SUFFIX = "_DiscoveryPlugin";
	public static final String CONFIG_INTERFACE_FILE_SUFFIX = "_TSSConfigInterface";
	public static final String INJECTABLE_INTERFACE_FILE_SUFFIX = "TypedTS_Injectable";
	
	/**
	 * Instance copies of the suffix constants; emit and emitFaceTssTypeFiles read them only
	 * through the getters below, so a subclass can change generated file names by assigning these
	 * fields or overriding the getters.
	 */
	protected String faceFileSuffix = FACE_FILE_SUFFIX;

	protected String configPluginFileSuffix = CONFIG_PLUGIN_FILE_SUFFIX;
	protected String qosSupportPluginFileSuffix = QOS_SUPPORT_PLUGIN_FILE_SUFFIX;
	protected String typeSupportPluginFileSuffix = TYPE_SUPPORT_PLUGIN_FILE_SUFFIX;
	protected String typedTSFileSuffix = TYPED_TS_FILE_SUFFIX;
	protected String typedTSImplFileSuffix = TYPED_TS_IMPL_FILE_SUFFIX;
	protected String discoveryPluginFileSuffix = DISCOVERY_PLUGIN_FILE_SUFFIX;
	protected String configInterfaceFileSuffix = CONFIG_INTERFACE_FILE_SUFFIX;
	protected String injectableInterfaceFileSuffix = INJECTABLE_INTERFACE_FILE_SUFFIX;
	/**
	 * Selects the version subfolder used by getDdsVersionTemplateFile; loadTemplates switches it
	 * to micro when the Micro argument is present.
	 */
	protected String ddsVersion = "pro";

	/*
	 * ======================================================================= == Fields
	 * =======================================================================
	 */

	private Template faceTypeTemplate = null; // to create <name>.hpp
	/**
	 * The TypedTS templates are rendered once for each qualifying construct by
	 * emitFaceTssTypeFiles, not once per input file.
	 */
	private Template faceTypedTSImplHeaderTemplate;
	private Template faceTypedTSImplBodyTemplate;
	private Template faceTypedTSHeaderTemplate;
	
	/**
	 * These plugin templates are rendered once per input file in emit, named from the input file
	 * name plus the matching suffix.
	 */
	private Template configPluginTemplate;
	private Template qosSupportPluginTemplate;
	private Template typeSupportPluginTemplate;
	private Template discoveryPluginTemplate;
	
	/**
	 * Rendered once per input file by emit as a header named with the config interface suffix.
	 */
	private Template configInterfaceTemplate;
	
	/**
	 * Rendered only for top-level constructs that are not aliases of a top-level type.
	 */
	private Template injectableInterfaceTemplate;
	
	// Type plugin and support templates, not loaded when type plugin file generation is disabled
	private Template typePluginBodyTemplate = null;
	/**
	 * The four type plugin and support templates are loaded together or not at all, so emit only
	 * tests typePluginBodyTemplate before rendering all four.
	 */
	private Template typePluginHeaderTemplate = null;
	private Template typeSupportBodyTemplate = null;
	private Template typeSupportHeaderTemplate = null;

	/**
	 * Collects the copy directives met during the traversal; the other directive kinds are added
	 * to the element list but not kept here.
	 */
	protected ArrayList<IdlDirectiveTree> directives;

	/**
	 * Set from the uniqueNames argument in setArguments; when true, emitFaceTssTypeFiles prefixes
	 * the TypedTS_Impl file names with the flattened type name.
	 */
	private boolean useUniqueNames = false; // Prefix generated file names with the type name

	/*
	 * ======================================================================= == Constructors
	 * =======================================================================
	 */

	/**
	 * Class Constructor.
	 */
	public FACECppSourceEmitter(String language) {
		// The parent constructor receives the target language name unchanged.
		super(language);
		// Created empty here and only ever appended to by processASTNode.
		this.directives = new ArrayList<IdlDirectiveTree>();

	}

	/*
	 * ======================================================================= == Initialization
	 * =======================================================================
	 */

	/**
	 * Return a File pointing to a specific DDS Version template
	 * 
	 * @param templateName
	 *            The template name
	 * @return A File with the ddsVersion template
	 */
	protected File getDdsVersionTemplateFile(String templateName) {
		// File joins the leading separator of the child away, so with templatesDir t and micro
		// selected the result is t/face_cpp/micro/<templateName>.
		return new File(getTemplatesSubfolderName(), File.separator + this.ddsVersion
				+ File.separator + templateName);
	}

	/**
	 * Loads the various templates.
	 */
	@Override
	protected void loadTemplates() throws ResourceNotFoundException {
		// The same label is passed to Stopwatch.stop at the end so the two calls pair up.
		Stopwatch.start(FACECppSourceEmitter.class.getName() + " load templates");

		// Must be checked before any getDdsVersionTemplateFile call below, since those paths embed
		// ddsVersion.
		if (arguments.containsKey("Micro")) {
			this.ddsVersion = "micro";
		}

		// getTemplateFile resolves against the shared face_cpp folder, while the type plugin
		// templates further down come from the version subfolder.
		this.faceTypedTSHeaderTemplate = this
				.getTemplate(this.getTemplateFile("tssTypedTSHeader.vm"));
		this.faceTypedTSImplHeaderTemplate = this
				.getTemplate(this.getTemplateFile("tssTypedTSImplHeader.vm"));
		this.faceTypedTSImplBodyTemplate = this
				.getTemplate(this.getTemplateFile("tssTypedTSImplBody.vm"));
		this.configPluginTemplate = this.getTemplate(this.getTemplateFile("tssConfigPlugin.vm"));
		this.configInterfaceTemplate = this
				.getTemplate(this.getTemplateFile("tssConfigInterface.vm"));
		this.qosSupportPluginTemplate = this.getTemplate(this.getTemplateFile("tssQosSupportPlugin.vm"));
		this.typeSupportPluginTemplate = this.getTemplate(this.getTemplateFile("tssTypeSupportPlugin.vm"));

		// When noTypeFilesGeneration is given, faceTypeTemplate stays null and emit skips the
		// <input>.hpp file.
		if (!this.arguments.containsKey("noTypeFilesGeneration")) {
			this.faceTypeTemplate = this.getTemplate(this.getTemplateFile("tssType.vm"));
			// The returned template is not kept; only the load itself is needed, as with the other
			// macro templates loaded in this method.
			this.getTemplate(this.getTemplateFile("typeMacros.vm"));
		}
		
		this.discoveryPluginTemplate = this.getTemplate(this.getTemplateFile("tssDiscoveryPlugin.vm"));
		this.injectableInterfaceTemplate = this.getTemplate(this.getTemplateFile("tssTypedTSInjectableInterface.vm"));

		// Loaded for all configurations, unlike the type macros above, and likewise not stored.
		this.getTemplate(this.getTemplateFile("tssUtils.vm"));

		// Macros and functions templates
		this.loadExtraMacrosTemplates();

		// Types files (header and source) used by code generation
		if (!this.arguments.containsKey("noTypePluginFilesGeneration")) {
			// Each of these four paths is resolved inside the pro or micro subfolder chosen above.
			this.typePluginBodyTemplate = this.getTemplate(this
					.getDdsVersionTemplateFile("typePluginBody.vm"));
			this.typePluginHeaderTemplate = this.getTemplate(this
					.getDdsVersionTemplateFile("typePluginHeader.vm"));
			this.typeSupportBodyTemplate = this.getTemplate(this
					.getDdsVersionTemplateFile("typeSupportBody.vm"));
			this.typeSupportHeaderTemplate = this.getTemplate(this
					.getDdsVersionTemplateFile("typeSupportHeader.vm"));
			// Macro and function templates for code generation
			this.getTemplate(this
					.getDdsVersionTemplateFile("typePluginKeyElementsMacro.vm"));
			// Not stored; loaded next to the type plugin templates that are rendered in emit.
			this.getTemplate(this.getDdsVersionTemplateFile("typePluginMacros.vm"));

		} // if
		// Set after every template load so the prefix is in place before any rendering in emit.
		this.keywordPrefix = "_facecpp_";
		Stopwatch.stop(FACECppSourceEmitter.class.getName() + " load templates");
	} // loadTemplates

	/**
	 * Gets the second level templates subfolder name.
	 * 
	 * @return The templates subfolder name in the second level.
	 */
	@Override
	protected String getTemplatesSubfolderName() {
		// With templatesDir t this gives t/face_cpp, the root that getTemplateFile and
		// getDdsVersionTemplateFile resolve against.
		return this.templatesDir + File.separator + FACE_CPP_TEMPLATES_FOLDER_NAME;
	}

	/*
	 * ======================================================================= == Emitter
	 * =======================================================================
	 */

	/*
	 * ----------------------------------------------------------------------- -- Public
	 * -----------------------------------------------------------------------
	 */

	/**
	 * Emits C++ code for the abstract syntax tree.
	 * 
	 * @param idlTreeNode
	 *            The Abstract syntax tree of the given IDL file.
	 * @return true if the files were generated correctly
	 */
	@Override
	protected boolean emit(IdlConstructTree idlTreeNode) {
		// Starts true but is replaced by the traversal result on the next assignment.
		boolean success = true;
		ArrayList<Map<String, Object>> elementList;
		// Existing type files are overwritten only for the UPDATE option; NOOP, or generateCode
		// being false, turns type file generation off entirely.
		boolean overwriteTypeFiles = this.fileCreation.getTypeFiles().equals(
				FileCreation.fileOption.UPDATE);
		boolean generateTypeFiles = this.generateCode
				&& !this.fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP);

		elementList = new ArrayList<Map<String, Object>>();
		// The traversal both renders the per-construct TypedTS files and fills elementList with
		// one map per construct and module marker.
		success = this.processASTNode(idlTreeNode, overwriteTypeFiles, generateTypeFiles,
				elementList);
		
		if(!success) {
			logger.error("Error when generating code for node " + idlTreeNode.getText());
		} else {
			// The list is published only when the traversal succeeded, but the per-file templates
			// below are rendered in either case.
			this.velocityContext.put("constructMapList", elementList);
		}

		// This check runs after the traversal and returns false before any per-file template is
		// rendered and before clearContext is called.
		if (this.multipleEnumsWithCommonEnumerator && !this.enumsFQName) {
			logger.error("There are multiple enums with a common enumerator, "
					+ "to generate code for C or C++98 you must use the -qualifiedEnumerator flag.");
			return false;
		}
		try {
			// With input name Foo this renders Foo.hpp; it is skipped when noTypeFilesGeneration
			// removed the template.
			if (this.faceTypeTemplate != null) {
				this.processFile(this.faceTypeTemplate, this.inputFileName
						+ FACECppSourceEmitter.HEADER_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
						generateTypeFiles);
			}
			// Produces FooPlugin.cpp, FooPlugin.hpp, FooSupport.cpp and FooSupport.hpp for input
			// Foo.
			if (this.typePluginBodyTemplate != null) {

				// source
				this.processFile(this.typePluginBodyTemplate, this.inputFileName
						+ "Plugin" + BODY_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
						generateTypeFiles);
				// header
				this.processFile(this.typePluginHeaderTemplate, this.inputFileName
						+ "Plugin" + HEADER_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE,
						generateTypeFiles);

				// source support
				this.processFile(this.typeSupportBodyTemplate, this.inputFileName
						+ "Support" + BODY_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
						generateTypeFiles);
				// header support
				this.processFile(this.typeSupportHeaderTemplate, this.inputFileName
						+ "Support" + HEADER_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE,
						generateTypeFiles);
			}
			
			// The remaining files are always rendered, giving for input Foo the names
			// Foo_TSSConfig.cpp, Foo_TSSConfigInterface.hpp, Foo_TSSQosSupport.cpp,
			// Foo_TSSTypeSupport.cpp and Foo_DiscoveryPlugin.cpp.
			this.processFile(this.configPluginTemplate, this.inputFileName
					+ this.getConfigPluginFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,
					ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
					generateTypeFiles);
			
			this.processFile(this.configInterfaceTemplate, this.inputFileName
					+ this.getConfigInterfaceFileSuffix() + HEADER_FILE_EXTENSION, overwriteTypeFiles,
					ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE,
					generateTypeFiles);
			
			this.processFile(this.qosSupportPluginTemplate, this.inputFileName
					+ this.getQosSupportPluginFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,
					ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
					generateTypeFiles);
			
			this.processFile(this.typeSupportPluginTemplate, this.inputFileName
					+ this.getTypeSupportPluginFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,
					ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
					generateTypeFiles);
			
			this.processFile(this.discoveryPluginTemplate, this.inputFileName
					+ this.getDiscoveryPluginFileSuffix() + BODY_FILE_EXTENSION, overwriteTypeFiles,
					ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE,
					generateTypeFiles);

		} // try
		catch (Exception e) {
			// An exception from any processFile call skips every later file in the try block and
			// makes emit return false.
			success = false;
			FACECppSourceEmitter.logger.error(e.getMessage());
		}

		// Runs on both the success and the exception paths before the result is returned.
		this.clearContext();

		return success;

	} // emit

	/*
	 * ----------------------------------------------------------------------- -- Helper -- Tree
	 * visitor -----------------------------------------------------------------------
	 */

	protected boolean processASTNode(IdlConstructTree treeNode, boolean overwriteTypeFiles,
			boolean generateTypeFiles, List<Map<String, Object>> elementList) {
		// A null node, including a child that is not a construct tree cast to null, fails only
		// this branch; sibling nodes are still processed.
		if (treeNode == null) {
			logger.error("The treeNode when processing the ASTNode is null");
			return false;
		}
		
		// A node marked not to generate code counts as success and its whole subtree is skipped,
		// so it adds nothing to elementList.
		if(!treeNode.generateCode) {
			logger.debug("Omitting generation code from node " + treeNode.name);
			return true;
		}

		boolean success = true;
		int childCount = treeNode.getChildCount();
		// Every leaf construct branch below clears this flag, so only modules and nodes of no
		// matched kind, such as the root, have their children visited.
		boolean recurse = true;
		boolean modulePushed = false;

		logger.debug("Analyzing node");

		if (treeNode instanceof IdlIncludeTree) {
			logger.debug("Generating code for a include " + ((IdlIncludeTree) treeNode).name);
			Map<String, Object> myInclude = this.getInclude((IdlIncludeTree) treeNode);

			// An empty map from getInclude is treated as failure and nothing is added to the list.
			if (myInclude.size() == 0) {
				success = false;
				logger.error("Error when generating code for an include tree");
			}
			else {
				elementList.add(myInclude);
			}
			recurse = false;
		}

		// Every directive gets an entry in elementList, while only the four copy kinds are also
		// kept in the directives field.
		if (treeNode instanceof IdlDirectiveTree) {
			IdlDirectiveKind kind = ((IdlDirectiveTree) treeNode).kind;
			logger.debug("Found a directive kind:" + kind + "value: "
					+ ((IdlDirectiveTree) treeNode).value);

			// Take into account the supported directives
			if (kind == IdlDirectiveKind.COPY_C_DECLARATION || kind == IdlDirectiveKind.COPY_DECLARATION
					|| kind == IdlDirectiveKind.COPY_C || kind == IdlDirectiveKind.COPY) {
				// Save these directives for later
				this.directives.add((IdlDirectiveTree) treeNode);
			}
			// Unlike the other constructs, the directive map is added without an emptiness check.
			Map<String, Object> directive = this.generateDirective((IdlDirectiveTree) treeNode);
			elementList.add(directive);
			recurse = false;

		}
		
		if (treeNode instanceof IdlEnumTree) {
			logger.debug("Generating code for an enum " + ((IdlEnumTree) treeNode).name);
			// Enums, unions, aliases, consts, value types and structs all go through
			// emitFaceTssTypeFiles, which both adds the map to elementList and renders its TypedTS
			// files.
			Map<String, Object> faceEnum = this.generateEnum((IdlEnumTree) treeNode);
			if (!this.emitFaceTssTypeFiles(faceEnum, overwriteTypeFiles, generateTypeFiles,
					elementList))
				success = false;
			recurse = false;
		} // enum

		if (treeNode instanceof IdlUnionTree) {
			logger.debug("Generating code for a union " + ((IdlUnionTree) treeNode).name);
			// A forward declaration adds no entry and renders nothing, but still stops recursion.
			if (treeNode.forwardDeclaration) {
				// Do nothing for forward declarations
			} // if
			else {
				Map<String, Object> faceUnion = this.generateUnion((IdlUnionTree) treeNode, true);

				if (!this.emitFaceTssTypeFiles(faceUnion, overwriteTypeFiles, generateTypeFiles,
						elementList))
					success = false;
			}
			recurse = false;
		} // treeNode instanceof IdlUnionType

		if (treeNode instanceof IdlAliasTree) {
			logger.debug("Generating code for an alias " + ((IdlAliasTree) treeNode).name);
			Map<String, Object> faceAlias = this.generateAlias((IdlAliasTree) treeNode);
			if (!this.emitFaceTssTypeFiles(faceAlias, overwriteTypeFiles, generateTypeFiles,
					elementList))
				success = false;

			recurse = false;
		} // alias

		// Consts are passed through emitFaceTssTypeFiles too, though without the struct or alias
		// flags they match none of its file conditions unless the map carries topLevel.
		if (treeNode instanceof IdlConstTree) {
			logger.debug("Generating code for an a const " + ((IdlConstTree) treeNode).name);
			Map<String, Object> myConst = this.getConst((IdlConstTree) treeNode);
			if (!this.emitFaceTssTypeFiles(myConst, overwriteTypeFiles, generateTypeFiles,
					elementList))
				success = false;
			
			recurse = false;
		} // Const

		// Value types are tested first, and the else-if chain keeps a node that took this branch
		// from also being processed as a struct.
		if (treeNode instanceof IdlValueTree) {
			logger.debug("Generating code for a valueType " + ((IdlValueTree) treeNode).name);
			if (treeNode.forwardDeclaration) {
				// Do nothing for forward declarations
			} // if
			else {
				// Same generation call as for a struct, but with the second argument true instead
				// of false.
				Map<String, Object> faceValue = this.generateStruct((IdlStructTree) treeNode, true);

				if (!this.emitFaceTssTypeFiles(faceValue, overwriteTypeFiles, generateTypeFiles,
						elementList))
					success = false;
			}
			recurse = false;

		} // valueType
		else if (treeNode instanceof IdlStructTree) {
			logger.debug("Generating code for a struct " + ((IdlStructTree) treeNode).name);

			if (treeNode.forwardDeclaration) {
				// Do nothing for forward declarations
			} // if
			else {
				Map<String, Object> faceStruct = this.generateStruct((IdlStructTree) treeNode,
						false);

				if (!this.emitFaceTssTypeFiles(faceStruct, overwriteTypeFiles, generateTypeFiles,
						elementList))
					success = false;
			}
			recurse = false;

		} // struct
		// module?
		else if (treeNode instanceof IdlModuleTree) {
			logger.debug("Generating code for a module " + ((IdlModuleTree) treeNode).name);

			// Create a module, this is not generated by a template
			Map<String, Object> module = new HashMap<String, Object>();
			module.put("name", this.getNativeName(treeNode.name));
			module.put("constructKind", "module");

			elementList.add(module);

			modulePushed = true;
		} // module

		if (recurse) {
			logger.debug("Recursing in the tree");
			// Recurse
			for (int i = 0; i < childCount; i++) {
				// A failing child marks the whole node as failed, but the loop keeps processing
				// the remaining children.
				if (!this.processASTNode((IdlConstructTree) treeNode.getChild(i),
						overwriteTypeFiles, generateTypeFiles, elementList)) {
					success = false;
				} // if
			} // for
		} // if
		// The close marker is added only after all children, so nested modules close in reverse
		// order of opening.
		if (modulePushed) {
			logger.debug("Closing the module that we have generated before");

			// Create a module, this is not generated by a template
			Map<String, Object> module = new HashMap<String, Object>();
			module.put("name", this.getNativeName(treeNode.name));
			module.put("constructKind", "moduleClose");

			elementList.add(module);
		}
		// Runs after every node, including after all of its children have been processed.
		this.clearContext();
		return success;
	} // processASTNode

	/**
	 * Processes the construct and emits its TSS type files.
	 * 
	 * The construct is stored as an entry in the context with the "node" key.
	 * 
	 * @param constructMap
	 *            The construct to emit.
	 * @param overwriteTypeFiles
	 *            Whether existing type files are overwritten.
	 * @param generateTypeFiles
	 *            Whether type files are generated.
	 * @param elementList
	 *            The list the construct is added to.
	 */
	protected boolean emitFaceTssTypeFiles(Map<String, Object> constructMap,
			boolean overwriteTypeFiles, boolean generateTypeFiles,
			List<Map<String, Object>> elementList) {
		boolean success = true;

		// An empty construct map means generation failed upstream; it is not added to the list and
		// no file is rendered.
		if (constructMap.size() == 0) {
			return false;
		}
		// The map is added before any file is rendered, so it stays in the list even if a later
		// render fails.
		elementList.add(constructMap); 

		// Data for generating the folder structure if types data are by file
		boolean isAliasOfTopLevel = constructMap.get("isAliasOfTopLevel") != null ? (boolean)constructMap.get("isAliasOfTopLevel") : false;
		boolean isTopLevel = constructMap.get("topLevel") != null ? (boolean)constructMap.get("topLevel") : false;
		boolean isType = false;
		// Only a constructKind of exactly struct counts as a type here.
		if (constructMap.get("constructKind") != null
				&& constructMap.get("constructKind").equals("struct")) {
			isType = true;
		}
		boolean isAliasOfSeq = constructMap.get("isSeqAlias") != null ? (boolean)constructMap.get("isSeqAlias") : false;
		boolean isAliasOfType = constructMap.get("isAliasOfType") != null ? (boolean)constructMap.get("isAliasOfType") : false;
		String FQName = (String) constructMap.get("typeCodeFQName");
		// One ../ per name segment, so typeCodeFQName A::B::S gives ../../../ for templates to
		// reach the output root.
		String folderLevels = FQName != null ? this.getFolderLevel(FQName) : "";
		// With uniqueNames on, FACE_DM::A::S flattens to FACE_DM_A_S_ and then loses its first
		// FACE_DM_, giving A_S_; a null name gives an empty prefix.
		String fileNamePrefix = useUniqueNames ? this.getFileName(FQName).replaceFirst("FACE_DM_", "") : "";
		constructMap.put("folderLevels", folderLevels);
		constructMap.put("fileNamePrefix", fileNamePrefix);

		// Templates read the construct under the node key, so it must be set before any
		// processFile call below.
		velocityContext.put("node", constructMap);

		// The map must carry FQName; A::S becomes the folder A/S on a Unix-style separator, and a
		// missing key raises an exception outside the try below.
		String folderStructure = ((String) constructMap.get("FQName")).replace("::", File.separator);

		try {
			// The impl header is written for top-level constructs, structs, sequence aliases and
			// aliases of a struct or value type; a top-level struct S in module A with prefix A_S_
			// gives A/S/A_S_TypedTS_Impl.hpp.
			if (isTopLevel || isType || isAliasOfSeq || isAliasOfType) {
				this.processFile(this.faceTypedTSImplHeaderTemplate,
						folderStructure + File.separator + fileNamePrefix
								+ this.getTypedTSImplFileSuffix() + HEADER_FILE_EXTENSION,
						overwriteTypeFiles, ASTEmitter.fileScope.COMMON,
						ASTEmitter.fileType.HEADER_FILE, generateTypeFiles);
			}

			// The TypedTS header takes no unique-name prefix, so A::S always gives
			// A/S/TypedTS.hpp.
			if (isTopLevel || isAliasOfType) {
				this.processFile(this.faceTypedTSHeaderTemplate, folderStructure + File.separator
						+ this.getTypedTSFileSuffix() + HEADER_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE,
						generateTypeFiles);
			}

			// An alias whose target is top-level gets no impl body, so only structs and sequence
			// aliases not pointing at a top-level type produce TypedTS_Impl.cpp.
			if (!isAliasOfTopLevel && (isAliasOfSeq || isType)) {
				this.processFile(this.faceTypedTSImplBodyTemplate,
						folderStructure + File.separator + fileNamePrefix
								+ this.getTypedTSImplFileSuffix() + BODY_FILE_EXTENSION,
						overwriteTypeFiles, ASTEmitter.fileScope.COMMON,
						ASTEmitter.fileType.SOURCE_FILE, generateTypeFiles);
			}

			// Top-level constructs that are not aliases of a top-level type get
			// A/S/TypedTS_Injectable.hpp.
			if (!isAliasOfTopLevel && isTopLevel) {
				this.processFile(this.injectableInterfaceTemplate,
						folderStructure + File.separator
								+ this.getInjectableInterfaceFileSuffix()
								+ HEADER_FILE_EXTENSION, overwriteTypeFiles,
						ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE,
						generateTypeFiles);
			}
		} catch (Exception e) {
			// An exception skips the remaining renders for this construct, and the false result
			// marks the traversal as failed.
			success = false;
			logger.error(e.getMessage());
		}

		return success;
	}

	/**
	 * Extends the super generateAlias with custom markers
	 */
	@Override
	protected Map<String, Object> generateAlias(IdlAliasTree aliasTree) {

		// The parent's alias map is extended with flags and include data that emitFaceTssTypeFiles
		// and the templates read.
		Map<String, Object> myAlias = super.generateAlias(aliasTree);
		IdlAliasTree base;
		boolean isAliasTopLevel = false;
		boolean isAliasOfType = false;

		// Follow the alias chain to its last alias.
		for (base = aliasTree; base.nonBasicType != null
				&& base.nonBasicType instanceof IdlAliasTree; base = (IdlAliasTree) base.nonBasicType) {
		}

		// Include data is set only when the chain ends in a non-basic type; a chain ending in a
		// primitive leaves these keys out.
		if (base.nonBasicType != null) {
			if (base.nonBasicType instanceof IdlStructTree
					|| base.nonBasicType instanceof IdlValueTree) {
				// Only struct and value targets set isAliasOfType; a union target sets only the
				// top-level flag.
				isAliasTopLevel = ((IdlStructTree) base.nonBasicType).topLevel;
				isAliasOfType = true;
			} else if(base.nonBasicType instanceof IdlUnionTree) {
				isAliasTopLevel = ((IdlUnionTree) base.nonBasicType).topLevel;
			}
			// Any os.name without win in it, compared in lower case, is treated as Unix-style for
			// the token file names.
			boolean isUnixStyle = System.getProperty("os.name").toLowerCase().indexOf("win") < 0;
			String originalFilePath = ((IdlToken) aliasTree.getToken()).getFileName(isUnixStyle);
			String includeFilePath = ((IdlToken) base.nonBasicType.getToken()).getFileName(isUnixStyle);
			File includeFile = includeFilePath == null ? null : new File(includeFilePath);
			StringBuilder finalPath = new StringBuilder();
			// The relative path is used when a path is missing, when both are the same file, or
			// when the target's file has no parent folder.
			if (originalFilePath == null || includeFile == null || originalFilePath.equals(includeFilePath) || includeFile.getParent() == null) {
				finalPath.append(this.getFolderLevel(aliasTree.getFullyQualifiedName()))
						.append(this.getFolder(base.nonBasicType.getFullyQualifiedName()));
			}else {
				// The target file's parent folder decides the path when it differs from the
				// alias's file.
				Path includePath = Paths.get(includeFile.getParent());
				// An absolute parent folder is used as it stands, in place of the ../ prefix.
				if(includePath.isAbsolute()) {
					finalPath.append(includePath.toString())
						.append(this.getFolder(base.nonBasicType.getFullyQualifiedName()));
				}else {
					// For a relative parent sub, alias A::T and target B::S give ../../sub/B/S.
					finalPath.append(this.getFolderLevel(aliasTree.getFullyQualifiedName()))
						.append(includePath.toString()).append(File.separator)
						.append(this.getFolder(base.nonBasicType.getFullyQualifiedName()));
				}
			}
			myAlias.put("nonBasicIncludePath", finalPath.toString());
			// Target B::S gives B_S_; no FACE_DM_ stripping is done here, unlike fileNamePrefix in
			// emitFaceTssTypeFiles.
			myAlias.put("nonBasicfileNamePrefix", this.getFileName(base.nonBasicType.getFullyQualifiedName()));
		}

		// Sequence flags come from the last alias in the chain, and a sequence of a basic type is
		// also marked isSeqPrimitive.
		if (base.isSequence) {
			myAlias.put("isSeqAlias", true);
			if (base.nonBasicType == null)
				myAlias.put("isSeqPrimitive", true);
		}

		// Both flags are always written, false by default, so emitFaceTssTypeFiles never falls
		// back to its missing-key defaults for aliases.
		myAlias.put("isAliasOfTopLevel", isAliasTopLevel);
		myAlias.put("isAliasOfType", isAliasOfType);
		return myAlias;
	} // generateAlias

	/*
	 * ----------------------------------------------------------------------- -- Helper -- Arguments
	 * -----------------------------------------------------------------------
	 */

	/**
	 * Sets the arguments and reads the unique names option.
	 * 
	 * @param arguments
	 *            An Hashmap, where each key is an argument and it's value (that might be a
	 *            boolean).
	 */
	@Override
	public void setArguments(Map<String, Object> arguments) {
		// The parent stores the argument map first, and then the uniqueNames option is read from
		// it.
		super.setArguments(arguments);

		// A missing uniqueNames key leaves the earlier value, false by default; a present key must
		// map to a Boolean.
		if (arguments.containsKey("uniqueNames"))
			this.useUniqueNames = (boolean) arguments.get("uniqueNames");

	} // setArguments

	/*
	 * ======================================================================= == Getter/Setters
	 * =======================================================================
	 */

	/**
	 * FaceSuffix getter for the templates
	 */
	public String getFaceFileSuffix() {
		// The FACE suffix is read only through this getter and is not used in any file name built
		// here.
		return this.faceFileSuffix;
	}

	/**
	 * TypedTSFileSuffix getter for the templates
	 */
	public String getTypedTSFileSuffix() {
		// Used by emitFaceTssTypeFiles for the TypedTS header name and available to templates for
		// the same purpose.
		return this.typedTSFileSuffix;
	}

	/**
	 * ConfigPluginFileSuffix getter for the templates
	 */
	public String getConfigPluginFileSuffix() {
		// Used by emit for the config plugin source name, e.g. Foo_TSSConfig.cpp.
		return this.configPluginFileSuffix;
	}
	
	/**
	 * ConfigInterfaceFileSuffix getter for the templates
	 */
	public String getConfigInterfaceFileSuffix() {
		// Used by emit for the config interface header name, e.g. Foo_TSSConfigInterface.hpp.
		return this.configInterfaceFileSuffix;
	}

	/**
	 * QosSupportPluginFileSuffix getter for the templates
	 */
	public String getQosSupportPluginFileSuffix() {
		// Used by emit for the QoS support plugin source name.
		return this.qosSupportPluginFileSuffix;
	}

	/**
	 * TypeSupportPluginFileSuffix getter for the templates
	 */
	public String getTypeSupportPluginFileSuffix() {
		// Used by emit for the type support plugin source name.
		return this.typeSupportPluginFileSuffix;
	}
	
	/**
	 * TypedTSImplFileSuffix getter for the templates
	 */
	public String getTypedTSImplFileSuffix() {
		// Used by emitFaceTssTypeFiles for both the impl header and the impl body, after the
		// optional unique-name prefix.
		return this.typedTSImplFileSuffix;
	}
	
	/**
	 * DiscoveryPluginFileSuffix getter for the templates
	 */
	public String getDiscoveryPluginFileSuffix() {
		// Used by emit for the discovery plugin source name, e.g. Foo_DiscoveryPlugin.cpp.
		return this.discoveryPluginFileSuffix;
	}
	
	/**
	 * InjectableInterfaceFileSuffix getter for the templates
	 */
	public String getInjectableInterfaceFileSuffix() {
		// Used by emitFaceTssTypeFiles for the injectable interface header of top-level
		// constructs.
		return this.injectableInterfaceFileSuffix;
	}

	/*
	 * ======================================================================= == Native
	 * =======================================================================
	 */

	/*
	 * ----------------------------------------------------------------------- -- Private --
	 * Nested construct support -----------------------------------------------------------------------
	 */
	private String getFolderLevel(String FQName) {
		// Emits one ../ per :: separated segment, so A::B gives ../../ and an empty name, which
		// splits to one segment, still gives ../.
		StringBuilder builder = new StringBuilder();
		String[] levels = FQName.split("::");

		for (int i = 0; i < levels.length; i++) {
			builder.append("..");
			builder.append(File.separator);
		}
		return builder.toString();
	}

	/**
	 * A::B::S becomes A/B/S with the platform separator.
	 */
	private String getFolder(String FQName) {
		return FQName.replace("::", File.separator);
	}
	
	/**
	 * A::B becomes A_B_; the trailing underscore lets the result be joined directly to a suffix.
	 */
	private String getFileName(String FQName) {
		if(FQName == null)
			return "";
		return FQName.replace("::", "_") + "_";
	}

	/*
	 * ----------------------------------------------------------------------- -- Protected -- Type
	 * support -----------------------------------------------------------------------
	 */

	/**
	 * Gets the native FACE C++ name of a builtin type.
	 * 
	 * @param typeKind
	 *            The supported builtin IDL types by code generation.
	 * 
	 * @return The conversion of the IDL type.
	 */
	@Override
	protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
		// Maps each supported IDL builtin kind to its FACE C++ type name; kinds not listed fall to
		// the default and are reported as Non_basic.
		switch (typeKind) {

		case OCTET:
			return "FACE::Octet";
		// CHAR and UINT8 share the FACE::Char type.
		case CHAR:
		case UINT8:
			return "FACE::Char";
		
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
		// Wide strings, wide chars and INT8 stop generation with a RuntimeException rather than
		// mapping to a FACE type.
		case WSTRING:
		case WCHAR:
		case INT8 :
			throw new RuntimeException("The type: " + typeKind.name()
					+ "is not supported in FACE C++ code generation");

		default:
			return "Non_basic";
		}  // switch
	} // getBuiltinNativeFQName

	/**
	 * Gets the fully qualified language specific name of a non-basic type.
	 * 
	 * @param nonBasic
	 *            A reference to non-basic type tree.
	 */
	@Override
	protected String getNativeFQName(IdlConstructTree nonBasic) {

		// Takes the tree's fully qualified IDL name, converts it to the native name, and then
		// qualifies that native name.
		return this.getNativeQualifiedName(this.getNativeName(nonBasic.getFullyQualifiedName()));
	} // getNativeFQName

	/*
	 * ----------------------------------------------------------------------- -- Protected --
	 * Type-specific construct emission -----------------------------------------------------------------------
	 */
	
	@Override
	protected void setMemberData(IdlMemberTree childTreeNode, Map<String, Object> field, boolean resolveAlias) {
		// After the parent fills the field, isSeqPrimitive is added when the member's sequence
		// holds a basic type, either directly or at the end of an alias chain.
		super.setMemberData(childTreeNode, field, resolveAlias);
		// A member that is itself a sequence of a builtin kind is marked right away without
		// looking at aliases.
		if(childTreeNode.typeKind != IdlTypeKind.NON_BASIC && childTreeNode.isSequence) {
			field.put("isSeqPrimitive", true);
		} else {
			IdlAliasTree base = null;
			if(childTreeNode instanceof IdlAliasTree)
				base = (IdlAliasTree) childTreeNode;
			else if(childTreeNode.nonBasicType instanceof IdlAliasTree)
				base = (IdlAliasTree) childTreeNode.nonBasicType;
			// The alias chain is only followed when either the alias or the member involves a
			// sequence.
			if(base != null && (base.hasSequence || childTreeNode.isSequence)){
				// Follow the alias chain to its last alias
				for (; base.nonBasicType != null
						&& base.nonBasicType instanceof IdlAliasTree; base = (IdlAliasTree) base.nonBasicType) {
				}
				// After following the chain, a last alias whose own kind is not NON_BASIC marks
				// the member's sequence as holding a basic type.
				if(base.typeKind != IdlTypeKind.NON_BASIC)
					field.put("isSeqPrimitive", true);
			}
		}
	} // setMemberData

	/**
	 * Resolves aliases until the actual type is found, returning the corresponding tree node.
	 * 
	 * @param memberTree
	 *            The member tree to resolve.
	 */
	@Override
	protected IdlMemberTree getMemberTreeWithAliasResolution(IdlMemberTree memberTree) {

		// Resolution is passed to the member tree with the fixed flags false, false and true.
		return memberTree.getMemberTreeWithAliasResolution(false, false, true);
	} // getMemberTreeWithAliasResolution(IdlMemberTree)

	/**
	 * Resolves aliases until the actual type is found.
	 * 
	 * @param constTree
	 *            The const tree to resolve.
	 */
	@Override
	protected IdlConstTree getConstTreeWithAliasResolution(IdlConstTree constTree) {
		// Alias resolution for consts is left entirely to the const tree.
		return constTree.getConstTreeWithAliasResolution();
	} // getConstTreeWithAliasResolution(IdlConstTree)

}
