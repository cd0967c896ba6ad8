/*
 * Builds two struct type descriptions named StandAlone::StringTypes, each during class
 * initialization. VALUE_WO_MEMBERS has no members. VALUE lists two members, myString and
 * myWstring, each with its own default annotation. Both descriptions use extensible extensibility
 * and identical type-level annotations. The static fields initialize in the order they are
 * written, so VALUE_WO_MEMBERS comes first.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public  class StringTypesTypeCode {
    /**
     * Computed once as the class initializes. The public method can still be called to build a
     * separate instance.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        // An empty member array produces a struct that has a name and annotations but no fields.
        StructMember[] sm = new StructMember[0];
        Annotations annotation = null;

        /*
        * Set values of boolean annotation
        */

        annotation = new Annotations();
        
        // These settings match getTypeCode's exactly, so the two results differ only in their
        // member lists.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StringTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }

    /**
     * getTypeCode is private, which leaves this constant as the only outside access to the full
     * description.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        // The array has two slots for the two members, and __i advances after each slot is filled.
        int __i = 0;StructMember[] sm = new StructMember[2];
        /* Annotations variables of members */
        Annotations  memberAnnotations = null;
        Annotations annotation = null;/* Holds annotation applied at type level.*/

        // A new Annotations object is made for each member, so the string default set here never
        // carries over to myWstring.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_STRING);

        // Member id 0 and not a key; its type is built from TK_STRING.
        sm[__i] = new StructMember(
            "myString",  
            false,
            (short)-1 /* ann. id */,   
            false,
            new TypeCode(TCKind.TK_STRING, 100) ,
            0 /* member id */,
            false /* isKey */, 
            memberAnnotations,
            false);

        // __i moves to 1, the slot for the second member.
        __i++;
        // This fresh object gets the wide-string default in place of the narrow one.
        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.EMPTY_WSTRING);

        // Member id 1 follows the declaration order, and the type is built from TK_WSTRING.
        sm[__i] = new StructMember(
            "myWstring",  
            false,
            (short)-1 /* ann. id */,   
            false,
            new TypeCode(TCKind.TK_WSTRING, 100) ,
            1 /* member id */,
            false /* isKey */, 
            memberAnnotations,
            false);

        // __i ends at 2, equal to sm.length, so every slot is filled.
        __i++;

        /*
        * Set values of boolean annotation
        */
          
        annotation = new Annotations();
        
        // The type-level annotations are rebuilt here with the same values used for
        // VALUE_WO_MEMBERS.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StringTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }
}
