/*
 * Holds a reader's received-sample counters: a sample count and a byte count, each with its change
 * since the last read. It copies them from and to a native status. Pull reads each counter through
 * its own native getter, while push sends all four in one native call. equals compares all four
 * counters and hashCode adds them, so the two stay consistent.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Status;

/**
 * Counts the samples and bytes a data reader has received, in total and since the status was
 * last read, for all its writers or for one matched publication.
 */
public final class DataReaderProtocolStatus extends Status {

    public long received_sample_count;
    public long received_sample_count_change;
    public long received_sample_bytes;
    public long received_sample_bytes_change;

    /**
     * The four long counters start at 0 by Java's defaults.
     */
    public DataReaderProtocolStatus() {
        // Every counter starts at zero.
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof DataReaderProtocolStatus) {
            DataReaderProtocolStatus status = (DataReaderProtocolStatus) other;
            // The class is final, so instanceof means the exact class. Equality needs every total
            // and every change to match.
            return status.received_sample_count == received_sample_count &&
                   status.received_sample_count_change == received_sample_count_change &&
                   status.received_sample_bytes == received_sample_bytes &&
                   status.received_sample_bytes_change == received_sample_bytes_change;
        }
        return false;
    }

    public int hashCode() {
        // The four counters are added as a long and the cast keeps the low 32 bits. For example,
        // counts 8 and 3 with bytes 800 and 300 give 1111. A sum beyond the int range wraps, but
        // equal statuses still hash alike.
        return (int) (received_sample_count + received_sample_count_change +
                      received_sample_bytes + received_sample_bytes_change);
    }

    protected void pull_from_nativeI(long native_status) {
        // Each field is read with its own native getter, so pulling takes four native calls.
        this.received_sample_count = get_native_received_sample_countI(native_status);
        this.received_sample_count_change = get_native_received_sample_count_changeI(native_status);
        this.received_sample_bytes = get_native_received_sample_bytesI(native_status);
        this.received_sample_bytes_change = get_native_received_sample_bytes_changeI(native_status);
    }

    protected void push_to_nativeI(long native_status) {
        // The arguments must follow the native parameter order of count, count change, bytes and
        // bytes change. All four are long, so a swapped pair would compile without error.
        push_to_nativeI(native_status, received_sample_count, received_sample_count_change,
                        received_sample_bytes, received_sample_bytes_change);
    }

    private native static long get_native_received_sample_countI(long native_status);
    private native static long get_native_received_sample_count_changeI(long native_status);
    private native static long get_native_received_sample_bytesI(long native_status);
    private native static long get_native_received_sample_bytes_changeI(long native_status);

    private native static void push_to_nativeI(long native_status,
                                               long received_sample_count,
                                               long received_sample_count_change,
                                               long received_sample_bytes,
                                               long received_sample_bytes_change);
}
