/*
 * Runs the generator with -inputProto on a test .proto file, handing protoc the plugins prepared
 * by a script, and checks the C++11 header for the expected declarations. The test is skipped when
 * protoc cannot run, and the final syntax check of shapes.cxx only runs when g++ is present.
 */
package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** -inputProto: protoc with the plugins of stubs/protoc, then C++11 code through the IDL path. */
class ProtoInputTest {

    @TempDir
    Path out;

    @Test
    void writesCpp11CodeForNestedMessagesEnumsAndRepeatedFields() throws Exception {
        assumeTrue(CCodeGenerationTest.canRun("protoc"), "protoc is not installed");
        // The plugins are handed to protoc by path, under the names that link-plugins.sh gives them.
        Path bin = out.resolve("bin");
        // NDDS_RESOURCE_DIR must be set as a system property; the script sits two folders above
        // it, under stubs/protoc.
        Path script = Paths.get(System.getProperty("NDDS_RESOURCE_DIR"), "..", "..", "stubs", "protoc",
                "link-plugins.sh");
        assertEquals(0, new ProcessBuilder("sh", script.toString(), bin.toString()).inheritIO().start().waitFor());
        List<String> args = new ArrayList<>(List.of("-inputProto", "-language", "C++11", "-d", out.toString()));
        // Every file the script left in bin becomes its own --plugin protocOption.
        for (File plugin : bin.toFile().listFiles()) {
            args.add("-protocOption");
            args.add("--plugin=" + plugin);
        }
        args.add(Paths.get(getClass().getResource("/proto/shapes.proto").toURI()).toString());
        IdlInputJobsTest.run(true, args.toArray(new String[0]));

        String header = Files.readString(out.resolve("shapes.hpp"));
        // Each pattern is searched anywhere in the header; \b keeps a longer name from matching,
        // and \s* lets the vector line have any spacing.
        for (String declaration : new String[] {"enum class Color\\b", "struct Shape_Point\\b",
                "struct Shape_TagsEntry\\b", "vector<\\s*::demo::Shape_Point\\s*>\\s*points;"}) {
            assertTrue(Pattern.compile(declaration).matcher(header).find(), declaration);
        }
        if (CCodeGenerationTest.canRun("g++")) {
            Process cc = new ProcessBuilder("g++", "-std=c++11", "-fsyntax-only", "shapes.cxx")
                    .directory(out.toFile()).redirectErrorStream(true).start();
            // The merged output is read fully before waitFor, so the compiler cannot stall on a
            // full pipe, and it becomes the failure message.
            String log = new String(cc.getInputStream().readAllBytes());
            assertEquals(0, cc.waitFor(), log);
        }
    }
}
