/*
 * Runs the generator in-process for C#, Python and Ada against the shared IDL fixtures, then
 * checks the written files by name and by whole-word type matches. When the matching tool is found
 * through CCodeGenerationTest.canRun, the tests also compile or run the output. Every external
 * process starts in the temporary output folder, so the file names passed to compilers are
 * relative to it. A non-zero exit fails the test with the command and its merged output. A missing
 * tool only removes the compile or run step, so the generation checks still run on machines
 * without mcs, python3 or gnat.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Code generation for C#, Python and Ada, run from the program's start; the output goes through
 * the compilers that are installed (mcs, python3, gnat).
 */
class CsPythonAdaCodeGenerationTest {

    /**
     * JUnit gives each test a fresh folder, and every generator run, compiler and built program of
     * that test reads and writes there.
     */
    @TempDir
    Path out;

    /**
     * Callers concatenate the output of all.idl and inc.idl before matching, so this list spans
     * the types and constants of both files, not only those of all.idl.
     */
    static final String[] TYPES = {"SIZE", "MAX", "NAME", "RATIO", "FLAG", "Color", "LongSeq", "Name", "Matrix",
            "Base", "Shape", "Value", "Point3", "Point"};

    /**
     * The name goes into a DOTALL regex between word boundaries, so "Point" inside "Point3" does
     * not count as a match. The name is not escaped, so it must hold no regex metacharacters. On
     * failure the message is the missing name.
     */
    static void assertHasTypes(String code, String... names) {
        for (String name : names) {
            assertTrue(code.matches("(?s).*\\b" + name + "\\b.*"), name);
        }
    }

    /**
     * Stderr is merged into stdout and read to the end before waitFor. The exit code is then
     * compared to 0, with the command line and the full log as the failure message.
     */
    void assertRuns(String... command) throws Exception {
        Process p = new ProcessBuilder(command).directory(out.toFile()).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), String.join(" ", command) + "\n" + log);
    }

    @Test
    void csharpWritesEveryTypeAndItsPluginAndTheyCompile() throws Exception {
        // True means the run must end without a ShutdownError. bits.idl is generated too, so that
        // all six files named in the mcs command below exist.
        IdlInputJobsTest.run(true, "-language", "C#", "-d", out.toString(), IdlInputJobsTest.ALL_IDL,
                IdlInputJobsTest.file("inc.idl"), IdlInputJobsTest.file("bits.idl"));
        assertHasTypes(Files.readString(out.resolve("all.cs")) + Files.readString(out.resolve("inc.cs")), TYPES);
        assertHasTypes(Files.readString(out.resolve("allPlugin.cs")), "BasePlugin", "ShapePlugin", "ValuePlugin");
        if (CCodeGenerationTest.canRun("mcs")) {
            // mcs is told to build a library, so no entry point is needed. All the .cs and Plugin
            // files go in one call so that types shared across files resolve together.
            assertRuns("mcs", "-t:library", "-out:types.dll", "all.cs", "allPlugin.cs", "inc.cs", "incPlugin.cs", "bits.cs",
                    "bitsPlugin.cs");
        }
    }

    @Test
    void pythonRejectsForwardDeclarationsAndWritesModulesThatRun() throws Exception {
        // Python generation of all.idl as it stands must fail. The copy below differs only by the
        // removed forward declaration "struct Base;", so the test pins that declaration as the
        // cause.
        IdlInputJobsTest.run(false, "-language", "Python", "-d", out.toString(), IdlInputJobsTest.ALL_IDL);

        Path in = Files.createDirectories(out.resolve("in"));
        // The forward declaration is removed by plain text replacement. The copy is written next
        // to copies of inc.idl and bits.idl, so its includes resolve in the same folder.
        String idl = Files.readString(Path.of(IdlInputJobsTest.ALL_IDL)).replace("struct Base;", "");
        Files.writeString(in.resolve("all.idl"), idl);
        Files.copy(Path.of(IdlInputJobsTest.file("inc.idl")), in.resolve("inc.idl"));
        Files.copy(Path.of(IdlInputJobsTest.file("bits.idl")), in.resolve("bits.idl"));
        IdlInputJobsTest.run(true, "-language", "Python", "-d", out.toString(), in.resolve("all.idl").toString(),
                in.resolve("inc.idl").toString(), in.resolve("bits.idl").toString());
        String code = Files.readString(out.resolve("all.py"));
        assertHasTypes(code + Files.readString(out.resolve("inc.py")), TYPES);
        // Besides the types, the Python module must hold the exception, the interface, its
        // operation and the get_ and set_ accessors of the attribute.
        assertHasTypes(code, "Failed", "Calc", "add", "get_attribute_count", "set_attribute_count");

        // With the interface as last top-level type, the examples are its client and service.
        Files.writeString(in.resolve("calc.idl"), idl.replaceAll("(?s)valuetype Point3 \\{.*?\\};", ""));
        // The non-greedy DOTALL regex removes the Point3 valuetype. With -create examplefiles,
        // calc_client.py and calc_service.py are written next to the type files.
        IdlInputJobsTest.run(true, "-language", "Python", "-create", "typefiles", "-create", "examplefiles", "-d",
                out.toString(), in.resolve("calc.idl").toString());
        if (CCodeGenerationTest.canRun("python3")) {
            // py_compile only checks that each module compiles. The next command imports the
            // modules and exercises them.
            assertRuns("python3", "-m", "py_compile", "all.py", "inc.py", "calc_client.py", "calc_service.py");
            // Assigning u.text must make the union take that branch, so its discriminator must
            // read 3. The sequence metadata must carry the bound 10, and Failed must be an
            // Exception subclass.
            assertRuns("python3", "-c", "import all, bits; s = all.Shapes.Shape(label='a'); s.origin.x = 1;"
                    + "u = all.Shapes.Value(); u.text = 't'; assert u.discriminator == 3, u;"
                    + "assert issubclass(all.Shapes.Failed, Exception); assert all.Shapes.LongSeq.metadata['bound'] == 10;"
                    + "print(s, u)");
        }
    }

    @Test
    void aCopyDirectiveInAStructIsWrittenOnceInPython() throws Exception {
        // The copy directive sits inside the struct body, which is where the generator could write
        // its text twice.
        Path idl = Files.writeString(out.resolve("inner.idl"), "struct S {\n    long x;\n//@copy-py # in S\n};\n");
        IdlInputJobsTest.run(true, "-language", "Python", "-d", out.toString(), idl.toString());
        String code = Files.readString(out.resolve("inner.py"));
        // If the text is written twice, its first and last positions differ and the assertion
        // fails, printing the whole module.
        assertEquals(code.indexOf("# in S"), code.lastIndexOf("# in S"), code);
    }

    @Test
    void adaWritesThePackagesAndTypeSupportOfEveryTypeAndTheyParse() throws Exception {
        // The Ada run takes all.idl and inc.idl only, without bits.idl.
        IdlInputJobsTest.run(true, "-language", "Ada", "-d", out.toString(), IdlInputJobsTest.ALL_IDL,
                IdlInputJobsTest.file("inc.idl"));
        assertHasTypes(Files.readString(out.resolve("all_idl_file.ads")) + Files.readString(out.resolve("shapes.ads"))
                + Files.readString(out.resolve("inc.ads")), TYPES);
        // Collects the names of every written spec and body, both for the presence checks and for
        // compiling each one below.
        List<String> ada = new ArrayList<>();
        for (File f : out.toFile().listFiles()) {
            if (f.getName().endsWith(".ads") || f.getName().endsWith(".adb")) {
                ada.add(f.getName());
            }
        }
        // Each listed type must have a type support spec and body plus reader and writer specs,
        // named like shapes-shape_typesupport.ads.
        for (String t : new String[] {"shapes-shape", "shapes-value", "shapes-point3", "inc-point"}) {
            for (String file : new String[] {"_typesupport.ads", "_typesupport.adb", "_datareader.ads",
                    "_datawriter.ads"}) {
                assertTrue(ada.contains(t + file), t + file);
            }
        }
        // Besides the Ada body of the Shapes package, the Ada run also writes a C file, all.c.
        assertTrue(ada.contains("shapes.adb") && Files.exists(out.resolve("all.c")), ada.toString());
        if (CCodeGenerationTest.canRun("gnat")) {
            for (String file : ada) {
                // -gnats only checks syntax, one file at a time, so no include path to the DDS
                // packages is given here.
                assertRuns("gcc", "-c", "-gnats", "-gnat2012", file);
            }
        }
    }

    @Test
    void aNewSampleStartsWithTheIdlDefaultsInCsPythonAndAda() throws Exception {
        String idl = IdlInputJobsTest.file("defaults.idl");
        // All three languages write into the same folder. Their outputs use different extensions,
        // so they do not overwrite each other.
        for (String language : new String[] {"C#", "Python", "Ada"}) {
            IdlInputJobsTest.run(true, "-language", language, "-d", out.toString(), idl);
        }
        if (CCodeGenerationTest.canRun("mcs")) {
            // U.SPlugin.Create returns a new sample. Its x, name and m must print the IDL defaults
            // 42, abc and OFF, separated by single spaces.
            Files.writeString(out.resolve("main.cs"), "public static class M { public static void Main() { "
                    + "var s = U.SPlugin.Create(); System.Console.Write(s.x + \" \" + s.name + \" \" + s.m); } }");
            assertRuns("mcs", "-out:main.exe", "main.cs", "defaults.cs", "defaultsPlugin.cs");
            assertOutput("42 abc OFF", "mono", "main.exe");
        }
        if (CCodeGenerationTest.canRun("python3")) {
            // s.m.name gives the enum constant's name. end='' drops the newline, so the output
            // matches the C# output exactly.
            assertOutput("42 abc OFF", "python3", "-c",
                    "import defaults; s = defaults.U.S(); print(s.x, s.name, s.m.name, end='')");
        }
        if (CCodeGenerationTest.canRun("gnat")) {
            Files.writeString(out.resolve("main.adb"), "with Ada.Text_IO; with U; procedure Main is S : U.S; begin "
                    + "U.Initialize (S); Ada.Text_IO.Put_Line (U.Image (S)); end Main;");
            // The stub packages are found at a path relative to the test JVM's working directory.
            assertRuns("gnatmake", "-q", "-I" + Path.of("../stubs/ada/lib/gnat").toAbsolutePath(), "main.adb");
            // The Image output also shows id 0 and the empty s and q. Ada's Image puts a leading
            // space before non-negative integers, hence "=>  0".
            assertOutput("(id =>  0, x =>  42, name => abc, m => OFF, s => , q => ( ))\n", "./main");
        }
    }

    /**
     * Unlike assertRuns, this compares the whole merged output exactly and only then checks that
     * the exit code is 0.
     */
    void assertOutput(String expected, String... command) throws Exception {
        Process p = new ProcessBuilder(command).directory(out.toFile()).redirectErrorStream(true).start();
        assertEquals(expected, new String(p.getInputStream().readAllBytes()));
        assertEquals(0, p.waitFor());
    }

    @Test
    void adaModulesUsingTheTypesOfOthersCompileAndTheSubscriberTakesItsDomain() throws Exception {
        // -example with a platform also writes the Ada samples, among them the e-t subscriber
        // built below.
        IdlInputJobsTest.run(true, "-language", "Ada", "-example", "x64Linux4gcc7.3.0", "-d", out.toString(),
                IdlInputJobsTest.file("nested.idl"));
        if (CCodeGenerationTest.canRun("gnat")) {
            String dds = "-I" + Path.of("../stubs/ada/lib/gnat").toAbsolutePath();
            // -gnatc checks semantics without producing code. Each unit listed here uses types
            // declared in other modules of nested.idl.
            assertRuns("gcc", "-c", "-gnatc", "-gnat2012", dds, "fleet.adb");
            assertRuns("gcc", "-c", "-gnatc", "-gnat2012", dds, "fleet-parts_wheel_typesupport.adb");
            assertRuns("gcc", "-c", "-gnatc", "-gnat2012", dds, "d.adb");
            assertRuns("gcc", "-c", "-gnatc", "-gnat2012", dds, "e.adb");
            // Fills X, copies it into Y with D.Copy and prints Y, so the printed sequence, union
            // and string show what Copy carried over. The ColorAlias image of constant FAV is
            // appended.
            Files.writeString(out.resolve("main.adb"), "with Ada.Text_IO; with D; procedure Main is X, Y : D.P; begin "
                    + "D.Initialize (X); X.p.Append (4); X.p.Append (5); X.w := D.WN; D.Copy (Y, X); "
                    + "Ada.Text_IO.Put_Line (D.Image (Y) & D.ColorAlias'Image (D.FAV)); end Main;");
            assertRuns("gnatmake", "-q", "-gnat2012", dds, "main.adb");
            assertOutput("(p => (  4  5 ), u => (Discriminator => RED, d =>  0), w => hi)GREEN\n", "./main");
            // -Isamples adds the folder holding the example sources to the search path.
            assertRuns("gnatmake", "-q", "-gnat2012", dds, "-Isamples", "e-t_subscriber.adb");
            // The subscriber's log must contain "in domain 7", so the first argument must reach it
            // as the domain id.
            Process p = new ProcessBuilder("./e-t_subscriber", "7", "1").directory(out.toFile()).start();
            String log = new String(p.getInputStream().readAllBytes());
            assertTrue(p.waitFor() == 0 && log.contains("in domain 7"), log);
        }
    }
}
