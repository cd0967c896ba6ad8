/*
 * Builds two struct type descriptions named StandAlone::StandAlone_M1::PrimitiveTypes, each during
 * class initialization. VALUE_WO_MEMBERS has no members, and VALUE has the single short member
 * myShort with default, minimum and maximum annotations. Both use extensible extensibility and the
 * same type-level annotations. The constants initialize in textual order.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public  class PrimitiveTypesTypeCode {
    /**
     * Built once when the class initializes and then shared by every reader of the field.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        // Zero members, so this description carries only the name, the extensibility and the
        // annotations.
        StructMember[] sm = new StructMember[0];
        Annotations annotation = null;

        /*
        * Set values of boolean annotation
        */

        annotation = new Annotations();
        
        // The same two settings appear in getTypeCode, so both descriptions agree at the type
        // level.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StandAlone_M1::PrimitiveTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }

    /**
     * Initialized after VALUE_WO_MEMBERS, because static fields run in the order they are written.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        // One slot for the single member; __i tracks the next slot to fill.
        int __i = 0;StructMember[] sm = new StructMember[1];
        /* Annotations variables of members */
        Annotations  memberAnnotations = null;
        Annotations annotation = null;/* Holds annotation applied at type level.*/

        // Unlike the sequence member in PrimitiveSequenceTypesTypeCode, this member gets default,
        // minimum and maximum annotations.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_SHORT);
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_SHORT);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_SHORT);

        // The member has id 0, is not a key, and has the plain TC_SHORT as its type.
        sm[__i] = new StructMember(
            "myShort",  
            false,
            (short)-1 /* ann. id */,   
            false,
            TypeCode.TC_SHORT,
            0 /* member id */,
            false /* isKey */, 
            memberAnnotations,
            false);

        // __i is now 1, equal to the array length.
        __i++;

        /*
        * Set values of boolean annotation
        */
          
        annotation = new Annotations();
        
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StandAlone_M1::PrimitiveTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }
}
