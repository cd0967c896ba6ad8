/*
 * Generates Java from the IDL fixtures and compiles every .java file under the output folder with
 * the system compiler, against the classpath location of TypeSupportImpl. The compiled classes are
 * loaded through a URLClassLoader whose parent is that library's loader. Helper sources kept as
 * text blocks are written next to the generated code and compiled with it, and their static run
 * method is then called reflectively. For RoundTrip an empty result means every check passed,
 * while Defaults must return exactly "42 abc OFF". The example test runs the generated publisher
 * and subscriber in this JVM and reads their output from a captured System.out.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.topic.TypeSupportImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Code generation for Java, run from the program's start, compiled and used with the library. */
class JavaCodeGenerationTest {

    @TempDir
    Path out;

    /** Fills samples, serializes them in XCDR1 and XCDR2 and returns what did not read back equal. */
    static final String ROUND_TRIP = """
            import com.acme.Shapes.*;
            import com.lornevex.dds.cdr.*;
            import com.lornevex.dds.topic.TypeSupportImpl;
            public class RoundTrip {
                public static String run() {
                    Shape s = (Shape) Shape.create();
                    s.id = 7; s.origin.y = -3; s.level = 2; s.label = "sq"; s.values.add(1.5); s.tag = "w";
                    s.big = -1L; s.grid[9] = 0.5f;
                    Value v = (Value) Value.create();
                    v.color(Color.BLUE);
                    Reading r = (Reading) Reading.create(); // mutable, color absent
                    r.id = 1; r.value = 2.5; r.samples.add((short) 3);
                    com.acme.Bits.S b = (com.acme.Bits.S) com.acme.Bits.S.create();
                    b.a.g(2.5); b.b.f((short) 7);
                    String bits = com.acme.Bits.OC.VALUE == -1 && com.acme.Bits.US.VALUE == (short) 0x9c40
                        && com.acme.Bits.UL.VALUE == 0xb2d05e00 && com.acme.Bits.ULL.VALUE == 5000000000L
                        && Long.toUnsignedString(com.acme.Bits.UMAX.VALUE).equals("18446744073709551615") ? "" : "unsigned consts";
                    CdrOutputStream out = new CdrOutputStream(64);
                    ReadingTypeSupport.get_instance().serialize(null, r, out, true, (short) 7, true, null);
                    String bytes = java.util.HexFormat.of().formatHex(out.getBuffer().getBuffer(), 0, out.getBuffer().currentPosition());
                    // PL_CDR2_LE, DHEADER 42, then per member: EMHEADER (M flag on the key, LC 4), NEXTINT, value
                    String pl = "000b0000" + "2a000000" + "000000c0" + "04000000" + "01000000" + "01000040" + "08000000"
                        + "0000000000000440" + "14000040" + "06000000" + "01000000" + "0300";
                    return check(ShapeTypeSupport.get_instance(), s) + check(ValueTypeSupport.get_instance(), v)
                        + check(ReadingTypeSupport.get_instance(), r) + check(ProbeTypeSupport.get_instance(), Probe.create()) + (bytes.equals(pl) ? "" : "PL_CDR2 bytes " + bytes)
                        + check(com.acme.Bits.STypeSupport.get_instance(), b) + bits;
                }
                static String check(TypeSupportImpl ts, Object sample) {
                    String result = "";
                    for (short enc : new short[] {1, 6}) {
                        CdrOutputStream out = new CdrOutputStream((int) ts.get_serialized_sample_max_size(null, true, enc, 0));
                        ts.serialize(null, sample, out, true, enc, true, null);
                        long min = ts.get_serialized_sample_min_size(null, true, enc, 0);
                        result += min <= out.getBuffer().currentPosition() ? "" : "encapsulation " + enc + " min size " + min;
                        CdrInputStream in = new CdrInputStream(out.getBuffer().getBuffer(), out.getBuffer().currentPosition(), false);
                        Object read = ts.deserialize_sample(null, ts.create_data(), in, true, true, null);
                        result += sample.equals(read) ? "" : "encapsulation " + enc + " read back " + read;
                    }
                    return result;
                }
            }
            """;

    /** Checks a new S of defaults.idl, then sizes and reads back an S with a long string and a long sequence. */
    static final String DEFAULTS = """
            import U.*;
            public class Defaults {
                public static String run() {
                    S s = (S) S.create();
                    String result = s.x + " " + s.name + " " + s.m;
                    s.s = "u".repeat(300);
                    for (int i = 0; i < 200; i++) {
                        s.q.add(Integer.valueOf(i));
                    }
                    long size = STypeSupport.get_instance().serialize_to_cdr_buffer(null, 0, s);
                    byte[] buffer = new byte[4096];
                    long length = STypeSupport.get_instance().serialize_to_cdr_buffer(buffer, buffer.length, s);
                    S read = (S) S.create();
                    STypeSupport.get_instance().deserialize_from_cdr_buffer(read, buffer, length);
                    return result + (read.equals(s) ? "" : " read back " + read)
                        + (size >= length && size < buffer.length ? "" : " size " + size);
                }
            }
            """;

    @Test
    void newSampleHasTheIdlDefaultsAndUnboundedMembersOfAnyLengthReadBack() throws Exception {
        // -unboundedSupport is what lets the Defaults helper serialize a 300-character string and
        // a 200-element sequence.
        IdlInputJobsTest.run(true, "-language", "Java", "-unboundedSupport", "-d", out.toString(),
                IdlInputJobsTest.file("defaults.idl"));
        Files.writeString(out.resolve("Defaults.java"), DEFAULTS);
        compile();
        // The generated classes load with the library's loader as parent, so they and the test see
        // the same TypeSupportImpl class.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()},
                TypeSupportImpl.class.getClassLoader())) {
            // The result is exactly "42 abc OFF" only when the long members read back equal and
            // the measured size lies between the written length and 4096.
            assertEquals("42 abc OFF", loader.loadClass("Defaults").getMethod("run").invoke(null));
        }
    }

    @Test
    void unionWithTheDefaultFirstStartsOnAnUnusedDiscriminator() throws Exception {
        Path idl = out.resolve("u.idl");
        // The default branch comes first and cases 0 and 5 are taken. The expected initial
        // discriminator, 1, is a value neither case label uses.
        Files.writeString(idl, "union U switch (long) {\n  default: long a;\n  case 0: long b;\n  case 5: long c;\n};\n");
        IdlInputJobsTest.run(true, "-language", "Java", "-xTypesComplianceMask", "0x0", "-d", out.toString(), idl.toString());
        String java = Files.readString(out.resolve("U.java"));
        // The match includes the exact eight-space indent and line break, so a change in
        // formatting also fails it.
        assertTrue(java.contains("public void clear() {\n        _d = (int) (1);"), java);
    }

    /** Generates the code of all.idl, inc.idl and bits.idl with the given options and compiles every Java file. */
    void generateAndCompile(String... options) throws Exception {
        // Extra options go after -d and before the three IDL inputs.
        List<String> args = new ArrayList<>(List.of("-language", "Java", "-d", out.toString()));
        args.addAll(List.of(options));
        args.addAll(List.of(IdlInputJobsTest.ALL_IDL, IdlInputJobsTest.file("inc.idl"), IdlInputJobsTest.file("bits.idl")));
        IdlInputJobsTest.run(true, args.toArray(new String[0]));
        // RoundTrip imports com.acme.Shapes, so it is written only for the run with that package.
        // Other option sets compile only the generated code.
        if (args.contains("com.acme")) {
            Files.writeString(out.resolve("RoundTrip.java"), ROUND_TRIP);
        }
        compile();
    }

    void compile() throws Exception {
        // The classpath is the location of TypeSupportImpl's code source, either the library jar
        // or its classes folder.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", out.toString(), "-cp",
                Paths.get(TypeSupportImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                        .toString()));
        // Walks the whole output tree, so every .java file written there, generated or helper, is
        // compiled in one call.
        try (Stream<Path> files = Files.walk(out)) {
            javac.addAll(files.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
        }
        // Null streams make the compiler use the standard streams. An exit code of 0 means the
        // compilation succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
    }

    @Test
    void generatedTypesCompileAgainstTheLibraryAndRoundTripASample() throws Exception {
        // With -package com.acme, each type lands under com/acme followed by its module folder.
        generateAndCompile("-package", "com.acme");
        // Shape must come with five companion classes, one for each non-empty suffix.
        for (String suffix : new String[] {"", "Seq", "TypeCode", "TypeSupport", "DataReader", "DataWriter"}) {
            assertTrue(Files.exists(out.resolve("com/acme/Shapes/Shape" + suffix + ".java")), suffix);
        }
        try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()},
                TypeSupportImpl.class.getClassLoader())) {
            // An empty string means every sample read back equal in both encodings, the
            // parameter-list bytes matched and the constants held.
            assertEquals("", loader.loadClass("RoundTrip").getMethod("run").invoke(null));
        }
    }

    @Test
    void withoutPackageTheTopLevelConstsCompile() throws Exception {
        generateAndCompile();
        // Without a package, the top-level constant SIZE compiles to a class at the root, and
        // module types go under Shapes/.
        assertTrue(Files.exists(out.resolve("SIZE.class")) && Files.exists(out.resolve("Shapes/Shape.class")));
    }

    @Test
    void aMaxOnAnUnsignedLongLongMemberCompiles() throws Exception {
        // A @max bound on a 64-bit unsigned member; the test only requires the generated class to
        // compile.
        Path idl = Files.writeString(out.resolve("limits.idl"), "struct Limits { @max(5) unsigned long long count; };");
        IdlInputJobsTest.run(true, "-language", "Java", "-d", out.toString(), idl.toString());
        compile();
    }

    /** Runs the main method of a generated class; what it throws is printed. */
    static void runMain(ClassLoader loader, String className, String... args) {
        // Any failure, including one thrown inside main, is printed to System.out. In the example
        // test that output is captured and appears in the assertion message.
        try {
            loader.loadClass(className).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    @Test
    void examplePublisherWritesSamplesThatTheExampleSubscriberTakes() throws Exception {
        // -example adds the Point3 publisher and subscriber, a makefile, build.xml and the QoS
        // profile to the compiled code.
        generateAndCompile("-package", "com.acme", "-example", "x64Linux4gcc7.3.0");
        String makefile = Files.readString(out.resolve("makefile_all_x64Linux4gcc7.3.0"));
        // The makefile must name the publisher source under its package folder and build the class
        // name from make's $@ target.
        assertTrue(makefile.contains("./com/acme/Shapes/Point3Publisher.java") && makefile.contains("com.acme.Shapes.$@"),
                makefile);
        assertTrue(Files.exists(out.resolve("USER_QOS_PROFILES.xml")) && Files.exists(out.resolve("build.xml")));

        // Both threads print to the one JVM-wide System.out, so a single buffer captures publisher
        // and subscriber alike.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(log, true));
        try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()},
                TypeSupportImpl.class.getClassLoader())) {
            // The subscriber runs in its own thread because its main blocks while waiting for
            // samples. It gets "0" first, as the publisher does.
            Thread subscriber = new Thread(() -> runMain(loader, "com.acme.Shapes.Point3Subscriber", "0", "1"));
            subscriber.start();
            Thread.sleep(2000); // the subscriber's reader exists before the first sample is written
            runMain(loader, "com.acme.Shapes.Point3Publisher", "0", "3");
            // Waits at most 10 seconds. After that the test goes on and judges only by what was
            // logged.
            subscriber.join(10000);
        } finally {
            System.setOut(stdout);
        }
        // The publisher must have written its first sample and the subscriber must have received
        // at least one.
        assertTrue(log.toString().contains("Writing Point3, count 0") && log.toString().contains("Received Point3:"),
                log.toString());
    }
}
