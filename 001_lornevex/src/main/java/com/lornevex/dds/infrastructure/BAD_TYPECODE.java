package com.lornevex.dds.infrastructure;

/**
 * <p> An invalid TypeCode value was found.
 * </p>
 */
public class BAD_TYPECODE extends SystemException {
    
        /** @exclude */
    protected static final short VALUE = 5;

    public BAD_TYPECODE() {
    }

    public BAD_TYPECODE(String message) {
        super(message);
    }
}
