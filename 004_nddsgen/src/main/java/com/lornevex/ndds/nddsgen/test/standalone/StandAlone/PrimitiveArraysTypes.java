package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class  PrimitiveArraysTypes implements Copyable, Serializable{

    private static final long serialVersionUID = 295800169L;
    
    public  char[] 
        myCharArr = new char[2];
    public  char[] myWcharArr = new char[2];
    public  byte[] myOctetArr = new byte[2];
    public  byte[] myInt8Arr = new byte[2];
    public  byte[] myUint8Arr = new byte[2];
    public  short[] myShortArr = new short[2];
    public  short[] myUnsignedShortArr = new short[2];
    public  int[] myLongArr = new int[2];
    public  int[] myUnsignedLongArr = new int[2];
    public  long[] myLongLongArr = new long[2];
    public  long[]
        myUnsignedLongLongArr = new long[2];
    public  float[] myFloatArr = new float[2];
    public  double[] myDoubleArr = new double[2];
    public  double[] myLongDoubleArr = new double[2];
    public  boolean[] myBooleanArr = new boolean[2];
    public  ColorEnum[] myColorEnumArr = new ColorEnum[2];

    public PrimitiveArraysTypes() {










            for (int i1__ = 0; i1__ < 2;++i1__) {
                
                myColorEnumArr[i1__] = ColorEnum.create();

            
        }

        
    }
    
    public PrimitiveArraysTypes (PrimitiveArraysTypes other) {
        

        this();

        
        copy_from(other);
    }

    public static Object create() {
        PrimitiveArraysTypes self;
        self = new  PrimitiveArraysTypes();
        self.clear();
        return self;
        
    }    
    
    public void clear() {



        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myCharArr[i1__] = '\u0000';

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myWcharArr[i1__] = '\u0000';

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myOctetArr[i1__] = 0;

            
        }
        
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myInt8Arr[i1__] = 0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myUint8Arr[i1__] = 0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myShortArr[i1__] = 0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myUnsignedShortArr[i1__] = 0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myLongArr[i1__] = 0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myUnsignedLongArr[i1__] = 0;

            
        }
        
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myLongLongArr[i1__] = 0;

            
        }
        
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myUnsignedLongLongArr[i1__] = 0;

            
        }
        
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myFloatArr[i1__] = 0.0f;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myDoubleArr[i1__] = 0.0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myLongDoubleArr[i1__] = 0.0;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myBooleanArr[i1__] = false;

            
        }
        
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            
            myColorEnumArr[i1__] = ColorEnum.create();

            
        }
        
        
        
        
        
        
    }
    
    @SuppressWarnings("all")
    public boolean equals(Object o) {
        if (o == null) return false;
        if (getClass() !=o.getClass()) {
            return false;
        }
        
        PrimitiveArraysTypes otherObj = (PrimitiveArraysTypes)o;


        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myCharArr[i1__] != otherObj.myCharArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myWcharArr[i1__] != otherObj.myWcharArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myOctetArr[i1__] != otherObj.myOctetArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myInt8Arr[i1__] != otherObj.myInt8Arr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myUint8Arr[i1__] != otherObj.myUint8Arr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myShortArr[i1__] != otherObj.myShortArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myUnsignedShortArr[i1__] != otherObj.myUnsignedShortArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myLongArr[i1__] != otherObj.myLongArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myUnsignedLongArr[i1__] != otherObj.myUnsignedLongArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myLongLongArr[i1__] != otherObj.myLongLongArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myUnsignedLongLongArr[i1__] != otherObj.myUnsignedLongLongArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myFloatArr[i1__] != otherObj.myFloatArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myDoubleArr[i1__] != otherObj.myDoubleArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myLongDoubleArr[i1__] != otherObj.myLongDoubleArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (myBooleanArr[i1__] != otherObj.myBooleanArr[i1__]) {
                return false;
            }
        }
        

        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            if (!myColorEnumArr[i1__].equals(otherObj.myColorEnumArr[i1__])) {
                return false;
            }
        }
        

        
        
        return true;
    }

    @SuppressWarnings("all")
    public int hashCode() {
        final int PRIME = 31;
        int __result = 1;
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myCharArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myWcharArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myOctetArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myInt8Arr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myUint8Arr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myShortArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myUnsignedShortArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myLongArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + myUnsignedLongArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (int)myLongLongArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (int)myUnsignedLongLongArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (int)myFloatArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (int)myDoubleArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (int)myLongDoubleArr[i1__];
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (myBooleanArr[i1__] ? 1 : 0);
        }
        
        

        for (int i1__ = 0; i1__ < 2;++i1__) {
            __result = PRIME * __result + (myColorEnumArr[i1__].hashCode());
        }
        
        
        
        
        
        
        
        

        return __result;
    }

    public Object copy_from(Object src) {

        PrimitiveArraysTypes typedSrc = (PrimitiveArraysTypes) src;
        PrimitiveArraysTypes typedDst = this;


        
        
            System.arraycopy(typedSrc.myCharArr, 0, typedDst.myCharArr, 0, typedSrc.myCharArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myWcharArr, 0, typedDst.myWcharArr, 0, typedSrc.myWcharArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myOctetArr, 0, typedDst.myOctetArr, 0, typedSrc.myOctetArr.length);
        

        
        
        

        
        

        
        
            System.arraycopy(typedSrc.myInt8Arr, 0, typedDst.myInt8Arr, 0, typedSrc.myInt8Arr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myUint8Arr, 0, typedDst.myUint8Arr, 0, typedSrc.myUint8Arr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myShortArr, 0, typedDst.myShortArr, 0, typedSrc.myShortArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myUnsignedShortArr, 0, typedDst.myUnsignedShortArr, 0, typedSrc.myUnsignedShortArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myLongArr, 0, typedDst.myLongArr, 0, typedSrc.myLongArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myUnsignedLongArr, 0, typedDst.myUnsignedLongArr, 0, typedSrc.myUnsignedLongArr.length);
        

        
        
        

        
        

        
        
            System.arraycopy(typedSrc.myLongLongArr, 0, typedDst.myLongLongArr, 0, typedSrc.myLongLongArr.length);
        

        
        
        

        
        

        
        
            System.arraycopy(typedSrc.myUnsignedLongLongArr, 0, typedDst.myUnsignedLongLongArr, 0, typedSrc.myUnsignedLongLongArr.length);
        

        
        
        

        
        

        
        
            System.arraycopy(typedSrc.myFloatArr, 0, typedDst.myFloatArr, 0, typedSrc.myFloatArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myDoubleArr, 0, typedDst.myDoubleArr, 0, typedSrc.myDoubleArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myLongDoubleArr, 0, typedDst.myLongDoubleArr, 0, typedSrc.myLongDoubleArr.length);
        

        
        

        
        
            System.arraycopy(typedSrc.myBooleanArr, 0, typedDst.myBooleanArr, 0, typedSrc.myBooleanArr.length);
        

        
        

        
        

        
            for (int i1__ = 0; i1__ < 2;++i1__) {
                
                typedDst.myColorEnumArr[i1__] = (ColorEnum) typedDst.myColorEnumArr[i1__].copy_from(typedSrc.myColorEnumArr[i1__]);

            }            
        

        
        
        
        
        
        
        
        
        return this;
        
    }

    @Override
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
        strBuffer.append("myCharArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(((char)myCharArr[i1__])).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myWcharArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(((char)myWcharArr[i1__])).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myOctetArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myOctetArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myInt8Arr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myInt8Arr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUint8Arr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myUint8Arr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myShortArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myShortArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedShortArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myUnsignedShortArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myLongArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedLongArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myUnsignedLongArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongLongArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myLongLongArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myUnsignedLongLongArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myUnsignedLongLongArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myFloatArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myFloatArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myDoubleArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myDoubleArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myLongDoubleArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myLongDoubleArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myBooleanArr: ");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myBooleanArr[i1__]).append(", ");
        }
        strBuffer.append("\n");            
        

        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("myColorEnumArr:\n");
        
        for (int i1__ = 0; i1__ < 2;++i1__) {
            strBuffer.append(myColorEnumArr[i1__].toString("["+Integer.toString(i1__)+"]", indent + 2));
        }        
        

        
        
        return strBuffer.toString();
    }
   
    
    
    
    
    
}
