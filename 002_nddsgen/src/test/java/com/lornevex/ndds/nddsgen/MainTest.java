/*
 * Runs the generator's entry point, Main.main2, in-process and checks what it prints or writes:
 * the help text, the platform list file, the micro build files, and that a bad option or a missing
 * input ends in a ShutdownError. The run helper swaps System.out for an in-memory stream, so each
 * test reads only its own output. A test that needs the output of a failing call captures it
 * itself, because run returns nothing when main2 throws.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The information runs and the argument errors, from the program's start. */
class MainTest {

    /** Runs the generator and returns what it printed; a ShutdownError is rethrown. */
    static String run(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // Autoflush pushes each println through to the byte buffer before it is read back.
        System.setOut(new PrintStream(out, true));
        try {
            Main.main2(args);
        } finally {
            // Restored in finally so a throwing run does not leave later tests printing into this
            // test's buffer.
            System.setOut(saved);
        }
        return out.toString();
    }

    @Test
    void helpListsTheOptionsOfTheConfiguration() {
        String help = run("-help");
        assertTrue(help.contains("Usage:"), help);
        assertTrue(help.contains("-language <C|C++98|C++11|Java"), help);
    }

    @Test
    void printSupportedPlatformsListsThePlatformFile(@TempDir Path dir) throws Exception {
        run("-printSupportedPlatforms", "-d", dir.toString());
        String xml = Files.readString(dir.resolve("supportedPlatforms.xml"));
        // The C# entry must have net8 as its first platform, right after the language tag with
        // only a newline between.
        assertTrue(xml.contains("<language name=\"C#\">\n<platform>net8</platform>"), xml);
        assertTrue(xml.contains("<platform>x64Linux4gcc7.3.0</platform>"), xml);
    }

    @Test
    void unknownOptionFails() {
        // Captures output by hand instead of calling run, whose return value is lost when main2
        // throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            ShutdownError e = assertThrows(ShutdownError.class, () -> Main.main2(new String[] {"-bogus"}));
            assertTrue(e.returnCode != 0);
        } finally {
            System.setOut(saved);
        }
        assertTrue(out.toString().contains("Invalid option -bogus"), out.toString());
    }

    @Test
    void microBuildFilesTakeNoPlatform(@TempDir Path dir) throws Exception {
        Path idl = Files.writeString(dir.resolve("m.idl"), "struct M { long x; };\n");
        // A platform is passed anyway; the test only requires that CMakeLists.txt still appears in
        // the output folder.
        run("-language", "MicroC", "-create", "makefiles", "-platform", "x64Linux4gcc7.3.0", "-d", dir.toString(),
                idl.toString());
        assertTrue(Files.exists(dir.resolve("CMakeLists.txt")));
    }

    @Test
    void microFlagAfterTheExampleFlagTakesNoPlatform(@TempDir Path dir) throws Exception {
        Path idl = Files.writeString(dir.resolve("m.idl"), "struct M { long x; };\n");
        run("-language", "C", "-example", "-micro", "-d", dir.toString(), idl.toString());
        assertTrue(Files.exists(dir.resolve("CMakeLists.txt")));
    }

    @Test
    void missingInputFileFails() {
        // The absolute path names a file that does not exist in the working folder.
        assertThrows(ShutdownError.class,
                () -> run("-language", "Java", new File("no_such_file.idl").getAbsolutePath()));
    }
}
