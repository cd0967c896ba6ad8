package com.lornevex.dds.topic;

/**
 * Size limits of an endpoint of a built-in type (string, keyed string, bytes, keyed bytes): the
 * maximum and allocated sizes of a sample and of its key.
 */
public class DefaultEndpointBuiltinTypeConfigData {

    /**
     * The key sizes apply to the key as the sample sizes apply to the whole sample.
     */
    public int maxSize;
    public int allocSize;
    public int maxKeySize;
    public int allocKeySize;

    /**
     * The arguments are stored as given, with no check between alloc and max sizes.
     */
    public DefaultEndpointBuiltinTypeConfigData(
            int maxSize, int allocSize, int maxKeySize, int allocKeySize) {
        this.maxSize = maxSize;
        this.allocSize = allocSize;
        this.maxKeySize = maxKeySize;
        this.allocKeySize = allocKeySize;
    }

    /*
     * Pulls the limits from the native configuration data of the endpoint.
     */
    protected void pull_from_nativeI(long native_config_data) {
        // All four fields are overwritten, whatever the constructor set.
        this.maxSize = get_native_max_sizeI(native_config_data);
        this.allocSize = get_native_alloc_sizeI(native_config_data);
        this.maxKeySize = get_native_max_key_sizeI(native_config_data);
        this.allocKeySize = get_native_alloc_key_sizeI(native_config_data);
    }

    /**
     * Each reads one field of the native configuration data at native_config_data.
     */
    private native static int get_native_max_sizeI(long native_config_data);
    private native static int get_native_alloc_sizeI(long native_config_data);
    private native static int get_native_max_key_sizeI(long native_config_data);
    private native static int get_native_alloc_key_sizeI(long native_config_data);
}
