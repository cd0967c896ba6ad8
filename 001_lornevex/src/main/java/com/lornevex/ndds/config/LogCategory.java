/*
 * Defines nine LogCategory constants, with ordinals 0 through 8, on the shared Enum base, and adds
 * ordinal lookup, iteration and serialization that keeps the instances unique. valueOf and
 * readResolve both go through findByOrdinal, so a category built from an int or read back from a
 * stream resolves to the same constant object.
 */
package com.lornevex.ndds.config;

import java.io.ObjectStreamException;
import java.util.Iterator;

/**
 * <P>
 * Defines the category of log messages
 * 
 */

final public class LogCategory extends com.lornevex.dds.util.Enum {

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_PLATFORM =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_PLATFORM", 0);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION", 1);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_DATABASE =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_DATABASE", 2);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_ENTITIES =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_ENTITIES", 3);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_API =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_API", 4);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_DISCOVERY =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_DISCOVERY", 5);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_SECURITY =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_SECURITY", 6);

    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_USER =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_USER", 7);

    /**
     * ALL is an ordinary constant with ordinal 8, not a bitmask that combines the others.
     */
    public static final LogCategory NDDS_CONFIG_LOG_CATEGORY_ALL =
        new LogCategory("NDDS_CONFIG_LOG_CATEGORY_ALL", 8);

    /**
     * @return An iterator over the constants declared for this class.
     */
    public static final Iterator values() {
        // Enumerates through the Enum base, using this class as the key.
        return values(LogCategory.class);
    }

    /**
     * @param ord
     *            The ordinal.
     * @return The constant associated with the specified ordinal.
     * @exception IllegalArgumentException
     *                Thrown if value is an illegal ordinal.
     */
    public static LogCategory valueOf(int ord) {
        // Looks up a constant by number; for example, valueOf(5) returns
        // NDDS_CONFIG_LOG_CATEGORY_DISCOVERY.
        return (LogCategory) findByOrdinal(LogCategory.class, ord);
    }

    // --- From Enum: --------------------------------------------------------//

    protected Object readResolve() throws ObjectStreamException {
        // Replaces a deserialized copy with the canonical constant for its ordinal, so identity
        // comparisons with == still hold.
        return LogCategory.valueOf(_ordinal);
    }

    // --- Private: ----------------------------------------------------------//

    private LogCategory(String name, int ordinal) {
        // The constructor is private, so only the constants above exist.
        super(name, ordinal);
    }

}
