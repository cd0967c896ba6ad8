/*
 * Merges the topic, publisher and subscriber listener interfaces into one participant listener and
 * adds one participant-level callback, which DomainParticipantAdapter implements with an empty
 * body.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.publication.PublisherListener;
import com.lornevex.dds.subscription.SubscriberListener;
import com.lornevex.dds.topic.TopicListener;

public interface DomainParticipantListener
    extends
        TopicListener,
        PublisherListener,
        SubscriberListener {

    public void on_invalid_local_identity_status_advance_notice(
      DomainParticipant participant,
      InvalidLocalIdentityAdvanceNoticeStatus status);
}
