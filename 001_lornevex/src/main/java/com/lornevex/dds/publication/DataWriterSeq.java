package com.lornevex.dds.publication;

import com.lornevex.dds.util.AbstractNativeSequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collection;

/*****************************************************************************
 * Collection class for DataWriter.
 *
 * @see com.lornevex.dds.publication.DataWriter
 *****************************************************************************/
public final class DataWriterSeq extends AbstractNativeSequence {

    /*************************************************************************
     * Create a new sequence with a maximum size of 0.
     *************************************************************************/
    public DataWriterSeq() {
        // An empty sequence that can still grow later through reallocate.
        this(0);
    }

    /*************************************************************************
     * Create a new sequence containing references to all the DataWriter
     * objects in the given collection.
     *
     * @param writers A collection of DataWriter objects.  Each element
     * in the collection must be non-null and an instance of DataWriter.
     * @exception ClassCastException The collection contains an object that
     * is not a DataWriter.
     * @exception NullPointerException The collection contains a null element.
     *************************************************************************/
    public DataWriterSeq(Collection writers) {
        // The initial maximum equals the collection size, so addAll fills the sequence without
        // reallocating; a null collection throws here before anything is allocated.
        this(writers.size());
        addAll(writers);
    }

    /*************************************************************************
     * Create a new sequence with a maximum size of <i>initial_maximum</i>.
     *
     * @param initial_maximum the initial maximum size of the sequence.
     *************************************************************************/
    public DataWriterSeq(int initial_maximum) {
        // The native sequence is created before the super constructor runs, and a failed
        // allocation throws before any Java wrapper exists.
        super(NativeDataWriter.class,
              createNativeSequence(),
              initial_maximum);
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    public int getMaximum() {
        return DDS_DataWriterSeq_get_maximum(getNativeSequence());
    }

    /*************************************************************************
     * Return the datawriter at the specified index in the sequence.
     *
     * @param index The index into the sequence.
     * @return The datawriter at the specified index, or null if the
     * native sequence holds no writer there.
     * @see #getMaximum
     *************************************************************************/
    public Object get(int index) {
        // Checks the index against the current length, which decides whether a slot may be read.
        checkBounds(index, false);

        DataWriter writer = null;
        long native_writer = DDS_DataWriterSeq_get(getNativeSequence(), index);
        // A 0 native pointer means the slot holds no writer, and this method returns null for it.
        if (native_writer != 0l) {
            writer = (DataWriter) get_datawriter(native_writer);
        }
        return writer;
    }

    /*************************************************************************
     * Set the datawriter at the specified index in the sequence.
     *
     * @param index The index into the sequence.
     * @param element The new value for this element.
     * @return The old value at index.
     * @see #getMaximum
     *************************************************************************/
    public Object set(int index, Object element) {
        Object oldElem = get(index);
        // Element is cast before the native slot is touched, so a wrong type throws
        // ClassCastException and a null element throws NullPointerException without changing the
        // sequence.
        long native_writer = ((NativeDataWriter)element).get_native_pointer();
        // The reference points at the slot itself, not at the writer, so the set below writes in
        // place.
        long dstDoublePtr = DDS_DataWriterSeq_get_reference(
            getNativeSequence(), index);
        if (dstDoublePtr == 0l) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }
        DDS_DataWriterSeq_set(dstDoublePtr, native_writer);
        return oldElem;
    }

    /*************************************************************************
     * Removes all of the elements from this collection.
     * The collection will be empty after this method returns.
     *************************************************************************/
    public void clear() {
        // Only the length is reset; the maximum, and so the allocated capacity, is unchanged.
        setSize(0);
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    public int size() {
        // Size is read from the native length every time, so it always matches the native
        // sequence.
        return DDS_DataWriterSeq_get_length(getNativeSequence());
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    public long getNativeSequence() {
        return super.getNativeSequence();
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    protected native void destroyNativeSequence(long sequence);

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    protected void incrementSize() {
        // Length changes go through setSize, which throws if the native call reports failure.
        setSize(size() + 1);
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    protected void decrementSize() {
        setSize(size() - 1);
    }

    /*************************************************************************
     * @InheritDoc
     *************************************************************************/
    protected void reallocate(int max) {
        // The native call returns 0 on failure, which is raised as an allocation failure.
        int maxSet = DDS_DataWriterSeq_set_maximum(getNativeSequence(),max);
        if (maxSet == 0) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
    }

    /*************************************************************************/
    private static long createNativeSequence() {
        long seq = DDS_new_empty_sequence();
        if (seq == 0l) {
            Utilities.rethrow(FAILED_ALLOCATION);
        }
        return seq;
    }

    /*************************************************************************/
    private void setSize(int newLength) {
        int lengthSet = DDS_DataWriterSeq_set_length(getNativeSequence(),
                                newLength);
        // A 0 result from the native setter means the length was rejected, for example when it
        // exceeds the maximum.
        if (lengthSet == 0l) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }
    }

    /******************************************************
     * Creates a new sequence of DataWriter.
     ******************************************************/
    private static native long DDS_new_empty_sequence();

    /******************************************************
     * Returns the maximum of the sequence.
     ******************************************************/
    private static native int DDS_DataWriterSeq_get_maximum(
        long native_sequence);

    /******************************************************
     * Sets the maximum of the sequence.
     *
     * @return 0 on failure.
     ******************************************************/
    private static native int DDS_DataWriterSeq_set_maximum(
        long native_sequence, int maximum);

    /******************************************************
     * Returns the length of the sequence.
     ******************************************************/
    private static native int DDS_DataWriterSeq_get_length(
        long native_sequence);

    /******************************************************
     * Sets the length of the sequence.
     *
     * @return 0 on failure.
     ******************************************************/
    private static native int DDS_DataWriterSeq_set_length(
        long native_sequence, int length);

    /******************************************************
     * Returns a reference to the value of the sequence
     * at the given index.
     *
     * @return 0 on failure, the reference to the value
     *         on success
     ******************************************************/
    private static native long DDS_DataWriterSeq_get_reference(
        long native_sequence, int index);

    /******************************************************
     * Returns the value of the sequence at the given
     * index.
     *
     * @return 0 if there is no writer;
     *         the native pointer of the datawriter
     *         otherwise
     ******************************************************/
    private static native long DDS_DataWriterSeq_get(
        long native_sequence, int index);

    /******************************************************
     * Sets a value in the sequence at the given location.
     ******************************************************/
    private static native void DDS_DataWriterSeq_set(
        long destination, long native_writer);

    /******************************************************
     * Returns the Java DataWriter for the native writer.
     ******************************************************/
    private static native Object get_datawriter(long native_writer);
}
