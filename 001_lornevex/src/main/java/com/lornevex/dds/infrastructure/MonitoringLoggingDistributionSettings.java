package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The settings for publishing logs.
 * 
 */
public final class MonitoringLoggingDistributionSettings extends Struct {
    /**
     * Concurrency level of the log publication.
     * <p>
     * Default: 5
     */
    public int concurrency_level = 5;
    /**
     * Number of logs to keep in the history.
     * <p>
     * Default: 128
     */
    public int max_historical_logs = 128;
    /**
     * DataWriter QoS profile name
     * <p>
     * Name of the QoS profile used by the DataWriter that publishes the logs.
     * <p>
     * Default: null
     */
    public String datawriter_qos_profile_name = null;
    /**
     * Thread settings of the publication thread.
     */
    public ThreadSettings_t thread = new ThreadSettings_t();
    /**
     * How often the logs are published.
     * <p>
     * Default: {1, 0} (once per second)
     */
    public Duration_t publication_period = new Duration_t(1,0);
    
    /**
     * Create a new MonitoringLoggingDistributionSettings with default values
     */
    public MonitoringLoggingDistributionSettings() {
        
    }
    
    /**
     * Copy constructor
     * 
     * Performs a deep copy of the other
     * 
     * @param src The object to be copied
     */
    public MonitoringLoggingDistributionSettings(MonitoringLoggingDistributionSettings src) {
        // Delegates to copy_from, so the field initializers have already run and the thread and
        // period objects exist when they are filled in place.
        copy_from(src);
    }

    /**
     * Performs a deep copy from src to `this'
     * 
     * @param src The object to be copied
     */
    public void copy_from(MonitoringLoggingDistributionSettings src) {
        // A null src throws NullPointerException here. Only the String reference is shared with
        // src, and strings are immutable. The thread and period are copied into this object's own
        // instances rather than shared.
        concurrency_level = src.concurrency_level;
        max_historical_logs = src.max_historical_logs;
        datawriter_qos_profile_name = src.datawriter_qos_profile_name;
        thread.copy_from(src.thread);
        publication_period.copy_from(src.publication_period);
        
    }

    /**
     * Determines whether this object and the supplied object represent the same value
     * 
     * @param o Object to be compared
     * @return true if this and o represent the same value; false otherwise.
     */
    public boolean equals(Object o) {
        
        if (o == null) {
            return false;
        }
        
        if (this == o) {
            return true;
        }
        
        if (!(o instanceof MonitoringLoggingDistributionSettings)) {
            return false;
        }
        
        MonitoringLoggingDistributionSettings other = (MonitoringLoggingDistributionSettings) o;
        
        if (this.concurrency_level != other.concurrency_level) {
            return false;
        }
        
        if (this.max_historical_logs != other.max_historical_logs) {
            return false;
        }
        
        // The profile name may be null, so a null-safe comparison is used; two null names count as
        // equal.
        if (!Utilities.equalsNullSafe(this.datawriter_qos_profile_name,
                other.datawriter_qos_profile_name))
        {
            return false;
        }
        
        if (!this.thread.equals(other.thread)) {
            return false;
        }
        
        if (!this.publication_period.equals(other.publication_period)) {
            return false;
        }
        
        return true;
        
    }

    /**
     * Returns a hash code value for this object
     * 
     * @return a hash code value for this object
     */
    public int hashCode() {
        // A plain sum of hashes of exactly the fields that equals compares, so equal objects
        // always get equal hashes; overflow simply wraps.
        int result = 0;
        
        result += concurrency_level;
        result += max_historical_logs;
        result += Utilities.hashCodeNullSafe(datawriter_qos_profile_name);
        result += thread.hashCode();
        result += publication_period.hashCode();
        
        return result;
    }

    protected void pull_from_nativeI(long src) {
        concurrency_level = MonitoringLoggingDistributionSettings.get_native_concurrency_levelI(src);
        max_historical_logs = MonitoringLoggingDistributionSettings.get_native_max_historical_logsI(src);
        datawriter_qos_profile_name = StringHelper.dup_native_stringI(
            MonitoringLoggingDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(src));
        thread.pull_from_nativeI(MonitoringLoggingDistributionSettings.get_native_threadI(src));
        publication_period.pull_from_nativeI(MonitoringLoggingDistributionSettings.get_native_publication_periodI(src));
        
    }

    protected void push_to_nativeI(long dest) {
        MonitoringLoggingDistributionSettings.set_native_concurrency_levelI(dest,concurrency_level);
        MonitoringLoggingDistributionSettings.set_native_max_historical_logsI(dest,max_historical_logs);
        // A null name frees the native string instead of replacing it, so null is never handed to
        // replace_native_stringI.
        if (datawriter_qos_profile_name != null) {
            int _native_retval_ = StringHelper.replace_native_stringI(
            MonitoringLoggingDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(dest),datawriter_qos_profile_name);
            // This return code is checked before the thread and period are pushed.
            RETCODE_ERROR.check_return_codeI(_native_retval_);
        } else {
            StringHelper.free_native_stringI(
            MonitoringLoggingDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(dest));
        }
        thread.push_to_nativeI(MonitoringLoggingDistributionSettings.get_native_threadI(dest));
        publication_period.push_to_nativeI(MonitoringLoggingDistributionSettings.get_native_publication_periodI(dest));
        
    }

    /**
     * These static accessors take the address of the native struct. The string, thread and period
     * have no setters because they are written through the addresses the getters return.
     */
    private static native int get_native_concurrency_levelI(long js_this); 
    private static native void set_native_concurrency_levelI(long js_this, int n); 
    private static native int get_native_max_historical_logsI(long js_this); 
    private static native void set_native_max_historical_logsI(long js_this, int n); 
    private static native long get_native_threadI(long js_this); 
    private static native long get_native_datawriter_qos_profile_name_ptrI(long js_this); 
    private static native long get_native_publication_periodI(long js_this); 

}
