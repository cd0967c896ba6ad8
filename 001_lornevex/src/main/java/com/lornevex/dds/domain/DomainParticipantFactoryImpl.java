/*
 * Java wrapper around a native domain participant factory, reached only through static native
 * methods and a long handle held in a static field. Participant creation, deletion and the default
 * participant QoS go through an inner NativeFactoryMixin subclass, and the factory's own QoS goes
 * through an inner NativeStructMixin subclass. Each mixin supplies the native callbacks for
 * borrowing scratchpads, creating or destroying entities, and reading or writing native structs.
 * Most profile queries follow one fixed order: check the handle, check the argument for null,
 * initialize scratchpads, borrow a native scratchpad, fill it natively, check the return code,
 * then pull the values into the Java object. Thread priorities and plugin data of the default
 * participant QoS are cached between calls to avoid native round trips.
 */
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.PropertyQosPolicyHelper;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_OUT_OF_RESOURCES;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TypeSupport;
import com.lornevex.dds.topic.builtin.ServiceRequestTypeSupport;
import com.lornevex.dds.type.builtin.BytesTypeSupport;
import com.lornevex.dds.type.builtin.KeyedBytesTypeSupport;
import com.lornevex.dds.type.builtin.KeyedStringTypeSupport;
import com.lornevex.dds.type.builtin.StringTypeSupport;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

/**
 * Wraps the single native factory handle obtained in the package-private constructor. All state
 * that reaches native code is passed as that handle plus scratchpad pointers. finalize_instanceI
 * releases the native side and zeroes the handle through after_delete_native.
 */
public final class DomainParticipantFactoryImpl extends
com.lornevex.dds.domain.DomainParticipantFactory implements com.lornevex.dds.infrastructure.NativeObject
{
    // either the global domain participant factory or 0 once the
    // DomainParticipantFactory has been finalized
    private static long _nativeFactory = 0;
    
    /**
     * Reads and writes the factory's own QoS through a factory-QoS scratchpad, using
     * DomainParticipantFactoryQosMixin's callbacks.
     */
    private final com.lornevex.dds.infrastructure.NativeStructMixin _qosMixin; 
    /**
     * Creates and deletes participants and reads or writes the default participant QoS, using
     * DomainParticipantFactoryMixin's callbacks and a participant-QoS scratchpad.
     */
    private final com.lornevex.dds.infrastructure.NativeFactoryMixin _participantFactory;

    // optimization so we won't set these thread priorities on every call
    private boolean _isThreadPriorityCached = false;
    /**
     * These three priorities are meaningful only while _isThreadPriorityCached is true. They are
     * filled either by the first get_default_participant_qos call or by
     * set_default_participant_qos with a non-default QoS.
     */
    private int _cachedEventThreadPriority;
    private int _cachedReceiverPoolThreadPriority;
    private int _cachedDatabaseThreadPriority;

    // caches the current plugin data so is doesn't have to be set on the
    // native participant every time.
    private Object _cachedPluginData = null;
    
    /**
     * Held only by set_thread_factoriesI, so concurrent callers of that method reach the native
     * call one at a time. No other method takes this lock.
     */
    private final Object _threadFactoryLock = new Object();

    /**
     * Passes the four thread factories to native code as plain Objects while holding
     * _threadFactoryLock. The lock is released before the return code goes through the same
     * check_return_codeI step as the other native int results in this class.
     */
    public void set_thread_factoriesI(
        ThreadFactory receive_thread_factory,
        ThreadFactory event_thread_factory,
        ThreadFactory db_thread_factory,
        ThreadFactory asynch_pub_thread_factory)  {
        
        int retcode;
        
        synchronized(_threadFactoryLock) {
            retcode = 
            DDS_DomainParticipantFactory_set_thread_factoriesI(
                receive_thread_factory,
                event_thread_factory,
                db_thread_factory,
                asynch_pub_thread_factory);
        }

        RETCODE_ERROR.check_return_codeI(retcode);
    }

    /**
     * Returns the static handle, which becomes zero once clear_native_pointer runs. Every native
     * call in this class receives this value as its factory argument.
     */
    public long get_native_pointer() {
        return _nativeFactory;
    }

    public void before_delete_native() {
    }

    /**
     * Called by finalize_instanceI only after native finalization returned a code that passed the
     * check. It zeroes the handle first and then cleans up both mixins.
     */
    public void after_delete_native() {
        clear_native_pointer();
        _qosMixin.cleanup();
        _participantFactory.cleanup();
    }

    public void clear_native_pointer() {
        // The field is static, so zeroing it here affects every instance of this class, not only
        // this one.
        _nativeFactory = 0;
    }

    public boolean is_alive() {
        // Liveness is decided by AbstractNativeObject.is_aliveI against this object. Several query
        // methods below return null instead of throwing when this reports false.
        return com.lornevex.dds.infrastructure.AbstractNativeObject.is_aliveI(this);
    }

    public static void set_product_JMS() {
        // Static, so it can be called without a factory instance; it forwards directly to native
        // code.
        DDS_DomainParticipantFactory_set_product_JMS();
    }

    /**
     * Creates the participant disabled in native code through the mixin, caches its QoS, and then
     * optionally registers the built-in types. If any later step fails, the participant is deleted
     * again, so the caller gets either a fully set up participant, null, or a rethrown
     * RuntimeException.
     */
    public com.lornevex.dds.domain.DomainParticipant create_participant(
        int domainId,
        com.lornevex.dds.domain.DomainParticipantQos qos,
        com.lornevex.dds.domain.DomainParticipantListener listener,
        int mask) {

        DomainParticipantImpl domainParticipant = null;
        
        String methodName = "create_participant";
        
        // When the shared native scratchpads cannot be set up, this method logs the failure and
        // returns null. The default-QoS methods raise ERROR_CREATING_OBJECTS_PER_WORKER in the
        // same situation.
        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            ModuleLogger.DDS.log(2, getClass(), methodName,
                    "!initialize shared state");
            return null;
        }

        // Uses reference identity with the PARTICIPANT_QOS_DEFAULT sentinel, so only that exact
        // object selects default QoS. An equal but distinct QoS object is treated as explicit.
        boolean useDefaultQos = qos == com.lornevex.dds.domain.DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT;

        // The argument array layout is fixed: index 0 holds the boxed domain id and index 1 holds
        // the plugin data. create_native_entity reads both by position. For default QoS the plugin
        // data is null, because the sentinel's own type_support is not consulted.
        domainParticipant = (DomainParticipantImpl)_participantFactory.create_entityI(qos,
                useDefaultQos, listener, mask, new Object[]{domainId,
                        (useDefaultQos) ? null : qos.type_support.plugin_data});

        try {
            // With default QoS, the participant caches the concrete default values read back from
            // native code rather than the sentinel object. For an explicit QoS, it caches the
            // caller's object.
            if (domainParticipant != null) {
                /* cache the qos */
                if (useDefaultQos) {
                    /* get the default qos and save it in the shadow qos */
                    DomainParticipantQos cachedQos = new DomainParticipantQos();
                    get_default_participant_qos(cachedQos);
                    domainParticipant.cache_qos(cachedQos);
                } else {
                    domainParticipant.cache_qos(qos);
                }
            }
        } catch (RETCODE_ERROR err) {
            ModuleLogger.DDS.log(2, getClass(), methodName,
                    "!initialize default QoS");
            _participantFactory.delete_entityI(domainParticipant);
            domainParticipant = null;
        } catch (RuntimeException rex){
            _participantFactory.delete_entityI(domainParticipant);
            throw rex;
        }
        
        if (domainParticipant != null) {
            try {
                
                boolean autoRegisterBuiltinTypes = true;
    
                // Looks up the auto-register switch in the caller's qos.property. Registration
                // stays on unless that property is present with one of the recognised "off"
                // values.
                Property_t property = PropertyQosPolicyHelper.lookup_property(qos.property,
                                                                              "dds.builtin_type.auto_register");
    
                if (property != null) {
                    // "0" must match exactly, while "false" and "no" match in any case. Example:
                    // "FALSE" or "No" disable registration, but "off", "1" or "" leave it enabled.
                    if (property.value.equals("0")                 ||
                        property.value.equalsIgnoreCase("false") ||
                        property.value.equalsIgnoreCase("no")) {
                        
                        autoRegisterBuiltinTypes = false;
                    }
                }
                
                if (autoRegisterBuiltinTypes) {
                    register_builtin_types(domainParticipant);
                }
            } catch (RuntimeException e) {
                /* If register_builtin_types() fails, just destroy the 
                 * participant we created and return null. 
                 */            
                _participantFactory.delete_entityI(domainParticipant);
                domainParticipant = null;
            }
        }
        
        return domainParticipant;
    }

    /**
     * Resolves library and profile names from factory defaults, loads that profile's participant
     * QoS into a fresh object, and then delegates to create_participant. Because that object is
     * never the sentinel, creation always takes the explicit-QoS path.
     */
    public com.lornevex.dds.domain.DomainParticipant create_participant_with_profile(
        int domainId,
        java.lang.String library_name,
        java.lang.String profile_name,
        com.lornevex.dds.domain.DomainParticipantListener listener,
        int mask) {

        DomainParticipant domainParticipant = null;
        DomainParticipantQos modifiedQos = new DomainParticipantQos();

        // A dead factory returns null here without throwing.
        // set_default_participant_qos_with_profile uses check_aliveI in the same position instead.
        if(!is_alive()){
            return null;
        }

        // A null profile replaces both names with the defaults, even when the caller supplied a
        // library. Example: library "A" with profile null uses the default profile's own library,
        // not "A".
        if (profile_name == null) {
            profile_name = get_default_profile();
            library_name = get_default_profile_library();
        }

        // Still null after substitution means no default profile is configured, so NULL_PROFILE is
        // raised through Utilities.rethrow.
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return null;
        }

        // A profile with no library falls back to the default library. NULL_LIBRARY is raised only
        // when that fallback is null as well.
        if (library_name == null) {
            library_name = get_default_library();
            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return null;
            }
        }

        // Errors while loading the profile surface as exceptions from the profile lookup, before
        // any participant is created.
        get_participant_qos_from_profile(modifiedQos, library_name, profile_name);

        domainParticipant = create_participant(domainId,modifiedQos,listener,mask);

        modifiedQos = null;

        return domainParticipant;
    }

    public void unregister_thread()  {
        long nativeSelf = get_native_pointer();

        // Passes the factory handle to native code so it can forget the calling thread; the return
        // code then goes through the usual check.
        int retCode = DDS_DomainParticipantFactory_unregister_threadI(nativeSelf);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    public void delete_participant(com.lornevex.dds.domain.DomainParticipant participant) {
        // Delegates to the mixin, which ends in destroy_native_entity calling the native delete
        // with this factory's handle.
        _participantFactory.delete_entityI(participant);
    }

    /**
     * Fills qos with the native default participant QoS through the mixin's get_untypedI, which
     * ends in DomainParticipantFactoryMixin.get_native_structI. The three thread priorities are
     * then reconciled with the Java-side cache.
     */
    public void get_default_participant_qos(
        com.lornevex.dds.domain.DomainParticipantQos qos) {

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }
        
        // The mixin borrows the participant-QoS scratchpad, asks native code for the defaults, and
        // copies them into qos.
        _participantFactory.get_untypedI(qos);

        // Once cached, the cached priorities overwrite whatever native code returned. Example:
        // after set_default_participant_qos with event priority 10, every later get reports 10
        // from the cache.
        if(_isThreadPriorityCached){
            qos.event.thread.priority = _cachedEventThreadPriority;
            qos.receiver_pool.thread.priority = _cachedReceiverPoolThreadPriority;
            qos.database.thread.priority = _cachedDatabaseThreadPriority;
        } else {
            // The following values are the native default thread priority, the
            // default QoS is coming from deep in native code so we load these
            // values here the first time to prevent having to make expensive
            // native to Java calls later.
            _cachedEventThreadPriority = qos.event.thread.priority;
            // On the first call, the values just read from native code become the cache, so later
            // calls can skip re-reading them.
            _cachedReceiverPoolThreadPriority = qos.receiver_pool.thread.priority;
            _cachedDatabaseThreadPriority = qos.database.thread.priority;

            _isThreadPriorityCached = true;
        }

    }

    /**
     * Pushes qos into native code as the new default participant QoS through the mixin's
     * set_untypedI. It then either refreshes or drops the Java-side caches, depending on whether
     * the sentinel was passed.
     */
    public void set_default_participant_qos(com.lornevex.dds.domain.DomainParticipantQos qos) {

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }
        
        // Identity comparison with the sentinel, the same rule create_participant uses.
        boolean use_default = qos == com.lornevex.dds.domain.DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT;

        // The array layout is fixed: index 0 holds the previously cached plugin data and index 1
        // holds the new one, or null for default. DomainParticipantFactoryMixin.set_native_structI
        // reads both by position.
        _participantFactory.set_untypedI(qos, use_default, false, new Object[]{
                            _cachedPluginData,
                            (use_default) ? null : qos.type_support.plugin_data});

        /* copy the trheads priorities into the cache */
        if (!use_default) {
            _cachedEventThreadPriority = qos.event.thread.priority;
            _cachedReceiverPoolThreadPriority = qos.receiver_pool.thread.priority;
            _cachedDatabaseThreadPriority = qos.database.thread.priority;
            _isThreadPriorityCached = true;
            /* cache the plugin data of the participant QoS */
            _cachedPluginData = qos.type_support.plugin_data;
        } else {
            // Resetting to defaults drops both caches. The next get_default_participant_qos then
            // records fresh priorities from native code, and the next set passes null as the
            // previous plugin data.
            _isThreadPriorityCached = false;
            _cachedPluginData = null;
        }
    }

    /**
     * Applies the same name resolution as create_participant_with_profile, then installs the
     * profile's participant QoS as the factory default.
     */
    public void set_default_participant_qos_with_profile(
        java.lang.String library_name,
        java.lang.String profile_name) {

        DomainParticipantQos modifiedQos = new DomainParticipantQos();

        // Unlike the create variant, a dead factory raises an exception here instead of returning
        // null.
        AbstractNativeObject.check_aliveI(this);

        if (profile_name == null) {
            profile_name = get_default_profile();
            library_name = get_default_profile_library();
        }

        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
            return;
        }

        if (library_name == null) {
            library_name = get_default_library();
            if (library_name == null) {
                Utilities.rethrow(NULL_LIBRARY);
                return;
            }
        }

        // The fresh QoS is never the sentinel, so set_default_participant_qos refreshes the
        // priority and plugin-data caches from the profile's values.
        get_participant_qos_from_profile(modifiedQos, library_name, profile_name);

        set_default_participant_qos(modifiedQos);

        modifiedQos = null;
    }

    /**
     * Returns null for a dead factory or when native code reports no participant for domain_id.
     */
    public com.lornevex.dds.domain.DomainParticipant lookup_participant(int domain_id) {

        if(!is_alive()){
            return null;
        }
        
        DomainParticipant javaParticipant = null;

        long nativeParticipant = DDS_DomainParticipantFactory_lookup_participant(
            get_native_pointer(), domain_id);
        
        // A zero native pointer means no match. A non-zero pointer is mapped back to its Java
        // object by DomainParticipantImpl.get_participantI.
        if (nativeParticipant != 0) {
            javaParticipant = (DomainParticipant)
                DomainParticipantImpl.get_participantI(nativeParticipant);
        }
        
        return javaParticipant;
    }

    public void get_qos(com.lornevex.dds.domain.DomainParticipantFactoryQos qos) {
        // The mixin reads the factory QoS into a borrowed scratchpad and copies it into qos.
        _qosMixin.get_untypedI(qos);
    }

    public void set_qos(com.lornevex.dds.domain.DomainParticipantFactoryQos qos) {
        // No extra arguments are passed, and DomainParticipantFactoryQosMixin.set_native_structI
        // ignores use_default, properties_only and the array anyway.
        _qosMixin.set_untypedI(qos, false, false, null);
    }

    /**
     * The load, reload and unload methods each require a live factory and forward its handle to
     * the matching native call, followed by the usual return-code check.
     */
    public void load_profiles()  {

        AbstractNativeObject.check_aliveI(this);

        int retCode = DDS_DomainParticipantFactory_load_profiles(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);

    }

    public void reload_profiles()  {

        AbstractNativeObject.check_aliveI(this);

        int retCode = DDS_DomainParticipantFactory_reload_profiles(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);

    }

    public void unload_profiles()  {

        AbstractNativeObject.check_aliveI(this);
        int retCode = DDS_DomainParticipantFactory_unload_profiles(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Returns null for a dead factory. Otherwise it returns whatever string native code gives,
     * which may itself be null when nothing is set.
     */
    public java.lang.String get_default_library() {

        if(!is_alive()){ 
            return null;
        }
        
        String default_library = 
        
        DDS_DomainParticipantFactory_get_default_library(get_native_pointer());

        return default_library;
    }

    /**
     * Raises an exception for a dead factory, then lets native code validate library_name through
     * its return code.
     */
    public void set_default_library(java.lang.String library_name)  {

        AbstractNativeObject.check_aliveI(this);

        int retCode = DDS_DomainParticipantFactory_set_default_library(
            get_native_pointer(), library_name);
        RETCODE_ERROR.check_return_codeI(retCode);

    }

    /**
     * Like get_default_library, this returns null for a dead factory rather than throwing. The
     * create and set-default profile methods rely on it for name fallback.
     */
    public java.lang.String get_default_profile() {

        if(!is_alive()){ 
            return null;
        }
        
        String default_profile = 
        
        DDS_DomainParticipantFactory_get_default_profile(get_native_pointer());

        return default_profile;
    }

    /**
     * Sets both names in one native call, so library and profile are stored together.
     */
    public void set_default_profile(
        java.lang.String library_name,
        java.lang.String profile_name) {

        AbstractNativeObject.check_aliveI(this);

        int retCode = DDS_DomainParticipantFactory_set_default_profile(
            get_native_pointer(), library_name, profile_name);
        RETCODE_ERROR.check_return_codeI(retCode);

    }

    /**
     * This is the library paired with the default profile, which can differ from
     * get_default_library. The profile-based create and set-default methods use it when the
     * profile name is null.
     */
    public java.lang.String get_default_profile_library() {

        if(!is_alive()){ 
            return null;
        }

        String default_profile_library = DDS_DomainParticipantFactory_get_default_profile_library(
            get_native_pointer());

        return default_profile_library;
    }

    /**
     * Fills qos with the factory QoS stored under the named profile, using the shared
     * scratchpad-then-pull order.
     */
    public void get_participant_factory_qos_from_profile(
        com.lornevex.dds.domain.DomainParticipantFactoryQos qos,
        java.lang.String library_name,
        java.lang.String profile_name) {

        AbstractNativeObject.check_aliveI(this);

        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }

        // Borrows the factory-QoS scratchpad, lets native code fill it from the profile, and only
        // after the return-code check copies it into qos. On failure, qos is left untouched.
        long native_ptr = get_scratchpad_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_participant_factory_qos_from_profile(
            get_native_pointer(), native_ptr, library_name, profile_name);

        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_participant_qos_from_profile(
        com.lornevex.dds.domain.DomainParticipantQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }

        // Uses the participant-QoS scratchpad, the same kind of scratchpad
        // DomainParticipantFactoryMixin.get_scratchpadI hands out.
        long native_ptr = get_scratchpad_participant_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_participant_qos_from_profile(
            get_native_pointer(), native_ptr, library_name, profile_name);
        
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_publisher_qos_from_profile(
        com.lornevex.dds.publication.PublisherQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }

        // Same order as the participant variant, but with the publisher-QoS scratchpad and native
        // call.
        long native_ptr = get_scratchpad_publisher_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_publisher_qos_from_profile(
            get_native_pointer(), native_ptr, library_name, profile_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_subscriber_qos_from_profile(
        com.lornevex.dds.subscription.SubscriberQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }
            
        // Same order as the participant variant, but with the subscriber-QoS scratchpad and native
        // call.
        long native_ptr = get_scratchpad_subscriber_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_subscriber_qos_from_profile(
            get_native_pointer(), native_ptr, library_name, profile_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_datawriter_qos_from_profile(
        com.lornevex.dds.publication.DataWriterQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        // Delegates with a null topic name, so only library and profile select the values.
        get_datawriter_qos_from_profile_w_topic_name(qos,
            library_name, profile_name, null);
    }

    /**
     * The topic name is passed to native code along with the library and profile names as part of
     * selecting the DataWriter QoS. A null topic name is what the three-argument overload passes.
     */
    public void get_datawriter_qos_from_profile_w_topic_name(
        com.lornevex.dds.publication.DataWriterQos qos,
        java.lang.String library_name,
        java.lang.String profile_name,
        java.lang.String topic_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }

        long native_ptr = get_scratchpad_datawriter_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_datawriter_qos_from_profile_w_topic_name(
            get_native_pointer(), native_ptr, library_name, profile_name, topic_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_datareader_qos_from_profile(
        com.lornevex.dds.subscription.DataReaderQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        // Delegates with a null topic name, like the DataWriter overload.
        get_datareader_qos_from_profile_w_topic_name(qos,
            library_name, profile_name, null);
    }

    /**
     * Mirrors the DataWriter variant, but uses the DataReader-QoS scratchpad and native call.
     */
    public void get_datareader_qos_from_profile_w_topic_name(
        com.lornevex.dds.subscription.DataReaderQos qos,
        java.lang.String library_name,
        java.lang.String profile_name,
        java.lang.String topic_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }
        
        long native_ptr = get_scratchpad_datareader_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_datareader_qos_from_profile_w_topic_name(
            get_native_pointer(), native_ptr, library_name, profile_name, topic_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    public void get_topic_qos_from_profile(
        com.lornevex.dds.topic.TopicQos qos,
        java.lang.String library_name,
        java.lang.String profile_name)  {
        
        // Delegates with a null topic name.
        get_topic_qos_from_profile_w_topic_name(qos, library_name,
            profile_name, null);
    }

    /**
     * Mirrors the DataWriter variant, but uses the topic-QoS scratchpad and native call.
     */
    public void get_topic_qos_from_profile_w_topic_name(
        com.lornevex.dds.topic.TopicQos qos,
        java.lang.String library_name,
        java.lang.String profile_name,
        java.lang.String topic_name)  {
        
        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(qos);

        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            Utilities.rethrow(ERROR_CREATING_OBJECTS_PER_WORKER);
        }
        
        long native_ptr = get_scratchpad_topic_qosI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_topic_qos_from_profile_w_topic_name(
            get_native_pointer(), native_ptr, library_name, profile_name, topic_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        qos.pull_from_nativeI(native_ptr);
    }

    /**
     * Fills library_names with the names of the loaded QoS profile libraries. If scratchpad setup
     * fails, the sequence is cleared and the method returns without an exception.
     */
    public void get_qos_profile_libraries(
        com.lornevex.dds.infrastructure.StringSeq library_names) {

        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(library_names);
        
        String methodName = "get_qos_profile_libraires";
        
        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            ModuleLogger.DDS.log(2, getClass(), methodName, 
                    "!initialize shared state");
            library_names.clear();
            return;
        }

        // Borrows a native string sequence, fills it, copies it into library_names, and then hands
        // it back with return_scratchpad_stringseqI.
        long nativeLibNames = get_scratchpad_stringseqI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_qos_profile_libraries(
            get_native_pointer(), nativeLibNames);
        RETCODE_ERROR.check_return_codeI(retCode);

        library_names.pull_from_nativeI(nativeLibNames);

        return_scratchpad_stringseqI(get_native_pointer(), nativeLibNames);

    }

    /**
     * Works like get_qos_profile_libraries but lists the profiles in library_name. On scratchpad
     * setup failure, profile_names is cleared and no exception is raised.
     */
    public void get_qos_profiles(
        com.lornevex.dds.infrastructure.StringSeq profile_names,
        java.lang.String library_name) {

        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(profile_names);
        String methodName = "get_qos_profiles";
        
        if(!DDS_DomainParticipantFactory_initialize_scratchpadsI()){
            ModuleLogger.DDS.log(2, getClass(), methodName,
                    "!initialize shared state");
            profile_names.clear();
            return;
        }

        // Borrows a native string sequence, fills it with the profile names of library_name, and
        // returns it after the copy into profile_names.
        long nativeProfileNames = get_scratchpad_stringseqI(get_native_pointer());

        int retCode = DDS_DomainParticipantFactory_get_qos_profiles(
            get_native_pointer(), nativeProfileNames, library_name);
        RETCODE_ERROR.check_return_codeI(retCode);

        profile_names.pull_from_nativeI(nativeProfileNames);

        return_scratchpad_stringseqI(get_native_pointer(), nativeProfileNames);

    }

    /**
     * Returns null when native code finds no such type. Otherwise it wraps the native type code
     * through TypeCodeFactory.
     */
    public com.lornevex.dds.typecode.TypeCode get_typecode_from_type_library(
        java.lang.String library_name,
        java.lang.String type_name) {

        TypeCode tc = null;

        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(type_name);

        // Only type_name is null-checked; library_name goes to native code as given.
        long nativeTypeCode = DDS_DomainParticipantFactory_get_typecode_from_type_library(
            get_native_pointer(), library_name, type_name);

        if (nativeTypeCode != 0) {
            tc = TypeCodeFactory.get_instance().create_tc_from_native(nativeTypeCode);
        }

        return tc;
    }

    /**
     * Same as get_typecode_from_type_library but looks the type up by name alone, with zero from
     * native code meaning not found.
     */
    public com.lornevex.dds.typecode.TypeCode get_typecode_from_config(
        java.lang.String type_name) {

        TypeCode tc = null;

        AbstractNativeObject.check_aliveI(this);
        check_for_null_argumentI(type_name);

        long nativeTypeCode = DDS_DomainParticipantFactory_get_typecode_from_config(
            get_native_pointer(), type_name);

        if (nativeTypeCode != 0) {
            tc = TypeCodeFactory.get_instance().create_tc_from_native(nativeTypeCode);
        }

        return tc;
    }

    /**
     * Copies params into a borrowed native config-params scratchpad and creates the participant
     * from the named configuration. It returns the matching Java participant, or null when native
     * creation yields zero.
     */
    public com.lornevex.dds.domain.DomainParticipant create_participant_from_config_w_params(
        java.lang.String configuration_name,
        com.lornevex.dds.infrastructure.DomainParticipantConfigParams_t params) {

        DomainParticipant domainParticipant = null;

        long nativeParams = get_scratchpad_participant_config_paramsI();
        params.push_to_nativeI(nativeParams);

        long nativeParticipant = DDS_DomainParticipantFactory_create_participant_from_config_w_params(
            get_native_pointer(), configuration_name, nativeParams);

        // The scratchpad is returned right after the native call and before the result is
        // inspected, so it is released whether or not creation succeeded.
        return_scratchpad_participant_config_paramsI(nativeParams);

        if (nativeParticipant != 0) {
            domainParticipant = (DomainParticipant)
                DomainParticipantImpl.get_participantI(nativeParticipant);
        }

        return domainParticipant;
    }

    /**
     * Uses PARTICIPANT_CONFIG_PARAMS_DEFAULT and logs a null result instead of throwing, so
     * callers must check for null.
     */
    public com.lornevex.dds.domain.DomainParticipant create_participant_from_config(
        java.lang.String configuration_name) {
        
        String methodName = "create_participant_from_config";
        
        DomainParticipant domainParticipant =
            create_participant_from_config_w_params(configuration_name,
                PARTICIPANT_CONFIG_PARAMS_DEFAULT);

        if(domainParticipant == null){
            ModuleLogger.DDS.log(2, getClass(), methodName,
                    "!create_participant_from_config_w_params");
        }
       
        return domainParticipant;
    }

    public com.lornevex.dds.domain.DomainParticipant lookup_participant_by_name(
        java.lang.String participant_name) {

        // A zero native pointer means no participant has that name, and null is returned.
        long nativeParticipant = DDS_DomainParticipantFactory_lookup_participant_by_name(
           get_native_pointer(), participant_name);

        if (nativeParticipant != 0) {
            return (DomainParticipant)
                DomainParticipantImpl.get_participantI(nativeParticipant);
        }

        return null;
    }

    public void register_type_support(
        com.lornevex.dds.topic.TypeSupport type_support,
        java.lang.String type_name)  {

        // Hands the Java TypeSupport object and name to native code under this factory's handle;
        // the return code goes through the usual check.
        int retCode =
        DDS_DomainParticipantFactory_register_type_support(get_native_pointer(),
            type_support, type_name);
        RETCODE_ERROR.check_return_codeI(retCode);

    }

    /*
     * Finalizes the native factory instance and releases the Java side state.
     */
    protected void finalize_instanceI() {
        // If the native finalize reports a failure, check_return_codeI runs before
        // after_delete_native, so the handle and the mixins are kept.
        before_delete_native();
        int retCode = DDS_DomainParticipantFactory_finalize_instance();
        RETCODE_ERROR.check_return_codeI(retCode);
        after_delete_native();
    }

    /**
     * Raises the shared NULL_ARGUMENT instance for null. Callers use it before touching
     * scratchpads, so a null argument fails without any native call.
     */
    protected final void check_for_null_argumentI(Object arg) {
        if(arg == null){
            Utilities.rethrow(NULL_ARGUMENT);
        }
    }
    
    /**
     * These four exceptions are created once when the class loads. The same instance is passed to
     * Utilities.rethrow every time its case occurs.
     */
    private static final RuntimeException ERROR_CREATING_OBJECTS_PER_WORKER = 
        new RETCODE_OUT_OF_RESOURCES("error creating objects per worker");
    
    private static final RuntimeException NULL_PROFILE = 
            new RETCODE_BAD_PARAMETER("null profile");
    
    private static final RuntimeException NULL_LIBRARY = 
        new RETCODE_BAD_PARAMETER("null library");
    
    private static final RuntimeException NULL_ARGUMENT = 
        new RETCODE_BAD_PARAMETER("null argument");
    
    /**
     * Registers the string, bytes, keyed string and keyed bytes built-in types under their own
     * type names. Any exception propagates to create_participant, which then deletes the
     * participant.
     */
    private void register_builtin_types(DomainParticipant participant) {
        StringTypeSupport.register_type(participant,
                                        StringTypeSupport.get_type_name());
        BytesTypeSupport.register_type(participant,
                                       BytesTypeSupport.get_type_name());
        KeyedStringTypeSupport.register_type(participant,
                KeyedStringTypeSupport.get_type_name());
        KeyedBytesTypeSupport.register_type(participant,
                KeyedBytesTypeSupport.get_type_name());
    }

    /**
     * Fetches the native factory instance and checks it with check_for_zeroI before building the
     * mixins, which bind to this object. A logging setup error is logged and does not abort
     * construction.
     */
    DomainParticipantFactoryImpl() {
        _nativeFactory = DDS_DomainParticipantFactory_get_instance();
        com.lornevex.dds.infrastructure.AbstractNativeObject.check_for_zeroI(_nativeFactory);
        
        _qosMixin = new DomainParticipantFactoryQosMixin();
        _participantFactory = new DomainParticipantFactoryMixin();
        
        //
        // Initialize Logging from System Properties
        try {
          // A logging configuration that raises IllegalArgumentException is reported through
          // ModuleLogger, so the factory is still created.
          com.lornevex.ndds.config.Logger.get_instance().initialize_from_system_properties();
        } catch(IllegalArgumentException iax) {
          ModuleLogger.DDS.log(2, getClass(),
                               "<init>",
                               "Incorrectly configured logging: " +
                                iax.getMessage());
        }
    }

    /* -----------------------------------------------------------------------
       DomainParticipantFactory
       ----------------------------------------------------------------------- */
    
    /**
     * Wraps DDS_DomainParticipantFactory_get_instance
     */
    private static native long DDS_DomainParticipantFactory_get_instance();

    /**
     * Wraps DDS_DomainParticipantFactory_finalize_instance
     */
    private static native int DDS_DomainParticipantFactory_finalize_instance();

    /**
     * Returns false when the shared native scratchpads cannot be set up. Most QoS and profile
     * methods call it first and then either log and return, or raise
     * ERROR_CREATING_OBJECTS_PER_WORKER.
     */
    private static native boolean DDS_DomainParticipantFactory_initialize_scratchpadsI();

    private static native void DDS_DomainParticipantFactory_set_product_JMS();

    private static native int DDS_DomainParticipantFactory_set_thread_factoriesI(
        Object receive_thread_factory,
        Object event_thread_factory,
        Object db_thread_factory,
        Object asynch_pub_thread_factory);

    /**
     * Native code creates the participant disabled and reports through needs_enable_out whether
     * the mixin still has to enable it.
     */
    private static native long DDS_DomainParticipantFactory_create_participant_disabledI(
        long factory,
        boolean[] needs_enable_out,
        int domain_id,
        long qos, boolean use_default_qos,
        long listener, int mask,
        Object plugin_data);

    private static native int DDS_DomainParticipantFactory_delete_participant(
        long factory,
        long participant);

    private static native int initialize_native_to_java_participant_pointerI(
        long native_participant,
        Object java_participant);

    private static native int DDS_DomainParticipantFactory_get_default_participant_qos(
        long factory,
        long qos);

    /**
     * Receives both the previous and the new plugin data, in the order set_default_participant_qos
     * places them in its argument array.
     */
    private static native int DDS_DomainParticipantFactory_set_default_participant_qos(
        long factory,
        long qos,
        boolean use_default,
        Object previous_plugin_data,
        Object plugin_data);

    private static native long get_scratchpad_participant_qosI(long factory);

    private static native long get_scratchpad_publisher_qosI(long factory);

    private static native long get_scratchpad_subscriber_qosI(long factory);

    private static native long get_scratchpad_datawriter_qosI(long factory);

    private static native long get_scratchpad_datareader_qosI(long factory);

    private static native long get_scratchpad_topic_qosI(long factory);

    private static native long DDS_DomainParticipantFactory_lookup_participant(
        long factory, int domain_id);

    private static native int DDS_DomainParticipantFactory_get_qos(
        long factory,
        long qos);

    private static native int DDS_DomainParticipantFactory_set_qos(
        long factory,
        long qos);

    private static native int DDS_DomainParticipantFactory_load_profiles(
        long factory);

    private static native int DDS_DomainParticipantFactory_reload_profiles(
        long factory);

    private static native int DDS_DomainParticipantFactory_unload_profiles(
        long factory);

    private static native String DDS_DomainParticipantFactory_get_default_library(
        long factory);

    private static native int DDS_DomainParticipantFactory_set_default_library(
        long factory, String library_name);

    private static native String DDS_DomainParticipantFactory_get_default_profile(
        long factory);

    private static native int DDS_DomainParticipantFactory_set_default_profile(
        long factory, String library_name, String profile_name);

    private static native String DDS_DomainParticipantFactory_get_default_profile_library(
        long factory);

    private static native int DDS_DomainParticipantFactory_get_participant_factory_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_participant_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_publisher_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_subscriber_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_datawriter_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_datawriter_qos_from_profile_w_topic_name(
        long factory, long qos, String library_name, String profile_name, String topic_name);

    private static native int DDS_DomainParticipantFactory_get_datareader_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_datareader_qos_from_profile_w_topic_name(
        long factory, long qos, String library_name, String profile_name, String topic_name);

    private static native int DDS_DomainParticipantFactory_get_topic_qos_from_profile(
        long factory, long qos, String library_name, String profile_name);

    private static native int DDS_DomainParticipantFactory_get_topic_qos_from_profile_w_topic_name(
        long factory, long qos, String library_name, String profile_name, String topic_name);

    private static native int DDS_DomainParticipantFactory_get_qos_profile_libraries(
        long factory, long library_names);

    private static native int DDS_DomainParticipantFactory_get_qos_profiles(
        long factory, long profile_names, String library_name);

    private static native long DDS_DomainParticipantFactory_get_typecode_from_type_library(
        long factory, String library_name, String type_name);

    private static native long DDS_DomainParticipantFactory_get_typecode_from_config(
        long factory, String type_name);

    /**
     * Borrows and returns the factory-QoS scratchpad used by the factory QoS mixin and the
     * factory-QoS profile lookup.
     */
    private static native long get_scratchpad_qosI(long factory);

    private static native void return_scratchpad_qosI(long factory,
                                                     long native_scratchpad);

    /**
     * Borrows and returns the native string sequence used by the profile-library and profile
     * listing methods.
     */
    private static native long get_scratchpad_stringseqI(long factory);
    
    private static native void return_scratchpad_stringseqI(long factory,
            long native_stringseq);
    
    private static native int DDS_DomainParticipantFactory_unregister_threadI(
        long factory);

    private static native long DDS_DomainParticipantFactory_create_participant_from_config_w_params(
        long factory, String configuration_name, long params);

    private static native long DDS_DomainParticipantFactory_lookup_participant_by_name(
        long factory, String participant_name);

    private static native int DDS_DomainParticipantFactory_register_type_support(
        long factory, TypeSupport type_support, String type_name);

    /**
     * Takes no factory argument, unlike the other scratchpad calls;
     * create_participant_from_config_w_params returns the scratchpad after use.
     */
    private static native long get_scratchpad_participant_config_paramsI();

    private static native void return_scratchpad_participant_config_paramsI(
        long params);
    
    /**
     * Binds the generic NativeStructMixin steps to the factory-QoS natives, so get_qos and set_qos
     * get the borrow, fill and copy sequence from the base class.
     */
    private final class DomainParticipantFactoryQosMixin extends NativeStructMixin {

        public DomainParticipantFactoryQosMixin() {
            super(DomainParticipantFactoryImpl.this);
        }

        protected long get_scratchpadI(long factory) {
            return get_scratchpad_qosI(factory);
        }

        protected void return_scratchpadI(long factory, long scratchpad) {
            return_scratchpad_qosI(factory, scratchpad);
        }

        protected int get_native_structI(long factory, long scratchpad, /*Unused*/Object arg) {
            return DDS_DomainParticipantFactory_get_qos(factory, scratchpad);
        }

        /**
         * use_default, properties_only and args are ignored, so every set pushes the full
         * scratchpad contents.
         */
        protected int set_native_structI(long factory, long scratchpad,
                                        boolean use_default, boolean properties_only, /*Unused*/Object[] args) {
            return DDS_DomainParticipantFactory_set_qos(factory, scratchpad);
        }
    }
    
    /**
     * Binds the generic NativeFactoryMixin steps to participant natives. It turns the positional
     * argument arrays from create_participant and set_default_participant_qos into native calls.
     */
    private final class DomainParticipantFactoryMixin 
    extends com.lornevex.dds.infrastructure.NativeFactoryMixin {

        public DomainParticipantFactoryMixin() {
            super(DomainParticipantFactoryImpl.this);
        }

        protected long get_scratchpadI(long factory) {
            return get_scratchpad_participant_qosI(factory);
        }

        /**
         * Wraps the native participant in a DomainParticipantImpl. A missing ServiceRequest topic
         * description is only logged, so the new participant is returned either way.
         */
        protected com.lornevex.dds.infrastructure.Entity create_java_entity(long native_product, com.lornevex.dds.infrastructure.Listener listener, int mask, /*Unused*/ Object[] other_args) {
            DomainParticipantImpl impl = new DomainParticipantImpl(native_product,
                                              (DomainParticipantListener)listener,
                                              mask);
            
            TopicDescription serviceRequestTopicDescription = null;
     
            serviceRequestTopicDescription = 
                impl.lookup_topicdescription(ServiceRequestTypeSupport.SERVICE_REQUEST_TOPIC_NAME);
            
            if(serviceRequestTopicDescription == null){
                ModuleLogger.DDS.log(2, getClass(), 
                        "create_java_entity", 
                        "!lookup_topicdescription for ServiceRequest Topic Name");
            }
            
            return impl;
        }

        /**
         * Requires at least two arguments: index 0 is the boxed domain id and index 1 is the
         * plugin data, matching the array built in create_participant.
         */
        protected long create_native_entity(long factory, long qos, boolean use_default_qos, long listener, int mask, boolean[] needs_enable_out, Object[]other_args) {
            check_for_array_minimum_length(other_args, 2);
            // The cast expects an Integer; create_participant autoboxes its int domainId into that
            // slot.
            int domainId = ((Integer)other_args[0]).intValue();
            Object pluginData = other_args[1];
            return DDS_DomainParticipantFactory_create_participant_disabledI(factory,
                                                                    needs_enable_out,
                                                                    domainId,
                                                                    qos, use_default_qos,
                                                                    listener, mask, pluginData);
        }

        /**
         * Deletes the native participant product under the factory handle; delete_participant and
         * the cleanup paths of create_participant arrive here.
         */
        protected int destroy_native_entity(long factory, long product) {
            return DDS_DomainParticipantFactory_delete_participant(factory, product);
        }

        /**
         * Links the native participant to its Java object, which lets get_participantI map native
         * pointers back to Java participants.
         */
        protected int initialize_native_to_java_pointer(long native_product, com.lornevex.dds.infrastructure.Entity java_product) {
            return initialize_native_to_java_participant_pointerI(native_product,
                                                               java_product);
        }

        /**
         * Here the entity argument is the factory handle, since the struct read is the factory's
         * default participant QoS, not a participant's own QoS.
         */
        protected int get_native_structI(long entity, long scratchpad, /*Unused*/ Object arg) {
            return DDS_DomainParticipantFactory_get_default_participant_qos(entity, scratchpad);
        }

        /**
         * Requires at least two arguments: index 0 is the previous plugin data and index 1 is the
         * new plugin data. properties_only is not forwarded to native code.
         */
        protected int set_native_structI(long entity, long scratchpad, boolean use_default, boolean properties_only, Object[] other_args) {
            check_for_array_minimum_length(other_args, 2);
            Object previousPluginData = other_args[0];
            Object pluginData = other_args[1];
            return DDS_DomainParticipantFactory_set_default_participant_qos(
                                                                 entity, scratchpad,
                                                                 use_default,
                                                                 previousPluginData,
                                                                 pluginData);
        }
    }

}
