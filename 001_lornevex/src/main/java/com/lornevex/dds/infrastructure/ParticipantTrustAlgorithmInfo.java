/*
 * Groups the signature, key establishment and interceptor settings into one structure and copies
 * them to and from native memory by delegating to each part. The native getters turn the parent
 * pointer into a pointer to each part, which that part then reads or writes.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class ParticipantTrustAlgorithmInfo extends Struct {

    public ParticipantTrustSignatureAlgorithmInfo signature;
    public ParticipantTrustKeyEstablishmentAlgorithmInfo key_establishment;
    public ParticipantTrustInterceptorAlgorithmInfo interceptor;
    
    public ParticipantTrustAlgorithmInfo() {

        signature = new ParticipantTrustSignatureAlgorithmInfo();
        key_establishment = new ParticipantTrustKeyEstablishmentAlgorithmInfo();
        interceptor = new ParticipantTrustInterceptorAlgorithmInfo();
    }

    /**
     * Stores the three given objects without copying, so changes through either reference are seen
     * by both. equals and hashCode tolerate a null part, but copy_from, pull_from_nativeI and
     * push_to_nativeI need all three non-null.
     */
    public ParticipantTrustAlgorithmInfo(
		ParticipantTrustSignatureAlgorithmInfo signature,
		ParticipantTrustKeyEstablishmentAlgorithmInfo key_establishment,
		ParticipantTrustInterceptorAlgorithmInfo interceptor
	) {
        this.signature = signature;
        this.key_establishment = key_establishment;
        this.interceptor = interceptor;
    }

    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof ParticipantTrustAlgorithmInfo) {
            ParticipantTrustAlgorithmInfo other = (ParticipantTrustAlgorithmInfo) o;
            equals = (Utilities.equalsNullSafe(signature, other.signature) &&
                      Utilities.equalsNullSafe(key_establishment, other.key_establishment) &&
                      Utilities.equalsNullSafe(interceptor, other.interceptor));
        }
        
        return equals;
    }

    /**
     * Copies into the parts this object already owns instead of taking src's parts, so src can
     * change afterwards without affecting this object.
     */
    public void copy_from(ParticipantTrustAlgorithmInfo src) {

        signature.copy_from(src.signature);
        key_establishment.copy_from(src.key_establishment);
        interceptor.copy_from(src.interceptor);
    }

    public int hashCode() {

        // Sums the three part hashes, counting a null part through hashCodeNullSafe; objects that
        // are equal give equal sums.
        return (Utilities.hashCodeNullSafe(signature) +
                Utilities.hashCodeNullSafe(key_establishment) +
                Utilities.hashCodeNullSafe(interceptor));
    }

    public void pull_from_nativeI(long native_algo) {

        signature.pull_from_nativeI(get_native_signatureI(native_algo));
        key_establishment.pull_from_nativeI(get_native_key_establishmentI(native_algo));
        interceptor.pull_from_nativeI(get_native_interceptorI(native_algo));
    }

    public void push_to_nativeI(long native_algo) {

        signature.push_to_nativeI(get_native_signatureI(native_algo));
        key_establishment.push_to_nativeI(get_native_key_establishmentI(native_algo));
        interceptor.push_to_nativeI(get_native_interceptorI(native_algo));

    }

    private static native long get_native_signatureI(
		long native_algo);

    private static native long get_native_key_establishmentI(
		long native_algo);

    private static native long get_native_interceptorI(
		long native_algo);
    

    private static final long serialVersionUID = 8524432433997762272L;

}
