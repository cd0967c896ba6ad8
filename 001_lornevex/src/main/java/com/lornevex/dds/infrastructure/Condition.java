package com.lornevex.dds.infrastructure;

/**
 * A condition that a WaitSet can wait on.
 */
public interface Condition {

    /**
     * Whether the condition is currently triggered.
     */
    boolean get_trigger_value();
}
