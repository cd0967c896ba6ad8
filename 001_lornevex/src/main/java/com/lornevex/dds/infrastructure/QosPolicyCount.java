package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * QoS policy ID and its count.
 *
 * This struct holds the data for a QoS policy ID and its count.
 *
 * @see {@link QosPolicyCountSeq}
 *
 */
public final class QosPolicyCount extends Struct {

   /**
    * QoS policy id for which the count is reported.
    */
   public QosPolicyId_t policy_id;


   public int count;


    /**
     * Default constuctor for a QosPolicyCount
     */
    public QosPolicyCount() {
        // Defaults to the invalid id with a count of zero, so an unfilled entry never carries a
        // real policy id.
        this(QosPolicyId_t.INVALID_QOS_POLICY_ID, 0);
    }

    /**
     * Constructor
     */
    public QosPolicyCount(QosPolicyId_t policy_id, int count) {
        this.policy_id = policy_id;
        this.count = count;
    }

    /**
     * Copy Constructor
     */
    public QosPolicyCount(QosPolicyCount src) {
        // Copies the id reference, which is safe to share because ids are fixed enum-like
        // constants.
        this(src.policy_id, src.count);
    }

    public boolean equals(Object o) {
        // Ids are compared by reference, which works because valueOf and readResolve always hand
        // back the shared constant.
        return o == this ||
            ((o instanceof QosPolicyCount) &&
             (((QosPolicyCount) o).policy_id == policy_id) &&
             (((QosPolicyCount) o).count == count));
    }

    public int hashCode() {
        // Null-safe hashing of the id keeps hashCode from throwing when policy_id has been set to
        // null.
        return count + Utilities.hashCodeNullSafe(policy_id);
    }

    /**
     * @hidden
     */
    protected void pull_from_nativeI(long native_policy_count) {

        int native_id = get_native_policy_id(native_policy_count);

        // The native int is looked up among the declared ordinals, not used as an index; for
        // example, 1003 maps to DATAREADERRESOURCELIMITS.
        policy_id = QosPolicyId_t.valueOf(native_id);
        count = get_native_countI(native_policy_count);
    }

    /**
     * @hidden
     */
    protected void push_to_nativeI(long native_policy_count) {
        // Sends ordinal(), the declared code such as 11 for Reliability, and throws
        // NullPointerException if policy_id is null.
        push_to_nativeI(native_policy_count,
                        policy_id.ordinal(),
                        count);
    }

    private static native int get_native_policy_id(long native_policy_count);


    private static native int get_native_countI(long native_policy_count);


    private static native void push_to_nativeI(
                                    long native_policy_count,
                                    int policy_id_ordinal,
                                    int count);
}
