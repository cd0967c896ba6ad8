/*
 * Builds the type code for a struct named DDS::KeyedOctets with two members, key and value, once
 * at class initialization, and exposes it as VALUE.
 */
package com.lornevex.dds.type.builtin;

public class KeyedBytesTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i = 0;
        com.lornevex.dds.typecode.StructMember sm[] = new com.lornevex.dds.typecode.StructMember[2];

        // The key member is a string bounded by Integer.MAX_VALUE; it is the only member whose
        // fourth constructor argument is true.
        sm[i] = new com.lornevex.dds.typecode.StructMember(
        "key",
        false,
        (short)-1,
        true,
        new com.lornevex.dds.typecode.TypeCode(com.lornevex.dds.typecode.TCKind.TK_STRING, Integer.MAX_VALUE)
        );
        ++i;
        sm[i] = new com.lornevex.dds.typecode.StructMember(
        "value",
        false,
        (short)-1,
        false,
        new com.lornevex.dds.typecode.TypeCode(Integer.MAX_VALUE, com.lornevex.dds.typecode.TypeCode.TC_OCTET)
        );
        ++i;
    
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::KeyedOctets", sm);
        return tc;
    }
}
