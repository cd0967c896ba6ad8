/*
 * Holds a struct of a string member and a wide string member, both stored as Java String, with
 * value semantics. Both fields start as empty strings, and clear() restores that state. equals,
 * hashCode, copy_from and toString each handle the two fields in member order.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class StringTypes implements Copyable, Serializable {
	private static final long serialVersionUID = -110259302L;
	
    // StringTypes Members
    public String myString = "";
    public String myWstring = "";


    public StringTypes() {

    }

    public StringTypes(StringTypes other) {

        this();
        copy_from(other);
    }


    public static Object create() {
        StringTypes self = new StringTypes();
        self.clear();
        return self;
    }

    public void clear() {

        // clear sets the empty string rather than null, which matches the state the field
        // initializers give.
        myString = "";

        myWstring = "";

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        // Fields are compared with String.equals, so equality is by content, and the first
        // mismatch returns false.
        StringTypes otherObj = (StringTypes)o;

        if(!myString.equals(otherObj.myString)) {
            return false;
        }

        if(!myWstring.equals(otherObj.myWstring)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;

        // With both fields empty, each String hash is 0, so the result is 31 * (31 * 1 + 0) + 0 =
        // 961.
        __result = __prime * __result + myString.hashCode();

        __result = __prime * __result + myWstring.hashCode();

        return __result;
    }

    public Object copy_from(Object src) {

        StringTypes typedSrc = (StringTypes) src;
        StringTypes typedDst = this;

        // Strings are immutable, so assigning the reference is enough to copy the value.
        typedDst.myString = typedSrc.myString;

        typedDst.myWstring = typedSrc.myWstring;


        return this;
    }


    public String toString() {
        return toString("", 0);
    }


    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }


        CdrHelper.printIndent(strBuffer, indent+1);
        // Each value is appended as it stands, on its own line after the indented member name.
        strBuffer.append("myString: ").append(myString).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWstring: ").append(myWstring).append("\n");


        return strBuffer.toString();
    }

}
