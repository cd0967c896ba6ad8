package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_BAD_PARAMETER</code> error code.
 *
 */
public class RETCODE_BAD_PARAMETER extends RETCODE_ERROR {

    /**
     * Native return code 3 maps to this class in check_return_codeI.
     */
    static final int VALUE = 3;

    public RETCODE_BAD_PARAMETER(){}

    public RETCODE_BAD_PARAMETER(String message){
        super(message);
    }
}
