/*
 * Defines six log levels as Enum constants, with ordinals 0 to 5 running from FATAL_ERROR to
 * DEBUG; their short names leave out the field prefix.
 */
package com.lornevex.ndds.config;

import java.io.ObjectStreamException;

final public class LogLevel extends com.lornevex.dds.util.Enum {

    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_FATAL_ERROR =
        new LogLevel("FATAL_ERROR", 0);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_ERROR =
        new LogLevel("ERROR", 1);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_WARNING =
        new LogLevel("WARNING", 2);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_STATUS_LOCAL =
        new LogLevel("STATUS_LOCAL", 3);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_STATUS_REMOTE =
        new LogLevel("STATUS_REMOTE", 4);
    public static final LogLevel NDDS_CONFIG_LOG_LEVEL_DEBUG =
        new LogLevel("DEBUG", 5);

    /**
     * @param ord The ordinal.
     * @return The constant associated with the specified ordinal.
     * @exception IllegalArgumentException Thrown if value is an illegal ordinal.
     */
    public static LogLevel valueOf(int ord) {
        // LogMessage maps native level numbers through here, so those numbers must fall within
        // 0..5; for example, 2 gives NDDS_CONFIG_LOG_LEVEL_WARNING.
        return (LogLevel) findByOrdinal(LogLevel.class, ord);
    }
    
    // --- From Enum: --------------------------------------------------------//

    protected Object readResolve() throws ObjectStreamException {
        // Returns the canonical constant, so deserialized levels stay identical to these fields.
        return LogLevel.valueOf(_ordinal);
    }
    
    // --- Private: ----------------------------------------------------------//

    private LogLevel(String name, int ordinal) {
        // The constructor is private, so no levels beyond these six can be created.
        super(name, ordinal);
    }
    
}
