/*
 * Holds the profile sources of the participant factory: a sequence of XML texts, a sequence of
 * locations, and three flags that skip default profile files. All of these are copied, compared,
 * hashed and mirrored to a native policy addressed by a long. The sequences transfer themselves at
 * the addresses the native getters return. The flags arrive from the native side as ints and are
 * written back as booleans.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Where the participant factory loads QoS profiles from.
 */
public final class ProfileQosPolicy extends QosPolicy {

    private static final long serialVersionUID = 1L;

    /** Profiles given as XML strings. */
    public final StringSeq string_profile = new StringSeq();

    /** Profiles given as URLs or file names. */
    public final StringSeq url_profile = new StringSeq();

    /** Skip the profile file of the working directory. */
    public boolean ignore_user_profile = false;

    /** Skip the profile files named by the environment. */
    public boolean ignore_environment_profile = false;

    /** Skip the profile file of the installation. */
    public boolean ignore_resource_profile = false;

    /**
     * Both sequences are final, so their contents are copied into the existing StringSeq objects.
     * How deep that copy goes is up to StringSeq.copy_from.
     */
    public void copy_from(ProfileQosPolicy src) {
        string_profile.copy_from(src.string_profile);
        url_profile.copy_from(src.url_profile);
        ignore_user_profile = src.ignore_user_profile;
        ignore_environment_profile = src.ignore_environment_profile;
        ignore_resource_profile = src.ignore_resource_profile;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileQosPolicy)) {
            return false;
        }
        ProfileQosPolicy src = (ProfileQosPolicy) other;
        return Utilities.equalsNullSafe(string_profile, src.string_profile)
            && Utilities.equalsNullSafe(url_profile, src.url_profile)
            && ignore_user_profile == src.ignore_user_profile
            && ignore_environment_profile == src.ignore_environment_profile
            && ignore_resource_profile == src.ignore_resource_profile;
    }

    public int hashCode() {
        // Each true flag adds 1, so the flags shift the hash by 0 to 3. Equal policies still hash
        // alike because equals checks the same fields.
        return Utilities.hashCodeNullSafe(string_profile)
            + Utilities.hashCodeNullSafe(url_profile)
            + (ignore_user_profile ? 1 : 0)
            + (ignore_environment_profile ? 1 : 0)
            + (ignore_resource_profile ? 1 : 0);
    }

    public void pull_from_nativeI(long native_policy) {
        string_profile.pull_from_nativeI(get_native_string_profileI(native_policy));
        url_profile.pull_from_nativeI(get_native_url_profileI(native_policy));
        // Any non-zero native int counts as true; for example, 2 reads as true.
        ignore_user_profile = get_native_ignore_user_profileI(native_policy) != 0;
        ignore_environment_profile = get_native_ignore_environment_profileI(native_policy) != 0;
        ignore_resource_profile = get_native_ignore_resource_profileI(native_policy) != 0;
    }

    /**
     * Pushes in the same order as pull: both sequences first, then the three flags, each passed to
     * its native setter as a boolean.
     */
    public void push_to_nativeI(long native_policy) {
        string_profile.push_to_nativeI(get_native_string_profileI(native_policy));
        url_profile.push_to_nativeI(get_native_url_profileI(native_policy));
        set_native_ignore_user_profileI(native_policy, ignore_user_profile);
        set_native_ignore_environment_profileI(native_policy, ignore_environment_profile);
        set_native_ignore_resource_profileI(native_policy, ignore_resource_profile);
    }

    /**
     * This constructor is package-private; it tags the policy with PROFILE_QOS_POLICY_ID through
     * QosPolicy.
     */
    ProfileQosPolicy() {
        super(QosPolicyId_t.PROFILE_QOS_POLICY_ID);
    }

    private static native long get_native_string_profileI(long native_policy);
    private static native long get_native_url_profileI(long native_policy);
    private static native int get_native_ignore_user_profileI(long native_policy);
    private static native int get_native_ignore_environment_profileI(long native_policy);
    private static native int get_native_ignore_resource_profileI(long native_policy);
    private static native void set_native_ignore_user_profileI(long native_policy, boolean value);
    private static native void set_native_ignore_environment_profileI(long native_policy, boolean value);
    private static native void set_native_ignore_resource_profileI(long native_policy, boolean value);
}
