package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Holds the String sample of the built-in string type where the middleware needs a mutable
 * sample object (the type plugin and the untyped read and take calls).
 */
public final class StringWrapper implements Copyable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null, not empty, until a sample is copied in.
     */
    public String value = null;

    public StringWrapper() {
    }

    public static Object create() {
        return new StringWrapper();
    }

    public boolean equals(Object o) {
        return (this == o) || ((o instanceof StringWrapper)
                && ((value == null) ? ((StringWrapper) o).value == null
                        : value.equals(((StringWrapper) o).value)));
    }

    public int hashCode() {
        return (value == null) ? 0 : value.hashCode();
    }

    /** Copies a StringWrapper, or takes a String as the value. */
    public Object copy_from(Object src) {
        // A null src sets the value to null. Any other src that is not a String throws
        // ClassCastException.
        this.value = (src instanceof StringWrapper) ? ((StringWrapper) src).value : (String) src;
        return this;
    }

    public String toString() {
        // May return null, because it returns the value as it stands.
        return value;
    }
}
