package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_IMMUTABLE_POLICY</code> error code.
 */
public class RETCODE_IMMUTABLE_POLICY extends RETCODE_ERROR {

    /**
     * Native return code 7 maps to this class and may carry log text.
     */
    static final int VALUE = 7;

    public RETCODE_IMMUTABLE_POLICY(){}

    public RETCODE_IMMUTABLE_POLICY(String message){
        super(message);
    }
}
