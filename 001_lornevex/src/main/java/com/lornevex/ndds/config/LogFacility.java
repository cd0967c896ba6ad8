package com.lornevex.ndds.config;

import java.io.ObjectStreamException;
import java.util.Iterator;

final public class LogFacility extends com.lornevex.dds.util.Enum {

    /**
     * The ordinals 1, 10, 22 and 23 are not consecutive; valueOf only accepts these four numbers.
     */
    public static final LogFacility NDDS_CONFIG_LOG_FACILITY_USER =
        new LogFacility("NDDS_CONFIG_LOG_FACILITY_USER", 1);

    public static final LogFacility NDDS_CONFIG_LOG_FACILITY_SECURITY_EVENT =
        new LogFacility("NDDS_CONFIG_LOG_FACILITY_SECURITY_EVENT", 10);

    public static final LogFacility NDDS_CONFIG_LOG_FACILITY_SERVICE =
        new LogFacility("NDDS_CONFIG_LOG_FACILITY_SERVICE", 22);

    public static final LogFacility NDDS_CONFIG_LOG_FACILITY_MIDDLEWARE =
        new LogFacility("NDDS_CONFIG_LOG_FACILITY_MIDDLEWARE", 23);

    /**
     * @return An iterator over the constants declared for this class.
     */
    public static final Iterator values() {
        return values(LogFacility.class);
    }

    /**
     * @param ord
     *            The ordinal.
     * @return The constant associated with the specified ordinal.
     * @exception IllegalArgumentException
     *                Thrown if value is an illegal ordinal.
     */
    public static LogFacility valueOf(int ord) {
        // Any other number, 0 for example, throws IllegalArgumentException.
        return (LogFacility) findByOrdinal(LogFacility.class, ord);
    }

    // --- From Enum: --------------------------------------------------------//

    protected Object readResolve() throws ObjectStreamException {
        // Returns the shared constant so that identity survives deserialization.
        return LogFacility.valueOf(_ordinal);
    }

    // --- Private: ----------------------------------------------------------//

    private LogFacility(String name, int ordinal) {
        super(name, ordinal);
    }

}
