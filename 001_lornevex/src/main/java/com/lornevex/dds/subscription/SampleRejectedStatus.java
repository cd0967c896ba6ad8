package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;
import com.lornevex.dds.util.Utilities;

/**
 * Status for the samples that were rejected by a DataReader.
 */
public final class SampleRejectedStatus extends Status {
    /**
     * Total number of samples that have been rejected.
     */
    public int total_count;

    /**
     * Change in the total_count since the last time this status was read by
     * the application.
     */
    public int total_count_change;

    /**
     * Reason for the rejection of a sample.
     */
    public SampleRejectedStatusKind last_reason;
    
    /**
     * Instance handle of the last rejected sample.
     */
    public final com.lornevex.dds.infrastructure.InstanceHandle_t last_instance_handle;

    /**
     * Creates SampleRejectedStatus with default settings
     * 
     */
    public SampleRejectedStatus() {
        // The handle is always non-null: built fresh here, and final afterwards, so equals and
        // hashCode can call it without a null check.
        this(0, 0,
                SampleRejectedStatusKind.NOT_REJECTED,
                new InstanceHandle_t());
    }

    /**
     * Create a SampleRejectedStatus with the given argument values.
     * 
     * @param src a SampleRejectedStatus to use as the source of the initial
     * values
     */
    public SampleRejectedStatus(SampleRejectedStatus src) {
        // The handle is copied into a new InstanceHandle_t because pull_from_nativeI changes it in
        // place, and a shared handle would tie the two statuses together.
        this(src.total_count, src.total_count_change, src.last_reason,
                new InstanceHandle_t(src.last_instance_handle));
    }

    /**
     * Compares this <code>SampleRejectedStatus</code> to the specified object.
     * The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>SampleRejectedStatus</code> object with
     * the same values for the fields as this <code>SampleRejectedStatus</code>.
     * 
     * The values for the last_instance_handle fields are compared using the
     * method InstanceHandle_t.equals().
     * 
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
        else if (other instanceof SampleRejectedStatus) {
            SampleRejectedStatus otherStatus = (SampleRejectedStatus)other;
            // last_reason by identity, the handle by its own equals; a null handle in the argument
            // is not possible since every constructor sets one.
            equals = (otherStatus.total_count == total_count &&
                    otherStatus.total_count_change == total_count_change &&
                    otherStatus.last_reason == last_reason &&
                    otherStatus.last_instance_handle.equals(last_instance_handle));
        }

        return equals;
    }

    /**
     * Gets a hash code for this <code>SampleRejectedStatus</code>.
     * 
     * @return 'int' that is the same for all objects with the same values
     */
    public int hashCode() {
        // Sum of the field hashes, consistent with equals, which compares the same four fields.
        return total_count + total_count_change + 
            Utilities.hashCodeNullSafe(last_reason) + 
            last_instance_handle.hashCode();
    }

    /**
     * The handle is filled in place through its native address rather than replaced, since the
     * field is final.
     */
    protected void pull_from_nativeI(long native_status) {
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        long nativeHandle = get_native_last_instance_handleI(native_status);
        last_instance_handle.pull_from_nativeI(nativeHandle);
        int nativeLastReason = get_native_sample_rejected_status_kindI(
                native_status);
        last_reason = SampleRejectedStatusKind.valueOf(nativeLastReason);
    }

    /**
     * Counts and reason go in one native call; the handle is then written separately into the
     * native status's handle slot.
     */
    protected void push_to_nativeI(long native_status) {        
        // push basic type fields
        push_to_nativeI(native_status,
                this.total_count, this.total_count_change, 
                last_reason.ordinal());
        long nativeHandle = get_native_last_instance_handleI(native_status);
        last_instance_handle.push_to_nativeI(nativeHandle);
    }

    private SampleRejectedStatus(
            int total_count,
            int total_count_change,
            SampleRejectedStatusKind last_reason,
            InstanceHandle_t last_instance_handle) {
        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.last_reason = last_reason;
        this.last_instance_handle = last_instance_handle;
    }

    private static native int get_native_total_countI(long native_status);
    private static native int get_native_total_count_changeI(long native_status);
    private static native long get_native_last_instance_handleI(long native_status);
    private static native int get_native_sample_rejected_status_kindI(long native_status);

    private static native void push_to_nativeI(long native_status,
            int total_count, int total_count_change,
            int last_reason);
}
