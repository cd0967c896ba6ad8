/*
 * Reindents text on its way to the wrapped Writer. It drops the leading spaces, tabs, carriage
 * returns and backspaces of each line and puts currentIndentation spaces in their place. That
 * depth rises and falls with braces, with the labels "public:", "private:" and "fin:", with lines
 * that end in '(' and with lines that end in "):". All state lives in fields, so indentation and
 * pending flags carry over from one write call to the next. Each call builds its output in
 * fixed-size chunks and then hands them to the wrapped writer in order.
 */
package com.lornevex.ndds.nddsgen.emitters;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

public class CodeFormatterWriter extends Writer {
    private Writer writer;
    private int currentIndentation; // number of spaces to place before writing code
    private char lastNonWhiteSpaceChar;
    private char secondToLastNonWhiteSpaceChar;
    private boolean indentPending; // indicates if the next non-whitespace character written
                                   // needs to be indented by the current indentation
    private boolean ignoreWhiteSpace; // indicates if leading whitespace characters of a line must be ignored
    private char lastPrintedChar;
    private int returnCharCount; // track the number of subsequent "\n" characters printed

    /**
     * Counts the 4-space steps added for lines ending in '('. The next ';' or '{' removes all of
     * them at once.
     */
    private int openParenthesesIndentation;
    /**
     * Set when a line ends with "):" and 4 spaces are added. The next "case" or '}' clears it and
     * removes those 4 spaces.
     */
    private boolean colonIndentation;
    /**
     * Set on "public:", "private:" or "fin:" so that the following ':' gives back the 2 spaces the
     * label took away.
     */
    private boolean reservedWord;

    public CodeFormatterWriter(Writer out) {
        writer = out;
        currentIndentation = 0;
        // The 'a' placeholders match none of the characters the formatter tests for, so the first
        // line is handled as if ordinary text came before it.
        lastNonWhiteSpaceChar = 'a';
        secondToLastNonWhiteSpaceChar = 'a';
        indentPending = false;
        ignoreWhiteSpace = false;
        lastPrintedChar = 'a';
        returnCharCount = 0;
        openParenthesesIndentation = 0;
        reservedWord = false;
    }

    @Override
    public void close() throws IOException {
        writer.close();
    }

    @Override
    public void flush() throws IOException {
        writer.flush();
    }

    @Override
    public void write(int c) throws IOException {
        // With one character per call, the multi-character checks for "public:", "case" and the
        // others can never match, because the whole word must lie inside a single call.
        char[] cArray = new char[1];
        cArray[0] = (char) c;
        write(cArray, 0, 1);
    }

    @Override
    public void write(String text, int off, int len) throws IOException {
        char[] cArray = text.toCharArray();
        write(cArray, off, len);
    }

    @Override
    public void write(String text) throws IOException {
        char[] cArray = text.toCharArray();
        write(cArray);
    }

    @Override
    public void write(char cbuf[]) throws IOException {
        write(cbuf, 0, cbuf.length);
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        // Output can be longer than len once indentation spaces are added, so filled chunks of
        // capacity len are queued here.
        ArrayList<CodeFormatterCharBuffer> cbufList =  new ArrayList<CodeFormatterCharBuffer>();
        CodeFormatterCharBuffer cbuffer = new CodeFormatterCharBuffer(len);
        int end = off + len;
        int i;

        for (i = off; i < end; i++) {

            // Dedents before the '}' is written, so the brace lines up with the line that opened
            // the block.
            if (cbuf[i] == '}') {
                currentIndentation -= 4;
            }

            // Example: at depth 8, "public:" is printed at column 6 because its 'p' starts the
            // line after the dedent. Its ':' (at 110) adds the 2 back, so the next line is at 8
            // again.
            if ((cbuf[i] == 'p') && (i+6 < end) && (cbuf[i+1] == 'u') && (cbuf[i+2] == 'b') &&
                    (cbuf[i+3] == 'l') && (cbuf[i+4] == 'i') && (cbuf[i+5] == 'c') && (cbuf[i+6] == ':')) {
                currentIndentation -= 2;
                reservedWord = true;
            }

            if ((cbuf[i] == 'p') && (i+7 < end) && (cbuf[i+1] == 'r') && (cbuf[i+2] == 'i') &&
                    (cbuf[i+3] == 'v') && (cbuf[i+4] == 'a') && (cbuf[i+5] == 't') && (cbuf[i+6] == 'e') &&
                    (cbuf[i+7] == ':')) {
                currentIndentation -= 2;
                reservedWord = true;
            }

            if ((cbuf[i] == 'f') && (i+3 < end) && (cbuf[i+1] == 'i') && (cbuf[i+2] == 'n') &&
                    (cbuf[i+3] == ':')) {
                currentIndentation -= 2;
                reservedWord = true;
            }

            if (colonIndentation) {
                if ((cbuf[i] == 'c') && (i+3 < end) && (cbuf[i+1] == 'a') && (cbuf[i+2] == 's') &&
                        (cbuf[i+3] == 'e')) {
                    currentIndentation -= 4;
                    colonIndentation = false;
                }
            }

            if (cbuf[i] == ':' && reservedWord) {
                currentIndentation += 2;
                reservedWord = false;
            }

            // One ';' or '{' undoes every nested '(' continuation at once. For example, two lines
            // ending in '(' add 8 spaces, and all 8 are removed here.
            if ((cbuf[i] == ';' || cbuf[i] == '{') && openParenthesesIndentation > 0) {
                currentIndentation -= 4*openParenthesesIndentation;
                openParenthesesIndentation = 0;
            }

            // A '}' that closes a "):" block removes 8 spaces in total: 4 at 79 and 4 here.
            if (cbuf[i] == '}' && colonIndentation) {
                currentIndentation -= 4;
                colonIndentation = false;
            }

            // skip leading whitespace of a line; the indentation is computed here instead
            if (!ignoreWhiteSpace || !isWhiteSpace(cbuf[i])) {
                if (indentPending) {
                    // When the first printed character of a line is another '\n', no spaces are
                    // emitted, so blank lines carry no trailing spaces.
                    if (cbuf[i] != '\n') {
                        for (int k = 0; k < currentIndentation; k++) {
                            // A chunk is queued whenever it is full, so any indentation depth fits
                            // even when it exceeds len.
                            if (cbuffer.length == cbuffer.cbuf.length) {
                                cbufList.add(cbuffer);
                                cbuffer = new CodeFormatterCharBuffer(len);
                            }
                            cbuffer.cbuf[cbuffer.length++] = ' ';
                        }

                    }
                    indentPending = false;
                }
                if (cbuffer.length == cbuffer.cbuf.length) {
                    cbufList.add(cbuffer);
                    cbuffer = new CodeFormatterCharBuffer(len);
                }
                // A skipped '\n' leaves lastPrintedChar as '\n', so the count keeps rising. For
                // "x\n\n\n", the counts are 0, 1 and 2, and the third newline is dropped, which
                // leaves at most one blank line.
                if (cbuf[i] == '\n' && lastPrintedChar == '\n') {
                    returnCharCount += 1;
                } else {
                    returnCharCount = 0;
                }

                // skip the addition of consecutive line feed characters if more than one
                if (!(cbuf[i] == '\n' && returnCharCount > 1 )) {
                    cbuffer.cbuf[cbuffer.length++] = cbuf[i];
                    lastPrintedChar = cbuf[i];
                }
            }

            // isWhiteSpace leaves out '\n', so a newline always ends the skipping of leading
            // whitespace and is itself subject to it.
            if (!isWhiteSpace(cbuf[i])) {
                ignoreWhiteSpace = false;
            }

            // Character.isWhitespace also covers '\n', so these two fields hold the last real code
            // characters of the text seen so far.
            if (!Character.isWhitespace(cbuf[i])) {
                secondToLastNonWhiteSpaceChar = lastNonWhiteSpaceChar;
                lastNonWhiteSpaceChar = cbuf[i];
            }
            if (cbuf[i] == '{') {
                currentIndentation += 4;
            } else if (cbuf[i] == '\n') {
                ignoreWhiteSpace = true;

                // Example: "foo(\n" raises the depth by 4 for the continuation lines.
                if (lastNonWhiteSpaceChar == '(') {
                    currentIndentation += 4;
                    openParenthesesIndentation += 1;
                }

                // Matches a line whose last two code characters are ')' and ':', for example
                // "A::A() :".
                if (lastNonWhiteSpaceChar == ':' && secondToLastNonWhiteSpaceChar == ')') {
                    currentIndentation += 4;
                    colonIndentation = true;
                }

                indentPending = true;
            }

        }

        // The final, possibly partial, chunk is queued, then all chunks are written in their
        // original order.
        cbufList.add(cbuffer);

        for (i = 0; i < cbufList.size(); i++) {
            writer.write(cbufList.get(i).cbuf,0, cbufList.get(i).length);
        }
    }

    /**
     * '\n' is deliberately absent, so newlines are never skipped as leading whitespace.
     */
    private boolean isWhiteSpace(char c) {
        if (c == ' ' || c == '\t' || c == '\r' ||
               c == '\b') {
            return true;
        }
        return false;
    }

    private class CodeFormatterCharBuffer {
        public char[] cbuf;
        public int length;

        CodeFormatterCharBuffer (int length) {
            cbuf = new char[length];
            this.length = 0;
        }
    }
}
