package com.lornevex.dds.typeobject;

import com.lornevex.dds.infrastructure.ByteSeq;

import java.io.Serializable;

/**
 * The type object of a type, held as its serialized form. Two type objects of the same type are
 * equal.
 */
public final class TypeObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The serialized type object. */
    public final ByteSeq the_type = new ByteSeq();

    public TypeObject() {
    }

    /**
     * Fills the_type right away from the native type object.
     */
    public TypeObject(long native_type_object) {
        pull_from_nativeI(native_type_object);
    }

    public boolean equals(Object other) {
        // Equality is by the serialized bytes only.
        return (this == other)
                || ((other instanceof TypeObject) && ((TypeObject) other).the_type.equals(the_type));
    }

    public int hashCode() {
        return the_type.hashCode();
    }

    public void pull_from_nativeI(long native_type_object) {
        // Clearing first means a second pull replaces the bytes rather than appending to them. A
        // null result leaves the_type empty.
        the_type.clear();
        byte[] serialized = get_native_serialized_typeI(native_type_object);
        if (serialized != null) {
            the_type.addAllByte(serialized);
        }
    }

    private static native byte[] get_native_serialized_typeI(long native_type_object);
}
