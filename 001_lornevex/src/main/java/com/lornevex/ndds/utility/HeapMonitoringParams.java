/*
 * Holds the two snapshot format choices used when heap monitoring is enabled with parameters. The
 * fields default to STANDARD output and DEFAULT content. push_to_nativeI writes each choice into a
 * native parameter structure as an integer. equals compares the choices by reference, which fits
 * singleton constants.
 */
package com.lornevex.ndds.utility;

import com.lornevex.dds.infrastructure.Struct;

public final class HeapMonitoringParams 
extends
    Struct
{
    /**
     * The format of the output generated during snapshots
     */
    public HeapMonitoringSnapshotOutputFormat snapshot_output_format =
     HeapMonitoringSnapshotOutputFormat.NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_OUTPUT_FORMAT_STANDARD;
    /**
     * The subset of data that should be included in the snapshot
     */
    public HeapMonitoringSnapshotContentFormat   snapshot_content_format =  
      HeapMonitoringSnapshotContentFormat.NDDS_UTILITY_HEAP_MONITORING_SNAPSHOT_CONTENT_DEFAULT;

    /* ---------------------------------------------------------------------
     * Public Methods
     * --------------------------------------------------------------------- */
    /**
     * Constructs a default HeapMonitoringParams
     */
    public HeapMonitoringParams() {
    }
   
    /**
     * Constructs a HeapMonitoringParams
     */
    public HeapMonitoringParams(
        HeapMonitoringSnapshotOutputFormat snapshot_output_format,
        HeapMonitoringSnapshotContentFormat snapshot_content_format)
    {
        this.snapshot_output_format = snapshot_output_format;
        this.snapshot_content_format = snapshot_content_format;
    }

    /**
     * Both fields are compared with ==. This holds because each format is a singleton, and
     * readResolve keeps deserialized copies on the same instances. A null argument fails
     * instanceof and yields false.
     */
    public boolean equals(Object obj)
    {
        boolean are_equals = false;

        if (this == obj) {
            are_equals = true;
        } else if (obj instanceof HeapMonitoringParams) {
            HeapMonitoringParams params = (HeapMonitoringParams) obj;

            are_equals = 
                this.snapshot_output_format == params.snapshot_output_format &&
                this.snapshot_content_format == params.snapshot_content_format;
        }
        return are_equals;       
    }

    public int hashCode() {
        // Adds the hashes of the two format objects. A null in either field throws
        // NullPointerException here.
        return (this.snapshot_output_format.hashCode() +
                this.snapshot_content_format.hashCode());
    }

    /**
     * Sends each choice as its ordinal() integer, the number its constant was built with. With the
     * defaults this writes 1 for STANDARD output and 7 for DEFAULT content.
     */
    public void push_to_nativeI(long native_params) {
        HeapMonitoringParams.set_native_snapshot_output_formatI(
            native_params,
            this.snapshot_output_format.ordinal());

        HeapMonitoringParams.set_native_snapshot_content_formatI(
            native_params,
            this.snapshot_content_format.ordinal());
    }

    public void pull_from_nativeI(long native_pointer) {
        throw new UnsupportedOperationException("not implemented");
    }
    /* ---------------------------------------------------------------------
     * Private Section
     * --------------------------------------------------------------------- */
    private static native void set_native_snapshot_output_formatI(
        long   native_params,
        int    snapshot_output_format
    );
    private static native void set_native_snapshot_content_formatI(
        long   native_params,
        int    snapshot_content_format
    );
}
