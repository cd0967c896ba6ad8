/*
 * Holds publication-matched counters: the total matched and its change, the current count, its
 * peak and its change. It also keeps the handle of the last matched subscription. The class has
 * only the implicit constructor, so field initialisers give zero counters and a new handle.
 * pull_from_nativeI reads the five counters one by one from a native status structure addressed by
 * a long handle. It then fills the final handle in place through its nested native address.
 * push_to_nativeI writes all five counters in one call and then pushes the handle the same way.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

public final class PublicationMatchedStatus extends Status {

    public int total_count = 0;
    public int total_count_change = 0;
    public int current_count = 0;
    public int current_count_peak = 0;
    public int current_count_change = 0;
    /**
     * Final, so the same handle object is always updated in place by the native transfers.
     */
    final public InstanceHandle_t last_subscription_handle =
        new InstanceHandle_t();


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    public boolean equals(Object other) {

        // Same-object check first, then a field-by-field comparison for other instances of this
        // type. Anything else, including null, returns false.
        if(this == other) return true;
        if(other instanceof PublicationMatchedStatus) {

            PublicationMatchedStatus status = (PublicationMatchedStatus) other;

            // All five counters must match, and the subscription handle is compared with equals
            // rather than by reference.
            return status.total_count == total_count &&
                   status.total_count_change == total_count_change &&
                   status.current_count == current_count &&
                   status.current_count_peak == current_count_peak &&
                   status.current_count_change == current_count_change &&
                   status.last_subscription_handle.equals(
                                                    last_subscription_handle);
        }

        return false;
    }


    public int hashCode() {

        // Sum of the five counters plus the handle's hash. For example, counts 3, 1, 2, 2 and 1
        // contribute 9. Equal objects get equal hashes because the same fields are used.
        int result = 0;
        result += total_count;
        result += total_count_change;
        result += current_count;
        result += current_count_peak;
        result += current_count_change;
        result += last_subscription_handle.hashCode();
        return result;
    }


    protected void pull_from_nativeI(long native_status) {

        // Each counter has its own native getter, all reading from the same native_status handle.
        total_count         = get_native_total_countI(native_status);
        total_count_change  = get_native_total_count_changeI(native_status);
        current_count       = get_native_current_countI(native_status);
        current_count_peak  = get_native_current_count_peakI(native_status);
        current_count_change = get_native_current_count_changeI(native_status);

        // Despite its name, status here is the native address of the subscription handle inside
        // native_status, not a status object.
        long status = get_native_subscription_handleI(native_status);
        last_subscription_handle.pull_from_nativeI(status);
    }


    protected void push_to_nativeI(long native_status) {

        // One native call writes all five counters. Its argument order must match
        // push_count_to_nativeI's parameter list exactly.
        push_count_to_nativeI(native_status,total_count,total_count_change,current_count,current_count_peak,current_count_change);

        // The handle is written after the counters, through the same nested address lookup used
        // when pulling.
        long status = get_native_subscription_handleI(native_status);
        last_subscription_handle.push_to_nativeI(status);
    }



    private native static int get_native_total_countI(long native_status);
    private native static int get_native_total_count_changeI(long native_status);
    private native static int get_native_current_countI(long native_status);
    private native static int get_native_current_count_peakI(long native_status);
    private native static int get_native_current_count_changeI(long native_status);
    /**
     * Returns an address, not a value. Both pull and push pass it to InstanceHandle_t.
     */
    private native static long get_native_subscription_handleI(long native_status);


    /**
     * The only native writer for the counters. It takes all five in one call, so the Java and
     * native parameter orders have to agree.
     */
    private native static void push_count_to_nativeI(long native_status,
                                                     int total_count,
                                                     int total_count_change,
                                                     int current_count,
                                                     int current_count_peak,
                                                     int current_count_change);


}
