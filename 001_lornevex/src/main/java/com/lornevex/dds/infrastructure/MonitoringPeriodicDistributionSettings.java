package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * The settings for reporting metrics periodically.
 * 
 */
public final class MonitoringPeriodicDistributionSettings extends Struct {
    /**
     * DataWriter QoS profile name
     * <p>
     * Name of the QoS profile used by the DataWriter that publishes the metrics.
     * <p>
     * Default: null
     */
    public String datawriter_qos_profile_name = null;
    /**
     * Thread settings for the periodic thread.
     */
    public ThreadSettings_t thread = new ThreadSettings_t();
    /**
     * How often the metrics are polled.
     * <p>
     * Default: {5, 0} (once every 5 seconds)
     */
    public Duration_t polling_period = new Duration_t(5,0);
    
    /**
     * Create a new MonitoringPeriodicDistributionSettings with default values
     */
    public MonitoringPeriodicDistributionSettings() {
        
    }
    
    /**
     * Copy constructor
     * 
     * Performs a deep copy of the other
     * 
     * @param src The object to be copied
     */
    public MonitoringPeriodicDistributionSettings(MonitoringPeriodicDistributionSettings src) {
        // Delegates to copy_from, so the field initializers have already run and the thread and
        // period objects exist when they are filled in place.
        copy_from(src);
    }

    /**
     * Performs a deep copy from src to `this'
     * 
     * @param src The object to be copied
     */
    public void copy_from(MonitoringPeriodicDistributionSettings src) {
        // A null src throws NullPointerException. Only the immutable String is shared. The thread
        // and polling period are copied into this object's existing instances.
        datawriter_qos_profile_name = src.datawriter_qos_profile_name;
        thread.copy_from(src.thread);
        polling_period.copy_from(src.polling_period);
        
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
        
        if (!(o instanceof MonitoringPeriodicDistributionSettings)) {
            return false;
        }
        
        MonitoringPeriodicDistributionSettings other = (MonitoringPeriodicDistributionSettings) o;
        
        // The profile name may be null; two null names compare equal.
        if (!Utilities.equalsNullSafe(this.datawriter_qos_profile_name,
                other.datawriter_qos_profile_name))
        {
            return false;
        }
        
        if (!this.thread.equals(other.thread)) {
            return false;
        }
        
        if (!this.polling_period.equals(other.polling_period)) {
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
        // A sum of hashes of exactly the fields that equals compares, so equal objects hash
        // equally; overflow wraps.
        int result = 0;
        
        result += Utilities.hashCodeNullSafe(datawriter_qos_profile_name);
        result += thread.hashCode();
        result += polling_period.hashCode();
        
        return result;
    }

    /**
     * The nested structs are pulled in place, so references to them obtained earlier see the new
     * values.
     */
    protected void pull_from_nativeI(long src) {
        datawriter_qos_profile_name = StringHelper.dup_native_stringI(
            MonitoringPeriodicDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(src));
        thread.pull_from_nativeI(MonitoringPeriodicDistributionSettings.get_native_threadI(src));
        polling_period.pull_from_nativeI(MonitoringPeriodicDistributionSettings.get_native_polling_periodI(src));
        
    }

    protected void push_to_nativeI(long dest) {
        // A null name frees the native string, so null is never passed to replace_native_stringI.
        if (datawriter_qos_profile_name != null) {
            int _native_retval_ = StringHelper.replace_native_stringI(
            MonitoringPeriodicDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(dest),datawriter_qos_profile_name);
            // This return code is checked before the thread and polling period are pushed.
            RETCODE_ERROR.check_return_codeI(_native_retval_);
        } else {
            StringHelper.free_native_stringI(
            MonitoringPeriodicDistributionSettings.get_native_datawriter_qos_profile_name_ptrI(dest));
        }
        thread.push_to_nativeI(MonitoringPeriodicDistributionSettings.get_native_threadI(dest));
        polling_period.push_to_nativeI(MonitoringPeriodicDistributionSettings.get_native_polling_periodI(dest));
        
    }

    /**
     * There are no setters here. The string and the nested structs are written through the
     * addresses these getters return.
     */
    private static native long get_native_threadI(long js_this); 
    private static native long get_native_datawriter_qos_profile_name_ptrI(long js_this); 
    private static native long get_native_polling_periodI(long js_this); 

}
