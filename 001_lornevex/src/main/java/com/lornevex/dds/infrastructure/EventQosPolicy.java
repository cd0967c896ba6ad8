/*
 * Holds the event thread's settings and the initial and maximum counts of pending events, and
 * moves them between Java fields and a native policy. The thread settings are a nested struct that
 * handles its own copying, comparison, pull and push, at the native address that
 * get_native_threadI gives for it. The two counts are plain ints, read and written one at a time.
 * The consistency check adds the thread settings' own check after the base class check.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Settings of the event thread of a participant, which runs timed events.
 */
public final class EventQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Settings of the event thread. */
    public final ThreadSettings_t thread = new ThreadSettings_t();

    /** Initial number of pending events. */
    public int initial_count = 256;

    /** Maximum number of pending events; -1 for unlimited. */
    public int max_count = -1;

    public void copy_from(EventQosPolicy src) {
        thread.copy_from(src.thread);
        initial_count = src.initial_count;
        max_count = src.max_count;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventQosPolicy)) {
            return false;
        }
        EventQosPolicy src = (EventQosPolicy) other;
        // The nested thread settings are compared with their own equals; the counts are compared
        // as numbers.
        return Utilities.equalsNullSafe(thread, src.thread)
            && initial_count == src.initial_count
            && max_count == src.max_count;
    }

    /**
     * Sum of the parts: with the defaults, 256 and -1, the counts add 255 to the thread's hash.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(thread)
            + initial_count
            + max_count;
    }

    public void pull_from_nativeI(long native_policy) {
        thread.pull_from_nativeI(get_native_threadI(native_policy));
        initial_count = get_native_initial_countI(native_policy);
        max_count = get_native_max_countI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        thread.push_to_nativeI(get_native_threadI(native_policy));
        set_native_initial_countI(native_policy, initial_count);
        set_native_max_countI(native_policy, max_count);
    }

    /**
     * The base class check runs first, then the thread settings' check.
     */
    protected void check_consistentI() {
        super.check_consistentI();
        thread.check_consistentI();
    }

    EventQosPolicy() {
        super(QosPolicyId_t.EVENT_QOS_POLICY_ID);
    }

    private static native long get_native_threadI(long native_policy);
    private static native int get_native_initial_countI(long native_policy);
    private static native int get_native_max_countI(long native_policy);
    private static native void set_native_initial_countI(long native_policy, int value);
    private static native void set_native_max_countI(long native_policy, int value);
}
