package com.lornevex.ndds.utility;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.infrastructure.ThreadSettings_t;
import com.lornevex.dds.util.Utilities;

/**
 * Capture options, pushed one way into a native parameter block.
 */
public final class NetworkCaptureParams extends Struct
{
    /*
     * @brief This field limits what transports NetworkCapture will listen on
     *
     * Defaults to an empty list. If this field is empty, all transports will be 
     * listened on. If there are transports in this list, only traffic on those 
     * transports will be captured for the participant that used the parameters.
     */
    public StringSeq transports = new StringSeq();

    /* @brief The set of data that is dropped by NetworkCapture
     * 
     * Defaults to dropping none of the data 
     */
    public int dropped_content = NetworkCaptureContentKind.MASK_DEFAULT;
    
    /* @brief The set of traffic that is captured by NetworkCapture
     * 
     * Defaults to capturing incoming and outgoing traffic
     */
    public int traffic = NetworkCaptureTrafficKind.MASK_DEFAULT;

    /* @brief This flag controls whether packet content that is encrypted 
     * should be parsed in the capture manager.
     */
    public boolean parse_encrypted_content = false;

    /*
     * @brief Thread settings for the capture thread
     */
    public ThreadSettings_t checkpoint_thread_settings = new ThreadSettings_t();

    /* @brief Size of this queue in bytes
     * 
     * The queue is used to copy the messages to the thread writing the file
     * without blocking the communication threads
    */
    public int frame_queue_size = 2 * 1024 * 1024;


    /* ---------------------------------------------------------------------
     * Public Methods
     * --------------------------------------------------------------------- */

    /*
     * Constructor sets the checkpoint thread settings mask to 2
     */
    public NetworkCaptureParams() {
        // Overrides the default mask of the checkpoint thread settings. What 2 means is decided by
        // ThreadSettings_t.
        this.checkpoint_thread_settings.mask = 2;
    }

    public boolean equals(Object obj) {
        boolean are_equals = false;
        if (this == obj) {
            are_equals = true;
        } else if (obj instanceof NetworkCaptureParams) {
            NetworkCaptureParams p = (NetworkCaptureParams) obj;

            // Uses a null-safe check for the thread settings only. transports must be non-null or
            // this throws, and hashCode also throws if either object field is null.
            are_equals = 
                this.transports.equals(p.transports) &&
                this.dropped_content == p.dropped_content &&
                this.traffic == p.traffic &&
                this.parse_encrypted_content == p.parse_encrypted_content &&
                Utilities.equalsNullSafe(checkpoint_thread_settings,p.checkpoint_thread_settings) &&
                this.frame_queue_size == p.frame_queue_size;
        }
        return are_equals;       
    }

    public int hashCode() {
        return (this.transports.hashCode() +
                this.dropped_content +
                this.traffic +
                (this.parse_encrypted_content ? 1 : 0 ) +
                this.checkpoint_thread_settings.hashCode() +
                this.frame_queue_size);
    }

    /**
     * transports and the thread settings are nested structures, so they are pushed into native
     * sub-pointers taken from the block, not set by value.
     */
    public void push_to_nativeI(long native_params) {
        this.transports.push_to_nativeI(
            NetworkCaptureParams.get_native_transportsI(native_params));

        NetworkCaptureParams.set_native_dropped_contentI(native_params,
            this.dropped_content);

        NetworkCaptureParams.set_native_trafficI(native_params,
            this.traffic);

        NetworkCaptureParams.set_native_parse_encrypted_contentI(
            native_params,
            this.parse_encrypted_content); 

        this.checkpoint_thread_settings.push_to_nativeI(
            NetworkCaptureParams.get_native_checkpoint_thread_settingsI(native_params));

        // The frame queue size is in bytes. The default is 2 * 1024 * 1024 = 2097152.
        NetworkCaptureParams.set_native_frame_queue_sizeI(native_params,
            this.frame_queue_size);
    }

    /**
     * The params are never read back from native code, so this always throws.
     */
    public void pull_from_nativeI(long native_params) {
        throw new UnsupportedOperationException("not implemented");
    }

    /* ---------------------------------------------------------------------
     * Private Section
     * --------------------------------------------------------------------- */
    private static native long get_native_transportsI(long native_params);
    private static native void set_native_dropped_contentI(long native_params, int dropped_content);
    private static native void set_native_trafficI(long native_params, int traffic);
    private static native void set_native_parse_encrypted_contentI(long native_params, boolean parse_encrypted_content);
    private static native long get_native_checkpoint_thread_settingsI(long native_params);  
    private static native void set_native_frame_queue_sizeI(long native_params, int frame_queue_size);  
}
