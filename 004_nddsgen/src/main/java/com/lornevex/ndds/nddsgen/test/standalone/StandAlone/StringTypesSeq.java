/*
 * A typed sequence of StringTypes built on the library's LoanableSequence, with a typed get and a
 * deep copy_from. copy_from makes this sequence the same length as the source. It copies each
 * non-null source element into a StringTypes at the same index, reusing the object already there
 * or making one with StringTypes.create().
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

@SuppressWarnings("rawtypes")
public final class StringTypesSeq extends LoanableSequence implements Copyable {
		
	private static final long serialVersionUID = 319533856L;
    transient Sequence _loanedInfoSequence = null;

    public StringTypesSeq() {
        super(StringTypes.class);
    }

    public StringTypesSeq(int initialMaximum) {
        super(StringTypes.class, initialMaximum);
    }

    public StringTypesSeq(Collection<?> elements) {
        super(StringTypes.class, elements);
    }

    public StringTypes get(int index) {
        // The cast happens at run time, so a stored object of another type throws
        // ClassCastException here.
        return (StringTypes)(super.get(index));
    }

    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = this.size();

        // The capacity grows before any element is appended, so the later adds fit. It never
        // shrinks here.
        if (this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }

        // Trims this sequence to the source length. With 3 elements here and 1 in the source,
        // indexes 1 and 2 are removed.
        if(srcSize < origSize) {
            this.removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i++) {
            // Null source elements stay null. A non-null one is copied into the existing object,
            // which is created first if missing.
            if (typedSrc.get(i) == null) {
                this.set(i,null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, StringTypes.create());
                }
                this.set(i, ((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Extends this sequence when the source is longer. Each new index gets a fresh instance
        // that is then filled.
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(StringTypes.create());
                this.set(i,((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

}
