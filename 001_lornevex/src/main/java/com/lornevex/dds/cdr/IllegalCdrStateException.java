package com.lornevex.dds.cdr;

/**
 * Thrown to indicate that a
 * method has been invoked in an illegal or inappropriate state.
 * <P>
 * For more information about this class and its use see  {@link java.lang.IllegalStateException}
 *
 */
public class IllegalCdrStateException extends IllegalStateException {

    /**
     * No message is set, so getMessage returns null.
     */
    public IllegalCdrStateException() {
        super();
    }

    /**
     * The message passes through unchanged to IllegalStateException.
     */
    public IllegalCdrStateException(String s) {
        super(s);
    }  

}
