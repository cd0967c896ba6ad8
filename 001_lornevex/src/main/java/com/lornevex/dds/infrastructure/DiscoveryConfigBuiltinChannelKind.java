package com.lornevex.dds.infrastructure;

/**
 * Channel kinds over which discovery messages can be sent and received.
 *
 * <p>
 * By default, the SERVICE_REQUEST_CHANNEL is used.
 * </p>
 */
public final class DiscoveryConfigBuiltinChannelKind  {

    /**
     * The channel used to send and receive service request discovery messages.
     */
    public static final int SERVICE_REQUEST_CHANNEL = 3;

    /**
     * No channels, neither inbound or outbound.
     */
    public static final int MASK_NONE = 0;

/**
 * All channels, inbound or outbound.
 */
public static final int MASK_ALL = 0xffffffff;

/**
 * Default mask.
 * The only channel used by default is the SERVICE_REQUEST_CHANNEL.
 */
public static final int MASK_DEFAULT =
SERVICE_REQUEST_CHANNEL;

    /**
     * Prevent instantiation.
     */
    private DiscoveryConfigBuiltinChannelKind() {
    }
}
