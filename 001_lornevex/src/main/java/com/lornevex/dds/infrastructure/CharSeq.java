package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>char</code> values
 */
public class CharSeq
        extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = -8028479495411628688L;
    protected char[] _array;

    /**
     * Constructs a new, empty sequence
     */
    public CharSeq() {
        this(0);
    }

    /**
     * Constructs a new, empty sequence with an initial maximum
     *
     * @param initialMaximum initial maximum
     */
    public CharSeq(int initialMaximum) {
        super(Character.class, char.class, initialMaximum);
    }

    /**
     * The initial maximum is set to the array length, so the bulk add needs no growth. A null
     * array throws NullPointerException at chars.length.
     */
    public CharSeq(char[] chars) {
        this(chars.length);
        addAllChar(chars);
    }

    /**
     * Adds all of the specified elements to the end of this sequence
     * using a bulk copy
     *
     * @param elements the elements to be added to the end of this sequence
     * @param offset   the offset within the <code>elements</code> array to
     *                 copy from
     * @param length   the number of elements to copy
     * @return <code>true</code> if the move was successful
     * (i.e. <code>elements</code> and this sequence were not the same
     * object); <code>false</code> otherwise
     * @throws IllegalArgumentException if <code>offset</code> or
     *                                  <code>length</code> is negative
     */
    public final boolean addAllChar(char[] elements, int offset, int length) {
        return addAllPrimitive(elements, offset, length);
    }

    /**
     * Adds all of the specified elements to the end of this sequence
     * using a bulk copy
     *
     * @param elements the elements to be added to the end of this sequence
     * @return <code>true</code> if the move was successful
     * (i.e. <code>elements</code> and this sequence were not the same
     * object); <code>false</code> otherwise
     */
    public final boolean addAllChar(char[] elements) {
        int newLength = elements.length;
        return addAllChar(elements, 0, newLength);
    }

    /**
     * Adds the specified element to the end of this sequence
     *
     * @param element the element to be added to the end of this sequence
     */
    public final void addChar(char element) {
        // The backing array is grown first if it is full, so the store stays in bounds. _size
        // advances only after the store.
        ensureSpaceForAdditionalElements(1);
        _array[_size++] = element;
    }

    /**
     * Adds the specified element into this sequence at the specified index
     *
     * @param index   index at which the specified element is to be inserted
     * @param element element to be inserted
     * @throws IndexOutOfBoundsException if the index is out of range
     *                                   (<code>index &lt; 0 ||
     *                                   index &gt; size()</code>)
     */
    public final void addChar(int index, char element) {
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    /**
     * Returns the element at the specified position in this sequence
     *
     * @param index index of the element to return
     * @return the element at the specified position in this sequence
     * @throws IndexOutOfBoundsException if the index is out of range
     *                                   (<code>index &lt; 0 ||
     *                                   index &gt;= size()</code>)
     */
    public final char getChar(int index) {
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    /**
     * Replaces the element at the specified position in this
     * sequence with the specified element
     *
     * @param index   index of the element to replace
     * @param element element to be stored at the specified position
     * @return the element previously at the specified position
     * @throws IndexOutOfBoundsException if the index is out of range
     *                                   (<code>index &lt; 0 ||
     *                                   index &gt;= size()</code>)
     */
    public final char setChar(int index, char element) {
        checkIndexUpperBound(index, false);
        char oldElement = _array[index];
        _array[index] = element;
        return oldElement;
    }

    /**
     * Changes the values of the elements at the specified range of
     * indices to match elements at equivalent indices in the given
     * array
     *
     * @param dstIndex index of the first element to modify
     * @param elements the array whose values are to be copied
     * @param srcIndex index of the first element of <code>elements</code>
     *                 to copy
     * @param length   the number elements to copy
     */
    public final void setChar(int dstIndex, char[] elements, int srcIndex,
                              int length) {
        setPrimitive(dstIndex, elements, srcIndex, length);
    }

    /**
     * Returns an array of this sequence's elements
     * <p/>
     * The argument array is used if there is sufficient space.
     *
     * @param array array into which to copy this sequence's elements,
     *              or <code>null</code>
     * @return An array with the elements contained in this
     * sequence, in order
     */
    public final char[] toArrayChar(char[] array) {
        // A null argument gives length 0, so the base class never reads the length of a null
        // array.
        int length = (array == null) ? 0 : array.length;
        return (char[]) toArrayPrimitive(array, length);
    }

    /**
     * Helper method for reading a char array from a DataInput stream,
     * one byte per char
     *
     * @param array  the buffer to read into
     * @param in     the stream to read from
     * @param length the number of chars to read
     * @throws IOException if the read fails
     */
    public static void readCharArray(
            char[] array, DataInput in, int length)
            throws IOException {
        short temp;
        // Each char takes exactly one byte from the stream, so only values 0 to 255 can be
        // represented. Example: byte 0xE9 is read as -23 and masked to 233.
        for (int i = 0; i < length; ++i) {
            temp = (short) in.readByte();
            /*
             * Need to mask the sign bit which will have been extended
             */
            array[i] = (char) ((short) 0xFF & temp);
        }
    }

    /**
     * Helper method for writing a char array to a DataOutput stream,
     * one byte per char
     *
     * @param array  the buffer to write from
     * @param out    the stream to write to
     * @param length the number of chars to write
     * @throws IOException if the write fails
     */
    public static void writeCharArray(
            char[] array, DataOutput out, int length)
            throws IOException {
        for (int i = 0; i < length; ++i) {
            // writeByte keeps only the low 8 bits of each char. Example: char 321 (0x141) is
            // written as 0x41 and reads back as 65, so chars above 255 do not round-trip.
            out.writeByte(array[i]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getMaximum() {
        // The maximum is the capacity of the backing array, not the element count. It is 0 before
        // an array is allocated.
        return (_array == null) ? 0 : _array.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final  Object get(int index) {
        Character element = Character.valueOf(getChar(index));
        return element;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getPrimitiveArray() {
        return _array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setPrimitiveArray(Object array, int size) {
        // Stores the given array itself, so later writes through either reference are seen by
        // both. size is taken as given and must not exceed the array length.
        _array = (char[]) array;
        _size = size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object set(int index, Object element) {
        char oldElem = setChar(index, ((Character) element).charValue());
        return Character.valueOf(oldElem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void add(int index, Object element) {
        addChar(index, ((Character) element).charValue());
    }

    /**
     * {@inheritDoc}
     *
     * @return sum of the elements of this sequence
     */
    @Override
    public final int hashCode() {
        int result = 0;
        for (int i = 0; i < _size; ++i) {
            // Only the first _size chars count. Chars are unsigned, so every element adds 0 to
            // 65535, and a very long sequence can wrap past Integer.MAX_VALUE. Order is ignored.
            result += _array[i];
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param length length
     * @return created object
     */
    @Override
    protected final Object createArray(int length) {
        return new char[length];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void setPrimitiveArray(Object array) {
        _array = (char[]) array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void readElements(ObjectInput in, int size)
            throws IOException {
        // ObjectInput is a DataInput, so the one-byte-per-char helper applies. A subclass that
        // changes the stream form must override this method and writeElements together.
        readCharArray(_array, in, size);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeElements(ObjectOutput out, int size)
            throws IOException {
        // A sequence with no backing array writes nothing here.
        if (_array != null) {
            writeCharArray(_array, out, size);
        }
    }
}
