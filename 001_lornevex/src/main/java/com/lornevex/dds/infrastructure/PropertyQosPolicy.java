/*
 * Wraps one PropertySeq of name/value entries and delegates copying, equality, hashing and both
 * native transfers to it. get_native_valueI returns the address of the native property sequence
 * inside the policy.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Name/value pairs that configure an entity.
 */
public final class PropertyQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** The properties. */
    public final PropertySeq value = new PropertySeq();

    /**
     * PropertySeq.copy_from rebuilds the list with new Property_t copies, so later edits to the
     * entries of src do not reach this policy.
     */
    public void copy_from(PropertyQosPolicy src) {
        value.copy_from(src.value);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PropertyQosPolicy)) {
            return false;
        }
        PropertyQosPolicy src = (PropertyQosPolicy) other;
        return Utilities.equalsNullSafe(value, src.value);
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(value);
    }

    public void pull_from_nativeI(long native_policy) {
        value.pull_from_nativeI(get_native_valueI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        value.push_to_nativeI(get_native_valueI(native_policy));
    }

    PropertyQosPolicy() {
        super(QosPolicyId_t.PROPERTY_QOS_POLICY_ID);
    }

    private static native long get_native_valueI(long native_policy);
}
