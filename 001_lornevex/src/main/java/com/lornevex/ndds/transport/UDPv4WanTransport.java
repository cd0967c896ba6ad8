package com.lornevex.ndds.transport;

import com.lornevex.dds.infrastructure.StringHelper;
import com.lornevex.dds.infrastructure.TransportUdpWanCommPortsMappingInfoSeq;

/**
 * The UDPv4WanTransport interface allows applications to configure
 * UDP over IPv4 WAN transport properties programmatically.
 */
public interface UDPv4WanTransport extends Transport {

    /**
     * This value uniquely identifies the UDPv4WAN transport plugin.
     */
    public static final int CLASSID = 4;

    /** The address size for this transport in bits. */
    public static final int ADDRESS_BIT_COUNT = 128;

    /**
     * Never block when sending fails.
     * See send_blocking for more information.
     */
    public static final int BLOCKING_NEVER = 0;
    /**
     * Always block when sending fails.
     * See send_blocking for more information.
     */
    public static final int BLOCKING_ALWAYS = 1;
    /**
     * Block only when sending unicast fails.
     * See send_blocking for more information.
     */
    public static final int BLOCKING_UNICAST_ONLY = 2;

    /**
     * Maximum length of a UDPv4 datagram payload.
     */
    public static final int UDPV4_PAYLOAD_SIZE_MAX = 65507;

    /** The default message_size_max value. */
    public static final int MESSAGE_SIZE_MAX_DEFAULT = UDPV4_PAYLOAD_SIZE_MAX;

    /**
     * Operating System default value for the socket buffer size.
     */
    public static final int SOCKET_BUFFER_SIZE_OS_DEFAULT = -1;

    /**
     * The default value for the send socket buffer size.
     */
    public static final int SEND_SOCKET_BUFFER_SIZE_DEFAULT = 131072;

    /**
     * The default value for the recv socket buffer size.
     */
    public static final int RECV_SOCKET_BUFFER_SIZE_DEFAULT = 131072;

    /**
     * Properties for UDPv4Wan Transport.
     */
    public class Property_t extends Transport.Property_t {
        
        /**
         * The WAN transport uses a 128-bit address size with class id 4. The other base arguments
         * match those of UDPv4Transport.
         */
        public Property_t() {
            super(
            CLASSID,
            ADDRESS_BIT_COUNT,
            0,
            16,
            MESSAGE_SIZE_MAX_DEFAULT);
        }

        /**
         * Requested size of the socket's send buffer in bytes.
         *
         * <p>If the property is set to SOCKET_BUFFER_SIZE_OS_DEFAULT,
         * the operating system default is used.
         */
        public int send_socket_buffer_size = SEND_SOCKET_BUFFER_SIZE_DEFAULT;

        /**
         * Requested size of the socket's receive buffer in bytes.
         *
         * <p>If the property is set to SOCKET_BUFFER_SIZE_OS_DEFAULT,
         * the operating system default is used.
         */
        public int recv_socket_buffer_size = RECV_SOCKET_BUFFER_SIZE_DEFAULT;

        /**
         * Whether the loopback interface is ignored during an interface scan.
         */
        public int ignore_loopback_interface = -1;

        /**
         * The flag indicating whether or not we ignore interfaces that are
         * not in the UP state.
         *
         * <p>1: Interfaces not in the UP state will be ignored.
         *
         * <p>0: Interfaces not in the UP state will not be ignored.
         */
        public int ignore_nonup_interfaces = 1;

        /**
         * The flag indicating whether or not we ignore interfaces that are
         * not in the RUNNING state.
         *
         * <p>1: Interfaces not in the RUNNING state will be ignored.
         *
         * <p>0: Interfaces not in the RUNNING state will not be ignored.
         */
        public int ignore_nonrunning_interfaces = 1;

        /**
         * Flag that disables zero-copy for this transport.
         */
        public int no_zero_copy = 0;

        /**
         * Configures the action in the case where a blocking condition
         * occurs when trying to send a message.
         *
         * <p>The legal values for this property are as follows:
         *
         * <ul>
         * <li>BLOCKING_NEVER: never block when sending fails
         * <li>BLOCKING_ALWAYS: always block when sending fails.
         * <li>BLOCKING_UNICAST_ONLY: block only when sending unicast fails.
         * </ul>
         */
        public int send_blocking = 1;

        /**
         * Indicates that a UDP checksum should be calculated.
         */
        public int use_checksum = 1;

        /**
         * Mask to determine if Transport Priority should be mapped to a DSCP
         * field for this transport.
         */
        public long transport_priority_mask = 0;

        /**
         * Defines the low value for the DSCP field for this transport.
         */
        public int transport_priority_mapping_low = 0;

        /**
         * Defines the high value for the DSCP field for this transport.
         */
        public int transport_priority_mapping_high = 255;

        /**
         * The flag controlling if this transport sends ping messages.
         *
         * <p>1: This transport sends ping messages.
         *
         * <p>0: This transport does not send ping messages.
         */
        public int send_ping = 1;

        /**
         * The flag that can be used to force the transport to detect
         * network changes (addresses being added or removed) through
         * polling.
         */
        public int force_interface_poll_detection = 0;

        /**
         * Period in milliseconds for detecting network changes (addresses
         * being added or removed) through polling.
         */
        public long interface_poll_period = 500;

        /**
         * Maximum number of bytes used to encapsulate the serialized data.
         */
        public int protocol_overhead_max = 28;

        /**
         * Disable the periodic network interface change tracking.
         */
        public int disable_interface_tracking = 0;

        /**
         * Specifies the public address for this DomainParticipant.
         */
        public String public_address = null;

        /**
         * Transport comm ports mapping.
         */
        public TransportUdpWanCommPortsMappingInfoSeq comm_ports =
        new TransportUdpWanCommPortsMappingInfoSeq(0);

        /**
         * The transport port offset.
         */
        public int port_offset = 125;

        /**
         * The binding ping period for this transport in milliseconds.
         */
        public long binding_ping_period = 1000;


        /**
         * Tests the equality of two UDPv4WanTransport Property_t objects.
         */
        @Override
        public boolean equals(Object o) {
            // Identity is checked first, so an object always equals itself.
            if (this == o) {
                return true;
            }
            // The instanceof test also rejects null. It accepts only this nested Property_t type,
            // not the UDPv4Transport one.
            if (!(o instanceof Property_t)) {
                return false;
            }
            Property_t p = (Property_t) o;
            // Null-aware comparison of public_address. Both null counts as equal, and exactly one
            // null counts as unequal.
            boolean public_address_eq = false;
            if(this.public_address != null) {
                if(p.public_address != null) {
                    public_address_eq = this.public_address.equals(p.public_address);
                }
            } else {
                if(p.public_address == null) {
                    public_address_eq = true;            
                }
            }

            // comm_ports is compared with the sequence's own equals and is last in the chain. It
            // is a final operand, so a null comm_ports is reached only when every earlier
            // comparison holds, and then throws. Each field pulled from native must also be listed
            // here and in hashCode.
            return super.equals(o) && public_address_eq &&
            this.send_socket_buffer_size == p.send_socket_buffer_size &&
            this.recv_socket_buffer_size == p.recv_socket_buffer_size &&
            this.ignore_loopback_interface == p.ignore_loopback_interface &&
            this.ignore_nonup_interfaces == p.ignore_nonup_interfaces &&
            this.ignore_nonrunning_interfaces ==
            p.ignore_nonrunning_interfaces &&
            this.no_zero_copy == p.no_zero_copy &&
            this.send_blocking == p.send_blocking &&
            this.use_checksum == p.use_checksum &&
            this.transport_priority_mask == p.transport_priority_mask &&
            this.transport_priority_mapping_low ==
            p.transport_priority_mapping_low &&
            this.transport_priority_mapping_high ==
            p.transport_priority_mapping_high &&
            this.force_interface_poll_detection ==
            p.force_interface_poll_detection &&
            this.interface_poll_period == p.interface_poll_period &&
            this.send_ping == p.send_ping &&
            this.protocol_overhead_max == p.protocol_overhead_max &&
            this.disable_interface_tracking == p.disable_interface_tracking &&
            this.port_offset == p.port_offset &&
            this.binding_ping_period == p.binding_ping_period &&
            this.comm_ports.equals(p.comm_ports);
        }

        /**
         * Returns a hashcode computed from the contents of this value.
         *
         * @return the hashcode for this object
         */
        @Override
        public int hashCode() {
            // Like the UDPv4 version, this is an order-insensitive sum with public_address left
            // out. The long fields contribute only their low 32 bits; for example,
            // binding_ping_period 1000 adds 1000. Calling comm_ports.hashCode() throws if
            // comm_ports was set to null.
            return super.hashCode() +
            send_socket_buffer_size +
            recv_socket_buffer_size +
            ignore_loopback_interface +
            ignore_nonup_interfaces +
            ignore_nonrunning_interfaces +
            no_zero_copy +
            send_blocking +
            use_checksum +
            (int)transport_priority_mask +
            transport_priority_mapping_low +
            transport_priority_mapping_high +
            send_ping +
            force_interface_poll_detection +
            (int)interface_poll_period +
            protocol_overhead_max +
            disable_interface_tracking +
            port_offset +
            (int) binding_ping_period +
            comm_ports.hashCode();
        }

        /**
         * Reads the base fields, then the WAN fields, from the native struct at nativeProp.
         * public_address and comm_ports are copied out of native memory rather than read as plain
         * values.
         */
        @Override
        protected void pull_from_nativeI(long nativeProp) {
            // The base class fills the inherited fields before the WAN-specific ones are read.
            super.pull_from_nativeI(nativeProp);

            send_socket_buffer_size =
            get_native_send_socket_buffer_sizeI(nativeProp);
            recv_socket_buffer_size =
            get_native_recv_socket_buffer_sizeI(nativeProp);
            ignore_loopback_interface =
            get_native_ignore_loopback_interfaceI(nativeProp);
            ignore_nonup_interfaces =
            get_native_ignore_nonup_interfacesI(nativeProp);
            ignore_nonrunning_interfaces =
            get_native_ignore_nonrunning_interfacesI(nativeProp);
            no_zero_copy =
            get_native_no_zero_copyI(nativeProp);
            send_blocking =
            get_native_send_blockingI(nativeProp);
            use_checksum =
            get_native_use_checksumI(nativeProp);
            transport_priority_mask =
            get_native_transport_priority_maskI(nativeProp);
            transport_priority_mapping_low =
            get_native_transport_priority_mapping_lowI(nativeProp);
            transport_priority_mapping_high =
            get_native_transport_priority_mapping_highI(nativeProp);
            send_ping =
            get_native_send_pingI(nativeProp);
            force_interface_poll_detection =
            get_native_force_interface_poll_detectionI(nativeProp);
            interface_poll_period =
            get_native_interface_poll_periodI(nativeProp);
            protocol_overhead_max =
            get_native_protocol_overhead_maxI(nativeProp);
            disable_interface_tracking =
            get_native_disable_interface_trackingI(nativeProp);
            // The native C string is duplicated into a Java String, so this object does not share
            // native memory with the struct.
            long public_address_native = get_native_public_addressI(nativeProp);
            public_address = StringHelper.dup_native_stringI(public_address_native);
            // The native sequence is read through its buffer address and its length, both taken
            // from the struct. The Java sequence then copies those elements into itself.
            long comm_ports_seq = get_native_comm_ports_seqI(nativeProp);
            long comm_ports_len = get_native_comm_ports_lengthI(nativeProp);
            comm_ports.pull_from_nativeI(comm_ports_seq, comm_ports_len);
            port_offset =
            get_native_port_offsetI(nativeProp);
            binding_ping_period =
            get_native_binding_ping_periodI(nativeProp);
        }

        /**
         * Writes the base fields and then the WAN fields into the native struct at nativeProp.
         * This mirrors the set of fields handled by pull_from_nativeI.
         */
        @Override
        protected void push_to_nativeI(long nativeProp) {
            // The inherited fields are written before the WAN-specific ones.
            super.push_to_nativeI(nativeProp);

            set_native_send_socket_buffer_sizeI(nativeProp, send_socket_buffer_size);
            set_native_recv_socket_buffer_sizeI(nativeProp, recv_socket_buffer_size);
            set_native_ignore_loopback_interfaceI(nativeProp, ignore_loopback_interface);
            set_native_ignore_nonup_interfacesI(nativeProp, ignore_nonup_interfaces);
            set_native_ignore_nonrunning_interfacesI(nativeProp, ignore_nonrunning_interfaces);
            set_native_no_zero_copyI(nativeProp, no_zero_copy);
            set_native_send_blockingI(nativeProp, send_blocking);
            set_native_use_checksumI(nativeProp, use_checksum);
            set_native_transport_priority_maskI(nativeProp, transport_priority_mask);
            set_native_transport_priority_mapping_lowI(nativeProp, transport_priority_mapping_low);
            set_native_transport_priority_mapping_highI(nativeProp, transport_priority_mapping_high);
            set_native_send_pingI(nativeProp, send_ping);
            set_native_force_interface_poll_detectionI(nativeProp, force_interface_poll_detection);
            set_native_interface_poll_periodI(nativeProp, interface_poll_period);
            set_native_protocol_overhead_maxI(nativeProp, protocol_overhead_max);
            set_native_disable_interface_trackingI(nativeProp, disable_interface_tracking);
            // No setter exists for public_address. The native string at the field's address is
            // replaced in place.
            long public_address_native = get_native_public_addressI(nativeProp);
            StringHelper.replace_native_stringI(public_address_native, public_address);
            // The native sequence's address and length are fetched from the struct, and the Java
            // sequence writes its elements into that native storage. The length is read before the
            // write, not taken from comm_ports.
            long comm_ports_seq = get_native_comm_ports_seqI(nativeProp);
            long comm_ports_len = get_native_comm_ports_lengthI(nativeProp);
            comm_ports.push_to_nativeI(comm_ports_seq, comm_ports_len);        
            set_native_port_offsetI(nativeProp, port_offset);
            set_native_binding_ping_periodI(nativeProp, binding_ping_period);
        }

        /**
         * The JNI accessors take the raw native address of the property struct, which must stay
         * valid while a pull or push runs.
         */
        private native static int get_native_send_socket_buffer_sizeI(long nativeProp);
        private native static void set_native_send_socket_buffer_sizeI(long nativeProp, int send_socket_buffer_size); 
        private native static int get_native_recv_socket_buffer_sizeI(long nativeProp);
        private native static void set_native_recv_socket_buffer_sizeI(long nativeProp, int recv_socket_buffer_size); 
        private native static int get_native_ignore_loopback_interfaceI(long nativeProp);
        private native static void set_native_ignore_loopback_interfaceI(long nativeProp, int ignore_loopback_interface); 
        private native static int get_native_ignore_nonup_interfacesI(long nativeProp);
        private native static void set_native_ignore_nonup_interfacesI(long nativeProp, int ignore_nonup_interfaces); 
        private native static int get_native_ignore_nonrunning_interfacesI(long nativeProp);
        private native static void set_native_ignore_nonrunning_interfacesI(long nativeProp, int ignore_nonrunning_interfaces); 
        private native static int get_native_no_zero_copyI(long nativeProp);
        private native static void set_native_no_zero_copyI(long nativeProp, int no_zero_copy); 
        private native static int get_native_send_blockingI(long nativeProp);
        private native static void set_native_send_blockingI(long nativeProp, int send_blocking); 
        private native static int get_native_use_checksumI(long nativeProp);
        private native static void set_native_use_checksumI(long nativeProp, int use_checksum); 
        private native static long get_native_transport_priority_maskI(long nativeProp);
        private native static void set_native_transport_priority_maskI(long nativeProp, long transport_priority_mask); 
        private native static int get_native_transport_priority_mapping_lowI(long nativeProp);
        private native static void set_native_transport_priority_mapping_lowI(long nativeProp, int transport_priority_mapping_low); 
        private native static int get_native_transport_priority_mapping_highI(long nativeProp);
        private native static void set_native_transport_priority_mapping_highI(long nativeProp, int transport_priority_mapping_high); 
        private native static int get_native_send_pingI(long nativeProp);
        private native static void set_native_send_pingI(long nativeProp, int send_ping); 
        private native static int get_native_force_interface_poll_detectionI(long nativeProp);
        private native static void set_native_force_interface_poll_detectionI(long nativeProp, int force_interface_poll_detection); 
        private native static long get_native_interface_poll_periodI(long nativeProp);
        private native static void set_native_interface_poll_periodI(long nativeProp, long interface_poll_period); 
        private native static int get_native_protocol_overhead_maxI(long nativeProp);
        private native static void set_native_protocol_overhead_maxI(long nativeProp, int protocol_overhead_max); 
        private native static int get_native_disable_interface_trackingI(long nativeProp);
        private native static void set_native_disable_interface_trackingI(long nativeProp, int disable_interface_tracking); 
        /**
         * These three return addresses or lengths of native members, not values, for use with
         * StringHelper and the comm ports sequence.
         */
        private native static long get_native_public_addressI(long nativeProp);
        private native static long get_native_comm_ports_seqI(long nativeProp);
        private native static long get_native_comm_ports_lengthI(long nativeProp);
        private native static int get_native_port_offsetI(long nativeProp);
        private native static void set_native_port_offsetI(long nativeProp, int port_offset); 
        private native static long get_native_binding_ping_periodI(long nativeProp);
        private native static void set_native_binding_ping_periodI(long nativeProp, long binding_ping_period); 

    }
}
