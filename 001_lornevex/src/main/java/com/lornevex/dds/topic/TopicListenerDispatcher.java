package com.lornevex.dds.topic;

/**
 * Internal private interface: the native topic callbacks, with the status passed as its raw
 * fields.
 */
public interface TopicListenerDispatcher {

    /**
     * total_count and total_count_change are the two fields of InconsistentTopicStatus.
     */
    void on_inconsistent_topic(
            Topic the_topic, int total_count, int total_count_change);
}
