/*
 * Static helpers that find, add, overwrite and remove tags by name in a policy's tag sequence.
 * Each rejects a null policy, name or value with RETCODE_BAD_PARAMETER naming that argument. Every
 * name search goes through lookup_tag.
 */
package com.lornevex.dds.infrastructure;

public final class DataTagQosPolicyHelper {

    public static int get_number_of_tags(DataTagQosPolicy policy)
    {
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        }

        return policy.tags.size();
    }

    /**
     * Insert-or-update: an existing tag with this name keeps its position and gets the new value,
     * otherwise a new tag is appended at the end.
     */
    public static void assert_tag(
            DataTagQosPolicy policy,
            String name,
            String value)
    {        
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        } else if (name == null) {
            throw (new RETCODE_BAD_PARAMETER("name"));
        } else if (value == null) {
            throw (new RETCODE_BAD_PARAMETER("value"));
        }

        Tag tag = lookup_tag(policy, name);
        if (tag == null) {
            tag = new Tag(name, value);
            policy.tags.add(tag);
        } else {
            tag.value = value;
        }
    }
    
    /**
     * Unlike assert_tag, a name that is already present throws RETCODE_PRECONDITION_NOT_MET and
     * leaves the sequence unchanged, so names added only through these helpers stay unique.
     */
    public static void add_tag(
            DataTagQosPolicy policy,
            String name,
            String value)
    {
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        } else if (name == null) {
            throw (new RETCODE_BAD_PARAMETER("name"));
        } else if (value == null) {
            throw (new RETCODE_BAD_PARAMETER("value"));
        }

        Tag tag = lookup_tag(policy, name);
        if (tag != null) {
            throw (new RETCODE_PRECONDITION_NOT_MET("tag already exists"));
        }

        tag = new Tag(name, value);
        policy.tags.add(tag);
    }
    
    public static Tag lookup_tag(
            DataTagQosPolicy policy,
            String name)
    {
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        } else if (name == null) {
            throw (new RETCODE_BAD_PARAMETER("name"));
        }
        
        // Linear scan from index 0 that returns the first tag whose name matches exactly under
        // case-sensitive String.equals; null is returned when none does.
        for(int i = 0; i < policy.tags.size(); i++) {
            Tag tag = (Tag) policy.tags.get(i);
            if (tag.name.equals(name)) {
                return tag;
            }
        }

        return null;
    }
    
    public static void remove_tag(
            DataTagQosPolicy policy,
            String name)

    {
        if (policy == null) {
            throw (new RETCODE_BAD_PARAMETER("policy"));
        } else if (name == null) {
            throw (new RETCODE_BAD_PARAMETER("name"));
        }

        Tag tag = lookup_tag(policy, name);
        if (tag == null) {
            throw (new RETCODE_PRECONDITION_NOT_MET("tag does not exist"));
        }

        // lookup_tag returns only the first tag with a given name, and that tag is the one passed
        // to remove; a missing name has already thrown above.
        policy.tags.remove(tag);
    }

}
