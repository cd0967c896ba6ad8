/*
 * Represents a topic by joining two helpers around one native topic handle. An entity wrapper
 * handles QoS, listener, status condition, enabling and locking, and a topic description wrapper
 * handles names, participant lookup and type support; most public methods forward to one of them.
 * The constructor gets the entity handle and the description handle from the topic handle through
 * native calls. Status and QoS values move between Java objects and native structures through
 * inner mixins, which supply a scratchpad and the native get and set calls. When the native entity
 * is finalized, both helpers, the status mixin and this object's own pointer are cleared.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.EntityImpl;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.StatusCondition;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;

/**
 * Internal private class.
 */

public final class TopicImpl
    extends NativeTopicDescription
    implements Topic {

    // Instance Variables

    private final EntityImpl _asEntity;
    /**
     * Built from the handle returned by DDS_Topic_as_topicdescription, so names, participant and
     * type support come from the description view.
     */
    private final TopicDescriptionImpl _asTopicDescription;
    /**
     * This status mixin belongs to this topic alone and is released in on_native_entity_finalized.
     */
    private final NativeStructMixin _inconsistentTopicStatus =
        new InconsistentTopicStatusMixin();

    // Native method declarations

    public static native long DDS_Topic_narrow(long native_topic);

    // DDS_Topic method declarations

    private static native long DDS_Topic_as_topicdescription(
            long native_topic);

    // Constructor

    public TopicImpl(
            long native_topic, TopicListener listener, int mask) {
        // The superclass keeps the topic handle itself, which call_listenerT later passes to
        // native code. It is separate from the entity handle and the description handle derived
        // below.
        super(native_topic);

        long nativeTopicDescription =
            DDS_Topic_as_topicdescription(native_topic);
        _asTopicDescription = new TopicDescriptionImpl(nativeTopicDescription);
        
        long nativeEntity = DDS_Topic_as_Entity(native_topic);
        // The QoS mixin and the listener wrapper go into the entity wrapper, so later QoS and
        // listener calls pass through it. The listener wrapper receives both the topic handle and
        // the entity handle.
        _asEntity = new EntityImpl(
                nativeEntity,
                new TopicQosMixin(),
                new TopicListenerImpl(
                        listener,
                        mask,
                        native_topic,
                        nativeEntity));
    }

    // from EntityImpl

    public long get_native_entity_pointerI() {
        return _asEntity.get_native_pointer();
    }

    public static native Object get_topicI(long native_topic);

    public DataWriter create_datawriterI(
            long native_writer,
            DataWriterListener listener,
            int mask) {
        return _asTopicDescription.create_datawriterI(
                native_writer, listener, mask);
    }

    // from TopicDescriptionImpl

    public long get_native_topic_description_pointerI() {
        // Returns the description handle derived in the constructor, not this object's topic
        // handle.
        return _asTopicDescription.get_native_pointer();
    }

    public DataReader create_datareaderI(
            long native_reader, DataReaderListener listener, int mask) {
        return _asTopicDescription.create_datareaderI(
                native_reader, listener, mask);
    }

    public TypeSupportImpl get_data_type() {
        return _asTopicDescription.get_data_type();
    }

    // from EntityImpl

    public void on_native_entity_finalized() {
        // Cleanup delegates
        _asEntity.cleanup();
        // Description cleanup only clears its native pointer, so its name and participant getters
        // return null afterwards.
        _asTopicDescription.cleanup();

        // Release mixins
        _inconsistentTopicStatus.cleanup();

        // Cleanup self
        clear_native_pointer();
    }

    private static native long DDS_Topic_as_Entity(long native_topic);

    // from Topic

    /**
     * {@inheritDoc}
     */
    public void get_inconsistent_topic_status(
            InconsistentTopicStatus status) {
        // The mixin reads the native status into a scratchpad via
        // DDS_Topic_get_inconsistent_topic_status and fills the caller's object.
        _inconsistentTopicStatus.get_untypedI(status);
    }

    public void set_inconsistent_topic_statusT(
            InconsistentTopicStatus status) {
        // The flags and arguments are ignored by this mixin's set_native_structI, which only calls
        // DDS_Topic_set_inconsistent_topic_status.
        _inconsistentTopicStatus.set_untypedI(status, false, false, null);
    }

    private static native int DDS_Topic_get_inconsistent_topic_status(
            long native_topic, long scratchpad_status);

    private static native int DDS_Topic_set_inconsistent_topic_status(
            long native_topic, long scratchpad_status);

    /**
     * Connects the generic struct mixin to the inconsistent-topic status by supplying its
     * scratchpad and its native get and set calls; the dummy arguments are unused.
     */
    private final class InconsistentTopicStatusMixin
        extends NativeStructMixin {

        // Constructor

        public InconsistentTopicStatusMixin() {
            super(TopicImpl.this);
        }

        // from NativeStructMixin

        protected long get_scratchpadI(long native_entity) {
            return get_scratchpad_inconsistent_topic_statusI(native_entity);
        }

        protected int get_native_structI(
                long native_entity, long scratchpad, Object dummy) {
            return DDS_Topic_get_inconsistent_topic_status(
                    native_entity, scratchpad);
        }

        protected int set_native_structI(
                long native_entity, long scratchpad,
                boolean useDefault, boolean useLoadedResources, Object[] dummy) {
            return DDS_Topic_set_inconsistent_topic_status(
                    native_entity, scratchpad);
        }
    }

    private static native long get_scratchpad_inconsistent_topic_statusI(
            long native_topic);

    /**
     * {@inheritDoc}
     */
    public TopicListener get_listener() {
        return (TopicListener)_asEntity.get_untyped_listenerI();
    }

    /**
     * {@inheritDoc}
     */
    public void set_listener(TopicListener a_listener, int mask) {
        _asEntity.set_untyped_listenerI(a_listener, mask);
    }

    public void call_listenerT(int mask) {
        // Checks that the topic is still alive before its native handle is passed on.
        check_aliveI();

        DDS_Topic_call_listener(get_native_pointer(), mask);
    }

    private static native int DDS_Topic_call_listener(
            long native_topic, int mask);

    // from Entity and EntityImpl

    /**
     * {@inheritDoc}
     */
    public void get_qos(TopicQos qos) {
        _asEntity.get_untyped_qos(qos);
    }

    /**
     * {@inheritDoc}
     */
    public void set_qos(TopicQos qos) {
        // This is an identity check: only the shared TOPIC_QOS_DEFAULT object selects defaults,
        // while an equal but separate TopicQos is applied as explicit values.
        boolean use_default = (qos == DomainParticipant.TOPIC_QOS_DEFAULT);
        _asEntity.set_untyped_qos(qos, use_default,null);
    }

    /**
     * {@inheritDoc}
     */
    public void set_qos_with_profile(String library_name, String profile_name) {
        // A new TopicQos is filled from the named profile and applied through set_qos; since it is
        // a new object, it is never treated as TOPIC_QOS_DEFAULT.
        TopicQos topic_qos = new TopicQos();
        DomainParticipantFactory.get_instance().get_topic_qos_from_profile(topic_qos, library_name, profile_name);
        set_qos(topic_qos);
        topic_qos = null;
    }

    /**
     * {@inheritDoc}
     */
    public void enable() {
        _asEntity.enable();
    }

    /**
     * {@inheritDoc}
     */
    public StatusCondition get_statuscondition() {
        return _asEntity.get_statuscondition();
    }

    /**
     * {@inheritDoc}
     */
    public int get_status_changes() {
        return _asEntity.get_status_changes();
    }

    /**
     * {@inheritDoc}
     */
    public InstanceHandle_t get_instance_handle() {
        return _asEntity.get_instance_handle();
    }
    
    // Implement Locks component from Entity

    /**
     * {@inheritDoc}
     */
    public void lock() {
        _asEntity.lock();
    }

    /**
     * {@inheritDoc}
     */
    public void unlock() {
        _asEntity.unlock();
    }

    private static native int DDS_Topic_get_qos(long native_topic, long qos);

    private static native int DDS_Topic_set_qos(
            long native_topic, long qos, boolean use_default);

    private static native long get_scratchpad_topic_qosI(long native_topic);

    /**
     * Supplies the topic QoS scratchpad and the native get and set calls that the entity wrapper's
     * QoS path uses.
     */
    private final class TopicQosMixin extends NativeStructMixin {

        // Constructor

        public TopicQosMixin() {
            super(TopicImpl.this);
        }

        // from NativeStructMixin

        protected long get_scratchpadI(long native_entity) {
            return get_scratchpad_topic_qosI(native_entity);
        }

        protected int get_native_structI(
                long native_entity, long scratchpad, Object dummy) {
            return DDS_Topic_get_qos(native_entity, scratchpad);
        }

        protected int set_native_structI(
                long native_entity, long scratchpad, boolean useDefault,
                boolean useLoadedResources, Object[] dummy) {
            // Only useDefault reaches native code; useLoadedResources and the extra arguments are
            // ignored.
            return DDS_Topic_set_qos(native_entity, scratchpad, useDefault);
        }
    }

    // from TopicDescription and TopicDescriptionImpl
     
    /**
     * {@inheritDoc}
     */
    public String get_type_name() {
        return _asTopicDescription.get_type_name();
    }

    /**
     * {@inheritDoc}
     */
    public String get_name() {
        return _asTopicDescription.get_name();
    }

    /**
     * {@inheritDoc}
     */
    public DomainParticipant get_participant() {
        return _asTopicDescription.get_participant();
    }
}
