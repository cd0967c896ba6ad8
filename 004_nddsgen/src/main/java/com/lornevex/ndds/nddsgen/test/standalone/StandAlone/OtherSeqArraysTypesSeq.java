package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

/**
 * Loanable sequence of OtherSeqArraysTypes with a deep copy_from.
 */
public final class OtherSeqArraysTypesSeq 
extends com.lornevex.dds.util.LoanableSequence
implements com.lornevex.dds.infrastructure.Copyable {

    private static final long serialVersionUID = 1309240252L;

/**
* Create a sequence of the default length.
*/
    public OtherSeqArraysTypesSeq() {
        super(OtherSeqArraysTypes.class);
    }

/**
* Create a sequence and set the initial maximum.
* @param initialMaximum the initial maximum.
*/
    public OtherSeqArraysTypesSeq(int initialMaximum) {
        super(OtherSeqArraysTypes.class, initialMaximum);
    }
    public OtherSeqArraysTypesSeq(java.util.Collection<?> elements) {
        super(OtherSeqArraysTypes.class,elements);
    }

/**
* Get an OtherSeqArraysTypes from the sequence.
* 
* @param index index of an OtherSeqArraysTypes in the sequence
* @return the OtherSeqArraysTypes at the given index
*/
    public OtherSeqArraysTypes get(int index) {
        return (OtherSeqArraysTypes) super.get(index);
    }




    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;

    public Object copy_from(Object src) {
        com.lornevex.dds.util.Sequence typedSrc =
            (com.lornevex.dds.util.Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises capacity before appending so all source elements fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Truncates the destination when the source is shorter, so the final size equals the
        // source size.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        } 

        // Reuses existing destination objects where possible; null source entries become null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {                    
                    set(i, OtherSeqArraysTypes.create());
                }
                set(i, ((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Appends the remaining source elements, creating a fresh object for each non-null one.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {                    
                add(OtherSeqArraysTypes.create());
                set(i, ((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            } 
        }
        return this;
    }
}
