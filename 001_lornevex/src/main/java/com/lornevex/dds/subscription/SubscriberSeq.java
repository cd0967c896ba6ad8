package com.lornevex.dds.subscription;

import com.lornevex.dds.util.AbstractNativeSequence;
import com.lornevex.dds.util.Utilities;

import java.util.Collection;

/**
 * Collection class to hold generated {@link com.lornevex.dds.subscription.Subscriber Subscriber}
 * objects.
 *
 * <p> Also used by the {@link com.lornevex.dds.domain.DomainParticipant#get_participant_subscribers(SubscriberSeq)}
 * method.
 *
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 * @see com.lornevex.dds.domain.DomainParticipant#get_participant_subscribers(SubscriberSeq)
 */
public final class SubscriberSeq extends AbstractNativeSequence {

    /**
     * Creates a SubscriberSeq with a maximum of 0 elements
     */
    public SubscriberSeq() {
        // Starts with no capacity, so the first add has to reallocate.
        this(0);
    }

    /**
     * <p> Creates a SubscriberSeq with a maximum equal to the size
     * of subscribers.
     *
     * <p> The list of subscribers will be added to the SubscriberSeq.
     *
     * <p>  The objects in the subscribers collection must all be of type
     * NativeSubscriber; otherwise the sequence is filled until the incorrect type
     * is encountered, at which point the add method throws a {@link ClassCastException}
     *
     * @param subscribers A collection of objects to be set as the contents
     *      of this SubscriberSeq
     * @throws ClassCastException
     *   Thrown if the objects are not all of type NativeSubscriber
     */
    public SubscriberSeq(Collection<?> subscribers) {
        // Sizing the maximum to the collection lets addAll fill it without growing the sequence.
        this(subscribers.size());
        addAll(subscribers);
    }

    /**
     * <p>  Creates a SubscriberSeq with a maximum equal to
     * initial_maximum.
     *
     * <p>  The arguments are passed to the superclass constructor in the
     * following manner: (NativeSubscriber.class, createNativeSequence(),
     * initial_maximum)
     *
     * <p>  For more information, see {@link #createNativeSequence}
     *
     * @param initial_maximum
     *     The initial maximum of the list
     */
    public SubscriberSeq(int initial_maximum) {
        // The native sequence is created while the constructor arguments are evaluated. An
        // allocation failure throws before the base constructor runs.
        super(NativeSubscriber.class, createNativeSequence(), initial_maximum);
    }
    
    /**
     * <p>  Gets the size of the underlying array used for this SubscriberSeq.
     *
     * <p>  The maximum size of a SubscriberSeq is the capacity of the array
     * which backs its content. This is the number of elements the list can
     * store without expanding. <code>getMaximum()</code> can be larger than
     * <code>size()</code>. This is important because some sequence
     * operations can only be completed if there is space for them, even
     * though the underlying array may not be full.
     *
     * @see #size() 
     */
    public int getMaximum() {
        return DDS_SubscriberSeq_get_maximum(getNativeSequence());
    }

    public Object get(int index) {

      checkBounds(index, false);

      // An empty native entry yields null.
      Subscriber subscriber = null;
      // A zero native entry is an empty slot and yields null instead of a wrapper.
      long nativeSubscriber = DDS_SubscriberSeq_get(getNativeSequence(), index);
      
      if (nativeSubscriber != 0) {
          // Maps the native pointer back to its Java Subscriber object.
          subscriber = (Subscriber)get_subscriber(nativeSubscriber);
      }

      return subscriber;
    }

    public Object set(int index, Object element) {

      // Reading the old element first also bounds-checks the index before anything native is
      // written.
      Object oldElem = get(index);
      
      // A non-NativeSubscriber element throws ClassCastException and a null element throws
      // NullPointerException. Both happen before the native slot changes, so the sequence is left
      // as it was.
      long nativeSubscriber = ((NativeSubscriber)element).get_native_pointer();
      long dstDoublePtr = DDS_SubscriberSeq_get_reference(getNativeSequence(), index);
      
      // A zero reference means the slot could not be resolved, and nothing is written.
      if (dstDoublePtr == 0L) {
          Utilities.rethrow(INCONSISTENT_STATE);
      }
      
      DDS_SubscriberSeq_set(dstDoublePtr, nativeSubscriber);
     
      return oldElem;
    }  

    public void clear() {

      // Only the length is reset. The maximum, and so the allocated capacity, is kept.
      setSize(0);
    }

    public int size() {

      // This is the native length, which can be below getMaximum().
      return DDS_SubscriberSeq_get_length(getNativeSequence());
    }

    public long getNativeSequence() {

       return super.getNativeSequence();
   }

    protected native void destroyNativeSequence(long native_sequence);

    /**
     * Only the length changes. If the native call refuses because the maximum is too small,
     * setSize throws INCONSISTENT_STATE.
     */
    protected void incrementSize() {

        setSize(size() + 1);
    }

    protected void decrementSize() {

        setSize(size() - 1);
    }
    
    protected void reallocate(int max) {

        // A zero result is treated as an allocation failure. The maximum is left as the native
        // side has it.
        int maxSet = DDS_SubscriberSeq_set_maximum(getNativeSequence(), max);
        if (maxSet == 0) {

            Utilities.rethrow(FAILED_ALLOCATION); 
        }      
    }

    /**
     * <p>  Creates a new subscriber sequence
     *
     * <p>  This method uses DDS_new_empty_sequence which creates a sequence
     * with a size and maximum of zero
     *
     * @see #DDS_new_empty_sequence()
     */
    private static long createNativeSequence() {

        // A zero handle means the native allocation failed.
        long seq = DDS_new_empty_sequence();
        if(seq == 0L) {

            Utilities.rethrow(FAILED_ALLOCATION);
        }
        return seq;
    }
    
    /**
     * <p>  Wraps the native set_length call on the sequence
     *
     * @param newLength
     *            The new size
     * @see #DDS_SubscriberSeq_set_length(long, int)
     * @see #size()
     */
    private void setSize(final int newLength) {

        int lengthSet = DDS_SubscriberSeq_set_length(getNativeSequence(), newLength);
        if (lengthSet == 0L) {
            
            Utilities.rethrow(INCONSISTENT_STATE); 
        }
    }
    
    /**
     * <p>  Create a new empty subscriber sequence.
     * <p> with a size and maximum of zero.
     *
     * @see #DDS_SubscriberSeq_set_length(long , int)
     * @see #DDS_SubscriberSeq_set_maximum(long , int)
     */
    private static native long DDS_new_empty_sequence();

    private static native int DDS_SubscriberSeq_get_maximum(long native_sequence);
    private static native int DDS_SubscriberSeq_set_maximum(long native_sequence, int max);

    private static native int DDS_SubscriberSeq_get_length(long native_sequence);
    private static native int DDS_SubscriberSeq_set_length(long native_sequence, int length);

    private static native long DDS_SubscriberSeq_get_reference(long native_sequence, int index);
    private static native long DDS_SubscriberSeq_get(long native_sequence, int index);
    private static native void DDS_SubscriberSeq_set(long dst_reference, long native_subscriber);
    
    private static native Object get_subscriber(long native_subscriber);
}
