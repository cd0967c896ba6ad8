/*
 * Gathers usage telemetry for a generator run into one shared builder and submits it.
 * fillTypesObject walks the parsed IDL tree and tags type features, while fillTelemetryObject
 * records the command line's inputs, outputs, language, architecture and flagged options, then
 * builds and sends everything gathered so far. Type data therefore has to be added before that
 * call to be part of what is sent. Both public methods return at once when no telemetry workspace
 * was found when the singleton was created.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.Configuration.ArgumentInfo;
import com.lornevex.ndds.nddsgen.FileCreation.fileOption;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlModuleTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;
import com.lornevex.ndds.nddsgen.antlr.IdlValueTree;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.tools.telemetry.api.Telemetry;
import com.lornevex.tools.telemetry.api.builder.DDSgenTelemetryBuilder;
import com.lornevex.tools.telemetry.api.builder.DDSgenTelemetryBuilder.DDSgenInput;
import com.lornevex.tools.telemetry.api.builder.DDSgenTelemetryBuilder.DDSgenOutput;

import java.util.Map;

public class TelemetryUtils {

    /**
     * Created lazily by getInstance under the class lock and kept for the rest of the run.
     */
    private static TelemetryUtils singleton;

    /**
     * Accumulates tags across every fillTypesObject and fillTelemetryObject call until it is built
     * and sent.
     */
    private DDSgenTelemetryBuilder ddsgenTelemetryBuilder;
    /**
     * Short keys used as the first element of the tags passed to addType.
     */
    private final String EXTENSIBILITY = "ext";
    private final String ALLOWED_DATA_REPRESENTATION = "adr";
    private final String INTERFACES = "int";
    private final String KEY = "key";
    private final String OPTIONAL = "opt";
    private final String RANGE = "range";
    private final String LANGUAGE_BINDING = "lb";
    private final String TRANSFER_MODE = "tm";
    /**
     * Running total of interfaces, structs or values, and unions across all fillTypesObject calls,
     * recursive ones included; nothing here resets it.
     */
    private int types;
    /**
     * Checked once at construction; when false, no data is collected or sent.
     */
    private boolean workspaceExist;

    private TelemetryUtils() {
        ddsgenTelemetryBuilder = new DDSgenTelemetryBuilder();
        types = 0;
        workspaceExist = Telemetry.checkWorkspace();
    }

    public static synchronized TelemetryUtils getInstance() {
        if (singleton == null) {
            singleton = new TelemetryUtils();
        }
        return singleton;
    }

    /**
     * Calls the fillTelemetryObject() method to set the usage parameters. And
     * calls updateDDSgenUsage() with the collected data
     */
    public void fillTelemetryObject(String[] args, Map<String, Object> arguments, FileCreation fileCreation,
            boolean preprocessorEnabled) throws Exception {

        if (!workspaceExist) {
            return;
        }
        // The private overload returns false only in server mode, so nothing is built or sent
        // then.
        if (fillTelemetryObject(ddsgenTelemetryBuilder, args, arguments, fileCreation, preprocessorEnabled)) {
            ddsgenTelemetryBuilder.build();
            Telemetry.updateDDSgenUsage(ddsgenTelemetryBuilder);
        }
    }

    /**
     * Using the parsing tree to set the amount of interfaces, topics,
     * extensibility, key, optional data, range, language binding, representation,
     * and transfer mode
     */
    public void fillTypesObject(IdlConstructTree nodeTree, int nonDdsInterfaces) {
        if (!workspaceExist) {
            return;
        }
        boolean range;
        boolean optional;

        // Only the caller's top-level call supplies this count; module recursion passes 0, so it
        // is recorded once.
        if (nonDdsInterfaces > 0) {
            ddsgenTelemetryBuilder.addType(new String[] { INTERFACES, "NON-DDS" }, nonDdsInterfaces);
        }

        if (nodeTree.getChildren() != null) {
            for (IdlConstructTree children : nodeTree.getChildren()) {

                // Setting interfaces
                if (children instanceof IdlInterfaceTree) {
                    // Every interface adds to the type total, but only DDS-service interfaces get
                    // a tag.
                    types += 1;
                    if (((IdlInterfaceTree) children).isDDSService()) {
                        ddsgenTelemetryBuilder.addType(new String[] { INTERFACES, "DDS" });
                    }
                }
                // Setting topics
                else if (children instanceof IdlStructTree || children instanceof IdlValueTree) {
                    types += 1;
                    // Struct settings are tagged only when set explicitly in the IDL.
                    if (((IdlStructTree) children).explicitExtensibility) {
                        ddsgenTelemetryBuilder.addType(new String[] { EXTENSIBILITY,
                                convertExtensibilityToAppendable(children.getExtensibilityKind().name(),
                                        "_EXTENSIBILITY") });
                    }

                    if (((IdlStructTree) children).hasKey()) {
                        ddsgenTelemetryBuilder.addType(KEY);
                    }

                    if (((IdlStructTree) children).hasOptionalMember()) {
                        ddsgenTelemetryBuilder.addType(OPTIONAL);
                    }

                    if (((IdlStructTree) children).explicitLanguageBinding) {
                        ddsgenTelemetryBuilder.addType(new String[] { LANGUAGE_BINDING,
                                children.getLanguageBindingKind().name() });
                    }

                    if (((IdlStructTree) children).explicitDataRepresentationMask) {
                        ddsgenTelemetryBuilder.addType(new String[] { ALLOWED_DATA_REPRESENTATION,
                                convertRepresentationToString(children.getDataRepresentationMask()) });
                    }

                    if (((IdlStructTree) children).explicitMetpType) {
                        ddsgenTelemetryBuilder.addType(new String[] { TRANSFER_MODE,
                                ((IdlStructTree) children).metpType ? "SHMEM_REF" : "INBAND" });
                    }

                    // A range tag is added for each member that has a minimum or maximum, so a
                    // struct with two bounded members adds it twice, unlike unions below.
                    if (children.getChildren() != null) {
                        for (IdlConstructTree structChildren : children.getChildren()) {
                            if (structChildren instanceof IdlMemberTree) {
                                if (((IdlMemberTree) structChildren).maxValue != null
                                        || ((IdlMemberTree) structChildren).minValue != null) {
                                    ddsgenTelemetryBuilder.addType(new String[] { RANGE });
                                }
                            }
                        }
                    }
                    // Setting unions
                } else if (children instanceof IdlUnionTree) {
                    types += 1;
                    // Union extensibility is tagged whether or not it was set explicitly.
                    ddsgenTelemetryBuilder.addType(new String[] { EXTENSIBILITY,
                            convertExtensibilityToAppendable(children.getExtensibilityKind().name(),
                                    "_EXTENSIBILITY") });
                    if (((IdlUnionTree) children).explicitLanguageBinding) {
                        ddsgenTelemetryBuilder.addType(new String[] { LANGUAGE_BINDING,
                                children.getLanguageBindingKind().name() });
                    }
                    if (((IdlUnionTree) children).explicitMetpType) {
                        ddsgenTelemetryBuilder.addType(new String[] { TRANSFER_MODE,
                                ((IdlUnionTree) children).metpType ? "SHMEM_REF" : "INBAND" });
                    }
                    if (((IdlUnionTree) children).explicitDataRepresentationMask) {
                        ddsgenTelemetryBuilder.addType(new String[] { ALLOWED_DATA_REPRESENTATION,
                                convertRepresentationToString(children.getDataRepresentationMask()) });
                    }
                    // Flags are reset for each union so each tag is added at most once per union;
                    // the member loop stops as soon as both have been seen.
                    optional = false;
                    range = false;
                    if (children.getChildren() != null) {
                        for (IdlConstructTree structChildren : children.getChildren()) {
                            if (structChildren instanceof IdlMemberTree) {
                                if (((IdlMemberTree) structChildren).maxValue != null
                                        || ((IdlMemberTree) structChildren).minValue != null) {
                                    range = true;
                                    if (optional)
                                        break;
                                }
                                if (((IdlMemberTree) structChildren).isOptional) {
                                    optional = true;
                                    if (range)
                                        break;
                                }
                            }
                        }
                    }
                    if (optional)
                        ddsgenTelemetryBuilder.addType(OPTIONAL);
                    if (range)
                        ddsgenTelemetryBuilder.addType(new String[] { RANGE });
                    // Recursively calling fillTypesObject with the module tree to add the types
                    // within the module
                } else if (children instanceof IdlModuleTree) {
                    // Types inside a module are counted and tagged by recursing into it.
                    fillTypesObject(children, 0);
                }
            }
            // Runs at the end of every level that has children, each time with the running total
            // at that point. A top level with one struct followed by a module holding two structs
            // calls it twice with 3: first from the module's recursive call, then from the top
            // level.
            ddsgenTelemetryBuilder.addTypeCount(types);
        }
    }

    /**
     * Interpreter of the input command.
     * 
     * @return returns true if the usage data should be sent
     */
    private boolean fillTelemetryObject(DDSgenTelemetryBuilder ddsgenTelemetryBuilder, String[] args,
            Map<String, Object> arguments, FileCreation fileCreation, boolean preprocessorEnabled) {

        // Checking if the command was just -help
        if (arguments.containsKey("Help")) {
            // A help request records only the help option and is still sent.
            ddsgenTelemetryBuilder.addOption("help");
            return true;
        }

        // Checking if the command was -server
        if (arguments.containsKey("SERVER") &&
                arguments.containsKey("SERVER_LOG_FILE_PATH") &&
                arguments.containsKey("SERVER_TIMEOUT") &&
                arguments.containsKey("SERVER_PORT")) {
            return false;
        }

        // Checking the input
        if (InputHandler.getInstance().containsInputDirectories()) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.DIRECTORIES);
        }
        if (arguments.containsKey("IDLInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.IDL);
        } else if (arguments.containsKey("XMLInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.XML);
        } else if (arguments.containsKey("XSDInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.XSD);
        }

        // Checking if the output is IDL, XML or XSD and if so, no options are recorded
        if (arguments.containsKey("IDLOutput")) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.IDL);
            return true;
        } else if (arguments.containsKey("XMLOutput")) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.XML);
            return true;
        } else if (arguments.containsKey("XSDOutput")) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.XSD);
            return true;
        }

        // Checking the output
        if (fileCreation.getTypeFiles() != fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.TYPEFILES);
        }
        if (fileCreation.getExampleFiles() != fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.EXAMPLE);
        }
        if (fileCreation.getMakefileFile() != fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.MAKEFILES);
        }

        // Setting language and architecture telemetry metrics
        if (arguments.containsKey("Language")) {
            ddsgenTelemetryBuilder.setLanguage(((Language) arguments.get("Language")).toString());
        }

        if (arguments.containsKey("MakefileArch")) {
            ddsgenTelemetryBuilder.setArchitecture(((Architecture) arguments.get("MakefileArch")).toString());
        }

        // Adding all of the arguments given
        Configuration configuration = Configuration.getInstance();
        for (int i = 0; i < args.length; i++) {
            String currentArg = args[i];
            if (currentArg.startsWith("-")) {
                String option = null;
                String currentArg_modified = currentArg;
                // -D and -V carry their value in the same argument, so "-DFOO=1" is looked up as
                // "D" with option "FOO=1".
                if (currentArg.indexOf("-D") == 0 || currentArg.indexOf("-V") == 0) {
                    currentArg_modified = currentArg.substring(0, 2);
                    option = currentArg.substring(2, currentArg.length());
                }
                // Drops the leading dash so the name matches the configuration lookup key.
                currentArg_modified = currentArg_modified.substring(1);
                ArgumentInfo currentArgInfo = configuration.getArgumentInfo(currentArg_modified);

                if (currentArgInfo.isTelemetry()) {
                    // Flags without a parameter, and exampleTemplate and package, are recorded by
                    // short name only; any value after them is not consumed and is skipped on the
                    // next pass because it does not start with a dash.
                    if (currentArgInfo.getParam().isEmpty()
                            || currentArgInfo.getName().equals("exampleTemplate")
                            || currentArgInfo.getName().equals("package")) {
                        ddsgenTelemetryBuilder.addOption(currentArgInfo.getShortName());
                    } else {
                        if (option == null || option.isEmpty()) {
                            // The value is taken from the next argument and the index advanced
                            // past it, so "-language C++" records C++ and does not examine "C++"
                            // again.
                            option = args[++i];
                        }
                        ddsgenTelemetryBuilder.addOption(new String[] { currentArgInfo.getShortName(), option });
                    }
                }
            }
        }
        return true;
    }

    /**
     * Converts the inputed kind to _APPENDABLE
     */
    private String convertExtensibilityToAppendable(String kind, String separator) {
        // The extensibility name has EXTENSIBLE replaced by APPENDABLE before the builder shortens
        // it, so a name such as EXTENSIBLE_EXTENSIBILITY becomes APPENDABLE_EXTENSIBILITY first.
        return ddsgenTelemetryBuilder.getShorterName(kind.replaceAll("EXTENSIBLE", "APPENDABLE"), separator);
    }

    /**
     * Converts the data representation mask to a string.
     */
    private String convertRepresentationToString(int allowedDataRepresentation) {
        // Maps 1 to XCDR, 2 to XML and 4 to XCDR2; any other value, such as 5, is reported as
        // XCDR1|XCDR2.
        if (allowedDataRepresentation == 1) {
            return "XCDR";
        }
        if (allowedDataRepresentation == 2) {
            return "XML";
        }
        if (allowedDataRepresentation == 4) {
            return "XCDR2";
        }
        return "XCDR1|XCDR2";
    }
}
