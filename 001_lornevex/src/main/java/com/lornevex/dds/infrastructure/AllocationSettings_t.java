package com.lornevex.dds.infrastructure;

/**
 * <p> Defines properties common to the set of recource limits for a series of 
 * kinds of resources.
 * </p>
 * 
 * <p> The middleware allocates memory for different resource categories
 * (topics, readers, writers, and so on). The settings specified in each
 * {@link AllocationSettings_t} apply to a different category.
 * </p>
 * <p>For example, in a DataReader, {@link DataReaderResourceLimitsQosPolicy}
 * configures the allocation parameters for receiving samples.  In particular,
 * the member sample_infos specifies the allocation parameters for the 
 * DataReader's list of received SampleInfo objects.
 * </p>
 * <p> Whenever a {@link DataReader} receives data, the Data Distribution 
 * Service fills in the received SampleInfo objects, reallocating the list
 * of SampleInfos to contain more elements as needed.  Typically, the average 
 * number of samples in a take or read operation is the best choice for
 * initial_count. See {@link DataReader#take()} or {@link DataReader#read()} 
 * .
 * </p>

 * @see ResourceLimitsQosPolicy
 */

public final class AllocationSettings_t extends Struct {

    public int initial_count;

    public int max_count;

    public int incremental_count;

    /**
     * <p> Public initializing constructor.
     * </p>
     *
     * @param initial_count
     * @param max_count
     * @param incremental_count
     *
     */
    public AllocationSettings_t(
            int initial_count,
            int max_count,
            int incremental_count) {

        // The values are stored unchecked; no ordering between initial and max counts is enforced
        // here.
        this.initial_count = initial_count;
        this.max_count = max_count;
        this.incremental_count = incremental_count;
    }

    /**
     * <p> Copy an {@link AllocationSettings_t} from the given value.
     * </p>
     *
     * @param src
     * {@link AllocationSettings_t} to be used as the source.
     *
     */
    public void copy_from(AllocationSettings_t src) {
        // A null src throws NullPointerException.
        this.initial_count = src.initial_count;
        this.max_count = src.max_count;
        this.incremental_count = src.incremental_count;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof AllocationSettings_t) {
            AllocationSettings_t allocSettings = (AllocationSettings_t) obj;
            equals =
            incremental_count == allocSettings.incremental_count
                    && initial_count == allocSettings.initial_count
                    && max_count == allocSettings.max_count;
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // This is a plain sum, so (1,2,3) and (3,2,1) collide. It stays consistent with equals.
        return incremental_count + initial_count + max_count;
    }

    // --- From Struct: --------------------------------------------------------

    @Override
    public void pull_from_nativeI(long native_settings) {
        // The three counts are read one at a time, so a native struct changed concurrently could
        // produce a mixed snapshot.
        initial_count = get_native_initial_countI(native_settings);
        max_count = get_native_max_countI(native_settings);
        incremental_count = get_native_incremental_countI(native_settings);
    }

    @Override
    public void push_to_nativeI(long native_settings) {
        // This resolves to the static native overload that takes all three counts.
        push_to_nativeI(native_settings, initial_count, max_count, incremental_count);
    }

    // --- Native methods: -----------------------------------------------------

    private static native int get_native_initial_countI(long native_settings);

    private static native int get_native_max_countI(long native_settings);

    private static native int get_native_incremental_countI(long native_settings);

    private static native void push_to_nativeI(long native_settings,
        int initial_count, int max_count, int incremental_count);
}
