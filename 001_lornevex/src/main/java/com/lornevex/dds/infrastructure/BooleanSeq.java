package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Growable sequence of primitive booleans backed by a boolean array; _size comes from the base
 * class.
 */
public final class BooleanSeq extends AbstractPrimitiveSequence
{
    private static final long serialVersionUID = 8482952605492216987L;

    /**
            * Construct an empty sequence (maximum of 0 elements).
            */
    public BooleanSeq()
    {
        // A maximum of 0 means no array is sized up front.
        this(0);
    }

    /**
            * Construct an empty sequence with the given maximum.
            */
    public BooleanSeq(int initialMaximum)
    {
        super(Boolean.class, boolean.class, initialMaximum);
    }

    /**
             * Construct a sequence populated with the given elements.
             */
    public BooleanSeq(boolean[] elements)
    {
        // Sized to the input length so the bulk add that follows needs no growth; a null array
        // throws here.
        this(elements.length);
        addAllBoolean(elements);
    }

    /**
             * Add <code>length</code> elements from <code>elements</code>,
             * starting at index <code>srcIndex</code>, to the end of the sequence.
             */
    public boolean addAllBoolean(boolean[] elements, int srcIndex, int length)
    {
        return addAllPrimitive(elements, srcIndex, length);
    }

    /**
             * Add all elements from <code>elements</code> to the
             * end of the sequence.
             */
    public boolean addAllBoolean(boolean[] elements)
    {
        final int length = elements.length;
        return addAllBoolean(elements, 0, length);
    }

    /**
             * Add a single boolean element to the end of the sequence.
             */
    public void addBoolean(boolean element)
    {
        // Space is ensured first, so the post-increment store always lands inside the array.
        ensureSpaceForAdditionalElements(1);
        _array[_size++] = element;
    }

    public void addBoolean(int index, boolean element)
    {
        // Shifts later elements up by one to open a slot at index before writing it.
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    /**
             * Retrieve the element at the given index.
             */
    public boolean getBoolean(int index)
    {
        // Reads are bounded by the current size, not the array capacity.
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    /**
             * Set the element at the given index in the sequence.
             */
    public boolean setBoolean(int index, boolean element)
    {
        checkIndexUpperBound(index, false);
        boolean oldElement = _array[index];
        _array[index] = element;
        return oldElement;
    }

    public void setBoolean(int dstIndex,
                           boolean[] elements,
                           int srcIndex,
                           int length)
    {
        setPrimitive(dstIndex, elements, srcIndex, length);
    }

    /**
             * Return an array with all the elements in the sequence.
             * <p>
             * @param elements An array (or null) in which to place the elements.
             */
    public boolean[] toArrayBoolean(boolean[] elements)
    {
        // A null array passes size 0, leaving toArrayPrimitive to supply the array.
        int size = (elements == null) ? 0 : elements.length;
        return (boolean[]) toArrayPrimitive(elements, size);
    }

    /**
             * @hidden
             * Read <code>length</code> booleans into <code>elements</code> from the
             * given <code>DataInput</code>.
             */
    public static void readBooleanArray(boolean[] elements,
                                        DataInput in,
                                        int length)
    throws IOException
    {
        // The caller must give an array of at least length elements, or it throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            elements[i] = in.readBoolean();
        }
    }

    /**
             * @hidden
             * Write <code>length</code> booleans from <code>elements</code> to the
             * given <code>DataOutput</code>.
             */
    public static void writeBooleanArray(boolean[] elements,
                                         DataOutput out,
                                         int length)
    throws IOException
    {
        for (int i = 0; i < length; i++) {
            out.writeBoolean(elements[i]);
        }
    }

    // -----------------------------------------------------------------------
    // Protected
    // -----------------------------------------------------------------------

    protected Object createArray(int length)
    {
        return new boolean[length];
    }

    protected void setPrimitiveArray(Object array)
    {
        _array = (boolean[])array;
    }

    protected void readElements(ObjectInput in, int length) throws IOException
    {
        readBooleanArray(_array, in, length);
    }

    protected void writeElements(ObjectOutput out, int length) throws IOException
    {
        // A sequence with no backing array writes no elements.
        if (_array != null) {
            writeBooleanArray(_array, out, length);
        }
    }

    // -----------------------------------------------------------------------
    // Instance Data
    // -----------------------------------------------------------------------

    private boolean[] _array;

    // -----------------------------------------------------------------------
    // Sequence Implementation
    // -----------------------------------------------------------------------

    public int getMaximum()
    {
        // A missing array reports a maximum of 0.
        return (_array== null) ? 0 : _array.length;
    }

    public Object get(int index)
    {
        boolean element = getBoolean(index);
        // Returns the shared Boolean constants instead of allocating new wrappers.
        return element ? Boolean.TRUE : Boolean.FALSE;
    }

    public Object getPrimitiveArray()
    {
        return _array;
    }

    /**
             * Sets the array for this sequence. The array is expected to
             * contain valid elements in indices from 0 to <code>size - 1</code>.
             */
    public void setPrimitiveArray(Object primitiveArray, int size)
    {
        // Takes the given array directly and trusts size; no bounds check is made against its
        // length.
        _array = (boolean[])primitiveArray;
        _size = size;
    }

    public Object set(int index, Object element)
    {
        // A non-Boolean element throws ClassCastException, and null throws NullPointerException.
        boolean oldElem = setBoolean(index, ((Boolean)element).booleanValue());
        return oldElem ? Boolean.TRUE : Boolean.FALSE;
    }

    public void add(int index, Object element)
    {
        addBoolean(index, ((Boolean)element).booleanValue());
    }

    public int hashCode()
    {
        // Counts the true elements in the used range, so sequences with the same number of trues
        // hash alike whatever their order.
        int result = 0;
        for (int i = 0; i < _size; i++) {
            result += (_array[i] ? 1 : 0);
        }
        return result;
    }
}
