/*
 * Holds one bit mask of builtin transports and copies it to and from a native policy struct;
 * equals and hashCode use the mask alone.
 */
package com.lornevex.dds.infrastructure;

/**
 * Which builtin transports a participant enables.
 */
public final class TransportBuiltinQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Bit mask of the builtin transports. */
    public int mask = TRANSPORTBUILTIN_MASK_DEFAULT;

    public void copy_from(TransportBuiltinQosPolicy src) {
        mask = src.mask;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransportBuiltinQosPolicy)) {
            return false;
        }
        TransportBuiltinQosPolicy src = (TransportBuiltinQosPolicy) other;
        return mask == src.mask;
    }

    public int hashCode() {
        return mask;
    }

    public void pull_from_nativeI(long native_policy) {
        mask = get_native_maskI(native_policy);
    }

    public void push_to_nativeI(long native_policy) {
        set_native_maskI(native_policy, mask);
    }

    /**
     * Each transport owns one bit, so masks combine with |; for example, UDPv4 with UDPv6 gives
     * 0x1 | 0x8 = 0x9.
     */
    public static final int TRANSPORTBUILTIN_UDPv4 = 0x1;
    public static final int TRANSPORTBUILTIN_SHMEM = 0x2;
    public static final int TRANSPORTBUILTIN_UDPv6 = 0x8;
    /**
     * The default is 0x1 | 0x2 = 0x3, which is UDPv4 plus shared memory. The constant is static,
     * so the instance field above can use it.
     */
    public static final int TRANSPORTBUILTIN_MASK_DEFAULT =
            TRANSPORTBUILTIN_UDPv4 | TRANSPORTBUILTIN_SHMEM;

    TransportBuiltinQosPolicy() {
        super(QosPolicyId_t.TRANSPORTBUILTIN_QOS_POLICY_ID);
    }

    private static native int get_native_maskI(long native_policy);
    private static native void set_native_maskI(long native_policy, int value);
}
