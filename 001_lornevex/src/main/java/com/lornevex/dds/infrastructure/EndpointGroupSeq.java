/*
 * Keeps a Java list of EndpointGroup_t in step with a native sequence. pull_from_nativeI resizes
 * the list to the native length, then fills each element from its native counterpart.
 * push_to_nativeI first asks native code to take the Java length, then writes elements only up to
 * the shorter of the two lengths, and reports a failed resize only after copying.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of objects of type EndpointGroup_t.
 */
public final class EndpointGroupSeq
extends ArraySequence {

    public EndpointGroupSeq() {
        super(EndpointGroup_t.class);
    }

    public EndpointGroupSeq(int initialMaximum) {
        super(EndpointGroup_t.class, initialMaximum);
    }

    @SuppressWarnings("unchecked")
    public EndpointGroupSeq(Collection properties) {
        super(EndpointGroup_t.class, properties);
    }

    // @hidden
    public void pull_from_nativeI(long native_sequence) {

        // resize to match the native length
        int nativeLength = get_native_lengthI(native_sequence);
        int javaLength = size();
        // Trims extra Java elements or appends blank ones, so that every index below nativeLength
        // exists before the fill loop calls get(i).
        if (nativeLength < javaLength) {
            removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            ensureCapacity(nativeLength);
            for (int i = javaLength; i < nativeLength; i++) {
                add(new EndpointGroup_t());
            }
        }

        // pull each element from native
        for (int i = 0 ; i < nativeLength ; i++) {

            EndpointGroup_t elem = (EndpointGroup_t) get(i);
            
            // A slot can hold null, for example after set(i, null), so a fresh element is put in
            // before pulling into it.
            if (elem == null) {
                elem = new EndpointGroup_t();
                set(i, elem);
            }

            long nativeElement = get_native_elementI(native_sequence, i);
            elem.pull_from_nativeI(nativeElement);
        }
    }

    // @hidden
    public void push_to_nativeI(long native_sequence) {

        int javaLength = size();
        // The return code is checked only at the end, and the loop is bounded by both lengths; if
        // resizing fails, elements within the native length that resulted are still written before
        // the error is thrown.
        int retCode = set_native_lengthI(native_sequence, javaLength);
        int nativeLength = get_native_lengthI(native_sequence);

        for (int i = 0 ; i < javaLength && i < nativeLength ; i++) {

            EndpointGroup_t elem =
                    (EndpointGroup_t) get(i);

            long nativeElement = get_native_elementI(native_sequence, i);
            // A zero element handle means native code gave no storage for index i, and the loop
            // stops with an exception instead of writing to it.
            if (nativeElement == 0) {
                throw new IllegalStateException("NULL policy count");
            }

            elem.push_to_nativeI(nativeElement);
        }

        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    private static native int get_native_lengthI(long sequencePtr);
    private static native int set_native_lengthI(long sequencePtr, int newsize);
    private static native long get_native_elementI(long sequencePtr, int index);
    

}
