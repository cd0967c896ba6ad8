/*
 * Runs the IDL generator utility into a temporary folder and checks that its files exist, hold
 * keyed array fields, and can be read by the code generator through a conversion to XML and back.
 */
package com.lornevex.ndds.nddsgen.perfutils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lornevex.ndds.nddsgen.Main;

class IDLGeneratorTest {

    @Test
    void writesIdlFilesThatTheGeneratorReads(@TempDir Path dir) throws Exception {
        // The options ask for two files named from the perf_ prefix; the asserts expect the
        // indices 1 and 2.
        IDLGenerator.main(new String[] {"-d", dir.toString(), "-baseFileName", "perf_",
                "-fileCount", "2", "-structCount", "1", "-fieldCount", "6"});
        Path first = dir.resolve("perf_1.idl");
        assertTrue(Files.exists(dir.resolve("perf_2.idl")));
        assertTrue(Files.readString(first).contains("@key boolean testField_1[10];"));

        // IDL is not converted to IDL (Arguments refuses it), so the file goes through XML.
        Main.main2(new String[] {"-convertToXml", "-d", dir.resolve("xml").toString(),
                first.toString()});
        Main.main2(new String[] {"-convertToIdl", "-d", dir.resolve("idl").toString(),
                dir.resolve("xml/perf_1.xml").toString()});
        String converted = Files.readString(dir.resolve("idl/perf_1.idl"));
        assertTrue(converted.contains("struct testStruct_1mutable"), converted);
    }

    @Test
    void aBadOptionValueKeepsTheDefault(@TempDir Path dir) throws Exception {
        // "two" is not a number, so fileCount keeps its default and exactly one file appears in
        // the empty folder.
        IDLGenerator.main(new String[] {"-d", dir.toString(), "-fileCount", "two"});
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            assertTrue(files.count() == 1);
        }
    }
}
