/*
 * Overrides the element I/O of DoubleSeq so each element is read and written with the CDR stream's
 * long double methods, while the values stay Java doubles in memory.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>long double</code> values, held as doubles and written in CDR as 16-byte
 * long doubles.
 */
public final class LongDoubleSeq extends DoubleSeq {

    private static final long serialVersionUID = 1L;

    public LongDoubleSeq() {
        super();
    }

    public LongDoubleSeq(int initialMaximum) {
        super(initialMaximum);
    }

    public LongDoubleSeq(double[] elements) {
        super(elements);
    }

    public static void readLongDoubleArray(double[] array, CdrInputStream in, int length)
            throws IOException {
        for (int i = 0; i < length; i++) {
            array[i] = in.readLongDouble();
        }
    }

    public static void writeLongDoubleArray(double[] array, CdrOutputStream out, int length)
            throws IOException {
        for (int i = 0; i < length; i++) {
            out.writeLongDouble(array[i]);
        }
    }

    protected void readElements(ObjectInput in, int length) throws IOException {
        // The cast means elements can be read only from a CdrInputStream; any other ObjectInput
        // fails with ClassCastException. The method fills indexes 0 to length-1, so _array needs
        // at least length slots.
        readLongDoubleArray(_array, (CdrInputStream) in, length);
    }

    protected void writeElements(ObjectOutput out, int length) throws IOException {
        // A null array writes no elements, even when length is not zero.
        if (_array != null) {
            writeLongDoubleArray(_array, (CdrOutputStream) out, length);
        }
    }
}
