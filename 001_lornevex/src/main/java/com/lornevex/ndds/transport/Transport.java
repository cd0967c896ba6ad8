/*
 * Defines the property block shared by all transports. It has identity fields fixed by the
 * subclass constructor, tunable sizes, four allow/deny interface string sequences and a 12-byte
 * UUID. Values move to and from a native property structure addressed by a long handle:
 * pull_from_nativeI copies native values into the fields, and push_to_nativeI writes them back.
 * Subclasses such as the shared memory properties override both, call super first, and then handle
 * their own fields. classid, address_bit_count and properties_bitmap are final and are neither
 * pulled nor pushed.
 */
package com.lornevex.ndds.transport;

import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.infrastructure.Struct;
import com.lornevex.dds.util.NativeInterface;

import java.util.Arrays;

/**
* Interface for configuring communication transports.
*
* <p>Provides the properties common to all transports.</p>
*
*
*/
public interface Transport {

    /**
    * Properties supported by all transports.
    *
    * 
    */
    public class Property_t extends Struct {

        // ------------------------------------------------------------------------
        // constants
        // ------------------------------------------------------------------------

        /**
        * Invalid Transport Class ID
        *
        */
        public final static int NDDS_TRANSPORT_CLASSID_INVALID = (-1);

        /**
        * Reserved range for class_id values.
        *
        */
        public final static int NDDS_TRANSPORT_CLASSID_RESERVED_RANGE = 1000;

        /**
        * Property bit: buffers are always loaned.
        */
        public final static int NDDS_TRANSPORT_PROPERTY_BIT_BUFFER_ALWAYS_LOANED =
        0x2;

        /**
        * Minimum value for gather_send_buffer_count_max.
        *
        */
        public final static int NDDS_TRANSPORT_PROPERTY_GATHER_SEND_BUFFER_COUNT_MIN =
        0x3;

        /**
        * Class ID identifying the transport.
        *
        */
        public final int classid;

        /**
        * Number of bits in the transport address.
        *
        */
        public final int address_bit_count;

        /**
        * Bitmap of transport property bits.
        *
        */
        public final int properties_bitmap;

        /**
        * Maximum number of buffers gathered into one send.
        *
        */
        public int gather_send_buffer_count_max;

        /**
        * Maximum allowed size per message send/receive.
        *
        */
        public int message_size_max;

        /**
        * Interfaces allowed for sending/receiving.
        *
        */
        public final StringSeq allow_interfaces_list = new StringSeq();

        /**
        * Interfaces denied for sending/receiving.
        *
        */
        public final StringSeq deny_interfaces_list = new StringSeq();

        /**
        * Interfaces allowed for multicast.
        *
        */
        public final StringSeq allow_multicast_interfaces_list = new StringSeq();

        /**
        * Interfaces denied for multicast.
        *
        */
        public final StringSeq deny_multicast_interfaces_list = new StringSeq();

        /**
        * Uniquely identifies a network transport plugin (12 bytes, zero by default).
        *
        */
        public byte[] transport_uuid;

        {
            // This instance initializer runs after super() and before the constructor body, so
            // transport_uuid is a 12-byte array after construction and hashCode can read its first
            // element.
            transport_uuid = new byte[12];
            for(int i = 0; i < transport_uuid.length; ++i) {
                transport_uuid[i] = 0;
            }
        }

        /**
        * Maximum number of interfaces to use.
        *
        */
        public int max_interface_count;

        // ------------------------------------------------------------------------
        // property constructors
        // ------------------------------------------------------------------------

        protected Property_t(
            int classid_in,
            int address_bit_count_in,
            int properties_bitmap_in,
            int gather_send_buffer_count_max_in,
            int message_size_max_in) {
                super();
                // The three final identity values are set only here; later pull_from_nativeI calls
                // never change them.
                classid = classid_in;
                address_bit_count = address_bit_count_in;
                properties_bitmap = properties_bitmap_in;
                gather_send_buffer_count_max = gather_send_buffer_count_max_in;
                message_size_max = message_size_max_in;
            }

        /**
         * Because instanceof also accepts subclasses, subclasses that add fields (such as the
         * shared memory properties) override equals, call this one and then compare their own
         * fields.
         */
        public boolean equals(Object o) {
            // check identity for efficiency's sake
            if (this == o) return true;

            // check type match
            if (!(o instanceof Property_t)) return false;

            Property_t t = (Property_t)o;
            // Scalars are compared by value, the four interface sequences with StringSeq.equals,
            // and the UUIDs by array contents through Arrays.equals.
            return (classid == t.classid &&
                address_bit_count == t.address_bit_count &&
                properties_bitmap == t.properties_bitmap &&
                gather_send_buffer_count_max == t.gather_send_buffer_count_max && 
                message_size_max == t.message_size_max && 
                allow_interfaces_list.equals(t.allow_interfaces_list) &&
                deny_interfaces_list.equals(t.deny_interfaces_list) &&
                allow_multicast_interfaces_list.equals(t.allow_multicast_interfaces_list) &&
                deny_multicast_interfaces_list.equals(t.deny_multicast_interfaces_list) &&
                Arrays.equals(transport_uuid, t.transport_uuid));
        }

        public int hashCode() {
            // Stays consistent with equals because it sums only values that equals also compares:
            // list sizes instead of list contents, and only the first UUID byte. The sum wraps on
            // int overflow. For example, the shared memory defaults 16777216 + 0 + 0 + 1024 +
            // 65536, with empty lists and a zero UUID, give 16843776.
            return classid + address_bit_count + properties_bitmap + 
                gather_send_buffer_count_max + message_size_max + 
                allow_interfaces_list.size() + deny_interfaces_list.size() + 
                allow_multicast_interfaces_list.size() + 
                deny_multicast_interfaces_list.size() + transport_uuid[0];
        }

        static {
            // make sure the native libraries are loaded
            NativeInterface.getInstance().loadNativeLibraries();
        }

        // ------------------------------------------------------------------------
        // native operations
        // ------------------------------------------------------------------------
        protected void pull_from_nativeI(long nativeProperty) {
            // The handle must refer to a native transport property structure; these Java fields
            // are overwritten with the values it holds.
            gather_send_buffer_count_max = get_native_gather_send_buffer_count_maxI(nativeProperty);
            message_size_max = get_native_message_size_max_countI(nativeProperty);
    
            // Each list is reached through its own native handle fetched from the property
            // structure and then handed to the StringSeq's pull.
            allow_interfaces_list.pull_from_nativeI(get_native_allow_interfaces_listI(nativeProperty));
            deny_interfaces_list.pull_from_nativeI(get_native_deny_interfaces_listI(nativeProperty));
            allow_multicast_interfaces_list.pull_from_nativeI(get_native_allow_multicast_interfaces_listI(nativeProperty));
            deny_multicast_interfaces_list.pull_from_nativeI(get_native_deny_multicast_interfaces_listI(nativeProperty));

            // The current transport_uuid array is passed as the destination, so a replaced array
            // must still be present and at least 12 bytes for the copy.
            pull_transport_uuid_from_nativeI(get_native_transport_uuidI(nativeProperty), transport_uuid);
        }
    
        /**
         * Mirrors pull_from_nativeI in the same field order; the three final identity fields are
         * not written.
         */
        protected void push_to_nativeI(long nativeProperty) {
            set_native_gather_send_buffer_count_maxI(nativeProperty, gather_send_buffer_count_max);
            set_native_message_size_max_countI(nativeProperty, message_size_max);
            
            allow_interfaces_list.push_to_nativeI(get_native_allow_interfaces_listI(nativeProperty));
            deny_interfaces_list.push_to_nativeI(get_native_deny_interfaces_listI(nativeProperty));
            allow_multicast_interfaces_list.push_to_nativeI(get_native_allow_multicast_interfaces_listI(nativeProperty));
            deny_multicast_interfaces_list.push_to_nativeI(get_native_deny_multicast_interfaces_listI(nativeProperty));

            // Despite its name, this call receives the native handle as dest and the Java array as
            // source, so here the bytes move from Java to native.
            push_transport_uuid_from_nativeI(get_native_transport_uuidI(nativeProperty), transport_uuid);
        }

        private native static int get_native_gather_send_buffer_count_maxI(long nativeProperty);

        private native static void set_native_gather_send_buffer_count_maxI(long nativeProperty, int value);

        private native static int get_native_message_size_max_countI(long nativeProperty);

        private native static void set_native_message_size_max_countI(long nativeProperty, int value);

        /**
         * These getters return a long handle to a nested list; the same getter is used for both
         * pull and push.
         */
        private native static long get_native_allow_interfaces_listI(long nativeProperty);

        private native static long get_native_deny_interfaces_listI(long nativeProperty);

        private native static long get_native_allow_multicast_interfaces_listI(long nativeProperty);

        private native static long get_native_deny_multicast_interfaces_listI(long nativeProperty);

        private native static long get_native_transport_uuidI(long nativeProperty);

        private native static void pull_transport_uuid_from_nativeI(long source, byte[] dest);

        private native static void push_transport_uuid_from_nativeI(long dest, byte[] source);
    }

}
