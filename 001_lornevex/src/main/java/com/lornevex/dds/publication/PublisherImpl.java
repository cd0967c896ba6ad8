/*
 * Wraps a native DDS publisher handle and exposes the publisher operations in Java. Most
 * operations check that the entity is alive, call a static native function with the native
 * pointer, and turn a non-success return code into an exception through
 * RETCODE_ERROR.check_return_codeI. DataWriter creation and deletion, and the default DataWriter
 * QoS, go through the DataWriterFactoryMixin instance; the base factory mixin calls back its hooks
 * with an argument array built here. Publisher QoS goes through the PublisherQosMixin that the
 * constructor installs. The two asynchronous-publisher thread priorities are kept in Java fields
 * filled by cache_qos: get_qos reports them and set_qos compares against them.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.ndds.config.ModuleLogger;

/**
 * Java implementation of {@link Publisher} on top of a native DDS publisher.
 */
public class PublisherImpl extends com.lornevex.dds.infrastructure.EntityImpl
                           implements NativePublisher {

    public static native Object get_publisherI(long native_pub);
    private static native int DDS_Publisher_get_default_datawriter_qos_w_topic_name(
        long native_self, long native_qos,
        String topic_name);
    private static native int DDS_Publisher_set_default_datawriter_qos(
        long native_self, long native_qos, boolean use_default,
        Object serialize_option);
    private static native int
    DDS_Publisher_set_default_datawriter_qos_with_profile(
        long native_self, String library_name, String profile_name);
    /**
     * Returns the native address that DataWriterFactoryMixin.get_scratchpadI hands to the base
     * factory mixin as its scratchpad.
     */
    private static native long get_scratchpad_datawriter_qosI(
        long native_self);
    /**
     * needs_enable receives the out-flag array that create_native_entity is given by the base
     * mixin, so the native call can report back through it.
     */
    private static native long DDS_Publisher_create_datawriter_disabledI(
        long native_self,
        long type_plugin,
        boolean[] needs_enable,
        long dw_topic, long native_qos, boolean use_default_qos,
        boolean use_topic_qos,
        long native_listener, int mask, Object serialize_option);

    private static native int DDS_Publisher_delete_datawriter(
        long native_self, long a_datawriter);
    /**
     * Called from DataWriterFactoryMixin.initialize_native_to_java_pointer with the new Java
     * writer and that writer's key hash.
     */
    private static native int initialize_native_to_java_datawriter_pointer(
        long native_datawriter, Object dw_ref, Object keyHash_ref);
    private static native long DDS_Publisher_lookup_datawriter(
        long native_self, String topic_name);
    private static native Object get_datawriter(long native_datawriter);
    private static native int DDS_Publisher_suspend_publications(
        long native_self);
    private static native int DDS_Publisher_resume_publications(
        long native_self);
    private static native int DDS_Publisher_begin_coherent_changes(
        long native_self);
    private static native int DDS_Publisher_end_coherent_changes(
        long native_self);
    private static native int DDS_Publisher_set_qos(
        long native_self, long native_qos, boolean use_default);
    private static native int DDS_Publisher_get_qos(
        long native_self, long native_qos);
    private static native String DDS_Publisher_get_default_library(
        long native_self);
    private static native int DDS_Publisher_set_default_library(
        long native_self, String library_name);
    private static native String DDS_Publisher_get_default_profile(
        long native_self);
    private static native int DDS_Publisher_set_default_profile(
        long native_self, String library_name, String profile_name);
    private static native String DDS_Publisher_get_default_profile_library(
        long native_self);

    private static native long get_scratchpad_publisher_qosI(
        long native_self);

    private static native int DDS_Publisher_delete_contained_entities(
        long native_self);
    private static native long DDS_Publisher_get_participant(
        long a_publisher);
    private static native int DDS_Publisher_wait_for_acknowledgments(
        long native_self, long max_wait_ptr);
    private static native int DDS_Publisher_wait_for_asynchronous_publishing(
        long native_self, long max_wait_ptr);
    /**
     * Both wait methods write their Duration_t into the address this returns before calling native
     * code.
     */
    private static native long get_scratchpad_timeoutI(
        long native_self);
    private static native int DDS_Publisher_get_all_datawriters(
        long native_self, long a_datawriter_seq);
    private static native long DDS_Publisher_lookup_datawriter_by_name(
        long native_self, String datawriter_name);

    /**
     * One instance per publisher, bound to this publisher; it handles create_datawriter,
     * delete_datawriter and the default DataWriter QoS calls, and is cleaned up in
     * on_native_entity_finalized.
     */
    private final com.lornevex.dds.infrastructure.NativeFactoryMixin
    _dataWriterFactory = new DataWriterFactoryMixin();

    /**
     * These hold 0 until cache_qos runs, so until then set_qos rejects any QoS whose asynchronous
     * publisher priorities are not 0.
     */
    private int _cachedAsynchronousPublisherThreadPriority;
    private int _cachedAsynchronousPublisherBatchThreadPriority;

    /**
     * Hooks for the base factory mixin. For creation, factory_method_args is {topic, Boolean
     * use-topic-QoS flag, serialize option or null}; for setting the default QoS, extra_args is
     * either {library, profile} or {serialize option}.
     */
    private final class DataWriterFactoryMixin extends
                    com.lornevex.dds.infrastructure.NativeFactoryMixin {

        public DataWriterFactoryMixin() {
            super(PublisherImpl.this);
        }

        protected long get_scratchpadI(long parent_native_peer) {
            return get_scratchpad_datawriter_qosI(parent_native_peer);
        }

        protected com.lornevex.dds.infrastructure.Entity wrap_with_java_entity(
                                    long native_product,
                                    com.lornevex.dds.infrastructure.Listener listener,
                                    int mask,
                                    Object[] factory_method_args) {
            return super.wrap_with_java_entity(native_product, listener, mask,
                                               factory_method_args);
        }

        protected long create_native_entity(
            long native_factory,
            long native_qos,
            boolean use_default_qos,
            long native_listener, int mask,
            boolean[] needs_enable_out,
            Object[] factory_method_args) {
            // Slot 0 is the topic, slot 1 the use-topic-QoS flag and slot 2 the serialize option,
            // so fewer than 3 entries are refused before any cast.
            check_for_array_minimum_length(factory_method_args, 3);
            com.lornevex.dds.topic.Topic topic =
                (com.lornevex.dds.topic.Topic)factory_method_args[0];
            // A topic that has been deleted fails this check, so its native pointer is never read.
            AbstractNativeObject.check_aliveI(
                (com.lornevex.dds.infrastructure.NativeObject)topic);
            long native_topic =
                ((com.lornevex.dds.infrastructure.NativeObject)topic).
                get_native_pointer();
            // Unboxed at the native call, so this slot must be non-null; create_datawriter always
            // fills it with Boolean.valueOf.
            Boolean use_topic_qos_flag = (Boolean)factory_method_args[1];
            // The same topic object is cast a second time, so it must also implement
            // NativeTopicDescription; its type support peer tells native code which type plugin
            // the writer uses.
            long type_plugin =
                ((com.lornevex.dds.topic.NativeTopicDescription)
                 factory_method_args[0]).get_type_support_native_peer();
            Object serialize_option = factory_method_args[2];
            return PublisherImpl.DDS_Publisher_create_datawriter_disabledI(
                native_factory,
                type_plugin, needs_enable_out,
                native_topic, native_qos,
                use_default_qos,
                use_topic_qos_flag.booleanValue(),
                native_listener, mask,
                serialize_option);
        }

        protected com.lornevex.dds.infrastructure.Entity create_java_entity(
            long native_product,
            com.lornevex.dds.infrastructure.Listener listener, int mask,
            Object[] factory_method_args) {
            // Only slot 0 is read here, and it must be a TopicImpl because the topic itself builds
            // the Java DataWriter around the native product.
            check_for_array_minimum_length(factory_method_args, 1);
            com.lornevex.dds.topic.TopicImpl topic =
                (com.lornevex.dds.topic.TopicImpl)(factory_method_args[0]);
            return topic.create_datawriterI(native_product,
                                            (DataWriterListener)listener, mask);
        }

        protected int initialize_native_to_java_pointer(
            long native_product, com.lornevex.dds.infrastructure.Entity reference) {
            // The reference must be a DataWriterImpl; its key hash is passed together with the
            // Java writer when the native writer is linked back to it.
            com.lornevex.dds.topic.KeyHash_t keyHash = ((DataWriterImpl)reference).
                get_key_hash();
            return PublisherImpl.initialize_native_to_java_datawriter_pointer(
                native_product, reference, keyHash);
        }

        protected int destroy_native_entity(
            long native_factory, long native_product) {
            return PublisherImpl.DDS_Publisher_delete_datawriter(
                native_factory, native_product);
        }

        /**
         * extra_arg is the topic name, or null when get_default_datawriter_qos is used without
         * one.
         */
        protected int get_native_structI(
            long parent_java_peer, long native_qos,
            Object extra_arg) {
            String topic_name= (String)extra_arg;
            return DDS_Publisher_get_default_datawriter_qos_w_topic_name(
                parent_java_peer, native_qos, topic_name);
        }

        /**
         * With use_profile, extra_args is {library, profile} and native_qos is not passed on;
         * otherwise extra_args[0] is the serialize option. For example,
         * set_default_datawriter_qos_with_profile("L", "P") arrives here with use_profile true and
         * {"L", "P"}.
         */
        protected int set_native_structI(
            long parent_java_peer, long native_qos, boolean use_default,
            boolean use_profile,
            Object[] extra_args) {
            if(use_profile)
            {
                check_for_array_minimum_length(extra_args,2);
                return
                    DDS_Publisher_set_default_datawriter_qos_with_profile(
                        parent_java_peer, (String)extra_args[0],
                        (String)extra_args[1]);
            }
            else
            {
                check_for_array_minimum_length(extra_args,1);
                return DDS_Publisher_set_default_datawriter_qos(
                    parent_java_peer, native_qos, use_default, extra_args[0]);
            }
        }
    }

    // --- Qos: --------------------------------------------------------------

    private final class PublisherQosMixin extends
                        com.lornevex.dds.infrastructure.NativeStructMixin {

        /**
         * Bound to the enclosing publisher and registered once, in the PublisherImpl constructor.
         */
        public PublisherQosMixin() {
            super(PublisherImpl.this);
        }

        protected long get_scratchpadI(long parent_native_peer) {
            return get_scratchpad_publisher_qosI(parent_native_peer);
        }

        /**
         * extra_arg is not used; the publisher QoS is read from native code into native_qos.
         */
        protected int get_native_structI(
            long parent_java_peer, long native_qos,
            Object extra_arg) {
            return PublisherImpl.DDS_Publisher_get_qos(
                parent_java_peer, native_qos);
        }

        /**
         * use_profile and extra_args are not passed on; set_qos_with_profile turns a profile into
         * explicit QoS before it reaches this point.
         */
        protected int set_native_structI(
            long parent_java_peer, long native_qos, boolean use_default,
            boolean use_profile,
            Object[] extra_args) {
            return PublisherImpl.DDS_Publisher_set_qos(
                parent_java_peer, native_qos, use_default);
        }

    }

    /**
     * A single instance is created when the class is loaded and reused for every rejected priority
     * change.
     */
    private static final RuntimeException IMMUTABLE_QOS =
        new com.lornevex.dds.infrastructure.RETCODE_IMMUTABLE_POLICY(
            "immutable qos policy");

    /**
     * Wraps a native publisher.
     *
     * @param native_pub Reference to the underlying native publisher object.
     * @param listener Listener for the new Publisher object.
     * @param mask a bit mask that indicates which status conditions
     *        trigger the listener.
     */
    public
    PublisherImpl(long native_pub,
                  PublisherListener listener,
                  int mask) {
        // The listener wrapper gets the same native pointer as the entity; the QoS mixin is
        // registered only after the base entity is built.
        super(native_pub,
              new PublisherListenerImpl(listener,mask,native_pub));
        initializeQosMixin(new PublisherQosMixin());
    }

    /**
     * Only the two priority fields are read from qos; nothing is sent to native code here.
     */
    public void cache_qos(PublisherQos qos) {
        // The thread priorities are kept on the Java side: get_qos reports
        // these values and set_qos rejects any change to them.

        _cachedAsynchronousPublisherThreadPriority
            = qos.asynchronous_publisher.thread.priority;
        _cachedAsynchronousPublisherBatchThreadPriority
            = qos.asynchronous_publisher.asynchronous_batch_thread.priority;
    }

    public void get_default_datawriter_qos(DataWriterQos qos) {
        // A null topic name asks native code for the publisher's default DataWriter QoS without a
        // topic.
        _dataWriterFactory.get_untypedI(qos, null);
    }

    public void get_default_datawriter_qos_w_topic_name(
        DataWriterQos qos,
        String topic_name) {
        _dataWriterFactory.get_untypedI(qos, topic_name);
    }

    public void set_default_datawriter_qos(DataWriterQos qos) {
        // Compared by reference: only the DATAWRITER_QOS_DEFAULT constant itself counts as
        // default, not a copy with equal values.
        boolean use_default = ( qos == DATAWRITER_QOS_DEFAULT );
        // The lock guards the shared one-slot _serializeOption array, so another caller cannot
        // overwrite the slot before set_untypedI has used it.
        lock();
        try {
            // With the default constant the option slot is null; otherwise it carries the caller's
            // type support plugin data.
            _serializeOption[0] = use_default ?
                    null : qos.type_support.plugin_data;
            _dataWriterFactory.set_untypedI(
                qos, use_default, false, _serializeOption);
        } finally {
            unlock();
        }
    }

    /**
     * Reused for each set_default_datawriter_qos call and written only while the lock is held
     * there.
     */
    private final Object[] _serializeOption = new Object[1];

    public void set_default_datawriter_qos_with_profile(
        String library_name, String profile_name){
        DataWriterQos modifiedQos = new DataWriterQos();

        check_aliveI();

        // A null profile replaces both names, so a given library is discarded: ("LibA", null) with
        // a default profile "P" in library "L" resolves to L/P.
        if (profile_name == null) {
            profile_name = get_default_profile();
            library_name = get_default_profile_library();
        }

        if (profile_name == null) {
            com.lornevex.dds.util.Utilities.rethrow(
                new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                        "null profile"));
            return;
        }

        // When a profile was given without a library, the publisher's default library is used; if
        // that is also null the call fails with RETCODE_BAD_PARAMETER.
        if (library_name == null) {
            library_name = get_default_library();
            if (library_name == null) {
                com.lornevex.dds.util.Utilities.rethrow(
                    new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                        "null library"));
                return;
            }
        }

        // use_default false and use_profile true send set_native_structI down its profile branch
        // with {library, profile}.
        _dataWriterFactory.
            set_untypedI(modifiedQos, false, true, 
                         new Object[] { library_name, profile_name });

        modifiedQos = null;
    }

    /**
     * Returns null, without throwing, for a null topic, a null qos, or a RETCODE_ERROR (or
     * subclass) raised during creation, which is logged; other runtime exceptions propagate.
     */
    public DataWriter create_datawriter(
        com.lornevex.dds.topic.Topic topic,
        DataWriterQos qos,
        DataWriterListener listener, int mask) {
        DataWriter datawriter = null;
        if (topic == null) {
            return null;
        }
        if (qos == null) {
            return null;
        }
        // Also a reference comparison; DATAWRITER_QOS_USE_TOPIC_QOS is a separate constant handled
        // through the flag below.
        boolean useDefaultQos = qos == DATAWRITER_QOS_DEFAULT;

        try {
            // For an explicit qos the array is {topic, FALSE, qos.type_support.plugin_data}; for
            // DATAWRITER_QOS_USE_TOPIC_QOS it is {topic, TRUE, null}; for DATAWRITER_QOS_DEFAULT
            // it is {topic, FALSE, null}.
            datawriter = (DataWriter) _dataWriterFactory.create_entityI(
                qos,
                useDefaultQos,
                listener, mask,
                new Object[] {
                    topic,
                    Boolean.valueOf(qos == DATAWRITER_QOS_USE_TOPIC_QOS),
                    (useDefaultQos ||
                     qos == DATAWRITER_QOS_USE_TOPIC_QOS ?
                      null : qos.type_support.plugin_data)
                });
        } catch(com.lornevex.dds.infrastructure.RETCODE_ERROR e) {
            ModuleLogger.DDS.logStackTrace(
                PublisherImpl.class, "create_datawriter", e);
            datawriter = null;
        }
        return datawriter;
    }

    public DataWriter create_datawriter_with_profile(
        com.lornevex.dds.topic.Topic topic,
        String library_name,
        String profile_name,
        DataWriterListener listener, int mask) {

        // Name resolution follows the same order as set_default_datawriter_qos_with_profile, but
        // reads the defaults straight from native code.
        DataWriterQos datawriter_qos = new DataWriterQos();
        DataWriter datawriter = null;
        
        check_aliveI();

        if (profile_name == null) {
            profile_name = DDS_Publisher_get_default_profile(get_native_pointer());
            library_name = DDS_Publisher_get_default_profile_library(get_native_pointer());
        }
        if (profile_name == null) {
            com.lornevex.dds.util.Utilities.rethrow(
                new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                    "null profile"));
        }
        if (library_name == null) {
            library_name = DDS_Publisher_get_default_library(get_native_pointer());
        }
        if (library_name == null) {
            com.lornevex.dds.util.Utilities.rethrow(
                new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                    "null library"));
        }
        
        // The profile QoS is looked up by topic name; the result is an explicit QoS, so
        // create_datawriter passes its plugin data as the serialize option.
        DomainParticipantFactory.get_instance().
            get_datawriter_qos_from_profile_w_topic_name(
                datawriter_qos, library_name, profile_name, 
                topic.get_name());
        // Creation errors are handled by create_datawriter, so this returns null when creation
        // fails.
        datawriter = create_datawriter(
            topic, datawriter_qos, listener, mask);
        datawriter_qos = null;
        return datawriter;
    }

    public void delete_datawriter(DataWriter a_datawriter) {
        // The factory mixin destroys the native writer through destroy_native_entity.
        _dataWriterFactory.delete_entityI(a_datawriter);
    }

    public DataWriter lookup_datawriter(String topic_name) {
        check_aliveI();
        check_for_null_argumentI(topic_name);

        DataWriter writer = null;
        long native_writer =
                    DDS_Publisher_lookup_datawriter(get_native_pointer(),
                                                    topic_name);
        // A native result of 0 means no writer for that topic, and null is returned.
        if (native_writer != 0) {
            writer = (DataWriter)get_datawriter(native_writer);
        }
        return writer;
    }

    /**
     * The native QoS is read first, then its two thread priorities are replaced with the cached
     * values.
     */
    public void get_qos(PublisherQos qos) {
        get_untyped_qos(qos);
        qos.asynchronous_publisher.thread.priority =
            _cachedAsynchronousPublisherThreadPriority;
        qos.asynchronous_publisher.asynchronous_batch_thread.priority =
            _cachedAsynchronousPublisherBatchThreadPriority;
    }

    public void set_qos(PublisherQos qos) {
        // Compared by reference against the participant's default-publisher-QoS constant.
        boolean use_default = ( qos == DomainParticipant.PUBLISHER_QOS_DEFAULT );
        if (!use_default) {

            // The asynchronous publisher thread priorities cannot be
            // changed through set_qos.
            if (qos.asynchronous_publisher.thread.priority !=
                _cachedAsynchronousPublisherThreadPriority) {

                com.lornevex.dds.util.Utilities.rethrow(IMMUTABLE_QOS);
            }

            if (qos.asynchronous_publisher.asynchronous_batch_thread.priority !=
                _cachedAsynchronousPublisherBatchThreadPriority) {

                com.lornevex.dds.util.Utilities.rethrow(IMMUTABLE_QOS);
            }

        } else {
            // For the default constant, the participant's default publisher QoS is copied into
            // a new object, which is then applied as explicit values with the same checks.
            PublisherQos defaultQos = new PublisherQos();
            // Throws RETCODE_ALREADY_DELETED when the publisher is no longer alive.
            get_participant().get_default_publisher_qos(defaultQos);
            // The participant default passes through the same priority check, so it is rejected if
            // its priorities differ from the cached ones.
            set_qos(defaultQos);
            return;
        }
        // use_default is always false here, because the default branch has already returned.
        set_untyped_qos(
            qos, use_default, null);
    }

    /**
     * The profile is turned into an explicit PublisherQos and applied through set_qos, so the
     * priority checks apply to profiles too.
     */
    public void set_qos_with_profile(String library_name, String profile_name) {
        PublisherQos publisher_qos = new PublisherQos();
        
        check_aliveI();
        
        if (profile_name == null) {
            profile_name = DDS_Publisher_get_default_profile(get_native_pointer());
            library_name = DDS_Publisher_get_default_profile_library(get_native_pointer());
        }
        if (profile_name == null) {
            com.lornevex.dds.util.Utilities.rethrow(
                new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                    "null profile"));
        }
        if (library_name == null) {
            library_name = DDS_Publisher_get_default_library(get_native_pointer());
        }
        if (library_name == null) {
            com.lornevex.dds.util.Utilities.rethrow(
                new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER(
                    "null library"));
        }

        DomainParticipantFactory.get_instance().
            get_publisher_qos_from_profile(publisher_qos, 
                    library_name, profile_name);
        set_qos(publisher_qos);
        publisher_qos = null;
    }
    
    public String get_default_library() {
        check_aliveI();
        // The profile methods treat a null result as no default library being set.
        String default_library = DDS_Publisher_get_default_library(get_native_pointer());
        return default_library;
    }
    
    public void set_default_library(String library_name) {
        check_aliveI();
        int retCode = DDS_Publisher_set_default_library(get_native_pointer(), library_name);
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public String get_default_profile() {
        check_aliveI();
        String default_profile = DDS_Publisher_get_default_profile(get_native_pointer());
        return default_profile;
    }
    
    public void set_default_profile(String library_name, String profile_name) {
        check_aliveI();
        int retCode = DDS_Publisher_set_default_profile(get_native_pointer(), library_name, profile_name);
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public String get_default_profile_library() {
        check_aliveI();
        String default_profile_library = DDS_Publisher_get_default_profile_library(get_native_pointer());
        return default_profile_library;
    }
    
    public PublisherListener get_listener() {
        return (PublisherListener)get_untyped_listenerI();
    }

    public void set_listener(PublisherListener listener, int statusMask) {
        set_untyped_listenerI(listener, statusMask);
    }

    public void suspend_publications() {
        check_aliveI();
        int retCode = DDS_Publisher_suspend_publications(get_native_pointer());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void resume_publications() {
        check_aliveI();
        int retCode = DDS_Publisher_resume_publications(get_native_pointer());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void begin_coherent_changes() {
        check_aliveI();
        int retCode = DDS_Publisher_begin_coherent_changes(get_native_pointer());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void end_coherent_changes() {
        check_aliveI();
        int retCode = DDS_Publisher_end_coherent_changes(get_native_pointer());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Copies thirteen policies from the topic QoS in Java; the remaining DataWriterQos fields keep
     * their current values.
     */
    public void copy_from_topic_qos(
        DataWriterQos a_datawriter_qos,
        com.lornevex.dds.topic.TopicQos a_topic_qos) {

        check_aliveI();
        check_for_null_argumentI(a_datawriter_qos);
        check_for_null_argumentI(a_topic_qos);

        a_datawriter_qos.durability.copy_from(a_topic_qos.durability);
        a_datawriter_qos.durability_service.copy_from(a_topic_qos.durability_service);
        a_datawriter_qos.deadline.copy_from(a_topic_qos.deadline);
        a_datawriter_qos.latency_budget.copy_from(a_topic_qos.latency_budget);
        a_datawriter_qos.liveliness.copy_from(a_topic_qos.liveliness);
        a_datawriter_qos.reliability.copy_from(a_topic_qos.reliability);
        a_datawriter_qos.destination_order.copy_from(a_topic_qos.destination_order);

        a_datawriter_qos.history.copy_from(a_topic_qos.history);
        a_datawriter_qos.resource_limits.copy_from(a_topic_qos.resource_limits);
        a_datawriter_qos.transport_priority.copy_from(a_topic_qos.transport_priority);
        a_datawriter_qos.lifespan.copy_from(a_topic_qos.lifespan);
        a_datawriter_qos.ownership.copy_from(a_topic_qos.ownership);
        a_datawriter_qos.representation.copy_from(a_topic_qos.representation);
    }

    public void delete_contained_entities() {
        check_aliveI();
        int retCode = DDS_Publisher_delete_contained_entities(get_native_pointer());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * The native call fills the native sequence that backs the given DataWriterSeq.
     */
    public void get_all_datawriters(DataWriterSeq datawriters) {
        check_aliveI();
        check_for_null_argumentI(datawriters);
        int retCode = DDS_Publisher_get_all_datawriters(
            get_native_pointer(), datawriters.getNativeSequence());
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * RETCODE_ALREADY_DELETED is thrown both when this Java entity is no longer alive and when the
     * native lookup returns 0.
     */
    public com.lornevex.dds.domain.DomainParticipant get_participant() {
        if (!is_alive()) {
            com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED except =
                new com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED(
                                  "Publisher was already closed");
            throw(except);
        }
        long ptr = DDS_Publisher_get_participant(get_native_pointer());
        if (ptr == 0) {
            com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED except =
                new com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED(
                                  "Publisher was already closed");
            throw(except);
        }
        return (com.lornevex.dds.domain.DomainParticipant)
            com.lornevex.dds.domain.DomainParticipantImpl.get_participantI(ptr);
    }

    public void
    wait_for_acknowledgments(com.lornevex.dds.infrastructure.Duration_t max_wait) {

        check_aliveI();
        check_for_null_argumentI(max_wait);
        // The scratchpad belongs to the native publisher and is rewritten on each call.
        long scratchpad_ptr = get_scratchpad_timeoutI(get_native_pointer());
        max_wait.push_to_nativeI(scratchpad_ptr);
        // The timeout is handed to native code through the scratchpad.
        int retCode = DDS_Publisher_wait_for_acknowledgments(
            get_native_pointer(), scratchpad_ptr);
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void
    wait_for_asynchronous_publishing(com.lornevex.dds.infrastructure.Duration_t max_wait) {

        check_aliveI();
        check_for_null_argumentI(max_wait);
        long scratchpad_ptr = get_scratchpad_timeoutI(get_native_pointer());
        max_wait.push_to_nativeI(scratchpad_ptr);
        // The timeout is handed to native code through the scratchpad.
        int retCode = DDS_Publisher_wait_for_asynchronous_publishing(
            get_native_pointer(), scratchpad_ptr);
        com.lornevex.dds.infrastructure.RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * A native result of 0 gives null; otherwise the pointer is mapped to its Java writer through
     * DataWriterImpl.get_datawriterI.
     */
    public DataWriter lookup_datawriter_by_name(String datawriter_name) {
        DataWriter writer = null;
        long native_writer =
            DDS_Publisher_lookup_datawriter_by_name(
                get_native_pointer(), datawriter_name);
        if (native_writer != 0) {
            writer = (DataWriter)DataWriterImpl.get_datawriterI(native_writer);
        }
        return writer;
    }

    /**
     * Returns null when the participant yields no topic or when create_datawriter fails; caller
     * and writer_name are not passed on.
     */
    public DataWriter assert_topic_and_create_datawriter(
        String caller, String writer_name,
        String topic_name, String type_name,
        DataWriterQos qos, DataWriterListener listener, int listen_mask) {
        check_for_null_argumentI(topic_name);
        check_for_null_argumentI(type_name);
        check_for_null_argumentI(qos);

        com.lornevex.dds.topic.Topic topic = null;
        DataWriter writer = null;

        // Step 1: create a topic, or check that it exists with the right
        // parameters

        topic =
            ((com.lornevex.dds.domain.DomainParticipantImpl)get_participant()).
                check_create_and_enable_topic_if_no_existI(topic_name,
                                                           type_name);

        if (topic == null) {
            return null;
        }

        // Step 2: create the datawriter

        writer = create_datawriter(topic, qos, listener, listen_mask);
        if (writer == null) {
            return null;
        }

        return writer;
    }

    public void release_topic_and_delete_datawriter(
        String caller, String writer_name, DataWriter writer) {
        check_for_null_argumentI(writer);
        com.lornevex.dds.topic.Topic topic = null;

        // The topic is read before the writer is deleted because it is needed afterwards to delete
        // the topic.
        topic = writer.get_topic();
        delete_datawriter(writer);
        get_participant().delete_topic(topic);

        return;
    }


    public void after_delete_native() {
        // Only the Java side is touched: the stored native pointer is cleared after the native
        // entity is gone.
        clear_native_pointer();
    }

    public void on_native_entity_finalized() {
        // The base entity is cleaned up first, then the DataWriter factory mixin.
        super.cleanup();
        _dataWriterFactory.cleanup();
    }
}
