package com.lornevex.dds.infrastructure;

/**
 * Base of the QoS of an entity: a container of QoS policies.
 */
public abstract class Qos extends AbstractQosPolicyContainer {

    private static final long serialVersionUID = 1L;

    /**
     * member_count is passed unchanged to the policy container.
     */
    protected Qos(int member_count) {
        super(member_count);
    }
}
