package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * The Java equivalent to (TransportMulticastMapping[])
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastMappingSeq extends ArraySequence {
	
	/**
     * Creates an empty <code>TransportMulticastMappingSeq</code>
     */
    public TransportMulticastMappingSeq() {
        super(TransportMulticastMapping_t.class);
    }
    /**
     * Creates an empty <code>TransportMulticastMappingSeq</code> with the specified
     * initial maximum size.
     *
     * @param initialMaximum the initial maximum size
     */
    public TransportMulticastMappingSeq(int initialMaximum) {
        super(TransportMulticastMapping_t.class, initialMaximum);
    }
 
    /**
     * Creates a new <code>TransportMulticastMappingSeq</code> and copies over the elements
     * of the given collection.
     *
     * @param multicastMappings collection to copy from
     *
     * @exception NullPointerException if collection is <code>null</code>.
     */
    public TransportMulticastMappingSeq(Collection multicastMappings) {
        super(TransportMulticastMapping_t.class, multicastMappings);
    }

	/**
	 * Mirrors the native sequence: trims or grows to its length, keeps existing elements and
	 * refills each one. Example: 1 Java element against native length 3 keeps element 0, appends
	 * two new ones, then fills all three.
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
            add(new TransportMulticastMapping_t());
        }
    }
    for (int i = 0; i < nativeLength; ++i) {
        TransportMulticastMapping_t elem = (TransportMulticastMapping_t) get(i);

        // A null slot gets a fresh element, which comes with a non-null mapping_function.
        if (elem == null) {
            elem = new TransportMulticastMapping_t();
            set(i, elem);
        }

        long nativeElement = get_native_elementI(native_sequence, i);
        elem.pull_from_nativeI(nativeElement);
    }
	}

	/**
	 * Sets the native length to this size, then reads it back and writes only the common prefix.
	 * Example: native length 2 with 4 Java elements writes elements 0 and 1.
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
    TransportMulticastMapping_t elem =
        (TransportMulticastMapping_t) get(i);

    long nativeElement = get_native_elementI(native_sequence, i);

    // Zero means no native element exists at this index.
    if (nativeElement == 0) {
      String err = "NULL policy count";
      throw new IllegalStateException(err);
    }
    elem.push_to_nativeI(nativeElement);

  }
    // The resize result is checked only after the elements have been written.
    RETCODE_ERROR.check_return_codeI(ret);
}

    private static native int get_native_lengthI(long native_sequence);
    private static native int set_native_lengthI(long native_sequence,
                                                 int length);
    private static native long get_native_elementI(long native_sequence,
                                                   int index);
}
