/*
 * Implements a discriminated union in which the integer _d selects which one of twelve member
 * fields is active: values 1 through 11 each name one member, and any other value, including the
 * default 0, selects myPrimitiveTypesSeqArr. Every member is allocated up front, so inactive
 * members keep whatever they last held. Checked getters compare _d against their case and throw
 * RETCODE_ILLEGAL_OPERATION on a mismatch, while setters write _d first and then store the value.
 * clear, equals, hashCode, copy_from and toString each branch on _d and touch only the active
 * member.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class MyUnion extends Union implements Copyable, Serializable{

    private static final long serialVersionUID = -1683484108L;

    /**
     * Zero is not one of the case labels 1 to 11, so a new or cleared union falls into the
     * catch-all branch that selects myPrimitiveTypesSeqArr.
     */
    private static final int _default = 0;

    /**
     * Any value outside 1 to 11 reaches the final else branches. Because the field is public,
     * assigning it directly skips the verify checks that the setters and getters apply.
     */
    public int _d;
    public char myChar = (char) 0;
    public String myString = "";
    /**
     * Members are allocated eagerly so that copy_from can copy into the existing objects in place.
     * The arrays have a fixed length of 2, which matches the literal 2 used by every loop in this
     * class.
     */
    public PrimitiveTypes myPt = (PrimitiveTypes) PrimitiveTypes.create();
    public CharSeq myCharSeq = new CharSeq((2));
    public StringSeq myStringSeq = new StringSeq((2));
    public PrimitiveTypesSeq myPrimitiveTypesSeq = new PrimitiveTypesSeq((2));
    /**
     * Java initialises char elements to zero, so only the reference-typed arrays need the
     * constructor loops.
     */
    public char[] myCharArr = new char[2];
    public String[] myStringArr = new String[2];
    public PrimitiveTypes[] myPrimitiveTypesArr = new PrimitiveTypes[2];
    public CharSeq[] myCharSeqArr = new CharSeq[2];
    public StringSeq[] myStringSeqArr = new StringSeq[2];
    public PrimitiveTypesSeq[] myPrimitiveTypesSeqArr = new PrimitiveTypesSeq[2];

    /**
     * Fills each reference-typed array slot so that clear, equals, hashCode and copy_from can call
     * methods on the elements without meeting nulls.
     */
    public MyUnion() {
        super();

        for(int i1__ = 0; i1__ < 2; ++i1__) {
            // String array slots start as null in Java. Filling them with "" lets equals and
            // hashCode call methods on the elements.
            myStringArr[i1__] = "";
        }

        for(int i1__ = 0; i1__ < 2; ++i1__) {
            // Each slot gets its own instance, so copying into one element never changes another.
            myPrimitiveTypesArr[i1__] = (PrimitiveTypes) PrimitiveTypes.create();
        }

        for(int i1__ = 0; i1__ < 2; ++i1__) {
            myCharSeqArr[i1__] = new CharSeq((2));
        }

        for(int i1__ = 0; i1__ < 2; ++i1__) {
            myStringSeqArr[i1__] = new StringSeq((2));
        }

        for(int i1__ = 0; i1__ < 2; ++i1__) {
            myPrimitiveTypesSeqArr[i1__] = new PrimitiveTypesSeq((2));
        }

        // With _default equal to 0, a new union starts with the catch-all member active.
        _d = (this.getDefaultDiscriminator());
    }

    /**
     * Calls this() first so that every member object exists before copy_from writes into them.
     */
    public MyUnion(MyUnion other) {
        this();
        copy_from(other);
    }

    /**
     * The clear() call runs the branch for the default discriminator. With _default equal to 0,
     * that branch clears the two sequences held in myPrimitiveTypesSeqArr.
     */
    public static Object create() {
        MyUnion self = new MyUnion();
        self.clear();
        return self;
    }

    /**
     * Resets _d to the default first, then clears only the member that this default selects.
     * Because _default is 0, only the final else branch runs and every other member keeps its
     * contents. Branches 1 to 11 are reached only if _default changes.
     */
    public void clear() {

        _d = (this.getDefaultDiscriminator());
        if (_d == 1) {
            myChar = (char) 0;
        } else if(_d == 2) {
            myString = "";
        } else if(_d == 3) {
            // The null checks cover members that a setter may have replaced with null.
            if (myPt != null) {
                myPt.clear();
            }

        } else if(_d == 4) {
            if (myCharSeq != null) {
                myCharSeq.clear();
            }

        } else if(_d == 5) {
            if (myStringSeq != null) {
                myStringSeq.clear();
            }

        } else if(_d == 6) {
            if (myPrimitiveTypesSeq != null) {
                myPrimitiveTypesSeq.clear();
            }

        } else if(_d == 7) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                myCharArr[i1__] = (char) 0;
            }

        } else if(_d == 8) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                myStringArr[i1__] = "";
            }

        } else if(_d == 9) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                if (myPrimitiveTypesArr[i1__] != null) {
                    myPrimitiveTypesArr[i1__].clear();
                }

            }

        } else if(_d == 10) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                if (myCharSeqArr[i1__] != null) {
                    myCharSeqArr[i1__].clear();
                }

            }

        } else if(_d == 11) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                if (myStringSeqArr[i1__] != null) {
                    myStringSeqArr[i1__].clear();
                }

            }

        } else {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                if (myPrimitiveTypesSeqArr[i1__] != null) {
                    myPrimitiveTypesSeqArr[i1__].clear();
                }

            }

        }
    }

    /**
     * Static, so the value does not depend on the instance; the constructor and clear both reach
     * it through this.
     */
    public static int getDefaultDiscriminator() {

        return _default;

    }

    public int discriminator() {
        return _d;
    }

    /**
     * Each verify helper receives the current _d. For example, after myString("x") sets _d to 2,
     * calling myChar() throws RETCODE_ILLEGAL_OPERATION.
     */
    private void verifymyChar(int discriminator) {
        if(!(discriminator == 1)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public char myChar() {
        verifymyChar(_d);
        return myChar;
    }
    /**
     * Writes _d before storing the value. The previously active member is left untouched, so its
     * old value is still held but can no longer be read through its checked getter.
     */
    public void myChar(char __value) {
        this._d = (1);
        myChar = __value;
    }
    private void verifymyString(int discriminator) {
        if(!(discriminator == 2)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public String myString() {
        verifymyString(_d);
        return myString;
    }
    public void myString(String __value) {
        this._d = (2);
        myString = __value;
    }
    private void verifymyPt(int discriminator) {
        if(!(discriminator == 3)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public PrimitiveTypes myPt() {
        verifymyPt(_d);
        return myPt;
    }
    /**
     * Stores the caller's reference as given, so the caller and the union share the same
     * PrimitiveTypes object.
     */
    public void myPt(PrimitiveTypes __value) {
        this._d = (3);
        myPt = __value;
    }
    private void verifymyCharSeq(int discriminator) {
        if(!(discriminator == 4)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public CharSeq myCharSeq() {
        verifymyCharSeq(_d);
        return myCharSeq;
    }
    public void myCharSeq(CharSeq __value) {
        this._d = (4);
        myCharSeq = __value;
    }
    private void verifymyStringSeq(int discriminator) {
        if(!(discriminator == 5)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public StringSeq myStringSeq() {
        verifymyStringSeq(_d);
        return myStringSeq;
    }
    public void myStringSeq(StringSeq __value) {
        this._d = (5);
        myStringSeq = __value;
    }
    private void verifymyPrimitiveTypesSeq(int discriminator) {
        if(!(discriminator == 6)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public PrimitiveTypesSeq myPrimitiveTypesSeq() {
        verifymyPrimitiveTypesSeq(_d);
        return myPrimitiveTypesSeq;
    }
    public void myPrimitiveTypesSeq(PrimitiveTypesSeq __value) {
        this._d = (6);
        myPrimitiveTypesSeq = __value;
    }
    private void verifymyCharArr(int discriminator) {
        if(!(discriminator == 7)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public char[] myCharArr() {
        verifymyCharArr(_d);
        return myCharArr;
    }
    /**
     * Stores the caller's array without copying it. copy_from later copies as many elements as the
     * source array holds into this array, so the length of the array passed here matters.
     */
    public void myCharArr(char[] __value) {
        this._d = (7);
        myCharArr = __value;
    }
    private void verifymyStringArr(int discriminator) {
        if(!(discriminator == 8)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public String[] myStringArr() {
        verifymyStringArr(_d);
        return myStringArr;
    }
    public void myStringArr(String[] __value) {
        this._d = (8);
        myStringArr = __value;
    }
    private void verifymyPrimitiveTypesArr(int discriminator) {
        if(!(discriminator == 9)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public PrimitiveTypes[] myPrimitiveTypesArr() {
        verifymyPrimitiveTypesArr(_d);
        return myPrimitiveTypesArr;
    }
    public void myPrimitiveTypesArr(PrimitiveTypes[] __value) {
        this._d = (9);
        myPrimitiveTypesArr = __value;
    }
    private void verifymyCharSeqArr(int discriminator) {
        if(!(discriminator == 10)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public CharSeq[] myCharSeqArr() {
        verifymyCharSeqArr(_d);
        return myCharSeqArr;
    }
    public void myCharSeqArr(CharSeq[] __value) {
        this._d = (10);
        myCharSeqArr = __value;
    }
    private void verifymyStringSeqArr(int discriminator) {
        if(!(discriminator == 11)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public StringSeq[] myStringSeqArr() {
        verifymyStringSeqArr(_d);
        return myStringSeqArr;
    }
    public void myStringSeqArr(StringSeq[] __value) {
        this._d = (11);
        myStringSeqArr = __value;
    }
    private void verifymyPrimitiveTypesSeqArr(int discriminator) {
        // The test is inverted: it returns normally for any value that is not a case label, and
        // throws for 1 through 11. For example, 0 and 42 pass, while 5 throws.
        if ( !(discriminator == 1)  && !(discriminator == 2)  && !(discriminator == 3)  && !(discriminator == 4)  && !(discriminator == 5)  && !(discriminator == 6)  && !(discriminator == 7)  && !(discriminator == 8)  && !(discriminator == 9)  && !(discriminator == 10)  && !(discriminator == 11)  ) {
            return;
        }
        throw new RETCODE_ILLEGAL_OPERATION();
    }
    public PrimitiveTypesSeq[] myPrimitiveTypesSeqArr() {
        verifymyPrimitiveTypesSeqArr(_d);
        return myPrimitiveTypesSeqArr;
    }
    /**
     * Lets the caller choose which non-case value to record in _d. The check runs before any field
     * is written, so a rejected call leaves the union unchanged.
     */
    public void myPrimitiveTypesSeqArr(int discriminator,PrimitiveTypesSeq[] __value) {
        verifymyPrimitiveTypesSeqArr(discriminator);
        this._d = (discriminator);
        myPrimitiveTypesSeqArr = __value;
    }
    /**
     * Records 0 as the discriminator, which the two-argument form would also accept.
     */
    public void myPrimitiveTypesSeqArr(PrimitiveTypesSeq[] __value) {
        this._d = (0);
        myPrimitiveTypesSeqArr = __value;
    }
    private void verifyDefault(int discriminator) {
        // Applies the same rule as verifymyPrimitiveTypesSeqArr: only values that are not case
        // labels are allowed.
        if ( !(discriminator == 1)  && !(discriminator == 2)  && !(discriminator == 3)  && !(discriminator == 4)  && !(discriminator == 5)  && !(discriminator == 6)  && !(discriminator == 7)  && !(discriminator == 8)  && !(discriminator == 9)  && !(discriminator == 10)  && !(discriminator == 11)  ) {
            return;
        }
        throw new RETCODE_ILLEGAL_OPERATION();
    }
    /**
     * Sets the discriminator to a non-case value without changing any member, which activates the
     * catch-all member with its current contents.
     */
    public void __default(int discriminator) {
        verifyDefault(discriminator);
        this._d = (discriminator);
    }
    public void __default() {
        this._d = (0);
    }

    /**
     * Compares the class, then the discriminator, then only the active member. Two unions that
     * differ only in their inactive fields therefore compare equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        MyUnion otherObj = (MyUnion)o;
        if (this._d != otherObj._d) {
            return false;
        }

        // Once the discriminators are known to match, branching on otherObj._d is the same as
        // branching on this._d.
        if (otherObj._d == 1) {
            if(this.myChar != otherObj.myChar) return false;

        } else if (otherObj._d == 2) {
            {
                // The call is made on this side, so a null myString here throws
                // NullPointerException, whereas a null on the other side only gives false.
                if(!this.myString.equals(otherObj.myString)) return false;

            }
        } else if (otherObj._d == 3) {
            {
                if(!this.myPt.equals(otherObj.myPt)) return false;

            }
        } else if (otherObj._d == 4) {
            {
                if(!this.myCharSeq.equals(otherObj.myCharSeq)) return false;

            }
        } else if (otherObj._d == 5) {
            {
                if(!this.myStringSeq.equals(otherObj.myStringSeq)) return false;

            }
        } else if (otherObj._d == 6) {
            {
                if(!this.myPrimitiveTypesSeq.equals(otherObj.myPrimitiveTypesSeq)) return false;

            }
        } else if (otherObj._d == 7) {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    // Reads exactly two elements, so an array set shorter than 2 throws
                    // ArrayIndexOutOfBoundsException.
                    if(this.myCharArr[i1__] != otherObj.myCharArr[i1__]) return false;

                }

            }
        } else if (otherObj._d == 8) {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    if(!this.myStringArr[i1__].equals(otherObj.myStringArr[i1__])) return false;

                }

            }
        } else if (otherObj._d == 9) {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    if(!this.myPrimitiveTypesArr[i1__].equals(otherObj.myPrimitiveTypesArr[i1__])) return false;

                }

            }
        } else if (otherObj._d == 10) {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    if(!this.myCharSeqArr[i1__].equals(otherObj.myCharSeqArr[i1__])) return false;

                }

            }
        } else if (otherObj._d == 11) {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    // Sequences of different sizes are unequal; otherwise elements are compared
                    // pairwise.
                    if(this.myStringSeqArr[i1__].size() != otherObj.myStringSeqArr[i1__].size()) return false;
                    for (int i__ = 0; i__ < this.myStringSeqArr[i1__].size(); i__++) {
                        if(!this.myStringSeqArr[i1__].get(i__).equals(otherObj.myStringSeqArr[i1__].get(i__))) return false;

                    }

                }

            }
        } else {
            {
                for(int i1__ = 0; i1__ < 2; ++i1__) {
                    // Same length check as above: sizes must match before elements are compared.
                    if(this.myPrimitiveTypesSeqArr[i1__].size() != otherObj.myPrimitiveTypesSeqArr[i1__].size()) return false;
                    for (int i__ = 0; i__ < this.myPrimitiveTypesSeqArr[i1__].size(); i__++) {
                        if(!this.myPrimitiveTypesSeqArr[i1__].get(i__).equals(otherObj.myPrimitiveTypesSeqArr[i1__].get(i__))) return false;

                    }

                }

            }
        }
        return true;
    }

    /**
     * Folds only the active member into a 31-based accumulator; _d itself is not mixed in. For
     * example, with _d equal to 1 and myChar equal to 65, the result is 31*1+65 = 96. With _d
     * equal to 7 and both chars zero, the result is 31*(31*1+0)+0 = 961.
     */
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        if (_d == 1) {
            __result = __prime * __result+(int)this.myChar;
        } else if (_d == 2) {
            __result = __prime * __result+this.myString.hashCode();
        } else if (_d == 3) {
            __result = __prime * __result+this.myPt.hashCode();
        } else if (_d == 4) {
            __result = __prime * __result+this.myCharSeq.hashCode();
        } else if (_d == 5) {
            __result = __prime * __result+this.myStringSeq.hashCode();
        } else if (_d == 6) {
            __result = __prime * __result+this.myPrimitiveTypesSeq.hashCode();
        } else if (_d == 7) {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                {
                    __result = __prime * __result+(int)this.myCharArr[i1__];
                }
                }
        } else if (_d == 8) {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                {
                    __result = __prime * __result+this.myStringArr[i1__].hashCode();
                }
                }
        } else if (_d == 9) {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                {
                    __result = __prime * __result+this.myPrimitiveTypesArr[i1__].hashCode();
                }
                }
        } else if (_d == 10) {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                // Folds the whole sequence's hashCode once per element. A sequence of size n
                // therefore contributes n times and an empty one contributes nothing. For example,
                // sizes 1 and 0 with hash h give 31+h.
                for (int i__ = 0; i__ < this.myCharSeqArr[i1__].size(); i__++) {
                    {
                        __result = __prime * __result+this.myCharSeqArr[i1__].hashCode();
                    }
                    }
                }
        } else if (_d == 11) {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                for (int i__ = 0; i__ < this.myStringSeqArr[i1__].size(); i__++) {
                    {
                        __result = __prime * __result+this.myStringSeqArr[i1__].hashCode();
                    }
                    }
                }
        } else {

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                for (int i__ = 0; i__ < this.myPrimitiveTypesSeqArr[i1__].size(); i__++) {
                    {
                        __result = __prime * __result+this.myPrimitiveTypesSeqArr[i1__].hashCode();
                    }
                    }
                }
        }
        return __result;
    }

    /**
     * The cast throws ClassCastException for anything that is not a MyUnion. The discriminator is
     * copied first, so the branch below follows the source's _d. Returns this.
     */
    public Object copy_from(Object other) {

        MyUnion typedSrc = (MyUnion) other;
        MyUnion typedDst = this;

        // After this assignment, _d in the checks below holds the source's discriminator.
        typedDst._d = (typedSrc._d);
        if (_d == 1) {
            typedDst.myChar = (typedSrc.myChar);
        } else if (_d == 2) {
            // The string reference is shared rather than copied; Java strings are immutable.
            typedDst.myString = (typedSrc.myString);
        } else if (_d == 3) {
            // Copies into the existing myPt in place and stores the returned object, which keeps
            // the destination's instance and not the source's.
            typedDst.myPt = (PrimitiveTypes) typedDst.myPt.copy_from(typedSrc.myPt);
        } else if (_d == 4) {
            typedDst.myCharSeq.copy_from(typedSrc.myCharSeq);
        } else if (_d == 5) {
            typedDst.myStringSeq.copy_from(typedSrc.myStringSeq);
        } else if (_d == 6) {
            typedDst.myPrimitiveTypesSeq.copy_from(typedSrc.myPrimitiveTypesSeq);
        } else if (_d == 7) {
            // Copies as many elements as the source array holds into the existing destination
            // array. arraycopy throws if the destination array is shorter.
            System.arraycopy(typedSrc.myCharArr,0,typedDst.myCharArr,0,typedSrc.myCharArr.length);
        } else if (_d == 8) {
            System.arraycopy(typedSrc.myStringArr,0,typedDst.myStringArr,0,typedSrc.myStringArr.length);
        } else if (_d == 9) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                // Each destination element copies from its source element in place, which needs
                // both slots to be non-null.
                typedDst.myPrimitiveTypesArr[i1__] = (PrimitiveTypes) typedDst.myPrimitiveTypesArr[i1__].copy_from(typedSrc.myPrimitiveTypesArr[i1__]); 
            }
        } else if (_d == 10) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                typedDst.myCharSeqArr[i1__].copy_from(typedSrc.myCharSeqArr[i1__]);
            }
        } else if (_d == 11) {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                typedDst.myStringSeqArr[i1__].copy_from(typedSrc.myStringSeqArr[i1__]);
            }
        } else {
            for(int i1__ = 0; i1__ < 2; ++i1__) {
                typedDst.myPrimitiveTypesSeqArr[i1__].copy_from(typedSrc.myPrimitiveTypesSeqArr[i1__]);
            }
        }

        return this;
    }

    public String toString() {
        return toString("", 0);
    }

    /**
     * A null desc skips the header line. Nested values print one or more levels deeper, and
     * PrimitiveTypes elements format themselves through their own toString.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");

        if (_d == 1) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myChar: ").append(myChar).append("\n");
        } else if (_d == 2) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myString: ").append(myString).append("\n");
        } else if (_d == 3) {
            // The label "myPt " is passed to the nested toString, which adds its own colon and
            // indentation.
            strBuffer.append(myPt.toString("myPt ", indent+1));
        } else if (_d == 4) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myCharSeq: ");

            for(int i__ = 0; i__ < myCharSeq.size(); ++i__) {
                if(i__ != 0) {
                    strBuffer.append(", ");
                }
                strBuffer.append(myCharSeq.get(i__));
            }
            strBuffer.append("\n");

        } else if (_d == 5) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myStringSeq: ");

            for(int i__ = 0; i__ < myStringSeq.size(); ++i__) {
                if(i__ != 0) {
                    strBuffer.append(", ");
                }
                strBuffer.append(myStringSeq.get(i__));
            }
            strBuffer.append("\n");

        } else if (_d == 6) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myPrimitiveTypesSeq:\n");

            for(int i__ = 0; i__ < myPrimitiveTypesSeq.size(); ++i__) {
                strBuffer.append( myPrimitiveTypesSeq.get(i__).toString(Integer.toString(i__), indent+2));
            }    
        } else if (_d == 7) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myCharArr: ");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                // Every element, including the last, is followed by ", ", whereas the sequence
                // branches put separators only between elements.
                strBuffer.append(myCharArr[i1__]).append(", ");
            }
            strBuffer.append("\n");

        } else if (_d == 8) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myStringArr: ");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                strBuffer.append(myStringArr[i1__]).append(", ");
            }
            strBuffer.append("\n");

        } else if (_d == 9) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myPrimitiveTypesArr:\n");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                strBuffer.append( myPrimitiveTypesArr[i1__].toString("[" + Integer.toString(i1__) + "]", indent+2));
            }    
        } else if (_d == 10) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myCharSeqArr:\n");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                CdrHelper.printIndent(strBuffer, indent+2); 
                strBuffer.append("[" + Integer.toString(i1__) + "]: ");

                for(int i__ = 0; i__ < myCharSeqArr[i1__].size(); ++i__) {
                    if(i__ != 0) {
                        strBuffer.append(", ");
                    }
                    strBuffer.append(myCharSeqArr[i1__].get(i__));
                }
                strBuffer.append("\n");

            }

        } else if (_d == 11) {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myStringSeqArr:\n");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                CdrHelper.printIndent(strBuffer, indent+2); 
                strBuffer.append("[" + Integer.toString(i1__) + "]: ");

                for(int i__ = 0; i__ < myStringSeqArr[i1__].size(); ++i__) {
                    if(i__ != 0) {
                        strBuffer.append(", ");
                    }
                    strBuffer.append(myStringSeqArr[i1__].get(i__));
                }
                strBuffer.append("\n");

            }

        } else {
            CdrHelper.printIndent(strBuffer, indent+1);
            strBuffer.append("myPrimitiveTypesSeqArr:\n");

            for(int i1__ = 0; i1__ < 2; ++i1__) {
                CdrHelper.printIndent(strBuffer, indent+2);
                strBuffer.append("[" + Integer.toString(i1__) + "]:\n");

                for(int i__ = 0; i__ < myPrimitiveTypesSeqArr[i1__].size(); ++i__) {
                    // Elements are indented two levels past the "[i]:" line, at indent+4.
                    strBuffer.append( myPrimitiveTypesSeqArr[i1__].get(i__).toString(Integer.toString(i__), indent+4));
                }    
            }
        }
        return strBuffer.toString();
    }
}
