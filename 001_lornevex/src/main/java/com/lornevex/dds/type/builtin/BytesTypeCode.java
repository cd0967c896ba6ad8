/*
 * Builds, once at class load, the TypeCode for the built-in octets type: a struct named
 * DDS::Octets whose single member "value" has a TypeCode made from Integer.MAX_VALUE and TC_OCTET.
 */
package com.lornevex.dds.type.builtin;

import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class BytesTypeCode {

  public static final TypeCode VALUE = getTypeCode();

  private static TypeCode getTypeCode() {
    TypeCode tc = null;
    int i = 0;
    StructMember[] sm = new StructMember[1];
    /* Set the members for the typecode*/
    sm[i] = new StructMember("value",false,(short)-1,false,new TypeCode( Integer.MAX_VALUE, TypeCode.TC_OCTET));
    i++;
    // The struct is created through the shared TheTypeCodeFactory instance.
    tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDS::Octets", sm);
    return tc;
  } 
}
