/*
 * Holds a struct with a single PrimitiveTypes member and gives it value semantics: create resets
 * the member through clear, copy_from copies into the existing member, equals and hashCode both
 * depend only on that member, and toString prints it indented under an optional label.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OtherTypes implements Copyable, Serializable{

    private static final long serialVersionUID = 480770716L;

    public PrimitiveTypes myPt = (PrimitiveTypes) PrimitiveTypes.create();

    public OtherTypes() {
    }   
    /**
     * Starts from a fresh default member via this() and then deep-copies other into it.
     */
    public OtherTypes (OtherTypes other) {

        this();
        copy_from(other);
    }

    public static Object create() {

        OtherTypes self;
        self = new  OtherTypes();
        self.clear();
        return self;

    }

    public void clear() {

        if (myPt != null) {
            myPt.clear();
        }

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }        

        // Exact class comparison rather than instanceof, so a subclass instance never equals an
        // OtherTypes.
        if(getClass() != o.getClass()) {
            return false;
        }

        OtherTypes otherObj = (OtherTypes)o;

        if( !myPt.equals(otherObj.myPt)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;

        // Yields 31 + myPt.hashCode(), so equal objects get equal hashes, because equals also
        // looks only at myPt.
        __result = __prime * __result + myPt.hashCode(); 
        return __result;
    }

    // -----------------------------------------------------------------------
    // Public Operators
    // -----------------------------------------------------------------------

    public Object copy_from(Object src) {

        OtherTypes typedSrc = (OtherTypes) src;
        OtherTypes typedDst = this;

        typedDst.myPt = (PrimitiveTypes)typedDst.myPt.copy_from(typedSrc.myPt);   

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the label line; the member is still printed one level deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(myPt.toString("myPt ", indent+1));   

        return strBuffer.toString();
    }

}
