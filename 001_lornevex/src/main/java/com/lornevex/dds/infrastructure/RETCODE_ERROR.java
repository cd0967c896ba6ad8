/*
 * Turns a native integer return code into a Java exception. check_return_codeI returns on 0,
 * throws a RETCODE_ERROR subclass for each known nonzero code, and throws IllegalArgumentException
 * for any other value. The subclasses hold the numeric VALUE constants that the switch cases
 * compare against. This class keeps one pre-built instance of every kind. For six of the codes it
 * first asks native code for the last error messages, so the thrown exception can carry that text.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Java class corresponding to the <code>DDS RETCODE_ERROR</code> error code.
 * 
 * 
 * 
 */
public class RETCODE_ERROR extends java.lang.RuntimeException {

    /**
     * Code for a generic error. It is private here, while each subclass declares its own
     * package-visible VALUE that this class's switches read.
     */
    private static final int VALUE = 1;

    /**
     * Success code, and the only value for which check_return_codeI returns normally.
     */
    private static final int RETCODE_OK_VALUE = 0;

    /**
     * The pre-built instances below have no message. One object of each kind is reused on every
     * call: for codes that never fetch log text, and as a fallback when the fetched text is null.
     */
    private static final RETCODE_ALREADY_DELETED _alreadyDeleted = new RETCODE_ALREADY_DELETED();

    private static final RETCODE_BAD_PARAMETER _badParameter = new RETCODE_BAD_PARAMETER();

    private static final RETCODE_ERROR _error = new RETCODE_ERROR();

    private static final RETCODE_IMMUTABLE_POLICY _immutablePolicy = new RETCODE_IMMUTABLE_POLICY();

    private static final RETCODE_INCONSISTENT_POLICY _inconsistentPolicy = new RETCODE_INCONSISTENT_POLICY();

    private static final RETCODE_NO_DATA _noData = new RETCODE_NO_DATA();

    private static final RETCODE_NOT_ENABLED _notEnabled = new RETCODE_NOT_ENABLED();

    private static final RETCODE_OUT_OF_RESOURCES _outOfResources = new RETCODE_OUT_OF_RESOURCES();

    private static final RETCODE_PRECONDITION_NOT_MET _preconditionNotMet = new RETCODE_PRECONDITION_NOT_MET();

    private static final RETCODE_TIMEOUT _timeout = new RETCODE_TIMEOUT();

    private static final RETCODE_UNSUPPORTED _unsupported = new RETCODE_UNSUPPORTED();

    private static final RETCODE_ILLEGAL_OPERATION _illegalOperation = new RETCODE_ILLEGAL_OPERATION();

    private static final RETCODE_NOT_ALLOWED_BY_SECURITY _notAllowedBySecurity = new RETCODE_NOT_ALLOWED_BY_SECURITY();

    public RETCODE_ERROR() {
    }

    public RETCODE_ERROR(String message) {
        super(message);
    }

    /**
     * Check the given return code.
     * 
     * If this is any error, throw. Otherwise, return.
     * 
     * This method is meant for internal use only.
     */
    public static void check_return_codeI(int return_code) {

        /*
         * In order to dynamically construct the specific exception, the
         * last error messages in the Log has to be retrieve before
         * the JNI call to upload the exception to Java.
         */
        String message = "";

        // Only these codes read the native messages, and they are read before any exception is
        // built. Every other code leaves message as the empty string, and the second switch never
        // uses it for them. For example, code 4 reads the text here, then reaches the
        // PRECONDITION_NOT_MET case below and throws a new exception carrying that text.
        switch (return_code) {
            case RETCODE_ERROR.VALUE:
            case RETCODE_IMMUTABLE_POLICY.VALUE:
            case RETCODE_INCONSISTENT_POLICY.VALUE:
            case RETCODE_OUT_OF_RESOURCES.VALUE:
            case RETCODE_PRECONDITION_NOT_MET.VALUE:
            case RETCODE_NOT_ALLOWED_BY_SECURITY.VALUE:
                message = get_last_error_messages_and_clearI();
        } // switch

        switch (return_code) {
            case RETCODE_OK_VALUE:
                return;
            case RETCODE_ALREADY_DELETED.VALUE:
                Utilities.rethrow(_alreadyDeleted);
            case RETCODE_BAD_PARAMETER.VALUE:
                Utilities.rethrow(_badParameter);
            case RETCODE_ERROR.VALUE:
                // When native code returns null, the shared message-less instance is thrown
                // instead of a new one. The same pattern is repeated for each code that fetched
                // text.
                if (message != null) {
                    throw new RETCODE_ERROR(message);
                } else {
                    Utilities.rethrow(_error);
                }
            case RETCODE_IMMUTABLE_POLICY.VALUE:
                if (message != null) {
                    throw new RETCODE_IMMUTABLE_POLICY(message);
                } else {
                    Utilities.rethrow(_immutablePolicy);
                }
            case RETCODE_INCONSISTENT_POLICY.VALUE:
                if (message != null) {
                    throw new RETCODE_INCONSISTENT_POLICY(message);
                } else {
                    Utilities.rethrow(_inconsistentPolicy);
                }
            case RETCODE_NO_DATA.VALUE:
                Utilities.rethrow(_noData);
            case RETCODE_NOT_ENABLED.VALUE:
                Utilities.rethrow(_notEnabled);
            case RETCODE_OUT_OF_RESOURCES.VALUE:
                if (message != null) {
                    throw new RETCODE_OUT_OF_RESOURCES(message);
                } else {
                    Utilities.rethrow(_outOfResources);
                }
            case RETCODE_PRECONDITION_NOT_MET.VALUE:
                if (message != null) {
                    throw new RETCODE_PRECONDITION_NOT_MET(message);
                } else {
                    Utilities.rethrow(_preconditionNotMet);
                }
            case RETCODE_TIMEOUT.VALUE:
                Utilities.rethrow(_timeout);
            case RETCODE_UNSUPPORTED.VALUE:
                Utilities.rethrow(_unsupported);
            case RETCODE_ILLEGAL_OPERATION.VALUE:
                Utilities.rethrow(_illegalOperation);
            case RETCODE_NOT_ALLOWED_BY_SECURITY.VALUE:
                if (message != null) {
                    throw new RETCODE_NOT_ALLOWED_BY_SECURITY(message);
                } else {
                    Utilities.rethrow(_notAllowedBySecurity);
                }
        }

        // Reached by any code no case lists, such as 13 or -1. The known codes are 0 through 12
        // and 1000.
        throw new IllegalArgumentException("unknown return code: " + return_code);
    }

    /**
     * Returns the native error log text and, as its name says, clears it.
     */
    private static native String get_last_error_messages_and_clearI();

}
