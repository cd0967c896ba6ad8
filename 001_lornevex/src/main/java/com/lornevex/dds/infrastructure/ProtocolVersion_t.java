/*
 * Holds a protocol version as two bytes, and copies, compares, prints and mirrors them to a native
 * version struct addressed by a long.
 */
package com.lornevex.dds.infrastructure;

/**
 * The version of the RTPS protocol: major and minor number.
 */
public final class ProtocolVersion_t extends Struct {

    private static final long serialVersionUID = 1L;

    public byte major;

    public byte minor;

    public ProtocolVersion_t() {
    }

    public void copy_from(ProtocolVersion_t src) {
        major = src.major;
        minor = src.minor;
    }

    public boolean equals(Object other) {
        return (this == other) || ((other instanceof ProtocolVersion_t)
                && ((ProtocolVersion_t) other).major == major
                && ((ProtocolVersion_t) other).minor == minor);
    }

    public int hashCode() {
        // Shifts major into the second byte; for example, version 2.3 hashes to (2 << 8) + 3 =
        // 515.
        return (major << 8) + minor;
    }

    public String toString() {
        // Prints both bytes as signed decimal numbers joined by a dot, for example 2.3.
        return major + "." + minor;
    }

    public void pull_from_nativeI(long native_version) {
        major = get_native_majorI(native_version);
        minor = get_native_minorI(native_version);
    }

    public void push_to_nativeI(long native_version) {
        // Passes both bytes to one native call rather than one setter per field.
        push_to_nativeI(native_version, major, minor);
    }

    private static native byte get_native_majorI(long native_version);

    private static native byte get_native_minorI(long native_version);

    private static native void push_to_nativeI(long native_version, byte major, byte minor);
}
