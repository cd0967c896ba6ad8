package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_NOT_ENABLED</code> error code.
 *
 *
 */
public class RETCODE_NOT_ENABLED extends RETCODE_ERROR {

    /**
     * Native return code 6 maps to this class.
     */
    static final int VALUE = 6;

    public RETCODE_NOT_ENABLED(){}

    public RETCODE_NOT_ENABLED(String message){
        super(message);
    }
}
