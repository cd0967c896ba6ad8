package com.lornevex.dds.typecode;

/**
 * 
 * This class contains valid masks of different data representations,
 * which can be used with Annotation class allowed_data_representation_mask
 * property.
 *
 */

public final class DataRepresentationMaskBits {

    private DataRepresentationMaskBits() {}    

    /**
     * Specifies Extended CDR, also known as CDR
     */
    public static final int XCDR = 0x001 << 0;
    
    /**
     * Specifies XML
     */
    public static final int XML = 0x001 << 1;

    /**
     * Specifies Extended CDR version 2
     */
    public static final int XCDR2 = 0x001 << 2;

    /**
     * Equals 0x5 (XCDR | XCDR2), leaving out XML. Annotations.toString skips a mask of exactly
     * this value.
     */
    public static final int MASK_DEFAULT = XCDR | XCDR2;
}
