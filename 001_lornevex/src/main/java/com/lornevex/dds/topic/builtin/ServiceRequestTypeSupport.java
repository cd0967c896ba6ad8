/*
 * Binds the ServiceRequest built-in topic to its native plugin through one private instance. The
 * static methods forward the type name and register/unregister calls to that instance. Its
 * constructor installs a reader delegate that moves samples between ServiceRequest objects and
 * native memory through pull_from_nativeI and push_to_nativeI. Native code allocates the samples
 * and the plugin, while key_to_instance and instance_to_key copy the key fields service_id and
 * instance_id.
 */
package com.lornevex.dds.topic.builtin;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.AbstractDataReaderDelegate;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.util.Utilities;

public final class ServiceRequestTypeSupport extends
AbstractBuiltinTopicDataTypeSupport
{
    // -----------------------------------------------------------------------
    // Static built-in topic and type names
    // -----------------------------------------------------------------------

    public static final String SERVICE_REQUEST_TOPIC_NAME = DDS_SERVICE_REQUEST_TOPIC_NAME();
    /**
     * Both names come from native calls during static initialization. They are declared above
     * _singleton, so SERVICE_REQUEST_TYPE_NAME is already set when the singleton constructor
     * passes it to the superclass; moving _singleton above them would pass null.
     */
    public static final String SERVICE_REQUEST_TYPE_NAME = DDS_SERVICE_REQUEST_TYPE_NAME();

    private static native String DDS_SERVICE_REQUEST_TOPIC_NAME();
    private static native String DDS_SERVICE_REQUEST_TYPE_NAME();

    // -----------------------------------------------------------------------
    // Singleton access
    // -----------------------------------------------------------------------

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(
        DomainParticipant participant, String type_name)
    {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(
        DomainParticipant participant, String type_name)
    {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static void register_type_global(String typeName) {
        // The name argument is not passed on; registration goes into the global map keyed by the
        // supported class ServiceRequest.
        register_type_global();
    }
    public static void register_type_global() {
        // Type support for built-in/Java types is stored in a type -> support map
        register_type_map_globalI(_singleton.get_supportedTypeI(), _singleton);
    }

    public Object create_data() {
        return new ServiceRequest();
    }
    public void destroy_data(Object data) {
    }

    // -----------------------------------------------------------------------
    // Private members
    // -----------------------------------------------------------------------

    private static final ServiceRequestTypeSupport _singleton =
        new ServiceRequestTypeSupport();

    // Methods which forward to native code
    public long      create_native_objectI() {
        long buffer = DDS_ServiceRequestTypeSupport_create_data();
        // A zero address means native allocation failed. It is reported through
        // CANT_CREATE_NATIVE_TYPE_PLUGIN instead of handing 0 to later pull or push calls.
        if (buffer == 0) {
            Utilities.rethrow(CANT_CREATE_NATIVE_TYPE_PLUGIN);
        }
        return buffer;
    }
    public void      destroy_native_objectI(long buffer) {
        DDS_ServiceRequestTypeSupport_delete_data(buffer);
    }
    private static native long DDS_ServiceRequestTypeSupport_create_data();
    private static native void DDS_ServiceRequestTypeSupport_delete_data(long buffer);

    // -----------------------------------------------------------------------
    // Type and plugin methods
    // -----------------------------------------------------------------------

    public Class get_type() {
        return ServiceRequest.class;
    }

    protected long
    create_native_data_typeI(String   typeName,
                             boolean  hasKey,
                             TypeCode typeCodeProperty)
    {
        // The name, key flag and TypeCode arguments are not consulted; the native side builds the
        // plugin on its own.
        return DDS_ServiceRequestPlugin_new();
    }
    private native static long DDS_ServiceRequestPlugin_new();

    protected void
    destroy_native_data_typeI(long nativeDataType) {
        DDS_ServiceRequestPlugin_delete(nativeDataType);
    }
    private native static void DDS_ServiceRequestPlugin_delete(long nativeDataType);

    protected DataReader
    create_datareader(long                nativeReader,
                      DataReaderListener  listener,
                      int                 mask)
    {
        return new ServiceRequestDataReader(nativeReader, listener, mask, this);
    }

    /**
     * Copies only service_id and instance_id, leaving the instance's request_body as it was. For
     * example, a key with service_id 1 (TOPIC_QUERY_SERVICE_ID) gives the instance service_id 1
     * and the key's instance_id value.
     */
    protected void
    key_to_instance(Object endpoint_data, Object instance, Object key) {
        ServiceRequest typedDst = (ServiceRequest) instance;
        ServiceRequest typedSrc = (ServiceRequest) key;
        typedDst.service_id = typedSrc.service_id;
          typedDst.instance_id.copy_from(typedSrc.instance_id);
    }

    /**
     * Mirrors key_to_instance over the same two fields, so a round trip through both leaves
     * service_id and instance_id unchanged.
     */
    protected void
    instance_to_key(Object endpoint_data, Object key, Object instance) {
        ServiceRequest typedDst = (ServiceRequest) key;
        ServiceRequest typedSrc = (ServiceRequest) instance;
        typedDst.service_id = typedSrc.service_id;
          typedDst.instance_id.copy_from(typedSrc.instance_id);
    }

    private ServiceRequestTypeSupport() {
        super(SERVICE_REQUEST_TYPE_NAME, ServiceRequest.class);
        // This must run inside the constructor, because the superclass create_delegateI throws
        // IllegalStateException until a delegate has been cached.
        initialize_delegateI(new ServiceRequestDataReaderDelegate());
    }

    private final class ServiceRequestDataReaderDelegate extends
            AbstractDataReaderDelegate
    {

        public ServiceRequestDataReaderDelegate() { super(ServiceRequestTypeSupport.this); }

        /**
         * The cast means any object other than a ServiceRequest fails with ClassCastException
         * before native memory is read; push_data_sample_to_native behaves the same way in the
         * other direction.
         */
        public void pull_data_sample_from_native(
                Object received_data, long native_data)
        {
            ((ServiceRequest)received_data).pull_from_nativeI(native_data);
        }

        public void push_data_sample_to_native(
                Object received_data, long native_data)
        {
            ((ServiceRequest)received_data).push_to_nativeI(native_data);
        }

    }

}
