/*
 * Holds availability settings for matching endpoints: a required-subscriptions flag, two
 * waiting-time durations and a sequence of endpoint groups. copy_from, equals, pull_from_nativeI
 * and push_to_nativeI each handle all four, and the durations and the sequence are updated in
 * place because those fields are final. For native transfer, each getter yields the native address
 * of one member, and that member's own pull or push does the work. hashCode uses only the
 * durations and the groups.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * <p> Configures availability of data with respect to matching endpoints.
 * </p>
 * 
 * @see DataReaderQos
 * @see DataWriterQos
 * 
 */
public final class AvailabilityQosPolicy extends QosPolicy {

    /**
     * <p> Whether required subscriptions are enabled.
     * </p>
     * 
     * <p> The default value of this member is false.
     * </p>
     * @dds_qos_property
     */
    public boolean enable_required_subscriptions;

    /**
     * <p> The maximum time to wait for data availability.
     * </p>
     * 
     * <p> The default value is -1 seconds (infinite).
     * </p>
     *@dds_qos_property 
     */
    public final Duration_t max_data_availability_waiting_time = 
        new Duration_t(-1, 0);           
    
    /**
     * <p> The maximum time to wait for endpoint availability.
     * </p>
     * 
     * <p> The default value is -1 seconds (infinite).
     * </p>
     * @dds_qos_property 
     */
    public final Duration_t max_endpoint_availability_waiting_time = 
        new Duration_t(-1, 0);           

    /**
     * <p> The groups of endpoints that are required to be matched.
     * </p>
     * @dds_qos_property 
     */
    public final EndpointGroupSeq required_matched_endpoint_groups =
        new EndpointGroupSeq();
  

    /**
     * Overwrites every member from src, which must not be null. The durations are copied into the
     * existing objects, and the group sequence is emptied and then refilled with the elements of
     * src.
     */
    public void copy_from(AvailabilityQosPolicy src) {
        this.enable_required_subscriptions = src.enable_required_subscriptions;
        this.max_endpoint_availability_waiting_time.copy_from(
            src.max_endpoint_availability_waiting_time);
        this.max_data_availability_waiting_time.copy_from(
            src.max_data_availability_waiting_time);
        this.required_matched_endpoint_groups.clear();
        this.required_matched_endpoint_groups.addAll(
            src.required_matched_endpoint_groups);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ( !(other instanceof AvailabilityQosPolicy) ) {
            return false;
        }

        AvailabilityQosPolicy h  = (AvailabilityQosPolicy) other;

        // Checks the flag first, then the group sequence, then both durations, returning false at
        // the first difference.
        if (this.enable_required_subscriptions != h.enable_required_subscriptions) {
            return false;
        }
        
        if (!required_matched_endpoint_groups.equals(h.required_matched_endpoint_groups)) {
            return false;
        }

        if (!Utilities.equalsNullSafe(
            this.max_endpoint_availability_waiting_time,
                h.max_endpoint_availability_waiting_time)) {
            return false;
        }

        if (!Utilities.equalsNullSafe(
            this.max_data_availability_waiting_time,
                h.max_data_availability_waiting_time)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Sums the hash of the group sequence, its size and both duration hashes. The flag is left
        // out, so policies that differ only in the flag share a hash code and equals tells them
        // apart. Equal policies agree on every term used, so they always hash alike.
        return 
            required_matched_endpoint_groups.hashCode() +
            required_matched_endpoint_groups.size() +
            Utilities.hashCodeNullSafe(this.max_endpoint_availability_waiting_time) +
            Utilities.hashCodeNullSafe(this.max_data_availability_waiting_time);
    }

    // --- From QosPolicy: --------------------------------------------------

    @Override
    public void pull_from_nativeI(long native_policy) {
        // The flag arrives as an int widened to long, and any nonzero value reads as true.
        long nativeValue = get_native_enable_required_subscriptionsI(
            native_policy);
        this.enable_required_subscriptions = (nativeValue != 0);

        // The same local holds each member's native address in turn, and each address is passed to
        // that member's own pull_from_nativeI.
        nativeValue = get_native_max_endpoint_availability_waiting_timeI(
            native_policy);
        this.max_endpoint_availability_waiting_time.pull_from_nativeI(
            nativeValue);
        
        nativeValue = get_native_max_data_availability_waiting_timeI(
            native_policy);
        this.max_data_availability_waiting_time.pull_from_nativeI(
            nativeValue);
        
        nativeValue = get_native_required_matched_endpoint_groupsI(
            native_policy);
        this.required_matched_endpoint_groups.pull_from_nativeI(nativeValue);
    }

    @Override
    public void push_to_nativeI(long native_policy) {
        // The flag is set directly from the boolean, while the durations and groups are written
        // through the same addresses the pull uses.
        set_native_enable_required_subscriptionsI(
            native_policy, this.enable_required_subscriptions);
        
        long nativeValue = 0;
        
        nativeValue = get_native_max_endpoint_availability_waiting_timeI(
            native_policy);
        this.max_endpoint_availability_waiting_time.push_to_nativeI(
            nativeValue);
        
        nativeValue = get_native_max_data_availability_waiting_timeI(
            native_policy);
        this.max_data_availability_waiting_time.push_to_nativeI(
            nativeValue);
        
        nativeValue = get_native_required_matched_endpoint_groupsI(
            native_policy);
        this.required_matched_endpoint_groups.push_to_nativeI(nativeValue);

    }

    // --- Native methods: --------------------------------------------------

    private static native long get_native_max_data_availability_waiting_timeI(long native_policy);

    /**
     * These getters return the native addresses of the duration and sequence members inside
     * native_policy, and both pull and push use them.
     */
    private static native long get_native_max_endpoint_availability_waiting_timeI(long native_policy);

    private static native long get_native_required_matched_endpoint_groupsI(long native_policy);

    /**
     * Returns the flag as an int, which pull_from_nativeI turns into a boolean.
     */
    private static native int get_native_enable_required_subscriptionsI(long native_policy);

    private static native void set_native_enable_required_subscriptionsI(
        long native_policy, boolean enable_required_subscriptions);

    // --- init: ------------------------------------------------------------
    
    
    AvailabilityQosPolicy() {
        // This passes AVAILABILITY_QOS_POLICY_ID, so this policy reports its own id.
        super(QosPolicyId_t.AVAILABILITY_QOS_POLICY_ID);
    }



}
