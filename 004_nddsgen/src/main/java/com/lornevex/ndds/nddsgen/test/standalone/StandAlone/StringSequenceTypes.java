/*
 * Holds a struct with one string sequence and one wide string sequence, with value semantics for
 * copying, comparing, hashing and printing. Both sequences are created with the object, and the
 * class itself never replaces them. copy_from and clear work on them in place, and equals and
 * hashCode delegate to the sequences' own methods. create() returns a fresh instance with both
 * sequences cleared.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.WstringSeq;

import java.io.Serializable;

public class StringSequenceTypes implements Copyable, Serializable {
	private static final long serialVersionUID = -498623999L;
	
    // StringSequenceTypes Members
    public StringSeq myStringSeq = new StringSeq(2);
    /**
     * The field initializers create both sequences, so even the empty constructor leaves an
     * instance ready for copy_from.
     */
    public WstringSeq myWstringSeq = new WstringSeq(2);


    public StringSequenceTypes() {

    }

    public StringSequenceTypes(StringSequenceTypes other) {

        // The field initializers have already run, so this() adds nothing more. copy_from then
        // fills the existing sequences from other.
        this();
        copy_from(other);
    }


    public static Object create() {
        StringSequenceTypes self = new StringSequenceTypes();
        self.clear();
        return self;
    }

    public void clear() {

        // The fields are public and a caller may have nulled them. clear leaves a null field as it
        // is.
        if(myStringSeq != null) {
            myStringSeq.clear();
        }

        if(myWstringSeq != null) {
            myWstringSeq.clear();
        }

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        StringSequenceTypes otherObj = (StringSequenceTypes)o;

        // Equality is delegated to each sequence's equals, in member order, and stops at the first
        // mismatch.
        if(!myStringSeq.equals(otherObj.myStringSeq)) {
            return false;
        }

        if(!myWstringSeq.equals(otherObj.myWstringSeq)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        // The hash starts at 1 and folds each member's hash with 31, giving 31 * (31 + h1) + h2,
        // where h1 and h2 are the two sequences' hashes.
        int __result = 1;

        __result = __prime * __result + myStringSeq.hashCode();

        __result = __prime * __result + myWstringSeq.hashCode();

        return __result;
    }

    public Object copy_from(Object src) {

        StringSequenceTypes typedSrc = (StringSequenceTypes) src;
        StringSequenceTypes typedDst = this;

        // The destination keeps its own sequence objects and takes only their contents from src.
        typedDst.myStringSeq.copy_from(typedSrc.myStringSeq);

        typedDst.myWstringSeq.copy_from(typedSrc.myWstringSeq);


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
        // Each sequence prints on one line after its name, with elements joined by commas. An
        // empty sequence prints only the name.
        strBuffer.append("myStringSeq: ");

        for(int i__ = 0; i__ < myStringSeq.size(); i__++) {
            if(i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append((Object) myStringSeq.get(i__));
        }

        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWstringSeq: ");

        for(int i__ = 0; i__ < myWstringSeq.size(); i__++) {
            if(i__ != 0) {
                strBuffer.append(", ");
            }
            strBuffer.append((Object) myWstringSeq.get(i__));
        }

        strBuffer.append("\n");


        return strBuffer.toString();
    }

}
