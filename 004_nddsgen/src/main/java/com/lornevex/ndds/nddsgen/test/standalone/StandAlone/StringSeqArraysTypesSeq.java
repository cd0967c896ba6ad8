/*
 * A typed sequence of StringSeqArraysTypes built on the library's LoanableSequence, with a typed
 * get and a deep copy_from. copy_from makes this sequence as long as the source. It copies into
 * the element object already at each index where there is one, and creates new elements with
 * StringSeqArraysTypes.create() only where none exists.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

@SuppressWarnings("rawtypes")
public final class StringSeqArraysTypesSeq extends LoanableSequence implements Copyable {
		
	private static final long serialVersionUID = 4741211L;
    transient Sequence _loanedInfoSequence = null;

    public StringSeqArraysTypesSeq() {
        super(StringSeqArraysTypes.class);
    }

    public StringSeqArraysTypesSeq(int initialMaximum) {
        super(StringSeqArraysTypes.class, initialMaximum);
    }

    public StringSeqArraysTypesSeq(Collection<?> elements) {
        super(StringSeqArraysTypes.class, elements);
    }

    public StringSeqArraysTypes get(int index) {
        // The cast happens at run time, so an object of another type stored at index throws
        // ClassCastException here.
        return (StringSeqArraysTypes)(super.get(index));
    }

    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = this.size();

        // The maximum is raised before any add so the appends below can go past the old capacity.
        // It is never lowered here.
        if (this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }

        // Surplus tail elements are trimmed so the result ends at the source length. With 5
        // elements here and 3 in the source, indexes 3 and 4 are removed and the loops below touch
        // only 0 to 2.
        if(srcSize < origSize) {
            this.removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i++) {
            // A null source element becomes null here. Otherwise the existing element is reused
            // and overwritten, and set stores the object that copy_from returns.
            if (typedSrc.get(i) == null) {
                this.set(i,null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, StringSeqArraysTypes.create());
                }
                this.set(i, ((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Appends the indexes the old size lacked. With 1 element here and 3 in the source,
        // indexes 1 and 2 are added as fresh instances and then filled from the source.
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(StringSeqArraysTypes.create());
                this.set(i,((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

}
