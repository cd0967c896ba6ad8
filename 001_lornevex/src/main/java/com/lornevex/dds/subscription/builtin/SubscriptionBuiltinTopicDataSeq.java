package com.lornevex.dds.subscription.builtin;

import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataSeq;

import java.util.Collection;

/**
 * A sequence of SubscriptionBuiltinTopicData. For more information, see {@link
 * SubscriptionBuiltinTopicData}.
 *      
 * @see SubscriptionBuiltinTopicData
 */

public final class SubscriptionBuiltinTopicDataSeq extends AbstractBuiltinTopicDataSeq
{
    /**
     * Create an empty instance.
     */
    public SubscriptionBuiltinTopicDataSeq()
    {
        // The element class is passed to the base so the sequence holds only
        // SubscriptionBuiltinTopicData.
        super(SubscriptionBuiltinTopicData.class);
    }


    /**
     * Create an instance with specified initial maximum.
     * 
     * @param initialMaximum The maximum number of elements to be initially
     * required. 
     */ 
    public SubscriptionBuiltinTopicDataSeq(int initialMaximum)
    {
        // The initial maximum is handed to the base unchanged; its range checks live there.
        super(SubscriptionBuiltinTopicData.class, initialMaximum);
    }


    /**
     * Create an instance with specified initial elements.
     * 
     * @param initialElements The initial elements.
     */ 
    public SubscriptionBuiltinTopicDataSeq(Collection initialElements)
    {
        // Elements are passed to the base together with the element class.
        super(SubscriptionBuiltinTopicData.class, initialElements);
    }
}
