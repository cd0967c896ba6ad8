/*
 * Holds a struct whose two members are each a two-slot array of sequences, one of strings and one
 * of wide strings, and gives it value semantics. The constructor fills every slot with its own
 * sequence, and the rest of the class depends on that. copy_from writes into those existing
 * sequences, while equals, hashCode and toString read each slot's size and elements. create()
 * builds an instance and clears it; the copy constructor builds one, then copies another's
 * contents in.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.WstringSeq;

import java.io.Serializable;

public class StringSeqArraysTypes implements Copyable, Serializable {
	private static final long serialVersionUID = -353066027L;
	
    // StringSeqArraysTypes Members
    public StringSeq[] myStringArr = new StringSeq[2] ;
    /**
     * Both arrays have two slots, and every loop in the class counts to 2, so the array lengths
     * and those loop bounds must change together.
     */
    public WstringSeq[] myWstringArr = new WstringSeq[2] ;


    public StringSeqArraysTypes() {

        for(int i1__ = 0; i1__ < 2; i1__++) {
            // Each slot gets a separate sequence object constructed with 2. Later copies write
            // into these objects instead of replacing them.
            myStringArr[i1__] = new StringSeq(2);
        }

        for(int i1__ = 0; i1__ < 2; i1__++) {
            myWstringArr[i1__] = new WstringSeq(2);
        }

    }

    public StringSeqArraysTypes(StringSeqArraysTypes other) {

        // this() must run first. copy_from dereferences every slot, and a bare array's slots are
        // null until the constructor body fills them.
        this();
        copy_from(other);
    }


    public static Object create() {
        StringSeqArraysTypes self = new StringSeqArraysTypes();
        // clear() empties the sequences the constructor just made, so create() returns an instance
        // whose four sequences are all empty.
        self.clear();
        return self;
    }

    public void clear() {

        for(int i1__ = 0; i1__ < 2; i1__++) {
            // The arrays are public, so a caller may have nulled a slot. clear skips such a slot
            // and leaves it null rather than refilling it.
            if (myStringArr[i1__] != null) {
                myStringArr[i1__].clear();
            }
        }

        for(int i1__ = 0; i1__ < 2; i1__++) {
            if (myWstringArr[i1__] != null) {
                myWstringArr[i1__].clear();
            }
        }

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // The classes must match exactly, so an instance of a subclass never equals an instance of
        // this class.
        if(getClass() != o.getClass()) {
            return false;
        }

        StringSeqArraysTypes otherObj = (StringSeqArraysTypes)o;

        // Sizes are compared first. Each element of this side is then read at the same index in
        // otherObj.
        for(int i1__ = 0; i1__ < 2; i1__++) {
            if(myStringArr[i1__].size() != otherObj.myStringArr[i1__].size()) {
                return false;
            }
            for(int i__ = 0; i__ < myStringArr[i1__].size(); i__++) {
                if(!myStringArr[i1__].get(i__).equals(otherObj.myStringArr[i1__].get(i__))) {
                    return false;
                }
        
            }
        }

        // The wide string arrays are checked in the same way, but only after every string slot has
        // matched. The first difference found returns false.
        for(int i1__ = 0; i1__ < 2; i1__++) {
            if(myWstringArr[i1__].size() != otherObj.myWstringArr[i1__].size()) {
                return false;
            }
            for(int i__ = 0; i__ < myWstringArr[i1__].size(); i__++) {
                if(!myWstringArr[i1__].get(i__).equals(otherObj.myWstringArr[i1__].get(i__))) {
                    return false;
                }
        
            }
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        // The hash starts at 1 and folds values with 31 in member order. A slot adds its
        // sequence's hash once for each element it holds. If all four sequences are empty, the
        // result stays 1.
        int __result = 1;

        for(int i1__ = 0; i1__ < 2; i1__++) {
            for(int i__ = 0; i__ < myStringArr[i1__].size(); i__++) {
                __result = __prime * __result + myStringArr[i1__].hashCode();
            }
        }

        for(int i1__ = 0; i1__ < 2; i1__++) {
            for(int i__ = 0; i__ < myWstringArr[i1__].size(); i__++) {
                __result = __prime * __result + myWstringArr[i1__].hashCode();
            }
        }

        return __result;
    }

    public Object copy_from(Object src) {

        // A src of another type makes the cast throw ClassCastException. Slots are copied pairwise
        // by index, so both objects need a sequence in every slot.
        StringSeqArraysTypes typedSrc = (StringSeqArraysTypes) src;
        StringSeqArraysTypes typedDst = this;

        for(int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myStringArr[i1__].copy_from(typedSrc.myStringArr[i1__]);
        }

        for(int i1__ = 0; i1__ < 2; i1__++) {
            typedDst.myWstringArr[i1__].copy_from(typedSrc.myWstringArr[i1__]);
        }

        // copy_from returns this, so a container copy can store the result directly.
        return this;
    }


    public String toString() {
        // toString() passes an empty desc, so the output starts with a header line that is only a
        // colon.
        return toString("", 0);
    }


    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc leaves out the header line. Member names are indented one level deeper than
        // the header, and array slots two levels deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }


        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myStringArr:\n");
        for(int i1__ = 0; i1__ < 2; i1__++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            // Each slot prints its bracketed index, then its elements joined by commas, for
            // example "[0]: a, b". An empty slot prints only its index.
            strBuffer.append("["+Integer.toString(i1__)+"]: ");

            for(int i__ = 0; i__ < myStringArr[i1__].size(); i__++) {
                if(i__ != 0) {
                    strBuffer.append(", ");
                }
                strBuffer.append((Object) myStringArr[i1__].get(i__));
            }

            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWstringArr:\n");
        for(int i1__ = 0; i1__ < 2; i1__++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");

            for(int i__ = 0; i__ < myWstringArr[i1__].size(); i__++) {
                if(i__ != 0) {
                    strBuffer.append(", ");
                }
                strBuffer.append((Object) myWstringArr[i1__].get(i__));
            }

            strBuffer.append("\n");
        }


        return strBuffer.toString();
    }

}
