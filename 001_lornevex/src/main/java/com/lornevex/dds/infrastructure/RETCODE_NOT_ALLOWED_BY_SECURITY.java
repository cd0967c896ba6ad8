package com.lornevex.dds.infrastructure;

/**
 * Java class corresponding to the
 * <code>DDS RETCODE_NOT_ALLOWED_BY_SECURITY</code> return code.
 */
public final class RETCODE_NOT_ALLOWED_BY_SECURITY extends RETCODE_ERROR {

    /**
     * Uses code 1000, outside the 0 to 12 range used by the standard return codes.
     */
    static final int VALUE = 1000;

    public RETCODE_NOT_ALLOWED_BY_SECURITY() {
    }

    public RETCODE_NOT_ALLOWED_BY_SECURITY(String message) {
        super(message);
    }
}
