package com.lornevex.dds.infrastructure;

/**
 * This policy determines which transports will be used for sending data.
 *
 * \dref_QosPolicy_use
 *
 * \dref_QosPolicy_sim
 *
 * \dref_TransportSelectionQosPolicy_xml
 * \dcpspublication <PRE>
 * \<TransportSelection>
 *     \<value />
 * \</TransportSelection>
 * \</PRE>
 *
 * \dcpssubscription <PRE>
 *  \<TransportSelection>
 *      \<value />
 *  \</TransportSelection>
 * \</PRE>
 *
 * \dprdcqtc
 *
 * The default value of this policy is a zero-length sequence.
 *
 * @ingroup DDSInfrastructureModule
 *
 */
public final class TransportSelectionQosPolicy extends QosPolicy {

    /**
     * Final and empty by default, and a zero-length list is the documented default. Pull and push
     * change its contents in place.
     */
    public final StringSeq enabled_transports = new StringSeq();

    public boolean equals(Object other){
		boolean equals = false;

    	if (this == other) {
        	equals = true;
    	} else if (other instanceof TransportSelectionQosPolicy) {
        	TransportSelectionQosPolicy otherTyped = (TransportSelectionQosPolicy)other;

        	equals = (this.enabled_transports.equals(otherTyped.enabled_transports));
    	}

    	return equals;
	}

	public int hashCode() {
    	// Delegates to the sequence, matching equals, which compares only this field.
    	return (enabled_transports.hashCode());
	}

	/**
	 * Overwrites the transport names with those in the native policy.
	 */
	public void pull_from_nativeI(long native_policy) {
       enabled_transports.pull_from_nativeI(get_native_enabled_transportsI(native_policy));
	}

	public void push_to_nativeI(long native_policy) {
    	enabled_transports.push_to_nativeI(get_native_enabled_transportsI(native_policy));
	}

	/**
	 * Package-private, so only this package creates the policy, tagged with the transport
	 * selection id.
	 */
	TransportSelectionQosPolicy() {
        super(QosPolicyId_t.TRANSPORTSELECTION_QOS_POLICY_ID);
    }

	private static native long get_native_enabled_transportsI(long native_policy);
}
