/*
 * Runs the IDL code generator through IdlInputJobsTest.run into a fresh temporary directory for C,
 * C++98, MicroC and MicroC++, then reads the generated headers and sources. It checks that every
 * IDL type and member name appears, and, when the matching compiler can be started, that the files
 * compile, and that a small program built against defaults.idl prints the IDL default values. If
 * canRun finds no compiler, those compile steps are skipped and only the text checks run.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Code generation for C, C++98, MicroC and MicroC++, run from the program's start. */
class CCodeGenerationTest {

    /**
     * JUnit gives each test its own empty directory, so output from one run never reaches the
     * next.
     */
    @TempDir
    Path out;

    /**
     * Type names from all.idl and inc.idl that must appear as identifiers in all.h or inc.h.
     */
    static final String[] TYPES = {"SIZE", "MAX", "NAME", "RATIO", "FLAG", "Color", "RED", "GREEN", "BLUE",
            "LongSeq", "Name", "Matrix", "Base", "Shape", "Value", "Point3", "Point"};

    static final String[] MEMBERS = {"id", "origin", "level", "label", "values", "tag", "big", "other", "grid",
            "number", "text", "color", "x", "y"};

    @ParameterizedTest
    @CsvSource({"C, c, gcc", "C++98, cxx, g++", "MicroC, c, gcc", "MicroC++, cxx, g++"})
    void writesTheTypeFilesOfEveryTypeAndTheyCompile(String language, String ext, String compiler)
            throws Exception {
        IdlInputJobsTest.run(true, "-language", language, "-d", out.toString(), IdlInputJobsTest.ALL_IDL,
                IdlInputJobsTest.file("inc.idl"));
        String types = Files.readString(out.resolve("all.h")) + Files.readString(out.resolve("inc.h"));
        for (String name : TYPES) {
            // The name must follow a non-alphanumeric character and end at a word boundary, so
            // "Point" is not satisfied by "Point3" or "MyPoint".
            assertTrue(Pattern.compile("[^A-Za-z0-9]" + name + "\\b").matcher(types).find(), name);
        }
        for (String member : MEMBERS) {
            // A non-word character, optional pointer stars, the name, optional array bounds and a
            // semicolon: "long id;", "char* label;" and "x[3];" all match.
            assertTrue(Pattern.compile("\\W\\**" + member + "(\\[[^;]*)?;").matcher(types).find(), member);
        }
        for (String file : new String[] {"all.", "allPlugin.", "allSupport."}) {
            String body = Files.readString(out.resolve(file + ext));
            // Accepts either spelling, with or without the module prefix.
            assertTrue(body.contains("Shapes_Shape") || body.contains("Shape_"), file + ext);
            if (canRun(compiler)) {
                // -fsyntax-only only checks the code; it runs in the output directory so the
                // generated includes resolve.
                Process cc = new ProcessBuilder(compiler, "-fsyntax-only", file + ext)
                        .directory(out.toFile()).redirectErrorStream(true).start();
                // Output is read before waitFor, so a full pipe cannot block the compiler.
                String log = new String(cc.getInputStream().readAllBytes());
                assertEquals(0, cc.waitFor(), log);
            }
        }
    }

    /** Prints a new S of defaults.idl; with -constructor, a copy made by construction and assignment. */
    static final String DEFAULTS_MAIN = """
            #include <stdio.h>
            #include <string.h>
            #include "defaults.h"
            int main(void) {
            #if CTOR
                U_S a;
                U_S b(a);
                b = a;
                if (b.x != a.x || strcmp(b.name, a.name) != 0 || b.name == a.name) return 1;
            #else
                U_S b;
                if (!U_S_initialize(&b)) return 1;
            #endif
                printf("x = %d, name = %s, m = %s\\n", (int) b.x, b.name, b.m == OFF ? "OFF" : "ON");
                return 0;
            }
            """;

    /**
     * The last column is the CTOR macro: 1 only for C++98 with -constructor, which builds the
     * copy-construction branch of the program.
     */
    @ParameterizedTest
    @CsvSource({"C, c, gcc, 0", "C++98, cxx, g++, 0", "C++98 -constructor, cxx, g++, 1", "MicroC, c, gcc, 0",
            "MicroC++, cxx, g++, 0"})
    void aNewSampleStartsWithTheIdlDefaults(String language, String ext, String compiler, String ctor)
            throws Exception {
        List<String> args = new ArrayList<>(List.of("-d", out.toString(), "-language"));
        // Splitting on spaces turns "C++98 -constructor" into two arguments.
        args.addAll(List.of(language.split(" ")));
        args.add(IdlInputJobsTest.file("defaults.idl"));
        IdlInputJobsTest.run(true, args.toArray(new String[0]));
        if (canRun(compiler)) {
            Files.writeString(out.resolve("main." + ext), DEFAULTS_MAIN);
            Process cc = new ProcessBuilder(compiler, "-DCTOR=" + ctor, "-o", "main", "main." + ext, "defaults." + ext)
                    .directory(out.toFile()).redirectErrorStream(true).start();
            String log = new String(cc.getInputStream().readAllBytes());
            assertEquals(0, cc.waitFor(), log);
            Process main = new ProcessBuilder(out.resolve("main").toString()).redirectErrorStream(true).start();
            // The values that defaults.idl gives a new S: x 42, name "abc" and m OFF.
            assertEquals("x = 42, name = abc, m = OFF\n", new String(main.getInputStream().readAllBytes()));
            assertEquals(0, main.waitFor());
        }
    }

    @Test
    void aServiceForMonitoringHasTheRpcHeadersAndCompiles() throws Exception {
        // -rpcForMonitoring makes all.h include rpc_types.h and carry request and reply header
        // members.
        IdlInputJobsTest.run(true, "-language", "C", "-rpcForMonitoring", "-d", out.toString(),
                IdlInputJobsTest.ALL_IDL, IdlInputJobsTest.file("inc.idl"));
        String types = Files.readString(out.resolve("all.h"));
        assertTrue(types.contains("#include \"rpc_types.h\""), types);
        assertTrue(types.contains("dds_rpc_RequestHeader header;") && types.contains("dds_rpc_ReplyHeader header;"));
        // Generates rpc_types into the same directory, so the include found in all.h resolves for
        // gcc.
        IdlInputJobsTest.run(true, "-language", "C", "-d", out.toString(),
                System.getProperty("NDDS_RESOURCE_DIR") + "/rpc/rpc_types.idl");
        if (canRun("gcc")) {
            Process cc = new ProcessBuilder("gcc", "-fsyntax-only", "all.c", "allPlugin.c", "allSupport.c")
                    .directory(out.toFile()).redirectErrorStream(true).start();
            String log = new String(cc.getInputStream().readAllBytes());
            assertEquals(0, cc.waitFor(), log);
        }
    }

    /**
     * True only when the program starts and exits with status 0 on --version; its output is
     * discarded, and a failure to start gives false.
     */
    static boolean canRun(String program) {
        try {
            return new ProcessBuilder(program, "--version").redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
                    .waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
