/*
 * Parses IDL text written to a temporary file with IdlParser.getRawTree and compares the tree,
 * rendered by shape, with expected strings. The strings pin token type numbers, the flat token
 * lists of constant expressions, and what line markers do to each node's line, file name and
 * generateCode flag.
 */
package com.lornevex.ndds.nddsgen.antlr.auto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.antlr.runtime.tree.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lornevex.ndds.nddsgen.antlr.IdlTree;

/** The raw tree as IdlTreeParser reads it: token numbers, flat expressions, markers. */
class IdlParserTest {

    @TempDir
    Path dir;

    IdlTree parse(String text) throws Exception {
        Path file = dir.resolve("t.idl");
        Files.writeString(file, text);
        // The second argument names main.idl as the main file; the constant that a marker places
        // in other.idl gets generateCode false.
        return IdlParser.getRawTree(file.toFile(), dir.resolve("main.idl").toString());
    }

    /**
     * Renders a node as type:text, followed by its children in parentheses separated by spaces.
     */
    static String shape(Tree t) {
        StringBuilder sb = new StringBuilder(t.getType() + ":" + t.getText());
        for (int i = 0; i < t.getChildCount(); i++) {
            sb.append(i == 0 ? "(" : " ").append(shape(t.getChild(i)));
        }
        return sb.append(t.getChildCount() > 0 ? ")" : "").toString();
    }

    @Test
    void buildsTheTreeTheConsumersRead() throws Exception {
        IdlTree root = parse("# 1 \"" + dir.resolve("main.idl") + "\"\n"
                + "@range(min = -1, max = ::M::K * (2 + 1))\n"
                + "struct S {\n  long a, b[2]; //@key\n};\n"
                + "# 7 \"other.idl\" 1\n"
                + "const long K = 1 >> 2;\n");
        assertTrue(root.isNil());
        assertEquals("38:# 1 \"" + dir.resolve("main.idl") + "\"", shape(root.getChild(0)));
        // The expression stays a flat list in source order, parentheses included, not a tree
        // nested by precedence.
        assertEquals("22:IDL_ANNOTATION(6:@range 20:min(25:IDL_CONST_EXP(42:- 35:1)) 20:max(25:IDL_CONST_EXP("
                + "32:IDL_SCOPED_NAME(57::: 20:M 20:K) 60:* 39:( 35:2 51:+ 35:1 55:))))", shape(root.getChild(1)));
        IdlTree struct = (IdlTree) root.getChild(2);
        // The numbers before struct and long are stripped, so only those two token types go
        // unchecked.
        assertEquals("struct(20:S 29:IDL_MEMBER(long 20:a 20:b 26:IDL_DIMENSIONS(25:IDL_CONST_EXP(35:2))) 11://@key)",
                shape(struct).replaceAll("\\d+:(struct|long)", "$1"));
        assertTrue(struct.generateCode);
        assertEquals(2, struct.getLine());
        IdlTree constant = (IdlTree) root.getChild(4);
        assertEquals("const(long 20:K 25:IDL_CONST_EXP(35:1 56:>> 35:2))", shape(constant).replaceAll("\\d+:(const|long)", "$1"));
        // The # 7 "other.idl" marker sets both the line and the file of what follows it.
        assertEquals(7, constant.getLine());
        assertFalse(constant.generateCode);
        assertEquals("other.idl", constant.getFileName(true));
    }
}
