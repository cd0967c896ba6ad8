package com.lornevex.dds.util;

import java.util.AbstractList;

/**
 * Base of the sequences that manage their own storage.
 */
public abstract class AbstractSequence extends AbstractList implements Sequence {

    /**
     * Fixed at construction and never changed.
     */
    private final Class _elementType;

    protected AbstractSequence(Class elementType) {
        _elementType = elementType;
    }

    public Class getElementType() {
        return _elementType;
    }
}
