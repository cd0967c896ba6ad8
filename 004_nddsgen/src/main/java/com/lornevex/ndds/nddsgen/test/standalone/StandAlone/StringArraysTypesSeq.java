/*
 * Typed sequence of StringArraysTypes elements on top of the library's loanable sequence. The
 * constructors pass the element class to the superclass, and get narrows results to
 * StringArraysTypes. copy_from deep-copies another sequence, reusing existing element objects and
 * creating missing ones with StringArraysTypes.create.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class StringArraysTypesSeq extends
        com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 808975748L;

    /**
     * Marked transient, so Java serialization of the sequence skips it.
     */
    transient Sequence _loanedInfoSequence = null;

    public StringArraysTypesSeq() {
        super(StringArraysTypes.class);
    }

    public StringArraysTypesSeq(int initialMaximum) {
        super(StringArraysTypes.class, initialMaximum);
    }

    public StringArraysTypesSeq(Collection<?> elements) {
        super(StringArraysTypes.class, elements);
    }

    public StringArraysTypes get(int index) {
        return (StringArraysTypes)super.get(index);
    }

    /**
     * Raises the maximum to the source size, trims any surplus tail, copies into the overlapping
     * slots, then appends the rest; null source entries stay null. For example, with 1 element
     * here and 3 in src, slot 0 is copied into and slots 1-2 are appended as new elements.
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
                    // An empty slot gets a new element from create before copying, so copy_from
                    // always has a target object.
                    this.set(i,StringArraysTypes.create());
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
                this.add(StringArraysTypes.create());
                this.set(i,((Copyable)get(i)).copy_from(
                        typedSrc.get(i)));
            }
        }

        return this;
    }

}
