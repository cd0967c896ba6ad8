/*
 * Holds an int bitmask of XTypes compliance flags, starting at COMPLIANCE_MASK_DEFAULT. Callers
 * can replace the mask, set or clear bits, and test each of the three named bits. pull_from_native
 * overwrites the Java copy with the value held in static native state, and push_to_native writes
 * it back. The two sides are not kept in step otherwise, so changes made with set, setBit or
 * unsetBit reach native code only after push_to_native.
 */
package com.lornevex.ndds.config;

//------------------------------------------------------------------------
// Class providing an interface for XTypes Compliance Mask
//------------------------------------------------------------------------
/**
 * Class for XTypes Compliance Mask
 * 
 *
 */
public final class XTypesComplianceMask {

    
    //------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------
    public final static int DHEADER_IN_NON_PRIMITIVE_COLLECTIONS_BIT = 0x1;
    public final static int ENUM_AS_PRIMITIVE_IN_COLLECTIONS_BIT = 0x2;
    public final static int PARAMETER_LENGTH_WITH_PADDING_BIT = 0x4;
    
    /**
     * Evaluates to 0x3: both collection bits, without the padding bit.
     */
    public final static int COMPLIANCE_MASK_VENDOR = (
            DHEADER_IN_NON_PRIMITIVE_COLLECTIONS_BIT |
            ENUM_AS_PRIMITIVE_IN_COLLECTIONS_BIT);
    /**
     * Evaluates to 0x4, so a newly created mask reports only parameter length with padding as
     * enabled.
     */
    public final static int COMPLIANCE_MASK_DEFAULT = (
            PARAMETER_LENGTH_WITH_PADDING_BIT);
    
    //------------------------------------------------------------------------
    // Data
    //------------------------------------------------------------------------
    private int _mask = COMPLIANCE_MASK_DEFAULT;
    
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public XTypesComplianceMask() {
        
    }
    
    //------------------------------------------------------------------------
    // Get the mask
    //
    public int get() {
        return _mask;
    }
    
    //------------------------------------------------------------------------
    // Set the mask
    //
    public void set(int mask) {
        // Stores any int as given, including bits outside the three named ones.
        _mask = mask;
    }
    
    //------------------------------------------------------------------------
    // Set a bit in the mask
    //
    public void setBit(int bit) {
        // Several bits can be passed at once; for example, setBit(0x3) on the default 0x4 gives
        // 0x7.
        _mask |= bit;
    }
    
    //------------------------------------------------------------------------
    // Unset a bit in the mask
    //
    public void unsetBit(int bit) {
        // Clears every bit that is set in the argument and leaves the rest; for example,
        // unsetBit(0x4) on 0x7 leaves 0x3.
        _mask &= (~bit);
    }
    
    //------------------------------------------------------------------------
    // Check DHEADER_IN_NON_PRIMITIVE_COLLECTIONS_BIT
    //
    public boolean is_dheader_in_non_primitive_collections_enabled() {
        return (_mask & DHEADER_IN_NON_PRIMITIVE_COLLECTIONS_BIT) != 0;
    }
    
    //------------------------------------------------------------------------
    // Check ENUM_AS_PRIMITIVE_IN_COLLECTIONS_BIT
    //
    public boolean is_enum_as_primitive_in_collections_enabled() {
        return (_mask & ENUM_AS_PRIMITIVE_IN_COLLECTIONS_BIT) != 0;
    }
    
    //------------------------------------------------------------------------
    // Check PARAMETER_LENGTH_WITH_PADDING_BIT
    //
    public boolean isParameterLengthWithPaddingEnabled() {
        return (_mask & PARAMETER_LENGTH_WITH_PADDING_BIT) != 0;
    }
    
    //------------------------------------------------------------------------
    // Copy the native compliance mask to this Java object
    //
    public void pull_from_native() {
        // Discards any local changes that have not yet been pushed.
        _mask = get_native_xtypes_compliance_maskI();
    }
    
    //------------------------------------------------------------------------
    // Copy this Java object's compliance mask to the native one
    //
    public void push_to_native() {
        push_to_nativeI(_mask);
    }
    
    //
    // Native methods
    //
    private static native int get_native_xtypes_compliance_maskI();
    private static native void push_to_nativeI(int nativeMask);
}
