package com.lornevex.dds.subscription;

import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Sequence for <code>SampleInfo</code>.
 * <p>
 * The Java objects stored in the sequence are re-used across multiple calls
 * to read/take.
 */
public final class SampleInfoSeq
        extends LoanableSequence
        implements Serializable, Sequence {

    // -----------------------------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------------------------

    /**
     * Reference to the Java data sequence whose loan this sequence shares.
     */
    private transient List _loanedDataSequence = null;

    /**
     * Reference to the native buffer loaned to this container; 0 when not
     * loaned.
     */
    private transient long _nativeDataBuffer = 0;

    /**
     * Size of the native data array. Value is -1 when this container is
     * not loaned.
     */
    private transient int _nativeDataSize = -1;

    // -----------------------------------------------------------------------
    // Constructors and Finalizer
    // -----------------------------------------------------------------------

    /**
     * Creates an empty instance.
     */
    public SampleInfoSeq() {

        super(SampleInfo.class);
    }

    /**
     * Creates an empty instance with an initial capacity of
     * <code>initialMaximum</code>.
     */
    public SampleInfoSeq(int initialMaximum) {

        super(SampleInfo.class, initialMaximum);
    }

    /**
     * Creates an instance containing the elements of the specified collection,
     * in the order they are returned by the collection's iterator.
     */
    public SampleInfoSeq(Collection elements) {

        super(SampleInfo.class, elements);
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.lornevex.dds.util.LoanableSequence#unloan()
     */
    public void unloan() {

        super.unloan();

        // Clears the loan bookkeeping after the base class releases its loan. -1 for the size and
        // 0 for the buffer mark this sequence as not loaned.
        _loanedDataSequence = null;
        _nativeDataBuffer = 0;
        _nativeDataSize = -1;
    }

    /**
     * Remembers the collection from which this sequence was lent.
     * <p>
     * @param data_sequence
     *        Data sequence from which this sequence was lent.
     */
    public void remember_loaned_data_sequenceI(List data_sequence) {

        // Rejects null so that a null stored here always means "not loaned from any data
        // sequence".
        if (data_sequence == null) {
            throw new NullPointerException("null data sequence"); //$NON-NLS-1$
        }

        _loanedDataSequence = data_sequence;
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.lornevex.dds.util.LoanableSequence#getNative(long, int)
     */
    protected Object getNative(long array, int index) {

        long nativeInfo = get_reference_from_array(array, index);

        return SampleInfo.get_from_native(nativeInfo);
    }
    
    /**
     * @see com.lornevex.dds.util.LoanableSequence#get(int)
     */
    public SampleInfo get(int index){
        return (SampleInfo) super.get(index);
    }

    /**
     * Returns <code>true</code> if this sequence was lent from the specified
     * collection.
     */
    boolean was_loaned_with(List data_seq) {

        // Compares by identity, not equality. Only the exact list passed to
        // remember_loaned_data_sequenceI matches.
        return _loanedDataSequence == data_seq;
    }

    long get_loaned_native_data_buffer() {
        return _nativeDataBuffer;
    }

    int get_loaned_native_data_size() {
        return _nativeDataSize;
    }

    /**
     * Records the loaned native buffer and its length. unloan resets both values.
     */
    void remember_loaned_native_data_buffer(long data_buffer, int length) {
        _nativeDataBuffer = data_buffer;
        _nativeDataSize = length;
    }

    /**
     * Returns loans of the specified sequence.
     * 
     * @param self
     *        Native sequence to unloan.
     */
    static void unloanNativeSequence(long self) {
        // Throws IllegalStateException when the native unloan reports failure.
        boolean success = DDS_SampleInfoSeq_unloan(self);

        if (!success) {
            throw new IllegalStateException("unloan failed"); //$NON-NLS-1$
        }
    }

    // Updates this instance with data from the specified native sequence.
    void pull_from_nativeI(long native_seq, boolean is_loan) {
        // Resizes this sequence to the native length. Extra trailing elements are removed from the
        // end. Existing positions are refreshed. Growing the sequence is allowed only when is_loan
        // is true.
        int myLength = size();
        int nativeLength = DDS_SampleInfoSeq_get_length(native_seq);

        SampleInfo info = null;

        // Remove elements beyond the native length.
        while (myLength > nativeLength) {
            myLength--;
            remove(myLength);
        }

        // Update existing elements.
        for (int i = 0; i < myLength; ++i) {
            // Update the Java object that wraps the native struct.
            info = pull_info_from_native(native_seq, i);
            // For a loan, each slot holds the Java object tied to the native element, replaced
            // only when it differs. Otherwise the native data is copied into the object this
            // sequence already owns. For example, with 3 local elements and 5 native ones, slots 0
            // to 2 are updated and slots 3 and 4 are added for a loan, but slot 3 throws when it
            // is not a loan.
            if (is_loan) {
                if (info != get(i)) {
                    set(i, info);
                }
            } else {
                SampleInfo destInfo = get(i);
                destInfo.copy_from(info);
            }
        }

        // Append the remaining native elements; only allowed for loans.
        for (int i = myLength; i < nativeLength; ++i) {
            info = pull_info_from_native(native_seq, i);
            if (is_loan) {
                add(info);
            } else {
                // Without a loan this sequence cannot grow. The exception reports the local size
                // the sequence had after trimming.
                throw new IndexOutOfBoundsException("Index: " + i + //$NON-NLS-1$
                                                    ", Size: " + //$NON-NLS-1$
                                                    myLength);
            }
        }
    }

    /** Pulls the specified native element into its Java SampleInfo.*/
    private static SampleInfo pull_info_from_native(long native_seq, int index) {
        // Rejects a native sequence address of 0 before any native call uses it.
        if (native_seq == 0) {
            throw new IllegalArgumentException("NULL native sequence"); //$NON-NLS-1$
        }

        long nativeInfo = DDS_SampleInfoSeq_get_reference(native_seq, index);

        // A native reference of 0 is reported as an index out of range, using the native length.
        if (nativeInfo == 0) {
            throw new IndexOutOfBoundsException("Index: " + index + //$NON-NLS-1$
                                                ", Size: " + //$NON-NLS-1$
                                                DDS_SampleInfoSeq_get_length(native_seq));
        }

        // The Java object attached to the native element is refreshed in place and then returned,
        // so the same object may be seen again on a later read or take.
        SampleInfo javaInfo = SampleInfo.get_from_native(nativeInfo);
        if (javaInfo == null) {
            throw new NullPointerException("null sample info"); //$NON-NLS-1$
        }

        // Copy the contents of the C struct into the SampleInfo.
        javaInfo.pull_from_nativeI(nativeInfo);

        return javaInfo;
    }

    // -----------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------

    /**
     * Writes this object with default serialization.
     * <p>
     * This method is called by ObjectOutputStream on the stream's object.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {

        out.defaultWriteObject();
    }

    /**
     * Additional logic to initialize deserialized object.
     * <p>
     * This method is called by ObjectInputStream on the stream's object.
     */
    private void readObject(ObjectInputStream in)
            throws IOException,
                   ClassNotFoundException {

        in.defaultReadObject();
        // The loan fields are transient, so a deserialized sequence is never loaned.
        // _nativeDataSize must be set back to -1 because defaultReadObject leaves it at 0, which
        // would not read as "not loaned".
        _nativeDataSize = -1;
    }

   private static native int DDS_SampleInfoSeq_get_length(long native_seq);

   private static native long DDS_SampleInfoSeq_get_reference(
           long native_seq, int index);

   private static native long get_reference_from_array(long array, int index);
   public static native boolean DDS_SampleInfoSeq_unloan(long self);

}
