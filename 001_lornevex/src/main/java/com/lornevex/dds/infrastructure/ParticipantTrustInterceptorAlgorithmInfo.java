/*
 * Carries four integer masks for interceptor algorithms and copies them to and from a native
 * structure, with value-based equality and hashing. Reading uses one native getter per mask, while
 * writing passes all four masks to a single native call.
 */
package com.lornevex.dds.infrastructure;

public final class ParticipantTrustInterceptorAlgorithmInfo extends Struct {

    public int supported_mask;
    /**
     * Each *_DEFAULT constant here is 0, the same value the no-argument constructor assigns to
     * every mask field.
     */
    public static final int SUPPORTED_MASK_DEFAULT = 0;
    public int builtin_endpoints_required_mask;
    public static final int BUILTIN_ENDPOINTS_REQUIRED_MASK_DEFAULT = 0;
    public int builtin_kx_endpoints_required_mask;
    public static final int BUILTIN_ENDPOINTS_KEY_EXCHANGE_REQUIRED_MASK_DEFAULT = 0;
    public int user_endpoints_default_required_mask;
    public static final int USER_ENDPOINTS_DEFAULT_REQUIRED_MASK_DEFAULT = 0;
    
    public ParticipantTrustInterceptorAlgorithmInfo() {

        supported_mask = 0;
        builtin_endpoints_required_mask = 0;
        builtin_kx_endpoints_required_mask = 0;
        user_endpoints_default_required_mask = 0;
    }

    /**
     * Stores the four masks in the order given, with no range or bit check, so any int is
     * accepted.
     */
    public ParticipantTrustInterceptorAlgorithmInfo(int supported_mask, int builtin_endpoints_required_mask, int builtin_kx_endpoints_required_mask, int user_endpoints_default_required_mask) {

        this.supported_mask = supported_mask;
        this.builtin_endpoints_required_mask = builtin_endpoints_required_mask;
        this.builtin_kx_endpoints_required_mask = builtin_kx_endpoints_required_mask;
        this.user_endpoints_default_required_mask = user_endpoints_default_required_mask;
    }

    public boolean equals(Object o) {

        boolean equals = false;
        
        if (this == o) {
            equals = true;
        } else if (o instanceof ParticipantTrustInterceptorAlgorithmInfo) {
            ParticipantTrustInterceptorAlgorithmInfo other = (ParticipantTrustInterceptorAlgorithmInfo) o;
            // All four masks must match, so equal objects also have equal hashCode sums.
            equals = (supported_mask == other.supported_mask &&
                      builtin_endpoints_required_mask == other.builtin_endpoints_required_mask &&
                      builtin_kx_endpoints_required_mask == other.builtin_kx_endpoints_required_mask &&
                      user_endpoints_default_required_mask == other.user_endpoints_default_required_mask);
        }
        
        return equals;
    }

    /**
     * Plain int copies, so this object and src share nothing afterwards; src must be non-null.
     */
    public void copy_from(ParticipantTrustInterceptorAlgorithmInfo src) {

        supported_mask = src.supported_mask;
        builtin_endpoints_required_mask = src.builtin_endpoints_required_mask;
        builtin_kx_endpoints_required_mask = src.builtin_kx_endpoints_required_mask;
        user_endpoints_default_required_mask = src.user_endpoints_default_required_mask;
    }

    public int hashCode() {

        // Unequal objects can collide: masks 1, 2, 0, 0 and 0, 0, 3, 0 both hash to 3, and a sum
        // past Integer.MAX_VALUE wraps to a negative value.
        return (supported_mask +
                builtin_endpoints_required_mask +
                builtin_kx_endpoints_required_mask +
                user_endpoints_default_required_mask);
    }

    /**
     * Overwrites every field from the native structure, so values set earlier on the Java side are
     * lost.
     */
    public void pull_from_nativeI(long native_algo) {

        supported_mask = get_native_supported_maskI(native_algo);
        builtin_endpoints_required_mask = get_native_builtin_endpoints_required_maskI(native_algo);
        builtin_kx_endpoints_required_mask = get_native_builtin_kx_endpoints_required_maskI(native_algo);
        user_endpoints_default_required_mask = get_native_user_endpoints_default_required_maskI(native_algo);
    }

    public void push_to_nativeI(long native_algo) {

        // Delegates to the static native overload of the same name, which takes the four values
        // explicitly in the same order as the four-argument constructor.
        push_to_nativeI(native_algo, supported_mask, builtin_endpoints_required_mask, builtin_kx_endpoints_required_mask, user_endpoints_default_required_mask);
    }

    private static native int get_native_supported_maskI(
		long native_algo);

    private static native int get_native_builtin_endpoints_required_maskI(
		long native_algo);

    private static native int get_native_builtin_kx_endpoints_required_maskI(
		long native_algo);

    private static native int get_native_user_endpoints_default_required_maskI(
		long native_algo);

    private static native void push_to_nativeI(
		long native_algo, int supported_mask, int builtin_endpoints_required_mask, int builtin_kx_endpoints_required_mask, int user_endpoints_default_required_mask);
    

    private static final long serialVersionUID = 8078136243714670371L;

}
