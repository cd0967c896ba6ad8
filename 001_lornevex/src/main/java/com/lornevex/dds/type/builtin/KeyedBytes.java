package com.lornevex.dds.type.builtin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Proprietary type corresponding to a keyed array of bytes.
 * This class is defined using
 * C syntax in the IDL as follows:
 *
 * <PRE>
 * <CODE>
 * struct dds_KeyedBytes
 * {
 *     @key dds_String key;
 *     dds_Long length;
 *     [value] dds_Octet value[];
 * };
 * </CODE>
 * </PRE>
 */
public class KeyedBytes
    implements Copyable, Serializable {

    /**
     * Key field of the sample.
     */
    public String key = "";

    /**
     * Number of elements in value member.
     */
    public int length = 0;

    /**
     * Offset of the first element in the value array.
     */
    public int offset = 0;

    /**
     * Array to hold the data being sent.
     */
    public byte[] value = null;


    /**
     * Default construction of a KeyedBytes.
     */
    public KeyedBytes() {

    }

    /**
     * This is a copy constructor.
     *
     * @param src The KeyedBytes to copy.
     */
    public KeyedBytes(KeyedBytes src) {
        this.copy_from(src);
    }

    /**
     * This is a constructor
     *
     * @param theLength length of byte array to be allocated
     *
     * @throws IllegalArgumentException if <i>length</i> is negative
     */
    public KeyedBytes(int theLength) {
        if (theLength < 0) {
            throw(new IllegalArgumentException("size"));
        }
        this.value = new byte[theLength];
        this.offset = 0;
        this.length = theLength;
    }
    /**
     * <p>This static method allocates memory for a data sample.
     */
    public static Object create() {
        return (Object) new KeyedBytes();
    }

    /**
     * Compares the key, the length and the bytes in use of both samples.
     *
     * @param o the object to be compared to this KeyedBytes.
     * @return <b>true</b> if <i>o</i> and this KeyedBytes are
     * equal; <b>false</b> otherwise.
     */

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        KeyedBytes otherObj = (KeyedBytes) o;
        if(!this.key.equals(otherObj.key)) {
            return false;
        }
        if (this.length != otherObj.length) {
            return false;
        }
        int i = this.offset;
        int j = otherObj.offset;
        while (i < this.offset+this.length) {
            if (this.value[i] != otherObj.value[j]) {
                return false;
            }
            ++i;
            ++j;
        }
        return true;
    }

    /**
     * 
     * @return Hash code for this KeyedBytes, the hash code of its key
     * plus the sum of the bytes in use.
     */
    public int hashCode() {
        int result = 0;

        // The key may be null.
        if (this.key != null) {
            result += this.key.hashCode();
        }

        int i = this.offset;
        while (i < this.offset+this.length) {
            result += this.value[i];
            ++i;
        }
        return result;
    }

    /**
     * Deep copy of <i>src</i> into this.  The existing value array is
     * reused if it is large enough, otherwise a new one is allocated.
     * 
     * @return This.
     * @param src The KeyedBytes to copy to this KeyedBytes.
     */
    public Object copy_from(Object src) {
        if (src == null) { 
            throw(new NullPointerException("src")); 
        }

        KeyedBytes typedSrc = (KeyedBytes) src;
        KeyedBytes typedDst = this;

        typedDst.key = typedSrc.key;
        typedDst.length = typedSrc.length;
        typedDst.offset = 0;

        if (typedSrc.value == null) {
            typedDst.value = null;
        } else {
            if ((typedDst.value == null) || 
            (typedDst.value.length < typedSrc.length)) {
                typedDst.value = new byte[typedSrc.length];
            }

            System.arraycopy(
                typedSrc.value,
                typedSrc.offset,                
                typedDst.value,
                typedDst.offset,
                typedSrc.length);
        }
        return this;
    }

    /**
     * Printing and debugging utility method.  Don't call this function
     * too often, as it does a lot of string concatenation.
     */
    public String toString() {
        return this.toString("", 0);
    }

    /**
     * Printing and debugging utility method.  Don't call this function
     * too often, as it does a lot of string concatenation.
     * @param desc The description (can be null)
     * @param indent Initial indentation (if greater than 0).  
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("key: ").append(this.key).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("length: ").append(this.length).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("value: ");

        for(int i = 0; i < (this.length); ++i) {
            strBuffer.append(this.value[i]);
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }
    
    /**
     * Default serial version UID (Java serialization).
     */
    private static final long serialVersionUID = 5807966923179238997L;
}
