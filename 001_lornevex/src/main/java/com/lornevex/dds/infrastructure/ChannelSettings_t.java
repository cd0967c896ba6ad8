/*
 * Holds one channel's settings, made up of a multicast settings sequence, a filter expression and
 * a priority, and copies them to and from a native peer. The string and the int are read or
 * written directly through native accessors. The multicast sequence is nested: both directions
 * first fetch the peer's native sequence handle and then delegate to
 * TransportMulticastSettingsSeq. equals and hashCode cover the same three fields.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Settings describing a logical subscription network channel.
 */
public final class ChannelSettings_t extends Struct implements PublicationPriority {


    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public TransportMulticastSettingsSeq multicast_settings = new TransportMulticastSettingsSeq();
    public String filter_expression = "";

    public int priority = 0;


    // -----------------------------------------------------------------------
    // Public Constructors
    // -----------------------------------------------------------------------

    public ChannelSettings_t() {
    }

    /**
     * The copy receives a new sequence with src's elements, so a change to either one's sequence
     * does not show in the other. A null src throws NullPointerException.
     */
    public ChannelSettings_t(ChannelSettings_t src) {
        this(new TransportMulticastSettingsSeq(src.multicast_settings),
             src.filter_expression,
             src.priority);
    }

    public ChannelSettings_t(TransportMulticastSettingsSeq multicast_settings,
                             String filter_expression,
                             int priority) {
        // The given sequence reference is stored as-is, so the caller and this object share the
        // same sequence; only the copy constructor wraps it in a new one.
        this.multicast_settings = multicast_settings;
        this.filter_expression = filter_expression;
        this.priority = priority;
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------


    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof ChannelSettings_t)) {
            return false;
        }

        // The filter expression is compared by value, priority with ==, and the multicast
        // sequences through the sequence's own equals.
        return ((ChannelSettings_t) other).filter_expression.equals(filter_expression)
               && ((ChannelSettings_t) other).priority == priority
               && multicast_settings.equals(((ChannelSettings_t) other).multicast_settings);

    }

    @Override
    public int hashCode() {
        // The hash is a plain sum of the three field hashes; each term comes from a field that
        // equals also compares, so equal objects give equal sums.
        return multicast_settings.hashCode()
               + Utilities.hashCodeNullSafe(filter_expression)
               + priority;
    }

    @Override
    public void pull_from_nativeI(long native_peer) {

        filter_expression = get_native_filter_expressionI(native_peer);
        // The native sequence lives inside the peer, so its handle is fetched, and the existing
        // Java sequence then resizes and refills itself from it rather than being replaced.
        long native_multicast_settings = get_native_multicast_settingsI(native_peer);
        multicast_settings.pull_from_nativeI(native_multicast_settings);

        priority = get_native_priorityI(native_peer);

    }

    @Override
    public void push_to_nativeI(long native_peer) {

        set_native_filter_expressionI(native_peer, filter_expression);
        // The push writes into the peer's existing native sequence, whose length the sequence's
        // push_to_nativeI adjusts to match the Java size.
        long native_multicast_settings = get_native_multicast_settingsI(native_peer);
        multicast_settings.push_to_nativeI(native_multicast_settings);

        set_native_priorityI(native_peer, priority);

    }


    // --- native methods ---

    private static native String get_native_filter_expressionI(
            long native_peer);

    private static native void set_native_filter_expressionI(
            long native_peer, String filter_expression);

    private static native long get_native_multicast_settingsI(
            long native_peer);

    private static native int get_native_priorityI(
            long native_peer);

    private static native void set_native_priorityI(
            long native_peer, int priority);

}
