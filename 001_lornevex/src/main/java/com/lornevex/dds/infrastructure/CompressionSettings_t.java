package com.lornevex.dds.infrastructure;

/**
 * Java copy of the native compression settings, moved across with pull_from_nativeI and
 * push_to_nativeI. By default no plugin bits are set (0), the level is 10 and the threshold is
 * 8192 bytes.
 */
public final class CompressionSettings_t extends Struct{

    
    /**
     * Bitmask that indicates which compression plugins will be used to 
     * attempt to compress data.  
     */
    public
    int compression_ids = 0;

    /**
     * The compression level to be supplied to plugins. 
     */
    public
    int writer_compression_level = COMPRESSION_LEVEL_DEFAULT;

    /**
     * Indicates the minimum payload size in bytes for which compression will 
     * be attempted. 
     */
    public
    int writer_compression_threshold = COMPRESSION_THRESHOLD_DEFAULT;

                /*
             * * *              FIXED COMPRESSION CODES           * * *
             *
             * Symbolic compression levels that are passed on to the
             * compression plugins.
             */
            
    /**
     * A hint that a compression plugin should favour speed.
     */
    public static final int COMPRESSION_LEVEL_BEST_SPEED = 0;
    /**
     * A hint that a compression plugin should favour compression.
     */
    public static final int COMPRESSION_LEVEL_BEST_COMPRESSION = 10;
    /**
     *  The default compression level.
     */
    public static final int COMPRESSION_LEVEL_DEFAULT = COMPRESSION_LEVEL_BEST_COMPRESSION;
    /**
     * The default compression threshold of 8 KiB.
     */
    public static final int COMPRESSION_THRESHOLD_DEFAULT = 8*1024;

    /**
     * Public constructor.
     */
    public CompressionSettings_t() {
    }

    /**
     * Public constructor.
     */
    public CompressionSettings_t(
        int compression_ids,
        int writer_compression_level,
        int writer_compression_threshold) 
    {
        // Values are stored as given. No range check is done on the Java side for the level or the
        // threshold.
        this.compression_ids = compression_ids;
        this.writer_compression_level = writer_compression_level;
        this.writer_compression_threshold = writer_compression_threshold;
    }

    /**
     * Compares all three ints, the same fields that hashCode sums, so equal objects always hash
     * equally.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if(!(obj instanceof CompressionSettings_t)) {
            return false;
        }
        CompressionSettings_t other = (CompressionSettings_t) obj;
        return (compression_ids == other.compression_ids &&
                writer_compression_level == other.writer_compression_level &&
                writer_compression_threshold == other.writer_compression_threshold);
    }

    /**
     * Every field is a primitive, so nothing is shared with src afterwards. src must not be null.
     */
    public void copy_from(CompressionSettings_t src) {
        this.compression_ids = src.compression_ids;
        this.writer_compression_level = src.writer_compression_level;
        this.writer_compression_threshold = src.writer_compression_threshold;
    }

    /**
     * A plain sum of the three fields. For example, ids 1, level 10 and threshold 8192 give 8203.
     * Different settings with the same sum collide, and overflow just wraps.
     */
    public int hashCode() {
        return 
              compression_ids
            + writer_compression_level
            + writer_compression_threshold
            ;
    }

    // --- From Struct: ----------------------------------------------------

    /**
     * @hidden
     */
    public void pull_from_nativeI(long native_settings) {
        // Overwrites all three fields from the native struct at the given address, which must
        // point to a live native settings struct.
        compression_ids = get_native_compression_idsI(native_settings);
        writer_compression_level = get_native_writer_compression_levelI(native_settings);
        writer_compression_threshold = get_native_writer_compression_thresholdI(native_settings);
    }

    /**
     * @hidden
     */
    public void push_to_nativeI(long native_settings) {
        // All three fields go to native in a single call.
        push_to_nativeI(native_settings, 
                compression_ids,
                writer_compression_level,
                writer_compression_threshold);
    }

    // --- Native methods: -------------------------------------------------

    private static native
    int get_native_compression_idsI(long native_settings);

    private native static
    int get_native_writer_compression_levelI(long native_settings);
    
    private native static
    int get_native_writer_compression_thresholdI(long native_settings);

    private native static
    void push_to_nativeI(long native_settings,
        int compression_ids,
        int writer_compression_level,
        int writer_compression_threshold);

}
