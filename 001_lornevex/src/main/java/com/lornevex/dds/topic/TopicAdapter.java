package com.lornevex.dds.topic;

/**
 * Convenient abstract class that provides no-op implementations of the 
 * {@link TopicListener} interface.
 * <p>
 * Applications may extend this convenience class and only override the methods
 * of interest.
 * <P>
 */
public abstract class TopicAdapter implements TopicListener {

    /* (non-Javadoc)
     * @see com.lornevex.dds.topic.TopicListener#
     * on_inconsistent_topic(com.lornevex.dds.topic.Topic, 
     * com.lornevex.dds.topic.InconsistentTopicStatus)
     */
    public void on_inconsistent_topic(Topic the_topic,
      InconsistentTopicStatus status) {}

	/**
	 * This constructor is left protected to prevent instantiation of this class.
	 */
	protected TopicAdapter() {
		// EMPTY
	}
}
