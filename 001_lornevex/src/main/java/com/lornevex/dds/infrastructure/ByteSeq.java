package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A sequence of <code>byte</code> values
 */
public final class ByteSeq
        extends AbstractPrimitiveSequence {

    private static final long serialVersionUID = 7969055921435164835L;
    private byte[] _array;

    /**
     * Constructs a new, empty sequence
     */
    public ByteSeq() {
        this(0);
    }

    /**
     * Constructs a new, empty sequence with an initial maximum
     *
     * @param initialMaximum initial maximum
     */
    public ByteSeq(int initialMaximum) {
        super(Byte.class, byte.class, initialMaximum);
    }

    /**
     * The initial maximum is set to the array length, so the bulk add needs no growth. A null
     * array throws NullPointerException at bytes.length.
     */
    public ByteSeq(byte[] bytes) {
        this(bytes.length);
        addAllByte(bytes);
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
    public boolean addAllByte(byte[] elements, int offset, int length) {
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
    public boolean addAllByte(byte[] elements) {
        int newLength = elements.length;
        return addAllByte(elements, 0, newLength);
    }

    /**
     * Adds the specified element to the end of this sequence
     *
     * @param element the element to be added to the end of this sequence
     */
    public void addByte(byte element) {
        // The backing array is grown first if it is full, so the store never indexes past its
        // length. _size advances only after the store.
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
    public void addByte(int index, byte element) {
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
    public byte getByte(int index) {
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
    public byte setByte(int index, byte element) {
        checkIndexUpperBound(index, false);
        byte oldElement = _array[index];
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
    public void setByte(int dstIndex, byte[] elements, int srcIndex, int length) {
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
    public byte[] toArrayByte(byte[] array) {
        // A null argument gives length 0, so the base class never reads the length of a null
        // array.
        int length = (array == null) ? 0 : array.length;
        return (byte[]) toArrayPrimitive(array, length);
    }

    /**
     * Helper method for reading a byte array from an ObjectInput stream
     *
     * @param array  the buffer to read into
     * @param in     the stream to read from
     * @param length the number of bytes to read
     * @throws IOException if the read fails
     */
    public static void readByteArray(
            byte[] array, ObjectInput in, int length)
            throws IOException {
        int offset = 0;
        int nRead = 0;
        // read may return fewer bytes than asked, so the loop keeps requesting the remainder. A
        // result of -1 marks end of stream and ends the loop early.
        while (offset < length
               && (nRead = in.read(array, offset, (length - offset))) >= 0) {

            offset += (nRead);
        }
        // A stream that ends early is reported instead of leaving stale bytes at the tail of
        // array. Example: with length 10 and a stream that ends after 6 bytes, offset is 6 and
        // this exception is thrown.
        if (offset < length) {
            throw new IOException("unable to read all expected data");
        }
    }

    /**
     * Helper method for writing a byte array to an ObjectOutput stream
     *
     * @param array  the buffer to write from
     * @param out    the stream to write to
     * @param length the number of bytes to write
     * @throws IOException if the write fails
     */
    public static void writeByteArray(
            byte[] array, ObjectOutput out, int length)
            throws IOException {
        // Writes exactly length bytes starting at index 0, with no length prefix. The reader must
        // get the count elsewhere, here the size passed to readElements.
        out.write(array, 0, length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMaximum() {
        // The maximum is the capacity of the backing array, not the element count. It is 0 before
        // an array is allocated.
        return (_array == null) ? 0 : _array.length;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object get(int index) {
        Byte element = Byte.valueOf(getByte(index));
        return element;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getPrimitiveArray() {
        return _array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPrimitiveArray(Object array, int size) {
        // Stores the given array itself, so later writes through either reference are seen by
        // both. size is taken as given and must not exceed the array length.
        _array = (byte[]) array;
        _size = size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object set(int index, Object element) {
        byte oldElem = setByte(index, ((Byte) element).byteValue());
        return Byte.valueOf(oldElem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(int index, Object element) {
        addByte(index, ((Byte) element).byteValue());
    }

    /**
     * {@inheritDoc}
     *
     * @return sum of the elements of this sequence
     */
    @Override
    public int hashCode() {
        // Only the first _size bytes count, so spare capacity never changes the hash. Bytes are
        // signed, so a byte of -1 subtracts 1. Order is ignored: {1, 2} and {2, 1} hash equal.
        int result = 0;
        for (int i = 0; i < _size; ++i) {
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
    protected Object createArray(int length) {
        return new byte[length];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setPrimitiveArray(Object array) {
        _array = (byte[]) array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void readElements(ObjectInput in, int size)
            throws IOException {
        readByteArray(_array, in, size);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void writeElements(ObjectOutput out, int size)
            throws IOException {
        // A sequence with no backing array writes nothing here.
        if (_array != null) {
            writeByteArray(_array, out, size);
        }
    }

	public native int pull_bytes_from_nativeI(long native_peer);
	public native int push_bytes_to_nativeI(long native_peer);
}
