/*
 * Holds helpers the other generator tests share: file resolves IDL fixtures from the test
 * classpath, and run starts the generator through Main.main2 with System.out captured. In run, a
 * ShutdownError counts as a failed run. The tests here cover jobs that only parse IDL, such as XML
 * conversion, type sizes, monitoring IDL, preprocessor handling and the folder layout of output.
 * Each test writes into its own temporary folder and reads the results back with read.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs that read IDL and need only the parsed tree, run from the program's start. */
class IdlInputJobsTest {

    @TempDir
    Path out;

    /**
     * Absolute path of all.idl. Other fixtures sit in the same folder, which headerIncludedTwice
     * passes as its -I path.
     */
    static final String ALL_IDL = file("all.idl");

    /**
     * The name is looked up under /idl on the test classpath. A missing name gives a null URL, and
     * the resulting exception is wrapped in IllegalStateException.
     */
    static String file(String name) {
        try {
            return Paths.get(IdlInputJobsTest.class.getResource("/idl/" + name).toURI()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the generator and returns what it logged; fails when the outcome is not the expected one. */
    static String run(boolean expectOk, String... args) {
        // Collects everything the generator prints. Autoflush on the PrintStream keeps the buffer
        // current when it is read.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is JVM-wide, so output from any thread goes to the log until it is restored.
        System.setOut(new PrintStream(log, true));
        boolean ok = true;
        try {
            Main.main2(args);
        } catch (ShutdownError e) {
            ok = false;
        } finally {
            // Restoring in finally keeps later output on the console even when main2 throws.
            System.setOut(stdout);
        }
        // On an unexpected outcome, the failure message is the captured log.
        assertEquals(expectOk, ok, log.toString());
        return log.toString();
    }

    String read(String name) throws Exception {
        return Files.readString(out.resolve(name));
    }

    static final String[] TYPES = {"SIZE", "Color", "LongSeq", "Name", "Matrix", "Base", "Shape", "Value",
            "Failed", "Point3"};

    @Test
    void convertToXmlHoldsEveryTypeAndTheMacroValue() throws Exception {
        // LIMIT is first undefined with -U and then defined as 7 with -D. The XML must then show
        // MAX with the value 7.
        run(true, "-convertToXml", "-xmlTypeLibrary", "lib", "-xmlWithOnlineXsd", "-U", "LIMIT", "-D", "LIMIT=7",
                "-d", out.toString(), ALL_IDL);
        String xml = read("all.xml");
        for (String type : TYPES) {
            // The type name may appear as either name="…" or name= "…", so both forms are
            // accepted.
            assertTrue(xml.contains("name=\"" + type + "\"") || xml.contains("name= \"" + type + "\""), type);
        }
        assertTrue(xml.contains("<const name=\"MAX\" type=\"int32\" value=\"7\"/>"), xml);
        // -xmlTypeLibrary must wrap the types in a library named lib, and -xmlWithOnlineXsd must
        // put an http reference in the file.
        assertTrue(xml.contains("<type_library name=\"lib\">") && xml.contains("http://"), xml);
        assertTrue(xml.contains("<include file=\"inc.xml\"/>"), xml);
    }

    @Test
    void obfuscateRenamesEveryNameAndKeepsTheInclude() throws Exception {
        run(true, "-obfuscate", "-d", out.toString(), ALL_IDL);
        File[] files = out.toFile().listFiles();
        // Exactly one file must be written. Its first line must include another .idl whose name is
        // o followed by hex digits.
        assertEquals(1, files.length);
        String idl = Files.readString(files[0].toPath());
        assertFalse(idl.contains("Shape") || idl.contains("Color"), idl);
        assertTrue(idl.matches("(?s)#include \"o[0-9a-f]+\\.idl\"\n.*"), idl);
    }

    @Test
    void typeSizesPrintsTheSizesOfTheTypes() {
        String log = run(true, "-typeSizes", "-d", out.toString(), ALL_IDL);
        // The row for Shapes::Base must show 4, 12 and 12 in that order; any spacing between the
        // cells is allowed.
        assertTrue(log.matches("(?s).*Xcdr1 types sizes from all.idl.*\\| Shapes::Base +\\| 4 +\\| 12 +\\| 12 .*"), log);
        assertTrue(log.contains("Xcdr2 types sizes from all.idl"), log);
    }

    @Test
    void convertToMonitoringIdlWritesTheDistributionTypes() throws Exception {
        Path idl = out.resolve("sensor.idl");
        // A keyed struct with a resource annotation, which the monitoring conversion turns into
        // distribution types.
        Files.writeString(idl, "@resource(class = \"Thermometer\")\nstruct Thermometer {\n    @key long id;\n};\n");
        run(true, "-convertToMonitoringIdl", "-d", out.toString(), idl.toString());
        String distribution = read("sensor_distribution.idl");
        assertTrue(distribution.contains("const uint32 THERMOMETER_RESOURCE_CLASS_ID"), distribution);
        assertTrue(distribution.contains("union EventUnion switch (DDS::Monitoring::ResourceClassId)"), distribution);
        // The written distribution IDL is then converted to XML, with the monitoring IDL folder
        // from the NDDS_RESOURCE_DIR property as include path, and that conversion must succeed.
        run(true, "-convertToXml", "-I", System.getProperty("NDDS_RESOURCE_DIR") + "/idl", "-d", out.toString(),
                out.resolve("sensor_distribution.idl").toString());
    }

    @Test
    void syntaxErrorFailsWithItsFileAndLine() throws Exception {
        Path idl = out.resolve("bad.idl");
        Files.writeString(idl, "struct A {\n  long x;\n  long y\n};\n");
        String log = run(false, "-convertToXml", "-d", out.toString(), idl.toString());
        assertTrue(log.contains("bad.idl line 4:0 mismatched input '}' expecting SEMI"), log);
    }

    @Test
    void ppDisableKeepsIncludesAndSkipsOtherDirectives() throws Exception {
        Path idl = out.resolve("plain.idl");
        Files.writeString(idl, "#include <other.idl>\n#pragma once\nstruct P {\n  long x;\n};\n");
        String log = run(true, "-ppDisable", "-convertToXml", "-d", out.toString(), idl.toString());
        assertTrue(log.contains("plain.idl line 2 the preprocessor is disabled, directive ignored: #pragma once"), log);
        String xml = read("plain.xml");
        assertTrue(xml.contains("<include file=\"other.xml\"/>") && xml.contains("<member name=\"x\""), xml);
    }

    @Test
    void inputsInSiblingFoldersKeepTheirFoldersUnderTheOutputFolder() throws Exception {
        Path x = Files.createDirectories(out.resolve("a/b/c")).resolve("x.idl");
        Path y = Files.createDirectories(out.resolve("d/e/f")).resolve("y.idl");
        Files.writeString(x, "struct X {\n  long x;\n};\n");
        Files.writeString(y, "struct Y {\n  long y;\n};\n");
        // Outputs keep their folders below the inputs' common parent, here out, so x.xml lands in
        // gen/a/b/c and y.xml in gen/d/e/f.
        run(true, "-convertToXml", "-d", out.resolve("gen").toString(), x.toString(), y.toString());
        assertTrue(Files.exists(out.resolve("gen/a/b/c/x.xml")) && Files.exists(out.resolve("gen/d/e/f/y.xml")));
    }

    @Test
    void loneHashLineIsANullDirective() throws Exception {
        Path idl = out.resolve("hash.idl");
        // A line holding only # must be accepted, and the struct after it must still be converted.
        Files.writeString(idl, "#\nstruct H {\n  long x;\n};\n");
        run(true, "-convertToXml", "-d", out.toString(), idl.toString());
        assertTrue(read("hash.xml").contains("<member name=\"x\" type=\"int32\"/>"));
    }

    @Test
    void hexConstAboveTheIntRangeIsAValidMaximum() throws Exception {
        Path idl = out.resolve("mask.idl");
        // 0xFFFFFFFF is above Java's int range. As an unsigned long constant it must be accepted
        // and kept by name in the max attribute.
        Files.writeString(idl, "const unsigned long MASK = 0xFFFFFFFF;\nstruct M {\n  @max(MASK) unsigned long m;\n};\n");
        run(true, "-convertToXml", "-d", out.toString(), idl.toString());
        assertTrue(read("mask.xml").contains("<member name=\"m\" type=\"uint32\" max=\"MASK\"/>"));
    }

    @Test
    void headerIncludedTwiceIsNotADuplicate() throws Exception {
        Path idl = out.resolve("twice.idl");
        // Including inc.idl twice must not report its types as declared twice, and Inc::Point must
        // still resolve.
        Files.writeString(idl, "#include \"inc.idl\"\n#include \"inc.idl\"\nstruct T {\n  Inc::Point p;\n};\n");
        run(true, "-convertToXml", "-I", new File(ALL_IDL).getParent(), "-d", out.toString(), idl.toString());
        assertTrue(read("twice.xml").contains("nonBasicTypeName= \"Inc::Point\""));
    }

    @Test
    void generateIncludeFilesWritesSameNamedIncludesOfEachFolder() throws Exception {
        // Each folder holds an x.idl with a different struct and a main file that includes it.
        // Each generated x.h must keep its own folder's struct.
        for (String d : new String[] {"d1", "d2"}) {
            Files.createDirectories(out.resolve("in/" + d));
            Files.writeString(out.resolve("in/" + d + "/x.idl"), "struct X_" + d + " {\n  long x;\n};\n");
            Files.writeString(out.resolve("in/" + d + "/" + d + ".idl"), "#include \"x.idl\"\nstruct S_" + d + " {\n  long s;\n};\n");
        }
        String log = run(true, "-language", "C", "-generateIncludeFiles", "-d", out.resolve("gen").toString(),
                out.resolve("in/d1/d1.idl").toString(), out.resolve("in/d2/d2.idl").toString());
        assertTrue(read("gen/d1/x.h").contains("X_d1") && read("gen/d2/x.h").contains("X_d2"), log);
    }
}
