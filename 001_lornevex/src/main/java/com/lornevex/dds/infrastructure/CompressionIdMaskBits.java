package com.lornevex.dds.infrastructure;

/**
 * Ids used to specify transport compression settings.
 */
public final class CompressionIdMaskBits {

    /**
     * This compression Id represents the ZLIB compression
     * algorithm.
     */
    public static final int ZLIB = 0x1;

    /**
     * This compression Id represents the BZIP2 compression
     * algorithm.
     */
    public static final int BZIP2 = 0x1 << 1;

    /**
     * This compression Id represents the LZ4 compression
     * algorithm.
     */
    public static final int LZ4 = 0x1 << 2;

    /**
     * This mask represents having no compression algorithms included.
     */
    public static final int MASK_NONE = 0;

    /**
     * This mask represents having all compression algorithms included.
     */
    public static final int MASK_ALL = (ZLIB | BZIP2 | LZ4);

    /**
     * This mask represents having no compression algorithms included for a DataWriter.
     */
    public static final int MASK_PUBLICATION_DEFAULT = (MASK_NONE);

    /**
     * This mask represents having all compression algorithms included for a DataReader.
     */
    public static final int MASK_SUBSCRIPTION_DEFAULT = (MASK_ALL);


    /**
     * The private constructor prevents instances; the class holds constants only. Each id takes
     * its own bit (ZLIB 1, BZIP2 2, LZ4 4), so ids combine with | and MASK_ALL is 7. The
     * DataWriter default enables none, and the DataReader default allows all three.
     */
    private CompressionIdMaskBits() {
    }

}
