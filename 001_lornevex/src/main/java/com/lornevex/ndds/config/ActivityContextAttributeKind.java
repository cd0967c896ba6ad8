/*
 * Defines one-bit flags for the attributes of an activity context, plus combined masks, whose
 * values fit the int mask taken by ActivityContext.set_attribute_mask.
 */
package com.lornevex.ndds.config;

final public class ActivityContextAttributeKind {

    /**
     * Each flag has its own bit, from bit 0 here up to bit 5 for ENTITY_NAME, so flags combine
     * with | without overlapping.
     */
    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_GUID_PREFIX = 0x1;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_TOPIC = 0x1 << 1;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_TYPE = 0x1 << 2;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_ENTITY_KIND = 0x1 << 3;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_DOMAIN_ID = 0x1 << 4;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_ENTITY_NAME = 0x1 << 5;

    /**
     * The OR of all six flags is 1+2+4+8+16+32 = 0x3F.
     */
    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_MASK_DEFAULT = ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_GUID_PREFIX
            | ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_TOPIC
            | ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_TYPE
            | ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_ENTITY_KIND
            | ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_DOMAIN_ID
            | ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_ENTITY_NAME;

    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_MASK_NONE = 0;

    /**
     * Has the same value as the default, 0x3F, because the default already includes every flag
     * declared here.
     */
    public static final int NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_MASK_ALL = ActivityContextAttributeKind.NDDS_CONFIG_ACTIVITY_CONTEXT_ATTRIBUTE_MASK_DEFAULT;

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private ActivityContextAttributeKind() {
    }

}
