/*
 * Specializes the C source emitter for the micro target, producing type, example and XML files in
 * either a C or C++ flavor. The constructor picks the body extension. setArguments turns
 * command-line flags into three booleans, and initializeContext copies them into the shared envMap
 * that templates read, so setArguments has to run first for the flags to reach the output.
 * loadTemplates loads the per-type templates and macro libraries, and processExampleFiles renders
 * the application, publisher, subscriber, readme, any _specificExample_ templates and optional XML
 * files against the last top-level type. The class also reports native type names, include
 * directories and link libraries.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

public class MicroCSourceEmitter extends CSourceEmitter {
    private static final Logger logger = LoggerCreator.createLogger(MicroCSourceEmitter.class.getName());

    public final static String MICROC_TEMPLATES_FOLDER_NAME = "micro_c";

    /**
     * Reader and writer generation switches; setArguments turns both on when neither is requested.
     */
    private boolean genReader = false;
    private boolean genWriter = false;

    /**
     * Set only by the useNativeUnions argument and passed to templates through envMap.
     */
    private boolean useNativeUnions = false;

    public MicroCSourceEmitter(String language) {
        super(language);

        // The check ignores case, so "c" and "CPP" also match; any other language keeps whatever
        // BODY_FILE_EXTENSION the parent set.
        if (language.equalsIgnoreCase("C")) {
            BODY_FILE_EXTENSION = ".c";
        } else if (language.equalsIgnoreCase("Cpp")) {
            BODY_FILE_EXTENSION = ".cxx";
        }
    }

    @Override
    public void setArguments(Arguments arguments) {
        super.setArguments(arguments);
        // Only the presence of a key is tested, so any non-null value, whatever its content, turns
        // the flag on. Flags are only ever set to true here, so a later call cannot clear one set
        // by an earlier call.
        if (arguments.get("GenReader") != null) {
            this.genReader = true;
        }
        if (arguments.get("GenWriter") != null) {
            this.genWriter = true;
        }
        // Asking for neither side means both. With no GenReader or GenWriter argument both flags
        // become true, while GenReader alone yields a reader only.
        if (!this.genWriter && !this.genReader) {
            this.genWriter = true;
            this.genReader = true;
        }
        if (arguments.get("useNativeUnions") != null) {
            this.useNativeUnions = true;
        }
    }

    @Override
    public void initializeContext() {
        super.initializeContext();

        @SuppressWarnings("unchecked")
        HashMap<String, Object> envMap = (HashMap<String, Object>) velocityContext.get("envMap");
        // The parent's initializeContext is expected to create envMap. This check fails at once
        // with a clear message instead of a NullPointerException at the first put.
        if (envMap == null) {
            throw new RuntimeException("Found unexpected null value in envMap during the context initialization");
        }

        // The three switches are stored as the string "true" and left absent when off, so
        // templates test for their presence. The two entries below are stored as Boolean objects
        // instead.
        if (genReader) {
            envMap.put("genReader", "true");
        }
        if (genWriter) {
            envMap.put("genWriter", "true");
        }

        if (useNativeUnions) {
            envMap.put("useNativeUnions", "true");
        }

        envMap.put("allocateWithNew", false);
        envMap.put("microCodeGeneration", true);

        velocityContext.put("envMap", envMap);
    }

    @Override
    protected void loadTemplates() throws ResourceNotFoundException {

        // Publisher and subscriber sources share the body extension, .c or .cxx. This assignment
        // runs on each template load, after the constructor has fixed BODY_FILE_EXTENSION.
        PUB_SUB_FILE_EXTENSION = BODY_FILE_EXTENSION;

        Stopwatch.start(MicroCSourceEmitter.class.getName() + " load templates");

        // Load vm files defined for this emitter, these override the generic ones defined in parent
        // generic vm files
        this.typeHeaderTemplate = this.getTemplate(this.getTemplateFile("typeHeader.vm"));
        // These templates replace the generic ones inherited from the parent and are kept in
        // fields for rendering type files.
        this.typeSupportHeaderTemplate = this.getTemplate(this.getTemplateFile("typeSupportHeader.vm"));

        this.typePluginHeaderTemplate = this.getTemplate(this.getTemplateFile("typePluginHeader.vm"));

        this.typeBodyTemplate = this.getTemplate(this.getTemplateFile("typeBody.vm"));
        this.typeSupportBodyTemplate = this.getTemplate(this.getTemplateFile("typeSupportBody.vm"));

        this.typePluginBodyTemplate = this.getTemplate(this.getTemplateFile("typePluginBody.vm"));

        // Macro templates
        this.getTemplate(this.getCommonTemplateFile("typeCode.vm"));
        // The returned templates are discarded, so these are loaded only for the effect of loading
        // them, not for direct rendering. typeCode.vm and typeMacrosFlatData.vm come through
        // getCommonTemplateFile, the rest through getTemplateFile.
        this.getTemplate(this.getCommonTemplateFile("typeMacrosFlatData.vm"));
        this.getTemplate(this.getTemplateFile("typeMacros.vm"));
        this.getTemplate(this.getTemplateFile("typeMacrosPro.vm"));
        this.getTemplate(this.getTemplateFile("typePluginKeyElementsMacro.vm"));

        this.getTemplate(this.getTemplateFile("typePluginMacros.vm"));

        this.getTemplate(this.getTemplateFile("utils.vm"));
        this.getTemplate(this.getTemplateFile("utilsPro.vm"));

        // A non-empty pluggableTypePath swaps the built-in string.vm for stringObject.vm taken
        // from that directory.
        if (!pluggableTypePath.isEmpty()) {
            try {
                this.getTemplate(new File(pluggableTypePath + File.separator + "stringObject.vm"));
            } catch (ResourceNotFoundException rnfe) {
                // A missing template is rethrown unchanged, and any other failure is wrapped, so
                // callers see only ResourceNotFoundException.
                throw rnfe;
            } catch (Exception e) {
                throw new ResourceNotFoundException("Error accesing to the template stringObject.vm");
            }
        } else {
            this.getTemplate(this.getTemplateFile("string.vm"));
        }

        loadExtraMacrosTemplates();

        Stopwatch.stop(MicroCSourceEmitter.class.getName() + " load templates");

    }

    @Override
    protected String getLanguageFolderName() {
        return MICROC_TEMPLATES_FOLDER_NAME;
    }

    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {
        // Maps IDL primitive kinds to micro type names. OCTET, INT8 and UINT8 all share DDS_Octet,
        // and any kind not listed, such as a struct, yields the marker "Non_basic", never null.
        String str = null;
        switch (typeKind) {
            case CHAR:
                str = "DDS_Char";
                break;
            case OCTET:
            case INT8:
            case UINT8:
                str = "DDS_Octet";
                break;
            case BOOLEAN:
                str = "DDS_Boolean";
                break;
            case SHORT:
                str = "DDS_Short";
                break;
            case UNSIGNED_SHORT:
                str = "DDS_UnsignedShort";
                break;
            case WCHAR:
                str = "DDS_Wchar";
                break;
            case LONG:
                str = "DDS_Long";
                break;
            case UNSIGNED_LONG:
                str = "DDS_UnsignedLong";
                break;
            case FLOAT:
                str = "DDS_Float";
                break;
            case LONG_LONG:
                str = "DDS_LongLong";
                break;
            case UNSIGNED_LONG_LONG:
                str = "DDS_UnsignedLongLong";
                break;
            case DOUBLE:
                str = "DDS_Double";
                break;
            case LONG_DOUBLE:
                str = "DDS_LongDouble";
                break;
            case STRING:
                str = "DDS_String";
                break;
            case WSTRING:
                str = "DDS_Wstring";
                break;
            default:
                str = "Non_basic";
                break;
        }

        return str;
    }

    @Override
    protected boolean generateQoSFile(boolean overwriting) {
        // Returns false for every value of overwriting; this emitter renders no QoS file through
        // this hook.
        return false;
    }

    /**
     * Example templates filled in by processExampleFiles. The two mag fields stay null unless
     * their optional files exist.
     */
    private Template templateAppSupport = null;
    private Template templateAppSupportHeader = null;
    private Template templateAppSubscriber = null;
    private Template templateAppPublisher = null;
    private Template templateAppMag = null;
    private Template templateAppMagQos = null;
    private Template templateReadme = null;

    @Override
    protected File getExampleTemplateFile(String templateName) {
        // customExampleTemplateFolder is joined to templateName with no separator, so it has to be
        // empty or end in one. With a language folder name X the path is
        // examples/microX/custom+name.
        return new File(getTemplatesExampleSubFolderName() + File.separator + "micro"+getExampleLanguageFolderName()
                + File.separator + customExampleTemplateFolder + templateName);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean processExampleFiles(
            IdlConstructTree lastType,
            boolean overwriting,
            boolean generate) {

        boolean success = true;

        // Both guards log only when generate is true, but they return false either way, so no
        // example file is attempted.
        if (lastType == null) {
            if (generate) {
                logger.error("There isn't any top-level type. Example files wouldn't be generated");
            }
            return false;
        }

        if (lastTopLevelMap == null) {
            if (generate) {
                logger.error("The last top-level type variables weren't initialized. Example files wouldn't be generated");
            }
            return false;
        }

        try {
            // Any exception thrown in this block is caught below and logged, and the method
            // returns false. Files later in the sequence are then not processed.
            checkExampleTemplatesExistance();

            this.templateAppPublisher = this.getPublisherTemplate();
            this.templateAppSubscriber = this.getSubscriberTemplate();

            this.templateAppSupport = this.getTemplate(this.getExampleTemplateFile("application.vm"));
            this.templateAppSupportHeader = this.getTemplate(this.getExampleTemplateFile("applicationHeader.vm"));

            this.templateReadme = this.getTemplate(this.getExampleTemplateFile("readme.vm"));

            this.getTemplate(new File(this.getTemplatesExampleSubFolderName() +
                    File.separator + "applicationHeaderMacros.vm"));

            this.getTemplate(new File(this.getTemplatesExampleSubFolderName() +
                    File.separator + "exampleCommonMacros.vm"));

            // mag.vm and mag_qos.vm are optional; checking exists avoids a load error when a
            // folder lacks them.
            if (this.getExampleTemplateFile("mag.vm").exists()) {
                this.templateAppMag = this.getTemplate(this.getExampleTemplateFile("mag.vm"));
            }

            if (this.getExampleTemplateFile("mag_qos.vm").exists()) {
                this.templateAppMagQos = this.getTemplate(this.getExampleTemplateFile("mag_qos.vm"));
            }

            // Every example template below renders against the last top-level type's map.
            velocityContext.put("constructMap", lastTopLevelMap);

            // Emitting files
            processFile(this.templateAppSupport, inputFileName + "Application" + BODY_FILE_EXTENSION, overwriting,
                    ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE, generate);
            processFile(this.templateAppSupportHeader, inputFileName + "Application.h", overwriting,
                    ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE, generate);

            processFile(this.templateAppSubscriber, inputFileName + "_subscriber" + BODY_FILE_EXTENSION, overwriting,
                    ASTEmitter.fileScope.SUBSCRIBER, ASTEmitter.fileType.SOURCE_FILE, generate);
            processFile(this.templateAppPublisher, inputFileName + "_publisher" + BODY_FILE_EXTENSION, overwriting,
                    ASTEmitter.fileScope.PUBLISHER, ASTEmitter.fileType.SOURCE_FILE, generate);
            processFile(this.templateReadme, "README.txt", overwriting, 
                    ASTEmitter.fileScope.PUBLISHER, ASTEmitter.fileType.SOURCE_FILE, generate);
            
            /* Scan template directory and specific templates for this type */
            File exampleDir = getExampleTemplateFile("readme.vm").getParentFile();
            if (exampleDir != null && exampleDir.exists()) {

                File[] files = exampleDir.listFiles();
                // listFiles returns null when the path is not a directory or an I/O error occurs,
                // and its order is unspecified.
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();

                        // The text between the prefix and suffix is appended to inputFileName. For
                        // example, with inputFileName "Shapes", "_specificExample_Util_header.vm"
                        // produces "ShapesUtil" plus the header extension, and
                        // "_specificExample_Util_body.vm" produces ShapesUtil.c in C.
                        if (fileName.startsWith("_specificExample_") && fileName.endsWith("_header.vm")) {
                            String name = fileName.substring("_specificExample_".length(), fileName.length() - "_header.vm".length());
                            Template headerTemplate = this.getTemplate(file);
                            processFile(headerTemplate,
                                    inputFileName + name + HEADER_FILE_EXTENSION,
                                    overwriting, ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE, generate);
                        }
                        if (fileName.startsWith("_specificExample_") && fileName.endsWith("_body.vm")) {
                            String name = fileName.substring("_specificExample_".length(), fileName.length() - "_body.vm".length());
                            Template bodyTemplate = this.getTemplate(file);
                            processFile(bodyTemplate,
                                    inputFileName + name + BODY_FILE_EXTENSION,
                                    overwriting, ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.SOURCE_FILE, generate);
                        }
                    }
                }
            }


            /* disable beautifier since output is xml */
            boolean previousDisableBeautifier = disableBeautifier;
            // The previous setting is saved and restored after the XML files, so later output is
            // beautified as before.
            disableBeautifier = true;

            if (this.templateAppMag != null) {
                // Produces Foo.xml and FooQos.xml for inputFileName "Foo", with ignored scope and
                // type.
                processFile(this.templateAppMag,
                        inputFileName + ".xml",
                        overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            }
            if (this.templateAppMagQos != null) {
                processFile(this.templateAppMagQos,
                        inputFileName + "Qos.xml",
                        overwriting, ASTEmitter.fileScope.IGNORED, ASTEmitter.fileType.IGNORED_FILE, generate);
            }

            disableBeautifier = previousDisableBeautifier;
        } catch (Exception e) {
            success = false;
            // Only the message is logged; the stack trace is dropped.
            logger.error(e.getMessage());
        }

        return success;
    }

    @Override
    public ArrayList<String> getHeaderDirectories() {
        ArrayList<String> headerDirectories = new ArrayList<String>();
        // Entries are make-style variable references, returned unexpanded for the caller to place
        // in build files.
        headerDirectories.add("$(RTIMEHOME)/include");
        headerDirectories.add("$(RTIMEHOME)/include/rti_me");
        return headerDirectories;
    }

    @Override
    public ArrayList<String> getLibraries(String libSuffix) {
        ArrayList<String> libs = new ArrayList<String>();

        // The internal name must equal "Cpp" exactly, case included, unlike the case-insensitive
        // check in the constructor. C++ gets six libraries with its own first, and C gets five.
        // libSuffix is appended verbatim to each name.
        if (this.language.getInternalName().equals("Cpp")) {
            libs.add("rti_me_cpp" + libSuffix);
        }

        libs.add("rti_me_rhsm" + libSuffix);
        libs.add("rti_me_whsm" + libSuffix);
        libs.add("rti_me_discdpde" + libSuffix);
        libs.add("rti_me_discdpse" + libSuffix);
        libs.add("rti_me" + libSuffix);

        return libs;
    }
}
