/*
 * Holds the two liveliness-lost counters, total_count and total_count_change. The class offers
 * copy construction, field-wise equality and hashing. It also moves both values to and from a
 * native status structure addressed by a long handle. Both public constructors go through the
 * private two-argument constructor, which is where the fields are first set.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Status;

public final class LivelinessLostStatus extends Status {

    public int total_count;
    public int total_count_change;


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    public LivelinessLostStatus() {

        // Starts both counters at zero.
        this(0,0);
    }


    public LivelinessLostStatus(LivelinessLostStatus src) {

        // Copies both counters from src, which must be non-null because its fields are read
        // directly.
        this(src.total_count,
             src.total_count_change);
    }


    public boolean equals(Object other) {

        if(this == other) {
            return true;
        } else if(other instanceof LivelinessLostStatus) {
            LivelinessLostStatus status = (LivelinessLostStatus) other;
            // Equal only when both counters match. Instances of any other type, and null, fall
            // through to false.
            return status.total_count == total_count &&
                   status.total_count_change == total_count_change;
        }
        return false;
    }


    public int hashCode() {

        // Sum of the two counters. For example, counts 3 and 1 hash to 4, the same as 1 and 3,
        // which is allowed.
        int result = 0;
        result += total_count;
        result += total_count_change;
        return result;
    }


    protected void pull_from_nativeI(long native_status) {

        // Each counter is read by its own native getter from the same native_status handle.
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
    }


    protected void push_to_nativeI(long native_status) {

        // Both counters are written in a single native call, in the order total_count then
        // total_count_change.
        push_to_nativeI(native_status,total_count,total_count_change);
    }


    // -----------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------


    private LivelinessLostStatus(int total_count,
                                 int total_count_change) {

        this.total_count = total_count;
        this.total_count_change = total_count_change;
    }


    private native static int get_native_total_countI(long native_status);
    private native static int get_native_total_count_changeI(long native_status);


    private native static void push_to_nativeI(long native_status,
                                               int total_count,
                                               int total_count_change);


}
