package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.DomainEntity;

/**
 * The most basic description of the data to be published and subscribed: a name bound to a
 * registered type, with QoS, a listener and an inconsistent-topic status.
 */
public interface Topic extends TopicDescription, DomainEntity {

    /**
     * Get the inconsistent topic status.
     *
     * @param status the status object that receives the current values.
     */
    void get_inconsistent_topic_status(InconsistentTopicStatus status);

    /**
     * Counterpart of get_inconsistent_topic_status: here status supplies the values instead of
     * receiving them.
     */
    void set_inconsistent_topic_statusT(InconsistentTopicStatus status);

    /**
     * Set the topic QoS.
     *
     * @param qos new QoS, or <code>DomainParticipant.TOPIC_QOS_DEFAULT</code>.
     */
    void set_qos(TopicQos qos);

    /**
     * Set the topic QoS from a profile.
     *
     * @param library_name name of the library containing the profile.
     * @param profile_name name of the topic profile.
     */
    void set_qos_with_profile(String library_name, String profile_name);

    /**
     * Get the topic QoS.
     *
     * @param qos the QoS object that receives the current values.
     */
    void get_qos(TopicQos qos);

    /**
     * Set the listener and the mask of the statuses it receives.
     */
    void set_listener(TopicListener listener, int mask);

    /**
     * @return the attached listener, or null.
     */
    TopicListener get_listener();

    /**
     * mask selects the statuses the attached listener is called for.
     */
    void call_listenerT(int mask);

    /**
     * Lock and unlock the topic's entity.
     */
    void lock();

    /**
     * Each lock() must be paired with an unlock() on the same topic.
     */
    void unlock();
}
