/*
 * Holds the offered-deadline-missed counters and the handle of the instance that missed last.
 * pull_from_nativeI reads the counters from a native status structure addressed by a long handle.
 * It then fills last_instance_handle in place through the nested handle's own native address.
 * push_to_nativeI writes the counters and then the handle in the same way. last_instance_handle is
 * final, so it stays the same object for the life of the status, and its contents change only
 * through these native transfers.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

public final class OfferedDeadlineMissedStatus extends Status {

    public int total_count;
    public int total_count_change;
    public final InstanceHandle_t last_instance_handle;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    public OfferedDeadlineMissedStatus() {
        // Starts with zero counters and a freshly created instance handle.
        this(0,0,new InstanceHandle_t());
    }


    public OfferedDeadlineMissedStatus(OfferedDeadlineMissedStatus src) {
        // Builds a new InstanceHandle_t from src's handle, so the copy never shares that handle
        // object with src. src must be non-null.
        this(src.total_count,
             src.total_count_change,
             new InstanceHandle_t(src.last_instance_handle));
    }


    public boolean equals(Object other) {

        if(this == other) {
            return true;
        } else if(other instanceof OfferedDeadlineMissedStatus) {
            OfferedDeadlineMissedStatus status = (OfferedDeadlineMissedStatus) other;
            // The handle is compared with equals, not by reference. All three fields must match.
            return status.total_count == total_count &&
                   status.total_count_change == total_count_change &&
                   status.last_instance_handle.equals(last_instance_handle);
        }
        return false;
    }


    public int hashCode() {

        int result = 0;
        result += total_count;
        result += total_count_change;
        // Sum of both counters and the handle's hash. Equal objects get equal hashes because the
        // same three fields are used.
        result += last_instance_handle.hashCode();
        return result;
    }


    protected void pull_from_nativeI(long native_status) {

        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        // This long is the native address of the handle embedded in native_status. The Java handle
        // is then filled from it in place.
        long instance_handle = get_native_last_instance_handleI(native_status);
        this.last_instance_handle.pull_from_nativeI(instance_handle);
    }


    protected void push_to_nativeI(long native_status) {

        // The counters go in one native call first. The handle is then written through its own
        // nested address.
        push_to_nativeI(native_status,total_count,total_count_change);
        long instance_handle = get_native_last_instance_handleI(native_status);
        this.last_instance_handle.push_to_nativeI(instance_handle);
    }


    // -----------------------------------------------------------------------
    // Private Methods
    // -----------------------------------------------------------------------


    private OfferedDeadlineMissedStatus(int total_count,
                                        int total_count_change,
                                        InstanceHandle_t last_instance_handle) {

        this.total_count = total_count;
        this.total_count_change = total_count_change;
        // Stores the handle object as given. The public constructors always pass a newly created
        // one.
        this.last_instance_handle = last_instance_handle;
    }


    private native static int get_native_total_countI(long native_status);
    private native static int get_native_total_count_changeI(long native_status);
    private native static long get_native_last_instance_handleI(long native_status);


    private native static void push_to_nativeI(long native_status,
                                               int total_count,
                                               int total_count_change);


}
