/*
 * Holds one sequence of PrimitiveTypes that is always present and one optional sequence that may
 * be null. copy_from, equals, hashCode and toString each treat a null optional field as its own
 * state: it copies as null, compares equal only to null, adds nothing to the hash and prints as
 * "null". clear empties the required sequence and drops the optional one.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class OtherSequenceTypes implements com.lornevex.dds.infrastructure.Copyable, java.io.Serializable{

    private static final long serialVersionUID = -1678752957L;

    /**
     * Allocated at construction with an initial maximum of 2; neither clear nor copy_from ever
     * sets it to null.
     */
    public  PrimitiveTypesSeq myPrimitiveTypesSeq =
        new PrimitiveTypesSeq(2);

    /**
     * Optional: null means the sequence is absent.
     */
    public  PrimitiveTypesSeq myPrimitiveTypesSeqPtr;


    public OtherSequenceTypes() {

        myPrimitiveTypesSeqPtr = null;

    } 

    public OtherSequenceTypes(OtherSequenceTypes other) {

        this();
        copy_from(other);
    } 

    public static Object create() {

        OtherSequenceTypes self;
        self = new  OtherSequenceTypes();
        self.clear();
        return self;

    }

    public void clear() {


        if (myPrimitiveTypesSeq != null) {
            myPrimitiveTypesSeq.clear();
        }

        // clear drops the optional sequence instead of emptying it, so a cleared object does not
        // equal one that holds an empty optional sequence.
        myPrimitiveTypesSeqPtr = null;


    }


    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OtherSequenceTypes otherObj = (OtherSequenceTypes)o;



        if(!myPrimitiveTypesSeq.equals(otherObj.myPrimitiveTypesSeq)) {
            return false;
        }
        // If exactly one side is null, the objects are unequal; if both are null, the check falls
        // through toward equality.
        if((myPrimitiveTypesSeqPtr == null && otherObj.myPrimitiveTypesSeqPtr != null) || (myPrimitiveTypesSeqPtr != null && otherObj.myPrimitiveTypesSeqPtr == null)) {
            return false;
        }
        if(myPrimitiveTypesSeqPtr != null && !myPrimitiveTypesSeqPtr.equals(otherObj.myPrimitiveTypesSeqPtr)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + myPrimitiveTypesSeq.hashCode();
        // A null optional field adds nothing, so the result is 31*(31+h(seq)) when present and
        // 31+h(seq) when absent.
        if(myPrimitiveTypesSeqPtr!=null) {
            result = prime * result + myPrimitiveTypesSeqPtr.hashCode();
        }
        return result;
    }

    // --- Copyable: -------------------------------------------------------- 

    public Object copy_from(Object src) {

        OtherSequenceTypes typedSrc = (OtherSequenceTypes) src;
        OtherSequenceTypes typedDst = this;

        typedDst.myPrimitiveTypesSeq.copy_from(typedSrc.myPrimitiveTypesSeq);

        // Allocates a destination sequence, with the same initial maximum of 2, only when the
        // source has one and the destination does not, so the copy below never targets null.
        if (typedDst.myPrimitiveTypesSeqPtr == null && typedSrc.myPrimitiveTypesSeqPtr != null) typedDst.myPrimitiveTypesSeqPtr = new PrimitiveTypesSeq(2);
        if (typedSrc.myPrimitiveTypesSeqPtr != null) {
            typedDst.myPrimitiveTypesSeqPtr.copy_from(typedSrc.myPrimitiveTypesSeqPtr);
        } else {
            // When the source has no sequence, the destination is set to absent too, dropping any
            // sequence it held.
            typedDst.myPrimitiveTypesSeqPtr = null;
        }


        return this;
    }

    public String toString(){
        return toString("", 0);
    }   

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent+1);        

        strBuffer.append("myPrimitiveTypesSeq:\n");
        for(int myPrimitiveTypesSeqIndex = 0; myPrimitiveTypesSeqIndex < myPrimitiveTypesSeq.size(); ++myPrimitiveTypesSeqIndex) {
            strBuffer.append(myPrimitiveTypesSeq.get(myPrimitiveTypesSeqIndex).toString(java.lang.Integer.toString(myPrimitiveTypesSeqIndex),indent+2));
        }
        // The optional field gets its own header at indent+1 either way, so a reader can tell an
        // empty sequence from a missing one.
        if (myPrimitiveTypesSeqPtr != null) {
            com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myPrimitiveTypesSeqPtr:\n");
            for(int myPrimitiveTypesSeqPtrIndex = 0; myPrimitiveTypesSeqPtrIndex < myPrimitiveTypesSeqPtr.size(); ++myPrimitiveTypesSeqPtrIndex) {
                strBuffer.append(myPrimitiveTypesSeqPtr.get(myPrimitiveTypesSeqPtrIndex).toString(java.lang.Integer.toString(myPrimitiveTypesSeqPtrIndex),indent+2));
            }
        } else {
            com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myPrimitiveTypesSeqPtr: null\n");
        }

        return strBuffer.toString();
    }

}
