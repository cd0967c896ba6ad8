/*
 * Builds two struct type descriptions named StandAlone::StandAlone_M1::PrimitiveSequenceTypes,
 * each once, while the class is being initialized. VALUE_WO_MEMBERS has no members, and VALUE
 * holds the single member myShortSeq. Both use extensible extensibility and the same type-level
 * annotations. Static fields initialize in textual order, so VALUE_WO_MEMBERS is built before
 * VALUE.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone.StandAlone_M1;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public  class PrimitiveSequenceTypesTypeCode {
    /**
     * Set during class initialization. Later reads share this one instance unless
     * getTypeCodeWOMembers is called again.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {
        TypeCode tc = null;

        // An empty member array yields a struct shell that carries only the name, the
        // extensibility and the annotations.
        StructMember[] sm = new StructMember[0];
        Annotations annotation = null;

        /*
        * Set values of boolean annotation
        */

        annotation = new Annotations();
        
        // These type-level settings match getTypeCode's, so the two descriptions differ only in
        // their members.
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StandAlone_M1::PrimitiveSequenceTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }

    /**
     * getTypeCode is private, so outside code can reach the full description only through this
     * constant.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        // The array has one slot for the one member, and __i is the index of the next slot to
        // fill.
        int __i = 0;StructMember[] sm = new StructMember[1];
        /* Annotations variables of members */
        Annotations  memberAnnotations = null;
        Annotations annotation = null;/* Holds annotation applied at type level.*/

        memberAnnotations = new Annotations();

        // The member has id 0, is not a key, and carries empty member annotations. Its type is
        // built from TC_SHORT.
        sm[__i] = new StructMember(
            "myShortSeq",  
            false,
            (short)-1 /* ann. id */,   
            false,
            new TypeCode(2, TypeCode.TC_SHORT) ,
            0 /* member id */,
            false /* isKey */, 
            memberAnnotations,
            false);

        // After this increment __i is 1, which equals sm.length.
        __i++;

        /*
        * Set values of boolean annotation
        */
          
        annotation = new Annotations();
        
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::StandAlone_M1::PrimitiveSequenceTypes",
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        return tc;
    }
}
