/*
 * Holds the four delays a DataReader waits before automatically purging samples and instances, and
 * copies them to and from a native policy addressed by a long handle. pull_from_nativeI and
 * push_to_nativeI walk the four delays in the same order. For each one they ask a static native
 * getter for the handle of the matching member inside the native policy, then hand that handle to
 * the Duration_t so it can read or write its own value. Equality and hashing are computed field by
 * field over the same four delays.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 ***************************************************************************
 *    <b>READERDATALIFECYCLE</b>:
 *    Controls the delays after which a DataReader purges samples
 *    and instances that have no writers or have been disposed.
 ***************************************************************************
 */
public final class ReaderDataLifecycleQosPolicy extends QosPolicy{


    /**
     * The delay fields are final, so a pull or push changes the existing Duration_t objects in
     * place and never swaps in new ones. (MAX_VALUE, MAX_VALUE) is the same value
     * ReliabilityQosPolicy documents as infinite.
     */
    public final Duration_t autopurge_nowriter_samples_delay = 
		                          new Duration_t(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final Duration_t autopurge_disposed_samples_delay = 
		                          new Duration_t(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final Duration_t autopurge_disposed_instances_delay = 
		                          new Duration_t(Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Unlike the other three delays, this one defaults to zero rather than (MAX_VALUE, MAX_VALUE).
     */
    public final Duration_t autopurge_nowriter_instances_delay = 
		                          new Duration_t (0,0);

    //==================================================================
    // operations
    //==================================================================

    public void 
    pull_from_nativeI(long native_policy)
    {
        long native_member;
        
        // Each getter returns a handle to one member embedded in native_policy, not a copy of its
        // value, so Duration_t.pull_from_nativeI reads straight from native memory.
        native_member = 
            get_native_autopurge_nowriter_samples_delayI(
                native_policy);
        this.autopurge_nowriter_samples_delay.pull_from_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_disposed_samples_delayI(
                native_policy);
        this.autopurge_disposed_samples_delay.pull_from_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_disposed_instances_delayI(
                native_policy);
        this.autopurge_disposed_instances_delay.pull_from_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_nowriter_instances_delayI(
                native_policy);
        this.autopurge_nowriter_instances_delay.pull_from_nativeI(
            native_member);
    }

    public void 
    push_to_nativeI(long native_policy)
    {
        long native_member;
        
        // Push reuses the same getters as pull to find each native member, then writes the Java
        // value into it.
        native_member = 
            get_native_autopurge_nowriter_samples_delayI(
                native_policy);
        this.autopurge_nowriter_samples_delay.push_to_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_disposed_samples_delayI(
                native_policy);
        this.autopurge_disposed_samples_delay.push_to_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_disposed_instances_delayI(
                native_policy);
        this.autopurge_disposed_instances_delay.push_to_nativeI(
            native_member);

        native_member = 
            get_native_autopurge_nowriter_instances_delayI(
                native_policy);
        this.autopurge_nowriter_instances_delay.push_to_nativeI(
            native_member);
    }

    // --- From Object: ------------------------------------------------

    public boolean 
    equals(Object o)
    {
        boolean equals = false;

        // Identity short-circuits to true; anything that is not a ReaderDataLifecycleQosPolicy,
        // including null, falls through with equals still false.
        if (this == o) {
            equals = true;
        } else if (o instanceof ReaderDataLifecycleQosPolicy) {

            equals = Utilities.equalsNullSafe
                (this.autopurge_nowriter_samples_delay, 
                 ((ReaderDataLifecycleQosPolicy)o).autopurge_nowriter_samples_delay);
            // The chain of && stops comparing at the first delay that differs.
            equals = equals && Utilities.equalsNullSafe
                (this.autopurge_disposed_samples_delay, 
                 ((ReaderDataLifecycleQosPolicy)o).autopurge_disposed_samples_delay);
            equals = equals && Utilities.equalsNullSafe
                (this.autopurge_disposed_instances_delay, 
                 ((ReaderDataLifecycleQosPolicy)o).autopurge_disposed_instances_delay);
            equals = equals && Utilities.equalsNullSafe
                (this.autopurge_nowriter_instances_delay, 
                 ((ReaderDataLifecycleQosPolicy)o).autopurge_nowriter_instances_delay);
        }

        return equals;
    }

    public int 
    hashCode()
    {
        // Summing the four hashes ignores which field each came from, so two policies whose delays
        // are swapped between fields hash alike but are not equal.
        int result = 0;

        result += Utilities.hashCodeNullSafe(this.autopurge_nowriter_samples_delay);
        result += Utilities.hashCodeNullSafe(this.autopurge_disposed_samples_delay);
        result += Utilities.hashCodeNullSafe(this.autopurge_disposed_instances_delay);
        result += Utilities.hashCodeNullSafe(this.autopurge_nowriter_instances_delay);

        return result;
    }

  
    // --- Constructor: ------------------------------------------------

    ReaderDataLifecycleQosPolicy()
    {
        // Package-private, so instances are only created inside this package, each tagged with
        // this policy's id.
        super(QosPolicyId_t.READERDATALIFECYCLE_QOS_POLICY_ID);
    }

    //==================================================================
    // native methods
    //==================================================================

    private static native long
    get_native_autopurge_nowriter_samples_delayI(long native_policy);
    /**
     * Static and stateless; the native side resolves every member from the handle passed in.
     */
    private static native long
    get_native_autopurge_disposed_samples_delayI(long native_policy);
    private static native long
    get_native_autopurge_disposed_instances_delayI(long native_policy);
    private static native long
    get_native_autopurge_nowriter_instances_delayI(long native_policy);

}
