/*
 * Wraps a sequence of tags as a QoS policy, compares policies by tag contents, and moves the tags
 * to and from native through one handle to the native tag sequence.
 */
package com.lornevex.dds.infrastructure;

public final class DataTagQosPolicy extends QosPolicy {

    DataTagQosPolicy(){
         super(QosPolicyId_t.DATATAG_QOS_POLICY_ID);
    }

    public final TagSeq tags = new TagSeq();

    public void copy_from(DataTagQosPolicy src) {
        tags.clear();
        tags.addAll(src.tags);
    }

    public boolean equals(Object o) {
        boolean ret = false;

        if (this == o) {
            ret = true;
        } else if (o instanceof DataTagQosPolicy) {
            ret = this.tags.equals(((DataTagQosPolicy)o).tags);
        }

        return ret;
    }

    public int hashCode() {
        // Adding the size keeps the hash contract, since equal sequences have equal sizes.
        return tags.hashCode() + tags.size();
    }

    public void pull_from_nativeI(long native_policy) {
        this.tags.pull_from_nativeI(get_native_tagsI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        this.tags.push_to_nativeI(get_native_tagsI(native_policy));
    }

    private static native long get_native_tagsI(long native_policy);
}
