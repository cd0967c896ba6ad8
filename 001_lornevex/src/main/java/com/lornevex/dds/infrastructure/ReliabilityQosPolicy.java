/*
 * Holds the reliability kind, the maximum blocking time, the acknowledgment mode and the instance
 * state consistency kind, and moves them across the native boundary. The three kinds travel as int
 * ordinals: pull maps each one back through the kind class's valueOf, and push sends ordinal().
 * max_blocking_time is a final Duration_t that is read and written through a handle to its native
 * member. copy_from, equals and hashCode all cover the same four fields.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 *************************************************************************
 *    <b>RELIABILITY</b>: 
 *    Indicates the level of reliability offered/requested by a 
 *    DataWriter/DataReader.
 *    
 *   Values
 *    - BEST_EFFORT_RELIABILITY_QOS
 *    - RELIABLE_RELIABILITY_QOS
 *************************************************************************
 */
public final class ReliabilityQosPolicy extends com.lornevex.dds.infrastructure.QosPolicy {

    //==================================================================
    // public fields
    //==================================================================


    /**
     *  Kind of reliability.
     *
     *  Default = BEST_EFFORT_RELIABILITY_QOS
     */

    public com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind  kind = com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind.BEST_EFFORT_RELIABILITY_QOS;

    /**
     *  Maximum period to block when making sure a sample is 
     *  received or trying to reserve resources needed to store it.
     *
     *  Default = infinite
     */

    public final  com.lornevex.dds.infrastructure.Duration_t  max_blocking_time = 
	new  com.lornevex.dds.infrastructure.Duration_t (java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE);

    /**
     *  The manner in which the application acknowledges data. 
     *
     *  Default = PROTOCOL_ACKNOWLEDGMENT_MODE
     */

    public com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind  acknowledgment_kind =
	com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind.PROTOCOL_ACKNOWLEDGMENT_MODE;

    /**
     *  How the consistency of instance states is kept between
     *  DataWriter and DataReader.
     *
     *  Default = NO_RECOVER_INSTANCE_STATE_CONSISTENCY
     */
     
    public InstanceStateConsistencyKind instance_state_consistency_kind =
        InstanceStateConsistencyKind.NO_RECOVER_INSTANCE_STATE_CONSISTENCY;

    //==================================================================
    // operations
    //==================================================================

    public void copy_from(
        com.lornevex.dds.infrastructure.ReliabilityQosPolicy src)  {

        // The kind fields are shared references to the constants and are not cloned, while
        // max_blocking_time is copied into this object's own final instance. A null src throws
        // NullPointerException on its first access.
        this.kind = src.kind;
        this.max_blocking_time.copy_from(src.max_blocking_time);
        this.acknowledgment_kind = src.acknowledgment_kind;
        this.instance_state_consistency_kind = src.instance_state_consistency_kind;

    }
    
    public void
    pull_from_nativeI(long native_policy)
    {
        int native_member;
        
        // The native side supplies an ordinal, and valueOf looks up the constant with that ordinal
        // through findByOrdinal, so the Java ordinals must match the native numbering.
        native_member = 
            get_native_kindI(
                native_policy);
        
        com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind javaReliabilityQosPolicyKindResult;
        
        javaReliabilityQosPolicyKindResult =
            com.lornevex.dds.infrastructure.ReliabilityQosPolicyKind.valueOf(
                native_member);
        
        this.kind = 
            javaReliabilityQosPolicyKindResult;
 
        // Unlike the kinds, the duration comes back as a handle to its native member, not as a
        // value.
        long native_duration = 
            get_native_max_blocking_timeI(
                native_policy);
        this.max_blocking_time.pull_from_nativeI(
            native_duration);
        
        native_member = 
            get_native_acknowledgment_kindI(
                native_policy);

        com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind javaReliabilityQosPolicyAcknowledgmentModeKindResult;
        
        javaReliabilityQosPolicyAcknowledgmentModeKindResult =
            com.lornevex.dds.infrastructure.ReliabilityQosPolicyAcknowledgmentModeKind.valueOf(
                native_member);
        
        this.acknowledgment_kind = 
            javaReliabilityQosPolicyAcknowledgmentModeKindResult;
        
        // The native isr accessors carry instance_state_consistency_kind.
        native_member = 
            get_native_isr_kindI(
                native_policy);

        com.lornevex.dds.infrastructure.InstanceStateConsistencyKind javaInstanceStateConsistencyKindResult;
        
        javaInstanceStateConsistencyKindResult =
            com.lornevex.dds.infrastructure.InstanceStateConsistencyKind.valueOf(
                native_member);
        
        this.instance_state_consistency_kind = 
            javaInstanceStateConsistencyKindResult;

    }

    public void
    push_to_nativeI(long native_policy)
    {
        // Only kind is checked for null here, before its ordinal is read.
        if(kind == null) {
            throw_cant_push_nullI();
        }
        
        // Sends the constant's ordinal, which is the inverse of the valueOf lookup in
        // pull_from_nativeI. For example, RELIABLE_RELIABILITY_QOS goes out as 1.
        set_native_kindI(
            native_policy, 
            kind.ordinal());
        
        long native_member;
        
        // The blocking time is written in place through its native member's handle, so the
        // Duration_t needs no separate native setter.
        native_member = 
            get_native_max_blocking_timeI( native_policy);
        
        max_blocking_time.push_to_nativeI(
            native_member);
        
        set_native_acknowledgment_kindI( 
            native_policy, 
            acknowledgment_kind.ordinal());
            
        set_native_isr_kindI(
            native_policy, 
            instance_state_consistency_kind.ordinal());

    }

    // --- From Object: ------------------------------------------------

    public boolean
    equals(Object o)
    {
        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o instanceof ReliabilityQosPolicy) {

            // The kinds are compared by reference, which works because each constant is a single
            // instance that readResolve keeps canonical.
            equals = (kind == ((ReliabilityQosPolicy) o).kind);
            equals = equals && Utilities.equalsNullSafe(
            max_blocking_time,((ReliabilityQosPolicy) o).max_blocking_time);
            equals = equals && (acknowledgment_kind == ((ReliabilityQosPolicy) o).acknowledgment_kind);    
            equals = equals && (instance_state_consistency_kind == ((ReliabilityQosPolicy) o).instance_state_consistency_kind);
        }

        return equals;

    }

    public int
    hashCode()
    {
        int result = 0;

        // The four hashes are summed, so field order does not affect the result.
        result += Utilities.hashCodeNullSafe(this.kind);
        result += Utilities.hashCodeNullSafe(this.max_blocking_time);
        result += Utilities.hashCodeNullSafe(this.acknowledgment_kind);
        result += Utilities.hashCodeNullSafe(this.instance_state_consistency_kind);
        
        return result;
    }


    //==================================================================
    // native methods
    //==================================================================

    private static native int
    get_native_kindI(long nativeQos);

    /**
     * These natives receive the ordinal as a plain int, the same encoding that the getters return.
     */
    private static native void
    set_native_kindI(
        long nativeQos, 
        int kind);

    private static native long
    get_native_max_blocking_timeI(long nativeQos);

    private static native int
    get_native_acknowledgment_kindI(long nativeQos);

    private static native void
    set_native_acknowledgment_kindI(
        long nativeQos, 
        int acknowledgment_kind);
        
    private static native int
    get_native_isr_kindI(long nativeQos);

    private static native void
    set_native_isr_kindI(
        long nativeQos, 
        int kind);

    //==================================================================
    // constructors
    //==================================================================

    ReliabilityQosPolicy() {
        // Package-private constructor that tags the instance with the reliability policy id.
        super(QosPolicyId_t.RELIABILITY_QOS_POLICY_ID);
    }

}
