package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;

/**
 * The common view of a <code>Topic</code>, a <code>ContentFilteredTopic</code> and a
 * <code>MultiTopic</code>: a name and a registered type within a participant.
 */
public interface TopicDescription {

    /**
     * @return the name of the type the description was created with.
     */
    String get_type_name();

    /**
     * @return the name the description was created with.
     */
    String get_name();

    /**
     * @return the participant the description belongs to.
     */
    DomainParticipant get_participant();
}
