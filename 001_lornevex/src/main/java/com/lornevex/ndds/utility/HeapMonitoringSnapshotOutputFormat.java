package com.lornevex.ndds.utility;

import java.io.ObjectStreamException;

/**
 * Output encoding for heap snapshots. The ordinals 1 and 2 are the numbers sent to native code.
 */
public final class HeapMonitoringSnapshotOutputFormat 
extends com.lornevex.dds.util.Enum
{
    /**
     * The output consists of text descriptions of
     * every allocation/deallocation event being snapshotted as well
     * as a table of every active callstack at the end of the recording
     * period.
     */
    public static
    final HeapMonitoringSnapshotOutputFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_OUTPUT_FORMAT_STANDARD =
        new HeapMonitoringSnapshotOutputFormat("STANDARD", 1);

    /**
     * A small binary encoding of every allocation /
     * deallocation event that occurs during the allocation tracking.
     */
    public static
    final HeapMonitoringSnapshotOutputFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_OUTPUT_FORMAT_COMPRESSED =
        new HeapMonitoringSnapshotOutputFormat("COMPRESSED", 2);

    /**
     * Returns the constant with ordinal ord. Only 1 and 2 are defined.
     */
    public static HeapMonitoringSnapshotOutputFormat valueOf(int ord) {
        return (HeapMonitoringSnapshotOutputFormat)
            findByOrdinal(HeapMonitoringSnapshotOutputFormat.class, ord);
    }

    /**
     * Keeps deserialized values identical to the constants, so == comparison holds.
     */
    protected Object readResolve()
        throws ObjectStreamException
        {
        return valueOf(_ordinal);
    }

     /**
     * @hidden
     */
    private HeapMonitoringSnapshotOutputFormat(String name,
                                               int ordinal) {
        super(name, ordinal);
    }
}
