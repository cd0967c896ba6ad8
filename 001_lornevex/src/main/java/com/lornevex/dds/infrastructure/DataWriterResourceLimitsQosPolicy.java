/*
 * Holds a data writer's resource limits as public int and boolean fields plus one enum field, and
 * moves them to and from a native policy structure named by a long handle. Reading uses one native
 * getter per field. Writing sends all fifteen values in a single native call, with the enum passed
 * as its ordinal. equals and hashCode cover the same fifteen fields.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * \dref_DataWriterResourceLimitsQosPolicy
 */
public final class DataWriterResourceLimitsQosPolicy extends
        QosPolicy {
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /*e \dref_DataWriterResourceLimitsQosPolicy_initial_concurrent_blocking_threads
     *  */
    public int initial_concurrent_blocking_threads = 1;

    /*e \dref_DataWriterResourceLimitsQosPolicy_max_concurrent_blocking_threads
     *  */
    public int max_concurrent_blocking_threads = -1;

    /*e \dref_DataWriterResourceLimitsQosPolicy_max_remote_reader_filters 
    */
    public int max_remote_reader_filters = -1;

    /**
     * \dref_DataWriterResourceLimitsQosPolicy_max_batches
     */
    public int max_batches = -1;

    /**
     * \dref_DataWriterResourceLimitsQosPolicy_initial_batches
     */
    public int initial_batches = 8;

    /**
     * \dref_DataWriterResourceLimitsQosPolicy_cookie_max_length    
     */
    public int cookie_max_length = -1;

    /**
     * \dref_DataWriterResourceLimitsQosPolicy_instance_replacement
     */
    public DataWriterResourceLimitsInstanceReplacementKind instance_replacement= DataWriterResourceLimitsInstanceReplacementKind.UNREGISTERED_INSTANCE_REPLACEMENT;
    /**
     * \dref_DataWriterResourceLimitsQosPolicy_replace_empty_instances
     */
    public boolean replace_empty_instances = false;

    /**
     * \dref_DataWriterResourceLimitsQosPolicy_autoregister_instances
     */
    public boolean autoregister_instances = true;

    /**
     * \dref_ResourceLimitsQosPolicy_initial_virtual_writers    
     */
    public int initial_virtual_writers = 1;
    /**
     * \dref_DataWriterResourceLimitsQosPolicy_max_virtual_writers
     */
    public int max_virtual_writers=-1;
    /**
     * \dref_DataWriterResourceLimitsQosPolicy_max_remote_readers
     */
    public int max_remote_readers = -1;
    /**
     * \dref_DataWriterResourceLimitsQosPolicy_max_app_ack_remote_readers
     */
    public int max_app_ack_remote_readers = -1;

    /*e \dref_DataWriterResourceLimitsQosPolicy_initial_active_topic_queries */
    public int initial_active_topic_queries = 1;

    /*e \dref_DataWriterResourceLimitsQosPolicy_max_active_topic_queries */
    public int max_active_topic_queries = -1;

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /**
     * This operator tests two DataWriterResourceLimitsQosPolicies for equality
     * 
     * @param other_object the object being compared to 'this'
     * @return 'true' if 'this' and the given object are equal
     *	    'false' otherwise
     */
    public boolean equals(Object other_object)
    {
	// Null, or any object that is not this policy type, leaves result false.
	boolean result = false;
	DataWriterResourceLimitsQosPolicy that = null;

	if (this == other_object) {
	    result = true;
	} else if (other_object instanceof DataWriterResourceLimitsQosPolicy) {
	    that = (DataWriterResourceLimitsQosPolicy) other_object;
	    // instance_replacement compares with ==, which works because valueOf and readResolve
	    // always hand out the shared constants.
	    result =
	    (this.initial_concurrent_blocking_threads == 
	     that.initial_concurrent_blocking_threads &&
	    this.max_concurrent_blocking_threads == 
	    that.max_concurrent_blocking_threads &&
	    this.max_remote_reader_filters == that.max_remote_reader_filters &&
	    this.initial_batches == that.initial_batches &&
	    this.max_batches == that.max_batches &&
	    this.cookie_max_length == that.cookie_max_length &&
	    this.instance_replacement == that.instance_replacement &&
	    this.replace_empty_instances == that.replace_empty_instances && 
	    this.autoregister_instances == that.autoregister_instances && 
	    this.initial_virtual_writers == that.initial_virtual_writers && 
	    this.max_virtual_writers == that.max_virtual_writers &&
	    this.max_remote_readers == that.max_remote_readers &&
	    this.max_app_ack_remote_readers == that.max_app_ack_remote_readers &&
            this.initial_active_topic_queries == that.initial_active_topic_queries &&
            this.max_active_topic_queries == that.max_active_topic_queries);
	}
	return result;
    }

    /**
     * This operation returns an integer hash code for this
     * DataWriterResourceLimitsQosPolicy
     * 
     * @return a hash code for this object
     */
    public int hashCode()
    {
	// Plain field sum; with the defaults the int and boolean terms total 4, plus the hash of
	// UNREGISTERED_INSTANCE_REPLACEMENT. hashCodeNullSafe keeps a null instance_replacement from
	// failing here.
	return (this.initial_concurrent_blocking_threads +
	this.max_concurrent_blocking_threads + 
	this.max_remote_reader_filters + this.initial_batches + 
	this.max_batches + this.cookie_max_length + 
	Utilities.hashCodeNullSafe(this.instance_replacement) + 
	(this.replace_empty_instances?1:0) + 
	(this.autoregister_instances?1:0) +
	this.initial_virtual_writers +
	this.max_virtual_writers + 
	this.max_remote_readers + this.max_app_ack_remote_readers +
        this.initial_active_topic_queries + this.max_active_topic_queries);
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    /** @hidden  */
    public void pull_from_nativeI(long native_policy)
    {
        // Each field comes from its own native getter, so reading order has no effect on the
        // result.
        this.initial_concurrent_blocking_threads = get_native_initial_concurrent_blocking_threadsI(native_policy);
        this.max_concurrent_blocking_threads = get_native_max_concurrent_blocking_threadsI(native_policy);
        this.max_remote_reader_filters = get_native_max_remote_reader_filtersI(native_policy);
        this.initial_batches = get_native_initial_batchesI(native_policy);
        this.max_batches = get_native_max_batchesI(native_policy);
        this.cookie_max_length = get_native_cookie_max_lengthI(native_policy);
        this.replace_empty_instances = get_native_replace_empty_instancesI(native_policy);
	int ordinal;
        // The native side stores the kind as an int ordinal; valueOf maps it back, for example 2
        // to DISPOSED_INSTANCE_REPLACEMENT.
        ordinal= get_native_instance_replacementI(native_policy);
        this.instance_replacement=DataWriterResourceLimitsInstanceReplacementKind.valueOf(ordinal);
        this.autoregister_instances = get_native_autoregister_instancesI(native_policy);
        this.initial_virtual_writers = get_native_initial_virtual_writersI(native_policy);
        this.max_virtual_writers = get_native_max_virtual_writersI(native_policy);
        this.max_remote_readers = get_native_max_remote_readersI(native_policy);
        this.max_app_ack_remote_readers = get_native_max_app_ack_remote_readersI(native_policy);
        this.initial_active_topic_queries = 
                get_native_initial_active_topic_queriesI(native_policy);
        this.max_active_topic_queries = 
                get_native_max_active_topic_queriesI(native_policy);
    }

    /** @hidden  */
    public void push_to_nativeI(long native_policy)
    {
        // Sends all fields in one call. instance_replacement must not be null here, because
        // ordinal() is called on it directly.
        push_to_nativeI(native_policy,
                this.initial_concurrent_blocking_threads,
                this.max_concurrent_blocking_threads,
                this.max_remote_reader_filters,
                this.initial_batches,
                this.max_batches,
                this.cookie_max_length,
                this.instance_replacement.ordinal(),
                this.replace_empty_instances,
                this.autoregister_instances,
                this.initial_virtual_writers,
                this.max_virtual_writers,
                this.max_remote_readers,
                this.max_app_ack_remote_readers,
                this.initial_active_topic_queries,
                this.max_active_topic_queries);
    }

    /**
     * Package-private constructor; the id tells the superclass which policy this is.
     */
    DataWriterResourceLimitsQosPolicy()
    {
        super(QosPolicyId_t.DATA_WRITER_RESOURCE_LIMITS_QOS_POLICY_ID);
    }

    /**
     * Each getter reads one field of the native structure named by the handle.
     */
    private native static int get_native_initial_concurrent_blocking_threadsI(
        long native_policy);

    private native static int get_native_max_concurrent_blocking_threadsI(
        long native_policy);

    private native static int get_native_max_remote_reader_filtersI(
        long native_policy);

    private native static int get_native_initial_batchesI(
        long native_policy);

    private native static int get_native_max_batchesI(
        long native_policy);

 private native static boolean get_native_replace_empty_instancesI(
        long native_policy);

    private native static int get_native_instance_replacementI(
        long native_policy);

    private native static int get_native_cookie_max_lengthI(long native_policy);

    private native static  int get_native_initial_virtual_writersI(long native_policy);

    private native static  int get_native_max_virtual_writersI(long native_policy);

    private native static   boolean get_native_autoregister_instancesI(long native_policy);
    
    private native static  int get_native_max_remote_readersI(long native_policy);

    private native static  int get_native_max_app_ack_remote_readersI(long native_policy);

    private native static int get_native_initial_active_topic_queriesI(
            long native_policy);

    private native static int get_native_max_active_topic_queriesI(
            long native_policy);
            
    /**
     * Every parameter is positional and most are int, so this order must match the argument order
     * in push_to_nativeI above exactly. Swapping two would silently write values into the wrong
     * native fields.
     */
    private native static void push_to_nativeI(long c_array,
        int initial_concurrent_blocking_threads,
        int max_concurrent_blocking_threads,
        int max_remote_reader_filters,
        int initial_batches,
        int max_batches,
        int cookie_max_length,
        int instance_replacement,
        boolean replace_empty_instances,
        boolean autoregister_instances,
        int initial_virtual_writers,
        int max_virtual_writers,
        int max_remote_readers,
        int max_app_ack_remote_readers,
        int initial_active_topic_queries,
        int max_active_topic_queries);
}
