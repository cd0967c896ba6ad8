package com.lornevex.dds.infrastructure;

import java.io.ObjectStreamException;

/**
 * The kinds of the DestinationOrderQosPolicy.
 **/

public final class DestinationOrderQosPolicyKind extends com.lornevex.dds.util.Enum {

    /**
     *  Indicates that data is ordered based on the reception time at the
     *  Subscriber.
     *
     **/

    public static final DestinationOrderQosPolicyKind BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS =
	new DestinationOrderQosPolicyKind(
	    "BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS", 0);

    /**
     *  Indicates that data is ordered based on the timestamp placed at the
     *  source.
     *
     **/

    public static final DestinationOrderQosPolicyKind BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS =
	new DestinationOrderQosPolicyKind(
	    "BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS", 1);


    /**
     * Maps an ordinal from native code back to the shared constant, so 0 and 1 yield the two
     * instances declared above.
     */
    static DestinationOrderQosPolicyKind valueOf(int ord) {
        return (DestinationOrderQosPolicyKind)
            findByOrdinal(
                DestinationOrderQosPolicyKind.class, ord);
    }

    /**
     * Deserialization would otherwise make a new instance; swapping in the shared constant keeps
     * identity comparison with == working.
     */
    protected Object readResolve() throws ObjectStreamException {
        return valueOf(_ordinal);
    }


    /**
     * Private, so the two constants above are the only instances; their ordinals are what native
     * code sends.
     */
    private DestinationOrderQosPolicyKind(String name, int ordinal) {
        super(name, ordinal);
    }

}
