package com.lornevex.dds.infrastructure;

/**
 * Selects the metrics and the log forwarding levels of the monitoring data.
 *
 */
public final class MonitoringTelemetryData  extends Struct {
    private static final long serialVersionUID = 1819080993990372620L;

  /**
   * Defines how metrics are selected.
   */

  public MonitoringMetricSelectionSeq metrics = new  MonitoringMetricSelectionSeq();


  /**
   * Defines forwarding levels in logs.
   */

  public MonitoringLoggingForwardingSettings logs = new MonitoringLoggingForwardingSettings();

  /**
   * Creates a new <code>MonitoringTelemetryData</code> instance.
   */

  public MonitoringTelemetryData() {
    super();
  }  
  /**
   * Creates a new instance that shares the metrics and logs of src.
   *
   * The contained objects are not copied; both instances refer to the same ones.
   */

  public MonitoringTelemetryData(com.lornevex.dds.infrastructure.MonitoringTelemetryData src) {
    super();

    // Because both instances hold the same objects, a pull_from_nativeI on either one also changes
    // what the other sees.
    this.metrics = src.metrics;
    this.logs = src.logs;

  }


  /**
   * Determines whether this object and the supplied object represent the same value
   *
   * @param o Object to be compared
   * @return True if this and o represent the same value; false otherwise. */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }

    if (this == o) {
      return true;
    }

    if (!(o instanceof com.lornevex.dds.infrastructure.MonitoringTelemetryData)) {
      return false;
    }

    com.lornevex.dds.infrastructure.MonitoringTelemetryData other = (com.lornevex.dds.infrastructure.MonitoringTelemetryData)o;

    // metrics and logs are public and non-final. They must be non-null here, in hashCode and in
    // the native transfers, since each is dereferenced directly.
    if (!this.metrics.equals(other.metrics)) {
      return false;
    }
    if (!this.logs.equals(other.logs)) {
      return false;
    }

    return true;
  }

  /**
   * Returns a hash code value for this object
   *
   * @return a hash code value for this object */
  public int hashCode() {
    int result = 0;


    // The sum uses only the compared fields, so it stays consistent with equals.
    result += this.metrics.hashCode();

    result += this.logs.hashCode();

    return result;
  }

  /**
   * Both fields are filled in place. An instance that shares them through the copy constructor
   * sees the update as well.
   */
  protected void pull_from_nativeI(long src) {
    this.metrics.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringTelemetryData.get_metricsI(src));
    this.logs.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringTelemetryData.get_logsI(src));

  }

  protected void push_to_nativeI(long dest) {
    this.metrics.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringTelemetryData.get_metricsI(dest));
    this.logs.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringTelemetryData.get_logsI(dest));

  }

  private static native long get_metricsI(long js_this);

  private static native long get_logsI(long js_this);

}
