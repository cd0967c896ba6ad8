/*
 * Holds six integer limits on sample and instance storage and copies them to and from a native
 * policy addressed by a long handle. Pull reads each limit through its own native getter, while
 * push writes all six in one native call. copy_from, equals and hashCode each cover the same six
 * fields, so a new limit field has to be added to all of them and to both native paths.
 */
package com.lornevex.dds.infrastructure;

/**
 * Resource limits of DataReaders and DataWriters.
 * 
 * Defines how much information is stored by these entities:
 * - max_samples
 * - max_instances
 * - max_samples_per_instance
 * - initial_samples
 * - initial_instances
 * - instance_hash_buckets
 *
 ***************************************************************************
 */
public final class ResourceLimitsQosPolicy extends com.lornevex.dds.infrastructure.QosPolicy {


    /**
     * Sentinel meaning no limit. It is -1, which keeps it distinct from
     * ReceiverPoolQosPolicy.LENGTH_AUTO at -2.
     */
    public static final int LENGTH_UNLIMITED = -1;

    //==================================================================
    // public fields
    //==================================================================

    /**
     * The maximum number of samples.
     * 
     * Default = 1
     */

    public int max_samples = 1;

    /**
     * The maximum number of instances.
     * 
     * Default = 1
     */

    public int max_instances = 1;

    /**
     * The maximum number of samples with the same instance.
     * 
     * Default = 1
     */

    public int max_samples_per_instance = 1;

    /**
     * The initial number of samples.
     *
     * Default = 1
     */

    public int initial_samples = 1;

    /** 
     * The initial number of instances.
     * 
     * Default = 1
     */

    public int initial_instances = 1;

    /**
     * The number of hash buckets used to look up instances.
     * 
     * Default = 1
     */

    public int instance_hash_buckets = 1;

    /**
     * The assignments are independent of one another, so their order does not matter. A null src
     * throws NullPointerException.
     */
    public void copy_from(
        com.lornevex.dds.infrastructure.ResourceLimitsQosPolicy src)  { 

        this.initial_instances = src.initial_instances;
        this.initial_samples = src.initial_samples;
        this.max_instances = src.max_instances;
        this.max_samples = src.max_samples;
        this.max_samples_per_instance = src.max_samples_per_instance;
        this.instance_hash_buckets = src.instance_hash_buckets;
    }

    //==================================================================
    // operations
    //==================================================================

    public void 
    pull_from_nativeI(long native_policy)
    {	
        // Each limit is returned by value, so the fields are simply reassigned.
        this.max_samples = get_native_max_samplesI(native_policy);

        this.max_instances = get_native_max_instancesI(native_policy);

        this.max_samples_per_instance = get_native_max_samples_per_instanceI(native_policy);

        this.initial_samples = get_native_initial_samplesI(native_policy);

        this.initial_instances = get_native_initial_instancesI(native_policy);

        this.instance_hash_buckets = get_native_instance_hash_bucketsI(native_policy);

    }

    public void push_to_nativeI(long native_policy)
    {
        // The arguments are positional ints that must stay in the native declaration's order,
        // starting with max_samples and then max_instances, which differs from the order used in
        // copy_from and equals.
        push_to_nativeI( native_policy,
                         this.max_samples, 
                         this.max_instances,
                         this.max_samples_per_instance,
                         this.initial_samples,
                         this.initial_instances,
                         this.instance_hash_buckets);
    }

    // --- From Object: ------------------------------------------------

    public boolean
    equals(Object o)
    {
        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o instanceof ResourceLimitsQosPolicy) {
            ResourceLimitsQosPolicy src =  (ResourceLimitsQosPolicy) o;
            // The comparison starts with max_instances, and && stops at the first limit that
            // differs.
            equals =  max_instances == src.max_instances;
            equals =  equals && max_samples == src.max_samples;
            equals =  equals && max_samples_per_instance == src.max_samples_per_instance;
            equals =  equals && initial_samples == src.initial_samples;
            equals =  equals && initial_instances == src.initial_instances;
            equals =  equals && instance_hash_buckets == src.instance_hash_buckets;

        }
        return equals;
    }

    public int
    hashCode()
    {
        int result = 0;

        // A plain sum: the all-1 defaults hash to 6, and swapping values between two limits gives
        // the same hash even though equals is false.
        result += max_instances;
        result += max_samples;
        result += max_samples_per_instance;
        result += initial_samples;
        result += initial_instances;
        result += instance_hash_buckets;
        return result;
    }


    //==================================================================
    // native methods
    //==================================================================

    private static native int
    get_native_max_samplesI(long nativeQos);

    private static native int
    get_native_max_instancesI(long nativeQos);

    private static native int
    get_native_max_samples_per_instanceI(long nativeQos);

    private static native int
    get_native_initial_samplesI(long nativeQos);

    private static native int
    get_native_initial_instancesI(long nativeQos);

    private static native int
    get_native_instance_hash_bucketsI(long nativeQos);

    /**
     * One native call sets all six limits together.
     */
    private static native void
    push_to_nativeI( long native_policy, 
                     int max_samples,
                     int max_instances,
                     int max_samples_per_instance,
                     int initial_samples, 
                     int initial_instances,
                     int instance_hash_buckets);

    //==================================================================
    // constructors
    //==================================================================

    ResourceLimitsQosPolicy() {
        // Package-private constructor that tags the instance with the resource limits policy id.
        super(QosPolicyId_t.RESOURCELIMITS_QOS_POLICY_ID);
    }

}
