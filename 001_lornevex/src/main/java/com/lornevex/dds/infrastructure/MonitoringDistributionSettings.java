/*
 * Groups the periodic and logging monitoring distribution settings and moves both to and from a
 * native settings struct addressed by a long. Each nested struct gets its native address from its
 * own getter and transfers itself. Pull and push both handle periodic first, then logging.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;

/**
 * How monitoring data is distributed: the periodic metrics and the forwarded logs.
 */
public final class MonitoringDistributionSettings extends Struct {

    private static final long serialVersionUID = 1L;

    /**
     * These fields are not final, so they can be replaced or set to null. equals and hashCode
     * tolerate null, but pull and push would then throw NullPointerException.
     */
    public MonitoringPeriodicDistributionSettings periodic_settings =
            new MonitoringPeriodicDistributionSettings();

    public MonitoringLoggingDistributionSettings logging_settings =
            new MonitoringLoggingDistributionSettings();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonitoringDistributionSettings)) {
            return false;
        }
        MonitoringDistributionSettings o = (MonitoringDistributionSettings) other;
        return Utilities.equalsNullSafe(periodic_settings, o.periodic_settings)
            && Utilities.equalsNullSafe(logging_settings, o.logging_settings);
    }

    public int hashCode() {
        return Utilities.hashCodeNullSafe(periodic_settings)
            + Utilities.hashCodeNullSafe(logging_settings);
    }

    protected void pull_from_nativeI(long src) {
        periodic_settings.pull_from_nativeI(get_native_periodic_settingsI(src));
        logging_settings.pull_from_nativeI(get_native_logging_settingsI(src));
    }

    protected void push_to_nativeI(long dest) {
        periodic_settings.push_to_nativeI(get_native_periodic_settingsI(dest));
        logging_settings.push_to_nativeI(get_native_logging_settingsI(dest));
    }

    private static native long get_native_periodic_settingsI(long native_settings);

    private static native long get_native_logging_settingsI(long native_settings);
}
