/*
 * Pairs a sequence of multicast settings with a mode kind as a QoS policy. The sequence syncs
 * through its own native methods, while the kind crosses the native boundary as its ordinal int. A
 * new instance starts with an empty sequence and the automatic kind.
 */
package com.lornevex.dds.infrastructure;

/**
 * \anchor TransportMulticastQosPolicy
 *
 * \dref_QosPolicy_use
 *
 * \dref_QosPolicy_sim
 *
 * \dref_TransportMulticastQosPolicy_xml
 * \dcpspublication <PRE>
 * \<transport_multicast>
 *     \<value />
 * \</transport_multicast>
 * \</PRE>
 *
 * \dcpssubscription <PRE>
 *  \<transport_multicast>
 *      \<value />
 *  \</transport_multicast>
 * \</PRE>
 *
 * \dprdcqtc
 *
 * @ingroup DDSInfrastructureModule
 */
public final class TransportMulticastQosPolicy extends QosPolicy {

	public final TransportMulticastSettingsSeq value = new TransportMulticastSettingsSeq();

    public TransportMulticastQosPolicyKind kind = TransportMulticastQosPolicyKind.AUTOMATIC_TRANSPORT_MULTICAST_QOS;


	public boolean equals(Object other){
		boolean equals = false;

    	if (this == other) {
        	equals = true;
    	} else if (other instanceof TransportMulticastQosPolicy) {
        	TransportMulticastQosPolicy otherTyped = (TransportMulticastQosPolicy)other;

        	equals = (this.value.equals(otherTyped.value)) && 
		(this.kind == otherTyped.kind);
    	}

    	return equals;
	}

	public int hashCode() {
    	// The sum of the sequence hash, its length and the kind ordinal. For example, the kind
    	// UNICAST_ONLY adds 1, and each element adds 1 through size.
    	return (value.hashCode() + value.size() + kind.ordinal());
	}

	public void pull_from_nativeI(long native_policy) {
    	value.pull_from_nativeI(get_native_valueI(native_policy));
		// The native int is mapped back to a kind by ordinal, and push does the reverse with
		// kind.ordinal(), so 0 and 1 round-trip to the two kinds.
		kind = TransportMulticastQosPolicyKind.valueOf(get_native_kindI(native_policy));
	}

	public void push_to_nativeI(long native_policy) {
    	value.push_to_nativeI(get_native_valueI(native_policy));
		set_native_kindI(native_policy,kind.ordinal());
	}

	TransportMulticastQosPolicy() {
        super(QosPolicyId_t.TRANSPORTMULTICAST_QOS_POLICY_ID);
    }

	private static native long get_native_valueI(long native_policy);

	private static native int get_native_kindI(long native_policy);

	private static native void set_native_kindI(long native_policy, int kind);
}
