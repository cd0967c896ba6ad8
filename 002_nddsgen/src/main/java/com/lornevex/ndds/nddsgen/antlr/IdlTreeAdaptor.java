/*
 * Makes the ANTLR parser build IdlTree nodes over IdlToken tokens and tracks which source file
 * each token came from. A line directive token updates the current file name, and every later
 * non-EOF token is stamped with it. A node is marked for code generation when that file is the one
 * being parsed.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.File;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTreeAdaptor;

public class IdlTreeAdaptor extends CommonTreeAdaptor {

    private String currentFileName;
    private final File parsedFile; // Indica el archivo que esta parseando el
                                   // treeParser
    private int nodeCounter = 0;

    /**
    * Creates a IdlTreeAdaptor instance.
    *
    * @param fileName
    *            Name of the file being parsed.
    */
    public IdlTreeAdaptor(String fileName) {
        this.parsedFile = new File(fileName);
    }

    @Override
    public Object create(Token payload) {
        String fileName;
        int index;
        boolean generateCode = false;

        if (payload != null) {
            // Line directive token: extract the quoted file name
            if (payload.getType() == 38) {
                // For example, the text '# 1 "dir/a.idl"' keeps its third space-separated field,
                // '"dir/a.idl"', and the substring from index 1 up to the last quote gives
                // dir/a.idl; with fewer fields or no quote, no node is created.
                fileName = payload.getText().trim();
                index = fileName.indexOf(" ");
                if (index < 0)
                    return null;
                fileName = fileName.substring(index + 1).trim();
                index = fileName.indexOf(" ");
                if (index < 0)
                    return null;
                fileName = fileName.substring(index + 1).trim();
                index = fileName.lastIndexOf("\"");
                if (index < 0)
                    return null;
                this.currentFileName = fileName.substring(1, index);
            }
            // Every non-EOF payload must be an IdlToken for the cast below. Before any directive
            // is seen the file is unknown, so code is generated.
            if (payload.getType() != Token.EOF) {
                ((IdlToken) payload).setFileName(currentFileName);

                if (this.currentFileName != null) {
                    File currentFile = new File(this.currentFileName);
                    generateCode = this.parsedFile.getAbsolutePath().equals(currentFile.getAbsolutePath());

                } else {
                    generateCode = true;
                }
            }
        }

        // Indexes count every node this adaptor creates, in creation order, starting at 0.
        IdlTree tree = new IdlTree(nodeCounter++, generateCode, payload);
        return tree;
    }

    public Token createToken(int tokenType, String text)
    {
        return new IdlToken(tokenType, text);
    }

    public Token createToken(Token fromToken)
    {
        return new IdlToken(fromToken);
    }
}
