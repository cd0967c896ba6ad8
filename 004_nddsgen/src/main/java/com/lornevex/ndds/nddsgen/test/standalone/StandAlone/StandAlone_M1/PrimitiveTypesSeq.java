/*
 * Stores PrimitiveTypes elements in a LoanableSequence, and get() casts each element back to that
 * type. copy_from resizes this sequence to match the source and copies every non-null element into
 * its own PrimitiveTypes object. Null source slots become null here.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class PrimitiveTypesSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = -488289088L;

    /**
     * Transient, so Java serialization leaves it out and it is null after deserialization.
     */
    transient Sequence _loanedInfoSequence = null;
    public PrimitiveTypesSeq() {

        super(PrimitiveTypes.class);
    }

    public PrimitiveTypesSeq(int initialMaximum) {

        super(PrimitiveTypes.class, initialMaximum);
    }

    public PrimitiveTypesSeq(Collection<?> elements) {

        super(PrimitiveTypes.class, elements);
    }

    public PrimitiveTypes get(int index) {
        return (PrimitiveTypes) super.get(index);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;

        int srcSize = typedSrc.size();
        int origSize = size();
        // The maximum grows before the append loop, so the later add calls have room.
        if (getMaximum() < srcSize){
            setMaximum(srcSize);
        }
        // Shrinks to the source size; with 4 elements here and 1 in the source, removeRange(1, 4)
        // leaves one element.
        if (srcSize < origSize){
            removeRange(srcSize, origSize);
        }

        // Covers the shared prefix, copying into existing elements instead of replacing them.
        for(int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null destination slot gets a zeroed instance before the copy.
                if (get(i) == null) {
                    set(i, PrimitiveTypes.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Adds the extra source positions; with origSize 0, every source element is appended here.
        for(int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add( null);
            } else {
                // add puts the element at index i, because every earlier index is already filled.
                add(PrimitiveTypes.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
