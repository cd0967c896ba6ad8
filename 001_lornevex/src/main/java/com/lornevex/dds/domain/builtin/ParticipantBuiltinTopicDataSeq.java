/*
 * A typed sequence of ParticipantBuiltinTopicData samples. Each constructor passes the element
 * class to the base sequence, optionally with an initial maximum or a collection of starting
 * elements.
 */
package com.lornevex.dds.domain.builtin;

import com.lornevex.dds.topic.builtin.AbstractBuiltinTopicDataSeq;

import java.util.Collection;

public final class ParticipantBuiltinTopicDataSeq extends AbstractBuiltinTopicDataSeq {
   public ParticipantBuiltinTopicDataSeq() {
      super(ParticipantBuiltinTopicData.class);
   }

   public ParticipantBuiltinTopicDataSeq(int initialMaximum) {
      super(ParticipantBuiltinTopicData.class, initialMaximum);
   }

   public ParticipantBuiltinTopicDataSeq(Collection elements) {
      super(ParticipantBuiltinTopicData.class, elements);
   }
}
