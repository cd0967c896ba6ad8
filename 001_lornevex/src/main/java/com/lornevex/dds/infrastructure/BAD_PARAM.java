package com.lornevex.dds.infrastructure;

/**
 * <p> Under normal conditions, an application should not receive BAD_PARAM
 * exceptions. BAD_PARAM indicates that a parameter passed to an operation was
 * out of range or otherwise considered illegal.
 * </p>
 */
public class BAD_PARAM extends SystemException {
    
    /**
     * This is a per-class code that is kept distinct from the VALUE of the other exception
     * classes.
     */
    protected static final short VALUE = 3;

    public BAD_PARAM() {
    }

    public BAD_PARAM(String message) {
        super(message);
    }
}
