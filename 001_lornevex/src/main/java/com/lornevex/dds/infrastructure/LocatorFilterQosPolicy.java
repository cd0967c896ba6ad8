/*
 * Holds the name of a locator filter, or null for none. The class copies, compares, hashes and
 * mirrors this name to a native policy addressed by a long. The native string is reached through a
 * pointer field, and StringHelper reads, replaces or frees it.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The locator filter a writer applies, as announced in discovery.
 */
public final class LocatorFilterQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Name of the filter class; null for none. */
    public String filter_name = null;

    /**
     * Copying the String reference is enough because Java Strings are immutable.
     */
    public void copy_from(LocatorFilterQosPolicy src) {
        filter_name = src.filter_name;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocatorFilterQosPolicy)) {
            return false;
        }
        LocatorFilterQosPolicy src = (LocatorFilterQosPolicy) other;
        return Utilities.equalsNullSafe(filter_name, src.filter_name);
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(filter_name);
    }

    public void pull_from_nativeI(long native_policy) {
        filter_name = StringHelper.dup_native_stringI(get_native_filter_name_ptrI(native_policy));
    }

    public void push_to_nativeI(long native_policy) {
        // A null string frees the native string.
        if (filter_name != null) {
            // The return code of the native replacement is passed to
            // RETCODE_ERROR.check_return_codeI. The free branch returns no code, so nothing is
            // checked there.
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_filter_name_ptrI(native_policy), filter_name));
        } else {
            StringHelper.free_native_stringI(get_native_filter_name_ptrI(native_policy));
        }
    }

    LocatorFilterQosPolicy() {
        super(QosPolicyId_t.LOCATORFILTER_QOS_POLICY_ID);
    }

    private static native long get_native_filter_name_ptrI(long native_policy);
}
