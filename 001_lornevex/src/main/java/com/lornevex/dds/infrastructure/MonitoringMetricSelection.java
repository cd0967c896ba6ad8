package com.lornevex.dds.infrastructure;

/**
 * Metric String Selection
 * <p>
 * Describes which metrics are enabled and disabled for a selection of
 * resources.
 *
 * @see MonitoringTelemetryData
 */

public final class MonitoringMetricSelection extends Struct {
  private static final long serialVersionUID = -7930084332292412954L;


  /**
   * Selection of the resources this entry applies to.
   * <p>
   * Type: string
   */

  public String resource_selection = null;


  /**
   * List of metrics enabled by this entry.
   */

  public StringSeq enabled_metrics_selection = new  StringSeq();

  /**
   * List of metrics disabled by this entry.
   */

  public StringSeq disabled_metrics_selection = new  StringSeq();

  /**
   * Creates a new <code>MonitoringMetricSelection</code> instance.
   */

  public MonitoringMetricSelection() {
    super();
  }  
  /**
   * Copies the contents of src into this object
   *
   * Copies the resource selection and the contents of both metric
   * selection sequences of src into this object.
   */

  public MonitoringMetricSelection(com.lornevex.dds.infrastructure.MonitoringMetricSelection src) {
    super();

    // The string is shared with src. Both sequences are copied through copy_from into this
    // object's own StringSeq instances rather than shared. A null src throws NullPointerException.
    this.resource_selection = src.resource_selection;
    this.enabled_metrics_selection.copy_from(src.enabled_metrics_selection);
    this.disabled_metrics_selection.copy_from(src.disabled_metrics_selection);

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

    if (!(o instanceof com.lornevex.dds.infrastructure.MonitoringMetricSelection)) {
      return false;
    }

    com.lornevex.dds.infrastructure.MonitoringMetricSelection other = (com.lornevex.dds.infrastructure.MonitoringMetricSelection)o;

    // resource_selection may be null; two null selections compare equal.
    if (!(com.lornevex.dds.util.Utilities.equalsNullSafe(this.resource_selection, other.resource_selection))) {
      return false;
    }
    if (!this.enabled_metrics_selection.equals(other.enabled_metrics_selection)) {
      return false;
    }
    if (!this.disabled_metrics_selection.equals(other.disabled_metrics_selection)) {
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


    // Sequence sizes are added on top of the sequence hashes. Equal sequences have equal sizes, so
    // the hash stays consistent with equals; for example, two empty sequences each add 0.
    result += com.lornevex.dds.util.Utilities.hashCodeNullSafe(this.resource_selection);

    result += this.enabled_metrics_selection.hashCode();
    result += this.enabled_metrics_selection.size();

    result += this.disabled_metrics_selection.hashCode();
    result += this.disabled_metrics_selection.size();

    return result;
  }

  protected void pull_from_nativeI(long src) {
    // The sequences are filled in place, so the StringSeq objects held here keep their identity
    // across pulls.
    this.resource_selection = StringHelper.dup_native_stringI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_resource_selectionI(src));
    this.enabled_metrics_selection.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_enabled_metrics_selectionI(src));
    this.disabled_metrics_selection.pull_from_nativeI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_disabled_metrics_selectionI(src));

  }

  protected void push_to_nativeI(long dest) {
    int _native_retval_ = StringHelper.replace_native_stringI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_resource_selectionI(dest),this.resource_selection);

    // The string's return code is checked before either sequence is pushed.
    RETCODE_ERROR.check_return_codeI(_native_retval_);
    this.enabled_metrics_selection.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_enabled_metrics_selectionI(dest));
    this.disabled_metrics_selection.push_to_nativeI(com.lornevex.dds.infrastructure.MonitoringMetricSelection.get_native_disabled_metrics_selectionI(dest));

  }

  private static native long get_native_resource_selectionI(long js_this);

  private static native long get_native_enabled_metrics_selectionI(long js_this);

  private static native long get_native_disabled_metrics_selectionI(long js_this);

}
