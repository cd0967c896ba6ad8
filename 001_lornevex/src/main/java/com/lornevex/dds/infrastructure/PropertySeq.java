/*
 * A list-backed sequence of Property_t that can deep-copy another sequence and mirror a native
 * property sequence. Pulling resizes the list to the native length and refills each element in
 * place. Pushing sets the native length first, then writes each element into its native slot. The
 * two presentation-property methods simply call pull and push.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of {@link Property_t} values.
 */
public final class PropertySeq extends ArraySequence {

    private static final long serialVersionUID = 1L;

    public PropertySeq() {
        super(Property_t.class);
    }

    public PropertySeq(int initialMaximum) {
        super(Property_t.class, initialMaximum);
    }

    public PropertySeq(Collection elements) {
        super(Property_t.class, elements);
    }

    public void copy_from(PropertySeq src) {
        // Clears this list first, then adds a new Property_t for each source element, so the two
        // sequences share no element objects. Copying a sequence onto itself empties it, because
        // clear runs before the loop reads src.
        clear();
        for (int i = 0; i < src.size(); i++) {
            Property_t property = new Property_t();
            property.copy_from((Property_t) src.get(i));
            add(property);
        }
    }

    public void pull_from_nativeI(long native_sequence) {
        int nativeLength = get_native_lengthI(native_sequence);
        int javaLength = size();
        // For example, with 4 Java elements and 1 native element, removeRange(1, 4) drops indexes
        // 1 to 3 and keeps element 0 to be refilled.
        if (nativeLength < javaLength) {
            removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            ensureCapacity(nativeLength);
            for (int i = javaLength; i < nativeLength; i++) {
                add(new Property_t());
            }
        }
        for (int i = 0; i < nativeLength; i++) {
            Property_t elem = (Property_t) get(i);
            if (elem == null) {
                elem = new Property_t();
                set(i, elem);
            }
            elem.pull_from_nativeI(get_native_elementI(native_sequence, i));
        }
    }

    public void push_to_nativeI(long native_sequence) {
        int javaLength = size();
        // After the resize, a zero element address raises IllegalStateException. Every Java
        // element must be a non-null Property_t, or the cast or the call fails.
        int retCode = set_native_lengthI(native_sequence, javaLength);
        RETCODE_ERROR.check_return_codeI(retCode);
        for (int i = 0; i < javaLength; i++) {
            long nativeElement = get_native_elementI(native_sequence, i);
            if (nativeElement == 0) {
                throw new IllegalStateException("NULL sequence element");
            }
            ((Property_t) get(i)).push_to_nativeI(nativeElement);
        }
    }

    /** Fills this sequence from the native property sequence of a TypeSupport info struct. */
    public void get_native_presentation_propertiesI(long native_sequence) {
        pull_from_nativeI(native_sequence);
    }

    /** Writes this sequence to the native property sequence of a TypeSupport info struct. */
    public void set_native_presentation_propertiesI(long native_sequence) {
        push_to_nativeI(native_sequence);
    }

    private static native int get_native_lengthI(long sequencePtr);

    private static native int set_native_lengthI(long sequencePtr, int newsize);

    private static native long get_native_elementI(long sequencePtr, int index);
}
