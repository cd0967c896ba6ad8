package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.QosPolicyCountSeq;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.infrastructure.Status;
import com.lornevex.dds.util.Utilities;

/**
 * Information about an incompatible QoS.
 * <p>
 *
 * The requested incompatible Qos status indicates that a DataReader has
 * discovered a DataWriter with a requested Qos that is incompatible with that
 * offered by the DataWriter.
 * <p>
 */
public final class RequestedIncompatibleQosStatus extends Status {

    /**
     * Total cumulative count of the DataWriters discovered whose offered QoS
     * was incompatible with the requested QoS.
     */
    public int total_count = 0;

    /**
     * The change in total_count since the last time the status was read.
     */
    public int total_count_change = 0;

    /**
     * The QoS policy Id of one of the policies that was found to be
     * incompatible in the last DataWriter discovered.
     */
    public QosPolicyId_t last_policy_id = QosPolicyId_t.INVALID_QOS_POLICY_ID;

    /**
     * A list containing, for each QoS policy, the number of incompatible
     * DataWriters discovered.
     */
    public final QosPolicyCountSeq policies;

    /**
     * Create a RequestedIncompatibleQosStatus object with all fields set to
     * default values
     */
    public RequestedIncompatibleQosStatus() {
        // Each status gets its own QosPolicyCountSeq because policies is final and is filled in
        // place by pull_from_nativeI.
        this(0, 0, QosPolicyId_t.INVALID_QOS_POLICY_ID, new QosPolicyCountSeq());
    }

    /**
     * Copying constructor.
     * 
     * @param src
     *            the source value to use.
     */
    public RequestedIncompatibleQosStatus(RequestedIncompatibleQosStatus src) {
        // The policy id reference is shared with src, which fits the identity comparison in
        // equals; only the sequence gets a new object.
        this(src.total_count, src.total_count_change, src.last_policy_id, new QosPolicyCountSeq(src.policies));
    }

    public boolean equals(Object other) {
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else if (other instanceof RequestedIncompatibleQosStatus) {
            RequestedIncompatibleQosStatus otherStatus = (RequestedIncompatibleQosStatus) other;

            // last_policy_id is compared with ==, so two statuses are equal only if they hold the
            // very same QosPolicyId_t object.
            equals = (otherStatus.total_count == this.total_count) && (otherStatus.total_count_change == this.total_count_change)
                    && (otherStatus.last_policy_id == this.last_policy_id) && (otherStatus.policies.equals(this.policies));
        }

        return equals;
    }

    public int hashCode() {
        // last_policy_id is public and not final, so it can be null; the null-safe hash allows for
        // that.
        return this.total_count + this.total_count_change + Utilities.hashCodeNullSafe(this.last_policy_id) + this.policies.hashCode();
    }

    protected void pull_from_nativeI(long native_status) {
        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        int nativePolicyId = get_native_last_policy_idI(native_status);
        // The native int is turned into a QosPolicyId_t through valueOf, and push_to_nativeI sends
        // ordinal(). A pull after a push gives the same id only if valueOf maps each ordinal back
        // to its own constant.
        this.last_policy_id = QosPolicyId_t.valueOf(nativePolicyId);
        long nativePolicySeq = get_native_policiesI(native_status);
        // The existing final sequence is filled in place rather than replaced.
        this.policies.pull_from_nativeI(nativePolicySeq);
    }

    protected void push_to_nativeI(long native_status) {
        long nativePolicySeq = RequestedIncompatibleQosStatus.get_native_policiesI(native_status);
        // The policy sequence is written before the counts and the id, which is the reverse of the
        // order used in pull_from_nativeI.
        this.policies.push_to_nativeI(nativePolicySeq);
        RequestedIncompatibleQosStatus.push_to_nativeI(native_status, this.total_count, this.total_count_change, this.last_policy_id.ordinal());
    }

    private RequestedIncompatibleQosStatus(int total_count, int total_count_change, QosPolicyId_t last_policy_id, QosPolicyCountSeq policies) {
        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.last_policy_id = last_policy_id;
        this.policies = policies;
    }

    private static native int get_native_total_countI(long nativeStatus);

    private static native int get_native_total_count_changeI(long nativeStatus);

    private static native int get_native_last_policy_idI(long nativeStatus);

    private static native long get_native_policiesI(long nativeStatus);

    private static native void push_to_nativeI(long nativeStatus, int totalCount, int totalCountChange, int lastPolicyId);

}
