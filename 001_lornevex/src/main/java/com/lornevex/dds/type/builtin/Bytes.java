/*
 * Holds a window of a byte array, the length bytes of value starting at offset, as the built-in
 * octets data. copy_from makes deep copies, equals and hashCode look only at the window's bytes,
 * and toString prints the window indented. Constructors allocate a new array, share a caller's
 * array, or copy another instance.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Used to express an array of byte elements. The valid data is the
 * <code>length</code> bytes of <code>value</code> starting at
 * <code>offset</code>.
 */
public class Bytes implements Copyable, Serializable  {

    private static final long serialVersionUID = -2208041440111813596L;


    public Bytes() {

    }

    /**
     * Deep copy: the new instance gets its own array, with the source window placed at offset 0.
     */
    public Bytes(Bytes src) {
        copy_from(src);
    }

    public Bytes(int theLength) {
        if (theLength < 0) {
            throw new IllegalArgumentException("length can't be negative");
        }
        this.value = new byte[theLength];
        this.offset = 0;
        this.length = theLength;
    }

    /**
     * Shares the caller's array rather than copying it; a null array gives length 0.
     */
    public Bytes(byte[] src) {
        this.value = src;
        this.offset = 0;
        this.length = (src == null) ? 0 : src.length;
    }


    public static Object create() {
        return new Bytes();
    }


    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (getClass() != o.getClass())
            return false;
        Bytes  otherObj = (Bytes) o;
        if (this.length != otherObj.length)
            return false;

        // Only the windows are compared, so {9,1,2} at offset 1 length 2 equals {1,2} at offset 0
        // length 2.
        int i = this.offset; 
        int j = otherObj.offset; 
        for (; i < this.offset + this.length; i++,j++) {
            if (this.value[i] != otherObj.value[j])
                return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int result = 0;
        // Sums the signed bytes of the window, which matches equals: {1,2} and {2,1} both hash to
        // 3.
        for (int i = this.offset; i < this.offset + this.length; i++) {
            result+= this.value[i];
        }
        return result;
    }


    @Override
    public Object copy_from(Object src) {
        if (src == null) {
            throw new NullPointerException("src");
        }
        Bytes typedSrc = (Bytes) src;
        Bytes typedDst = this;

        typedDst.length = typedSrc.length;
        // The copy always starts at offset 0 of the destination array, whatever the source offset
        // is.
        typedDst.offset = 0;
        if (typedSrc.value == null)  {
            typedDst.value = null;
        } else {  
            // An existing array is reused when it is big enough; for example, a 10-byte array
            // receives a 3-byte window in its first 3 slots and keeps its other 7 bytes.
            if (typedDst.value == null || typedDst.value.length < typedSrc.length) {
                // must allocate 
                typedDst.value = new byte[typedSrc.length];
            } 
            System.arraycopy(typedSrc.value, typedSrc.offset, typedDst.value, typedDst.offset, typedSrc.length);
        }
        return this;
    }

    @Override
    public String toString() {
        return toString("", 0);
    }

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the heading line; the fields are indented one level deeper than the
        // heading.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("length: ").append(this.length).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ");
        for (int i = 0; i < this.length; i++) {
            strBuffer.append(this.value[this.offset + i]);
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }

    public int length = 0;
    public int offset = 0;
    public byte[] value = null;

}
