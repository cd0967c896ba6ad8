/*
 * Sequence of TopicBuiltinTopicData samples; each constructor hands that element class to the base
 * sequence, either alone or with an initial maximum or a collection of elements.
 */
package com.lornevex.dds.topic.builtin;

import java.util.Collection;

/**
 * A sequence of {@link TopicBuiltinTopicData}
 */
public final class TopicBuiltinTopicDataSeq extends AbstractBuiltinTopicDataSeq
{

    public TopicBuiltinTopicDataSeq()
    {
        super(TopicBuiltinTopicData.class);
    }

    public TopicBuiltinTopicDataSeq(int initialMaximum)
    {
        super(TopicBuiltinTopicData.class, initialMaximum);
    }

    public TopicBuiltinTopicDataSeq(Collection elements)
    {
        super(TopicBuiltinTopicData.class, elements);
    }    
}
