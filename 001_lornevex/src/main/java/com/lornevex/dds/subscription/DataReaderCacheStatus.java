/*
 * Holds one snapshot of 21 long counters for a data reader's sample cache and moves them between
 * Java and a native status structure addressed by a long handle. pull_from_nativeI fills every
 * field through a separate static native getter, while push_to_nativeI sends all fields back in
 * one native call. Because of that, the push argument list, the private all-fields constructor and
 * both public constructors must name the counters in the same order. The public fields are the
 * only state: equals and hashCode compare and combine all 21, and toString renders them one per
 * line.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Status;

/**
 * Every field is public and mutable, so callers can set any counter directly; the copy constructor
 * and pull_from_nativeI are the only members that fill all counters at once.
 */
public final class DataReaderCacheStatus extends Status {

    /**
     * Peak value paired with sample_count; like every counter here it is only stored and copied,
     * never computed from other fields in this class.
     */
    public long sample_count_peak;

    /**
     * Current sample count, a signed 64-bit value copied as is from a constructor argument,
     * another instance or the native status.
     */
    public long sample_count;

    /**
     * Ten drop counters follow, one per named cause; none is derived from another here, so
     * total_samples_dropped_by_instance_replacement is not recomputed when a single counter
     * changes.
     */
    public long old_source_timestamp_dropped_sample_count;
    public long tolerance_source_timestamp_dropped_sample_count;
    public long ownership_dropped_sample_count;
    public long content_filter_dropped_sample_count;
    public long time_based_filter_dropped_sample_count;
    public long expired_dropped_sample_count;
    public long virtual_duplicate_dropped_sample_count;
    public long replaced_dropped_sample_count;
    public long writer_removed_batch_sample_dropped_sample_count;
    public long total_samples_dropped_by_instance_replacement;

    /**
     * Four instance-state counts, each followed by its peak; this class does not check that a
     * count stays at or below its peak.
     */
    public long alive_instance_count;
    public long alive_instance_count_peak;
    public long no_writers_instance_count;
    public long no_writers_instance_count_peak;
    public long disposed_instance_count;
    public long disposed_instance_count_peak;
    public long detached_instance_count;
    public long detached_instance_count_peak;

    /**
     * Comes last in every ordered field list (the constructors, equals, toString and the native
     * push), so its position must match in each of them.
     */
    public long compressed_sample_count;

    /**
     * Starts every counter at zero by passing 21 zero literals to the private constructor; the
     * number of literals must equal its parameter count or the code does not compile.
     */
    public DataReaderCacheStatus() {
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0);
    }

    /**
     * Copies each counter from src field by field, so later changes to either object do not affect
     * the other; a null src throws NullPointerException on the first field read.
     */
    public DataReaderCacheStatus(DataReaderCacheStatus src) {
        this(src.sample_count_peak, 
                src.sample_count,
                src.old_source_timestamp_dropped_sample_count, 
                src.tolerance_source_timestamp_dropped_sample_count, 
                src.ownership_dropped_sample_count, 
                src.content_filter_dropped_sample_count, 
                src.time_based_filter_dropped_sample_count, 
                src.expired_dropped_sample_count, 
                src.virtual_duplicate_dropped_sample_count, 
                src.replaced_dropped_sample_count, 
                src.writer_removed_batch_sample_dropped_sample_count, 
                src.total_samples_dropped_by_instance_replacement, 
                src.alive_instance_count, 
                src.alive_instance_count_peak, 
                src.no_writers_instance_count, 
                src.no_writers_instance_count_peak, 
                src.disposed_instance_count, 
                src.disposed_instance_count_peak, 
                src.detached_instance_count,
                src.detached_instance_count_peak, 
                src.compressed_sample_count);
    }

    /**
     * Assigns each argument to the field of the same name. Since all parameters are long, swapping
     * two arguments at a call site still compiles but stores values in the wrong fields, which is
     * why both public constructors list them in this exact order.
     */
    private DataReaderCacheStatus(long sample_count_peak, 
            long sample_count,
            long old_source_timestamp_dropped_sample_count, 
            long tolerance_source_timestamp_dropped_sample_count, 
            long ownership_dropped_sample_count, 
            long content_filter_dropped_sample_count, 
            long time_based_filter_dropped_sample_count, 
            long expired_dropped_sample_count, 
            long virtual_duplicate_dropped_sample_count, 
            long replaced_dropped_sample_count, 
            long writer_removed_batch_sample_dropped_sample_count, 
            long total_samples_dropped_by_instance_replacement, 
            long alive_instance_count, 
            long alive_instance_count_peak, 
            long no_writers_instance_count, 
            long no_writers_instance_count_peak, 
            long disposed_instance_count, 
            long disposed_instance_count_peak, 
            long detached_instance_count,
            long detached_instance_count_peak, 
            long compressed_sample_count) {
        
        this.sample_count_peak = sample_count_peak; 
        this.sample_count = sample_count;
        this.old_source_timestamp_dropped_sample_count = old_source_timestamp_dropped_sample_count; 
        this.tolerance_source_timestamp_dropped_sample_count = tolerance_source_timestamp_dropped_sample_count; 
        this.ownership_dropped_sample_count = ownership_dropped_sample_count; 
        this.content_filter_dropped_sample_count = content_filter_dropped_sample_count; 
        this.time_based_filter_dropped_sample_count = time_based_filter_dropped_sample_count; 
        this.expired_dropped_sample_count = expired_dropped_sample_count; 
        this.virtual_duplicate_dropped_sample_count = virtual_duplicate_dropped_sample_count; 
        this.replaced_dropped_sample_count = replaced_dropped_sample_count; 
        this.writer_removed_batch_sample_dropped_sample_count = writer_removed_batch_sample_dropped_sample_count; 
        this.total_samples_dropped_by_instance_replacement = total_samples_dropped_by_instance_replacement; 
        this.alive_instance_count = alive_instance_count; 
        this.alive_instance_count_peak = alive_instance_count_peak; 
        this.no_writers_instance_count = no_writers_instance_count; 
        this.no_writers_instance_count_peak = no_writers_instance_count_peak; 
        this.disposed_instance_count = disposed_instance_count; 
        this.disposed_instance_count_peak = disposed_instance_count_peak; 
        this.detached_instance_count = detached_instance_count;
        this.detached_instance_count_peak = detached_instance_count_peak; 
        this.compressed_sample_count = compressed_sample_count;
    }

    /**
     * Value equality: the same instance gives true at once, a null or non-DataReaderCacheStatus
     * argument fails the instanceof test and leaves the result false, and otherwise all 21
     * counters must match.
     */
    public boolean equals(Object o) {
        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o instanceof DataReaderCacheStatus ) {
            DataReaderCacheStatus otherStatus = (DataReaderCacheStatus) o;
            // The && chain stops at the first counter that differs, so later fields are not
            // compared once a mismatch is found.
            equals = 
                    otherStatus.sample_count_peak == this.sample_count_peak &&
                    otherStatus.sample_count == this.sample_count &&
                    otherStatus.old_source_timestamp_dropped_sample_count == this.old_source_timestamp_dropped_sample_count &&
                    otherStatus.tolerance_source_timestamp_dropped_sample_count == this.tolerance_source_timestamp_dropped_sample_count &&
                    otherStatus.ownership_dropped_sample_count == this.ownership_dropped_sample_count &&
                    otherStatus.content_filter_dropped_sample_count == this.content_filter_dropped_sample_count &&
                    otherStatus.time_based_filter_dropped_sample_count == this.time_based_filter_dropped_sample_count &&
                    otherStatus.expired_dropped_sample_count == this.expired_dropped_sample_count &&
                    otherStatus.virtual_duplicate_dropped_sample_count == this.virtual_duplicate_dropped_sample_count &&
                    otherStatus.replaced_dropped_sample_count == this.replaced_dropped_sample_count &&
                    otherStatus.writer_removed_batch_sample_dropped_sample_count == this.writer_removed_batch_sample_dropped_sample_count &&
                    otherStatus.total_samples_dropped_by_instance_replacement == this.total_samples_dropped_by_instance_replacement &&
                    otherStatus.alive_instance_count == this.alive_instance_count &&
                    otherStatus.alive_instance_count_peak == this.alive_instance_count_peak &&
                    otherStatus.no_writers_instance_count == this.no_writers_instance_count &&
                    otherStatus.no_writers_instance_count_peak == this.no_writers_instance_count_peak &&
                    otherStatus.disposed_instance_count == this.disposed_instance_count &&
                    otherStatus.disposed_instance_count_peak == this.disposed_instance_count_peak &&
                    otherStatus.detached_instance_count == this.detached_instance_count &&
                    otherStatus.detached_instance_count_peak == this.detached_instance_count_peak &&
                    otherStatus.compressed_sample_count == this.compressed_sample_count;
        }

        return equals;
    }

    /**
     * Sums every counter cast to int, which keeps only its low 32 bits; for example a count of
     * 4294967301 (2^32 + 5) contributes 5. The int sum wraps on overflow. Addition is commutative,
     * so starting with sample_count instead of its peak does not change the result. Objects that
     * are equal have identical fields, so they also produce identical hashes.
     */
    public int hashCode() {
        return (int)sample_count +
                (int)sample_count_peak +
                (int)old_source_timestamp_dropped_sample_count +
                (int)tolerance_source_timestamp_dropped_sample_count +
                (int)ownership_dropped_sample_count +
                (int)content_filter_dropped_sample_count +
                (int)time_based_filter_dropped_sample_count +
                (int)expired_dropped_sample_count +
                (int)virtual_duplicate_dropped_sample_count +
                (int)replaced_dropped_sample_count +
                (int)writer_removed_batch_sample_dropped_sample_count +
                (int)total_samples_dropped_by_instance_replacement +
                (int)alive_instance_count +
                (int)alive_instance_count_peak +
                (int)no_writers_instance_count +
                (int)no_writers_instance_count_peak +
                (int)disposed_instance_count +
                (int)disposed_instance_count_peak +
                (int)detached_instance_count +
                (int)detached_instance_count_peak +
                (int)compressed_sample_count;
    }

    /**
     * Delegates with an empty description at level 0; since "" is not null, the output starts with
     * a header line holding only the colon.
     */
    public String toString() {
        return this.toString("", 0);
    }

    /**
     * Builds one "name: value" line per counter. If desc is not null, it is printed first as
     * "desc:" at level indent, and every counter line follows at level indent + 1. A null desc
     * drops the header but keeps the counter lines at indent + 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // This null check is the only way to suppress the header; an empty string still prints the
        // colon line.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent + 1);
        // Labels are literal strings, not taken from the field names, so renaming a field leaves
        // its printed label unchanged until the string is edited as well.
        strBuffer.append("sample_count_peak: ").append(
            this.sample_count_peak).append("\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("sample_count: ").append(
            this.sample_count).append("\n");            

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "old_source_timestamp_dropped_sample_count: ").append(
            this.old_source_timestamp_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "tolerance_source_timestamp_dropped_sample_count: ").append(
            this.tolerance_source_timestamp_dropped_sample_count).append(
            "\n");            

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "ownership_dropped_sample_count: ").append(
            this.ownership_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "content_filter_dropped_sample_count: ").append(
            this.content_filter_dropped_sample_count).append(
            "\n");            

        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "time_based_filter_dropped_sample_count: ").append(
            this.time_based_filter_dropped_sample_count).append(
            "\n");       
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "expired_dropped_sample_count: ").append(
            this.expired_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "virtual_duplicate_dropped_sample_count: ").append(
            this.virtual_duplicate_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "replaced_dropped_sample_count: ").append(
            this.replaced_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "writer_removed_batch_sample_dropped_sample_count: ").append(
            this.writer_removed_batch_sample_dropped_sample_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "total_samples_dropped_by_instance_replacement: ").append(
            this.total_samples_dropped_by_instance_replacement).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "alive_instance_count: ").append(
            this.alive_instance_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "alive_instance_count_peak: ").append(
            this.alive_instance_count_peak).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "no_writers_instance_count: ").append(
            this.no_writers_instance_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "no_writers_instance_count_peak: ").append(
            this.no_writers_instance_count_peak).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "disposed_instance_count: ").append(
            this.disposed_instance_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "disposed_instance_count_peak: ").append(
            this.disposed_instance_count_peak).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "detached_instance_count: ").append(
            this.detached_instance_count).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "detached_instance_count_peak: ").append(
            this.detached_instance_count_peak).append(
            "\n");
        
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(
            "compressed_sample_count: ").append(
            this.compressed_sample_count).append(
            "\n");        

        return strBuffer.toString();
    }

    /**
     * Overwrites all 21 fields from the native status at native_status, making one native call per
     * field. The handle is passed unchanged to every getter and is not checked here.
     */
    protected void pull_from_nativeI(long native_status) {

        this.sample_count_peak = 
                get_native_sample_count_peakI(native_status);
        this.sample_count = 
                get_native_sample_countI(native_status);
        this.old_source_timestamp_dropped_sample_count = 
                get_native_old_source_timestamp_dropped_sample_countI(native_status);
        this.tolerance_source_timestamp_dropped_sample_count = 
                get_native_tolerance_source_timestamp_dropped_sample_countI(native_status);
        this.ownership_dropped_sample_count = 
                get_native_ownership_dropped_sample_countI(native_status);
        this.content_filter_dropped_sample_count = 
                get_native_content_filter_dropped_sample_countI(native_status);
        this.time_based_filter_dropped_sample_count = 
                get_native_time_based_filter_dropped_sample_countI(native_status);
        this.expired_dropped_sample_count = 
                get_native_expired_dropped_sample_countI(native_status);
        this.virtual_duplicate_dropped_sample_count = 
                get_native_virtual_duplicate_dropped_sample_countI(native_status);
        this.replaced_dropped_sample_count = 
                get_native_replaced_dropped_sample_countI(native_status);
        this.writer_removed_batch_sample_dropped_sample_count = 
                get_native_writer_removed_batch_sample_dropped_sample_countI(native_status);
        this.total_samples_dropped_by_instance_replacement = 
                get_native_total_samples_dropped_by_instance_replacementI(native_status);
        this.alive_instance_count = 
                get_native_alive_instance_countI(native_status);
        this.alive_instance_count_peak = 
                get_native_alive_instance_count_peakI(native_status);
        this.no_writers_instance_count = 
                get_native_no_writers_instance_countI(native_status);
        this.no_writers_instance_count_peak = 
                get_native_no_writers_instance_count_peakI(native_status);
        this.disposed_instance_count = 
                get_native_disposed_instance_countI(native_status);
        this.disposed_instance_count_peak = 
                get_native_disposed_instance_count_peakI(native_status);
        this.detached_instance_count = 
                get_native_detached_instance_countI(native_status);
        this.detached_instance_count_peak = 
                get_native_detached_instance_count_peakI(native_status);
        this.compressed_sample_count = 
                get_native_compressed_sample_countI(native_status);
    }

    /**
     * Sends all counters to native_status in a single call to the static native overload; the
     * arguments are positional longs, so their order has to match its parameter list field for
     * field.
     */
    protected void push_to_nativeI(long native_status) {
        push_to_nativeI(native_status,
                this.sample_count_peak,
                this.sample_count,
                this.old_source_timestamp_dropped_sample_count, 
                this.tolerance_source_timestamp_dropped_sample_count, 
                this.ownership_dropped_sample_count, 
                this.content_filter_dropped_sample_count, 
                this.time_based_filter_dropped_sample_count, 
                this.expired_dropped_sample_count, 
                this.virtual_duplicate_dropped_sample_count, 
                this.replaced_dropped_sample_count, 
                this.writer_removed_batch_sample_dropped_sample_count, 
                this.total_samples_dropped_by_instance_replacement, 
                this.alive_instance_count, 
                this.alive_instance_count_peak, 
                this.no_writers_instance_count, 
                this.no_writers_instance_count_peak, 
                this.disposed_instance_count, 
                this.disposed_instance_count_peak, 
                this.detached_instance_count, 
                this.detached_instance_count_peak, 
                this.compressed_sample_count);
    }

    /**
     * Each getter takes the native status handle and returns one counter; they are static because
     * their only input is the handle, not a Java instance.
     */
    private static native long get_native_sample_count_peakI(long native_status);
    private static native long get_native_sample_countI(long native_status);
    private static native long get_native_old_source_timestamp_dropped_sample_countI(long native_status);
    private static native long get_native_tolerance_source_timestamp_dropped_sample_countI(long native_status);
    private static native long get_native_ownership_dropped_sample_countI(long native_status);
    private static native long get_native_content_filter_dropped_sample_countI(long native_status);
    private static native long get_native_time_based_filter_dropped_sample_countI(long native_status);
    private static native long get_native_expired_dropped_sample_countI(long native_status);
    private static native long get_native_virtual_duplicate_dropped_sample_countI(long native_status);
    private static native long get_native_replaced_dropped_sample_countI(long native_status);
    private static native long get_native_writer_removed_batch_sample_dropped_sample_countI(long native_status);
    private static native long get_native_compressed_sample_countI(long native_status);
    private static native long get_native_total_samples_dropped_by_instance_replacementI(long native_status);
    private static native long get_native_alive_instance_countI(long native_status);
    private static native long get_native_alive_instance_count_peakI(long native_status);
    private static native long get_native_no_writers_instance_countI(long native_status);
    private static native long get_native_no_writers_instance_count_peakI(long native_status);
    private static native long get_native_disposed_instance_countI(long native_status);
    private static native long get_native_disposed_instance_count_peakI(long native_status);
    private static native long get_native_detached_instance_countI(long native_status);
    private static native long get_native_detached_instance_count_peakI(long native_status);
    
    /**
     * Static native counterpart of push_to_nativeI(long): receives the handle, then the 21
     * counters in the same order as the private constructor's parameters.
     */
    private static native void push_to_nativeI(
            long native_status,
            long sample_count_peak, 
            long sample_count,
            long old_source_timestamp_dropped_sample_count, 
            long tolerance_source_timestamp_dropped_sample_count, 
            long ownership_dropped_sample_count, 
            long content_filter_dropped_sample_count, 
            long time_based_filter_dropped_sample_count, 
            long expired_dropped_sample_count, 
            long virtual_duplicate_dropped_sample_count, 
            long replaced_dropped_sample_count, 
            long writer_removed_batch_sample_dropped_sample_count, 
            long total_samples_dropped_by_instance_replacement, 
            long alive_instance_count, 
            long alive_instance_count_peak, 
            long no_writers_instance_count, 
            long no_writers_instance_count_peak, 
            long disposed_instance_count, 
            long disposed_instance_count_peak, 
            long detached_instance_count, 
            long detached_instance_count_peak, 
            long compressed_sample_count);
}
