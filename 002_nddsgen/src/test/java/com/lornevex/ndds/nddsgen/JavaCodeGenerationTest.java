package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.topic.TypeSupportImpl;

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
                    return check(ShapeTypeSupport.get_instance(), s) + check(ValueTypeSupport.get_instance(), v);
                }
                static String check(TypeSupportImpl ts, Object sample) {
                    String result = "";
                    for (short enc : new short[] {1, 6}) {
                        CdrOutputStream out = new CdrOutputStream((int) ts.get_serialized_sample_max_size(null, true, enc, 0));
                        ts.serialize(null, sample, out, true, enc, true, null);
                        CdrInputStream in = new CdrInputStream(out.getBuffer().getBuffer(), out.getBuffer().currentPosition(), false);
                        Object read = ts.deserialize_sample(null, ts.create_data(), in, true, true, null);
                        result += sample.equals(read) ? "" : "encapsulation " + enc + " read back " + read;
                    }
                    return result;
                }
            }
            """;

    /** Generates the code of all.idl and inc.idl with the given options and compiles every Java file. */
    void generateAndCompile(String... options) throws Exception {
        List<String> args = new ArrayList<>(List.of("-language", "Java", "-package", "com.acme", "-d", out.toString()));
        args.addAll(List.of(options));
        args.addAll(List.of(IdlInputJobsTest.ALL_IDL, IdlInputJobsTest.file("inc.idl")));
        IdlInputJobsTest.run(true, args.toArray(new String[0]));
        Files.writeString(out.resolve("RoundTrip.java"), ROUND_TRIP);

        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", out.toString(), "-cp",
                Paths.get(TypeSupportImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                        .toString()));
        try (Stream<Path> files = Files.walk(out)) {
            javac.addAll(files.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
    }

    @Test
    void generatedTypesCompileAgainstTheLibraryAndRoundTripASample() throws Exception {
        generateAndCompile();
        for (String suffix : new String[] {"", "Seq", "TypeCode", "TypeSupport", "DataReader", "DataWriter"}) {
            assertTrue(Files.exists(out.resolve("com/acme/Shapes/Shape" + suffix + ".java")), suffix);
        }
        try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()},
                TypeSupportImpl.class.getClassLoader())) {
            assertEquals("", loader.loadClass("RoundTrip").getMethod("run").invoke(null));
        }
    }

    @Test
    void exampleHasAPublisherASubscriberThatCompileAndAMakefile() throws Exception {
        generateAndCompile("-example", "x64Linux4gcc7.3.0");
        for (String file : new String[] {"com/acme/Shapes/Point3Publisher.class", "com/acme/Shapes/Point3Subscriber.class",
                "USER_QOS_PROFILES.xml", "build.xml"}) {
            assertTrue(Files.exists(out.resolve(file)), file);
        }
        String makefile = Files.readString(out.resolve("makefile_all_x64Linux4gcc7.3.0"));
        assertTrue(makefile.contains("./com/acme/Shapes/Shape.java") && makefile.contains("com.acme.Shapes.$@"), makefile);
    }
}
