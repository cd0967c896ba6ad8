/*
 * Holds six resource limits for reassembling fragmented built-in discovery data and moves them
 * between Java fields and a native structure addressed by a long handle. Field initializers give
 * the defaults, the second constructor overwrites all six, and equals and hashCode work over the
 * same six fields. pull_from_nativeI fills the fields one native getter at a time, while
 * push_to_nativeI hands all six to a single native call, so both must be given a live handle to
 * the matching native structure.
 */
package com.lornevex.dds.infrastructure;

/**
 *  Configuration parameters for receiving application-defined data in
 *  fragmented built-in discovery data.
 **/
public final class DiscoveryBuiltinReaderFragmentationResourceLimits_t extends Struct {

    /**
     *  Determines whether the built-in readers can receive
     *  application-defined data in fragmented built-in discovery data.
     *
     **/
    public boolean disable_fragmentation_support = false;

    /**
     *  Determines the maximum number of samples (maximum size of the reassembly queue).
     *
     **/
    public int max_fragmented_samples = 1024;

    /**
     *  Determines the initial number of fragmented samples.
     *
     **/
    public int initial_fragmented_samples = 4;

    /**
     *  Determines the maximum number of samples per writer that can be
     *  buffered.
     *
     **/
    public int max_fragmented_samples_per_remote_writer = 256;

    /**
     *  Determines the maximum number of fragments a sample can have.
     *
     **/
    public int max_fragments_per_sample = 512;

    /**
     *  Determines whether the sample queues should be allocated on-demand.
     *
     **/
    public boolean dynamically_allocate_fragmented_samples = false;

    /**
     *  This is the default constructor.
     *
     **/
    public DiscoveryBuiltinReaderFragmentationResourceLimits_t() {
        // Leaves every field at its initializer: fragmentation support not disabled, 1024 samples
        // in total, 4 initial, 256 per remote writer, 512 fragments per sample, and no on-demand
        // allocation.
        super();
    }

    /**
     *  This is a convenience constructor that sets all fields.
     *
     **/
    public DiscoveryBuiltinReaderFragmentationResourceLimits_t(
            boolean disable_fragmentation_support,
            int max_fragmented_samples,
            int initial_fragmented_samples,
            int max_fragmented_samples_per_remote_writer,
            int max_fragments_per_sample,
            boolean dynamically_allocate_fragmented_samples) {
        // Values are stored exactly as given, with no range or consistency checks here.
        super();
        this.disable_fragmentation_support = disable_fragmentation_support;
        this.max_fragmented_samples = max_fragmented_samples;
        this.initial_fragmented_samples = initial_fragmented_samples;
        this.max_fragmented_samples_per_remote_writer = max_fragmented_samples_per_remote_writer;
        this.max_fragments_per_sample = max_fragments_per_sample;
        this.dynamically_allocate_fragmented_samples = dynamically_allocate_fragmented_samples;
    }

    /**
     * The identity case is checked first, then the fields are compared; any other type, including
     * null, yields false because instanceof is false for null.
     */
    public boolean equals(Object o) {
        boolean is_equal = false;
        if(this == o) {
            is_equal = true;
        } else if (o instanceof DiscoveryBuiltinReaderFragmentationResourceLimits_t) {
            DiscoveryBuiltinReaderFragmentationResourceLimits_t other =
                (DiscoveryBuiltinReaderFragmentationResourceLimits_t)o;
            // All six fields are compared with ==, which is exact for these int and boolean
            // values.
            is_equal = disable_fragmentation_support == other.disable_fragmentation_support &&
                max_fragmented_samples == other.max_fragmented_samples &&
                initial_fragmented_samples == other.initial_fragmented_samples &&
                max_fragmented_samples_per_remote_writer == other.max_fragmented_samples_per_remote_writer &&
                max_fragments_per_sample == other.max_fragments_per_sample &&
                dynamically_allocate_fragmented_samples == other.dynamically_allocate_fragmented_samples;
        }

        return is_equal;
    }

    /**
     * Sums the fields, counting booleans as 0 or 1, so objects that are equal under equals always
     * hash alike. With the defaults the result is 0+1024+4+256+512+0 = 1796. The sum ignores which
     * field holds which value, so swapping 1024 and 4 between two fields also gives 1796, and
     * large values wrap silently under int arithmetic.
     */
    public int hashCode() {
        int __result=0;
        __result+=disable_fragmentation_support?1:0;
        __result+=max_fragmented_samples;
        __result+=initial_fragmented_samples;
        __result+=max_fragmented_samples_per_remote_writer;
        __result+=max_fragments_per_sample;
        __result+=dynamically_allocate_fragmented_samples?1:0;

        return __result;
    }

    /**
     * Overwrites every field from the native structure, one getter per field, passing the same
     * handle to each call.
     */
    protected void pull_from_nativeI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef) {
        disable_fragmentation_support = get_native_disable_fragmentation_supportI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
        max_fragmented_samples = get_native_max_fragmented_samplesI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
        initial_fragmented_samples = get_native_initial_fragmented_samplesI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
        max_fragmented_samples_per_remote_writer = get_native_max_fragmented_samples_per_remote_writerI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
        max_fragments_per_sample = get_native_max_fragments_per_sampleI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
        dynamically_allocate_fragmented_samples = get_native_dynamically_allocate_fragmented_samplesI(native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    }

    /**
     * Delegates to the static native overload and passes the current field values, so the native
     * side receives all six at once in declared field order.
     */
    protected void push_to_nativeI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef) {
        push_to_nativeI(
            native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef,
            disable_fragmentation_support,
            max_fragmented_samples,
            initial_fragmented_samples,
            max_fragmented_samples_per_remote_writer,
            max_fragments_per_sample,
            dynamically_allocate_fragmented_samples);
    }

    /**
     * Each getter takes the handle and returns one field, with a return type that matches the Java
     * field, so the pull needs no conversion.
     */
    private static native boolean get_native_disable_fragmentation_supportI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    private static native int get_native_max_fragmented_samplesI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    private static native int get_native_initial_fragmented_samplesI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    private static native int get_native_max_fragmented_samples_per_remote_writerI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    private static native int get_native_max_fragments_per_sampleI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);
    private static native boolean get_native_dynamically_allocate_fragmented_samplesI(long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef);

    /**
     * The parameter order must match the argument order in push_to_nativeI above; reordering two
     * of the int parameters would silently swap those limits.
     */
    private static native void push_to_nativeI(
        long native_com_lornevex_dds_infrastructure_DiscoveryBuiltinReaderFragmentationResourceLimits_tRef,
        boolean disable_fragmentation_support,
        int max_fragmented_samples,
        int initial_fragmented_samples,
        int max_fragmented_samples_per_remote_writer,
        int max_fragments_per_sample,
        boolean dynamically_allocate_fragmented_samples);


}
