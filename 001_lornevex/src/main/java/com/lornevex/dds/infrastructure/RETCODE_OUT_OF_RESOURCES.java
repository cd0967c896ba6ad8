package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_OUT_OF_RESOURCES</code> error code.
 *
 *
 */
public class RETCODE_OUT_OF_RESOURCES extends RETCODE_ERROR {

    /**
     * Native return code 5 maps to this class and may carry log text.
     */
    static final int VALUE = 5;

    public RETCODE_OUT_OF_RESOURCES(){}

    public RETCODE_OUT_OF_RESOURCES(String message){
        super(message);
    }

}
