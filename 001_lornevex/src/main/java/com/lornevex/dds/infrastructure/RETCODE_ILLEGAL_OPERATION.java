package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_ILLEGAL_OPERATION</code> error code.
 * 
 * 
 */
public final class RETCODE_ILLEGAL_OPERATION extends RETCODE_ERROR {

    /**
     * Native return code 12 maps to this class.
     */
    static final int VALUE = 12;

    public RETCODE_ILLEGAL_OPERATION() {
    }

    public RETCODE_ILLEGAL_OPERATION(String message) {
        super(message);
    }
}
