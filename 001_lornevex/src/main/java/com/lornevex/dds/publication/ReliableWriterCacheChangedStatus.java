/*
 * Mirrors a native status about a reliable DataWriter's send queue. It holds four event counters
 * (empty, full, low watermark and high watermark), each a ReliableWriterCacheEventCount, plus the
 * current and peak counts of unacknowledged samples and a long count of replaced ones.
 * pull_from_nativeI and push_to_nativeI walk the same fields in the same order. Each gets a
 * pointer to every nested counter inside the native status and lets that counter copy itself, then
 * moves the plain numbers with direct native getters or setters. The counter objects are final and
 * created with the status, so copying and pulling change their contents in place rather than
 * replacing them.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Status;

/**
 * Information about the reliable writer cache related to how many samples are
 * in the send queue that are pending to be acknowledged.
 * 
 * @see com.lornevex.dds.publication.DataWriterListener
 */
public final class ReliableWriterCacheChangedStatus extends Status {

    /**
     * how many times the send queue was empty
     */
    public final ReliableWriterCacheEventCount empty_reliable_writer_cache = new ReliableWriterCacheEventCount();

    /**
     * how many times the send queue was full
     */
    public final ReliableWriterCacheEventCount full_reliable_writer_cache = new ReliableWriterCacheEventCount();

    /**
     * how many times the send queue reached the low watermark
     */
    public final ReliableWriterCacheEventCount low_watermark_reliable_writer_cache = new ReliableWriterCacheEventCount();

    /**
     * how many times the send queue reached the high watermark
     */
    public final ReliableWriterCacheEventCount high_watermark_reliable_writer_cache = new ReliableWriterCacheEventCount();

    /**
     * Current Number of samples pending in the send queue to be acknowledged
     */
    public int unacknowledged_sample_count = 0;

    /**
     * Peak Number of samples pending in the send queue to be acknowledged
     */
    public int unacknowledged_sample_count_peak = 0;

    /**
     * Number of samples previously waiting to be acknowledged when new samples
     * came and replaced them
     */
    public long replaced_unacknowledged_sample_count = 0L;

    /**
     * Leaves every counter at the zero values set by the field initializers.
     */
    public ReliableWriterCacheChangedStatus() {
    }

    public ReliableWriterCacheChangedStatus(com.lornevex.dds.publication.ReliableWriterCacheChangedStatus src) {
        // Runs the default constructor first, then copies each counter by value with copy_from,
        // because the final counter fields already hold their own objects and can only be filled
        // field by field.
        this();
        this.empty_reliable_writer_cache.copy_from(src.empty_reliable_writer_cache);
        this.full_reliable_writer_cache.copy_from(src.full_reliable_writer_cache);
        this.low_watermark_reliable_writer_cache.copy_from(src.low_watermark_reliable_writer_cache);
        this.high_watermark_reliable_writer_cache.copy_from(src.high_watermark_reliable_writer_cache);
        this.unacknowledged_sample_count = src.unacknowledged_sample_count;
        this.unacknowledged_sample_count_peak = src.unacknowledged_sample_count_peak;
        this.replaced_unacknowledged_sample_count = src.replaced_unacknowledged_sample_count;
    }

    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other instanceof ReliableWriterCacheChangedStatus) {
            ReliableWriterCacheChangedStatus otherStatus = (ReliableWriterCacheChangedStatus) other;
            // Compares the counters with their own equals, which checks total_count and
            // total_count_change, and compares the plain numbers with ==.
            equals = empty_reliable_writer_cache.equals(otherStatus.empty_reliable_writer_cache) && full_reliable_writer_cache.equals(otherStatus.full_reliable_writer_cache) && low_watermark_reliable_writer_cache.equals(otherStatus.low_watermark_reliable_writer_cache) && high_watermark_reliable_writer_cache.equals(otherStatus.high_watermark_reliable_writer_cache) && unacknowledged_sample_count == otherStatus.unacknowledged_sample_count && unacknowledged_sample_count_peak == otherStatus.unacknowledged_sample_count_peak && replaced_unacknowledged_sample_count == otherStatus.replaced_unacknowledged_sample_count;
        }
        return equals;
    }

    /**
     * Sums all component hashes. The long count is cast to int, which keeps only its low 32 bits,
     * so 4294967297L adds 1 and 4294967296L adds 0.
     */
    public int hashCode() {
        return empty_reliable_writer_cache.hashCode() + full_reliable_writer_cache.hashCode() + low_watermark_reliable_writer_cache.hashCode() + high_watermark_reliable_writer_cache.hashCode() + unacknowledged_sample_count + unacknowledged_sample_count_peak + (int) replaced_unacknowledged_sample_count;
    }

    protected void pull_from_nativeI(long native_status) {
        // One local holds each nested counter's native address in turn. Each address must come
        // from the matching getter, since pulling a counter from another counter's address would
        // mix up the four events.
        long nativeCount = get_native_empty_reliable_writer_cacheI(native_status);
        empty_reliable_writer_cache.pull_from_nativeI(nativeCount);
        nativeCount = get_native_full_reliable_writer_cacheI(native_status);
        full_reliable_writer_cache.pull_from_nativeI(nativeCount);
        nativeCount = get_native_low_watermark_reliable_writer_cacheI(native_status);
        low_watermark_reliable_writer_cache.pull_from_nativeI(nativeCount);
        nativeCount = get_native_high_watermark_reliable_writer_cacheI(native_status);
        high_watermark_reliable_writer_cache.pull_from_nativeI(nativeCount);
        // Plain int and long fields are read directly. The peak has its own getter, while
        // push_to_nativeI writes it together with the current count.
        this.unacknowledged_sample_count = get_native_unacknowledged_sample_countI(native_status);
        this.unacknowledged_sample_count_peak = get_native_unacknowledged_sample_count_peakI(native_status);
        this.replaced_unacknowledged_sample_count = get_native_replaced_unacknowledged_sample_countI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // Counters are pushed through the same address lookups that pull_from_nativeI uses, so the
        // two methods stay symmetric.
        long nativeCount = get_native_empty_reliable_writer_cacheI(native_status);
        empty_reliable_writer_cache.push_to_nativeI(nativeCount);
        nativeCount = get_native_full_reliable_writer_cacheI(native_status);
        full_reliable_writer_cache.push_to_nativeI(nativeCount);
        nativeCount = get_native_low_watermark_reliable_writer_cacheI(native_status);
        low_watermark_reliable_writer_cache.push_to_nativeI(nativeCount);
        nativeCount = get_native_high_watermark_reliable_writer_cacheI(native_status);
        high_watermark_reliable_writer_cache.push_to_nativeI(nativeCount);
        // The current and peak unacknowledged counts share one native setter, so both values are
        // written together. The replaced count is a long and has its own setter.
        set_native_unacknowledged_sample_countI(native_status, unacknowledged_sample_count, unacknowledged_sample_count_peak);
        set_native_replaced_unacknowledged_sample_countI(native_status, replaced_unacknowledged_sample_count);
    }

    private static native long get_native_empty_reliable_writer_cacheI(long native_status);

    private static native long get_native_full_reliable_writer_cacheI(long native_status);

    private static native long get_native_low_watermark_reliable_writer_cacheI(long native_status);

    private static native long get_native_high_watermark_reliable_writer_cacheI(long native_status);

    private static native int get_native_unacknowledged_sample_countI(long native_status);

    private static native int get_native_unacknowledged_sample_count_peakI(long native_status);

    private static native void set_native_unacknowledged_sample_countI(long native_status, int unacknowledged_sample_count, int unacknowledged_sample_count_peak);

    private static native long get_native_replaced_unacknowledged_sample_countI(long native_status);

    private static native void set_native_replaced_unacknowledged_sample_countI(long native_status, long replaced_unacknowledged_sample_count);
}
