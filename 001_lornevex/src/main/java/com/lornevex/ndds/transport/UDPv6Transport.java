/*
 * Defines the constants and the property structure for a UDP over IPv6 transport. Property_t keeps
 * socket, unicast, multicast, blocking, priority-mapping and port settings in public fields with
 * defaults. It copies them between Java and a native structure reached through a long pointer: the
 * base class handles its part first, then this class handles its own fields in a fixed order.
 * equals and hashCode cover the same fields plus the base-class state, so two instances match only
 * when every setting matches.
 */
package com.lornevex.ndds.transport;

public interface UDPv6Transport extends Transport
{
    /**
     * Identifies this transport class to the base property constructor in Property_t.
     */
    public static final int CLASSID = 2;
    public static final int CLASSID_510 = 5;
    /**
     * 128 is the bit width of an IPv6 address and is passed to the base constructor with the class
     * id.
     */
    public static final int ADDRESS_BIT_COUNT = 128;
    /**
     * These three values are the allowed settings for send_blocking, which defaults to
     * BLOCKING_ALWAYS.
     */
    public static final int BLOCKING_NEVER = 0;
    public static final int BLOCKING_ALWAYS = 1;
    public static final int BLOCKING_UNICAST_ONLY = 2;

    public static class Property_t
    extends Transport.Property_t {
        public Property_t() {
            // 9216 is the same figure used below as the default send and receive socket buffer
            // sizes.
            super(CLASSID, ADDRESS_BIT_COUNT, 0, 16, 9216);
        }
        public int send_socket_buffer_size = 9216;
        public int recv_socket_buffer_size = 9216;
        /**
         * The switches are kept as int, not boolean, because the native setters they are pushed
         * through take int parameters.
         */
        public int unicast_enabled = 1;
        public int multicast_enabled = 1;
        public int multicast_ttl = 1;
        public int multicast_loopback_disabled = 0;
        /**
         * Defaults to -1, unlike the 0 or 1 of the other switches; the value passes to native code
         * unchanged and adds -1 to hashCode.
         */
        public int ignore_loopback_interface = -1;
        public int ignore_nonrunning_interfaces = 0;
        public int no_zero_copy = 0;
        public int send_blocking = BLOCKING_ALWAYS;
        public int enable_v4mapped = 0;
        /**
         * This is the only long field. hashCode leaves it out, but equal objects still get equal
         * hashes because equals compares it.
         */
        public long transport_priority_mask = 0L;
        public int transport_priority_mapping_low = 0;
        /**
         * The default low and high mapping bounds are 0 and 0xff, which is 255.
         */
        public int transport_priority_mapping_high = 0xff;
        public int port_offset = 0;

        /**
         * The identity check returns early. instanceof rejects null and other types. super.equals
         * then compares the base state before the field-by-field comparison.
         */
        public boolean equals(Object obj) {
             if (this == obj) {
                 return true;
             }
             if (!(obj instanceof Property_t)) {
                 return false;
             }
             Property_t other = (Property_t) obj;
             return (super.equals(obj))
                 && send_socket_buffer_size == other.send_socket_buffer_size
                 && recv_socket_buffer_size == other.recv_socket_buffer_size
                 && unicast_enabled == other.unicast_enabled
                 && multicast_enabled == other.multicast_enabled
                 && multicast_ttl == other.multicast_ttl
                 && multicast_loopback_disabled == other.multicast_loopback_disabled
                 && ignore_loopback_interface == other.ignore_loopback_interface
                 && ignore_nonrunning_interfaces == other.ignore_nonrunning_interfaces
                 && no_zero_copy == other.no_zero_copy
                 && send_blocking == other.send_blocking
                 && enable_v4mapped == other.enable_v4mapped
                 && port_offset == other.port_offset
                 && transport_priority_mask == other.transport_priority_mask
                 && transport_priority_mapping_low == other.transport_priority_mapping_low
                 && transport_priority_mapping_high == other.transport_priority_mapping_high;
        }

        /**
         * Sums the base hash and the int fields; overflow wraps silently. With all defaults the
         * fields add up to 9216+9216+1+1+1+0-1+0+0+1+0+0+0+255 = 18690, and the base hash is added
         * to that.
         */
        public int hashCode() {
             int __result = 0;
             __result += super.hashCode();
             __result += send_socket_buffer_size;
             __result += recv_socket_buffer_size;
             __result += unicast_enabled;
             __result += multicast_enabled;
             __result += multicast_ttl;
             __result += multicast_loopback_disabled;
             __result += ignore_loopback_interface;
             __result += ignore_nonrunning_interfaces;
             __result += no_zero_copy;
             __result += send_blocking;
             __result += enable_v4mapped;
             __result += port_offset;
             __result += transport_priority_mapping_low;
             __result += transport_priority_mapping_high;
             return __result;
        }

        /**
         * native_pointer must address a native structure of this transport's property layout. Each
         * getter overwrites the Java default with the native value, after the base class has
         * pulled its own fields.
         */
        protected void pull_from_nativeI(long native_pointer) {
            super.pull_from_nativeI(native_pointer);
            send_socket_buffer_size = 
                get_native_send_socket_buffer_sizeI(native_pointer);
            recv_socket_buffer_size = 
                get_native_recv_socket_buffer_sizeI(native_pointer);
            unicast_enabled = 
                get_native_unicast_enabledI(native_pointer);
            multicast_enabled = 
                get_native_multicast_enabledI(native_pointer);
            multicast_ttl = 
                get_native_multicast_ttlI(native_pointer);
            multicast_loopback_disabled = 
                get_native_multicast_loopback_disabledI(native_pointer);
            ignore_loopback_interface = 
                get_native_ignore_loopback_interfaceI(native_pointer);
            ignore_nonrunning_interfaces = 
                get_native_ignore_nonrunning_interfacesI(native_pointer);
            no_zero_copy = 
                get_native_no_zero_copyI(native_pointer);
            send_blocking = 
                get_native_send_blockingI(native_pointer);
            enable_v4mapped = 
                get_native_enable_v4mappedI(native_pointer)             ;
            transport_priority_mask = 
                get_native_transport_priority_maskI(native_pointer);
            transport_priority_mapping_low = 
                get_native_transport_priority_mapping_lowI(native_pointer);
            transport_priority_mapping_high = 
                get_native_transport_priority_mapping_highI(native_pointer);
            port_offset = 
                get_native_port_offsetI(native_pointer);
        }

        /**
         * Mirrors pull_from_nativeI field for field, so a push followed by a pull on the same
         * pointer returns the same values.
         */
        protected void push_to_nativeI(long native_pointer) {                
            super.push_to_nativeI(native_pointer);
            set_native_send_socket_buffer_sizeI(
                native_pointer, send_socket_buffer_size);
            set_native_recv_socket_buffer_sizeI(
                native_pointer, recv_socket_buffer_size);
            set_native_unicast_enabledI(
                native_pointer, unicast_enabled);
            set_native_multicast_enabledI(
                native_pointer, multicast_enabled);
            set_native_multicast_ttlI(
                native_pointer, multicast_ttl);
            set_native_multicast_loopback_disabledI(
                native_pointer, multicast_loopback_disabled);
            set_native_ignore_loopback_interfaceI(
                native_pointer, ignore_loopback_interface);
            set_native_ignore_nonrunning_interfacesI(
                native_pointer, ignore_nonrunning_interfaces);
            set_native_no_zero_copyI(
                native_pointer,no_zero_copy);
            set_native_send_blockingI(
                native_pointer,send_blocking);
            set_native_enable_v4mappedI(
                native_pointer,enable_v4mapped);
            set_native_transport_priority_maskI(
                native_pointer,transport_priority_mask);
            set_native_transport_priority_mapping_lowI(
                native_pointer,transport_priority_mapping_low);
            set_native_transport_priority_mapping_highI(
                native_pointer,transport_priority_mapping_high);
            set_native_port_offsetI(
                native_pointer,port_offset);
        }

        /**
         * The static native accessors each read or write one field through the pointer and use no
         * instance state.
         */
        private static native int get_native_send_socket_buffer_sizeI(long native_pointer);
        private static native void set_native_send_socket_buffer_sizeI(long native_pointer, int send_socket_buffer_size);
        private static native int get_native_recv_socket_buffer_sizeI(long native_pointer);
        private static native void set_native_recv_socket_buffer_sizeI(long native_pointer, int recv_socket_buffer_size);
        private static native int get_native_unicast_enabledI(long native_pointer);
        private static native void set_native_unicast_enabledI(long native_pointer, int unicast_enabled);
        private static native int get_native_multicast_enabledI(long native_pointer);
        private static native void set_native_multicast_enabledI(long native_pointer, int multicast_enabled);
        private static native int get_native_multicast_ttlI(long native_pointer);
        private static native void set_native_multicast_ttlI(long native_pointer, int multicast_ttl);
        private static native int get_native_multicast_loopback_disabledI(long native_pointer);
        private static native void set_native_multicast_loopback_disabledI(long native_pointer, int multicast_loopback_disabled);
        private static native int get_native_ignore_loopback_interfaceI(long native_pointer);
        private static native void set_native_ignore_loopback_interfaceI(long native_pointer, int ignore_loopback_interface);
        private static native int get_native_ignore_nonrunning_interfacesI(long native_pointer);
        private static native void set_native_ignore_nonrunning_interfacesI(long native_pointer, int ignore_nonrunning_interfaces);
        private static native int get_native_no_zero_copyI(long native_pointer);
        private static native void set_native_no_zero_copyI(long native_pointer, int no_zero_copy);
        private static native int get_native_send_blockingI(long native_pointer);
        private static native void set_native_send_blockingI(long native_pointer, int send_blocking);
        private static native int get_native_enable_v4mappedI(long native_pointer);
        private static native void set_native_enable_v4mappedI(long native_pointer, int enable_v4mapped);
        private static native long get_native_transport_priority_maskI(long native_pointer);
        private static native void set_native_transport_priority_maskI(long native_pointer, long transport_priority_mask);
        private static native int get_native_transport_priority_mapping_lowI(long native_pointer);
        private static native void set_native_transport_priority_mapping_lowI(long native_pointer, int transport_priority_mapping_low);
        private static native int get_native_transport_priority_mapping_highI(long native_pointer);
        private static native void set_native_transport_priority_mapping_highI(long native_pointer, int transport_priority_mapping_high);
        private static native int get_native_port_offsetI(long native_pointer);
        private static native void set_native_port_offsetI(long native_pointer, int port_offset);
    }
}
