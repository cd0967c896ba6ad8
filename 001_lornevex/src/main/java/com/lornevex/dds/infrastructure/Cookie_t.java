/*
 * Holds one cookie as a byte sequence and copies those bytes to and from a native structure at a
 * given address; equality and hashing depend on the bytes alone.
 */
package com.lornevex.dds.infrastructure;

public final class Cookie_t extends Struct{
    public final ByteSeq value = new ByteSeq();

    public Cookie_t(){}
    
    // --- From Struct: --------------------------------------------------->

    /** @hidden */
    public void pull_from_nativeI(long native_policy) {
        final int ret = pull_bytes_from_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(ret);
    }
    
    /** @hidden */
    public void push_to_nativeI(long native_policy) {
        final int ret = push_bytes_to_nativeI(native_policy);
        RETCODE_ERROR.check_return_codeI(ret);
    }
    
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj instanceof Cookie_t) {
            return value.equals(((Cookie_t)obj).value);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return value.hashCode();
    }   
    
    // --- Native methods: ------------------------------------------------>
    
    private native int pull_bytes_from_nativeI(long native_policy);
    
    /**
     * Unlike the static natives of the other structs here, these are instance methods, so the
     * native side receives this object and through it the value sequence it fills or reads.
     */
    private native int push_bytes_to_nativeI(long native_policy);

} /* Cookie_t */
