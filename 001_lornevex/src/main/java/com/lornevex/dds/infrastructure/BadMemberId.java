/*
 * UserException subtype carrying code 10 in VALUE, built with or without a message.
 */
package com.lornevex.dds.infrastructure;

public class BadMemberId extends UserException {
    
        /** @exclude */
    protected static final short VALUE = 10;

    public BadMemberId() {
    }

    public BadMemberId(String message) {
        super(message);
    }
}
