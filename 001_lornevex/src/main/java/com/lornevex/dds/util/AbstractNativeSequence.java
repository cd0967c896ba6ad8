/*
 * Builds list insertion and removal on top of the subclass's get, set and size changes. Each
 * insert or delete moves the following elements one slot at a time through the native storage. The
 * native handle is fixed at construction and handed to destroyNativeSequence during finalization.
 */
package com.lornevex.dds.util;

import com.lornevex.dds.infrastructure.RETCODE_OUT_OF_RESOURCES;
import com.lornevex.dds.infrastructure.RETCODE_PRECONDITION_NOT_MET;

/**
 * Base of the sequences whose storage is a native sequence of entity pointers. The subclass
 * reads and writes the native elements; this class adds insertion, removal and bounds checks on
 * top of them, and destroys the native sequence when the Java one is collected.
 */
public abstract class AbstractNativeSequence extends AbstractSequence {

    /**
     * One instance per class, created when the class loads; every throw of it reuses the same
     * object.
     */
    protected static final RuntimeException FAILED_ALLOCATION =
            new RETCODE_OUT_OF_RESOURCES("unable to allocate native sequence");

    protected static final RuntimeException INCONSISTENT_STATE =
            new RETCODE_PRECONDITION_NOT_MET("native sequence in an inconsistent state");

    private final long _nativeSequence;

    protected AbstractNativeSequence(Class elementType, long native_sequence,
            int initial_maximum) {
        super(elementType);
        _nativeSequence = native_sequence;
        if (initial_maximum > 0) {
            // An initial maximum of zero or less leaves the given native sequence's allocation
            // untouched.
            reallocate(initial_maximum);
        }
    }

    protected long getNativeSequence() {
        return _nativeSequence;
    }

    protected abstract void destroyNativeSequence(long native_sequence);

    protected abstract void incrementSize();

    protected abstract void decrementSize();

    protected abstract void reallocate(int new_maximum);

    public void setMaximum(int new_maximum) {
        if (new_maximum < size()) {
            throw new IllegalArgumentException("new maximum " + new_maximum
                    + " is smaller than the size " + size());
        }
        reallocate(new_maximum);
    }

    public void add(int index, Object element) {
        checkBounds(index, true);
        int size = size();
        if (size == getMaximum()) {
            // Grows to at least one slot, else doubles: size 0 gives maximum 1, size 4 gives 8.
            reallocate(Math.max(size + 1, size * 2));
        }
        // The size grows before the shift so that set at the old size is in bounds; the loop runs
        // from the end so each element is copied before it is overwritten. Example: size 3, add at
        // 1 sets slot 3 from 2, slot 2 from 1, then slot 1.
        incrementSize();
        for (int i = size; i > index; --i) {
            set(i, get(i - 1));
        }
        set(index, element);
        modCount++;
    }

    public Object remove(int index) {
        checkBounds(index, false);
        Object old = get(index);
        int last = size() - 1;
        for (int i = index; i < last; ++i) {
            set(i, get(i + 1));
        }
        // The last slot holds a duplicate of the element before it after the shift, so dropping it
        // restores a consistent sequence.
        decrementSize();
        modCount++;
        return old;
    }

    protected final void checkBounds(int index, boolean inclusive) {
        int size = size();
        // inclusive lets index equal the size, the append position for add; remove and others need
        // index below the size.
        if (index < 0 || (inclusive ? index > size : index >= size)) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
    }

    protected void finalize() throws Throwable {
        try {
            destroyNativeSequence(_nativeSequence);
        } finally {
            // Runs even if destroying the native sequence throws.
            super.finalize();
        }
    }
}
