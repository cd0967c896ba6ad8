/*
 * Writes synthetic IDL files for performance tests: nested modules, then one group of structs per
 * extensibility kind, each struct filled with fields whose types rotate through a fixed primitive
 * list. Callers set the counts and include files, then call generateIdlFiles, which creates the
 * folder and writes one numbered file per count through generateIdlFile. Struct numbers,
 * field-type rotation and the global module index live in instance fields and carry on from file
 * to file, so names stay distinct across a whole run. main builds one generator from parsed
 * command-line options.
 */
package com.lornevex.ndds.nddsgen.perfutils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IDLGenerator {
    private final static class IDLGeneratorOptions {
        /**
         * Each option below is built against All, which main parses from the arguments and prints
         * as the usage text when parsing fails.
         */
        public final ProgramOptions All = new ProgramOptions();

        public final ProgramOptions.Option outputDirectory = ProgramOptions.Option.makeOption(All, "d", String.class, ".");

        public final ProgramOptions.Option baseFileName = ProgramOptions.Option.makeOption(All, "baseFileName", String.class, "performance_test_");

        public final ProgramOptions.Option fileCount = ProgramOptions.Option.makeOption(All, "fileCount", int.class, "1");

        public final ProgramOptions.Option structCount = ProgramOptions.Option.makeOption(All, "structCount", int.class, "10");

        public final ProgramOptions.Option fieldCount = ProgramOptions.Option.makeOption(All, "fieldCount", int.class, "10");

        public final ProgramOptions.Option includeFiles = ProgramOptions.Option.makeOption(All, "includeFiles", String.class, "");
    }

    /**
     * These 23 type names are handed out in order by getNextFieldType, so with fieldCount 10 the
     * first struct gets boolean through short and the next struct starts at string.
     */
    public static final String[] PRIMITIVE_TYPES = {
            "boolean",
            "char",
            "double",
            "float",
            "long",
            "long double",
            "long long",
            "octet",
            "short",
            "string",
            "wchar",
            "wstring",
            "unsigned long",
            "unsigned long long",
            "unsigned short",
            "int8",
            "uint8",
            "int16",
            "uint16",
            "int32",
            "uint32",
            "int64",
            "uint64",
    };

    /**
     * Every generated file writes one group of structs for each of these three kinds, so each file
     * holds 3 × structCount structs.
     */
    public static final String[] EXTENSIBILITY_KIND = {"mutable", "appendable", "final"};

    private final File baseFolder;
    private final String baseIdlFileNamePrefix;
    private final List<String> includeFiles;

    /**
     * The current* counters number names within one module nest, struct or field list, while the
     * count fields hold the configured sizes.
     */
    private int moduleCount;
    private int currentModuleCount;
    private int structCount;
    private int currentStructCount;
    private int fieldCount;
    private int currentFieldCount;
    private int nextFieldIndex;
    private int fileCount;

    /**
     * Never reset, not even by reset(), so module names stay distinct across files and across
     * repeated generateIdlFiles calls.
     */
    private int nextModuleIndex = 0;

    /**
     * All counts start at 1, and main never calls setModuleCount, so command-line runs always nest
     * a single module.
     */
    public IDLGenerator(File baseFolder, String baseIdlFileNamePrefix) {
        this.baseFolder = baseFolder;
        this.baseIdlFileNamePrefix = baseIdlFileNamePrefix;
        moduleCount = 1;
        structCount = 1;
        fieldCount = 1;
        fileCount = 1;
        includeFiles = new ArrayList<String>();
    }

    public void addIncludeFile(String includeFile) {
        includeFiles.add(includeFile);
    }

    /**
     * Runs once per generateIdlFiles call, not per file, so struct numbers and the field-type
     * rotation continue from one file into the next.
     */
    private void reset() {
        this.nextFieldIndex = 0;
        this.currentStructCount = 0;
    }

    public void generateIdlFiles() throws IOException {
        reset();

        if (!baseFolder.exists()) {
            baseFolder.mkdirs();
        }

        // Files are numbered from 1, e.g. prefix performance_test_ with fileCount 12 gives
        // performance_test_01.idl up to performance_test_12.idl.
        for (int i = 1; i <= fileCount; i++) {
            generateIdlFile(new File(baseFolder, this.baseIdlFileNamePrefix + getFileNumberAsString(i) + ".idl"));
        }

    }

    /**
     * Pads with zeros to the digit count of fileCount: for fileCount 12, ceil(log10(13)) = 2, so 3
     * becomes "03", while fileCount 9 gives ceil(log10(10)) = 1 and no padding.
     */
    private String getFileNumberAsString(int fileNumber) {
        int stringLength = (int) Math.ceil(Math.log10(this.fileCount + 1));
        String fileNumberAsString = Integer.toString(fileNumber);
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < stringLength - fileNumberAsString.length(); i++) {
            buffer.append("0");
        }
        buffer.append(fileNumberAsString);
        return buffer.toString();
    }

    public void generateIdlFile(File idlFilePath) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(idlFilePath))) {
            for (String includeFile : includeFiles) {
                writer.append("#include \"").append(includeFile).append("\"\n");
            }
            writer.append("\n");

            // Opens moduleCount nested modules named by depth and by the global index, e.g.
            // testModule_1_4 when three modules were written before.
            this.currentModuleCount = 0;
            for (int i = 0; i < moduleCount; i++) {
                writer.append("module testModule_");
                writer.append(String.valueOf(++currentModuleCount));
                writer.append("_");
                writer.append(String.valueOf(++nextModuleIndex));
                writer.append(" {\n");
            }
            // The annotation is written once per kind, ahead of that kind's structs, and the kind
            // is also appended to each struct name, e.g. testStruct_7final.
            for (int e = 0; e < EXTENSIBILITY_KIND.length; e++) {
                writer.append("\n  @" + EXTENSIBILITY_KIND[e]);
                for (int i = 0; i < structCount; i++) {
                    writer.append("\n    struct testStruct_");
                    writer.append(String.valueOf(++currentStructCount));
                    writer.append(EXTENSIBILITY_KIND[e]);
                    writer.append(" {\n");
                    this.currentFieldCount = 0;
                    for (int j = 0; j < this.fieldCount; j++) {
                        writer.append("        ");
                        // Fields 1, 6, 11 and so on (j divisible by 5) are marked as keys, so any
                        // struct with at least one field has a key.
                        if (j % 5 == 0) {
                            writer.append("@key ");
                        }
                        writer.append(getNextFieldType());
                        writer.append(" testField_");
                        writer.append(String.valueOf(++currentFieldCount));
                        // Only the first 100 fields of a struct are declared as arrays of 10;
                        // later ones are plain members.
                        if (j < 100) {
                            writer.append("[10]");
                        }
                        writer.append(";\n");
                    }
                    writer.append("    };\n");
                }
            }
            // Closes exactly as many braces as the nesting loop above opened.
            for (int i = 0; i < moduleCount; i++) {
                writer.append("};\n");
            }
        }
    }

    /**
     * Wraps to index 0 once all 23 names are used, so the 24th call returns boolean again.
     */
    private String getNextFieldType() {
        if (nextFieldIndex > PRIMITIVE_TYPES.length - 1) {
            nextFieldIndex = 0;
        }
        return PRIMITIVE_TYPES[nextFieldIndex++];
    }

    public int getStructCount() {
        return structCount;
    }

    public void setStructCount(int structCount) {
        this.structCount = structCount;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public void setFieldCount(int fieldCount) {
        this.fieldCount = fieldCount;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public File getBaseFolder() {
        return baseFolder;
    }

    public String getBaseIdlFileNamePrefix() {
        return baseIdlFileNamePrefix;
    }

    /**
     * Option values go straight to the setters; include files come from one comma-separated option
     * and are added in the given order.
     */
    public static void main(String[] args) throws IOException {

        IDLGeneratorOptions options = new IDLGeneratorOptions();

        try {
            options.All.parseOptions(args);
        } catch (IllegalArgumentException iae) {
            System.err.println("Unknown argument : " + iae.getMessage());
            System.err.println("Valid arguments are : ");
            System.err.println(options.All.getPrintableDescription());
        }

        IDLGenerator idlGenerator = new IDLGenerator(
                new File(options.outputDirectory.asString()),
                options.baseFileName.asString());
        idlGenerator.setFileCount(options.fileCount.asInt());
        idlGenerator.setStructCount(options.structCount.asInt());
        idlGenerator.setFieldCount(options.fieldCount.asInt());
        List<String> includeFiles = options.includeFiles.asStringList(",");
        if (includeFiles.size() > 0) {
            for (String includeFile : includeFiles) {
                idlGenerator.addIncludeFile(includeFile);
            }
        }

        idlGenerator.generateIdlFiles();
    }
}
