/*
 * A resizable Java sequence of Cookie_t elements that mirrors a native sequence. pull_from_nativeI
 * first trims or pads the Java list to the native length, then has each element pull its own
 * bytes. push_to_nativeI sets the native length to the Java size and has each element push into
 * its native slot.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

public final class CookieSeq extends ArraySequence {    
    public CookieSeq() {
        super(Cookie_t.class);
    }

    public CookieSeq(int initial_maximum) {
        super(Cookie_t.class, initial_maximum);
    }

    public CookieSeq(Collection properties) {
        super(Cookie_t.class, properties);
    }

    public void pull_from_nativeI(long native_sequence) {
        final int native_len = get_native_lengthI(native_sequence);
        final int java_len = size();
        if(native_len < java_len) {
            // We have too many elements: make us smaller.
            removeRange(native_len, java_len);
        } else if(native_len > java_len) {
            // We have too few elements: add more.
            ensureCapacity(native_len);
            // Padding appends new Cookie_t objects; for example, a Java size of 1 and a native
            // length of 3 appends two.
            for(int i = java_len; i < native_len; ++i) {
                add(new Cookie_t());
            }
        }

        // Pull the actual elements.
        for(int i = 0; i < native_len; ++i) {
            Cookie_t elem = (Cookie_t)get(i);
            // A null slot gets a new element before pulling, so the pull below never runs on null.
            if(elem == null) {
                elem = new Cookie_t();
                set(i, elem);
            }
            final long native_elem = get_native_elementI(native_sequence,i);

			// Now pull from the native element
            elem.pull_from_nativeI(native_elem);
        }
    }
    
    public void push_to_nativeI(long native_sequence) {
        final int java_len = size();
        final int ret = set_native_lengthI(native_sequence, java_len);
        // The length is read back, and the loop stops at the smaller of the two sizes, so writes
        // stay within what the native sequence actually holds.
        final int native_len = get_native_lengthI(native_sequence);
        for(int i = 0; i < java_len && i < native_len; ++i) {
            Cookie_t elem = (Cookie_t)get(i);
            final long native_elem = get_native_elementI(native_sequence,i);
            if((native_elem) == 0) {
                throw new IllegalStateException("NULL policy count");
            }
            elem.push_to_nativeI(native_elem);
        }
        // The length return code is checked only after the element copies, so the elements that
        // fit are already written by the time it is checked.
        RETCODE_ERROR.check_return_codeI(ret);
    }

    private native static int get_native_lengthI(long native_sequence);
    private native static int set_native_lengthI(long native_sequence, int len);
    private native static long get_native_elementI(long native_sequence,int index);

} /* CookieSeq */
