package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Channel Settings policy.
 * <p>
 * A QosPolicy that configures the channels to which data is assigned and the
 * name of the filter used to do so.
 *
 */
public final class MultiChannelQosPolicy extends QosPolicy {
    /**
     * The contained channels
     */
    public final ChannelSettingsSeq  channels;

    /**
     * Name of the filter used to assign data to channels.
     * <p>
     * Default: empty string
     */
    public String filter_name;  

    /**
     * Determines whether this object and the supplied object represent the same value
     *
     * @param other Object to be compared
     * @return true if this and other represent the same value; false otherwise.
     */
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and yields false.
        boolean equals = false;
        if (this == other) {
            equals = true;
        } else {
            if (other instanceof MultiChannelQosPolicy) {
                MultiChannelQosPolicy policy = (MultiChannelQosPolicy) other;
                equals = (this.channels.equals(policy.channels) && Utilities.equalsNullSafe(this.filter_name,policy.filter_name));
            }
        }
        return equals;
    }

    /**
     * Returns a hash code for this object
     * <p>
     * Guaranteed to be consistent with {@link #equals(Object)}.
     *
     * @return a hash code for this object
     */
    public int hashCode() {
        // Adding the size keeps the hash consistent with equals, because equal sequences always
        // have equal sizes.
        return this.channels.hashCode() + this.channels.size() + Utilities.hashCodeNullSafe(this.filter_name);
    }

    /**
     * @hidden
     */
    public void pull_from_nativeI(long policy) {
        channels.pull_from_nativeI(MultiChannelQosPolicy.get_native_channelsI(policy));
        // The filter name comes back directly as a Java String rather than through a native string
        // pointer.
        this.filter_name = MultiChannelQosPolicy.get_native_filter_nameI(policy);
    }

    /**
     * @hidden
     */
    public void push_to_nativeI(long policy) {
        channels.push_to_nativeI(MultiChannelQosPolicy.get_native_channelsI(policy));
        // The Java String is handed straight to the native setter. No return code is checked for
        // it.
        MultiChannelQosPolicy.set_native_filter_nameI(policy,this.filter_name);
    }

    /**
     * @hidden
     */
    MultiChannelQosPolicy()
    {
        super(QosPolicyId_t.MULTICHANNEL_QOS_POLICY_ID);
        // channels is final, so pull_from_nativeI always fills this same sequence. filter_name
        // starts as "", matching its documented default.
        this.channels = new ChannelSettingsSeq();
        this.filter_name = "";
    }
    // Native methods

    private static native long get_native_channelsI(long policy);
    private static native String get_native_filter_nameI(long policy);
    private static native void set_native_filter_nameI(long policy, String name);
}
