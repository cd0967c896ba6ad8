package com.lornevex.dds.publication;

import com.lornevex.dds.util.AbstractNativeSequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collection;

/**
 * A sequence of Publisher instances.
 * <p>
 * Corresponds to a {@code struct DDS_PublisherSeq { ... };} in C.
 * <p>
 * This class is not synchronized.  Protect access with external synchronization if required.
 * @see com.lornevex.dds.util.AbstractNativeSequence AbstractNativeSequence for more documentation
 */
public final class PublisherSeq extends AbstractNativeSequence
{

    /**
     * Creates an empty sequence.
     */
    public PublisherSeq() {
        this(0);
    }

    /**
     * Creates a sequence from a collection.
     * @param publishers Users can provide list or a set of Publisher objects;
     *        The list or the set must not be null or contain null elements.
     */
    public PublisherSeq(Collection<?> publishers){
        // Capacity is sized to the collection before addAll. A null collection throws
        // NullPointerException from size() before anything is allocated.
        this(publishers.size());
        addAll(publishers);
    }

    /**
     * Creates a sequence with a given initial maximum length.
     */
    public PublisherSeq(final int initial_maximum) {
        // createNativeSequence is static so it can run before super(). It throws rather than hand
        // a zero handle to the base class.
        super(NativePublisher.class, createNativeSequence(), initial_maximum);
    }

    /**
     * Returns the maximum number of items in this sequence.
     * Note that this is not a size, but a capacity - i.e., how many elements
     * this sequence can possibly grow to.
     */
    public int getMaximum(){
        return DDS_PublisherSeq_get_maximum(getNativeSequence());
    }

    /**
     * Gets element at the given index.
     * <p>
     * @exception IndexOutOfBoundsException is thrown
     *            if index &lt; 0 or index &gt;= size().
     */
    public Object get(int index) {
        checkBounds(index, false);
        Publisher elem = null;
        long nativeE = DDS_PublisherSeq_get(getNativeSequence(), index);
        // A zero native entry is returned as null instead of being wrapped.
        if (nativeE != 0) {
            elem = (Publisher)get_publisher(nativeE);
        }
        return elem;
    }

    /**
     * Sets the element at the given index.
     *
     * @return the old value of the entry.
     * @exception IndexOutOfBoundsException is thrown
     *            if index &lt; 0 or index &gt;= size().
     */
    public Object set(int index, Object element) {

        // Get the old entry (also checks the bounds)
        Object oldElem = get(index);

        // Get the native pointer
        long nativeE = ((NativePublisher)element).get_native_pointer();

        // The write goes through the address of the slot, not its value. A zero address right
        // after the bounds check passed is reported as INCONSISTENT_STATE.
        long dstDoublePtr = DDS_PublisherSeq_get_reference(getNativeSequence(), index);
        if (dstDoublePtr == 0) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }

        DDS_PublisherSeq_set(dstDoublePtr, nativeE);
        return oldElem;
    }

    /**
     * Removes all of the elements from this list.  The list will
     * be empty after this call returns.
     */
    public void clear() {
        // Only the length is set here; getMaximum is not changed by this call.
        setSize(0);
    }


    /**
     * Returns the number of components in this sequence.
     */
    public int size() {
        return DDS_PublisherSeq_get_length(getNativeSequence());
    }


    public long getNativeSequence() {
        return super.getNativeSequence();
    }

    protected native void destroyNativeSequence(long native_sequence);

    protected void incrementSize() {
        setSize(size()+1);
    }

    protected void decrementSize() {
        setSize(size()-1);
    }

    protected void reallocate(int max) {
        // The native setters report failure as zero. Here it becomes FAILED_ALLOCATION; in setSize
        // it becomes INCONSISTENT_STATE.
        int maxSet = DDS_PublisherSeq_set_maximum(getNativeSequence(),max);
        if (maxSet == 0) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
    }

    private static long createNativeSequence() {
        long seq = DDS_new_empty_sequence();
        if (seq == 0) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
        return seq;
    }
    
    private void setSize(final int newLength) {
        int lengthSet = DDS_PublisherSeq_set_length(getNativeSequence(),newLength);
        if (lengthSet == 0)  {
            Utilities.rethrow(INCONSISTENT_STATE);
        }
    }


    //
    // Native methods
    //
    private static native long DDS_new_empty_sequence();
    private static native int DDS_PublisherSeq_get_maximum(long sequence);
    private static native int DDS_PublisherSeq_set_maximum(long sequence, int max);
    private static native int DDS_PublisherSeq_get_length(long sequence);
    private static native int DDS_PublisherSeq_set_length(long sequence, int newLength);
    private static native long DDS_PublisherSeq_get_reference(long sequence, int index);
    private static native long DDS_PublisherSeq_get(long sequence, int index);
    private static native void DDS_PublisherSeq_set(long dst_reference, long native_publisher);
    private static native Object get_publisher(long native_publisher);
}
