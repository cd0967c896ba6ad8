/*
 * Copies builtin transport properties between a DomainParticipant's native side and a Java
 * Property_t. Both public methods reject null arguments and check that the participant is alive.
 * They then pick a native property holder and a transport kind code from the runtime class of the
 * property object. The getter asks native code to fill the holder, checks the return code, and
 * pulls the holder into the Java object. The setter first pushes the Java fields into the holder
 * and then asks native code to apply them.
 */
package com.lornevex.ndds.transport;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantImpl;
import com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_UNSUPPORTED;
import com.lornevex.dds.util.NativeInterface;

/**
* Utility class to access transport-specific behaviors
*
*
*/

public final class TransportSupport  {

    static {
        // make sure the native libraries are loaded
        NativeInterface.getInstance().loadNativeLibraries();
    }

    /**
    * Retrieves the properties of a transport from a particular DomainParticipant.
    *
    * @param participant_in the participant to query
    * @param builtin_transport_property_inout properties of a transport
    *
    * 
    */
    public static void get_builtin_transport_property( 
        DomainParticipant participant_in, 
        com.lornevex.ndds.transport.Transport.Property_t builtin_transport_property_inout) {

        // Checked before the cast and the check_aliveI call, so a null argument raises
        // RETCODE_BAD_PARAMETER rather than failing later.
        if ((participant_in == null) || 
            (builtin_transport_property_inout == null)) {
            throw new RETCODE_BAD_PARAMETER(
                "null argument");
        }

        // The cast requires every participant passed in to be a DomainParticipantImpl; any other
        // implementation throws ClassCastException.
        DomainParticipantImpl participant_in_impl = (DomainParticipantImpl)participant_in; 
        participant_in_impl.check_aliveI(); 
        long nativeParticipant = participant_in_impl.get_native_pointer();        

        long nativeTransportPropertyHolder = 0;
        // Each branch below sets this value, and the final else throws, so the native call never
        // receives kind 0. The instanceof tests run in order and the first match wins.
        int transportKind = 0;

        // transport kinds: UDPv4 = 1, shared memory = 2, UDPv6 = 8, UDPv4 WAN = 16
        if (builtin_transport_property_inout instanceof UDPv4Transport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv4I(nativeParticipant);
            transportKind = 1;
        } else if (builtin_transport_property_inout instanceof UDPv4WanTransport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv4_wanI(nativeParticipant);
            transportKind = 16;
        } else if (builtin_transport_property_inout instanceof ShmemTransport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_shmemI(nativeParticipant);
            transportKind = 2;
        } else if (builtin_transport_property_inout instanceof UDPv6Transport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv6I(nativeParticipant);
            transportKind = 8;
        } else {
            // Reached for the base Property_t itself or for any property class not tested above.
            throw new RETCODE_UNSUPPORTED();
        }

        // The pull runs only after check_return_codeI, so if that check throws, the Java object
        // keeps its previous values.
        int result = NDDS_Transport_Support_get_builtin_transport_property(
                nativeParticipant, transportKind, nativeTransportPropertyHolder);
        RETCODE_ERROR.check_return_codeI(result);

        builtin_transport_property_inout.pull_from_nativeI(nativeTransportPropertyHolder);
    }

    /**
    * Sets the properties for a transport in a particular DomainParticipant.
    *
    * @param participant_in the participant to update
    * @param builtin_transport_property_in properties of a transport
    *
    * 
    */
    public static void set_builtin_transport_property( 
        DomainParticipant participant_in, 
        com.lornevex.ndds.transport.Transport.Property_t builtin_transport_property_in) {

        if ((participant_in == null) || 
            (builtin_transport_property_in == null)) {
            throw new RETCODE_BAD_PARAMETER(
                "null argument");
        }

        DomainParticipantImpl participant_in_impl = (DomainParticipantImpl)participant_in; 
        // Same validation and dispatch as get_builtin_transport_property; the two must stay in
        // step when a transport kind is added.
        participant_in_impl.check_aliveI(); 
        long nativeParticipant = participant_in_impl.get_native_pointer();        

        long nativeTransportPropertyHolder = 0;
        int transportKind = 0;

        // transport kinds: UDPv4 = 1, shared memory = 2, UDPv6 = 8, UDPv4 WAN = 16
        if (builtin_transport_property_in instanceof UDPv4Transport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv4I(nativeParticipant);
            transportKind = 1;
        } else if (builtin_transport_property_in instanceof UDPv4WanTransport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv4_wanI(nativeParticipant);
            transportKind = 16;
        } else if (builtin_transport_property_in instanceof ShmemTransport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_shmemI(nativeParticipant);
            transportKind = 2;
        } else if (builtin_transport_property_in instanceof UDPv6Transport.Property_t) {
            nativeTransportPropertyHolder = DomainParticipantImpl.get_transport_property_holder_udpv6I(nativeParticipant);
            transportKind = 8;
        } else {
            throw new RETCODE_UNSUPPORTED();
        }

        // The order is the reverse of the getter: the Java values must be in the holder before
        // native code applies them to the participant.
        builtin_transport_property_in.push_to_nativeI(nativeTransportPropertyHolder);

        int result = NDDS_Transport_Support_set_builtin_transport_property(
                nativeParticipant, transportKind, 
                nativeTransportPropertyHolder);
        // If this check throws, the holder already contains the pushed values, because the push
        // happened first.
        RETCODE_ERROR.check_return_codeI(result);

    }

    private static native int NDDS_Transport_Support_get_builtin_transport_property(
        long participant_in, 
        int transportKind,
        long nativeTransportPropertyHolder);

    private static native int NDDS_Transport_Support_set_builtin_transport_property(
        long participant_in, 
        int transportKind,
        long nativeTransportPropertyHolder);

    /**
     * The private constructor prevents instances; the class is used only through its static
     * methods.
     */
    private TransportSupport(){}
}
