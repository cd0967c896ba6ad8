package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.ArraySequence;

import java.util.Collection;

/**
 * Sequence class for TransportUnicastSettings_t.
 * 
 * <P>You must call {@link #pull_from_nativeI} and {@link #push_to_nativeI} on
 * this class before and after calling the corresponding native C/C++ methods.
 * 
 * <P>Please see {@link com.lornevex.dds.util.ArraySequence} for information on
 * working with sequences in Java.
 */
public final class TransportUnicastSettingsSeq extends ArraySequence {
	
		/**
		 * Create a new Java sequence with a maximum length of 0.
		 */
		public TransportUnicastSettingsSeq() {
			super(TransportUnicastSettings_t.class);
		}

		/**
		 * Create a new Java sequence.
		 * 
		 * @param initialMaximum the initial maximum length
		 */
		public TransportUnicastSettingsSeq(int initialMaximum) {
		super(TransportUnicastSettings_t.class, initialMaximum);
	}

		/**
		 * Create a new Java sequence.
		 * 
		 * @param unicastLocators collection of settings to populate the sequence with
		 */
		public TransportUnicastSettingsSeq(Collection unicastLocators) {
			super(TransportUnicastSettings_t.class, unicastLocators);
		}

	
	/* ----------------------------------------------------------------- */
	/* Call this method before calling corresponding native method */
	/* ----------------------------------------------------------------- */

	public void pull_from_nativeI(long native_sequence) {
		// The native length decides the final Java size. Java elements beyond it are discarded
		// below.
		int nativeLength = get_native_lengthI(native_sequence);
		int javaLength   = this.size();

		// Trim or grow the list to the native length while keeping existing element objects.
		// Growth appends empty structs so every index up to nativeLength is filled.
		if (nativeLength < javaLength) {
			this.removeRange(nativeLength, javaLength); 
		}
		else if (nativeLength > javaLength) {
			this.ensureCapacity(nativeLength);
			for (int i = javaLength; i < nativeLength; ++i) {
			    this.add(new TransportUnicastSettings_t());
			}
		}
		// Null slots are replaced before pulling so each element can receive native data.
		for (int i = 0; i < nativeLength; ++i) {
			TransportUnicastSettings_t elem =
				(TransportUnicastSettings_t)get(i);
			if (elem == null) {
				elem = new TransportUnicastSettings_t();
				set(i, elem);
			}
			long nativeElement = get_native_elementI(native_sequence, i);
			elem.pull_from_nativeI(nativeElement);
		}               	
	}
	
	public void push_to_nativeI(long native_sequence) {
	    int javaLength   = this.size();
	    // The native length is set to the Java size and then re-read. If the native side ends up
	    // shorter, only its length worth of elements is pushed.
	    int retCode  = set_native_lengthI(native_sequence, javaLength);
	    int nativeLength = get_native_lengthI(native_sequence);

		for (int i = 0; i < javaLength && i < nativeLength; ++i) {
		    TransportUnicastSettings_t elem =
				(TransportUnicastSettings_t)get(i);
			long nativeElement = get_native_elementI(native_sequence, i);

			// A zero native element address aborts with IllegalStateException. Earlier elements
			// have already been written at that point.
			if (nativeElement == 0) { 
			    throw new IllegalStateException("NULL policy count");
			}
			elem.push_to_nativeI(nativeElement);	   	
		}

		// The resize result is checked only after copying, so a failed resize still leaves the
		// elements that fit written.
		RETCODE_ERROR.check_return_codeI(retCode);
	}
	
	/* ----------------------------------------------------------------- */
	/* Native Methods */
	/* ----------------------------------------------------------------- */
	
	private native static int get_native_lengthI(long native_sequence);
	private native static int set_native_lengthI(long native_sequence, 
	                                             int java_length);	
	private native static long get_native_elementI(long native_sequence,
	                                               int element_num);



}
