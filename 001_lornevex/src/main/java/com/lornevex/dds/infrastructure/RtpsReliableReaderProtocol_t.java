package com.lornevex.dds.infrastructure;

/**
 * Reliability protocol attributes for a DataReader endpoint.
 */
public final class RtpsReliableReaderProtocol_t extends Struct {
    /**
     * The minimum delay the Reader waits to respond with a HEARTBEAT_RESPONSE message to a HEARTBEAT message sent by the Writer.
     */
    public final Duration_t min_heartbeat_response_delay;

    /**
     * The maximum delay the Reader waits to respond with a HEARTBEAT_RESPONSE message to a HEARTBEAT message sent by the Writer.
     */
    public final Duration_t max_heartbeat_response_delay;

    /**
     * The period the Reader waits after replying to a HEARTBEAT message to reply to the next HEARTBEAT message. Any HEARTBEAT messages received within this period are ignored.
     */
    public final Duration_t heartbeat_suppression_duration;

    /**
     * The period the Reader waits to reply with a NACK (negative acknowledgment) message after missing samples are detected.
     */
    public final Duration_t nack_period;

    /**
     * Controls the size of the receive window for this reader.
     * <p>
     * [default] 256
     */
    public int receive_window_size = 256;

    /**
     * Initial estimated round trip time, used to estimate the size of the receive window until a round trip time can be determined.
     */
    public final Duration_t round_trip_time;

    /**
     * The period between sending APP_ACK submessages.
     */
    public final Duration_t app_ack_period;

    /**
     * Minimum time that the reader keeps an APP_ACK request and response in
     * memory.
     */
    public final Duration_t min_app_ack_response_keep_duration;

    /**
     * Minimum number of samples for which the reader keeps an APP_ACK request
     * and response in memory.
     * <p>
     * [default] 1
     */
    public int samples_per_app_ack = 1;

    /**
     * Constructs a new instance and initializes its members to the default values.
     */
    public RtpsReliableReaderProtocol_t() {
        // Every duration starts as a default Duration_t. The fields are final, so copy_from and
        // pull_from_nativeI later overwrite these same objects in place rather than replacing
        // them.
        min_heartbeat_response_delay = new Duration_t();
        max_heartbeat_response_delay = new Duration_t();
        heartbeat_suppression_duration = new Duration_t();
        nack_period = new Duration_t();
        round_trip_time = new Duration_t();
        app_ack_period = new Duration_t();
        min_app_ack_response_keep_duration = new Duration_t();
    }

    /**
     * Constructs a new instance and initializes the duration members with copies of the specified values.
     * 
     * @param min_heartbeat_response_delay The minimum delay the Reader waits to respond to a HEARTBEAT message.
     * @param max_heartbeat_response_delay The maximum delay the Reader waits to respond to a HEARTBEAT message.
     * @param heartbeat_suppression_duration The period during which further HEARTBEAT messages are ignored after replying to one.
     * @param nack_period The period the Reader waits to reply with a NACK message after missing samples are detected.
     * @param round_trip_time Initial estimated round trip time.
     * @param app_ack_period The period between sending APP_ACK submessages.
     * @param min_app_ack_response_keep_duration Minimum time that the reader keeps an APP_ACK request and response in memory.
     */
    public RtpsReliableReaderProtocol_t(
        com.lornevex.dds.infrastructure.Duration_t min_heartbeat_response_delay,
        com.lornevex.dds.infrastructure.Duration_t max_heartbeat_response_delay,
        com.lornevex.dds.infrastructure.Duration_t heartbeat_suppression_duration,
        com.lornevex.dds.infrastructure.Duration_t nack_period,
        com.lornevex.dds.infrastructure.Duration_t round_trip_time,
        com.lornevex.dds.infrastructure.Duration_t app_ack_period,
        com.lornevex.dds.infrastructure.Duration_t min_app_ack_response_keep_duration) {

        // Each argument is wrapped in a new Duration_t, so later changes to the caller's objects
        // do not reach this struct, and the two never share instances.
        this.min_heartbeat_response_delay = new Duration_t(min_heartbeat_response_delay);
        this.max_heartbeat_response_delay = new Duration_t(max_heartbeat_response_delay);
        this.heartbeat_suppression_duration = new Duration_t(heartbeat_suppression_duration);
        this.nack_period = new Duration_t(nack_period);
        this.round_trip_time = new Duration_t(round_trip_time);
        this.app_ack_period = new Duration_t(app_ack_period);
        this.min_app_ack_response_keep_duration = new Duration_t(min_app_ack_response_keep_duration);
    }
    /**
     * Copies field by field into the existing Duration_t objects, because the final fields cannot
     * be reassigned. A null src throws NullPointerException on the first field access. Returning
     * early on src == this is not needed, since self-copy only rewrites the same values.
     */
    public void copy_from(RtpsReliableReaderProtocol_t src) {

        min_heartbeat_response_delay.copy_from(src.min_heartbeat_response_delay);
        max_heartbeat_response_delay.copy_from(src.max_heartbeat_response_delay);
        heartbeat_suppression_duration.copy_from(src.heartbeat_suppression_duration);
        nack_period.copy_from(src.nack_period);
        round_trip_time.copy_from(src.round_trip_time);
        // receive_window_size is a plain int, so it is assigned directly instead of going through
        // copy_from.
        receive_window_size = src.receive_window_size;
        app_ack_period.copy_from(src.app_ack_period);
        min_app_ack_response_keep_duration.copy_from(src.min_app_ack_response_keep_duration);
        samples_per_app_ack = src.samples_per_app_ack;
    }

    /**
     * Fills this struct from a native policy. Each duration is reached through a native handle
     * returned by its getter, and Duration_t reads through that handle. The two ints are returned
     * by value. Every field is overwritten, so nothing from the previous Java state survives.
     */
    protected void pull_from_nativeI(long native_policy) {
        long nativeDuration;
        
        // nativeDuration is reused for each duration. It must be fetched again before each pull so
        // that every field reads its own native member.
        nativeDuration = get_native_min_heartbeat_response_delayI(native_policy);
        min_heartbeat_response_delay.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_max_heartbeat_response_delayI(native_policy);
        max_heartbeat_response_delay.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_heartbeat_suppression_durationI(native_policy);
        heartbeat_suppression_duration.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_nack_periodI(native_policy);
        nack_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_round_trip_timeI(native_policy);
        round_trip_time.pull_from_nativeI(nativeDuration);
        receive_window_size = get_native_receive_window_sizeI(native_policy);
        nativeDuration = get_native_app_ack_periodI(native_policy);
        app_ack_period.pull_from_nativeI(nativeDuration);
        nativeDuration = get_native_min_app_ack_response_keep_durationI(native_policy);
        min_app_ack_response_keep_duration.pull_from_nativeI(nativeDuration);
        samples_per_app_ack = get_native_samples_per_app_ackI(native_policy);
    }
    
    /**
     * Writes this struct into a native policy. Durations are written through their handles one at
     * a time. The two ints have no handle getter and go in a single call at the end.
     */
    protected void push_to_nativeI(long native_policy) {
        long nativeDuration;
        
        nativeDuration = get_native_min_heartbeat_response_delayI(native_policy);
        min_heartbeat_response_delay.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_max_heartbeat_response_delayI(native_policy);
        max_heartbeat_response_delay.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_heartbeat_suppression_durationI(native_policy);
        heartbeat_suppression_duration.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_nack_periodI(native_policy);
        nack_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_round_trip_timeI(native_policy);
        round_trip_time.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_app_ack_periodI(native_policy);
        app_ack_period.push_to_nativeI(nativeDuration);
        nativeDuration = get_native_min_app_ack_response_keep_durationI(native_policy);
        min_app_ack_response_keep_duration.push_to_nativeI(nativeDuration);
        
        // This overload differs only by its parameters. If receive_window_size or
        // samples_per_app_ack is left out here, the native policy keeps its old value for that
        // field.
        push_to_nativeI(native_policy, receive_window_size, samples_per_app_ack);
    }
    
    /**
     * Compares every field that copy_from and the native transfer handle, so a copy always equals
     * its source. Any field added to the struct must be added here, in hashCode and in copy_from
     * together.
     */
    public boolean equals(Object o) {        
        boolean retVal = false;
        
        if (this == o) {   
            retVal = true;
        } else if (o instanceof RtpsReliableReaderProtocol_t) {   
            RtpsReliableReaderProtocol_t myClass = (RtpsReliableReaderProtocol_t)o;
            // equalsNullSafe is used even though the final fields are always set by both
            // constructors. It keeps the comparison from throwing if a Duration_t field is ever
            // null.
            retVal =
                com.lornevex.dds.util.Utilities.equalsNullSafe(min_heartbeat_response_delay, myClass.min_heartbeat_response_delay) &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(max_heartbeat_response_delay, myClass.max_heartbeat_response_delay) &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(heartbeat_suppression_duration, myClass.heartbeat_suppression_duration) &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(nack_period, myClass.nack_period) &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(round_trip_time, myClass.round_trip_time) &&
                receive_window_size == myClass.receive_window_size &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(app_ack_period, myClass.app_ack_period) &&
                com.lornevex.dds.util.Utilities.equalsNullSafe(min_app_ack_response_keep_duration, myClass.min_app_ack_response_keep_duration) &&
                samples_per_app_ack == myClass.samples_per_app_ack ;
        }
        return retVal;        
    }
    
    /**
     * The hash is a plain sum of the field hashes, so it uses the same fields as equals and keeps
     * equal objects hashing equally. Overflow wraps silently, which is harmless. Swapped values
     * collide: window 256 with samples 1 hashes the same as window 1 with samples 256.
     */
    public int hashCode() {        
        int retVal = 0 ;        
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(min_heartbeat_response_delay);
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(max_heartbeat_response_delay);
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(heartbeat_suppression_duration);
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(nack_period);
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(round_trip_time);
        retVal += receive_window_size;
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(app_ack_period);
        retVal += com.lornevex.dds.util.Utilities.hashCodeNullSafe(min_app_ack_response_keep_duration);
        retVal += samples_per_app_ack;
        return retVal;
    }

    
    /**
     * Returns a handle into the native policy for one duration member. That handle is passed to
     * Duration_t's pull and push methods and is not read here.
     */
    private static native long get_native_min_heartbeat_response_delayI(long native_policy);

    
    private static native long get_native_max_heartbeat_response_delayI(long native_policy);

    
    private static native long get_native_heartbeat_suppression_durationI(long native_policy);

    
    private static native long get_native_nack_periodI(long native_policy);

    
    private static native long get_native_round_trip_timeI(long native_policy);

    
    /**
     * Unlike the duration getters, this returns the value itself rather than a handle.
     */
    private static native int get_native_receive_window_sizeI(long native_policy);

    
    private static native long get_native_app_ack_periodI(long native_policy);

    
    private static native long get_native_min_app_ack_response_keep_durationI(long native_policy);

    
    private static native int get_native_samples_per_app_ackI(long native_policy);

    
    /**
     * The native setter for the non-duration fields. The argument order must match the call in
     * push_to_nativeI, because both values are ints and a swap would still compile.
     */
    private static native void push_to_nativeI(long native_policy,
    int receive_window_size,
    int samples_per_app_ack);
}
