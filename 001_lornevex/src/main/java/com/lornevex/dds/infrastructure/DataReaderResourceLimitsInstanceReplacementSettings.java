/*
 * Stores which DataReaderInstanceRemovalKind applies to each of three instance states, and moves
 * the three choices to and from a native structure as integer ordinals. Pulling maps each native
 * int back to its shared constant through DataReaderInstanceRemovalKind.valueOf. Pushing sends all
 * three constants' ordinals in one native call. equals and hashCode accept null fields through the
 * null-safe helpers, while push needs all three to be set.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class DataReaderResourceLimitsInstanceReplacementSettings extends Struct {
	
	/**
	 * Conditions to consider an ALIVE instance empty
	 * <p>
	 * Defaults to NO_INSTANCE_REMOVAL
	 */
	public DataReaderInstanceRemovalKind alive_instance_removal = DataReaderInstanceRemovalKind.NO_INSTANCE_REMOVAL;
	
	/**
	 * Conditions to consider an NOT_ALIVE_DISPOSED instance empty
	 * <p>
	 * Defaults to EMPTY_INSTANCE_REMOVAL
	 */
	public DataReaderInstanceRemovalKind disposed_instance_removal = DataReaderInstanceRemovalKind.EMPTY_INSTANCE_REMOVAL;
	
	/**
	 * Conditions to consider an NOT_ALIVE_NO_WRITERS instance empty
	 * <p>
	 * Defaults to EMPTY_INSTANCE_REMOVAL
	 */
	public DataReaderInstanceRemovalKind no_writers_instance_removal = DataReaderInstanceRemovalKind.EMPTY_INSTANCE_REMOVAL;
	
	/**
	 * Public constructor.
	 * 
	 */
	public DataReaderResourceLimitsInstanceReplacementSettings() {
	}
	
	/**
	 * Public constructor.
	 * 
	 */
	public DataReaderResourceLimitsInstanceReplacementSettings(
			DataReaderInstanceRemovalKind alive_instance_removal, 
			DataReaderInstanceRemovalKind disposed_instance_removal,
			DataReaderInstanceRemovalKind no_writers_instance_removal) {
		
		// Arguments are stored as given, with no null check, so a null here becomes a field that
		// equals accepts but push_to_nativeI cannot send.
		this.alive_instance_removal = alive_instance_removal;
		this.disposed_instance_removal = disposed_instance_removal;
		this.no_writers_instance_removal = no_writers_instance_removal;
	}
	
	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}
		if (!(obj instanceof DataReaderResourceLimitsInstanceReplacementSettings)) {
			return false;
		}
		final DataReaderResourceLimitsInstanceReplacementSettings other = (DataReaderResourceLimitsInstanceReplacementSettings)obj;
		// Two settings are equal only when all three kinds match pairwise; for example, changing
		// just no_writers_instance_removal from EMPTY_INSTANCE_REMOVAL to ANY_INSTANCE_REMOVAL
		// makes them unequal.
		return Utilities.equalsNullSafe(alive_instance_removal, other.alive_instance_removal)
			&& Utilities.equalsNullSafe(disposed_instance_removal, other.disposed_instance_removal)
			&& Utilities.equalsNullSafe(no_writers_instance_removal, other.no_writers_instance_removal);
	}
	
	public int hashCode() {
		return Utilities.hashCodeNullSafe(alive_instance_removal) 
				+ Utilities.hashCodeNullSafe(disposed_instance_removal)
				+ Utilities.hashCodeNullSafe(no_writers_instance_removal);
	}
	
	// --- From Struct: ------------------------------------------

	/**
	 * @hidden
	 */
	public void pull_from_nativeI(long native_replacement) {
		int native_kind;
		native_kind = get_native_alive_instance_removalI(native_replacement);
		// Each native int is turned into a constant through valueOf, which looks it up by ordinal;
		// for example, a native 1 yields EMPTY_INSTANCE_REMOVAL.
		alive_instance_removal = DataReaderInstanceRemovalKind.valueOf(native_kind);
		native_kind = get_native_disposed_instance_removalI(native_replacement);
		disposed_instance_removal = DataReaderInstanceRemovalKind.valueOf(native_kind);
		native_kind = get_native_no_writers_instance_removalI(native_replacement);
		no_writers_instance_removal = DataReaderInstanceRemovalKind.valueOf(native_kind);

	}

	/**
	 * @hidden
	 */
	public void push_to_nativeI(long native_replacement) {
		// Sends each kind's ordinal, for example FULLY_PROCESSED_INSTANCE_REMOVAL as 2. ordinal()
		// is called on each field, so a null field throws NullPointerException before the native
		// call is reached.
		push_to_nativeI(native_replacement, 
								alive_instance_removal.ordinal(),
								disposed_instance_removal.ordinal(),
								no_writers_instance_removal.ordinal());
	}
	
	// --- Native methods: ---------------------------------------------------

	private static native int get_native_alive_instance_removalI(long native_replacement);
	private static native int get_native_disposed_instance_removalI(long native_replacement);
	private static native int get_native_no_writers_instance_removalI(long native_replacement);

	/**
	 * This native method shares its name with the public push method but is static and takes three
	 * extra int arguments, so Java overload resolution sends the call above here.
	 */
	private static native void push_to_nativeI(long native_replacement,
		int alive_instance_removal,
		int disposed_instance_removal,
		int no_writers_instance_removal);

} /* DataReaderResourceLimitsInstanceReplacementSettings */
