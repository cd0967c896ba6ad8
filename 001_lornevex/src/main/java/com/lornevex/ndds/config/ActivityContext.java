/*
 * Forwards an attribute bitmask unchanged to a native setter; Java does no range check on it.
 */
package com.lornevex.ndds.config;

final public class ActivityContext {

    public static void set_attribute_mask(int attribute_mask) {
        NDDS_Config_ActivityContext_set_attribute_mask(attribute_mask);
    }

    private static native void NDDS_Config_ActivityContext_set_attribute_mask(int attribute_mask);

}
