package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.TypeSupportEndpointKind;

/**
 * Type support information associated with a particular endpoint
 * (\ref DDS_DataWriter or \ref DDS_DataReader endpoint being created/deleted).
 * 
 * The operation TypeSupportImpl.on_endpoint_attached() in the TypeSupport
 * will take known information about the endpoint being created and
 * serve as an input argument container (e.g. endpoint_kind and
 * endpoint_properties).
 *
 * The same operation will be working as an output container if a plugin
 * implementation needs to inform about the desired properties of its
 * endpoint plugin (i.e. initial_samples, max_samples, initial_instances and
 * max_instances). These will be used by the caller of attach_endpoint to
 * set the corresponding DDS_ResourceLimitsQosPolicy values of the
 * plugin's endpoints.
 *
 * The operation DDS_TypeSupportImpl.on_endpoint_detached() will take
 * known information about the endpoint being deleted (e.g.
 * endpoint_handle).
 *
 */
public class TypeSupportEndpointInfo 
{
    /**
     * Starts as ENDPOINT_UNKNOWN so an info object never pulled from native still has a non-null
     * kind; push_to_nativeI calls ordinal() on it and would throw on null.
     */
    TypeSupportEndpointKind endpoint_kind = 
            TypeSupportEndpointKind.ENDPOINT_UNKNOWN;
    /**
     * Allocated once and refilled in place by pull_from_nativeI, so references held to this handle
     * see later pulls.
     */
    InstanceHandle_t endpoint_handle = new InstanceHandle_t();
    public int initial_samples = 0;
    public int max_samples =0;
    public boolean is_keyed = true;    
    
    public int initial_instances =0;
    public int max_instances = 0;
    public boolean batch_enabled = false;
    public int max_samples_per_batch = 0;
    int max_data_bytes_per_batch = 0;
    /**
     * Defaults differ from the zeroed fields: one initial batch and -1 for max_batches, values
     * pushed unchanged if a plugin never sets them.
     */
    public int initial_batches = 1;
    public int max_batches = -1;
    
    public final PropertySeq endpoint_properties = new PropertySeq();
    public Object plugin_data = null;
    public boolean require_md5_keyhash = false;
    public DefaultEndpointBuiltinTypeConfigData builtin_type_config_data = null;
    
    /*
     * Pulls the endpoint information from the native 
     * data structure to the Java data structure.
     * 
     * @param native_endpoint_info a pointer to the native 
     * endpoint information data structure
     */

    protected void pull_from_nativeI(long native_endpoint_info)
    {  
        
        // The native kind arrives as an int and is mapped through valueOf; push_to_nativeI sends
        // ordinal() back, so the enum ordinals must match the native values for the round trip to
        // hold.
        int nativeKind = get_native_endpoint_kindI(native_endpoint_info);
        TypeSupportEndpointKind javaKind = 
                TypeSupportEndpointKind.valueOf(nativeKind);
        this.endpoint_kind = javaKind;
        
        // The handle is read through its native address and copied into the existing Java object
        // rather than replaced.
        long nativeHandle= get_native_endpoint_handleI(native_endpoint_info);
        this.endpoint_handle.pull_from_nativeI(nativeHandle);
      

        
        this.initial_samples = get_native_initial_samplesI(native_endpoint_info);
        this.max_samples = get_native_max_samplesI(native_endpoint_info);
        this.is_keyed = get_native_is_keyedI(native_endpoint_info);
        this.initial_instances = get_native_initial_instancesI(native_endpoint_info);
        this.max_instances = get_native_max_instancesI(native_endpoint_info);
        this.batch_enabled = get_native_batch_enabledI(native_endpoint_info);
        this.max_samples_per_batch  = get_native_max_samples_per_batchI(native_endpoint_info);
        this.max_data_bytes_per_batch =get_native_max_data_bytes_per_batchI(native_endpoint_info);
        this.initial_batches = get_native_initial_batchesI(native_endpoint_info);
        this.max_batches = get_native_max_batchesI(native_endpoint_info);


        // Properties are copied from the native sequence found by pointer; the final field keeps
        // the same PropertySeq object across pulls.
        long native_property = get_native_property_pointerI(native_endpoint_info);
        this.endpoint_properties.get_native_presentation_propertiesI(native_property);
        
        // Only pulled, never pushed back: push_to_nativeI writes no plugin_data for endpoints.
        this.plugin_data = get_native_plugin_dataI(native_endpoint_info);
        this.require_md5_keyhash = get_native_require_md5_keyhashI(native_endpoint_info);
        
    }

    /*
     * Pushes the endpoint information from the Java 
     * data structure to the native data structure.
     * 
     * @param native_endpoint_info a pointer to the native 
     * endpoint information data structure
     */
    protected void push_to_nativeI(long native_endpoint_info)
    {        
        // Writes ordinal(), the inverse of the valueOf mapping used on pull.
        set_native_endpoint_kindI(native_endpoint_info,this.endpoint_kind.ordinal());

        // The handle goes to the native handle's address, fetched again here rather than cached,
        // since the native structure may differ from the one pulled.
        long nativeHandle= get_native_endpoint_handleI(native_endpoint_info);
        this.endpoint_handle.push_to_nativeI(nativeHandle);
    
        set_native_initial_samplesI(native_endpoint_info,this.initial_samples);
        set_native_max_samplesI(native_endpoint_info,this.max_samples);
        set_native_is_keyedI(native_endpoint_info,this.is_keyed);
        set_native_initial_instancesI(native_endpoint_info,this.initial_instances);
        set_native_max_instancesI(native_endpoint_info,this.max_instances);
        set_native_batch_enabledI(native_endpoint_info,this.batch_enabled);
        set_native_max_samples_per_batchI(native_endpoint_info,this.max_samples_per_batch);
        set_native_max_data_bytes_per_batchI(native_endpoint_info,this.max_data_bytes_per_batch);
        set_native_initial_batchesI(native_endpoint_info,this.initial_batches);
        set_native_max_batchesI(native_endpoint_info,this.max_batches);
       
        // Property contents are written into the native property sequence; the endpoint's
        // plugin_data is left untouched in native memory.
        long native_property = get_native_property_pointerI(native_endpoint_info);
        this.endpoint_properties.set_native_presentation_propertiesI(native_property);

        set_native_require_md5_keyhashI(native_endpoint_info,require_md5_keyhash);

        
    }

    private native static long get_native_endpoint_handleI(long native_endpoint_info);

    private native static int get_native_endpoint_kindI(long native_endpoint_info);
    private native static void set_native_endpoint_kindI(long native_endpoint_info, int endpoint_kind);

    private native static int get_native_initial_samplesI(long native_endpoint_info);
    private native static void set_native_initial_samplesI(long native_endpoint_info, int initial_samples);

    private native static int get_native_max_samplesI(long native_endpoint_info);
    private native static void set_native_max_samplesI(long native_endpoint_info, int max_samples);

    private native static boolean get_native_is_keyedI(long native_endpoint_info);
    private native static void set_native_is_keyedI(long native_endpoint_info, boolean is_keyed);
    
    private native static boolean get_native_require_md5_keyhashI(long native_endpoint_info);
    private native static void set_native_require_md5_keyhashI(long native_endpoint_info, boolean require_md5_keyhash);
    
    private native static int get_native_initial_instancesI(long native_endpoint_info);
    private native static void set_native_initial_instancesI(long native_endpoint_info, int initial_instances);

    private native static int get_native_max_instancesI(long native_endpoint_info);
    private native static void set_native_max_instancesI(long native_endpoint_info, int max_instances);

    private native static boolean get_native_batch_enabledI(long native_endpoint_info);
    private native static void set_native_batch_enabledI(long native_endpoint_info, boolean batch_enabled);

    private native static int get_native_max_samples_per_batchI(long native_endpoint_info);
    private native static void set_native_max_samples_per_batchI(long native_endpoint_info, int max_samples_per_batch);

    private native static int get_native_max_data_bytes_per_batchI(long native_endpoint_info);
    private native static void set_native_max_data_bytes_per_batchI(long native_endpoint_info, int max_data_bytes_per_batch);

    private native static int get_native_initial_batchesI(long native_endpoint_info);
    private native static void set_native_initial_batchesI(long native_endpoint_info, int initial_batches);

    private native static int get_native_max_batchesI(long native_endpoint_info);
    private native static void set_native_max_batchesI(long native_endpoint_info, int max_batches);

    private native static long get_native_property_pointerI(long native_endpoint_info);
    
    private native static Object get_native_plugin_dataI(long native_endpoint_info);
}
