/*
 * Holds two settings, a flag for sharing the participant's exclusive area and a level, and moves
 * them to and from a native policy one field at a time. The flag crosses as a boolean on push and
 * comes back as an int on pull. Equality compares both fields, and the hash is the flag counted as
 * 0 or 1 plus the level.
 */
package com.lornevex.dds.infrastructure;

/**
 * Whether the entities of a publisher or subscriber share one exclusive area.
 */
public final class ExclusiveAreaQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Share the exclusive area of the participant. */
    public boolean use_shared_exclusive_area = false;

    /** Level of the exclusive area; -1 picks it automatically. */
    public int level = -1;

    public void copy_from(ExclusiveAreaQosPolicy src) {
        use_shared_exclusive_area = src.use_shared_exclusive_area;
        level = src.level;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExclusiveAreaQosPolicy)) {
            return false;
        }
        ExclusiveAreaQosPolicy src = (ExclusiveAreaQosPolicy) other;
        return use_shared_exclusive_area == src.use_shared_exclusive_area
            && level == src.level;
    }

    public int hashCode() {
        // With the default level of -1, the hash is 0 when sharing and -1 when not.
        return (use_shared_exclusive_area ? 1 : 0)
            + level;
    }

    public void pull_from_nativeI(long native_policy) {
        // The native getter returns an int, and any nonzero value reads as true.
        use_shared_exclusive_area = get_native_use_shared_exclusive_areaI(native_policy) != 0;
        level = get_native_levelI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        // On push the flag is passed as a Java boolean, unlike the int the getter returns.
        set_native_use_shared_exclusive_areaI(native_policy, use_shared_exclusive_area);
        set_native_levelI(native_policy, level);
    }

    ExclusiveAreaQosPolicy() {
        super(QosPolicyId_t.EXCLUSIVEAREA_QOS_POLICY_ID);
    }

    private static native int get_native_use_shared_exclusive_areaI(long native_policy);
    private static native int get_native_levelI(long native_policy);
    private static native void set_native_use_shared_exclusive_areaI(long native_policy, boolean value);
    private static native void set_native_levelI(long native_policy, int value);
}
