/*
 * Describes the pool of receive threads and receive buffers, with a nested ThreadSettings_t for
 * the threads' configuration. pull_from_nativeI fills each scalar through its own native getter,
 * then pulls the nested thread settings through a handle into the native policy. push_to_nativeI
 * pushes the thread settings first, then writes every scalar in one native call. check_consistentI
 * runs the parent's checks before delegating to the thread settings.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 ***************************************************************************
 * Controls the allocation of receive threads and memory for incoming 
 * data messages. This policy controls the allocation and configuration
 * of receive threads and receive buffers.
 ***************************************************************************
 */
public final class ReceiverPoolQosPolicy extends com.lornevex.dds.infrastructure.QosPolicy {

    //==================================================================
    // public fields
    //==================================================================

    /**
     * The configuration of the thread used for receiving incoming
     * data messages. 
     */
    public final com.lornevex.dds.infrastructure.ThreadSettings_t thread = 
	new  com.lornevex.dds.infrastructure.ThreadSettings_t();

    /**
     * Initial number of receive threads. 
     *
     * Default value: 4
     */
    public int initial_receive_threads = 4;

    /** Maximum number of receive threads to be used by this
     *  application.
     *
     * Default value: 32
     */
    public int max_receive_threads = 32;

    /**
     * Initial size of the receive buffer. The receive buffer is used
     * to receive the incoming message data.
     *
     * Default value: LENGTH_AUTO
     */
    public int buffer_size = com.lornevex.dds.infrastructure.ReceiverPoolQosPolicy.LENGTH_AUTO;

    /**
        * Alignment of the receive buffer.
        *
        * Default value: 16.
        */

    public int buffer_alignment = 16;
    
    /**
     * Crosses the native boundary as an int on pull but as a boolean on push.
     */
    public boolean is_timestamp_enabled = true;

    /**
     * Sentinel default for buffer_size that asks for an automatically chosen length. It is kept at
     * -2 so it stays distinct from ResourceLimitsQosPolicy.LENGTH_UNLIMITED, which is -1.
     */
    public static final int LENGTH_AUTO = -2;

    
    //==================================================================
    // operations
    //==================================================================

    public void 
    pull_from_nativeI(long native_policy)
    {

        // The scalars come back by value, so each assignment replaces the Java field outright.
        this.initial_receive_threads =
            get_native_initial_receive_threadsI(
                native_policy);

        this.max_receive_threads =
            get_native_max_receive_threadsI(
                native_policy);
        
        this.buffer_size = get_native_buffer_sizeI(native_policy);
        
        this.buffer_alignment = get_native_buffer_alignmentI(native_policy);
        
        int isTimestampEnabled = get_native_is_timestamp_enabledI(native_policy);
    	// Any nonzero value the native side returns means enabled, and only zero means disabled.
    	this.is_timestamp_enabled = isTimestampEnabled != 0;
            
        long native_member;
        
        // thread is a final nested object, so it is filled in place through a handle to its native
        // member instead of being reassigned.
        native_member = 
            get_native_threadI( native_policy);
        this.thread.pull_from_nativeI(
            native_member);
    }

    public void 
    push_to_nativeI(long native_policy)
    {
        long native_member;
        
        // The thread settings are written through their own handle before the scalar fields, which
        // travel together in the single call below.
        native_member = 
            get_native_threadI( native_policy);

        this.thread.push_to_nativeI(
                native_member);

        // Arguments must follow the parameter order of the native push_to_nativeI declared further
        // down, because the ints are passed by position only.
        push_to_nativeI( native_policy,
                         this.initial_receive_threads,
                         this.max_receive_threads,
                         this.buffer_size,
                         this.buffer_alignment, this.is_timestamp_enabled);
                         
    }

    // --- From Object: ------------------------------------------------

    public boolean 
    equals(Object o)
    {
        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o instanceof ReceiverPoolQosPolicy) {

            ReceiverPoolQosPolicy src = 
		(ReceiverPoolQosPolicy) o;

            equals =  Utilities.equalsNullSafe(this.thread,
					       src.thread);
            // The primitive fields are compared with ==, and && skips the rest once any one
            // differs.
            equals =  equals && initial_receive_threads == src.initial_receive_threads;
            equals =  equals && max_receive_threads == src.max_receive_threads;
            equals =  equals && buffer_size == src.buffer_size;
            equals =  equals && buffer_alignment == src.buffer_alignment;
            equals =  equals && is_timestamp_enabled == src.is_timestamp_enabled;
        }

        return equals;

    }

    public int 
    hashCode()
    {
        int result = 0;
        result += Utilities.hashCodeNullSafe(this.thread);

        // A plain sum that may overflow and wrap around, which is harmless for a hash. For
        // example, 4 + 32 - 2 + 16 + 1 with the defaults gives 51, added to the thread hash.
        result += initial_receive_threads;
        result += max_receive_threads;
        result += buffer_size;
        result += buffer_alignment;
        result += is_timestamp_enabled ? 1 : 0;
        
        return result;
    }

    
    // --- From QosPolicy: ---------------------------------------------

    protected void 
    check_consistentI()
    {
	// The parent's checks run first and the nested thread settings are checked afterwards.
	super.check_consistentI();

	thread.check_consistentI();
    }



    
    //==================================================================
    // native methods
    //==================================================================

    private static native long
    get_native_threadI(long nativeQos);

    private static native int
    get_native_initial_receive_threadsI(long nativeQos);

    private static native int
    get_native_max_receive_threadsI(long nativeQos);
    
    private static native int
    get_native_buffer_sizeI(long nativeQos);
    
    private static native int
    get_native_buffer_alignmentI(long nativeQos);
    
    private static native int
    get_native_is_timestamp_enabledI(long nativeQos);

    /**
     * One native call writes all five scalars, so a new scalar field has to be added here, in the
     * call above and in the native implementation.
     */
    private static native void
    push_to_nativeI(long native_policy,
                    int initial_receive_threads,
                    int max_receive_threads, 
                    int buffer_size,
                    int buffer_alignment,
                    boolean is_timestamp_enabled);


   
    //==================================================================
    // constructors
    //==================================================================

    ReceiverPoolQosPolicy() {
        // Package-private constructor that tags the instance with the receiver pool policy id.
        super(QosPolicyId_t.RECEIVERPOOL_QOS_POLICY_ID);
    }


}
