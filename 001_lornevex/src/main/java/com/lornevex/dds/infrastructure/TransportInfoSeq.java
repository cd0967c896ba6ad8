package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * The Java equivalent to (TransportInfo[])
 *
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportInfoSeq extends ArraySequence {
    /**
     * Creates an empty <code>TransportInfoSeq</code>
     */
    public TransportInfoSeq() {
        super(TransportInfo_t.class);
    }
    /**
     * Creates an empty <code>TransportInfoSeq</code> with the specified
     * initial maximum size.
     *
     * @param initialMaximum the initial maximum size
     */
    public TransportInfoSeq(int initialMaximum) {
        super(TransportInfo_t.class, initialMaximum);
    }
 
    /**
     * Creates a new <code>TransportInfoSeq</code> and copies over the elements
     * of the given collection.
     *
     * @param properties collection to copy from
     *
     * @exception NullPointerException if collection is <code>null</code>.
     */
    public TransportInfoSeq(Collection properties) {
        super(TransportInfo_t.class, properties);
    }

   /**
    * Makes this sequence mirror the native one: trims or grows to the native length, keeps
    * existing elements and overwrites each from its native counterpart. Example: 4 Java elements
    * against native length 2 leave elements 0 and 1, both refilled.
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
            add(new TransportInfo_t());
        }
    }
    for (int i = 0; i < nativeLength; ++i) {
        TransportInfo_t elem =
            (TransportInfo_t) get(i);

        // A slot may hold null, so a fresh element is put in before it is filled.
        if (elem == null) {
            elem = new TransportInfo_t();
            set(i, elem);
        }

        long nativeElement = get_native_elementI(native_sequence, i);
        elem.pull_from_nativeI(nativeElement);
    }
}

   /**
    * Sets the native length to this size, then reads it back and writes only up to the smaller
    * length. Example: 5 Java elements with native length 3 write elements 0 to 2.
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
    TransportInfo_t elem =
        (TransportInfo_t) get(i);

    long nativeElement = get_native_elementI(native_sequence, i);

    // A zero handle means there is no native element at this index.
    if (nativeElement == 0) {
      String err = "NULL policy count";
      throw new IllegalStateException(err);
    }
    elem.push_to_nativeI(nativeElement);

  }

    // The resize result is checked only after the elements have been written.
    RETCODE_ERROR.check_return_codeI(ret);
}
    

	public boolean check_transport_info_sequenceI(){
		
		// An empty sequence is rejected.
		if(this.size() == 0){
			return false;
		}
		
		// Only class ids 1 and 0x01000000 are accepted, each with its expected maximum message size
		for(int i = 0 ; i < this.size() ; i++){
			
			TransportInfo_t transport_info = (TransportInfo_t)this.get(i);
			// Example: (1, 65507) passes, while (1, 65536) and (2, 65507) fail.
			if(transport_info.class_id == 1){
				if(transport_info.message_size_max != 65507){
					return false;
				}
			}else{
				if(transport_info.class_id != 16777216){
					return false;
				}
				if(transport_info.message_size_max != 65536){
					return false;
				}
			}
		}
			
		return true;
	}
    

    private static native int get_native_lengthI(long native_sequence);
    private static native int set_native_lengthI(long native_sequence,
                                                 int length);
    private static native long get_native_elementI(long native_sequence,
                                                   int index);
}
