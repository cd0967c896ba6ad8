/*
 * Keeps an ordered list of strings that can be copied from another sequence, written to and read
 * from a CDR stream as a count followed by each string, and exchanged whole with a native string
 * sequence. Both load paths, readExternal and pull_from_nativeI, build the full array before they
 * clear and refill the list. A read that throws therefore leaves the old contents in place.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.util.ArraySequence;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;

/**
 * A sequence of <code>String</code> values. Its external form, used for CDR, is the size as an
 * int followed by the strings.
 */
public class StringSeq extends ArraySequence implements Copyable, Externalizable {

    private static final long serialVersionUID = 1L;

    public StringSeq() {
        super(String.class);
    }

    public StringSeq(int initialMaximum) {
        super(String.class, initialMaximum);
    }

    public StringSeq(Collection elements) {
        super(String.class, elements);
    }

    /**
     * Copying from itself is skipped, since clearing first would also empty the source.
     */
    public Object copy_from(Object src) {
        StringSeq typedSrc = (StringSeq) src;
        if (typedSrc != this) {
            clear();
            addAll(typedSrc);
        }
        return this;
    }

    public static void readStringArray(String[] array, CdrInputStream in, int length)
            throws IOException {
        for (int i = 0; i < length; i++) {
            array[i] = in.readString();
        }
    }

    /**
     * strBound is passed unchanged to writeString for each element; writeExternal uses
     * Integer.MAX_VALUE as the bound.
     */
    public static void writeStringArray(String[] array, CdrOutputStream out, int length,
            int strBound) throws IOException {
        for (int i = 0; i < length; i++) {
            out.writeString(array[i], strBound);
        }
    }

    /**
     * out must be a CdrOutputStream, or the cast throws ClassCastException. The size is written
     * first so that readExternal can read it back and size its array.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(size());
        writeStringArray((String[]) toArray(new String[size()]), (CdrOutputStream) out, size(),
                Integer.MAX_VALUE);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // A negative count makes the array allocation throw NegativeArraySizeException before the
        // list is touched.
        String[] strings = new String[in.readInt()];
        readStringArray(strings, (CdrInputStream) in, strings.length);
        clear();
        for (String s : strings) {
            add(s);
        }
    }

    public void pull_from_nativeI(long native_seq) {
        String[] strings = get_native_stringsI(native_seq);
        clear();
        for (String s : strings) {
            add(s);
        }
    }

    public void push_to_nativeI(long native_seq) {
        RETCODE_ERROR.check_return_codeI(
                set_native_stringsI(native_seq, (String[]) toArray(new String[size()])));
    }

    private static native String[] get_native_stringsI(long native_seq);

    private static native int set_native_stringsI(long native_seq, String[] strings);
}
