/*
 * Holds a participant's count of corrupted RTPS messages, the change in that count, and the time
 * of the last corrupted message. These values are copied to and from a native status structure one
 * field at a time through static native accessors. The default constructor gives zero counts and
 * an invalid timestamp, and equality and hashing use all three fields.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.infrastructure.Time_t;

public final class DomainParticipantProtocolStatus extends Struct {
    public long corrupted_rtps_message_count;
    public long corrupted_rtps_message_count_change;
    public Time_t last_corrupted_message_timestamp;

    /**
     * A fresh Time_t built from TIME_INVALID is used because pull_from_nativeI writes into the
     * timestamp in place; this way the shared constant is never altered.
     */
    public DomainParticipantProtocolStatus() {
        this(0L, 0L, new Time_t(Time_t.TIME_INVALID));
    }

    /**
     * The timestamp is copied, so a later pull into either object leaves the other as it is.
     */
    public DomainParticipantProtocolStatus(DomainParticipantProtocolStatus src) {
        this(src.corrupted_rtps_message_count,
              src.corrupted_rtps_message_count_change,
              new Time_t(src.last_corrupted_message_timestamp));
    }

    /**
     * Equal when it is the same object, or another DomainParticipantProtocolStatus whose two
     * counts match exactly and whose timestamp is equal under Time_t.equals.
     */
    public boolean equals(Object other) {
        boolean equals = false;

        if (this == other) {
            equals = true;
        } else if (other instanceof DomainParticipantProtocolStatus) {
            DomainParticipantProtocolStatus otherStatus =
                (DomainParticipantProtocolStatus) other;
            equals = (((DomainParticipantProtocolStatus) other).corrupted_rtps_message_count ==
                          this.corrupted_rtps_message_count) &&
                (((DomainParticipantProtocolStatus) other).corrupted_rtps_message_count_change ==
                    this.corrupted_rtps_message_count_change) &&
                (((DomainParticipantProtocolStatus) other).last_corrupted_message_timestamp.
                    equals(this.last_corrupted_message_timestamp));
        }
        return equals;
    }

    public int hashCode() {
        // Each long count is cast to int, which keeps only its low 32 bits, and the sum wraps on
        // overflow; for counts 5 and 2 and a timestamp hash h, the result is 7 + h.
        return ((int) corrupted_rtps_message_count + (int) corrupted_rtps_message_count_change + last_corrupted_message_timestamp.hashCode());
    }

    protected void pull_from_nativeI(long native_status) {
        corrupted_rtps_message_count = get_native_corrupted_rtps_message_countI(native_status);
        corrupted_rtps_message_count_change = get_native_corrupted_rtps_message_count_changeI(native_status);
        // The timestamp is updated in place, so the same Time_t instance is kept across pulls.
        last_corrupted_message_timestamp.sec = get_native_last_corrupted_message_timestamp_secI(native_status);
        last_corrupted_message_timestamp.nanosec = get_native_last_corrupted_message_timestamp_nanosecI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // The native side receives only scalars; no Java object reference crosses this call.
        push_to_nativeI(native_status, corrupted_rtps_message_count, corrupted_rtps_message_count_change,
                        last_corrupted_message_timestamp.sec, last_corrupted_message_timestamp.nanosec);
    }

    private DomainParticipantProtocolStatus(
        long corrupted_rtps_message_count,
        long corrupted_rtps_message_count_change,
        Time_t last_corrupted_message_timestamp) {

        this.corrupted_rtps_message_count = corrupted_rtps_message_count;
        this.corrupted_rtps_message_count_change =
            corrupted_rtps_message_count_change;
        // Stores the given Time_t reference without copying it; both public constructors supply a
        // new instance each time.
        this.last_corrupted_message_timestamp =
            last_corrupted_message_timestamp;
    }

    private static native long get_native_corrupted_rtps_message_countI(long native_status);
    private static native long get_native_corrupted_rtps_message_count_changeI(long native_status);
    private static native long get_native_last_corrupted_message_timestamp_secI(long native_status);
    private static native int get_native_last_corrupted_message_timestamp_nanosecI(long native_status);

    private static native void push_to_nativeI
    (long        native_status,
        long        corrupted_rtps_message_count,
        long        corrupted_rtps_message_count_change,
        long        last_corrupted_message_timestamp_sec,
        int         last_corrupted_message_timestamp_nanosec);
}
