/*
 * Builds at class load two struct descriptions named "StandAlone::PrimitiveSequenceTypes" with
 * identical extensibility and annotations: VALUE_WO_MEMBERS with an empty member array and VALUE
 * listing sixteen sequence members. VALUE's members follow the field order of
 * PrimitiveSequenceTypes, one element kind per member, and the last refers to
 * ColorEnumTypeCode.VALUE. Both go through TypeCodeFactory.TheTypeCodeFactory.create_struct_tc.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class PrimitiveSequenceTypesTypeCode {

    /**
     * Java runs static initializers in textual order, so this is assigned before VALUE; calling
     * the public getTypeCodeWOMembers again goes to create_struct_tc anew rather than returning
     * this field.
     */
    public static final TypeCode VALUE_WO_MEMBERS= getTypeCodeWOMembers();
    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        StructMember sm[] = new StructMember[0];

        // The mask value and nesting flag are set identically in getTypeCode; change them in both
        // places to keep the two descriptions alike.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc= TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        "StandAlone::PrimitiveSequenceTypes",
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
        sm,
        annotation);

        return tc;
    }
    public static final TypeCode VALUE= getTypeCode();      
    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        int __i = 0;
        // The length 16 must equal the number of members filled below: __i ends at 16, one more
        // member without growing the array throws ArrayIndexOutOfBoundsException, and one fewer
        // leaves a null slot passed to create_struct_tc.
        StructMember sm[] = new StructMember[16];

        Annotations memberAnnotations = null;
        // Each member gets its own new Annotations object, so none are shared between members. The
        // int argument after the TypeCode counts 0 to 15, matching the slot __i, and the first
        // TypeCode argument is 2 for every member, written separately from the 2 given to each
        // field constructor in PrimitiveSequenceTypes.
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myCharSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_CHAR),
        0,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myWcharSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_WCHAR),
        1,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myOctetSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_OCTET),
        2,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myInt8Seq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_INT8),
        3,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myUint8Seq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_UINT8),
        4,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myShortSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_SHORT),
        5,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myUnsignedShortSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_USHORT),
        6,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myLongSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_LONG),
        7,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myUnsignedLongSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_ULONG),
        8,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myLongLongSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_LONGLONG),
        9,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myUnsignedLongLongSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_ULONGLONG),
        10,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myFloatSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_FLOAT),
        11,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myDoubleSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_DOUBLE),
        12,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myLongDoubleSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_LONGDOUBLE),
        13,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
        "myBooleanSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(
        2,
        TypeCode.TC_BOOLEAN),
        14,
        false, memberAnnotations,
        false);
        __i++;
        memberAnnotations = new Annotations();
        // Unlike the other members, the element type here is another TypeCode,
        // ColorEnumTypeCode.VALUE, rather than a TC_ constant, so building VALUE triggers
        // ColorEnumTypeCode's static initialization.
        sm[__i] = new StructMember(
        "myColorEnumSeq",
        false, 
        (short)-1, 
        false,
        new TypeCode(2,
        ColorEnumTypeCode.VALUE),
        15,
        false, memberAnnotations,
        false);
        __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // Same name, extensibility and annotation settings as getTypeCodeWOMembers; only the
        // member array differs.
        tc= TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
        "StandAlone::PrimitiveSequenceTypes",
        ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
        sm,
        annotation);

        return tc;
    }
}
