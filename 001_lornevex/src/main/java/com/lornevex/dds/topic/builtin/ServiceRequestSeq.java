package com.lornevex.dds.topic.builtin;

import java.util.Collection;

/**
 * A sequence of ServiceRequest objects.
 */
public final class ServiceRequestSeq extends AbstractBuiltinTopicDataSeq
{
    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    /**
     * Create a sequence with initial capacity 0.
     */
    public ServiceRequestSeq()
    {
        // Element class is fixed to ServiceRequest; initial capacity 0.
        super(ServiceRequest.class);
    }

    /**
     * Create a sequence with the given initial capacity.
     *
     * @param initialMaximum   initial capacity of this sequence
     */
    public ServiceRequestSeq(int initialMaximum)
    {
        super(ServiceRequest.class, initialMaximum);
    }


    /**
     * Create a sequence with contents initialized to the objects
     * in the specified Collection.
     *
     * @param c the collection whose elements are to be placed into this list.
     */
    public ServiceRequestSeq(Collection c)
    {
        super(ServiceRequest.class, c);
    }

    
}
