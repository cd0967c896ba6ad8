package com.lornevex.dds.topic;

/**
 * A topic description that selects the samples of a related topic through a filter expression
 * and its parameters.
 */
public interface ContentFilteredTopic extends TopicDescription {
}
