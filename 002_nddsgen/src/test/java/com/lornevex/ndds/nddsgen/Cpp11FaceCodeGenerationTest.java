package com.lornevex.ndds.nddsgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import com.lornevex.ndds.nddsgen.emitters.FACECppSourceEmitter;

/**
 * Code generation for C++11, FACEC++ and FACEC, run from the program's start. FACE input keeps
 * its types in FACE::DM and gets no code for interfaces and exceptions. FACEC++ reads both of its
 * inputs in one call, so each file's output includes the output of the file read before it. FACEC
 * runs last: its emitter class switches the file extensions that it shares with FACE C++ when it
 * is loaded. A language may come with an option, which every call gets.
 */
class Cpp11FaceCodeGenerationTest {

    @TempDir
    Path out;

    @ParameterizedTest
    @CsvSource({
        "C++11, all, inc, all.hpp, cxx, g++, -std=c++11, Failed Calc WIDE inc",
        "FACEC++, faceAll, faceInc, FACE/DM/faceAll/faceAll.hpp, cpp, g++, -std=c++03, faceInc",
        "FACEC++ -joinInputFiles, faceAll, faceInc, FACE/DM/faceAll/faceAll.hpp, cpp, g++, -std=c++03, faceInc",
        "FACEC++ -qualifiedEnumerator, faceAll, faceInc, FACE/DM/faceAll/faceAll.hpp, cpp, g++, -std=c++03, faceInc",
        "FACEC, faceAll, faceInc, FACE/DM/faceAll/faceAll.h, c, gcc, -std=c99, faceInc"})
    void writesEveryTypeAndTheFilesCompile(String language, String idl, String included, String typeHeader,
            String ext, String compiler, String std, String more) throws Exception {
        // FACEC++ reads both inputs in one call, the others get one call per input.
        String[] option = language.split(" ");
        // In both shapes, the included file is read before the file that includes it.
        String[][] calls = option[0].equals("FACEC++") ? new String[][] {{included, idl}}
                : new String[][] {{included}, {idl}};
        for (String[] inputs : calls) {
            List<String> args = new ArrayList<>(List.of("-language", option[0], "-d", out.toString()));
            // The option after the language name goes to every call.
            args.addAll(List.of(option).subList(1, option.length));
            for (String input : inputs) {
                args.add(IdlInputJobsTest.file(input + ".idl"));
            }
            IdlInputJobsTest.run(true, args.toArray(new String[0]));
        }
        String types = Files.readString(out.resolve(typeHeader));
        List<String> names = new ArrayList<>(List.of("SIZE", "MAX", "NAME", "RATIO", "FLAG", "Color", "RED",
                "GREEN", "BLUE", "LongSeq", "Name", "Matrix", "Base", "Shape", "Value", "Point3"));
        // The extra names differ per language: C++11 also lists the interface, the exception and
        // "inc", while FACE output has no code for interfaces and exceptions.
        names.addAll(List.of(more.split(" ")));
        for (String name : names) {
            // The lookbehind also accepts the start of the file and an underscore, so "DM_Shape"
            // matches Shape. The word boundary keeps Point from matching inside "Point3".
            assertTrue(Pattern.compile("(?<![A-Za-z0-9])" + name + "\\b").matcher(types).find(), name);
        }

        // -I. lets generated files in subdirectories such as FACE/DM include each other by paths
        // relative to the output directory.
        List<String> command = new ArrayList<>(List.of(compiler, std, "-fsyntax-only", "-I."));
        try (Stream<Path> files = Files.walk(out)) {
            // Every source with the extension, in any subdirectory, is compiled together.
            List<String> sources = files.filter(p -> p.toString().endsWith("." + ext))
                    .map(p -> out.relativize(p).toString()).collect(Collectors.toList());
            // Joined inputs name their common files "_FACE_" and a hash of the input names.
            String plugin = (List.of(option).contains("-joinInputFiles") ? "_FACE_-?[0-9]+" : idl) + "Plugin\\." + ext;
            // matches needs the whole relative path, so the plugin must sit directly in the output
            // directory, e.g. "faceAllPlugin.cpp".
            assertTrue(sources.stream().anyMatch(s -> s.matches(plugin)), sources.toString());
            command.addAll(sources);
        }
        // Without the compiler, only the file checks above apply.
        if (CCodeGenerationTest.canRun(compiler)) {
            Process cc = new ProcessBuilder(command).directory(out.toFile()).redirectErrorStream(true).start();
            String log = new String(cc.getInputStream().readAllBytes());
            assertEquals(0, cc.waitFor(), log);
        }
    }

    /** A directive just before a union is written just before the union's declaration. */
    @Test
    void aDirectiveBeforeAUnionStaysWithTheUnion() throws Exception {
        // In FACEC++ the union comes out as a struct. The copied text must be on the line just
        // above it, with only indentation allowed.
        Path idl = Files.writeString(out.resolve("dirs.idl"),
                "module FACE { module DM {\n//@copy // before U\nunion U switch (long) { case 1: long a; };\n}; };\n");
        IdlInputJobsTest.run(true, "-language", "FACEC++", "-d", out.toString(), idl.toString());
        // The extension is read from the emitter, since FACEC may have switched it when its class
        // was loaded.
        String code = Files.readString(out.resolve("dirs" + FACECppSourceEmitter.HEADER_FILE_EXTENSION));
        assertTrue(Pattern.compile("// before U\n *struct U \\{").matcher(code).find(), code);
    }

    /** A member whose type is a typedef of a bounded sequence is checked against that bound. */
    @ParameterizedTest
    @CsvSource({"C++11, src->related", "FACEC++, value.related"})
    void checksTheBoundOfATypedefSequence(String language, String member) throws Exception {
        IdlInputJobsTest.run(true, "-language", language, "-d", out.toString(), IdlInputJobsTest.file("faceBound.idl"));
        // FACEC++ files get the extension that its emitter holds (.c once FACEC has run).
        String plugin = "faceBoundPlugin" + (language.equals("C++11") ? ".cxx" : FACECppSourceEmitter.BODY_FILE_EXTENSION);
        // The check names the member and the bound 4. C++11 reads it through a pointer, FACEC++
        // through a value.
        assertTrue(Files.readString(out.resolve(plugin)).contains("within_bound(" + member + ", 4"), plugin);
    }

    /** copy_data refuses a value with an over-bound nested member, and copies one within bounds. */
    @ParameterizedTest
    @ValueSource(strings = {"C++11", "FACEC++"})
    void copyDataChecksTheBoundsOfNestedMembers(String language) throws Exception {
        IdlInputJobsTest.run(true, "-language", language, "-d", out.toString(), IdlInputJobsTest.file("faceBound.idl"));
        boolean face = language.equals("FACEC++");
        // Once FACEC has run, FACEC++ files end in .h and .c but include .hpp files; g++ reads .c as C++.
        String ext = FACECppSourceEmitter.BODY_FILE_EXTENSION;
        if (face && ext.equals(".c")) {
            try (Stream<Path> files = Files.walk(out)) {
                for (Path h : files.filter(p -> p.toString().endsWith(".h")).collect(Collectors.toList())) {
                    // Each header is copied with a ".hpp" name, e.g. faceBoundPlugin.h to
                    // faceBoundPlugin.hpp, so the includes find it.
                    Files.copy(h, h.resolveSibling(h.getFileName() + "pp"));
                }
            }
        }
        // main's exit code counts failures. It is 0 only if the in-bounds copy succeeds and all
        // five over-bound copies are refused. Bounds: 16 characters pass and 17 fail; an inner
        // sequence of 4 passes and 5 fails.
        Files.writeString(out.resolve("main.cxx"), String.join("\n",
                "#include \"faceBoundPlugin.hpp\"",
                "#define COPY " + (face ? "FACE_DM_" : "") + "HolderPluginSupport_copy_data",
                "using namespace FACE::DM;",
                "static int copies(void (*set)(Holder &)) { Holder h, d; set(h); return COPY(&d, &h); }",
                "int main() {",
                "    Holder h, d;",
                "    h.ext.nm = std::string(16, 'x'); h.ss.resize(2); h.ua._d = 5; h.seqseq.resize(1); h.seqseq[0].resize(4);",
                "    h.rows.resize(2);",
                "    bool equal = COPY(&d, &h) && d.ext.nm == h.ext.nm && d.ss.size() == 2"
                        + " && d.seqseq == h.seqseq && d.rows.size() == 2 && (long double) SCALE == 2.5;",
                "    return !equal + copies([](Holder &x) { x.ext.nm = std::string(17, 'x'); })",
                "        + copies([](Holder &x) { x.starr[0].nm = std::string(17, 'x'); })",
                "        + copies([](Holder &x) { x.ss.resize(1); x.ss[0].nm = std::string(17, 'x'); })",
                "        + copies([](Holder &x) { x.ua._d = 5; x.ua.seq.resize(5); })",
                "        + copies([](Holder &x) { x.seqseq.resize(1); x.seqseq[0].resize(5); });",
                "}", ""));
        List<String> command = new ArrayList<>(List.of("g++", "-std=c++11", "-Wall", "-I.", "-o", "main", "main.cxx"));
        // FACE code also needs the serialize source under FACE/TSS.
        command.addAll(face ? List.of("faceBoundPlugin" + ext, "FACE/TSS/serialize" + ext)
                : List.of("faceBound.cxx", "faceBoundPlugin.cxx"));
        if (CCodeGenerationTest.canRun("g++")) {
            Process cc = new ProcessBuilder(command).directory(out.toFile()).redirectErrorStream(true).start();
            String log = new String(cc.getInputStream().readAllBytes());
            assertEquals(0, cc.waitFor(), log);
            Process run = new ProcessBuilder(out.resolve("main").toString()).start();
            assertEquals(0, run.waitFor());
        }
    }
}
