package com.lornevex.dds.util;

import java.io.Serializable;
import java.util.Collection;

/**
 * A sequence of objects that either owns its elements or holds, on loan, the samples of a native
 * array. While on loan, hasOwnership() is false and getNativeElements() is the native array.
 * With object reuse, clear() keeps the elements so that incrementSize() brings them back.
 */
public abstract class LoanableSequence extends AbstractSequence implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The backing array, whose length is the maximum.
     */
    private Object[] _elements;

    private int _size = 0;

    private boolean _reuseObjects = false;

    /**
     * 0 means the sequence owns its elements; otherwise this is the loaned native array. It is
     * transient, so a deserialized sequence is never on loan.
     */
    private transient long _nativeElements = 0;

    protected LoanableSequence(Class elementType) {
        this(elementType, 0);
    }

    protected LoanableSequence(Class elementType, int initialMaximum) {
        super(elementType);
        _elements = new Object[initialMaximum];
    }

    protected LoanableSequence(Class elementType, Collection elements) {
        this(elementType, elements.size());
        addAll(elements);
    }

    /** The Java object that holds the sample at index of a native sample array. */
    public static native Object getSampleHolder(long native_array, int index);

    /** The element at index of a loaned native array. */
    protected Object getNative(long native_array, int index) {
        // The holder must be an ObjectHolder, and the sample is its value.
        return ((com.lornevex.dds.infrastructure.ObjectHolder) getSampleHolder(native_array, index)).value;
    }

    public void loan(long native_array, int length) {
        // A second loan before unloan is refused, so the first native array is not lost.
        if (!hasOwnership()) {
            throw new IllegalStateException("sequence is already on loan");
        }
        // Reuse is switched off first so that clear drops the old references and no loaned sample
        // is kept for reuse.
        _reuseObjects = false;
        clear();
        // Must come before _nativeElements is set, because setMaximum throws while on loan.
        setMaximum(length);
        for (int i = 0; i < length; ++i) {
            _elements[i] = getNative(native_array, i);
        }
        _size = length;
        // Set last; from here on setMaximum throws until unloan.
        _nativeElements = native_array;
        modCount++;
    }

    public void unloan() {
        // Reuse is always off here, because setObjectReuseMemoryManagement goes through
        // setMaximum, which throws while on loan. So clear nulls every loaned reference.
        _nativeElements = 0;
        clear();
    }

    public boolean hasOwnership() {
        return _nativeElements == 0;
    }

    public long getNativeElements() {
        return _nativeElements;
    }

    public void setObjectReuseMemoryManagement(int maximum) {
        // Never below the size, since setMaximum refuses that.
        setMaximum(Math.max(maximum, _size));
        _reuseObjects = true;
    }

    /** Grows the size by one; the new last element is the one kept there for reuse, or null. */
    public void incrementSize() {
        // A grown array has null in the new slot. Otherwise the slot keeps what clear or remove
        // left there.
        ensureMaximum(_size + 1);
        _size++;
        modCount++;
    }

    public int getMaximum() {
        return _elements.length;
    }

    public void setMaximum(int new_maximum) {
        if (!hasOwnership()) {
            throw new IllegalStateException("sequence is on loan");
        }
        if (new_maximum < _size) {
            throw new IllegalArgumentException("new maximum " + new_maximum
                    + " is smaller than the size " + _size);
        }
        Object[] elements = new Object[new_maximum];
        // new_maximum is at least _size, so every live element is kept. Spare slots past
        // new_maximum are dropped.
        System.arraycopy(_elements, 0, elements, 0,
                Math.min(_elements.length, new_maximum));
        _elements = elements;
    }

    public int size() {
        return _size;
    }

    public Object get(int index) {
        checkIndex(index, _size);
        return _elements[index];
    }

    public Object set(int index, Object element) {
        checkIndex(index, _size);
        Object old = _elements[index];
        _elements[index] = element;
        return old;
    }

    public void add(int index, Object element) {
        // The bound _size + 1 allows inserting at index == _size, which appends.
        checkIndex(index, _size + 1);
        ensureMaximum(_size + 1);
        System.arraycopy(_elements, index, _elements, index + 1, _size - index);
        _elements[index] = element;
        _size++;
        modCount++;
    }

    public Object remove(int index) {
        checkIndex(index, _size);
        Object old = _elements[index];
        System.arraycopy(_elements, index + 1, _elements, index, _size - index - 1);
        _size--;
        // With reuse, the removed object moves to the first spare slot for incrementSize to bring
        // back. Without reuse the slot is nulled.
        _elements[_size] = _reuseObjects ? old : null;
        modCount++;
        return old;
    }

    public void clear() {
        // With reuse the references stay, so incrementSize can return them.
        if (!_reuseObjects) {
            for (int i = 0; i < _size; ++i) {
                _elements[i] = null;
            }
        }
        _size = 0;
        modCount++;
    }

    private void ensureMaximum(int minimum) {
        if (_elements.length < minimum) {
            // Doubles: length 4 grows to 8, and length 0 grows to the minimum asked for.
            setMaximum(Math.max(minimum, _elements.length * 2));
        }
    }

    private static void checkIndex(int index, int bound) {
        if (index < 0 || index >= bound) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Bound: " + bound);
        }
    }
}
