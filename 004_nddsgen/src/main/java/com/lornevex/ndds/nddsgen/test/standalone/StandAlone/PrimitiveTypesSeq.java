/*
 * Typed sequence of PrimitiveTypes elements on top of the library's loanable sequence. The
 * constructors hand the element class to the superclass, and get narrows each result to
 * PrimitiveTypes. copy_from turns this sequence into a deep copy of another one, reusing existing
 * element objects and creating missing ones with PrimitiveTypes.create.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class PrimitiveTypesSeq extends
        com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1863670039L;

    /**
     * Marked transient, so Java serialization of the sequence skips it.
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
        return (PrimitiveTypes)super.get(index);
    }

    /**
     * Raises the maximum to the source size, trims any surplus tail, copies into the overlapping
     * slots in place, then appends the rest; null source entries stay null. With 3 elements here
     * and 5 in src, slots 0-2 are overwritten and 3-4 appended. With 5 here and 2 in src, slots
     * 2-4 are removed and only 0-1 are copied.
     */
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence)src;

        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; (i < origSize) && (i < srcSize); ++i) {
            if (typedSrc.get(i) == null) {
                this.set(i,null);
            } else {
                if (get(i) == null) {
                    this.set(i,PrimitiveTypes.create());
                }
                // The element's copy_from returns the element itself, so this set stores the same
                // object back.
                this.set(i,((Copyable)get(i)).copy_from(
                        typedSrc.get(i)));
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(PrimitiveTypes.create());
                this.set(i,((Copyable)get(i)).copy_from(
                        typedSrc.get(i)));
            }
        }

        return this;
    }

}
