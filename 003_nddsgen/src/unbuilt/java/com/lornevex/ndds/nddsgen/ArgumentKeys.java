/*
 * Defines the keys of the argument Map that language classes such as AdaLanguage and CLanguage
 * read when choosing outputs and stylesheets. Each key is a String typed as Object, so map lookups
 * rely on String equals and hashCode, and two constants with the same text would name one entry.
 * Some keys act as flags whose presence alone matters. Others are expected to map to File objects
 * and are cast when read. The class only holds static constants.
 */
package com.lornevex.ndds.nddsgen;

final class ArgumentKeys {
    
    /**
     * Expected to hold a File. AdaLanguage uses only its getName() to derive the .parsedxml
     * output, and a missing entry there throws NullPointerException when parsed XML is requested.
     */
    public final static Object INPUT_FILE_KEY = "InputFile";
    
    public final static Object CPP_IDL_FILE_KEY = "CPPIDLFile";
    
    public final static Object IDL_FILE_KEY = "IDLFile";
    
    public final static Object IDL_BASENAME_KEY = "IDLFileBaseName";
    
    public final static Object VERBOSITY_KEY = "Verbosity";
    
    public final static Object XML_FILE_KEY = "XMLFile";
    
    public final static Object XML_BASENAME_KEY = "XMLFileBaseName";
    
    public final static Object XSD_FILE_KEY = "XSDFile";
    
    public final static Object XSD_BASENAME_KEY = "XSDFileBaseName";
    
    public final static Object WSDL_FILE_KEY = "WSDLFile";
    
    public final static Object WSDL_BASENAME_KEY = "WSDLFileBaseName";
    
    public final static Object PP_XML_FILE_KEY = "PPXMLFile";
    
    public final static Object INPUT_BASENAME_KEY = "InputFileBaseName";
    
    /**
     * The _INPUT and _OUTPUT keys are separate entries for each format, so setting one leaves the
     * other absent.
     */
    public final static Object IDL_INPUT_KEY = "IDLInput";
    
    public final static Object XML_INPUT_KEY = "XMLInput";
    
    public final static Object XSD_INPUT_KEY = "XSDInput";
    
    public final static Object XSD_OUTPUT_KEY = "XSDOutput";
    
    public final static Object WSDL_INPUT_KEY = "WSDLInput";
    
    public final static Object WSDL_OUTPUT_KEY = "WSDLOutput";
    
    public final static Object XML_OUTPUT_KEY = "XMLOutput";
    
    public final static Object IDL_OUTPUT_KEY = "IDLOutput";
    
    public final static Object CCL_OUTPUT_KEY = "CCLOutput";
    
    public final static Object CCS_OUTPUT_KEY = "CCSOutput";
    
    public final static Object CCS_EXOCTSEQ_KEY = "CCSExOctSeq";
    
    public final static Object CCS_EXCHARSEQ_KEY = "CCSExCharSeq";
    
    public final static Object OUTPUT_TYPE_KEY = "OutputType";
    
    public final static Object NO_CODE_KEY = "noCodeGeneration";

    public final static Object METP_KEY = "metp";
    
    /**
     * The keys from here to TYPE_SUPPORT_H_FILE_KEY name generated files. CLanguage casts the six
     * C and header ones to File, so a value of another type throws ClassCastException. An absent
     * entry becomes a null key in its stylesheet map.
     */
    public final static Object TYPE_H_FILE_KEY = "TypeHFile";
    
    public final static Object TYPE_C_FILE_KEY = "TypeCFile";
	
	public final static Object TYPE_CXX_FILE_KEY = "TypeCxxFile";

    public final static Object TYPE_CPPCLI_FILE_KEY = "TypeManagedCppFile";
    
    public final static Object TYPE_PLUGIN_C_FILE_KEY = "TypePluginCFile";

	public final static Object TYPE_PLUGIN_CXX_FILE_KEY = "TypePluginCxxFile";

    public final static Object TYPE_PLUGIN_H_FILE_KEY = "TypePluginHFile";

    public final static Object TYPE_PLUGIN_CPPCLI_FILE_KEY = "TypePluginManagedCppFile";

    public final static Object TYPE_SUPPORT_C_FILE_KEY = "TypeSupportCFile";

	public final static Object TYPE_SUPPORT_CXX_FILE_KEY = "TypeSupportCxxFile";

    public final static Object TYPE_SUPPORT_MANAGED_CPP_FILE_KEY = "TypeSupportManagedCppFile";

    public final static Object TYPE_SUPPORT_H_FILE_KEY = "TypeSupportHFile";
    
    public final static Object TYPES_LIST_FILE_KEY = "TypesListFile";

    public final static Object MAKE_FILE_KEY = "makeFile";
    
    public final static Object DEBUG_KEY = "Debug";
    
    public final static Object HELP_KEY = "Help";

    /**
     * Only presence is checked: AdaLanguage passes true as its replace flag whenever this entry is
     * non-null, whatever the value.
     */
    public final static Object REPLACE_KEY = "Replace";

    /**
     * When present, the type and support outputs are skipped in both AdaLanguage and CLanguage. If
     * EXAMPLE_CODE_KEY is also set, only the example outputs remain; if not, nothing is produced.
     */
    public final static Object ARCH_SPECIFIC_ONLY = "ArchSpecificOnly";
       
    public final static Object MAKEFILE_ARCH_KEY = "MakefileArch";

    /**
     * When present, AdaLanguage and CLanguage add their publisher and subscriber outputs; its
     * value is never examined by either.
     */
    public final static Object EXAMPLE_CODE_KEY = "ExampleCode";
    
    
    public final static Object PUB_EXAMPLE_DATA_KEY = "modifyPubData";
    public final static Object COMMENT_LIBS_KEY = "commentLibs";
    public final static Object LIB_SUFFIX_KEY = "libSuffix";
    public final static Object COMPILER_DEBUG_FLAG_KEY = "compilerDebugFlag";
    public final static Object LINKER_FLAG_KEY = "linkerFlag";

    /**
     * Expected to hold a File. AdaLanguage uses it as the base directory handed to its content
     * handler and as the parent of the .parsedxml file.
     */
    public final static Object OUTDIR_KEY = "OutDir";
    
    public final static Object PACKAGE_KEY = "Package";

    public final static Object LANGUAGE_KEY = "Language";

    /**
     * Publisher and subscriber keys exist for each language variant. CLanguage reads only the C
     * pair and maps them to typePublisher.c.xsl and typeSubscriber.c.xsl.
     */
    public final static Object PUBLISHER_C_FILE_KEY = "PublisherC";
	
	public final static Object PUBLISHER_CXX_FILE_KEY = "PublisherCxx";

    public final static Object PUBLISHER_MANAGED_CPP_FILE_KEY = "PublisherManagedCppFile";

    public final static Object PUBLISHER_MANAGED_CS_FILE_KEY = "PublisherManagedCsFile";

    public final static Object SUBSCRIBER_C_FILE_KEY = "SubscriberC";
	
	public final static Object SUBSCRIBER_CXX_FILE_KEY = "SubscriberCxx";

    public final static Object SUBSCRIBER_MANAGED_CPP_FILE_KEY = "SubscriberManagedCppFileKey";

    public final static Object SUBSCRIBER_MANAGED_CS_FILE_KEY = "SubscriberManagedCsFileKey";

    public final static Object CORBA_KEY = "CORBA";

    public final static Object ORB_KEY = "ORB";

    public final static Object OPT_KEY = "OPT";

    public final static Object STR_SIZE_KEY = "STR_SIZE";

    public final static Object SEQ_SIZE_KEY = "SEQ_SIZE";

    public final static Object TYPECODE_KEY = "TYPE_CODE";

    public final static Object XML_KEY = "XML_CODE";

    public final static Object NAMESPACE_KEY = "NAMESPACE_KEY";

    public final static Object DATABASE_KEY = "DATABASE";

    public final static Object USE_COPYABLE_KEY = "USE_COPYABLE";

    public final static Object VERSION_KEY = "VERSION";


    public final static Object RTIDDS42E_KEY = "RTIDDS42E";
    
    public final static Object IGNORE_ALIGNMENT_KEY = "IGNORE_ALIGNMENT";
    
    public final static Object OPTIMIZE_ALIGNMENT_KEY = "OPTIMIZE_ALIGNMENT";

    public final static Object DLL_IMPORTABLE_CODE_KEY = "DLL_IMPORTABLE_CODE";
    
    public final static Object ADDITIONAL_SOURCES_KEY = "ADDITIONAL_SOURCE_FILES";
    
    public final static Object ADDITIONAL_HEADERS_KEY = "ADDITIONAL_HEADER_FILES";
    
    public final static Object ADDITIONAL_DEFINES_KEY = "ADDITIONAL_DEFINES_FILES";

    public final static Object QOS_PROFILE_FILE_KEY = "QOS_PROFILE_FILE";
    
    public final static Object USE_QOS_PROFILE_KEY = "USE_QOS_PROFILE_KEY";
    
    public final static Object TYPE_SEQ_SUFFIX_KEY = "TYPE_SEQ_SUFFIX_KEY";

    public final static Object DATA_WRITER_SUFFIX_KEY = "DATA_WRITER_SUFFIX_KEY";

    public final static Object DATA_READER_SUFFIX_KEY = "DATA_READER_SUFFIX_KEY";

    public final static Object GENERATE_C_TYPECODE_TYPECODE_KEY = "GENERATE_C_TYPECODE_TYPECODE_KEY";
        
    /**
     * The project, workspace and build-file keys below follow the same pattern of one entry per
     * generated file, grouped by publisher and subscriber role.
     */
    public final static Object PUBLISHER_PROJECT_FILE_KEY = "PublisherProject";
    public final static Object SUBSCRIBER_PROJECT_FILE_KEY = "SubscriberProject";

    public final static Object PUBLISHER_PROJECT_FILTERS_FILE_KEY = "PublisherProjectFilters";
    public final static Object SUBSCRIBER_PROJECT_FILTERS_FILE_KEY = "SubscriberProjectFilters";
    public final static Object WORKSPACE_FILE_KEY = "Workspace";

    public final static Object EXPRESS_KEY = "express";

    public final static Object EXPRESS_PUBLISHER_PROJECT_FILE_KEY = "ExpressPublisherProject";
    public final static Object EXPRESS_SUBSCRIBER_PROJECT_FILE_KEY = "ExpressSubscriberProject";
    public final static Object EXPRESS_WORKSPACE_FILE_KEY = "ExpressWorkspace";

    public final static Object TYPE_PROJECT_FILE_KEY = "TypeProject";
    public final static Object TYPE_WORKSPACE_FILE_KEY = "TypeWorkspace";

    public final static Object SRC_DIR_KEY = "SrcDir";

    public final static Object PUBLISHER_DD_BLD_FILE_KEY = "PublisherddBld";
    public final static Object PUBLISHER_DD_INT_FILE_KEY = "PublisherddInt";
    public final static Object PUBLISHER_DD_AS1_BLD_FILE_KEY = "PublisherddAs1Int";
    public final static Object PUBLISHER_DD_INTEGRITY_LD_FILE_KEY = "PublisherddIntegrityLd";

    public final static Object SUBSCRIBER_DD_BLD_FILE_KEY = "SubscriberddBld";
    public final static Object SUBSCRIBER_DD_INT_FILE_KEY = "SubscriberddInt";
    public final static Object SUBSCRIBER_DD_AS1_BLD_FILE_KEY = "SubscriberddAs1Int";
    public final static Object SUBSCRIBER_DD_INTEGRITY_LD_FILE_KEY = "SubscriberddIntegrityLd";

    public final static Object DEFAULT_BLD_FILE_KEY = "DefaultBld";

    public final static Object SHM_AREA_FILE_KEY = "shm_area_c";

    public final static Object POSIX_SHM_MANAGER_GPJ_FILE_KEY = "posix_shm_manager_gpj";
    public final static Object POSIX_SHM_MANAGER_INT_FILE_KEY = "posix_shm_manager_int";
    public final static Object POSIX_SHM_MANAGER_INTEGRITY_LD_FILE_KEY = "posix_shm_manager_INTEGRITY.ld";
    public final static Object POSIX_SHM_MANAGER_AS1_GPJ_FILE_KEY = "posix_shm_manager_as1.gpj";

    /**
     * Any key added here needs a string that no other constant uses; otherwise both names would
     * read and overwrite a single map entry.
     */
    public final static Object LIBTYPE_KEY = "libType";
    public final static Object CARROT_KEY = "carrot";
    public final static Object VARIANT_KEY = "variant";

    public final static Object PROJECTNAME_KEY = "ProjectName";

    public final static Object EXT_DESCODE_KEY = "extDesCode";
    public final static Object NO_KEY_CODE_KEY = "noKeyCode";
    public final static Object MUT_EXT_KEY = "mutExtCode";
    public final static Object USE_UNION_KEY = "useUnion";
       
    /**
     * The private constructor means the class is used only through its static fields.
     */
    private ArgumentKeys(){}

}
