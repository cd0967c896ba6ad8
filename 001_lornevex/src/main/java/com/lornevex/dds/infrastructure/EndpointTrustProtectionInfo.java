package com.lornevex.dds.infrastructure;

/**
 * The endpoint trust protection configuration structure for limiting discovery
 * of DataReaders/DataWriters.
 *
 * It holds a bitmask and a plugin bitmask.
 * @ingroup DDSSecurityTopicTypesModule
 */
public final class EndpointTrustProtectionInfo
extends Struct {

    /**
     * Pinned so Java serialization does not derive a different id when the class changes.
     */
    private static final long serialVersionUID = -1996184400959348239L;

    
    /**
     * Default value of bitmask.
     */
    public static final int BITMASK_DEFAULT = 0;
    
    /**
     * Default value of plugin_bitmask.
     */
    public static final int PLUGIN_BITMASK_DEFAULT = 0;

    
    /**
     * The trust bitmask.
     */
    public int bitmask = BITMASK_DEFAULT;

    /**
     * The bitmask of trust plugins.
     */
    public int plugin_bitmask = PLUGIN_BITMASK_DEFAULT;

    /**
     * @hidden
     */
    public EndpointTrustProtectionInfo() {
    }

    /**
     * @hidden
     *
     * @param bitmask
     * @param plugin_bitmask
     */
    public EndpointTrustProtectionInfo(
            int bitmask,
            int plugin_bitmask) {
        // Bitmasks are stored as given, without validation.
        this.bitmask = bitmask;
        this.plugin_bitmask = plugin_bitmask;
    }

    /**
     *
     * @hidden
     *
     * @param obj
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof EndpointTrustProtectionInfo) {
            EndpointTrustProtectionInfo other =
                    (EndpointTrustProtectionInfo) obj;
            // Equal only when both bitmasks match exactly.
            equals = (this.bitmask == other.bitmask
                    && this.plugin_bitmask == other.plugin_bitmask);
        }
        return equals;
    }


    /**
     * Copy the given EndpointTrustProtectionInfo to this
     * EndpointTrustProtectionInfo.
     *
     * @hidden
     *
     * @param other The EndpointTrustProtectionInfo to copy
     */
    public void copy_from(EndpointTrustProtectionInfo other) {
        // Both fields are plain ints, so the copy shares nothing with other.
        bitmask = other.bitmask;
        plugin_bitmask = other.plugin_bitmask;
    }

    /**
     *
     * @hidden
     */
    public int hashCode() {
        // int addition wraps on overflow and still yields a usable hash. It covers exactly the
        // fields equals compares.
        return 
         bitmask  
         + plugin_bitmask;
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_info
     */
    public void pull_from_nativeI(long native_info) {
        bitmask = get_native_bitmaskI(native_info);
        plugin_bitmask = get_native_plugin_bitmaskI(native_info);
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_info
     */
    public void push_to_nativeI(long native_info) {
        // One native call writes both bitmasks.
        push_to_nativeI(native_info,
                bitmask,
                plugin_bitmask);
    }

    private static native int get_native_bitmaskI(long native_info);

    private static native int get_native_plugin_bitmaskI(long native_info);

    private static native void push_to_nativeI(long native_info,
            int bitmask,
            int plugin_bitmask);
}
