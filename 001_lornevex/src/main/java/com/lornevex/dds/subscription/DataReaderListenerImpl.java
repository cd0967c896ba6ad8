/*
 * Receives reader events from native code as plain ints and long handles, packs them into one
 * status object per event kind and forwards that object to the DataReaderListener returned by
 * get_untyped_listenerI. Each status object is created once with this instance and overwritten on
 * every later event of its kind. A listener that keeps the reference therefore sees it change with
 * the next callback. on_data_available carries no status and is the only callback that checks for
 * a missing listener.
 */
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Listener;
import com.lornevex.dds.infrastructure.NativeListenerMixin;
import com.lornevex.dds.infrastructure.QosPolicyId_t;

class DataReaderListenerImpl extends NativeListenerMixin {
    /**
     * Reused for every sample-rejected event; being final, the same instance is handed to the
     * listener each time.
     */
    private final SampleRejectedStatus _sampleRejectedStatusCache =
        new SampleRejectedStatus();
    private final RequestedDeadlineMissedStatus _requestedDeadlineMissedStatusCache =
        new RequestedDeadlineMissedStatus();
    private final RequestedIncompatibleQosStatus _requestedIncompatibleQosStatus =
        new RequestedIncompatibleQosStatus();
    private final LivelinessChangedStatus _livelinessChangedStatus =
        new LivelinessChangedStatus();
    private final SampleLostStatus _sampleLostStatus =
        new SampleLostStatus();
    private final SubscriptionMatchedStatus _subscriptionMatchedStatus =
        new SubscriptionMatchedStatus();

    /**
     * Hands the listener and mask to the mixin and passes native_entity for both of its handle
     * arguments.
     */
    public DataReaderListenerImpl(DataReaderListener listener, int mask,
    long native_entity) {
        super(listener, mask, native_entity, native_entity);
    }

    public void on_requested_deadline_missed(
    DataReader reader,
    int total_count,
    int total_count_change,
    long native_last_instance_handle
    ) {
        Listener listener = get_untyped_listenerI();
        _requestedDeadlineMissedStatusCache.total_count = total_count;
        _requestedDeadlineMissedStatusCache.total_count_change = total_count_change;
        // The handle object inside the cached status is refilled in place from the native handle
        // rather than replaced.
        _requestedDeadlineMissedStatusCache.last_instance_handle.pull_from_nativeI(native_last_instance_handle);
        ((DataReaderListener)listener).on_requested_deadline_missed(
            reader,
            _requestedDeadlineMissedStatusCache
        );
    }

    public void on_requested_incompatible_qos(
    DataReader reader,
    int total_count,
    int total_count_change,
    int last_policy_id_value,
    long native_policies_seq
    ) {
        _requestedIncompatibleQosStatus.total_count = total_count;
        _requestedIncompatibleQosStatus.total_count_change = total_count_change;
        // The raw policy id becomes a QosPolicyId_t through valueOf, and the policies sequence is
        // refilled from native_policies_seq before the listener is called.
        _requestedIncompatibleQosStatus.last_policy_id = 
            QosPolicyId_t.valueOf(last_policy_id_value);
        _requestedIncompatibleQosStatus.policies.pull_from_nativeI(native_policies_seq);
        Listener listener = get_untyped_listenerI();
        ((DataReaderListener)listener).on_requested_incompatible_qos(
            reader,
            _requestedIncompatibleQosStatus
        );
    }

    public void on_sample_rejected(
    DataReader reader,
    int total_count,
    int total_count_changed,
    int last_reason_value,
    long native_last_instance_handle
    ) {
        Listener listener = get_untyped_listenerI();
        _sampleRejectedStatusCache.total_count = total_count;
        // The native argument total_count_changed fills the total_count_change field.
        _sampleRejectedStatusCache.total_count_change = total_count_changed;
        _sampleRejectedStatusCache.last_reason =
            SampleRejectedStatusKind.valueOf(last_reason_value);
        _sampleRejectedStatusCache.last_instance_handle.pull_from_nativeI(native_last_instance_handle);
        ((DataReaderListener)listener).on_sample_rejected(
            reader,
            _sampleRejectedStatusCache
        );
    }

    public void on_liveliness_changed(
    DataReader reader,
    int alive_count,
    int not_alive_count,
    int alive_count_change,
    int not_alive_count_change,
    long native_last_publication_handle
    ) {
        _livelinessChangedStatus.alive_count = alive_count;
        _livelinessChangedStatus.not_alive_count = not_alive_count;
        _livelinessChangedStatus.alive_count_change = alive_count_change;
        _livelinessChangedStatus.not_alive_count_change = not_alive_count_change;
        _livelinessChangedStatus.last_publication_handle.pull_from_nativeI(native_last_publication_handle);
        Listener listener = get_untyped_listenerI();
        ((DataReaderListener)listener).on_liveliness_changed(
            reader,
            _livelinessChangedStatus
        );
    }

    public void on_data_available(
    DataReader reader
    ) {
        Listener listener = get_untyped_listenerI();
        // When no listener is set the event is dropped; no status object is involved for this
        // event.
        if (listener != null) {
            ((DataReaderListener)listener).on_data_available(
                reader
            );
        }
    }

    public void on_sample_lost(
    DataReader reader,
    int total_count,
    int total_count_change,
    int last_reason_value
    ) {
        _sampleLostStatus.total_count = total_count;
        _sampleLostStatus.total_count_change = total_count_change;
        // The reason int is converted through SampleLostStatusKind.valueOf; unlike the rejected
        // event, this one carries no instance handle.
        _sampleLostStatus.last_reason =
            SampleLostStatusKind.valueOf(last_reason_value);
        Listener listener = get_untyped_listenerI();
        ((DataReaderListener)listener).on_sample_lost(
            reader,
            _sampleLostStatus
        );
    }

    public void on_subscription_matched(
    DataReader reader,
    int total_count,
    int total_count_change,
    int current_count,
    int current_count_peak,
    int current_count_change,
    long native_last_publication_handle
    ) {
        // All five counts are stored before the publication handle is refreshed, so the listener
        // receives a fully updated status.
        _subscriptionMatchedStatus.total_count = total_count;
        _subscriptionMatchedStatus.total_count_change = total_count_change;
        _subscriptionMatchedStatus.current_count = current_count;
        _subscriptionMatchedStatus.current_count_peak = current_count_peak;
        _subscriptionMatchedStatus.current_count_change = current_count_change;
        _subscriptionMatchedStatus.last_publication_handle.pull_from_nativeI(
            native_last_publication_handle);
        Listener listener = get_untyped_listenerI();
        ((DataReaderListener)listener).on_subscription_matched(
            reader,
            _subscriptionMatchedStatus
        );
    }

    /**
     * These three native methods exchange long handles for the native listener and entity with
     * code outside Java; set_native_listenerI also takes the mask and returns an int.
     */
    protected native int set_native_listenerI (long native_listener,
    long native_entity,
    int  mask);

    protected native long initialize_native_listenerI (long native_entity);

    protected native void destroy_native_listenerI (long native_listener);

}
