package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

/**
 * The communication status for matching a DataReader with a
 * DataWriter at the same Topic.
 *
 *
 * <p>&nbsp;
 * <blockquote><b>{@url.mod}</b></blockquote>
 * <p>&nbsp;
 */
public final class SubscriptionMatchedStatus extends Status {
    
    /**
     * The total cumulative number of times that a DataReader discovered a 
     * DataWriter to have started communications.
     */
    public int total_count = 0;

    /**
     * The change in <code>total_count</code> since the last time the listener 
     * was called or the status was read.
     */
    public int total_count_change = 0;
    
    /**
     * The number of DataWriters currently matched to the DataReader.
     */
    public int current_count = 0;
    
    /**
     * The maximum number of DataWriters ever matched to the DataReader during 
     * the lifetime of the DataReader. 
     */
    public int current_count_peak = 0;

    /**
     * The change in <code>current_count</code> since the last time the listener 
     * was called or the status was read.
     */
    public int current_count_change = 0;

    /**
     * The handle of the most recent DataWriter that was matched with the 
     * DataReader.
     */
    public final InstanceHandle_t last_publication_handle =
        new InstanceHandle_t();

    /**
     * The two SubscriptionMatchedStatus instances are equal if all of
     * their corresponding fields are equal.
     *
     * @param o  the SubscriptionMatchedStatus instance to be compared
     * @return true if all the fields of the two SubscriptionMatchedStatus 
     *         instances are equal and false otherwise
     */    
    public boolean equals(Object o) {
        // Handles the same-object case first. A null or foreign type fails instanceof and yields
        // false.
        boolean equals = false;
        if(this == o) {
            equals = true;
        } else if(o instanceof SubscriptionMatchedStatus) {
            SubscriptionMatchedStatus other = (SubscriptionMatchedStatus)o;
            equals = other.total_count == total_count &&
                     other.total_count_change == total_count_change &&
                     other.current_count == current_count &&
                     other.current_count_peak == current_count_peak &&
                     other.current_count_change == current_count_change &&
                     other.last_publication_handle.equals(
                         last_publication_handle);
        }
        return equals;
    }
    
    /**
     * A plain sum, consistent with equals because equal fields give equal sums. Overflow just
     * wraps. Different field sets can collide: counts 1,2,0,0,0 and 2,1,0,0,0 both give 3 plus the
     * handle hash.
     */
    public int hashCode() {
        return total_count + total_count_change + current_count + 
               current_count_peak + current_count_change +
               last_publication_handle.hashCode();
    }

    /**
     * Overwrites every counter. The handle object keeps its identity and only its contents change.
     */
    protected void pull_from_nativeI(long native_status) {
        long new_handle;

        total_count = get_native_total_countI(native_status);
        total_count_change = get_native_total_count_changeI(native_status);
        current_count = get_native_current_countI(native_status);
        current_count_peak = get_native_current_count_peakI(native_status);
        current_count_change = get_native_current_count_changeI(native_status);
        // The handle pointer lies inside native_status and is only valid while native_status is.
        new_handle = get_native_publication_handleI(native_status);
        last_publication_handle.pull_from_nativeI(new_handle);
    }

    /**
     * The five counters go to native in one call. The handle is written into the native status's
     * own handle storage.
     */
    protected void push_to_nativeI(long native_status) {
        long new_handle;
       
        push_count_to_nativeI(native_status, total_count, total_count_change, 
                              current_count, current_count_peak, 
                              current_count_change);
        new_handle = get_native_publication_handleI(native_status);
        last_publication_handle.push_to_nativeI(new_handle);
     }

    private static native int  get_native_total_countI(long native_status);
    private static native int  get_native_total_count_changeI(long native_status);
    private static native int  get_native_current_countI(long native_status);
    private static native int  get_native_current_count_peakI(long native_status);
    private static native int  get_native_current_count_changeI(long native_status);
    private static native long get_native_publication_handleI(long native_status);
    
    private static native void push_count_to_nativeI(long native_status, 
        int total_count, int total_count_change, 
        int current_count, int current_count_peak, 
        int current_count_change);

}
