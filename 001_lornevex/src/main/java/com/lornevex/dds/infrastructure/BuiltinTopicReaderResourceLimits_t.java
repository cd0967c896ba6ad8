package com.lornevex.dds.infrastructure;

/**
 * Resource limits specific to built-in topic readers.
 */
public final class BuiltinTopicReaderResourceLimits_t extends Struct {

    /**
     * The initial number of samples to 'pre-allocate' for the built-in reader
     * that receives data about discovered datareaders.
     * Must be greater than 0 and less than or equal to
     * {@link BuiltinTopicReaderResourceLimits_t#max_samples max_samples}.
     * Default value is 64.
     */
    public int initial_samples;

    /**
     * The maximum number of samples to allocate for the built-in reader
     * that receives data about discovered datareaders.
     * A value of {@link ResourceLimitsQosPolicy#LENGTH_UNLIMITED LENGTH_UNLIMITED}
     * indicates that there is no limit to the number of samples.
     * Default value is LENGTH_UNLIMITED.
     */
    public int max_samples;

    /**
     * The initial number of samples to 'pre-allocate' for the built-in reader
     * that receives human-readable information about discovered datareaders.
     * Must be less than or equal to
     * {@link BuiltinTopicReaderResourceLimits_t#max_infos max_infos}.
     * Default value is 64.
     */
    public int initial_infos;

    /**
     * The maximum number of samples to allocate for the built-in reader
     * that receives human-readable information about datareaders.
     * A value of {@link ResourceLimitsQosPolicy#LENGTH_UNLIMITED LENGTH_UNLIMITED}
     * indicates that there is no limit to the number of samples.
     * Default value is LENGTH_UNLIMITED.
     */
    public int max_infos;

    /**
     * The initial number of simultaneous read calls for the built-in reader
     * that receives data about discovered datareaders.
     * Must be greater than 0 and less than or equal to
     * {@link BuiltinTopicReaderResourceLimits_t#max_outstanding_reads
     * max_outstanding_reads}.
     * Default value is 2.
     */
    public int initial_outstanding_reads;

    /**
     * The maximum number of simultaneous read calls allowed for the built-in reader
     * that receives data about discovered datareaders.
     * A value of {@link ResourceLimitsQosPolicy#LENGTH_UNLIMITED LENGTH_UNLIMITED}
     * indicates that there is no limit to the number of reads.
     * Default value is LENGTH_UNLIMITED.
     */
    public int max_outstanding_reads;

    /**
     * The maximum number of samples returned by a single "read" or "take"
     * call on the built-in reader that receives data about discovered
     * datareaders.
     * Default value is 1024.
     */
    public int max_samples_per_read;

    /**
     * Determines whether the built-in reader supports fragmented samples.
     * If set to true, the values of
     * {@link BuiltinTopicReaderResourceLimits_t#max_fragmented_samples
     * max_fragmented_samples},
     * {@link BuiltinTopicReaderResourceLimits_t#initial_fragmented_samples
     * initial_fragmented_samples},
     * {@link BuiltinTopicReaderResourceLimits_t#max_fragmented_samples_per_remote_writer
     * max_fragmented_samples_per_remote_writer} and
     * {@link BuiltinTopicReaderResourceLimits_t#max_fragments_per_sample
     * max_fragments_per_sample} are ignored.
     * Default value is <tt>false</tt>.
     */
    public boolean disable_fragmentation_support = false;

    /**
     * The maximum number of samples for which the built-in reader may
     * store fragments at a given point in time.
     * Default value is 1024.
     */
    public int max_fragmented_samples = 1024;

    /**
     * The initial number of samples for which the built-in reader may
     * store fragments.
     * Default value is 4.
     */
    public int initial_fragmented_samples = 4;

    /**
     * The maximum number of samples per remote writer for which the
     * built-in reader may store fragments.
     * Default value is 256.
     */
    public int max_fragmented_samples_per_remote_writer = 256;

    /**
     * The maximum number of fragments for a single sample.
     * Default value is 512.
     */
    public int max_fragments_per_sample = -1;

    /**
     * Whether memory for samples undergoing the fragment reassembly
     * process is allocated dynamically.
     * Default value is <tt>true.</tt>
     */
    public boolean dynamically_allocate_fragmented_samples = true;

    /**
     * Creates a BuiltinTopicReaderResourceLimits_t instance with
     * default values
     */
    public BuiltinTopicReaderResourceLimits_t() {
        // Every field is assigned through the full constructor, so a default instance holds these
        // arguments, not the initializers on the field declarations. -1 is the LENGTH_UNLIMITED
        // value for the three max limits, and max_fragments_per_sample ends up as 256 * 2 = 512.
        this(
             /* initial_samples */
             64,
             /* max_samples */
             -1, /* LENGTH_UNLIMITED */
             /* initial_infos */
             64,
             /* max_infos */
             -1, /* LENGTH_UNLIMITED */
             /* initial_outstanding_reads */
             2,
             /* max_outstanding_reads */
             -1, /* LENGTH_UNLIMITED */
             /* max_samples_per_read */
             1024,
             /* disable_fragmentation_support */
             false,
             /* max_fragmented_samples */
             1024,
             /* initial_fragmented_samples */
             4,
             /* max_fragmented_samples_per_remote_writer */
             256,
             /* max_fragments_per_sample */
             (256 * 2),
             /* dynamically_allocate_fragmented_samples */
             true);
    }

    /**
     * Creates a BuiltinTopicReaderResourceLimits_t instance with
     * the given values
     *
     * @param initial_samples initial samples
     * @param max_samples maximum samples
     * @param initial_infos initial info
     * @param max_infos maximum info
     * @param initial_outstanding_reads initial outstanding reads
     * @param max_outstanding_reads maximum outstanding reads
     * @param max_samples_per_read maximum samples per read
     * @param disable_fragmentation_support disable fragmentation
     * @param max_fragmented_samples maximum fragmented samples
     * @param initial_fragmented_samples initial fragmented samples
     * @param max_fragmented_samples_per_remote_writer maximum fragmented
     * samples per remote
     * @param max_fragments_per_sample maximum fragments per sample
     * @param dynamically_allocate_fragmented_samples dynamically allocate
     * fragmented samples
     */
    public BuiltinTopicReaderResourceLimits_t(
        int initial_samples,
        int max_samples,
        int initial_infos,
        int max_infos,
        int initial_outstanding_reads,
        int max_outstanding_reads,
        int max_samples_per_read,
        boolean disable_fragmentation_support,
        int max_fragmented_samples,
        int initial_fragmented_samples,
        int max_fragmented_samples_per_remote_writer,
        int max_fragments_per_sample,
        boolean dynamically_allocate_fragmented_samples) {

        // These assignments run after the field initializers, so each parameter replaces the
        // declared default. Nothing is range-checked here: a zero initial count, or an initial
        // value above its max, is stored as given.
        this.initial_samples = initial_samples;
        this.max_samples = max_samples;
        this.initial_infos = initial_infos;
        this.max_infos = max_infos;
        this.initial_outstanding_reads = initial_outstanding_reads;
        this.max_outstanding_reads = max_outstanding_reads;
        this.max_samples_per_read = max_samples_per_read;
        this.disable_fragmentation_support = disable_fragmentation_support;
        this.max_fragmented_samples = max_fragmented_samples;
        this.initial_fragmented_samples = initial_fragmented_samples;
        this.max_fragmented_samples_per_remote_writer = max_fragmented_samples_per_remote_writer;
        this.max_fragments_per_sample = max_fragments_per_sample;
        this.dynamically_allocate_fragmented_samples = dynamically_allocate_fragmented_samples;
    }

    /**
     * {@inheritDoc}
     *
     * If other is an object of type BuiltinTopicReaderResourceLimits_t
     * and contains the same values, then
     * true is returned. If not, false is returned.
     *
     * @param other object to be compared
     * @return <code>true</code> if the other object is the same
     * as this instance,
     * <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object other) {

        // The same reference returns true without comparing any fields.
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false before any cast. Because the
        // class is final, no subclass can make the comparison asymmetric.
        if (!(other instanceof BuiltinTopicReaderResourceLimits_t)) {
            return false;
        }

        BuiltinTopicReaderResourceLimits_t r
            = (BuiltinTopicReaderResourceLimits_t) other;

        // All thirteen fields take part. A new field has to be added here, to hashCode, to both
        // native transfers and to the full constructor, or instances will compare, hash and
        // transfer inconsistently.
        return (initial_samples == r.initial_samples)
               && (max_samples == r.max_samples)
               && (initial_infos == r.initial_infos)
               && (max_infos == r.max_infos)
               && (initial_outstanding_reads == r.initial_outstanding_reads)
               && (max_outstanding_reads == r.max_outstanding_reads)
               && (max_samples_per_read == r.max_samples_per_read)
               && (disable_fragmentation_support == r.disable_fragmentation_support)
               && (max_fragmented_samples == r.max_fragmented_samples)
               && (initial_fragmented_samples == r.initial_fragmented_samples)
               && (max_fragmented_samples_per_remote_writer == r.max_fragmented_samples_per_remote_writer)
               && (max_fragments_per_sample == r.max_fragments_per_sample)
               && (dynamically_allocate_fragmented_samples == r.dynamically_allocate_fragmented_samples);
    }

    /**
     * {@inheritDoc}
     *
     * @return Simple sum-based hashCode
     */
    @Override
    public int hashCode() {
        // Adds the same fields that equals compares, so equal instances hash equal. Booleans count
        // as 1 or 0, and int overflow wraps silently. The default instance gives 64 - 1 + 64 - 1 +
        // 2 - 1 + 1024 + 0 + 1024 + 4 + 256 + 512 + 1 = 2948. Instances that differ only by moving
        // a count from one field to another collide.
        return initial_samples
               + max_samples
               + initial_infos
               + max_infos
               + initial_outstanding_reads
               + max_outstanding_reads
               + max_samples_per_read
               + (disable_fragmentation_support ? 1 : 0)
               + max_fragmented_samples
               + initial_fragmented_samples
               + max_fragmented_samples_per_remote_writer
               + max_fragments_per_sample
               + (dynamically_allocate_fragmented_samples ? 1 : 0);
    }

    /**
     * {@inheritDoc}
     *
     * Retrieves the built-in topic reader resource limits setting values
     * from their native form into their Java form.
     *
     * @param native_settings pointer to the native settings
     */
    @Override
    protected void pull_from_nativeI(long native_settings) {

        // native_settings must address a live native settings struct. Each field is fetched by its
        // own native call and written at once, so if a call throws partway the instance holds a
        // mix of old and native values.
        initial_samples = get_native_initial_samplesI(native_settings);
        max_samples = get_native_max_samplesI(native_settings);
        initial_infos = get_native_initial_infosI(native_settings);
        max_infos = get_native_max_infosI(native_settings);
        initial_outstanding_reads = get_native_initial_outstanding_readsI(native_settings);
        max_outstanding_reads = get_native_max_outstanding_readsI(native_settings);
        max_samples_per_read = get_native_max_samples_per_readI(native_settings);
        disable_fragmentation_support = get_native_disable_fragmentation_supportI(native_settings);
        max_fragmented_samples = get_native_max_fragmented_samplesI(native_settings);
        initial_fragmented_samples = get_native_initial_fragmented_samplesI(native_settings);
        max_fragmented_samples_per_remote_writer = get_native_max_fragmented_samples_per_remote_writerI(native_settings);
        max_fragments_per_sample = get_native_max_fragments_per_sampleI(native_settings);
        dynamically_allocate_fragmented_samples = get_native_dynamically_allocate_fragmented_samplesI(native_settings);
    }

    /**
     * {@inheritDoc}
     *
     * Sets the built-in topic reader resource limits setting values on the native
     * object from the Java form.
     *
     * @param native_settings pointer to the native settings
     */
    @Override
    protected void push_to_nativeI(long native_settings) {
        // All values go down in one native call, in the parameter order of the static overload
        // below. That order must stay aligned with the overload's signature: the ints sit next to
        // each other, so a misplaced argument swaps two limits with no compile error.
        push_to_nativeI(
            native_settings,
            initial_samples,
            max_samples,
            initial_infos,
            max_infos,
            initial_outstanding_reads,
            max_outstanding_reads,
            max_samples_per_read,
            disable_fragmentation_support,
            max_fragmented_samples,
            initial_fragmented_samples,
            max_fragmented_samples_per_remote_writer,
            max_fragments_per_sample,
            dynamically_allocate_fragmented_samples);
    }


    // --- native methods ---

    private static native int get_native_initial_samplesI(
        long native_settings);

    private static native int get_native_max_samplesI(
        long native_settings);

    private static native int get_native_initial_infosI(
        long native_settings);

    private static native int get_native_max_infosI(
        long native_settings);

    private static native int get_native_initial_outstanding_readsI(
        long native_settings);

    private static native int get_native_max_outstanding_readsI(
        long native_settings);

    private static native int get_native_max_samples_per_readI(
        long native_settings);

    private static native boolean get_native_disable_fragmentation_supportI(
        long native_settings);

    private static native int get_native_max_fragmented_samplesI(
        long native_settings);

    private static native int get_native_initial_fragmented_samplesI(
        long native_settings);

    private static native int get_native_max_fragmented_samples_per_remote_writerI(
        long native_settings);

    private static native int get_native_max_fragments_per_sampleI(
        long native_settings);

    private static native boolean get_native_dynamically_allocate_fragmented_samplesI(
        long native_settings);

    /**
     * Positional counterpart of push_to_nativeI(long). The Java field at each position must be the
     * one the native side reads there.
     */
    private static native void push_to_nativeI(long native_settings,
                                               int initial_samples,
                                               int max_samples,
                                               int initial_infos,
                                               int max_infos,
                                               int initial_outstanding_reads,
                                               int max_outstanding_reads,
                                               int max_samples_per_read,
                                               boolean disable_fragmentation_support,
                                               int max_fragmented_samples,
                                               int initial_fragmented_samples,
                                               int max_fragmented_samples_per_remote_writer,
                                               int max_fragments_per_sample,
                                               boolean dynamically_allocate_fragmented_samples);

}
