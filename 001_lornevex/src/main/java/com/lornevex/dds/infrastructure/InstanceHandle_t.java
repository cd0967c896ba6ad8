/*
 * An instance handle held as a 16-byte value array, a length and a validity flag. It is copied as
 * a whole and moved to and from native handles. HANDLE_NIL is a default-built handle with is_valid
 * 0. is_nil compares against it by value, so any handle with the same flag, length and bytes
 * counts as nil. equals checks the flag, the length and all 16 bytes, so bytes past length still
 * count. toString prints only the first length bytes.
 */
package com.lornevex.dds.infrastructure;

import java.util.Arrays;

/**
 * The handle of an instance or an entity: a key hash of up to 16 bytes, its length and a
 * validity flag. HANDLE_NIL is the invalid handle.
 */
public final class InstanceHandle_t extends Struct implements Copyable {

    private static final long serialVersionUID = 1L;

    public static final int KEY_HASH_MAX_LENGTH = 16;

    public static final InstanceHandle_t HANDLE_NIL = new InstanceHandle_t();

    public final byte[] value = new byte[KEY_HASH_MAX_LENGTH];

    /**
     * Bytes used from value; toString prints this many bytes.
     */
    public int length = KEY_HASH_MAX_LENGTH;

    /** 1 for a valid handle, 0 for HANDLE_NIL. */
    public int is_valid = 0;

    public InstanceHandle_t() {
    }

    public InstanceHandle_t(InstanceHandle_t src) {
        copy_from(src);
    }

    public boolean is_nil() {
        // Compares by value, not by identity with the HANDLE_NIL object.
        return equals(HANDLE_NIL);
    }

    public InstanceHandle_t copy_from(InstanceHandle_t src) {
        // All 16 bytes are copied, whatever the length.
        System.arraycopy(src.value, 0, value, 0, KEY_HASH_MAX_LENGTH);
        length = src.length;
        is_valid = src.is_valid;
        return this;
    }

    public Object copy_from(Object src) {
        return copy_from((InstanceHandle_t) src);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstanceHandle_t)) {
            return false;
        }
        InstanceHandle_t handle = (InstanceHandle_t) other;
        // A valid and an invalid handle with the same bytes and length are not equal.
        return handle.is_valid == is_valid && handle.length == length
                && Arrays.equals(handle.value, value);
    }

    public int hashCode() {
        // length is left out of the hash; equals still checks it, and equal handles still hash
        // alike.
        return Arrays.hashCode(value) + is_valid;
    }

    public String toString() {
        // An invalid handle gets the prefix "(invalid) "; a valid handle of length 4 prints 8 hex
        // digits.
        StringBuffer buf = new StringBuffer(is_valid != 0 ? "" : "(invalid) ");
        for (int i = 0; i < length; ++i) {
            buf.append(String.format("%02x", value[i] & 0xff));
        }
        return buf.toString();
    }

    // --- accessors for the native calls that take a handle as its parts -----

    public byte[] get_valuesI() {
        // Returns the live array, so writing into it changes this handle.
        return value;
    }

    public int get_lengthI() {
        return length;
    }

    public void set_lengthI(int length) {
        this.length = length;
    }

    public int get_is_validI() {
        return is_valid;
    }

    public void pull_from_nativeI(long native_handle) {
        // Fills the flag, the length and the bytes, each with its own native call.
        is_valid = get_native_is_validI(native_handle);
        length = get_native_lengthI(native_handle);
        pull_value_from_nativeI(native_handle, value);
    }

    public void push_to_nativeI(long native_handle) {
        push_to_nativeI(native_handle, value, length, is_valid);
    }

    private native static int get_native_is_validI(long native_handle);

    private native static int get_native_lengthI(long native_handle);

    private native static void pull_value_from_nativeI(long native_handle, byte[] value);

    private native static void push_to_nativeI(long native_handle, byte[] value,
            int length, int is_valid);
}
