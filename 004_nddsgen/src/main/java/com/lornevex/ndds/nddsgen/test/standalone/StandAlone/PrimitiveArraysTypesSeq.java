/*
 * Holds PrimitiveArraysTypes elements in a LoanableSequence, with get casting each element back to
 * that type. copy_from makes this sequence mirror another by copying into existing elements where
 * it can and creating fresh ones for the rest.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class  PrimitiveArraysTypesSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = -1148424721L;
    /*package*/ transient Sequence _loanedInfoSequence = null;
 

    public PrimitiveArraysTypesSeq(){
        super( PrimitiveArraysTypes.class);

    }

    public PrimitiveArraysTypesSeq(int length){
        super( PrimitiveArraysTypes.class, length);

    }

    public PrimitiveArraysTypesSeq(Collection<?> c) {
        super(PrimitiveArraysTypes.class, (Collection) c);
    }


    public PrimitiveArraysTypes  get(int which) {
          return ( PrimitiveArraysTypes) super.get(which);
    }


    


    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int origSize = size();
        int srcSize = typedSrc.size();
        
        // Raised first so the maximum is never below the source size when elements are appended.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }       
        
        // Trailing elements beyond the source size are dropped, e.g. 5 held and 3 in the source
        // removes indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            // A null source entry yields null here, not a copied element.
            if (typedSrc.get(i) == null) {
                set(i,null);
                continue;
            } else if (get(i) == null) {
                set(i, (Object) PrimitiveArraysTypes.create());
            }
            set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
        }
        // Source entries past the original size are appended as new elements, then filled by
        // copy_from.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
                continue;
            } else {
                add((Object) PrimitiveArraysTypes.create());
            }
            set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
        }

        return this;

    }

    
    


}
