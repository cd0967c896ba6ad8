package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.Status;

/**
 * Information about deadline missed.
 * <p>
 *
 * The deadline missed status indicates a violation of the DataReader's deadline
 * QoS policy.
 * <p>
 */
public final class RequestedDeadlineMissedStatus extends Status {
  
  /**
   * Total number of missed deadlines that have occurred.
   */
  public int total_count = 0;

  /**
   * The change in total_count since the last time the status was read.
   */
  public int total_count_change = 0;

  /**
   * Handle to the last instance for which a deadline has been missed.
   */
  public final InstanceHandle_t last_instance_handle;

  /**
   * Create a RequestedDeadlineMissedStatus object with all fields set to
   * default values
   */
  public RequestedDeadlineMissedStatus() {
    // Each status gets its own handle because last_instance_handle is final and pull_from_nativeI
    // writes into it in place; a shared handle would be changed by every pull.
    this(0, 0, new InstanceHandle_t());
  }

  /**
   * Copying constructor.
   *
   * @param src the source value to use.
   */
  public RequestedDeadlineMissedStatus(RequestedDeadlineMissedStatus src) {
    // A new InstanceHandle_t object is built instead of reusing src's reference, so a later pull
    // into one status leaves the other's handle object alone.
    this(src.total_count,
         src.total_count_change,
         new InstanceHandle_t(src.last_instance_handle));
  }

  public boolean equals(Object other) {
    boolean equals = false;
    if (this == other) {
      equals = true;
    } else if (other instanceof RequestedDeadlineMissedStatus) {
      RequestedDeadlineMissedStatus otherStatus = 
          (RequestedDeadlineMissedStatus) other;

      // last_instance_handle is never null here, because every constructor shown passes a newly
      // built handle.
      equals = (otherStatus.total_count == this.total_count)
        && (otherStatus.total_count_change == this.total_count_change)
        && (otherStatus.last_instance_handle.equals(this.last_instance_handle));
    }

    return equals;
  }

  public int hashCode() {
    return this.total_count + this.total_count_change +
      this.last_instance_handle.hashCode();
  }

  protected void pull_from_nativeI(long native_status) {
    this.total_count = get_native_total_countI(native_status);
    this.total_count_change = get_native_total_count_changeI(native_status);
    long nativeHandle = get_native_last_instance_handleI(native_status);
    // The field is final, so the native handle is written into the existing object instead of a
    // new one.
    this.last_instance_handle.pull_from_nativeI(nativeHandle);
  }

  protected void push_to_nativeI(long native_status) {
    // Both counts go to native code in one call; the handle is written on its own through its
    // native address.
    RequestedDeadlineMissedStatus.push_to_nativeI(
      native_status,
      this.total_count,
      this.total_count_change);
    long nativeHandle = get_native_last_instance_handleI(native_status);
    this.last_instance_handle.push_to_nativeI(nativeHandle);    
  }
  
  private RequestedDeadlineMissedStatus(int total_count, int total_count_change, InstanceHandle_t last_instance_handle) {
      this.total_count = total_count;
      this.total_count_change = total_count_change;
      this.last_instance_handle = last_instance_handle;
  }
  
  private static native int get_native_total_countI(long nativeStatus);
  private static native int get_native_total_count_changeI(long nativeStatus);
  private static native long get_native_last_instance_handleI(long nativeStatus);
  private static native void push_to_nativeI(long nativeStatus,
                                             int total_count,
                                             int total_count_change);
}
