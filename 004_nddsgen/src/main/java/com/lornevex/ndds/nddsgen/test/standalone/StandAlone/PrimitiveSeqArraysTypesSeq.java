package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

/**
* Instantiable type-specific loanable sequence.
* This class is a sequence whose elements are of type PrimitiveSeqArraysTypes. It is 
* used to store PrimitiveSeqArraysTypes objects.
* 
* To declare a sequence of PrimitiveSeqArraysTypes objects, for example:
* <pre>PrimitiveSeqArraysTypesSeq mySequence = new PrimitiveSeqArraysTypesSeq();</pre>
* 
* @see com.lornevex.ndds.nddsgen.test.standalone.StandAlone.PrimitiveSeqArraysTypes PrimitiveSeqArraysTypes
*/
public final class PrimitiveSeqArraysTypesSeq
extends com.lornevex.dds.util.LoanableSequence
implements com.lornevex.dds.infrastructure.Copyable
{
    // -----------------------------------------------------------------------
    // Fields 
    // -----------------------------------------------------------------------   
    private static final long serialVersionUID = 1862388760L;
    /**
     * Transient, so it is never serialized and is null again after deserialization.
     */
    transient com.lornevex.dds.util.Sequence _loanedInfoSequence = null;

    // -----------------------------------------------------------------------
    // Public Methods 
    // -----------------------------------------------------------------------
    /**
    * Constructs a sequence of PrimitiveSeqArraysTypes with a 0 maximum.
    */ 
    public PrimitiveSeqArraysTypesSeq() {
        super(PrimitiveSeqArraysTypes.class);
    }

    /**
    * Constructs a sequence of PrimitiveSeqArraysTypes with the specified 
    * maximum.
    */   
    public PrimitiveSeqArraysTypesSeq(final int initialMaximum) {
        super(PrimitiveSeqArraysTypes.class, initialMaximum);
    }

    /** 
    * Constructs a sequence holding the given collection of elements.
    * 
    * @param elements The collection of PrimitiveSeqArraysTypes objects.
    */
    public PrimitiveSeqArraysTypesSeq(final java.util.Collection<?> elements) {
        super(PrimitiveSeqArraysTypes.class,elements);    
    }

    /**
    * Gets the element at the specified index of this sequence.
    * 
    * @param index The index of the element of interest.
    * 
    * @return The PrimitiveSeqArraysTypes at the specified index.
    */
    @Override
    public PrimitiveSeqArraysTypes get(final int index) {
        return (PrimitiveSeqArraysTypes) super.get(index); 
    }

    /**
    * Copies one sequence to this sequence.
    * 
    * <p>All existing elements will be overwritten. The maximum is raised
    * if it is smaller than the size of the source sequence.
    * 
    * @param src The source sequence.
    * 
    * @return This sequence.
    */
    @Override
    public Object copy_from(final Object src) {
        // Any Sequence is accepted, and a non-Sequence argument throws ClassCastException.
        // Elements are cast to Copyable below, so non-null source elements must be copyable into
        // PrimitiveSeqArraysTypes.
        com.lornevex.dds.util.Sequence typedSrc = 
            (com.lornevex.dds.util.Sequence) src;
        final int srcSize = typedSrc.size();        
        final int origSize = size();        

        // Capacity is raised before any add, so appending up to srcSize elements never exceeds the
        // maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks first, so that the loops below only overwrite or append. For example, origSize 5
        // and srcSize 3 drops indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Reuses existing element objects where possible; null slots in the source stay null, and
        // null slots here get a new instance before copying.
        for (int i = 0 ; i < origSize && i < srcSize ; ++i){
            if (typedSrc.get(i) == null) {         
                set(i,null); 
            } else {
                if (get(i) == null) {
                    set(i,PrimitiveSeqArraysTypes.create());
        	    }
                set(i,((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            }        
        }

        // Appends the tail when the source is longer, for example origSize 2 and srcSize 5 adds
        // indices 2, 3 and 4 in order, so set(i, ...) hits the element just added.
        for (int i = origSize; i < srcSize ;++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PrimitiveSeqArraysTypes.create());
                set(i,((com.lornevex.dds.infrastructure.Copyable)get(i)).copy_from(typedSrc.get(i)));
            }        
        }
        return this;    
    }


}
