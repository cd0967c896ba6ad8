/*
 * Adds to ArrayList a remembered maximum and an element type, the extra parts of the Sequence
 * contract.
 */
package com.lornevex.dds.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A sequence stored in an ArrayList; the maximum is the capacity last asked for.
 */
public abstract class ArraySequence extends ArrayList implements Sequence {

    private static final long serialVersionUID = 1L;

    private final Class _elementType;

    /**
     * Only the capacity last asked for; adds can push the size past it.
     */
    private int _maximum;

    protected ArraySequence(Class elementType) {
        this(elementType, 0);
    }

    protected ArraySequence(Class elementType, int initialMaximum) {
        super(initialMaximum);
        _elementType = elementType;
        _maximum = initialMaximum;
    }

    protected ArraySequence(Class elementType, Collection elements) {
        super(elements);
        _elementType = elementType;
        // The initial maximum is the number of elements copied in.
        _maximum = elements.size();
    }

    public Class getElementType() {
        return _elementType;
    }

    public int getMaximum() {
        // ArrayList grows on its own, so the size is a floor: maximum 2 after three adds reports
        // 3.
        return Math.max(_maximum, size());
    }

    public void setMaximum(int new_maximum) {
        if (new_maximum < size()) {
            throw new IllegalArgumentException("new maximum " + new_maximum
                    + " is smaller than the size " + size());
        }
        // ensureCapacity never shrinks the storage, so a smaller maximum changes only the reported
        // value.
        ensureCapacity(new_maximum);
        _maximum = new_maximum;
    }
}
