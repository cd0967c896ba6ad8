package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;

/**
 * Shapes the network traffic of the writers that publish asynchronously through it.
 */
public interface FlowController {

    /**
     * @return the name the controller was created with, or null once it is deleted.
     */
    String get_name();

    /**
     * @return the participant that created the controller, or null once it is deleted.
     */
    DomainParticipant get_participant();

    /**
     * Replaces the controller's property with the one passed in.
     */
    void set_property(FlowControllerProperty_t property);

    /**
     * Fills the property object passed in.
     */
    void get_property(FlowControllerProperty_t property);

    /**
     * Let the controller send as if its next token period had started.
     */
    void trigger_flow();
}
