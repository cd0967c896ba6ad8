/*
 * Stores doubles in a growable primitive array whose capacity and bounds rules come from
 * AbstractPrimitiveSequence. _array holds the elements and the inherited _size counts the used
 * slots. Typed methods work on raw doubles, and the Object-based get, set and add box or unbox
 * their values and route to them. Static helpers move the first len elements through data streams
 * for serialization.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This specialized class for <code>double</code> resembles a <code>List</code>.
 * 
 */

public class DoubleSeq extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = 223791703485712340L;

    public DoubleSeq() {
        this(0);
    }

    public DoubleSeq(int initialMaximum) {
        super(Double.class, Double.TYPE, initialMaximum);
    }

    /**
     * Sizes the capacity to the input first, so {1.5, 2.5} fits in the initial 2 slots; a null
     * array throws NullPointerException at coll.length.
     */
    public DoubleSeq(double[] coll) {
        this(coll.length);
        addAllDouble(coll);
    }

    public final boolean addAllDouble(double[] src, int index, int len) {
        return addAllPrimitive(src, index, len);
    }

    public final boolean addAllDouble(double[] src) {
        int len = src.length;
        return addAllDouble(src, 0, len);
    }

    /**
     * Makes room for one more slot, then writes at _size and advances it, so each append lands
     * after the last used element.
     */
    public final void addDouble(double element) {
        ensureSpaceForAdditionalElements(1);
        _array[_size++] = element;
    }

    public final void addDouble(int index, double element) {
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    public final double getDouble(int index) {
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    public final double setDouble(int index, double element) {
        checkIndexUpperBound(index, false);
        double ret = _array[index];
        _array[index] = element;
        return ret;
    }

    public final void setDouble(int dstIndex, double[] src, int srcIndex,
            int len) {
        setPrimitive(dstIndex, src, srcIndex, len);
    }

    public final double[] toArrayDouble(double[] array) {
        int len = (array == null) ? 0 : array.length;
        return (double[]) toArrayPrimitive(array, len);
    }

    /**
     * Reads exactly len values in order; the array must already have at least len slots, or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    public static void readDoubleArray(double[] array, DataInput in, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            array[i] = in.readDouble();
        }
    }

    public static void writeDoubleArray(double[] array, DataOutput out, int len)
            throws IOException {
        for (int i = 0; i < len; i++) {
            out.writeDouble(array[i]);
        }
    }

    /**
     * Reports capacity, which is the backing array's length rather than the element count, and 0
     * before any array exists.
     */
    public final int getMaximum() {
        return (_array == null) ? 0 : _array.length;
    }

    public final Object get(int index) {
        double element = getDouble(index);
        return element;
    }

    public final Object getPrimitiveArray() {
        return _array;
    }

    /**
     * Adopts the given array itself rather than a copy, and sets the size without checking it
     * against the array length.
     */
    public final void setPrimitiveArray(Object elementArray, int newSize) {
        _array = (double[]) elementArray;
        _size = newSize;
    }

    /**
     * The cast unboxes the value, so a null element throws NullPointerException and a non-Double
     * throws ClassCastException; the replaced value is returned boxed.
     */
    public final Object set(int index, Object element) {
        double oldElem = setDouble(index, (Double) element);
        return oldElem;
    }

    public final void add(int index, Object element) {
        addDouble(index, (Double) element);
    }

    protected final Object createArray(int dimension) {
        return new double[dimension];
    }

    protected final void setPrimitiveArray(Object elementArray) {
        _array = (double[]) elementArray;
    }

    protected void readElements(ObjectInput in, int len) throws IOException {
        readDoubleArray(_array, in, len);
    }

    /**
     * If there is no backing array, nothing is written, even when len is positive.
     */
    protected void writeElements(ObjectOutput out, int len) throws IOException {
        if (_array != null) {
            writeDoubleArray(_array, out, len);
        }
    }

    protected double[] _array;
}
