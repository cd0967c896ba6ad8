/*
 * Builds the type code for a struct named "DDS::String" with one string member called "value". It
 * is built once, when the class is initialized, and exposed through VALUE. The string member's
 * bound is 0x7fffffff, which is Integer.MAX_VALUE.
 */
package com.lornevex.dds.type.builtin;

/**
 * User Type TypeCode Get Routine
 */
public class StringTypeCode {
    /**
     * IDL definition
     * <pre>struct String {string value;};</pre>
     */
    public static final com.lornevex.dds.typecode.TypeCode VALUE = getTypeCode();
    private static com.lornevex.dds.typecode.TypeCode getTypeCode() {
        com.lornevex.dds.typecode.TypeCode tc = null;
        int i = 0;

        com.lornevex.dds.typecode.StructMember[] sm = new com.lornevex.dds.typecode.StructMember[1];
        sm[i] = new com.lornevex.dds.typecode.StructMember("value",
        false, (short)-1, false,
        new com.lornevex.dds.typecode.TypeCode(
        com.lornevex.dds.typecode.TCKind.TK_STRING, 0x7fffffff));
        i++;
        tc = com.lornevex.dds.typecode.TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::String", sm);
        return tc;
    }

}
