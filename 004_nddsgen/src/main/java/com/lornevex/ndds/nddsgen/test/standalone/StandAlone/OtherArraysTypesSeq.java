package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

/**
 * Loanable sequence of OtherArraysTypes with a deep copy_from.
 */
public final class OtherArraysTypesSeq 
extends com.lornevex.dds.util.LoanableSequence
implements com.lornevex.dds.infrastructure.Copyable {

    private static final long serialVersionUID = -1336520777L;

/**
* Create a sequence of the default length.
*/
    public OtherArraysTypesSeq() {
        super(OtherArraysTypes.class);
    }

/**
* Create a sequence and set the initial maximum.
* @param initialMaximum the initial maximum.
*/
    public OtherArraysTypesSeq(int initialMaximum) {
        super(OtherArraysTypes.class, initialMaximum);
    }
    public OtherArraysTypesSeq(java.util.Collection<?> elements) {
        super(OtherArraysTypes.class,elements);
    }

/**
* Get an OtherArraysTypes from the sequence.
* 
* @param index index of an OtherArraysTypes in the sequence
* @return the OtherArraysTypes at the given index
*/
    public OtherArraysTypes get(int index) {
        return (OtherArraysTypes) super.get(index);
    }




    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;

    public Object copy_from(Object src) {
        com.lornevex.dds.util.Sequence typedSrc =
            (com.lornevex.dds.util.Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows capacity before any add so the source elements fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            // Drops destination elements beyond the source length, so the final size always equals
            // the source size.
            removeRange(srcSize, origSize);
        } 

        // Reuses existing destination objects where both sides have an element; null source
        // entries become null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {                    
                    set(i, OtherArraysTypes.create());
                }
                set(i, ((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Appends the remaining source elements, creating a fresh object for each non-null one.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {                    
                add(OtherArraysTypes.create());
                set(i, ((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            } 
        }
        return this;
    }
}
