/*
 * Holds a growable sequence of OtherSequenceTypes elements on top of LoanableSequence, fixing the
 * element class in each constructor and adding a typed get plus a deep copy_from that makes this
 * sequence match another one element by element.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class OtherSequenceTypesSeq
extends LoanableSequence implements Copyable
{
    transient Sequence _loanedInfoSequence = null;

    private static final long serialVersionUID = -1130583607L;

    public OtherSequenceTypesSeq()
    {
        super(OtherSequenceTypes.class);
    }

    public OtherSequenceTypesSeq(int initialMaximum)
    {
        super(
        OtherSequenceTypes.class, initialMaximum);
    }

    public OtherSequenceTypesSeq(Collection<?> elements)
    {
        super(
        OtherSequenceTypes.class, elements);
    }

    public OtherSequenceTypes get(int index)
        {
            return (OtherSequenceTypes)super.get(index);
        }  

    /**
     * Makes this sequence the same length as src and deep-copies each element, reusing existing
     * destination objects where possible; e.g. with 5 elements here and 3 in src, entries 3 and 4
     * are removed and 0 to 2 are overwritten, while with 2 here and 4 in src, 0 and 1 are
     * overwritten and 2 and 3 are appended.
     */
    public Object copy_from(Object src)
    {
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = this.size();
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
                if (this.get(i) == null) {
                    this.set(i, OtherSequenceTypes.create());
                }                
                this.set(i,((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        for (int i=origSize; i<srcSize; i++) {
            if (typedSrc.get(i) == null) {
                this.add(null);
            } else {
                this.add(OtherSequenceTypes.create());
                this.set(i,((Copyable)this.get(i)).copy_from(typedSrc.get(i)));
            }
        }
        
        return this;
    }
}
