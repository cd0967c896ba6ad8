package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractNativeSequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collection;

/**
 * Sequence of conditions held in a native sequence. Length and maximum live only on the native
 * side, so size() and getMaximum() query native state on every call.
 */
public final class ConditionSeq extends AbstractNativeSequence {

    /**
     * Create from a Collection of Conditions.
     */
    public ConditionSeq(Collection c) {
        // Reserves c.size() slots before adding, so addAll does not have to grow the storage. c
        // must not be null.
        this(c.size());
        addAll(c);
    }

    /**
     * Create an empty Condition sequence
     */
    public ConditionSeq() {
        this(0);
    }
    /**
     * Create an empty Condition sequence with an initial maximum length.
     */
    public ConditionSeq(int initial_maximum) {
        // The native sequence is created before the superclass constructor runs. A failed
        // allocation throws there, so super never gets a zero pointer.
        super(NativeCondition.class, createNativeSequence(), 
              initial_maximum);
    }

    /**
     * Get the current maximum value of this sequence.
     */
    public int getMaximum() {
        return DDS_ConditionSeq_get_maximum(getNativeSequence());
    }

    /**
     * @param index An element between
     * <tt>0</tt> and
     * <tt>size() - 1</tt>, inclusive.
     * @return An element of the sequence, or <tt>null</tt> if the element at
     * that position is a <tt>NULL</tt> pointer.
     */
    public Object get(final int index) {
        checkBounds(index, false);
        Condition result = null;
        final long elem = DDS_ConditionSeq_get(getNativeSequence(), index);
        // A NULL native pointer comes back as null rather than as a wrapper object.
        if (elem != 0) {
            result = (Condition)
                get_condition(elem);
        }
        return result;
    }

    /**
     * @param index An element between
     * <tt>0</tt> and
     * <tt>size() - 1</tt>, inclusive.
     *
     * @param element The element to insert at the specified position, which
     * must not be <tt>null</tt>.  Fails if the native type of this sequence
     * is not compatible.
     */
    public Object set(int index, Object element) {
        // get runs first and does the bounds check, so a bad index fails before any native write.
        // The cast then requires a NativeCondition: null gives a NullPointerException and other
        // types a ClassCastException.
        final Object old_elem = get(index);
        final long ptr = ((NativeCondition)element).get_native_pointer();
        final long elem = DDS_ConditionSeq_get_reference(getNativeSequence(), index);
        // A zero slot reference for an index that already passed the bounds check is reported as
        // an inconsistent state.
        if(elem == 0) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }
        DDS_ConditionSeq_set(elem, ptr);
        return old_elem;
    }

    /**
     * Remove all elements in this collection.
     */
    public void clear() {
        // Only the native length is reset to 0. The maximum (allocated capacity) is kept.
        setSize(0);
    }

    /**
     * @return The number of elements in this sequence.
     */
    public int size() {
        return DDS_ConditionSeq_get_length(getNativeSequence());
    }

    protected long getNativeSequence() { return super.getNativeSequence(); }
    
    // --- From AbstractNativeSequence: ------------------------------------>

    protected native void destroyNativeSequence(long ptr);

    /**
     * Increment the size.
     */
    protected void incrementSize() { setSize(size() + 1); }

    /**
     * Decrement the size.
     */
    protected void decrementSize() { setSize(size() - 1); }

    /**
     * Allocate more space.
     */
    protected void reallocate(int new_maximum) {
        final int ret_code = DDS_ConditionSeq_set_maximum(getNativeSequence(), new_maximum);
        // The native calls return 0 on failure and nonzero on success. setSize uses the same
        // convention.
        if(ret_code == 0) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
    }

    // --- ConditionSeq: ---------------------------------------------------
    
    private static long createNativeSequence() {
        long ret = DDS_new_empty_sequence();
        if(ret==0) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
        return ret;
    }

    private void setSize(int new_length) {
        final int ret_code = DDS_ConditionSeq_set_length(getNativeSequence(), new_length);
        if(ret_code == 0) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }
    }

    // --- Native methods: ------------------------------------------------>

    private static native long DDS_new_empty_sequence();

    private static native int DDS_ConditionSeq_get_maximum(long seq);

    private static native int DDS_ConditionSeq_set_maximum(long seq, int max);

    private static native int DDS_ConditionSeq_get_length(long seq);

    private static native int DDS_ConditionSeq_set_length(long seq, int len);

    private static native long DDS_ConditionSeq_get_reference(long seq, int index);

    private static native long DDS_ConditionSeq_get(long seq, int index);

    private static native void DDS_ConditionSeq_set(long dstdelem, long delem);

    private static native Object get_condition(long native_condition);

}
