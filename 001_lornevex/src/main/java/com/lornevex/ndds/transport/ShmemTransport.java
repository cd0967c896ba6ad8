package com.lornevex.ndds.transport;

/**
 * <i><b>Shared Memory transport</b>. Intended for communicating between
 * DDS applications running on the same node.</i>
 *
 * <p>In addition to the {@link com.lornevex.ndds.transport.Transport.Property_t}
 * property attributes, the shared memory transport supports two additional
 * properties: received_message_count_max and receive_buffer_size.</p>
 */
public interface ShmemTransport extends Transport
{
    /**
    * Class ID for the shared memory transport.
    */
    int CLASSID = 16777216;

    /**
    * Class ID for the older ShMem transport.
    */
    int CLASSID_510 = 2;

    int ADDRESS_BIT_COUNT = 0;

    /**
     * Default message_size_max is 65536 bytes (64 KiB).
     */
    int MESSAGE_SIZE_MAX_DEFAULT = 65536;

    int RECEIVED_MESSAGE_COUNT_MAX_DEFAULT = 64;

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    int RECEIVE_BUFFER_SIZE_DEFAULT = 1024*1024;

    // ------------------------------------------------------------------------
    // property definition for Shmem transport
    // ------------------------------------------------------------------------

    /**
    * <i><b>Shared memory transport property</b></i><br>
    * <p>This class controls the behavior of the SharedMemory transport.</p>
    *
    */
    class Property_t
    extends com.lornevex.ndds.transport.Transport.Property_t
    {

        // ------------------------------------------------------------------------
        // fields
        // ------------------------------------------------------------------------

        /**
        * Maximum number of received messages held by the transport.
        *
        * <p>Default value is 64.</p>
        *
        */
        public int received_message_count_max;

        /**
        * Number of bytes allocated for the receive buffer.
        *
        * <p>Default value is 1 MiB.</p>
        *
        */
        public int receive_buffer_size;

        // ------------------------------------------------------------------------
        // property constructors
        // ------------------------------------------------------------------------

        /**
         * Creates a new instance of {@code Property_t}, initializing all its fields to default values.
         */
        public Property_t()
        {
             // Arguments in order: classid, address_bit_count 0, properties_bitmap 0 (so
             // BUFFER_ALWAYS_LOANED 0x2 is not set), gather_send_buffer_count_max 1024, and
             // message_size_max 65536. The first three are final in the base class and cannot
             // change after this call.
             super(
                 CLASSID,
				 ADDRESS_BIT_COUNT,
				 0,
				 1024,
                 MESSAGE_SIZE_MAX_DEFAULT);
             received_message_count_max = RECEIVED_MESSAGE_COUNT_MAX_DEFAULT;
             receive_buffer_size = RECEIVE_BUFFER_SIZE_DEFAULT;
        }

        // ------------------------------------------------------------------------
        // Object implementation
        // ------------------------------------------------------------------------

        @Override
        public boolean equals (Object o)
        {
            // check identity for efficiency's sake
            if (this == o) return true;

            // check type match
            if (!(o instanceof Property_t)) return false;

            Property_t b = (Property_t)o;

            // Equal only if all base-class fields match as well as the two shared-memory fields.
            return super.equals(o) &&
                received_message_count_max == b.received_message_count_max &&
                receive_buffer_size  == b.receive_buffer_size;
        }

        @Override
        public int hashCode()
        {
            // Uses only fields that equals compares, so equal objects hash alike. The int sum may
            // wrap around, which is harmless. With the defaults, these two fields add 64 +
            // 1,048,576.
            return super.hashCode() + received_message_count_max + 
                receive_buffer_size;
        }

        // ------------------------------------------------------------------------
        // native operations
        // ------------------------------------------------------------------------

        @Override
        protected void pull_from_nativeI(long nativeProperty)
        {
            // Base fields are read first, then the two shared-memory fields. push_to_nativeI keeps
            // the same order.
            super.pull_from_nativeI(nativeProperty);

            received_message_count_max = get_native_received_message_count_maxI(nativeProperty);
            receive_buffer_size = get_native_receive_buffer_sizeI(nativeProperty);
        }

        @Override
        protected void push_to_nativeI(long nativeProperty)
        {
            // The base fields must be written through the same native pointer before the
            // shared-memory fields.
            super.push_to_nativeI(nativeProperty);
            
            set_native_received_message_count_maxI(nativeProperty,
                received_message_count_max);
            set_native_receive_buffer_sizeI(nativeProperty,
                receive_buffer_size);
        }

        private native static int get_native_received_message_count_maxI(long nativeProperty);
        private native static void set_native_received_message_count_maxI(long nativeProperty, 
            int value);
        private native static int get_native_receive_buffer_sizeI(long nativeProperty);
        private native static void set_native_receive_buffer_sizeI(long nativeProperty, 
            int value);

    }
}
