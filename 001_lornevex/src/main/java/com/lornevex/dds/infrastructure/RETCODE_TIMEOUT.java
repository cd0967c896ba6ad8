package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_TIMEOUT</code> error code.
 */
public final class RETCODE_TIMEOUT extends RETCODE_ERROR {

    /**
     * Native return code 10 maps to this class.
     */
    static final int VALUE = 10;

    public RETCODE_TIMEOUT(){}

    public RETCODE_TIMEOUT(String message){
        super(message);
    }
}
