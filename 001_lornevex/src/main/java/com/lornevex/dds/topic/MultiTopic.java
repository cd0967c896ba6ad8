package com.lornevex.dds.topic;

/**
 * A topic description that combines several topics through a subscription expression. Creating
 * one is not supported by the participant.
 */
public interface MultiTopic extends TopicDescription {
}
