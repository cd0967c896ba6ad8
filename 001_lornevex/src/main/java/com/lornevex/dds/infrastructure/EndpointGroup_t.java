package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * [Expert] A lightweight class that represents a collection of Readers and/or 
 * Writers that are managed as a single unit, identified by a role name and
 * a quorum count.
 * @ingroup DDSInfrastructureQosPolicyModule
 */
public final class EndpointGroup_t
extends Struct {

    /**
     * \isastruct
     * \struct_auto_default
     * Name of the endpoint group.
     */
    public String role_name = null;

    /**
     * The quorum count
     */
    public int quorum_count = 0;

    /**
     * @hidden
     */
    public EndpointGroup_t() {
    }

    /**
     * @hidden
     */
    public EndpointGroup_t(EndpointGroup_t src) {
        // src must be non-null. The role_name String is shared; Strings are immutable, so the copy
        // stays independent.
        this(
                src.role_name,
                src.quorum_count);
    }

    /**
     * @hidden
     */
    public EndpointGroup_t(
            String role_name,
            int quorum_count) {
        this.role_name = role_name;
        this.quorum_count = quorum_count;
    }

    /**
     * @hidden
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof EndpointGroup_t) {
            EndpointGroup_t group = (EndpointGroup_t) obj;
            // role_name is compared null-safely, so two groups with null names and equal quorum
            // are equal.
            equals = Utilities.equalsNullSafe(role_name, group.role_name);
            if (quorum_count != group.quorum_count) {
                equals = false;
            }
        }
        return equals;
    }

    /**
     * @hidden
     */
    public int hashCode() {
        // Uses the same two fields as equals, keeping hashing consistent.
        return Utilities.hashCodeNullSafe(role_name) + quorum_count ;
    }

    /** @hidden */
    protected void pull_from_nativeI(long native_property) {
        role_name = get_native_role_nameI(native_property);
        quorum_count = get_native_quorum_countI(native_property);
    }

    /** @hidden */
    protected void push_to_nativeI(long native_property) {
        // One native call writes both the name and the quorum.
        push_to_nativeI(
                native_property,
                role_name,
                quorum_count);
    }

    private static native String get_native_role_nameI(long native_property);

    private static native int get_native_quorum_countI(long native_property);

    private static native void push_to_nativeI(
                long native_property,
                String role_name,
                int quorum_count);
}
