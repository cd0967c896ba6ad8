/*
 * Keeps a Java list of ChannelSettings_t in step with a native sequence reached through a long
 * handle. pull_from_nativeI first resizes the Java list to the native length, then has each
 * element read its own native counterpart at the same index. push_to_nativeI works the other way:
 * it sets the native length to the Java size, then has each Java element write into the native
 * element at that index. Both directions reach native elements only through get_native_elementI,
 * so the handle must stay valid for the whole call.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * A sequence of channel settings
 */
public final class ChannelSettingsSeq extends ArraySequence {

    public ChannelSettingsSeq() {
        super(ChannelSettings_t.class);
    }

    public ChannelSettingsSeq(int initialMaximum) {
        super(ChannelSettings_t.class, initialMaximum);
    }

    public ChannelSettingsSeq(Collection channel_settings) {
        super(ChannelSettings_t.class, channel_settings);
    }

    /**
     * Retrieves the channel settings setting values from their native form
     * into their Java form.
     *
     * @param native_sequence pointer to the native sequence
     */
    public void pull_from_nativeI(long native_sequence) {
        int nativeLength = get_native_lengthI(native_sequence);
        int javaLength = size();

        // Trimming or growing first makes size() equal nativeLength, so the loop below can visit
        // every index; for example, a Java size of 5 against a native length of 3 removes indices
        // 3 and 4.
        if (nativeLength < javaLength) {
            removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            ensureCapacity(nativeLength);
            for (int i = javaLength; i < nativeLength; ++i) {
                add(new ChannelSettings_t());
            }
        }

        for (int i = 0; i < nativeLength; ++i) {
            ChannelSettings_t elem = (ChannelSettings_t) get(i);
            // A slot that holds null is given a fresh element here, so the pull below never runs
            // on a null reference.
            if (elem == null) {
                elem = new ChannelSettings_t();
                set(i, elem);
            }
            long nativeElement = get_native_elementI(native_sequence, i);
            elem.pull_from_nativeI(nativeElement);
        }
    }

    /**
     * Sets the sequence setting values on the native object from
     * the Java form.
     *
     * @param native_sequence pointer to the native sequence
     */
    public void push_to_nativeI(long native_sequence) {
        int javaLength = size();

        // The native length is read back rather than assumed, and the loop stops at the smaller of
        // the two lengths. The return code is checked only after the copy, so elements that fit
        // are still written before any error is thrown.
        int retCode = set_native_lengthI(native_sequence, javaLength);
        int nativeLength = get_native_lengthI(native_sequence);
        for (int i = 0; i < javaLength && i < nativeLength; ++i) {
            ChannelSettings_t elem = (ChannelSettings_t) get(i);
            long nativeElement = get_native_elementI(native_sequence, i);
            // A zero handle means there is no native element at this index, so the push stops with
            // IllegalStateException.
            if (nativeElement == 0) {
                throw new IllegalStateException("NULL policy count");
            }
            elem.push_to_nativeI(nativeElement);
        }
        RETCODE_ERROR.check_return_codeI(retCode);
    }


    // --- native methods ---

    private static native int get_native_lengthI(long native_sequence);

    private static native int set_native_lengthI(long native_sequence,
                                                 int length);

    private static native long get_native_elementI(long native_sequence,
                                                   int index);
}
