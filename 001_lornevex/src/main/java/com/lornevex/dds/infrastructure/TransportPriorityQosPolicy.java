package com.lornevex.dds.infrastructure;

/**
 * This policy allows an application to take advantage of
 * transports that are capable of sending messages with different
 * priorities.
 *
 * \dref_QosPolicy_use
 *
 * \dref_QosPolicy_sim
 *
 * \dref_TransportPriorityQosPolicy_xml
 * \dcpspublication <PRE>
 * \<transport_priority>
 *     \<value />
 * \</transport_priority>
 * \</PRE>
 *
 * \dcpssubscription <PRE>
 *  \<transport_priority>
 *      \<value />
 *  \</transport_priority>
 * \</PRE>
 *
 * \dprdcqtc
 *
 * The default value for this policy is 0.
 *
 * @ingroup DDSInfrastructureModule
 *
 */
public final class TransportPriorityQosPolicy extends QosPolicy {

    /**
     * Variable to hold the priority of transport send
     */
    public int value = 0;

	/**
	 * Copies the single value; other must not be null.
	 */
	public void copy_from(TransportPriorityQosPolicy other) {

        this.value = other.value;
    }

	public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof TransportPriorityQosPolicy) {
            TransportPriorityQosPolicy otherTyped =
                (TransportPriorityQosPolicy) obj;

            equals = (this.value == otherTyped.value);
        }

        return equals;
    }

	/**
     * @return this object's hash code
     */
    public int hashCode() {
        // The value itself is the hash, consistent with equals on value.
        return value;
    }

	/**
	 * Reads the priority straight from the native policy, without a range check.
	 */
	public void pull_from_nativeI(long native_policy) {

        value = get_native_valueI(native_policy);
    }

	/**
	 * Writes the int as is; no range is enforced here.
	 */
	public void push_to_nativeI(long native_policy) {

        set_native_valueI(native_policy, value);
    }

	private static native int get_native_valueI(long native_policy);
    private static native void set_native_valueI(long native_policy,
                                                 int value);

	/**
	 * Package-private, so only this package creates the policy with its id.
	 */
	TransportPriorityQosPolicy() {
        super(QosPolicyId_t.TRANSPORTPRIORITY_QOS_POLICY_ID);
    }
}
