/*
 * Builds, once at class initialization, the type descriptions of the
 * StandAlone::OtherSequenceTypes struct: a form with no members and a full form with two members.
 * Both are created through the shared TypeCodeFactory with the same name, extensibility and struct
 * annotations. The full form refers to PrimitiveTypesTypeCode.VALUE, so reading it first
 * initializes that class.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class OtherSequenceTypesTypeCode {
    
    /**
     * Static fields initialize in textual order, so this is built before VALUE.
     */
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();
    
    public static TypeCode getTypeCodeWOMembers()
    {
        TypeCode tc = null;
        StructMember sm[] = new StructMember[0];
        
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(0x0005);
        
        // setting annotation is_nested for the struct
        annotation.is_nested(true);
        
        
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherSequenceTypes", 
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        
        return tc;    
    }
    
    public static final TypeCode VALUE = getTypeCode();
    
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members filled below; __i advances after each
        // one, so array order is member order.
        StructMember sm[] = new StructMember[2];
        
        Annotations memberAnnotations = null;
        
        memberAnnotations = new Annotations();
        sm[__i] = new StructMember(
            "myPrimitiveTypesSeq",
            false,
            (short)-1,
            false,
            new TypeCode(2, PrimitiveTypesTypeCode.VALUE),
            0,
            false,
            memberAnnotations,
            false);
        
        __i++;
        
        memberAnnotations = new Annotations();
        // Differs from the first member only in its name, the integer argument (1 instead of 0)
        // and the boolean after it, which is true here.
        sm[__i] = new StructMember(
            "myPrimitiveTypesSeqPtr",
            false,
            (short)-1,
            false,
            new TypeCode(2, PrimitiveTypesTypeCode.VALUE),
            1,
            true,
            memberAnnotations,
            false);
        
        __i++;
        
        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(0x0005);
        
        // setting annotation is_nested for the struct
        annotation.is_nested(true);
        
        
        
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc(
            "StandAlone::OtherSequenceTypes", 
            ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
            sm,
            annotation);
        
        return tc;    
    }
}
