package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_ALREADY_DELETED</code> error code.
 *
 */
public final class RETCODE_ALREADY_DELETED extends RETCODE_ERROR {

    /**
     * Must match the native return code, because check_return_codeI dispatches on it.
     */
    static final int VALUE = 9;

    public RETCODE_ALREADY_DELETED(){}

    public RETCODE_ALREADY_DELETED(String message){
        super(message);
    }
}
