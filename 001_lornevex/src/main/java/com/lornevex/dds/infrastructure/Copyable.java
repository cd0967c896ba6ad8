package com.lornevex.dds.infrastructure;

/**
 * A type whose instances can take the value of another instance of the same type.
 */
public interface Copyable {

    /** Copies src into this object and returns the result (this object, as a rule). */
    Object copy_from(Object src);
}
