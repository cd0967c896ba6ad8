/*
 * Stores PrimitiveSequenceTypes elements in a LoanableSequence, and get() casts each element back
 * to that type. copy_from makes this sequence the same size as the source, reusing elements that
 * are already present. It deep-copies every non-null element and keeps nulls at the same
 * positions.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class PrimitiveSequenceTypesSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = -205724854L;

    /**
     * Marked transient, so Java serialization skips this field and it is null after
     * deserialization.
     */
    transient Sequence _loanedInfoSequence = null;
    public PrimitiveSequenceTypesSeq() {

        super(PrimitiveSequenceTypes.class);
    }

    public PrimitiveSequenceTypesSeq(int initialMaximum) {

        super(PrimitiveSequenceTypes.class, initialMaximum);
    }

    public PrimitiveSequenceTypesSeq(Collection<?> elements) {

        super(PrimitiveSequenceTypes.class, elements);
    }

    public PrimitiveSequenceTypes get(int index) {
        return (PrimitiveSequenceTypes) super.get(index);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;

        int srcSize = typedSrc.size();
        int origSize = size();
        // Capacity is raised before any add, so appending up to srcSize elements stays within the
        // maximum.
        if (getMaximum() < srcSize){
            setMaximum(srcSize);
        }
        // Drops the surplus tail; with 5 elements here and 3 in the source, removeRange(3, 5)
        // leaves 3.
        if (srcSize < origSize){
            removeRange(srcSize, origSize);
        }

        // Overwrites the positions both sequences share, reusing existing elements rather than
        // allocating new ones.
        for(int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot here needs a fresh element before it can copy anything in.
                if (get(i) == null) {
                    set(i, PrimitiveSequenceTypes.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Appends the positions the source has beyond the original size; with origSize 2 and
        // srcSize 4, indexes 2 and 3 are added.
        for(int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add( null);
            } else {
                // The element is added first so get(i) can reach it, then copied into.
                add(PrimitiveSequenceTypes.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
