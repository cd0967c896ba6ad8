package com.lornevex.ndds.transport;

import com.lornevex.dds.infrastructure.StringHelper;

/**
 * The UDPv4Transport interface allows applications to configure
 * UDP over IPv4 transport properties programmatically.
 */
public interface UDPv4Transport extends Transport {

    /**
     * This value uniquely identifies the UDPv4 transport plugin.
     */
    public static final int CLASSID = 1;

    /** The address size for this transport in bits. */
    public static final int ADDRESS_BIT_COUNT = 32;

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
     * Properties for UDPv4 Transport.
     */
    public class Property_t extends Transport.Property_t {
        
        /**
         * Passes this transport's class id and 32-bit address size to the base properties, with 0
         * and 16 as the base's next two arguments and MESSAGE_SIZE_MAX_DEFAULT (65507) as the
         * largest message. Field initializers below run after this super call, so they override
         * nothing the base constructor set.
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
         * Indicates whether or not unicast UDP sockets can be created.
         */
        public int unicast_enabled = 1;

        /**
         * Indicates whether or not multicast UDP sockets can be created.
         */
        public int multicast_enabled = 1;

        /**
         * Time-to-Live (TTL) for multicast datagrams sent by this transport.
         */
        public int multicast_ttl = 1;

        /**
         * Disable multicast loopback.
         *
         * <p>1: The data is not looped back.
         *
         * <p>0: The data is looped back.
         */
        public int multicast_loopback_disabled = 0;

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
        public int ignore_nonrunning_interfaces = 0;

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
         * Whether or not multicast receive resources are reused.
         * <p>1: A multicast reader is associated with a matching pre-existing
         * multicast receive resource instead of getting a new one.
         *
         * <p>0: Every multicast reader gets its own receive resource.
         */
        public int reuse_multicast_receive_resource = 1;

        /**
         * Maximum number of bytes used to encapsulate the serialized data.
         */
        public int protocol_overhead_max = 28;

        /**
         * Disable the periodic network interface change tracking.
         */
        public int disable_interface_tracking = 0;

        /**
         * Timeout value (in milliseconds) for joining multicast group.
         */
        public long join_multicast_group_timeout = 5000;
        
        /**
         * The address is held as a Java String and copied to and from a native string in
         * pull_from_nativeI and push_to_nativeI. Null is a legal value, and equals treats two
         * nulls as equal.
         */
        public String public_address = null;

        /**
         * Compared in equals and added into hashCode like the other fields. The default here is 0,
         * while the WAN transport defaults to 125.
         */
        public int port_offset = 0;

        /**
         * Tests the equality of two UDPv4Transport Property_t objects.
         */
        @Override
        public boolean equals(Object o) {
            // Identity is checked first, so an object always equals itself even when its fields
            // hold values that would fail a field-by-field comparison.
            if (this == o) {
                return true;
            }
            // The instanceof test also rejects null. It accepts subclasses of this Property_t but
            // not the WAN Property_t, which is an unrelated nested class with the same simple
            // name.
            if (!(o instanceof Property_t)) {
                return false;
            }
            Property_t p = (Property_t) o;
            // Null-aware comparison of public_address. Two nulls are equal, a null and a non-null
            // are unequal, and two non-null values are compared with String.equals. Calling equals
            // directly would throw when this.public_address is null.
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

            // Every field set by pull_from_nativeI must appear here and in hashCode. A field left
            // out would make two properties with different native settings compare equal.
            return super.equals(o) && public_address_eq &&
            this.send_socket_buffer_size == p.send_socket_buffer_size &&
            this.recv_socket_buffer_size == p.recv_socket_buffer_size &&
            this.unicast_enabled == p.unicast_enabled &&
            this.multicast_enabled == p.multicast_enabled &&
            this.multicast_ttl == p.multicast_ttl &&
            this.multicast_loopback_disabled == p.multicast_loopback_disabled &&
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
            this.reuse_multicast_receive_resource ==
            p.reuse_multicast_receive_resource &&
            this.send_ping == p.send_ping &&
            this.protocol_overhead_max == p.protocol_overhead_max &&
            this.disable_interface_tracking == p.disable_interface_tracking &&
            this.port_offset == p.port_offset &&
            this.join_multicast_group_timeout == p.join_multicast_group_timeout;
        }

        /**
         * Returns a hashcode computed from the contents of this value.
         *
         * @return the hashcode for this object
         */
        @Override
        public int hashCode() {
            // The hash is a plain sum of the fields, so swapping values between fields, for
            // example the low and high mapping, gives the same hash. That still meets the equals
            // contract, because equal objects have equal sums. public_address is compared in
            // equals but is not added here, which the contract allows. The long fields are cut to
            // their low 32 bits. For example, interface_poll_period 500 contributes 500, and a
            // mask of 0x100000000 contributes 0.
            return super.hashCode() +
            send_socket_buffer_size +
            recv_socket_buffer_size +
            unicast_enabled +
            multicast_enabled +
            multicast_ttl +
            multicast_loopback_disabled +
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
            reuse_multicast_receive_resource +
            force_interface_poll_detection +
            (int)interface_poll_period +
            protocol_overhead_max +
            disable_interface_tracking +
            port_offset +
            (int) join_multicast_group_timeout;
        }

        /**
         * Copies every field from the native property struct at address nativeProp into this
         * object. The base fields are read first, so this class's fields are filled in after the
         * inherited ones.
         */
        @Override
        protected void pull_from_nativeI(long nativeProp) {
            // The base class fills the inherited fields, such as the class id and
            // message_size_max, before the UDPv4-specific fields below are read.
            super.pull_from_nativeI(nativeProp);

            send_socket_buffer_size =
            get_native_send_socket_buffer_sizeI(nativeProp);
            recv_socket_buffer_size =
            get_native_recv_socket_buffer_sizeI(nativeProp);
            unicast_enabled = get_native_unicast_enabledI(nativeProp);
            multicast_enabled = get_native_multicast_enabledI(nativeProp);
            multicast_ttl =
            get_native_multicast_ttlI(nativeProp);
            multicast_loopback_disabled =
            get_native_multicast_loopback_disabledI(nativeProp);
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
            reuse_multicast_receive_resource =
            get_native_reuse_multicast_receive_resourceI(nativeProp);
            protocol_overhead_max =
            get_native_protocol_overhead_maxI(nativeProp);
            disable_interface_tracking =
            get_native_disable_interface_trackingI(nativeProp);
            port_offset =
            get_native_port_offsetI(nativeProp);
            join_multicast_group_timeout =
            get_native_join_multicast_group_timeoutI(nativeProp);
            // The native struct holds a pointer to a C string. That string is duplicated into a
            // Java String, so a later change on the native side does not alter this field.
            long public_address_native = get_native_public_addressI(nativeProp);
            public_address = StringHelper.dup_native_stringI(public_address_native);
        }

        /**
         * Writes every field of this object into the native property struct at nativeProp. Fields
         * are written in the same set as pull_from_nativeI reads, so a push followed by a pull
         * returns the same values.
         */
        @Override
        protected void push_to_nativeI(long nativeProp) {
            // The inherited fields are pushed first, then the UDPv4-specific setters run.
            super.push_to_nativeI(nativeProp);

            set_native_send_socket_buffer_sizeI(nativeProp, send_socket_buffer_size);
            set_native_recv_socket_buffer_sizeI(nativeProp, recv_socket_buffer_size);
            set_native_unicast_enabledI(nativeProp, unicast_enabled);
            set_native_multicast_enabledI(nativeProp, multicast_enabled);
            set_native_multicast_ttlI(nativeProp, multicast_ttl);
            set_native_multicast_loopback_disabledI(nativeProp, multicast_loopback_disabled);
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
            set_native_reuse_multicast_receive_resourceI(nativeProp, reuse_multicast_receive_resource);
            set_native_protocol_overhead_maxI(nativeProp, protocol_overhead_max);
            set_native_disable_interface_trackingI(nativeProp, disable_interface_tracking);
            set_native_port_offsetI(nativeProp, port_offset);
            set_native_join_multicast_group_timeoutI(nativeProp, join_multicast_group_timeout);
            // No native setter exists for public_address. The code instead gets the address of the
            // existing native string field and replaces its contents in place with public_address.
            long public_address_native = get_native_public_addressI(nativeProp);
            StringHelper.replace_native_stringI(public_address_native, public_address);
        }

        /**
         * Each JNI accessor takes the raw native address of the property struct. The caller must
         * pass a pointer that stays valid for the whole pull or push.
         */
        private native static int get_native_send_socket_buffer_sizeI(long nativeProp);
        private native static void set_native_send_socket_buffer_sizeI(long nativeProp, int send_socket_buffer_size); 
        private native static int get_native_recv_socket_buffer_sizeI(long nativeProp);
        private native static void set_native_recv_socket_buffer_sizeI(long nativeProp, int recv_socket_buffer_size); 
        private native static int get_native_unicast_enabledI(long nativeProp);
        private native static void set_native_unicast_enabledI(long nativeProp, int unicast_enabled); 
        private native static int get_native_multicast_enabledI(long nativeProp);
        private native static void set_native_multicast_enabledI(long nativeProp, int multicast_enabled); 
        private native static int get_native_multicast_ttlI(long nativeProp);
        private native static void set_native_multicast_ttlI(long nativeProp, int multicast_ttl); 
        private native static int get_native_multicast_loopback_disabledI(long nativeProp);
        private native static void set_native_multicast_loopback_disabledI(long nativeProp, int multicast_loopback_disabled); 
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
        private native static int get_native_reuse_multicast_receive_resourceI(long nativeProp);
        private native static void set_native_reuse_multicast_receive_resourceI(long nativeProp, int reuse_multicast_receive_resource); 
        private native static int get_native_protocol_overhead_maxI(long nativeProp);
        private native static void set_native_protocol_overhead_maxI(long nativeProp, int protocol_overhead_max); 
        private native static int get_native_disable_interface_trackingI(long nativeProp);
        private native static void set_native_disable_interface_trackingI(long nativeProp, int disable_interface_tracking); 
        private native static int get_native_port_offsetI(long nativeProp);
        private native static void set_native_port_offsetI(long nativeProp, int port_offset); 
        private native static long get_native_join_multicast_group_timeoutI(long nativeProp);
        private native static void set_native_join_multicast_group_timeoutI(long nativeProp, long join_multicast_group_timeout); 
        /**
         * Returns the address of the native public_address field rather than its value, for use
         * with StringHelper.
         */
        private native static long get_native_public_addressI(long nativeProp);

    }
}
