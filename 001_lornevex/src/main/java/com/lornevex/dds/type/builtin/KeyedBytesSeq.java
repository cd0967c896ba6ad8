/*
 * Holds KeyedBytes samples in a LoanableSequence whose element class every constructor fixes to
 * KeyedBytes. get narrows elements to KeyedBytes, and copy_from turns this sequence into an
 * element-by-element copy of another Sequence, reusing objects it already holds.
 */
package com.lornevex.dds.type.builtin;

public final class KeyedBytesSeq
    extends com.lornevex.dds.util.LoanableSequence
    implements com.lornevex.dds.infrastructure.Copyable, java.io.Serializable,com.lornevex.dds.util.Sequence
{

    public KeyedBytesSeq() {
        super(com.lornevex.dds.type.builtin.KeyedBytes.class);
    }

    public KeyedBytesSeq(int initialMaximum) {
        super(com.lornevex.dds.type.builtin.KeyedBytes.class, initialMaximum);
    }

    public KeyedBytesSeq(java.util.Collection elements) {
        super(com.lornevex.dds.type.builtin.KeyedBytes.class, elements);
    }

    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;
    // -----------------------------------------------------------------------
    public com.lornevex.dds.type.builtin.KeyedBytes get(int index) {
        return (com.lornevex.dds.type.builtin.KeyedBytes)super.get(index);
    }

    // -----------------------------------------------------------------------
    public Object copy_from(Object src) {
        final com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence)src;
        final int srcSize = typedSrc.size();                
        final int origSize = size();

        if ( getMaximum() < srcSize ) {
            setMaximum(srcSize);
        }

        // When the source is shorter, the extra tail goes first; e.g. origSize 5 and srcSize 2
        // removes indexes 2 to 4, and only indexes 0 and 1 are copied below.
        if ( srcSize < origSize ) {
            removeRange(srcSize,origSize);
        }

        for ( int i=0; ( i < origSize ) && ( i < srcSize ); ++i ) {
            if ( typedSrc.get(i) == null ) {
                set(i, null);
            } else {
                // An empty slot gets a fresh KeyedBytes so copy_from has a target, and the object
                // copy_from returns is stored back.
                if ( get(i) == null ) {
                    set(i, com.lornevex.dds.type.builtin.KeyedBytes.create());
                }
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }

        // Runs only when src is longer; each new slot is appended and then filled by copy_from.
        for ( int i=origSize; i < srcSize; ++i ) {
            if ( typedSrc.get(i) == null ) {
                add(null);
            } else {
                add(com.lornevex.dds.type.builtin.KeyedBytes.create());
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
