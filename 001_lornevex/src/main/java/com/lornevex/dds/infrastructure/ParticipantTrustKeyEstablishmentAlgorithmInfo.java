/*
 * Wraps one TrustAlgorithmRequirements, shared_secret, and passes reads and writes of it through
 * to native memory, using get_native_shared_secretI to reach its native part from native_algo.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

public final class ParticipantTrustKeyEstablishmentAlgorithmInfo extends Struct {

    public TrustAlgorithmRequirements shared_secret;
    public static final int SHARED_SECRET_SUPPORTED_MASK_DEFAULT = 0;
    public static final int SHARED_SECRET_REQUIRED_MASK_DEFAULT = 0;
    
    public ParticipantTrustKeyEstablishmentAlgorithmInfo() {

        // Every instance made here gets its own TrustAlgorithmRequirements, so copy_from and the
        // native transfers can use the field.
        shared_secret = new TrustAlgorithmRequirements(0, 0);
    }

    public ParticipantTrustKeyEstablishmentAlgorithmInfo(TrustAlgorithmRequirements shared_secret) {

        this.shared_secret = shared_secret;
    }

    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof ParticipantTrustKeyEstablishmentAlgorithmInfo) {
            ParticipantTrustKeyEstablishmentAlgorithmInfo other = (ParticipantTrustKeyEstablishmentAlgorithmInfo) o;
            equals = (Utilities.equalsNullSafe(shared_secret, other.shared_secret));
        }
        
        return equals;
    }

    /**
     * Copies into the existing shared_secret rather than replacing it, so this.shared_secret must
     * be non-null, which the one-argument constructor does not ensure when given null.
     */
    public void copy_from(ParticipantTrustKeyEstablishmentAlgorithmInfo src) {

        shared_secret.copy_from(src.shared_secret);
    }

    public int hashCode() {

        return (Utilities.hashCodeNullSafe(shared_secret));
    }

    public void pull_from_nativeI(long native_algo) {

        shared_secret.pull_from_nativeI(get_native_shared_secretI(native_algo));
    }

    public void push_to_nativeI(long native_algo) {

        shared_secret.push_to_nativeI(get_native_shared_secretI(native_algo));
    }

    private static native long get_native_shared_secretI(
		long native_algo);
    

    private static final long serialVersionUID = 3416641449256955453L;

}
