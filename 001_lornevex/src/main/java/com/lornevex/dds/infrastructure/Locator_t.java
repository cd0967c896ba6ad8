/*
 * A value struct for a transport locator: a kind, a port and a fixed 16-byte address. It starts
 * with invalid kind -1 and port 0. It copies, compares and hashes all three fields, and moves them
 * to or from a native locator addressed by a long; native calls fill the address bytes in place.
 */
package com.lornevex.dds.infrastructure;

import java.util.Arrays;

/**
 * A transport address: the transport kind, a port and an address of up to 16 bytes.
 */
public final class Locator_t extends Struct {

    private static final long serialVersionUID = 1L;

    public static final int ADDRESS_LENGTH_MAX = 16;

    public static final int KIND_INVALID = -1;

    public static final int PORT_INVALID = 0;

    public int kind = KIND_INVALID;

    public int port = PORT_INVALID;

    /**
     * This array is final and always 16 bytes long. copy_from and pull_address_from_nativeI fill
     * it rather than swapping in a new array.
     */
    public final byte[] address = new byte[ADDRESS_LENGTH_MAX];

    public Locator_t() {
    }

    public void copy_from(Locator_t src) {
        kind = src.kind;
        port = src.port;
        System.arraycopy(src.address, 0, address, 0, ADDRESS_LENGTH_MAX);
    }

    public boolean equals(Object other) {
        return (this == other) || ((other instanceof Locator_t)
                && ((Locator_t) other).kind == kind && ((Locator_t) other).port == port
                && Arrays.equals(((Locator_t) other).address, address));
    }

    public int hashCode() {
        // Sums kind, port and the array's content hash. equals uses the same three fields, so
        // equal locators always hash alike.
        return kind + port + Arrays.hashCode(address);
    }

    public String toString() {
        return "kind: " + kind + ", port: " + port + ", address: " + Arrays.toString(address);
    }

    public void pull_from_nativeI(long native_locator) {
        kind = get_native_kindI(native_locator);
        port = get_native_portI(native_locator);
        pull_address_from_nativeI(native_locator, address);
    }

    public void push_to_nativeI(long native_locator) {
        push_to_nativeI(native_locator, kind, port, address);
    }

    private static native int get_native_kindI(long native_locator);

    private static native int get_native_portI(long native_locator);

    private static native void pull_address_from_nativeI(long native_locator, byte[] address);

    private static native void push_to_nativeI(long native_locator, int kind, int port,
            byte[] address);
}
