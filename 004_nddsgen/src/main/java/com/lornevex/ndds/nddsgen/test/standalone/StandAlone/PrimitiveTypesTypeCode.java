/*
 * Builds type-code descriptions of the PrimitiveTypes struct with the DDS type-code API. Two
 * static descriptors are built during class initialization, in declaration order. VALUE_WO_MEMBERS
 * has the struct's name, extensibility and type-level annotations but no members. VALUE is the
 * full sixteen-member struct. Each member pairs a name and id with a type code and an Annotations
 * object holding its default and, for most numeric members, a min and max. Ids 0 to 15 follow the
 * field order of PrimitiveTypes, and VALUE reads ColorEnumTypeCode.VALUE, so that class is
 * initialized while this one is.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class PrimitiveTypesTypeCode {
    /**
     * Initialized before VALUE because static field initializers run in textual order.
     */
    public static final TypeCode VALUE_WO_MEMBERS =
        getTypeCodeWOMembers();


    /**
     * Uses the same struct name, extensibility kind and type-level annotations as getTypeCode, but
     * an empty member array. Being public, it can be called again later, and each call goes to the
     * factory anew.
     */
    public static TypeCode getTypeCodeWOMembers(){
        TypeCode tc = null;
        StructMember [] sm = new StructMember[0];
        Annotations annotation = new Annotations();
        // getTypeCode sets the same mask value and nesting flag, so the two descriptors differ
        // only in their members.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The struct name must stay identical to the one passed in getTypeCode.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::PrimitiveTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
    public static final TypeCode VALUE = getTypeCode();

    /**
     * Fills a sixteen-slot member array in order, advancing __i after each slot, then wraps it in
     * an extensible struct type code. Adding a member needs a larger array and the next free id;
     * otherwise the write to sm[16] throws ArrayIndexOutOfBoundsException.
     */
    private static TypeCode getTypeCode(){

        TypeCode tc = null;
        int __i = 0;
        StructMember [] sm = new StructMember[16];
        // Replaced with a fresh Annotations object before each member, so no two members are
        // handed the same instance.
        Annotations memberAnnotations = null;

        // Character members get only a default value, with no min or max.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.EMPTY_CHAR);

        // Every member in this array is passed isKey false, discriminator -1, isOptional false,
        // isBitSetMember false and isExternal false, so each is a plain required field.
        sm[__i] = new StructMember(
            "myChar",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_CHAR,/* member type code */
            0,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        // Member ids are written by hand and equal __i at each step, 0 through 15; they must stay
        // unique and follow the PrimitiveTypes field order.
        ++__i;

        // The wide character likewise carries only a default.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.EMPTY_WCHAR);

        sm[__i] = new StructMember(
            "myWchar",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_WCHAR,/* member type code */
            1,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // Bounded numeric members carry a default, min and max whose constants match their type
        // code. On the Java side this member is a byte, like myInt8 and myUint8.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_OCTET);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_OCTET);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_OCTET);

        sm[__i] = new StructMember(
            "myOctet",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_OCTET,/* member type code */
            2,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // myInt8 gets an Annotations object with no default, min or max set; myUint8 and
        // myLongDouble below are described the same way.
        memberAnnotations = new Annotations();

        sm[__i] = new StructMember(
            "myInt8",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_INT8,/* member type code */
            3,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();

        sm[__i] = new StructMember(
            "myUint8",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_UINT8,/* member type code */
            4,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_SHORT);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_SHORT);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_SHORT);

        sm[__i] = new StructMember(
            "myShort",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_SHORT,/* member type code */
            5,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // The USHORT constants pair with TC_USHORT even though the Java field is a signed short.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_USHORT);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_USHORT);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_USHORT);

        sm[__i] = new StructMember(
            "myUnsignedShort",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_USHORT,/* member type code */
            6,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_LONG);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_LONG);

        sm[__i] = new StructMember(
            "myLong",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_LONG,/* member type code */
            7,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // TC_ULONG describes myUnsignedLong, which Java stores in a signed int.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_ULONG);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_ULONG);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_ULONG);

        sm[__i] = new StructMember(
            "myUnsignedLong",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_ULONG,/* member type code */
            8,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_LONGLONG);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_LONGLONG);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_LONGLONG);

        sm[__i] = new StructMember(
            "myLongLong",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_LONGLONG,/* member type code */
            9,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_ULONGLONG);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_ULONGLONG);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_ULONGLONG);

        // TC_ULONGLONG describes the signed long myUnsignedLongLong, so values past Long.MAX_VALUE
        // appear negative on the Java side.
        sm[__i] = new StructMember(
            "myUnsignedLongLong",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_ULONGLONG,/* member type code */
            10,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_FLOAT);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_FLOAT);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_FLOAT);

        sm[__i] = new StructMember(
            "myFloat",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_FLOAT,/* member type code */
            11,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.ZERO_DOUBLE);
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_DOUBLE);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_DOUBLE);

        sm[__i] = new StructMember(
            "myDouble",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_DOUBLE,/* member type code */
            12,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        memberAnnotations = new Annotations();

        // TC_LONGDOUBLE is declared here, while the Java field myLongDouble is a double.
        sm[__i] = new StructMember(
            "myLongDouble",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_LONGDOUBLE,/* member type code */
            13,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // The boolean member has only a default of false, with no min or max.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            AnnotationParameterValue.FALSE_BOOLEAN);

        sm[__i] = new StructMember(
            "myBoolean",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            TypeCode.TC_BOOLEAN,/* member type code */
            14,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;

        // The enum's default and bounds are expressed as 32-bit long values. The default of 0 is
        // built explicitly rather than taken from a ZERO_ constant, and it matches the
        // ColorEnum.valueOf(0) used in PrimitiveTypes.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(
            new AnnotationParameterValue(TCKind.TK_LONG,0));
        memberAnnotations.min_annotation(
            AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(
            AnnotationParameterValue.MAX_LONG);

        // The member type is the enum's own descriptor, so ColorEnumTypeCode.VALUE must be
        // initialized before this array is complete.
        sm[__i] = new StructMember(
            "myColorEnum",/* member name */
            false,/* isKey */
            (short)-1,/* unionDiscriminator */
            false,/* isOptional */
            ColorEnumTypeCode.VALUE,/* member type code */
            15,/* member id */
            false,/* isBitSetMember */
            memberAnnotations,
            false);/* isExternal */
        ++__i;


        // These type-level annotations repeat those in getTypeCodeWOMembers.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::PrimitiveTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);
        return tc;
    }
}
