/*
 * Holds two fixed arrays of two strings each, one for narrow and one for wide strings, with the
 * same value semantics as PrimitiveTypes. The constructor and clear put "" in every slot. equals
 * and hashCode walk both arrays element by element, copy_from copies the references from another
 * instance, and toString prints each array on one line. Every loop assumes length 2 and non-null
 * elements, which the constructor and clear set up.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class StringArraysTypes implements Copyable, Serializable
{

    private static final long serialVersionUID = -1431535106L;

    /**
     * A Java String covers wide text too, so both arrays share the same element type.
     */
    public String[] myStringArr = 
        new String[2];
    public String[] myWstringArr = 
        new String[2];

    public StringArraysTypes() {

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            myStringArr[i1__] = "";
        }

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            myWstringArr[i1__] = "";
        }
    }


    public StringArraysTypes(StringArraysTypes other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        StringArraysTypes self;
        self = new  StringArraysTypes();
        self.clear();

        return self;
    }

    public void clear() {

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            myStringArr[i1__] = "";
        }

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            myWstringArr[i1__] = "";
        }
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        } 

        if(getClass() != o.getClass()) {
            return false;
        }

        StringArraysTypes otherObj = (StringArraysTypes)o;
        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            // Calls equals on this side's element, so a null element here would throw
            // NullPointerException.
            if(!this.myStringArr[i1__].equals(otherObj.myStringArr[i1__])) {
                return false;
            }
        }

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            if(!this.myWstringArr[i1__].equals(otherObj.myWstringArr[i1__])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds both arrays in order with 31 * result + element hash. For the all-empty default each
     * "" hashes to 0, giving 31^4 = 923521.
     */
    public int hashCode() {

        final int __prime = 31;
        int __result = 1;
        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            __result = __prime * __result + this.myStringArr[i1__].hashCode();
        }

        for(int i1__ = 0;
        i1__ < 2;
        ++i1__) {
            __result = __prime * __result + this.myWstringArr[i1__].hashCode();
        }


        return __result;
    }

    public Object copy_from(Object src) {

        StringArraysTypes typedSrc = (StringArraysTypes) src;
        StringArraysTypes typedDst = this;

        // Copies String references, which is enough because Strings are immutable. The destination
        // array must be at least as long as the source, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(typedSrc.myStringArr,0,typedDst.myStringArr,0,typedSrc.myStringArr.length);

        System.arraycopy(typedSrc.myWstringArr,0,typedDst.myWstringArr,0,typedSrc.myWstringArr.length);
        return this;

    }   


    public String toString(){
        return toString("", 0);
    }

    /**
     * Each array prints as its elements followed by ", ", trailing separator included, for example
     * "myStringArr: a, b, ".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();


        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }


        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myStringArr: ");
        for(int i1__ = 0; i1__ < 2; ++i1__){
            strBuffer.append(myStringArr[i1__]).append(", ");
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWstringArr: ");
        for(int i1__ = 0; i1__ < 2; ++i1__){
            strBuffer.append(myWstringArr[i1__]).append(", ");
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }   
}
