/*
 * Holds the inconsistent-topic counts as two public ints, copied from and to a native status
 * through the pull and push methods, and compares statuses by value over both counts.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Status;

/**
 * Counts the topics discovered with the same name as this one but different characteristics,
 * with the change since the status was last read.
 */
public final class InconsistentTopicStatus extends Status {

    public int total_count;
    public int total_count_change;

    public InconsistentTopicStatus() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof InconsistentTopicStatus) {
            InconsistentTopicStatus status = (InconsistentTopicStatus) other;
            // Two statuses are equal only when both counts match, so (3,1) equals (3,1) but not
            // (4,0), even though both give hash 4.
            return status.total_count == total_count &&
                   status.total_count_change == total_count_change;
        }
        return false;
    }

    public int hashCode() {
        // Summing both counts gives equal statuses equal hashes, as equals requires; if the sum
        // overflows, int arithmetic wraps around and the hash stays consistent.
        return total_count + total_count_change;
    }

    protected void pull_from_nativeI(long native_status) {
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        push_to_nativeI(native_status, total_count, total_count_change);
    }

    private native static int get_native_total_countI(long native_status);
    private native static int get_native_total_count_changeI(long native_status);

    private native static void push_to_nativeI(long native_status,
                                               int total_count,
                                               int total_count_change);
}
