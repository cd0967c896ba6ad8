package com.lornevex.dds.infrastructure;

/**
 * Operations on the properties of a PropertyQosPolicy.
 */
public final class PropertyQosPolicyHelper {

    private PropertyQosPolicyHelper() {
    }

    /**
     * The first property with exactly the given name, or null. The returned Property_t is the one
     * held in the policy.
     */
    public static Property_t lookup_property(PropertyQosPolicy policy, String name) {
        // Null arguments are reported as RETCODE_BAD_PARAMETER naming the argument, before any
        // search.
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        } else if (name == null) {
            throw (new RETCODE_BAD_PARAMETER("name"));
        }
        for (int i = 0; i < policy.value.size(); i++) {
            Property_t property = (Property_t) policy.value.get(i);
            // The match is case-sensitive, and with duplicate names the lowest index wins. A
            // property whose name is null never matches.
            if (name.equals(property.name)) {
                return property;
            }
        }
        return null;
    }
}
