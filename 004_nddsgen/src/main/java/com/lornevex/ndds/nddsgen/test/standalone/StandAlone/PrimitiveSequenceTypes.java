/*
 * Holds sixteen public sequence fields of primitive and ColorEnum elements and gives them value
 * behaviour: clearing, field-by-field equality and hashing, copying into an existing instance, and
 * an indented text dump. Every method walks the fields in the same declaration order, which is
 * also the member order built in PrimitiveSequenceTypesTypeCode. create() and copy_from are the
 * pair PrimitiveSequenceTypesSeq uses to make and fill elements. copy_from writes into the
 * sequence objects this instance already holds rather than assigning new ones to the fields.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongDoubleSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.WcharSeq;

import java.io.Serializable;

public class PrimitiveSequenceTypes implements Copyable, Serializable
{
    private static final long serialVersionUID = -869015174L;

    /**
     * Each field starts as a new sequence built with the int 2; the same 2 is written separately
     * as the first TypeCode argument of each member in PrimitiveSequenceTypesTypeCode, so editing
     * one does not change the other.
     */
    public CharSeq myCharSeq = new CharSeq(((int)2));
    public WcharSeq myWcharSeq = new WcharSeq(((int)2));
    /**
     * Octet, int8 and uint8 all use ByteSeq here, as the short, int and long pairs share one Java
     * type each; within this class they differ only by field name, and the element kind each
     * carries is set by its TypeCode member (for example TC_OCTET, TC_INT8, TC_UINT8).
     */
    public ByteSeq myOctetSeq = new ByteSeq((int)2);
    public ByteSeq myInt8Seq = new ByteSeq ((int)2);
    public ByteSeq myUint8Seq = new ByteSeq ((int)2);
    public ShortSeq myShortSeq = new ShortSeq((int)2);
    public ShortSeq myUnsignedShortSeq = new ShortSeq((int)2);
    public IntSeq myLongSeq = new IntSeq((int)2);
    public IntSeq myUnsignedLongSeq = new IntSeq((int)2);
    public LongSeq myLongLongSeq = new LongSeq((int)2);
    public LongSeq myUnsignedLongLongSeq = new LongSeq((int)2);
    public FloatSeq myFloatSeq = new FloatSeq(((int)2));
    public DoubleSeq myDoubleSeq = new DoubleSeq(((int)2));
    public LongDoubleSeq myLongDoubleSeq = new LongDoubleSeq(((int)2));
    public BooleanSeq myBooleanSeq = new BooleanSeq(((int)2));
    public ColorEnumSeq myColorEnumSeq = new ColorEnumSeq(((int)2));

    /**
     * Does no work of its own; the field initializers run first and give every field a fresh
     * sequence.
     */
    public PrimitiveSequenceTypes() {

    }

    /**
     * Builds fresh fields and then copies other into them, so the new object shares no sequence
     * objects with other; a null other throws NullPointerException inside copy_from.
     */
    public PrimitiveSequenceTypes(PrimitiveSequenceTypes other) {

        this();
        copy_from(other);

    }

    /**
     * Returns Object rather than the concrete type, so callers such as
     * PrimitiveSequenceTypesSeq.copy_from cast the result; clear() runs after construction so a
     * created instance passes through the same reset as a reused one.
     */
    public static Object create() {

        PrimitiveSequenceTypes self;
        self = new  PrimitiveSequenceTypes();
        self.clear();
        return self;

    }

    /**
     * Guards each field against null because the fields are public and may have been reassigned;
     * equals, hashCode, copy_from and toString dereference the fields unguarded and require all
     * sixteen to be non-null.
     */
    public void clear() {

        if (myCharSeq != null) {
            myCharSeq.clear();
        }
        if (myWcharSeq != null) {
            myWcharSeq.clear();
        }
        if (myOctetSeq != null) {
            myOctetSeq.clear();
        }
        if (myInt8Seq != null) {
            myInt8Seq.clear();
        }
        if (myUint8Seq != null) {
            myUint8Seq.clear();
        }
        if (myShortSeq != null) {
            myShortSeq.clear();
        }
        if (myUnsignedShortSeq != null) {
            myUnsignedShortSeq.clear();
        }
        if (myLongSeq != null) {
            myLongSeq.clear();
        }
        if (myUnsignedLongSeq != null) {
            myUnsignedLongSeq.clear();
        }
        if (myLongLongSeq != null) {
            myLongLongSeq.clear();
        }
        if (myUnsignedLongLongSeq != null) {
            myUnsignedLongLongSeq.clear();
        }
        if (myFloatSeq != null) {
            myFloatSeq.clear();
        }
        if (myDoubleSeq != null) {
            myDoubleSeq.clear();
        }
        if (myLongDoubleSeq != null) {
            myLongDoubleSeq.clear();
        }
        if (myBooleanSeq != null) {
            myBooleanSeq.clear();
        }
        if (myColorEnumSeq != null) {
            myColorEnumSeq.clear();
        }

    }
    /**
     * Uses getClass() rather than instanceof, so a subclass instance is never equal to a
     * PrimitiveSequenceTypes; fields are compared in declaration order and the first unequal one
     * returns false, with each comparison defined by that sequence class's own equals.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }        

        if(getClass() != o.getClass()) {
            return false;
        }

        PrimitiveSequenceTypes otherObj = (PrimitiveSequenceTypes)o;

        if(!myCharSeq.equals(otherObj.myCharSeq)) {
            return false;
        }
        if(!myWcharSeq.equals(otherObj.myWcharSeq)) {
            return false;
        }
        if(!myOctetSeq.equals(otherObj.myOctetSeq)) {
            return false;
        }
        if(!myInt8Seq.equals(otherObj.myInt8Seq)) {
            return false;
        }
        if(!myUint8Seq.equals(otherObj.myUint8Seq)) {
            return false;
        }
        if(!myShortSeq.equals(otherObj.myShortSeq)) {
            return false;
        }
        if(!myUnsignedShortSeq.equals(otherObj.myUnsignedShortSeq)) {
            return false;
        }
        if(!myLongSeq.equals(otherObj.myLongSeq)) {
            return false;
        }
        if(!myUnsignedLongSeq.equals(otherObj.myUnsignedLongSeq)) {
            return false;
        }
        if(!myLongLongSeq.equals(otherObj.myLongLongSeq)) {
            return false;
        }
        if(!myUnsignedLongLongSeq.equals(otherObj.myUnsignedLongLongSeq)) {
            return false;
        }
        if(!myFloatSeq.equals(otherObj.myFloatSeq)) {
            return false;
        }
        if(!myDoubleSeq.equals(otherObj.myDoubleSeq)) {
            return false;
        }
        if(!myLongDoubleSeq.equals(otherObj.myLongDoubleSeq)) {
            return false;
        }
        if(!myBooleanSeq.equals(otherObj.myBooleanSeq)) {
            return false;
        }
        if(!myColorEnumSeq.equals(otherObj.myColorEnumSeq)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the sixteen field hashes in the same order as equals with the 31-multiplier scheme,
     * letting int overflow wrap. With field hashes h1 and h2 the first two steps give 31*1+h1 =
     * 31+h1, then 31*(31+h1)+h2 = 961+31*h1+h2, so reordering these lines changes every hash
     * value.
     */
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        __result = __prime * __result + myCharSeq.hashCode();
        __result = __prime * __result + myWcharSeq.hashCode();
        __result = __prime * __result + myOctetSeq.hashCode();
        __result = __prime * __result + myInt8Seq.hashCode();
        __result = __prime * __result + myUint8Seq.hashCode();
        __result = __prime * __result + myShortSeq.hashCode();
        __result = __prime * __result + myUnsignedShortSeq.hashCode();
        __result = __prime * __result + myLongSeq.hashCode();
        __result = __prime * __result + myUnsignedLongSeq.hashCode();
        __result = __prime * __result + myLongLongSeq.hashCode();
        __result = __prime * __result + myUnsignedLongLongSeq.hashCode();
        __result = __prime * __result + myFloatSeq.hashCode();
        __result = __prime * __result + myDoubleSeq.hashCode();
        __result = __prime * __result + myLongDoubleSeq.hashCode();
        __result = __prime * __result + myBooleanSeq.hashCode();
        __result = __prime * __result + myColorEnumSeq.hashCode();

        return __result;
    }
    
    /**
     * Copies each field of src into this object's existing sequence by calling that sequence's own
     * copy_from, leaving the field references unchanged. A src that is not a
     * PrimitiveSequenceTypes throws ClassCastException at the cast, and null throws
     * NullPointerException at the first field access. Returns this so callers can store the
     * result, as the sequence class does with set(i, ...).
     */
    public Object copy_from(Object src) {

        PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) src;
        PrimitiveSequenceTypes typedDst = this;
        typedDst.myCharSeq.copy_from(typedSrc.myCharSeq);
        typedDst.myWcharSeq.copy_from(typedSrc.myWcharSeq);
        typedDst.myOctetSeq.copy_from(typedSrc.myOctetSeq);
        typedDst.myInt8Seq.copy_from(typedSrc.myInt8Seq);
        typedDst.myUint8Seq.copy_from(typedSrc.myUint8Seq);
        typedDst.myShortSeq.copy_from(typedSrc.myShortSeq);
        typedDst.myUnsignedShortSeq.copy_from(typedSrc.myUnsignedShortSeq);
        typedDst.myLongSeq.copy_from(typedSrc.myLongSeq);
        typedDst.myUnsignedLongSeq.copy_from(typedSrc.myUnsignedLongSeq);
        typedDst.myLongLongSeq.copy_from(typedSrc.myLongLongSeq);
        typedDst.myUnsignedLongLongSeq.copy_from(typedSrc.myUnsignedLongLongSeq);
        typedDst.myFloatSeq.copy_from(typedSrc.myFloatSeq);
        typedDst.myDoubleSeq.copy_from(typedSrc.myDoubleSeq);
        typedDst.myLongDoubleSeq.copy_from(typedSrc.myLongDoubleSeq);
        typedDst.myBooleanSeq.copy_from(typedSrc.myBooleanSeq);
        typedDst.myColorEnumSeq.copy_from(typedSrc.myColorEnumSeq);

        return this;
    }

    /**
     * Passes an empty, non-null desc, so the output still starts with an indent and a header line
     * holding just a colon.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Produces one line per field at indent+1 with elements separated by ", ", and an empty
     * sequence leaves only the label; a null desc omits the header line entirely. Example with
     * desc "x", indent 0 and myCharSeq holding a and b: a header "x:" followed by a myCharSeq line
     * listing a, b.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }


        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myCharSeq: ");
        for(int i__ = 0; i__< myCharSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myCharSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myWcharSeq: ");
        for(int i__ = 0; i__< myWcharSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myWcharSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myOctetSeq: ");
        for(int i__ = 0; i__< myOctetSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myOctetSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myInt8Seq: ");
        for(int i__ = 0; i__< myInt8Seq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myInt8Seq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUint8Seq: ");
        for(int i__ = 0; i__< myUint8Seq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myUint8Seq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myShortSeq: ");
        for(int i__ = 0; i__< myShortSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myShortSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedShortSeq: ");
        for(int i__ = 0; i__< myUnsignedShortSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myUnsignedShortSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongSeq: ");
        for(int i__ = 0; i__< myLongSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myLongSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedLongSeq: ");
        for(int i__ = 0; i__< myUnsignedLongSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myUnsignedLongSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongLongSeq: ");
        for(int i__ = 0; i__< myLongLongSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myLongLongSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedLongLongSeq: ");
        for(int i__ = 0; i__< myUnsignedLongLongSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myUnsignedLongLongSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myFloatSeq: ");
        for(int i__ = 0; i__< myFloatSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myFloatSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myDoubleSeq: ");
        for(int i__ = 0; i__< myDoubleSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myDoubleSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongDoubleSeq: ");
        for(int i__ = 0; i__< myLongDoubleSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myLongDoubleSeq.get(i__));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myBooleanSeq: ");
        for(int i__ = 0; i__< myBooleanSeq.size(); i__++) {
            if (i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append(myBooleanSeq.get(i__));
        }
        strBuffer.append("\n");

        // ColorEnum elements are not joined with commas: each is rendered by its own toString with
        // its index as the description and indent+2, so entries nest one level deeper than the
        // other fields' values; a null element throws NullPointerException here.
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myColorEnumSeq:\n");
        for(int i__ = 0; i__< myColorEnumSeq.size(); i__++) {
            strBuffer.append(myColorEnumSeq.get(i__).toString(Integer.toString(i__), indent + 2));
        }

        return strBuffer.toString();
    }
}
