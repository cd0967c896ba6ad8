package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The endpoint trust interceptor configuration structure for limiting discovery
 * of DataReaders/DataWriters.
 *
 * The required_mask field specifies trust levels required for an endpoint.
 *
 * The supported_mask field specifies the trust levels supported.
 * @ingroup DDSSecurityTopicTypesModule
 */
public final class EndpointTrustInterceptorAlgorithmInfo
extends Struct {

    /**
     * Pinned so Java serialization does not derive a different id when the class changes.
     */
    private static final long serialVersionUID = 4465549404461115856L;

    
    /**
     * Default value of required_mask.
     */
    public static final int REQUIRED_MASK_DEFAULT = 0;
    
    /**
     * Default value of supported_mask.
     */
    public static final int SUPPORTED_MASK_DEFAULT = 0;

    
    /**
     * The required trust level mask.
     */
    public int required_mask = REQUIRED_MASK_DEFAULT;

    /**
     * The supported trust level mask.
     */
    public int supported_mask = SUPPORTED_MASK_DEFAULT;

    /**
     * @hidden
     */
    public EndpointTrustInterceptorAlgorithmInfo() {
    }

    /**
     * @hidden
     *
     * @param required_mask
     * @param supported_mask
     */
    public EndpointTrustInterceptorAlgorithmInfo(
            int required_mask,
            int supported_mask) {
        // Masks are stored as given; no bits are checked or masked off.
        this.required_mask = required_mask;
        this.supported_mask = supported_mask;
    }

    /**
     *
     * @hidden
     *
     * @param obj
     */
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj instanceof EndpointTrustInterceptorAlgorithmInfo) {
            EndpointTrustInterceptorAlgorithmInfo other =
                    (EndpointTrustInterceptorAlgorithmInfo) obj;
            // Equal only when both masks match bit for bit.
            equals = (this.required_mask == other.required_mask
                    && this.supported_mask == other.supported_mask);
        }
        return equals;
    }


    /**
     * Copy the given EndpointTrustInterceptorAlgorithmInfo to this
     * EndpointTrustInterceptorAlgorithmInfo.
     *
     * @hidden
     *
     * @param other The EndpointTrustInterceptorAlgorithmInfo to copy
     */
    public void copy_from(EndpointTrustInterceptorAlgorithmInfo other) {
        required_mask = other.required_mask;
        supported_mask = other.supported_mask;
    }

    /**
     *
     * @hidden
     */
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash equally.
        return 
         Utilities.hashCodeNullSafe(required_mask)  
         + Utilities.hashCodeNullSafe(supported_mask);
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_algo
     */
    public void pull_from_nativeI(long native_algo) {
        // Overwrites both masks from the native structure.
        required_mask = get_native_required_maskI(native_algo);
        supported_mask = get_native_supported_maskI(native_algo);
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_algo
     */
    public void push_to_nativeI(long native_algo) {
        // One native call writes both masks.
        push_to_nativeI(native_algo,
                required_mask,
                supported_mask);
    }

    private static native int get_native_required_maskI(long native_algo);

    private static native int get_native_supported_maskI(long native_algo);

    private static native void push_to_nativeI(long native_algo,
            int required_mask,
            int supported_mask);
}
