/*
 * Holds the seven integers of an RTPS well-known-ports configuration as public Java fields and
 * moves them between Java and a native structure addressed by a long. An instance is built from
 * explicit values, from the defaults in the no-argument constructor, or by reading a native
 * structure through one native getter per field. The two shared constants are filled during class
 * initialization, after the native libraries are loaded, from native structures whose addresses
 * come from two native functions. Equality and hashing use all seven fields.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.NativeInterface;

/**
 * Fields are public and mutable, including those of the two shared constants, so equals and
 * hashCode read whatever values the fields hold at the time of the call.
 */
public final class RtpsWellKnownPorts_t extends Struct {

    // --- Constants: ------------------------------------------------------ //

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_RTI_COMPATIBILITY_rti_interop
     */
    public static final RtpsWellKnownPorts_t RTI_BACKWARDS_COMPATIBLE_RTPS_WELL_KNOWN_PORTS;


    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_RTI_COMPATIBILITY_interop_rti
     */
    public static final RtpsWellKnownPorts_t INTEROPERABLE_RTPS_WELL_KNOWN_PORTS;

    // --- Fields: ---------------------------------------------------------- //

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_port_base
     */
    public int port_base;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_domain_id_gain
     */
    public int domain_id_gain;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_participant_id_gain
     */
    public int participant_id_gain;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_builtin_multicast_port_offset
     */
    public int builtin_multicast_port_offset;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_builtin_unicast_port_offset
     */
    public int builtin_unicast_port_offset;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_user_multicast_port_offset
     */
    public int user_multicast_port_offset;

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_user_unicast_port_offset
     */
    public int user_unicast_port_offset;


    // --- Constructors: --------------------------------------------------- //

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_initialize
     */
    public RtpsWellKnownPorts_t() {
        // Delegates to the seven-argument constructor, so by position port_base is 7400,
        // domain_id_gain 250, participant_id_gain 2, builtin_multicast_port_offset 0,
        // builtin_unicast_port_offset 10, user_multicast_port_offset 1 and
        // user_unicast_port_offset 11; since every parameter is int, reordering the arguments
        // would silently assign values to different fields.
        this(7400, 250, 2, 0, 10, 1, 11);
    }

    /**
     * @ingroup DDSRtpsWellKnownPortsModule
     * <p>
     * \dref_rtpsWellKnownPorts_initialize_w_params
     */
    public RtpsWellKnownPorts_t(
        int port_base,
        int domain_id_gain,
        int participant_id_gain,
        int builtin_multicast_port_offset,
        int builtin_unicast_port_offset,
        int user_multicast_port_offset,
        int user_unicast_port_offset) 
    {
        // Values are stored as given, with no range checks, and reach the native side only when
        // push_to_nativeI copies them.
        this.port_base = port_base;
        this.domain_id_gain = domain_id_gain;
        this.participant_id_gain = participant_id_gain;
        this.builtin_multicast_port_offset = builtin_multicast_port_offset;
        this.builtin_unicast_port_offset = builtin_unicast_port_offset;
        this.user_multicast_port_offset = user_multicast_port_offset;
        this.user_unicast_port_offset = user_unicast_port_offset;
    }

    /**
     * @hideconstructor
     * **************************************************************
     * 
     * W A R N I N G:  N O T   A   P U B L I C   A P I 
     * 
     * **************************************************************
     */
    public RtpsWellKnownPorts_t(long native_ports) {
        // Fields start at Java's default of zero and are then overwritten from the native
        // structure; the address goes straight to the native getters.
        pull_from_nativeI(native_ports);
    }

    // --- From Object: ---------------------------------------------------- //

    public boolean equals(Object obj) {
        // Null and objects of other classes fail the instanceof test and leave the result false,
        // while the identity check answers true at once for the same instance.
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof RtpsWellKnownPorts_t) {
            RtpsWellKnownPorts_t ports = (RtpsWellKnownPorts_t)obj;

            // All seven fields must match, so two instances from the no-argument constructor are
            // equal.
            equals = (this.port_base == ports.port_base) && 
                     (this.domain_id_gain == ports.domain_id_gain) &&
                     (this.participant_id_gain == ports.participant_id_gain) && 
                     (this.builtin_multicast_port_offset == ports.builtin_multicast_port_offset) &&
                     (this.builtin_unicast_port_offset == ports.builtin_unicast_port_offset) && 
                     (this.user_multicast_port_offset == ports.user_multicast_port_offset) && 
                     (this.user_unicast_port_offset == ports.user_unicast_port_offset);
        }

        return equals;
    }


    public int hashCode() {
        // A plain sum of the seven fields, consistent with equals because equal fields give equal
        // sums; swapping two offsets leaves the sum unchanged, and large values wrap in int
        // arithmetic. The defaults sum to 7674.
        return this.port_base + this.domain_id_gain +
               this.participant_id_gain + 
               this.builtin_multicast_port_offset +
               this.builtin_unicast_port_offset + this.user_multicast_port_offset +
               this.user_unicast_port_offset;
    }


    // --- From Struct ----------------------------------------------------- //

    protected void pull_from_nativeI(long native_ports) {
        // Each field is read by its own native getter from the same address and replaces the
        // current Java value.
        this.port_base                    = get_native_port_baseI(native_ports);
        this.domain_id_gain               = get_native_domain_id_gainI(native_ports);
        this.participant_id_gain          = get_native_participant_id_gainI(native_ports);
        this.builtin_multicast_port_offset= get_native_builtin_multicast_port_offsetI(native_ports);
        this.builtin_unicast_port_offset  = get_native_builtin_unicast_port_offsetI(native_ports);
        this.user_multicast_port_offset   = get_native_user_multicast_port_offsetI(native_ports);
        this.user_unicast_port_offset     = get_native_user_unicast_port_offsetI(native_ports);
    }

    protected void push_to_nativeI(long native_ports) {
        // Resolves to the private static native overload, which takes the target address plus all
        // seven values in declaration order; a new field has to be added both to this call and to
        // the native signature.
        push_to_nativeI(native_ports, 
            this.port_base,
            this.domain_id_gain,
            this.participant_id_gain,
            this.builtin_multicast_port_offset, 
            this.builtin_unicast_port_offset,
            this.user_multicast_port_offset,
            this.user_unicast_port_offset);
    }


    // --- JNI Class Init Methods: ----------------------------------------- //

    static {
        // The native libraries must be loaded before any native method of this class runs, so this
        // call comes before the two native calls that produce the constants.
        NativeInterface.getInstance().loadNativeLibraries();
        // The native function returns the address of a native structure, and the long constructor
        // copies its values into a new Java object, so the constant holds a snapshot taken at
        // class initialization.
        RTI_BACKWARDS_COMPATIBLE_RTPS_WELL_KNOWN_PORTS =  new RtpsWellKnownPorts_t(
                                    DDS_RTI_BACKWARDS_COMPATIBLE_RTPS_WELL_KNOWN_PORTS());

        // Built the same way from the second native structure; as final static fields, both
        // constants are assigned only in this block.
        INTEROPERABLE_RTPS_WELL_KNOWN_PORTS = new RtpsWellKnownPorts_t(
                                    DDS_INTEROPERABLE_RTPS_WELL_KNOWN_PORTS());
    }

    // --- Native Accessors: --------------------------------------------- //

    private static native long DDS_RTI_BACKWARDS_COMPATIBLE_RTPS_WELL_KNOWN_PORTS();
    private static native long DDS_INTEROPERABLE_RTPS_WELL_KNOWN_PORTS();
    /**
     * Each getter takes the native structure address and returns one field as an int, the same
     * address the two functions above return as a long.
     */
    private static native int  get_native_port_baseI(long native_ports);
    private static native int  get_native_domain_id_gainI(long native_ports);
    private static native int  get_native_participant_id_gainI(long native_ports);
    private static native int  get_native_builtin_multicast_port_offsetI(long native_ports);
    private static native int  get_native_builtin_unicast_port_offsetI(long native_ports);
    private static native int  get_native_user_multicast_port_offsetI(long native_ports);
    private static native int  get_native_user_unicast_port_offsetI(long native_ports);

    /**
     * Writes all seven values into the native structure at native_ports in one call, the
     * counterpart of the seven getters.
     */
    private static native void push_to_nativeI(
           long native_ports,
           int  port_base,
           int  domain_id_gain,
           int  participant_id_gain,
           int  builtin_multicast_port_offset,
           int  builtin_unicast_port_offset,
           int  user_multicast_port_offset,
           int  user_unicast_port_offset);

}
