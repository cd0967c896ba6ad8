package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_PRECONDITION_NOT_MET</code> error code.
 *
 *
 */
public class RETCODE_PRECONDITION_NOT_MET extends RETCODE_ERROR {

    /**
     * Native return code 4 maps to this class and may carry log text.
     */
    static final int VALUE = 4;

    public RETCODE_PRECONDITION_NOT_MET(){}

    public RETCODE_PRECONDITION_NOT_MET(String message){
        super(message);
    }
}
