/*
 * Collects usage statistics for the code generator and hands them to the telemetry API. One shared
 * instance holds a builder for command-line usage and a separate builder for server usage.
 * fillTelemetryObject feeds the command-line builder from the parsed arguments and the raw
 * argument list, then builds and submits it. fillTypesObject walks the parsed IDL tree and adds
 * the type features it finds to that same builder. Every public call does nothing when the
 * telemetry folder was not found at construction.
 */
package com.lornevex.ndds.nddsgen;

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
import com.lornevex.tools.telemetry.api.builder.TelemetryBuilder;

public class TelemetryUtils {
    /**
     * Created lazily by getInstance; the synchronized getter keeps concurrent first calls from
     * creating two instances.
     */
    private static TelemetryUtils singleton = null;

    private DDSgenTelemetryBuilder ddsgenTelemetryBuilder = null;
    private TelemetryBuilder ddsgenServerTelemetryBuilder = null;

    /**
     * Short category keys, placed first in each array passed to addType, with the detail value, if
     * any, second.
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
     * Running count of structs, values, unions and interfaces. It is never reset, so it
     * accumulates across recursive module visits and repeated calls.
     */
    private int types = 0;

    /**
     * Checked once in the constructor; when false, both public methods return at once and nothing
     * is recorded or sent.
     */
    private boolean telemetryDirExist;

    private TelemetryUtils() {
        this.ddsgenTelemetryBuilder = new DDSgenTelemetryBuilder();
        this.ddsgenServerTelemetryBuilder = new TelemetryBuilder();
        this.telemetryDirExist = Telemetry.checkTelemetryDir();
    }

    public static synchronized TelemetryUtils getInstance() {
        if (TelemetryUtils.singleton == null) {
            TelemetryUtils.singleton = new TelemetryUtils();
        }

        return TelemetryUtils.singleton;
    }

    /**
     * With both parameters present, the command-line builder is filled and submitted. A null for
     * either one selects the server builder instead, which is built and submitted with whatever it
     * already holds.
     */
    public synchronized void fillTelemetryObject(String[] args, Arguments arguments) throws Exception {
        if (!this.telemetryDirExist) {
            return;
        }
        if (args != null && arguments != null) {
            // The private overload returns true on every path, so the builder is always built and
            // submitted here.
            if (this.fillTelemetryObject(this.ddsgenTelemetryBuilder, args, arguments)) {
                this.ddsgenTelemetryBuilder.build();
                Telemetry.updateDDSgenUsage(this.ddsgenTelemetryBuilder);
            }
        } else {
            this.ddsgenServerTelemetryBuilder.build();
            Telemetry.updateDDSgenServerUsage(this.ddsgenServerTelemetryBuilder);
        }
    }

    /**
     * Records the features of each type directly under nodeTree and descends into modules.
     * nonDdsInterfaces is recorded as a count under the interface key, and recursive calls pass 0
     * so it is not repeated.
     */
    public synchronized void fillTypesObject(IdlConstructTree nodeTree, int nonDdsInterfaces) {
        if (!this.telemetryDirExist) {
            return;
        }
        if (nonDdsInterfaces > 0) {
            this.ddsgenTelemetryBuilder.addType(new String[] { INTERFACES, "NON-DDS" }, nonDdsInterfaces);
        }

        if (nodeTree.getChildren() != null) {
            for (IdlConstructTree children : nodeTree.getChildren()) {
                if (children instanceof IdlInterfaceTree) {
                    this.types++;
                    if (((IdlInterfaceTree) children).isDDSService()) {
                        this.ddsgenTelemetryBuilder.addType(new String[] { INTERFACES, "DDS" });
                    }
                } else if (children instanceof IdlStructTree || children instanceof IdlValueTree) {
                    this.types++;
                    // Extensibility is recorded for structs only when set explicitly, whereas the
                    // union branch below records it unconditionally.
                    if (((IdlStructTree) children).explicitExtensibility) {
                        this.ddsgenTelemetryBuilder
                                .addType(new String[] { EXTENSIBILITY, convertExtensibilityToAppendable(
                                        children.getExtensibilityKind().name(), "_EXTENSIBILITY") });
                    }
                    if (((IdlStructTree) children).hasKey()) {
                        this.ddsgenTelemetryBuilder.addType(KEY);
                    }
                    if (((IdlStructTree) children).hasOptionalMember()) {
                        this.ddsgenTelemetryBuilder.addType(OPTIONAL);
                    }
                    if (((IdlStructTree) children).explicitLanguageBinding) {
                        this.ddsgenTelemetryBuilder
                                .addType(new String[] { LANGUAGE_BINDING, children.getLanguageBindingKind().name() });
                    }
                    if (((IdlStructTree) children).explicitDataRepresentationMask) {
                        this.ddsgenTelemetryBuilder.addType(new String[] { ALLOWED_DATA_REPRESENTATION,
                                this.convertRepresentationToString(children.getDataRepresentationMask()) });
                    }
                    if (((IdlStructTree) children).explicitMetpType) {
                        this.ddsgenTelemetryBuilder
                                .addType(new String[] { TRANSFER_MODE,
                                        ((IdlStructTree) children).metpType ? "SHMEM_REF" : "INBAND" });
                    }
                    // Each member with a minimum or maximum adds its own range entry, so a struct
                    // with three bounded members records three; the union branch records at most
                    // one.
                    if (children.getChildren() != null) {
                        for (IdlConstructTree structChildren : children.getChildren()) {
                            if (structChildren instanceof IdlMemberTree) {
                                if (((IdlMemberTree) structChildren).maxValue != null
                                        || ((IdlMemberTree) structChildren).minValue != null) {
                                    this.ddsgenTelemetryBuilder.addType(new String[] { RANGE });
                                }
                            }
                        }
                    }
                } else if (children instanceof IdlUnionTree) {
                    this.types++;
                    this.ddsgenTelemetryBuilder
                            .addType(new String[] { EXTENSIBILITY, convertExtensibilityToAppendable(
                                    children.getExtensibilityKind().name(), "_EXTENSIBILITY") });
                    if (((IdlUnionTree) children).explicitLanguageBinding) {
                        this.ddsgenTelemetryBuilder
                                .addType(new String[] { LANGUAGE_BINDING, children.getLanguageBindingKind().name() });
                    }
                    if (((IdlUnionTree) children).explicitMetpType) {
                        this.ddsgenTelemetryBuilder
                                .addType(new String[] { TRANSFER_MODE,
                                        ((IdlUnionTree) children).metpType ? "SHMEM_REF" : "INBAND" });
                    }
                    if (((IdlUnionTree) children).explicitDataRepresentationMask) {
                        this.ddsgenTelemetryBuilder.addType(new String[] { ALLOWED_DATA_REPRESENTATION,
                                this.convertRepresentationToString(children.getDataRepresentationMask()) });
                    }
                    // The union scan tracks optional and bounded members together and stops as
                    // soon as both have been seen, so each is recorded at most once per union.
                    boolean optional = false;
                    boolean range = false;
                    if (children.getChildren() != null) {
                        for (IdlConstructTree structChildren : children.getChildren()) {
                            if (structChildren instanceof IdlMemberTree) {
                                if (((IdlMemberTree) structChildren).maxValue != null
                                        || ((IdlMemberTree) structChildren).minValue != null) {
                                    range = true;
                                    if (optional) {
                                        break;
                                    }
                                }
                                if (((IdlMemberTree) structChildren).isOptional) {
                                    optional = true;
                                    if (range) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (optional) {
                        this.ddsgenTelemetryBuilder.addType(OPTIONAL);
                    }
                    if (range) {
                        this.ddsgenTelemetryBuilder.addType(new String[] { RANGE });
                    }
                } else if (children instanceof IdlModuleTree) {
                    // Modules count nothing themselves; their contents are visited with the same
                    // shared counter.
                    this.fillTypesObject(children, 0);
                }
            }
            // Runs at the end of every level that has children, including each nested module, and
            // passes the running total rather than this level's own count.
            this.ddsgenTelemetryBuilder.addTypeCount(this.types);
        }
    }

    /**
     * Fills the command-line builder in stages. The help flag, or any IDL, XML or XSD conversion
     * output, ends the call early, so file outputs, language, architecture and individual options
     * are then not recorded.
     */
    private boolean fillTelemetryObject(DDSgenTelemetryBuilder ddsgenTelemetryBuilder, String[] args,
            Arguments arguments) {
        if (arguments.containsKey("Help")) {
            ddsgenTelemetryBuilder.addOption("help");
            return true;
        }

        if (arguments.inputFiles.containsInputDirectories()) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.DIRECTORIES);
        }

        // Input kinds are exclusive in this order: IDL wins over XML, and XML wins over XSD.
        if (arguments.containsKey("IDLInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.IDL);
        } else if (arguments.containsKey("XMLInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.XML);
        } else if (arguments.containsKey("XSDInput")) {
            ddsgenTelemetryBuilder.addInput(DDSgenInput.XSD);
        }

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

        if (arguments.fileCreation.getTypeFiles() != FileCreation.fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.TYPEFILES);
        }

        if (arguments.fileCreation.getExampleFiles() != FileCreation.fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.EXAMPLE);
        }

        if (arguments.fileCreation.getbuildFile() != FileCreation.fileOption.NOOP) {
            ddsgenTelemetryBuilder.addOutput(DDSgenOutput.MAKEFILES);
        }

        if (arguments.containsKey("Language")) {
            ddsgenTelemetryBuilder.setLanguage(((Language) arguments.get("Language")).toString());
        }

        if (arguments.containsKey("MakefileArch")) {
            ddsgenTelemetryBuilder.setArchitecture(((Architecture) arguments.get("MakefileArch")).toString());
        }

        Configuration configuration = Configuration.getInstance();
        // Scans the raw arguments and records the options that the configuration marks for
        // telemetry. Arguments without a leading dash are ignored unless they are consumed as a
        // value below.
        for (int i = 0; i < args.length; i++) {
            String currentArg = args[i];
            if (currentArg.startsWith("-")) {
                String option = null;
                String currentArg_modified = currentArg;

                // For -D and -V the value is attached, so -DFOO=1 splits into the key D and the
                // value FOO=1. Other options keep their whole text, and the leading dash is then
                // removed to form the lookup key.
                if (currentArg.indexOf("-D") == 0 || currentArg.indexOf("-V") == 0) {
                    currentArg_modified = currentArg.substring(0, 2);
                    option = currentArg.substring(2, currentArg.length());
                }

                currentArg_modified = currentArg_modified.substring(1);

                Configuration.ArgumentInfo currentArgInfo = configuration.getArgumentInfo(currentArg_modified);
                if (currentArgInfo.isTelemetry()) {
                    // Options without a parameter, and the two options named here, are recorded by
                    // short name alone, so their values never reach telemetry.
                    if (currentArgInfo.getParam().isEmpty() || currentArgInfo.getName().equals("exampleTemplate") || currentArgInfo.getName().equals("package")) {
                        ddsgenTelemetryBuilder.addOption(currentArgInfo.getShortName());
                    } else {
                        // A value not attached to the option is taken from the next argument, and
                        // the index is advanced so the loop does not treat it as an option. A bare
                        // -D or -V with nothing attached also takes the next argument.
                        if (option == null || option.isEmpty()) {
                            i += 1;
                            option = args[i];
                        }
                        ddsgenTelemetryBuilder.addOption(new String[] { currentArgInfo.getShortName(), option });
                    }
                }
            }
        }
        return true;
    }

    /**
     * Any EXTENSIBLE in the kind name is replaced by APPENDABLE before the builder shortens the
     * name using the given separator.
     */
    private String convertExtensibilityToAppendable(String kind, String separator) {
        return this.ddsgenTelemetryBuilder.getShorterName(kind.replaceAll("EXTENSIBLE", "APPENDABLE"), separator);
    }

    /**
     * Only the exact single values 1, 2 and 4 map to their own names. Every other value, including
     * 0 and combinations such as 3 or 5, is reported as XCDR1|XCDR2.
     */
    private String convertRepresentationToString(int allowedDataRepresentation) {
        if (allowedDataRepresentation == 0x00000001)
            return "XCDR";
        else if (allowedDataRepresentation == 0x00000002)
            return "XML";
        else if (allowedDataRepresentation == 0x00000004)
            return "XCDR2";
        else
            return "XCDR1|XCDR2";
    }
}
