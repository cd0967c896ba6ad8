/*
 * Keeps the element count in _size, separate from the backing array's length. All growth goes
 * through setMaximum, which allocates a fresh array and copies only the first _size elements. The
 * subclasses supply the typed array and the element I/O. Slots past _size can hold stale values,
 * so setSize zeroes any slot it brings back into use.
 */
package com.lornevex.dds.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of the sequences of a primitive type, stored in a primitive array that the subclass
 * holds. The maximum is the length of that array. The external form, used for CDR, is the size
 * as an int followed by the elements.
 */
public abstract class AbstractPrimitiveSequence extends AbstractSequence
        implements Externalizable {

    private static final long serialVersionUID = 1L;

    /**
     * The number of valid elements; it never exceeds the array length, and everything at or after
     * it is ignored.
     */
    protected int _size = 0;

    protected AbstractPrimitiveSequence(Class elementType, Class primitiveType,
            int initialMaximum) {
        super(elementType);
        if (initialMaximum > 0) {
            // With an initial maximum of zero no array is created, so getPrimitiveArray can be
            // null until setMaximum first runs; setMaximum allows for that.
            setPrimitiveArray(createArray(initialMaximum));
        }
    }

    // --- implemented by the subclasses --------------------------------------

    public abstract Object getPrimitiveArray();

    public abstract void setPrimitiveArray(Object array, int size);

    protected abstract Object createArray(int length);

    protected abstract void setPrimitiveArray(Object array);

    protected abstract void readElements(ObjectInput in, int size) throws IOException;

    protected abstract void writeElements(ObjectOutput out, int size) throws IOException;

    // --- List ---------------------------------------------------------------

    public int size() {
        return _size;
    }

    public void clear() {
        _size = 0;
        modCount++;
    }

    public Object remove(int index) {
        checkIndexUpperBound(index, false);
        Object old = get(index);
        Object array = getPrimitiveArray();
        // Moves the later elements down one slot: size 5, remove at 1 copies slots 2 to 4 onto 1
        // to 3, leaving a stale copy at slot 4 beyond the new size.
        System.arraycopy(array, index + 1, array, index, _size - index - 1);
        _size--;
        modCount++;
        return old;
    }

    // --- Sequence -----------------------------------------------------------

    public void setMaximum(int new_maximum) {
        if (new_maximum < _size) {
            throw new IllegalArgumentException("new maximum " + new_maximum
                    + " is smaller than the size " + _size);
        }
        // A fresh array is allocated even when shrinking, so only the first _size elements carry
        // over.
        Object newArray = createArray(new_maximum);
        Object oldArray = getPrimitiveArray();
        if (oldArray != null) {
            System.arraycopy(oldArray, 0, newArray, 0, _size);
        }
        setPrimitiveArray(newArray);
    }

    /** Sets the size, growing the maximum if needed; new elements are zero. */
    public void setSize(int new_size) {
        if (new_size < 0) {
            throw new IllegalArgumentException("negative size");
        }
        if (new_size > getMaximum()) {
            // Growth goes through setMaximum, whose new array is zero beyond the old size, so no
            // clearing is needed in this branch.
            setMaximum(new_size);
        } else if (new_size > _size) {
            // Within capacity, old values from earlier removes or clears may sit past _size, so
            // zeros from a fresh array are copied over them: size 2, maximum 10, setSize(5) zeroes
            // slots 2 to 4. Shrinking leaves the old values in place, past the new size.
            System.arraycopy(createArray(new_size - _size), 0, getPrimitiveArray(), _size,
                    new_size - _size);
        }
        _size = new_size;
        modCount++;
    }

    /** Makes this a copy of src, a sequence of the same class. */
    public Object copy_from(Object src) {
        AbstractPrimitiveSequence typedSrc = (AbstractPrimitiveSequence) src;
        // Copying from itself would reset _size to 0, and addAllPrimitive then refuses its own
        // array, leaving the sequence empty.
        if (typedSrc == this) {
            return this;
        }
        // The maximum only grows here; a larger existing array is kept.
        _size = 0;
        addAllPrimitive(typedSrc.getPrimitiveArray(), 0, typedSrc._size);
        return this;
    }

    // --- helpers for the subclasses -----------------------------------------

    protected final void checkIndexUpperBound(int index, boolean inclusive) {
        if (index < 0 || (inclusive ? index > _size : index >= _size)) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + _size);
        }
    }

    protected final void ensureSpaceForAdditionalElements(int count) {
        int needed = _size + count;
        int maximum = getMaximum();
        if (needed > maximum) {
            // Takes the larger of what is needed and double the maximum: size 3, maximum 4, count
            // 2 needs 5 and gets 8; from maximum 0 it gets exactly what is needed.
            setMaximum(Math.max(needed, maximum * 2));
        }
    }

    protected final void ensureMaximum(int maximum) {
        if (maximum > getMaximum()) {
            setMaximum(maximum);
        }
    }

    /** Opens a slot at index by moving the later elements up by one; the size grows by one. */
    protected final void shiftAndEnlarge(int index) {
        checkIndexUpperBound(index, true);
        // Space is made before the copy so index plus one to the new size stays inside the array;
        // the caller then stores the new element at index.
        ensureSpaceForAdditionalElements(1);
        Object array = getPrimitiveArray();
        System.arraycopy(array, index, array, index + 1, _size - index);
        _size++;
        modCount++;
    }

    protected final boolean addAllPrimitive(Object elements, int offset, int length) {
        if (offset < 0 || length < 0) {
            throw new IllegalArgumentException("negative offset or length");
        }
        // When elements is this sequence's own array, nothing is added and false is returned.
        if (elements == getPrimitiveArray()) {
            return false;
        }
        ensureSpaceForAdditionalElements(length);
        if (length > 0) {
            // An offset plus length beyond elements makes arraycopy throw before _size changes,
            // though the maximum may already have grown.
            System.arraycopy(elements, offset, getPrimitiveArray(), _size, length);
        }
        _size += length;
        modCount++;
        return true;
    }

    protected final void setPrimitive(int dstIndex, Object elements, int srcIndex, int length) {
        if (length > 0) {
            // Only the last destination index is checked against the size, so this overwrites
            // existing elements and never extends the sequence; a zero length skips the check.
            checkIndexUpperBound(dstIndex + length - 1, false);
        }
        System.arraycopy(elements, srcIndex, getPrimitiveArray(), dstIndex, length);
    }

    /** Copies the elements into array if it holds them all, else into a new array. */
    protected final Object toArrayPrimitive(Object array, int length) {
        // length is the caller's stated capacity of array; a null or too-short array is replaced,
        // and a longer one keeps its slots past _size unchanged.
        if (array == null || length < _size) {
            array = createArray(_size);
        }
        if (_size > 0) {
            System.arraycopy(getPrimitiveArray(), 0, array, 0, _size);
        }
        return array;
    }

    // --- Externalizable -----------------------------------------------------

    public void writeExternal(ObjectOutput out) throws IOException {
        // The size goes first so readExternal knows how many elements follow; the two methods must
        // stay in this order.
        out.writeInt(_size);
        writeElements(out, _size);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size < 0) {
            throw new IOException("negative sequence size: " + size);
        }
        // Resetting the size first makes setMaximum accept any size and copy nothing, and a
        // failure in readElements leaves an empty sequence.
        _size = 0;
        if (size > getMaximum()) {
            setMaximum(size);
        }
        readElements(in, size);
        // The size is set only after every element has been read.
        _size = size;
        modCount++;
    }
}
