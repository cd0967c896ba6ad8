/*
 * UserException subtype carrying code 6 in VALUE, built with or without a message.
 */
package com.lornevex.dds.infrastructure;

public class BadKind extends UserException {
    
        /** @exclude */
    protected static final short VALUE = 6;

    public BadKind() {
    }

    public BadKind(String message) {
        super(message);
    }
}
