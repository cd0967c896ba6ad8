package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * EndpointTrustAlgorithmInfo structure contains configuration information for
 * limiting discovery of DataReaders/DataWriters.
 *
 * It currently holds the endpoint trust interceptor configuration (see 
 * EndpointTrustInterceptorAlgorithmInfo).
 * @ingroup DDSSecurityTopicTypesModule
 */
public final class EndpointTrustAlgorithmInfo
extends Struct {

    private static final long serialVersionUID = -6527873137615634959L;

    /**
     * See EndpointTrustInterceptorAlgorithmInfo for details.
     */
    public EndpointTrustInterceptorAlgorithmInfo interceptor;

    /**
     * 
     * @hidden
     *
     */
    public EndpointTrustAlgorithmInfo() {
        // Always supplies an interceptor, so copy_from, pull and push have a target unless null is
        // passed to the other constructor.
        this(new EndpointTrustInterceptorAlgorithmInfo());
    }

    /**
     * 
     * @hidden
     *
     * @param interceptor
     */
    public EndpointTrustAlgorithmInfo(
            EndpointTrustInterceptorAlgorithmInfo interceptor) {
        // The reference is kept, not copied. Later changes to the passed object are visible here.
        this.interceptor = interceptor;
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
        } else if (obj instanceof EndpointTrustAlgorithmInfo) {
            EndpointTrustAlgorithmInfo other =
                    (EndpointTrustAlgorithmInfo) obj;
            equals = Utilities.equalsNullSafe(this.interceptor,
                    other.interceptor);
        }
        return equals;
    }


    /**
     * Copy the given EndpointTrustAlgorithmInfo to this
     * EndpointTrustAlgorithmInfo.
     *
     * @hidden
     *
     * @param other The EndpointTrustAlgorithmInfo to copy
     */
    public void copy_from(EndpointTrustAlgorithmInfo other) {
        // Copies into the existing interceptor in place. Both interceptors must be non-null.
        interceptor.copy_from(other.interceptor);
    }

    /**
     *
     * @hidden
     */
    public int hashCode() {
        return Utilities.hashCodeNullSafe(interceptor);
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_algo
     */
    public void pull_from_nativeI(long native_algo) {
        // The native address is passed unchanged to the interceptor, whose masks are the only data
        // this class carries.
        interceptor.pull_from_nativeI(native_algo);
    }

    /**
     * @hidden
     * @rti_struct_impl
     *
     * @param native_algo
     */
    public void push_to_nativeI(long native_algo) {
        interceptor.push_to_nativeI(native_algo);
    }

}
