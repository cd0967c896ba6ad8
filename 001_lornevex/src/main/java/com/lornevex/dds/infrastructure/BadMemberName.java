/*
 * UserException subtype carrying code 9 in VALUE, built with or without a message.
 */
package com.lornevex.dds.infrastructure;

public class BadMemberName extends UserException {
    
        /** @exclude */
    protected static final short VALUE = 9;

    public BadMemberName() {
    }

    public BadMemberName(String message) {
        super(message);
    }
}
