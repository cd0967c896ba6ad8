/*
 * Typed sequence of PublicationBuiltinTopicData; each constructor gives
 * AbstractBuiltinTopicDataSeq the element class, either empty, with an initial maximum, or filled
 * from a collection.
 */
package com.lornevex.dds.publication.builtin;

import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataSeq;

import java.util.Collection;

/**
 * A SequenceType<PublicationBuiltinTopicData>.
 * 
 */

public final class PublicationBuiltinTopicDataSeq
    extends AbstractBuiltinTopicDataSeq {

    public PublicationBuiltinTopicDataSeq() {
        super(PublicationBuiltinTopicData.class);
    }

    public PublicationBuiltinTopicDataSeq(int initialMaximum) {
        super(PublicationBuiltinTopicData.class, initialMaximum);
    }

    public PublicationBuiltinTopicDataSeq(Collection elements) {
        super(PublicationBuiltinTopicData.class, elements);
    }
}
