/*
 * Builds two struct type codes for StandAlone::OtherArraysTypes when the class initializes.
 * VALUE_WO_MEMBERS has no members, and VALUE has one member, myPrimitiveTypesArr, whose type has
 * dimensions { 2 } over PrimitiveTypesTypeCode.VALUE. This shape mirrors the PrimitiveTypes[2]
 * field of OtherArraysTypes. Both codes use the same extensibility and annotation settings.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class OtherArraysTypesTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    public static com.lornevex.dds.typecode.TypeCode getTypeCodeWOMembers() {

        com.lornevex.dds.typecode.TypeCode tc = null;
        // A zero-length array, so only the name, extensibility and annotations are carried.
        com.lornevex.dds.typecode.StructMember[] sm = 
            new com.lornevex.dds.typecode.StructMember[0];

        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        // The same mask and nesting flag as in getTypeCode.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherArraysTypes", com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm, annotation);

        return tc;
    }

    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {

        com.lornevex.dds.typecode.TypeCode tc = null;
        int memberIndex = 0;
        com.lornevex.dds.typecode.StructMember[] sm = 
            new com.lornevex.dds.typecode.StructMember[1];
        com.lornevex.dds.typecode.Annotations memberAnnotations = null;
            // Created but left empty, so the member carries no default value.
            memberAnnotations = new com.lornevex.dds.typecode.Annotations();
            // no default annotation
            sm[memberIndex] = new com.lornevex.dds.typecode.StructMember(
                "myPrimitiveTypesArr",
                /* is_pointer */ false,
                /* bits */ (short)-1,
                /* is_key */ false,
                new com.lornevex.dds.typecode.TypeCode(
                    new int[]{ 2 },
                    PrimitiveTypesTypeCode.VALUE),
                memberIndex,
                /* is_optional */ false,
                memberAnnotations,
                false);
            // The member was given memberIndex 0 before this increment, so its id equals its slot
            // in sm.
            ++memberIndex;
        com.lornevex.dds.typecode.Annotations annotation = new com.lornevex.dds.typecode.Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);
        // The name string must match the one in getTypeCodeWOMembers for both codes to describe
        // the same struct.
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherArraysTypes", com.lornevex.dds.typecode.ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm, annotation);

        return tc;
    }
}
