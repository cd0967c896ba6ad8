/*
 * Signals failures while a Reference reads a member value: an out-of-range index, an unreadable
 * field, or a union member that the discriminator does not select.
 */
package com.lornevex.dds.sqlfilter;

/**
 * Exceptions which can arise while using the Reference class.
 */
public class ReferenceException extends ObjectValueGetValueException {

    public ReferenceException(String message) {
        super(message);
    }
    
    /**
     * These shared instances are built once at class load, so their stack traces show class
     * initialization rather than the failing read.
     */
    public static final ReferenceException INDEX_OUT_OF_BOUNDS_EXCEPTION =
        new ReferenceException("Index out of bounds");
    
    public static final ReferenceException FIELD_GET_EXCEPTION =
        new ReferenceException("Field value can not be retrieved");
    
    public static final ReferenceException WRONG_DISCRIMINATOR = 
        new ReferenceException("Wrong discriminator in union");
}
