/*
 * Wraps a native content-filtered topic as a Java topic description. The constructor asks the
 * native layer for the topic-description view of the same native object and keeps it in a
 * TopicDescriptionImpl. Every name, type, participant and reader-creation call is then delegated
 * to that wrapper. On native finalization the wrapper is cleaned up before this object's own
 * pointer is cleared.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;

/**
 * Internal private class.
 */
public final class ContentFilteredTopicImpl
    extends NativeTopicDescription
    implements ContentFilteredTopic {

    /**
     * Names, type and reader creation come from the native topic description of the filtered
     * topic, as for TopicImpl.
     */
    private final TopicDescriptionImpl _asTopicDescription;

    public ContentFilteredTopicImpl(long native_topic) {
        super(native_topic);
        // The pointer returned here can differ from native_topic, which is why
        // get_native_topic_description_pointerI answers with the wrapper's pointer rather than
        // this object's.
        _asTopicDescription = new TopicDescriptionImpl(
            DDS_ContentFilteredTopic_as_topicdescription(native_topic));
    }

    public void on_native_entity_finalized() {
        // Releases the wrapped description first, then clears this object's pointer.
        _asTopicDescription.cleanup();
        clear_native_pointer();
    }

    // from NativeTopicDescription

    public long get_native_topic_description_pointerI() {
        return _asTopicDescription.get_native_pointer();
    }

    public DataReader create_datareaderI(
            long native_reader, DataReaderListener listener, int mask) {
        return _asTopicDescription.create_datareaderI(native_reader, listener, mask);
    }

    public TypeSupportImpl get_data_type() {
        return _asTopicDescription.get_data_type();
    }

    // from TopicDescription

    public String get_type_name() {
        return _asTopicDescription.get_type_name();
    }

    public String get_name() {
        return _asTopicDescription.get_name();
    }

    public DomainParticipant get_participant() {
        return _asTopicDescription.get_participant();
    }

    private static native long DDS_ContentFilteredTopic_as_topicdescription(
            long native_topic);
}
