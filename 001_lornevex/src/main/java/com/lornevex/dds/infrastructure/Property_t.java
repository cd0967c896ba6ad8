/*
 * A name/value pair plus a propagate flag, copied, compared and mirrored to a native struct
 * addressed by a long. The strings move through StringHelper pointer fields: pull duplicates the
 * native strings, and push replaces them or frees them when the Java value is null. The flag comes
 * back as an int and goes out as a boolean.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * A name/value pair of the PropertyQosPolicy; propagate sends it with discovery data.
 */
public final class Property_t extends Struct {

    private static final long serialVersionUID = 1L;

    public String name;

    public String value;

    public boolean propagate = false;

    public Property_t() {
    }

    /**
     * Copying the String references is enough because Strings are immutable.
     */
    public void copy_from(Property_t src) {
        name = src.name;
        value = src.value;
        propagate = src.propagate;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Property_t)) {
            return false;
        }
        Property_t o = (Property_t) other;
        return Utilities.equalsNullSafe(name, o.name)
            && Utilities.equalsNullSafe(value, o.value)
            && propagate == o.propagate;
    }

    public int hashCode() {
        // propagate is left out of the hash. Equal objects still hash alike, but pairs that differ
        // only in the flag get the same hash.
        return Utilities.hashCodeNullSafe(name) + Utilities.hashCodeNullSafe(value);
    }

    public String toString() {
        return "name: " + name + ", " + "value: " + value + ", " + "propagate: " + propagate;
    }

    public void pull_from_nativeI(long native_struct) {
        name = StringHelper.dup_native_stringI(get_native_name_ptrI(native_struct));
        value = StringHelper.dup_native_stringI(get_native_value_ptrI(native_struct));
        // Any non-zero native value means true.
        propagate = get_native_propagateI(native_struct) != 0;
    }

    public void push_to_nativeI(long native_struct) {
        // A null name or value frees the matching native string instead of writing one. The return
        // code of each replacement is passed to RETCODE_ERROR.check_return_codeI.
        if (name != null) {
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_name_ptrI(native_struct), name));
        } else {
            StringHelper.free_native_stringI(get_native_name_ptrI(native_struct));
        }
        if (value != null) {
            RETCODE_ERROR.check_return_codeI(StringHelper.replace_native_stringI(
                    get_native_value_ptrI(native_struct), value));
        } else {
            StringHelper.free_native_stringI(get_native_value_ptrI(native_struct));
        }
        set_native_propagateI(native_struct, propagate);
    }

    private static native long get_native_name_ptrI(long native_struct);
    private static native long get_native_value_ptrI(long native_struct);
    private static native int get_native_propagateI(long native_struct);
    private static native void set_native_propagateI(long native_struct, boolean value);
}
