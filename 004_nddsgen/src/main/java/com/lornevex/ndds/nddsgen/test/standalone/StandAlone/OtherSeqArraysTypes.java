/*
 * Holds a fixed array of two PrimitiveTypesSeq sequences, each created with an initial maximum of
 * 2, and gives it value semantics. equals and toString walk each sequence element by element.
 * copy_from copies into the existing sequences in place, and clear empties them while keeping the
 * sequence objects. All methods assume both array slots are non-null, which only the constructor
 * sets up.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class OtherSeqArraysTypes implements com.lornevex.dds.infrastructure.Copyable, java.io.Serializable{

    private static final long serialVersionUID = 763958L;

    public PrimitiveTypesSeq myPrimitiveTypesArr[] = 
        new PrimitiveTypesSeq[2];


    public OtherSeqArraysTypes() {

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // An initial maximum of 2 per sequence, the same bound the type code declares.
            myPrimitiveTypesArr[myPrimitiveTypesArrIndex] = new PrimitiveTypesSeq(2);
        }


    } 

    public OtherSeqArraysTypes(OtherSeqArraysTypes other) {

        this();
        // this() supplies the sequences that copy_from then copies into.
        copy_from(other);
    } 

    public static Object create() {

        OtherSeqArraysTypes self;
        self = new  OtherSeqArraysTypes();
        self.clear();
        return self;

    }

    public void clear() {

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            if (myPrimitiveTypesArr[myPrimitiveTypesArrIndex] != null) {
                // Empties each sequence but leaves the sequence object in its slot.
                myPrimitiveTypesArr[myPrimitiveTypesArrIndex].clear();
            }
        }


    }


    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OtherSeqArraysTypes otherObj = (OtherSeqArraysTypes)o;

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // The size check comes first, so the element loop below never reads past the end of
            // the other sequence.
            if(myPrimitiveTypesArr[myPrimitiveTypesArrIndex].size() != otherObj.myPrimitiveTypesArr[myPrimitiveTypesArrIndex].size()) {
                return false;
            }
            // Elements are compared in order, so the same PrimitiveTypes values in a different
            // order count as unequal.
            for(int myPrimitiveTypesSeqIndex = 0; myPrimitiveTypesSeqIndex < myPrimitiveTypesArr[myPrimitiveTypesArrIndex].size(); ++myPrimitiveTypesSeqIndex) {
                if(!myPrimitiveTypesArr[myPrimitiveTypesArrIndex].get(myPrimitiveTypesSeqIndex).equals(otherObj.myPrimitiveTypesArr[myPrimitiveTypesArrIndex].get(myPrimitiveTypesSeqIndex))) {
                    return false;
                }
            }
        }

        return true;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            for(int myPrimitiveTypesSeqIndex = 0; myPrimitiveTypesSeqIndex < myPrimitiveTypesArr[myPrimitiveTypesArrIndex].size(); ++myPrimitiveTypesSeqIndex) {
                // The hash of the whole sequence is added once for each element it holds, so empty
                // sequences add nothing and two empty sequences leave the result at 1. For
                // example, sizes 1 and 0 give 31+hs0.
                result = prime * result + myPrimitiveTypesArr[myPrimitiveTypesArrIndex].hashCode();
            }
        }
        return result;
    }

    // --- Copyable: -------------------------------------------------------- 

    public Object copy_from(Object src) {

        OtherSeqArraysTypes typedSrc = (OtherSeqArraysTypes) src;
        OtherSeqArraysTypes typedDst = this;

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // Copies in place into the existing destination sequence; the slot keeps the same
            // object, so the return value is not used.
            typedDst.myPrimitiveTypesArr[myPrimitiveTypesArrIndex].copy_from(typedSrc.myPrimitiveTypesArr[myPrimitiveTypesArrIndex]);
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

        strBuffer.append("myPrimitiveTypesArr:\n");
        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent+2);
            // Each array slot gets an "[i]:" header, and its elements print beneath it at
            // indent+4, labeled by their index in the sequence.
            strBuffer.append("[" + java.lang.Integer.toString(myPrimitiveTypesArrIndex) + "]:\n");
            for(int myPrimitiveTypesSeqIndex = 0; myPrimitiveTypesSeqIndex < myPrimitiveTypesArr[myPrimitiveTypesArrIndex].size(); ++myPrimitiveTypesSeqIndex) {
                strBuffer.append(myPrimitiveTypesArr[myPrimitiveTypesArrIndex].get(myPrimitiveTypesSeqIndex).toString(java.lang.Integer.toString(myPrimitiveTypesSeqIndex),indent+4));
            }
        }

        return strBuffer.toString();
    }

}
