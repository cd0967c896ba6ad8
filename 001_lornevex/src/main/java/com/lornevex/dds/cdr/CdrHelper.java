package com.lornevex.dds.cdr;

import com.lornevex.dds.util.Sequence;

/** Helper class containing intended to be used by the general classes
 * that makes up the cdr operations. These are not cdr operations themselves
 */
public class CdrHelper {

    /** String used for one indentation */ 
    private static final String INDENT_STRING = "    ";

    /**
     * print Indentation in the StringBuffer output
     * @param output where the indentation should be printed
     * @param indentLevel the size of the indentation
     */
    public static void printIndent(StringBuffer output, int indentLevel) {
        // A zero or negative level appends nothing.
        for (int i = 0; i < indentLevel; ++i) {
            output.append(INDENT_STRING);
        }
    }

    /**
     *
     * Checks whether the maximum size of a sequence is obeyed.
     *
     * @param s the sequence to be checked
     * @param maximumSize the maximum size.
     *
     * @exception java.lang.IllegalArgumentException if the size of
     * <code>s</code> exceeds <code>maximumSize</code>.
     */
    public static void checkSequenceMaximum(Sequence s, int maximumSize) {
        // A size equal to the maximum is accepted; only a larger one throws.
        if (s.size() > maximumSize) {
            throw new IllegalArgumentException("sequence size ("+s.size()+
            ") exceeds maximum ("+maximumSize+")");
        }
    }

    /**
     *
     * Checks whether the maximum size of a sequence is obeyed.
     *
     * @param size the sequence size 
     * @param maximumSize the maximum size.
     *
     * @exception java.lang.IllegalArgumentException if <code>size</code>
     * exceeds <code>maximumSize</code>.
     */
    public static void checkSequenceMaximum(int size, int maximumSize) {
        // A size equal to the maximum is accepted.
        if (size > maximumSize) {
            throw new IllegalArgumentException("sequence size ("+size+
            ") exceeds maximum ("+maximumSize+")");
        }
    }
}
