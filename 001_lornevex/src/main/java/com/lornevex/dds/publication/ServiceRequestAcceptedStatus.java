/*
 * Holds a snapshot of a status about accepted service requests: total and current counts with
 * their changes since the last read, the handle of the related request, and an int service_id.
 * These are copied to and from a native status addressed by a long pointer. Both public
 * constructors delegate to the private all-fields constructor, and the copy constructor gives the
 * new status its own handle object. push_to_nativeI writes all five ints in one native call and
 * then the handle through its address, while pull_from_nativeI reads each field with its own
 * getter.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

/**
 * Communication status that a service request has been accepted.
 */
public final class ServiceRequestAcceptedStatus extends Status {

    /**
     * Total cumulative number of requests received
     */
    public int total_count;

    /**
     * Increment since last status access
     */
    public int total_count_change;

    /**
     * Current number of accepted requests.
     */
    public int current_count;

    /**
     * The change in current_count since the last time the status was read
     */
    public int current_count_change;

    /**
     * The {@link com.lornevex.dds.infrastructure.InstanceHandle_t InstanceHandle_t}
     * for the related request.
     */
    public final InstanceHandle_t last_request_handle;

    public int service_id;

    public ServiceRequestAcceptedStatus() {
        // Sets zero counts, a zero service_id and a new handle object, which is needed because the
        // handle field is final.
        this(0, 0, 0, 0, new InstanceHandle_t(), 0);
    }

    public ServiceRequestAcceptedStatus(com.lornevex.dds.publication.ServiceRequestAcceptedStatus src) {
        // Builds a separate handle from the source's, so the two statuses do not share the handle
        // object that pull_from_nativeI fills in place.
        this(src.total_count, src.total_count_change, src.current_count, src.current_count_change, new InstanceHandle_t(src.last_request_handle), src.service_id);
    }

    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other instanceof ServiceRequestAcceptedStatus) {
            ServiceRequestAcceptedStatus otherStatus = (ServiceRequestAcceptedStatus) other;
            equals = total_count == otherStatus.total_count && total_count_change == otherStatus.total_count_change && current_count == otherStatus.current_count && current_count_change == otherStatus.current_count_change && last_request_handle.equals(otherStatus.last_request_handle) && service_id == otherStatus.service_id;
        }
        return equals;
    }

    public int hashCode() {
        // Adds the five ints and the handle's hash with wrapping overflow. Statuses that are equal
        // under equals give the same sum, but total_count 2 with current_count 0 also matches
        // total_count 0 with current_count 2.
        return total_count + total_count_change + current_count + current_count_change + last_request_handle.hashCode() + service_id;
    }

    protected void pull_from_nativeI(long native_status) {
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        this.current_count = get_native_current_countI(native_status);
        this.current_count_change = get_native_current_count_changeI(native_status);
        // The handle reads itself from its address inside the native status instead of being
        // returned as a value.
        long last_request_handle_local_ptr = get_native_last_request_handleI(native_status);
        last_request_handle.pull_from_nativeI(last_request_handle_local_ptr);
        this.service_id = get_native_service_idI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // service_id goes in the same native call as the four counts; the handle is pushed
        // afterwards through its own address.
        push_to_nativeI(native_status, total_count, total_count_change, current_count, current_count_change, service_id);
        long last_request_handle_local_ptr = get_native_last_request_handleI(native_status);
        last_request_handle.push_to_nativeI(last_request_handle_local_ptr);
    }

    private ServiceRequestAcceptedStatus(int total_count, int total_count_change, int current_count, int current_count_change, InstanceHandle_t last_request_handle, int service_id) {
        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.current_count = current_count;
        this.current_count_change = current_count_change;
        this.last_request_handle = last_request_handle;
        this.service_id = service_id;
    }

    private static native int get_native_total_countI(long native_status);

    private static native int get_native_total_count_changeI(long native_status);

    private static native int get_native_current_countI(long native_status);

    private static native int get_native_current_count_changeI(long native_status);

    private static native long get_native_last_request_handleI(long native_status);

    private static native int get_native_service_idI(long native_status);

    private static native void push_to_nativeI(long native_status, int total_count, int total_count_change, int current_count, int current_count_change, int service_id);
}
