package com.lornevex.dds.infrastructure;

/**
 * Operations common to all entities.
 */
public interface Entity {

    void enable();

    StatusCondition get_statuscondition();

    /**
     * A bit mask of the status kinds whose values have changed.
     */
    int get_status_changes();

    InstanceHandle_t get_instance_handle();
}
