/*
 * Implements the Java side of a DDS data reader by forwarding each operation to static native
 * functions that take the reader's native pointer and turn their int results into exceptions
 * through RETCODE_ERROR.check_return_codeI. Argument structs are pushed into scratchpad memory
 * fetched from the native layer, the native call runs, and results are pulled back into the
 * caller's Java objects. QoS and status access goes through small inner NativeStructMixin
 * subclasses, each supplying the scratchpad and the native get and set calls for one structure.
 * Every list-based read and take variant funnels into one private helper. That helper validates
 * the two output lists, picks one of six native calls, and then either loans the native buffers to
 * the caller or copies them and returns the loan at once. Read, take, loan-return, key-lookup and
 * key-value calls run under lock(), and the ones that touch _readResults or _scratchpadData do so
 * inside it.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.AbstractNativeObject;
import com.lornevex.dds.infrastructure.AckResponseData_t;
import com.lornevex.dds.infrastructure.BooleanHolder;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EntityImpl;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandleSeq;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.NativeCondition;
import com.lornevex.dds.infrastructure.NativeObject;
import com.lornevex.dds.infrastructure.NativeStructMixin;
import com.lornevex.dds.infrastructure.RETCODE_ALREADY_DELETED;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;
import com.lornevex.dds.infrastructure.RETCODE_UNSUPPORTED;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.topic.DataReaderDelegate;
import com.lornevex.dds.topic.KeyHash_t;
import com.lornevex.dds.topic.TopicDescription;
import com.lornevex.dds.topic.TopicDescriptionImpl;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Utilities;

import java.util.List;

/**
 * Being abstract, this class is only created through a subclass constructor, which supplies the
 * native reader pointer, an optional listener with its mask, and the TypeSupportImpl that decides
 * how samples are converted. The native pointer itself is held by EntityImpl and fetched through
 * get_native_pointer() on each call.
 */
public abstract class DataReaderImpl
extends EntityImpl
implements NativeDataReader {

    // ---------------------------------------------------------------------
    // Private Types
    // ---------------------------------------------------------------------

    private static final RuntimeException UNSUPPORTED =
        new RETCODE_UNSUPPORTED();
    /**
     * These precondition errors, like UNSUPPORTED above, are built once when the class loads and
     * thrown through Utilities.rethrow, so every failure of one kind throws the same exception
     * object. INCONSISTENT_LOAN fires when one output list owns its memory and the other is on
     * loan. SEQUENCE_MISMATCH fires when return_loan_untyped gets a data list other than the one
     * recorded with the info list during the read.
     */
    private static final RuntimeException INCONSISTENT_LOAN =
        new RETCODE_PRECONDITION_NOT_MET("sequences have inconsistent loan states");
    private static final RuntimeException SEQUENCE_MISMATCH =
        new RETCODE_PRECONDITION_NOT_MET("data and info sequences weren't read together");
    /**
     * Used twice by the list read helper: when the data and info lists differ in size, and when a
     * caller-owned, non-empty pair is too small for max_samples.
     */
    private static final RuntimeException SEQUENCE_LENGTH_MISMATCH =
        new RETCODE_PRECONDITION_NOT_MET("data or info sequence size incorrect");

    /**
     * Raised by set_qos_with_profile when neither the caller nor the subscriber defaults yield a
     * profile name; NULL_LIBRARY is the same case for the library name.
     */
    private static final RuntimeException NULL_PROFILE =
        new RETCODE_BAD_PARAMETER("null profile");
    private static final RuntimeException NULL_LIBRARY =
        new RETCODE_BAD_PARAMETER("null library");

    /**
     * _readResults is written by each native read or take call and read straight after it, so it
     * is a buffer shared by every read on this reader. Both methods that use it hold lock() across
     * the native call and the reads of its slots.
     */
    private static final int READ_RESULTS_LENGTH = 4;
    private final long[] _readResults = new long[READ_RESULTS_LENGTH];

    // Offsets into the read results array filled in by the native layer
    private static final int READ_RESULTS_DATA_PTR_INDEX   = 0;
    /**
     * Slot 0 holds the native data array pointer and slot 1 its element count, which is narrowed
     * to int when read. Slot 2 holds the native SampleInfo sequence and slot 3 the SampleInfo
     * element array. The single-sample read uses slots 0 and 3 only.
     */
    private static final int READ_RESULTS_DATA_COUNT_INDEX = 1;
    private static final int READ_RESULTS_INFO_INDEX       = 2;
    private static final int READ_RESULTS_INFO_BUFFER_INDEX=3;


    // ---------------------------------------------------------------------
    // Native
    // ---------------------------------------------------------------------

    public void
    after_delete_native(){
        // Clears only the stored native pointer of this Java object, so later calls no longer
        // refer to the deleted native reader.
        clear_native_pointer();
    }

    public void
    on_native_entity_finalized(){

        // Runs the EntityImpl cleanup first, then the cleanup of each status mixin, then frees the
        // type-specific scratchpad sample. Every mixin listed here was constructed with this
        // reader as its owner.
        super.cleanup();

        _livelinessChangedStatus.cleanup();
        _requestedDeadlineMissedStatus.cleanup();
        _requestedIncompatibleQosStatusMixin.cleanup();
        _sampleRejectedStatusMixin.cleanup();
        _sampleLostStatus.cleanup();
        _subscriptionMatchedStatus.cleanup();
        _dataReaderCacheStatus.cleanup();
        _dataReaderProtocolStatus.cleanup();
        _matchedPublicationDataReaderProtocolStatus.cleanup();

        // _scratchpadData is nonzero only when the constructor allocated it for a delegate with
        // native samples. It is destroyed through the same TypeSupportImpl that created it and
        // reset to 0L, so a second run of this method skips the destroy.
        if (_scratchpadData != 0L) {
            _dataType.destroy_native_objectI(_scratchpadData);
            _scratchpadData = 0L;
        }

    }


    // ---------------------------------------------------------------------
    // Entity
    // ---------------------------------------------------------------------

    public ReadCondition
    create_readcondition(int sample_states,
                         int view_states,
                         int instance_states){

        // The three state masks are passed unchanged to the native reader, and the native
        // condition pointer it returns is wrapped in a new ReadConditionImpl.
        check_aliveI();

        return new ReadConditionImpl(
            DDS_DataReader_create_readcondition(get_native_pointer(),
                                                sample_states,
                                                view_states,
                                                instance_states));

    }

    public ReadCondition
    create_readcondition_w_params(ReadConditionParams params){

        // params is pushed into a native ReadConditionParams scratchpad first, because the native
        // create call reads the parameters from that struct and not from the Java object.
        check_aliveI();
        check_for_null_argumentI(params);

        long readCondParams =
            get_scratchpad_readConditionParamsI(get_native_pointer());
        params.push_to_nativeI(readCondParams);

        return new ReadConditionImpl(
            DDS_DataReader_create_readcondition_w_params(
                get_native_pointer(),
                readCondParams));

    }

    public QueryCondition
    create_querycondition(int sample_states,
                          int view_states,
                          int instance_states,
                          String query,
                          StringSeq query_parameters){

        // The parameter strings are written into a native string-sequence scratchpad, which must
        // stay filled until the native create call has run. It is handed back through
        // return_scratchpad_query_parametersI right after that call, before the Java wrapper is
        // built.
        check_aliveI();

        long nativeQueryParameters = 0L;

        nativeQueryParameters =
            get_scratchpad_query_parametersI(get_native_pointer());
        query_parameters.push_to_nativeI(nativeQueryParameters);

        long nativeQueryCondition =
            DDS_DataReader_create_querycondition(
                get_native_pointer(),
                sample_states,
                view_states,
                instance_states,
                query,
                nativeQueryParameters);

        return_scratchpad_query_parametersI(nativeQueryParameters);

        return new QueryConditionImpl(nativeQueryCondition);

    }


    public QueryCondition
    create_querycondition_w_params(QueryConditionParams params){
        check_aliveI();
        check_for_null_argumentI(params);

        // Same push, create, return order as create_querycondition, but the whole
        // QueryConditionParams struct travels through its own scratchpad, and that scratchpad goes
        // back through return_scratchpad_queryConditionParamsI.
        long queryCondParams =
            get_scratchpad_queryConditionParamsI(get_native_pointer());
        params.push_to_nativeI(queryCondParams);

        long nativeQueryCondition =
            DDS_DataReader_create_querycondition_w_params(
                get_native_pointer(),
                queryCondParams);

        return_scratchpad_queryConditionParamsI(queryCondParams);

        return new QueryConditionImpl(nativeQueryCondition);
    }
    
	public IndexCondition
	create_indexcondition(
			int sample_states,
	         int view_states,
	         int instance_states,
                 String index_name,
	         SampleInfo sample_info)
	{
        // sample_info is pushed into the reader's SampleInfo scratchpad, the same one
        // acknowledge_sample uses. That struct and the index name go to the native call, and the
        // native index condition it returns is wrapped in a new IndexConditionImpl.
        check_aliveI();

        long nativeSampleInfo = 0L;

        nativeSampleInfo =
            get_scratchpad_sample_infoI(get_native_pointer());
        sample_info.push_to_nativeI(nativeSampleInfo);

        long nativeIndexCondition =
            DDS_DataReader_create_indexcondition(
                get_native_pointer(),
                sample_states,
                view_states,
                instance_states,
                index_name,
                nativeSampleInfo);

        return new IndexConditionImpl(nativeIndexCondition);  
	}	
	
	public void
	create_correlation_index(String index_name)
	{
        check_aliveI();

        // The index name goes to the native reader as given, and a failing status code becomes an
        // exception through RETCODE_ERROR; create_related_sample_identity_index and delete_index
        // below follow the same pattern.
        int retCode = DDS_DataReader_create_correlation_index(
                get_native_pointer(),
                index_name);

        RETCODE_ERROR.check_return_codeI(retCode);    	
	}

	public void
	create_related_sample_identity_index(String index_name)
	{
        check_aliveI();

        int retCode = DDS_DataReader_create_related_sample_identity_index(
                get_native_pointer(),
                index_name);

        RETCODE_ERROR.check_return_codeI(retCode);    	
	}	
	
	public void 
	delete_index(String index_name) 
	{	    
        check_aliveI();
        int retCode = DDS_DataReader_delete_index(get_native_pointer(),
                                                  index_name);

        RETCODE_ERROR.check_return_codeI(retCode);
	}
	
    public void
    delete_readcondition(ReadCondition condition){

        check_aliveI();

        // Only conditions implementing NativeCondition carry a native pointer, so any other
        // ReadCondition implementation is rejected with UNSUPPORTED before the casts below.
        if (!NativeCondition.class.isAssignableFrom(condition.getClass())) {
            Utilities.rethrow(UNSUPPORTED);
        }
        // before_delete_native runs ahead of the native delete. after_delete_native runs only
        // after the return code passed, because a failing code throws first and leaves the
        // condition's Java side as it was.
        AbstractNativeObject.check_aliveI((NativeObject)condition);

        ((NativeCondition)condition).before_delete_native();
        int retCode = DDS_DataReader_delete_readcondition(get_native_pointer(),
        								((NativeCondition)condition).get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
        ((NativeCondition)condition).after_delete_native();

    }


    public void
    set_qos(DataReaderQos qos)
    {
        boolean use_default;

        // Identity comparison: only the DATAREADER_QOS_DEFAULT object itself selects default mode.
        // An equal but separate QoS object is applied as an explicit QoS.
        if (qos == Subscriber.DATAREADER_QOS_DEFAULT) {
            use_default = true;
        } else {
            use_default = false;
        }

        // The participant's native entity lock is taken first and this reader's lock second. The
        // nested finally blocks release them in reverse order even when set_untyped_qos throws.
        lock_native_entityI(((EntityImpl)get_subscriber().get_participant()).get_native_pointer());
        try {
            lock();
            try {
                // _serializeOption is a one-slot array kept in a field and read by
                // DataReaderQosMixin.set_native_structI as other_args[0]. For the default QoS the
                // slot holds null, otherwise the plugin data of qos.type_support, and it is only
                // written while the reader lock is held.
                _serializeOption[0] =
                    use_default ? null : qos.type_support.plugin_data;
                set_untyped_qos(qos, use_default, _serializeOption);
            } finally {
                unlock();
            }

            
        } finally {
            unlock_native_entityI(((EntityImpl)get_subscriber().get_participant()).get_native_pointer());
        }

    }


    public void
    set_qos_with_profile(String library_name,
                         String profile_name)
    {

        DataReaderQos datareader_qos = new DataReaderQos();
        // The QoS object is filled from the factory's profile lookup and applied through set_qos,
        // so this method takes the same participant and reader locks that set_qos takes.
        check_aliveI();

        // A null profile makes both names come from the subscriber. For example, a call with
        // library "A" and a null profile has "A" replaced by the subscriber's default profile
        // library. Only a caller who gives a profile keeps their own library name.
        if (profile_name == null) {
            profile_name = get_subscriber().get_default_profile();
            library_name = get_subscriber().get_default_profile_library();
        }
        if (profile_name == null) {
            Utilities.rethrow(NULL_PROFILE);
        }

        // The library can still be null here when the caller passed only a profile, or when the
        // subscriber has no default profile library; the subscriber's default library then fills
        // it before the final null check.
        if (library_name == null) {
            library_name = get_subscriber().get_default_library();
        }

        if (library_name == null) {
            Utilities.rethrow(NULL_LIBRARY);
        }

        DomainParticipantFactory.get_instance().
            get_datareader_qos_from_profile(datareader_qos,
                                            library_name,
                                            profile_name);
        set_qos(datareader_qos);
        datareader_qos = null;

    }


    public void
    get_qos(DataReaderQos qos){
	get_untyped_qos(qos);
    }


    public void
    set_listener(DataReaderListener l,
                 int mask){
	set_untyped_listenerI(l, mask);
    }


    public DataReaderListener
    get_listener(){
	return (DataReaderListener)get_untyped_listenerI();
    }


    public void
    call_listenerT(int status_kind_mask){

        // The status mask is passed as given to DDS_DataReader_call_listener together with this
        // reader's native pointer.
        check_aliveI();

        DDS_DataReader_call_listener(get_native_pointer(),
                                     status_kind_mask);

    }


    // ---------------------------------------------------------------------
    // Statuses
    // ---------------------------------------------------------------------

    private final NativeStructMixin _livelinessChangedStatus =
        new LivelinessChangedStatusMixin();

    /**
     * Each status kind has its own mixin, which supplies the scratchpad and the native getter and
     * setter for that struct. on_native_entity_finalized calls cleanup on every one of these
     * fields.
     */
    private final NativeStructMixin _requestedDeadlineMissedStatus =
        new RequestedDeadlineMissedStatusMixin();

    private final NativeStructMixin _requestedIncompatibleQosStatusMixin =
        new RequestedIncompatibleQosStatusMixin();

    private final NativeStructMixin _sampleRejectedStatusMixin =
        new SampleRejectedStatusMixin();

    private final NativeStructMixin _sampleLostStatus =
        new SampleLostStatusMixin();

    private final NativeStructMixin _subscriptionMatchedStatus =
        new SubscriptionMatchedStatusMixin();

    private final NativeStructMixin _dataReaderCacheStatus =
        new DataReaderCacheStatusMixin();

    private final NativeStructMixin _dataReaderProtocolStatus =
        new DataReaderProtocolStatusMixin();

    private final NativeStructMixin _matchedPublicationDataReaderProtocolStatus =
        new MatchedPublicationDataReaderProtocolStatusMixin();

    public void
    get_liveliness_changed_status(LivelinessChangedStatus status){
        // Public status getters delegate to get_untypedI on the matching mixin, which runs that
        // mixin's scratchpad and native getter hooks for the caller's status object.
        _livelinessChangedStatus.get_untypedI(status);
    }

    public void
    get_requested_deadline_missed_status(RequestedDeadlineMissedStatus status){
        _requestedDeadlineMissedStatus.get_untypedI(status);
    }

    public void
    get_requested_incompatible_qos_status(RequestedIncompatibleQosStatus status){
        _requestedIncompatibleQosStatusMixin.get_untypedI(status);
    }

    public void
    get_sample_rejected_status(SampleRejectedStatus status){
        _sampleRejectedStatusMixin.get_untypedI(status);
    }

    public void
    get_subscription_matched_status(SubscriptionMatchedStatus status){
        _subscriptionMatchedStatus.get_untypedI(status);
    }

    public void
    set_subscription_matched_statusT(SubscriptionMatchedStatus status){
        // Setters ending in T pass false for use_default and use_profile and no extra arguments.
        // The status mixins' set hooks ignore all three and pass only the scratchpad to the native
        // setter.
        this._subscriptionMatchedStatus.set_untypedI(status, false, false, null);
    }

    public void
    set_liveliness_changed_statusT(LivelinessChangedStatus status){
        this._livelinessChangedStatus.set_untypedI(status, false, false, null);
    }

    public void
    set_requested_deadline_missed_statusT(RequestedDeadlineMissedStatus status){
        this._requestedDeadlineMissedStatus.set_untypedI(status, false, false, null);
    }

    public void
    set_requested_incompatible_qos_statusT(RequestedIncompatibleQosStatus status){
        this._requestedIncompatibleQosStatusMixin.set_untypedI(status, false, false, null);
    }

    public void
    set_sample_rejected_statusT(SampleRejectedStatus status){
        this._sampleRejectedStatusMixin.set_untypedI(status, false, false, null);
    }

    public void
    get_sample_lost_status(SampleLostStatus status){
        this._sampleLostStatus.get_untypedI(status);
    }

    public void
    set_sample_lost_statusT(SampleLostStatus status){
        this._sampleLostStatus.set_untypedI(status, false, false, null);
    }

    public void
    get_datareader_cache_status(DataReaderCacheStatus status){
        this._dataReaderCacheStatus.get_untypedI(status);
    }

    public void
    set_datareader_cache_statusT(DataReaderCacheStatus status){
        this._dataReaderCacheStatus.set_untypedI(status, false, false, null);
    }

    public void
    get_datareader_protocol_status(DataReaderProtocolStatus status){
        this._dataReaderProtocolStatus.get_untypedI(status);
    }

    public void
    set_datareader_protocol_statusT(DataReaderProtocolStatus status){
        this._dataReaderProtocolStatus.set_untypedI(status, false, false, null);
    }

    public void
    get_matched_publication_datareader_protocol_status(
        DataReaderProtocolStatus status,
        InstanceHandle_t publication_handle) {
      
        // This getter bypasses the mixin's get path. The native call receives the publication
        // handle split into its byte values, length and validity flag, and writes into the
        // scratchpad. status is pulled from the scratchpad only after the return code passed, so a
        // failure leaves it unchanged.
        check_aliveI(); 
        
        check_for_null_argumentI(status);
        check_for_null_argumentI(publication_handle);  
    
        long self = get_native_pointer();
        long nativeData = get_scratchpad_matched_publication_datareader_protocol_statusI(self);

        int retCode =
            DDS_DataReader_get_matched_publication_datareader_protocol_status(
                self,
                nativeData,
                publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI());

        RETCODE_ERROR.check_return_codeI(retCode);


        status.pull_from_nativeI(nativeData);
    }
    
    public void
    set_matched_publication_datareader_protocol_statusT(
        DataReaderProtocolStatus status,
        InstanceHandle_t publication_handle) {
      
        check_aliveI(); 
        
        check_for_null_argumentI(status);
        check_for_null_argumentI(publication_handle);  
    
        long self = get_native_pointer();
        long nativeData = get_scratchpad_matched_publication_datareader_protocol_statusI(self);
        // The order is reversed from the getter: status is pushed into the scratchpad before the
        // native call reads it and applies it for the given publication handle.
        status.push_to_nativeI(nativeData);

        int retCode =
            DDS_DataReader_set_matched_publication_datareader_protocol_statusT(
                self,
                nativeData,
                publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI());

        RETCODE_ERROR.check_return_codeI(retCode);
    }        

    // ---------------------------------------------------------------------
    // Matched Publications
    // ---------------------------------------------------------------------

    public void
    delete_contained_entities(){

        // Only the native call and its return-code check run here; no Java-side condition wrapper
        // is updated in this method.
        check_aliveI();

        int retCode =
            DDS_DataReader_delete_contained_entities(get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);

    }


    public void
    get_matched_publications(InstanceHandleSeq publication_handles){

        check_aliveI();
        check_for_null_argumentI(publication_handles);

        // The native call fills an InstanceHandleSeq scratchpad. publication_handles is only
        // updated once the return code passed, so a failing call leaves the caller's sequence as
        // it was.
        long self = get_native_pointer();
        long scratchpad = get_scratchpad_matched_publicationsI(self);
        int retCode = DDS_DataReader_get_matched_publications(self, scratchpad);
        RETCODE_ERROR.check_return_codeI(retCode);
        publication_handles.pull_from_nativeI(scratchpad);

    }


    public void
    get_matched_publication_data(PublicationBuiltinTopicData publication_data,
                                 InstanceHandle_t publication_handle){

        check_aliveI();

        check_for_null_argumentI(publication_data);
        check_for_null_argumentI(publication_handle);

        // After publication_data has been pulled from the scratchpad, the native finalize runs on
        // that scratchpad struct. It only runs on success, because a failing return code throws
        // before the pull.
        long self = get_native_pointer();
        long nativeData = get_scratchpad_publication_dataI(self);
        int retCode =
            DDS_DataReader_get_matched_publication_data(
                self,
                nativeData,
                publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);

        publication_data.pull_from_nativeI(nativeData);
        DDS_PublicationBuiltinTopicData_finalize(nativeData);

    }


    public boolean
    is_matched_publication_alive(InstanceHandle_t publication_handle){

        check_aliveI();
        check_for_null_argumentI(publication_handle);

        long self = get_native_pointer();
        // The alive flag comes back through a native boolean scratchpad. A fresh BooleanHolder
        // reads it after the return-code check, so the result is returned as a plain boolean.
        BooleanHolder boolHolder = new BooleanHolder();
        long booleanScratchpad = get_scratchpad_booleanI(self);
        int retcode =
            DDS_DataReader_is_matched_publication_alive(
                self, booleanScratchpad, publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI());

        RETCODE_ERROR.check_return_codeI(retcode);
        boolHolder.pull_from_nativeI(booleanScratchpad);
        return boolHolder.value;

    }


    public void
    get_matched_publication_participant_data(
        ParticipantBuiltinTopicData participant_data,
        InstanceHandle_t publication_handle)
    {

        check_aliveI();

        check_for_null_argumentI(participant_data);
        check_for_null_argumentI(publication_handle);

        // Same pattern as get_matched_publication_data: the handle goes as bytes, length and
        // validity flag, then a pull into participant_data, then the native finalize on the
        // scratchpad, all after a passing return code.
        long self = get_native_pointer();
        long nativeData = get_scratchpad_participant_dataI(self);
        int retCode =
            DDS_DataReader_get_matched_publication_participant_data(
                self,
                nativeData,
                publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI());
        RETCODE_ERROR.check_return_codeI(retCode);

        participant_data.pull_from_nativeI(nativeData);
        DDS_ParticipantBuiltinTopicData_finalize(nativeData);

    }


    // ---------------------------------------------------------------------
    // Entity
    // ---------------------------------------------------------------------

    public Subscriber
    get_subscriber(){

        // A dead Java reader and a zero native subscriber pointer both end in
        // RETCODE_ALREADY_DELETED. Otherwise the native subscriber is mapped back to its Java
        // object through SubscriberImpl.get_subscriberI.
        if (!is_alive()) {
            throw new RETCODE_ALREADY_DELETED("DataReader was already closed");
        }

        long nativeSub = DDS_DataReader_get_subscriber(get_native_pointer());
        if (nativeSub == 0L) {
            throw new RETCODE_ALREADY_DELETED("DataReader was already closed");
        }
        return (Subscriber)SubscriberImpl.get_subscriberI(nativeSub);

    }


    public TopicDescription
    get_topicdescription(){

        if (!is_alive()) {
            throw new RETCODE_ALREADY_DELETED("DataReader was already closed");
        }

        // Mirrors get_subscriber: a zero native topic description pointer is reported as an
        // already-deleted reader, and a nonzero one is mapped to its Java object by
        // TopicDescriptionImpl.
        long nativeTopicDesc =
            DDS_DataReader_get_topicdescription(get_native_pointer());
        if (nativeTopicDesc == 0L) {
            throw new RETCODE_ALREADY_DELETED("DataReader was already closed");
        }
        return (TopicDescription)TopicDescriptionImpl.
            get_topicdescriptionI(nativeTopicDesc);

    }


    public void
    wait_for_historical_data(Duration_t max_wait){

        check_aliveI();
        check_for_null_argumentI(max_wait);

        // The duration crosses to the native call as its separate sec and nanosec fields.
        int retCode =
            DDS_DataReader_wait_for_historical_data(
                get_native_pointer(), max_wait.sec, max_wait.nanosec);

        RETCODE_ERROR.check_return_codeI(retCode);

    }


    // --- Acknowledging Data: --------------------------------------------

    public void
    acknowledge_sample(SampleInfo sample_info){

        check_aliveI();
        check_for_null_argumentI(sample_info);

        // The single-argument form passes 0L in the place where the two-argument form passes a
        // filled AckResponseData scratchpad.
        long native_sample_info = get_scratchpad_sample_infoI(get_native_pointer());
        sample_info.push_to_nativeI(native_sample_info);

        int retCode =
            DDS_DataReader_acknowledge_sample(
                get_native_pointer(), native_sample_info, 0L);

        RETCODE_ERROR.check_return_codeI(retCode);

    }


    public void
    acknowledge_sample(
        SampleInfo sample_info,
        AckResponseData_t response_data){

        check_aliveI();
        check_for_null_argumentI(sample_info);
        check_for_null_argumentI(response_data);

        // Both scratchpads are fetched before either push, and both pushes finish before the
        // native acknowledge call reads them.
        long native_sample_info = get_scratchpad_sample_infoI(get_native_pointer());
        long native_ack_response = get_scratchpad_ack_responseI(get_native_pointer());

        sample_info.push_to_nativeI(native_sample_info);
        response_data.push_to_nativeI(native_ack_response);

        int retCode =
            DDS_DataReader_acknowledge_sample(
                get_native_pointer(),
                native_sample_info,
                native_ack_response);

        RETCODE_ERROR.check_return_codeI(retCode);

    }


    public void
    acknowledge_all(){

        check_aliveI();

        // As with acknowledge_sample, the form without response data passes 0L for the response
        // pointer.
        int retCode = DDS_DataReader_acknowledge_all(get_native_pointer(), 0L);
        RETCODE_ERROR.check_return_codeI(retCode);

    }


    public void
    acknowledge_all(AckResponseData_t response_data){

        check_aliveI();
        check_for_null_argumentI(response_data);

        long native_ack_response = get_scratchpad_ack_responseI(get_native_pointer());
        response_data.push_to_nativeI(native_ack_response);
        int retCode =
            DDS_DataReader_acknowledge_all(get_native_pointer(), native_ack_response);

        RETCODE_ERROR.check_return_codeI(retCode);

    }


    public void
    set_last_publication_sequence_number(
        InstanceHandle_t publication_handle,
        int offset_mode,
        SequenceNumber_t sequence_number)
    {

        check_aliveI();

        check_for_null_argumentI(publication_handle);
        check_for_null_argumentI(sequence_number);

        // The publication handle goes as byte values, length and validity flag, and the sequence
        // number as its high and low fields. offset_mode is passed through unchanged.
        int retCode =
            DDS_DataReader_set_last_publication_sequence_number(
                get_native_pointer(),
                publication_handle.get_valuesI(),
                publication_handle.get_lengthI(),
                publication_handle.get_is_validI(),
                offset_mode,
                sequence_number.high,
                sequence_number.low);

        RETCODE_ERROR.check_return_codeI(retCode);

    }


    // ---------------------------------------------------------------------
    // Topic Queries
    // ---------------------------------------------------------------------

    public TopicQuery
    create_topic_query(TopicQuerySelection selection) {
        check_aliveI();

        long nativeSelection = 0L;
        // The two predefined selections are recognised by identity and mapped to fixed native
        // selection pointers. Any other selection object, even one with the same content, is
        // pushed into a scratchpad instead.
        if (selection == TOPIC_QUERY_SELECTION_USE_READER_CONTENT_FILTER) {
            nativeSelection = get_native_topic_query_selection_use_reader_content_filter_pointerI();
        } else if (selection == TOPIC_QUERY_SELECTION_SELECT_ALL) {
            nativeSelection = get_native_topic_query_selection_select_all_pointerI();
        } else {
            nativeSelection =
                get_scratchpad_topic_query_selectionI(get_native_pointer());
            selection.push_to_nativeI(nativeSelection);
        }

        long nativeTopicQuery = DDS_DataReader_create_topic_query(get_native_pointer(), nativeSelection);

        // Only the scratchpad path is handed back, and only after the native create call has read
        // it. The same identity test as above decides, so the fixed native pointers are never
        // returned.
        if (selection != TOPIC_QUERY_SELECTION_SELECT_ALL &&
            selection != TOPIC_QUERY_SELECTION_USE_READER_CONTENT_FILTER) {
            return_scratchpad_topic_query_selectionI(nativeSelection);
        }

        return new TopicQueryImpl(nativeTopicQuery);
    }


    public void
    delete_topic_query(TopicQuery topic_query) {
        // The cast expects a TopicQuery backed by a NativeObject; another implementation fails
        // with ClassCastException here instead of the UNSUPPORTED error that delete_readcondition
        // raises.
        NativeObject query = (NativeObject)topic_query;
        AbstractNativeObject.check_aliveI(query);

        int retCode = DDS_DataReader_delete_topic_query(get_native_pointer(), query.get_native_pointer());
        RETCODE_ERROR.check_return_codeI(retCode);
    }


    public TopicQuery
    lookup_topic_query(GUID_t guid){
        // A zero native pointer means no topic query matched the GUID and yields null. Otherwise
        // the Java TopicQuery for that pointer is fetched through TopicQueryImpl.get_topicqueryI.
        long nativeTopicQuery = DDS_DataReader_lookup_topic_query(get_native_pointer(), guid.value);

        TopicQuery javaTopicQuery = null;
        if (nativeTopicQuery != 0L) {
            javaTopicQuery =
                (TopicQuery)TopicQueryImpl.get_topicqueryI(nativeTopicQuery);
        }
        return javaTopicQuery;
    }


    // ---------------------------------------------------------------------
    // Delegate
    // ---------------------------------------------------------------------

    private final TypeSupportImpl _dataType;
    /**
     * _dataType and _delegate are fixed at construction. The delegate moves samples between Java
     * objects and native memory. _scratchpadData is a native sample allocated only for delegates
     * with native samples, and it serves as the exchange buffer for key lookups and key values.
     */
    private final DataReaderDelegate _delegate;
    private long _scratchpadData;

    public DataReaderDelegate
    get_delegate(){
        return _delegate;
    }


    /**
     * One KeyHash_t per reader, returned by reference, so every caller of get_key_hash shares the
     * same object.
     */
    private final KeyHash_t _keyHash = new KeyHash_t();
    public KeyHash_t get_key_hash() {
        return _keyHash;
    }


    // ---------------------------------------------------------------------
    // Discovery
    // ---------------------------------------------------------------------

    public void
    take_discovery_snapshot() {
        // The no-argument form passes a null file name to the same native snapshot call that the
        // named form uses.
        int retCode = DDS_DataReader_take_discovery_snapshot(get_native_pointer(), null);
        RETCODE_ERROR.check_return_codeI(retCode);
    }


    public void
    take_discovery_snapshot(String file_name) {
        int retCode = DDS_DataReader_take_discovery_snapshot(get_native_pointer(), file_name);
        RETCODE_ERROR.check_return_codeI(retCode);
    }


    // ---------------------------------------------------------------------
    // Untyped read/take
    // ---------------------------------------------------------------------

    public final void
    read_untyped(List received_data,
                 SampleInfoSeq info_seq,
                 int max_samples,
                 int sample_states,
                 int view_states,
                 int instance_states){

        // Each public read or take variant only fixes the take flag and, where needed,
        // next_instance, a handle, a topic query GUID or a condition. The private helpers do the
        // validation and the native call.
        read_or_take_untypedI(received_data, info_seq, max_samples,
                              sample_states, view_states, instance_states,
                              false);

    }


    public final void
    take_untyped(List received_data,
                 SampleInfoSeq info_seq,
                 int max_samples,
                 int sample_states,
                 int view_states,
                 int instance_states){

        // Identical to read_untyped except that take is true, so the samples are taken out of the
        // reader rather than read.
        read_or_take_untypedI(received_data, info_seq, max_samples,
                              sample_states, view_states, instance_states,
                              true);

    }


    public final void
    read_w_condition_untyped(List received_data,
                             SampleInfoSeq info_seq,
                             int max_samples,
                             ReadCondition read_condition){

        read_or_take_w_condition_untypedI(received_data, info_seq, max_samples,
                                          read_condition, false);

    }


    public final void
    take_w_condition_untyped(List received_data,
                             SampleInfoSeq info_seq,
                             int max_samples,
                             ReadCondition read_condition){

        read_or_take_w_condition_untypedI(received_data, info_seq, max_samples,
                                          read_condition, true);

    }


    public final void
    read_next_sample_untyped(Object received_data,
                             SampleInfo sample_info)
    {

        // The single-sample form goes straight to its own helper, which skips the list size,
        // ownership and loan logic entirely.
        read_or_take_next_sample_untypedI(received_data, sample_info, false);

    }


    public final void
    take_next_sample_untyped(Object received_data,
                             SampleInfo sample_info)
    {

        read_or_take_next_sample_untypedI(received_data, sample_info, true);

    }


    public final void
    read_instance_untyped(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          InstanceHandle_t a_handle,
                          int sample_states,
                          int view_states,
                          int instance_states){

        // Instance reads pass null as the topic query GUID and false for next_instance. The
        // next-instance forms further down differ only in passing true.
        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, null, sample_states,
                                       view_states, instance_states, false,
                                       false);

    }


    public final void
    take_instance_untyped(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          InstanceHandle_t a_handle,
                          int sample_states,
                          int view_states,
                          int instance_states){

        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, null, sample_states,
                                       view_states, instance_states, false,
                                       true);

    }


    public final void
    read_instance_untyped(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          InstanceHandle_t a_handle,
                          GUID_t topic_query_guid,
                          int sample_states,
                          int view_states,
                          int instance_states){

        // The GUID is null-checked here because the shared helper treats a null GUID as a plain
        // instance read rather than an error.
        check_for_null_argumentI(topic_query_guid);
        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, topic_query_guid, sample_states,
                                       view_states, instance_states, false,
                                       false);

    }


    public final void
    take_instance_untyped(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          InstanceHandle_t a_handle,
                          GUID_t topic_query_guid,
                          int sample_states,
                          int view_states,
                          int instance_states){

        check_for_null_argumentI(topic_query_guid);
        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, topic_query_guid, sample_states,
                                       view_states, instance_states, false,
                                       true);

    }


    public final void
    read_instance_w_condition_untyped(List received_data,
                                      SampleInfoSeq info_seq,
                                      int max_samples,
                                      InstanceHandle_t a_handle,
                                      ReadCondition read_condition){

        // The condition carries the state filters, so only the handle, the condition and the take
        // flag are forwarded.
        read_or_take_instance_w_condition_untypedI(received_data, info_seq,
                                                   max_samples, a_handle, read_condition, false);

    }


    public final void
    take_instance_w_condition_untyped(List received_data,
                                      SampleInfoSeq info_seq,
                                      int max_samples,
                                      InstanceHandle_t a_handle,
                                      ReadCondition read_condition){

        read_or_take_instance_w_condition_untypedI(received_data, info_seq,
                                                   max_samples, a_handle, read_condition, true);

    }


    public final void
    read_next_instance_untyped(List received_data,
                               SampleInfoSeq info_seq,
                               int max_samples,
                               InstanceHandle_t a_handle,
                               int sample_states,
                               int view_states,
                               int instance_states){

        // next_instance is true here, which makes the helper call the native next-instance
        // function with this handle as the starting point instead of reading that instance itself.
        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, null, sample_states,
                                       view_states, instance_states, true,
                                       false);

    }


    public final void
    take_next_instance_untyped(List received_data,
                               SampleInfoSeq info_seq,
                               int max_samples,
                               InstanceHandle_t a_handle,
                               int sample_states,
                               int view_states,
                               int instance_states){

        read_or_take_instance_untypedI(received_data, info_seq, max_samples,
                                       a_handle, null, sample_states,
                                       view_states, instance_states, true,
                                       true);

    }


    public final void
    read_next_instance_w_condition_untyped(List received_data,
                                           SampleInfoSeq info_seq,
                                           int max_samples,
                                           InstanceHandle_t a_handle,
                                           ReadCondition read_condition){

        // This is the only variant that combines a condition with next_instance set to true.
        read_or_take_next_instance_w_condition_untypedI(received_data,
                                                        info_seq, max_samples, a_handle, read_condition, false);

    }


    public final void
    take_next_instance_w_condition_untyped(List received_data,
                                           SampleInfoSeq info_seq,
                                           int max_samples,
                                           InstanceHandle_t a_handle,
                                           ReadCondition read_condition){

        read_or_take_next_instance_w_condition_untypedI(received_data,
                                                        info_seq, max_samples, a_handle, read_condition, true);

    }


    public final void
    return_loan_untyped(List received_data,
                        SampleInfoSeq info_seq){

        // Returns a loan made by a read or take that was given two empty lists. The native
        // pointers are read from info_seq before the ownership test. If info_seq owns its memory,
        // no loan exists and the call returns without touching either list.
        check_aliveI();

        check_for_null_argumentI(received_data);
        check_for_null_argumentI(info_seq);

        lock();
        try {

            long nativeSampleInfoArray = info_seq.getNativeElements();
            long nativeDataArray = info_seq.get_loaned_native_data_buffer();
            long nativeDataArrayLength = info_seq.get_loaned_native_data_size();


            if (info_seq.hasOwnership()) {
                return;
            }

            // The data list must be the very object recorded with remember_loaned_data_sequenceI
            // during the read. Otherwise the native buffers would be returned against a list that
            // never held them.
            if (!info_seq.was_loaned_with(received_data)) {
                Utilities.rethrow(SEQUENCE_MISMATCH);
            }

            // The native buffers go back first, and only after a passing return code are the Java
            // lists reset. A LoanableSequence data list is unloaned, while a plain List is
            // cleared.
            int retCode = DDS_DataReader_return_loan_untypedI(
                get_native_pointer(), nativeDataArray, nativeDataArrayLength, nativeSampleInfoArray);
            RETCODE_ERROR.check_return_codeI(retCode);

            info_seq.unloan();
            if (received_data instanceof LoanableSequence) {
                ((LoanableSequence)received_data).unloan();
            } else {
                received_data.clear();
            }

        } finally {
            unlock();
        }

    }


    public final void
    get_key_value_untyped(Object key,
                          InstanceHandle_t handle){

        check_aliveI();

        check_for_null_argumentI(key);
        check_for_null_argumentI(handle);

        // For native samples, the key is read from _scratchpadData into key after the native call.
        // Because that buffer is shared, the call and the pull both sit under lock(). For other
        // samples the native call receives key directly and nothing is pulled here.
        boolean isDataNative = _delegate.is_sample_native();

        lock();
        try {

            int retCode =
                DDS_DataReader_get_key_value_untypedI(
                    get_native_pointer(),
                    key,
                    isDataNative,
                    handle.get_valuesI(),
                    handle.get_lengthI(),
                    handle.get_is_validI());

            RETCODE_ERROR.check_return_codeI(retCode);

            if (isDataNative) {
                _delegate.pull_data_sample_from_native(key, _scratchpadData);
            }

        } finally {
            unlock();
        }

    }


    public final InstanceHandle_t
    lookup_instance_untyped(Object key_value){

        // The method starts from HANDLE_NIL, which is returned unchanged for a null key or a
        // reader that is no longer alive. A found instance gets a new InstanceHandle_t before
        // pull_from_nativeI, so the shared HANDLE_NIL object is never written to.
        InstanceHandle_t handle = InstanceHandle_t.HANDLE_NIL;

        check_aliveI();

        if ((key_value == null) || (!this.is_alive())) {
            return handle;
        }

        boolean isDataNative = _delegate.is_sample_native();

        long nativeReader = get_native_pointer();
        long nativeInstanceHandle = get_scratchpad_instancehandleI(nativeReader);

        lock();
        try {

            // For native samples the key object is first pushed into _scratchpadData. The native
            // lookup is told through isDataNative which form to use, and it writes the handle into
            // the instance-handle scratchpad.
            if (isDataNative) {
                _delegate.push_data_sample_to_native(key_value, _scratchpadData);
            }

            boolean found_instance =
                DDS_DataReader_lookup_instance_untypedI(nativeReader,
                                                  key_value, isDataNative,
                                                  nativeInstanceHandle);

            if (found_instance) {
                handle = new InstanceHandle_t(handle);
                handle.pull_from_nativeI(nativeInstanceHandle);
            }
        } finally {
            unlock();
        }

        return handle;

    }


    // ---------------------------------------------------------------------
    // Construction and internal read/take
    // ---------------------------------------------------------------------

    public static native Object
    get_datareaderI(long native_reader);
    
    /**
     * One-slot argument array handed to set_untyped_qos. Its slot is written in set_qos, under
     * lock(), immediately before each use.
     */
    private final Object[] _serializeOption = new Object[1];

    protected DataReaderImpl(long native_reader,
                             DataReaderListener listener,
                             int mask,
                             TypeSupportImpl data_type) {

        // The listener is wrapped together with its mask and the native reader pointer before
        // EntityImpl receives it. The QoS mixin is installed before the data type fields are set.
        super(native_reader,
              new DataReaderListenerImpl(listener, mask, native_reader));

        initializeQosMixin(new DataReaderQosMixin());

        _dataType = data_type;
        _delegate = data_type.create_delegateI();

        // Only delegates that work on native samples get a scratchpad sample, and it is
        // initialised against the native reader. For other delegates _scratchpadData stays 0L,
        // which the finaliser checks before destroying anything.
        if (_delegate.is_sample_native()) {
            _scratchpadData = data_type.create_native_objectI();
            initialize_scratchpad_data(native_reader, _scratchpadData);
        }

        return;

    }

    // For internal use only

    private void
    read_or_take_untypedI(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          int sample_states,
                          int view_states,
                          int instance_states,
                          boolean take){


        // Plain read or take over all instances. Passing no handle, no GUID and no condition makes
        // the shared helper pick DDS_DataReader_read_or_take_untypedI.
        read_or_take_untypedI(received_data,
                              info_seq,
                              max_samples,
                              null,  // handle
                              null,  // topic query guid
                              sample_states,
                              view_states,
                              instance_states,
                              null,  // read condition
                              false, // next instance
                              take);

    }

    private void
    read_or_take_w_condition_untypedI(List received_data,
                                      SampleInfoSeq info_seq,
                                      int max_samples,
                                      ReadCondition read_condition,
                                      boolean take){

        // With a condition the three state masks are passed as 0, because the helper does not use
        // them once read_condition is non-null.
        check_for_null_argumentI(read_condition);

        read_or_take_untypedI(received_data,
                              info_seq,
                              max_samples,
                              null,  // handle
                              null,  // topic query guid
                              0,     // sample states
                              0,     // view states
                              0,     // instance states
                              read_condition,
                              false, // next instance
                              take);

    }


    private void
    read_or_take_instance_untypedI(List received_data,
                                   SampleInfoSeq info_seq,
                                   int max_samples,
                                   InstanceHandle_t instance,
                                   GUID_t topic_query_guid,
                                   int sample_states,
                                   int view_states,
                                   int instance_states,
                                   boolean next_instance,
                                   boolean take){

        // The instance handle must be non-null here, since the helper treats a null handle as a
        // read over all instances. The topic query GUID may be null, and then the plain instance
        // call is chosen.
        check_for_null_argumentI(instance);


        read_or_take_untypedI(received_data,
                              info_seq,
                              max_samples,
                              instance,
                              topic_query_guid, 
                              sample_states,
                              view_states,
                              instance_states,
                              null,  // read condition
                              next_instance,
                              take);

    }


    private void
    read_or_take_instance_w_condition_untypedI(List received_data,
                                               SampleInfoSeq info_seq,
                                               int max_samples,
                                               InstanceHandle_t instance,
                                               ReadCondition read_condition,
                                               boolean take) {
        // This is the condition variant for one instance. next_instance is false here and true in
        // the method below, which is the only difference between the two.
        check_for_null_argumentI(instance);
        check_for_null_argumentI(read_condition);

        read_or_take_untypedI(received_data,
                              info_seq,
                              max_samples,
                              instance,

                              null,  // topic query guid
                              0,     // sample states
                              0,     // view states
                              0,     // instance states
                              read_condition,
                              false, // next instance
                              take);
    }


    private void
    read_or_take_next_instance_w_condition_untypedI(
        List received_data,
        SampleInfoSeq info_seq,
        int max_samples,
        InstanceHandle_t instance,
        ReadCondition read_condition ,
        boolean take)
    {
        check_for_null_argumentI(instance);
        check_for_null_argumentI(read_condition);

        read_or_take_untypedI(received_data,
                              info_seq,
                              max_samples,
                              instance,

                              null,  // topic query guid
                              0,     // sample states
                              0,     // view states
                              0,     // instance states
                              read_condition,
                              true,  // next instance
                              take);
    }


    private void
    read_or_take_next_sample_untypedI(Object received_data,
                                      SampleInfo sample_info,
                                      boolean take){

        // The native call receives received_data itself and fills _readResults. SampleInfo comes
        // from slot 3. For native samples the data is pulled from slot 0 only when valid_data is
        // set, so a sample carrying only info leaves received_data as it was.
        check_aliveI();
        check_for_null_argumentI(received_data);
        check_for_null_argumentI(sample_info);

        lock();
        try {

            boolean isDataNative = _delegate.is_sample_native();
            int retCode = DDS_DataReader_read_or_take_next_sample_untypedI(
                get_native_pointer(),
                _readResults,
                received_data,
                isDataNative,
                take ? 1 : 0);
            RETCODE_ERROR.check_return_codeI(retCode);

            long nativeSampleInfo = _readResults[READ_RESULTS_INFO_BUFFER_INDEX];
            sample_info.pull_from_nativeI(nativeSampleInfo);

            if (sample_info.valid_data && isDataNative) {
                long nativeData = _readResults[READ_RESULTS_DATA_PTR_INDEX];
                _delegate.pull_data_sample_from_native(received_data, nativeData);
            }

        } finally {
            unlock();
        }
    }


    private void
    read_or_take_untypedI(List received_data,
                          SampleInfoSeq info_seq,
                          int max_samples,
                          InstanceHandle_t instance,
                          GUID_t topic_query_guid,
                          int sample_states,
                          int view_states,
                          int instance_states,
                          ReadCondition read_condition,
                          boolean next_instance,
                          boolean take){

        check_aliveI();
        check_for_null_argumentI(received_data);
        check_for_null_argumentI(info_seq);

        // Validation runs before locking. Both lists must have the same size and the same
        // ownership, where a plain List counts as owning its memory and a LoanableSequence reports
        // its own state.
        int nReceivedDataSamples = received_data.size();

        if (nReceivedDataSamples != info_seq.size()){
            Utilities.rethrow(SEQUENCE_LENGTH_MISMATCH);
        }

        boolean dataSeqHasOwnership =
            !(received_data instanceof LoanableSequence)
            || ((LoanableSequence)received_data).hasOwnership();

        if (dataSeqHasOwnership != info_seq.hasOwnership()){
            Utilities.rethrow(INCONSISTENT_LOAN);
        }

        // -1 means an unlimited number of samples
        if (!received_data.isEmpty() && ((max_samples == -1) ||
                                         (max_samples > nReceivedDataSamples))) {
            // Caller-owned lists cap the count. With 5 elements, max_samples of 3 or 5 passes,
            // while 6 fails and -1 fails, because unlimited cannot fit a fixed size. Empty lists
            // skip this test.
            Utilities.rethrow(SEQUENCE_LENGTH_MISMATCH);
        }

        // Empty lists mean loan mode: the native buffers are handed to the caller and must go back
        // through return_loan_untyped. Non-empty lists receive copies, and the native loan is
        // returned before this method ends.
        boolean isLoan = received_data.isEmpty();

        lock();
        try {

            long nativeReadCondition = 0L;
            long nativeReader = get_native_pointer();

            int retCode;
            // If no condition specified
            if (read_condition == null) {

                // If NO specific instance
                if (instance == null) {

                    // The helper chooses one of six native calls from three inputs: whether a
                    // condition is given, whether an instance is given, and for instances whether
                    // next_instance is set. The topic query GUID matters only for a non-next
                    // instance read without a condition.
                    retCode = DDS_DataReader_read_or_take_untypedI(
                            nativeReader, _readResults, max_samples, sample_states,
                            view_states, instance_states, take ? 1 : 0);

                // if a specific instance
                } else {

                    // if next instance
                    if (next_instance) {

                        retCode = DDS_DataReader_read_or_take_next_instance_untypedI(
                                nativeReader, _readResults, max_samples,
                                instance.get_valuesI(),
                                instance.get_lengthI(),
                                instance.get_is_validI(),
                                sample_states,
                                view_states,
                                instance_states,
                                take ? 1 : 0);

                    // For a specific instance
                    // however, if Topic Query is not null
                    } else if (topic_query_guid != null) {

                        // An instance read that also carries a topic query GUID passes the GUID's
                        // value bytes along with the handle and the state masks.
                        retCode = DDS_DataReader_read_or_take_instance_w_topic_query_untypedI(
                                nativeReader, _readResults, max_samples,
                                instance.get_valuesI(),
                                instance.get_lengthI(),
                                instance.get_is_validI(),
                                topic_query_guid.value,
                                sample_states,
                                view_states,
                                instance_states,
                                take ? 1 : 0);
                    } else {

                        retCode = DDS_DataReader_read_or_take_instance_untypedI(
                                nativeReader, _readResults, max_samples,
                                instance.get_valuesI(),
                                instance.get_lengthI(),
                                instance.get_is_validI(),
                                sample_states,
                                view_states,
                                instance_states,
                                take ? 1 : 0);
                    }
                }

            // If condition specified
            } else {

                // Utilities.rethrow is an ordinary method call as far as the compiler sees. The
                // explicit Error keeps the cast below from ever being reached with a condition
                // that does not implement NativeCondition.
                if (!NativeCondition.class.isAssignableFrom(read_condition.getClass())){
                    Utilities.rethrow(UNSUPPORTED);
                    throw new Error("unreachable");
                }

                NativeCondition conditionImpl = (NativeCondition)read_condition;

                // The condition's own liveness is checked before its native pointer is taken for
                // the native read.
                AbstractNativeObject.check_aliveI(conditionImpl);
                nativeReadCondition = conditionImpl.get_native_pointer();

                // If No Instance passed
                if (instance == null) {

                    retCode = DDS_DataReader_read_or_take_w_condition_untypedI(
                            nativeReader,
                            _readResults,
                            max_samples,
                            nativeReadCondition,
                            take ? 1 : 0);

                // If an instance is passed
                } else {

                    // If next instance
                    if (next_instance) {

                        retCode = DDS_DataReader_read_or_take_next_instance_w_condition_untypedI(
                                nativeReader, _readResults, max_samples,
                                instance.get_valuesI(),
                                instance.get_lengthI(),
                                instance.get_is_validI(),
                                nativeReadCondition,
                                take ? 1 : 0);

                    // if specific instance
                    } else {

                        retCode = DDS_DataReader_read_or_take_instance_w_condition_untypedI(
                                nativeReader, _readResults, max_samples,
                                instance.get_valuesI(),
                                instance.get_lengthI(),
                                instance.get_is_validI(),
                                nativeReadCondition,
                                take ? 1 : 0);
                    }
                }
            }

            try {
                // NO_DATA is the one code that empties both lists before propagating, so a caller
                // never sees leftover contents after an empty read. Other failing codes throw with
                // the lists untouched.
                RETCODE_ERROR.check_return_codeI(retCode);
            } catch (RETCODE_NO_DATA noData){
                received_data.clear();
                info_seq.clear();
                throw noData;
            }

            // The four result slots are read only after the return code passed.
            long nativeSampleInfoSeq =
                _readResults[READ_RESULTS_INFO_INDEX];
            long nativeDataArray =
                _readResults[READ_RESULTS_DATA_PTR_INDEX];
            int nativeDataArrayLength =
                (int)_readResults[READ_RESULTS_DATA_COUNT_INDEX];
            long nativeSampleInfoArray =
                _readResults[READ_RESULTS_INFO_BUFFER_INDEX];

            if (isLoan) {
                // In loan mode info_seq takes the native SampleInfo array and records the data
                // list and the native data buffer with its length. return_loan_untyped later reads
                // these back and checks was_loaned_with against the same list.
                info_seq.loan(nativeSampleInfoArray, nativeDataArrayLength);
                info_seq.remember_loaned_data_sequenceI(received_data);
                info_seq.remember_loaned_native_data_buffer(
                    nativeDataArray, nativeDataArrayLength);
            }

            // Info is filled first, then info_seq is handed to the delegate together with the
            // native data array, its count and the loan flag, so that the delegate can fill
            // received_data.
            info_seq.pull_from_nativeI(nativeSampleInfoSeq, isLoan);
            _delegate.pull_data_sequence_from_native(
                received_data, info_seq, nativeDataArray,
                nativeDataArrayLength, isLoan);

            // Loan mode calls unloanNativeSequence on the native info sequence from slot 2, while
            // the arrays recorded in info_seq stay on loan. Copy mode hands both arrays straight
            // back to the native reader, so nothing stays on loan after a copying read.
            if (isLoan) {
                SampleInfoSeq.unloanNativeSequence(nativeSampleInfoSeq);
            } else {
                retCode = DDS_DataReader_return_loan_untypedI(
                    nativeReader,
                    nativeDataArray,
                    nativeDataArrayLength,
                    nativeSampleInfoArray);
                RETCODE_ERROR.check_return_codeI(retCode);
            }

        } finally {
            unlock();
        }
    }

    // ---------------------------------------------------------------------
    // Private
    // ---------------------------------------------------------------------

    private final class DataReaderQosMixin
    extends NativeStructMixin {

        /**
         * This mixin plugs DataReaderQos into the generic NativeStructMixin flow. It supplies a
         * native QoS scratchpad, reads through DDS_DataReader_get_qos, and writes through
         * DDS_DataReader_set_qos with the serialize option taken from the extra argument array.
         */
        public DataReaderQosMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_datareader_qosI(entity);
        }


        protected int get_native_structI(long entity, long qos, Object other_arg){
            return DDS_DataReader_get_qos(entity, qos);
        }


        protected int set_native_structI(long entity,
                                        long qos,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){

            // other_args must hold at least the one slot that set_qos fills. use_profile is
            // accepted but not forwarded to the native setter.
            check_for_array_minimum_length(other_args, 1);
            Object serializeOption = other_args[0];
            return DDS_DataReader_set_qos(
                entity, qos, use_default, serializeOption);

        }

    }


    private final class LivelinessChangedStatusMixin
    extends NativeStructMixin {

        /**
         * The status mixins share the same three hooks. Their set hooks ignore use_default,
         * use_profile and other_args, and pass the entity and scratchpad straight to the native
         * setter.
         */
        public LivelinessChangedStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_liveliness_changed_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_liveliness_changed_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long scratchpad_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_liveliness_changed_status(entity, scratchpad_status);
        }

    }


    private final class RequestedDeadlineMissedStatusMixin
    extends NativeStructMixin {

        public RequestedDeadlineMissedStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            // Each status mixin ties to its own scratchpad function, so reading one status never
            // overwrites another status's native struct.
            return get_scratchpad_requested_deadline_missed_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_requested_deadline_missed_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long scratchpad_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_requested_deadline_missed_status(entity, scratchpad_status);
        }

    }


    private final class RequestedIncompatibleQosStatusMixin
    extends NativeStructMixin {

        public RequestedIncompatibleQosStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_requested_incompatible_qos_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_requested_incompatible_qos_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long scratchpad_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_requested_incompatible_qos_status(entity, scratchpad_status);
        }

    }


    private final class SampleRejectedStatusMixin
    extends NativeStructMixin {

        public SampleRejectedStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_sample_rejected_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_sample_rejected_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long scratchpad_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_sample_rejected_status(entity, scratchpad_status);
        }

    }


    private final class SampleLostStatusMixin
    extends NativeStructMixin {

        public SampleLostStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_sample_lost_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long native_status,
                                        Object other_arg){
            return DDS_DataReader_get_sample_lost_status(entity, native_status);
        }


        protected int set_native_structI(long entity,
                                        long native_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_sample_lost_statusT(entity, native_status);
        }

    }


    private final class SubscriptionMatchedStatusMixin
    extends NativeStructMixin {

        public SubscriptionMatchedStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_subscription_matched_statusI(entity);
        }


        protected int get_native_structI(long entity,
                                        long native_status,
                                        Object other_arg){
            return DDS_DataReader_get_subscription_matched_status(entity, native_status);
        }


        protected int set_native_structI(long entity,
                                        long native_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_subscription_matched_statusT(entity, native_status);
        }

    }


    private final class DataReaderCacheStatusMixin
    extends NativeStructMixin {

        public DataReaderCacheStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            // This scratchpad hook ignores its entity argument and uses this reader's own native
            // pointer; the protocol-status and matched-publication hooks below do the same.
            return get_scratchpad_datareader_cache_statusI(DataReaderImpl.this.get_native_pointer());
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_datareader_cache_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long native_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_datareader_cache_statusT(entity, native_status);
        }

    }


    private final class DataReaderProtocolStatusMixin
    extends NativeStructMixin {

        public DataReaderProtocolStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_datareader_protocol_statusI(DataReaderImpl.this.get_native_pointer());
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            return DDS_DataReader_get_datareader_protocol_status(entity, scratchpad_status);
        }


        protected int set_native_structI(long entity,
                                        long native_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return DDS_DataReader_set_datareader_protocol_statusT(entity, native_status);
        }

    }


    private final class MatchedPublicationDataReaderProtocolStatusMixin
    extends NativeStructMixin {

        public MatchedPublicationDataReaderProtocolStatusMixin(){
            super(DataReaderImpl.this);
        }


        protected long get_scratchpadI(long entity){
            return get_scratchpad_matched_publication_datareader_protocol_statusI(DataReaderImpl.this.get_native_pointer());
        }


        protected int get_native_structI(long entity,
                                        long scratchpad_status,
                                        Object other_arg){
            // Both hooks return 0 without a native call. Matched-publication protocol status is
            // read and written by the two public methods that take a publication handle. This
            // mixin shares their scratchpad function and is cleaned up with the others.
            return 0;
        }


        protected int set_native_structI(long entity,
                                        long native_status,
                                        boolean use_default,
                                        boolean use_profile,
                                        Object[] other_args){
            return 0;
        }

    }


    // ---------------------------------------------------------------------
    // JNI
    // ---------------------------------------------------------------------

    // Scratchpad data

    protected static native long
    get_scratchpad_readConditionParamsI(long entity);

    /**
     * Scratchpad getters take the native reader pointer and return the address of a native struct
     * used for one exchange. The ones paired with a return_ function are handed back once the
     * native call has used them, as create_querycondition_w_params does.
     */
    protected static native long
    get_scratchpad_queryConditionParamsI(long entity);

    protected static native void
    return_scratchpad_queryConditionParamsI(long scratchpad);

    /**
     * Called only by the constructor, on the sample just created for a delegate with native
     * samples.
     */
    private static native void
    initialize_scratchpad_data(long entity, long scratchpad_data);

    private static native int
    DDS_DataReader_get_qos(long /* DDS_DataReader */ entity,
                           long /* DDS_DataReaderQos */ qos);

    /**
     * serialize_option is the object from _serializeOption: null for the default QoS, otherwise
     * the type-support plugin data.
     */
    private static native int
    DDS_DataReader_set_qos(long /* DDS_DataReader */ entity,
                           long /* DDS_DataReaderQos */ qos,
                           boolean use_default,
                           Object serialize_option);

    private static native long
    get_scratchpad_datareader_qosI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_liveliness_changed_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_LivelinessChangedStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_liveliness_changed_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_LivelinessChangedStatus */ scratchpad_status);

    private static native long
    get_scratchpad_liveliness_changed_statusI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_sample_lost_status(
        long /* DDS_DataReader */ entity, long /* DDS_SampleLostStatus */ native_status);

    private static native int
    DDS_DataReader_set_sample_lost_statusT(
        long /* DDS_DataReader */ entity, long /* DDS_SampleLostStatus */ native_status);

    private static native long
    get_scratchpad_sample_lost_statusI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_subscription_matched_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_SubscriptionMatchedStatus */ native_status);

    private static native int
    DDS_DataReader_set_subscription_matched_statusT(
        long /* DDS_DataReader */ entity,
        long /* DDS_SubscriptionMatchedStatus */ native_status);

    private static native long
    get_scratchpad_subscription_matched_statusI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_requested_deadline_missed_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_RequestedDeadlineMissedStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_requested_deadline_missed_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_RequestedDeadlineMissedStatus */ scratchpad_status);

    private static native long
    get_scratchpad_requested_deadline_missed_statusI(
        long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_requested_incompatible_qos_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_RequestedIncompatibleQosStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_requested_incompatible_qos_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_RequestedIncompatibleQosStatus */ scratchpad_status);

    private static native long
    get_scratchpad_requested_incompatible_qos_statusI(
        long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_sample_rejected_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_SampleRejectedStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_sample_rejected_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_SampleRejectedStatus */ scratchpad_status);

    private static native long
    get_scratchpad_sample_rejected_statusI(long /* DDS_DataReader */ entity);

    private static native long
    get_scratchpad_datareader_cache_statusI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_datareader_cache_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderCacheStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_datareader_cache_statusT(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderCacheStatus */ native_status);

    private static native long
    get_scratchpad_datareader_protocol_statusI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_datareader_protocol_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderProtocolStatus */ scratchpad_status);

    private static native int
    DDS_DataReader_set_datareader_protocol_statusT(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderProtocolStatus */ native_status);

    private static native long
    get_scratchpad_matched_publication_datareader_protocol_statusI(long /* DDS_DataReader */ entity);

    /**
     * Instance handles cross to native code as three values, the handle bytes, their length and an
     * int validity flag, taken from InstanceHandle_t's get_valuesI, get_lengthI and get_is_validI.
     */
    private static native int
    DDS_DataReader_get_matched_publication_datareader_protocol_status(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderProtocolStatus */ data,
        byte[] publication_handle_values,
        int publication_handle_length,
        int publication_handle_is_valid);

    private static native int
    DDS_DataReader_set_matched_publication_datareader_protocol_statusT(
        long /* DDS_DataReader */ entity,
        long /* DDS_DataReaderProtocolStatus */ data,
        byte[] publication_handle_values,
        int publication_handle_length,
        int publication_handle_is_valid);

    private static native long
    get_scratchpad_matched_publicationsI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_get_matched_publications(
        long /* DDS_DataReader */ entity,
        long /* DDS_InstanceHandleSeq */ scratchpad);

    private static native long
    get_scratchpad_publication_dataI(long /* DDS_DataReader */ entity);

    private static native long
    get_scratchpad_participant_dataI(long /* DDS_DataReader */ entity);

    private static native long
    get_scratchpad_booleanI(long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_is_matched_publication_alive(
        long /* DDS_DataReader */ entity,
        long /* DDS_Boolean */ boolean_scratchpad,
        byte[] publication_handle_values,
        int publication_handle_length,
        int publication_handle_is_valid);

    private static native int
    DDS_DataReader_get_matched_publication_data(
        long /* DDS_DataReader */ entity,
        long /* DDS_PublicationBuiltinTopicData */ data,
        byte[] publication_handle_values,
        int publication_handle_length,
        int publication_handle_is_valid);

    private static native int
    DDS_DataReader_get_matched_publication_participant_data(
        long /* DDS_DataReader */ entity,
        long /* DDS_ParticipantBuiltinTopicData */ data,
        byte[] publication_handle_values,
        int publication_handle_length,
        int publication_handle_is_valid);

    /**
     * Both finalize functions are called on a scratchpad struct only after its contents were
     * pulled into the caller's Java object.
     */
    private static native void
    DDS_PublicationBuiltinTopicData_finalize
    (long
     /* DDS_PublicationBuiltinTopicData */ data);

    private static native void
    DDS_ParticipantBuiltinTopicData_finalize
    (long
     /* DDS_ParticipantBuiltinTopicData */ data);

    private static native int
    DDS_DataReader_call_listener(
        long /* DDS_DataReader */ entity,
        int status_kind_mask);

    private static native long
    get_scratchpad_query_parametersI(long /* DDS_DataReader */ entity);

    private static native void
    return_scratchpad_query_parametersI(long scratchpad);

    private static native long
    get_scratchpad_topic_query_selectionI(long /* DDS_DataReader */ entity);

    /**
     * These two return fixed native selections, and create_topic_query never passes them to
     * return_scratchpad_topic_query_selectionI.
     */
    private static native long
    get_native_topic_query_selection_use_reader_content_filter_pointerI();

    private static native long
    get_native_topic_query_selection_select_all_pointerI();

    private static native void
    return_scratchpad_topic_query_selectionI(long scratchpad);    

    // Read/Take

    private static native int
    DDS_DataReader_read_or_take_untypedI(long entity,
                                         long[] read_results,
                                         int max_samples,
                                         int sample_states,
                                         int view_states,
                                         int instance_states,
                                         int take);

    /**
     * Read and take natives write their four result values into read_results, indexed by the
     * READ_RESULTS_* constants, and return a status code. take is 1 for take and 0 for read.
     */
    private static native int
    DDS_DataReader_read_or_take_w_condition_untypedI(long entity,
                                                     long[] read_results,
                                                     int max_samples,
                                                     long read_condition,
                                                     int take);

    /**
     * Unlike the list forms, this one also receives the Java sample object and the is_data_native
     * flag, and fills only slots 0 and 3 that its caller reads.
     */
    private static native int
    DDS_DataReader_read_or_take_next_sample_untypedI(long entity,
                                                     long[] read_results,
                                                     Object received_data,
                                                     boolean is_data_native,
                                                     int take);

    private static native int
    DDS_DataReader_read_or_take_instance_untypedI(long entity,
                                                  long[] read_results,
                                                  int max_samples,
                                                  byte[] instance_values,
                                                  int instance_length,
                                                  int instance_is_valid,
                                                  int sample_states,
                                                  int view_states,
                                                  int instance_states,
                                                  int take);


    private static native int
    DDS_DataReader_read_or_take_instance_w_topic_query_untypedI(long entity,
                                                                long[] read_results,
                                                                int max_samples,
                                                                byte[] instance_values,
                                                                int instance_length,
                                                                int instance_is_valid,
                                                                byte[] topic_query_guid_value,
                                                                int sample_states,
                                                                int view_states,
                                                                int instance_states,
                                                                int take);

    private static native int
    DDS_DataReader_read_or_take_instance_w_condition_untypedI(long entity,
                                                              long[] read_results,
                                                              int max_samples,
                                                              byte[] instance_values,
                                                              int instance_length,
                                                              int instance_is_valid,
                                                              long read_condition,
                                                              int take);

    private static native int
    DDS_DataReader_read_or_take_next_instance_untypedI(long entity,
                                                       long[] read_results,
                                                       int max_samples,
                                                       byte[] instance_values,
                                                       int instance_length,
                                                       int instance_is_valid,
                                                       int sample_states,
                                                       int view_states,
                                                       int instance_states,
                                                       int take);

    private static native int
    DDS_DataReader_read_or_take_next_instance_w_condition_untypedI(long entity,
                                                                   long[] read_results,
                                                                   int max_samples,
                                                                   byte[] instance_values,
                                                                   int instance_length,
                                                                   int instance_is_valid,
                                                                   long read_condition,
                                                                   int take);

    /**
     * Gives back a data array with its element count and the SampleInfo array. The read path
     * widens its int count to this long parameter.
     */
    private static native int
    DDS_DataReader_return_loan_untypedI(long entity,
                                        long data_array,
                                        long data_array_length,
                                        long sample_info_array);

    /**
     * For native samples the caller reads the result from _scratchpadData afterwards; the handle
     * arrives as bytes, length and validity flag.
     */
    private static native int
    DDS_DataReader_get_key_value_untypedI(long entity,
                                          Object key,
                                          boolean is_data_native,
                                          byte[] handle_values,
                                          int handle_length,
                                          int handle_is_valid);

    private static native long
    DDS_DataReader_get_topicdescription(long /* DDS_DataReader */ entity);

    private static native long
    DDS_DataReader_get_subscriber(long /* DDS_DataReader */ entity);

    private static native long
    get_scratchpad_instancehandleI(long /* DDS_DataReader */ entity);

    private static native long get_scratchpad_ack_responseI(long entity);

    private static native long
    get_scratchpad_sample_infoI(long /* DDS_DataReader */ entity);

    /**
     * Returns whether an instance matched; on true the handle has been written to the
     * instance_handle scratchpad, which the caller then pulls.
     */
    private static native boolean
    DDS_DataReader_lookup_instance_untypedI(long entity,
                                            Object key_value,
                                            boolean is_data_native,
                                            long instance_handle);

    // Condition

    private static native long
    DDS_DataReader_create_readcondition(
        long /* DDS_DataReader */ entity,
        int sample_states,
        int view_states,
        int instance_states);

    /**
     * Condition creators return the native condition pointer, which the Java side wraps in a new
     * condition object.
     */
    private static native long
    DDS_DataReader_create_readcondition_w_params(long /* DDS_DataReader */ entity, long params);

    private static native long
    DDS_DataReader_create_querycondition(
        long /* DDS_DataReader */ entity,
        int sample_states,
        int view_states,
        int instance_states,
        String query,
        long /* DDS_StringSeq */ query_parameters);

    private static native long
    DDS_DataReader_create_querycondition_w_params(long /* DDS_DataReader */ entity,
                                                  long /* DDS_QueryConditionParams */ params);

    private static native long
    DDS_DataReader_create_indexcondition(
    		long /* DDS_DataReader */ entity,
    		int sample_states,
    		int view_states,
    		int instance_states,
    		String index_name,
    		long /* DDS_SampleInfo */ sample_info);
    
    private static native int DDS_DataReader_create_correlation_index(
    		long/* DDS_DataReader */ entity,
    		String index_name);

    private static native int DDS_DataReader_create_related_sample_identity_index(
    		long/* DDS_DataReader */ entity,
    		String index_name);    
    
    private static native int DDS_DataReader_delete_index(
    		long/* DDS_DataReader */ entity,
    		String index_name);

    private static native int
    DDS_DataReader_delete_readcondition(
        long /* DDS_DataReader */ entity,
        long /* DDS_ReadCondition */ condition);

    private static native int
    DDS_DataReader_delete_contained_entities(
        long /* DDS_DataReader */ entity);

    private static native int
    DDS_DataReader_wait_for_historical_data(long /* DDS_DataReader */ entity,
                                            int sec, int nanosec);

    private static native int
    DDS_DataReader_acknowledge_sample(long /* DDS_DataReader */ entity,
                                      long /* DDS_SampleInfo */ sample_info,
                                      long /* DDS_AckResponseData */ ack_response);


    private static native int
    DDS_DataReader_acknowledge_all(long /* DDS_DataReader */ entity,
                                   long /* DDS_AckResponseData */ ack_response);

    /**
     * The sequence number crosses as an int high part and a long low part, matching the fields
     * read from SequenceNumber_t.
     */
    private static native int
    DDS_DataReader_set_last_publication_sequence_number(long /* DDS_DataReader */ entity,
                                                        byte[] /* DDS_InstanceHandle */ publication_handle_values,
                                                        int publication_handle_length,
                                                        int publication_handle_is_valid,
                                                        int offset_mode,
                                                        int sequence_number_high,
                                                        long sequence_number_low);

    /**
     * selection is either a fixed predefined native selection or a filled scratchpad, and the
     * returned pointer is wrapped in a TopicQueryImpl.
     */
    private static native long
    DDS_DataReader_create_topic_query(long /* DDS_DataReader */ entity, long /* DDS_TopicQuerySelection */ selection);

    private static native int
    DDS_DataReader_delete_topic_query(long /* DDS_DataReader */ entity, long /* DDS_TopicQuery */ topic_query);


    /**
     * The GUID is passed as its value bytes, and a zero return means no topic query matched.
     */
    private static native long
    DDS_DataReader_lookup_topic_query(long /* DDS_DataReader */ entity, byte[] guid_value);


    /**
     * file_name may be null, as the no-argument take_discovery_snapshot passes.
     */
    private static native int
    DDS_DataReader_take_discovery_snapshot(long /* DDS_DataReader */ entity, String file_name);
    
}
