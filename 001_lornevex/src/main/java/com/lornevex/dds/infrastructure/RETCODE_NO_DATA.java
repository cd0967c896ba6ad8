package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_NO_DATA</code> error code.
 */
public final class RETCODE_NO_DATA extends RETCODE_ERROR {

    /**
     * Native return code 11 maps to this class.
     */
    static final int VALUE = 11;

    public RETCODE_NO_DATA(){}

    public RETCODE_NO_DATA(String message){
        super(message);
    }
}
