/*
 * Holds the offered-incompatible-QoS counters, the id of the last incompatible policy, and a
 * sequence of per-policy counts. pull_from_nativeI reads the counters and an int policy id from a
 * native status structure addressed by a long handle, then turns the id into a QosPolicyId_t with
 * valueOf. It fills policies in place from the native sequence's address. push_to_nativeI reverses
 * this, writing the sequence first and then the scalars, with the id passed as its ordinal.
 * policies is final, so it is always the same sequence object.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.QosPolicyCountSeq;
import com.lornevex.dds.infrastructure.QosPolicyId_t;
import com.lornevex.dds.infrastructure.Status;
import com.lornevex.dds.util.Utilities;

public final class OfferedIncompatibleQosStatus extends Status {

    public int total_count;
    public int total_count_change;
    public QosPolicyId_t last_policy_id;
    public final QosPolicyCountSeq policies;


    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    public OfferedIncompatibleQosStatus() {

        // Starts with zero counters, the INVALID_QOS_POLICY_ID id and a new QosPolicyCountSeq.
        this(0,0,QosPolicyId_t.INVALID_QOS_POLICY_ID,new QosPolicyCountSeq());
    }


    public OfferedIncompatibleQosStatus(OfferedIncompatibleQosStatus src) {

        // last_policy_id is copied by reference, while policies is rebuilt as a new
        // QosPolicyCountSeq from src's sequence, so the two statuses never share a sequence
        // object. src must be non-null.
        this(src.total_count,
             src.total_count_change,
             src.last_policy_id,
             new QosPolicyCountSeq(src.policies));
    }


    public boolean equals(Object other) {

        if(this == other) {
            return true;
        } else if(other instanceof OfferedIncompatibleQosStatus) {
            OfferedIncompatibleQosStatus status =
                (OfferedIncompatibleQosStatus) other;
            // last_policy_id is compared by reference with ==, which also treats two null ids as
            // equal. The sequences are compared with equals.
            return
                (status.total_count == total_count) &&
                (status.total_count_change == total_count_change) &&
                status.last_policy_id == last_policy_id &&
                status.policies.equals(policies);
        }
        return false;
    }


    public int hashCode() {

        int result = 0;
        result += total_count;
        result += total_count_change;
        // last_policy_id is a public non-final field, so hashing goes through
        // Utilities.hashCodeNullSafe. The other three parts are summed directly.
        result += Utilities.hashCodeNullSafe(last_policy_id);
        result += policies.hashCode();
        return result;
    }


    protected void pull_from_nativeI(long native_status) {

        this.total_count = get_native_total_countI(native_status);
        this.total_count_change = get_native_total_count_changeI(native_status);
        // The native layer gives the policy id as an int, which valueOf converts back to a
        // QosPolicyId_t. This matches the ordinal() used when pushing.
        int id = get_native_last_policy_idI(native_status);
        this.last_policy_id = QosPolicyId_t.valueOf(id);
        // native_seq is the address of the policy-count sequence inside native_status, and the
        // Java sequence is refilled from it in place.
        long native_seq = get_native_policiesI(native_status);
        this.policies.pull_from_nativeI(native_seq);
    }


    protected void push_to_nativeI(long native_status) {

        // The sequence is pushed through its own native address before the scalar fields are
        // written.
        long native_seq = get_native_policiesI(native_status);
        this.policies.push_to_nativeI(native_seq);
        // last_policy_id must be non-null here, because ordinal() is called on it to produce the
        // int that the native side stores.
        push_to_nativeI(native_status,total_count,total_count_change,last_policy_id.ordinal());
    }



    private OfferedIncompatibleQosStatus(int total_count,
                                         int total_count_change,
                                         QosPolicyId_t last_policy_id,
                                         QosPolicyCountSeq policies) {

        this.total_count = total_count;
        this.total_count_change = total_count_change;
        this.last_policy_id = last_policy_id;
        this.policies = policies;
    }


    private native static int get_native_total_countI(long native_status);
    private native static int get_native_total_count_changeI(long native_status);
    /**
     * Returns the policy id as a raw int, which pull_from_nativeI maps to a QosPolicyId_t.
     */
    private native static int get_native_last_policy_idI(long native_status);
    private native static long get_native_policiesI(long native_status);


    private native static void push_to_nativeI(long native_status,
                                               int total_count,
                                               int total_count_change,
                                               int last_policy_id);


}
