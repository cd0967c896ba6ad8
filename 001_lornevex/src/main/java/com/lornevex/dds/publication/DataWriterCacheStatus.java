/*
 * Holds four cache counters of a writer: the current and peak sample counts, and the current and
 * peak alive instance counts. It copies them from and to a native status. Pull reads each counter
 * through its own native getter, while push hands all four to one native call. equals compares all
 * four counters, and hashCode adds them up.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Status;

/**
 * Snapshot of a data writer's cache counters.
 */
public final class DataWriterCacheStatus extends Status {

    public long sample_count_peak;
    public long sample_count;
    public long alive_instance_count;
    public long alive_instance_count_peak;

    /**
     * The four long fields start at 0 by Java's defaults.
     */
    public DataWriterCacheStatus() {
        // Every counter starts at zero.
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof DataWriterCacheStatus) {
            DataWriterCacheStatus status = (DataWriterCacheStatus) other;
            // The class is final, so instanceof here means the exact same class. Two statuses are
            // equal only when all four counters match.
            return status.sample_count_peak == sample_count_peak &&
                   status.sample_count == sample_count &&
                   status.alive_instance_count == alive_instance_count &&
                   status.alive_instance_count_peak == alive_instance_count_peak;
        }
        return false;
    }

    public int hashCode() {
        // The four counters are added as a long and the cast keeps the low 32 bits. For example,
        // 10, 4, 2 and 3 give 19. A sum beyond the int range wraps, but equal statuses still hash
        // alike.
        return (int) (sample_count_peak + sample_count +
                      alive_instance_count + alive_instance_count_peak);
    }

    protected void pull_from_nativeI(long native_status) {
        this.sample_count_peak = get_native_sample_count_peakI(native_status);
        this.sample_count = get_native_sample_countI(native_status);
        this.alive_instance_count = get_native_alive_instance_countI(native_status);
        this.alive_instance_count_peak = get_native_alive_instance_count_peakI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // The arguments must follow the native parameter order. Samples come peak first and alive
        // instances current first, so swapping two longs would still compile and go unnoticed.
        push_to_nativeI(native_status, sample_count_peak, sample_count,
                        alive_instance_count, alive_instance_count_peak);
    }

    private native static long get_native_sample_count_peakI(long native_status);
    private native static long get_native_sample_countI(long native_status);
    private native static long get_native_alive_instance_countI(long native_status);
    private native static long get_native_alive_instance_count_peakI(long native_status);

    private native static void push_to_nativeI(long native_status,
                                               long sample_count_peak,
                                               long sample_count,
                                               long alive_instance_count,
                                               long alive_instance_count_peak);
}
