/*
 * Java side of a subscriber entity that owns a native handle and creates, finds and deletes data
 * readers. Most public operations check that the entity is alive, call a static native function
 * with get_native_pointer(), and turn a non-OK integer return code into an exception through
 * RETCODE_ERROR.check_return_codeI. Two inner mixins adapt generic base classes:
 * SubscriberQosMixin reads and writes the subscriber's own QoS, and DataReaderFactoryMixin
 * creates, wraps and deletes readers and handles the default reader QoS. Reader creation builds a
 * three-element argument array (topic, use-topic-QoS flag, plugin data) that create_datareader
 * passes down to create_native_entity. The one-element arrays _needsEnableOut and _serializeOption
 * are shared per instance and are used only while lock() is held.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.infrastructure.Entity;
import com.lornevex.dds.infrastructure.EntityImpl;
import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.NativeFactoryMixin;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.NativeTopicDescription;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicQos;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

public final class SubscriberImpl extends EntityImpl implements NativeSubscriber {
    /**
     * Built during field initialization, which runs after the superclass constructor, and bound to
     * this subscriber as the factory that owns its readers.
     */
    private final DataReaderFactoryMixin _dataReaderFactory = new DataReaderFactoryMixin();

    /**
     * Static native lookup from a native subscriber handle to its associated object; callers cast
     * the result.
     */
    public static native Object get_subscriberI(long native_sub);

    public SubscriberImpl(long native_sub,
                          SubscriberListener subscriber_listener,
                          int mask) {
        // The user listener and mask are wrapped in a SubscriberListenerImpl that also receives
        // the native handle, and the base class stores that wrapper rather than the raw listener.
        super(native_sub, new SubscriberListenerImpl(
                                     subscriber_listener, mask, native_sub));
        // Registers the mixin whose overrides supply the subscriber QoS scratchpad and the native
        // get and set QoS calls used by the untyped QoS methods.
        initializeQosMixin(new SubscriberQosMixin());
    }

    public void get_default_datareader_qos(DataReaderQos qos) {
        // A null topic name reaches get_native_structI, which forwards it to the native
        // "w_topic_name" call unchanged, so both getters share one native path.
        _dataReaderFactory.get_untypedI(qos, null);
    }

    public void get_default_datareader_qos_w_topic_name(
                                              DataReaderQos qos,
                                              String topic_name) {
        _dataReaderFactory.get_untypedI(qos, topic_name);
    }

    public void set_default_datareader_qos(DataReaderQos qos) {
        // Identity comparison with the sentinel, not equals; when it matches, the sentinel's
        // type_support is never read.
        boolean use_default = (qos == DATAREADER_QOS_DEFAULT);
        // The lock guards _serializeOption, which is shared by every call on this subscriber and
        // read by set_native_structI as other_args[0].
        lock();
        try {
            // Plugin data is null for the default sentinel, which the native setter receives as
            // its serialize option.
            _serializeOption[0] =
                    use_default ? null : qos.type_support.plugin_data;
            _dataReaderFactory.set_untypedI(qos, use_default, false,
                                            _serializeOption);
        } finally {
            unlock();
        }

    }

    public void set_default_datareader_qos_with_profile(String library_name,
                                                        String profile_name) {
        DataReaderQos modifiedQos = new DataReaderQos();

        // Liveness is checked before any profile name is resolved, so a deleted subscriber fails
        // before the lookups of its defaults.
        check_aliveI();

        // When no profile is given, both names are replaced by the default profile and its
        // library, and any library_name passed in is discarded.
        if (profile_name == null) {
            profile_name = get_default_profile();
            library_name = get_default_profile_library();
        }

        // Still null after falling back to the defaults, so the shared NULL_PROFILE exception is
        // raised; the return only ends the method if rethrow returns.
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return;
        }

        // A profile with no library falls back to the subscriber's default library, and a null
        // there raises NULL_LIBRARY.
        if (library_name == null) {
            library_name = get_default_library();

            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return;
            }
        }

        // use_profile is true, so set_native_structI ignores modifiedQos and reads the library and
        // profile names from the array in that order.
        _dataReaderFactory.set_untypedI(modifiedQos, false, true,
                                        new Object[]{library_name, profile_name});

        modifiedQos = null;
    }

    public DataReader create_datareader(TopicDescription topic,
                                        DataReaderQos qos,
                                        DataReaderListener l,
                                        int mask) {
        DataReader datareader = null;   
        // Null topic or QoS gives a null result with no exception and nothing logged.
        if (topic == null) {
            return null;
        }
        if (qos == null) {
            return null;
        }
        // Both sentinels are compared by identity; a QoS object that only equals a sentinel counts
        // as a real QoS.
        boolean useDefaultQos = (qos == DATAREADER_QOS_DEFAULT);
        
        try {
            // Array layout read by create_native_entity: [0] topic, [1] use-topic-QoS flag, [2]
            // plugin data. Plugin data is taken only from a real QoS object. For example, with
            // DATAREADER_QOS_USE_TOPIC_QOS, useDefaultQos is false, the flag is TRUE and [2] is
            // null; with DATAREADER_QOS_DEFAULT the flag is FALSE and [2] is null.
            datareader = (DataReader) _dataReaderFactory.create_entityI(
                    qos,
                    useDefaultQos,
                    l,
                    mask,
                    new Object[] {
                        topic,
                        (qos == DATAREADER_QOS_USE_TOPIC_QOS ?
                                Boolean.TRUE : Boolean.FALSE),
                                !useDefaultQos
                                && (qos != DATAREADER_QOS_USE_TOPIC_QOS)
                                ? qos.type_support.plugin_data : null
                    });
        } catch (RETCODE_ERROR e) {
            // A RETCODE_ERROR from creation is logged with its stack trace and turned into a null
            // return. Other runtime exceptions are not caught here.
            ModuleLogger.DDS.
            logStackTrace(SubscriberImpl.class, "create_datareader", e);
            return null;
        }
        return datareader;
    }

    public DataReader create_datareader_with_profile(
            TopicDescription topic,
            String library_name,
            String profile_name,
            DataReaderListener l,
            int mask) {

        DataReaderQos datareader_qos = new DataReaderQos();
        DataReader datareader = null;

        check_aliveI();

        // Same name resolution as set_default_datareader_qos_with_profile, but the default
        // profile, library and default library come straight from the native calls.
        if (profile_name == null) {
            profile_name = DDS_Subscriber_get_default_profile(
                    get_native_pointer());
            library_name = DDS_Subscriber_get_default_profile_library(
                                get_native_pointer());
        }

        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
        }

        if (library_name == null) {
            library_name = DDS_Subscriber_get_default_library(
                    get_native_pointer());
        }

        if (library_name == null) {
            Utilities.rethrow(NULL_LIBRARY);
        }


        // Loads the profile's reader QoS for this topic's name into a new DataReaderQos. That
        // object is neither sentinel, so create_datareader forwards its type_support.plugin_data.
        DomainParticipantFactory.get_instance().
        get_datareader_qos_from_profile_w_topic_name(
                datareader_qos,
                library_name,
                profile_name,
                topic.get_name());

        datareader = create_datareader(
                topic,
                datareader_qos,
                l,
                mask);

        datareader_qos = null;

        return datareader;
    }

    public void delete_datareader(DataReader a_datareader) {
        // The factory's delete path ends in destroy_native_entity, which calls
        // DDS_Subscriber_delete_datareader with this subscriber's handle.
        _dataReaderFactory.delete_entityI(a_datareader);
    }

    public DataReader lookup_datareader(String topic_name) {
        check_aliveI();
        check_for_null_argumentI(topic_name);
        // create is true, so a native reader without a Java wrapper gets one built, and enabled if
        // the native lookup asks for it.
        return lookup_datareaderI(topic_name, true);
    }

    public void get_datareaders(DataReaderSeq readers,
                                int  sample_states,
                                int  view_states,
                                int  instance_states) {
        int retCode;
        check_aliveI();
        check_for_null_argumentI(readers);

        // Fills the native sequence behind readers with the readers that match all three state
        // masks; a failing return code throws.
        retCode = DDS_Subscriber_get_datareaders(
                      get_native_pointer(),
                      readers.getNativeSequence(),
                      sample_states,
                      view_states,
                      instance_states);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void get_all_datareaders(DataReaderSeq readers) {
        check_aliveI();
        check_for_null_argumentI(readers);

        int retCode = DDS_Subscriber_get_all_datareaders(
                          get_native_pointer(), readers.getNativeSequence());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public void notify_datareaders() {
        check_aliveI();
        // Native notification of the readers; a non-OK code becomes an exception.
        int retCode = DDS_Subscriber_notify_datareaders(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void get_qos(SubscriberQos qos) {
        get_untyped_qos(qos);
    }

    public void set_qos(SubscriberQos qos) {
        // set_qos with the sentinel asks the native setter to apply defaults. other_args is null
        // because SubscriberQosMixin.set_native_structI ignores it.
        boolean use_default = (qos == DomainParticipant.SUBSCRIBER_QOS_DEFAULT);
        set_untyped_qos(qos, use_default,  null);
    }


    public void set_qos_with_profile(String library_name,
                                     String profile_name) {
        SubscriberQos subscriber_qos = new SubscriberQos();

        check_aliveI();

        // Same fallback order as the reader profile methods: default profile and its library
        // first, then the default library if the library is still null.
        if (profile_name == null) {
            profile_name = DDS_Subscriber_get_default_profile(
                    get_native_pointer());
            library_name = DDS_Subscriber_get_default_profile_library(
                    get_native_pointer());
        }

        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
        }

        if (library_name == null) {
            library_name = DDS_Subscriber_get_default_library(
                    get_native_pointer());
        }

        if (library_name == null) {
            Utilities.rethrow(NULL_LIBRARY);
        }

        // Loads the named profile into a new SubscriberQos and applies it through set_qos. The
        // loaded object is never the default sentinel, so use_default is false.
        DomainParticipantFactory.get_instance().

        get_subscriber_qos_from_profile(
                subscriber_qos,
                library_name,
                profile_name);

        set_qos(subscriber_qos);

        subscriber_qos = null;
    }

    /**
     * May return null; the profile methods treat null as "no default library" and raise
     * NULL_LIBRARY.
     */
    public String get_default_library() {
        check_aliveI();
        String default_library = DDS_Subscriber_get_default_library(
                                         get_native_pointer());
        return default_library;
    }

    public void set_default_library(String library_name) {
        check_aliveI();
        int retCode = DDS_Subscriber_set_default_library(
                          get_native_pointer(), library_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public String get_default_profile(){
        check_aliveI();
        String default_profile = DDS_Subscriber_get_default_profile(
                                         get_native_pointer());
        return default_profile;
    }

    public void set_default_profile(String library_name, String profile_name) {
        check_aliveI();
        int retCode = DDS_Subscriber_set_default_profile(
                          get_native_pointer(), library_name, profile_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public String get_default_profile_library() {
        check_aliveI();
        String default_profile_library = DDS_Subscriber_get_default_profile_library(
                                                 get_native_pointer());
        return default_profile_library;
    }

    public SubscriberListener get_listener() {
        // The stored listener is cast back to SubscriberListener; a listener of another type would
        // fail here with ClassCastException.
        return (SubscriberListener)get_untyped_listenerI();
    }

    public void set_listener(SubscriberListener l, int mask) {
        set_untyped_listenerI(l, mask);
    }

    public void call_listenerT(int status_kind_mask) {
        check_aliveI();
        // The native return code is ignored here, unlike most native calls in this class.
        DDS_Subscriber_call_listener(get_native_pointer(), status_kind_mask);
    }

    public void begin_access() {
        check_aliveI();
        // begin_access and end_access each check their own return code; the pairing of the two
        // calls is left to the caller.
        int retCode = DDS_Subscriber_begin_access(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void end_access() {
        check_aliveI();
        int retCode = DDS_Subscriber_end_access(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void copy_from_topic_qos(DataReaderQos a_datareader_qos,
                                    TopicQos a_topic_qos) {

        check_aliveI();
        check_for_null_argumentI(a_datareader_qos);
        check_for_null_argumentI(a_topic_qos);

        // Copies field by field from the topic QoS to the reader QoS. Reader-only fields keep
        // their current values.
        a_datareader_qos.durability.copy_from(a_topic_qos.durability);
        a_datareader_qos.deadline.copy_from(a_topic_qos.deadline);
        a_datareader_qos.latency_budget.copy_from(a_topic_qos.latency_budget);
        a_datareader_qos.liveliness.copy_from(a_topic_qos.liveliness);
        a_datareader_qos.reliability.copy_from(a_topic_qos.reliability);
        a_datareader_qos.destination_order.copy_from(
                a_topic_qos.destination_order);
        a_datareader_qos.history.copy_from(a_topic_qos.history);
        a_datareader_qos.resource_limits.copy_from(a_topic_qos.resource_limits);
        a_datareader_qos.ownership.copy_from(a_topic_qos.ownership);
        a_datareader_qos.transport_priority.copy_from(
                a_topic_qos.transport_priority);
	a_datareader_qos.representation.copy_from(
                 a_topic_qos.representation);
    }

    public void delete_contained_entities() {
	check_aliveI();
        int retCode = DDS_Subscriber_delete_contained_entities(
                          get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    public DomainParticipant get_participant() {
        // Two separate checks: a Java-side deleted entity, and a native handle that reports no
        // participant (0). Both raise RETCODE_ALREADY_DELETED.
        if (!is_alive()) {
            throw new RETCODE_ALREADY_DELETED("Subscriber was already closed");
        }
        long nativeParticipant = DDS_Subscriber_get_participant(get_native_pointer());
        if (nativeParticipant == 0) {
            throw new RETCODE_ALREADY_DELETED("Subscriber was already closed");
        }
        // Maps the native participant handle back to its Java object.
        return (DomainParticipant)DomainParticipantImpl.get_participantI(nativeParticipant);
    }
    
    public DataReader
    lookup_datareader_by_name(String datareader_name) {
        // No liveness check here, unlike lookup_datareader. A native handle of 0 means no reader
        // has that name. An existing handle is mapped to its Java reader, but no wrapper is
        // created for it.
        long nativeReader = DDS_Subscriber_lookup_datareader_by_name(get_native_pointer(), datareader_name);
        if (nativeReader != 0) {
            return (DataReader)DataReaderImpl.get_datareaderI(nativeReader);
        }
        return null;
    }
    
    public DataReader
    assert_topic_and_create_datareader(String caller,
                                       String  reader_name,
                                       String  topic_name,
                                       String  type_name,
                                       DataReaderQos qos,
                                       DataReaderListener listener,
                                       int mask) {

        check_for_null_argumentI(topic_name);
        check_for_null_argumentI(type_name);
        check_for_null_argumentI(qos);

        Topic topic = null;
        DataReader reader = null;

        // Finds the topic by name or creates and enables it through the participant; a null topic
        // ends the call with null.
        topic = ((DomainParticipantImpl)(this.get_participant())).check_create_and_enable_topic_if_no_existI(topic_name,
                                                            type_name);
        if (topic == null) {
            return null;
        }
                                                            
        // Created through create_datareader, so a RETCODE_ERROR during creation is logged there
        // and shows up here only as null.
        reader = this.create_datareader(topic, qos, listener, mask);
        if (reader == null) {
            return null;
        }
        
        return reader;
    }
    
    public void
    release_topic_and_delete_datareader(String caller,
                                        String  reader_name,
                                        DataReader reader) {
        Topic topic = null;

        check_for_null_argumentI(reader);
        // The topic is read from the reader before the reader is deleted. The cast assumes the
        // reader's description is a Topic; another TopicDescription kind throws
        // ClassCastException.
        topic = (Topic) reader.get_topicdescription();
        this.delete_datareader(reader);
        // Deleted after the reader, in the reverse order of assert_topic_and_create_datareader.
        this.get_participant().delete_topic(topic);
    }    

    public void after_delete_native() {
        clear_native_pointer();
    }

    public void on_native_entity_finalized() {
        // Base cleanup runs before the reader factory's cleanup.
        super.cleanup();
        _dataReaderFactory.cleanup();
    }

    private DataReader lookup_datareaderI(String topic_name, boolean create) {
        TopicDescription topic = null;
        long nativeTopicDescription = 0L;
        // The topic description is looked up only when a wrapper may need to be built; otherwise,
        // or if no topic is found, 0 is passed with the name.
        if (create) {
            topic = get_participant().lookup_topicdescription(topic_name);
            if (topic != null) {
                nativeTopicDescription = ((NativeTopicDescription)topic).get_native_topic_description_pointerI();
            }
        }

        DataReader reader = null;

        // Held across the native call and the wrapping because _needsEnableOut is a shared
        // out-parameter that the native lookup writes.
        lock();
        try {
            long nativeReader = DDS_Subscriber_lookup_datareaderI(
                    this.get_native_pointer(), _needsEnableOut, nativeTopicDescription,
                    topic_name);
            // 0 means no reader for this topic name. Returning from inside try still runs the
            // finally block, so the lock is released.
            if (nativeReader == 0) {
                return null;
            }

            reader = (DataReader)DataReaderImpl.get_datareaderI(nativeReader);
            if (reader == null && create) {
                // Wrapped with no listener and mask 0. The topic goes in other_args[0], where
                // create_java_entity reads it.
                reader = (DataReader)_dataReaderFactory.wrap_with_java_entity(
                        nativeReader, (Listener)null, 0, new Object[]{topic});


                // Set by the native lookup; a freshly wrapped reader is enabled only when that
                // flag asks for it.
                if (_needsEnableOut[0]) {
                    reader.enable();
                }
            }
        } finally {
            unlock();
        }
        
        return reader;
    }

    /**
     * One-element out-parameter for the native lookup; shared per instance, so it is touched only
     * under lock().
     */
    private final boolean _needsEnableOut[] = new boolean[1];
    
    /**
     * One-element array carrying plugin data into set_untypedI; written only under lock() in
     * set_default_datareader_qos.
     */
    private final Object _serializeOption[] = new Object[1];

    private String _scratchTopicName = null;

    /**
     * Shared static instances created at class load, so every null-profile or null-library failure
     * rethrows the same exception object.
     */
    private static final RuntimeException NULL_PROFILE = new RETCODE_BAD_PARAMETER("null profile");
    private static final RuntimeException NULL_LIBRARY = new RETCODE_BAD_PARAMETER("null library");

    /**
     * Adapts NativeStructMixin to the subscriber's own QoS: scratchpad, native get and native set.
     * The set path ignores use_profile and other_args.
     */
    private final class SubscriberQosMixin extends NativeStructMixin {

        public SubscriberQosMixin() {
            super(SubscriberImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return SubscriberImpl.get_scratchpad_subscriber_qosI(entity);
        }

        @Override
        protected int get_native_structI(long entity, long qos, Object other_arg) {
            return SubscriberImpl.DDS_Subscriber_get_qos(entity, qos);
        }

        @Override
        protected int set_native_structI(
                long entity,
                long qos,
                boolean use_default,
                boolean use_profile,
                Object[] other_args) {
            return SubscriberImpl.DDS_Subscriber_set_qos(entity, qos, use_default);
        }

    }

    /**
     * Adapts NativeFactoryMixin to data readers: native creation, Java wrapping, linking the
     * native and Java objects, deletion, and default reader QoS get and set.
     */
    private final class DataReaderFactoryMixin extends NativeFactoryMixin {

        public DataReaderFactoryMixin() {
            super(SubscriberImpl.this);
        }

        @Override
        protected long get_scratchpadI(long entity) {
            return SubscriberImpl.get_scratchpad_datareader_qosI(entity);
        }

        /**
         * The override only forwards to super. Because it is declared in this nested class, code
         * in SubscriberImpl, such as lookup_datareaderI, can call it on _dataReaderFactory.
         */
        @Override
        protected Entity wrap_with_java_entity(
                long native_product, Listener listener, int mask, Object[] other_args) {
            return super.wrap_with_java_entity(native_product, listener, mask, other_args);
        }

        @Override
        protected long create_native_entity(
                long factory,
                long qos,
                boolean use_default_qos,
                long   listener,
                int    mask,
                boolean[] needs_enable_out,
                Object[] other_args) {

            // Needs the full three-element layout built by create_datareader. The topic must still
            // be alive before its native pointer and type plugin are read.
            check_for_array_minimum_length(other_args, 3);

                NativeTopicDescription topicDesc =
                        (NativeTopicDescription)other_args[0];
                topicDesc.check_aliveI();
                
                long nativeTopic = topicDesc.get_native_topic_description_pointerI();
                
                Boolean useTopicQos = (Boolean)other_args[1];
                long typePlugin = ((NativeTopicDescription)other_args[0]).get_type_support_native_peer();
                Object serializeOption = other_args[2];


                // The native call creates the reader disabled and writes needs_enable_out for the
                // caller to act on; useTopicQos is unboxed here, so a null flag would throw.
                return SubscriberImpl.DDS_Subscriber_create_datareader_disabledI(
                    factory,
                    typePlugin,
                    needs_enable_out,
                    nativeTopic,
                    qos,
                    use_default_qos,
                    useTopicQos,
                    listener,
                    mask,
                    serializeOption);
            
        }

        @Override
        protected Entity create_java_entity(
                long native_product,
                Listener listener,
                int mask,
                Object[] other_args) {
            // Only the topic is needed; the topic description builds the Java reader for the
            // native handle, with the given listener and mask.
            check_for_array_minimum_length(other_args, 1);

            NativeTopicDescription topicDesc =
                    (NativeTopicDescription)other_args[0];
            return topicDesc.create_datareaderI(
                    native_product, (DataReaderListener)listener, mask);
        }

        @Override
        protected int initialize_native_to_java_pointer(
                long native_product, Entity java_product) {
            // The key hash is taken from the new Java reader and stored with the native-to-Java
            // link.
            KeyHash_t keyHash = ((DataReaderImpl)java_product).get_key_hash();

            return SubscriberImpl.initialize_native_to_java_datareader_pointer(
                    native_product, java_product, keyHash);
        }

        @Override
        protected int destroy_native_entity(long factory, long product) {
            return SubscriberImpl.DDS_Subscriber_delete_datareader(factory, product);
        }

        @Override
        protected int get_native_structI(
                long entity,
                long qos,
                Object other_arg) {
            // Null when reached through get_default_datareader_qos.
            String topic_name = (String)other_arg; /* may be null */
           return SubscriberImpl.DDS_Subscriber_get_default_datareader_qos_w_topic_name(
                    entity, qos, topic_name);
        }

        @Override
        protected int set_native_structI(
                long entity,
                long qos,
                boolean use_default,
                boolean use_profile,
                Object[] other_args) {
            // Profile branch: qos is unused, and other_args carries the library name and the
            // profile name.
            if (use_profile) {
                check_for_array_minimum_length(other_args, 2);
                return SubscriberImpl.DDS_Subscriber_set_default_datareader_qos_with_profile(
                        entity,
                        (String)other_args[0], /* library_name */
                        (String)other_args[1]); /* profile_name */
            }
            // Plain branch: other_args[0] is the plugin data, null when the default sentinel was
            // passed.
            check_for_array_minimum_length(other_args, 1);
            return SubscriberImpl.DDS_Subscriber_set_default_datareader_qos(
                    entity,
                    qos,
                    use_default,
                    other_args[0]); /* plugin data */
        }

    }

    private static native int
    DDS_Subscriber_get_qos(
            long subscriber,
            long qos);

    private static native int
    DDS_Subscriber_set_qos(
            long subscriber,
            long qos,
            boolean use_default);

    private static native int
    DDS_Subscriber_set_qos_with_profile(
            long subscriber,
            String library_name,
            String profile_name);

    private static native String
    DDS_Subscriber_get_default_library(
            long subscriber);

    private static native int
    DDS_Subscriber_set_default_library(
            long subscriber,
            String library_name);
    
    /**
     * The parameter is named participant, but every caller passes this subscriber's native
     * pointer.
     */
    private static native String
    DDS_Subscriber_get_default_profile(
            long participant);
    
    private static native int
    DDS_Subscriber_set_default_profile(
            long participant,
            String library_name,
            String profile_name);
    
    private static native String
    DDS_Subscriber_get_default_profile_library(
            long participant);

    private static native long
    get_scratchpad_subscriber_qosI(long subscriber);

    private static native long
    DDS_Subscriber_create_datareader_disabledI(
            long factory,
            long type_plugin,
            boolean[] needs_enable_out,
            long native_topic,
            long qos,
            boolean use_default_qos,
            boolean use_topic_qos,
            long listener,
            int mask,
            Object serialize_option);

    private static native int
    DDS_Subscriber_delete_datareader(
            long subscriber,
            long datareader);

    private static native int
    initialize_native_to_java_datareader_pointer(
            long native_datareader,
            Object java_datareader,
            Object key_hash);

    private static native int
    DDS_Subscriber_get_default_datareader_qos(
            long subscriber,
            long qos);

    private static native int
    DDS_Subscriber_get_default_datareader_qos_w_topic_name(
            long subscriber,
            long qos,
            String topic_name);

    private static native int
    DDS_Subscriber_set_default_datareader_qos(
            long subscriber,
            long qos,
            boolean use_default,
            Object serialize_option);

    private static native int
    DDS_Subscriber_set_default_datareader_qos_with_profile(
            long subscriber,
            String library_name,
            String profile_name);

   private static native long
    get_scratchpad_datareader_qosI(long subscriber);

    /**
     * Returns 0 when no reader matches; writes needs_enable_out[0], which lookup_datareaderI reads
     * afterwards.
     */
    private static native long
    DDS_Subscriber_lookup_datareaderI(long subscriber,
                                      boolean[] needs_enable_out,
                                      long topic_description,
                                      String topic_name);

    private static native int
    DDS_Subscriber_notify_datareaders(
            long subscriber);

    private static native int
    DDS_Subscriber_begin_access(
            long subscriber);

    private static native int
    DDS_Subscriber_end_access(
            long subscriber);

    private static native int
    DDS_Subscriber_get_datareaders(
            long subscriber,
            long readers,
            int sample_states,
            int view_states,
            int instance_states);

    private static native int
    DDS_Subscriber_call_listener(
            long subscriber,
            int status_kind_mask);

    private static native int
    DDS_Subscriber_delete_contained_entities(
            long subscriber);

    /**
     * Returns 0 when there is no participant, which get_participant reports as already deleted.
     */
    private static native long
    DDS_Subscriber_get_participant(
            long subscriber);
    
    private static native int
    DDS_Subscriber_get_all_datareaders(
            long subscriber,
            long readers);
    
    private static native long
    DDS_Subscriber_lookup_datareader_by_name(
            long subscriber,
            String datareader_name);
}
