/*
 * Wraps a sequence of multicast mapping entries as a QoS policy. Native synchronization is
 * forwarded to that sequence, which gets the native sequence address taken from the policy handle.
 */
package com.lornevex.dds.infrastructure;

/**
 * \anchor TransportMulticastMappingQosPolicy
 *
 * \dref_QosPolicy_use
 *
 * \dref_QosPolicy_sim
 *
 * \dref_TransportMulticastMappingQosPolicy_xml
 * \dcpspublication <PRE>
 * \<TransportMulticastMapping>
 *     \<value />
 * \</TransportMulticastMapping>
 * \</PRE>
 *
 * \dcpssubscription <PRE>
 *  \<TransportMulticastMapping>
 *      \<value />
 *  \</TransportMulticastMapping>
 * \</PRE>
 *
 * \dprdcqtc
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastMappingQosPolicy extends QosPolicy {

	/**
	 * Final, so pulls and pushes update this one sequence in place instead of replacing it.
	 */
	public final TransportMulticastMappingSeq value = new TransportMulticastMappingSeq();

	public boolean equals(Object other){
		boolean equals = false;

    	if (this == other) {
        	equals = true;
    	} else if (other instanceof TransportMulticastMappingQosPolicy) {
        	TransportMulticastMappingQosPolicy otherTyped = (TransportMulticastMappingQosPolicy)other;

        	equals = (this.value.equals(otherTyped.value));
    	}

    	return equals;
	}

	public int hashCode() {
    	// Adds the element count to the sequence hash; equal sequences still give equal results,
    	// because equals compares only value.
    	return (value.hashCode() + value.size());
	}

	public void pull_from_nativeI(long native_policy) {
       value.pull_from_nativeI(get_native_valueI(native_policy));
	}

	public void push_to_nativeI(long native_policy) {
    	value.push_to_nativeI(get_native_valueI(native_policy));
	}

	/**
	 * Package-private, so only code in this package creates the policy, tagged with its policy id.
	 */
	TransportMulticastMappingQosPolicy() {
        super(QosPolicyId_t.TRANSPORTMULTICASTMAPPING_QOS_POLICY_ID);
    }

	private static native long get_native_valueI(long native_policy);
}
