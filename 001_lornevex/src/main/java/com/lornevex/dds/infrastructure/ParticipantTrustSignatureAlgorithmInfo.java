package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * Data structure for storing all signature algorithm requirements
 * associated with a specific DomainParticipant.
 */
public final class ParticipantTrustSignatureAlgorithmInfo extends Struct {
    private static final long serialVersionUID = 5730428620971687082L;

    /**
     * Default supported mask for the trust chain.
     */
    public static final int TRUST_CHAIN_SUPPORTED_MASK_DEFAULT = 0;

    /**
     * Default required mask for the trust chain.
     */
    public static final int TRUST_CHAIN_REQUIRED_MASK_DEFAULT = 0;

    /**
     * Default supported mask for message authentication.
     */
    public static final int AUTH_SUPPORTED_MASK_DEFAULT = 0;

    /**
     * Default required mask for message authentication.
     */
    public static final int AUTH_REQUIRED_MASK_DEFAULT = 0;

    /**
     * Trust chain algorithm requirements
     */
    public TrustAlgorithmRequirements trust_chain;

    /**
     * Message authentication algorithm requirements
     */
    public TrustAlgorithmRequirements message_auth;

    /**
     * Constructor
     */
    public ParticipantTrustSignatureAlgorithmInfo() {
        // The default constructor always creates both requirement objects, with every mask 0.
        // copy_from and the native pull and push write into these existing objects, so they must
        // not be null.
        trust_chain = new TrustAlgorithmRequirements(
                TRUST_CHAIN_SUPPORTED_MASK_DEFAULT,
                TRUST_CHAIN_REQUIRED_MASK_DEFAULT);

        message_auth = new TrustAlgorithmRequirements(
                AUTH_SUPPORTED_MASK_DEFAULT,
                AUTH_REQUIRED_MASK_DEFAULT);
    }

    /**
     * Constructor
     */
    public ParticipantTrustSignatureAlgorithmInfo(
            TrustAlgorithmRequirements trust_chain,
            TrustAlgorithmRequirements message_auth) {
        // Both arguments are stored as references, not copied, so later changes to them show
        // through this object. Null is accepted. equals and hashCode tolerate null members, but
        // copy_from and the native transfer need both to be non-null.
        this.trust_chain = trust_chain;
        this.message_auth = message_auth;
    }

    //////////////////////////////////////////////////////////////////
    // Public Methods

    /**
     * Compares an object to this object.
     * <p>
     * assert ((obj instanceof ParticipantTrustSignatureAlgorithmInfo &amp;&amp;
     * this.equals((ParticipantTrustSignatureAlgorithmInfo)obj)) ||
     * !(obj instanceof ParticipantTrustSignatureAlgorithmInfo &amp;&amp;
     * !this.equals((ParticipantTrustSignatureAlgorithmInfo)obj)));
     * assert (!this.equals(null));
     * 
     * @param obj
     *            Object to compare to this object
     * @return True if the given object contains the same values as this
     *         object; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof ParticipantTrustSignatureAlgorithmInfo) {
            ParticipantTrustSignatureAlgorithmInfo other = (ParticipantTrustSignatureAlgorithmInfo) obj;
            equals = Utilities.equalsNullSafe(this.trust_chain,
                    other.trust_chain)
                    && Utilities.equalsNullSafe(this.message_auth,
                            other.message_auth);
        }

        return equals;
    }

    /**
     * Copies another ParticipantTrustSignatureAlgorithmInfo to this
     * object. This is a deep copy of all field values.
     * 
     * @param other
     *            The ParticipantTrustSignatureAlgorithmInfo to be copied into
     *            the fields of this object
     */
    public void copy_from(ParticipantTrustSignatureAlgorithmInfo other) {
        // Copies into this object's own requirement objects instead of taking other's references,
        // so the two objects never share state. Both this object's members and other's must be
        // non-null.
        this.trust_chain.copy_from(other.trust_chain);
        this.message_auth.copy_from(other.message_auth);
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return Hash code for this object.
     */
    @Override
    public int hashCode() {
        // The hash is the sum of the two member hashes. Equal objects always hash alike, and a
        // null member adds the null-safe value.
        return Utilities.hashCodeNullSafe(this.trust_chain)
                + Utilities.hashCodeNullSafe(this.message_auth);
    }

    @Override
    public void pull_from_nativeI(long native_algo) {
        // native_algo is the address of the native struct. Each member is handed the address of
        // its own nested native struct, taken from the matching accessor.
        trust_chain.pull_from_nativeI(get_native_trust_chainI(native_algo));
        message_auth.pull_from_nativeI(get_native_message_authI(native_algo));
    }

    @Override
    public void push_to_nativeI(long native_algo) {
        trust_chain.push_to_nativeI(get_native_trust_chainI(native_algo));
        message_auth.push_to_nativeI(get_native_message_authI(native_algo));
    }

    private static native long get_native_trust_chainI(long native_algo);

    private static native long get_native_message_authI(long native_algo);
}
