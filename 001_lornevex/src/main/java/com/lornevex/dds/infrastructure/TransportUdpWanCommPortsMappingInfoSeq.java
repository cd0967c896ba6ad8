package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * Sequence class for TransportUdpWanCommPortsMappingInfo_t.
 * 
 * <P>You must call {@link #pull_from_nativeI} and {@link #push_to_nativeI} on
 * this class before and after calling the corresponding native C/C++ methods.
 * 
 * <P>Please see {@link com.lornevex.dds.util.ArraySequence} for information on
 * working with sequences in Java.
 */
public final class TransportUdpWanCommPortsMappingInfoSeq extends ArraySequence {
	
		/**
		 * Create a new Java sequence with a maximum length of 0.
		 */
		public TransportUdpWanCommPortsMappingInfoSeq() {
			super(TransportUdpWanCommPortsMappingInfo_t.class);
		}

		/**
		 * Create a new Java sequence.
		 * 
		 * @param initialMaximum the initial maximum length
		 */
		public TransportUdpWanCommPortsMappingInfoSeq(int initialMaximum) {
		super(TransportUdpWanCommPortsMappingInfo_t.class, initialMaximum);
	}

		/**
		 * Create a new Java sequence.
		 * 
		 * @param properties collection of properties to populate the sequence with
		 */
		public TransportUdpWanCommPortsMappingInfoSeq(Collection properties) {
			super(TransportUdpWanCommPortsMappingInfo_t.class, properties);
		}

	
	/* ----------------------------------------------------------------- */
	/* Call this method before calling corresponding native method */
	/* ----------------------------------------------------------------- */

	public void pull_from_nativeI(long native_sequence, long native_length) {
		// The length comes from the separate native_length handle, while the elements below are
		// read through native_sequence.
		int nativeLength = get_native_lengthI(native_length);
		int javaLength   = this.size();

		// Resize the Java list to the native length and reuse the element objects that already
		// exist. Extra trailing elements are dropped. Missing ones are appended as empty structs
		// so that get(i) below is valid for every native index.
		if (nativeLength < javaLength) {
			this.removeRange(nativeLength, javaLength); 
		}
		else if (nativeLength > javaLength) {
			this.ensureCapacity(nativeLength);
			for (int i = javaLength; i < nativeLength; ++i) {
			    this.add(new TransportUdpWanCommPortsMappingInfo_t());
			}
		}
		// A slot can hold null if a caller stored one. Such a slot gets a fresh struct before the
		// pull, so pull_from_nativeI is never called on null.
		for (int i = 0; i < nativeLength; ++i) {
			TransportUdpWanCommPortsMappingInfo_t elem =
				(TransportUdpWanCommPortsMappingInfo_t)get(i);
			if (elem == null) {
				elem = new TransportUdpWanCommPortsMappingInfo_t();
				set(i, elem);
			}
			long nativeElement = get_native_elementI(native_sequence, i);
			elem.pull_from_nativeI(nativeElement);
		}               	
	}
	
	/**
	 * The native length is set first and then read back. Only min(javaLength, nativeLength)
	 * elements are written. The return code is checked after the loop, so elements that fit are
	 * copied even when resizing failed.
	 */
	public void push_to_nativeI(long native_sequence, long native_length) {
	    int javaLength   = this.size();
	    int retCode  = set_native_lengthI(native_sequence, native_length, javaLength);
	    int nativeLength = get_native_lengthI(native_length);

		for (int i = 0; i < javaLength && i < nativeLength; ++i) {
		    TransportUdpWanCommPortsMappingInfo_t elem =
				(TransportUdpWanCommPortsMappingInfo_t)get(i);
			long nativeElement = get_native_elementI(native_sequence, i);

			// A zero element address is rejected before anything is written to it.
			if (nativeElement == 0) { 
			    throw new IllegalStateException("NULL policy count");
			}
			elem.push_to_nativeI(nativeElement);	   	
		}

		RETCODE_ERROR.check_return_codeI(retCode);
	}
	
	/* ----------------------------------------------------------------- */
	/* Native Methods */
	/* ----------------------------------------------------------------- */
	
	private native static int get_native_lengthI(long native_sequence);
	private native static int set_native_lengthI(long native_sequence, 
			                                     long native_length,
	                                             int java_length);	
	private native static long get_native_elementI(long native_sequence,
	                                               int element_num);



}
