/*
 * A name and value pair of strings that maps onto a native struct holding two string pointers.
 * pull_from_nativeI replaces both Java strings with copies of the native ones. push_to_nativeI
 * writes each one back, or frees the native string when the Java field is null. equals and
 * hashCode compare the pair with null-safe helpers.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * A name/value pair attached to an endpoint through the DataTagQosPolicy.
 */
public final class Tag extends Struct {

    private static final long serialVersionUID = 1L;

    public String name;

    public String value;

    /**
     * Leaves both fields null, so pushing such a tag frees both native strings.
     */
    public Tag() {
    }

    public Tag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void copy_from(Tag src) {
        name = src.name;
        value = src.value;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tag)) {
            return false;
        }
        Tag o = (Tag) other;
        return Utilities.equalsNullSafe(name, o.name)
            && Utilities.equalsNullSafe(value, o.value);
    }

    /**
     * Summing the two hashes makes ("a","b") and ("b","a") hash alike. equals still separates
     * them, because it compares name with name and value with value.
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(name) + Utilities.hashCodeNullSafe(value);
    }

    public String toString() {
        return "name: " + name + ", " + "value: " + value;
    }

    public void pull_from_nativeI(long native_struct) {
        name = StringHelper.dup_native_stringI(get_native_name_ptrI(native_struct));
        value = StringHelper.dup_native_stringI(get_native_value_ptrI(native_struct));
    }

    public void push_to_nativeI(long native_struct) {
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
    }

    private static native long get_native_name_ptrI(long native_struct);
    private static native long get_native_value_ptrI(long native_struct);
}
