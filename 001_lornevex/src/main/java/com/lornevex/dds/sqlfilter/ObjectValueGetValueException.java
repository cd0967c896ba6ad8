/*
 * Checked exception for a failed member read; the evaluators catch it and return false.
 */
package com.lornevex.dds.sqlfilter;

public class ObjectValueGetValueException extends Exception {
    public ObjectValueGetValueException(String message) {
        super(message);
    }
}
