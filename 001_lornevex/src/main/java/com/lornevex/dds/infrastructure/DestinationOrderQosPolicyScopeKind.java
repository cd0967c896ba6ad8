/*
 * Two fixed instances, ordinals 0 and 1, form a closed set of ordering scopes that can be looked
 * up by ordinal and stay unique across Java serialization.
 */
package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * The Scope Kinds for the DestinationOrderQosPolicy.
 **/

public final class DestinationOrderQosPolicyScopeKind extends com.lornevex.dds.util.Enum {

    /**
     *  Samples are ordered within each instance.
     **/

    public static final DestinationOrderQosPolicyScopeKind INSTANCE_SCOPE_DESTINATIONORDER_QOS =
	new DestinationOrderQosPolicyScopeKind(
	    "INSTANCE_SCOPE_DESTINATIONORDER_QOS", 0);

    /**
     * All samples of data within a Topic.
     **/

    public static final DestinationOrderQosPolicyScopeKind TOPIC_SCOPE_DESTINATIONORDER_QOS =
	new DestinationOrderQosPolicyScopeKind(
	    "TOPIC_SCOPE_DESTINATIONORDER_QOS", 1);


    /**
     * Maps an ordinal back to its shared constant through the base class lookup, so 1 yields
     * TOPIC_SCOPE_DESTINATIONORDER_QOS.
     */
    static DestinationOrderQosPolicyScopeKind valueOf(int ord) {
        return (DestinationOrderQosPolicyScopeKind)
            findByOrdinal(
                DestinationOrderQosPolicyScopeKind.class, ord);
    }

    /**
     * Java serialization calls this after reading an object, so the deserialized copy is swapped
     * for the canonical constant and == comparisons still hold.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }


    /**
     * Private, so the two constants are the only instances.
     */
    private DestinationOrderQosPolicyScopeKind(String name, int ordinal) {
        super(name, ordinal);
    }

}
