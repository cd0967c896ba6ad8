/*
 * Holds a writer's pushed-sample counters: a sample count and a byte count, each with its change
 * since the last read. It copies them from and to a native status. Pull reads each counter with
 * its own native getter, while push sends all four through one native call. equals compares all
 * four, and hashCode adds them up.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Status;

/**
 * Counts the samples and bytes a data writer has pushed, in total and since the status was last
 * read, for all its readers or for one matched subscription.
 */
public final class DataWriterProtocolStatus extends Status {

    public long pushed_sample_count;
    public long pushed_sample_count_change;
    public long pushed_sample_bytes;
    public long pushed_sample_bytes_change;

    /**
     * All four long counters start at 0 by Java's defaults.
     */
    public DataWriterProtocolStatus() {
        // Every counter starts at zero.
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof DataWriterProtocolStatus) {
            DataWriterProtocolStatus status = (DataWriterProtocolStatus) other;
            // The class is final, so instanceof means the same class. Equality needs all four
            // counters, totals and changes alike, to match.
            return status.pushed_sample_count == pushed_sample_count &&
                   status.pushed_sample_count_change == pushed_sample_count_change &&
                   status.pushed_sample_bytes == pushed_sample_bytes &&
                   status.pushed_sample_bytes_change == pushed_sample_bytes_change;
        }
        return false;
    }

    public int hashCode() {
        // The four counters are added as a long and the cast keeps the low 32 bits. For example,
        // counts 5 and 2 with bytes 500 and 200 give 707. A sum beyond the int range wraps, but
        // equal statuses still hash alike.
        return (int) (pushed_sample_count + pushed_sample_count_change +
                      pushed_sample_bytes + pushed_sample_bytes_change);
    }

    protected void pull_from_nativeI(long native_status) {
        // Each counter is read by its own native getter, one call per field.
        this.pushed_sample_count = get_native_pushed_sample_countI(native_status);
        this.pushed_sample_count_change = get_native_pushed_sample_count_changeI(native_status);
        this.pushed_sample_bytes = get_native_pushed_sample_bytesI(native_status);
        this.pushed_sample_bytes_change = get_native_pushed_sample_bytes_changeI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // The arguments must follow the native parameter order of count, count change, bytes and
        // bytes change. All four are long, so a swapped pair would compile without error.
        push_to_nativeI(native_status, pushed_sample_count, pushed_sample_count_change,
                        pushed_sample_bytes, pushed_sample_bytes_change);
    }

    private native static long get_native_pushed_sample_countI(long native_status);
    private native static long get_native_pushed_sample_count_changeI(long native_status);
    private native static long get_native_pushed_sample_bytesI(long native_status);
    private native static long get_native_pushed_sample_bytes_changeI(long native_status);

    private native static void push_to_nativeI(long native_status,
                                               long pushed_sample_count,
                                               long pushed_sample_count_change,
                                               long pushed_sample_bytes,
                                               long pushed_sample_bytes_change);
}
