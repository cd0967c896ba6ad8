/*
 * Holds one sequence of shorts and gives it value semantics: copying, equality, hashing and
 * indented text output. create() returns a new instance whose sequence has been cleared. The copy
 * constructor and copy_from both copy the source's sequence contents into this instance's own
 * ShortSeq. toString(desc, indent) writes an optional header line, then the elements separated by
 * commas.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.ShortSeq;

import java.io.Serializable;

public class PrimitiveSequenceTypes implements Copyable, Serializable{

    private static final long serialVersionUID = -1031893564L;

    /**
     * Allocated when the object is constructed, so every fresh instance starts with a non-null
     * sequence.
     */
    public ShortSeq myShortSeq =
    new ShortSeq(2);

    public PrimitiveSequenceTypes() {

    }
    public PrimitiveSequenceTypes (PrimitiveSequenceTypes other) {

        // this() runs the field initializer first, so myShortSeq exists before copy_from writes
        // into it.
        this();
        copy_from(other);
    }

    public static Object create() {

        PrimitiveSequenceTypes self;
        self = new PrimitiveSequenceTypes();
        // Empties the sequence, so the returned object holds zero elements.
        self.clear();
        return self;
    }

    public void clear() {

        if (myShortSeq != null) {
            myShortSeq.clear();
        }

    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if(getClass() != o.getClass()) {
            return false;
        }

        PrimitiveSequenceTypes otherObj = (PrimitiveSequenceTypes)o;
        if(!myShortSeq.equals(otherObj.myShortSeq)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // Starts from 31 * 1, so the result is 31 plus the sequence's own hash code.
        __result = __prime * __result + myShortSeq.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {
         PrimitiveSequenceTypes typedSrc = (PrimitiveSequenceTypes) src;
         PrimitiveSequenceTypes typedDst = this;

        // The reference in this object is not reassigned; only the contents of its existing
        // sequence change.
        typedDst.myShortSeq.copy_from(typedSrc.myShortSeq);

        return this;
    }

    public String toString(){
          // An empty, non-null desc still prints a header, so elements 1 and 2 give ":" on one
          // line and then "myShortSeq: 1, 2" at indent 1.
          return toString("", 0);
      }

      public String toString(String desc, int indent) {
          StringBuffer strBuffer = new StringBuffer();

          // A null desc skips the header line entirely.
          if (desc != null) {
              CdrHelper.printIndent(strBuffer, indent);
              strBuffer.append(desc).append(":\n");
          }

          CdrHelper.printIndent(strBuffer, indent+1);
          strBuffer.append("myShortSeq: ");
          for(int i__=0; i__ < ((myShortSeq)).size(); ++i__){
              if (i__ != 0) strBuffer.append(", ");
              strBuffer.append(((ShortSeq)myShortSeq).get(i__));
          }
          strBuffer.append("\n");
          return strBuffer.toString();
      }
}
