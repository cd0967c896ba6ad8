package com.lornevex.ndds.config;

import com.lornevex.dds.util.Enum;

import java.io.ObjectStreamException;

/**
* Verbosity levels for syslog output.
*/
public final class SyslogVerbosity extends Enum
{
    /** No syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_SILENT = new SyslogVerbosity("SILENT",0);
    /** Only emergency syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_EMERGENCY = new SyslogVerbosity("EMERGENCY",1);
    /** Up to alert syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_ALERT = new SyslogVerbosity("ALERT",3);
    /** Up to critical syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_CRITICAL = new SyslogVerbosity("CRITICAL",7);
    /** Up to error syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_ERROR = new SyslogVerbosity("ERROR",15);
    /** Up to warning syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING = new SyslogVerbosity("WARNING",31);
    /** Up to notice syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_NOTICE = new SyslogVerbosity("NOTICE",63);
    /** Up to informational syslog messages are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_INFORMATIONAL = new SyslogVerbosity("INFORMATIONAL",127);
    /** All syslog messages, including debug, are logged. */
    public static final SyslogVerbosity NDDS_CONFIG_SYSLOG_VERBOSITY_DEBUG = new SyslogVerbosity("DEBUG",255);

    /**
     * Looks a level up by its numeric value, not by position. Each level's value sets one more low
     * bit than the level before it, so WARNING is 31 (0x1F, the five lowest bits) and DEBUG is
     * 255.
     */
    public static SyslogVerbosity valueOf(int ord)
    {
        return (SyslogVerbosity)findByOrdinal(SyslogVerbosity.class, ord);
    }

    /**
     * Replaces a deserialized object with the matching constant, so each level stays a single
     * instance and can be compared with ==.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        return SyslogVerbosity.valueOf(_ordinal);
    }

    /**
     * Retrieves the enum that is associated with a particular name.
     *
     * @param value The name to find the enum by.
     * @return The enum with the specified name.
     */
    static SyslogVerbosity valueOf(String value)
    {
        // Matches the name passed to the constructor, such as "WARNING", not the field name.
        return (SyslogVerbosity)Enum.valueOf(SyslogVerbosity.class, value);
    }

    private SyslogVerbosity(String name, int ordinal)
    {
        super(name, ordinal);
    }

}
