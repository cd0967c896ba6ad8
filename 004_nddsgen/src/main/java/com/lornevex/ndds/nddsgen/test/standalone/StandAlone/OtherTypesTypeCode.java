/*
 * Builds the type descriptions of the StandAlone::OtherTypes struct at class initialization:
 * VALUE_WO_MEMBERS with no members and VALUE with the single member myPt, both sharing name,
 * extensibility and annotations. Unlike the sequence members of OtherSequenceTypes, myPt uses
 * PrimitiveTypesTypeCode.VALUE directly as its type.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class OtherTypesTypeCode {
    
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    
    public static TypeCode getTypeCodeWOMembers()
    {
        TypeCode tc = null;
        StructMember sm[] = new StructMember[0];
        
        // getTypeCode sets the same mask and nested flag for the same struct name, so the two
        // forms differ only in their members.
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(0x0005);
        
        // setting annotation is_nested for the struct
        annotation.is_nested(true);
        
        
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherTypes", 
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        
        return tc;    
    }
    
    public static final TypeCode VALUE = getTypeCode();
    
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember sm[] = new StructMember[1];
        
        Annotations memberAnnotations = null;
        
        memberAnnotations = new Annotations();
        // The array was sized 1 for exactly this member; another member would need a larger array
        // and a new __i step.
        sm[__i] = new StructMember(
            "myPt",
            false,
            (short)-1,
            false,
            PrimitiveTypesTypeCode.VALUE, 
            0,
            false,
            memberAnnotations,
            false);
        
        __i++;
        
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(0x0005);
        
        // setting annotation is_nested for the struct
        annotation.is_nested(true);
        
        
        
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherTypes", 
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        
        return tc;    
    }
}
