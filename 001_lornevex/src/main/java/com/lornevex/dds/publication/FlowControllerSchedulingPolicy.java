/*
 * Defines a fixed set of three flow-controller scheduling policies as singleton constants, built
 * by the private constructor with ordinals 0, 1 and 2. valueOf maps an ordinal back to its
 * constant through the inherited findByOrdinal lookup. readResolve sends each deserialized object
 * through valueOf, so the stored constant is used in its place.
 */
package com.lornevex.dds.publication;

import java.io.ObjectStreamException;

/**
 * Scheduling functions used by a FlowController.
 */
public class FlowControllerSchedulingPolicy extends com.lornevex.dds.util.Enum {

    /**
     * Round-robin scheduling.
     */
    @SuppressWarnings("synthetic-access")
    public static final FlowControllerSchedulingPolicy RR_FLOW_CONTROLLER_SCHED_POLICY =
        new FlowControllerSchedulingPolicy("RR_FLOW_CONTROLLER_SCHED_POLICY", 0);

    /**
     * Earliest Deadline First (EDF) scheduling.
     */
    @SuppressWarnings("synthetic-access")
    public static final FlowControllerSchedulingPolicy EDF_FLOW_CONTROLLER_SCHED_POLICY =
        new FlowControllerSchedulingPolicy("EDF_FLOW_CONTROLLER_SCHED_POLICY", 1);

    /**
     * Highest Priority First (HPF) scheduling.
     */
    @SuppressWarnings("synthetic-access")
    public static final FlowControllerSchedulingPolicy HPF_FLOW_CONTROLLER_SCHED_POLICY =
        new FlowControllerSchedulingPolicy("HPF_FLOW_CONTROLLER_SCHED_POLICY", 2);


    /**
     * Package-private. The class argument tells the inherited findByOrdinal which set of constants
     * to search, and the cast narrows its result to this type.
     */
    static FlowControllerSchedulingPolicy valueOf(int ordinal) {
        return (FlowControllerSchedulingPolicy) findByOrdinal(
                FlowControllerSchedulingPolicy.class, ordinal);
    }


    // Keeps the constants unique across serialization.
    protected Object readResolve() throws ObjectStreamException {
        // Reads the inherited _ordinal of the object just deserialized to pick the replacement.
        return valueOf(_ordinal);
    }


    // -----------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------


    private FlowControllerSchedulingPolicy(String name, int ordinal) {
        // Because the constructor is private, the three static fields are the only instances this
        // class creates.
        super(name, ordinal);
    }

}
