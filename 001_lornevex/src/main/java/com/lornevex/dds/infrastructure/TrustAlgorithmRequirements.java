/*
 * Holds a pair of int bit masks, one for supported and one for required trust algorithms, and
 * copies them to and from a native structure. pull_from_nativeI reads each mask with its own
 * native getter, while push_to_nativeI writes both in a single native call. copy_from, equals and
 * hashCode work on the same two fields.
 */
package com.lornevex.dds.infrastructure;

/**
 * Contains mask with supported trust algorithms.
 */
public final class TrustAlgorithmRequirements
extends Struct {

    /**
     * Java serialization compares this value when reading a stream, so changing it stops instances
     * stored under the old value from being read back.
     */
    private static final long serialVersionUID = 3416641449256955453L;
    
    // -----------------------------------------------------------------------
    // Public Constants
    // -----------------------------------------------------------------------

    public static final int SUPPORTED_MASK_DEFAULT = 0;
    public static final int REQUIRED_MASK_DEFAULT = 0;

    // -----------------------------------------------------------------------
    // Public Fields
    // -----------------------------------------------------------------------

    public int supported_mask;
    public int required_mask;

    // -----------------------------------------------------------------------
    // Constructors and Finalizer
    // -----------------------------------------------------------------------

    public TrustAlgorithmRequirements() {
        // Both masks start at the same values as SUPPORTED_MASK_DEFAULT and REQUIRED_MASK_DEFAULT.
        this.supported_mask = 0;
        this.required_mask = 0;
    }

    public TrustAlgorithmRequirements(
        int supported_mask, int required_mask) {
        this.supported_mask = supported_mask;
        this.required_mask = required_mask;
    }

    // -----------------------------------------------------------------------
    // Public Methods
    // -----------------------------------------------------------------------

    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj instanceof TrustAlgorithmRequirements) {
            TrustAlgorithmRequirements other =
                (TrustAlgorithmRequirements)obj;
            equals = (
                (this.supported_mask == other.supported_mask)
                &&(this.required_mask == other.required_mask)        
            );
        }

        return equals;
    }

    /**
     * Copies the given value into this value. The given value is
     * not modified.
     * 
     * @exception NullPointerException if the given value is <code>null</code>
     */
    public void copy_from(TrustAlgorithmRequirements other) {
        // A null argument throws NullPointerException before either field changes, since the first
        // statement dereferences it.
        this.supported_mask = other.supported_mask;
        this.required_mask = other.required_mask;
        
    }

    /**
     * A plain sum of the masks lets swapped values collide: masks 1 and 2, and masks 2 and 1, both
     * hash to 3. This is allowed because equals compares each mask separately.
     */
    public int hashCode() {
        return (
            this.supported_mask +
            this.required_mask);
    }

    public void pull_from_nativeI(long native_algo) {
        this.supported_mask = get_native_supported_maskI(native_algo);
        this.required_mask = get_native_required_maskI(native_algo);
    }

    /**
     * Delegates to the static native overload with both masks, so they are written together.
     */
    public void push_to_nativeI(long native_algo) {
        push_to_nativeI(
            native_algo,
            this.supported_mask,
            this.required_mask);
    }

    private native static int get_native_supported_maskI(long native_algo);
    private native static int get_native_required_maskI(long native_algo);
    private native static void push_to_nativeI(
        long native_algo, int supported_mask, int required_mask);

}
