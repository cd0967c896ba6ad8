package com.lornevex.dds.infrastructure;

/**
 * The encapsulations an endpoint uses per transport. Its settings stay in the native policy, so
 * the Java object has nothing to copy to or from it.
 */
public final class TransportEncapsulationQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    public boolean equals(Object other) {
        // With no Java state, all instances are equal, and hashCode returns 0 for every one.
        return other instanceof TransportEncapsulationQosPolicy;
    }

    public int hashCode() {
        return 0;
    }

    public void pull_from_nativeI(long native_policy) {
    }

    public void push_to_nativeI(long native_policy) {
    }

    TransportEncapsulationQosPolicy() {
        super(QosPolicyId_t.TRANSPORTENCAPSULATION_QOS_POLICY_ID);
    }
}
