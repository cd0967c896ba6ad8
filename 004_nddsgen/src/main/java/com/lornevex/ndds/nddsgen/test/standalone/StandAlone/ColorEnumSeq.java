/*
 * A typed sequence of ColorEnum elements built on LoanableSequence. get casts each element to
 * ColorEnum, and copy_from turns this sequence into an element-by-element copy of another
 * Sequence: it reuses existing slots, trims surplus ones and appends whatever is left.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

public final class ColorEnumSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {
    private static final long serialVersionUID= -732089316L;
    transient Sequence _loanedInfoSequence = null;

    public ColorEnumSeq() {
        super(ColorEnum.class);
    }

    public ColorEnumSeq(int initialMaximum) {
        super(ColorEnum.class, initialMaximum);
    }

    public ColorEnumSeq(Collection<?> elements) {
        super(ColorEnum.class, elements);
    }

    @Override
    public ColorEnum get(int index) {
        return (ColorEnum) super.get(index);
    }

    @Override
    public Object copy_from(Object src) {
        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any append and is never lowered here; for example, copying a
        // 5-element source into a sequence whose maximum is 3 raises the maximum to 5.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // drop elements beyond the source length
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        // copy into the elements that already exist
        for (int i = 0; i < origSize && i < srcSize; i++) {
            // A null source slot stays null in the target. Otherwise a missing target element is
            // created first so that copy_from has an object to write into, and the value it
            // returns is stored.
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ColorEnum.create());
                }
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // append the remaining source elements
        for (int i = origSize; i < srcSize; i++) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                // The new element is appended and then replaced at index i, which is always the
                // last index because appends begin at origSize.
                add(ColorEnum.create());
                set(i, ((Copyable) get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Returns the target itself, so the caller can use the result directly as the copy.
        return this;
    }
}
