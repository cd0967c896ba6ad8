/*
 * A typed, loanable list of PrimitiveSequenceTypes elements whose copy_from makes this sequence
 * match a source sequence in size, reusing existing element objects and creating missing ones
 * through PrimitiveSequenceTypes.create().
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class PrimitiveSequenceTypesSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = 286662912L;

    /**
     * Stores the loan information for this LoanableSequence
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

    @Override
    public PrimitiveSequenceTypes get(int index) {
        return (PrimitiveSequenceTypes)super.get(index);
    }

    /**
     * Raises the maximum first when src is larger, trims surplus tail elements, refills
     * overlapping elements through their own copy_from, then appends new ones; null source entries
     * stay null. Example: size 5 here and 2 in src removes slots 2 to 4, copies slots 0 and 1, and
     * the append loop from 5 to 2 never runs.
     */
    @Override
    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = this.size();

        if (this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            this.removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i ++) {

            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, (PrimitiveSequenceTypes) PrimitiveSequenceTypes.create());
                }
                this.set(i, ((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        for (int i = origSize; i < srcSize; i ++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add((PrimitiveSequenceTypes) PrimitiveSequenceTypes.create());
                this.set(i, ((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }
}
