/*
 * Wraps one byte sequence of topic data and leaves all native transfer to that sequence. Each
 * return code it gives back is passed to RETCODE_ERROR.check_return_codeI.
 */
package com.lornevex.dds.infrastructure;

/**
 * Application data attached to a topic and sent with its discovery data.
 */
public final class TopicDataQosPolicy
extends QosPolicy {

    public final ByteSeq value = new ByteSeq();

    public void pull_from_nativeI(long native_policy) {
        // The native policy address goes straight to the ByteSeq, which reads the bytes from it.
        int retCode = this.value.pull_bytes_from_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void push_to_nativeI(long native_policy) {
        int retCode = this.value.push_bytes_to_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof TopicDataQosPolicy) {
            equals = this.value.equals(((TopicDataQosPolicy)obj).value);
        }
        return equals;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    /**
     * value is final, so copying fills the existing ByteSeq rather than swapping it.
     */
    public void copy_from(TopicDataQosPolicy src){
            this.value.copy_from(src.value);
    }
    
    TopicDataQosPolicy() {
        super(QosPolicyId_t.TOPICDATA_QOS_POLICY_ID);
    }
}
