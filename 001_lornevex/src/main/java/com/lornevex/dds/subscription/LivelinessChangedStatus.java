package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

/**
 * Information about the liveliness of matching publications.
 * <p>
 * See {@link DataReaderListener#on_liveliness_changed(DataReader, LivelinessChangedStatus)}
 *
 * @see DataReaderListener
 * @see DataReader
 */
public final class LivelinessChangedStatus
    extends Status
{
    /**
     * The number of matching publications that are currently active.
     */
    public int alive_count;

    /**
     * The number of matching publications that are not currently alive.
     */
    public int not_alive_count;

    /**
     * The changes in the number of alive publications since the last time
     * <code>on_liveliness_changed</code> was called.
     */
    public int alive_count_change;

    /**
     * The changes in the number of non-alive publications since the last
     * time <code>on_liveliness_changed</code> was called.
     */
    public int not_alive_count_change;

    /**
     * The handle to the last publication which either became alive or not alive.
     */
    public final InstanceHandle_t last_publication_handle;

    /**
     * Creates a new instance.
     */
    public LivelinessChangedStatus() {
        // All counts start at 0, with a new default handle.
        this(0, 0, 0, 0, new InstanceHandle_t());
    }

    /**
     * Creates a new status copied from <code>src</code>.
     */
    public LivelinessChangedStatus(LivelinessChangedStatus src) {
        // Builds a new InstanceHandle_t from src's handle rather than sharing src's object, so a
        // later pull into src does not change this copy.
        this(
            src.alive_count,
            src.not_alive_count,
            src.alive_count_change,
            src.not_alive_count_change,
            new InstanceHandle_t(src.last_publication_handle));
    }

    /**
     * Two statuses are equal only when all four counts and the last publication handle match. The
     * same instance short-circuits to true.
     */
    public boolean equals(Object other) {
        boolean equals = false;

        if (this == other) {
            equals = true;
        } else if (other instanceof LivelinessChangedStatus) {
            LivelinessChangedStatus otherStatus = 
                (LivelinessChangedStatus)other;

            equals = 
                (otherStatus.alive_count == alive_count) &&
                (otherStatus.alive_count_change == alive_count_change) &&
                (otherStatus.not_alive_count == not_alive_count) &&
                (otherStatus.not_alive_count_change == not_alive_count_change) &&
                (otherStatus.last_publication_handle.equals(
                    last_publication_handle));
        }

        return equals;
    }

    public int hashCode() {
        // The plain sum is consistent with equals because it uses the same five fields. Fields can
        // trade values and collide: alive_count 1 with not_alive_count 0 hashes the same as 0 with
        // 1. Large counts wrap on int overflow.
        return 
            alive_count + 
            alive_count_change + 
            not_alive_count + 
            not_alive_count_change +
            last_publication_handle.hashCode();
    }

    protected void pull_from_nativeI(long native_status) {
        alive_count = 
            get_native_alive_countI(native_status);
        alive_count_change = 
            get_native_alive_count_changeI(native_status);
        not_alive_count = 
            get_native_not_alive_countI(native_status);
        not_alive_count_change = 
            get_native_not_alive_count_changeI(native_status);
        long nativeHandle = 
            get_native_last_publication_handleI(native_status);
        // The final handle object is refilled in place, so references to last_publication_handle
        // stay valid across pulls.
        last_publication_handle.pull_from_nativeI(nativeHandle);
    }

    protected void push_to_nativeI(long native_status) {
        // The native helper takes the counts in the order alive, alive change, not alive, not
        // alive change. This is not the order of the private constructor, which puts both totals
        // first.
        push_to_nativeI(
            native_status, 
            alive_count, 
            alive_count_change,
            not_alive_count,
            not_alive_count_change);
        long nativeHandle = 
            get_native_last_publication_handleI(native_status);
        // The handle is not part of the counts call and is written separately, through its own
        // pointer inside native_status.
        last_publication_handle.push_to_nativeI(nativeHandle);
    }

    /**
     * The handle is stored as passed, not copied. Both callers pass a freshly created
     * InstanceHandle_t, so no two statuses share one handle.
     */
    private LivelinessChangedStatus(
        int alive_count,
        int not_alive_count,
        int alive_count_change,
        int not_alive_count_change,
        InstanceHandle_t last_instance_handle
    ) {
        this.alive_count = alive_count;
        this.not_alive_count = not_alive_count;
        this.alive_count_change = alive_count_change;
        this.not_alive_count_change = not_alive_count_change;
        this.last_publication_handle = last_instance_handle;
    }

    private static native int get_native_alive_countI(long native_status);
    private static native int get_native_alive_count_changeI(long native_status);
    private static native int get_native_not_alive_countI(long native_status);
    private static native int get_native_not_alive_count_changeI(long native_status);
    private static native long get_native_last_publication_handleI(long native_status);
    /**
     * The argument order here differs from the private constructor. Keep push_to_nativeI(long)
     * matched to this order, not the constructor's.
     */
    private static native void push_to_nativeI(
        long native_status,
        int alive_count,
        int alive_count_change,
        int not_alive_count,
        int not_alive_count_change);
}
