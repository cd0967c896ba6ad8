/*
 * Builds and caches two DDS struct TypeCodes for StandAlone::PrimitiveArraysTypes through the
 * library's TypeCodeFactory singleton. VALUE_WO_MEMBERS carries only the name, the extensibility
 * kind and the struct annotations, while VALUE also carries sixteen members. Each member's element
 * type is a primitive TypeCode constant or the enum TypeCode from ColorEnumTypeCode, and each is
 * given the dimension list {2}. Both builders set the same annotation values, so the two TypeCodes
 * differ only in their members. The static fields are initialized in text order when the class
 * first loads.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

/**
 * Data Type for TypeCode support.
 * <p>
 * DDS Type Name: StandAlone::PrimitiveArraysTypes.
 */
public class PrimitiveArraysTypesTypeCode {

    /**
     * Built once during class initialization, before VALUE because static fields initialize in
     * text order; later direct calls to getTypeCodeWOMembers each build a new, separate TypeCode.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS =
            PrimitiveArraysTypesTypeCode.getTypeCodeWOMembers();
    
    /**
    * Obtain a TypeCode object for type <code>PrimitiveArraysTypes</code>
    * without its members.
    * 
    * @return The TypeCode.
    */    
    public static com.lornevex.dds.typecode.TypeCode getTypeCodeWOMembers() {
        com.lornevex.dds.typecode.TypeCode tc = null;
            
        // An empty member array gives a struct TypeCode that has the name, extensibility and
        // annotations of the full type but no fields.
        com.lornevex.dds.typecode.StructMember[] sm =
           new com.lornevex.dds.typecode.StructMember[0];        
        com.lornevex.dds.typecode.Annotations annotation;

        annotation = new com.lornevex.dds.typecode.Annotations();

        // The mask 5 and the nested flag are repeated verbatim in getTypeCode; changing one place
        // without the other makes VALUE_WO_MEMBERS and VALUE disagree on these annotations.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        
        // The name string and extensibility kind here must equal those in getTypeCode for both
        // TypeCodes to describe the same struct.
        tc = 
            com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
                "StandAlone::PrimitiveArraysTypes", 
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    
    

    /**
     * Initialized after VALUE_WO_MEMBERS. Its build reads ColorEnumTypeCode.VALUE, so first use of
     * this class also initializes ColorEnumTypeCode, and an exception thrown inside getTypeCode
     * surfaces as an ExceptionInInitializerError.
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE =
        PrimitiveArraysTypesTypeCode.getTypeCode();
    

    /**
     * Private, so it runs only through the VALUE initializer, once per class load.
     */
    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        // __i is the next free slot in sm; every member block writes sm[__i] and then increments
        // it.
        int __i = 0;    
           
        // The length 16 must equal the number of member blocks below: one block too many throws
        // ArrayIndexOutOfBoundsException during class initialization, and one too few leaves a
        // null slot that is still passed to the factory.
        com.lornevex.dds.typecode.StructMember[] sm =
           new com.lornevex.dds.typecode.StructMember[16];
        com.lornevex.dds.typecode.Annotations memberAnnotations = null;
        
        // A fresh Annotations object is created before every member, so no two members share an
        // instance.
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        // The outer TypeCode gets the dimension list {2} and the element TypeCode. The int after
        // it, 0 here, equals the member's slot in sm, and each later block passes the next number
        // up to 15.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myCharArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_CHAR), 
                 
                0, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myWcharArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_WCHAR), 
                 
                1, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myOctetArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_OCTET), 
                 
                2, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myInt8Arr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_INT8), 
                 
                3, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUint8Arr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_UINT8), 
                 
                4, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myShortArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_SHORT), 
                 
                5, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedShortArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_USHORT), 
                 
                6, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_LONG), 
                 
                7, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_ULONG), 
                 
                8, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_LONGLONG), 
                 
                9, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myUnsignedLongLongArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_ULONGLONG), 
                 
                10, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myFloatArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_FLOAT), 
                 
                11, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myDoubleArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_DOUBLE), 
                 
                12, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myLongDoubleArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_LONGDOUBLE), 
                 
                13, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myBooleanArr", false, (short) -1,false, 
            new com.lornevex.dds.typecode.TypeCode(
                new int [] {2}, 
                com.lornevex.dds.typecode.TypeCode.TC_BOOLEAN), 
                 
                14, false, memberAnnotations, false);
        ++__i;    
        
        memberAnnotations = new com.lornevex.dds.typecode.Annotations();
       
        // Unlike the other members, whose elements are TypeCode constants, this one uses
        // ColorEnumTypeCode.VALUE, so that class must finish initializing before this line
        // completes.
        sm[__i] = new com.lornevex.dds.typecode.StructMember(
           "myColorEnumArr", false, (short) -1,false, 
        new com.lornevex.dds.typecode.TypeCode(
            new int [] {2}, 
        ColorEnumTypeCode.VALUE), 
         
        15, false, memberAnnotations, false);
        // At this point __i is 16, the length of sm; no later code reads it.
        ++__i;    
        
        com.lornevex.dds.typecode.Annotations annotation;

        annotation = new com.lornevex.dds.typecode.Annotations();

        // These are the same values set in getTypeCodeWOMembers.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        
        // The factory receives sm in slot order 0 to 15, so the order of the blocks above is the
        // order in which the members are handed over.
        tc = 
            com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
                "StandAlone::PrimitiveArraysTypes", 
                com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    
}
