/*
 * Holds one short with value semantics. create() returns an instance whose value is zero. equals
 * compares the short, hashCode is derived from it, and copy_from copies it. toString writes an
 * optional header line and then the indented value.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PrimitiveTypes implements Copyable, Serializable{

    private static final long serialVersionUID = -1899311814L;

    public short  myShort  = (short)0;

    public PrimitiveTypes() {

    }
    public PrimitiveTypes (PrimitiveTypes other) {

        this();
        // A null other makes copy_from throw a NullPointerException when it reads
        // typedSrc.myShort.
        copy_from(other);
    }

    public static Object create() {

        PrimitiveTypes self;
        self = new PrimitiveTypes();
        // Leaves myShort at 0, the same value clear() sets.
        self.clear();
        return self;
    }

    public void clear() {

        myShort  = (short)0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Comparing exact classes means a subclass instance never equals an instance of this
        // class.
        if(getClass() != o.getClass()) {
            return false;
        }

        PrimitiveTypes otherObj = (PrimitiveTypes)o;
        if(myShort != otherObj.myShort) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        // The short is widened to an int, so myShort 5 gives 31 + 5 = 36, and -1 gives 30.
        __result = __prime * __result + (int) myShort;
        return __result;
    }

    public Object copy_from(Object src) {
         // A source of any other type fails here with a ClassCastException.
         PrimitiveTypes typedSrc = (PrimitiveTypes) src;
         PrimitiveTypes typedDst = this;

        typedDst.myShort = typedSrc.myShort;

        return this;
    }

    public String toString(){
          return toString("", 0);
      }

      public String toString(String desc, int indent) {
          StringBuffer strBuffer = new StringBuffer();

          if (desc != null) {
              CdrHelper.printIndent(strBuffer, indent);
              strBuffer.append(desc).append(":\n");
          }

          CdrHelper.printIndent(strBuffer, indent+1);
          // For myShort 7 this appends "myShort: 7" after the indentation for indent + 1.
          strBuffer.append("myShort: ").append(myShort).append("\n");
          return strBuffer.toString();
      }
}
