/*
 * Creates the type code for the struct DDS::KeyedString once, when the class is initialized, and
 * publishes it through VALUE.
 */
package com.lornevex.dds.type.builtin;

public class KeyedStringTypeCode {
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();

    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i = 0;
        com.lornevex.dds.typecode.StructMember sm[] = new com.lornevex.dds.typecode.StructMember[2];

        sm[i] = new com.lornevex.dds.typecode.StructMember(
        "key",
        false,
        (short)-1,
        true,
        new com.lornevex.dds.typecode.TypeCode(com.lornevex.dds.typecode.TCKind.TK_STRING, Integer.MAX_VALUE)
        );
        ++i;
        // Unlike the key member, value passes false as the fourth argument; both members are
        // strings bounded by Integer.MAX_VALUE, and i ends at 2, the array's length.
        sm[i] = new com.lornevex.dds.typecode.StructMember(
        "value",
        false,
        (short)-1,
        false,
        new com.lornevex.dds.typecode.TypeCode(com.lornevex.dds.typecode.TCKind.TK_STRING, Integer.MAX_VALUE)
        );
        ++i;
    
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::KeyedString", sm);
        return tc;
    }
}
