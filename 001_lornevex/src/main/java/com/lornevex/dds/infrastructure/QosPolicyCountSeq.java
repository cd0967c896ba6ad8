package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * Sequence of QosPolicyCount's
 *
 * @see {@link QosPolicyCount}
 *
 */
public final class QosPolicyCountSeq extends ArraySequence {
    public QosPolicyCountSeq() {
        super(QosPolicyCount.class);
    }

    public QosPolicyCountSeq(int initial_maximum) {
        super(QosPolicyCount.class, initial_maximum);
    }

    public QosPolicyCountSeq(Collection p_count) {
        super(QosPolicyCount.class, p_count);
    }

    /**
     * Resizes this sequence to the native length and copies every native
     * policy count into it.
     */
    public void pull_from_nativeI(long native_sequence) {
        // The native length decides the final size, so the Java side ends up the same length as
        // the native sequence.
        int newsize = get_native_lengthI(native_sequence);
        int oldsize = size();

        if (newsize < oldsize) {
            // When the sequence shrinks, the extra tail entries are dropped; for example, going
            // from 5 to 3 removes indices 3 and 4.
            removeRange(newsize, oldsize);
        } else if (newsize > oldsize) {
            // Capacity is reserved once before the growth loop so the adds do not reallocate again
            // and again.
            ensureCapacity(newsize);
            for (int i = oldsize; i < newsize; i++) {
                add(new QosPolicyCount());
            }
        }

        for (int i = 0; i < newsize; i++) {
            QosPolicyCount elem = (QosPolicyCount) get(i);

            // A null slot left by the caller is replaced so pull_from_nativeI always has an object
            // to fill.
            if (elem == null) {
                elem = new QosPolicyCount();
                set(i, elem);
            }

            long native_policy_count =
                get_native_policy_countI(native_sequence, i);
            elem.pull_from_nativeI(native_policy_count);
        }

    }

    /**
     * Copies this sequence into the native sequence.
     *
     * @exception IllegalStateException
     *            A Java exception will be thrown if the native policy count
     *            for a given index is NULL.
     *
     * @exception RETCODE_ERROR
     *            A JAVA exception will be thrown if the operation failed.
     */
    public void push_to_nativeI(long native_sequence) {
        int contentLength = size();
        // The resize result is checked only after the copy loop, so elements are still written
        // even when the resize fails.
        int ret = set_native_lengthI(native_sequence,contentLength);
        int containerLength = get_native_lengthI(native_sequence);
        // Copies at most the smaller of the two lengths; if native allows only 2 of 4 elements,
        // just indices 0 and 1 are written.
        for (int i=0; i<containerLength && i<contentLength; i++) {
            QosPolicyCount elem = (QosPolicyCount)get(i);

            long native_policy_count =
                get_native_policy_countI(native_sequence,i);

            // A zero native address means there is no element at this index, and writing to it is
            // refused.
            if(native_policy_count == 0) {
                throw new IllegalStateException("NULL policy count");
            }

            elem.push_to_nativeI(native_policy_count);

        }

        // This throws the matching RETCODE exception if set_native_lengthI reported an error.
        RETCODE_ERROR.check_return_codeI(ret);
    }

    private static native int get_native_lengthI(long native_sequence);
    private static native int set_native_lengthI(long native_sequence, int newsize);
    private static native long get_native_policy_countI(
                                      long native_sequence,
                                      int i);
}
