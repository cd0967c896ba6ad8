/*
 * Defines the fixed set of snapshot content constants, each with a name and an integer. TOPIC is
 * 1, COMPRESSED is 2 and ACTIVITY is 4, so each is a single bit. DEFAULT is 7, which combines all
 * three, and MINIMAL is 0. valueOf maps an integer back to its constant.
 */
package com.lornevex.ndds.utility;

import java.io.ObjectStreamException;

public final class HeapMonitoringSnapshotContentFormat 
extends com.lornevex.dds.util.Enum
{
    public static
    final HeapMonitoringSnapshotContentFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_CONTENT_BIT_TOPIC =
        new HeapMonitoringSnapshotContentFormat("TOPIC", 1);

    /**
     * Add block compressed functions list
     */
    public static
    final HeapMonitoringSnapshotContentFormat
    RTI_OSAPI_HEAP_SNAPSHOT_CONTENT_BIT_FUNCTION =
        new HeapMonitoringSnapshotContentFormat("COMPRESSED", 2);

    public static
    final HeapMonitoringSnapshotContentFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_CONTENT_BIT_ACTIVITY = 
        new HeapMonitoringSnapshotContentFormat("ACTIVITY", 4);

    public static
    final HeapMonitoringSnapshotContentFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_CONTENT_DEFAULT = 
        new HeapMonitoringSnapshotContentFormat("DEFAULT", 7);

    public static
    final HeapMonitoringSnapshotContentFormat
    NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_CONTENT_MINIMAL = 
        new HeapMonitoringSnapshotContentFormat("MINIMAL", 0);

    /**
     * Looks up the constant of this class whose integer matches; for example, valueOf(7) gives
     * DEFAULT.
     */
    public static HeapMonitoringSnapshotContentFormat valueOf(int ord) {
        return (HeapMonitoringSnapshotContentFormat)
            findByOrdinal(HeapMonitoringSnapshotContentFormat.class, ord);
    }

    protected Object readResolve()
        throws ObjectStreamException
        {
        // Swapping a deserialized copy for the existing constant keeps == comparisons, such as
        // those in HeapMonitoringParams.equals, working.
        return valueOf(_ordinal);
    }

    /**
     * @hidden
     */
    private HeapMonitoringSnapshotContentFormat(String name,
                                                int ordinal) {
        super(name, ordinal);
    }
}
