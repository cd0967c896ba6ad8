/*
 * Holds the batching settings as public fields and moves them between this Java object and a
 * native structure that is addressed by a long handle. pull_from_nativeI reads each field through
 * static native getters. push_to_nativeI writes the scalar fields through native setters. It
 * reaches the two Duration_t fields by fetching their nested native handles and passing each one
 * to that Duration_t object's own push_to_nativeI. copy_from, equals and hashCode use only the
 * Java fields.
 */
package com.lornevex.dds.infrastructure;

/**
             * Policy for batching multiple samples into larger network packets
             * to improve throughput.
             * <p><b>QoS policy ID: </b><code>QosPolicyId_t.BATCH_QOS_POLICY_ID</code></p>
             */
public final class BatchQosPolicy extends QosPolicy
{
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public boolean enable = false;
    /**
     * The hex literal is the int -1, with all 32 bits set; pull_from_nativeI replaces it with
     * whatever value the native structure holds.
     */
    public int max_data_bytes = 0xffffffff;
    public int max_meta_data_bytes = 0xffffffff;
    public int max_samples = 1024;
    /**
     * Both Duration_t fields start with Integer.MAX_VALUE in both components and are final, so
     * copy_from and the native transfers update their contents in place instead of replacing the
     * objects.
     */
    public final Duration_t max_flush_delay = new Duration_t(
        Integer.MAX_VALUE, Integer.MAX_VALUE);
    public final Duration_t source_timestamp_resolution = 
        new Duration_t(Integer.MAX_VALUE, Integer.MAX_VALUE);
    public boolean thread_safe_write = true;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /**
             * @hidden
             */
    BatchQosPolicy()
    {
        // Tags this policy with the batch ID in the QosPolicy base; the constructor is
        // package-private, so only code in this package can create one.
        super(QosPolicyId_t.BATCH_QOS_POLICY_ID);
    }

    /**
             * This operation copies the data from <code>src</code> to
             * <code>this</code>.
             * <p>
             * <p>
             * @see com.lornevex.dds.infrastructure.QosPolicy
             * @hidden
             */
    public void copy_from(BatchQosPolicy src)
    {
        // A null src throws NullPointerException at this first read, before any field of this
        // object has changed.
        enable = src.enable;
        max_data_bytes = src.max_data_bytes;
        max_meta_data_bytes = src.max_meta_data_bytes;
        max_samples = src.max_samples;
        // The final Duration_t fields cannot be reassigned, so their values are copied across
        // through Duration_t.copy_from.
        max_flush_delay.copy_from(src.max_flush_delay);
        source_timestamp_resolution.copy_from(src.source_timestamp_resolution);
        thread_safe_write = src.thread_safe_write;
    }

    /**
             * @hidden
             */
    public void pull_from_nativeI(long src)
    {

        // The native side keeps booleans as ints; any nonzero value, not just 1, becomes true, and
        // 0 becomes false.
        int src_enable = get_native_enableI(src);
        if (src_enable != 0) {
            this.enable = true;
        } else {
            this.enable = false;
        }

        this.max_data_bytes = get_native_max_data_bytesI(src);

        this.max_meta_data_bytes = get_native_max_meta_data_bytesI(src);

        this.max_samples = get_native_max_samplesI(src);

        // The getter returns a long handle to the nested native duration rather than a value, and
        // Duration_t.pull_from_nativeI reads through that handle into the existing field object.
        long src_max_flush_delay = get_native_max_flush_delayI(src);
        this.max_flush_delay.pull_from_nativeI(src_max_flush_delay);

        long src_source_timestamp_resolution = get_native_source_timestamp_resolutionI(src);
        this.source_timestamp_resolution.pull_from_nativeI(src_source_timestamp_resolution);

        int src_thread_safe_write = get_native_thread_safe_writeI(src);
        if (src_thread_safe_write != 0) {
            this.thread_safe_write = true;
        } else {
            this.thread_safe_write = false;
        }
    }

    /**
             * @hidden
             */
    public void push_to_nativeI(long dst)
    {

        set_native_enableI(
                    dst, this.enable);

        set_native_max_data_bytesI(
                    dst, this.max_data_bytes);

        set_native_max_meta_data_bytesI(
                    dst, this.max_meta_data_bytes);

        set_native_max_samplesI(
                    dst, this.max_samples);

        // Durations have no native setters; the handle of the nested duration inside dst is
        // fetched first, and Duration_t.push_to_nativeI writes this field's values through it.
        long dst_max_flush_delay = get_native_max_flush_delayI(dst);
        this.max_flush_delay.push_to_nativeI(dst_max_flush_delay);

        long dst_source_timestamp_resolution = get_native_source_timestamp_resolutionI(dst);
        this.source_timestamp_resolution.push_to_nativeI(dst_source_timestamp_resolution);

        set_native_thread_safe_writeI(
                    dst, this.thread_safe_write);
    }

    /**
             * Determines if the contents of two <code>BatchQosPolicy</code>
             * objects are the same.
             * <p>
             * <p>
             * @param obj <code>BatchQosPolicy</code> instance to compare against.
             * <p>
             * @return If the policies are equal, the operation returns TRUE.
             * <p>                 Otherwise, it will return FALSE.
             * @see com.lornevex.dds.infrastructure.QosPolicy
             * @hidden
             */
    public boolean equals(Object obj)
    {
        // Returns true at once for the same object. The instanceof test then rejects null and
        // other types, and the seven fields are compared in turn, returning false at the first
        // difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchQosPolicy)) {
            return false;
        }

        BatchQosPolicy other = (BatchQosPolicy) obj;

        if (this.enable != other.enable) {
            return false;
        }

        if (this.max_data_bytes != other.max_data_bytes) {
            return false;
        }

        if (this.max_meta_data_bytes != other.max_meta_data_bytes) {
            return false;
        }

        if (this.max_samples != other.max_samples) {
            return false;
        }

        if (!this.max_flush_delay.equals(other.max_flush_delay)) {
            return false;
        }

        if (!this.source_timestamp_resolution.equals(other.source_timestamp_resolution)) {
            return false;
        }

        if (this.thread_safe_write != other.thread_safe_write) {
            return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Adds up only the three int limits and ignores the booleans and durations. Equal policies
        // still hash alike because equals compares those ints too. With the defaults, -1 + 1024 +
        // -1 = 1022, and the int sum wraps on overflow.
        int hash = 0;
        hash += this.max_data_bytes;
        hash += this.max_samples;
        hash += this.max_meta_data_bytes;
        return hash;
    }

    // -----------------------------------------------------------------------
    // Native Getters
    // -----------------------------------------------------------------------

    private static native int get_native_enableI(long self);

    private static native int get_native_max_data_bytesI(long self);

    private static native int get_native_max_meta_data_bytesI(long self);

    private static native int get_native_max_samplesI(long self);

    /**
     * This getter and the next return handles to nested native structures, not values; both
     * pull_from_nativeI and push_to_nativeI use them.
     */
    private static native long get_native_max_flush_delayI(long self);

    private static native long get_native_source_timestamp_resolutionI(long self);

    private static native int get_native_thread_safe_writeI(long self);

    // -----------------------------------------------------------------------
    // Native Setters
    // -----------------------------------------------------------------------

    private static native void set_native_enableI(long self, boolean enable);

    private static native void set_native_max_data_bytesI(long self, int max_data_bytes);

    private static native void set_native_max_meta_data_bytesI(long self, int max_meta_data_bytes);

    private static native void set_native_max_samplesI(long self, int max_samples);

    private static native void set_native_thread_safe_writeI(long self, boolean thread_safe_write);

};
