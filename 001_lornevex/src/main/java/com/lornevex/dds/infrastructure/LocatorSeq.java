/*
 * A list-backed sequence of Locator_t that mirrors a native locator sequence in both directions.
 * Pulling resizes the Java list to the native length and then refills each element in place.
 * Pushing sets the native length first and then writes each element into its native slot.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of {@link Locator_t} values.
 */
public final class LocatorSeq extends ArraySequence {

    private static final long serialVersionUID = 1L;

    public LocatorSeq() {
        super(Locator_t.class);
    }

    public LocatorSeq(int initialMaximum) {
        super(Locator_t.class, initialMaximum);
    }

    public LocatorSeq(Collection elements) {
        super(Locator_t.class, elements);
    }

    public void pull_from_nativeI(long native_sequence) {
        int nativeLength = get_native_lengthI(native_sequence);
        int javaLength = size();
        // Trims or grows the list to the native length before filling it. For example, with 2 Java
        // elements and 5 native ones, three new Locator_t are added and then all 5 are filled.
        if (nativeLength < javaLength) {
            removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            ensureCapacity(nativeLength);
            for (int i = javaLength; i < nativeLength; i++) {
                add(new Locator_t());
            }
        }
        for (int i = 0; i < nativeLength; i++) {
            Locator_t elem = (Locator_t) get(i);
            // A null slot gets a fresh Locator_t, so the pull always has an object to fill.
            if (elem == null) {
                elem = new Locator_t();
                set(i, elem);
            }
            elem.pull_from_nativeI(get_native_elementI(native_sequence, i));
        }
    }

    public void push_to_nativeI(long native_sequence) {
        int javaLength = size();
        // The native length is set before any element address is fetched, so each index below
        // javaLength should refer to a native slot. A zero address is reported as an
        // IllegalStateException.
        int retCode = set_native_lengthI(native_sequence, javaLength);
        RETCODE_ERROR.check_return_codeI(retCode);
        for (int i = 0; i < javaLength; i++) {
            long nativeElement = get_native_elementI(native_sequence, i);
            if (nativeElement == 0) {
                throw new IllegalStateException("NULL sequence element");
            }
            ((Locator_t) get(i)).push_to_nativeI(nativeElement);
        }
    }

    private static native int get_native_lengthI(long sequencePtr);

    private static native int set_native_lengthI(long sequencePtr, int newsize);

    private static native long get_native_elementI(long sequencePtr, int index);
}
