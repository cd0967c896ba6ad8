/*
 * Extends the ANTLR CommonToken with the name of the source file the token came from, which the
 * tree adaptor sets. Two tokens are equal when they point to the same file on disk and share line
 * and column. hashCode hashes the canonical path with the same line and column, so tokens reached
 * through different paths to one file compare and hash alike.
 */
package com.lornevex.ndds.nddsgen.antlr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.Token;

public class IdlToken extends CommonToken {

    private static final long serialVersionUID = -2904218826039305937L;
    // The name of the file this token refers to.
    private String fileName = null;

    public IdlToken(int type) {
        super(type);
    }

    public IdlToken(CharStream input, int type, int channel,
            int start, int stop) {
        super(input, type, channel, start, stop);
    }

    public IdlToken(int type, String text) {
        super(type, text);
    }

    public IdlToken(Token oldToken) {
        super(oldToken);
    }

    /**
     * With includePath the stored name is returned as is; otherwise only the part after the last
     * separator is returned, e.g. "/a/b.idl" gives "b.idl" when the separator is "/", while a
     * separator found only at index 0 keeps the whole name.
     */
    public String getFileName(boolean includePath) {
        if (fileName == null || includePath)
            return fileName;

        int lastPathIndex = fileName.lastIndexOf(File.separator);
        if (lastPathIndex > 0)
            return fileName.substring(lastPathIndex + 1);
        else
            return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IdlToken token = (IdlToken) obj;

        String thisFileName = this.getFileName(true);
        String otherFileName = token.getFileName(true);
        boolean filesAreEquals = false;

        // A token with no file name equals nothing but itself, and an I/O error while comparing
        // files also counts as unequal.
        if (thisFileName == null || otherFileName == null) {
            return false;
        }

        try {
            filesAreEquals = Files.isSameFile(Paths.get(thisFileName), Paths.get(otherFileName));
        } catch (IOException e) {
            return false;
        }

        return filesAreEquals && getLine() == token.getLine()
                && getCharPositionInLine() == token.getCharPositionInLine();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        int nameHash = 0;

        if (getFileName(true) != null) {
            // The name part falls back to 0 when there is no file or the path cannot be resolved,
            // so such tokens hash by position alone.
            File f = new File(getFileName(true));
            try {
                nameHash = f.getCanonicalPath().hashCode();
            } catch (IOException e) {
                nameHash = 0;
            }
        }

        result = prime * result + nameHash;
        result = prime * result + getLine();
        result = prime * result + getCharPositionInLine();

        return result;
    }
}
