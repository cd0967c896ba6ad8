/*
 * Holds the history kind and depth and moves them to and from a native policy. The kind crosses as
 * its ordinal, 0 for KEEP_LAST and 1 for KEEP_ALL, and comes back through
 * HistoryQosPolicyKind.valueOf. Pushing refuses a null kind before reading its ordinal.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How many samples of each instance are kept.
 */
public final class HistoryQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Keep the last depth samples or all of them. */
    public HistoryQosPolicyKind kind = HistoryQosPolicyKind.KEEP_LAST_HISTORY_QOS;

    /** Number of samples kept per instance with KEEP_LAST. */
    public int depth = 1;

    public void copy_from(HistoryQosPolicy src) {
        kind = src.kind;
        depth = src.depth;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryQosPolicy)) {
            return false;
        }
        HistoryQosPolicy src = (HistoryQosPolicy) other;
        return kind == src.kind
            && depth == src.depth;
    }

    public int hashCode() {
        // kind is public and not final, so it can be null, and the null-safe hash covers that.
        return Utilities.hashCodeNullSafe(kind)
            + depth;
    }

    public void pull_from_nativeI(long native_policy) {
        // valueOf returns null for an ordinal that matches no constant, so kind can become null
        // here, and a later push then refuses it.
        kind = HistoryQosPolicyKind.valueOf(get_native_kindI(native_policy));
        depth = get_native_depthI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        if (kind == null) {
            // A null kind is handed to throw_cant_push_nullI before kind.ordinal() is reached.
            throw_cant_push_nullI();
        }
        set_native_kindI(native_policy, kind.ordinal());
        set_native_depthI(native_policy, depth);
    }

    HistoryQosPolicy() {
        super(QosPolicyId_t.HISTORY_QOS_POLICY_ID);
    }

    private static native int get_native_kindI(long native_policy);
    private static native int get_native_depthI(long native_policy);
    private static native void set_native_kindI(long native_policy, int value);
    private static native void set_native_depthI(long native_policy, int value);
}
