package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.typecode.TCKind;

/**
 * Contains information about a member of an instance of DynamicData.
 */
public class DynamicDataMemberInfo extends com.lornevex.dds.infrastructure.Struct 
{
    /**
     * Both kinds start as TK_NULL rather than null so that hashCode can call hashCode on them.
     */
    public DynamicDataMemberInfo() {
        member_id = 0;
        member_name = null;
        member_exists = false;
        member_kind = TCKind.TK_NULL;
        representation_count = 0;
        element_count = 0;
        element_kind = TCKind.TK_NULL;
    }

    public DynamicDataMemberInfo(
        int member_id,
        String member_name,
        boolean member_exists,
        TCKind member_kind,
        int representation_count,
        int element_count,
        TCKind element_kind) {
        this.member_id = member_id;
        this.member_name = member_name;
        this.member_exists = member_exists;
        this.member_kind = member_kind;
        this.representation_count = representation_count;
        this.element_count = element_count;
        this.element_kind = element_kind;
    }

    /**
     * member_name may be null on either side; the null-safe helper treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof DynamicDataMemberInfo) {
            DynamicDataMemberInfo type = (DynamicDataMemberInfo) obj;
            equals = (
                (member_id == type.member_id) &&
                (com.lornevex.dds.util.Utilities.equalsNullSafe(member_name, type.member_name)) &&
                (member_exists == type.member_exists) &&
                (member_kind == type.member_kind) &&
                (representation_count == type.representation_count) &&
                (element_count == type.element_count) &&
                (element_kind == type.element_kind) &&
                true);
        }

        return equals;
    }

    /**
     * Sum of per-field hashes, so equal objects always hash alike. member_kind and element_kind
     * must be non-null here, unlike member_name.
     */
    public int hashCode() {
        int hash = 0;

        hash += member_id;
        hash += com.lornevex.dds.util.Utilities.hashCodeNullSafe(member_name);
        hash += (member_exists ? 1 : 0);
        hash += member_kind.hashCode();
        hash += representation_count;
        hash += element_count;
        hash += element_kind.hashCode();

        return hash;
    }

   /**
    * The ID of the member.
    *
    */
    public int member_id=0;
   /**
    * The name of the member.
    *
    */
    public String member_name=null;
   /**
    * Whether the member exists in the DynamicData sample. [default: false]
    *
    */
    public boolean member_exists=false;
   /**
    * The {@link TCKind TCKind} of the member.
    *
    */
    public TCKind member_kind=TCKind.TK_NULL;
   /**
    * Indicates the number of indices in the representation of the outermost
    * sequence/array in the member.
    *
    */
    public int representation_count=0;
   /**
    * The number of elements in the last index of the representation of this
    * member.
    *
    */
    public int element_count=0;
   /**
    * If member_kind for the member is a sequence or an array, this is the kind
    * of the elements of that sequence or array.
    *
    */
    public TCKind element_kind=TCKind.TK_NULL;

    /**
     * Kinds arrive from native code as ints and are mapped back to TCKind constants by valueOf.
     */
    @Override
    public void pull_from_nativeI(long c_info) 
    {
        this.member_id = get_native_member_idI(c_info);
        this.member_name = get_native_member_nameI(c_info);
        this.member_exists = get_native_member_existsI(c_info);
        this.member_kind = TCKind.valueOf(get_native_member_kindI(c_info));
        this.representation_count = get_native_representation_countI(c_info);
        this.element_count = get_native_element_countI(c_info);
        this.element_kind = TCKind.valueOf(get_native_element_kindI(c_info));
    }

    private static native int get_native_member_idI(long c_info);
    private static native String get_native_member_nameI(long c_info);
    private static native boolean get_native_member_existsI(long c_info);
    private static native int get_native_member_kindI(long c_info);
    private static native int get_native_representation_countI(long c_info);
    private static native int get_native_element_countI(long c_info);
    private static native int get_native_element_kindI(long c_info);

    /**
     * Member info is read-only from the Java side, so pushing it always throws.
     */
    @Override
    public void push_to_nativeI(long c_info)
    {
        throw new UnsupportedOperationException(
                "Can't push DynamicDataMemberInfo to native");   
    }
}
