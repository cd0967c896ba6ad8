/*
 * Provides a sequence of OtherTypes elements over LoanableSequence, with the element class fixed
 * by each constructor, a get that casts to OtherTypes, and a copy_from that resizes this sequence
 * to match a source and deep-copies its elements.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class OtherTypesSeq
extends LoanableSequence implements Copyable
{
    transient Sequence _loanedInfoSequence = null;

    private static final long serialVersionUID = 225966114L;

    public OtherTypesSeq()
    {
        super(OtherTypes.class);
    }

    public OtherTypesSeq(int initialMaximum)
    {
        super(
        OtherTypes.class, initialMaximum);
    }

    public OtherTypesSeq(Collection<?> elements)
    {
        super(
        OtherTypes.class, elements);
    }

    public OtherTypes get(int index)
        {
            return (OtherTypes)super.get(index);
        }  

    public Object copy_from(Object src)
    {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = this.size();
        // Raises the maximum before any appending, so the second loop can add up to srcSize
        // elements; it is never lowered here.
        if(this.getMaximum() < srcSize) {
            this.setMaximum(srcSize);
        }
        if(srcSize < origSize) {
            this.removeRange(srcSize, origSize);
        }
        for (int i=0; i<origSize && i<srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.set(i, null);
            } else {
                // A null slot gets a fresh OtherTypes so copy_from has a target; non-null slots
                // are reused in place.
                if (this.get(i) == null) {
                    this.set(i, OtherTypes.create());
                }                
                this.set(i,((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        for (int i=origSize; i<srcSize; i++) {
            if (typedSrc.get(i) == null) {
                // Null source entries stay null in the copy rather than becoming empty objects.
                this.add(null);
            } else {
                this.add(OtherTypes.create());
                this.set(i,((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        
        return this;
    }
}
