/*
 * A 16-byte identifier held in a final byte array. It is compared and hashed by content and
 * printed as 32 lowercase hex digits. copy_from and the native pull and push each move all 16
 * bytes into or out of that same array. The two constants are separate objects made by the default
 * constructor.
 */
package com.lornevex.dds.infrastructure;

import java.util.Arrays;

/**
 * A 16-byte globally unique identifier of an entity.
 */
public final class GUID_t extends Struct implements Copyable {

    private static final long serialVersionUID = 1L;

    public static final int LENGTH = 16;

    /** Lets the middleware choose the GUID. */
    public static final GUID_t GUID_AUTO = new GUID_t();

    /** An unknown GUID. */
    public static final GUID_t GUID_UNKNOWN = new GUID_t();

    public final byte[] value = new byte[LENGTH];

    public GUID_t() {
    }

    /**
     * The copy constructor fills the new array through copy_from.
     */
    public GUID_t(GUID_t src) {
        copy_from(src);
    }

    public GUID_t copy_from(GUID_t src) {
        System.arraycopy(src.value, 0, value, 0, LENGTH);
        return this;
    }

    public Object copy_from(Object src) {
        return copy_from((GUID_t) src);
    }

    public boolean equals(Object other) {
        // Two GUIDs are equal when all 16 bytes match, even when they are different objects.
        return (this == other)
                || ((other instanceof GUID_t) && Arrays.equals(((GUID_t) other).value, value));
    }

    public int hashCode() {
        return Arrays.hashCode(value);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < LENGTH; ++i) {
            // The mask turns the signed byte into 0 to 255, so byte -1 prints as ff and byte 10
            // prints as 0a.
            buf.append(String.format("%02x", value[i] & 0xff));
        }
        return buf.toString();
    }

    public void pull_from_nativeI(long native_guid) {
        pull_value_from_nativeI(native_guid, value);
    }

    public void push_to_nativeI(long native_guid) {
        push_value_to_nativeI(native_guid, value);
    }

    private native static void pull_value_from_nativeI(long native_guid, byte[] value);

    private native static void push_value_to_nativeI(long native_guid, byte[] value);
}
