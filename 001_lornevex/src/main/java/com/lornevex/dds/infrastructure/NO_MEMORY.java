package com.lornevex.dds.infrastructure;

/**
 * {@code NO_MEMORY} indicates that the service does
 * not have enough memory to carry out the operation.
 */

public class NO_MEMORY extends SystemException {
    /**
     * Return code value of {@code NO_MEMORY}.
     */
    protected final static short VALUE = 4;

    /**
     * Both constructors only forward to SystemException; the reason is an optional message.
     */
    public NO_MEMORY() { super(); }
    public NO_MEMORY(String reason) { super(reason); }
}
