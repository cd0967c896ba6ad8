/*
 * Checks the key hash that KeyedStringTypeSupport computes for a KeyedString through a
 * DefaultEndpointData. A key whose CDR form fits in 16 bytes becomes that form padded with zeros,
 * and a longer one becomes the MD5 digest of it. Each test builds the expected bytes with cdrKey
 * and compares them with the result of keyHash.
 */
package com.lornevex.dds.topic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.type.builtin.KeyedString;
import com.lornevex.dds.type.builtin.KeyedStringTypeSupport;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;

class DefaultEndpointDataTest {

    /** The key as a key hash serializes it: a big-endian CDR string. */
    private static byte[] cdrKey(String key) {
        byte[] chars = key.getBytes(StandardCharsets.UTF_8);
        // The length prefix counts the terminating NUL, so "k1" gives 0,0,0,3,'k','1',0, which is
        // seven bytes.
        return ByteBuffer.allocate(4 + chars.length + 1)
            .putInt(chars.length + 1).put(chars).put((byte) 0).array();
    }

    private static KeyHash_t keyHash(int maxKeySize, String key) {
        TypeSupportEndpointInfo info = new TypeSupportEndpointInfo();
        info.builtin_type_config_data =
            new DefaultEndpointBuiltinTypeConfigData(1024, 1024, maxKeySize, 64);
        KeyedString sample = new KeyedString();
        sample.key = key;
        sample.value = "v";
        KeyHash_t hash = new KeyHash_t();
        KeyedStringTypeSupport.get_instance().instance_to_keyhash(
            new DefaultEndpointData(info, KeyedStringTypeSupport.get_instance()), hash, sample);
        return hash;
    }

    @Test
    void shortKeyIsTheBigEndianKeyPaddedWithZeros() {
        byte[] expected = new byte[16];
        // Only those seven bytes are copied, so the other nine stay zero.
        System.arraycopy(cdrKey("k1"), 0, expected, 0, 7);
        KeyHash_t hash = keyHash(16, "k1");
        assertEquals(16, hash.length);
        assertArrayEquals(expected, hash.value);
    }

    @Test
    void longKeyIsTheMd5OfTheBigEndianKey() throws Exception {
        // Its 31 bytes serialize to 4+31+1 = 36, more than the 16 a key hash holds.
        String key = "a key longer than sixteen bytes";
        byte[] expected = MessageDigest.getInstance("MD5").digest(cdrKey(key));
        assertArrayEquals(expected, keyHash(64, key).value);
    }
}
