/*
 * Wraps a native topic description handle and reads its type name, topic name and type support
 * once, in the constructor. The name getters return null once the object is no longer alive, but
 * the cached type support stays reachable. Reader and writer creation are passed on to that type
 * support together with the native reader or writer handle. get_participant asks the native side
 * on every call and maps the returned handle to its Java participant object. cleanup clears the
 * native pointer, and is_alive then decides whether the getters return null.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;

/**
 * Internal private class. 
 */
public class TopicDescriptionImpl extends NativeTopicDescription {
    private final String _typeName;
    private final String _topicName;
    private final TypeSupportImpl _dataType;

    public long get_native_topic_description_pointerI() {
        return get_native_pointer();
    }

    public static native Object get_topicdescriptionI(
            long native_topic_description);

    public final DataReader create_datareaderI(
            long native_reader, DataReaderListener listener, int mask) {
        return _dataType.create_datareader(native_reader, listener, mask);
    }

    public String get_type_name() {
        if (!is_alive()) {
            return null;
        }

        return _typeName;
    }
        
    public TypeSupportImpl get_data_type() {
        return _dataType;
    }

    public String get_name() {
        if (!is_alive()) {
            return null;
        }

        return _topicName;
    }

    public DomainParticipant get_participant() {
        if (!is_alive()) {
            return null;
        }

        DomainParticipant javaParticipant = null;
        long nativeParticipant = 
            DDS_TopicDescription_get_participant(get_native_pointer());

        // A zero native handle means there is no participant, so null is returned without a
        // lookup.
        if (nativeParticipant != 0) {
            javaParticipant = (DomainParticipant)DomainParticipantImpl.get_participantI(nativeParticipant);
        }

        return javaParticipant;
    }

    public void cleanup() {
        clear_native_pointer();
    }

    protected TopicDescriptionImpl(long native_topic_description) {
        super(native_topic_description);
        _typeName = DDS_TopicDescription_get_type_name(native_topic_description);
        _topicName = DDS_TopicDescription_get_name(native_topic_description);

        long nativeParticipant = DDS_TopicDescription_get_participant(native_topic_description);

        // Type support is looked up by participant and type name, so the type name has to be read
        // first.
        _dataType = TypeSupportImpl.get_data_typeI(nativeParticipant, _typeName);
    }

    protected final DataWriter create_datawriterI(
            long native_writer, DataWriterListener listener, int mask) {
        return _dataType.create_datawriter(native_writer, listener, mask);
    }

    private static native String DDS_TopicDescription_get_type_name(
            long native_topic_description);
  
    private static native String DDS_TopicDescription_get_name(
            long native_topic_description);

    private static native long DDS_TopicDescription_get_participant(
            long native_topic_description);
}
