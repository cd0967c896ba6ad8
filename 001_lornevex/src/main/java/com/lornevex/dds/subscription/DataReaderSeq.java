package com.lornevex.dds.subscription;

import com.lornevex.dds.util.AbstractNativeSequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collection;

/**
 * A sequence of {@link com.lornevex.dds.subscription.DataReader
 * DataReader}s, backed by a native sequence.
 */
public final class DataReaderSeq 
extends AbstractNativeSequence {
    /**
     * Initialize a Sequence.
     * 
     * <p>Creates an empty <code>DataReaderSeq</code> of {@link com.lornevex.dds.subscription.DataReader
     * DataReader}s.  
     * 
     * <p>Syntactic sugar for <code>DataReaderSeq(0)</code>.
     */
    public DataReaderSeq() {
        // Starts with no allocated capacity. The native maximum grows through reallocate as
        // elements are added.
        this(0);
    }
    
    /**
     * Initialize a <code>DataReaderSeq</code> by adding the contents of a <tt>Collection</tt>.
     * 
     * <p>The order of elements is the same as in the <tt>Collection</tt> parameter.</p>
     * 
     * @param readers The initial contents for this <code>DataReaderSeq</code>.
     * 
     * @see DataReaderSeq#DataReaderSeq(int)
     */
    public DataReaderSeq(Collection readers) {
        // Sets the capacity to the collection size up front, so the addAll below should not need
        // to grow the sequence. A null collection throws NullPointerException before any native
        // sequence is created.
        this(readers.size());
        addAll(readers);
    }

    /**
     * Initialize a <code>DataReaderSeq</code> with an initial size.
     * 
     * <p>Creates an empty <code>DataReaderSeq</code> with an underlying array with
     * <code>initial_maximum</code> {@link com.lornevex.dds.subscription.DataReader
     * DataReader}s.</p>
     */
    public DataReaderSeq(int initial_maximum) {
        // The native sequence is created before the superclass constructor runs. A failed native
        // allocation (0) throws FAILED_ALLOCATION, so no object is left holding a 0 sequence.
        super(NativeDataReader.class, createNativeSequence(), initial_maximum);
    }

    public int getMaximum() {
        return
            DDS_DataReaderSeq_get_maximum(getNativeSequence());
    }

    public Object get(int index) {
        // The bounds check runs before any native access. A 0 entry in the native slot is returned
        // as null rather than wrapped.
        checkBounds(index, false);

        DataReader reader = null;
        long nativeReader =
            DDS_DataReaderSeq_get(getNativeSequence(), index);

        if (nativeReader != 0) {
            reader = (DataReader) 
                get_datareader(nativeReader);
        }

        return reader;
    }

    public Object set(int index, Object element) {
        // Calling get first both captures the value to return and bounds-checks index before
        // anything is written.
        Object oldElem = get(index);
        // element must be a NativeDataReader. Any other type throws ClassCastException, and null
        // throws NullPointerException, both before the sequence is changed.
        long nativeReader = ((NativeDataReader)element).get_native_pointer();
        long dstDoublePtr = 
            DDS_DataReaderSeq_get_reference(getNativeSequence(), index);

        // A 0 slot reference means the native slot could not be reached; this is reported as
        // INCONSISTENT_STATE instead of writing through it.
        if (dstDoublePtr == 0) {
            Utilities.rethrow(INCONSISTENT_STATE);
        }

        DDS_DataReaderSeq_set(dstDoublePtr, nativeReader);
        return oldElem;
    }
    
    /**
     * Only the length is reset to 0; the native maximum, and so the allocated capacity, stays the
     * same.
     */
    public void clear() {
        setSize(0);
    }

    protected long getNativeSequence() {
        return super.getNativeSequence();
    }

    protected native void destroyNativeSequence(
        long native_sequence
    );
    
    public int size() {
	return
	    DDS_DataReaderSeq_get_length(getNativeSequence());
    }

    /**
     * Size changes go through setSize, so a native refusal surfaces as INCONSISTENT_STATE.
     */
    protected void incrementSize() {
	setSize(size() + 1);
    }
    
    protected void decrementSize() {
	setSize(size() - 1);
    }

    /**
     * The native set_maximum returns 0 on failure, which is reported as FAILED_ALLOCATION; the
     * sequence is otherwise left as it was.
     */
    protected void reallocate(int max) {
	int maxSet = 
	    DDS_DataReaderSeq_set_maximum(getNativeSequence(), max);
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

    private void setSize(int newLength) {
	int lengthSet = DDS_DataReaderSeq_set_length(getNativeSequence(),
						     newLength);

	// The native set_length returns 0 when it rejects the length, for example when newLength is
	// above the current maximum.
	if (lengthSet == 0) {
	    Utilities.rethrow(INCONSISTENT_STATE);
	}
    }

    private native static long DDS_new_empty_sequence();
    private native static int DDS_DataReaderSeq_get_maximum(long native_sequence);
    private native static int DDS_DataReaderSeq_set_maximum(long native_sequence, int max);
    private native static int DDS_DataReaderSeq_get_length(long native_sequence);
    private native static int DDS_DataReaderSeq_set_length(long native_sequence, int length);
    private native static long DDS_DataReaderSeq_get_reference(long native_sequence,
							       int index);
    private native static long DDS_DataReaderSeq_get(long native_sequence,
						     int index);
    private native static void DDS_DataReaderSeq_set(long dst_double_ptr,
						     long native_reader);
    private native static Object get_datareader(long native_reader);
}
