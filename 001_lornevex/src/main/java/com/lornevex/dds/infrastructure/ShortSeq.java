/*
 * Implements a growable sequence of shorts on AbstractPrimitiveSequence, storing elements in a
 * short[] whose length is the capacity while the inherited _size counts the used entries. The
 * typed methods work on short directly, the Object methods box and unbox through Short, and the
 * base class calls back into createArray, setPrimitiveArray and the element readers and writers
 * for growth and serialization. Native transfer first matches the lengths, then copies element by
 * element.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.AbstractPrimitiveSequence;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ShortSeq extends AbstractPrimitiveSequence {
    
    private static final long serialVersionUID = 1199799835817653239L;
    
    /**
     * Only indices below _size hold elements; getMaximum and writeElements treat a null array as
     * empty.
     */
    private short[] _array;
    
    public ShortSeq() {
        this(0);
    }

    public ShortSeq(int len) {
        super(Short.class, short.class, len);
    }
    
    public ShortSeq(short[] al) {
        this(al.length);
        this.addAllShort(al);
    }
    
    public boolean addAllShort(short[] elements, int offset, int length) {
        return addAllPrimitive(elements, offset, length);
    }

    public boolean addAllShort(short[] elements) {
        int newLength = elements.length;
        return addAllShort(elements, 0, newLength);
    }

    public void addShort(short element) {
        ensureSpaceForAdditionalElements(1);
        // Capacity is ensured before the post-increment writes at the old _size, so appending to a
        // full array grows it first.
        _array[_size++] = element;
    }

    public void addShort(int index, short element) {
        // shiftAndEnlarge from the base class makes room at index before the element is written
        // there.
        shiftAndEnlarge(index);
        _array[index] = element;
    }

    public short getShort(int index) {
        checkIndexUpperBound(index, false);
        return _array[index];
    }

    public short setShort(int index, short element) {
        checkIndexUpperBound(index, false);
        short oldElement = _array[index];
        _array[index] = element;
        return oldElement;
    }

    public void setShort(int dstIndex, short[] elements, int srcIndex, int length) {
        setPrimitive(dstIndex, elements, srcIndex, length);
    }

    public short[] toArrayShort(short[] array) {
        // A null array is passed on with length 0.
        int length = array == null ? 0 : array.length;
        return (short[]) toArrayPrimitive(array, length);
    }
    
    public static void readShortArray(short[] array, DataInput in, int size) throws IOException {
      // array must hold at least size entries; elements go in index order, two bytes each as
      // DataInput and DataOutput define.
      for (int i = 0; i < size; i++) {
          array[i] = in.readShort();
      }
    }

    public static void writeShortArray(short[] array, DataOutput out, int size) throws IOException {
      for (int i = 0; i < size; i++) {
          out.writeShort(array[i]);
      }
    }

    // --- From AbstractSequence: --------------------------------------- //

    public int getMaximum() {
        return _array == null ? 0 : _array.length;
    }

    public Object get(int index) {
        short element = getShort(index);
        return element;
    }

    public Object getPrimitiveArray() {
        return _array;
    }

    public void setPrimitiveArray(Object array, int size) {
        this._array = (short[]) array;
        this._size = size;
    }

    public Object set(int index, Object element) {
        // A non-Short argument throws ClassCastException, and null throws NullPointerException
        // during unboxing.
        short oldElem = setShort(index, ((Short)element).shortValue());   
        return oldElem;
    }

    public void add(int index, Object element) {
        addShort(index, ((Short)element).shortValue());
    }

    // --- From Object: --------------------------------------------------- //

    public int hashCode() {
        int result = 0;
        for (int i = 0; i < _size; i++) {
          // Sums only the used elements, so spare capacity does not affect the hash; {1, -1} and
          // an empty sequence both give 0.
          result += _array[i];
        }
        return result;
    }

    // --- From AbstractPrimitiveSequence: -------------------------------- //

    protected Object createArray(int length) {
        return new short[length];
    }

    protected void setPrimitiveArray(Object array) {
        this._array = (short[]) array;
    }

    protected void readElements(ObjectInput in, int size) throws IOException {
        readShortArray(_array, in, size);
    }

    protected void writeElements(ObjectOutput out, int size) throws IOException {
        if (_array != null) {
            writeShortArray(_array, out, size);
        }
    }

    // --- Native accessors: ---------------------------------------------- //

    protected void pull_from_nativeI(long self) {
        int nativeLength = get_native_length(self);
        int javaLength = this.size();
        
        if (nativeLength < javaLength) {
            // The Java size is matched to the native length first: with 5 Java and 3 native
            // elements, removeRange(3, 5) drops two, while a longer native sequence grows capacity
            // and size before the copy.
            this.removeRange(nativeLength, javaLength);
        } else if (nativeLength > javaLength) {
            this.ensureMaximum(nativeLength);
            this.setSize(nativeLength);
        }
        
        for (int i = 0; i < nativeLength; ++i) {
            this.setShort(i, get_native_element(self, i));
        }
    }

    protected void push_to_nativeI(long self) {        
        int len = this.size();
	int retCode = set_native_length(self, len);
	// The native length is set and its return code checked before any element is written, so a
	// failed resize raises before the copy loop.
	RETCODE_ERROR.check_return_codeI(retCode);
        for (int i = 0; i < len; ++i) {
            set_native_element(self, i, this.getShort(i));
        }
    }

    private static native int set_native_length(long self, int length);
    private static native int get_native_length(long self);
    private static native void set_native_element(long self, int index, short element);
    private static native short get_native_element(long self, int index);
}
