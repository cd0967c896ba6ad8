/*
 * Holds MyUnion elements in a loanable sequence, and get returns them already cast to MyUnion.
 * copy_from turns this sequence into a deep copy of another sequence, copying each element in
 * place through MyUnion.copy_from.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class MyUnionSeq extends LoanableSequence implements Copyable {

    private static final long serialVersionUID = -1156384838L;

    transient Sequence _loanedInfoSequence = null; 

    public MyUnionSeq() {
        super(MyUnion.class);
    }

    public MyUnionSeq(int initialMaximum) {
        super(MyUnion.class, initialMaximum);
    }

    public MyUnionSeq(Collection<?> elements) {
        super(MyUnion.class, elements);
    }

    public MyUnion get(int index) {
        return (MyUnion)super.get(index);
    }

    /**
     * Raises the maximum if needed and drops surplus trailing elements. It then copies into the
     * existing elements, creating one where the slot is null, and appends new ones for the rest.
     * Null source elements become null here. For example, copying 3 elements into a sequence of 5
     * leaves 3.
     */
    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;

        int srcSize = typedSrc.size();
        int origSize = this.size();

        if(getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if(srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        // copy elements
        for(int i = 0; i < origSize && i < srcSize; ++i) {
            if(typedSrc.get(i) == null) {
                this.set(i, null);                
            } else {
                if(this.get(i) == null) {
                    this.set(i, MyUnion.create());
                }
                // copy_from returns the element itself, so set stores the same instance again.
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // add any remaining elements
        for(int i = origSize; i < srcSize; ++i) {
            if(typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(MyUnion.create());
                this.set(i, ((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }
}
