/*
 * Holds a data sample made of two-slot arrays of typed sequences, one array per primitive or enum
 * element type, and gives it the copy, equality, hashing and printing operations that Copyable and
 * java.lang.Object expect. The no-argument constructor fills every slot with its own new sequence.
 * create, the copy constructor, clear, equals, hashCode, copy_from and toString then all walk the
 * same arrays, in declaration order, with a literal bound of 2. copy_from, equals and hashCode
 * call methods on every slot with no null check, so they depend on the constructor having filled
 * the arrays; clear is the only method that skips null slots. toString builds an indented,
 * multi-line text view and uses CdrHelper for the indentation.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongDoubleSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.WcharSeq;

import java.io.Serializable;

/**
 * Implements Serializable with an explicit serialVersionUID, so Java serialization uses that fixed
 * id instead of one computed from the class shape, while the fields below still define what gets
 * written.
 */
public class PrimitiveSeqArraysTypes implements Copyable, Serializable{
    /**
     * Java serialization compares this id with the one stored in a stream and refuses to read on a
     * mismatch, so changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 245900434L;
    /**
     * Every array here has length 2 and is public, so callers can read, mutate or replace whole
     * slots. Each method in the class loops with the literal 2 rather than the array length, so a
     * change to a declared length must be matched in every loop bound.
     */
    public CharSeq myCharArr[] = new CharSeq[2];
    public WcharSeq myWcharArr[] = new WcharSeq[2];
    /**
     * The octet, int8 and uint8 arrays all use ByteSeq, so within this class the three differ only
     * by field name.
     */
    public ByteSeq myOctetArr[] = new ByteSeq[2];
    public ByteSeq myInt8Arr[] = new ByteSeq[2];
    public ByteSeq myUint8Arr[] = new ByteSeq[2];
    /**
     * The signed and unsigned variants of short, long and long long each share one sequence class
     * (ShortSeq, IntSeq, LongSeq), and nothing in equals, hashCode, copy_from or toString treats
     * the unsigned ones differently.
     */
    public ShortSeq myShortArr[] = new ShortSeq[2];
    public ShortSeq myUnsignedShortArr[] = new ShortSeq[2];
    public IntSeq myLongArr[] = new IntSeq[2];
    public IntSeq myUnsignedLongArr[] = new IntSeq[2];
    public LongSeq myLongLongArr[] = new LongSeq[2];
    public LongSeq myUnsignedLongLongArr[] = new LongSeq[2];
    public FloatSeq myFloatArr[] = new FloatSeq[2];
    public DoubleSeq myDoubleArr[] = new DoubleSeq[2];
    public LongDoubleSeq myLongDoubleArr[] = new LongDoubleSeq[2];
    public BooleanSeq myBooleanArr[] = new BooleanSeq[2];
    /**
     * ColorEnumSeq comes from this package rather than the imported infrastructure. Its elements
     * are objects with their own equals and toString(String, int), which is why equals and
     * toString handle this array separately from the primitive ones.
     */
    public ColorEnumSeq myColorEnumArr[] = new ColorEnumSeq[2];

    

    /**
     * Fills all 32 slots, 16 arrays of 2, with a new sequence built with the argument 2.
     * copy_from, equals and hashCode call methods on these slots directly and would throw
     * NullPointerException on any slot left null.
     */
    public PrimitiveSeqArraysTypes() {

        // Each iteration creates a separate sequence, so slot 0 and slot 1 never share an object
        // and changing one slot leaves the other untouched.
        for(int i1__ = 0; i1__ < 2; ++i1__) {
            myCharArr[i1__] = new CharSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myWcharArr[i1__] 
                = new WcharSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myOctetArr[i1__] 
                = new ByteSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myInt8Arr[i1__] 
                = new ByteSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myUint8Arr[i1__] 
                = new ByteSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myShortArr[i1__] 
                = new ShortSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myUnsignedShortArr[i1__] 
                = new ShortSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myLongArr[i1__] 
                = new IntSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myUnsignedLongArr[i1__] 
                = new IntSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myLongLongArr[i1__] 
                = new LongSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myUnsignedLongLongArr[i1__] 
                = new LongSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myFloatArr[i1__] 
                = new FloatSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myDoubleArr[i1__] 
                = new DoubleSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myLongDoubleArr[i1__] 
                = new LongDoubleSeq(2);
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myBooleanArr[i1__] 
                = new BooleanSeq(2);
        }

        // The enum array is filled the same way as the primitive arrays, even though equals and
        // toString later treat it differently.
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            myColorEnumArr[i1__] 
                = new ColorEnumSeq(2);
        }
    }
            
    

    /**
     * this() must run first because copy_from writes into existing slot sequences instead of
     * allocating them. Without it, the first copy_from call would hit a null slot.
     */
    public PrimitiveSeqArraysTypes (PrimitiveSeqArraysTypes other) {
        this();
        copy_from(other);
    }
    
    /**
     * Factory that returns the new instance typed as Object. It runs clear() after construction,
     * so every slot sequence has been emptied through its own clear method before the caller gets
     * it.
     */
    public static Object create() {
        PrimitiveSeqArraysTypes self;
        self = new  PrimitiveSeqArraysTypes();
        self.clear();
        return self;
        
    }
    /**
     * Empties each slot in place and keeps the sequence objects themselves, so the arrays keep
     * their length and any references a caller holds to the slots stay valid.
     */
    public void clear() {
        
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            // The null check lets clear run after a caller has set a public slot to null; such a
            // slot is skipped and stays null. The same guard is repeated for every array below.
            if (myCharArr[i1__] 
                != null) {
                myCharArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myWcharArr[i1__] 
                != null) {
                myWcharArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myOctetArr[i1__] 
                != null) {
                myOctetArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myInt8Arr[i1__] 
                != null) {
                myInt8Arr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myUint8Arr[i1__] 
                != null) {
                myUint8Arr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myShortArr[i1__] 
                != null) {
                myShortArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myUnsignedShortArr[i1__] 
                != null) {
                myUnsignedShortArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myLongArr[i1__] 
                != null) {
                myLongArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myUnsignedLongArr[i1__] 
                != null) {
                myUnsignedLongArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myLongLongArr[i1__] 
                != null) {
                myLongLongArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myUnsignedLongLongArr[i1__] 
                != null) {
                myUnsignedLongLongArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myFloatArr[i1__] 
                != null) {
                myFloatArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myDoubleArr[i1__] 
                != null) {
                myDoubleArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myLongDoubleArr[i1__] 
                != null) {
                myLongDoubleArr[i1__] .clear();
            }
        }
                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myBooleanArr[i1__] 
                != null) {
                myBooleanArr[i1__] .clear();
            }
        }

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if (myColorEnumArr[i1__] 
                != null) {
                myColorEnumArr[i1__] .clear();
            }
        }
                            
        
    }
    /**
     * Returns false for null and for any object whose runtime class differs, so an instance of a
     * subclass never equals a plain instance. It then compares slot by slot, array by array in
     * declaration order, and returns false at the first mismatch.
     */
    public boolean equals(Object o) {
    
        if (o == null) { return false;}
        if (getClass() != o.getClass()) {return false;}
        PrimitiveSeqArraysTypes otherObj = (PrimitiveSeqArraysTypes)o;


        for(int i1__ = 0; i1__ < 2; ++i1__) {
            // Delegates to the sequence's own equals. A null slot on this side throws
            // NullPointerException; how a null slot on the other side is handled is up to that
            // equals.
            if(!myCharArr[i1__] .equals(otherObj.myCharArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myWcharArr[i1__] .equals(otherObj.myWcharArr[i1__] )) {
                return false;
            }
        }
                                                                            
        // Octet, int8 and uint8 slots are all ByteSeq, so they are compared by the same ByteSeq
        // equals.
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myOctetArr[i1__] .equals(otherObj.myOctetArr[i1__] )) {
                return false;
            }
        }
                                                                                                                                                        
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myInt8Arr[i1__] .equals(otherObj.myInt8Arr[i1__] )) {
                return false;
            }
        }
                                                    
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myUint8Arr[i1__] .equals(otherObj.myUint8Arr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myShortArr[i1__] .equals(otherObj.myShortArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myUnsignedShortArr[i1__] .equals(otherObj.myUnsignedShortArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myLongArr[i1__] .equals(otherObj.myLongArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myUnsignedLongArr[i1__] .equals(otherObj.myUnsignedLongArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myLongLongArr[i1__] .equals(otherObj.myLongLongArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myUnsignedLongLongArr[i1__] .equals(otherObj.myUnsignedLongLongArr[i1__] )) {
                return false;
            }
        }
                                                                            
        // Float and double slots are compared through their sequence's equals, so how NaN or
        // signed zero elements count is decided there, not here.
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myFloatArr[i1__] .equals(otherObj.myFloatArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myDoubleArr[i1__] .equals(otherObj.myDoubleArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myLongDoubleArr[i1__] .equals(otherObj.myLongDoubleArr[i1__] )) {
                return false;
            }
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            if(!myBooleanArr[i1__] .equals(otherObj.myBooleanArr[i1__] )) {
                return false;
            }
        }
                                                                                                                                                        // Enum sequences are compared element by element
                                                                                                                                                        // with get(i__) once their sizes match.
                                                                                                                                                        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            // Checking sizes first stops the element loop from reading past the end of a shorter
            // other sequence, and it makes a longer other sequence unequal. For example, sizes 2
            // and 3 return false here before any element is read.
            if (myColorEnumArr[i1__] .size() != otherObj.myColorEnumArr[i1__] .size()) {
                return false;
            }
            for(int i__ = 0; i__ < myColorEnumArr[i1__] .size(); ++i__) {
                // Each enum element is compared with its own equals, so a null element on this
                // side would throw, and only equal enum values at equal positions let the loop
                // continue.
                if(!myColorEnumArr[i1__] .get(i__).equals(otherObj.myColorEnumArr[i1__] .get(i__))  ) {
                    return false;
                }
            }
        }
                                    
        // Reached only when both slots of all 16 arrays have matched.
        return true;
        
    }
    
    /**
     * Folds values with the usual multiplier of 31, starting from 1, in the same field order as
     * equals. For each slot, the whole sequence's hashCode is folded in once per element, so an
     * empty slot adds nothing and a slot of size n is folded in n times.
     */
    public int hashCode() {
        final int __prime = 31;
        int __result = 1;
        

        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            // Example: with __result at 1 and a first slot of size 2 whose hashCode is h, the
            // inner loop gives 31 + h and then 31 * (31 + h) + h = 961 + 32h. Int arithmetic wraps
            // silently on overflow, which hashing tolerates.
            for(int i__ = 0; i__ < myCharArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myCharArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myWcharArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myWcharArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myOctetArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myOctetArr[i1__] .hashCode();
            }
        }
                                                                                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myInt8Arr[i1__] .size(); ++i__) {
                __result = __prime * __result + myInt8Arr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myUint8Arr[i1__] .size(); ++i__) {
                __result = __prime * __result + myUint8Arr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myShortArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myShortArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myUnsignedShortArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myUnsignedShortArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myLongArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myLongArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myUnsignedLongArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myUnsignedLongArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myLongLongArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myLongLongArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myUnsignedLongLongArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myUnsignedLongLongArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myFloatArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myFloatArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myDoubleArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myDoubleArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myLongDoubleArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myLongDoubleArr[i1__] .hashCode();
            }
        }
                                         
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myBooleanArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myBooleanArr[i1__] .hashCode();
            }
        }
                                                                                                         // The enum array is hashed through the sequence's
                                                                                                         // hashCode like the primitive arrays, not element by
                                                                                                         // element as equals compares it.
                                                                                                         for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            for(int i__ = 0; i__ < myColorEnumArr[i1__] .size(); ++i__) {
                __result = __prime * __result + myColorEnumArr[i1__] .hashCode();
            }
        }
                                         
        return __result;
    }
    /**
     * Copies src into this object's existing slots and returns this. The cast throws
     * ClassCastException when src has another type, and a null src fails with NullPointerException
     * at the first slot access. Whether element data ends up shared or duplicated is decided by
     * each sequence's copy_from.
     */
    public Object copy_from(Object src) {
        PrimitiveSeqArraysTypes typedSrc = (PrimitiveSeqArraysTypes) src;
        // The destination is always this object, and its slots must already exist, which both
        // constructors ensure.
        PrimitiveSeqArraysTypes typedDst = this;


        for(int i1__ = 0; i1__ < 2; ++i1__) {
            // Destination slot i receives source slot i. The arrays themselves are never replaced,
            // so references a caller holds to them, or to their slot sequences, keep seeing the
            // copied values.
            typedDst.myCharArr[i1__] .copy_from(typedSrc.myCharArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myWcharArr[i1__] .copy_from(typedSrc.myWcharArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myOctetArr[i1__] .copy_from(typedSrc.myOctetArr[i1__] );
        }
                                                                                                                                                        
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myInt8Arr[i1__] .copy_from(typedSrc.myInt8Arr[i1__] );
        }
                                                    
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myUint8Arr[i1__] .copy_from(typedSrc.myUint8Arr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myShortArr[i1__] .copy_from(typedSrc.myShortArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myUnsignedShortArr[i1__] .copy_from(typedSrc.myUnsignedShortArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myLongArr[i1__] .copy_from(typedSrc.myLongArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myUnsignedLongArr[i1__] .copy_from(typedSrc.myUnsignedLongArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myLongLongArr[i1__] .copy_from(typedSrc.myLongLongArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myUnsignedLongLongArr[i1__] .copy_from(typedSrc.myUnsignedLongLongArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myFloatArr[i1__] .copy_from(typedSrc.myFloatArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myDoubleArr[i1__] .copy_from(typedSrc.myDoubleArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myLongDoubleArr[i1__] .copy_from(typedSrc.myLongDoubleArr[i1__] );
        }
                                                                            
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myBooleanArr[i1__] .copy_from(typedSrc.myBooleanArr[i1__] );
        }
                                                                                                                                                        // Enum slots are copied through
                                                                                                                                                        // ColorEnumSeq.copy_from, like the primitive ones,
                                                                                                                                                        // with no element-level handling here.
                                                                                                                                                        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            typedDst.myColorEnumArr[i1__] .copy_from(typedSrc.myColorEnumArr[i1__] );
        }
                
        // Returning this matches the Copyable signature and lets a caller chain on the copied
        // object.
        return this;
    }
    /**
     * Delegates to the two-argument form with indent 0.
     */
    public String toString() { return toString("", 0); }
    /**
     * Builds the text top-down: an optional header line from desc, then each field name one indent
     * level deeper, then each slot two levels deeper than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();
    
        
        // A null desc suppresses the header line, so a caller can nest this output under its own
        // heading.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
    


        // Field names sit at indent+1 and their slot lines at indent+2, so a nested call with a
        // higher indent shifts the whole block right.
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myCharArr:\n");
        for(int i1__ = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myCharArr[i1__] .size(); ++i__) {
                // The separator goes before every element except the first. A slot holding 3 and 4
                // prints as [0]: 3, 4 with no trailing comma, and an empty slot prints only its
                // label.
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myCharArr[i1__] .get(i__));
            }
            // Each primitive slot ends with its own newline, so every slot occupies exactly one
            // line.
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myWcharArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myWcharArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myWcharArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myOctetArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myOctetArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myOctetArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myInt8Arr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myInt8Arr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myInt8Arr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUint8Arr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myUint8Arr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myUint8Arr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myShortArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            // The short and unsigned short slots print through the same path, so an unsigned value
            // prints exactly as ShortSeq.get returns it.
            for(int i__ = 0; i__ < myShortArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myShortArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedShortArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myUnsignedShortArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myUnsignedShortArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myLongArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myLongArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLongArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myUnsignedLongArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myUnsignedLongArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongLongArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myLongLongArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myLongLongArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myUnsignedLongLongArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myUnsignedLongLongArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myUnsignedLongLongArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myFloatArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myFloatArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myFloatArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myDoubleArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myDoubleArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myDoubleArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myLongDoubleArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myLongDoubleArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myLongDoubleArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myBooleanArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("["+Integer.toString(i1__)+"]: ");
            for(int i__ = 0; i__ < myBooleanArr[i1__] .size(); ++i__) {
                if (i__ != 0) {strBuffer.append(", ");}
                strBuffer.append(myBooleanArr[i1__] .get(i__));
            }
            strBuffer.append("\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myColorEnumArr:\n");
        for(int i1__ 
            = 0; i1__ < 2; ++i1__) {
            CdrHelper.printIndent(strBuffer, indent+2);
            // Enum slots end their label line with a newline, because each element prints itself
            // as a block, using its index as the description and indent+4 as the indent.
            strBuffer.append("["+Integer.toString(i1__)+"]:\n");
            for(int i__ = 0; i__ < myColorEnumArr[i1__] .size(); ++i__) {
                // No newline is added after an enum element here, so line breaks between elements
                // depend on the element's toString(String, int).
                strBuffer.append(myColorEnumArr[i1__] .get(i__) .toString(Integer.toString(i__), indent+4)); 
            }
        }

        // The buffer is built locally and discarded after this call, so repeated calls always
        // produce fresh text from the current slot contents.
        return strBuffer.toString();
    }
}
