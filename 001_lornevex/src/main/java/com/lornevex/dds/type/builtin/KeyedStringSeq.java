/*
 * Keeps KeyedString samples in a LoanableSequence tied to the KeyedString class by each
 * constructor. get casts each element back to KeyedString, and copy_from deep-copies any Sequence
 * into this one while reusing elements it already holds.
 */
package com.lornevex.dds.type.builtin;

public final class KeyedStringSeq
    extends com.lornevex.dds.util.LoanableSequence
    implements com.lornevex.dds.infrastructure.Copyable, java.io.Serializable,com.lornevex.dds.util.Sequence
{

    public KeyedStringSeq() {
        super(com.lornevex.dds.type.builtin.KeyedString.class);
    }

    public KeyedStringSeq(int initialMaximum) {
        super(com.lornevex.dds.type.builtin.KeyedString.class, initialMaximum);
    }

    public KeyedStringSeq(java.util.Collection elements) {
        super(com.lornevex.dds.type.builtin.KeyedString.class, elements);
    }

    /**
     * Transient, so default Java serialization leaves it out and it is null again after
     * deserialization.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;
    // -----------------------------------------------------------------------
    public com.lornevex.dds.type.builtin.KeyedString get(int index) {
        return (com.lornevex.dds.type.builtin.KeyedString)super.get(index);
    }

    // -----------------------------------------------------------------------
    public Object copy_from(Object src) {
        final com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence)src;
        final int srcSize = typedSrc.size();                
        final int origSize = size();

        if ( getMaximum() < srcSize ) {
            setMaximum(srcSize);
        }

        if ( srcSize < origSize ) {
            removeRange(srcSize,origSize);
        }

        // Copies over the overlap of both lengths; a null source slot makes this slot null, and an
        // empty slot gets a new KeyedString to copy into.
        for ( int i=0; ( i < origSize ) && ( i < srcSize ); ++i ) {
            if ( typedSrc.get(i) == null ) {
                set(i, null);
            } else {
                if ( get(i) == null ) {
                    set(i, com.lornevex.dds.type.builtin.KeyedString.create());
                }
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }

        // Appends the rest when the source is longer; e.g. sizes 1 and 3 copy index 0 in place,
        // then add indexes 1 and 2.
        for ( int i=origSize; i < srcSize; ++i ) {
            if ( typedSrc.get(i) == null ) {
                add(null);
            } else {
                add(com.lornevex.dds.type.builtin.KeyedString.create());
                set(i, get(i).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }

}
