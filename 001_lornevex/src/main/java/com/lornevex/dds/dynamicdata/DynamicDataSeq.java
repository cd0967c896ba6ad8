package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * Provides a sequence for {@link DynamicData}.
 */
public final class DynamicDataSeq 
  extends com.lornevex.dds.util.ArraySequence
  implements com.lornevex.dds.util.Sequence {

    /**
     * @hidden - @nodoc
     */
    Sequence _loanedInfoSequence = null;

    /**
     * Creates a new, empty sequence of type {@link DynamicData}.
     */
    public DynamicDataSeq() {
        // The element class fixes this sequence to DynamicData elements; the other constructors
        // differ only in initial capacity or contents.
        super(DynamicData.class);
    }

    /**
     * Creates a new, empty sequence of type {@link DynamicData}
     * with the initial maximum size provided.
     * 
     * @param initialMaximum Initial length for this sequence.
     */
    public DynamicDataSeq(int initialMaximum) {
        super(DynamicData.class, initialMaximum);
    }

    /**
     * Creates a new sequence containing all the {@link DynamicData}
     * elements from <code>elements</code>.
     * 
     * @param elements The {@link DynamicData} elements to be added to this
     * sequence.
     */
    public DynamicDataSeq(Collection elements) {
        super(DynamicData.class, elements);
    }

} // DynamicDataSeq
