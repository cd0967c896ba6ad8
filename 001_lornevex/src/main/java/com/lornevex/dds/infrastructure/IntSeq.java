/*
 * A growable sequence of ints stored in a primitive int array. The base class's _size counts the
 * elements in use, and the array's length is the capacity. The typed methods read and write the
 * array directly. The Object-based get, set and add box and unbox through them, so a non-Integer
 * argument fails with ClassCastException and a null with NullPointerException. Bulk appends from
 * an int array go through the base class's addAllPrimitive. The protected overrides supply the
 * array type and stream elements as 4-byte ints.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>int</code> values
 */
public final class IntSeq extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = 1L;

    public IntSeq() {
        this(0);
    }

    public IntSeq(int initialMaximum) {
        super(Integer.class, Integer.TYPE, initialMaximum);
    }

    public final boolean addAllInt(int[] src, int index, int len) {
        // Hands the array, start index and count unchanged to the base class.
        return addAllPrimitive(src, index, len);
    }

    public final boolean addAllInt(int[] src) {
        // Passes start 0 and the full length, so the whole array is appended.
        int len = src.length;
        return addAllInt(src, 0, len);
    }

    public final void addInt(int index, int element) {
        // shiftAndEnlarge runs before the store, so _array has a slot at index when the value is
        // written.
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    public final int getInt(int index) {
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    public final int setInt(int index, int element) {
        checkIndexUpperBound(index, false);
        // The old value is read before it is overwritten, so the caller gets back what was
        // replaced.
        int ret = _array[index];
        _array[index] = element;
        return ret;
    }

    /**
     * Reads exactly len ints into slots 0 to len-1, 4 bytes each, so len 3 consumes 12 bytes. The
     * array must have at least len slots.
     */
    public static void readIntArray(int[] array, DataInput in, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            array[i] = in.readInt();
        }
    }

    public static void writeIntArray(int[] array, DataOutput out, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            out.writeInt(array[i]);
        }
    }

    public final int getMaximum() {
        // This is the capacity, not the element count, and it is 0 while no array exists.
        return (_array == null) ? 0 : _array.length;
    }

    public final Object get(int index) {
        int element = getInt(index);
        return element;
    }

    public final Object getPrimitiveArray() {
        return _array;
    }

    /**
     * The given array becomes the storage as it is; newSize must not exceed its length.
     */
    public final void setPrimitiveArray(Object elementArray, int newSize) {
        _array = (int[]) elementArray;
        _size = newSize;
    }

    public final Object set(int index, Object element) {
        int oldElem = setInt(index, (Integer) element);
        return oldElem;
    }

    public final void add(int index, Object element) {
        addInt(index, (Integer) element);
    }

    protected final Object createArray(int dimension) {
        return new int[dimension];
    }

    /**
     * Replaces only the storage; the element count stays as it was.
     */
    protected final void setPrimitiveArray(Object elementArray) {
        _array = (int[]) elementArray;
    }

    protected void readElements(ObjectInput in, int len) throws IOException {
        readIntArray(_array, in, len);
    }

    protected void writeElements(ObjectOutput out, int len) throws IOException {
        // When no array exists, no elements are written.
        if (_array != null) {
            writeIntArray(_array, out, len);
        }
    }

    protected int[] _array;
}
