package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_UNSUPPORTED</code> error code.
 *
 *
 */
public class RETCODE_UNSUPPORTED extends RETCODE_ERROR {

    /**
     * Native return code 2 maps to this class.
     */
    static final int VALUE = 2;

    public RETCODE_UNSUPPORTED(){}

    public RETCODE_UNSUPPORTED(String message){
        super(message);
    }
}
