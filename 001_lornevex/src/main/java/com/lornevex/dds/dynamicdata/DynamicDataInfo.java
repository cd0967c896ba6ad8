/*
 * Holds three facts about a DynamicData sample: member count, stored size and whether storage is
 * optimized. pull_from_nativeI fills them from a native info handle. The object cannot be written
 * back to native code. equals and hashCode both use exactly these three fields.
 */
package com.lornevex.dds.dynamicdata;

/**
 * Contains information about an instance of {@link
 * com.lornevex.dds.dynamicdata.DynamicData DynamicData}.
 */
public class DynamicDataInfo extends com.lornevex.dds.infrastructure.Struct 
{
    public DynamicDataInfo() {
        member_count = 0;
        stored_size = 0;
        is_optimized_storage = false;
    }

    public DynamicDataInfo(
        int member_count,
        int stored_size,
        boolean is_optimized_storage) {
        this.member_count = member_count;
        this.stored_size = stored_size;
        this.is_optimized_storage = is_optimized_storage;
    }

    /**
     * Two instances are equal when all three fields match. The trailing true does not change the
     * result.
     */
    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof DynamicDataInfo) {
            DynamicDataInfo type = (DynamicDataInfo) obj;
            equals = (
                (member_count == type.member_count) &&
                (stored_size == type.stored_size) &&
                (is_optimized_storage == type.is_optimized_storage) &&
                true);
        }

        return equals;
    }

    /**
     * Adds the three fields together. For example, member_count 3, stored_size 40 and optimized
     * true give 44. Sums past the int range wrap silently.
     */
    public int hashCode() {
        int hash = 0;

        hash += member_count;
        hash += stored_size;
        hash += (is_optimized_storage ? 1 : 0);

        return hash;
    }

   /**
    * The number of members in the DynamicData sample. [default: 0]
    *
    */
    public int member_count=0;
   /**
    * The number of bytes needed to store the entire sample inside its
    * buffer. [default: 0]
    *
    */
    public int stored_size=0;
   /**
    * Whether DynamicData is stored optimally in its internal buffer [default:
    * false]
    *
    */
    public boolean is_optimized_storage=false;

    /**
     * Overwrites all three fields from the native info at c_info, so c_info must be a valid native
     * handle.
     */
    @Override
    public void pull_from_nativeI(long c_info) 
    {
        this.member_count = get_native_member_countI(c_info);
        this.stored_size = get_native_stored_sizeI(c_info);
        this.is_optimized_storage = get_native_is_optimized_storageI(c_info);
    }

    private static native int get_native_member_countI(long c_info);
    private static native int get_native_stored_sizeI(long c_info);
    private static native boolean get_native_is_optimized_storageI(long c_info);

    /**
     * The copy only goes one way, from native to Java, so every push attempt throws.
     */
    @Override
    public void push_to_nativeI(long c_info)
    {
        throw new UnsupportedOperationException(
                "Can't push DynamicDataInfo to native");   
    }

}
