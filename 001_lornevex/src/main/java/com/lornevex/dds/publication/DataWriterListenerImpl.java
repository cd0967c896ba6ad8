/*
 * Bridges data-writer status callbacks, which arrive as ints plus long values named native_*, to a
 * DataWriterListener. Each callback on DataWriterListenerImpl passes its arguments unchanged to a
 * dispatcher. The default dispatcher copies the counts into a status object it keeps for reuse and
 * fills handle, cookie, locator or acknowledgment objects from the long values with
 * pull_from_nativeI. It then asks the mixin for the listener, casts it to DataWriterListener and
 * calls the matching method. The protected constructor must hand the mixin to the dispatcher
 * through initialize_mixin before any callback runs.
 */
package com.lornevex.dds.publication;

import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.NativeListenerMixin;
import com.lornevex.dds.infrastructure.QosPolicyId_t;

/**
 * Serves both as the NativeListenerMixin built from the adapter, mask and native entity, and as
 * the dispatcher interface. Every dispatcher method here is a one-line delegation to _dispatcher,
 * so supplying another dispatcher through the protected constructor changes how all callbacks
 * become listener calls.
 */
class DataWriterListenerImpl
    extends NativeListenerMixin
    implements DataWriterListenerDispatcher{

    // DataWriterListenerDispatcher callbacks
    public void on_offered_deadline_missed(
        DataWriter a_writer, 
        int total_count, 
        int total_count_change, 
        long native_last_instance_handle) {

        // Counts and the raw handle value are passed on as they came; the dispatcher builds the
        // OfferedDeadlineMissedStatus from them.
        _dispatcher.on_offered_deadline_missed(a_writer,
            total_count, total_count_change, native_last_instance_handle);
    }

    public void on_offered_incompatible_qos(
        DataWriter a_writer,
        int total_count,
        int total_count_change,
        int last_policy_id_value,
        long native_policies_seq){

        // The policy id stays an int and the policy list a long here; the dispatcher turns them
        // into a QosPolicyId_t and a filled policies sequence.
        _dispatcher.on_offered_incompatible_qos(a_writer, total_count, 
            total_count_change, last_policy_id_value, native_policies_seq);
    }

    public void on_liveliness_lost(
        DataWriter a_writer, 
        int total_count, 
        int total_count_change) {

        // No native handle is involved, so only the two counts travel on.
        _dispatcher.on_liveliness_lost(a_writer, total_count, total_count_change);
    }

    public void on_publication_matched(
        DataWriter a_writer,
        int total_count,
        int total_count_change,
        int current_count,
        int current_count_peak,
        int current_count_change,
        long native_last_subscription_handle){

       // Argument order must match the dispatcher's signature exactly; all are ints except the
       // subscription handle, so swapping two counts would still compile but would report them
       // under the wrong names.
       _dispatcher.on_publication_matched(a_writer,
           total_count, total_count_change,
           current_count, current_count_peak, 
           current_count_change, native_last_subscription_handle);
    }

    public void on_reliable_writer_cache_changed(DataWriter a_writer,
            int empty_cache_total_count, 
            int empty_cache_total_count_change, 
            int full_cache_total_count, 
            int full_cache_total_count_change, 
            int low_watermark_cache_total_count, 
            int low_watermark_cache_total_count_change, 
            int high_watermark_cache_total_count, 
            int high_watermark_cache_total_count_change, 
            int unacknowledged_sample_count, 
            int unacknowledged_sample_count_peak, 
            long replaced_unacknowledged_sample_count){

        // The eight cache counters come as total and change pairs for the empty, full,
        // low-watermark and high-watermark events, then the unacknowledged counts; only the
        // replaced count is a long.
        _dispatcher.on_reliable_writer_cache_changed(a_writer,
            empty_cache_total_count,
            empty_cache_total_count_change,
            full_cache_total_count,
            full_cache_total_count_change,
            low_watermark_cache_total_count,
            low_watermark_cache_total_count_change,
            high_watermark_cache_total_count, 
            high_watermark_cache_total_count_change, 
            unacknowledged_sample_count, 
            unacknowledged_sample_count_peak, 
            replaced_unacknowledged_sample_count);
    }

    public void on_reliable_reader_activity_changed(DataWriter a_writer,
            int active_count, 
            int inactive_count,
            int active_count_change,
            int inactive_count_change, 
            long native_last_instance_handle){

        // Here both current counts come before both change values, unlike the total and change
        // pairs elsewhere, and the dispatcher's parameters follow the same order.
        _dispatcher.on_reliable_reader_activity_changed(a_writer,
                active_count, inactive_count,
                active_count_change,
                inactive_count_change, 
                native_last_instance_handle);
    }

    public void on_destination_unreachable(DataWriter a_writer,
            long native_instance_handle, 
            long native_destination){

        // Both the instance handle and the destination are raw longs; the dispatcher turns them
        // into an InstanceHandle_t and a Locator_t.
        _dispatcher.on_destination_unreachable(a_writer,
            native_instance_handle, native_destination);
    }

    public Object on_data_request( DataWriter a_writer,
            long native_cookie){

        // This is the only callback whose result goes back to the caller; it is whatever the
        // dispatcher returns, unchanged.
        return _dispatcher.on_data_request(a_writer, native_cookie);
    }

    public void on_data_return( DataWriter a_writer,
            Object instance_data , 
            long native_cookie){

        // instance_data is passed as a plain Object and never converted; only the cookie needs
        // translating.
        _dispatcher.on_data_return(a_writer, instance_data, native_cookie);
    }
    
    public void on_sample_removed(DataWriter a_writer,
            long native_cookie){

        _dispatcher.on_sample_removed(a_writer, native_cookie);
    }
    
    public void on_instance_replaced(DataWriter a_writer,
            long native_instance_handle){
        
        _dispatcher.on_instance_replaced(a_writer, native_instance_handle);
    }

    public void on_application_acknowledgment(DataWriter a_writer,
                                              long native_acknowledgment_info){

        _dispatcher.on_application_acknowledgment(a_writer, native_acknowledgment_info);
    }
    
    public void on_service_request_accepted(DataWriter a_writer,
            int total_count, 
            int total_count_change,
            int current_count, 
            int current_count_change, 
            long native_last_request_handle,
            int service_id){

        _dispatcher.on_service_request_accepted(a_writer, total_count, total_count_change,
                                           current_count, current_count_change,
                                           native_last_request_handle,
                                           service_id);
    }
    

    // --- Constructors: -------------------------------------------------------
    public DataWriterListenerImpl(DataWriterListener adapter,int mask,long nativeEntity)  {
        // Uses the default dispatcher, which turns each callback into a DataWriterListener call on
        // the adapter the mixin hands out.
        this(adapter, mask, nativeEntity, new DefaultDataWriterListenerDispatcher());
    }

    /**
     * Native hooks with no Java body; each takes the native entity handle as a long, and
     * set_native_listenerI also takes a native listener handle and the mask and returns an int.
     */
    protected native long initialize_native_listenerI(long nativeEntity);

    protected native int set_native_listenerI(
        long nativeEntity, long nativeListener, int mask);

    protected native void destroy_native_listenerI(long nativeEntity);
    
    // --- Constructors -------------------------------------------------------
    protected DataWriterListenerImpl(DataWriterListener adapter,int mask,
                                    long nativeEntity,
                                    DefaultDataWriterListenerDispatcher dispatcher){
                                        
        // Java requires the superclass call first; the same native entity handle fills both of its
        // last two arguments.
        super(adapter, mask, nativeEntity, nativeEntity);
        _dispatcher = dispatcher;
        // Gives the dispatcher the object it asks for the listener; until this runs the
        // dispatcher's _mixin is null, and a callback reaching it would throw a
        // NullPointerException.
        dispatcher.initialize_mixin(this);
    }
    
    /**
     * Typed as the interface, so a subclass that passes its own
     * DefaultDataWriterListenerDispatcher subclass has it receive every callback; it is set once
     * and never reassigned.
     */
    private final DataWriterListenerDispatcher _dispatcher;
    
    /**
     * Keeps one preallocated object per kind of status or value, fills it in place for each
     * callback and hands that same object to the listener.
     */
    protected static class DefaultDataWriterListenerDispatcher  implements DataWriterListenerDispatcher {
        
        public void on_offered_deadline_missed(DataWriter a_writer, 
                                           int total_count, 
                                           int total_count_change, 
                                           long native_last_instance_handle) {

            _offeredDeadlineMissedStatus.total_count = total_count;
            _offeredDeadlineMissedStatus.total_count_change = total_count_change;
            // The handle is copied into the existing last_instance_handle object rather than
            // replaced by a new one.
            _offeredDeadlineMissedStatus.last_instance_handle.pull_from_nativeI(native_last_instance_handle);
            
            // The listener is looked up on every call, so the dispatcher holds no listener
            // reference of its own; the cast throws ClassCastException if the mixin returns a
            // Listener that is not a DataWriterListener.
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            // The listener gets the shared status object, which the next deadline-missed callback
            // overwrites, so a listener that keeps these values must copy them.
            listener.on_offered_deadline_missed(a_writer, _offeredDeadlineMissedStatus);
        }

        public void on_offered_incompatible_qos(DataWriter a_writer,
                                            int total_count,
                                            int total_count_change,
                                            int last_policy_id_value,
                                            long native_policies_seq){

            _offeredIncompatibleQosStatus.total_count = total_count;
            _offeredIncompatibleQosStatus.total_count_change = total_count_change;
            // Only the most recent offending policy arrives as an id; the full list of policies
            // comes from native_policies_seq on the next line.
            _offeredIncompatibleQosStatus.last_policy_id = QosPolicyId_t.valueOf(last_policy_id_value);
            _offeredIncompatibleQosStatus.policies.pull_from_nativeI(native_policies_seq);

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;

            listener.on_offered_incompatible_qos(a_writer,
                        _offeredIncompatibleQosStatus);
        }

        public void on_liveliness_lost(DataWriter a_writer, 
                                   int total_count, 
                                   int total_count_change) {

            // Liveliness lost carries only counts, so nothing is pulled from a native value before
            // the listener call.
            _livelinessLostStatus.total_count = total_count;
            _livelinessLostStatus.total_count_change = total_count_change;

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            listener.on_liveliness_lost(a_writer, _livelinessLostStatus);
        }

        public void on_publication_matched(DataWriter a_writer,
                                           int total_count,
                                           int total_count_change,
                                           int current_count,
                                           int current_count_peak,
                                           int current_count_change,
                                           long native_last_subscription_handle){

            // All five counts are stored before the handle is pulled, so the listener sees one
            // consistent snapshot of this callback's arguments.
            _publicationMatchedStatus.total_count = total_count;
            _publicationMatchedStatus.total_count_change = total_count_change;
            _publicationMatchedStatus.current_count = current_count;
            _publicationMatchedStatus.current_count_peak = current_count_peak;
            _publicationMatchedStatus.current_count_change = current_count_change;
            _publicationMatchedStatus.last_subscription_handle.pull_from_nativeI(native_last_subscription_handle);
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            listener.on_publication_matched(a_writer,
                        _publicationMatchedStatus);
        }

        public void on_reliable_writer_cache_changed(DataWriter a_writer,
                                                     int empty_cache_total_count, 
                                                     int empty_cache_total_count_change, 
                                                     int full_cache_total_count, 
                                                     int full_cache_total_count_change, 
                                                     int low_watermark_cache_total_count, 
                                                     int low_watermark_cache_total_count_change, 
                                                     int high_watermark_cache_total_count, 
                                                     int high_watermark_cache_total_count_change, 
                                                     int unacknowledged_sample_count, 
                                                     int unacknowledged_sample_count_peak, 
                                                     long replaced_unacknowledged_sample_count){

            // Each of the four cache events keeps its total and change in its own nested object;
            // for example full_cache_total_count 3 with change 1 sets full_reliable_writer_cache
            // to 3 and 1 and leaves the other three events untouched.
            _cacheChangedStatus.empty_reliable_writer_cache.total_count = empty_cache_total_count;
            _cacheChangedStatus.empty_reliable_writer_cache.total_count_change = empty_cache_total_count_change;
            _cacheChangedStatus.full_reliable_writer_cache.total_count = full_cache_total_count;
            _cacheChangedStatus.full_reliable_writer_cache.total_count_change = full_cache_total_count_change;
            _cacheChangedStatus.low_watermark_reliable_writer_cache.total_count = low_watermark_cache_total_count;
            _cacheChangedStatus.low_watermark_reliable_writer_cache.total_count_change = low_watermark_cache_total_count_change;
            _cacheChangedStatus.high_watermark_reliable_writer_cache.total_count = high_watermark_cache_total_count;
            _cacheChangedStatus.high_watermark_reliable_writer_cache.total_count_change = high_watermark_cache_total_count_change;
            _cacheChangedStatus.unacknowledged_sample_count = unacknowledged_sample_count;
            _cacheChangedStatus.unacknowledged_sample_count_peak = unacknowledged_sample_count_peak;
            // The only long among the cache figures, stored exactly as given.
            _cacheChangedStatus.replaced_unacknowledged_sample_count = replaced_unacknowledged_sample_count;
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            listener.on_reliable_writer_cache_changed(a_writer, _cacheChangedStatus);
        }

        public void on_reliable_reader_activity_changed(DataWriter a_writer, 
                                                        int active_count, 
                                                        int inactive_count, 
                                                        int active_count_change, 
                                                        int inactive_count_change, 
                                                        long native_last_instance_handle){

            _activityChangedStatus.active_count = active_count;
            _activityChangedStatus.inactive_count = inactive_count;
            _activityChangedStatus.active_count_change = active_count_change;
            _activityChangedStatus.inactive_count_change = inactive_count_change;
            // last_instance_handle is filled in place from the native value, like the handles in
            // the deadline and match callbacks.
            _activityChangedStatus.last_instance_handle.pull_from_nativeI(native_last_instance_handle);
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            listener.on_reliable_reader_activity_changed(a_writer,
                    _activityChangedStatus);

        }

        public void on_destination_unreachable(DataWriter a_writer, 
                                               long native_instance_handle, 
                                               long native_destination){

            // _handle is shared with on_instance_replaced, so both callbacks give the listener the
            // same InstanceHandle_t object, holding whichever value was pulled last.
            _handle.pull_from_nativeI(native_instance_handle);
            // _destination is used only by this callback and is refilled from the native value
            // each time.
            _destination.pull_from_nativeI(native_destination);

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            listener.on_destination_unreachable(a_writer, _handle, _destination);
        }


        public Object on_data_request(DataWriter a_writer,
                                      long native_cookie){

            // _cookie is a single object shared by on_data_request, on_data_return and
            // on_sample_removed; each of them overwrites it before the listener sees it.
            _cookie.pull_from_nativeI(native_cookie);

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            
            // The listener's return value, null included, is passed back unchanged through
            // DataWriterListenerImpl.on_data_request.
            return listener.on_data_request(a_writer, _cookie);
        }

        public void on_data_return(DataWriter a_writer,
                                   Object instance_data, 
                                   long native_cookie){

            // The cookie is refreshed before the listener call, so it matches this return and not
            // an earlier request.
            _cookie.pull_from_nativeI(native_cookie);

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            
            // instance_data reaches the listener exactly as it arrived, with only the cookie
            // converted.
            listener.on_data_return(a_writer, instance_data, _cookie);
        }

        public void on_sample_removed(DataWriter a_writer, long native_cookie){
            // Reuses the shared _cookie, so an earlier cookie kept by the listener now shows this
            // sample's value.
            _cookie.pull_from_nativeI(native_cookie);

            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            
            listener.on_sample_removed(a_writer, _cookie);
        }
        
        public void on_instance_replaced(DataWriter a_writer, long native_instance_handle){
            // Overwrites the _handle that on_destination_unreachable also uses.
            _handle.pull_from_nativeI(native_instance_handle);
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener)l;
            
            listener.on_instance_replaced(a_writer, _handle);
        }

        public void on_application_acknowledgment(DataWriter a_writer, long native_acknowledgment_info){
            // There is one AcknowledgmentInfo per dispatcher, and it is refilled for each
            // acknowledgment.
            _ackInfo.pull_from_nativeI(native_acknowledgment_info);
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener) l;
            
            listener.on_application_acknowledgment(a_writer, _ackInfo);
        }
        
        public void on_service_request_accepted(DataWriter a_writer,
                int total_count, 
                int total_count_change,
                int current_count, 
                int current_count_change, 
                long native_last_request_handle,
                int service_id){
            // The service id is stored after the handle pull, but all six fields are set before
            // the listener is called.
            _serviceRequestAcceptedStatus.total_count = total_count;
            _serviceRequestAcceptedStatus.total_count_change = total_count_change;
            _serviceRequestAcceptedStatus.current_count = current_count;
            _serviceRequestAcceptedStatus.current_count_change = current_count_change;
            _serviceRequestAcceptedStatus.last_request_handle.pull_from_nativeI(native_last_request_handle);
            _serviceRequestAcceptedStatus.service_id = service_id;
            
            Listener l = _mixin.get_untyped_listenerI();
            DataWriterListener listener = (DataWriterListener) l;

            listener.on_service_request_accepted(a_writer, _serviceRequestAcceptedStatus);
        }
        
        /**
         * Called by the enclosing class's protected constructor with the DataWriterListenerImpl
         * being built, which lets the dispatcher reach that object's listener.
         */
        protected void initialize_mixin(NativeListenerMixin mixin){

            _mixin = mixin;
        } 
        
        /**
         * Status and value objects are created once per dispatcher, so callbacks make no new
         * status objects; each field is final, so the object the listener receives stays the same
         * across calls.
         */
        private final OfferedDeadlineMissedStatus _offeredDeadlineMissedStatus  = new OfferedDeadlineMissedStatus();
        private final OfferedIncompatibleQosStatus _offeredIncompatibleQosStatus = new OfferedIncompatibleQosStatus();
        private final LivelinessLostStatus _livelinessLostStatus = new LivelinessLostStatus();
        private final PublicationMatchedStatus _publicationMatchedStatus = new PublicationMatchedStatus();
        private final ReliableWriterCacheChangedStatus _cacheChangedStatus = new ReliableWriterCacheChangedStatus();
        private final ReliableReaderActivityChangedStatus _activityChangedStatus = new ReliableReaderActivityChangedStatus();
        private final Cookie_t _cookie = new Cookie_t();
        private final InstanceHandle_t _handle = new InstanceHandle_t();
        private final Locator_t _destination = new Locator_t();
        private final AcknowledgmentInfo _ackInfo = new AcknowledgmentInfo();
        private final ServiceRequestAcceptedStatus _serviceRequestAcceptedStatus = new ServiceRequestAcceptedStatus();

        /**
         * Null until initialize_mixin runs; every callback reads it to find the listener.
         */
        private NativeListenerMixin _mixin = null;
    }

    
}
