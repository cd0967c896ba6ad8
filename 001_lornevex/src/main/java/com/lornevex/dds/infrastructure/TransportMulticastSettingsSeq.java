package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * The Java equivalent to (TransportMulticastSettings[])
 *
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastSettingsSeq extends ArraySequence {
    /**
     * Creates an empty <code>TransportMulticastSettingsSeq</code>
     */
    public TransportMulticastSettingsSeq() {
        super(TransportMulticastSettings_t.class);
    }
    /**
     * Creates an empty <code>TransportMulticastSettingsSeq</code> with the specified
     * initial maximum size.
     *
     * @param initialMaximum the initial maximum size
     */
    public TransportMulticastSettingsSeq(int initialMaximum) {
        super(TransportMulticastSettings_t.class, initialMaximum);
    }
 
    /**
     * Creates a new <code>TransportMulticastSettingsSeq</code> and copies over the elements
     * of the given collection.
     *
     * @param multicastLocators collection to copy from
     *
     * @exception NullPointerException if collection is <code>null</code>.
     */
    public TransportMulticastSettingsSeq(Collection multicastLocators) {
        super(TransportMulticastSettings_t.class, multicastLocators);
    }

   /**
    * Makes this sequence mirror the native one: drops trailing elements or appends new ones until
    * the lengths match, then fills every element. Example: 3 Java elements against native length 1
    * keep only element 0.
    */
   public
void pull_from_nativeI(long native_sequence) {
    int nativeLength = get_native_lengthI(native_sequence);

    // Make this sequence's length match the native length
    int javaLength = size();
    if (nativeLength < javaLength) {
        removeRange(nativeLength, javaLength);
    } else if (nativeLength > javaLength) {
        ensureCapacity(nativeLength);
        for (int i = javaLength; i < nativeLength; ++i) {
            add(new TransportMulticastSettings_t());
        }
    }
    for (int i = 0; i < nativeLength; ++i) {
        TransportMulticastSettings_t elem =
            (TransportMulticastSettings_t) get(i);

        // A null slot is replaced so every index has an element to fill.
        if (elem == null) {
            elem = new TransportMulticastSettings_t();
            set(i, elem);
        }

        long nativeElement = get_native_elementI(native_sequence, i);
        elem.pull_from_nativeI(nativeElement);
    }
}

   /**
    * Resizes the native sequence to this size, reads its length back and writes only the common
    * prefix. Example: 2 Java elements with native length 0 write nothing.
    */
   public
void push_to_nativeI(long native_sequence) {
    int ret;

    int javaLength = size();
    ret = set_native_lengthI(native_sequence, javaLength);
    int nativeLength = get_native_lengthI(native_sequence);

  /*
   * Bulletproofing: only change the native policy collection elements up
   * to the min of the Java sequence and native seq length
   */
  for (int i = 0; i < javaLength && i < nativeLength; ++i) {
    TransportMulticastSettings_t elem =
        (TransportMulticastSettings_t) get(i);

    long nativeElement = get_native_elementI(native_sequence, i);

    // A zero handle means the native element is missing.
    if (nativeElement == 0) {
      String err = "NULL policy count";
      throw new IllegalStateException(err);
    }
    elem.push_to_nativeI(nativeElement);

  }

    // The resize result is checked only after the element loop.
    RETCODE_ERROR.check_return_codeI(ret);
}

    private static native int get_native_lengthI(long native_sequence);
    private static native int set_native_lengthI(long native_sequence,
                                                 int length);
    private static native long get_native_elementI(long native_sequence,
                                                   int index);
}
