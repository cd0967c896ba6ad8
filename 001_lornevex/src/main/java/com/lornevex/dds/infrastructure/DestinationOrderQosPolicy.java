/*
 * Holds the destination-order kind, its scope and a source-timestamp tolerance, and moves them to
 * and from a native policy structure named by a long handle. Kind and scope travel as int ordinals
 * and are turned back into shared constants through valueOf. The tolerance is a nested duration
 * that transfers itself through a sub-handle from native code.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * kind and scope are public and can be set to null; equals and hashCode tolerate that, and
 * push_to_nativeI checks for it.
 */
public final class DestinationOrderQosPolicy extends
        QosPolicy {
    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    /**
     * Default is BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS.
     * \dref_DestinationOrderQosPolicy_kind
     */
    public DestinationOrderQosPolicyKind kind = DestinationOrderQosPolicyKind.BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS;

    /**
     * Default is INSTANCE_SCOPE_DESTINATIONORDER_QOS.
     * \dref_DestinationOrderQosPolicy_scope
     */
    public DestinationOrderQosPolicyScopeKind scope = DestinationOrderQosPolicyScopeKind.INSTANCE_SCOPE_DESTINATIONORDER_QOS;

    /**
     * Default is 30 seconds.
     * \dref_DestinationOrderQosPolicy_source_timestamp_tolerance
     */
    public final Duration_t source_timestamp_tolerance = new Duration_t(30, 0);

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    /*e \dref_DestinationOrderQosPolicy_copy_from */
    public void copy_from(DestinationOrderQosPolicy src) {
        // Enum constants are shared, so their references are assigned directly; the final
        // tolerance copies in place.
        this.kind = src.kind;
        this.scope = src.scope;
        this.source_timestamp_tolerance.copy_from(src.source_timestamp_tolerance);
    }

    /**
     * This operator tests two DestinationOrderQosPolicies for equality
     * 
     * @param other_object the object being compared to 'this'
     * @return 'true' if 'this' and the given object are equal
     *         'false' otherwise
     */
    public boolean equals(Object other_object)
    {
        boolean result = false;

        if (this == other_object) {
            result = true;
        } else if (other_object instanceof DestinationOrderQosPolicy) {
            DestinationOrderQosPolicy that = (DestinationOrderQosPolicy)other_object;
            // Kind and scope compare by reference, which holds for shared enum constants.
            result = 
            ((this.kind == that.kind) &&
                    (this.scope == that.scope) &&
                    Utilities.equalsNullSafe(this.source_timestamp_tolerance, 
                            that.source_timestamp_tolerance));
        }
        return result;
    } 

    /**
     * This operation returns an integer hash code for this DestinationOrderQosPolicy 
     * 
     * @return a hash code for this object
     */
    public int hashCode()
    {
        // Null-safe sum of three hashes, so a null kind or scope still hashes.
        return (Utilities.hashCodeNullSafe(this.kind) +
                Utilities.hashCodeNullSafe(this.scope) +
                Utilities.hashCodeNullSafe(this.source_timestamp_tolerance));
    }

    // -----------------------------------------------------------------------
    // Package Methods
    // -----------------------------------------------------------------------

    DestinationOrderQosPolicy()
    {
        super(QosPolicyId_t.DESTINATIONORDER_QOS_POLICY_ID);
    }

    public void pull_from_nativeI(long native_policy)
    {
	// An ordinal such as 0 from native code maps back to its constant through valueOf.
	int nativeKind = get_native_kindI(native_policy);
	this.kind = DestinationOrderQosPolicyKind.valueOf(nativeKind);
	int nativeScope = get_native_scopeI(native_policy);
	this.scope = DestinationOrderQosPolicyScopeKind.valueOf(nativeScope);
	long nativeDuration = get_native_source_timestamp_toleranceI(native_policy);
	this.source_timestamp_tolerance.pull_from_nativeI(nativeDuration);
    }

    public void push_to_nativeI(long native_policy)
    {
	// Each null enum is handed to throw_cant_push_nullI before ordinal() is taken on it.
	if (this.kind == null) {
	    throw_cant_push_nullI();
	}
	set_native_kindI(native_policy, this.kind.ordinal());
	if (this.scope == null) {
	    throw_cant_push_nullI();
	}
	set_native_scopeI(native_policy, this.scope.ordinal());
	// The tolerance is written through its own sub-handle, not through a direct setter.
	long nativeDuration = get_native_source_timestamp_toleranceI(native_policy);
	this.source_timestamp_tolerance.push_to_nativeI(nativeDuration);
    }

    /**
     * Kind and scope travel as int ordinals; the tolerance getter returns a sub-handle.
     */
    private native static int get_native_kindI(long native_policy);
    private native static void set_native_kindI(long native_policy, int kind);
    private native static int get_native_scopeI(long native_policy);
    private native static void set_native_scopeI(long native_policy, int scope);
    private native static long get_native_source_timestamp_toleranceI(long native_policy);
}
