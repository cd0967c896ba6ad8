/*
 * Runs the generator in-process with the example and build-file options (-example, -makefileOnly,
 * -buildType, -showTemplates). Each test checks the written makefiles, CMake files, QoS profile,
 * template listing and example sources by content. Where g++ or make is found through
 * CCodeGenerationTest.canRun, the tests also compile the C++ examples or build the C example. Each
 * test writes into its own temporary folder.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Examples and build files (-example, -makefileOnly, -buildType, -showTemplates), run from the program's start. */
class ExampleJobsTest {

    @TempDir
    Path out;

    @Test
    void cpp98ExampleWritesSourcesAMakefileAndTheQosProfile() throws Exception {
        // The makefile's name joins the first input's base name and the platform, as in
        // makefile_all_x64Linux4gcc7.3.0.
        IdlInputJobsTest.run(true, "-example", "x64Linux4gcc7.3.0", "-language", "C++98", "-d", out.toString(),
                IdlInputJobsTest.ALL_IDL, IdlInputJobsTest.file("inc.idl"));
        String makefile = Files.readString(out.resolve("makefile_all_x64Linux4gcc7.3.0"));
        assertTrue(makefile.contains("EXEC = all_publisher all_subscriber") && makefile.contains("allPlugin.cxx")
                && makefile.contains("COMPILER = g++"), makefile);
        assertTrue(Files.readString(out.resolve("USER_QOS_PROFILES.xml")).contains("<qos_profile"));
        // The example publisher must create its sample through the Point3 type support of module
        // Shapes.
        assertTrue(Files.readString(out.resolve("all_publisher.cxx")).contains("Shapes_Point3TypeSupport_create_data"));
        if (CCodeGenerationTest.canRun("g++")) {
            for (String file : new String[] {"all_publisher.cxx", "all_subscriber.cxx"}) {
                // -fsyntax-only parses and type-checks each example without writing object files.
                Process cc = new ProcessBuilder("g++", "-fsyntax-only", file).directory(out.toFile())
                        .redirectErrorStream(true).start();
                String log = new String(cc.getInputStream().readAllBytes());
                assertEquals(0, cc.waitFor(), log);
            }
        }
    }

    @Test
    void exampleMakefileForThisMachineBuildsWithoutNddshome() throws Exception {
        // Picks the platform matching this JVM's architecture so the makefile builds natively. Any
        // architecture other than aarch64 gets the x64 platform.
        String arch = System.getProperty("os.arch").equals("aarch64") ? "armv8Linux4gcc7.3.0" : "x64Linux4gcc7.3.0";
        IdlInputJobsTest.run(true, "-example", arch, "-language", "C", "-d", out.toString(),
                IdlInputJobsTest.file("inc.idl"));
        if (CCodeGenerationTest.canRun("make")) {
            ProcessBuilder pb = new ProcessBuilder("make", "-f", "makefile_inc_" + arch).directory(out.toFile());
            // NDDSHOME is removed from make's environment, so the build must succeed without that
            // variable.
            pb.environment().remove("NDDSHOME");
            Process make = pb.redirectErrorStream(true).start();
            String log = new String(make.getInputStream().readAllBytes());
            assertEquals(0, make.waitFor(), log);
            // The built subscriber must be an executable file under objs/ followed by the platform
            // name.
            assertTrue(Files.isExecutable(out.resolve("objs/" + arch + "/inc_subscriber")), log);
        }
    }

    @Test
    void makefileOnlyWritesAMakefileForTheNamedProgramWithoutInput() throws Exception {
        // No IDL input is given. -makefileOnly names the program app, and that name appears in
        // both the file name and EXEC.
        IdlInputJobsTest.run(true, "-makefileOnly", "app", "-platform", "x64Linux4gcc7.3.0", "-language", "C",
                "-d", out.toString());
        String makefile = Files.readString(out.resolve("makefile_app_x64Linux4gcc7.3.0"));
        // The newline after "app" ensures app is the only program in EXEC.
        assertTrue(makefile.contains("EXEC = app\n") && makefile.contains("COMPILER = gcc"), makefile);
        assertTrue(Files.exists(out.resolve("README_x64Linux4gcc7.3.0.txt")));
    }

    @Test
    void cmakeBuildTypeWritesTheCMakeFilesInsteadOfTheTypeFiles() throws Exception {
        IdlInputJobsTest.run(true, "-example", "x64Linux4gcc7.3.0", "-buildType", "cmake", "-language", "C++11",
                "-d", out.toString(), IdlInputJobsTest.file("inc.idl"));
        // The CMake file reruns the generator with -update typefiles, and the final assertion
        // checks that the type header inc.hpp is not written during this run.
        assertTrue(Files.readString(out.resolve("CMakeLists.txt")).contains("-language C++11 -update typefiles"));
        assertTrue(Files.exists(out.resolve("CMakePresets.json")) && Files.exists(out.resolve("inc_publisher.cxx")));
        assertFalse(Files.exists(out.resolve("inc.hpp")));
    }

    @Test
    void showTemplatesListsTheTemplateThatExampleTemplatePicks() throws Exception {
        IdlInputJobsTest.run(true, "-showTemplates", "-d", out.toString());
        // The listing must show listener as the first template of the Java section. The second run
        // then selects that template by name.
        assertTrue(Files.readString(out.resolve("exampleTemplates.xml"))
                .contains("<language name=\"Java\">\n<template>listener</template>"));
        IdlInputJobsTest.run(true, "-example", "x64Linux4gcc7.3.0", "-exampleTemplate", "listener", "-language",
                "Java", "-d", out.toString(), IdlInputJobsTest.file("inc.idl"));
        assertTrue(Files.readString(out.resolve("Inc/PointSubscriber.java")).contains("on_data_available"));
    }
}
