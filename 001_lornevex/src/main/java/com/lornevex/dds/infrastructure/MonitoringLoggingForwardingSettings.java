package com.lornevex.dds.infrastructure;

import com.lornevex.ndds.config.SyslogVerbosity;

/**
 * Provides the syslog forwarding levels for log messages of the different
 * kinds of components.
 * <p>
 * Every level defaults to
 * {@link com.lornevex.ndds.config.SyslogVerbosity#NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING}.
 * 
 */
public final class MonitoringLoggingForwardingSettings extends Struct {
    /**
     * Changing this value breaks deserialization of instances written with the current one.
     */
    private static final long serialVersionUID = -4146408446955361767L;
    /**
     * Filter level for messages produced by middleware components.
     * <p>
     * Default: {@link com.lornevex.ndds.config.SyslogVerbosity#NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING}
     */
    public SyslogVerbosity middleware_forwarding_level = SyslogVerbosity.NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING;
    /**
     * Filter level for security event messages.
     * <p>
     * Default: {@link com.lornevex.ndds.config.SyslogVerbosity#NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING}
     */
    public SyslogVerbosity security_event_forwarding_level = SyslogVerbosity.NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING;
    /**
     * Filter level for messages produced by the services.
     * <p>
     * Default: {@link com.lornevex.ndds.config.SyslogVerbosity#NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING}
     */
    public SyslogVerbosity service_forwarding_level = SyslogVerbosity.NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING;
    /**
     * Filter level for messages produced by the user code.
     * <p>
     * Default: {@link com.lornevex.ndds.config.SyslogVerbosity#NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING}
     */
    public SyslogVerbosity user_forwarding_level = SyslogVerbosity.NDDS_CONFIG_SYSLOG_VERBOSITY_WARNING;
    
    /**
     * Determines whether this object and the supplied object represent the same value
     * 
     * @param obj Object to be compared
     * @return true if this and obj represent the same value; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        
        if (obj == null) {
            return false;
        }
        
        if (this == obj) {
            return true;
        }
        
        if (!(obj instanceof MonitoringLoggingForwardingSettings)) {
            return false;
        }
        
        MonitoringLoggingForwardingSettings other = (MonitoringLoggingForwardingSettings) obj;
        
        // Each level is dereferenced directly, so a null field throws NullPointerException here,
        // in hashCode and in push_to_nativeI. All four fields must stay non-null.
        if (!this.middleware_forwarding_level.equals(other.middleware_forwarding_level)) {
            return false;
        }
        
        if (!this.security_event_forwarding_level.equals(other.security_event_forwarding_level)) {
            return false;
        }
        
        if (!this.service_forwarding_level.equals(other.service_forwarding_level)) {
            return false;
        }
        
        if (!this.user_forwarding_level.equals(other.user_forwarding_level)) {
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Returns a hash code value for this object
     * 
     * @return a hash code value for this object
     */
    @Override
    public int hashCode() {
        
        // The sum uses exactly the four fields that equals compares, so it stays consistent with
        // equals; overflow wraps.
        return middleware_forwarding_level.hashCode() +
        security_event_forwarding_level.hashCode() +
        service_forwarding_level.hashCode() +
        user_forwarding_level.hashCode();
    }
    
    @Override
    protected void pull_from_nativeI(long object) {
        // Each native level arrives as a plain int and is mapped back through
        // SyslogVerbosity.valueOf(int).
        this.middleware_forwarding_level = SyslogVerbosity
        .valueOf(MonitoringLoggingForwardingSettings.get_native_middleware_forwarding_levelI(object));
        this.security_event_forwarding_level = SyslogVerbosity
        .valueOf(MonitoringLoggingForwardingSettings.get_native_security_event_forwarding_levelI(object));
        this.service_forwarding_level = SyslogVerbosity
        .valueOf(MonitoringLoggingForwardingSettings.get_native_service_forwarding_levelI(object));
        this.user_forwarding_level = SyslogVerbosity
        .valueOf(MonitoringLoggingForwardingSettings.get_native_user_forwarding_levelI(object));
    }
    
    @Override
    protected void push_to_nativeI(long object) {
        // The native side receives the enum ordinal. The declaration order of the SyslogVerbosity
        // constants therefore decides the values stored natively, and reordering them changes what
        // is written.
        MonitoringLoggingForwardingSettings.
        set_native_middleware_forwarding_levelI(object, this.middleware_forwarding_level.ordinal());
        
        MonitoringLoggingForwardingSettings.
        set_native_security_event_forwarding_levelI(object, this.security_event_forwarding_level.ordinal());
        
        MonitoringLoggingForwardingSettings.
        set_native_service_forwarding_levelI(object, this.service_forwarding_level.ordinal());
        
        MonitoringLoggingForwardingSettings.
        set_native_user_forwarding_levelI(object, this.user_forwarding_level.ordinal());
    }
    
    /**
     * These static accessors take the address of the native struct; levels cross the boundary only
     * as ints.
     */
    private static native int get_native_middleware_forwarding_levelI(long js_this);
    private static native int get_native_security_event_forwarding_levelI(long js_this);
    private static native int get_native_service_forwarding_levelI(long js_this);
    private static native int get_native_user_forwarding_levelI(long js_this);
    
    private static native void set_native_middleware_forwarding_levelI(long js_this, int level);
    private static native void set_native_security_event_forwarding_levelI(long js_this, int level);
    private static native void set_native_service_forwarding_levelI(long js_this, int level);
    private static native void set_native_user_forwarding_levelI(long js_this, int level);

}
