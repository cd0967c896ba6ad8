/*
 * Holds database settings and moves them to and from a native policy structure named by a long
 * handle. There are four nested objects: thread settings and three durations. Native code hands
 * back a sub-handle for each, and the nested object transfers itself through it. The five int
 * fields are read one getter at a time but written in a single bulk native call. equals and
 * hashCode cover all nine fields, and check_consistentI also checks the thread settings.
 */
package com.lornevex.dds.infrastructure;

/*e \dref_DatabaseQosPolicy
 */
public final class DatabaseQosPolicy extends QosPolicy {
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /**
     *  \dref_DatabaseQosPolicy_thread
     */
    public final ThreadSettings_t thread = new ThreadSettings_t();

    /**
     *  \dref_DatabaseQosPolicy_shutdown_timeout
     */
    public final Duration_t shutdown_timeout = new Duration_t(3, 0);

    /**
     *  \dref_DatabaseQosPolicy_cleanup_period
     */
    public final Duration_t cleanup_period = new Duration_t(3, 0);

    /**
     *  \dref_DatabaseQosPolicy_shutdown_cleanup_period
     */
    public final Duration_t shutdown_cleanup_period = new Duration_t(0, 10000000);

    /**
     *  \dref_DatabaseQosPolicy_initial_records
     */
    public int initial_records = 512;

    /**
     *  \dref_DatabaseQosPolicy_max_skiplist_level
     */
    public int max_skiplist_level = 8;

    /**
     *  \dref_DatabaseQosPolicy_table_allocation_block_size
     */
    public int table_allocation_block_size = 40;

    /**
     *  \dref_DatabaseQosPolicy_initial_weak_references
     */
    public int initial_weak_references = 1;

    /**
     *  \dref_DatabaseQosPolicy_max_weak_references
     */
    public int max_weak_references = 512;

    // -----------------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------------

    /** @hidden */
    public void pull_from_nativeI(long native_policy) {
        // All four sub-handles are fetched first; then each nested final object fills itself in
        // place from its own handle.
        long thread                 = get_native_threadI(native_policy);
        long shutdown_timeout       = get_native_shutdown_timeoutI(native_policy);
        long cleanup_period         = get_native_cleanup_periodI(native_policy);
        long shutdown_cleanup_period= get_native_shutdown_cleanup_periodI(native_policy);

        this.thread.pull_from_nativeI(thread);
        this.shutdown_timeout.pull_from_nativeI(shutdown_timeout);
        this.cleanup_period.pull_from_nativeI(cleanup_period);
        this.shutdown_cleanup_period.pull_from_nativeI(shutdown_cleanup_period);

        // The plain int fields are read one by one, each through its own getter.
        this.initial_records = 
                get_native_initial_recordsI(native_policy);
        this.max_skiplist_level = 
                get_native_max_skiplist_levelI(native_policy);
        this.table_allocation_block_size = 
                get_native_table_allocation_block_sizeI(native_policy);
        this.initial_weak_references = 
                get_native_initial_weak_referencesI(native_policy);
        this.max_weak_references = 
                get_native_max_weak_referencesI(native_policy);
    }

    /** @hidden */
    public void push_to_nativeI(long native_policy) {
        // Pushing mirrors pulling: the same four sub-handles, then each nested object writes
        // itself out.
        long thread                 = get_native_threadI(native_policy);
        long shutdown_timeout       = get_native_shutdown_timeoutI(native_policy);
        long cleanup_period         = get_native_cleanup_periodI(native_policy);
        long shutdown_cleanup_period= get_native_shutdown_cleanup_periodI(native_policy);

        this.thread.push_to_nativeI(thread);
        this.shutdown_timeout.push_to_nativeI(shutdown_timeout);
        this.cleanup_period.push_to_nativeI(cleanup_period);
        this.shutdown_cleanup_period.push_to_nativeI(shutdown_cleanup_period);

        // The five ints go through the static native overload in one call; its parameter order
        // must match these arguments.
        push_to_nativeI(
                native_policy, 
                initial_records,
                max_skiplist_level,
                table_allocation_block_size,
                initial_weak_references,
                max_weak_references);
    }

    /**
     * This operator tests two DatabaseQosPolicies for equality
     * 
     * @param other_object the object being compared to 'this'
     * @return 'true' if 'this' and the given object are equal
     *	    'false' otherwise
     */
    public boolean equals(Object other_object)
    {
        boolean result = false;

        if (this == other_object) {
            result = true;
        } else if (other_object instanceof DatabaseQosPolicy) {
            DatabaseQosPolicy that = (DatabaseQosPolicy) other_object;
            // Nested fields use their own equals and ints use ==; a null or foreign argument
            // leaves result false.
            result =
            (this.thread.equals(that.thread) &&
                    this.shutdown_timeout.equals(that.shutdown_timeout) &&
                    this.cleanup_period.equals(that.cleanup_period) &&
                    this.shutdown_cleanup_period.equals(that.shutdown_cleanup_period) &&
                    this.initial_records == that.initial_records &&
                    this.max_skiplist_level == that.max_skiplist_level &&
                    this.table_allocation_block_size == that.table_allocation_block_size &&
                    this.initial_weak_references == that.initial_weak_references &&
                    this.max_weak_references == that.max_weak_references);
        }
        return result;
    } 

    /**
     * This operation returns an integer hash code for this DatabaseQos
     * 
     * @return a hash code for this object
     */
    public int hashCode() {
        // Adds the nested hashes to the five ints, in step with equals; overflow wraps.
        return (thread.hashCode() +
                shutdown_timeout.hashCode() +
                cleanup_period.hashCode() +
                shutdown_cleanup_period.hashCode() +
                initial_records +
                max_skiplist_level +
                table_allocation_block_size +
                initial_weak_references +
                max_weak_references);
    } 

    /** @hidden  */
    protected void check_consistentI() {
        // Runs the superclass check first, then the thread settings' own check, so both take part.
        super.check_consistentI();
        thread.check_consistentI();
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    DatabaseQosPolicy()
    {
        // Package-private constructor; the id tells the superclass which policy this is.
        super(QosPolicyId_t.DATABASE_QOS_POLICY_ID);
    }

    /**
     * The first four getters return sub-handles for the nested objects; the last five return plain
     * int values.
     */
    private native static long get_native_threadI(long native_policy);
    private native static long get_native_shutdown_timeoutI(long native_policy);
    private native static long get_native_cleanup_periodI(long native_policy);
    private native static long get_native_shutdown_cleanup_periodI(long native_policy);
    private native static int get_native_initial_recordsI(long native_policy);
    private native static int get_native_max_skiplist_levelI(long native_policy);
    private native static int get_native_table_allocation_block_sizeI(long native_policy);
    private native static int get_native_initial_weak_referencesI(long native_policy);
    private native static int get_native_max_weak_referencesI(long native_policy);

    /**
     * Positional int parameters: the order here and in the call above must stay the same, or
     * values land in the wrong native fields.
     */
    private native static void push_to_nativeI(long c_array,
            int initial_records, int max_skiplist_level,
            int table_allocation_block_size, int initial_weak_references,
            int max_weak_references);
}
