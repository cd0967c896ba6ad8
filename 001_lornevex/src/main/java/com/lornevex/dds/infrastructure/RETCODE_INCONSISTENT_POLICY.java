package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_INCONSISTENT_POLICY</code> error code.
 */
public class RETCODE_INCONSISTENT_POLICY extends RETCODE_ERROR {

    /**
     * Native return code 8 maps to this class and may carry log text.
     */
    static final int VALUE = 8;

    public RETCODE_INCONSISTENT_POLICY(){}

    public RETCODE_INCONSISTENT_POLICY(String message){
        super(message);
    }

}
