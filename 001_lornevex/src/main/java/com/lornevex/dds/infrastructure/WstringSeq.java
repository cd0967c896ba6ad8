/*
 * Keeps a growable sequence of String elements that can copy another sequence in place. It also
 * reads and writes itself as an int count followed by each wide string. writeExternal and
 * readExternal cast their streams to the CDR stream types, so they only work when given those
 * streams. The two static array helpers do the per-element reading and writing for both.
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
 * A sequence of wide strings. Its external form, used for CDR, is the size as an int followed
 * by the wide strings.
 */
public final class WstringSeq extends ArraySequence implements Copyable, Externalizable {

    private static final long serialVersionUID = 1L;

    public WstringSeq() {
        super(String.class);
    }

    public WstringSeq(int initialMaximum) {
        super(String.class, initialMaximum);
    }

    public WstringSeq(Collection elements) {
        super(String.class, elements);
    }

    /**
     * Copying from itself is skipped, because clear() would first empty the source and leave
     * nothing to add. A src that is not a WstringSeq fails the cast with ClassCastException.
     */
    public Object copy_from(Object src) {
        WstringSeq typedSrc = (WstringSeq) src;
        if (typedSrc != this) {
            clear();
            addAll(typedSrc);
        }
        return this;
    }

    /**
     * Fills the first length slots, so array must hold at least length entries.
     */
    public static void readWstringArray(String[] array, CdrInputStream in, int length)
            throws IOException {
        for (int i = 0; i < length; i++) {
            array[i] = in.readWstring();
        }
    }

    public static void writeWstringArray(String[] array, CdrOutputStream out, int length,
            int strBound) throws IOException {
        // Passes strBound to every writeWstring call. writeExternal passes Integer.MAX_VALUE.
        for (int i = 0; i < length; i++) {
            out.writeWstring(array[i], strBound);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(size());
        writeWstringArray((String[]) toArray(new String[size()]), (CdrOutputStream) out, size(),
                Integer.MAX_VALUE);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The strings are read into a fresh array before clear(), so if a read throws partway the
        // current contents stay. A negative count makes the array allocation throw. For example,
        // count 2 followed by "a" and "b" leaves the sequence as [a, b].
        String[] strings = new String[in.readInt()];
        readWstringArray(strings, (CdrInputStream) in, strings.length);
        clear();
        for (String s : strings) {
            add(s);
        }
    }
}
