/*
 * A typed sequence of StringSequenceTypes built on the library's LoanableSequence, with a typed
 * get and a deep copy_from. copy_from first sizes this sequence to match the source. It then
 * overwrites the element objects already present, and appends instances made by
 * StringSequenceTypes.create() for any extra source indexes.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

@SuppressWarnings("rawtypes")
public final class StringSequenceTypesSeq extends LoanableSequence implements Copyable {
		
	private static final long serialVersionUID = -1006083449L;
    transient Sequence _loanedInfoSequence = null;

    public StringSequenceTypesSeq() {
        super(StringSequenceTypes.class);
    }

    public StringSequenceTypesSeq(int initialMaximum) {
        super(StringSequenceTypes.class, initialMaximum);
    }

    public StringSequenceTypesSeq(Collection<?> elements) {
        super(StringSequenceTypes.class, elements);
    }

    public StringSequenceTypes get(int index) {
        // The cast happens at run time, so an object of another type at index throws
        // ClassCastException.
        return (StringSequenceTypes)(super.get(index));
    }

    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = this.size();

        // The capacity is raised before any add so the appends below fit. A larger existing
        // maximum is kept.
        if (this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }

        // The tail past the source length is dropped. With 4 elements here and 2 in the source,
        // indexes 2 and 3 are removed before any copying.
        if(srcSize < origSize) {
            this.removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i++) {
            // A null in the source is mirrored as null. A non-null source element is copied into
            // the object at that index, which is created first if the slot is null.
            if (typedSrc.get(i) == null) {
                this.set(i,null);
            } else {
                if (this.get(i) == null) {
                    this.set(i, StringSequenceTypes.create());
                }
                this.set(i, ((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        // Only runs when the source is longer. With 0 elements here and 2 in the source, indexes 0
        // and 1 are appended and then filled.
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(StringSequenceTypes.create());
                this.set(i,((Copyable) this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

}
