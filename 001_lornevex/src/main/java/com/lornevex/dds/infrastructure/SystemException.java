package com.lornevex.dds.infrastructure;

/**
 * Base of the unchecked exceptions raised by TypeCode operations.
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    protected static final short VALUE = 2;

    /**
     * getMessage() returns null for an exception built here.
     */
    public SystemException() {
    }

    public SystemException(String message) {
        super(message);
    }
}
