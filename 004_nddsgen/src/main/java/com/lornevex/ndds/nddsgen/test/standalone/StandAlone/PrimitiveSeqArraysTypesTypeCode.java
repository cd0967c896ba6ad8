/*
 * Builds and caches two DDS struct TypeCodes for StandAlone::PrimitiveSeqArraysTypes through the
 * library's TypeCodeFactory singleton. VALUE_WO_MEMBERS has only the name, the extensibility kind
 * and the struct annotations, and VALUE adds sixteen members. Each member nests two TypeCodes: an
 * inner one built from the number 2 and an element type, and an outer one that takes the dimension
 * list {2} with that inner TypeCode as its element. The element types are primitive TypeCode
 * constants, plus the enum TypeCode from ColorEnumTypeCode. Both builders use identical annotation
 * values, and the static fields initialize in text order on first class load.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

/**
 * Data Type for TypeCode support.
 * <p>
 * DDS Type Name: StandAlone::PrimitiveSeqArraysTypes.
 */
public class PrimitiveSeqArraysTypesTypeCode {

    /**
     * Built once during class initialization and ahead of VALUE; each direct call of
     * getTypeCodeWOMembers builds another, separate instance.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS =
            PrimitiveSeqArraysTypesTypeCode.getTypeCodeWOMembers();
    
    /**
    * Obtain a TypeCode object for type <code>PrimitiveSeqArraysTypes</code>
    * without its members.
    * 
    * @return The TypeCode.
    */    
    public static com.lornevex.dds.typecode.TypeCode getTypeCodeWOMembers() {
        com.lornevex.dds.typecode.TypeCode tc = null;
            
        // Zero members gives a struct TypeCode with the full type's name, extensibility and
        // annotations but no fields.
        com.lornevex.dds.typecode.StructMember[] sm =
           new com.lornevex.dds.typecode.StructMember[0];        
        com.lornevex.dds.typecode.Annotations annotation;

        annotation = new com.lornevex.dds.typecode.Annotations();

        // The mask 5 and nested flag are duplicated in getTypeCode; both places must change
        // together or the two TypeCodes disagree on these annotations.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        
        // The name and extensibility kind must stay identical to those passed in getTypeCode so
        // both TypeCodes describe the same struct.
        tc = 
            com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
                "StandAlone::PrimitiveSeqArraysTypes", 
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    
    

    /**
     * Initialized after VALUE_WO_MEMBERS. Building it reads ColorEnumTypeCode.VALUE, which forces
     * that class to initialize first, and any exception from getTypeCode is rethrown as an
     * ExceptionInInitializerError.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE =
        PrimitiveSeqArraysTypesTypeCode.getTypeCode();
    

    /**
     * Private, so it is reached only from the VALUE initializer and runs once per class load.
     */
    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        // __i indexes the next slot of sm to fill; each member block assigns sm[__i] and then
        // increments it.
        int __i = 0;    
           
        // The length 16 must equal the count of member blocks below: an extra block throws
        // ArrayIndexOutOfBoundsException at class initialization, and a missing one leaves a null
        // slot passed to the factory.
        com.lornevex.dds.typecode.StructMember[] sm =
           new com.lornevex.dds.typecode.StructMember[16];
        com.lornevex.dds.typecode.Annotations memberAnnotations = null;
        
        // Every member gets its own newly created Annotations object, so no two members share one.
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        // The number 2 appears twice with separate roles: once as the argument of the inner
        // TypeCode and once in the outer dimension list {2}. Changing one leaves the other as it
        // is. The int after the type, 0 here, equals this member's slot in sm.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myCharArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_CHAR)), 
                 
                0, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        // The pattern repeats for each primitive element type, and the int after the type climbs
        // by one per block, matching the slot being written.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myWcharArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_WCHAR)), 
                 
                1, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myOctetArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_OCTET)), 
                 
                2, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myInt8Arr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_INT8)), 
                 
                3, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUint8Arr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_UINT8)), 
                 
                4, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myShortArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_SHORT)), 
                 
                5, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedShortArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_USHORT)), 
                 
                6, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_LONG)), 
                 
                7, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_ULONG)), 
                 
                8, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_LONGLONG)), 
                 
                9, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedLongLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_ULONGLONG)), 
                 
                10, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myFloatArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_FLOAT)), 
                 
                11, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myDoubleArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_DOUBLE)), 
                 
                12, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongDoubleArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_LONGDOUBLE)), 
                 
                13, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myBooleanArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                new com.lornevex.dds.typecode.TypeCode(
                     2,
                     com.lornevex.dds.typecode.TypeCode.TC_BOOLEAN)), 
                 
                14, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        // Here the inner TypeCode wraps ColorEnumTypeCode.VALUE rather than a TypeCode constant,
        // so the enum's TypeCode must be fully built before this expression completes.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myColorEnumArr", false, (short) -1,false, 
        new com.lornevex.dds.typecode.TypeCode(
            new int [] {2}, 
        new com.lornevex.dds.typecode.TypeCode(
             2,
        ColorEnumTypeCode.VALUE)), 
         
        15, false, memberAnnotations, false);
        // __i now equals 16, the length of sm; it is not read again.
        ++__i;    
        
        com.lornevex.dds.typecode.Annotations annotation;

        annotation = new com.lornevex.dds.typecode.Annotations();

        // These match the values set in getTypeCodeWOMembers.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        
        // sm is passed in slot order 0 to 15, so the order of the member blocks above is the order
        // in which the factory receives the members.
        tc = 
            com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
                "StandAlone::PrimitiveSeqArraysTypes", 
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    
}
