/*
 * Holds an entity's name and role name as Java strings and moves them to and from a native policy
 * through native string pointers. Pulling overwrites both fields from the native strings. Pushing
 * replaces each native string with the Java value, or frees it when the Java field is null, so
 * null stands for no string on both sides. Equality and hashing go field by field, and a null
 * matches only another null.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The name and role name of an entity, for discovery and tools.
 */
public final class EntityNameQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Name of the entity; null for none. */
    public String name = null;

    /** Role of the entity; null for none. */
    public String role_name = null;

    /**
     * Copies the references, so both policies then point at the same String objects.
     */
    public void copy_from(EntityNameQosPolicy src) {
        name = src.name;
        role_name = src.role_name;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntityNameQosPolicy)) {
            return false;
        }
        EntityNameQosPolicy src = (EntityNameQosPolicy) other;
        return Utilities.equalsNullSafe(name, src.name)
            && Utilities.equalsNullSafe(role_name, src.role_name);
    }

    /**
     * The two hashes are summed, so a policy with name and role swapped gets the same hash, while
     * equals still tells the two apart.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(name)
            + Utilities.hashCodeNullSafe(role_name);
    }

    public void pull_from_nativeI(long native_policy) {
        // Both fields are overwritten from the native side, whatever they held before.
        name = StringHelper.dup_native_stringI(get_native_name_ptrI(native_policy));
        role_name = StringHelper.dup_native_stringI(get_native_role_name_ptrI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        // A null string frees the native string.
        if (name != null) {
            // Only the replace calls return a code to check; the free calls in the null branches
            // return none.
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_name_ptrI(native_policy), name));
        } else {
            StringHelper.free_native_stringI(get_native_name_ptrI(native_policy));
        }
        // A null string frees the native string.
        if (role_name != null) {
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_role_name_ptrI(native_policy), role_name));
        } else {
            StringHelper.free_native_stringI(get_native_role_name_ptrI(native_policy));
        }
    }

    EntityNameQosPolicy() {
        super(QosPolicyId_t.ENTITYNAME_QOS_POLICY_ID);
    }

    private static native long get_native_name_ptrI(long native_policy);
    private static native long get_native_role_name_ptrI(long native_policy);
}
