/*
 * An Error that carries a process exit code; Main.main catches it and passes returnCode to
 * System.exit. Every constructor without an explicit code uses -1.
 */
package com.lornevex.ndds.nddsgen;

public final class ShutdownError extends Error {

    private static final long serialVersionUID = 1L;

    public final int returnCode;
    public ShutdownError() {
        this(-1);
    }

    public ShutdownError(String message) {
        this(-1, message);
    }

    public ShutdownError(Throwable cause) {
        this(-1, cause);
    }

    public ShutdownError(String message, Throwable cause) {
        this(-1, message, cause);
    }

    /**
     * The constructors that take a message or a cause end here, so every instance sets returnCode
     * exactly once.
     */
    public ShutdownError(int returnCode) {
        this.returnCode = returnCode;
    }

    public ShutdownError(int returnCode, String message) {
        super(message);
        this.returnCode = returnCode;
    }

    public ShutdownError(int returnCode, Throwable cause) {
        super(cause);
        this.returnCode = returnCode;
    }

    public ShutdownError(int returnCode, String message, Throwable cause) {
        super(message, cause);
        this.returnCode = returnCode;
    }
}
