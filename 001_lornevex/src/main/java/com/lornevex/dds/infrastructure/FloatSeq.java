/*
 * A growable sequence of floats stored in a primitive float array. The base class's _size counts
 * the elements in use, and the array's length is the capacity. The typed methods work on the array
 * directly. The Object-based get, set and add box and unbox through them, so a non-Float argument
 * fails with ClassCastException and a null with NullPointerException. The protected overrides
 * supply the array type and stream the first len elements as 4-byte floats.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>float</code> values
 */
public final class FloatSeq extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = 1L;

    public FloatSeq() {
        this(0);
    }

    public FloatSeq(int initialMaximum) {
        super(Float.class, Float.TYPE, initialMaximum);
    }

    public final void addFloat(int index, float element) {
        // shiftAndEnlarge runs before the store, so _array has a slot at index when the value is
        // written.
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    public final float getFloat(int index) {
        // The index is checked against the sequence's bound before the array is read.
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    public final float setFloat(int index, float element) {
        checkIndexUpperBound(index, false);
        // The old value is read before it is overwritten, so the caller gets back what was
        // replaced.
        float ret = _array[index];
        _array[index] = element;
        return ret;
    }

    /**
     * Reads exactly len floats into slots 0 to len-1, 4 bytes each, so len 3 consumes 12 bytes.
     * The array must have at least len slots, or ArrayIndexOutOfBoundsException is thrown partway
     * through.
     */
    public static void readFloatArray(float[] array, DataInput in, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            array[i] = in.readFloat();
        }
    }

    public static void writeFloatArray(float[] array, DataOutput out, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            out.writeFloat(array[i]);
        }
    }

    public final int getMaximum() {
        // This is the capacity, not the element count, and it is 0 while no array exists.
        return (_array == null) ? 0 : _array.length;
    }

    public final Object get(int index) {
        float element = getFloat(index);
        return element;
    }

    public final Object getPrimitiveArray() {
        return _array;
    }

    /**
     * The given array becomes the storage as it is, with newSize elements counted; newSize must
     * not exceed its length.
     */
    public final void setPrimitiveArray(Object elementArray, int newSize) {
        _array = (float[]) elementArray;
        _size = newSize;
    }

    public final Object set(int index, Object element) {
        float oldElem = setFloat(index, (Float) element);
        return oldElem;
    }

    public final void add(int index, Object element) {
        addFloat(index, (Float) element);
    }

    protected final Object createArray(int dimension) {
        return new float[dimension];
    }

    /**
     * Replaces only the storage; the element count stays as it was.
     */
    protected final void setPrimitiveArray(Object elementArray) {
        _array = (float[]) elementArray;
    }

    protected void readElements(ObjectInput in, int len) throws IOException {
        readFloatArray(_array, in, len);
    }

    protected void writeElements(ObjectOutput out, int len) throws IOException {
        // When no array exists, no elements are written.
        if (_array != null) {
            writeFloatArray(_array, out, len);
        }
    }

    protected float[] _array;
}
