/*
 * Holds two integer bitmasks and copies them to and from a native structure, comparing and hashing
 * by value.
 */
package com.lornevex.dds.infrastructure;

public final class ParticipantTrustProtectionInfo extends Struct {

    /**
     * BITMASK_DEFAULT and PLUGIN_BITMASK_DEFAULT are both 0, matching what the no-argument
     * constructor assigns.
     */
    public int bitmask;
    public static final int BITMASK_DEFAULT = 0;
    public int plugin_bitmask;
    public static final int PLUGIN_BITMASK_DEFAULT = 0;
    
    public ParticipantTrustProtectionInfo() {

        bitmask = 0;
        plugin_bitmask = 0;
    }

    /**
     * Any int is accepted for either mask, with no bit check.
     */
    public ParticipantTrustProtectionInfo(
		int bitmask,
		int plugin_bitmask
	) {
        this.bitmask = bitmask;
        this.plugin_bitmask = plugin_bitmask;
    }

    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof ParticipantTrustProtectionInfo) {
            ParticipantTrustProtectionInfo other = (ParticipantTrustProtectionInfo) o;
            equals = (bitmask == other.bitmask &&
                      plugin_bitmask == other.plugin_bitmask);
        }
        
        return equals;
    }

    public void copy_from(ParticipantTrustProtectionInfo src) {

        bitmask = src.bitmask;
        plugin_bitmask = src.plugin_bitmask;
    }

    public int hashCode() {

        // Summing lets unequal objects collide: bitmask 4 with plugin_bitmask 0 and bitmask 0 with
        // plugin_bitmask 4 both hash to 4.
        return (bitmask +
                plugin_bitmask);
    }

    public void pull_from_nativeI(long native_info) {

        bitmask = get_native_bitmaskI(native_info);
        plugin_bitmask = get_native_plugin_bitmaskI(native_info);
    }

    public void push_to_nativeI(long native_info) {

        // Both masks go to native memory in one call to the static native overload, while
        // pull_from_nativeI reads them with two separate getters.
        push_to_nativeI(native_info, bitmask, plugin_bitmask);

    }

    private static native int get_native_bitmaskI(
		long native_info);

    private static native int get_native_plugin_bitmaskI(
		long native_info);

    private static native void push_to_nativeI(
		long native_info, int bitmask, int plugin_bitmask);
    

    private static final long serialVersionUID = 3563490782584438173L;

}
