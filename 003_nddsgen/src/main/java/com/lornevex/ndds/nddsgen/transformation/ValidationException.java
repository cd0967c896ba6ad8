/*
 * Unchecked exception carrying only a message, thrown when XML validation fails.
 */
package com.lornevex.ndds.nddsgen.transformation;

class ValidationException extends RuntimeException
{
    public ValidationException(String msg) {
	    super(msg);
    }
}
