/*
 * Holds a DataWriter's reliability settings as public mutable fields and moves them to and from a
 * native policy identified by a long handle. The package-private constructor sets the scalar
 * defaults, and each duration field gets its own Duration_t when it is declared. pull_from_nativeI
 * overwrites every field from the native side. push_to_nativeI writes each duration through its
 * Duration_t and then sends all scalars in a single native call. copy_from, equals and hashCode
 * each cover every field, so two instances compare and hash by value and not by identity.
 */
package com.lornevex.dds.infrastructure;

/**
 * Reliability protocol attributes for a DataWriter endpoint.
 */
public final class RtpsReliableWriterProtocol_t extends Struct {
    
    
    /**
     * The low watermark indicates the low end of the window of samples that are being reliably transferred.
     * <p>
     * [default] 0
     */
    public int low_watermark;

    /**
     * The high watermark indicates the high end of the window of samples that are being reliably transferred.
     * <p>
     * This information is used only when the reliability QoS is set to RELIABLE.
     * <p>
     * [default] 1
     */
    public int high_watermark;

    /**
     * The period at which the writer sends HEARTBEATs once it has queued samples for sending.
     */
    public final Duration_t heartbeat_period = new Duration_t();

    /**
     * How often a heartbeat is sent if data has recently been written.
     */
    public final Duration_t fast_heartbeat_period = new Duration_t();

    /**
     * Controls how often heartbeats are sent to help late-joining reliable readers catch up more quickly.
     */
    public final Duration_t late_joiner_heartbeat_period = new Duration_t();

    /**
     * Controls how often virtual heartbeats are sent.
     */
    public final Duration_t virtual_heartbeat_period = new Duration_t();

    /**
     * Controls how often to send a virtual heartbeat based on the number of samples written into the writer's history.
     * <p>
     * [default] -1
     */
    public int samples_per_virtual_heartbeat;

    /**
     * Controls the number of unanswered heartbeats that cause the writer to mark a reader as inactive.
     * <p>
     * [default] 8
     */
    public int max_heartbeat_retries;

    /**
     * Whether readers that do not make progress are marked as inactive.
     * <p>
     * [default] false
     */
    public boolean inactivate_nonprogressing_readers;

    /**
     * The number of heartbeats sent per maximum number of samples in the writer history.
     * <p>
     * [default] 0
     */
    public int heartbeats_per_max_samples;

    /**
     * The minimum delay before the writer responds to a NACK.
     */
    public final Duration_t min_nack_response_delay = new Duration_t();

    /**
     * The maximum delay before the writer responds to a NACK.
     */
    public final Duration_t max_nack_response_delay = new Duration_t();

    /**
     * The period during which further NACKs are ignored after responding to one.
     */
    public final Duration_t nack_suppression_duration = new Duration_t();

    /**
     * The maximum number of bytes sent in response to a single NACK.
     * <p>
     * [default] 9216
     */
    public int max_bytes_per_nack_response;

    /**
     * Minimum time a sample is kept when positive acknowledgements are disabled.
     */
    public final com.lornevex.dds.infrastructure.Duration_t disable_positive_acks_min_sample_keep_duration = new Duration_t();

    /**
     * Maximum time a sample is kept when positive acknowledgements are disabled.
     */
    public final com.lornevex.dds.infrastructure.Duration_t disable_positive_acks_max_sample_keep_duration = new Duration_t();

    /**
     * Whether the sample keep duration adapts when positive acknowledgements are disabled.
     * <p>
     * [default] true
     */
    public boolean disable_positive_acks_enable_adaptive_sample_keep_duration;

    /**
     * Percentage factor used to decrease the sample keep duration.
     * <p>
     * [default] 95 %
     */
    public int disable_positive_acks_decrease_sample_keep_duration_factor;

    /**
     * Percentage factor used to increase the sample keep duration.
     * <p>
     * [default] 150 %
     */
    public int disable_positive_acks_increase_sample_keep_duration_factor;

    /**
     * Whether spin-waiting is enabled when positive acknowledgements are disabled.
     * <p>
     * [default] false
     */
    public boolean disable_positive_acks_enable_spin_wait;

    /**
     * Minimum number of samples sent without waiting for a sample to be acknowledged.
     * <p>
     * [default] 16
     */
    public int min_send_window_size;

    /**
     * Maximum number of samples sent without waiting for a sample to be acknowledged.
     * <p>
     * [default] 256
     */
    public int max_send_window_size;

    /**
     * Determines how often the writer changes the send window size.
     */
    public final com.lornevex.dds.infrastructure.Duration_t send_window_update_period = new Duration_t();

    /**
     * Percentage factor by which the send window size is increased.
     * <p>
     * [default] 105%
     */
    public int send_window_increase_factor;

    /**
     * Percentage factor by which the send window size is decreased.
     * <p>
     * [default] 50%
     */
    public int send_window_decrease_factor;

    /**
     * This setting controls the threshold for resending samples via multicast.
     * <p>
     * [default] 2
     */
    public int multicast_resend_threshold;

    /**
     * Whether or not to send periodic heartbeats via multicast.
     * <p>
     * [default] false
     */
    public boolean enable_multicast_periodic_heartbeat;

    /**
     * If this setting is true, then the repair piggyback heartbeat is disabled.
     * <p>
     * [default] false
     */
    public boolean disable_repair_piggyback_heartbeat;

    /**
     * Overwrites every field of this instance with the value in src, so afterwards equals(src) is
     * true. Scalars are assigned directly. Durations are copied into the existing Duration_t
     * objects, because those fields are final and cannot be reassigned. Passing null fails with a
     * NullPointerException at the first read of src, before any field has changed.
     */
    public void copy_from(RtpsReliableWriterProtocol_t src) {
        
        low_watermark = src.low_watermark;
        high_watermark = src.high_watermark;
        // Because the Duration_t instance is kept and only its contents change, code that holds a
        // reference to this.heartbeat_period sees the new value. It does not end up holding a
        // stale object.
        heartbeat_period.copy_from(src.heartbeat_period);
        fast_heartbeat_period.copy_from(src.fast_heartbeat_period);
        late_joiner_heartbeat_period.copy_from(src.late_joiner_heartbeat_period);
        virtual_heartbeat_period.copy_from(src.virtual_heartbeat_period);
        samples_per_virtual_heartbeat = src.samples_per_virtual_heartbeat;
        heartbeats_per_max_samples = src.heartbeats_per_max_samples;
        max_bytes_per_nack_response = src.max_bytes_per_nack_response;
        max_heartbeat_retries = src.max_heartbeat_retries;
        inactivate_nonprogressing_readers = src.inactivate_nonprogressing_readers;
        // This order differs from the declaration order: max is copied before min. Each field is
        // copied on its own, so the order has no effect. A new field must still be added here, or
        // copy_from will silently leave it unchanged.
        max_nack_response_delay.copy_from(src.max_nack_response_delay);
        min_nack_response_delay.copy_from(src.min_nack_response_delay);
        nack_suppression_duration.copy_from(src.nack_suppression_duration);
        disable_positive_acks_min_sample_keep_duration.copy_from(src.disable_positive_acks_min_sample_keep_duration);
        disable_positive_acks_max_sample_keep_duration.copy_from(src.disable_positive_acks_max_sample_keep_duration);
        disable_positive_acks_decrease_sample_keep_duration_factor = src.disable_positive_acks_decrease_sample_keep_duration_factor;
        disable_positive_acks_increase_sample_keep_duration_factor = src.disable_positive_acks_increase_sample_keep_duration_factor;
        disable_positive_acks_enable_adaptive_sample_keep_duration = src.disable_positive_acks_enable_adaptive_sample_keep_duration;
        disable_positive_acks_enable_spin_wait = src.disable_positive_acks_enable_spin_wait;
        min_send_window_size = src.min_send_window_size;
        max_send_window_size = src.max_send_window_size;
        send_window_update_period.copy_from(src.send_window_update_period);
        send_window_increase_factor = src.send_window_increase_factor;
        send_window_decrease_factor = src.send_window_decrease_factor;
        enable_multicast_periodic_heartbeat = src.enable_multicast_periodic_heartbeat;
        multicast_resend_threshold = src.multicast_resend_threshold;
        disable_repair_piggyback_heartbeat = src.disable_repair_piggyback_heartbeat;
    }
    
    /**
     * Compares by value over every field. Scalars and booleans use ==, and durations use
     * Duration_t.equals. This matches copy_from, so a copied instance is always equal to its
     * source.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        // instanceof is false for null, so equals(null) returns false here and never reaches the
        // field reads. The class is final, so a subclass can never break symmetry.
        if (!(o instanceof RtpsReliableWriterProtocol_t)) {
            return false;
        }
        RtpsReliableWriterProtocol_t myClass = (RtpsReliableWriterProtocol_t) o;
        // The duration fields are final and assigned at declaration, so they are never null on
        // either side and can be compared with .equals directly. The chain short-circuits and
        // stops at the first field that differs.
        return  (low_watermark == myClass.low_watermark)&&
               (high_watermark == myClass.high_watermark)&&
               (min_nack_response_delay.equals(myClass.min_nack_response_delay))&&
               (max_nack_response_delay.equals(myClass.max_nack_response_delay))&&
               (nack_suppression_duration.equals(myClass.nack_suppression_duration))&&
               (heartbeat_period.equals(myClass.heartbeat_period))&&
               (fast_heartbeat_period.equals(myClass.fast_heartbeat_period))&&
               (late_joiner_heartbeat_period.equals(myClass.late_joiner_heartbeat_period))&&
               (virtual_heartbeat_period.equals(myClass.virtual_heartbeat_period))&&
               (samples_per_virtual_heartbeat == myClass.samples_per_virtual_heartbeat)&&
               (max_heartbeat_retries == myClass.max_heartbeat_retries)&&
               (inactivate_nonprogressing_readers == myClass.inactivate_nonprogressing_readers)&&
               (heartbeats_per_max_samples == myClass.heartbeats_per_max_samples)&&
               (max_bytes_per_nack_response == myClass.max_bytes_per_nack_response)&&
               (disable_positive_acks_decrease_sample_keep_duration_factor == myClass.disable_positive_acks_decrease_sample_keep_duration_factor)&&
               (disable_positive_acks_increase_sample_keep_duration_factor == myClass.disable_positive_acks_increase_sample_keep_duration_factor)&&
               (disable_positive_acks_enable_adaptive_sample_keep_duration == 
                   myClass.disable_positive_acks_enable_adaptive_sample_keep_duration)&&
               (disable_positive_acks_enable_spin_wait == myClass.disable_positive_acks_enable_spin_wait)&&
               (disable_positive_acks_min_sample_keep_duration.equals(
                	   myClass.disable_positive_acks_min_sample_keep_duration))&&
               (disable_positive_acks_max_sample_keep_duration.equals(
                	   myClass.disable_positive_acks_max_sample_keep_duration))&&
               (min_send_window_size == myClass.min_send_window_size)&&
               (max_send_window_size == myClass.max_send_window_size)&&
               (send_window_update_period.equals(myClass.send_window_update_period))&&
               (send_window_increase_factor == myClass.send_window_increase_factor)&&
               (send_window_decrease_factor == myClass.send_window_decrease_factor)&&
               (enable_multicast_periodic_heartbeat ==
                   myClass.enable_multicast_periodic_heartbeat)&&
               (multicast_resend_threshold == myClass.multicast_resend_threshold)&&
               (disable_repair_piggyback_heartbeat ==
                   myClass.disable_repair_piggyback_heartbeat);
    }

    /**
     * Adds up the hash of every field that equals compares, so equal instances always get equal
     * sums. int addition wraps on overflow without error. Addition is order-independent, so
     * swapping two int values, for example min_send_window_size and max_send_window_size, gives
     * the same hash. That is allowed, because unequal objects may share a hash.
     */
    public int hashCode() {
        int result = 0;

        // Worked example for a default instance. The scalar and boolean terms add up to
        // 0+1+(-1)+8+0+9216+95+150+1+0+16+256+105+50+2+0+0 = 9899. The total is 9899 plus the ten
        // Duration_t hash codes.
        result += low_watermark;
        result += high_watermark;
        result += min_nack_response_delay.hashCode();
        result += max_nack_response_delay.hashCode();
        result += nack_suppression_duration.hashCode();
        result += heartbeat_period.hashCode();
        result += fast_heartbeat_period.hashCode();
        result += late_joiner_heartbeat_period.hashCode();
        result += virtual_heartbeat_period.hashCode();
        result += samples_per_virtual_heartbeat;
        result += max_heartbeat_retries;
        result += heartbeats_per_max_samples;
        // Booleans count as 1 for true and 0 for false, so each flag can change the sum by at most
        // one.
        result += inactivate_nonprogressing_readers ? 1 : 0;
        result += max_bytes_per_nack_response;
        result += disable_positive_acks_decrease_sample_keep_duration_factor;
        result += disable_positive_acks_increase_sample_keep_duration_factor;
        result += disable_positive_acks_enable_adaptive_sample_keep_duration ?
                    1 : 0;
        result += disable_positive_acks_enable_spin_wait ? 1 : 0;
        result += disable_positive_acks_min_sample_keep_duration.hashCode();
        result += disable_positive_acks_max_sample_keep_duration.hashCode();
        result += min_send_window_size;
        result += max_send_window_size;
        result += send_window_update_period.hashCode();
        result += send_window_increase_factor;
        result += send_window_decrease_factor;
        result += multicast_resend_threshold;
        result += enable_multicast_periodic_heartbeat ? 1 : 0;
        result += disable_repair_piggyback_heartbeat ? 1 : 0;
        
        return result;
    }

    /**
     * Package-private, so only code in this package can create an instance. The field initializers
     * have already created every Duration_t before this body runs, so the body only sets the
     * scalars and booleans. Their values match the [default] notes in the field Javadoc.
     */
    RtpsReliableWriterProtocol_t() {
        // With these defaults low_watermark (0) is below high_watermark (1). Nothing in this class
        // checks that ordering when the fields are set later.
        low_watermark = 0; 
        high_watermark = 1; 
        max_heartbeat_retries = 8;
        inactivate_nonprogressing_readers = false; 
        // Set to -1 as the field's documented default. This class gives the value no special
        // handling and passes it to native code as it stands.
        samples_per_virtual_heartbeat = -1;
        heartbeats_per_max_samples = 0;
        // The default byte limit for one NACK response. It is stored and pushed as a plain int
        // with no range check here.
        max_bytes_per_nack_response = 9216;

        disable_positive_acks_enable_adaptive_sample_keep_duration = true;
        disable_positive_acks_enable_spin_wait = false;
        // Percentage factors are plain int percents, not fractions: 95 means 95% and 150 means
        // 150%. Nothing here limits their range.
        disable_positive_acks_decrease_sample_keep_duration_factor = 95; // %
        disable_positive_acks_increase_sample_keep_duration_factor = 150; // %

        // Defaults give min_send_window_size 16 and max_send_window_size 256. This class never
        // checks that min is at most max, either here or when values come from copy_from or
        // pull_from_nativeI.
        min_send_window_size = 16;
        max_send_window_size = 256;
        send_window_increase_factor = 105; // %
        send_window_decrease_factor = 50; // %
        
        multicast_resend_threshold = 2; 
        enable_multicast_periodic_heartbeat = false;
        disable_repair_piggyback_heartbeat  = false;
    }

    
    /**
     * Replaces every field with the value held by the native policy that native_policy identifies.
     * Each scalar comes from its own static native getter. For each duration, a getter returns a
     * long that is handed to that Duration_t's own pull_from_nativeI. The field order here does
     * not matter, because no step depends on another.
     */
    protected void pull_from_nativeI(long native_policy) {
        // A value read from native code replaces the Java value without any range check. Whatever
        // the native policy holds becomes visible in the public fields.
        low_watermark = get_native_low_watermarkI(native_policy);
        high_watermark = get_native_high_watermarkI(native_policy);
        max_heartbeat_retries = get_native_max_heartbeat_retriesI(native_policy);
        inactivate_nonprogressing_readers = 
                get_native_inactivate_nonprogressing_readersI(native_policy);
        heartbeats_per_max_samples = get_native_heartbeats_per_max_samplesI(native_policy);
        max_bytes_per_nack_response = get_native_max_bytes_per_nack_responseI(native_policy);
        
        // One local is reused for every duration. Each getter call replaces it before it is passed
        // on, so no handle leaks from one field into the next.
        long nativeDuration;
        nativeDuration = get_native_min_nack_response_delayI(native_policy);
        min_nack_response_delay.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_max_nack_response_delayI(native_policy);
        max_nack_response_delay.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_nack_suppression_durationI(native_policy);
        nack_suppression_duration.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_heartbeat_periodI(native_policy);
        heartbeat_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_fast_heartbeat_periodI(native_policy);
        fast_heartbeat_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_late_joiner_heartbeat_periodI(native_policy);
        late_joiner_heartbeat_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_virtual_heartbeat_periodI(native_policy);
        virtual_heartbeat_period.pull_from_nativeI(nativeDuration);
        samples_per_virtual_heartbeat = get_native_samples_per_virtual_heartbeatI(native_policy);
        nativeDuration = get_native_disable_positive_acks_min_sample_keep_durationI(native_policy);
        disable_positive_acks_min_sample_keep_duration.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_disable_positive_acks_max_sample_keep_durationI(native_policy);
        disable_positive_acks_max_sample_keep_duration.pull_from_nativeI(nativeDuration);
        disable_positive_acks_decrease_sample_keep_duration_factor = 
                get_native_disable_positive_acks_decrease_sample_keep_duration_factorI(native_policy);
        disable_positive_acks_increase_sample_keep_duration_factor = 
                get_native_disable_positive_acks_increase_sample_keep_duration_factorI(native_policy);
        disable_positive_acks_enable_adaptive_sample_keep_duration = 
                get_native_disable_positive_acks_enable_adaptive_sample_keep_durationI(native_policy);
        disable_positive_acks_enable_spin_wait = 
                get_native_disable_positive_acks_enable_spin_waitI(native_policy);
        min_send_window_size = get_native_min_send_window_sizeI(native_policy);
        max_send_window_size = get_native_max_send_window_sizeI(native_policy);
        send_window_decrease_factor = get_native_send_window_decrease_factorI(native_policy);
        send_window_increase_factor = get_native_send_window_increase_factorI(native_policy);
        // send_window_update_period is read after both send-window factors. The two factors are
        // themselves read decrease before increase, and neither order matters.
        nativeDuration = get_native_send_window_update_periodI(native_policy);
        send_window_update_period.pull_from_nativeI(nativeDuration);
        enable_multicast_periodic_heartbeat = 
                get_native_enable_multicast_periodic_heartbeatI(native_policy);
        multicast_resend_threshold = get_native_multicast_resend_thresholdI(native_policy);
        disable_repair_piggyback_heartbeat = 
                get_native_disable_repair_piggyback_heartbeatI(native_policy);
    }
    
    /**
     * Writes this instance into the native policy in two phases. First, each of the ten durations
     * is written through its own Duration_t. Then every scalar and boolean goes in one native
     * call. If a duration step throws, the scalar call never runs, so the native scalars keep
     * their previous values.
     */
    protected void push_to_nativeI(long native_policy) {
        long nativeDuration;
        // Each native getter only yields the long that locates the nested duration. The write
        // itself is done by that Duration_t's push_to_nativeI, just as in pull_from_nativeI.
        nativeDuration = get_native_min_nack_response_delayI(native_policy);
        min_nack_response_delay.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_max_nack_response_delayI(native_policy);
        max_nack_response_delay.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_nack_suppression_durationI(native_policy);
        nack_suppression_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_heartbeat_periodI(native_policy);
        heartbeat_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_fast_heartbeat_periodI(native_policy);
        fast_heartbeat_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_late_joiner_heartbeat_periodI(native_policy);
        late_joiner_heartbeat_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_virtual_heartbeat_periodI(native_policy);
        virtual_heartbeat_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_disable_positive_acks_min_sample_keep_durationI(native_policy);
        disable_positive_acks_min_sample_keep_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_disable_positive_acks_max_sample_keep_durationI(native_policy);
        disable_positive_acks_max_sample_keep_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_send_window_update_periodI(native_policy);
        // This is the last duration. Any new Duration_t field needs a matching getter-and-push
        // pair here, or its value will never reach native code.
        send_window_update_period.push_to_nativeI(nativeDuration);
        
        // The scalars are passed by position, and most are int or boolean, so swapping two
        // arguments of the same type still compiles and sends the wrong values. Keep this order
        // identical to the parameter list of the native push_to_nativeI overload below.
        push_to_nativeI(native_policy, 
                low_watermark, 
                high_watermark,                
                samples_per_virtual_heartbeat,
                max_heartbeat_retries,
                inactivate_nonprogressing_readers,
                heartbeats_per_max_samples,
                max_bytes_per_nack_response,
                disable_positive_acks_decrease_sample_keep_duration_factor,
                disable_positive_acks_increase_sample_keep_duration_factor,
                disable_positive_acks_enable_adaptive_sample_keep_duration,
                disable_positive_acks_enable_spin_wait,
                min_send_window_size,
                max_send_window_size,
                send_window_increase_factor,
                send_window_decrease_factor,
                multicast_resend_threshold,
                enable_multicast_periodic_heartbeat,
                disable_repair_piggyback_heartbeat);
    }

    /**
     * Static native getters that each read one value from the policy identified by the handle.
     * They hold no Java state and touch no fields of this instance.
     */
    private static native int get_native_low_watermarkI(long native_policy);
    private static native int get_native_high_watermarkI(long native_policy);
    
    /**
     * The getters that return long are the duration ones. Their result is passed on as the handle
     * argument of Duration_t.pull_from_nativeI or push_to_nativeI, not stored as a time value.
     */
    private static native long get_native_min_nack_response_delayI(long native_policy);
    private static native long get_native_max_nack_response_delayI(long native_policy);
    private static native long get_native_nack_suppression_durationI(long native_policy);
    private static native long get_native_heartbeat_periodI(long native_policy);
    private static native long get_native_fast_heartbeat_periodI(long native_policy);
    private static native long get_native_late_joiner_heartbeat_periodI(long native_policy);
    private static native long get_native_virtual_heartbeat_periodI(long native_policy);    
    private static native int get_native_samples_per_virtual_heartbeatI(long native_policy);
    private static native int get_native_heartbeats_per_max_samplesI(long native_policy);
    private static native int get_native_max_heartbeat_retriesI(long native_policy);
    /**
     * The boolean getters return Java booleans directly, which are assigned to the matching
     * boolean fields in pull_from_nativeI.
     */
    private static native boolean get_native_inactivate_nonprogressing_readersI(
            long native_policy);
    private static native int get_native_max_bytes_per_nack_responseI(long native_policy);
    private static native long get_native_disable_positive_acks_min_sample_keep_durationI(
            long native_policy);    
    private static native long get_native_disable_positive_acks_max_sample_keep_durationI(
            long native_policy);
    private static native int get_native_disable_positive_acks_decrease_sample_keep_duration_factorI(
            long native_policy);
    private static native int get_native_disable_positive_acks_increase_sample_keep_duration_factorI(
            long native_policy);
    private static native boolean get_native_disable_positive_acks_enable_adaptive_sample_keep_durationI(
           long  native_policy);
    private static native boolean get_native_disable_positive_acks_enable_spin_waitI(long native_policy);
    private static native int get_native_min_send_window_sizeI(long native_policy);
    private static native int get_native_max_send_window_sizeI(long native_policy);
    private static native long get_native_send_window_update_periodI(long native_policy);
    private static native int get_native_send_window_decrease_factorI(long native_policy);
    private static native int get_native_send_window_increase_factorI(long native_policy);
    private static native boolean get_native_enable_multicast_periodic_heartbeatI(long native_policy);
    private static native int get_native_multicast_resend_thresholdI(long native_policy);
    private static native boolean get_native_disable_repair_piggyback_heartbeatI(long native_policy);
    
       
    /**
     * An overload of the instance method push_to_nativeI. Because it is static and takes the
     * policy handle plus seventeen values, it does not clash with the one-argument instance
     * method. The parameter order is a contract with the call above: it lists the ints and
     * booleans but not the durations, which are written separately.
     */
    private static native void push_to_nativeI(long native_policy, 
            int low_watermark,
            int high_watermark,            
            int samples_per_virtual_heartbeat,
            int max_heartbeat_retries,
            boolean inactivate_nonprogressing_readers,
            int heartbeats_per_max_samples,
            int max_bytes_per_nack_response,
            int disable_positive_acks_decrease_sample_keep_duration_factor,
            int disable_positive_acks_increase_sample_keep_duration_factor,
            boolean disable_positive_acks_enable_adaptive_sample_keep_duration,
            boolean disable_positive_acks_enable_spin_wait,
            int min_send_window_size,
            int max_send_window_size,
            int send_window_increase_factor,
            int send_window_decrease_factor,
            int multicast_resend_threshold,
            boolean enable_multicast_periodic_heartbeat,
            boolean disable_repair_piggyback_heartbeat);
}
