package com.lornevex.dds.infrastructure;

/**
 * Holds an object that a call returns through an argument.
 */
public final class ObjectHolder {

    /**
     * The callee sets this, and the caller reads it after the call returns.
     */
    public Object value;

    public ObjectHolder() {
    }
}
