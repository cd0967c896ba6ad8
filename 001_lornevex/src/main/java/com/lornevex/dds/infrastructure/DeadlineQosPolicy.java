package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Expects that a DataWriter or DataReader will write or read a new value for each instance
 * at least once over each period of length Period.
 * 
 * \dref_DeadlineQosPolicy
 */
public final class DeadlineQosPolicy extends
        QosPolicy {
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------
    /**
     * This field specifies the deadline time period.
     * 
     * The default value is infinite.
     * \dref_DeadlineQosPolicy_period
     */
    public final Duration_t period = new Duration_t(Integer.MAX_VALUE, Integer.MAX_VALUE);

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /*e \dref_DeadlineQosPolicy_copy_from */
    public void copy_from(DeadlineQosPolicy src) {
        // period is final, so it is overwritten in place rather than reassigned; null src raises
        // NullPointerException.
        this.period.copy_from(src.period); 
    }

    /**
     * This operator tests two DeadlineQosPolicies for equality
     * 
     * @param other_object the object being compared to 'this'
     * @return 'true' if 'this' and the given object are equal
     *         'false' otherwise
     */
    public boolean equals(Object other_object)
    {
        boolean result = false;

        if (this == other_object) {
            result = true;
        } else if (other_object instanceof DeadlineQosPolicy) {
            // Only period decides equality, matching hashCode, which hashes period alone.
            result = Utilities.equalsNullSafe(this.period, 
                    ((DeadlineQosPolicy)other_object).period);
        }
        return result;
    }

    /**
     * This operation returns an integer hash code for this DeadlineQosPolicy 
     * 
     * @return a hash code for this object
     */
    public int hashCode()
    {
        return Utilities.hashCodeNullSafe(this.period);
    }


    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    DeadlineQosPolicy()
    {
        super(QosPolicyId_t.DEADLINE_QOS_POLICY_ID);
    }

    public void pull_from_nativeI(long native_policy)
    {
	// Pull and push use the same getter because the duration is read and written in place through
	// the value it returns.
	long period = get_native_periodI(native_policy);
        this.period.pull_from_nativeI(period);
    }

    public void push_to_nativeI(long native_policy)
    {
	long period = get_native_periodI(native_policy);
        this.period.push_to_nativeI(period);
    }

    private native static long get_native_periodI(long arg1);
}
