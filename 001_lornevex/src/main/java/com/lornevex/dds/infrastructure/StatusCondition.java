package com.lornevex.dds.infrastructure;

/**
 * The condition of an entity that triggers on its enabled statuses.
 */
public interface StatusCondition extends Condition {

    int get_enabled_statuses();

    /**
     * mask is a bit mask; the condition triggers on the statuses enabled in it.
     */
    void set_enabled_statuses(int mask);

    Entity get_entity();
}
