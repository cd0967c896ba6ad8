/*
 * A growable sequence of primitive 64-bit longs kept in a long[] field, with
 * AbstractPrimitiveSequence handling size and bounds. The typed methods read and write the array
 * directly. The Object-based get, set and add box and unbox Long values and delegate to the typed
 * methods. Element I/O uses DataInput and DataOutput, eight bytes per value.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>long</code> (64-bit) values
 */
public final class LongSeq extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = 1L;

    public LongSeq() {
        this(0);
    }

    public LongSeq(int initialMaximum) {
        super(Long.class, Long.TYPE, initialMaximum);
    }

    public final void addLong(int index, long element) {
        // The base class's shiftAndEnlarge is called to open a slot at index before the store.
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    public final long getLong(int index) {
        // The bounds check comes from the base class because the array can be longer than the
        // number of elements in use.
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    public final long setLong(int index, long element) {
        checkIndexUpperBound(index, false);
        long ret = _array[index];
        _array[index] = element;
        return ret;
    }

    public static void readLongArray(long[] array, DataInput in, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            array[i] = in.readLong();
        }
    }

    public static void writeLongArray(long[] array, DataOutput out, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            out.writeLong(array[i]);
        }
    }

    public final int getMaximum() {
        // Reports capacity, not size. For example, an array of 10 slots with 3 elements in use
        // gives 10; with no array yet it gives 0.
        return (_array == null) ? 0 : _array.length;
    }

    public final Object get(int index) {
        long element = getLong(index);
        return element;
    }

    public final Object getPrimitiveArray() {
        return _array;
    }

    public final void setPrimitiveArray(Object elementArray, int newSize) {
        // The caller's array is adopted as is, and newSize is stored without being checked against
        // its length.
        _array = (long[]) elementArray;
        _size = newSize;
    }

    public final Object set(int index, Object element) {
        // Unboxes the argument, so a null or non-Long element throws. The old value comes back
        // boxed as a Long.
        long oldElem = setLong(index, (Long) element);
        return oldElem;
    }

    public final void add(int index, Object element) {
        addLong(index, (Long) element);
    }

    protected final Object createArray(int dimension) {
        return new long[dimension];
    }

    protected final void setPrimitiveArray(Object elementArray) {
        _array = (long[]) elementArray;
    }

    protected void readElements(ObjectInput in, int len) throws IOException {
        readLongArray(_array, in, len);
    }

    protected void writeElements(ObjectOutput out, int len) throws IOException {
        if (_array != null) {
            writeLongArray(_array, out, len);
        }
    }

    protected long[] _array;
}
