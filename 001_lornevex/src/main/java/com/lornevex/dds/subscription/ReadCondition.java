package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Condition;

/**
 * A ReadCondition object is an object attached to a {@link com.lornevex.dds.subscription.DataReader DataReader} that allows an application to
 * specify the data samples it is interested in (by specifying the desired sample-states, view-states, and
 * instance-states).
 * <p>
 *
 * A ReadCondition is also a {@link com.lornevex.dds.infrastructure.Condition Condition}.
 *
 * @see com.lornevex.dds.subscription.DataReader DataReader
 * @see com.lornevex.dds.subscription.QueryCondition QueryCondition
 */
public interface ReadCondition extends Condition {

    /**
     * This operation returns the sample_state_mask associated with the ReadCondition object.
     *
     * @return The sample_state_mask associated with the ReadCondition.
     */
    int get_sample_state_mask();

    /**
     * This operation returns the view_state_mask associated with the ReadCondition object.
     *
     * @return The view_state_mask associated with the ReadCondition.
     */
    int get_view_state_mask();

    /**
     * This operation returns the instance_state_mask associated with the ReadCondition object.
     *
     * @return The instance_state_mask associated with the ReadCondition.
     */
    int get_instance_state_mask();

    /**
     * This operation returns the stream_kind_mask associated with the ReadCondition object.
     *
     * @return The stream_kind_mask associated with the ReadCondition.
     */
    int get_stream_kind_mask();

    /**
     * This operation returns the DataReader associated with the ReadCondition.
     *
     * @return the DataReader associated with the ReadCondition.
     */
    DataReader get_datareader();
}
