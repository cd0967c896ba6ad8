package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Status;
import com.lornevex.dds.util.Utilities;

/**
 * Status for the samples that were lost.
 */
public final class SampleLostStatus extends Status {
    /**
     * Total number of samples that have been lost.
     */
    public int total_count;

    /**
     * Change in the total_count since the last time this status was read by
     * the application.
     */
    public int total_count_change;

    /**
     * Reason for the loss of a sample.
     */
    public SampleLostStatusKind last_reason;

    /**
     * Creates SampleLostStatus with default settings
     * 
     */
    public SampleLostStatus() {
        // Starts with both counts at zero and last_reason NOT_LOST, through the two-argument
        // private constructor.
        this(0,0);
    }

    /**
     * Create a SampleLostStatus with the given argument values.
     * 
     * @param src a SampleLostStatus to use as the source of the initial values
     */
    public SampleLostStatus(SampleLostStatus src) {
        // Copies the reference to last_reason rather than a new object; kinds are shared
        // constants, so the copy stays equal to the source.
        this(src.total_count, src.total_count_change, src.last_reason);
    }

    /**
     * Compares this <code>SampleLostStatus</code> to the specified object. The
     * result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>SampleLostStatus</code> object with
     * the same values for the fields as this <code>SampleLostStatus</code>.
     * The last_reason fields are compared by identity.
     * 
     * @param other Object to compare with
     * 
     * @return <code>true</code> if the objects are the same;
     *         <code>false</code> otherwise
     */
    public boolean equals(Object other) {
        boolean equals = false;

        if (this == other)
            equals = true;
        else if (other instanceof SampleLostStatus) {
            SampleLostStatus otherStatus = (SampleLostStatus)other;
            // last_reason is compared with ==, which works because each kind has one instance and
            // readResolve keeps that true after deserialization.
            equals = (otherStatus.total_count == total_count &&
                    otherStatus.total_count_change == total_count_change &&
                    otherStatus.last_reason == last_reason);
        }

        return equals;
    }

    /**
     * Gets a hash code for this <code>SampleLostStatus</code>.
     * 
     * @return 'int' that is the same for all objects with the same values
     */
    public int hashCode() {
        // Plain sum of the fields, so equal objects give equal hashes; unequal ones can collide,
        // e.g. counts 2 and 3 hash like 3 and 2.
        return total_count + total_count_change +
            Utilities.hashCodeNullSafe(last_reason);
    }

    /**
     * Overwrites every field from the native status, so nothing from an earlier read is kept.
     */
    protected void pull_from_nativeI(long native_status) {
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        int nativeLastReason = get_native_sample_lost_status_kindI(
                native_status);
        // The native kind arrives as an int and is mapped back to the shared constant by its
        // ordinal.
        last_reason = SampleLostStatusKind.valueOf(nativeLastReason);
    }

    /**
     * Sends last_reason as its ordinal; a null last_reason throws NullPointerException here.
     */
    protected void push_to_nativeI(long native_status) {        
        // push basic type fields
        push_to_nativeI(native_status,
                this.total_count, this.total_count_change, 
                last_reason.ordinal());
    }

    /**
     * Used only by the public no-argument constructor to set the default state.
     */
    private SampleLostStatus(int total_count, int total_count_change) {
        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.last_reason = SampleLostStatusKind.NOT_LOST;
    }

    private SampleLostStatus(
            int total_count,
            int total_count_change,
            SampleLostStatusKind last_reason) {
        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.last_reason = last_reason;
    }

    private static native int get_native_total_countI(long native_status);
    private static native int get_native_total_count_changeI(long native_status);
    private static native int get_native_sample_lost_status_kindI(long native_status);

    private static native void push_to_nativeI(long native_status,
            int total_count, int total_count_change,
            int last_reason);
}
