package com.lornevex.dds.infrastructure;

/**
 * This class specifies what builtin discovery plugins are used to discover
 * peers.
 *
 * The default mask is SDP (SPDP + SEDP).
 */
public final class DiscoveryConfigBuiltinPluginKind  {

    /**
     * Plugin protocol for exchanging participant information.
     */
    public static final int SPDP = 1;

    /**
     * Plugin protocol for exchanging endpoint information.
     */
    public static final int SEDP = 2;

    /**
     * Plugin protocol for exchanging participant and endpoint information.
     */
    public static final int SDP = SPDP | SEDP;

    /**
     * EDS discovery plugin.
     */
    public static final int EDS = 4;

    /**
     * DPSE discovery plugin.
     */
    public static final int DPSE = 8;

    /**
     * Plugin protocol for exchanging participant information (version 2).
     */
    public static final int SPDP2 = 16;

    /**
     * Combination of SPDP2 and SEDP.
     */
    public static final int SDP2 = SPDP2 | SEDP;

    /**
     * No protocols, neither inbound or outbound.
     */
    public static final int MASK_NONE = 0;

    /**
     * Default mask: SPDP and SEDP.
     */
    public static final int MASK_DEFAULT = SPDP | SEDP;

    /**
     * Prevent instantiation.
     */
    private DiscoveryConfigBuiltinPluginKind() { }

}
