package com.lornevex.dds.infrastructure;

/**
 * A single-flag policy, defaulting to automatic enabling of created entities.
 */
public final class EntityFactoryQosPolicy
extends QosPolicy{

    /**
     * Specifies whether the entity acting as factory automatically enables
     * the entities it creates.
     * @n
     * If set to true, the factory will automatically enable each created
     * Entity upon its creation.
     * @n
     * If set to false, the entity will only be created in a disabled
     * state. The entity creator is then responsible with calling the
     * \dref_Entity_enable operation on the newly created entities.
     * @n
     * The default setting is true.
     */
    public boolean autoenable_created_entities = true;

    EntityFactoryQosPolicy() {
        super(QosPolicyId_t.ENTITYFACTORY_QOS_POLICY_ID);
    }

    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        }
        else if (obj instanceof EntityFactoryQosPolicy) {
            equals = 
            autoenable_created_entities == ((EntityFactoryQosPolicy)obj).autoenable_created_entities;
        }
        return equals;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses, so this matches the hash of the
        // boxed flag.
        return ((autoenable_created_entities) ? 1231 : 1237);
    }

    /** @hidden */
    public void pull_from_nativeI(long native_policy) {
        // The native side reports an int; any nonzero value reads as true.
        autoenable_created_entities = (get_native_autoenableI(native_policy) != 0);
    }

    /** @hidden */
    public void push_to_nativeI(long native_policy) {
        // Pushed as a boolean even though the getter returns an int.
        set_native_autoenableI(native_policy, autoenable_created_entities);
    }

    private static native int get_native_autoenableI(
                long native_policy);

    private static native void set_native_autoenableI(
                long native_policy,
                boolean autocreate_individual_enables);
}
