package com.lornevex.ndds.nddsgen;

/**
 * This class stores the keys used to access the command-line options that have been set.
 */
public final class ArgumentKeys {
    // Prevent instantiation
    private ArgumentKeys() {}
    
    //-- Keys for options to the Nddsgen command-line
    
    // Basics
    public static final String CPP_IDL_FILE_KEY = "CPPIDLFile";
    /**
     * All keys in this class are looked up by their string value, not by field name, so each value
     * must stay unique across the class and must not change without updating every place that
     * reads it.
     */
    public static final String INPUT_FILE_KEY = "InputFile";
    public static final String IDL_INPUT_KEY = "IDLInput";
    public static final String IDL_OUTPUT_KEY = "IDLOutput";
    public static final String HELP_KEY = "Help";
    public static final String SUPPORTED_PLATFORMS_KEY = "Supported_platforms";
    public static final String SHOW_TEMPLATES_KEY = "ShowTemplates";
    public static final String HELP_HIDDEN_KEY = "HelpHidden";
    public static final String REPLACE_KEY = "Replace";
    public static final String OUTDIR_KEY = "OutDir";
    public static final String USER_OUTDIR_KEY = "UserOutDir";
    public static final String PROJECT_OUTDIR_KEY = "ProjectOutDir";
    public static final String PACKAGE_KEY = "Package";
    public static final String LANGUAGE_KEY = "Language";
    /**
     * The size and type-code keys from here on use upper-case values, while the entries above use
     * mixed case; the exact text is what matters for lookups.
     */
    public static final String STR_SIZE_KEY = "STR_SIZE";
    public static final String SEQ_SIZE_KEY = "SEQ_SIZE";
    public static final String TYPECODE_KEY = "TYPE_CODE";
    public static final String TYPE_SEQ_SUFFIX_KEY = "TYPE_SEQ_SUFFIX";
    public static final String TYPE_SIZES_KEY = "TYPE_SIZES";
    /**
     * These values carry a "_KEY" suffix as part of the string itself, so code that builds or
     * compares key text by hand must include it.
     */
    public static final String NAMESPACE_KEY = "NAMESPACE_KEY";
    public static final String CONSTRUCTOR_KEY = "CONSTRUCTOR_KEY";
    public static final String VIRTUAL_DESTRUCTOR_KEY = "VIRTUAL_DESTRUCTOR_KEY";
    public static final String USE_STD_STRING_KEY = "USE_STD_STRING_KEY";
    public static final String PLUGABLE_TYPE_PATH_KEY = "PLUGABLE_TYPE_PATH_KEY";
    public static final String ALWAYS_USE_STD_VECTOR_KEY = "ALWAYS_USE_STD_VECTOR_KEY";
    public static final String VERSION_KEY = "VERSION";
    public static final String VERSION_NUMBER_KEY = "VERSION_NUMBER";
    public static final String IGNORE_ALIGNMENT_KEY = "IGNORE_ALIGNMENT";
    public static final String EXECUTION_ID_KEY = "EXECUTION_ID";
    public static final String VERBOSITY_KEY = "VERBOSITY";
    /**
     * Like the other flag keys, this only names an entry; what the option does is decided by the
     * code that reads it.
     */
    public static final String OBFUSCATE_KEY = "OBFUSCATE";
    public static final String SERVER_KEY = "SERVER";
    public static final String SERVER_PORT_KEY = "SERVER_PORT";
    public static final String SERVER_TIMEOUT_KEY = "SERVER_TIMEOUT";
    public static final String SERVER_LOG_FILE_PATH_KEY = "SERVER_LOG_FILE_PATH";
    public static final String MAKEFILE_ARCH_KEY = "MakefileArch";
    public static final String  ENABLE_ESCAPE_CHAR_KEY="ENABLE_ESCAPE_CHAR";    
    public static final String DISABLE_BEAUTIFIER_KEY = "DISABLE_BEAUTIFIER_KEY";
    /**
     * The stored text of this key differs from its field name, so searching for the field name's
     * wording will not find where the value is set by string.
     */
    public static final String USE52JAVA_KEYHASH_KEY="DISABLE_MUST_UNDERSTAND_KEY";
    public static final String USE52_KEYHASH_KEY="USE52_KEYHASH_KEY";
    public static final String USE526_KEYHASH_KEY="USE526_KEYHASH_KEY";
    public static final String DISABLE_XSD_VALIDATION_KEY="DISABLE_XSD_VALIDATION_KEY";
    /**
     * This value is in lower camel case, unlike its upper-case neighbours; keep the exact spelling
     * when matching.
     */
    public static final String MUT_EXT_KEY = "mutExtCode";
    
    // XML to type code
    public static final String XML_OUTPUT_KEY = "XMLOutput";
    /**
     * Input, output and type-library options for XML are separate keys, so each one can be set or
     * left unset on its own.
     */
    public static final String XML_INPUT_KEY = "XMLInput";
    public static final String XML_TYPE_LIBRARY_KEY = "XMLTypeLibrary";
    public static final String XML_WITH_ONLINE_XSD_KEY = "XMLWithOnlineXsd";
    
    // Advanced XML
    public static final String XTYPES_COMPLIANCE_MASK_KEY = "XTYPES_COMPLIANCE_MASK";
    
    // XSD to type code
    public static final String XSD_OUTPUT_KEY = "XSDOutput";
	/**
	 * This key pairs with the XSD output key above; each direction is stored separately.
	 */
	public static final String XSD_INPUT_KEY = "XSDInput";
    
    // keys to track which input method is specified
    public static final String IS_SET_INPUT_KEY = "InputKey";
    
    // keys to control code generation
    public static final String NO_CODE_KEY = "noCodeGeneration";
    /**
     * The code-generation control keys use lower camel case values.
     */
    public static final String NO_DEFAULT_NDDSHOME_KEY = "noDefaultNddshome";
    public static final String MAKEFILE_ONLY_KEY = "makefileOnly";
    public static final String MAKE_FILE_KEY = "makeFile";
    public static final String QOS_PROFILE_FILE_KEY = "QOS_PROFILE_FILE";
    public static final String USE_QOS_PROFILE_KEY = "USE_QOS_PROFILE_KEY";
    
    // Keys to track file names and prefixes
    public static final String IDL_BASENAME_KEY = "IDLFileBaseName";
    /**
     * The base-name keys hold values derived from the input file name, not options typed on the
     * command line.
     */
    public static final String INPUT_BASENAME_KEY = "InputFileBaseName";
    public static final String LIB_SUFFIX_KEY = "libSuffix";
    public static final String LAST_TOPLEVEL_TYPE_KEY = "lastToplevel";
    
    // keys for makefile code generation options
    public static final String SHARED_LIB = "sharedLib";
    /**
     * This and the shared-library key have no "_KEY" suffix in their field names, but they are
     * used the same way as the other keys.
     */
    public static final String USER_VAR = "userVar";
    
    // hidden cpp options
    public static final String ADD_PACKAGE_TO_TYPECODE_KEY= "ADD_PACKAGE_TO_TYPECODE_KEY";
    /**
     * Hidden options share this key namespace with the visible ones, so their values must not
     * collide with any other key.
     */
    public static final String DLL_EXPORT_MACRO_SUFFIX_KEY= "DLL_EXPORT_MACRO_SUFFIX";

    // Allocates the sequences from IDL using malloc
    public static final String  ALLOCATE_WITH_MALLOC_KEY= "ALLOCATE_WITH_MALLOC";
    
    // Basic mapping;
    public static final String RPC_BASIC_MAPPING_KEY = "RPC_SERVICE_BASIC_MAPPING";
    
    // RPC test;
    public static final String RPC_TEST_KEY = "RPC_TEST";
    
    // list of files to compile
    public static final String SOURCE_FILE_LIST_KEY = "sourceFileList";
    
    // list of files to use in a project file
    public static final String PROJECT_FILE_LIST_KEY = "projectFileList";
    
    // hidden options for modifying the example code
    public static final String PUB_EXAMPLE_DATA_KEY = "modifyPubData";
    /**
     * Together with the publisher data key, this key changes the generated example code.
     */
    public static final String SUB_EXAMPLE_LOOP_KEY = "modifySubLoop";
    
    // List of auto-generated files
    public static final String AUTOGENFILES="autoGenFiles";
    
    // List of additional source files to compile with
    public static final String ADDITIONAL_SOURCES_KEY="ADDITIONAL_SOURCE_FILES";
    
    // List of additional header files
    public static final String ADDITIONAL_HEADERS_KEY="ADDITIONAL_HEADER_FILES";
    
    //List of additional defines
    public static final String ADDITIONAL_DEFINES_KEY="ADDITIONAL_DEFINES_FILES";
    
    // List of additional libaries files
    public static final String ADDITIONAL_LIBRARIES_KEY="ADDITIONAL_LIBRARIES";

    // List of additional RTI libaries files
    public static final String ADDITIONAL_RTI_LIBRARIES_KEY="ADDITIONAL_RTI_LIBRARY_FILES";    
    
    // List of additional library paths files
    public static final String ADDITIONAL_LIBRARY_PATHS_KEY="ADDITIONAL_LIBRARY_PATHS";     
    
    // OpenSSL option
    public static final String OPENSSL_KEY = "OPENSSL";     

    // Build with XTYPES strict compliance 
    public static final String STRICT_XTYPE_KEY = "STRICT_XTYPE_KEY";

    // Specify working directory for build tool
    public static final String WORKING_DIRECTORY_KEY="WORKING_DIRECTORY";
    
    // Specify path for pre-processing tool
    public static final String PP_PATH_KEY="PP_PATH";
    
    // Specify include paths for pre-processing tool;
    public static final String PP_INCLUDES_KEY="PP_INCLUDES";    

    // Enables support for unbounded values
    public static final String UNBOUNDED_SUPPORT_KEY="UNBOUNDED_SUPPORT";
    
    // Specify flag to use C++11 qualified enumerator literals
    public static final String QUALIFIED_ENUMERATOR_KEY="ENUMS_FQNAME";

    // Specify src directory
    public static final String SOURCE_DIRECTORY_KEY="SOURCE_DIR";

    // Specify optimization
    public static final String OPTIMIZATION_KEY="OPTIMIZATION";

    // Specify sequence expansion elimination
    public static final String DISABLE_SEQUENCE_INLINE_EXPANSION_KEY="DISABLE_SEQUENCE_INLINE_EXPANSION";

    // Specify the support for precompute typesize
    public static final String PRECOMPUTE_TYPESIZES_KEY="PRECOMPUTE_TYPESIZES";

    // Specify example template
    public static final String EXAMPLE_TEMPLATE="ExampleTemplate";

    // Specify whether generate unique type support or not
    public static final String UNIQUE_NAMES_KEY="uniqueNames";

    // Allowed data representation and endianness
    public static final String ALLOWED_DATA_REPRESENTATION_KEY ="allowedDataRepresentation";
    /**
     * This pairs with the allowed data representation key; both are stored under separate entries.
     */
    public static final String ALLOWED_ENDIAN_KEY ="allowedEndian";

    // Key for the Protobuf input parameter
    public static final String PROTO_INPUT_KEY = "InputProtobuf";

    // Key for the protocPath parameter, which is where nddsgen look for the
    // location of the protoc compiler.
    public static final String PROTOC_PATH_KEY = "protocPath";

    // Key for the protocOption parameter, which is where nddsgen look for the
    // protoc compiler options.
    public static final String PROTOC_OPTIONS_KEY = "protocOption";

    // Keys for project file settings
    public static final Object PUBLISHER_PROJECT_FILE_KEY       = "PublisherProject";
    /**
     * These project-file keys are typed as Object although they hold strings. Map lookups still
     * match equal String keys, but these constants cannot be passed where a String parameter is
     * required.
     */
    public static final Object SUBSCRIBER_PROJECT_FILE_KEY      = "SubscriberProject";
    public static final Object PUBLISHER_PROJECT_FILTERS_FILE_KEY = "PublisherProjectFilters";
    public static final Object SUBSCRIBER_PROJECT_FILTERS_FILE_KEY = "SubscriberProjectFilters";    
    public static final Object WORKSPACE_FILE_KEY               = "Workspace";
    public static final Object EXPRESS_PUBLISHER_PROJECT_FILE_KEY  = "ExpressPublisherProject";
    public static final Object EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY = "ExpressSubscriberProject";
    public static final Object EXPRESS_WORKSPACE_FILE_KEY          = "ExpressWorkspace";
    public static final Object TYPE_PROJECT_FILE_KEY            = "TypeProject";    
    public static final Object TYPE_WORKSPACE_FILE_KEY          = "TypeWorkspace";
    public static final Object SRC_DIR_KEY                      = "SrcDir";

    /**
     * The "dd" build-file keys come in publisher and subscriber pairs with matching suffixes;
     * adding a variant for one side usually means adding it for the other.
     */
    public static final Object PUBLISHER_DD_BLD_FILE_KEY            = "PublisherddBld";
    public static final Object PUBLISHER_DD_INT_FILE_KEY            = "PublisherddInt";
    public static final Object PUBLISHER_DD_AS1_BLD_FILE_KEY        = "PublisherddAs1Int";
    public static final Object PUBLISHER_DD_INTEGRITY_LD_FILE_KEY   = "PublisherddIntegrityLd";
    public static final Object SUBSCRIBER_DD_BLD_FILE_KEY           = "SubscriberddBld";
    public static final Object SUBSCRIBER_DD_INT_FILE_KEY           = "SubscriberddInt";
    public static final Object SUBSCRIBER_DD_AS1_BLD_FILE_KEY       = "SubscriberddAs1Int";
    public static final Object SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY  = "SubscriberddIntegrityLd";
    public static final Object DEFAULT_BLD_FILE_KEY                 = "DefaultBld";
    /**
     * Some of these values are written as file-like names with underscores or dots; they are still
     * only map keys.
     */
    public static final Object SHM_AREA_FILE_KEY                    = "shm_area_c";
    public static final Object POSIX_SHM_MANAGER_GPJ_FILE_KEY       = "posix_shm_manager_gpj";
    public static final Object POSIX_SHM_MANAGER_INT_FILE_KEY       = "posix_shm_manager_int";
    /**
     * The dots in this value are part of the key text.
     */
    public static final Object POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY = "posix_shm_manager_INTEGRITY.ld";
    public static final Object POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY   = "posix_shm_manager_as1.gpj";
    /**
     * From here on the values are short lower-case names, and they must stay distinct from the
     * file keys above.
     */
    public static final Object LIBTYPE_KEY                      = "libType";
    public static final Object CARROT_KEY                       = "carrot";
    public static final Object VARIANT_KEY                      = "variant";    
    public static final Object PROJECTNAME_KEY                  = "ProjectName";
		
    // Express key
    public static final String EXPRESS_KEY = "express";  
    
    // Keys for generating readers and writers
    public static final String GEN_READER_KEY = "GenReader";
    /**
     * This key and the reader key are set independently.
     */
    public static final String GEN_WRITER_KEY = "GenWriter";
    
    /**
     * This value shares its spelling with no other key here, so it can be checked on its own.
     */
    public static final String MICRO_KEY = "Micro";
    
    // Keys for generating test code
    public static final String GENERATE_TEST_CODE_KEY = "GenTestCode";
    
    // Keys for metp (OTF)
    public static final String METP_KEY = "metp";

    // metp key set from the external flag
    public static final String METP_KEY_FROM_FLAG="metp_external_flag";

    /**
     * This value is separate from the metp keys above it.
     */
    public static final String INTERPRETED_KEY="interpreted";
    
    // Keys for generating monitoring code
    public static final String MONITORING_IDL_OUTPUT_KEY="MonitoringIdlOutput";
    /**
     * The three monitoring outputs have their own keys, so each can be requested alone.
     */
    public static final String MONITORING_CODE_OUTPUT_KEY="MonitoringCodeOutput";
    public static final String MONITORING_ID_HEADER_OUTPUT_KEY="MonitoringIdHeaderOutput";
    
    // Keys for generating output recursively on a folder
    public static final String RECURSIVE_KEY="recursive";
    /**
     * This base directory key goes with the recursive key above.
     */
    public static final String BASE_DIR="baseDirectory";
    
    // Keys for generating Example FACE libraries configuration file
    public static final String GENERATE_EXAMPLE_CONFIG_KEY="exampleFACEConfig";
    
    // Keys for generating C++11 mapping
    public static final String GENERATE_CPP_MAPPING_KEY="C++11Mapping";
    
    // Key for option that allows the user to specify no generation of CPP type files
    public static final String NO_TYPE_FILES_KEY = "noTypeFilesGeneration";    

    // Key for option that allows the user to specify no generation of CPP type plugin files
    public static final String NO_TYPE_PLUGIN_FILES_KEY = "noTypePluginFilesGeneration";      
    
    // Key for option that allows the user to ignore spec warnings
    public static final String IGNORE_SPEC_WARNINGS_KEY = "ignoreSpecWarnings";      

    // Key for option that allows the user to specify no generation of make system files
    public static final String NO_SYSPATH_GENERATION_KEY = "noSysPathGeneration";     

    // Key for option that allows the user to join the input files
    public static final String JOIN_INPUT_FILES_KEY = "joinFiles";   

    /**
     * This is kept apart from the join key above, so code can tell whether joining was asked for
     * explicitly.
     */
    public static final String EXPLICIT_JOIN_INPUT_FILES_KEY = "explicitjoinFiles";  
    // Key for option that allows the user to specify the name of a joined generated file
    public static final String JOINED_OUTPUT_FILES_KEY = "joinedFilesOutputName";    
    
    /**
     * This value contains a space, unlike every other key, so it cannot be typed as a single
     * unquoted token.
     */
    public static final String SINGLE_FILE_KEY  = "single file";  
    
    /**
     * Like most keys from here on, this value is in lower camel case.
     */
    public static final String USE_NATIVE_UNIONS_KEY = "useNativeUnions";
    
    /**
     * The build type is stored as a value under this key.
     */
    public static final String BUILD_TYPE_KEY = "buildType";

    // Keys for creating an argument file that can be used for building on other platforms
    public static final String CODEGEN_ARG_KEY = "codegenArgs";

    // Keys of the architecture and language classes
    public static final String TYPES_LIST_FILE_KEY = "TypesListFile";
    /**
     * A flag key: while present, the per-type sources are skipped and only the other outputs are
     * produced.
     */
    public static final String ARCH_SPECIFIC_ONLY = "ArchSpecificOnly";
    /**
     * A flag key: while present, publisher and subscriber example files are added to the output.
     */
    public static final String EXAMPLE_CODE_KEY = "ExampleCode";
    public static final String CORBA_KEY = "CORBA";
    public static final String DATABASE_KEY = "DATABASE";
}
