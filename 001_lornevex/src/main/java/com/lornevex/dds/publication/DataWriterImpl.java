/*
 * Implements the untyped Java side of a DDS data writer by forwarding each call through JNI to a
 * native writer, which is addressed by get_native_pointer(). Most methods follow one path: check
 * that the entity is alive and the arguments are non-null, push Java values into a native buffer
 * obtained for this writer, call the native function, check its return code, then pull any result
 * back into the caller's object. Status getters and setters delegate to NativeStructMixin inner
 * classes, one per status kind. Each mixin binds a scratchpad getter to a native get/set pair, and
 * the QoS mixin is installed by the constructor. Instance handles cross the boundary as their byte
 * values, length and validity flag, and a null handle is replaced by HANDLE_NIL before the call.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.BooleanHolder;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EntityImpl;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.SampleIdentity_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.infrastructure.WriteParams_t;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.Topic;
import com.lornevex.dds.topic.TopicImpl;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.util.Utilities;

/**
 * Typed writers call the *_untyped methods with their sample objects. This base class turns those
 * calls into native calls and also holds the status, QoS and scratchpad plumbing that all writer
 * types share.
 */
public abstract class DataWriterImpl
extends EntityImpl
implements NativeDataWriter {
    /**
     * Fills the caller's qos in place through the inherited untyped path, which uses the
     * DataWriterQosMixin installed by the constructor: scratchpad, then DDS_DataWriter_get_qos,
     * then a pull into qos.
     */
    public void get_qos(DataWriterQos qos) {
        this.get_untyped_qos(qos);
    }
    
    public void set_qos(DataWriterQos qos) {
        // The comparison is by identity, so only the DATAWRITER_QOS_DEFAULT object itself selects
        // defaults. An equal but separate DataWriterQos is applied as an explicit value.
        boolean use_default = qos == Publisher.DATAWRITER_QOS_DEFAULT;
        // Lock order is the participant's native entity first, then this writer's own lock. The
        // nested finally blocks release them in reverse order, so an exception thrown while
        // applying the QoS still releases both.
        EntityImpl.lock_native_entityI(((EntityImpl) this.get_publisher().get_participant()).get_native_pointer());
        try {
            this.lock();
            try {
                // _serializeOption is the one-element array that
                // DataWriterQosMixin.set_native_structI reads as other_args[0]. With the default
                // QoS it is set to null and qos.type_support is never read. The shared array is
                // written while the writer lock is held.
                _serializeOption[0] = use_default ? null : qos.type_support.plugin_data;
                this.set_untyped_qos(qos, use_default, _serializeOption);
            } finally {
                this.unlock();
            }
        } finally {
            EntityImpl.unlock_native_entityI(((EntityImpl) this.get_publisher().get_participant()).get_native_pointer());
        }
        
    }
    
    /**
     * Resolves a library and profile name, asks the factory to fill a fresh DataWriterQos from
     * them, then applies it through set_qos, which takes both locks. The liveness check runs first
     * because get_publisher is used to find the defaults.
     */
    public void set_qos_with_profile(String library_name, String profile_name) {
        this.check_aliveI();
        DataWriterQos datawriter_qos = new DataWriterQos();
        // A null profile_name replaces both names with the publisher's defaults, even when
        // library_name was given. For example, ("libA", null) becomes the publisher's default
        // profile and that profile's library, not "libA".
        if (profile_name == null) {
            profile_name   = get_publisher().get_default_profile();
            library_name = get_publisher().get_default_profile_library();
        }
        // If the publisher has no default profile either, the prebuilt NULL_PROFILE bad-parameter
        // exception is passed to Utilities.rethrow.
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
        }
        // A profile given without a library falls back to the publisher's default library. If that
        // is also null, NULL_LIBRARY is raised.
        if (library_name == null) {
            library_name = get_publisher().get_default_library();
        }
        if (library_name == null) {
            Utilities.rethrow(NULL_LIBRARY);
        }
        // The factory writes into datawriter_qos. The result is only applied by the set_qos call
        // that follows.
        DomainParticipantFactory.get_instance().get_datawriter_qos_from_profile(
          datawriter_qos, library_name, profile_name);
        this.set_qos(datawriter_qos);
    } 
    
    /**
     * Returns the listener stored through the untyped entity path, cast to DataWriterListener.
     */
    public DataWriterListener get_listener() {    
        return (DataWriterListener) this.get_untyped_listenerI();
    }
    
    /**
     * status_kind_mask chooses which status changes the listener receives. It is stored together
     * with the listener by the untyped entity method.
     */
    public void set_listener(DataWriterListener listener , int status_kind_mask) {
        this.set_untyped_listenerI(listener, status_kind_mask);
    }
    
    /**
     * Asks the native writer to invoke its listener for the statuses in status_kind_mask. The
     * liveness check comes first because a deleted writer has no valid native pointer.
     */
    public void call_listenerT(int status_kind_mask) {
        this.check_aliveI();
        DDS_DataWriter_call_listener(this.get_native_pointer(),status_kind_mask);
    }
    
    /**
     * Each status getter asks the matching mixin to fill the caller's object. The mixin gets its
     * scratchpad, calls the native get function into it, then copies the result into status.
     */
    public void get_liveliness_lost_status(LivelinessLostStatus status) {
        _livelinessLostStatus.get_untypedI(status);
    }
    
    /**
     * The *T setters write a status into the native writer through the same mixin. The flags
     * false, false and null mean no default, no profile and no extra arguments, and the status
     * mixins ignore all three.
     */
    public void set_liveliness_lost_statusT(LivelinessLostStatus status) {
        _livelinessLostStatus.set_untypedI(status, false, false, null);
    }
    
    
    public void get_offered_deadline_missed_status(OfferedDeadlineMissedStatus status) {
        _offeredDeadlineMissesStatus.get_untypedI(status);
    }
    
    public void set_offered_deadline_missed_statusT(OfferedDeadlineMissedStatus status) {
        _offeredDeadlineMissesStatus.set_untypedI(status, false, false, null);
    } 
    
    
    public void get_offered_incompatible_qos_status(OfferedIncompatibleQosStatus status) {
        _offeredIncompatibleQosStatus.get_untypedI(status);
    } 
    
    public void set_offered_incompatible_qos_statusT(OfferedIncompatibleQosStatus status) {
        _offeredIncompatibleQosStatus.set_untypedI(status, false, false, null);
    } 
    
    
    public void get_publication_matched_status(PublicationMatchedStatus status) {
        _publicationMatchedStatus.get_untypedI(status);
    }
    
    public void set_publication_matched_statusT(PublicationMatchedStatus status) {
        _publicationMatchedStatus.set_untypedI(status, false, false, null);
    }
    
    
    public void get_reliable_writer_cache_changed_status(ReliableWriterCacheChangedStatus status) {
        _reliableWriterCacheChangedStatus.get_untypedI(status);
    }
    
    public void set_reliable_writer_cache_changed_statusT(ReliableWriterCacheChangedStatus status) {
        _reliableWriterCacheChangedStatus.set_untypedI(status, false, false, null);
    }
    
    
    public void get_reliable_reader_activity_changed_status(ReliableReaderActivityChangedStatus status) {
        _reliableReaderActivityChangedStatus.get_untypedI(status);
    }
    
    public void set_reliable_reader_activity_changed_statusT(ReliableReaderActivityChangedStatus status) {
        _reliableReaderActivityChangedStatus.set_untypedI(status, false, false, null);
    }
    
    
    public void get_datawriter_cache_status(DataWriterCacheStatus status) {
        _dataWriterCacheStatus.get_untypedI(status);
    }
    
    public void set_datawriter_cache_statusT(DataWriterCacheStatus status) {
        _dataWriterCacheStatus.set_untypedI(status, false, false, null);
    }
    
    public void get_datawriter_protocol_status(DataWriterProtocolStatus status) {
        _dataWriterProtocolStatus.get_untypedI(status);
    }
    
    public void set_datawriter_protocol_statusT(DataWriterProtocolStatus status) {
        _dataWriterProtocolStatus.set_untypedI(status, false, false, null);
    }
    
    
    /**
     * Does not use a mixin: the scratchpad comes directly from the writer, and the subscription
     * handle is passed as its byte values, length and validity flag. The result is copied into
     * status only after the return code has been checked, so a failed call leaves status
     * untouched.
     */
    public void get_matched_subscription_datawriter_protocol_status(
      DataWriterProtocolStatus status,
      InstanceHandle_t subscription_handle) {
        int retCode;
        this.check_aliveI();
        this.check_for_null_argumentI(status);
        this.check_for_null_argumentI(subscription_handle);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_matched_subscription_datawriter_protocol_statusI(self);
        retCode =
          DDS_DataWriter_get_matched_subscription_datawriter_protocol_status(
            self, nativeData, subscription_handle.get_valuesI(),
                subscription_handle.get_lengthI(),
                subscription_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
        status.pull_from_nativeI(nativeData);
    }
    
    /**
     * Mirror of the getter: status is pushed into the scratchpad before the native set call,
     * because the native side reads the struct from that buffer.
     */
    public void set_matched_subscription_datawriter_protocol_statusT(
      DataWriterProtocolStatus status,
      InstanceHandle_t subscription_handle) {
        int retCode;
        this.check_aliveI();
        this.check_for_null_argumentI(status);
        this.check_for_null_argumentI(subscription_handle);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_matched_subscription_datawriter_protocol_statusI(self);
        status.push_to_nativeI(nativeData);
         retCode =
          DDS_DataWriter_set_matched_subscription_datawriter_protocol_statusT(
            self, nativeData, subscription_handle.get_valuesI(),
                subscription_handle.get_lengthI(),
                subscription_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    /**
     * Identifies the matched subscription by locator rather than by handle. The locator is passed
     * field by field as kind, port and the raw address bytes.
     */
    public void get_matched_subscription_datawriter_protocol_status_by_locator(
      DataWriterProtocolStatus status, Locator_t locator) {
        int retCode;
        this.check_aliveI();
        this.check_for_null_argumentI(status);
        this.check_for_null_argumentI(locator);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_matched_subscription_datawriter_protocol_status_by_locatorI(self);
        retCode =
          DDS_DataWriter_get_matched_subscription_datawriter_protocol_status_by_locator(
            self,nativeData, locator.kind, locator.port, locator.address);
        RETCODE_ERROR.check_return_codeI(retCode);
        status.pull_from_nativeI(nativeData);
    }
    
    
    /**
     * Pushes status first, then asks the native writer to store it for the reader at the given
     * locator. The order matters because the native call reads the pushed buffer.
     */
    public void set_matched_subscription_datawriter_protocol_status_by_locatorT(
      DataWriterProtocolStatus status, Locator_t locator) {
        int retCode;
        this.check_aliveI();
        this.check_for_null_argumentI(status);
        this.check_for_null_argumentI(locator);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_matched_subscription_datawriter_protocol_status_by_locatorI(self);
        status.push_to_nativeI(nativeData);
        retCode =
          DDS_DataWriter_set_matched_subscription_datawriter_protocol_status_by_locatorT(
            self, nativeData, locator.kind, locator.port, locator.address);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
      
    /**
     * Same mixin path as the other status getters, using the service-request-accepted scratchpad
     * and the native get function.
     */
    public void get_service_request_accepted_status(ServiceRequestAcceptedStatus status) {
        _serviceRequestAcceptedStatus.get_untypedI(status);
    }

    public void set_service_request_accepted_statusT(ServiceRequestAcceptedStatus status){
        _serviceRequestAcceptedStatus.set_untypedI(status, false, false, null);        
    }

    /**
     * The native call fills a locator sequence in the scratchpad, and pull_from_nativeI then
     * copies it into the caller's LocatorSeq.
     */
    public void get_matched_subscription_locators(LocatorSeq locators) {
        this.check_aliveI();
        this.check_for_null_argumentI(locators);
        final long self = this.get_native_pointer();
        final long scratchpad = this.get_scratchpad_matched_subscription_locatorsI(self);
        int retCode = DDS_DataWriter_get_matched_subscription_locators(self, scratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);
        locators.pull_from_nativeI(scratchpad);
    }
    
    /**
     * Fills subscription_handles with the handles of all readers currently matched, copied from
     * the native sequence after a successful return code.
     */
    public void get_matched_subscriptions(InstanceHandleSeq subscription_handles) {
        this.check_aliveI();
        this.check_for_null_argumentI(subscription_handles);
        final long self = this.get_native_pointer();
        final long scratchpad =
            this.get_scratchpad_matched_subscriptionsI(self);
        int retCode =
          DDS_DataWriter_get_matched_subscriptions(
            self, scratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);
        subscription_handles.pull_from_nativeI(scratchpad);            
    }
    
    /**
     * The native call writes its answer into a boolean scratchpad instead of returning it, because
     * the int return is the status code. BooleanHolder copies that byte out once the code has been
     * checked.
     */
    public boolean is_matched_subscription_active(
      InstanceHandle_t subscription_handle) {
        this.check_aliveI();
        this.check_for_null_argumentI(subscription_handle);
        final long self = this.get_native_pointer();
        BooleanHolder boolHolder = new BooleanHolder();
        final long booleanScratchpad = this.get_scratchpad_booleanI(self);
        int retcode =
          DDS_DataWriter_is_matched_subscription_active(
            self, booleanScratchpad, subscription_handle.get_valuesI(),
            subscription_handle.get_lengthI(), subscription_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retcode);
        boolHolder.pull_from_nativeI(booleanScratchpad);
        return boolHolder.value;
    }
    
    
    /**
     * Copies the discovery data of one matched reader into subscription_data. The native finalize
     * call comes after the pull, so the Java copy is taken before the native struct's contents are
     * finalized.
     */
    public void get_matched_subscription_data(
      SubscriptionBuiltinTopicData subscription_data,
      InstanceHandle_t subscription_handle) {
        this.check_aliveI();
        this.check_for_null_argumentI(subscription_data);
        this.check_for_null_argumentI(subscription_handle);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_subscription_dataI(self);
        int retCode =
          DDS_DataWriter_get_matched_subscription_data(
            self, nativeData,
            subscription_handle.get_valuesI(), subscription_handle.get_lengthI(),
            subscription_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
        subscription_data.pull_from_nativeI(nativeData);
        DDS_SubscriptionBuiltinTopicData_finalize(nativeData);
    }
    
    
    /**
     * Same pattern as get_matched_subscription_data, but it fetches the participant data of the
     * matched reader's participant and finalizes its own scratchpad type afterwards.
     */
    public void get_matched_subscription_participant_data(
      ParticipantBuiltinTopicData participant_data,
      InstanceHandle_t subscription_handle) {

        this.check_aliveI();
        this.check_for_null_argumentI(participant_data);
        this.check_for_null_argumentI(subscription_handle);
        final long self = this.get_native_pointer();
        final long nativeData = this.get_scratchpad_participant_dataI(self);
        int retCode =
          DDS_DataWriter_get_matched_subscription_participant_data(
            self, nativeData,
            subscription_handle.get_valuesI(), subscription_handle.get_lengthI(),
            subscription_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
        participant_data.pull_from_nativeI(nativeData);
        DDS_ParticipantBuiltinTopicData_finalize(nativeData);
    } 
    
    /**
     * Two checks map to the same RETCODE_ALREADY_DELETED: the Java-side liveness flag, and the
     * native call returning a zero address when the native writer has no publisher. A non-zero
     * address is turned back into its Java Publisher by PublisherImpl.get_publisherI.
     */
    public Publisher get_publisher() {
        if (!is_alive()) {
            throw new RETCODE_ALREADY_DELETED("DataWriter was already deleted");
        }
        final long nativePublisher = DDS_DataWriter_get_publisher(this.get_native_pointer());
        if (nativePublisher == 0) {
            throw  new RETCODE_ALREADY_DELETED("DataWriter was already deleted");
        } else {
            return (Publisher) PublisherImpl.get_publisherI(nativePublisher);
        }

    } 

    /**
     * Works like get_publisher: a dead entity or a zero native topic address raises
     * ALREADY_DELETED, and otherwise TopicImpl maps the address to its Java Topic.
     */
    public Topic get_topic() {
        if (!is_alive()) {
            throw new RETCODE_ALREADY_DELETED("DataWriter was already deleted");
        }
        final long nativeTopic = DDS_DataWriter_get_topic(this.get_native_pointer());
        if (nativeTopic == 0) {
            throw  new RETCODE_ALREADY_DELETED("DataWriter was already deleted");
        } else {
            return (Topic) TopicImpl.get_topicI(nativeTopic);
        }
    } 
    
    /**
     * max_wait is copied into the writer's timeout scratchpad, and the native call receives that
     * buffer's address rather than the Duration_t object itself.
     */
    public void wait_for_acknowledgments(Duration_t max_wait) {
        check_aliveI();
        check_for_null_argumentI(max_wait);
        long scratchpad_ptr = get_scratchpad_timeoutI(this.get_native_pointer()) ;
        max_wait.push_to_nativeI(scratchpad_ptr);
        int retCode = DDS_DataWriter_wait_for_acknowledgments(this.get_native_pointer(), scratchpad_ptr);
        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Uses two separate buffers, one for the timeout and one for the sample identity, so both can
     * be live during the call. Note the native argument order: identity first, then timeout.
     */
    public void wait_for_sample_acknowledgment(
      SampleIdentity_t identity, Duration_t max_wait) {
        check_aliveI();
        check_for_null_argumentI(max_wait);
        check_for_null_argumentI(identity);
        long scratchpad_ptr = get_scratchpad_timeoutI(this.get_native_pointer()) ;
        max_wait.push_to_nativeI(scratchpad_ptr);
        long identity_scratchpad_ptr = get_scratchpad_identityI(this.get_native_pointer()) ;
        identity.push_to_nativeI(identity_scratchpad_ptr);
        int retCode = DDS_DataWriter_wait_for_sample_acknowledgment(
            this.get_native_pointer(), identity_scratchpad_ptr, scratchpad_ptr);
        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Pushes the identity into its buffer, then lets the native call write the answer into the
     * boolean buffer. The answer is read back only after the return code is checked.
     */
    public boolean is_sample_app_acknowledged(SampleIdentity_t identity) {
        BooleanHolder boolHolder = new BooleanHolder();
        int retCode;
        check_aliveI();
        check_for_null_argumentI(identity);
        long identity_scratchpad_ptr = get_scratchpad_identityI(this.get_native_pointer());
        identity.push_to_nativeI(identity_scratchpad_ptr);
        long boolean_scratchpad_ptr = get_scratchpad_booleanI(this.get_native_pointer());

        retCode = DDS_DataWriter_is_sample_app_acknowledged(
            this.get_native_pointer(),
            boolean_scratchpad_ptr,
            identity_scratchpad_ptr);
        RETCODE_ERROR.check_return_codeI(retCode);
        boolHolder.pull_from_nativeI(boolean_scratchpad_ptr);
        return boolHolder.value;
    } 
    
      
    /**
     * Passes null as the file name to the two-argument native function, so the choice of output is
     * left to the native side.
     */
    public void take_discovery_snapshot() {
        int retCode = DDS_DataWriter_take_discovery_snapshot(this.get_native_pointer(), null);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Passes file_name unchanged to the native snapshot function, whose return code is then
     * checked.
     */
    public void take_discovery_snapshot(String file_name) {
        int retCode = DDS_DataWriter_take_discovery_snapshot(this.get_native_pointer(), file_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Follows the same timeout path as wait_for_acknowledgments, but calls the native wait for
     * asynchronous publishing to finish.
     */
    public void wait_for_asynchronous_publishing(Duration_t max_wait) {
        check_aliveI();
        check_for_null_argumentI(max_wait);
        long scratchpad_ptr = get_scratchpad_timeoutI(this.get_native_pointer()) ;
        max_wait.push_to_nativeI(scratchpad_ptr);
        int retCode = DDS_DataWriter_wait_for_asynchronous_publishing(this.get_native_pointer(), scratchpad_ptr);
        RETCODE_ERROR.check_return_codeI(retCode);
    }
    
    /**
     * Makes an explicit native liveliness assertion for this writer. It has no input, so no
     * scratchpad is needed.
     */
    public void assert_liveliness() {
        check_aliveI();
        final long nativeSelf = this.get_native_pointer();
        int retCode = DDS_DataWriter_assert_liveliness(nativeSelf);
        RETCODE_ERROR.check_return_codeI(retCode);
    }

    /**
     * Asks the native writer to flush its pending data. Only the return code comes back.
     */
    public void flush() {
        check_aliveI();        
        final long nativeSelf = this.get_native_pointer();
        int retCode = DDS_DataWriter_flush(nativeSelf);
        RETCODE_ERROR.check_return_codeI(retCode);
    } 
       
    /**
     * Called once the native writer has been deleted. It drops the stored native pointer so this
     * object no longer refers to that address.
     */
    public void after_delete_native() {
        this.clear_native_pointer();
    }
      
     
    /**
     * The base entity cleanup runs first, then each status mixin's cleanup. Any new
     * NativeStructMixin field must also be added here.
     */
    public void on_native_entity_finalized() {
        super.cleanup();
        _livelinessLostStatus.cleanup();
        _offeredDeadlineMissesStatus.cleanup();
        _offeredIncompatibleQosStatus.cleanup();
        _publicationMatchedStatus.cleanup();
        _reliableWriterCacheChangedStatus.cleanup();
        _reliableReaderActivityChangedStatus.cleanup();
        _dataWriterCacheStatus.cleanup();
        _dataWriterProtocolStatus.cleanup();
        _matchedSubscriptionDataWriterProtocolStatus.cleanup();
        _matchedSubscriptionDataWriterProtocolStatusByLocator.cleanup();
        _serviceRequestAcceptedStatus.cleanup(); 
    } 
    
    /**
     * Returns the writer's own KeyHash_t field rather than a copy, so every caller gets the same
     * object.
     */
    public KeyHash_t get_key_hash() {
        return _keyHash;
    }

    /**
     * Unregisters an instance by handle, by sample, or by both. With a null or nil handle,
     * instance_data must be non-null (see check_unregister_dispose_preconditionsI). For example,
     * (null, validHandle) is accepted, while (null, null) fails the null check.
     */
    public void unregister_instance_untyped(
      Object instance_data, InstanceHandle_t handle) {

        check_unregister_dispose_preconditionsI(instance_data, handle);

        // A null handle is sent as HANDLE_NIL, so the native side always receives a byte array, a
        // length and a validity flag. This lets the instance be found from instance_data.
        if(handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }
        int retCode =
          DDS_DataWriter_unregister_instance_untypedI(
            this.get_native_pointer(), instance_data,
            handle.get_valuesI(), handle.get_lengthI(), handle.get_is_validI());
        
        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Same as unregister_instance_untyped, but the timestamp is required and is passed as separate
     * seconds and nanoseconds values.
     */
    public final void unregister_instance_w_timestamp_untyped(
      Object instance_data, InstanceHandle_t handle, Time_t source_timestamp) {

        check_unregister_dispose_preconditionsI(instance_data, handle);
        this.check_for_null_argumentI(source_timestamp);

        if(handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }

        int retCode =
          DDS_DataWriter_unregister_instance_w_timestamp_untypedI(
            this.get_native_pointer(), instance_data,
            handle.get_valuesI(), handle.get_lengthI(),
            handle.get_is_validI(), source_timestamp.sec,
            source_timestamp.nanosec);

        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * params must be non-null, since params.handle is read at once. A null params.handle is
     * replaced with HANDLE_NIL on the caller's own object, and that change stays after the call
     * returns.
     */
    public final void unregister_instance_w_params_untyped(
        Object instance_data,
        WriteParams_t params) {

        check_unregister_dispose_preconditionsI(instance_data, params.handle);
        this.check_for_null_argumentI(params.source_timestamp);

        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }
        // All WriteParams_t fields are copied into the writer's write-params buffer in one step,
        // and the native call receives only that buffer's address.
        final long writeParams = get_scratchpad_writeParamsI(this.get_native_pointer());
        params.push_to_nativeI(writeParams);
        final int retCode =
          DDS_DataWriter_unregister_instance_w_params_untypedI(
            this.get_native_pointer(), instance_data, writeParams);
        RETCODE_ERROR.check_return_codeI(retCode);

        // With replace_auto set, values the native layer filled in are copied back into params.
        // This happens only after a successful return code.
        if (params.replace_auto){
            params.pull_from_nativeI(writeParams);
        }
    }
    
    /**
     * Unlike unregister and dispose_untyped, a write always requires instance_data, even when a
     * valid handle is given.
     */
    public void write_untyped(Object instance_data, InstanceHandle_t handle) {

        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);

        if(handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }
        int retCode = DDS_DataWriter_write_untypedI(
                this.get_native_pointer(), instance_data,
                handle.get_valuesI(), handle.get_lengthI(),
                handle.get_is_validI());

        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    /**
     * Writes with a caller-given source time. Both instance_data and source_timestamp are
     * required, and the time crosses as sec and nanosec.
     */
    public final void write_w_timestamp_untyped(Object instance_data,
      InstanceHandle_t handle, Time_t source_timestamp) {

        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(source_timestamp);

        if (handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }
        int retCode =
          DDS_DataWriter_write_w_timestamp_untypedI(
            this.get_native_pointer(), instance_data,
            handle.get_valuesI(), handle.get_lengthI(),
            handle.get_is_validI(), source_timestamp.sec,
            source_timestamp.nanosec);

        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Writes through the params buffer. The caller's params.handle may be set to HANDLE_NIL, and
     * with replace_auto the native values are pulled back into params after the write.
     */
    public void write_w_params_untyped(Object instance_data, WriteParams_t params) {

        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(params.source_timestamp);

        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }
        final long writeParams = get_scratchpad_writeParamsI(this.get_native_pointer());
        params.push_to_nativeI(writeParams);
        final int retCode =
          DDS_DataWriter_write_w_params_untypedI(
            this.get_native_pointer(), instance_data, writeParams);

        RETCODE_ERROR.check_return_codeI(retCode);
        
        if (params.replace_auto){
            params.pull_from_nativeI(writeParams);
        }
    }
    
    /**
     * Uses the relaxed precondition shared with unregister: a valid handle alone is enough, and a
     * null or nil handle needs instance_data.
     */
    public final void dispose_untyped(Object instance_data, InstanceHandle_t handle) {
        
        check_unregister_dispose_preconditionsI(instance_data, handle);

        if(handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }
        int retCode =
          DDS_DataWriter_dispose_untypedI(
            this.get_native_pointer(), instance_data, handle.get_valuesI(),
            handle.get_lengthI(), handle.get_is_validI());

        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Unlike dispose_untyped, instance_data is always required here, even when a valid handle is
     * given.
     */
    public void dispose_w_timestamp_untyped(
      Object instance_data, InstanceHandle_t handle, Time_t source_timestamp) {
      
        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(source_timestamp);

        if (handle == null) {
            handle = InstanceHandle_t.HANDLE_NIL;
        }
        int retCode =
          DDS_DataWriter_dispose_w_timestamp_untypedI(
            this.get_native_pointer(), instance_data,
            handle.get_valuesI(), handle.get_lengthI(),
            handle.get_is_validI(), source_timestamp.sec,
            source_timestamp.nanosec);

        RETCODE_ERROR.check_return_codeI(retCode);
    }

    
    /**
     * Same flow as write_w_params_untyped: validate, fill the params buffer, call the native
     * dispose, then optionally pull the native values back into params.
     */
    public void dispose_w_params_untyped(Object instance_data, WriteParams_t params) {

        this.check_aliveI();
        this.check_for_null_argumentI(instance_data);
        this.check_for_null_argumentI(params.source_timestamp);

        if (params.handle == null) {
            params.handle = InstanceHandle_t.HANDLE_NIL;
        }

        final long writeParams = get_scratchpad_writeParamsI(this.get_native_pointer());
        params.push_to_nativeI(writeParams);
        final int retCode =
          DDS_DataWriter_dispose_w_params_untypedI(
            this.get_native_pointer(), instance_data, writeParams);

        RETCODE_ERROR.check_return_codeI(retCode);

        if (params.replace_auto){
            params.pull_from_nativeI(writeParams);
        }
       
    }
    
    /**
     * The native side fills key, which the caller supplies as an output object, with the key
     * fields of the instance named by handle. Both key and handle are required.
     */
    public final void get_key_value_untyped(
      Object key, InstanceHandle_t handle) {
        this.check_aliveI();
        this.check_for_null_argumentI(key);
        this.check_for_null_argumentI(handle);
        int retCode =
          DDS_DataWriter_get_key_value_untypedI(
            this.get_native_pointer(), key, handle.get_valuesI(),
            handle.get_lengthI(), handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);
    } 
    
    /**
     * Never throws for a null sample or a dead writer. It returns HANDLE_NIL in those cases, and
     * also when the native call reports that nothing was registered.
     */
    public InstanceHandle_t register_instance_untyped(Object instance_data) {
        InstanceHandle_t handle = InstanceHandle_t.HANDLE_NIL;

        if (instance_data != null && this.is_alive()) {
            final long nativeWriter = this.get_native_pointer();
            final long nativeInstanceHandle = this.get_scratchpad_instancehandleI(nativeWriter);

            final boolean registered = DDS_DataWriter_register_instance_untypedI(
              nativeWriter, instance_data, nativeInstanceHandle);
           
            if (registered) {
                // A new InstanceHandle_t receives the native handle, so pull_from_nativeI writes
                // into this new object and the shared HANDLE_NIL constant stays unchanged.
                handle = new InstanceHandle_t(handle);
                handle.pull_from_nativeI(nativeInstanceHandle);
            }

        }
        return handle;
    } 
    
    /**
     * Adds two more silent-failure cases: a null or invalid source_timestamp also returns
     * HANDLE_NIL without any native call.
     */
    public final InstanceHandle_t register_instance_w_timestamp_untyped(
      Object instance_data, Time_t source_timestamp) {
        InstanceHandle_t handle = InstanceHandle_t.HANDLE_NIL;

        if (instance_data != null &&
            this.is_alive() &&
            source_timestamp != null &&
            !source_timestamp.is_invalid()){
            final long nativeWriter = this.get_native_pointer();
            final long nativeInstanceHandle = this.get_scratchpad_instancehandleI(nativeWriter);

            final boolean registered = DDS_DataWriter_register_instance_w_timestamp_untypedI(
              nativeWriter, instance_data, nativeInstanceHandle,
              source_timestamp.sec, source_timestamp.nanosec);
            
            if (registered){
                handle = new InstanceHandle_t(handle);
                handle.pull_from_nativeI(nativeInstanceHandle);
            }
        }
        return handle;
    }
    
    /**
     * params itself must be non-null, because params.source_timestamp is read. A null or invalid
     * timestamp returns HANDLE_NIL, as in the timestamp variant.
     */
    public InstanceHandle_t register_instance_w_params_untyped(
      Object instance_data, WriteParams_t params) {
      InstanceHandle_t handle = InstanceHandle_t.HANDLE_NIL;

        if (instance_data != null &&
            this.is_alive() &&
            params.source_timestamp != null &&
            !params.source_timestamp.is_invalid()){
            final long nativeWriter = this.get_native_pointer();
            final long nativeInstanceHandle = this.get_scratchpad_instancehandleI(nativeWriter);
            final long writeParams = get_scratchpad_writeParamsI(this.get_native_pointer());
            params.push_to_nativeI(writeParams);
            final boolean registered = DDS_DataWriter_register_instance_w_params_untypedI(
              nativeWriter, instance_data, nativeInstanceHandle, writeParams);
           
            if (registered){
                handle = new InstanceHandle_t(handle);
                handle.pull_from_nativeI(nativeInstanceHandle);
            }
        }
        return handle;
    } 
    
    
    /**
     * Looks up an existing instance by its key fields without registering it. It returns
     * HANDLE_NIL for a null key, a dead writer, or an unknown instance.
     */
    public final InstanceHandle_t lookup_instance_untyped(Object key_value) {
        InstanceHandle_t handle = InstanceHandle_t.HANDLE_NIL;
            if (key_value != null &&
                this.is_alive()) {
                final long nativeWriter = this.get_native_pointer();
                final long nativeInstanceHandle = this.get_scratchpad_instancehandleI(nativeWriter);
                final boolean found_instance = DDS_DataWriter_lookup_instance_untypedI(
                    nativeWriter, key_value, nativeInstanceHandle);
               
                if (found_instance) {
                    handle = new InstanceHandle_t(handle);
                    handle.pull_from_nativeI(nativeInstanceHandle);
                }
            }
        return handle;
    }


    private static native int DDS_DataWriter_get_qos(long entity, long qos);
    
    private static native int DDS_DataWriter_set_qos(
      long entity, long qos, boolean use_default, Object serialize_option);

    private static native long get_scratchpad_datawriter_qosI(long entity);
    
    private static native int DDS_DataWriter_get_liveliness_lost_status(
      long nativeData, long resultOut);
    
    private static native int DDS_DataWriter_set_liveliness_lost_status(
      long nativeSelf, long inStructIn);

    private static native long get_scratchpad_liveliness_lost_statusI(long entity);
    
    private static native int DDS_DataWriter_get_offered_deadline_missed_status(
      long nativeData, long nativeStructOut);
    
    private static native int DDS_DataWriter_set_offered_deadline_missed_status(
      long nativeSelf, long nativeStructIn);

    private static native long get_scratchpad_offered_deadline_missed_statusI(long entity);
    
    private static native int DDS_DataWriter_get_offered_incompatible_qos_status(
      long self, long nativeData);
    
    private static native int DDS_DataWriter_set_offered_incompatible_qos_status(
      long self, long nativeData);
    
    private static native long get_scratchpad_offered_incompatible_qos_statusI(long entity);
    
    private static native long get_scratchpad_publication_matched_statusI(long entity);

    private static native int DDS_DataWriter_get_publication_matched_status(
      long nativeData, long nativeStructOut);
    
    private static native int DDS_DataWriter_set_publication_matched_statusT(
      long nativeData, long nativeStructOut);
    
    private static native long get_scratchpad_reliable_writer_cache_changed_statusI(long entity);
    
    private static native int DDS_DataWriter_get_reliable_writer_cache_changed_status(
      long self, long nativeData);

    private static native int DDS_DataWriter_set_reliable_writer_cache_changed_statusT(
      long self, long nativeData);
    
    private static native long get_scratchpad_reliable_reader_activity_changed_statusI(long entity);
    
    private static native int DDS_DataWriter_get_reliable_reader_activity_changed_status(
      long self, long nativeData);

    private static native int DDS_DataWriter_set_reliable_reader_activity_changed_statusT(
      long self, long nativeStructIn);
    
    private static native long get_scratchpad_datawriter_cache_statusI(long entity);
    
    private static native int DDS_DataWriter_get_datawriter_cache_status(
      long self, long nativeData);

    private static native int DDS_DataWriter_set_datawriter_cache_statusT(
      long self, long nativeStructIn);
    
    private static native long get_scratchpad_datawriter_protocol_statusI(long entity);
    
    private static native int DDS_DataWriter_get_datawriter_protocol_status(
      long self, long nativeData);
    
    private static native int DDS_DataWriter_set_datawriter_protocol_statusT(
      long self, long nativeData);
    
    private static native long get_scratchpad_matched_subscription_datawriter_protocol_statusI(long entity);
    
    private static native int DDS_DataWriter_get_matched_subscription_datawriter_protocol_status(
      long self, long nativeData, byte[] handle_values, int handle_length, int handle_is_valid);
    
    private static native int DDS_DataWriter_set_matched_subscription_datawriter_protocol_statusT(
      long self, long nativeData, byte[] handle_values,
      int handle_length, int handle_is_valid);
    
    private static native long get_scratchpad_matched_subscription_datawriter_protocol_status_by_locatorI(long entity);
    
    private static native int DDS_DataWriter_get_matched_subscription_datawriter_protocol_status_by_locator(
      long self, long nativeStructOut, int locator_kind, int locator_port, byte[] locator_address);

    private static native int DDS_DataWriter_set_matched_subscription_datawriter_protocol_status_by_locatorT(
      long self, long nativeStructIn, int locator_kind, int locator_port, byte[] locator_address);

    private static native long get_scratchpad_matched_subscription_locatorsI(long entity);
    
    private static native int DDS_DataWriter_get_matched_subscription_locators(
      long self, long nativeStruct);
    
    private static native long get_scratchpad_service_request_accepted_statusI(long entity);
    
    private static native int DDS_DataWriter_get_service_request_accepted_status(
      long self, long nativeData);
    
    private static native int DDS_DataWriter_set_service_request_accepted_statusT(
      long self, long nativeData);
     
    /**
     * Protected rather than private, so subclasses can also get the write-params buffer address
     * for a writer.
     */
    protected static native long get_scratchpad_writeParamsI(long entity);

    private static native boolean DDS_DataWriter_register_instance_untypedI(long entity, 
      Object instance_data, long instance_handle);
    
    private static native boolean DDS_DataWriter_register_instance_w_timestamp_untypedI(long entity,
      Object instance_data, long instance_handle, long sec, int nanosec);
    
    private static native boolean DDS_DataWriter_register_instance_w_params_untypedI(long entity, 
      Object instance_data, long instance_handle, long params);
   
    private static native int DDS_DataWriter_unregister_instance_untypedI(long entity, Object instance_data, 
                                                    byte[] handle_values, int handle_length, int handle_is_valid);

    private static native int DDS_DataWriter_unregister_instance_w_timestamp_untypedI(long entity, Object instance_data, 
                                                    byte[] handle_values, int handle_length, int handle_is_valid,
                                                    long sec, int nanosec);

    private static native int DDS_DataWriter_unregister_instance_w_params_untypedI(long entity,
      Object instance_data, long params);

    private static native int DDS_DataWriter_dispose_untypedI(long entity, Object instance_data, 
                                    byte[] handle_values,
                                    int handle_length, int handle_is_valid);
  
    private static native int DDS_DataWriter_dispose_w_timestamp_untypedI(long entity, Object instance_data, 
                                    byte[] handle_values,                                    
                                    int handle_length, int handle_is_valid,
                                    long sec, int nanosec);

     private static native int DDS_DataWriter_dispose_w_params_untypedI(long entity, Object instance_data,
      long params);

    private static native int DDS_DataWriter_write_untypedI(long entity, Object instance_data, 
      byte[] handle_values, int handle_length, int handle_is_valid);

    private static native int DDS_DataWriter_write_w_timestamp_untypedI(long entity, Object instance_data, 
      byte[] handle_values, int handle_length, int handle_is_valid,
        long sec, int nanosec);
    
    private static native int DDS_DataWriter_write_w_params_untypedI(long entity, Object instance_data, long params);

    private static native int DDS_DataWriter_call_listener(long entity,
        int status_kind_mask);
    
    private static native long DDS_DataWriter_get_topic(long nativeData);

    private static native long DDS_DataWriter_get_publisher(long nativeData);
    
    private static native int DDS_DataWriter_wait_for_acknowledgments(
      long entity, long timeout);
    
    private static native int  DDS_DataWriter_wait_for_sample_acknowledgment(
      long self, long identity, long timeout);
    
    private static native int  DDS_DataWriter_wait_for_asynchronous_publishing(
      long self, long timeout);
      
    private static native long get_scratchpad_timeoutI(long entity);
    
    private static native long get_scratchpad_identityI(long entity);

    private static native long get_scratchpad_booleanI(long entity);
    
    private static native int DDS_DataWriter_assert_liveliness(long nativeSelf);
    
    private static native int DDS_DataWriter_flush(long nativeSelf);

    private static native long get_scratchpad_matched_subscriptionsI(long entity);
  
    private static native int DDS_DataWriter_get_matched_subscriptions(long self,
      long nativeStruct);
    
    private static native long get_scratchpad_subscription_dataI(long entity);    

    private static native long get_scratchpad_participant_dataI(long entity);

    private static native int  DDS_DataWriter_get_matched_subscription_data(long self,long nativeData, 
      byte[] handle_values,
      int handle_length, int handle_is_valid);
    
    private static native int  DDS_DataWriter_is_matched_subscription_active(long self,
      long nativeData, byte[] handle_values,
      int handle_length, int handle_is_valid);
    
    private static native int  DDS_DataWriter_get_matched_subscription_participant_data(
      long self, long nativeData,
      byte[] handle_values, int handle_length, int handle_is_valid);
    
    private static native void DDS_SubscriptionBuiltinTopicData_finalize(
      long native_data);
    
    private static native void  DDS_ParticipantBuiltinTopicData_finalize(
      long native_data);
    
    private static native long get_scratchpad_instancehandleI(long entity);

    private static native boolean DDS_DataWriter_lookup_instance_untypedI(long entity,
      Object key_value, long instance_handle);
    
    private static native int DDS_DataWriter_get_key_value_untypedI(long entity, Object key, 
      byte[] handle_values, int handle_length, int handle_is_valid);
   
    private static native int DDS_DataWriter_is_sample_app_acknowledged(long entity,
      long boolean_scratchpad, long identity);
    
    private static native int  DDS_DataWriter_take_discovery_snapshot(
      long self);

    private static native int  DDS_DataWriter_take_discovery_snapshot(
      long self, String file_name);

    public static native Object get_datawriterI(long native_writer);
 
    /**
     * The listener is wrapped together with its mask and the native writer address before
     * EntityImpl receives it. The QoS mixin is installed after super() so get_qos and set_qos have
     * their native bindings.
     */
    protected DataWriterImpl(long native_writer, DataWriterListener listener, 
      int mask, TypeSupportImpl type) {
        super(native_writer, new DataWriterListenerImpl(listener, mask, native_writer));
        this.initializeQosMixin(new DataWriterQosMixin());
    }

    /**
     * Connects the untyped QoS get/set in EntityImpl to this writer's QoS scratchpad and the
     * native QoS functions.
     */
    final private class DataWriterQosMixin extends NativeStructMixin {
        public DataWriterQosMixin() {
            super(DataWriterImpl.this);
        }

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_datawriter_qosI(entity);
        }

        protected int get_native_structI(
          final long entity, final long qos, Object other_arg) {
            return DataWriterImpl.DDS_DataWriter_get_qos(entity, qos);
        }

        protected int set_native_structI(
          final long entity, final long qos, boolean use_default, boolean use_profile,
          Object[] other_args) {
            // set_qos always passes _serializeOption as other_args, so at least one element must
            // be present. Element 0 may itself be null when the default QoS is applied.
            this.check_for_array_minimum_length(other_args, 1);
            Object serializeOption = other_args[0];
            return DataWriterImpl.DDS_DataWriter_set_qos(entity, qos, use_default, serializeOption);
        }
    }
    
    /**
     * Status mixins pair a per-status scratchpad with a native get and set function. The
     * use_default, use_profile and other_args parameters are ignored because status structs have
     * no defaults or profiles.
     */
    final private class LivelinessLostStatusMixin extends NativeStructMixin
    {
        public LivelinessLostStatusMixin()
        {
            super(DataWriterImpl.this);
        }
        
        protected long get_scratchpadI(long entity)
        {
            return DataWriterImpl.get_scratchpad_liveliness_lost_statusI(entity);
        }
        
        protected int get_native_structI(long entity,
                long scratchpad_status, Object other_arg)
        {
            return DataWriterImpl.DDS_DataWriter_get_liveliness_lost_status(entity, scratchpad_status);
        }
        
        protected int set_native_structI(long entity,
                long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args)
        {
            return DataWriterImpl.DDS_DataWriter_set_liveliness_lost_status(entity, scratchpad_status);
        }
    }
    
    /**
     * Offered-deadline-missed status. The entity passed in selects both the scratchpad and the
     * target of the native call.
     */
    final private class OfferedDeadlineMissedStatusMixin extends NativeStructMixin {
        public OfferedDeadlineMissedStatusMixin() {
            super(DataWriterImpl.this);
        }
        
        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_offered_deadline_missed_statusI(entity);
        }
        
        protected int get_native_structI(final long entity,
                final long scratchpad_status, Object other_arg) {
            return DataWriterImpl.DDS_DataWriter_get_offered_deadline_missed_status(entity, scratchpad_status);
        }
        
        protected int set_native_structI(final long entity,
                final long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args) {
            return DataWriterImpl.DDS_DataWriter_set_offered_deadline_missed_status(entity, scratchpad_status);
        }
    }
    
    /**
     * Offered-incompatible-QoS status, read and written through its own scratchpad and native
     * pair.
     */
    final private class OfferedIncompatibleQosStatusMixin extends NativeStructMixin
    {
        public OfferedIncompatibleQosStatusMixin()
        {
            super(DataWriterImpl.this);
        }
        
        protected long get_scratchpadI(long entity)
        {
            return DataWriterImpl.get_scratchpad_offered_incompatible_qos_statusI(entity);
        }
        
        protected int get_native_structI(long entity,
                long scratchpad_status, Object other_arg)
        {
            return DataWriterImpl.DDS_DataWriter_get_offered_incompatible_qos_status(
                                                            entity, scratchpad_status);
        }
        
        protected int set_native_structI(long entity,
                long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args)
        {
            return DataWriterImpl.DDS_DataWriter_set_offered_incompatible_qos_status(
                                                            entity, scratchpad_status);
        }
    }
    
    /**
     * Publication-matched status, read and written through its own scratchpad and native pair.
     */
    final private class PublicationMatchedStatusMixin extends NativeStructMixin {
        public PublicationMatchedStatusMixin() {
            super(DataWriterImpl.this);
        }
        
        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_publication_matched_statusI(entity);
        }
        
        protected int get_native_structI(final long entity,
                final long scratchpad_status, Object other_arg) {
            return DataWriterImpl.DDS_DataWriter_get_publication_matched_status(entity, scratchpad_status);
        }
        
        protected int set_native_structI(final long entity,
                final long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args)
        {
            return DataWriterImpl.DDS_DataWriter_set_publication_matched_statusT(entity, scratchpad_status);
        }
    }
    
    /**
     * Reliable-writer-cache-changed status, read and written through its own scratchpad and native
     * pair.
     */
    final private class ReliableWriterCacheChangedStatusMixin extends NativeStructMixin
    {
        public ReliableWriterCacheChangedStatusMixin()
        {
            super(DataWriterImpl.this);
        }
        
        protected long get_scratchpadI(long entity)
        {
            return DataWriterImpl.get_scratchpad_reliable_writer_cache_changed_statusI(entity);
        }
        
        protected int get_native_structI(long entity,
                long scratchpad_status, Object other_arg)
        {
            return DataWriterImpl.DDS_DataWriter_get_reliable_writer_cache_changed_status(
                                                            entity, scratchpad_status);
        }
        
        protected int set_native_structI(long entity,
                long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args)
        {
            return DataWriterImpl.DDS_DataWriter_set_reliable_writer_cache_changed_statusT(
                                                            entity, scratchpad_status);
        }
    }
 
    /**
     * Reliable-reader-activity-changed status, read and written through its own scratchpad and
     * native pair.
     */
    final private class ReliableReaderActivityChangedStatusMixin extends NativeStructMixin
    {
        public ReliableReaderActivityChangedStatusMixin()
        {
            super(DataWriterImpl.this);
        }

        protected long get_scratchpadI(long entity)
        {
            // The scratchpad is looked up from the enclosing writer's own native pointer rather
            // than from the entity parameter.
            return DataWriterImpl.get_scratchpad_reliable_reader_activity_changed_statusI(DataWriterImpl.this.get_native_pointer());
        }

        protected int get_native_structI(long entity,
                long scratchpad_status, Object other_arg)
        {
            return DataWriterImpl.DDS_DataWriter_get_reliable_reader_activity_changed_status(
                                                            entity, scratchpad_status);
        }

        protected int set_native_structI(long entity,
                long scratchpad_status, boolean use_default, boolean use_profile, Object[] other_args)
        {
            return DataWriterImpl.DDS_DataWriter_set_reliable_reader_activity_changed_statusT(
                                                            entity, scratchpad_status);
        }
    }

    /**
     * Writer cache status. Like the protocol-status mixin, it takes its scratchpad from the
     * enclosing writer's pointer.
     */
    final private class DataWriterCacheStatusMixin extends NativeStructMixin {
        public DataWriterCacheStatusMixin(){
            super(DataWriterImpl.this);
        }    

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_datawriter_cache_statusI(DataWriterImpl.this.get_native_pointer());
        }
          
          protected int get_native_structI(
            final long entity, final long scratchpad_status ,Object other_arg) {
              return DataWriterImpl.DDS_DataWriter_get_datawriter_cache_status(
                    entity, 
                    scratchpad_status);    
          }        
          
          protected int set_native_structI(final long entity,
                    final long native_status, boolean use_default, boolean use_profile, Object[] other_args) {
            return DataWriterImpl.DDS_DataWriter_set_datawriter_cache_statusT(
                entity, native_status);
         }
    }
    
    /**
     * Writer-wide protocol status, as opposed to the per-reader protocol status fetched by handle
     * or by locator.
     */
    final private class DataWriterProtocolStatusMixin extends NativeStructMixin {
        public DataWriterProtocolStatusMixin(){
            super(DataWriterImpl.this);
        }    

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_datawriter_protocol_statusI(DataWriterImpl.this.get_native_pointer());
        }
          
          protected int get_native_structI(
            final long entity, final long scratchpad_status, Object other_arg) {
              return DataWriterImpl.DDS_DataWriter_get_datawriter_protocol_status(
                    entity, 
                    scratchpad_status);    
          }        
          
          protected int set_native_structI(final long entity,
                    final long native_status, boolean use_default, boolean use_profile, Object[] other_args) {
              return DataWriterImpl.DDS_DataWriter_set_datawriter_protocol_statusT(
                entity, native_status);
         }
    }   

    /**
     * get_native_structI and set_native_structI return 0 without a native call. The public
     * by-handle methods use the scratchpad and the native functions directly instead.
     */
    final private class MatchedSubscriptionDataWriterProtocolStatusMixin extends NativeStructMixin {
        public MatchedSubscriptionDataWriterProtocolStatusMixin(){
            super(DataWriterImpl.this);
        }    

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_matched_subscription_datawriter_protocol_statusI(DataWriterImpl.this.get_native_pointer());
        }
          
          protected int get_native_structI(
            final long entity, final long scratchpad_status, Object other_arg) {
              return 0;    
          }        
          
          protected int set_native_structI(final long entity,
                    final long native_status, boolean use_default, boolean use_profile, Object[] other_args){
              return 0;
         }
    }   

    /**
     * Same shape as the by-handle mixin: native get and set return 0, and the locator-based public
     * methods use the scratchpad and native calls directly.
     */
    final private class MatchedSubscriptionDataWriterProtocolStatusByLocatorMixin extends NativeStructMixin {
        public MatchedSubscriptionDataWriterProtocolStatusByLocatorMixin(){
            super(DataWriterImpl.this);
        }    

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_matched_subscription_datawriter_protocol_status_by_locatorI(DataWriterImpl.this.get_native_pointer());
        }
          
          protected int get_native_structI(
            final long entity, final long scratchpad_status, Object other_arg) {
              return 0;    
          }        
          
          protected int set_native_structI(final long entity,
                    final long native_status, boolean use_default, boolean use_profile, Object[] other_args){
              return 0;
         }
    }   

    /**
     * Service-request-accepted status, read and written through its own scratchpad and native
     * pair.
     */
    final private class ServiceRequstAcceptedStatusMixin extends NativeStructMixin {
        public ServiceRequstAcceptedStatusMixin(){
            super(DataWriterImpl.this);
        }    

        protected long get_scratchpadI(final long entity) {
            return DataWriterImpl.get_scratchpad_service_request_accepted_statusI(entity);
        }
          
          protected int get_native_structI(
            final long entity, final long scratchpad_status, Object other_arg) {
              return DataWriterImpl.DDS_DataWriter_get_service_request_accepted_status(
                    entity, 
                    scratchpad_status);    
          }        
          
          protected int set_native_structI(final long entity,
                    final long native_status, boolean use_default, boolean use_profile, Object[] other_args) {
            return DataWriterImpl.DDS_DataWriter_set_service_request_accepted_statusT(
                entity, native_status);
         }
    }   

    /**
     * Each mixin is created with the instance, bound to this writer through
     * super(DataWriterImpl.this), and released in on_native_entity_finalized.
     */
    private final NativeStructMixin _livelinessLostStatus = new LivelinessLostStatusMixin();
    private final NativeStructMixin _offeredDeadlineMissesStatus = new OfferedDeadlineMissedStatusMixin();
    private final NativeStructMixin _offeredIncompatibleQosStatus = new OfferedIncompatibleQosStatusMixin();
    private final NativeStructMixin _publicationMatchedStatus = new PublicationMatchedStatusMixin();
    private final NativeStructMixin _reliableWriterCacheChangedStatus = new ReliableWriterCacheChangedStatusMixin();
    private final NativeStructMixin _reliableReaderActivityChangedStatus = new ReliableReaderActivityChangedStatusMixin();
    private final NativeStructMixin _dataWriterCacheStatus = new DataWriterCacheStatusMixin();
    private final NativeStructMixin _dataWriterProtocolStatus = new DataWriterProtocolStatusMixin();
    private final NativeStructMixin _matchedSubscriptionDataWriterProtocolStatus = new MatchedSubscriptionDataWriterProtocolStatusMixin();
    private final NativeStructMixin _matchedSubscriptionDataWriterProtocolStatusByLocator = new MatchedSubscriptionDataWriterProtocolStatusByLocatorMixin();
    private final NativeStructMixin _serviceRequestAcceptedStatus = new ServiceRequstAcceptedStatusMixin();

    // Instance data is only required when no valid handle identifies the instance.
    private void check_unregister_dispose_preconditionsI(
                    Object instance_data,
                    InstanceHandle_t handle) {
        // The liveness check comes first, so a deleted writer fails before the arguments are
        // checked. For example, a valid non-nil handle with null data passes, and a nil handle
        // with null data fails.
        this.check_aliveI();

        if(handle == null || handle.is_nil()) {
            this.check_for_null_argumentI(instance_data);
        }
    }

    /**
     * Built once at class load and shared by every call. The stack trace of each is the one
     * captured when it was created.
     */
    private final static RuntimeException NULL_PROFILE
    = new RETCODE_BAD_PARAMETER("null profile");

    private static final RuntimeException NULL_LIBRARY
    = new RETCODE_BAD_PARAMETER("null library");
     
    /**
     * One key hash per writer, returned as the same object by get_key_hash.
     */
    private final KeyHash_t _keyHash = new KeyHash_t();
    
    /**
     * A single reusable argument array. set_qos writes it while holding the writer lock, and
     * DataWriterQosMixin reads element 0.
     */
    private final Object[] _serializeOption = new Object[1];
}
