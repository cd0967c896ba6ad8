package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.util.ArraySequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * Superclass for sequences of built-in data.
 */
public abstract class AbstractBuiltinTopicDataSeq extends ArraySequence
{
    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    /**
     * Used to create info Sequences when creating a User Loan, this field is not 
     * used when creating a wrapper for a view.
     */
    Sequence _loanedInfoSequence = null;

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    protected AbstractBuiltinTopicDataSeq(Class elementType)
    {
        // elementType fixes the class of every element the sequence holds.
        super(elementType);
    }

    protected AbstractBuiltinTopicDataSeq(Class elementType, int initialMaximum)
    {
        super(elementType, initialMaximum);
    }

    protected AbstractBuiltinTopicDataSeq(Class elementType, Collection elements)
    {
        super(elementType, elements);
    }
 
}
