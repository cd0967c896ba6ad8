/*
 * Holds a fixed two-element array of PrimitiveTypes and gives it value semantics: a deep copy
 * through copy_from, element-wise equals and hashCode, clear, and an indented text dump. The
 * constructor fills both slots, and every other method relies on the elements being non-null.
 * create() builds an instance and then clears it; the copy constructor builds one and then copies
 * into it.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class OtherArraysTypes implements com.lornevex.dds.infrastructure.Copyable, java.io.Serializable{

    private static final long serialVersionUID = -2027047119L;

    /**
     * The length 2 matches the loop bound hard-coded in every method.
     */
    public PrimitiveTypes myPrimitiveTypesArr[] = 
        new PrimitiveTypes[2];


    public OtherArraysTypes() {

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // Each slot gets its own element, so copy_from and clear always have an object to work
            // on.
            myPrimitiveTypesArr[myPrimitiveTypesArrIndex] = 
                (PrimitiveTypes)PrimitiveTypes.create();
        }


    } 

    public OtherArraysTypes(OtherArraysTypes other) {

        // this() must run first so both slots exist before copy_from writes into them.
        this();
        copy_from(other);
    } 

    public static Object create() {

        OtherArraysTypes self;
        self = new  OtherArraysTypes();
        // clear resets each element's contents but keeps the element objects in place.
        self.clear();
        return self;

    }

    public void clear() {

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            if (myPrimitiveTypesArr[myPrimitiveTypesArrIndex] != null) {
                myPrimitiveTypesArr[myPrimitiveTypesArrIndex].clear();
            }
        }


    }


    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Because this compares getClass, an instance of a subclass never equals an instance of
        // this class.
        if(getClass() != o.getClass()) {
            return false;
        }

        OtherArraysTypes otherObj = (OtherArraysTypes)o;

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            if(!myPrimitiveTypesArr[myPrimitiveTypesArrIndex].equals(otherObj.myPrimitiveTypesArr[myPrimitiveTypesArrIndex])) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // With two elements, the result is 31*(31+h0)+h1, which equals 961+31*h0+h1.
            result = prime * result + myPrimitiveTypesArr[myPrimitiveTypesArrIndex].hashCode();
        }
        return result;
    }

    // --- Copyable: -------------------------------------------------------- 

    public Object copy_from(Object src) {

        // src must be an OtherArraysTypes; any other type throws ClassCastException here.
        OtherArraysTypes typedSrc = (OtherArraysTypes) src;
        OtherArraysTypes typedDst = this;

        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // Each slot is overwritten with whatever the element's copy_from returns.
            typedDst.myPrimitiveTypesArr[myPrimitiveTypesArrIndex] = (PrimitiveTypes)typedDst.myPrimitiveTypesArr[myPrimitiveTypesArrIndex].copy_from(typedSrc.myPrimitiveTypesArr[myPrimitiveTypesArrIndex]);
        }


        return this;
    }

    public String toString(){
        return toString("", 0);
    }   

    public String toString(String desc, int indent) {

        StringBuffer strBuffer = new StringBuffer();        

        // Passing null as desc skips the header; toString() passes "", so it prints a header made
        // of ":" alone.
        if (desc != null) {
            com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent+1);        

        strBuffer.append("myPrimitiveTypesArr:\n");
        for(int myPrimitiveTypesArrIndex = 0; myPrimitiveTypesArrIndex < 2; ++myPrimitiveTypesArrIndex) {
            // Each element prints under the label "[0]" or "[1]", two indent levels deeper than
            // desc.
            strBuffer.append(myPrimitiveTypesArr[myPrimitiveTypesArrIndex].toString("[" + java.lang.Integer.toString(myPrimitiveTypesArrIndex) + "]",indent+2));
        }

        return strBuffer.toString();
    }

}
