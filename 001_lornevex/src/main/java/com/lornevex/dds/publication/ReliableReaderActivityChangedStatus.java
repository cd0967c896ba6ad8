/*
 * Holds a DataWriter's view of how many reliable DataReaders are active or inactive: four int
 * counters plus the handle of the last instance. It copies these to and from a native status
 * structure addressed by a long pointer. pull_from_nativeI fills every field from that structure.
 * push_to_nativeI writes them back, the counters through one native call and the handle through a
 * pointer to its place inside the structure. Both public constructors lead into the private
 * all-fields constructor, and equals and hashCode cover the same five fields.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

/**
 * Communication status indicating a change in the level of activity exhibited
 * by a reliable DataReader, as perceived by the DataWriter, with respect to
 * its ability to acknowledge sample reception.
 * 
 * <p>The activity level of a reliable DataReader can be viewed as having one
 * of the following mutually exclusive states:
 * 
 * <ul>
 * <li>Active – ready to acknowledge more changes.
 * <li>Inactive – not ready to acknowledge more changes.
 * </ul>
 */
public final class ReliableReaderActivityChangedStatus extends Status {

    public int active_count;

    public int inactive_count;

    public int active_count_change;

    public int inactive_count_change;

    public final InstanceHandle_t last_instance_handle;

    public ReliableReaderActivityChangedStatus() {

        // Starts every counter at zero and gives the status its own new handle object, since the
        // handle field is final and cannot be replaced later.
        this(0, 0, 0, 0, new InstanceHandle_t());
    }

    public ReliableReaderActivityChangedStatus(com.lornevex.dds.publication.ReliableReaderActivityChangedStatus src) {

        // Builds a new InstanceHandle_t from the source's handle instead of reusing it, so later
        // pull_from_nativeI calls on one status do not change the other status's handle object.
        this(src.active_count, src.inactive_count, src.active_count_change, src.inactive_count_change, new InstanceHandle_t(src.last_instance_handle));
    }

    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other instanceof ReliableReaderActivityChangedStatus) {
            ReliableReaderActivityChangedStatus otherStatus = (ReliableReaderActivityChangedStatus) other;
            equals = active_count == otherStatus.active_count && inactive_count == otherStatus.inactive_count && active_count_change == otherStatus.active_count_change && inactive_count_change == otherStatus.inactive_count_change && last_instance_handle.equals(otherStatus.last_instance_handle);
        }
        return equals;
    }

    public int hashCode() {
        // Sums the fields with wrapping int arithmetic. Equal statuses give equal sums because
        // equals compares the same fields, but counts 1,0,0,0 and 0,1,0,0 also give the same sum.
        return active_count + inactive_count + active_count_change + inactive_count_change + last_instance_handle.hashCode();
    }

    protected void pull_from_nativeI(long native_status) {

        this.active_count = get_native_active_countI(native_status);
        this.inactive_count = get_native_inactive_countI(native_status);
        this.active_count_change = get_native_active_count_changeI(native_status);
        this.inactive_count_change = get_native_inactive_count_changeI(native_status);
        // The handle is a nested struct, so its address inside the native status is looked up and
        // the handle object reads itself from there instead of being returned as a value.
        long last_instance_handle_local_ptr = get_native_last_instance_handleI(native_status);
        last_instance_handle.pull_from_nativeI(last_instance_handle_local_ptr);
    }

    protected void push_to_nativeI(long native_status) {

        // Writes the four counters in one native call; the handle is written separately below
        // because it pushes itself through its own address.
        push_to_nativeI(native_status, active_count, inactive_count, active_count_change, inactive_count_change);
        long last_instance_handle_local_ptr = get_native_last_instance_handleI(native_status);
        last_instance_handle.push_to_nativeI(last_instance_handle_local_ptr);
    }

    private ReliableReaderActivityChangedStatus(int active_count, int inactive_count, int active_count_change, int inactive_count_change, InstanceHandle_t last_instance_handle) {

        this.active_count = active_count;
        this.inactive_count = inactive_count;
        this.active_count_change = active_count_change;
        this.inactive_count_change = inactive_count_change;
        this.last_instance_handle = last_instance_handle;
    }

    private static native int get_native_active_countI(long native_status);

    private static native int get_native_inactive_countI(long native_status);

    private static native int get_native_active_count_changeI(long native_status);

    private static native int get_native_inactive_count_changeI(long native_status);

    private static native long get_native_last_instance_handleI(long native_status);

    private static native void push_to_nativeI(long native_status, int active_count, int inactive_count, int active_count_change, int inactive_count_change);
}
