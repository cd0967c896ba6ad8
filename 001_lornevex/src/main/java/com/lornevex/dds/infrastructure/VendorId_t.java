/*
 * Wraps a fixed two-byte vendor identifier in a final array that native code reads and fills in
 * place. Copying, pulling and pushing all reuse that same array, so the reference never changes
 * after construction, and equality compares array contents.
 */
package com.lornevex.dds.infrastructure;

import java.util.Arrays;

/**
 * The id of a participant that identifies the creating vendor. Values of this
 * type are used internally by the middleware.
 * 
 * <p>
 * <b>MT Safety: </b> SAFE.
 * 
 */
public final class VendorId_t extends Struct {

    // -----------------------------------------------------------------------
    // Public Constants
    // -----------------------------------------------------------------------

    public static final VendorId_t UNKNOWN = new VendorId_t((byte)0, (byte)0);
    public static final int LENGTH_MAX = 2;
    
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public final byte[] vendorId;

    // -----------------------------------------------------------------------
    // Constructors and Finalizer
    // -----------------------------------------------------------------------

    public VendorId_t() {
        this.vendorId = new byte[LENGTH_MAX];
    }

    /**
     * Package-private, and UNKNOWN is built with it. It allocates a fresh array of LENGTH_MAX
     * bytes and stores the two given bytes at indexes 0 and 1.
     */
    VendorId_t(byte byte_1, byte byte_2) {
        this.vendorId = new byte[LENGTH_MAX];
        this.vendorId[0] = byte_1;    
        this.vendorId[1] = byte_2;                
    }
    
    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public boolean equals(Object other) {
        return (
            (this == other)
            || ((other instanceof VendorId_t)
                && Arrays.equals(
                    ((VendorId_t)other).vendorId, this.vendorId))
        );
    }

    /**
     * Adds the two bytes as signed values, so bytes 0x01 and 0xFF give 1 + (-1) = 0. Equal arrays
     * always hash alike, since equals compares these same bytes.
     */
    public int hashCode() {
        return (
            this.vendorId[0] +
            this.vendorId[1]
        );
    }

    /**
     * Purpose: Makes a complete copy of the given value
     */
    public void copy_from(VendorId_t src) {
        // Copies exactly LENGTH_MAX bytes into the existing array because the field is final. A
        // null source throws NullPointerException.
        System.arraycopy(src.vendorId, 0, this.vendorId, 0, LENGTH_MAX);
    }

    public void pull_from_nativeI(long native_peer) {
        // Passes this object's own array to native code, so the pulled bytes land in place instead
        // of replacing the reference.
        pull_vendorId_from_nativeI(native_peer, this.vendorId);
    }
    
    public void push_to_nativeI(long native_peer) {
        push_vendorId_to_nativeI(native_peer, this.vendorId);
    }
    
    // -----------------------------------------------------------------------
    // Private Native Methods
    // -----------------------------------------------------------------------
    
    private native static void pull_vendorId_from_nativeI(
        long native_peer, byte[] vendor_id);
    
    private native static void push_vendorId_to_nativeI(
       long native_peer, byte[] vendor_id);
    
}
