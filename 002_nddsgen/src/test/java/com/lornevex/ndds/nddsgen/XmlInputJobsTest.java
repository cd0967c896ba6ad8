/*
 * Round-trips types between IDL, XML and XSD through the run helper shared with IdlInputJobsTest
 * and checks that reading XML or XSD back gives the same text on a second pass. Each test works in
 * its own temporary folder. Some tests write the converted IDL to the same path as the IDL they
 * started from, so the later read checks the regenerated file. Other cases feed hand-written XML
 * to cover directives, valuetypes, a types root, type libraries, schema errors and reserved names.
 */
package com.lornevex.ndds.nddsgen;

import static com.lornevex.ndds.nddsgen.IdlInputJobsTest.file;
import static com.lornevex.ndds.nddsgen.IdlInputJobsTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** -inputXml and -inputXsd read back what -convertToXml and -convertToXsd write. */
class XmlInputJobsTest {

    @TempDir
    Path out;

    /** Converts all.idl and inc.idl with the flag into the folder. */
    Path convert(String flag, String folder, String... inputs) {
        // Each input gets its own run into the same subfolder, so an included file such as inc.idl
        // gets its output beside the main one.
        Path dir = out.resolve(folder);
        for (String input : inputs) {
            run(true, flag, "-d", dir.toString(), input);
        }
        return dir;
    }

    @Test
    void xmlInputConvertsToTheSameIdlAgain() throws Exception {
        Path xml = convert("-convertToXml", "xml", file("all.idl"), file("inc.idl"));
        Path idl = out.resolve("idl");
        // inc is converted too, because the generated all.idl starts with an #include of inc.idl.
        for (String name : new String[] {"all", "inc"}) {
            run(true, "-inputXml", "-convertToIdl", "-d", idl.toString(), xml.resolve(name + ".xml").toString());
        }
        // Second generation: XML from the generated IDL, then IDL again into idl2.
        Path xml2 = convert("-convertToXml", "xml2", idl.resolve("all.idl").toString(), idl.resolve("inc.idl").toString());
        Path idl2 = out.resolve("idl2");
        run(true, "-inputXml", "-convertToIdl", "-d", idl2.toString(), xml2.resolve("all.xml").toString());
        String text = Files.readString(idl.resolve("all.idl"));
        // Only the two generated versions of all.idl are compared, so the check is that the
        // conversion is stable after one pass.
        assertEquals(text, Files.readString(idl2.resolve("all.idl")));
        for (String type : IdlInputJobsTest.TYPES) {
            // (?s) lets .* cross line ends, so each type name may sit anywhere in the file.
            assertTrue(text.matches("(?s).*\\b" + type + "\\b.*"), type);
        }
        // The constant keeps its expression as written, (2+3)*2, rather than a folded 10.
        assertTrue(text.startsWith("#include \"inc.idl\"\nconst int32 SIZE = (2+3)*2;\n"), text);
    }

    @Test
    void xsdInputConvertsToTheSameIdlAgain() throws Exception {
        Path xsd = convert("-convertToXsd", "xsd", file("all.idl"), file("inc.idl"));
        Path idl = out.resolve("idl");
        for (String name : new String[] {"all", "inc"}) {
            run(true, "-inputXsd", "-convertToIdl", "-d", idl.toString(), xsd.resolve(name + ".xsd").toString());
        }
        Path xsd2 = convert("-convertToXsd", "xsd2", idl.resolve("all.idl").toString(), idl.resolve("inc.idl").toString());
        // XSD from the original IDL must match XSD from the regenerated IDL.
        assertEquals(Files.readString(xsd.resolve("all.xsd")), Files.readString(xsd2.resolve("all.xsd")));
        String text = Files.readString(idl.resolve("all.idl"));
        assertTrue(text.contains("typedef sequence<int32,10> LongSeq;") && text.contains("union Value switch (int32)"), text);
    }

    @Test
    void xmlInputConvertsToXsdWithAQuotedInclude() throws Exception {
        Path xml = convert("-convertToXml", "xml", file("all.idl"), file("inc.idl"));
        run(true, "-inputXml", "-convertToXsd", "-d", out.toString(), xml.resolve("all.xml").toString());
        String xsd = Files.readString(out.resolve("all.xsd"));
        // The IDL include of inc.idl must become an xsd:include of inc.xsd.
        assertTrue(xsd.contains("<xsd:include schemaLocation=\"inc.xsd\"/>"), xsd);
    }

    @Test
    void directiveWithoutValueEndsItsLine() throws Exception {
        Path xml = out.resolve("dir.xml");
        Files.writeString(xml, "<?xml version=\"1.0\"?>\n<dds>\n<types>\n<directive kind=\"copy\"></directive>\n"
                + "<const name=\"K\" type=\"int32\" value=\"3\"/>\n</types>\n</dds>\n");
        run(true, "-inputXml", "-convertToIdl", "-d", out.toString(), xml.toString());
        String idl = Files.readString(out.resolve("dir.idl"));
        // An empty directive yields a bare //@copy on its own line, directly followed by the
        // constant.
        assertTrue(idl.contains("//@copy\nconst int32 K = 3;"), idl);
    }

    @Test
    void xsdUnionOnAnEnumKeepsTheEnumerators() throws Exception {
        Path idl = out.resolve("alarm.idl");
        Files.writeString(idl, "module A {\n  enum Level { GREEN, RED };\n"
                + "  union U switch (Level) { case RED: long x; };\n};\n");
        Path xsd = convert("-convertToXsd", "xsd", idl.toString());
        // The IDL is written to out/alarm.idl, replacing the file written above, so the next read
        // sees the converted text.
        run(true, "-convertToIdl", "-d", out.toString(), xsd.resolve("alarm.xsd").toString());
        // The case label must name the enumerator with its module scope.
        assertTrue(Files.readString(idl).contains("case A::RED:"), Files.readString(idl));
    }

    @Test
    void xsdKeepsItemMembersAndTheCommentsAfterATypedefAndAStruct() throws Exception {
        Path idl = out.resolve("it.idl");
        Files.writeString(idl, "struct P { long itemCount; };\ntypedef P Q;\n"
                + "//@copy-declaration // kept\n@transfer_mode(INBAND) struct S { Q q; };\n");
        Path xsd = convert("-convertToXsd", "xsd", idl.toString());
        // As above, the output replaces it.idl, so the checks run on converted IDL, where long has
        // become int32.
        run(true, "-inputXsd", "-convertToIdl", "-d", out.toString(), xsd.resolve("it.xsd").toString());
        String text = Files.readString(idl);
        assertTrue(text.contains("struct P {\n  int32 itemCount;\n};") && text.contains("//@copy-declaration")
                && text.contains("@transfer_mode(INBAND)\n"), text);
    }

    @Test
    void xmlValuetypeAnnotationsAndAnEmptyDocAreRead() throws Exception {
        Path xml = out.resolve("v.xml");
        Files.writeString(xml, "<?xml version=\"1.0\"?>\n<dds>\n<types>\n<module name=\"M\">\n"
                + "<valuetype name=\"V\" transferMode=\"inband\">\n<member name=\"x\" type=\"int32\">\n"
                + "<annotations><doc/></annotations>\n</member>\n</valuetype>\n</module>\n</types>\n</dds>\n");
        run(true, "-inputXml", "-convertToIdl", "-d", out.toString(), xml.toString());
        String text = Files.readString(out.resolve("v.idl"));
        // transferMode inband must come back as @transfer_mode(INBAND) and the empty doc element
        // as a doc annotation with an empty value.
        assertTrue(text.contains("@transfer_mode(INBAND)\n") && text.contains("@doc(value=\"\""), text);
    }

    @Test
    void xmlThatBreaksTheSchemaIsReportedWithItsLine() throws Exception {
        Path xml = out.resolve("bad.xml");
        Files.writeString(xml, "<?xml version=\"1.0\"?>\n<dds>\n<types>\n<struct name=\"A\">\n"
                + "  <member name=\"y\" typo=\"int32\"/>\n</struct>\n</types>\n</dds>\n");
        // Passed false, like the -strict run below that also reports an error; column 34 is the
        // first column after the member tag's closing />.
        String log = run(false, "-inputXml", "-convertToIdl", "-d", out.toString(), xml.toString());
        assertTrue(log.contains("bad.xml line 5:34 cvc-complex-type.3.2.2: Attribute 'typo' is not allowed"), log);
    }

    @Test
    void typesRootAndTypeLibraryAreRead() throws Exception {
        Path xml = out.resolve("old.xml");
        Files.writeString(xml, "<?xml version=\"1.0\"?>\n<types>\n<struct name=\"A\">\n"
                + "  <member name=\"x\" type=\"int32\" key=\"true\"/>\n</struct>\n</types>\n");
        String log = run(true, "-inputXml", "-convertToIdl", "-d", out.toString(), xml.toString());
        // A file rooted at types rather than dds draws this warning but is still read, with
        // key="true" becoming @key.
        assertTrue(log.contains("Attempting to validate with an older version of the XSD schema"), log);
        assertTrue(Files.readString(out.resolve("old.idl")).contains("struct A {\n  @key\n  int32 x;\n};"));

        Path lib = out.resolve("lib");
        run(true, "-convertToXml", "-xmlTypeLibrary", "shapes", "-d", lib.toString(), file("inc.idl"));
        run(true, "-inputXml", "-convertToIdl", "-d", lib.toString(), lib.resolve("inc.xml").toString());
        // Point's members sit four spaces in, one level deeper than a top-level struct such as P
        // in the test above.
        assertTrue(Files.readString(lib.resolve("inc.idl")).contains("struct Point {\n    int32 x;\n    int32 y;\n  };"));
    }

    @Test
    void reservedWordsAsNames() throws Exception {
        Path idl = out.resolve("kw.idl");
        Files.writeString(idl, "struct K {\n  long register;\n  long Octet;\n};\n");
        String log = run(true, "-language", "C", "-d", out.toString(), idl.toString());
        // Octet differs from an IDL keyword only by case, so it is kept with a warning; register,
        // a C keyword, gets the _c_ prefix in the C header.
        assertTrue(log.contains("Octet identifier, collide with an idl keyword (Case-Insensitive)."), log);
        String header = Files.readString(out.resolve("kw.h"));
        assertTrue(header.contains("_c_register;") && header.contains(" Octet;"), header);
        // With -strict the same name is reported with its file and position, and the run is passed
        // false.
        log = run(false, "-strict", "-convertToXml", "-d", out.toString(), idl.toString());
        assertTrue(log.contains("kw.idl line 3:2 Octet identifier, collide with an idl keyword"), log);
    }
}
