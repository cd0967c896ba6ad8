package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.Listener;

/**
 * Receives the status changes of a <code>Topic</code>.
 */
public interface TopicListener extends Listener {

    /**
     * Another topic with the same name but different characteristics was discovered.
     *
     * @param topic the topic concerned.
     * @param status the current inconsistent topic status.
     */
    void on_inconsistent_topic(Topic topic, InconsistentTopicStatus status);
}
