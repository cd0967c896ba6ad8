package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Struct;

import java.util.Arrays;

/**
 * The 16-byte hash that identifies an instance: the serialized key itself when it fits in 16
 * bytes, its MD5 digest otherwise.
 */
public final class KeyHash_t extends Struct {

    /**
     * All zeros; short keys are padded with its bytes.
     */
    public static final KeyHash_t ZERO_KEYHASH = new KeyHash_t();

    /**
     * Always 16 bytes; length says how many of them are valid.
     */
    public final byte[] value = new byte[16];

    /**
     * Number of valid bytes in value.
     */
    public int length = 0;

    public KeyHash_t() {
    }

    /**
     * The key of a built-in topic is its entity's GUID: the four ints are stored big-endian,
     * as BuiltinTopicKey_t.to_guid does.
     */
    public void copy_from(BuiltinTopicKey_t key) {
        // Each int goes most significant byte first, so 0x01020304 becomes 01 02 03 04; four ints
        // fill all 16 bytes.
        int j = 0;
        for (int i = 0; i < key.value.length; i++) {
            value[j++] = (byte) (key.value[i] >>> 24);
            value[j++] = (byte) (key.value[i] >>> 16);
            value[j++] = (byte) (key.value[i] >>> 8);
            value[j++] = (byte) (key.value[i]);
        }
        length = 16;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof KeyHash_t) {
            KeyHash_t keyHash = (KeyHash_t) other;
            // Compares length and all 16 bytes, the ones past length included.
            return keyHash.length == length && Arrays.equals(keyHash.value, value);
        }
        return false;
    }

    public int hashCode() {
        // Ignores length; equal hashes still get equal codes because equals compares the whole
        // array too.
        return Arrays.hashCode(value);
    }

    protected void pull_from_nativeI(long native_keyhash) {
        // The native side fills value and returns the count that becomes length.
        this.length = pull_from_nativeI(native_keyhash, value);
    }

    protected void push_to_nativeI(long native_keyhash) {
        push_to_nativeI(native_keyhash, value, length);
    }

    private native static int pull_from_nativeI(long native_keyhash, byte[] value);

    private native static void push_to_nativeI(long native_keyhash, byte[] value, int length);
}
