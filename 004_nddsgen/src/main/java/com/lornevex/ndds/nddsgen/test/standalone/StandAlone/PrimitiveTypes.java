/*
 * Holds one value of each primitive member kind as public fields: characters, signed and unsigned
 * 8-, 16-, 32- and 64-bit integers, floating types, a boolean and a ColorEnum. It gives these
 * fields value semantics. clear resets every field to its declared default, and copy_from
 * overwrites every field from another instance. equals and hashCode compare and fold the same
 * sixteen fields, and toString renders them one per indented line. The copy constructor and create
 * both start from the no-argument constructor. A new field therefore has to be added to the
 * declarations, clear, equals, hashCode, copy_from and toString, and to PrimitiveTypesTypeCode in
 * the same order.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PrimitiveTypes implements Copyable, Serializable
{

    /**
     * Fixed stamp for Java serialization; changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 146546833L;

    public char myChar = '\0';
    /**
     * A Java char is already 16 bits, so the wide-character member uses the same type as myChar.
     */
    public char myWchar = '\0';
    /**
     * myOctet, myInt8 and myUint8 all use Java's signed byte; an unsigned value such as 200 keeps
     * its bits and reads back as -56.
     */
    public byte myOctet = 0;
    public byte myInt8 = 0;
    public byte myUint8 = 0;
    public short myShort = (short)0;
    /**
     * Unsigned 16-bit values live in a signed short, so 65535 reads back as -1.
     */
    public short myUnsignedShort = (short)0;
    public int myLong = 0;
    /**
     * Unsigned 32-bit values live in a signed int; anything above 2147483647 reads back negative.
     */
    public int myUnsignedLong = 0;
    public long myLongLong = 0;
    /**
     * The BigInteger expression yields plain 0L; unsigned 64-bit values above Long.MAX_VALUE are
     * held as their negative two's-complement bit pattern.
     */
    public long myUnsignedLongLong = new java.math.BigInteger("0")
        .longValue();
    public float myFloat = 0.0f;
    public double myDouble = 0.0;
    /**
     * Stored in a double, the same Java type as myDouble.
     */
    public double myLongDouble = 0.0;
    public boolean myBoolean = false;
    /**
     * Starts at ColorEnum.valueOf(0); clear uses the same call, and PrimitiveTypesTypeCode also
     * declares 0 as this member's default.
     */
    public ColorEnum myColorEnum = ColorEnum.valueOf(0);

    public PrimitiveTypes() {}


    /**
     * Sets the defaults first, then overwrites every field through copy_from; a null argument
     * throws NullPointerException there.
     */
    public PrimitiveTypes(PrimitiveTypes other) {
        this();
        copy_from(other);
    }

    /**
     * Used by PrimitiveTypesSeq to fill empty slots. clear resets the new instance to the same
     * defaults the constructor already set.
     */
    public static Object create() {
        PrimitiveTypes self;
        self = new  PrimitiveTypes();
        self.clear();

        return self;
    }

    /**
     * Restores every field to its declared initial value, so a reused instance matches a freshly
     * constructed one.
     */
    public void clear() {
        myChar = '\0';
        myWchar = '\0';
        myOctet = 0;
        myInt8 = 0;
        myUint8 = 0;
        myShort = (short)0;
        myUnsignedShort = (short)0;
        myLong = 0;
        myUnsignedLong = 0;
        myLongLong = 0;
        myUnsignedLongLong = new java.math.BigInteger("0")
            .longValue();
        myFloat = 0.0f;
        myDouble = 0.0;
        myLongDouble = 0.0;
        myBoolean = false;
        myColorEnum = ColorEnum.valueOf(0);
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        } 

        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a PrimitiveTypes, even with identical fields.
        if(getClass() != o.getClass()) {
            return false;
        }

        PrimitiveTypes otherObj = (PrimitiveTypes)o;
        if(this.myChar != otherObj.myChar) {
            return false;
        }
        if(this.myWchar != otherObj.myWchar) {
            return false;
        }
        if(this.myOctet != otherObj.myOctet) {
            return false;
        }
        if(this.myInt8 != otherObj.myInt8) {
            return false;
        }
        if(this.myUint8 != otherObj.myUint8) {
            return false;
        }
        if(this.myShort != otherObj.myShort) {
            return false;
        }
        if(this.myUnsignedShort != otherObj.myUnsignedShort) {
            return false;
        }
        if(this.myLong != otherObj.myLong) {
            return false;
        }
        if(this.myUnsignedLong != otherObj.myUnsignedLong) {
            return false;
        }
        if(this.myLongLong != otherObj.myLongLong) {
            return false;
        }
        if(this.myUnsignedLongLong != otherObj.myUnsignedLongLong) {
            return false;
        }
        // Primitive != is used, so 0.0f and -0.0f count as equal; the same holds for the two
        // double members below.
        if(this.myFloat != otherObj.myFloat) {
            return false;
        }
        if(this.myDouble != otherObj.myDouble) {
            return false;
        }
        if(this.myLongDouble != otherObj.myLongDouble) {
            return false;
        }
        if(this.myBoolean != otherObj.myBoolean) {
            return false;
        }
        // Delegates to ColorEnum.equals, which needs this side's myColorEnum to be non-null or a
        // NullPointerException is thrown.
        if(!this.myColorEnum.equals(otherObj.myColorEnum)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same sixteen fields as equals with result = 31 * result + value, so equal
     * instances hash alike. Wide values are narrowed by casts. A long keeps only its low 32 bits,
     * so 1L << 32 contributes like 0. A float or double is truncated toward zero, so 0.9f
     * contributes 0. Such values collide, but hashCode stays consistent with equals.
     */
    public int hashCode() {

        final int __prime = 31;
        int __result = 1;
        __result = __prime * __result + this.myChar;
        __result = __prime * __result + this.myWchar;
        __result = __prime * __result + this.myOctet;
        __result = __prime * __result + this.myInt8;
        __result = __prime * __result + this.myUint8;
        __result = __prime * __result + this.myShort;
        __result = __prime * __result + this.myUnsignedShort;
        __result = __prime * __result + this.myLong;
        __result = __prime * __result + this.myUnsignedLong;
        __result = __prime * __result + (int)this.myLongLong;
        __result = __prime * __result + (int)this.myUnsignedLongLong;
        __result = __prime * __result + (int)this.myFloat;
        __result = __prime * __result + (int)this.myDouble;
        __result = __prime * __result + (int)this.myLongDouble;
        __result = __prime * __result + (this.myBoolean?1:0);
        __result = __prime * __result + this.myColorEnum.hashCode();

        return __result;
    }

    /**
     * Overwrites every field of this object from src and returns this, which lets
     * PrimitiveTypesSeq store the result back into the same slot. A src of another class throws
     * ClassCastException; null throws NullPointerException on the first field read.
     */
    public Object copy_from(Object src) {

        PrimitiveTypes typedSrc = (PrimitiveTypes) src;
        PrimitiveTypes typedDst = this;

        typedDst.myChar = typedSrc.myChar;
        typedDst.myWchar = typedSrc.myWchar;
        typedDst.myOctet = typedSrc.myOctet;
        typedDst.myInt8 = typedSrc.myInt8;
        typedDst.myUint8 = typedSrc.myUint8;
        typedDst.myShort = typedSrc.myShort;
        typedDst.myUnsignedShort = typedSrc.myUnsignedShort;
        typedDst.myLong = typedSrc.myLong;
        typedDst.myUnsignedLong = typedSrc.myUnsignedLong;
        typedDst.myLongLong = typedSrc.myLongLong;
        typedDst.myUnsignedLongLong = typedSrc.myUnsignedLongLong;
        typedDst.myFloat = typedSrc.myFloat;
        typedDst.myDouble = typedSrc.myDouble;
        typedDst.myLongDouble = typedSrc.myLongDouble;
        typedDst.myBoolean = typedSrc.myBoolean;
        // The enum is copied through the current value's own copy_from, and whatever that call
        // returns replaces the field.
        typedDst.myColorEnum = (ColorEnum)typedDst.myColorEnum.copy_from(
            typedSrc.myColorEnum);
        return this;

    }   


    /**
     * Passes an empty description, so the output starts with a ":" header line at indent 0.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Writes a header line when desc is non-null, then one line per field at indent + 1. A null
     * desc drops the header but keeps the field indentation.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();


        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }


        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myChar: ").append(myChar).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWchar: ").append(myWchar).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myOctet: ").append(myOctet).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myInt8: ").append(myInt8).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUint8: ").append(myUint8).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myShort: ").append(myShort).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedShort: ").append(
            myUnsignedShort).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLong: ").append(myLong).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLong: ").append(
            myUnsignedLong).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongLong: ").append(myLongLong).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLongLong: ").append(
            myUnsignedLongLong).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myFloat: ").append(myFloat).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myDouble: ").append(myDouble).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongDouble: ").append(
            myLongDouble).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myBoolean: ").append(myBoolean).append("\n");

        // The enum appends its own block through its toString, labelled with this member name.
        strBuffer.append(myColorEnum.toString(
            "myColorEnum ", indent+1));

        return strBuffer.toString();
    }   
}
