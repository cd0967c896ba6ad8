package com.lornevex.dds.type.builtin;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.io.Serializable;
import java.util.Collection;

/**
 * Sequence of Octets.
 */
public final class BytesSeq extends LoanableSequence implements Copyable, Serializable, Sequence {


    /**
     * Constructs an empty sequence.
     */
    public BytesSeq(){ 
        super(Bytes.class);
    }

    /**
     * Constructs a sequence with allocated memory, but zero elements.
     *
     * @param initialMaximum Amount of elements for which memory
     * should be allocated
     */
    public BytesSeq(int initialMaximum) {
        super(Bytes.class, initialMaximum);
    }

    /**
     * Constructs a sequence holding all of the elements in the specified
     * Collection.
     *
     * @param o Elements to be placed in this sequence
     */
    public BytesSeq(Collection o) {
        super(Bytes.class, o);
    }

    /**
     * Access an element of this sequence. The element is not copied.
     *
     * @param index Location of the element. Zero based.
     * @return Element at the index <tt>index</tt> in the sequence
     * @exception IndexOutOfBoundsException If <tt>index</tt> &gt;= size() or 
     * <tt>index</tt> &lt; 0
     */
    @Override
    public Bytes get(int index) {
        return (Bytes)super.get(index);
    }

    /**
     * Refer to {@link com.lornevex.dds.util.Sequence#copy_from(Object)}
     *
     */
    @Override
    public Object copy_from(Object src) {
        // Non-null source elements must be Bytes, or the element copy throws ClassCastException.
        Sequence typedSrc = (Sequence)src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Must ensure source elements will fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }


        // Surplus elements are dropped first, so the loops below only handle the overlap and the
        // growth; e.g. size 5 copying from 3 removes indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; i++) {
            // Existing elements are reused and filled in place; a null in the source makes the
            // slot null.
            if(typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, Bytes.create());
                }
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }

        // Appending in order keeps the index of each add equal to i, so set(i, ...) hits the new
        // slot.
        for (int i = origSize; i < srcSize; i++) {
            if(typedSrc.get(i) == null) {
                add(null);
            } else {  
                add(Bytes.create());
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }
        return this;
    }

    /**
     * LoanInfoSequence is used for loaning loan information to sequence.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;
}
