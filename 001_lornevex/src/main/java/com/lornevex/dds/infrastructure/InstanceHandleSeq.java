/*
 * A sequence of InstanceHandle_t objects synced with a native sequence in both directions. Pulling
 * first trims the Java side or pads it with new handles to the native length, then overwrites
 * every element in place from its native slot. Pushing sets the native length to the Java size
 * first, then writes each Java handle into the matching native element.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of {@link InstanceHandle_t} values.
 */
public final class InstanceHandleSeq extends ArraySequence {

    private static final long serialVersionUID = 1L;

    public InstanceHandleSeq() {
        super(InstanceHandle_t.class);
    }

    public InstanceHandleSeq(int initialMaximum) {
        super(InstanceHandle_t.class, initialMaximum);
    }

    public InstanceHandleSeq(Collection elements) {
        super(InstanceHandle_t.class, elements);
    }

    public void pull_from_nativeI(long native_sequence) {
        int nativeLength = get_native_lengthI(native_sequence);
        int javaLength = size();
        // The size is matched before elements are copied. For example, with 2 Java and 5 native
        // elements, three new handles are appended; with 5 Java and 2 native, the last three are
        // removed.
        if (nativeLength < javaLength) {
            removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            ensureCapacity(nativeLength);
            for (int i = javaLength; i < nativeLength; i++) {
                add(new InstanceHandle_t());
            }
        }
        for (int i = 0; i < nativeLength; i++) {
            InstanceHandle_t elem = (InstanceHandle_t) get(i);
            // A null element gets a fresh handle, so the pull has an object to write into.
            if (elem == null) {
                elem = new InstanceHandle_t();
                set(i, elem);
            }
            elem.pull_from_nativeI(get_native_elementI(native_sequence, i));
        }
    }

    public void push_to_nativeI(long native_sequence) {
        int javaLength = size();
        // The native length is set first, so that native elements 0 to javaLength-1 exist when
        // they are fetched below.
        int retCode = set_native_lengthI(native_sequence, javaLength);
        RETCODE_ERROR.check_return_codeI(retCode);
        for (int i = 0; i < javaLength; i++) {
            long nativeElement = get_native_elementI(native_sequence, i);
            // A zero pointer stops the push before anything is written through it.
            if (nativeElement == 0) {
                throw new IllegalStateException("NULL sequence element");
            }
            ((InstanceHandle_t) get(i)).push_to_nativeI(nativeElement);
        }
    }

    private static native int get_native_lengthI(long sequencePtr);

    private static native int set_native_lengthI(long sequencePtr, int newsize);

    private static native long get_native_elementI(long sequencePtr, int index);
}
