package com.lornevex.dds.infrastructure;

/**
 * Monitoring Policy
 * <p>
 * Controls the monitoring of a DomainParticipant.
 * <p>
 * Determines whether monitoring is enabled, how the gathered information is
 * distributed and which metrics and logs are sent.
 * <p>
 * Entity:   DomainParticipant
 * <p>
 * @see QosPolicyId_t#MONITORING_QOS_POLICY_ID
 */

public final class MonitoringQosPolicy extends QosPolicy {
  private static final long serialVersionUID = 7542704426690934424L;


  /**
   * Whether the monitoring feature is enabled.
   * <p>
   * Default: false
   */

  public boolean enable = false;


  /**
   * Name of the application as it appears in the forwarded data.
   * <p>
   * Type: string
   */

  public String application_name = null;


  /**
   * Defines the settings of the distribution of the gathered information.
   */

  public MonitoringDistributionSettings distribution_settings = new MonitoringDistributionSettings();


  /**
   * Describes which metrics and which logs are forwarded.
   */

  public MonitoringTelemetryData telemetry_data = new MonitoringTelemetryData();

  public void pull_from_nativeI(long src) {

    // The native flag is read as an int, and any nonzero value means enabled.
    this.enable = com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_enableI(src) != 0;
    this.application_name = StringHelper.dup_native_stringI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_application_name_ptrI(src));
    // The nested settings and telemetry data are filled in place; the objects held by this policy
    // are never replaced.
    this.distribution_settings.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_distribution_settingsI(src));
    this.telemetry_data.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_telemetry_dataI(src));

  }

  public void push_to_nativeI(long dest) {
    int _native_retval_ = 0;

    // The flag is written as a Java boolean even though it is read back as an int.
    com.lornevex.dds.infrastructure.MonitoringQosPolicy.set_native_enableI(dest,this.enable);
    // A null name frees the native string instead of passing null to replace_native_stringI.
    if (this.application_name != null) {
        _native_retval_ = StringHelper.replace_native_stringI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_application_name_ptrI(dest),this.application_name);
        // This return code is checked before the distribution settings and telemetry data are
        // pushed.
        RETCODE_ERROR.check_return_codeI(_native_retval_);
    } else {
        StringHelper.free_native_stringI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_application_name_ptrI(dest));
    }
    this.distribution_settings.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_distribution_settingsI(dest));
    this.telemetry_data.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringQosPolicy.get_native_telemetry_dataI(dest));

  }

  /**
   *   Determines whether this object and the supplied object represent the same value
   *
   * @param obj Object to be compared
   * @return true if this and obj represent the same value; false otherwise.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (!(obj instanceof com.lornevex.dds.infrastructure.MonitoringQosPolicy)) {
      return false;
    }

    com.lornevex.dds.infrastructure.MonitoringQosPolicy other = (com.lornevex.dds.infrastructure.MonitoringQosPolicy)obj;

    if (this.enable != other.enable) {
      return false;
    }
    if (!(com.lornevex.dds.util.Utilities.equalsNullSafe(this.application_name, other.application_name))) {
      return false;
    }
    if (!this.distribution_settings.equals(other.distribution_settings)) {
      return false;
    }
    if (!this.telemetry_data.equals(other.telemetry_data)) {
      return false;
    }

    return true;
  }
  /**
   *   Returns a hash code value for this object
   *
   * @return a hash code value for this object */
  public int hashCode() {
    int result = 0;

    // enable contributes 0 or 1, and every other term comes from a field that equals compares, so
    // equal policies always hash equally.
    result += (this.enable ? 1 : 0);

    result += com.lornevex.dds.util.Utilities.hashCodeNullSafe(this.application_name);

    result += this.distribution_settings.hashCode();

    result += this.telemetry_data.hashCode();

    return result;
  }

  /**
   *   Constructor */
  MonitoringQosPolicy() {
    // The constructor is package-private, so only this package creates instances, and the policy
    // id is fixed to MONITORING_QOS_POLICY_ID.
    super(QosPolicyId_t.MONITORING_QOS_POLICY_ID);
  }

  private static native int get_native_enableI(long js_this);

  private static native void set_native_enableI(long js_this, boolean n);

  private static native long get_native_application_name_ptrI(long js_this);

  private static native long get_native_distribution_settingsI(long js_this);

  private static native long get_native_telemetry_dataI(long js_this);

}
