/*
 * Holds a loanable sequence of StringWrapper elements. copy_from turns this sequence into a copy
 * of another sequence: existing wrappers are reused where possible, and new wrappers are made with
 * StringWrapper.create().
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class StringWrapperSeq extends LoanableSequence
implements Copyable {
    Sequence _loanedInfoSequence = null;

    public StringWrapperSeq() {
        super(StringWrapper.class);
    }

    public StringWrapperSeq(int initialMaximum) {
        super(StringWrapper.class,initialMaximum);
    }

    public StringWrapperSeq(Collection elements) {
        super(StringWrapper.class,elements);
    }

    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = this.size();

        // Capacity is raised first, so the adds in the second loop fit.
        if (this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }

        // Drops the trailing elements when the source is shorter.
        if (srcSize < origSize) {
            this.removeRange(srcSize,origSize);
        }

        // Overlapping slots keep their wrapper when one exists. A null source element puts null in
        // its slot, and the slot takes whatever copy_from returns.
        for(int i = 0; i < origSize && i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.set(i,null);
            } else {
                if (this.get(i) == null) {
                    this.set(i,StringWrapper.create());
                }
                this.set(i,((com.lornevex.dds.infrastructure.Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }

        }

        // Appends the remaining source elements as new wrappers, or as null when the source
        // element is null.
        for(int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(StringWrapper.create());
                this.set(i,((com.lornevex.dds.infrastructure.Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
